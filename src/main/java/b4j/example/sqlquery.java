/*
 * Answers a query request sent over HTTP. The body is decoded into a map, and its apikey entry is
 * compared with the key from the stored settings. On a match, the query entry runs through
 * dbutils._queryrows on main's shared database, and the rows come back as JSON text. An empty
 * result, a failed query and a wrong key each produce a plain-text reply beginning with Error.
 * _initialize must run before _handle so that ba exists and the static sub table is filled.
 */
package b4j.example;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.object.JServlet;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.collections.JSONParser;

import java.lang.reflect.Method;
import java.util.HashMap;

public class sqlquery extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("b4j.example", "b4j.example.sqlquery", this);
            // The sub table is loaded by reflection only for the first instance and shared through
            // the static field afterwards.
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", sqlquery.class).invoke(this, new Object[] {null});
		else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
    
    public anywheresoftware.b4a.keywords.Common __c = null;
public dateutils _dateutils = null;
public cssutils _cssutils = null;
public b4j.example.main _main = null;
public checkweightmdl _checkweightmdl = null;
public externalprinter _externalprinter = null;
public mycode _mycode = null;
public b4j.example.act_bachnumber _act_bachnumber = null;
public b4j.example.act_materialsetting _act_materialsetting = null;
public b4j.example.act_selectshift _act_selectshift = null;
public b4j.example.act_selformulla _act_selformulla = null;
public b4j.example.act_seloperator _act_seloperator = null;
public b4j.example.act_selscallevel _act_selscallevel = null;
public b4j.example.dbutils _dbutils = null;
public printermdl _printermdl = null;
public printpdf _printpdf = null;
public xuiviewsutils _xuiviewsutils = null;
public String  _class_globals() throws Exception{
return "";
}
public String  _handle(JServlet.ServletRequestWrapper _req,JServlet.ServletResponseWrapper _resp) throws Exception{
Map _reqmap = null;
List _rows = null;
JSONParser.JSONGenerator _json = null;
// This decode is outside the try, so a body that cannot be read throws to the caller without any
// reply text.
_reqmap = AbsObjectWrapper.ConvertToWrapper(new Map(), _main._readobject(_req.getInputStream()));
// Only requests carrying the expected API key may run queries
if (_mycode._readsetting("setting,dat","apikey","YOUR_API_KEY").equals(_reqmap.Get("apikey"))) { 
try { 
// Null is passed as the argument array, so the query string runs with no bound parameters and any
// values must already be in its text.
_rows = _dbutils._queryrows(_main._sqldb,BA.ObjectToString(_reqmap.Get("query")),(String[]) __c.Null);
// Zero rows is reported as error text, not as an empty JSON array, so clients must check for the
// Error prefix before parsing.
if (_rows.getSize()==0) { 
_resp.Write("Error : No records found.");
 }else {
_json = new JSONParser.JSONGenerator();
// Initialize2 takes a list, so the output is a JSON array with one element per row, in the order
// _queryrows returned them.
_json.Initialize2(_rows);
_resp.Write(_json.ToString());
 };
 } 
       catch (Exception e) {
			// The exception is stored on ba so LastException can supply its message for the reply.
			ba.setLastException(e);
_resp.Write("Error : "+__c.LastException(ba).getMessage());
 };
 }else {
_resp.Write("Error : Api key is invalid.");
 };
return "";
}
public String  _initialize(anywheresoftware.b4a.BA ba) throws Exception{
innerInitialize(ba);
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Every sub name gets SubNotFound here; only the sender is recorded.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
