/*
 * Handles a login request whose body is a serialized map carrying an apikey and a query. When the
 * key matches the stored setting, the query runs against main's database through dbutils, and the
 * response says whether any row came back. Otherwise the key is rejected. Every outcome is written
 * as plain text to the response, and the sub always returns an empty string.
 */
package b4j.example;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.FxBA;

public class login extends anywheresoftware.b4a.B4AClass.ImplB4AClass implements anywheresoftware.b4a.BA.SubDelegator{
    public static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(anywheresoftware.b4a.BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("b4j.example", "b4j.example.login", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", b4j.example.login.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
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
return "";
}
public String  _handle(anywheresoftware.b4j.object.JServlet.ServletRequestWrapper _req,anywheresoftware.b4j.object.JServlet.ServletResponseWrapper _resp) throws Exception{
Map _data = null;
Map _row = null;
// main._readobject turns the request body into an object, which is wrapped as a Map so its entries
// can be read with Get.
_data = AbsObjectWrapper.ConvertToWrapper(new Map(), _main._readobject(_req.getInputStream()));
// The stored key is compared with equals, which is false for null, so a request with no apikey
// entry is rejected whenever a stored key is returned.
if (_mycode._readsetting("setting,dat","apikey","YOUR_API_KEY").equals(_data.Get("apikey"))) { 
// runs the query sent by the client; no rows means the user was not found
_row = _dbutils._executemap(_main._sqldb,BA.ObjectToString(_data.Get("query")),(String[]) Common.Null);
// An uninitialized result ends here with the same message as an empty one, so the client cannot
// tell the two apart.
if (!_row.IsInitialized()) { 
_resp.Write("Error : User name or Password is invalid.");
return "";
 };
if (_row.getSize()==0) { 
_resp.Write("Error : User name or Password is invalid.");
 }else {
// Any row at all counts as success; the row's contents are not checked.
_resp.Write("Login successfully.");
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
BA.senderHolder.set(sender);
// Stores the sender, then reports every name as not found, so no sub is dispatched through this
// path.
return BA.SubDelegator.SubNotFound;
}
}
