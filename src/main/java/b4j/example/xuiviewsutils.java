/*
 * Static helpers for B4X views: filling the unused space below a customlistview's items, and
 * creating a default b4ximageview or a plain label. Other helpers set alpha, bitmap or text on an
 * existing view. The static block creates the shared ba context and loads its sub table when the
 * class loads. In shell mode it also raises the SHELL and CREATE events. _process_globals creates
 * the _xui instance that _addclvfiller and _createb4ximageview use, so it must run before them.
 */
package b4j.example;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.LabelWrapper;

import javafx.scene.Node;
import javafx.scene.control.Label;

public class xuiviewsutils {
public static xuiviewsutils mostCurrent = new xuiviewsutils();
public static BA ba = new FxBA("b4j.example", "b4j.example.xuiviewsutils", null);
static {
		ba.loadHtSubs(xuiviewsutils.class);
    if (ba.getClass().getName().endsWith("ShellBA")) {		
		ba.raiseEvent2(null, true, "SHELL", false);		
		ba.raiseEvent2(null, true, "CREATE", true, "b4j.example.xuiviewsutils", ba);
	}
}

public static anywheresoftware.b4a.keywords.Common __c = null;
public static boolean _initialized = false;
public static anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public static dateutils _dateutils = null;
public static cssutils _cssutils = null;
public static b4j.example.main _main = null;
public static checkweightmdl _checkweightmdl = null;
public static externalprinter _externalprinter = null;
public static mycode _mycode = null;
public static b4j.example.act_bachnumber _act_bachnumber = null;
public static b4j.example.act_materialsetting _act_materialsetting = null;
public static b4j.example.act_selectshift _act_selectshift = null;
public static b4j.example.act_selformulla _act_selformulla = null;
public static b4j.example.act_seloperator _act_seloperator = null;
public static b4j.example.act_selscallevel _act_selscallevel = null;
public static b4j.example.dbutils _dbutils = null;
public static printermdl _printermdl = null;
public static printpdf _printpdf = null;
public static Class<?> getObject() {
return xuiviewsutils.class;
}
// Adds a panel of the given color that fills the empty space below the last item of the list.
public static String  _addclvfiller(customlistview _clv,int _color) throws Exception{
customlistview._clvitem _lastitem = null;
B4XViewWrapper _p = null;
int _height = 0;
// An empty list has no last item to measure from, so nothing is added.
if (_clv._getsize()==0) { 
return "";};
_lastitem = _clv._getrawlistitem(_clv._getsize()-1);
// The filler is added only when the last item's bottom edge (Offset plus panel height) lies above
// the list view's bottom; otherwise the list is left unchanged.
if (_lastitem.Offset+_lastitem.Panel.getHeight()<_clv._asview().getHeight()) { 
_p = _xui.CreatePanel(ba,"stub");
_p.setColor(_color);
// The gap is reduced by 3 dip. For example, with a 500 px view, a last item at offset 300 that is
// 150 px tall, and a scale of 1: 500 - 300 - 150 - 3 = 47, which becomes 52 under B4J.
_height = (int) (_clv._asview().getHeight()-_lastitem.Offset-_lastitem.Panel.getHeight()-Common.DipToCurrent(3));
if (_xui.getIsB4J()) { 
_height = _height+5;};
_p.SetLayoutAnimated(0,0.0,0.0,_clv._asview().getWidth(),_height);
_clv._add(_p,"");
// The content height is trimmed by one divider size only in this branch, right after the filler is
// added; lists that get no filler keep their height.
_clv._sv.setScrollViewContentHeight(_clv._sv.getScrollViewContentHeight()-_clv._getdividersize());
 };
return "";
}
public static b4ximageview  _createb4ximageview() throws Exception{
b4ximageview _iv = null;
B4XViewWrapper _base = null;
_iv = new b4ximageview();
// The image view is initialized with no callback target and an empty event name, then built on a
// 100 by 100 dip panel, so it exists without a layout file.
_iv._initialize(ba,Common.Null,"");
_base = _xui.CreatePanel(ba,"");
_base.SetLayoutAnimated(0,0.0,0.0,Common.DipToCurrent(100),Common.DipToCurrent(100));
// The props map supplies the designer values: no rounding, FIT resizing, a fixed background color
// and zero corner radius. The label argument wraps Null.
_iv._designercreateview(_base.getObject(),AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), Common.Null),Common.createMap(new Object[] {"Round",false,"ResizeMode","FIT","BackgroundColor",-5592406,"CornersRadius",0}));
return _iv;
}
public static B4XViewWrapper  _createlabel() throws Exception{
LabelWrapper _lbl = null;
_lbl = new LabelWrapper();
_lbl.Initialize(ba,"");
// The label's node is rewrapped as a B4XViewWrapper so callers can use the cross-platform view
// methods on it.
return AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _lbl.getObject());
}
public static String  _process_globals() throws Exception{
_initialized = false;
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
return "";
}
public static String  _initialize() throws Exception{
// The flag makes the body run once; later calls return at once.
if (_initialized) { 
if (true) return "";};
_initialized = __c.True;
return "";
}
public static String  _resetview(anywheresoftware.b4a.objects.B4XViewWrapper _v) throws Exception{
// The view argument is not used; the only effect is making sure the module is initialized.
_initialize();
return "";
}
public static String  _setviewalpha(anywheresoftware.b4a.objects.B4XViewWrapper _v,float _value) throws Exception{
anywheresoftware.b4j.objects.NodeWrapper.ConcreteNodeWrapper _n = null;
// The view's node is rewrapped as a generic node so its opacity can be set; _value is passed
// through unchanged, and JavaFX opacity runs from 0 to 1.
_n = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.NodeWrapper.ConcreteNodeWrapper(), _v.getObject());
_n.setAlpha(_value);
return "";
}
public static String  _setviewbitmap(anywheresoftware.b4a.objects.B4XViewWrapper _v,anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper _b) throws Exception{
anywheresoftware.b4j.objects.ImageViewWrapper _iv = null;
_v.SetBitmap(_b.getObject());
_iv = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.ImageViewWrapper(), _v.getObject());
// Ratio preservation is turned off after the bitmap is set, so the image stretches to the view's
// size; the view must hold an ImageView for this conversion.
_iv.setPreserveRatio(__c.False);
return "";
}
public static String  _setviewtext(anywheresoftware.b4a.objects.B4XViewWrapper _v,Object _text) throws Exception{
// Any object is accepted and converted to its string form before being set as the text.
_v.setText(BA.ObjectToString(_text));
return "";
}
}
