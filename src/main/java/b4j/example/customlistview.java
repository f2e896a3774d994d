/*
 * Shows a vertical list of panels inside a scroll view. _initialize prepares the item list, and
 * _designercreateview builds the scroll view over the base. _add then stacks each panel under the
 * previous one and records it as a _clvitem in _items. The size and raw-item getters read that
 * list back.
 */
package b4j.example;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;

public class customlistview extends anywheresoftware.b4a.B4AClass.ImplB4AClass implements anywheresoftware.b4a.BA.SubDelegator{
    public static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Builds the BA once per instance and the class-wide sub table once, then resets globals
     * through class_globals.
     */
    private void innerInitialize(anywheresoftware.b4a.BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("b4j.example", "b4j.example.customlistview", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", b4j.example.customlistview.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public Object _callback = null;
public String _eventname = "";
public B4XViewWrapper _mbase = null;
public B4XViewWrapper _sv = null;
public List _items = null;
/**
 * The gap left after each item. With the value 2 and 100-high panels, the items start at 0, 102
 * and 204.
 */
public int _dividersize = 0;
/**
 * One item of the list: its panel, its value and its top in the scroll view.
 */
public static class _clvitem{
		public boolean IsInitialized;
		public B4XViewWrapper Panel;
		public Object Value;
		/**
		 * Set by _add from the content height just before the item is placed; Initialize leaves it
		 * at 0.
		 */
		public double Offset;
		public void Initialize() {
			IsInitialized = true;
			Panel = new B4XViewWrapper();
			Value = new Object();
			Offset = 0;
		}
		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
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
_mbase = new B4XViewWrapper();
_sv = new B4XViewWrapper();
_items = new List();
_dividersize = 2;
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _vcallback,String _veventname) throws Exception{
innerInitialize(_ba);
_callback = _vcallback;
_eventname = _veventname;
// The List made in class_globals is uninitialized, and without this call _add would fail on
// _items.Add.
_items.Initialize();
return "";
}
// A vertical scroll view that fills the base panel of the layout.
public String  _designercreateview(Object _base,LabelWrapper _lbl,Map _props) throws Exception{
_mbase = AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _base);
// The AnchorPane content lets each added panel keep the absolute position that _add gives it.
javafx.scene.control.ScrollPane _scroll = new javafx.scene.control.ScrollPane(new javafx.scene.layout.AnchorPane());
_scroll.setHbarPolicy(javafx.scene.control.ScrollPane.ScrollBarPolicy.NEVER);
((javafx.scene.layout.Pane) _base).getChildren().add(_scroll);
_sv = AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _scroll);
// Fills the base's current size; no listener here follows later resizes.
_sv.SetLayoutAnimated(0,0.0,0.0,_mbase.getWidth(),_mbase.getHeight());
// Starting the content height at 0 puts the first item at offset 0.
_sv.setScrollViewContentHeight(0);
return "";
}
// Adds the panel below the last item; each item is followed by a divider.
public String  _add(B4XViewWrapper _pnl,Object _value) throws Exception{
_clvitem _item = new _clvitem();
_item.Initialize();
_item.Panel = _pnl;
_item.Value = _value;
// The current content height is where the new item begins, so items appear in the order of the
// calls.
_item.Offset = _sv.getScrollViewContentHeight();
// Each panel is stretched to the scroll view's width and keeps its own height.
_pnl.SetLayoutAnimated(0,0.0,_item.Offset,_sv.getWidth(),_pnl.getHeight());
((javafx.scene.layout.Pane) ((javafx.scene.control.ScrollPane) _sv.getObject()).getContent()).getChildren().add((javafx.scene.Node) _pnl.getObject());
// Grows the content by the panel plus the divider: after a 100-high panel at offset 102, the
// height becomes 204.
_sv.setScrollViewContentHeight(_item.Offset+_pnl.getHeight()+_dividersize);
_items.Add(_item);
return "";
}
public int  _getsize() throws Exception{
return _items.getSize();
}
public _clvitem  _getrawlistitem(int _index) throws Exception{
// The index goes straight to List.Get, so any index outside 0 to size minus 1 throws.
return (_clvitem)(_items.Get(_index));
}
public B4XViewWrapper  _asview() throws Exception{
// Returns the base panel, not the scroll view, so callers move or size the whole list through it.
return _mbase;
}
public int  _getdividersize() throws Exception{
return _dividersize;
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
