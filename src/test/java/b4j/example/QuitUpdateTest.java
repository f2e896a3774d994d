package b4j.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

import com.sun.tools.attach.VirtualMachine;

import javafx.application.Platform;
import javafx.scene.layout.Pane;
import javafx.stage.Window;
import javafx.stage.WindowEvent;

/** quite, update and closing the main window end the process, so the program runs in a child process here. */
class QuitUpdateTest {
	/** Starts the program in a new folder. */
	static Process start() throws Exception {
		Path dir = Files.createTempDirectory("child");
		String cp = System.getProperty("java.class.path");
		// the java launcher needs JavaFX on the module path
		String javafx = Stream.of(cp.split(File.pathSeparator)).filter(j -> j.contains("javafx")).collect(Collectors.joining(File.pathSeparator));
		Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "--module-path", javafx, "--add-modules", "ALL-MODULE-PATH", "-cp", cp, "b4j.example.main")
				.directory(dir.toFile()).redirectErrorStream(true).redirectOutput(dir.resolve("out.log").toFile()).start();
		for (int i = 0; i < 300 && !Files.readString(dir.resolve("out.log")).contains("Monitoring Pin2 state"); i++)
			Thread.sleep(100);
		return p;
	}

	/** Sends the command to a new program and answers what came back; the process must end with 0. */
	static String command(String query) throws Exception {
		Process p = start();
		byte[] body = App.serialize(App.map("apikey", "YOUR_API_KEY", "query", query));
		try (Socket s = new Socket("127.0.0.1", 51044)) {
			OutputStream out = s.getOutputStream();
			out.write(("POST /Commands HTTP/1.1\r\nHost: 127.0.0.1\r\nContent-Type: application/octet-stream\r\nContent-Length: " + body.length + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
			out.write(body);
			String answer = new String(s.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
			assertTrue(p.waitFor(10, TimeUnit.SECONDS));
			assertEquals(0, p.exitValue());
			return answer;
		} finally {
			p.destroyForcibly();
		}
	}

	@Test
	void quiteEndsTheProgram() throws Exception {
		command("quite");
	}

	@Test
	void updateSaysThatARebootLoadsTheNewAppThenEndsTheProgram() throws Exception {
		assertTrue(command("update").contains("Please reboot the Device to load new App."));
	}

	/** Loaded into the child through the attach API: asks the main window to close, as a window manager does. */
	public static final class CloseMainWindow {
		public static void agentmain(String args) {
			Platform.runLater(() -> {
				Window w = ((Pane) main._mainform.getRootPane().getObject()).getScene().getWindow();
				w.fireEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSE_REQUEST));
			});
		}
	}

	@Test
	void closingTheMainWindowEndsTheProgramAndFreesItsPort() throws Exception {
		Process p = start();
		try {
			Path agent = Files.createTempFile("close", ".jar");
			Manifest m = new Manifest();
			m.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
			m.getMainAttributes().putValue("Agent-Class", CloseMainWindow.class.getName());
			new JarOutputStream(Files.newOutputStream(agent), m).close();
			VirtualMachine vm = VirtualMachine.attach(String.valueOf(p.pid()));
			vm.loadAgent(agent.toString());
			vm.detach();
			assertTrue(p.waitFor(10, TimeUnit.SECONDS));
			assertEquals(0, p.exitValue());
			new ServerSocket(51044).close();
		} finally {
			p.destroyForcibly();
		}
	}
}
