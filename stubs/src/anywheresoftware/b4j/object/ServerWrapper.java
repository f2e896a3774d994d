// Stand-in for the B4J runtime's web server (no registry serves it), over Jetty 11. Each request makes a new
// b4j.example.<handler class lower-cased>, calls _initialize(ba) and _handle(req, resp); a single-thread
// handler runs on the main thread. Static files come from the static files folder, a request log goes to
// the logs folder.
package anywheresoftware.b4j.object;

import java.io.IOException;
import java.util.concurrent.CompletableFuture;

import org.eclipse.jetty.server.CustomRequestLog;
import org.eclipse.jetty.server.RequestLogWriter;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.DefaultServlet;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServlet;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import javafx.application.Platform;

public class ServerWrapper {
	private BA ba;
	private int port;
	private String staticFiles;
	private String logs;
	private ServletContextHandler context;

	public void Initialize(BA ba, String eventName) {
		this.ba = ba;
		context = new ServletContextHandler();
	}

	public void setPort(int port) {
		this.port = port;
	}

	public void setStaticFilesFolder(String folder) {
		staticFiles = folder;
	}

	public void setLogsFileFolder(String folder) {
		logs = folder;
	}

	public void AddHandler(String path, String className, boolean singleThreadHandler) {
		String cls = ba.packageName + "." + className.toLowerCase();
		context.addServlet(new ServletHolder(new HttpServlet() {
			@Override
			protected void service(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
				CompletableFuture<Void> done = new CompletableFuture<Void>();
				Runnable handle = () -> {
					try {
						Object h = Class.forName(cls).getDeclaredConstructor().newInstance();
						h.getClass().getMethod("_initialize", BA.class).invoke(h, ba);
						h.getClass().getMethod("_handle", JServlet.ServletRequestWrapper.class, JServlet.ServletResponseWrapper.class).invoke(h,
								AbsObjectWrapper.ConvertToWrapper(new JServlet.ServletRequestWrapper(), req),
								AbsObjectWrapper.ConvertToWrapper(new JServlet.ServletResponseWrapper(), resp));
						done.complete(null);
					} catch (Throwable e) {
						done.completeExceptionally(e);
					}
				};
				if (singleThreadHandler)
					Platform.runLater(handle);
				else
					handle.run();
				try {
					done.get();
				} catch (Exception e) {
					BA.printException(e, true);
					resp.sendError(500, String.valueOf(e.getCause()));
				}
			}
		}), path);
	}

	public void Start() throws Exception {
		Server server = new Server(port);
		context.setResourceBase(staticFiles);
		context.addServlet(DefaultServlet.class, "/");
		server.setHandler(context);
		// Unlike B4J's server, which defaults to the folders www and logs under File.DirApp, this
		// stub sets no default folders, so setStaticFilesFolder and setLogsFileFolder must be
		// called before Start or the logs folder is null here.
		new java.io.File(logs).mkdirs();
		server.setRequestLog(new CustomRequestLog(new RequestLogWriter(logs + "/yyyy_mm_dd.request.log"), CustomRequestLog.NCSA_FORMAT));
		server.start();
	}
}
