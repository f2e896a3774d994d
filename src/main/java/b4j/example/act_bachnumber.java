/*
 * Runs a keypad form that builds one text value a character at a time and saves it as a setting.
 * _process_globals creates the form and view wrappers, and must run before _show. _show opens the
 * form, loads the saved "bachnumber" value from "bpr.dat" into the shared _currenttext and the
 * label, and hides _pane2. The character buttons append to _currenttext, the two remove handlers
 * drop its last character, and the change handlers hide or show _pane2. _lblselect saves
 * _currenttext and closes the form. _lblback reloads formula and material data through mycode and
 * closes without saving.
 */
package b4j.example;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;

public class act_bachnumber {
	/**
	 * Single shared instance; all state and handlers below are static, so the form can have only
	 * one active entry at a time.
	 */
	public static act_bachnumber mostCurrent = new act_bachnumber();
    public static BA ba;
    static {
		// Creates the runtime context for this module and loads its sub table, which the runtime
		// uses to reach the handlers below by event name.
		ba = new FxBA("b4j.example", "b4j.example.act_bachnumber", null);
		ba.loadHtSubs(act_bachnumber.class);
		// When running inside the debugger shell, register this module with it
		if (ba.getClass().getName().endsWith("ShellBA")) {
			ba.raiseEvent2(null, true, "SHELL", false);
            ba.raiseEvent2(null, true, "CREATE", true, "b4j.example.act_bachnumber", ba);
        }
	}
	
    public static Class<?> getObject() {
		return act_bachnumber.class;
	}
public static Common __c = null;
public static JFX _fx = null;
public static Form _mainform = null;
/**
 * Text being edited, shared by every handler; _process_globals sets it to "" and _show replaces it
 * with the saved value before any key is pressed.
 */
public static String _currenttext = "";
/**
 * Label that mirrors _currenttext; every handler that changes the text writes the whole string
 * back, so the label never shows a partial edit.
 */
public static LabelWrapper _lblbach = null;
public static ButtonWrapper _btnrmove = null;
public static ButtonWrapper _btn0 = null;
public static ButtonWrapper _btndot = null;
public static ButtonWrapper _btn7 = null;
public static ButtonWrapper _btn8 = null;
public static ButtonWrapper _btn9 = null;
public static ButtonWrapper _btn6 = null;
public static ButtonWrapper _btn5 = null;
public static ButtonWrapper _btn4 = null;
public static ButtonWrapper _btn1 = null;
public static ButtonWrapper _btn2 = null;
public static ButtonWrapper _btn3 = null;
public static ButtonWrapper _btnx = null;
public static ButtonWrapper _btny = null;
public static ButtonWrapper _btnj = null;
public static ButtonWrapper _btnh = null;
public static ButtonWrapper _btng = null;
public static ButtonWrapper _btnd = null;
public static ButtonWrapper _btne = null;
public static ButtonWrapper _btnf = null;
public static ButtonWrapper _btnc = null;
public static ButtonWrapper _btnb = null;
public static ButtonWrapper _btna = null;
/**
 * Panel whose visibility is the only state the two change handlers touch; _show always starts it
 * hidden.
 */
public static PaneWrapper.ConcretePaneWrapper _pane2 = null;
public static ButtonWrapper _buttonl = null;
public static ButtonWrapper _buttonk = null;
public static ButtonWrapper _buttonj = null;
public static ButtonWrapper _buttonm = null;
public static ButtonWrapper _buttonn = null;
public static ButtonWrapper _buttono = null;
public static ButtonWrapper _buttonr = null;
public static ButtonWrapper _buttonq = null;
public static ButtonWrapper _buttonp = null;
public static ButtonWrapper _buttons = null;
public static ButtonWrapper _buttont = null;
public static ButtonWrapper _buttonu = null;
public static ButtonWrapper _buttonclear2 = null;
public static ButtonWrapper _btnchange1 = null;
public static ButtonWrapper _buttondot = null;
public static ButtonWrapper _buttonb = null;
public static ButtonWrapper _buttonc = null;
public static ButtonWrapper _buttond = null;
public static ButtonWrapper _buttona = null;
public static ButtonWrapper _buttonz = null;
public static ButtonWrapper _buttony = null;
public static ButtonWrapper _buttonv = null;
public static ButtonWrapper _buttonw = null;
public static ButtonWrapper _buttonx = null;
public static dateutils _dateutils = null;
public static cssutils _cssutils = null;
public static main _main = null;
public static checkweightmdl _checkweightmdl = null;
public static externalprinter _externalprinter = null;
public static mycode _mycode = null;
public static act_materialsetting _act_materialsetting = null;
public static act_selectshift _act_selectshift = null;
public static act_selformulla _act_selformulla = null;
public static act_seloperator _act_seloperator = null;
public static act_selscallevel _act_selscallevel = null;
public static dbutils _dbutils = null;
public static printermdl _printermdl = null;
public static printpdf _printpdf = null;
public static xuiviewsutils _xuiviewsutils = null;
/**
 * Handlers return "" because the runtime expects a string result from each sub; the value is
 * ignored. For example, with the text "-", pressing 0 gives "-0".
 */
public static String  _btn0_click() throws Exception{
_currenttext = _currenttext+"0";
_lblbach.setText(_currenttext);
return "";
}
public static String  _btn1_click() throws Exception{
_currenttext = _currenttext+"1";
_lblbach.setText(_currenttext);
return "";
}
public static String  _btn2_click() throws Exception{
_currenttext = _currenttext+"2";
_lblbach.setText(_currenttext);
return "";
}
public static String  _btn3_click() throws Exception{
_currenttext = _currenttext+"3";
_lblbach.setText(_currenttext);
return "";
}
public static String  _btn4_click() throws Exception{
_currenttext = _currenttext+"4";
_lblbach.setText(_currenttext);
return "";
}
public static String  _btn5_click() throws Exception{
_currenttext = _currenttext+"5";
_lblbach.setText(_currenttext);
return "";
}
public static String  _btn6_click() throws Exception{
_currenttext = _currenttext+"6";
_lblbach.setText(_currenttext);
return "";
}
public static String  _btn7_click() throws Exception{
_currenttext = _currenttext+"7";
_lblbach.setText(_currenttext);
return "";
}
public static String  _btn8_click() throws Exception{
_currenttext = _currenttext+"8";
_lblbach.setText(_currenttext);
return "";
}
public static String  _btn9_click() throws Exception{
_currenttext = _currenttext+"9";
_lblbach.setText(_currenttext);
return "";
}
public static String  _btna_click() throws Exception{
// _buttona_click appends the same letter, so either button gives the same result; the other
// lettered pairs (B, C, D, J, X, Y, Z) also behave this way.
_currenttext = _currenttext+"A";
_lblbach.setText(_currenttext);
return "";
}
public static String  _btnb_click() throws Exception{
_currenttext = _currenttext+"B";
_lblbach.setText(_currenttext);
return "";
}
public static String  _btnc_click() throws Exception{
_currenttext = _currenttext+"C";
_lblbach.setText(_currenttext);
return "";
}
public static String  _btnchange1_click() throws Exception{
// Hides _pane2 without touching the text, so typed characters survive the switch.
_pane2.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _btnchange2_click() throws Exception{
// Shows _pane2 again, undoing _btnchange1 and the hidden state set by _show.
_pane2.setVisible(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _btnd_click() throws Exception{
_currenttext = _currenttext+"D";
_lblbach.setText(_currenttext);
return "";
}
public static String  _btndot_click() throws Exception{
// No check is made for an existing dot or for position, so input such as "1..2" or ".A" is
// accepted and saved as typed.
_currenttext = _currenttext+".";
_lblbach.setText(_currenttext);
return "";
}
public static String  _btne_click() throws Exception{
_currenttext = _currenttext+"E";
_lblbach.setText(_currenttext);
return "";
}
public static String  _btnf_click() throws Exception{
_currenttext = _currenttext+"F";
_lblbach.setText(_currenttext);
return "";
}
public static String  _btng_click() throws Exception{
_currenttext = _currenttext+"G";
_lblbach.setText(_currenttext);
return "";
}
public static String  _btnh_click() throws Exception{
_currenttext = _currenttext+"H";
_lblbach.setText(_currenttext);
return "";
}
public static String  _btnj_click() throws Exception{
_currenttext = _currenttext+"J";
_lblbach.setText(_currenttext);
return "";
}
public static String  _btnrmove_click() throws Exception{
// The guard is needed because substring(0, -1) on an empty string throws
// StringIndexOutOfBoundsException. For example, "A12" becomes "A1". On empty text nothing happens
// and the label is left as it is.
if (_currenttext.length()>0) { 
_currenttext = _currenttext.substring(0,_currenttext.length()-1);
_lblbach.setText(_currenttext);
 };
return "";
}
public static String  _btnx_click() throws Exception{
_currenttext = _currenttext+"X";
_lblbach.setText(_currenttext);
return "";
}
public static String  _btny_click() throws Exception{
_currenttext = _currenttext+"Y";
_lblbach.setText(_currenttext);
return "";
}
public static String  _btnz_click() throws Exception{
_currenttext = _currenttext+"Z";
_lblbach.setText(_currenttext);
return "";
}
public static String  _buttona_click() throws Exception{
_currenttext = _currenttext+"A";
_lblbach.setText(_currenttext);
return "";
}
public static String  _buttonb_click() throws Exception{
_currenttext = _currenttext+"B";
_lblbach.setText(_currenttext);
return "";
}
public static String  _buttonc_click() throws Exception{
_currenttext = _currenttext+"C";
_lblbach.setText(_currenttext);
return "";
}
public static String  _buttonclear2_click() throws Exception{
// Same as _btnrmove_click: it removes one trailing character, and does nothing when the text is
// empty.
if (_currenttext.length()>0) { 
_currenttext = _currenttext.substring(0,_currenttext.length()-1);
_lblbach.setText(_currenttext);
 };
return "";
}
public static String  _buttond_click() throws Exception{
_currenttext = _currenttext+"D";
_lblbach.setText(_currenttext);
return "";
}
public static String  _buttondot_click() throws Exception{
_currenttext = _currenttext+".";
_lblbach.setText(_currenttext);
return "";
}
public static String  _buttonj_click() throws Exception{
_currenttext = _currenttext+"J";
_lblbach.setText(_currenttext);
return "";
}
public static String  _buttonk_click() throws Exception{
_currenttext = _currenttext+"K";
_lblbach.setText(_currenttext);
return "";
}
public static String  _buttonl_click() throws Exception{
_currenttext = _currenttext+"L";
_lblbach.setText(_currenttext);
return "";
}
public static String  _buttonm_click() throws Exception{
_currenttext = _currenttext+"M";
_lblbach.setText(_currenttext);
return "";
}
public static String  _buttonn_click() throws Exception{
_currenttext = _currenttext+"N";
_lblbach.setText(_currenttext);
return "";
}
public static String  _buttono_click() throws Exception{
_currenttext = _currenttext+"O";
_lblbach.setText(_currenttext);
return "";
}
public static String  _buttonp_click() throws Exception{
_currenttext = _currenttext+"P";
_lblbach.setText(_currenttext);
return "";
}
public static String  _buttonq_click() throws Exception{
_currenttext = _currenttext+"Q";
_lblbach.setText(_currenttext);
return "";
}
public static String  _buttonr_click() throws Exception{
_currenttext = _currenttext+"R";
_lblbach.setText(_currenttext);
return "";
}
public static String  _buttons_click() throws Exception{
_currenttext = _currenttext+"S";
_lblbach.setText(_currenttext);
return "";
}
public static String  _buttont_click() throws Exception{
_currenttext = _currenttext+"T";
_lblbach.setText(_currenttext);
return "";
}
public static String  _buttonu_click() throws Exception{
_currenttext = _currenttext+"U";
_lblbach.setText(_currenttext);
return "";
}
public static String  _buttonv_click() throws Exception{
_currenttext = _currenttext+"V";
_lblbach.setText(_currenttext);
return "";
}
public static String  _buttonw_click() throws Exception{
_currenttext = _currenttext+"W";
_lblbach.setText(_currenttext);
return "";
}
public static String  _buttonx_click() throws Exception{
_currenttext = _currenttext+"X";
_lblbach.setText(_currenttext);
return "";
}
public static String  _buttony_click() throws Exception{
_currenttext = _currenttext+"Y";
_lblbach.setText(_currenttext);
return "";
}
public static String  _buttonz_click() throws Exception{
_currenttext = _currenttext+"Z";
_lblbach.setText(_currenttext);
return "";
}
public static String  _lblback_mouseclicked(NodeWrapper.MouseEventWrapper _mouseeventdata) throws Exception{
// Reloads the formula and its materials, then closes without writing _currenttext. Edits are
// therefore not saved, and the next _show replaces them with the stored value.
mycode._get_formula();
mycode._getactiveformula_materials();
_mainform.Close();
return "";
}
public static String  _lblselect_mouseclicked(NodeWrapper.MouseEventWrapper _mouseeventdata) throws Exception{
try {
// The form closes only after the write returns. If the write throws, the form stays open with the
// text intact so the user can retry.
mycode._writesetting("bpr.dat","bachnumber",_currenttext);
_mainform.Close();
 } 
       catch (Exception e) {
			// Records the exception on the runtime context and logs a fixed message; the exception
			// detail is not included in the log line.
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("23407877","Error...",0);
 };
return "";
}
/**
 * Resets _currenttext to "" and gives every view field a new wrapper. It must run before _show,
 * which calls methods on _mainform, _lblbach and _pane2.
 */
public static String  _process_globals() throws Exception{
_fx = new JFX();
_mainform = new Form();
_currenttext = "";
_lblbach = new LabelWrapper();
_btnrmove = new ButtonWrapper();
_btn0 = new ButtonWrapper();
_btndot = new ButtonWrapper();
_btn7 = new ButtonWrapper();
_btn8 = new ButtonWrapper();
_btn9 = new ButtonWrapper();
_btn6 = new ButtonWrapper();
_btn5 = new ButtonWrapper();
_btn4 = new ButtonWrapper();
_btn1 = new ButtonWrapper();
_btn2 = new ButtonWrapper();
_btn3 = new ButtonWrapper();
_btnx = new ButtonWrapper();
_btny = new ButtonWrapper();
_btnj = new ButtonWrapper();
_btnh = new ButtonWrapper();
_btng = new ButtonWrapper();
_btnd = new ButtonWrapper();
_btne = new ButtonWrapper();
_btnf = new ButtonWrapper();
_btnc = new ButtonWrapper();
_btnb = new ButtonWrapper();
_btna = new ButtonWrapper();
_pane2 = new PaneWrapper.ConcretePaneWrapper();
_buttonl = new ButtonWrapper();
_buttonk = new ButtonWrapper();
_buttonj = new ButtonWrapper();
_buttonm = new ButtonWrapper();
_buttonn = new ButtonWrapper();
_buttono = new ButtonWrapper();
_buttonr = new ButtonWrapper();
_buttonq = new ButtonWrapper();
_buttonp = new ButtonWrapper();
_buttons = new ButtonWrapper();
_buttont = new ButtonWrapper();
_buttonu = new ButtonWrapper();
_buttonclear2 = new ButtonWrapper();
_btnchange1 = new ButtonWrapper();
_buttondot = new ButtonWrapper();
_buttonb = new ButtonWrapper();
_buttonc = new ButtonWrapper();
_buttond = new ButtonWrapper();
_buttona = new ButtonWrapper();
_buttonz = new ButtonWrapper();
_buttony = new ButtonWrapper();
_buttonv = new ButtonWrapper();
_buttonw = new ButtonWrapper();
_buttonx = new ButtonWrapper();
return "";
}
public static String  _show() throws Exception{
// The form must be initialized, with event prefix "FRM1" and a 480x320 size, before its root pane
// can load the "L_Bach" layout.
_mainform.Initialize(ba,"FRM1",480,320);
_mainform.getRootPane().LoadLayout(ba,"L_Bach");
_mainform.Show();
anywheresoftware.b4a.keywords.Common.LogImpl("23342340","BachNumber...",0);
// Reads the stored value, falling back to "-" when none is stored. Key presses then append after
// it, so a fresh start with 7 and A gives "-7A" unless the user first removes the "-".
_currenttext = mycode._readsetting("bpr.dat","bachnumber","-");
// Logs the loaded value, which shows what was read from "bpr.dat" when the form opens.
anywheresoftware.b4a.keywords.Common.LogImpl("23342342",_currenttext,0);
_lblbach.setText(_currenttext);
// Hiding _pane2 here makes every opening start in the same state, whatever _pane2's visibility was
// when the form last closed.
_pane2.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
}
