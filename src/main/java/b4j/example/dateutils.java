/*
 * A static module with no state: when the class loads it makes one shared FxBA and fills its sub
 * table, and in shell mode it raises the SHELL and CREATE events.
 */
package b4j.example;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;

public class dateutils {
public static dateutils mostCurrent = new dateutils();
public static BA ba = new FxBA("b4j.example", "b4j.example.dateutils", null);
static {
ba.loadHtSubs(dateutils.class);
if (ba.getClass().getName().endsWith("ShellBA")) {
ba.raiseEvent2(null, true, "SHELL", false);
ba.raiseEvent2(null, true, "CREATE", true, "b4j.example.dateutils", ba);
}
}
public static Class<?> getObject() {
return dateutils.class;
}
public static String  _process_globals() throws Exception{
return "";
}
}
