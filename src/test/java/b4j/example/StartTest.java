/*
 * Starts the program with a setting file that sets the scale level to 3000, then checks that the
 * setting was read, that the 480 by 320 window shows its menu and a ticking date label, that db.db
 * exists, that the web form is served and that the serial prompt is logged.
 */
package b4j.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import javafx.stage.Window;

class StartTest {
	@Test
	void startShowsTheMainWindowCopiesTheDatabaseAndServesTheForm() throws Exception {
		java.nio.file.Files.writeString(App.dir.resolve("setting,dat"), "sellevelscale=3000\n");
		App.start();
		assertEquals(3000, main._targetlimit);
		assertTrue(App.fx(() -> Window.getWindows().stream()
				.anyMatch(w -> w.isShowing() && w.getScene().getWidth() == 480 && w.getScene().getHeight() == 320)));
		assertEquals("print Last Report", App.fx(() -> main._lblmenu.getObject().getText()));
		App.waitFor(() -> main._lbldatetime.getObject().getText().matches("\\d{4}/\\d\\d/\\d\\d - \\d\\d:\\d\\d"), 3000);
		assertTrue(Files.exists(App.dir.resolve("db.db")));
		assertTrue(App.http("/index.html", null).contains("name=\"BachNumber\""));
		assertTrue(App.http("/", null).contains("action=\"/savebach\""));
		assertTrue(App.log.toString().contains("Please Connect Serial Port and press OK"));
	}
}
