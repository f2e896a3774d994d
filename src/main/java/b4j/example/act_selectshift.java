/*
 * Shows a 320 by 480 form listing the three shift entries of _shiftlist and preselects the first
 * one. Choosing select saves the chosen shift under the "shift" key in bpr.dat, writes it to every
 * active row of the oprators table, and then closes the form. Choosing back has mycode reload its
 * formula data and closes without saving. _process_globals must run before _show, because it
 * creates the form, the list view and the shift list.
 */
package b4j.example;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.ListViewWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;

public class act_selectshift {
public static act_selectshift mostCurrent = new act_selectshift();
public static BA ba = new FxBA("b4j.example", "b4j.example.act_selectshift", null);
static {
ba.loadHtSubs(act_selectshift.class);
if (ba.getClass().getName().endsWith("ShellBA")) {
ba.raiseEvent2(null, true, "SHELL", false);
ba.raiseEvent2(null, true, "CREATE", true, "b4j.example.act_selectshift", ba);
}
}
public static Common __c = null;
public static JFX _fx = null;
public static cssutils _cssutils = null;
public static mycode _mycode = null;
public static b4j.example.main _main = null;
public static b4j.example.dateutils _dateutils = null;
public static b4j.example.checkweightmdl _checkweightmdl = null;
public static b4j.example.externalprinter _externalprinter = null;
public static b4j.example.act_bachnumber _act_bachnumber = null;
public static b4j.example.act_materialsetting _act_materialsetting = null;
public static b4j.example.act_selformulla _act_selformulla = null;
public static b4j.example.act_seloperator _act_seloperator = null;
public static b4j.example.act_selscallevel _act_selscallevel = null;
public static b4j.example.dbutils _dbutils = null;
public static b4j.example.printermdl _printermdl = null;
public static b4j.example.printpdf _printpdf = null;
public static b4j.example.xuiviewsutils _xuiviewsutils = null;
public static Form _mainform = null;
// bound by name from the layout
public static ListViewWrapper _listview1 = null;
/**
 * A fixed list of three entries built once in _process_globals. The hard-coded loop bound in _show
 * relies on this count.
 */
public static List _shiftlist = null;
public static Class<?> getObject() {
return act_selectshift.class;
}
public static String  _lblback_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
_mycode._get_formula();
_mycode._getactiveformula_materials();
_mainform.Close();
return "";
}
public static String  _lblselect_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
try {
// The settings file is written before the database. If the UPDATE then fails, bpr.dat already
// holds the new shift while the table does not.
_mycode._writesetting("bpr.dat","shift",BA.ObjectToString(_listview1.getSelectedItem()));
// Uses a parameterized UPDATE, so every row with Active=1 gets the same shift. Close is reached
// only if both writes succeed; on any failure, "Error..." is logged and the form stays open.
_main._sqldb.ExecNonQuery2("Update oprators set shift=? where Active=1",Common.ArrayToList(new Object[]{Common.SmartStringFormatter("",_listview1.getSelectedItem())}));
_mainform.Close();
 } 
       catch (Exception e12) {
			ba.setLastException(e12);
Common.LogImpl("","Error...",0);
 };
return "";
}
public static String  _process_globals() throws Exception{
_fx = new JFX();
_mainform = new Form();
_listview1 = new ListViewWrapper();
// The three entries are built with main.decodeText, and their order here is the order they appear
// in the list view.
_shiftlist = Common.ArrayToList(new String[]{main.decodeText(new byte[]{},539079),main.decodeText(new byte[]{},272434),main.decodeText(new byte[]{},474855)});
return "";
}
public static String  _show() throws Exception{
int _i = 0;
_mainform.Initialize(ba,"",480.0,320.0);
_mainform.getRootPane().LoadLayout(ba,"1");
_mainform.Show();
Common.LogImpl("","List Oprator...",0);
try {
{
final int step7 = 1;
// The bound is fixed at 2, so exactly indexes 0, 1 and 2 are added. A shorter _shiftlist would
// throw into the catch below.
final int limit7 = 2;
for (_i = 0 ; (step7 > 0 && _i <= limit7) || (step7 < 0 && _i >= limit7); _i = ((int)(0 + _i + step7)) ) {
_listview1.getItems().Add(_shiftlist.Get(_i));
 }
};
// Selecting index 0 means select has an item to save even if the user never clicks a row.
_listview1.setSelectedIndex(0);
 } 
       catch (Exception e13) {
			ba.setLastException(e13);
// Logging the message of the exception recorded just above makes failures visible, but the form
// still stays shown.
Common.LogImpl("","Get Shift error"+Common.LastException(ba).getMessage(),0);
 };
return "";
}
}
