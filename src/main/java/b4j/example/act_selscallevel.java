/*
 * Shows a small window where the scale's target limit is picked in whole kilograms from 1 to 5 and
 * saved. _process_globals must create the wrappers first. _show then loads the layout and turns
 * main._targetlimit into the shared _level. The two click handlers step _level within its range
 * and relabel it. _lblsave_mouseclicked writes _level back to main._targetlimit and to the
 * settings store, then closes the form.
 */
package b4j.example;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;

public class act_selscallevel {
	public static act_selscallevel mostCurrent = new act_selscallevel();
	public static BA ba;

	static {
		// The static block runs once when the class loads, so ba and its sub table exist before
		// any handler here is called; in shell mode it also raises SHELL and CREATE itself.
		ba = new FxBA("b4j.example",
				"b4j.example.act_selscallevel", null);
		ba.loadHtSubs(act_selscallevel.class);
		if (ba.getClass().getName().endsWith("ShellBA")) {
			ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true,
					"b4j.example.act_selscallevel",
					ba);
		}
	}

	public static Common __c = null;
	public static JFX _fx = null;
	public static Form _mainform = null;

	public static PaneWrapper.ConcretePaneWrapper _seldarsadpan = null;
	public static LabelWrapper _txtselscallevel = null;
	// the level shown in kg; main._targetlimit keeps grams until save
	public static int _level = 0;
	public static b4j.example.dateutils _dateutils = null;
	public static b4j.example.cssutils _cssutils = null;
	public static b4j.example.main _main = null;
	public static b4j.example.checkweightmdl _checkweightmdl = null;
	public static b4j.example.externalprinter _externalprinter = null;

	public static b4j.example.mycode _mycode = null;
	public static b4j.example.act_bachnumber _act_bachnumber = null;
	public static b4j.example.act_materialsetting _act_materialsetting = null;
	public static b4j.example.act_selectshift _act_selectshift = null;
	public static b4j.example.act_selformulla _act_selformulla = null;
	public static b4j.example.act_seloperator _act_seloperator = null;
	public static b4j.example.dbutils _dbutils = null;
	public static b4j.example.printermdl _printermdl = null;
	public static b4j.example.printpdf _printpdf = null;
	public static b4j.example.xuiviewsutils _xuiviewsutils = null;

	/**
	 * Raises the level by one kilogram, up to the same cap of 5 that _show applies; at 5 the click
	 * does nothing and the label is left as it is.
	 */
	public static String _add1_click() throws Exception {
		if (_level < 5) {
			_level++;
			_txtselscallevel
					.setText(BA.NumberToString(_level) + " Kg");
		}
		return "";
	}

	/**
	 * Lowers the level by one, down to 1; a level of 0 set by _show from a limit under 1000 stays
	 * 0 here until _add1_click raises it.
	 */
	public static String _deg1_click() throws Exception {
		if (_level > 1) {
			_level--;
			_txtselscallevel
					.setText(BA.NumberToString(_level) + " Kg");
		}
		return "";
	}

	public static String _lblsave_mouseclicked(
			NodeWrapper.MouseEventWrapper _mouseevent)
			throws Exception {
		// back from kg to the stored unit before saving
		_main._targetlimit = _level * 1000;
		// The in-memory limit is already updated when the setting is written, so a limit of 3500
		// read as 3 by _show is saved back as 3000 in both places.
		_mycode._writesetting("setting,dat", "sellevelscale",
				BA.NumberToString(_main._targetlimit));
		_mainform.Close();
		return "";
	}

	/**
	 * Creates the wrappers that _show uses; it must run before _show, since _show initializes
	 * _mainform and sets text on _txtselscallevel.
	 */
	public static String _process_globals() throws Exception {
		_fx = new JFX();
		_mainform = new Form();
		_seldarsadpan = new PaneWrapper.ConcretePaneWrapper();
		_txtselscallevel = new LabelWrapper();

		return "";
	}

	public static String _show() throws Exception {
		_mainform.Initialize(ba, "FRM1", 480.0, 320.0);
		_mainform.getRootPane().LoadLayout(ba,
				"L_SelScalLevel");
		_mainform.Show();
		Common.LogImpl("28257540", "SelScalLevel...", 0);
		// the stored value is shown in kg, at most 5
		_level = (int) (_main._targetlimit / 1000.0);
		if (_level > 5) {
			_level = 5;
		}
		_txtselscallevel.setText(BA.NumberToString(_level) + " Kg");
		return "";
	}

	public static Class<?> getObject() {
		return b4j.example.act_selscallevel.class;
	}
}
