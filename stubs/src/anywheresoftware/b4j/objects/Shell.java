// Stand-in for the B4J runtime's Shell (no registry serves it): runs a program found on PATH, in the app
// folder, and raises <event>_processcompleted on the main thread when it ends.
package anywheresoftware.b4j.objects;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

public class Shell {
	private String event;
	private final ArrayList<String> command = new ArrayList<String>();

	public void Initialize(String eventName, String executable, List args) {
		event = eventName.toLowerCase();
		command.clear();
		command.add(executable);
		for (int i = 0; args != null && i < args.getSize(); i++)
			command.add(String.valueOf(args.Get(i)));
	}

	/** The arguments go to the program as they are. */
	public void InitializeDoNotHandleQuotes(String eventName, String executable, List args) {
		Initialize(eventName, executable, args);
	}

	public void Run(BA ba, long timeout) throws IOException {
		Process p = new ProcessBuilder(command).directory(new java.io.File(File.getDirApp())).start();
		Thread t = new Thread(() -> {
			try {
				String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
				String err = new String(p.getErrorStream().readAllBytes(), StandardCharsets.UTF_8);
				int code = p.waitFor();
				BA.runOnMain(0, () -> ba.raiseEvent(this, event + "_processcompleted", code == 0, code, out, err));
			} catch (Exception e) {
				BA.printException(e, true);
			}
		});
		t.setDaemon(true);
		t.start();
	}
}
