/*
 * Tests the six menu screens reached from the main window, driving each one through its click
 * handlers on the JavaFX thread. Data goes into the running program's database once. Results are
 * read back from the database, from the bpr.dat settings and from the screens' controls. open sets
 * main's menu index and clicks the menu label, so each screen opens the way a user would open it.
 */
package b4j.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import javafx.scene.Node;

class MenuScreensTest {
	@BeforeAll
	static void data() throws Exception {
		App.start();
		// Bread and Ali start active. Formula 2 has a single material with target 500, which the
		// percent check uses.
		App.sql("INSERT INTO formulaslist VALUES (1,'Bread',1),(2,'Cake',0)",
				"INSERT INTO materials VALUES (1,'Flour','F1'),(2,'Sugar','S1')",
				"INSERT INTO formulaskala (idf,idkala,target,telorance,repeat,TimeStop,enable) VALUES (1,1,400,10,1,5,1),(2,2,500,10,1,5,1)",
				"INSERT INTO oprators VALUES (1,'Ali','A',1),(2,'Reza','B',0)");
	}

	/** Opens the menu item at index through the main window's menu label. */
	static void open(int index) throws Exception {
		App.run(() -> {
			// The index picks the screen that the menu label click then opens.
			main._menuindex = index;
			main._lblmenu_mouseclicked(null);
		});
	}

	static boolean showing(Node n) throws Exception {
		return App.fx(() -> n.getScene().getWindow().isShowing());
	}

	static String setting(String file, String key) throws Exception {
		// The "?" default tells a missing key apart from a stored value.
		return App.fx(() -> mycode._readsetting(file, key, "?"));
	}

	@Test
	void upAndDownWrapAroundTheSixMenuItems() throws Exception {
		// From index 0, up wraps to the last item and down comes back to the first, so both ends
		// of the six items are checked.
		App.run(() -> {
			main._menuindex = 0;
			main._lblup_mouseclicked(null);
		});
		assertEquals("Sel Scale Level", App.fx(() -> main._lblmenu.getObject().getText()));
		App.run(() -> main._lbldwn_mouseclicked(null));
		assertEquals("print Last Report", App.fx(() -> main._lblmenu.getObject().getText()));
	}

	@Test
	void selectFormullaMakesTheChosenFormulaTheOnlyActiveOneAndScalesItsTargets() throws Exception {
		open(1);
		assertEquals("[Bread, Cake]", App.fx(() -> act_selformulla._listview1.getObject().getItems().toString()));
		App.run(() -> {
			// Select shows the percent pane, add10 raises the percent to 110, and saving with Cake
			// selected activates formula 2.
			act_selformulla._lblselect_mouseclicked(null);
			act_selformulla._add10_click();
			act_selformulla._listview1.setSelectedIndex(1);
			act_selformulla._lblsavedarsad_mouseclicked(null);
		});
		assertTrue(App.fx(() -> act_selformulla._seldarsadpan.getObject().isVisible()));
		// The window closes after the save, so the test polls rather than checking once.
		App.waitFor(() -> !act_selformulla._listview1.getObject().getScene().getWindow().isShowing(), 5000);
		assertEquals("2;", App.rows("SELECT idf FROM formulaslist WHERE active=1"));
		assertEquals("2", setting("bpr.dat", "formula"));
		App.waitFor(() -> mycode._kalalist_formul.getSize() == 1, 5000);
		// Cake has a single material: 500 at 110 percent gives 550.
		assertEquals(550.0, App.fx(() -> ((mycode._material_) mycode._kalalist_formul.Get(0)).target), 0.001);
	}

	@Test
	void percentStepsMoveThePercentAndItsLabel() throws Exception {
		App.run(act_selformulla::_show);
		App.run(() -> {
			act_selformulla._add1_click();
			act_selformulla._add5_click();
			act_selformulla._add10_click();
		});
		// Starting from 100, adding 1, 5 and 10 gives 116.
		assertEquals("116%", App.fx(() -> act_selformulla._txtdarsad.getObject().getText()));
		App.run(() -> {
			act_selformulla._deg10_click();
			act_selformulla._deg5_click();
			act_selformulla._deg1_click();
			act_selformulla._deg1_click();
		});
		// Taking 10, 5, 1 and 1 off 116 gives 99, which is held in main._percent as well as in the
		// label.
		assertEquals(99.0, main._percent);
		assertEquals("99%", App.fx(() -> act_selformulla._txtdarsad.getObject().getText()));
		App.run(() -> act_selformulla._lblback_mouseclicked(null));
		assertFalse(showing(act_selformulla._listview1.getObject()));
	}

	@Test
	void selectOperatorMakesTheChosenOperatorTheOnlyActiveOne() throws Exception {
		// Reza's shift B is the value expected in bpr.dat after he is selected.
		App.sql("UPDATE oprators SET shift='B' WHERE id=2");
		open(2);
		assertEquals("[Ali, Reza]", App.fx(() -> act_seloperator._listview1.getObject().getItems().toString()));
		App.run(() -> {
			act_seloperator._listview1.setSelectedIndex(1);
			act_seloperator._lblselect_mouseclicked(null);
		});
		// Only the selected operator stays active.
		assertEquals("Reza;", App.rows("SELECT opratorname FROM oprators WHERE Active=1"));
		assertEquals("Reza", setting("bpr.dat", "opratorname"));
		assertEquals("B", setting("bpr.dat", "shift"));
		assertFalse(showing(act_seloperator._listview1.getObject()));
	}

	@Test
	void selectShiftWritesTheShiftToTheSettingsAndTheActiveOperator() throws Exception {
		// X is set in both places so that writing the first list item shows up as a change.
		App.run(() -> mycode._writesetting("bpr.dat", "shift", "X"));
		App.sql("UPDATE oprators SET shift='X'");
		open(3);
		assertEquals(3, App.fx(() -> act_selectshift._listview1.getObject().getItems().size()));
		String first = App.fx(() -> (String) act_selectshift._listview1.getObject().getItems().get(0));
		// Select with no explicit selection saves the list's first item.
		App.run(() -> act_selectshift._lblselect_mouseclicked(null));
		assertEquals(first, setting("bpr.dat", "shift"));
		assertEquals(first + ";", App.rows("SELECT shift FROM oprators WHERE Active=1"));
		assertFalse(showing(act_selectshift._listview1.getObject()));
	}

	@Test
	void bachNumberKeysEditTheStoredNumberAndSelectSavesIt() throws Exception {
		// With no stored number, the label starts as a dash.
		App.run(() -> mycode._removesetting("bpr.dat", "bachnumber"));
		open(4);
		assertEquals("-", App.fx(() -> act_bachnumber._lblbach.getObject().getText()));
		assertFalse(App.fx(() -> act_bachnumber._pane2.getObject().isVisible()));
		// The keys are pressed in this order; afterwards the label must read -1AZ and the second
		// key panel must be visible.
		App.run(() -> {
			act_bachnumber._btn1_click();
			act_bachnumber._btna_click();
			act_bachnumber._btnchange2_click();
			act_bachnumber._buttonz_click();
			act_bachnumber._buttondot_click();
			act_bachnumber._buttonclear2_click();
		});
		assertTrue(App.fx(() -> act_bachnumber._pane2.getObject().isVisible()));
		assertEquals("-1AZ", App.fx(() -> act_bachnumber._lblbach.getObject().getText()));
		App.run(() -> act_bachnumber._lblselect_mouseclicked(null));
		assertEquals("-1AZ", setting("bpr.dat", "bachnumber"));
		assertFalse(showing(act_bachnumber._lblbach.getObject()));
	}

	@Test
	void removeOnAnEmptyBachNumberLeavesItEmpty() throws Exception {
		App.run(() -> mycode._writesetting("bpr.dat", "bachnumber", "7"));
		App.run(act_bachnumber::_show);
		App.run(() -> {
			// Two removes on a one-character number: the second one finds the number empty and
			// must leave it empty rather than fail.
			act_bachnumber._btnrmove_click();
			act_bachnumber._btnrmove_click();
		});
		assertEquals("", App.fx(() -> act_bachnumber._currenttext));
		assertEquals("", App.fx(() -> act_bachnumber._lblbach.getObject().getText()));
		// Back discards the edit, so the stored 7 is kept.
		App.run(() -> act_bachnumber._lblback_mouseclicked(null));
		assertEquals("7", setting("bpr.dat", "bachnumber"));
	}

	@Test
	void scaleLevelStaysBetweenOneAndFiveKgAndIsSavedInGrams() throws Exception {
		open(5);
		// Closing without saving must leave the limit at 1000, still in grams.
		App.run(act_selscallevel._mainform::Close);
		assertEquals(1000, main._targetlimit, "closed without save, the limit stays in grams");
		open(5);
		assertEquals("1 Kg", App.fx(() -> act_selscallevel._txtselscallevel.getObject().getText()));
		App.run(() -> {
			// Six steps up from 1 Kg stop at the 5 Kg ceiling.
			for (int i = 0; i < 6; i++)
				act_selscallevel._add1_click();
		});
		assertEquals("5 Kg", App.fx(() -> act_selscallevel._txtselscallevel.getObject().getText()));
		App.run(() -> {
			// Six steps down stop at 1 Kg, and one step up then gives 2 Kg.
			for (int i = 0; i < 6; i++)
				act_selscallevel._deg1_click();
			act_selscallevel._add1_click();
		});
		assertEquals("2 Kg", App.fx(() -> act_selscallevel._txtselscallevel.getObject().getText()));
		App.run(() -> act_selscallevel._lblsave_mouseclicked(null));
		// The save stores kilograms times 1000, so 2 Kg becomes 2000 both in the setting and in
		// main._targetlimit.
		assertEquals("2000", setting("setting,dat", "sellevelscale"));
		assertEquals(2000, main._targetlimit);
		assertFalse(showing(act_selscallevel._txtselscallevel.getObject()));
	}
}
