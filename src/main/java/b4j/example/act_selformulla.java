/*
 * A JavaFX window that lists every `fname` in the `formulaslist` table and lets the user adjust
 * the shared value `main._percent` in steps of 1, 5 or 10. `_process_globals` must create the
 * wrappers before `_show` opens the form, loads the layout and fills the list. Saving runs as a
 * resumable sub that clears `Active` on every formula, waits 500 ms, then sets it on the selected
 * name. It then calls the `mycode` routines and closes the form.
 */
package b4j.example;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;

public class act_selformulla {
	public static act_selformulla mostCurrent = new act_selformulla();
    /**
     * Runtime context passed to `Initialize`, `LoadLayout` and `Sleep`, and used to record the
     * last exception.
     */
    public static anywheresoftware.b4a.BA ba = new FxBA ("b4j.example",
    "b4j.example.act_selformulla", null);
    // registers the subs with the runtime; in the debug shell the module is also announced
    static {
		ba.loadHtSubs(act_selformulla.class);
        if (ba.getClass().getName().endsWith("ShellBA")) {
			ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true, "b4j.example.act_selformulla", ba);
        }
    }
	public static anywheresoftware.b4a.keywords.Common __c = null;
	public static anywheresoftware.b4j.objects.JFX _fx = null;
	public static anywheresoftware.b4j.objects.Form _mainform = null;
	public static anywheresoftware.b4j.objects.ListViewWrapper _listview1 = null;
	public static anywheresoftware.b4j.objects.PaneWrapper.ConcretePaneWrapper _seldarsadpan = null;
	public static anywheresoftware.b4j.objects.LabelWrapper _txtdarsad = null;
	/**
	 * References to other modules; `_main` supplies the `_sqldb` connection and the `_percent`
	 * value changed below.
	 */
	public static b4j.example.dateutils _dateutils = null;
	public static b4j.example.cssutils _cssutils = null;
	public static b4j.example.main _main = null;
	public static b4j.example.checkweightmdl _checkweightmdl = null;
	public static b4j.example.externalprinter _externalprinter = null;
	public static b4j.example.mycode _mycode = null;
	public static b4j.example.act_bachnumber _act_bachnumber = null;
	public static b4j.example.act_materialsetting _act_materialsetting = null;
	public static b4j.example.act_selectshift _act_selectshift = null;
	public static b4j.example.act_seloperator _act_seloperator = null;
	public static b4j.example.act_selscallevel _act_selscallevel = null;
	public static b4j.example.dbutils _dbutils = null;
	public static b4j.example.printermdl _printermdl = null;
	public static b4j.example.printpdf _printpdf = null;
	public static b4j.example.xuiviewsutils _xuiviewsutils = null;
public static Class<?> getObject() {
return act_selformulla.class;
}
/**
 * Each add and deg handler shifts `main._percent` by a fixed step and rewrites the label; no clamp
 * is applied, so 100 followed by add10 shows "110%".
 */
public static String  _add1_click() throws Exception{
_main._percent = (int) (_main._percent+1);
_txtdarsad.setText(BA.NumberToString(_main._percent)+"%");
return "";
}
public static String  _add10_click() throws Exception{
_main._percent = (int) (_main._percent+10);
_txtdarsad.setText(BA.NumberToString(_main._percent)+"%");
return "";
}
public static String  _add5_click() throws Exception{
_main._percent = (int) (_main._percent+5);
_txtdarsad.setText(BA.NumberToString(_main._percent)+"%");
return "";
}
/**
 * The deg handlers mirror the add handlers with subtraction, so 100 followed by deg5 shows "95%".
 */
public static String  _deg1_click() throws Exception{
_main._percent = (int) (_main._percent-1);
_txtdarsad.setText(BA.NumberToString(_main._percent)+"%");
return "";
}
public static String  _deg10_click() throws Exception{
_main._percent = (int) (_main._percent-10);
_txtdarsad.setText(BA.NumberToString(_main._percent)+"%");
return "";
}
public static String  _deg5_click() throws Exception{
_main._percent = (int) (_main._percent-5);
_txtdarsad.setText(BA.NumberToString(_main._percent)+"%");
return "";
}
/**
 * Leaves the database untouched, re-runs the `mycode` formula and material routines, then closes.
 */
public static String  _lblback_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
_mycode._get_formula();
_mycode._getactiveformula_materials();
_mainform.Close();
return "";
}
public static void  _lblsavedarsad_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
// A null parent still works because every field reached through `parent` is static, and Java
// resolves static access without dereferencing the reference.
ResumableSub_lblSaveDarsad_MouseClicked rsub = new ResumableSub_lblSaveDarsad_MouseClicked(null,_eventdata);
rsub.resume(ba, null);
}
/**
 * A state machine that lets the save handler pause on `Sleep` and continue later from the same
 * point.
 */
public static class ResumableSub_lblSaveDarsad_MouseClicked extends BA.ResumableSub {
public ResumableSub_lblSaveDarsad_MouseClicked(b4j.example.act_selformulla parent,anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata) {
this.parent = parent;
this._eventdata = _eventdata;
}
b4j.example.act_selformulla parent;
anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata;

// state 5 is the error handler, state 7 continues after the Sleep
@Override
public void resume(BA ba, Object[] result) throws Exception{

    // The loop only exits by returning, either at state -1 or right after `Sleep` has scheduled
    // the next `resume`.
    while (true) {
try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 6;
// Setting `catchState` to 5 routes any exception thrown in states 3 or 7 to the logging handler;
// the assignment of 6 is overwritten by 3 at once.
this.catchState = 5;
this.state = 3;
if (true) break;

case 3:
this.state = 6;
this.catchState = 5;
// All rows are cleared first, so after the next update only the selected name is active.
parent._main._sqldb.ExecNonQuery("Update formulaslist set Active=0 ");
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,500);
// The state is stored before returning so the resume scheduled by `Sleep` enters at case 7.
this.state = 7;
return;
case 7:
this.state = 6;
// If nothing is selected, the index is -1 and `Get` throws; the handler in state 5 logs it and
// every row stays at `Active=0`.
parent._main._sqldb.ExecNonQuery2("Update formulaslist set Active=1 where fname like ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{BA.ObjectToString(parent._listview1.getItems().Get(parent._listview1.getSelectedIndex()))}));
// The routines run in this order after the update, so they work from the newly active formula, and
// `startapp` runs last before the form closes.
parent._mycode._get_formula();
parent._mycode._getactiveformula_materials();
parent._mycode._loadactiveoperator();
parent._mycode._startapp();
parent._mainform.Close();
 if (true) break;

case 5:
// Resetting `catchState` to 0 means a later exception is rethrown instead of looping back here.
this.state = 6;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("27864331","Error...",0);
if (true) break;

case 6:
this.state = -1;
this.catchState = 0;
 if (true) break;
}
}
catch (Exception e0) {
// With no handler set, the exception propagates to the caller; otherwise control jumps to the
// handler state with the exception recorded.
if (catchState == 0)
    throw e0;
else {
    state = catchState;
ba.setLastException(e0);}
}
}
}
}
public static String  _lblselect_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
// Reveals the percentage panel that `_show` hides.
_seldarsadpan.setVisible(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Must run before `_show`, since `LoadLayout` binds the layout's views to these wrappers.
 */
public static String  _process_globals() throws Exception{
_fx = new anywheresoftware.b4j.objects.JFX();
_mainform = new anywheresoftware.b4j.objects.Form();
_listview1 = new anywheresoftware.b4j.objects.ListViewWrapper();
_seldarsadpan = new anywheresoftware.b4j.objects.PaneWrapper.ConcretePaneWrapper();
_txtdarsad = new anywheresoftware.b4j.objects.LabelWrapper();
return "";
}
public static String  _show() throws Exception{
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _res = null;
_mainform.Initialize(ba,"FRM1",480,320);
_mainform.getRootPane().LoadLayout(ba,"L_SelFormul");
_mainform.Show();
anywheresoftware.b4a.keywords.Common.LogImpl("27274500","List Oprator...",0);
// Every opening resets the value to 100, whatever the user set last time.
_main._percent = 100;
_txtdarsad.setText(BA.NumberToString(_main._percent)+"%");
_seldarsadpan.setVisible(anywheresoftware.b4a.keywords.Common.False);
try {
_res = _main._sqldb.ExecQuery("SELECT * FROM formulaslist");
while (_res.NextRow()) {
anywheresoftware.b4a.keywords.Common.LogImpl("27274508",_res.GetString("fname"),0);
// Rows are appended to the list in query order.
_listview1.getItems().Add(_res.GetString("fname"));
 }
_res.Close();
// Preselecting the first row gives the save handler an index to read.
_listview1.setSelectedIndex(0);
 } 
       catch (Exception e20) {
			// A query failure is logged, and the form stays open with any rows added so far.
			ba.setLastException(e20);
anywheresoftware.b4a.keywords.Common.LogImpl("27274513","GetActiveOprator error"+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
 };
return "";
}
}
