package b4j.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.zip.InflaterInputStream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import javafx.scene.control.Label;
import javafx.scene.image.ImageView;
import javafx.scene.image.WritableImage;
import javafx.scene.layout.Pane;

/** Public subs that no other module calls yet. */
class ModuleSubsTest {
	@BeforeAll
	static void start() throws Exception {
		App.start("INSERT INTO formulaslist VALUES (1,'Bread',1)", "INSERT INTO materials VALUES (1,'Flour','F1')",
				"INSERT INTO formulaskala VALUES (1,1,1,400,10,1,5,1)", "INSERT INTO oprators VALUES (1,'Ali','A',1)");
		App.run(() -> checkweightmdl._timertick.setEnabled(false));
	}

	/** The page's content: the first stream, which pdfjet deflates. */
	static String page(byte[] pdf) throws Exception {
		String raw = new String(pdf, StandardCharsets.ISO_8859_1);
		int start = raw.indexOf("stream\n") + 7;
		try (InflaterInputStream in = new InflaterInputStream(new java.io.ByteArrayInputStream(pdf, start, raw.indexOf("endstream") - start))) {
			return new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
		}
	}

	/** Text as the page shows it: a hex string. */
	static String hex(String text) {
		return "<" + java.util.HexFormat.of().withUpperCase().formatHex(text.getBytes(StandardCharsets.ISO_8859_1)) + ">";
	}

	@Test
	void startPrintSequenceWritesThePdfOfTheCurrentMaterialAndLooksForItsPrinter() throws Exception {
		App.run(() -> checkweightmdl._weightgrams = mycode._reportweight = 1250);
		App.run(printpdf::_startprintsequence);
		App.waitFor(() -> App.log.toString().contains("no printer services found") || App.log.toString().contains("my printer found"), 10000);
		byte[] pdf = Files.readAllBytes(App.dir.resolve("test.pdf"));
		assertTrue(new String(pdf, 0, 5, StandardCharsets.ISO_8859_1).equals("%PDF-"));
		String page = page(pdf);
		assertTrue(page.contains(hex("Flour")) && page.contains(hex("Number: F1 Packeges")), page);
		// the rectangle of fillrect.dat, then the weight in white
		int rect = page.indexOf("145 636 m\n340 636 l\n340 601 l\n145 601 l\nf");
		assertTrue(rect >= 0 && rect < page.indexOf("1 1 1 rg"), page);
		assertTrue(page.indexOf("1 1 1 rg") < page.indexOf(hex("Weight: 001.250Kg")), page);
		assertEquals("145,120,195,35", App.read("fillrect.dat"));
		assertTrue(!App.log.toString().contains("creation of the PDF document has failed"));
	}

	@Test
	void setBazerSetsPin27HighThenLowAndReturnsZeroToWaitFor() throws Exception {
		CompletableFuture<Object> done = new CompletableFuture<Object>();
		BA.ResumableSub waiter = new BA.ResumableSub() {
			public void resume(BA ba, Object[] result) {
				done.complete(result[0]);
			}
		};
		int before = App.log.size();
		App.run(() -> Common.WaitFor("complete", main.ba, waiter, main._setbazer(300)));
		assertTrue(App.log.toString().substring(before).contains("GPIO pin 27 = high"));
		assertTrue(!App.log.toString().substring(before).contains("GPIO pin 27 = low"));
		assertEquals(0, done.get(5, TimeUnit.SECONDS));
		assertTrue(App.log.toString().substring(before).contains("GPIO pin 27 = low"));
	}

	@Test
	void printerSubsPrintTheCurrentMaterialAndTheSummary() throws Exception {
		Files.createFile(App.dir.resolve("printer"));
		App.run(() -> {
			main._printserial = App.dir.resolve("printer").toString();
			printermdl.initialize();
			main._llogserial = "400.00 gr";
			main._lastrepno = 9;
			mycode._idkalaof_list = 2;
			mycode._totaltarget = 1000.5;
			printermdl.feedPaper();
			printermdl.printItemHeader("");
			printermdl.printReportAndSave();
			printermdl.printSummary();
		});
		String paper = App.read("printer");
		assertTrue(paper.startsWith("\u001b@ \n \n \n\u001b@"));
		assertTrue(paper.contains("Name:F1   Weight1:400.00 gr\n") && paper.contains("Name:F1  Weight1(g):\u001bE\u0001000.000\n"));
		assertTrue(paper.contains("Number:2   Totally(gr):1000.500\n"));
		assertEquals("9|Flour|0.0|400.0;", App.rows("SELECT row,materialName,weight,target FROM report"));
	}

	@Test
	void viewUtilsMakeAndChangeViews() throws Exception {
		App.run(() -> {
			b4ximageview iv = xuiviewsutils._createb4ximageview();
			Pane base = (Pane) iv._mbase.getObject();
			ImageView view = (ImageView) base.getChildren().get(0);
			assertEquals(100, base.getPrefWidth());
			assertTrue(view.isPreserveRatio());
			WritableImage image = new WritableImage(2, 2);
			xuiviewsutils._setviewbitmap(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), view),
					AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper.B4XBitmapWrapper(), image));
			assertEquals(image, view.getImage());
			assertTrue(!view.isPreserveRatio());
			B4XViewWrapper label = xuiviewsutils._createlabel();
			xuiviewsutils._setviewtext(label, 12);
			xuiviewsutils._setviewalpha(label, 0.5f);
			assertEquals("12", ((Label) label.getObject()).getText());
			assertEquals(0.5, ((Label) label.getObject()).getOpacity(), 0.001);
		});
	}
}
