/*
 * Sends requests to each HTTP handler of the running program through App.http, with a map or a raw
 * body, and checks the answer text together with the database rows or bpr.dat settings the request
 * changed. The program is started once for the class with two formulas, one material and one
 * operator. checkweightmdl's tick timer is turned off before any request, so scale readings do not
 * touch the static state the handlers read and write.
 */
package b4j.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Each handler through the running server on 127.0.0.1:51044. */
class WebApiTest {
	/**
	 * The key the handlers accept while no setting,dat file names another one; the SqlQuery test
	 * shows a key written there taking its place.
	 */
	static final String KEY = "YOUR_API_KEY";

	@BeforeAll
	static void start() throws Exception {
		App.start("INSERT INTO formulaslist VALUES (1,'Bread',1),(2,'Cake',0)",
				"INSERT INTO materials VALUES (1,'Flour','F1')",
				"INSERT INTO oprators VALUES (1,'Ali','A',1)");
		App.run(() -> checkweightmdl._timertick.setEnabled(false));
	}

	/**
	 * Reads a bpr.dat setting on the FX thread; an absent key answers ?.
	 */
	static String setting(String key) throws Exception {
		return App.fx(() -> mycode._readsetting("bpr.dat", key, "?"));
	}

	@Test
	void loginAnswersWhetherTheQueryFindsAUser() throws Exception {
		// The query decides the answer: a row found means success and no row means the
		// invalid-login error, while a wrong key gets the key error whatever the query is.
		assertEquals("Login successfully.", App.http("/login", App.map("apikey", KEY, "query", "SELECT * FROM oprators WHERE opratorname='Ali'")));
		assertEquals("Error : User name or Password is invalid.", App.http("/login", App.map("apikey", KEY, "query", "SELECT * FROM oprators WHERE opratorname='Bob'")));
		assertEquals("Error : Api key is invalid.", App.http("/login", App.map("apikey", "x", "query", "SELECT 1")));
	}

	@Test
	void addMaterialAndAddFormulaItemInsertTheMapAsOneRowWithItsValuesBound() throws Exception {
		// A name holding a quote and a statement separator comes back from the table exactly as
		// sent, so the map's values reach the database as bound values and are not pasted into the
		// SQL text.
		assertEquals("added successfully.", App.http("/AddMaterial", App.map("materialName", "O'Brien'); DROP TABLE materials;--", "code", "Q1")));
		assertEquals("O'Brien'); DROP TABLE materials;--|Q1;", App.rows("SELECT materialName,code FROM materials WHERE code='Q1'"));
		assertEquals("added successfully.", App.http("/AddFormulaItem", App.map("idf", 1, "idkala", 1, "target", 250.5, "enable", 1)));
		assertEquals("1|1|250.5|1;", App.rows("SELECT idf,idkala,target,enable FROM formulaskala"));
		// A map key that is no column makes the insert fail, and the handler answers the error
		// text after the Error prefix.
		assertTrue(App.http("/AddMaterial", App.map("nocolumn", 1)).startsWith("Error : "));
	}

	@Test
	void reportIsAnHtmlTableNewestFirst() throws Exception {
		// Two rows with different dates; the row with the later date must come first in the table.
		App.sql("INSERT INTO report (row,materialName,date) VALUES (1,'old','2026-01-01'),(2,'new','2026-02-01')");
		String html = App.http("/Report", null);
		assertTrue(html.startsWith("<table"));
		assertTrue(html.indexOf("<td>new</td>") > 0 && html.indexOf("<td>new</td>") < html.indexOf("<td>old</td>"));
		// Deleted again so these rows do not stay in the report table for the other tests.
		App.sql("DELETE FROM report");
	}

	@Test
	void sqlQueryAnswersTheRowsAsJsonOrAnError() throws Exception {
		// Rows come back as a JSON array of objects keyed by column name, so index 1 in idf order
		// is the second formula.
		JSONArray rows = new JSONArray(App.http("/SqlQuery", App.map("apikey", KEY, "query", "SELECT fname FROM formulaslist ORDER BY idf")));
		assertEquals("Cake", rows.getJSONObject(1).getString("fname"));
		assertEquals("Error : No records found.", App.http("/SqlQuery", App.map("apikey", KEY, "query", "SELECT * FROM formulaslist WHERE idf=9")));
		assertTrue(App.http("/SqlQuery", App.map("apikey", KEY, "query", "SELECT * FROM nowhere")).startsWith("Error : "));
		assertEquals("Error : Api key is invalid.", App.http("/SqlQuery", App.map("query", "SELECT 1")));
		// A key written to setting,dat replaces the default one: the default is then refused and
		// only the written key works, until the file is deleted below.
		java.nio.file.Files.writeString(App.dir.resolve("setting,dat"), "apikey=station7\n");
		assertEquals("Error : Api key is invalid.", App.http("/SqlQuery", App.map("apikey", KEY, "query", "SELECT 1")));
		// Values come back as JSON strings, here a column named 1 holding 1.
		assertEquals("[{\"1\":\"1\"}]", App.http("/SqlQuery", App.map("apikey", "station7", "query", "SELECT 1")));
		java.nio.file.Files.delete(App.dir.resolve("setting,dat"));
	}

	@Test
	void sqlNonQueryRunsTheStatementOrAnswersItsError() throws Exception {
		// A statement that changes rows answers a fixed success text, and its effect is then
		// checked with a query.
		assertEquals("Query Run successfully.", App.http("/SqlNonQuery", App.map("apikey", KEY, "query", "INSERT INTO oprators VALUES (7,'Sara','C',0)")));
		assertEquals("Sara;", App.rows("SELECT opratorname FROM oprators WHERE id=7"));
		assertTrue(App.http("/SqlNonQuery", App.map("apikey", KEY, "query", "UPDATE nowhere SET x=1")).startsWith("Error : "));
		assertEquals("Error : Api key is invalid.", App.http("/SqlNonQuery", App.map("apikey", "", "query", "DELETE FROM oprators")));
	}

	@Test
	void saveBachStoresTheFormsNumberAndShowsTheParametersEscaped() throws Exception {
		// The form body is URL-encoded, so A%3C1 arrives as A<1; bpr.dat keeps the raw text while
		// the page shows it HTML-escaped.
		String page = App.http("/savebach", "BachNumber=A%3C1");
		assertEquals("A<1", setting("bachnumber"));
		assertTrue(page.contains("The Saved Bach Number:<br/> A&lt;1") && page.contains("<a href='/'>Back</a>"));
	}

	@Test
	void commandsSetAndGetTheFormulaAndShiftAndRunTheDeviceCommands() throws Exception {
		App.http("/Commands", App.map("apikey", KEY, "query", "setformula", "formula", "2"));
		// The request can return before the setting is written, so the test waits for bpr.dat to
		// hold formula 2 before checking that only that formula is marked active.
		App.waitFor(() -> setting("formula").equals("2"), 3000);
		assertEquals("2;", App.rows("SELECT idf FROM formulaslist WHERE active=1"));
		assertEquals("2", App.http("/Commands", App.map("apikey", KEY, "query", "getformula")));
		App.http("/Commands", App.map("apikey", KEY, "query", "setshift", "shift", "C"));
		assertEquals("C", App.http("/Commands", App.map("apikey", KEY, "query", "getshift")));
		// weight answers mycode's report weight as text, 123.5 here.
		App.run(() -> mycode._reportweight = 123.5);
		assertEquals("123.5", App.http("/Commands", App.map("apikey", KEY, "query", "weight")));
		App.run(() -> mycode._idkalaof_list = 3);
		// restart sets the current material index back to 0 before the answer comes, so it is
		// checked without waiting.
		App.http("/Commands", App.map("apikey", KEY, "query", "restart"));
		assertEquals(0, mycode._idkalaof_list);
		App.http("/Commands", App.map("apikey", KEY, "query", "clearjobs"));
		// clearjobs runs a cancel command for all jobs of the label printer; the command line
		// shows up in spool/cancel.log.
		App.waitFor(() -> App.read("spool/cancel.log").equals("cancel -a TSC_TTP-246M_Pro\n"), 3000);
		App.http("/Commands", App.map("apikey", KEY, "query", "setdate", "date", "2026-12-17 10:30"));
		// setdate first sets the system clock and then writes it to the hardware clock, in the
		// order of the two lines in spool/clock.log.
		App.waitFor(() -> App.read("spool/clock.log").equals("date -s 2026-12-17 10:30\nhwclock -w\n"), 4000);
		assertEquals("Error : Api key is invalid.", App.http("/Commands", App.map("apikey", "no", "query", "getshift")));
	}

	@Test
	void pingUploadAndLcdAnswer() throws Exception {
		// ping answers the current date and time, with or without seconds.
		assertTrue(App.http("/ping", null).matches("\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d(:\\d\\d)?"));
		// upload stores the raw body under the name from the query string and reports its length,
		// 5 bytes for hello.
		assertEquals("Saved up.bin (5 bytes)", App.http("/upload?name=up.bin", "hello".getBytes(StandardCharsets.UTF_8)));
		assertEquals("hello", App.read("up.bin"));
		App.run(() -> main._llogserial = "012.34 gr");
		assertEquals("012.34 gr", App.http("/lcd", null));
	}
}
