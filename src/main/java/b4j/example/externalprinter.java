/*
 * Renders a weighing label for the current material into a small window, saves a snapshot of it as
 * an image in the app folder, and hands that image to the lp print command. _printexternal reads
 * formula, material, operator and weight values from the shared mycode module state and writes
 * them into the label texts. It also stamps the material record's Date1 and time1.
 * _process_globals must run first so the form and label objects exist. The print job then runs
 * asynchronously and reports back through the sh2 event subs.
 */
package b4j.example;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;
import anywheresoftware.b4j.objects.Shell;

public class externalprinter {

    /**
     * Single shared instance; all state and subs of this module are static.
     */
    public static externalprinter mostCurrent = new externalprinter();

    public static BA ba;

    public static Common __c;

    public static anywheresoftware.b4j.objects.JFX _fx;

    public static Form printForm;

    public static PaneWrapper.ConcretePaneWrapper _pane1;

    public static LabelWrapper _lblfname;

    public static LabelWrapper _lblmaterialname;

    public static LabelWrapper _lbllotnumber;

    public static LabelWrapper _lbldate;

    public static LabelWrapper _lbloperator;

    public static LabelWrapper _lblweight;

    public static dateutils _dateutils;

    public static cssutils _cssutils;

    public static main _main;

    public static checkweightmdl _checkweightmdl;

    public static mycode _mycode;

    public static act_bachnumber _act_bachnumber;

    public static act_materialsetting _act_materialsetting;

    public static act_selectshift _act_selectshift;

    public static act_selformulla _act_selformulla;

    public static act_seloperator _act_seloperator;

    public static act_selscallevel _act_selscallevel;

    public static dbutils _dbutils;

    public static printermdl _printermdl;

    public static printpdf _printpdf;

    public static xuiviewsutils _xuiviewsutils;

    /**
     * Returns the module class itself, for code that looks the module up as an object.
     */
    public static Class<?> getObject() {
        return externalprinter.class;
    }

    static {
        // The BA has no instance because the module is static; loadHtSubs registers this class's
        // subs with it so events raised by name, such as those of sh2, can reach them.
        ba = new FxBA("b4j.example", "b4j.example.externalprinter", null);
        ba.loadHtSubs(externalprinter.class);
        // Only in shell mode are the SHELL and CREATE events raised here.
        if (ba.getClass().getName().endsWith("ShellBA")) {
            ba.raiseEvent2(null, true, "SHELL", false);
            ba.raiseEvent2(null, true, "CREATE", true, "b4j.example.externalprinter", ba);
        }
        __c = null;
        _fx = null;
        printForm = null;
        _pane1 = null;
        _lblfname = null;
        _lblmaterialname = null;
        _lbllotnumber = null;
        _lbldate = null;
        _lbloperator = null;
        _lblweight = null;
        _dateutils = null;
        _cssutils = null;
        _main = null;
        _checkweightmdl = null;
        _mycode = null;
        _act_bachnumber = null;
        _act_materialsetting = null;
        _act_selectshift = null;
        _act_selformulla = null;
        _act_seloperator = null;
        _act_selscallevel = null;
        _dbutils = null;
        _printermdl = null;
        _printpdf = null;
        _xuiviewsutils = null;
    }

    /**
     * _istarget chooses which weight is printed: true uses the material's target, false uses
     * mycode._reportweight. Any exception is logged and the form closed, and the result is always
     * an empty string.
     */
    public static String _printexternal(boolean _istarget) throws Exception {
        try {
            //set date and time format
            __c.DateTime.setDateFormat("yyyy/MM/dd");
            __c.DateTime.setTimeFormat("HH:mm:ss");
             // The window is re-initialized on every call, and the layout must load before any
             // label text is written below.
             printForm.Initialize(ba, "FRM1", 480, 360);
             printForm.getRootPane().LoadLayout(ba,"L_EPrint");
            __c.LogImpl("21835014", "Print External...", 0);
             mycode._loadactiveoperator();
            // A repeat above 1 appends the repeat count, e.g. formula id 7 named Base with a
            // repeat count of 2 gives " F 7: Base (2)".
            if (_mycode._currentmaterial.repeat > 1) {
                _lblfname.setText(" F " + BA.NumberToString(_mycode._formulaid) + ": " + _mycode._formulaname + " (" + BA.NumberToString(_mycode._repeatcount) + ")");
            } else {
                 _lblfname.setText(" F " + BA.NumberToString(_mycode._formulaid) + ": " + _mycode._formulaname);
            }
             _lbloperator.setText(_mycode._currentmaterial.operatorName);
             _lblmaterialname.setText(" " + _mycode._currentmaterial.materialName);
             _lbllotnumber.setText(" " + _mycode._currentmaterial.code);
             // Date1 and time1 are written back to the shared material record, so other code
             // reading it sees the print time, formatted with the patterns set above; those
             // formats must be set before these lines.
             _mycode._currentmaterial.Date1 = __c.DateTime.Date(__c.DateTime.getNow());
             _mycode._currentmaterial.time1 = __c.DateTime.Time(__c.DateTime.getNow());
             _lbldate.setText(" " + _mycode._currentmaterial.shift.toUpperCase() + "-" + _mycode._currentmaterial.Date1);
	        // This second write, with a leading space, replaces the operator text set a few lines
	        // above.
	        _lbloperator.setText(" " + _mycode._currentmaterial.operatorName);
			String _weighttext = "";
			__c.LogImpl("21835032", BA.ObjectToString(_istarget), 0);
            if (_istarget) {
                // Weights above main's target limit switch to kilograms: with a limit of 1000 and
                // a target of 2500 the text is 02.500 Kg, since at least two integer digits and
                // exactly three decimals are kept; otherwise a target of 750 becomes 750.00 gr.
                if (_mycode._currentmaterial.target > _main._targetlimit) {
                    _weighttext = __c.NumberFormat2(_mycode._currentmaterial.target / 1000.0, 2, 3, 3, false) + " Kg";
                } else {
                    _weighttext = __c.NumberFormat2(_mycode._currentmaterial.target, 3, 2, 2, false) + " gr";
                }
                 // The leading asterisk marks a printed target, as opposed to a reported weight.
                 _lblweight.setText(" *Weight: " + _weighttext);
            } else {
                if (_mycode._reportweight > _main._targetlimit) {
                    _weighttext = __c.NumberFormat2(_mycode._reportweight / 1000.0, 2, 3, 3, false) + " Kg";
                } else {
                    _weighttext = __c.NumberFormat2(_mycode._reportweight, 3, 2, 2, false) + " gr";
                }
                 _lblweight.setText(" Weight: " + _weighttext);
            }
             // The form is shown before the snapshot so the image is taken from the laid-out
             // labels.
             printForm.Show();
			String filename="label.png";
			File.OutputStreamWrapper op;
			// Opened with append set to false, so each call overwrites the same label.png.
			op=__c.File.OpenOutput(__c.File.getDirApp(),filename,false);
			// save the rendered label as an image in the app folder
			printForm.getRootPane().Snapshot().WriteToStream(op.getObject());
			op.Close();
			final String f=__c.File.Combine(__c.File.getDirApp(),filename);
			__c.LogImpl("21835061",f,0);
			// send the image to the label printer
			final Shell sh2=new Shell();
			sh2.Initialize("sh2","lp",__c.ArrayToList(new Object[] {
				    "-d",
				    "BIXOLON_SLP-TX403",
				    f
				}));
			// A timeout of -1 means no time limit; Run returns at once and the outcome arrives in
			// _sh2_processcompleted, so closing the form next does not wait for the printer, and
			// the image file is already closed.
			sh2.Run(ba,-1L);

			printForm.Close();
        } catch (Exception e36) {
			ba.setLastException(e36);
			// Only the exception message is logged; the form is still closed so a failed print
			// does not leave the window open.
			__c.LogImpl("21835070", __c.LastException(ba).getMessage(), 0);
            printForm.Close();
        }
        return "";
    }

    public static String _process_globals() throws Exception {
        _fx = new anywheresoftware.b4j.objects.JFX();
        printForm = new Form();
        _pane1 = new PaneWrapper.ConcretePaneWrapper();
        _lblfname = new LabelWrapper();
        _lblmaterialname = new LabelWrapper();
        _lbllotnumber = new LabelWrapper();
        _lbldate = new LabelWrapper();
        _lbloperator = new LabelWrapper();
        _lblweight = new LabelWrapper();
        return "";
    }

    /**
     * Logs only the success flag; the exit code and both output texts are not used.
     */
    public static String _sh2_processcompleted(boolean _success,int _exitcode,String _stdout,String _stderr) throws Exception {
        __c.LogImpl("21900545",BA.ObjectToString(_success),0);
        return "";
    }

    /**
     * Logs a fixed marker; the error bytes in the buffer are not read.
     */
    public static String _sh2_stderr(byte[] _buffer,int _length) throws Exception {
        __c.LogImpl("21966081","sh2_StdErr",0);
        return "";
    }
}
