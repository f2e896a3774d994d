/*
 * Builds one row view for a material record and lets the user switch that record on or off.
 * _initialize must run first: innerInitialize sets up the runtime and creates the wrapper objects,
 * and then the layout is loaded into a 480 x 100 dip pane. The row shows the material's name, its
 * target and an enabled marker. Clicking the enable label changes the enable flag in memory, in
 * the marker and in the formulaskala row with that material's id. A caller takes the row with
 * _getpanel, which can also be reached by name through callSub, and reads its height with
 * _getpanelheight.
 */
package b4j.example;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class cls_recmaterialsetting extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so every instance shares it: the first instance loads the sub table and later
     * instances reuse it.
     */
    public static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // ba is created once per instance, so calling innerInitialize again only reruns the
        // globals setup below.
        if (ba == null) {
            ba = new FxBA("b4j.example", "b4j.example.cls_recmaterialsetting", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        // Both branches run the globals setup, which replaces every wrapper field with a fresh
        // object before the layout is loaded.
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", b4j.example.cls_recmaterialsetting.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4j.objects.JFX _fx = null;
public anywheresoftware.b4j.objects.PaneWrapper.ConcretePaneWrapper contentPane = null;
public anywheresoftware.b4j.objects.PaneWrapper.ConcretePaneWrapper _panbk = null;
public anywheresoftware.b4j.objects.LabelWrapper _lblenablematerial = null;
public anywheresoftware.b4j.objects.LabelWrapper _lblf_material = null;
public anywheresoftware.b4j.objects.LabelWrapper _lbltarget = null;
public anywheresoftware.b4j.objects.LabelWrapper _lblchecked = null;
public b4j.example.mycode._material_ _material = null;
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
public String  _initialize(anywheresoftware.b4a.BA ba, b4j.example.mycode._material_ _materiall) throws Exception{
innerInitialize(ba);
// Keeps the caller's object reference, so the toggles in the click handler also change the
// caller's record.
_material = _materiall;
// The empty event name means the pane itself raises no events.
contentPane.Initialize(this.ba,"");
contentPane.SetLayoutAnimated(0,0,0,anywheresoftware.b4a.keywords.Common.DipToCurrent(480),anywheresoftware.b4a.keywords.Common.DipToCurrent(100));
contentPane.LoadLayout(this.ba,"L_RecMaterialSetting");
_lblf_material.setText(_material.materialName);
// Three to three decimals with a minimum of three integer digits and grouping, so 1234.5 shows as
// "1,234.500" and 5 shows as "005.000".
_lbltarget.setText(anywheresoftware.b4a.keywords.Common.NumberFormat2(_material.target,3,3,3,anywheresoftware.b4a.keywords.Common.True));
// Only 0 counts as off; any other value shows the marker.
if (_material.enable==0) { 
_lblchecked.setText("");
 }else {
_lblchecked.setText(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(0xf00c)));
 }
return "";
}
public String  _lblenablematerial_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
// The toggle maps 0 to 1 and any other value to 0. The label and the field change before
// ExecNonQuery, so a failed update leaves them out of step with the table.
if (_material.enable==0) { 
_lblchecked.setText(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(0xf00c)));
_material.enable = 1;
_main._sqldb.ExecNonQuery("UPDATE formulaskala SET enable=1 WHERE id="+_material.id);
 }else {
_lblchecked.setText("");
_material.enable = 0;
_main._sqldb.ExecNonQuery("UPDATE formulaskala SET enable=0 WHERE id="+_material.id);
 }
return "";
}
public String  _class_globals() throws Exception{
_fx = new anywheresoftware.b4j.objects.JFX();
contentPane = new anywheresoftware.b4j.objects.PaneWrapper.ConcretePaneWrapper();
_panbk = new anywheresoftware.b4j.objects.PaneWrapper.ConcretePaneWrapper();
_lblenablematerial = new anywheresoftware.b4j.objects.LabelWrapper();
_lblf_material = new anywheresoftware.b4j.objects.LabelWrapper();
_lbltarget = new anywheresoftware.b4j.objects.LabelWrapper();
_lblchecked = new anywheresoftware.b4j.objects.LabelWrapper();
_material = new b4j.example.mycode._material_();
return "";
}
public int  _getpanelheight() throws Exception{
// The height is truncated to a whole number.
return (int) (_panbk.getHeight());
}
public anywheresoftware.b4j.objects.PaneWrapper.ConcretePaneWrapper  _getpanel() throws Exception{
// Detaches the row from the pane it was loaded into, so the caller can add it to its own
// container.
_panbk.RemoveNodeFromParent();
return _panbk;
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// GETPANEL is the only name handled here; every other name returns SubNotFound.
if (BA.fastSubCompare(sub, "GETPANEL"))
	return _getpanel();
return BA.SubDelegator.SubNotFound;
}
}
