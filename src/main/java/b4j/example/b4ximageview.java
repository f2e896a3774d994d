/*
 * Places a JavaFX ImageView inside a layout's base panel. _initialize must run first: it sets up
 * the class's BA and globals, then keeps the callback and event name. _designercreateview then
 * builds the view, sizes it to the base, and reads ResizeMode and BackgroundColor from the props
 * map.
 */
package b4j.example;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.ImageViewWrapper;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;

public class b4ximageview extends anywheresoftware.b4a.B4AClass.ImplB4AClass implements anywheresoftware.b4a.BA.SubDelegator{
    public static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates the instance's BA only on the first call. The sub table is loaded once per class
     * into the static htSubs and shared by later instances. Globals are then reset, by reflection
     * in shell mode or through the class_globals event otherwise.
     */
    private void innerInitialize(anywheresoftware.b4a.BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("b4j.example", "b4j.example.b4ximageview", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", b4j.example.b4ximageview.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public Object _callback = null;
public String _eventname = "";
public B4XViewWrapper _mbase = null;
public ImageViewWrapper _iv = null;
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
// These are fresh, uninitialized wrappers; _designercreateview replaces both of them.
_mbase = new B4XViewWrapper();
_iv = new ImageViewWrapper();
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _vcallback,String _veventname) throws Exception{
innerInitialize(_ba);
_callback = _vcallback;
_eventname = _veventname;
return "";
}
// An image view that fills the base panel. FIT keeps the image's ratio.
public String  _designercreateview(Object _base,LabelWrapper _lbl,Map _props) throws Exception{
_mbase = AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _base);
// The view is made here rather than taken from the layout, so it has to be added to the base's
// children before it can show.
_iv = (ImageViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(), new javafx.scene.image.ImageView());
((javafx.scene.layout.Pane) _base).getChildren().add(_iv.getObject());
// The fit size is copied from the base only once; nothing in this class follows later changes to
// the base's size.
_iv.getObject().setFitWidth(_mbase.getWidth());
_iv.getObject().setFitHeight(_mbase.getHeight());
// Only the exact text FIT keeps the ratio. A missing key gives null, which equals nothing, so the
// image stretches.
_iv.setPreserveRatio("FIT".equals(_props.Get("ResizeMode")));
// BackgroundColor must be a Number. If the key is missing, intValue throws a NullPointerException.
_mbase.setColor(((Number) _props.Get("BackgroundColor")).intValue());
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Records the sender and returns SubNotFound for every name, so no sub is run through this method.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
