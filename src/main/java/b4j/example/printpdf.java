/*
 * Renders a one-page PDF label for the current material with PDFjet, saves it as test.pdf in the
 * application directory and sends it to a printer through javax.print. _startprintsequence drives
 * the flow through a resumable state machine. In that machine, _drawreport rebuilds the shared
 * static pdf via _createpdfdocument, draws name, code, date, time, a filled block and the weight,
 * then closes the document. After a zero-length Sleep the machine checks that test.pdf exists and
 * calls printPDF by name through a JavaObject. _process_globals must run first, since it creates
 * the constants object that the page size and font lookups read.
 */
package b4j.example;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.FxBA;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;
import javax.print.attribute.HashPrintRequestAttributeSet;

import uk.co.martinpearman.b4j.pdfjet.Constants;
import uk.co.martinpearman.b4j.pdfjet.FontWrapper;
import uk.co.martinpearman.b4j.pdfjet.PDFWrapper;
import uk.co.martinpearman.b4j.pdfjet.PageWrapper;

public class printpdf {
	public static printpdf mostCurrent = new printpdf();
	public static BA ba;
	static {
		// Builds the module's BA context and its table of subs; under a shell BA it also raises
		// SHELL and then CREATE, passing the module name and the BA.
		ba = new FxBA("b4j.example", "b4j.example.printpdf", null);
		ba.loadHtSubs(printpdf.class);
		if (ba.getClass().getName().endsWith("ShellBA")) {
			ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true, "b4j.example.printpdf", ba);
		}
	}
	/**
	 * Returns the class itself, not an instance; _getpdfjavaobject wraps it so that RunMethod on
	 * the wrapper reaches the static printPDF.
	 */
	public static Class<?> getObject() {
		return printpdf.class;
	}

 public static Common __c = null;
 public static Constants constants = null;
 public static PDFWrapper pdf = null;
 public static dateutils _dateutils = null;
 public static cssutils _cssutils = null;
 public static main _main = null;
 public static checkweightmdl _checkweightmdl = null;
 public static externalprinter _externalprinter = null;
 public static mycode _mycode = null;
 public static act_bachnumber _act_bachnumber = null;
 public static act_materialsetting _act_materialsetting = null;
 public static act_selectshift _act_selectshift = null;
 public static act_selformulla _act_selformulla = null;
 public static act_seloperator _act_seloperator = null;
 public static act_selscallevel _act_selscallevel = null;
 public static dbutils _dbutils = null;
 public static printermdl _printermdl = null;
 public static xuiviewsutils _xuiviewsutils = null;
public static String  _savetobutton_action() throws Exception{
String _savetoname = "";
_savetoname = anywheresoftware.b4a.keywords.Common.File.Combine(anywheresoftware.b4a.keywords.Common.File.getDirApp(),"test.pdf");
return "";
}
/**
 * Deletes any existing test.pdf, opens an output stream on it and binds the shared pdf to that
 * stream; the event prefix PDFjetPDF1 is what routes the close result to
 * _pdfjetpdf1_closecomplete. Returns the same static pdf it initialized.
 */
public static PDFWrapper  _createpdfdocument() throws Exception{
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirApp(),"test.pdf")) { 
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirApp(),"test.pdf");};
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirApp(),"test.pdf",anywheresoftware.b4a.keywords.Common.False);
pdf.Initialize("PDFjetPDF1",_out.getObject());
pdf.SetAuthor("Sample Author");
pdf.SetSubject("jPDFjet Examples");
pdf.SetTitle("reports.example");
return pdf;
}
/**
 * Builds the whole page and then closes the document; it reads _mycode._currentmaterial and
 * _mycode._reportweight, and calls _mycode._get_formula before any of those values are drawn.
 */
public static String  _drawreport() throws Exception{
PageWrapper _page = null;
FontWrapper _f3 = null;
int _x = 0;
String _fillrect = "";
String[] _bounds = null;
_mycode._currentmaterial.Date1 = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
pdf = new PDFWrapper();
pdf = _createpdfdocument();
_page = new PageWrapper();
_page.Initialize(pdf.getObject(),constants.PageSize.Executive_PORTRAIT);
_f3 = new FontWrapper();
_f3.Initialize(pdf.getObject(),constants.CoreFont.TIMES_ROMAN);
_f3.SetSize(12);
// Left edge for the text lines; the date and time lines are indented from it by 25 and 35.
_x = 150;
_mycode._get_formula();
// black
_page.SetBrushColor(0);
_f3.SetSize(18);
_page.DrawString(_f3.getObject(),_mycode._currentmaterial.materialName,_x,20);
_f3.SetSize(16);
_page.DrawString(_f3.getObject(),"Number: "+_mycode._currentmaterial.code+" Packeges",_x,45);
_f3.SetSize(12);
_mycode._currentmaterial.Date1 = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_mycode._currentmaterial.time1 = anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_page.DrawString(_f3.getObject()," Date:"+_mycode._currentmaterial.Date1.replace("-","/"),_x+25,70);
_page.DrawString(_f3.getObject()," Time:"+_mycode._currentmaterial.time1,_x+35,90);
// the rectangle bounds are read from fillrect.dat, written with defaults on first use
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirApp(),"fillrect.dat")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirApp(),"fillrect.dat","145,120,195,35");};
_fillrect = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirApp(),"fillrect.dat");
_bounds = anywheresoftware.b4a.keywords.Common.Regex.Split(",",_fillrect);
// The default text 145,120,195,35 splits into four strings that are parsed as doubles and cast to
// float in order; a file with fewer than four comma-separated values, or a non-numeric one, throws
// and lands in the sequence's catch state.
_page.FillRect((float) (Double.parseDouble(_bounds[0])),(float) (Double.parseDouble(_bounds[1])),(float) (Double.parseDouble(_bounds[2])),(float) (Double.parseDouble(_bounds[3])));
// white
_page.SetBrushColor(16777215);
_f3.SetSize(18);
// The weight is the stored value divided by 1000, shown with at least three integer digits and
// exactly three decimals and no space before Kg, so 2500 prints as 002.500Kg.
_page.DrawString(_f3.getObject(),"Weight: "+anywheresoftware.b4a.keywords.Common.NumberFormat2(_mycode._reportweight/1000.0,3,3,3,anywheresoftware.b4a.keywords.Common.True)+"Kg",_x,122);
// Close finishes the file; its success or failure arrives through _pdfjetpdf1_closecomplete.
pdf.Close(ba);
return "";
}
// wraps this class so that printPDF can be run by name
public static JavaObject  _getpdfjavaobject() throws Exception{
return AbsObjectWrapper.ConvertToWrapper(new JavaObject(), getObject());
}
/**
 * resume runs synchronously only until the first Sleep, so this method returns before the print
 * step happens.
 */
public static void  _startprintsequence() throws Exception{
ResumableSub_StartPrintSequence rsub = new ResumableSub_StartPrintSequence(null);
rsub.resume(ba, null);
}
public static class ResumableSub_StartPrintSequence extends BA.ResumableSub {
public ResumableSub_StartPrintSequence(printpdf parent) {
this.parent = parent;
}
printpdf parent;

/**
 * Each pass of the inner loop runs one state. States 1 and 3 set catchState 11, so an exception
 * from drawing or printing makes the catch jump to state 11, which logs the message and ends.
 * Success path: 0, 1, 3 (draw, Sleep, return), later 13, 4, then 6 if test.pdf exists or 8 if not,
 * 9, 12, -1.
 */
@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
try {

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 12;
this.catchState = 11;
this.state = 3;
break;

case 3:
this.state = 4;
this.catchState = 11;
_drawreport();
// Sleep(0) hands control back to the message loop; the sub is resumed at state 13 after queued
// events have had a chance to run, and only then checks the file.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,0);
this.state = 13;
return;

case 4:
this.state = 9;
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirApp(),"test.pdf")) { 
this.state = 6;
}
else {
this.state = 8;
}
break;

case 6:
this.state = 9;
anywheresoftware.b4a.keywords.Common.LogImpl("214876678","exist pdf="+anywheresoftware.b4a.keywords.Common.File.getDirApp()+"/test.pdf",0);
JavaObject _jpdf = _getpdfjavaobject();
// The full path and a fixed printer name are passed; printPDF matches that name as a substring of
// each service's description.
_jpdf.RunMethod("printPDF",new Object[]{anywheresoftware.b4a.keywords.Common.File.Combine(anywheresoftware.b4a.keywords.Common.File.getDirApp(),"test.pdf"),"BIXOLON_SLP-TX403"});
break;

case 8:
this.state = 9;
break;

case 9:
this.state = 12;
break;

case 11:
this.state = 12;
// catchState is cleared first, so an error raised while logging propagates instead of returning
// here.
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("214876685",anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
break;

case 12:
this.state = -1;
this.catchState = 0;
break;

case 13:
this.state = 4;
break;

default:
break;
}
    }
} 
       catch (Exception e) {
               // With no catch state active the exception goes to the caller; otherwise it is
               // stored for LastException and the loop continues at the catch state.
               if (catchState == 0)
                        throw e;
               state = catchState;
               ba.setLastException(e);
}
}
}
}
/**
 * Must run before _drawreport, which reads page size and font values from constants.
 */
public static String  _process_globals() throws Exception{
constants = new Constants();
pdf = new PDFWrapper();
return "";
}
public static String  _pdfjetpdf1_closecomplete(boolean _success) throws Exception{
// Only a failed close is logged; a successful one does nothing.
if (_success==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.LogImpl("215138820","An error has occurred and creation of the PDF document has failed",0);
 };
return "";
}
// sends the file to the first print service whose name contains printername
public static void  printPDF(String pdf,String printername) {
// A missing file only prints a stack trace and returns without printing anything.
FileInputStream fis=null;
try {
fis = new FileInputStream(pdf);
} catch (FileNotFoundException e1) {
e1.printStackTrace();
}
if (fis == null)
return;
// AUTOSENSE leaves the data type for the print service to detect, and the lookup returns only
// services that accept that flavor with an empty attribute set.
DocFlavor pdfFormat = DocFlavor.INPUT_STREAM.AUTOSENSE;
SimpleDoc pdfDoc = new SimpleDoc(fis, pdfFormat,  null);
HashPrintRequestAttributeSet printerAttributes = new HashPrintRequestAttributeSet();
PrintService[] printServices = PrintServiceLookup.lookupPrintServices(pdfFormat,printerAttributes);
PrintService myprinter=null;
for(int i=0;i<printServices.length;i++){
String pn=printServices[i].toString();
System.out.println("service found: "+pn);
// contains is a substring test and the loop stops at the first hit, so a name P1 would also match
// a service described as P10 if that one is listed first.
if(pn.contains(printername)){
myprinter=printServices[i];
System.out.println("my printer found: "+pn);
break;
}
}
if(myprinter!=null){
DocPrintJob printJob = myprinter.createPrintJob();
try {
printJob.print(pdfDoc, printerAttributes);
} catch (Exception e) {
e.printStackTrace();
}
}else{
System.out.println("no printer services found");
}
// The stream is closed whether or not a printer was found and whether or not printing threw.
try {
fis.close();
} catch (Exception e) {
e.printStackTrace();
}
}
}
