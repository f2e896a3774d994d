/*
 * A JavaFX window that lists the `opratorname` of every row in the `oprators` table. On select it
 * marks that name as the one active operator. `_process_globals` creates the wrappers that `_show`
 * binds through the layout. The select handler runs synchronously: it clears `Active` on every
 * row, sets it on the chosen name, reloads the operator through `mycode` and closes the window.
 */
package b4j.example;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;

public class act_seloperator {
	public static act_seloperator mostCurrent = new act_seloperator();
    public static anywheresoftware.b4a.BA ba = new FxBA ("b4j.example",
    "b4j.example.act_seloperator", null);
    // registers the subs with the runtime; in the debug shell the module is also announced
    static {
		ba.loadHtSubs(act_seloperator.class);
        if (ba.getClass().getName().endsWith("ShellBA")) {
			ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true, "b4j.example.act_seloperator", ba);
        }
    }
	public static anywheresoftware.b4a.keywords.Common __c = null;
	public static anywheresoftware.b4j.objects.JFX _fx = null;
	public static anywheresoftware.b4j.objects.Form _mainform = null;
	public static anywheresoftware.b4j.objects.ListViewWrapper _listview1 = null;
	public static b4j.example.dateutils _dateutils = null;
	public static b4j.example.cssutils _cssutils = null;
	public static b4j.example.main _main = null;
	public static b4j.example.checkweightmdl _checkweightmdl = null;
	public static b4j.example.externalprinter _externalprinter = null;
	public static b4j.example.mycode _mycode = null;
	public static b4j.example.act_bachnumber _act_bachnumber = null;
	public static b4j.example.act_materialsetting _act_materialsetting = null;
	public static b4j.example.act_selectshift _act_selectshift = null;
	public static b4j.example.act_selformulla _act_selformulla = null;
	public static b4j.example.act_selscallevel _act_selscallevel = null;
	public static b4j.example.dbutils _dbutils = null;
	public static b4j.example.printermdl _printermdl = null;
	public static b4j.example.printpdf _printpdf = null;
	public static b4j.example.xuiviewsutils _xuiviewsutils = null;
public static Class<?> getObject() {
return act_seloperator.class;
}
/**
 * Leaves the operator table untouched, re-runs the `mycode` formula and material routines, then
 * closes.
 */
public static String  _lblback_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
_mycode._get_formula();
_mycode._getactiveformula_materials();
_mainform.Close();
return "";
}
/**
 * Clear-then-set leaves at most the rows matching the selected name active; if either update
 * throws, the error is logged, `Close` is skipped and the window stays open.
 */
public static String  _lblselect_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
try {
_main._sqldb.ExecNonQuery("Update oprators set Active=0 ");
// With no selection the index is -1, so `Get` throws after the first update has already cleared
// every row.
_main._sqldb.ExecNonQuery2("Update oprators set Active=1 where opratorname like ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{BA.ObjectToString(_listview1.getItems().Get(_listview1.getSelectedIndex()))}));
// Only the operator is reloaded here, unlike the formula window, which also restarts the app.
_mycode._loadactiveoperator();
_mainform.Close();
 } 
       catch (Exception e11) {
			ba.setLastException(e11);
anywheresoftware.b4a.keywords.Common.LogImpl("28060935","Error...",0);
 };
return "";
}
/**
 * Must run before `_show`, since the layout load binds the views to these wrappers.
 */
public static String  _process_globals() throws Exception{
_fx = new anywheresoftware.b4j.objects.JFX();
_mainform = new anywheresoftware.b4j.objects.Form();
_listview1 = new anywheresoftware.b4j.objects.ListViewWrapper();
return "";
}
public static String  _show() throws Exception{
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _res = null;
_mainform.Initialize(ba,"FRM1",480,320);
_mainform.getRootPane().LoadLayout(ba,"1");
_mainform.Show();
anywheresoftware.b4a.keywords.Common.LogImpl("27995396","List Oprator...",0);
try {
_res = _main._sqldb.ExecQuery("SELECT * FROM oprators");
while (_res.NextRow()) {
// Logs columns 1 and 2 by position, so this output depends on the table's column order.
anywheresoftware.b4a.keywords.Common.LogImpl("27995401",""+_res.GetString2(1)+"-"+_res.GetString2(2),0);
_listview1.getItems().Add(_res.GetString("opratorname"));
 }
_res.Close();
// Preselecting the first row gives the select handler an index to read.
_listview1.setSelectedIndex(0);
 } 
       catch (Exception e17) {
			// A query failure is logged, and the window stays open with any names added before the
			// error.
			ba.setLastException(e17);
anywheresoftware.b4a.keywords.Common.LogImpl("27995406","GetActiveOprator error"+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
 };
return "";
}
}
