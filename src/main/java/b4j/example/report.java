/*
 * Serves a single HTML page listing every row of the report table, newest date first. An instance
 * is set up through _initialize, which builds its BA once and shares one reflected sub table
 * across all instances through the static htSubs. _handle then queries _main._sqldb through
 * _dbutils._executehtml and writes the returned HTML as the response body.
 */
package b4j.example;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.object.JServlet;
import anywheresoftware.b4j.objects.FxBA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class report extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("b4j.example", "b4j.example.report", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        // In shell mode class_globals is called by reflection, otherwise raised as an event;
        // either way it runs on every _initialize call, not only the first.
        if (BA.isShellModeRuntimeCheck(ba)) 
			this.getClass().getMethod("_class_globals", b4j.example.report.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
    public Common __c = null;
public dateutils _dateutils = null;
public cssutils _cssutils = null;
public main _main = null;
public checkweightmdl _checkweightmdl = null;
public externalprinter _externalprinter = null;
public mycode _mycode = null;
public act_bachnumber _act_bachnumber = null;
public act_materialsetting _act_materialsetting = null;
public act_selectshift _act_selectshift = null;
public act_selformulla _act_selformulla = null;
public act_seloperator _act_seloperator = null;
public act_selscallevel _act_selscallevel = null;
public dbutils _dbutils = null;
public printermdl _printermdl = null;
public printpdf _printpdf = null;
public xuiviewsutils _xuiviewsutils = null;
public String  _class_globals() throws Exception{
return "";
}
public String  _handle(JServlet.ServletRequestWrapper _req,JServlet.ServletResponseWrapper _resp) throws Exception{
String _html = "";
// The query takes no parameters, so the argument array is Null.
_html = _dbutils._executehtml(_main._sqldb,"SELECT * FROM report ORDER BY date DESC",(String[])(__c.Null));
_resp.setContentType("text/html");
_resp.Write(_html);
return "";
}
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
/**
 * Records the sender and returns SubNotFound for every sub name.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
