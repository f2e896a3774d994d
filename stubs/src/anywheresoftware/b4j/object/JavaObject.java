// Stand-in for the B4J runtime's JavaObject (no registry serves it): calls a method by name with reflection;
// a wrapped Class has its static methods called.
package anywheresoftware.b4j.object;

import java.lang.reflect.Method;

import anywheresoftware.b4a.AbsObjectWrapper;

public class JavaObject extends AbsObjectWrapper<Object> {
	public Object RunMethod(String method, Object[] params) throws Exception {
		Object target = getObject();
		Class<?> c = target instanceof Class ? (Class<?>) target : target.getClass();
		int count = params == null ? 0 : params.length;
		for (Method m : c.getMethods())
			if (m.getName().equals(method) && m.getParameterCount() == count)
				return m.invoke(target instanceof Class ? null : target, params);
		throw new NoSuchMethodException(method);
	}
}
