/*
 * Sends raw ESC/POS bytes to a receipt printer over a serial port. _initialize must run before any
 * write: it initializes the Serial object, opens the port and sets its line parameters. reset,
 * setBold and printText each build a byte array and pass it to _write, which writes and flushes
 * it.
 */
package b4j.example;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.serial.Serial;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;

public class escposprinter extends anywheresoftware.b4a.B4AClass.ImplB4AClass implements anywheresoftware.b4a.BA.SubDelegator{
    public static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(anywheresoftware.b4a.BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("b4j.example", "b4j.example.escposprinter", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", b4j.example.escposprinter.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Created in class_globals and opened in _initialize; every write goes through its output stream.
 */
public Serial _serial = null;
public String escPrefix = "";
public String weightPrefix = "";
public b4j.example.dateutils _dateutils = null;
public b4j.example.cssutils _cssutils = null;
public b4j.example.main _main = null;
public b4j.example.checkweightmdl _checkweightmdl = null;
public b4j.example.externalprinter _externalprinter = null;
public b4j.example.mycode _mycode = null;
public b4j.example.act_bachnumber _act_bachnumber = null;
public b4j.example.act_materialsetting _act_materialsetting = null;
public b4j.example.act_selectshift _act_selectshift = null;
public b4j.example.act_selformulla _act_selformulla = null;
public b4j.example.act_seloperator _act_seloperator = null;
public b4j.example.act_selscallevel _act_selscallevel = null;
public b4j.example.dbutils _dbutils = null;
public b4j.example.printermdl _printermdl = null;
public b4j.example.printpdf _printpdf = null;
public b4j.example.xuiviewsutils _xuiviewsutils = null;
public String  _class_globals() throws Exception{
_serial = new Serial();
// ESC a 0: left-justified line
escPrefix = Common.Chr(27)+"a"+Common.Chr(0);
// ESC E 1: the weight in bold
weightPrefix = Common.Chr(27)+"E"+Common.Chr(1);
return "";
}
/**
 * Opens the receipt printer on the serial port that main found with CTS set. With no such port
 * the open fails and the caller logs it.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _module,String _eventname) throws Exception{
innerInitialize(_ba);
// Initialize has to come before Open, and the event name is handed on to the Serial object.
_serial.Initialize(_eventname);
// The port name comes from main._printserial, so that field must hold a port name before this
// runs.
_serial.Open(b4j.example.main._printserial);
// Sets 19200 baud, 8 data bits, 1 stop bit and parity 0, which means none.
_serial.SetParams(19200,8,1,0);
return "";
}
// ESC @: initializes the printer
public void reset() throws Exception{
_write(new byte[]{27,64});
}
// ESC E n: emphasis off (0) or on (1)
public void setBold(int _on) throws Exception{
// The int is cast to byte, so only its low eight bits are sent.
_write(new byte[]{27,69,(byte) _on});
}
public void printText(String _text) throws Exception{
// Text is encoded as UTF-8, so any non-ASCII character becomes several bytes.
_write(_text.getBytes("UTF8"));
}
public void _write(byte[] _data) throws Exception{
_serial.GetOutputStream().write(_data);
// Flushing after each write sends every command at once instead of leaving it buffered.
_serial.GetOutputStream().flush();
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
