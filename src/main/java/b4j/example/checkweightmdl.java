/*
 * Reads weight readings from up to two serial ports and shows the latest one on the main screen's
 * LCD label. _process_globals creates the port, stream and timer objects, and _initserialports
 * then opens each port whose name is set in main at 9600 baud. It wraps each open port in an async
 * stream and starts a 100 ms timer. Both streams append received text to the one shared _rxbuffer,
 * and each timer tick runs _parseweight. That method reads a "wn" or "+" frame from the buffer,
 * stores the weight in grams, passes it to mycode and writes it to the label.
 */
package b4j.example;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;

public class checkweightmdl {

public static checkweightmdl mostCurrent = new checkweightmdl();
public static BA ba = new FxBA("b4j.example", "b4j.example.checkweightmdl", null);
static {
// Registers this module's subs so events such as "tmr_tick" and "astream1_newdata" can be raised
// by name; the SHELL and CREATE events are raised only under a shell runner.
ba.loadHtSubs(checkweightmdl.class);
    if (ba.getClass().getName().endsWith("ShellBA")) {
		ba.raiseEvent2(null, true, "SHELL", false);
		ba.raiseEvent2(null, true, "CREATE", true, "b4j.example.checkweightmdl", ba);
	}
}

public static anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Shared by both streams and read by _parseweight; it is emptied only once it grows past 35
 * characters.
 */
public static String _rxbuffer = "";
public static anywheresoftware.b4j.serial.Serial _serialport1 = null;
public static anywheresoftware.b4j.serial.Serial _serialport2 = null;
public static anywheresoftware.b4a.randomaccessfile.AsyncStreams _astream1 = null;
public static anywheresoftware.b4a.randomaccessfile.AsyncStreams _astream2 = null;
public static anywheresoftware.b4a.objects.collections.List _uart_list = null;
/**
 * Last successfully parsed weight in grams; it keeps its previous value whenever a frame fails to
 * parse.
 */
public static double _weightgrams = 0;
public static anywheresoftware.b4a.objects.Timer _timertick = null;
public static double _pluswieght = 0;
public static double _kgweight = 0;
public static dateutils _dateutils = null;
public static cssutils _cssutils = null;
public static main _main = null;
public static externalprinter _externalprinter = null;
public static mycode _mycode = null;
public static b4j.example.act_bachnumber _act_bachnumber = null;
public static b4j.example.act_materialsetting _act_materialsetting = null;
public static b4j.example.act_selectshift _act_selectshift = null;
public static b4j.example.act_selformulla _act_selformulla = null;
public static b4j.example.act_seloperator _act_seloperator = null;
public static b4j.example.act_selscallevel _act_selscallevel = null;
public static b4j.example.dbutils _dbutils = null;
public static b4j.example.printermdl _printermdl = null;
public static b4j.example.printpdf _printpdf = null;
public static b4j.example.xuiviewsutils _xuiviewsutils = null;

public static Class<?> getObject() {
return checkweightmdl.class;
}
public static String  _astream1_error() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("21310721","Error1: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
// Once closed, port 1 delivers no more data until _initserialports runs again.
_astream1.Close();
return "";
}
public static String  _astream1_newdata(byte[] _buffer) throws Exception{
String _data = "";
_data = "";
_data = anywheresoftware.b4a.keywords.Common.BytesToString(_buffer,0,_buffer.length,"UTF8");
// Only chunks longer than 10 characters are appended; shorter reads are dropped rather than
// buffered.
if (_data.length()>10) { 
_rxbuffer = _rxbuffer+_data;
 };
return "";
}
public static String  _astream1_terminated() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("21376257","Connection1 is broken.",0);
anywheresoftware.b4a.keywords.Common.LogImpl("21376258","Status1: Close",0);
return "";
}
public static String  _astream2_error() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("21507329","Error2: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
_astream2.Close();
_astream2_terminated();
return "";
}
public static String  _astream2_newdata(byte[] _buffer) throws Exception{
String _data = "";
_data = "";
_data = anywheresoftware.b4a.keywords.Common.BytesToString(_buffer,0,_buffer.length,"UTF8");
// The threshold here is 9, so a 10-character read is kept from port 2 but would be dropped from
// port 1.
if (_data.length()>9) { 
_rxbuffer = _rxbuffer+_data;
 };
return "";
}
public static String  _astream2_terminated() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("21572865","Connection2 is broken.",0);
anywheresoftware.b4a.keywords.Common.LogImpl("21572866","Status2: Close",0);
return "";
}
public static String  _parseweight() throws Exception{
int _d = 0;
String _weighttext = "";
_d = 0;
_weighttext = "";
try { 
// Returning here skips the update of mycode and of the label, so the LCD keeps its previous text.
if (_rxbuffer.length()<10) { 
_main._llogserial = "Err Serial";
if (true) return "";};
// frame starting with "wn": value in kilograms, stored as grams
_d = _rxbuffer.indexOf("wn");
if (_d>-1) { 
// Trimming discards everything before the marker, so the "+" search below scans only what remains.
_rxbuffer = _rxbuffer.substring(_d);
if (_rxbuffer.length()>10) { 
// Takes the eight characters after "wn". For example "wn0001.250kg" gives "0001.250", stored as
// 1250 grams.
_weighttext = _rxbuffer.substring(2,10);
if (anywheresoftware.b4a.keywords.Common.IsNumber(_weighttext)) { 
_kgweight = Double.parseDouble(_weighttext)*1000.0;
_weightgrams = _kgweight;
 };
 };
 };
// frame starting with "+": value taken as is
_d = _rxbuffer.indexOf("+");
// When both markers are present, the "+" value is assigned last and wins.
if (_d>-1) { 
_rxbuffer = _rxbuffer.substring(_d);
if (_rxbuffer.length()>10) { 
// Eight characters after "+"; for example "+00125.50g.." gives "00125.50", stored as 125.5 grams.
_weighttext = _rxbuffer.substring(1,9);
if (anywheresoftware.b4a.keywords.Common.IsNumber(_weighttext)) { 
_pluswieght = Double.parseDouble(_weighttext);
_weightgrams = _pluswieght;
 };
 };
 };
 } 
       catch (Exception e43) {
			// A parse failure is only logged, and the current weight is still published below.
			ba.setLastException(e43);
anywheresoftware.b4a.keywords.Common.LogImpl("21703970",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
_mycode._reportweight = _weightgrams;
// The buffer is not cleared after a good parse, so the same frame is parsed again on each tick
// until new data pushes it past 35 characters.
if (_rxbuffer.length()>35) { 
_rxbuffer = "";};
// With minimum three integer digits, 1250 above the limit shows "001.250 Kg", and 12.5 at or below
// it shows "012.50 gr".
if (_weightgrams>_main._targetlimit) { 
_main._llogserial = anywheresoftware.b4a.keywords.Common.NumberFormat2((_weightgrams/1000.0),3,3,3,anywheresoftware.b4a.keywords.Common.False)+" Kg";
 }else {
_main._llogserial = anywheresoftware.b4a.keywords.Common.NumberFormat2(_weightgrams,3,2,2,anywheresoftware.b4a.keywords.Common.False)+" gr";
 };
_main._lbllcd.setText(_main._llogserial);
return "";
}
public static String  _initserialports() throws Exception{
try { 
// The event prefixes "Astream1" and "Astream2" given below route stream data to the matching
// handlers.
_serialport1.Initialize("sp1");
_serialport2.Initialize("sp2");
_uart_list.Initialize();
// A port name must be longer than one character before it is opened.
if (_main._serialportstring.length()>1) { 
_serialport1.Open(_main._serialportstring);
_serialport1.SetParams(9600,8,1,0);
anywheresoftware.b4a.keywords.Common.LogImpl("21179657","Status: Open=usb0",0);
_astream1.Initialize(ba,_serialport1.GetInputStream(),_serialport1.GetOutputStream(),"Astream1");
 }else {
_main._showmessage("Please Connect Serial Port and press OK");
 };
if (_main._serialportstring2.length()>1) { 
_serialport2.Open(_main._serialportstring2);
_serialport2.SetParams(9600,8,1,0);
_astream2.Initialize(ba,_serialport2.GetInputStream(),_serialport2.GetOutputStream(),"Astream2");
anywheresoftware.b4a.keywords.Common.LogImpl("21179667","Status: Open=usb1",0);
 }else {
_main._showmessage("Not Connect Serial2 on device");
 };
 } 
       catch (Exception e54) {
			// An exception stops the rest of the port setup, but the timer below still starts.
			ba.setLastException(e54);
anywheresoftware.b4a.keywords.Common.LogImpl("21179672",anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
 };
// poll the receive buffer every 100 ms
_timertick.Initialize(ba,"tmr",100);
_timertick.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _process_globals() throws Exception{
_rxbuffer = "";
_serialport1 = new anywheresoftware.b4j.serial.Serial();
_serialport2 = new anywheresoftware.b4j.serial.Serial();
_astream1 = new anywheresoftware.b4a.randomaccessfile.AsyncStreams();
_astream2 = new anywheresoftware.b4a.randomaccessfile.AsyncStreams();
_uart_list = new anywheresoftware.b4a.objects.collections.List();
// Nonzero start value, so the label shows "000.11 gr" before any frame arrives, given the 0.111 g
// start stays at or below main's target limit.
_weightgrams = 0.111;
_timertick = new anywheresoftware.b4a.objects.Timer();
_pluswieght = 0.0;
_kgweight = 0.0;
return "";
}
public static String  _tmr_tick() throws Exception{
// Runs on each tick because the timer's event prefix is "tmr".
_parseweight();
return "";
}
}
