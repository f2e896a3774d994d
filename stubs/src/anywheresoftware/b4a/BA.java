// Stand-in for the B4X runtime's BA (no registry serves it): finds a module's subs by name and
// raises events, runs everything on the JavaFX application thread (the program's main thread).
package anywheresoftware.b4a;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;

public abstract class BA {
	public static String packageName;
	public static final ThreadLocal<Object> senderHolder = new ThreadLocal<Object>();
	private static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(r -> {
		Thread t = new Thread(r, "b4x-scheduler");
		t.setDaemon(true);
		return t;
	});
	public HashMap<String, Method> htSubs;
	public final String className;
	public final Object eventsTarget;
	private Exception lastException;

	protected BA(String packageName, String className, Object eventsTarget) {
		BA.packageName = packageName;
		this.className = className;
		this.eventsTarget = eventsTarget;
	}

	public void loadHtSubs(Class<?> c) {
		htSubs = new HashMap<String, Method>();
		for (Method m : c.getDeclaredMethods())
			if (m.getName().startsWith("_") && Modifier.isPublic(m.getModifiers()))
				htSubs.put(m.getName().toLowerCase(), m);
	}

	/** The module class (static subs and fields) or the class instance that receives events. */
	public Class<?> moduleClass() throws ClassNotFoundException {
		return eventsTarget != null ? eventsTarget.getClass() : Class.forName(className);
	}

	public boolean subExists(String sub) {
		return htSubs != null && htSubs.containsKey("_" + sub.toLowerCase());
	}

	/** Calls the sub named event; an exception is logged and the program goes on. */
	public Object raiseEvent(Object sender, String event, Object... params) {
		try {
			return raiseEvent2(sender, false, event, false, params);
		} catch (Throwable e) {
			printException(e, true);
			return null;
		}
	}

	/**
	 * allowDuringPause is ignored here, since this stub has no paused state; in B4A the runtime
	 * uses it to hold back events while an activity is paused.
	 */
	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissing, Object... params) {
		Method m = htSubs == null ? null : htSubs.get("_" + event.toLowerCase());
		if (m == null) {
			if (throwErrorIfMissing)
				throw new RuntimeException("Sub not found: " + event);
			return null;
		}
		Object[] args = new Object[m.getParameterCount()];
		// Extra params are dropped and missing ones are passed as null, so a sub whose parameter
		// count does not match the event still runs here; the B4X runtime instead fails with an
		// error that the sub's signature does not match.
		System.arraycopy(params, 0, args, 0, Math.min(args.length, params.length));
		senderHolder.set(sender);
		try {
			return m.invoke(eventsTarget, args);
		} catch (InvocationTargetException e) {
			throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/** Runs r on the main (JavaFX) thread after ms milliseconds; an exception is logged. */
	public static void runOnMain(long ms, Runnable r) {
		Runnable logged = () -> {
			try {
				r.run();
			} catch (Throwable e) {
				printException(e, true);
			}
		};
		if (ms <= 0)
			Platform.runLater(logged);
		else
			scheduler.schedule(() -> Platform.runLater(logged), ms, TimeUnit.MILLISECONDS);
	}

	public void setLastException(Exception e) {
		lastException = e;
	}

	public Exception getLastException() {
		return lastException;
	}

	public static void printException(Throwable t, boolean notUsed) {
		t.printStackTrace();
	}

	public static boolean isShellModeRuntimeCheck(BA ba) {
		return false;
	}

	public static boolean fastSubCompare(String s1, String s2) {
		return s1.equalsIgnoreCase(s2);
	}

	public static String NumberToString(double d) {
		if (d == Math.rint(d) && Math.abs(d) < 1e15)
			return Long.toString((long) d);
		return BigDecimal.valueOf(d).stripTrailingZeros().toPlainString();
	}

	public static String NumberToString(long l) {
		return Long.toString(l);
	}

	public static String ObjectToString(Object o) {
		return String.valueOf(o);
	}

	public static int switchObjectToInt(Object test, Object... values) {
		for (int i = 0; i < values.length; i++)
			if (values[i].equals(test))
				return i;
		return -1;
	}

	public static String TypeToString(Object o, boolean notUsed) {
		StringBuilder sb = new StringBuilder("[");
		for (java.lang.reflect.Field f : o.getClass().getFields())
			try {
				sb.append(sb.length() > 1 ? ", " : "").append(f.getName()).append('=').append(f.get(o));
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		return sb.append(']').toString();
	}

	public interface SubDelegator {
		Object SubNotFound = new Object();

		Object callSub(String sub, Object sender, Object[] args) throws Exception;
	}

	public interface IterableList {
		int getSize();

		Object Get(int index);
	}

	/** A coroutine: resume runs its states until it sleeps, waits or ends. */
	public abstract static class ResumableSub {
		public int state;
		public int catchState;
		public boolean completed;
		public Object returnValue;
		public ResumableSub waiter;
		public BA waiterBa;

		public abstract void resume(BA ba, Object[] result) throws Exception;
	}
}
