package b4j.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The receipt printer's port is a file. */
class ReceiptTest {
	@BeforeAll
	static void printerOnAFile() throws Exception {
		App.start();
		Files.createFile(App.dir.resolve("printer"));
		App.run(() -> {
			main._printserial = App.dir.resolve("printer").toString();
			printermdl.initialize();
			mycode._writesetting("bpr.dat", "bachnumber", "B-77");
		});
	}

	@BeforeEach
	void emptyPaper() throws Exception {
		Files.write(App.dir.resolve("printer"), new byte[0]);
		App.sql("DELETE FROM report");
	}

	@Test
	void printLastReportPrintsTheRowsOfTheHighestReportNumberThenTheBatchReport() throws Exception {
		App.sql("INSERT INTO report (row,materialName,materialcode,weight) VALUES (1,'Old','O1',9),(2,'Flour','F1',400),(2,'Sugar','S1',600.5)");
		App.run(() -> {
			main._menuindex = 0;
			main._lblmenu_mouseclicked(null);
		});
		App.waitFor(() -> App.read("printer").split("Bach Number : B-77").length == 3, 6000);
		String paper = App.read("printer");
		assertTrue(paper.startsWith("\u001b@\u001bE\u0001"), "reset, bold");
		assertTrue(paper.contains("Flour") && paper.contains("Weight1(gr):400") && paper.contains("Sugar") && paper.contains("Weight1(gr):600.5"));
		assertTrue(!paper.contains("Old"));
		assertTrue(paper.contains("Number:2   Totally(gr):1000.500\n"));
		assertTrue(paper.indexOf("Sign area") < paper.lastIndexOf("Bach Number"));
		assertEquals(3L, main._lastrepno);
	}

	@Test
	void aReportWithNoRowsPrintsNothing() throws Exception {
		App.run(printermdl::printCopy);
		// nothing before its wait for the batch report; the wait is let pass
		assertEquals("", App.read("printer"));
		Thread.sleep(3500);
	}

	@Test
	void theBatchReportOnAnEmptyReportTablePrintsItsHeaderForReportOne() throws Exception {
		App.run(printermdl::printBachReport);
		assertTrue(App.read("printer").contains("Bach Number : B-77"));
		assertEquals(1L, main._lastrepno);
	}
}
