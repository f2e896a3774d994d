/*
 * Runs whole weighing cycles with the program's own timers: a background thread hands the current
 * frame to the scale stream handler on the FX thread every 100 ms, and the test only changes which
 * frame is sent. Each weighing shows an empty scale until the log gains a Set Zero line, then the
 * weight until the report table reaches the expected count. Labels, report rows and screen texts
 * are checked after each step.
 */
package b4j.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The scale's frames go into checkweightmdl's stream event every 100 ms; the program's own timers run the cycle. */
class WeighingCycleTest {
	/**
	 * The frame sent next; volatile because the test thread writes it and the feeding thread reads
	 * it.
	 */
	static volatile String frame = "wn0000.000kg";

	@BeforeAll
	static void start() throws Exception {
		App.start("INSERT INTO formulaslist VALUES (1,'Bread',1)",
				"INSERT INTO materials VALUES (1,'Flour','F1'),(2,'Sugar','S1')",
				"INSERT INTO formulaskala VALUES (1,1,1,400,10,1,5,1),(2,1,2,600,10,1,5,1)",
				"INSERT INTO oprators VALUES (1,'Ali','B',1)");
		// A daemon thread, so the feeder does not keep the JVM running after the tests end.
		Executors.newSingleThreadScheduledExecutor(r -> {
			Thread t = new Thread(r);
			t.setDaemon(true);
			return t;
		}).scheduleAtFixedRate(() -> javafx.application.Platform.runLater(() -> {
			try {
				// Runs through Platform.runLater like the program's own events; a checked failure
				// is rethrown unchecked because the runnable cannot throw it.
				checkweightmdl._astream1_newdata(frame.getBytes(StandardCharsets.UTF_8));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}), 0, 100, TimeUnit.MILLISECONDS);
	}

	/** An empty scale until the cycle has seen zero, then the weight until the report row is saved. */
	static void weigh(String weight, int rows) throws Exception {
		// Counts the Set Zero lines so far, so only a zero seen after the empty frame ends the
		// first wait.
		int zeros = App.log.toString().split("Set Zero").length;
		frame = "wn0000.000kg";
		App.waitFor(() -> App.log.toString().split("Set Zero").length > zeros, 5000);
		frame = weight;
		// rows is the total the report table must reach, one more than before each call.
		App.waitFor(() -> App.rows("SELECT count(*) FROM report").equals(rows + ";"), 15000);
	}

	static String labels() throws Exception {
		return App.read("spool/lp.log");
	}

	@Test
	void aWeighingSavesAReportRowAndPrintsALabelPerMaterialThenTheFormulaStartsOver() throws Exception {
		App.waitFor(() -> main._lblactiveop_shift.getObject().getText().equals("Ali - B"), 5000);
		weigh("wn0000.404kg", 1);
		assertEquals(" Flour", App.fx(() -> externalprinter._lblmaterialname.getObject().getText()));
		assertEquals(" Weight: 404.00 gr", App.fx(() -> externalprinter._lblweight.getObject().getText()));
		assertEquals("404.00 gr", App.fx(() -> main._lbllcd.getObject().getText()));
		// Each printed label adds one line to spool/lp.log naming the printer and the label image.
		App.waitFor(() -> labels().lines().count() == 1, 5000);
		assertTrue(labels().startsWith("lp -d BIXOLON_SLP-TX403 " + App.dir.resolve("label.png")));
		weigh("wn0000.600kg", 2);
		assertEquals(" Sugar", App.fx(() -> externalprinter._lblmaterialname.getObject().getText()));
		App.waitFor(() -> labels().lines().count() == 2, 5000);
		assertTrue(java.nio.file.Files.size(App.dir.resolve("spool/job2-label.png")) > 0);
		assertEquals("1|Flour|F1|404.0|400.0|Ali|B|1;1|Sugar|S1|600.0|600.0|Ali|B|1;",
				App.rows("SELECT row,materialName,materialcode,weight,target,operaor,shift,formulaid FROM report"));
		// An empty scale after the last material starts the formula over, showing Flour again with
		// the index back at 0.
		frame = "wn0000.000kg";
		App.waitFor(() -> main._lblf_material.getObject().getText().equals("Flour") && mycode._idkalaof_list == 0, 15000);
		assertEquals("1-1 - 100%", App.fx(() -> main._f1n1.getObject().getText()));

		// closing the material by hand prints its label with the target weight and moves on
		App.run(() -> main._lblnextmaterial_mouseclicked(null));
		// A material closed by hand shows its target with a star in place of a reading, and its
		// report row holds weight 0.
		assertEquals(" *Weight: 400.00 gr", App.fx(() -> externalprinter._lblweight.getObject().getText()));
		App.waitFor(() -> labels().lines().count() == 3, 5000);
		assertEquals("Flour|0.0|Ali;", App.rows("SELECT materialName,weight,operaor FROM report WHERE rowid=3"));
		App.waitFor(() -> main._lblf_material.getObject().getText().equals("Sugar"), 5000);
		// After the start-over, the total target holds only the hand-closed Flour's 400.
		assertEquals(400.0, mycode._totaltarget);
	}
}
