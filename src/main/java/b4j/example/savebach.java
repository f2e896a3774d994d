/*
 * Handles a form submission carrying BachNumber: it echoes the request parameters back
 * HTML-escaped, stores the first BachNumber value under the bachnumber key of bpr.dat through
 * _mycode._writesetting, logs it and links back to the root page. Initialization matches the
 * report handler: one BA per instance, one shared sub table, and class_globals run on every
 * _initialize.
 */
package b4j.example;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.object.JServlet;
import anywheresoftware.b4j.objects.FxBA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class savebach extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("b4j.example", "b4j.example.savebach", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			this.getClass().getMethod("_class_globals", b4j.example.savebach.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
    public Common __c = null;
public JServlet.ServletRequestWrapper _request = null;
public JServlet.ServletResponseWrapper _response = null;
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
// Placeholder wrappers; _handle replaces both with the live request and response.
_request = new JServlet.ServletRequestWrapper();
_response = new JServlet.ServletResponseWrapper();
return "";
}
public String  _handle(JServlet.ServletRequestWrapper _req,JServlet.ServletResponseWrapper _resp) throws Exception{
String[] _bachnumber = null;
Map _map1 = null;
_request = _req;
_response = _resp;
_resp.setContentType("text/html");
_resp.Write("<p>Thank you ").Write("!").Write("<br/>");
// The parameters come from the client, so they are escaped before being written; the log call
// further down records them unescaped.
_resp.Write("The Saved Bach Number:<br/>").Write(_htmlescape(_main._readrequestparams(_req)));
_map1 = _req.getParameterMap();
// Parameter map values are String arrays with one entry per submitted value, and only the first is
// saved; if BachNumber is absent the lookup gives null and the index throws after the greeting has
// already been written.
_bachnumber = (String[]) _map1.Get("BachNumber");
_mycode._writesetting("bpr.dat","bachnumber",_bachnumber[0]);
Common.LogImpl("215597578",BA.ObjectToString(_bachnumber),0);
_resp.Write("<a href='/'>Back</a>");
Common.LogImpl("215597580",_main._readrequestparams(_req),0);
return "";
}
/**
 * Replaces the five HTML-significant characters with entities and copies all others; null gives an
 * empty string. Example: a<b & 'c' becomes a&lt;b &amp; &#39;c&#39;.
 */
private static String _htmlescape(String _text) {
if (_text == null) return "";
// The capacity is only a starting size; each escape lengthens the output and the builder grows as
// needed.
StringBuilder _sb = new StringBuilder(_text.length());
for (int i = 0; i < _text.length(); i++) {
char c = _text.charAt(i);
switch (c) {
case '&': _sb.append("&amp;"); break;
case '<': _sb.append("&lt;"); break;
case '>': _sb.append("&gt;"); break;
case '"': _sb.append("&quot;"); break;
case '\'': _sb.append("&#39;"); break;
default: _sb.append(c);
}
}
return _sb.toString();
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
