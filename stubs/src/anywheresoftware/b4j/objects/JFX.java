// Stand-in for the B4J runtime's JFX helper object (no registry serves it); the project calls none of its members.
package anywheresoftware.b4j.objects;

public class JFX {
}
