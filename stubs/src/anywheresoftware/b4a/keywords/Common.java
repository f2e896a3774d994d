// Stand-in for the B4X runtime's Common keywords (no registry serves it): logging, Sleep/Wait For on the
// JavaFX thread, number formatting and small conversions.
package anywheresoftware.b4a.keywords;

import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.Locale;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;
	public static File File;
	public static DateTime DateTime;
	public static Regex Regex;

	/**
	 * The id and color are ignored, and the message goes to standard output as plain text; in B4X
	 * the IDE shows LogColor lines in their color.
	 */
	public static void LogImpl(String id, String message, int color) {
		System.out.println(message);
	}

	public static void LogDebug(String message) {
		System.out.println(message);
	}

	/** Layout values are device pixels here, so the screen's density changes nothing. */
	public static void setDensity(double dpi) {
	}

	/** One dip is one pixel. */
	public static int DipToCurrent(int length) {
		return length;
	}

	/** Resumes the coroutine on the main thread after ms milliseconds. */
	public static void Sleep(BA ba, BA.ResumableSub rs, int ms) {
		BA.runOnMain(ms, () -> resume(ba, rs, null));
	}

	/** Resumes rs with the value that the coroutine in sender returns (event "complete"). */
	public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object sender) {
		// The event name is ignored and sender must be a ResumableSubWrapper, so only waiting for
		// a resumable sub to complete works in this stub; in B4X, Wait For can wait for any event
		// of any sender.
		BA.ResumableSub awaited = ((ResumableSubWrapper) sender).getObject();
		awaited.waiter = rs;
		awaited.waiterBa = ba;
		if (awaited.completed)
			BA.runOnMain(0, () -> resume(ba, rs, new Object[] { awaited.returnValue }));
	}

	public static void ReturnFromResumableSub(BA.ResumableSub rs, Object value) {
		if (rs.completed)
			return;
		rs.completed = true;
		rs.returnValue = value;
		if (rs.waiter != null)
			BA.runOnMain(0, () -> resume(rs.waiterBa, rs.waiter, new Object[] { value }));
	}

	private static void resume(BA ba, BA.ResumableSub rs, Object[] result) {
		try {
			rs.resume(ba, result);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
	}

	public static Exception LastException(BA ba) {
		return ba.getLastException();
	}

	public static List ArrayToList(Object[] array) {
		List l = new List();
		l.setObject(new java.util.ArrayList<Object>(Arrays.asList(array)));
		return l;
	}

	public static Map createMap(Object[] keysAndValues) {
		Map m = new Map();
		m.Initialize();
		for (int i = 0; i < keysAndValues.length; i += 2)
			m.Put(keysAndValues[i], keysAndValues[i + 1]);
		return m;
	}

	public static String NumberFormat2(double number, int minimumIntegers, int maximumFractions, int minimumFractions, boolean groupingUsed) {
		DecimalFormat f = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.US));
		f.setMinimumIntegerDigits(minimumIntegers);
		f.setMaximumFractionDigits(maximumFractions);
		f.setMinimumFractionDigits(minimumFractions);
		f.setGroupingSize(3);
		f.setGroupingUsed(groupingUsed);
		return f.format(number);
	}

	public static String SmartStringFormatter(String format, Object value) {
		if (value instanceof Number)
			return BA.NumberToString(((Number) value).doubleValue());
		return BA.ObjectToString(value);
	}

	public static boolean Not(boolean value) {
		return !value;
	}

	public static boolean IsNumber(String text) {
		try {
			Double.parseDouble(text);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public static String BytesToString(byte[] data, int start, int length, String charset) {
		return new String(data, start, length, Charset.forName(charset));
	}

	public static char Chr(int code) {
		return (char) code;
	}

	/**
	 * Does nothing in this stub; in a B4J non-UI program it ends the message loop that
	 * StartMessageLoop began.
	 */
	public static void StopMessageLoop(BA ba) {
	}

	public static void ExitApplication() {
		System.exit(0);
	}
}
