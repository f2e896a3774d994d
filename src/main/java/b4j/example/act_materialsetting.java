/*
 * Builds and shows a 320 by 480 form whose custom list view holds one row per entry of mycode's
 * _kalalist_formul. Each row is a cls_recmaterialsetting built from that entry, and the row keeps
 * that object as its value. _process_globals must run before _show, because it creates the form
 * and list view that _show fills. Clicking back has mycode reload its formula data and then closes
 * the form.
 */
package b4j.example;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.NodeWrapper;

public class act_materialsetting {
public static act_materialsetting mostCurrent = new act_materialsetting();
/**
 * Event context for this module. The static block registers the module's subs, and under a shell
 * context it also raises the SHELL and CREATE events.
 */
public static BA ba = new FxBA("b4j.example", "b4j.example.act_materialsetting", null);
static {
ba.loadHtSubs(act_materialsetting.class);
if (ba.getClass().getName().endsWith("ShellBA")) {
ba.raiseEvent2(null, true, "SHELL", false);
ba.raiseEvent2(null, true, "CREATE", true, "b4j.example.act_materialsetting", ba);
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
public static b4j.example.act_selectshift _act_selectshift = null;
public static b4j.example.act_selformulla _act_selformulla = null;
public static b4j.example.act_seloperator _act_seloperator = null;
public static b4j.example.act_selscallevel _act_selscallevel = null;
public static b4j.example.dbutils _dbutils = null;
public static b4j.example.printermdl _printermdl = null;
public static b4j.example.printpdf _printpdf = null;
public static b4j.example.xuiviewsutils _xuiviewsutils = null;
public static Form _mainform = null;
// bound by name from the layout
public static b4j.example.customlistview _clv1 = null;
public static Class<?> getObject() {
return act_materialsetting.class;
}
public static String  _lblback_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
// Both mycode calls run before Close, so if either throws, the exception propagates and the form
// stays open.
_mycode._get_formula();
_mycode._getactiveformula_materials();
_mainform.Close();
return "";
}
public static String  _process_globals() throws Exception{
_fx = new JFX();
_mainform = new Form();
_clv1 = new b4j.example.customlistview();
return "";
}
public static String  _show() throws Exception{
b4j.example.cls_recmaterialsetting _cr = null;
// DipToCurrent scales both sizes to the current display density.
_mainform.Initialize(ba,"",Common.DipToCurrent(480),Common.DipToCurrent(320));
_mainform.getRootPane().LoadLayout(ba,"L_Materialsettinag");
_mainform.Show();
Common.LogImpl("","List Oprator...",0);
try {
{
final int step3 = 1;
// The limit is size minus one, so an empty list gives -1 and the loop adds no rows.
final int limit3 = _mycode._kalalist_formul.getSize()-1;
// The step is fixed at 1, so the condition reduces to i <= limit3.
for (int i = 0 ; (step3 > 0 && i <= limit3) || (step3 < 0 && i >= limit3); i = ((int)(0 + i + step3)) ) {
_cr = new b4j.example.cls_recmaterialsetting();
// Each entry is cast to mycode._material_. An entry of another type throws into the catch below,
// and rows already added stay in the list.
_cr._initialize(ba,((b4j.example.mycode._material_)(_mycode._kalalist_formul.Get(i))));
// The row shows cr's panel wrapped as a B4XView, and cr itself is stored as the row's value.
_clv1._add(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _cr._getpanel().getObject()),_cr);
 }
};
} 
       catch (Exception e17) {
			// The exception is recorded so that LastException can read its message for the log
			// line.
			ba.setLastException(e17);
Common.LogImpl("","GetActiveOprator error"+Common.LastException(ba).getMessage(),0);
 };
return "";
}
}
