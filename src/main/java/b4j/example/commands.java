/*
 * Handles an HTTP request whose body is a serialized map. It checks the map's "apikey" entry
 * against a stored setting, then runs the command named by its "query" entry: restart, get or set
 * the formula or shift, report the weight, quit, update, clear print jobs, or set the system date.
 * The work runs in a resumable state machine: each case sets the next state and breaks, and the
 * loop keeps going until state -1. A Sleep returns from resume, and the runtime later continues at
 * state 35. Only the restart branch sets catchState, so an exception there is logged, while an
 * exception elsewhere propagates to the caller.
 */
package b4j.example;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class commands extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static and shared by all instances; it is filled on the first initialization.
     */
    public static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("b4j.example", "b4j.example.commands", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", b4j.example.commands.class).invoke(this, new Object[] {null});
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
public void  _handle(anywheresoftware.b4j.object.JServlet.ServletRequestWrapper _req,anywheresoftware.b4j.object.JServlet.ServletResponseWrapper _resp) throws Exception{
// Starts the state machine at state 0; _handle returns as soon as resume returns, which can happen
// at the Sleep before the date command has finished.
ResumableSub_Handle rsub = new ResumableSub_Handle(this,_req,_resp);
rsub.resume(ba, null);
}
public static class ResumableSub_Handle extends BA.ResumableSub {
public ResumableSub_Handle(b4j.example.commands parent,anywheresoftware.b4j.object.JServlet.ServletRequestWrapper _req,anywheresoftware.b4j.object.JServlet.ServletResponseWrapper _resp) {
this.parent = parent;
this._req = _req;
this._resp = _resp;
}
b4j.example.commands parent;
anywheresoftware.b4j.object.JServlet.ServletRequestWrapper _req;
anywheresoftware.b4j.object.JServlet.ServletResponseWrapper _resp;
/**
 * The locals are fields so their values survive the return at Sleep.
 */
anywheresoftware.b4a.objects.collections.Map _m = null;
anywheresoftware.b4j.objects.Shell _shl = null;
String _d = "";
anywheresoftware.b4j.objects.Shell _js = null;
anywheresoftware.b4j.objects.Shell _js1 = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
    switch (state) {
        case -1:
return;

case 0:
this.state = 1;
// The deserialized object is wrapped as a Map, so every lookup below reads its keys.
_m = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), parent._main._readobject(_req.getInputStream()));
 if (true) break;

case 1:
this.state = 34;
// If the setting is missing, the default is compared instead. A missing or unequal key goes to
// state 33, which writes the error text.
if ((parent._mycode._readsetting("setting,dat","apikey","YOUR_API_KEY")).equals(_m.Get("apikey"))) { 
this.state = 3;
}else {
this.state = 33;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 31;
// The query maps to an index from 0 to 9 in the listed order. An unknown query matches no case, so
// the state stays 31 and the request ends without a response.
switch (BA.switchObjectToInt(_m.Get("query"),"restart","setformula","getformula","setshift","getshift","weight","quite","update","clearjobs","setdate")) {
case 0: {
this.state = 6;
if (true) break;
}
case 1: {
this.state = 14;
if (true) break;
}
case 2: {
this.state = 16;
if (true) break;
}
case 3: {
this.state = 18;
if (true) break;
}
case 4: {
this.state = 20;
if (true) break;
}
case 5: {
this.state = 22;
if (true) break;
}
case 6: {
this.state = 24;
if (true) break;
}
case 7: {
this.state = 26;
if (true) break;
}
case 8: {
this.state = 28;
if (true) break;
}
case 9: {
this.state = 30;
if (true) break;
}
}
if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 12;
// Setting catchState to 11 before _startapp sends any exception it throws to case 11.
this.catchState = 11;
this.state = 9;
if (true) break;

case 9:
this.state = 12;
this.catchState = 11;
parent._mycode._startapp();
 if (true) break;

case 11:
this.state = 12;
// catchState is cleared here so later failures are not caught.
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("29371658",anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
 if (true) break;

case 12:
this.state = 31;
this.catchState = 0;
 if (true) break;

case 14:
this.state = 31;
anywheresoftware.b4a.keywords.Common.LogImpl("29371662","set="+BA.ObjectToString(_m.Get("formula")),0);
parent._mycode._set_formula(BA.ObjectToString(_m.Get("formula")));
 if (true) break;

case 16:
this.state = 31;
parent._mycode._get_formula();
// Writes the stored formula, with "1" as the default.
_resp.Write(parent._mycode._readsetting("bpr.dat","formula","1"));
 if (true) break;

case 18:
this.state = 31;
anywheresoftware.b4a.keywords.Common.LogImpl("29371670","set="+BA.ObjectToString(_m.Get("shift")),0);
parent._mycode._writesetting("bpr.dat","shift",BA.ObjectToString(_m.Get("shift")));
 if (true) break;

case 20:
this.state = 31;
anywheresoftware.b4a.keywords.Common.LogImpl("29371674","get="+parent._mycode._readsetting("bpr.dat","shift","A"),0);
// Writes the stored shift, with "A" as the default.
_resp.Write(parent._mycode._readsetting("bpr.dat","shift","A"));
 if (true) break;

case 22:
this.state = 31;
_resp.Write(BA.NumberToString(parent._mycode._reportweight));
 if (true) break;

case 24:
this.state = 31;
// Quits without writing any response.
anywheresoftware.b4a.keywords.Common.StopMessageLoop(ba);
anywheresoftware.b4a.keywords.Common.ExitApplication();
 if (true) break;

case 26:
this.state = 31;
anywheresoftware.b4a.keywords.Common.LogImpl("29371685","Update Application",0);
// The message is written before the process exits.
_resp.Write("Please reboot the Device to load new App.");
anywheresoftware.b4a.keywords.Common.StopMessageLoop(ba);
anywheresoftware.b4a.keywords.Common.ExitApplication();
 if (true) break;

case 28:
this.state = 31;
_shl = new anywheresoftware.b4j.objects.Shell();
// Runs cancel -a for one named printer queue, then waits 500 ms through _delay.
_shl.Initialize("sh2","cancel",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{"-a","TSC_TTP-246M_Pro"}));
_shl.Run(ba,-1);
parent._main._delay(500);
 if (true) break;

case 30:
this.state = 31;
_d = BA.ObjectToString(_m.Get("date"));
anywheresoftware.b4a.keywords.Common.LogImpl("29371698",_d,0);
_js = new anywheresoftware.b4j.objects.Shell();
// Passes the request's "date" value as the single argument of date -s.
_js.InitializeDoNotHandleQuotes("js","date",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"-s",_d}));
_js.Run(ba,-1);
parent._main._delay(500);
// After 1000 ms the runtime calls resume again, and it continues at case 35.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,1000);
this.state = 35;
return;
case 35:
this.state = 31;
// write the new system time to the hardware clock
_js1 = new anywheresoftware.b4j.objects.Shell();
_js1.InitializeDoNotHandleQuotes("js","hwclock",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"-w"}));
_js1.Run(ba,-1);
 if (true) break;

case 31:
this.state = 34;
 if (true) break;

case 33:
this.state = 34;
_resp.Write("Error : Api key is invalid.");
 if (true) break;

case 34:
this.state = -1;
if (true) break;

            }
        } catch (Exception e) {
            // With no handler state set, the exception propagates. Otherwise the loop jumps to the
            // handler state and stores the exception, so LastException can read it.
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            ba.setLastException(e);
        }
    }
}
}
public String  _initialize(anywheresoftware.b4a.BA ba) throws Exception{
innerInitialize(ba);
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// This class handles no subs by name.
return BA.SubDelegator.SubNotFound;
}
}
