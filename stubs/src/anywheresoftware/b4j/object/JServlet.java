// Stand-in for the B4J runtime's servlet request and response wrappers (no registry serves them), over Jetty 11.
package anywheresoftware.b4j.object;

import java.io.IOException;
import java.util.LinkedHashMap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

public class JServlet {
	public static class ServletRequestWrapper extends AbsObjectWrapper<HttpServletRequest> {
		public File.InputStreamWrapper getInputStream() throws IOException {
			return ConvertToWrapper(new File.InputStreamWrapper(), getObject().getInputStream());
		}

		/** Each name maps to a String[] of its values. */
		public Map getParameterMap() {
			return ConvertToWrapper(new Map(), new LinkedHashMap<String, String[]>(getObject().getParameterMap()));
		}

		public String GetParameter(String name) {
			return getObject().getParameter(name);
		}
	}

	public static class ServletResponseWrapper extends AbsObjectWrapper<HttpServletResponse> {
		public void setContentType(String contentType) {
			getObject().setContentType(contentType);
		}

		/** The text is sent at once. */
		public ServletResponseWrapper Write(String text) throws IOException {
			getObject().setCharacterEncoding("UTF-8");
			getObject().getWriter().write(text);
			getObject().getWriter().flush();
			return this;
		}
	}
}
