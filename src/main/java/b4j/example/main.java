/*
 * Runs a JavaFX desktop app whose state lives in public static fields shared with the other
 * modules. Launch runs the static block, then start, which builds every module's globals once and
 * raises AppStart. AppStart loads the layout, opens USB serial ports and runs InitializeApp, which
 * prepares files, the SQLite database and an embedded HTTP server and then hands off to mycode.
 * Afterwards a 500 ms timer refreshes the labels from mycode._currentmaterial, and clicks on the
 * menu labels step through six actions. The resumable subs use Sleep to pause without blocking the
 * UI thread, resuming later at the next numbered state.
 */
package b4j.example;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.randomaccessfile.AsyncStreams;
import anywheresoftware.b4a.randomaccessfile.RandomAccessFile;
import anywheresoftware.b4j.object.JServlet;
import anywheresoftware.b4j.object.ServerWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.GpioControllerWrapper;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;
import anywheresoftware.b4j.objects.SQL;
import anywheresoftware.b4j.serial.Serial;

import javafx.application.Application;
import javafx.stage.Screen;
import javafx.stage.Stage;

/**
 * Every field and method is static, so mostCurrent exists only to satisfy Application.launch;
 * nothing in the code reads an instance field.
 */
public class main extends Application {
	public static main mostCurrent = new main();
	/**
	 * The runtime context passed to every event raise, Sleep and Initialize in this class; event
	 * names are resolved against main's methods.
	 */
	public static BA ba = new FxBA("b4j.example", "b4j.example.main", null);

public static Common __c;
public static String _printserial;
public static String _serialportstring;
public static String _serialportstring2;
public static String _versionname;
public static JFX _fx;
public static Form _mainform;
public static PaneWrapper.ConcretePaneWrapper _pane1;
public static ServerWrapper _server;
public static SQL _sqldb;
public static String _datafolder;
public static List _portlist;
/**
 * Only set to 0 in the code shown.
 */
public static long _tickcount;
public static GpioControllerWrapper _gpio;
public static GpioControllerWrapper.GpioPinDigitalOutputWrapper _pin2;
public static int _counter;
public static String _temptext;
public static LabelWrapper _lbllcd;
public static int _progresspercent;
/**
 * Weight, in the same unit as mycode._currentmaterial.target, below which the timer shows the
 * target with two decimals instead of dividing it by 1000.
 */
public static int _targetlimit;
public static double _percent;
public static String _llogserial;
public static long _lastrepno;
public static Timer _tmr1;
public static int _menuindex;
public static LabelWrapper _lblmenu;
public static List _menuitems;
public static LabelWrapper _lblactiveop_shift;
public static LabelWrapper _lblf_material;
public static LabelWrapper _lbldatetime;
public static LabelWrapper _lbltarget;
public static LabelWrapper _label4;
public static LabelWrapper _lblnextmaterial;
public static LabelWrapper _f1n1;
public static LabelWrapper _lblvertion;
/**
 * Five slots, filled by _process_globals; index 0 is used only to list ports, and indexes 2 to 4
 * match the positions in the port list they open.
 */
public static Serial[] _sport;
public static AsyncStreams[] _astream;
public static dateutils _dateutils;
public static cssutils _cssutils;
public static checkweightmdl _checkweightmdl;
public static externalprinter _externalprinter;
public static mycode _mycode;
public static act_bachnumber _act_bachnumber;
public static act_materialsetting _act_materialsetting;
public static act_selectshift _act_selectshift;
public static act_selformulla _act_selformulla;
public static act_seloperator _act_seloperator;
public static act_selscallevel _act_selscallevel;
public static dbutils _dbutils;
public static printermdl _printermdl;
public static printpdf _printpdf;
public static xuiviewsutils _xuiviewsutils;
private static boolean processGlobalsRun;
/**
 * Cached across decodeText calls: parts 0 and 1 are built once, while part 2 is rewritten on every
 * call.
 */
private static byte[][] keyParts;

static {
    // Registers main's event methods; when the runtime context is the shell variant, SHELL and
    // CREATE are raised so that the shell process can attach.
    ba.loadHtSubs(main.class);
    if (ba.getClass().getName().endsWith("ShellBA")) {
        ba.raiseEvent2(null, true, "SHELL", false);
        ba.raiseEvent2(null, true, "CREATE", true, "b4j.example.main", ba);
    }
    // These static defaults only hold until initializeProcessGlobals runs _process_globals, which
    // creates the real objects.
    __c = null;
    _printserial = "";
    _serialportstring = "";
    _serialportstring2 = "";
    _versionname = "";
    _fx = null;
    _mainform = null;
    _pane1 = null;
    _server = null;
    _sqldb = null;
    _datafolder = "";
    _portlist = null;
    _tickcount = 0L;
    _gpio = null;
    _pin2 = null;
    _counter = 0;
    _temptext = "";
    _lbllcd = null;
    _progresspercent = 0;
    _targetlimit = 0;
    _percent = 0;
    _llogserial = "";
    _lastrepno = 0L;
    _tmr1 = null;
    _menuindex = 0;
    _lblmenu = null;
    _menuitems = null;
    _lblactiveop_shift = null;
    _lblf_material = null;
    _lbldatetime = null;
    _lbltarget = null;
    _label4 = null;
    _lblnextmaterial = null;
    _f1n1 = null;
    _lblvertion = null;
    _sport = null;
    _astream = null;
    _dateutils = null;
    _cssutils = null;
    _checkweightmdl = null;
    _externalprinter = null;
    _mycode = null;
    _act_bachnumber = null;
    _act_materialsetting = null;
    _act_selectshift = null;
    _act_selformulla = null;
    _act_seloperator = null;
    _act_selscallevel = null;
    _dbutils = null;
    _printermdl = null;
    _printpdf = null;
    _xuiviewsutils = null;
}

public static Class<?> getObject() {
		return main.class;
	}
    
	public static void main(String[] args) {
        launch(args);
	}

    @Override
	public void start (Stage stage) {
        try {
		FxBA.application = this;
            // Screen density is set before anything measures a layout; globals must exist before
            // AppStart, because AppStart writes into _tmr1, _menuitems and the labels.
            Common.setDensity(Screen.getPrimary().getDpi());
            Common.LogDebug("Program started.");
		initializeProcessGlobals();
             Form fw = new Form();
             // The window is built on the stage JavaFX supplies, sized 480 by 320; the raw
             // command-line arguments go to AppStart as a String array.
             fw.initWithStage(ba, stage, 480.0, 320.0);
		ba.raiseEvent(null, "appstart", fw, getParameters().getRaw().toArray(new String[0]));
        } catch (Throwable t) {
				// Any startup failure prints the exception and ends the process with status 1
				// rather than leaving a half-built window.
				BA.printException(t, true);
				System.exit(1);
        }
	}

/**
 * Runs synchronously up to the one-second Sleep, then returns, so AppStart's timer and menu setup
 * happen during that pause.
 */
public static void _initializeapp() throws Exception {
new ResumableSub_InitializeApp(null).resume(ba, null);
}

public static class ResumableSub_InitializeApp extends BA.ResumableSub {

public ResumableSub_InitializeApp(main parent) {
this.parent = parent;
}
main parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// scale level limit read from the settings, where it is stored in grams
main._targetlimit = (int) (Double.parseDouble(mycode._readsetting("setting,dat", "sellevelscale", BA.NumberToString(1000)))/1000.0);
continue;

case 1:
this.state = 6;
// Clamps the limit to at most 5 units; the 7 from a stored 7500 becomes 5.
if (main._targetlimit > 5) {
this.state = 3;
}
continue;

case 3:
this.state = 6;
main._targetlimit = 5;
continue;

case 6:
this.state = 7;
// Converts back to the stored unit, so 2 gives 2000 and the clamped 5 gives 5000; the remainder
// dropped earlier (500 of 2500) is lost.
main._targetlimit *= 1000;
File.MakeDir(File.getDirApp(), main._datafolder);
main._portlist.Initialize();
Common.LogImpl("", DateTime.Date(DateTime.getNow()), 0);
continue;

case 7:
this.state = 10;
// The bundled database is copied only when none exists yet, so data already saved survives
// restarts, whereas index.html below is copied on every start.
if (!File.Exists(File.getDirApp(), "db.db")) {
this.state = 9;
}
continue;

case 9:
this.state = 10;
File.Copy(File.getDirAssets(), "db.db", File.getDirApp(), "db.db");
continue;

case 10:
this.state = -1;
File.MakeDir(File.getDirApp(), "WWW");
File.Copy(File.getDirAssets(), "index.html", File.getDirApp(), "/WWW/index.html");
main._sqldb.InitializeSQLite(File.getDirApp(), "db.db", true);
// The server listens on port 51044, serves static files from the WWW folder, and writes its logs
// under the logs folder.
main._server.Initialize(ba, "");
main._server.setPort(51044);
main._server.setStaticFilesFolder(File.Combine(File.getDirApp(), "WWW"));
main._server.setLogsFileFolder(File.Combine(File.getDirApp(), "logs"));
// The third argument is the single-threaded flag: /upload is the only handler added with it false,
// so its requests may run in parallel.
main._server.AddHandler("/upload", "Upload", false);
main._server.AddHandler("/login", "login", true);
main._server.AddHandler("/AddMaterial", "AddMaterial", true);
main._server.AddHandler("/AddFormulaItem", "AddFormulaItem", true);
main._server.AddHandler("/Report", "Report", true);
main._server.AddHandler("/SqlQuery", "SqlQuery", true);
main._server.AddHandler("/SqlNonQuery", "SqlNonQuery", true);
main._server.AddHandler("/ping", "Ping", true);
main._server.AddHandler("/lcd", "lcd", true);
main._server.AddHandler("/Commands", "Commands", true);
main._server.AddHandler("/savebach", "savebach", true);
main._server.Start();
printermdl.initialize();
checkweightmdl._initserialports();
// Output pin 27 starts low; _setbazer switches it high and low again later.
main._pin2.Initialize(27, false);
mycode._startapp();
mycode._getactiveformula_materials();
main._gpio.Initialize();
// Gives the hardware set up above one second before monitoring starts; resume is called again by
// the runtime in state 11.
Common.Sleep(ba, this, 1000);
this.state = 11;
return;

case 11:
this.state = -1;
Common.LogImpl("", "Monitoring Pin2 state", 0);
mycode._startmonitoring();
continue;

default:
continue;
            }
        }
    }
}
public static String  _appstart(Form _mainform1,String[] _args) throws Exception{
_mainform = _mainform1;
// The layout must load before any label field is used, since it binds the layout's views to the
// label wrappers.
_mainform.getRootPane().LoadLayout(ba, "Layout1");
_mainform.Show();
// Port names are found before InitializeApp runs, which opens the serial ports through
// checkweightmdl.
_findserialports();
_initializeapp();
_tmr1.Initialize(ba,"tmr1",500L);
_tmr1.setEnabled(true);
// The order here fixes what the arrows step through; _lblmenu_mouseclicked matches by text, so
// reordering this list does not change which action runs.
_menuitems = Common.ArrayToList(new String[]{"print Last Report","Select Formulla","Select Operator","Select shift","Bach Number","Sel Scale Level"});
_lblmenu.setText(BA.ObjectToString(_menuitems.Get(0)));
// Date format is set only after InitializeApp has already logged the current date, so that log
// line uses the format that was in force before.
DateTime.setDateFormat("yyyy/MM/dd");
_lblvertion.setText(_versionname);
return "";
}
public static String  _astream_error() throws Exception{
return "";
}
public static String  _astream_newdata(byte[] _buffer) throws Exception{
return "";
}
public static String  _astream_terminated() throws Exception{
return "";
}
// Opens the USB serial ports found at list positions 2 to 4; a port with CTS set is the printer port.
public static String  _findserialports() throws Exception{
List _plist = null;
String _tportname = "";
_sport[0].Initialize("Serial1");
_plist = _sport[0].ListPorts();
// The log loop starts at 1, so the first port name is never logged.
for (int _i = 1; _i <= _plist.getSize() - 1; _i++) {
Common.LogImpl("",BA.ObjectToString(_plist.Get(_i)),0);
}
_tportname = "";
if ((_plist.getSize()>2)) { 
_tportname = BA.ObjectToString(_plist.Get(2));}
// The name must contain "USB" after its first character; a name that begins with "USB" gives index
// 0 and is skipped.
if (_tportname.indexOf("USB")>0) { 
_sport[2].Initialize("Serial2");
_sport[2].Open(_tportname);
_sport[2].SetParams(19200, 8, 0, 1);
// All three ports share the "astream" event prefix, so received data from any of them is delivered
// to the same astream_ handlers.
_astream[2].Initialize(ba,_sport[2].GetInputStream(),_sport[2].GetOutputStream(),"astream");
_sport[2].setDTR(true);
if (_sport[2].getCTS()) { 
Common.LogImpl("",BA.ObjectToString(_sport[2].getCTS()),0);
_printserial = _tportname;
Common.LogImpl("",BA.ObjectToString(_plist.Get(2)),0);
 }else {
_serialportstring = _tportname;
 }
 }
_tportname = "";
if ((_plist.getSize()>3)) { 
_tportname = BA.ObjectToString(_plist.Get(3));}
if (_tportname.indexOf("USB")>0) { 
_sport[3].Initialize("Serial3");
_sport[3].Open(_tportname);
_sport[3].SetParams(19200, 8, 0, 1);
_astream[3].Initialize(ba,_sport[3].GetInputStream(),_sport[3].GetOutputStream(),"astream");
_sport[3].setDTR(true);
if (_sport[3].getCTS()) { 
Common.LogImpl("",BA.ObjectToString(_sport[3].getCTS()),0);
_printserial = _tportname;
Common.LogImpl("",BA.ObjectToString(_plist.Get(3)),0);
 }else if (_serialportstring.length()==0) { 
_serialportstring = _tportname;
 }else {
_serialportstring2 = _tportname;
 }
 }
_tportname = "";
if ((_plist.getSize()>4)) { 
_tportname = BA.ObjectToString(_plist.Get(4));}
if (_tportname.indexOf("USB")>0) { 
_sport[4].Initialize("Serial4");
_sport[4].Open(_tportname);
_sport[4].SetParams(19200, 8, 0, 1);
_astream[4].Initialize(ba,_sport[4].GetInputStream(),_sport[4].GetOutputStream(),"astream");
_sport[4].setDTR(true);
if (_sport[4].getCTS()) { 
Common.LogImpl("",BA.ObjectToString(_sport[4].getCTS()),0);
_printserial = _tportname;
Common.LogImpl("",BA.ObjectToString(_plist.Get(4)),0);
 }else if (_serialportstring.length()==0) { 
_serialportstring = _tportname;
 }else {
_serialportstring2 = _tportname;
 }
 }
Common.LogImpl("","tserial1="+_serialportstring,0);
Common.LogImpl("","tserial2="+_serialportstring2,0);
Common.LogImpl("","PrintSerial="+_printserial,0);
return "";
}
public static String  _lbldwn_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
// Moves down with wrap-around: with the six items, index 5 goes back to 0.
if (_menuindex<_menuitems.getSize()-1) { 
_menuindex++;
_lblmenu.setText(BA.ObjectToString(_menuitems.Get(_menuindex)));
 }else {
_menuindex = 0;
_lblmenu.setText(BA.ObjectToString(_menuitems.Get(_menuindex)));
 }
return "";
}
public static String  _lblmenu_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
// Dispatch uses the text of the current item, so the case numbers follow this argument list rather
// than the order in _menuitems.
switch (BA.switchObjectToInt(_menuitems.Get(_menuindex),"Select Formulla","Select Operator","Select shift","print Last Report","Sel Scale Level","Bach Number")) {
case 0: {
act_selformulla._show();
 break; }
case 1: {
act_seloperator._show();
 break; }
case 2: {
act_selectshift._show();
 break; }
case 3: {
printermdl.printCopy();
 break; }
case 4: {
act_selscallevel._show();
 break; }
case 5: {
act_bachnumber._show();
 break; }
default:
 break;
}
return "";
}
public static void  _lblnextmaterial_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
// The resumable sub is what lets the 2.5 second pause run without blocking the UI.
new ResumableSub_lblNextMaterial_MouseClicked(null,_eventdata).resume(ba, null);
}
public static class ResumableSub_lblNextMaterial_MouseClicked extends BA.ResumableSub {
public ResumableSub_lblNextMaterial_MouseClicked(main parent,NodeWrapper.MouseEventWrapper _eventdata) {
this.parent = parent;
this._eventdata = _eventdata;
}
main parent;
NodeWrapper.MouseEventWrapper _eventdata;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
// The current material is finished and printed before the index advances, so both act on the
// material that was shown.
mycode._finishmaterial();
externalprinter._printexternal(true);
mycode._idkalaof_list++;
mycode._getactiveformula_materials();
// Both labels stay hidden for 2500 ms, and a hidden node receives no clicks, so the next material
// cannot be triggered twice in that time.
main._lblnextmaterial.setVisible(false);
main._label4.setVisible(false);
Common.Sleep(ba,this,2500);
this.state = 1;
return;

case 1:
this.state = -1;
main._lblnextmaterial.setVisible(true);
main._label4.setVisible(true);
continue;

default:
continue;
            }
        }
    }
}
public static String  _lblsettingmaterial_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
Common.LogImpl("","lblSettingMaterial_MouseClicked",0);
act_materialsetting._show();
return "";
}
public static String  _lblup_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
if (_menuindex>0) { 
_menuindex--;
_lblmenu.setText(BA.ObjectToString(_menuitems.Get(_menuindex)));
 }else {
// Moves up with wrap-around: from 0 it jumps to the last index, 5 for the six items.
_menuindex = _menuitems.getSize()-1;
_lblmenu.setText(BA.ObjectToString(_menuitems.Get(_menuindex)));
 }
return "";
}
public static String  _readrequestparams(JServlet.ServletRequestWrapper _req) throws Exception{
StringBuilderWrapper _sb = new StringBuilderWrapper();
_sb.Initialize();
Map _reqmap = _req.getParameterMap();
BA.IterableList _keys = _reqmap.Keys();
int groupLen = _keys.getSize();
// Joins every value of every parameter into one string, each preceded by a space: a=1 and b=2,3
// give " 1 2 3"; parameter names are not included.
for (int index = 0; index < groupLen; index++) {
String _k = BA.ObjectToString(_keys.Get(index));
String[] _params = (String[]) _reqmap.Get(_k);
for (String _p : _params) {
_sb.Append(" ").Append(_p);
 }
_sb.Append("");
 }
return _sb.ToString();
}
public static void initializeProcessGlobals() {
    // The flag makes repeated calls do nothing; main's own globals are built third, after
    // dateutils and cssutils.
    if (!processGlobalsRun) {
        processGlobalsRun = true;
        try {
            dateutils._process_globals();
            cssutils._process_globals();
            _process_globals();
            checkweightmdl._process_globals();
            externalprinter._process_globals();
            mycode._process_globals();
            act_bachnumber._process_globals();
            act_materialsetting._process_globals();
            act_selectshift._process_globals();
            act_selformulla._process_globals();
            act_seloperator._process_globals();
            act_selscallevel._process_globals();
            dbutils._process_globals();
            printermdl._process_globals();
            printpdf._process_globals();
            xuiviewsutils._process_globals();
        } catch (Exception e) {
            // Checked exceptions from any module's globals are rethrown unchecked, so start's
            // catch reports them and exits.
            throw new RuntimeException(e);
        }
    }
}
// XORs the bytes in place with the package name, an empty key part and four bytes derived from v.
public static String decodeText(byte[] seed, int v) throws Exception {
	// The anonymous Runnable is created only for its initializer block, which does the work; run
	// is empty and is never called here.
	new Runnable() {
		{
			int num = v / 7 + 140340;
			if (main.keyParts == null) {
				main.keyParts = new byte[3][];
				main.keyParts[0] = BA.packageName.getBytes("UTF8");
				main.keyParts[1] = "".getBytes("UTF8");
			}
			main.keyParts[2] = new byte[] {(byte)(num >>> 24), (byte) (num >>> 16), (byte) (num >>> 8), (byte) num};
			try {
				for (int i = 0; i < 3; i++) {
					byte[] key = main.keyParts[i];
					for (int j = 0; j < seed.length; j++) {
						seed[j] ^= key[j % key.length];
					}
				}
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}

		@Override
		public void run() {
		}
	};
	// The same array that came in, now modified in place, is decoded as UTF-8.
	return new String(seed, "UTF8");
}
public static String  _process_globals() throws Exception{
_printserial = "";
_serialportstring = "";
_serialportstring2 = "";
_versionname = decodeText(new byte[]{}, 698609);
_fx = new JFX();
_mainform = new Form();
_pane1 = new PaneWrapper.ConcretePaneWrapper();
_server = new ServerWrapper();
_sqldb = new SQL();
_datafolder = decodeText(new byte[]{}, 603347);
_portlist = new List();
_tickcount = 0L;
_gpio = new GpioControllerWrapper();
_pin2 = new GpioControllerWrapper.GpioPinDigitalOutputWrapper();
_counter = 0;
_temptext = "";
_lbllcd = new LabelWrapper();
_progresspercent = 100;
_targetlimit = 1;
_percent = 100;
_llogserial = "";
_lastrepno = 0L;
_tmr1 = new Timer();
_menuindex = 0;
_lblmenu = new LabelWrapper();
_menuitems = new List();
_lblactiveop_shift = new LabelWrapper();
_lblf_material = new LabelWrapper();
_lbldatetime = new LabelWrapper();
_lbltarget = new LabelWrapper();
_label4 = new LabelWrapper();
_lblnextmaterial = new LabelWrapper();
_f1n1 = new LabelWrapper();
_lblvertion = new LabelWrapper();
// Every slot is filled with a new wrapper, so _findserialports can call Initialize on any index
// without a null check.
_sport = new Serial[5];
{
int d0 = _sport.length;
for (int i0 = 0;i0 < d0;i0++) {
_sport[i0] = new Serial();
}
}
_astream = new AsyncStreams[5];
{
int d0 = _astream.length;
for (int i0 = 0;i0 < d0;i0++) {
_astream[i0] = new AsyncStreams();
}
}
return "";
}
public static Object  _readobject(File.InputStreamWrapper _in) throws Exception{
Object _res = null;
File.OutputStreamWrapper _out = new File.OutputStreamWrapper();
_out.InitializeToBytesArray(0);
File.Copy2(_in.getObject(), _out.getObject());
RandomAccessFile _raf = new RandomAccessFile();
// The whole stream is copied into memory first, because this RandomAccessFile is opened over a
// byte array; it reads the object stored at position 0 in big-endian order.
_raf.Initialize3(_out.ToBytesArray(), false);
_res = _raf.ReadObject(0L);
_raf.Close();
return _res;
}
/**
 * Drives pin 2 high for _tmr milliseconds and then low; callers get a wrapper they can wait on,
 * which completes with 0.
 */
public static Common.ResumableSubWrapper  _setbazer(int _tmr) throws Exception{
ResumableSub_SetBazer rsub = new ResumableSub_SetBazer(null,_tmr);
rsub.resume(ba, null);
return AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_SetBazer extends BA.ResumableSub {
public ResumableSub_SetBazer(main parent,int _tmr) {
this.parent = parent;
this._tmr = _tmr;
}
main parent;
int _tmr;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = -1;
Common.LogImpl("","SetBazer",0);
main._pin2.setState(true);
// The pin stays high during the Sleep; the runtime resumes in state 1 to switch it off.
Common.Sleep(ba,this,_tmr);
this.state = 1;
return;

case 1:
this.state = -1;
main._pin2.setState(false);
Common.ReturnFromResumableSub(this,0);
return;

default:
continue;
            }
        }
    }
}
/**
 * Completes with 0 after _ms milliseconds, so callers can wait on it without blocking the UI
 * thread.
 */
public static Common.ResumableSubWrapper  _delay(int _ms) throws Exception{
ResumableSub_Delay rsub = new ResumableSub_Delay(null,_ms);
rsub.resume(ba, null);
return AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_Delay extends BA.ResumableSub {
public ResumableSub_Delay(main parent,int _ms) {
this.parent = parent;
this._ms = _ms;
}
main parent;
int _ms;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
Common.Sleep(ba,this,_ms);
this.state = 1;
return;

case 1:
this.state = -1;
Common.ReturnFromResumableSub(this,0);
return;

default:
continue;
            }
        }
    }
}
// Shows the text in a message box that neither waits for it to close nor blocks the other windows.
public static String  _showmessage(String _text) throws Exception{
javafx.scene.control.Alert _box = new javafx.scene.control.Alert(javafx.scene.control.Alert.AlertType.INFORMATION,_text);
Common.LogImpl("",_text,0);
// Modality NONE together with show, rather than showAndWait, means the call returns at once; the
// text is also written to the log.
_box.initModality(javafx.stage.Modality.NONE);
_box.show();
return "";
}
public static String  _logmessage(String _msg) throws Exception{
Common.LogImpl("",_msg,0);
return "";
}
public static String  _tmr1_tick() throws Exception{
_lblactiveop_shift.setText(mycode._currentmaterial.operatorName+" - "+mycode._currentmaterial.shift);
_lblf_material.setText(mycode._currentmaterial.materialName);
// Shows formula id, 1-based material position and progress: idf 4, first material, 100 percent
// gives "4-1 - 100%".
_f1n1.setText(""+mycode._currentmaterial.idf+"-"+""+BA.NumberToString(mycode._idkalaof_list+1)+" - "+BA.NumberToString(_progresspercent)+"%");
// With a 1000 limit, a target of 850 shows "850.00", while 2500 is divided by 1000 and, padded to
// three integer digits, shows "002.500".
if (mycode._currentmaterial.target<_targetlimit) { 
_lbltarget.setText(Common.NumberFormat2(mycode._currentmaterial.target,3,2,2,true)+"");
 }else {
_lbltarget.setText(Common.NumberFormat2(mycode._currentmaterial.target/1000.0,3,3,3,true)+"");
 }
_lbldatetime.setText(DateTime.Date(DateTime.getNow())+" - "+DateTime.Time(DateTime.getNow()));
return "";
}
}
