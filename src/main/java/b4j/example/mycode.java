/*
 * Runs a batch-weighing cycle for the active formula. It loads the formula's materials from the
 * SQL database, steps through them one at a time, and uses two 200 ms timers to watch the scale
 * reading held in checkweightmdl. _startapp prepares the timers and the database, picks the active
 * formula and enables the zero timer. When the scale reads zero for five ticks in a row, the zero
 * tick loads the current material and hands over to the weight timer; that timer's tick waits for
 * a stable in-tolerance reading, saves a report row and hands back to the zero timer. Progress
 * lives in shared static fields, and settings persist as a key/value map in bpr.dat in the app
 * directory, which each helper reads or rewrites whole.
 */
package b4j.example;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.SQL;
import anywheresoftware.b4j.objects.Shell;

public class mycode {
	/**
	 * The fields are static, so mostCurrent._x and a plain _x always refer to the same field.
	 */
	public static mycode mostCurrent = new mycode();
    /**
     * Context that timers, Sleep and WaitFor resume through, and where caught exceptions are
     * recorded with setLastException.
     */
    public static BA ba = new FxBA("b4j.example", "b4j.example.mycode", null);
	/**
	 * Plain record of nine string settings; Initialize sets every field to empty and marks the
	 * record initialized, and toString dumps the fields through BA.TypeToString.
	 */
	public static class _setting_{
		public boolean IsInitialized;
		public String PortrName;
		public String Coname;
		public String Comment;
		public String PaperWith;
		public String PaperHeight;
		public String PrinterName;
		public String weight;
		public String BoudRate;
		public void Initialize() {
			IsInitialized = true;
			PortrName = "";
			Coname = "";
			Comment = "";
			PaperWith = "";
			PaperHeight = "";
			PrinterName = "";
			weight = "";
			BoudRate = "";
		}
		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Refreshes _formulacount, then loads the id and name of the active formula, stores both in
 * bpr.dat and returns the id.
 */
public static int  _get_formula() throws Exception{
SQL.ResultSetWrapper _cur = null;
_get_formulacount();
_cur = mostCurrent._main._sqldb.ExecQuery("SELECT * FROM formulaslist WHERE active=1");
// If several rows are active, the last one read wins; if none are, _formulaid and _formulaname
// keep their earlier values (1 and "" after _process_globals).
while (_cur.NextRow()) {
mostCurrent._formulaid = _cur.GetInt("idf");
mostCurrent._formulaname = _cur.GetString("fname");
 }
_cur.Close();
_writesetting("bpr.dat","formula",BA.NumberToString(mostCurrent._formulaid));
_writesetting("bpr.dat","formulaname",mostCurrent._formulaname);
Common.LogImpl("22490379","formuaID="+BA.NumberToString(mostCurrent._formulaid),0);
return mostCurrent._formulaid;
}
/**
 * Stores the row count as text in _formulacount; the returned empty string carries nothing.
 */
public static String  _get_formulacount() throws Exception{
SQL.ResultSetWrapper _cur = null;
_cur = mostCurrent._main._sqldb.ExecQuery("SELECT count(*) FROM formulaslist");
while (_cur.NextRow()) {
mostCurrent._formulacount = BA.NumberToString(_cur.GetInt2(0));
 }
_cur.Close();
Common.LogImpl("23211270","formulaCount="+mostCurrent._formulacount,0);
return "";
}
/**
 * One formula line joined with its material; operatorName, shift, Date1 and time1 are filled in
 * later by _loadactiveoperator and _savereport.
 */
public static class _material_{
		public boolean IsInitialized;
		  public String id;
		  public String row1;
		  public String materialName;
		  public String code;
		  public String unit;
		  public String operatorName;
		  public String shift;
		  public String Date1;
		  public String time1;
		  public String idf;
		  public double target;
		  public double telorance;
		  public double slepTim;
		  public int opID;
		  public int enable;
		  public int repeat;
		public void Initialize() {
			IsInitialized = true;
			id = "";
			row1 = "";
			materialName = "";
			code = "";
			unit = "";
			operatorName = "";
			shift = "";
			Date1 = "";
			time1 = "";
			idf = "";
			target = 0;
			telorance = 0;
			slepTim = 0;
			opID = 0;
			enable = 0;
			repeat = 0;
		}
		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Each call builds a fresh state machine and runs it until its first Sleep or WaitFor, then
 * returns to the caller while the rest resumes later.
 */
public static void  _getactiveformula_materials() throws Exception{
ResumableSub_GetActiveFormula_Materials rsub = new ResumableSub_GetActiveFormula_Materials(null);
rsub.resume(ba, null);
}
/**
 * Reloads the saved formula's materials into _kalalist_formul, picks the entry at _idkalaof_list
 * as the current material, and either saves its parameters or skips it when it is disabled.
 */
public static class ResumableSub_GetActiveFormula_Materials extends BA.ResumableSub {
public ResumableSub_GetActiveFormula_Materials(mycode parent) {
this.parent = parent;
}
mycode parent;
SQL.ResultSetWrapper _cursor = null;
mycode._material_ _m = null;
mycode._material_ _material = null;
int _res = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
    try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
Common.LogImpl("22555906",BA.NumberToString(mostCurrent._idkalaof_list),0);
// The setting is parsed as a double and truncated, so "3.0" gives 3; a missing file or key gives
// the default "1".
mostCurrent._savedformulaid = (int) (Double.parseDouble(_readsetting("bpr.dat","formula",BA.NumberToString(1))));
_cursor = mostCurrent._main._sqldb.ExecQuery("select * from formulaskala,materials WHERE materials.row1 = formulaskala.idkala AND idf="+BA.NumberToString(mostCurrent._savedformulaid));
break;

case 1:
this.state = 6;
// The shared list is created on first use and cleared on every call, so it always mirrors the
// database rows for this formula.
if (Common.Not(mostCurrent._kalalist_formul.IsInitialized())) { 
this.state = 3;
}
break;

case 3:
this.state = 6;
mostCurrent._kalalist_formul.Initialize();
break;

case 6:
this.state = 7;
mostCurrent._kalalist_formul.Clear();
break;

case 7:
this.state = 10;
if (_cursor.NextRow()) { 
this.state = 9;
}
break;

case 9:
this.state = 7;
_m = new mycode._material_();
_m.id /*String*/  = BA.NumberToString(_parsenumber(_cursor.GetString("id")));
_m.idf /*String*/  = BA.NumberToString(_parsenumber(_cursor.GetString("idf")));
_m.row1 /*String*/  = BA.NumberToString(_parsenumber(_cursor.GetString("row1")));
_m.materialName /*String*/  = _nulltoempty(_cursor.GetString("materialName"));
_m.code /*String*/  = _nulltoempty(_cursor.GetString("code"));
_m.repeat /*int*/  = (int) (_parsenumber(_cursor.GetString("repeat")));
// The stored target is scaled by main._percent; a target of 500 at 80 percent becomes 400.
_m.target /*double*/  = _parsenumber(_cursor.GetString("target"))*(mostCurrent._main._percent /*double*/ /100.0);
_m.telorance /*double*/  = _parsenumber(_cursor.GetString("telorance"));
_m.slepTim /*double*/  = _parsenumber(_cursor.GetString("TimeStop"));
_m.enable /*int*/  = (int) (_parsenumber(_cursor.GetString("enable")));
Common.LogImpl("22555928",BA.NumberToString(_m.repeat /*int*/ )+"-"+_m.materialName /*String*/ ,0);
mostCurrent._kalalist_formul.Add(_m);
break;

case 10:
this.state = 13;
_cursor.Close();
// With no rows for the formula, this waits about one second through main._delay and then sleeps
// five seconds.
if (mostCurrent._kalalist_formul.getSize() == 0) {
this.state = 12;
}
break;

case 12:
this.state = 13;
mostCurrent._main._delay(1000);
Common.Sleep(ba,this,5000);
this.state = 31;
return;

case 13:
this.state = 24;
this.catchState = 23;
this.state = 15;
break;

case 15:
this.state = 16;
this.catchState = 23;
break;

case 16:
this.state = 21;
// Once the index runs past the end, the else branch wraps to the first material.
if (mostCurrent._idkalaof_list<mostCurrent._kalalist_formul.getSize()) { 
this.state = 18;
}else {
this.state = 20;
}
break;

case 18:
this.state = 21;
_material = (mycode._material_)(mostCurrent._kalalist_formul.Get(mostCurrent._idkalaof_list));
break;

case 20:
this.state = 21;
// Wrapping starts a new batch: the index returns to 0, _totaltarget is cleared, and about 3.5 s of
// waits pass before entry 0 is taken.
mostCurrent._idkalaof_list = 0;
mostCurrent._totaltarget = 0;
Common.Sleep(ba,this,3000);
this.state = 32;
return;

case 21:
this.state = 24;
break;

case 23:
this.state = 24;
this.catchState = 0;
// Reached only when the list access above throws; it waits out a 100 ms delay and then continues
// at the shared step that uses _material.
Common.WaitFor("complete", ba, this, mostCurrent._main._delay(100));
this.state = 35;
return;

case 24:
this.state = 25;
this.catchState = 0;
Common.LogImpl("22555956","-------------"+_material.materialName /*String*/ ,0);
// The timers and _isweightintarget read the target, tolerance and slepTim of _currentmaterial, so
// switching materials takes effect here.
mostCurrent._currentmaterial = _material;
_loadactiveoperator();
break;

case 25:
this.state = 30;
// A disabled material counts its target into _totaltarget, advances the index and restarts this
// routine, which reloads the list and moves on to the next entry.
if (_material.enable /*int*/ ==0) { 
this.state = 27;
}else {
this.state = 29;
}
break;

case 27:
this.state = 30;
mostCurrent._totaltarget = mostCurrent._totaltarget+mostCurrent._currentmaterial.target /*double*/ ;
mostCurrent._idkalaof_list = mostCurrent._idkalaof_list+1;
_getactiveformula_materials();
break;

case 29:
this.state = 30;
// Enabled materials have their target, tolerance, repeat and other parameters written to bpr.dat.
_save_material(_material);
break;

case 30:
this.state = -1;
break;

case 31:
this.state = 13;
return;

case 32:
this.state = 21;
Common.WaitFor("complete", ba, this, mostCurrent._main._delay(100));
this.state = 33;
return;

case 33:
this.state = 21;
_res = (Integer) result[0];
Common.Sleep(ba,this,400);
this.state = 34;
return;

case 34:
this.state = 21;
_material = (mycode._material_)(mostCurrent._kalalist_formul.Get(mostCurrent._idkalaof_list));
break;

case 35:
this.state = 24;
_res = (Integer) result[0];
mostCurrent._main._delay(100);
break;

            }
    } catch (Exception e) {
        // With catchState 0 the exception leaves the routine; otherwise it is recorded and
        // execution jumps to the catch step.
        if (this.catchState == 0) {
            throw e;
        }
        this.state = this.catchState;
        ba.setLastException(e);
    }
        }
    }
}
/**
 * Handler for the "complete" event; the WaitFor calls resume on it and read the awaited routine's
 * return value from result[0].
 */
public static void  _complete(int _r) throws Exception{
}
/**
 * Copies the active operator's name and shift into bpr.dat and into _currentmaterial; any error is
 * logged and swallowed.
 */
public static String  _loadactiveoperator() throws Exception{
SQL.ResultSetWrapper _cur = null;
Common.LogImpl("22686977","GetActiveOprator...",0);
try {
_cur = mostCurrent._main._sqldb.ExecQuery("SELECT * FROM oprators WHERE Active=1");
while (_cur.NextRow()) {
Common.LogImpl("22686982",_cur.GetString2(1)+"-"+_cur.GetString2(2),0);
// With several active operators, each row overwrites the previous one, so the last row read wins.
_writesetting("bpr.dat","shift",_cur.GetString("shift"));
_writesetting("bpr.dat","opratorname",_cur.GetString("opratorname"));
mostCurrent._currentmaterial.operatorName /*String*/  = _cur.GetString("opratorname");
mostCurrent._currentmaterial.shift /*String*/  = _cur.GetString("shift");
 }
_cur.Close();
 } 
       catch (Exception e9) {
			ba.setLastException(e9);
Common.LogImpl("22686991","GetActiveOprator error"+Common.LastException(ba).getMessage(),0);
 }
return "";
}
/**
 * Reads the whole map file on each call and returns the stored value as text, or the default when
 * the file or the key is missing.
 */
public static String  _readsetting(String _filename,String _key,String _defualt) throws Exception{
Map _data = null;
_data = new Map();
_data.Initialize();
if (File.Exists(File.getDirApp(),_filename)) { 
_data = File.ReadMap(File.getDirApp(),_filename);
if (_data.ContainsKey(_key)) { 
return BA.ObjectToString(_data.Get(_key));}
return _defualt;
 }
return _defualt;
}
/**
 * Returns 0 for the text "null", for unparsable text, and for a Java null, whose equals call
 * throws into the catch.
 */
public static double  _parsenumber(String _str) throws Exception{
try {
if (_str.equals("null")) { 
return 0;}
return Double.parseDouble(_str);
 } 
       catch (Exception e4) {
			ba.setLastException(e4);
		}
return 0;
}
/**
 * Maps only the literal text "null" to an empty string; any other value passes through unchanged.
 */
public static String  _nulltoempty(String _str) throws Exception{
if (_str.equals("null")) { 
return "";}
return _str;
}
public static Common __c;
public static int _appmode;
public static int _formulaid;
public static String _formulaname;
public static String _formulacount;
public static mycode._material_ _currentmaterial;
/**
 * Value written to the weight column of each report row by _savereport.
 */
public static double _reportweight;
/**
 * One counter shared by _isweightintarget and _isweightzero, and reset by whichever of them sees a
 * miss.
 */
public static int _matchcount;
public static Timer _weighttimer;
public static Timer _zerotimer;
/**
 * Counts completed fills of the current material, starting at 1.
 */
public static int _repeatcount;
/**
 * Index into _kalalist_formul of the material being weighed.
 */
public static int _idkalaof_list;
public static int _savedformulaid;
public static List _kalalist_formul;
/**
 * Sum of accepted scale readings plus the targets of materials that were skipped or finished by
 * hand; cleared when the list wraps.
 */
public static double _totaltarget;
public static dateutils _dateutils;
public static cssutils _cssutils;
public static main _main;
public static checkweightmdl _checkweightmdl;
public static externalprinter _externalprinter;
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

static {
// Registers this class's subs with ba; under ShellBA it also raises the SHELL and CREATE events.
ba.loadHtSubs(mycode.class);
if (ba.getClass().getName().endsWith("ShellBA")) {
ba.raiseEvent2(null, true, "SHELL", false);
ba.raiseEvent2(null, true, "CREATE", true, "b4j.example.mycode", ba);
}
// Placeholders only: the timers, the list and _currentmaterial stay null until _process_globals
// runs, so it must run before _startapp or any tick.
__c = null;
_appmode = 0;
_formulaid = 0;
_formulaname = "";
_formulacount = "";
_currentmaterial = null;
_reportweight = 0;
_matchcount = 0;
_weighttimer = null;
_zerotimer = null;
_repeatcount = 0;
_idkalaof_list = 0;
_savedformulaid = 0;
_kalalist_formul = null;
_totaltarget = 0;
_dateutils = null;
_cssutils = null;
_main = null;
_checkweightmdl = null;
_externalprinter = null;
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
return mycode.class;
}
public static String  _process_globals() throws Exception{
_appmode = 1;
_formulaid = 1;
_formulaname = "";
_formulacount = BA.NumberToString(1);
_currentmaterial = new mycode._material_();
_reportweight = 1.0;
_matchcount = 0;
_weighttimer = new Timer();
_zerotimer = new Timer();
_repeatcount = 1;
_idkalaof_list = 0;
_savedformulaid = 0;
_kalalist_formul = new List();
_totaltarget = 0;
return "";
}
/**
 * Rewrites the file only when the key is present; a missing file or key leaves everything
 * untouched.
 */
public static String  _removesetting(String _filename,String _key) throws Exception{
Map _data = null;
_data = new Map();
_data.Initialize();
if (File.Exists(File.getDirApp(),_filename)) { 
_data = File.ReadMap(File.getDirApp(),_filename);
if (_data.ContainsKey(_key)) { 
_data.Remove(_key);
File.WriteMap(File.getDirApp(),_filename,_data);
 }
 }
return "";
}
/**
 * Writes seven of the material's fields to bpr.dat, numbers as text; each key costs a full read
 * and rewrite of the file.
 */
public static String  _save_material(mycode._material_ _material) throws Exception{
_writesetting("bpr.dat","idf",_material.idf /*String*/ );
_writesetting("bpr.dat","target",BA.NumberToString(_material.target /*double*/ ));
_writesetting("bpr.dat","telorance",BA.NumberToString(_material.telorance /*double*/ ));
_writesetting("bpr.dat","repeat",BA.NumberToString(_material.repeat /*int*/ ));
_writesetting("bpr.dat","slepTim",BA.NumberToString(_material.slepTim /*double*/ ));
_writesetting("bpr.dat","code",_material.code /*String*/ );
_writesetting("bpr.dat","materialName",_material.materialName /*String*/ );
return "";
}
// Enables the zero timer, which hands over to the weight timer.
public static String  _startmonitoring() throws Exception{
// Assumes _startapp has already initialized _zerotimer with its tick event.
mostCurrent._zerotimer.setEnabled(Common.True);
return "";
}
/**
 * Closes the current material by hand: saves its report row and adds its target to _totaltarget,
 * as a skipped material does.
 */
public static String  _finishmaterial() throws Exception{
_savereport();
_totaltarget = _totaltarget+_currentmaterial.target /*double*/ ;
// Starts the next material's fill count at 1; unlike the weight tick, this leaves _idkalaof_list
// unchanged.
_repeatcount = 1;
return "";
}
/**
 * Refreshes the operator, adds the live gram reading to _totaltarget, and calls the external
 * printer with its flag set to False.
 */
public static String  _accumulateweight() throws Exception{
_loadactiveoperator();
_totaltarget = _totaltarget+mostCurrent._checkweightmdl._weightgrams /*double*/ ;
mostCurrent._externalprinter._printexternal(Common.False);
return "";
}
/**
 * Makes the given formula the only active one, then restarts the whole cycle through _startapp.
 */
public static void  _set_formula(String _idf) throws Exception{
ResumableSub_Set_Formula rsub = new ResumableSub_Set_Formula(null,_idf);
rsub.resume(ba, null);
}
public static class ResumableSub_Set_Formula extends BA.ResumableSub {
public ResumableSub_Set_Formula(mycode parent,String _idf) {
this.parent = parent;
this._idf = _idf;
}
mycode parent;
String _idf;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
// Every formula is cleared first, so after the second update exactly the rows with the given idf
// are active.
mostCurrent._main._sqldb.ExecNonQuery("UPDATE `formulaslist` SET `active`=0");
Common.Sleep(ba,this,100);
this.state = 1;
return;

case 1:
this.state = -1;
mostCurrent._main._sqldb.ExecNonQuery2("UPDATE `formulaslist` SET `active`=1 WHERE idf=?",Common.ArrayToList(new Object[]{_idf}));
// _formulaid still holds the previous formula here; _get_formula inside _startapp reloads it.
Common.LogImpl("22424836","formuaID="+BA.NumberToString(mostCurrent._formulaid),0);
_startapp();
break;

            }
        }
    }
}
/**
 * Stamps _currentmaterial with the current date and time, batch number and shift, then inserts one
 * report row; insert errors are logged, not thrown.
 */
public static String  _savereport() throws Exception{
Common.LogImpl("22818049","SetReport........................",0);
// This changes the global date format, which also affects every later DateTime.Date call.
DateTime.setDateFormat("yyyy/MM/dd");
_currentmaterial.Date1 /*String*/  = DateTime.Date(DateTime.getNow());
_currentmaterial.time1 /*String*/  = DateTime.Time(DateTime.getNow());
// The batch number comes from the BachNO setting, default "1", and goes into the row column.
_currentmaterial.row1 /*String*/  = _readsetting("bpr.dat","BachNO",BA.NumberToString(1));
_currentmaterial.shift /*String*/  = _readsetting("bpr.dat","shift","A");
try {
mostCurrent._main._sqldb.ExecNonQuery2("INSERT INTO report (row,materialName,materialcode,weight,target,operaor,shiftdate,time1,formulaid,shift) VALUES (?,?,?,?,?,?,?,?,?,?)",Common.ArrayToList(new Object[]{_currentmaterial.row1,_currentmaterial.materialName,_currentmaterial.code,_reportweight,_currentmaterial.target,String.valueOf(_currentmaterial.operatorName),_currentmaterial.Date1,_currentmaterial.time1,_currentmaterial.idf,_currentmaterial.shift}));
 } 
       catch (Exception e15) {
			ba.setLastException(e15);
Common.LogImpl("22818063",Common.LastException(ba).getMessage(),0);
 }
return "";
}
/**
 * Read-modify-write of the whole map: it creates the file if absent and overwrites any existing
 * value for the key.
 */
public static String  _writesetting(String _filename,String _key,String _value) throws Exception{
Map _data = null;
_data = new Map();
_data.Initialize();
if (File.Exists(File.getDirApp(),_filename)) { 
_data = File.ReadMap(File.getDirApp(),_filename);
 }
_data.Put(_key,_value);
File.WriteMap(File.getDirApp(),_filename,_data);
return "";
}
/**
 * Sets up timers, database and formula state, then starts watching the scale for zero.
 */
public static void  _startapp() throws Exception{
ResumableSub_StartApp rsub = new ResumableSub_StartApp(null);
rsub.resume(ba, null);
}
public static class ResumableSub_StartApp extends BA.ResumableSub {
public ResumableSub_StartApp(mycode parent) {
this.parent = parent;
}
mycode parent;
int _res = 0;
Shell _shl = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
    try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 12;
this.catchState = 11;
this.state = 3;
break;

case 3:
this.state = 4;
this.catchState = 11;
// The event names route ticks to _tmrcheckweight_tick and _tmrcheckzero_tick every 200 ms; both
// timers start disabled.
mostCurrent._weighttimer.Initialize(ba,"tmrCheckWeight",200L);
mostCurrent._zerotimer.Initialize(ba,"tmrCheckZero",200L);
mostCurrent._weighttimer.setEnabled(Common.False);
mostCurrent._zerotimer.setEnabled(Common.False);
DateTime.setDateFormat("yyyy/MM/dd");
DateTime.setTimeFormat("HH:mm");
break;

case 4:
this.state = 9;
// The bundled database is copied only when none exists, so an existing db.db in the app directory
// is never overwritten.
if (!File.Exists(File.getDirApp(),"db.db")) { 
this.state = 6;
}else {
this.state = 8;
}
break;

case 6:
this.state = 9;
Common.LogImpl("22949131","Copy db to appdir",0);
File.Copy(File.getDirAssets(),"db.db",File.getDirApp(),"db.db");
break;

case 8:
this.state = 9;
Common.LogImpl("22949134",File.getDirApp(),0);
break;

case 9:
this.state = 12;
_get_formula();
// Progress is reset: the index setting becomes "1", matid is removed, and the in-memory counters
// restart at the first material.
_writesetting("bpr.dat","idkalaoflist","1");
_removesetting("bpr.dat","matid");
mostCurrent._repeatcount = 1;
mostCurrent._idkalaof_list = 0;
_loadactiveoperator();
// The zero timer is enabled only after this 500 ms delay completes.
Common.WaitFor("complete", ba, this, mostCurrent._main._delay(500));
this.state = 13;
return;

case 11:
this.state = 12;
this.catchState = 0;
Common.LogImpl("22949154",Common.LastException(ba).getMessage(),0);
break;

case 12:
this.state = -1;
this.catchState = 0;
break;

case 13:
this.state = 12;
_res = (Integer) result[0];
mostCurrent._main._delay(100);
mostCurrent._zerotimer.setEnabled(Common.True);
_shl = new Shell();
// Runs stty to set /dev/ttyS0 to 19200 baud; the shell's events use the prefix sh2, and -1 means
// no timeout.
_shl.Initialize("sh2","stty",Common.ArrayToList(new Object[]{"-F","/dev/ttyS0","19200"}));
_shl.Run(ba,-1);
break;

            }
    } catch (Exception e) {
        if (this.catchState == 0) {
            throw e;
        }
        this.state = this.catchState;
        ba.setLastException(e);
    }
        }
    }
}
/**
 * Weight-phase tick: once the reading holds in tolerance, it records the fill and decides whether
 * to repeat the material or advance.
 */
public static void  _tmrcheckweight_tick() throws Exception{
ResumableSub_tmrCheckWeight_tick rsub = new ResumableSub_tmrCheckWeight_tick(null);
rsub.resume(ba, null);
}
public static class ResumableSub_tmrCheckWeight_tick extends BA.ResumableSub {
public ResumableSub_tmrCheckWeight_tick(mycode parent) {
this.parent = parent;
}
mycode parent;
int _res = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 8;
if (_isweightintarget()) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
// The timer is stopped first so no further ticks start a second copy during the roughly 2.1 s of
// waits that follow.
mostCurrent._weighttimer.setEnabled(Common.False);
_savereport();
_accumulateweight();
Common.WaitFor("complete", ba, this, mostCurrent._main._delay(1000));
this.state = 9;
return;

case 4:
this.state = 7;
// Advances once the fill count passes repeat; with repeat 2, the first fill raises the count 1→2
// and stays, and the second raises it 2→3 and moves on. Repeat 0 or 1 advances after one fill.
if ((mostCurrent._currentmaterial.repeat /*int*/ <mostCurrent._repeatcount)) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
mostCurrent._repeatcount = 1;
mostCurrent._idkalaof_list = mostCurrent._idkalaof_list+1;
break;

case 7:
this.state = 8;
// Control always returns to the zero timer, so the scale must be emptied before the next fill.
mostCurrent._zerotimer.setEnabled(Common.True);
break;

case 8:
this.state = -1;
break;

case 9:
this.state = 4;
_res = (Integer) result[0];
Common.Sleep(ba,this,1100);
this.state = 10;
return;

case 10:
this.state = 4;
mostCurrent._repeatcount = mostCurrent._repeatcount+1;
break;

            }
        }
    }
}
/**
 * Zero-phase tick: after a run of zero readings, it loads the current material and switches to the
 * weight timer.
 */
public static void  _tmrcheckzero_tick() throws Exception{
ResumableSub_tmrCheckZero_tick rsub = new ResumableSub_tmrCheckZero_tick(null);
rsub.resume(ba, null);
}
public static class ResumableSub_tmrCheckZero_tick extends BA.ResumableSub {
public ResumableSub_tmrCheckZero_tick(mycode parent) {
this.parent = parent;
}
mycode parent;
int _res = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 4;
if (_isweightzero()) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
Common.LogImpl("23145730","Set Zero ------- 0",0);
mostCurrent._zerotimer.setEnabled(Common.False);
Common.WaitFor("complete", ba, this, mostCurrent._main._delay(100));
this.state = 5;
return;

case 4:
this.state = -1;
break;

case 5:
this.state = 4;
_res = (Integer) result[0];
mostCurrent._main._delay(200);
// Loads the material at _idkalaof_list; the weight timer starts about 400 ms later, after that
// routine's first step has set _currentmaterial.
_getactiveformula_materials();
Common.Sleep(ba,this,400);
this.state = 6;
return;

case 6:
this.state = 4;
mostCurrent._weighttimer.setEnabled(Common.True);
break;

            }
        }
    }
}
// counts consecutive readings within tolerance; true once the count exceeds slepTim
public static boolean  _isweightintarget() throws Exception{
// Example: target 400, tolerance 5 and slepTim 3 accept readings from 395 to 405, and the fourth
// in a row returns true, about 800 ms at the 200 ms tick. Any error returns false.
try {
if ((mostCurrent._checkweightmdl._weightgrams /*double*/ >=(_currentmaterial.target /*double*/ -_currentmaterial.telorance /*double*/ ))) { 
if ((mostCurrent._checkweightmdl._weightgrams /*double*/ <=(_currentmaterial.target /*double*/ +_currentmaterial.telorance /*double*/ ))) { 
_matchcount = _matchcount+1;
Common.LogImpl("22883588",BA.NumberToString(_matchcount),0);
if (_matchcount>_currentmaterial.slepTim /*double*/ ) { 
return Common.True;}
return Common.False;
 }else {
_matchcount = 0;
return Common.False;
 }
 }else {
_matchcount = 0;
return Common.False;
 }
 } 
       catch (Exception e17) {
			ba.setLastException(e17);
Common.LogImpl("22883599","e2>>"+Common.LastException(ba).getMessage(),0);
return Common.False;
 }
}
// true after more than four consecutive zero readings
public static boolean  _isweightzero() throws Exception{
try {
// Exact comparison on a double, so only a reading of exactly 0 counts; the fifth zero in a row
// returns true.
if ((mostCurrent._checkweightmdl._weightgrams /*double*/ ==0)) { 
_matchcount = _matchcount+1;
if (_matchcount>4) { 
return Common.True;}
return Common.False;
 }else {
_matchcount = 0;
return Common.False;
 }
 } 
       catch (Exception e11) {
			ba.setLastException(e11);
Common.LogImpl("23014670","e2>>"+Common.LastException(ba).getMessage(),0);
return Common.False;
 }
}
}
