/*
 * Checks single rules of the weighing cycle by calling the parse, target, zero and tick methods
 * directly while the zero, weight and tick timers are off, so only the test changes the shared
 * static state. Each helper sets the input field and calls the method on the FX thread, then
 * returns the text shown or the answer given.
 */
package b4j.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The rules of the cycle, with the program's timers stopped. */
class WeighingRulesTest {
	@BeforeAll
	static void stopTimers() throws Exception {
		App.start();
		App.run(() -> {
			mycode._zerotimer.setEnabled(false);
			mycode._weighttimer.setEnabled(false);
			checkweightmdl._timertick.setEnabled(false);
		});
	}

	/**
	 * Returns the LCD text after parsing, so a buffer that is refused leaves the previous text.
	 */
	static String parse(String buffer) throws Exception {
		return App.fx(() -> {
			checkweightmdl._rxbuffer = buffer;
			checkweightmdl._parseweight();
			return main._lbllcd.getObject().getText();
		});
	}

	static boolean inTarget(double grams) throws Exception {
		return App.fx(() -> {
			checkweightmdl._weightgrams = grams;
			return mycode._isweightintarget();
		});
	}

	static boolean zero(double grams) throws Exception {
		return App.fx(() -> {
			checkweightmdl._weightgrams = grams;
			return mycode._isweightzero();
		});
	}

	@Test
	void bothFrameKindsAreReadAndShownInKgAboveTheScaleLevelElseInGrams() throws Exception {
		// The kg frame is 1250 g and is shown in kg, while the 500 g frame is shown in grams.
		assertEquals("001.250 Kg", parse("wn0001.250kg"));
		assertEquals(1250.0, mycode._reportweight);
		assertEquals("500.00 gr", parse("+00500.00 g"));
		assertEquals(500.0, checkweightmdl._weightgrams);
	}

	@Test
	void shortAndNonNumericBuffersKeepTheLastWeight() throws Exception {
		String shown = parse("wn0000.300kg");
		// A buffer shorter than a frame leaves the LCD as it was and sets the serial log text to
		// Err Serial.
		assertEquals(shown, parse("wn01"));
		assertEquals("Err Serial", main._llogserial);
		// Non-numeric digits also keep the last weight, 300 g, in both the LCD and the report
		// weight.
		assertEquals("300.00 gr", parse("wnABCDEFGHkg"));
		assertEquals(300.0, mycode._reportweight);
	}

	@Test
	void anErrorOnTheSecondScaleEndsOnlyItsLink() throws Exception {
		java.io.PipedOutputStream scale1 = new java.io.PipedOutputStream();
		java.io.InputStream in1 = new java.io.PipedInputStream(scale1);
		App.run(() -> {
			checkweightmdl._rxbuffer = "";
			// Stream 1 reads from a pipe the test writes into; stream 2 throws on its first read.
			checkweightmdl._astream1.Initialize(checkweightmdl.ba, in1, null, "Astream1");
			checkweightmdl._astream2.Initialize(checkweightmdl.ba, new java.io.InputStream() {
				public int read() throws java.io.IOException {
					throw new java.io.IOException("Input/output error");
				}
			}, null, "Astream2");
		});
		App.waitFor(() -> App.log.toString().contains("Connection2 is broken."), 5000);
		// Only the failing stream's link is reported broken.
		assertFalse(App.log.toString().contains("Connection1 is broken."));
		scale1.write("wn0000.700kg".getBytes());
		App.waitFor(() -> App.fx(() -> checkweightmdl._rxbuffer).equals("wn0000.700kg"), 5000);
		// The tick parses what stream 1 collected, so the 700 g frame reaches the LCD.
		App.run(checkweightmdl::_tmr_tick);
		assertEquals("700.00 gr", App.fx(() -> main._lbllcd.getObject().getText()));
	}

	@Test
	void theTargetWindowIsInclusiveAndAReadingOutsideResetsTheCount() throws Exception {
		App.run(() -> {
			mycode._currentmaterial.target = 400;
			mycode._currentmaterial.telorance = 10;
			mycode._currentmaterial.slepTim = 2;
			mycode._matchcount = 0;
		});
		// With target 400 and tolerance 10, both 390 and 410 are in the window but only raise the
		// match count to 1 and 2; with slepTim 2 the third reading in the window, 400, answers
		// true.
		assertFalse(inTarget(390));
		assertFalse(inTarget(410));
		assertTrue(inTarget(400));
		// A reading outside the window answers false and sets the count back to 0, so 400 then
		// counts only as the first match again.
		assertFalse(inTarget(410.1));
		assertEquals(0, mycode._matchcount);
		assertFalse(inTarget(400));
		assertFalse(inTarget(389.9));
		assertEquals(0, mycode._matchcount);
	}

	@Test
	void onlyMoreThanFourExactZerosMarkAnEmptyScale() throws Exception {
		App.run(() -> mycode._matchcount = 0);
		// Four zero readings only count up and the fifth answers true; any other reading, even
		// 0.001, sets the count back to 0.
		for (int i = 0; i < 4; i++)
			assertFalse(zero(0));
		assertTrue(zero(0));
		assertFalse(zero(0.001));
		assertEquals(0, mycode._matchcount);
	}

	@Test
	void aMaterialIsWeighedRepeatTimesBeforeTheNextOne() throws Exception {
		App.run(() -> {
			mycode._currentmaterial.target = 400;
			mycode._currentmaterial.telorance = 10;
			mycode._currentmaterial.slepTim = 0;
			mycode._currentmaterial.repeat = 2;
			// With repeat 2 and the count starting at 1, the material is weighed twice before the
			// index moves on.
			mycode._repeatcount = 1;
			mycode._idkalaof_list = 0;
		});
		for (int weighing = 1; weighing <= 2; weighing++) {
			App.run(() -> {
				// slepTim 0 and a fresh count let one tick at 400 g count as in target and save a
				// row.
				mycode._matchcount = 0;
				checkweightmdl._weightgrams = 400;
				mycode._tmrcheckweight_tick();
			});
			int rows = weighing;
			App.waitFor(() -> App.rows("SELECT count(*) FROM report").equals(rows + ";"), 5000);
			// A change of the repeat count shows this weighing was handled; the zero timer is
			// turned off again so no zero check runs between weighings.
			App.waitFor(() -> mycode._repeatcount != rows, 5000);
			App.run(() -> mycode._zerotimer.setEnabled(false));
			assertEquals(weighing - 1, mycode._idkalaof_list);
		}
		// After the second weighing the repeat count is back at 1, ready for the next material.
		assertEquals(1, mycode._repeatcount);
	}
}
