/*
 * Tests the material-setting screen using formulas and materials inserted into the running
 * program's database. showFormula makes one formula the only active one and reloads its materials
 * through mycode. It then waits for them to load and opens the screen from the main window. row
 * reads the record behind a list item.
 */
package b4j.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MaterialSettingTest {
	@BeforeAll
	static void data() throws Exception {
		App.start();
		// Formula 1 gets three materials and formula 2 gets two; the filler test relies on these
		// counts.
		App.sql("INSERT INTO formulaslist VALUES (1,'Bread',1),(2,'Cake',0)",
				"INSERT INTO materials VALUES (1,'Flour','F1'),(2,'Sugar','S1'),(3,'Salt','T1')",
				"INSERT INTO formulaskala VALUES (1,1,1,400,10,1,5,1),(2,1,2,600,10,1,5,1),(3,1,3,50,5,1,5,1),(4,2,1,300,10,1,5,1),(5,2,2,200,10,1,5,1)");
	}

	static void showFormula(int idf) throws Exception {
		// The comparison gives 1 for the chosen idf and 0 for every other row.
		App.sql("UPDATE formulaslist SET active=(idf=" + idf + ")");
		App.run(() -> {
			mycode._get_formula();
			mycode._getactiveformula_materials();
		});
		// Waits until the first loaded material belongs to this formula, so the screen never opens
		// on the previous formula's list.
		App.waitFor(() -> mycode._kalalist_formul.getSize() > 0 && ((mycode._material_) mycode._kalalist_formul.Get(0)).idf.equals("" + idf), 5000);
		App.run(() -> main._lblsettingmaterial_mouseclicked(null));
	}

	static cls_recmaterialsetting row(int i) throws Exception {
		return (cls_recmaterialsetting) act_materialsetting._clv1._getrawlistitem(i).Value;
	}

	@Test
	void rowsListTheMaterialsAndTheSwitchFlipsEnable() throws Exception {
		showFormula(1);
		assertEquals(3, App.fx(() -> act_materialsetting._clv1._getsize()));
		assertEquals("Sugar", App.fx(() -> row(1)._lblf_material.getObject().getText()));
		assertEquals("600.000", App.fx(() -> row(1)._lbltarget.getObject().getText()));
		// This glyph is shown while the material is enabled and cleared while it is disabled.
		assertEquals("\uf00c", App.fx(() -> row(1)._lblchecked.getObject().getText()));
		assertEquals("FontAwesome", App.fx(() -> row(1)._lblchecked.getObject().getFont().getFamily()));
		assertTrue(javafx.scene.text.Font.getFamilies().contains("FontAwesome"));
		// Each click flips enable for formulaskala row 2 in the database and updates the label to
		// match.
		App.run(() -> row(1)._lblenablematerial_mouseclicked(null));
		assertEquals("0;", App.rows("SELECT enable FROM formulaskala WHERE id=2"));
		assertEquals("", App.fx(() -> row(1)._lblchecked.getObject().getText()));
		App.run(() -> row(1)._lblenablematerial_mouseclicked(null));
		assertEquals("1;", App.rows("SELECT enable FROM formulaskala WHERE id=2"));
		assertEquals("\uf00c", App.fx(() -> row(1)._lblchecked.getObject().getText()));
		App.run(() -> act_materialsetting._lblback_mouseclicked(null));
		// Back must close the window that holds the list.
		assertFalse(App.fx(() -> act_materialsetting._clv1._asview().getObject() instanceof javafx.scene.Node n && n.getScene().getWindow().isShowing()));
	}

	@Test
	void fillerTakesTheSpaceBelowTheLastRowOnlyWhenThereIsSome() throws Exception {
		showFormula(1);
		// Formula 1's three rows leave no space below them, so the list stays at three items.
		App.run(() -> xuiviewsutils._addclvfiller(act_materialsetting._clv1, 0xFFFFFFFF));
		assertEquals(3, App.fx(() -> act_materialsetting._clv1._getsize()));
		showFormula(2);
		// Formula 2 has two rows, so the filler becomes the third item.
		App.run(() -> xuiviewsutils._addclvfiller(act_materialsetting._clv1, 0xFFFFFFFF));
		assertEquals(3, App.fx(() -> act_materialsetting._clv1._getsize()));
		// 270 high list: rows at 0 and 102, 100 high; the filler fills 270-102-100-3 plus 5
		assertEquals(70.0, App.fx(() -> act_materialsetting._clv1._getrawlistitem(2).Panel.getHeight()));
		// The content height grows by exactly the filler's 70 over the two rows' 204.
		assertEquals(204.0 + 70, App.fx(() -> act_materialsetting._clv1._sv.getScrollViewContentHeight()));
	}
}
