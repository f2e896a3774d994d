/*
 * Handles one server request that adds a material row. main._readobject deserializes the request
 * body, which is wrapped as a map whose keys name the columns. dbutils._insertmaps inserts that
 * map as a single row into the materials table of main._sqldb. Success or the caught error message
 * is written as plain text to the response, so the caller learns the result from the body.
 * _initialize has to run first, since it creates the ba that the catch block uses.
 */
package b4j.example;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.object.JServlet;
import anywheresoftware.b4j.objects.FxBA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class addmaterial extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public static HashMap<String, Method> htSubs;
    /**
     * Creates the BA once per instance and shares the static htSubs cache across instances, so the
     * method scan runs only for the first instance. Afterwards _class_globals runs, invoked
     * directly in shell mode and raised as an event otherwise.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("b4j.example", "b4j.example.addmaterial", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", b4j.example.addmaterial.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public Common __c = null;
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

public String  _handle(JServlet.ServletRequestWrapper _req,JServlet.ServletResponseWrapper _resp) throws Exception{
try {
// The map's keys become the column names of the inserted row. A failure in reading, converting or
// inserting jumps to the catch, which answers with an error text instead of throwing to the
// servlet.
Map _inmap = AbsObjectWrapper.ConvertToWrapper(new Map(), _main._readobject(_req.getInputStream()));
_dbutils._insertmaps(_main._sqldb,"materials",Common.ArrayToList(new Object[]{_inmap.getObject()}));
_resp.Write("added successfully.");
 } 
       catch (Exception e9) {
			// The exception is recorded in ba before the message is built, because
			// Common.LastException(ba) reads it back from there.
			ba.setLastException(e9);
_resp.Write("Error : "+Common.LastException(ba).getMessage());
 };
return "";
}

public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
