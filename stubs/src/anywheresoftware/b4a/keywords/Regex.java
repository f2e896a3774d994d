// Stand-in for the B4X runtime's Regex keywords (no registry serves it), over java.util.regex.
package anywheresoftware.b4a.keywords;

public class Regex {
	public static String[] Split(String pattern, String text) {
		return text.split(pattern);
	}
}
