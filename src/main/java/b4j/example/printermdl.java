/*
 * Formats receipt text for a printer object and writes material lines into the report table of the
 * database held in main. _process_globals creates the printer object and initialize opens it, so
 * both must run before any print method can reach it. printBachReport picks the next report number
 * into main's _lastrepno, and printReportAndSave stores each material line under that number.
 * printCopy reprints the highest-numbered report from the table, waits, then prints a fresh batch
 * header. State is shared through static fields of this class, main and mycode, and several
 * methods log exceptions instead of propagating them.
 */
package b4j.example;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.SQL;

public class printermdl {
	public static printermdl mostCurrent = new printermdl();
	public static BA ba;

	static {
		// Builds the BA for this module and registers this class's methods with it; only when the
		// BA is a ShellBA are the SHELL and CREATE events raised.
		ba = new FxBA("b4j.example",
				"b4j.example.printermdl",
				null);
		ba.loadHtSubs(printermdl.class);
		if (ba.getClass().getName().endsWith("ShellBA")) {
			ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true,
					"CREATE", true,
					"b4j.example.printermdl", ba);
		}
	}

	public static Class<?> getObject() {
		return printermdl.class;
	}

	public static Common __c = null;
	/**
	 * Stays null until _process_globals runs; every print method dereferences it.
	 */
	public static escposprinter escPosPrinter = null;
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
	public static printpdf _printpdf = null;
	public static xuiviewsutils _xuiviewsutils = null;

	public static String feedPaper() throws Exception{
		escPosPrinter.reset();
		escPosPrinter.printText(" \n");
		escPosPrinter.printText(" \n");
		escPosPrinter.printText(" \n");
		return "";
	}



	public static String initialize() throws Exception{
		try {
			// Failures, including a still-null escPosPrinter, are only logged, and the method
			// returns "" either way, so callers cannot tell whether the printer opened.
			escPosPrinter._initialize(ba, getObject(), "printer1");

		}
		catch (Exception e) {
			ba.setLastException(e);
			Common.LogImpl("214548996", Common.LastException(ba).getMessage(), 0);
		}
		return "";
	}
	public static String printBachReport() throws Exception{
		SQL.ResultSetWrapper _cursor = null;
		String _bach = "";
		try {

			//query last repno
			_cursor = _main._sqldb.ExecQuery("SELECT max(row) as mrow FROM report");
			while (_cursor.NextRow()) {
				// max(row) returns one row. _lastrepno becomes the current highest report number and
				// is then bumped to the next one, e.g. 41 becomes 42.
				// An empty table gives a null max, which counts as 0.
				_main._lastrepno = (long) (_mycode._parsenumber(_cursor.GetString("mrow")));
			}
			// The cursor is closed before the number is bumped, so a failed increment never leaves
			// it open.
			_cursor.Close();
			// next report number
			_main._lastrepno = _main._lastrepno + 1;
			Common.LogImpl("214286857","Main.LastRepNo=" + BA.NumberToString(_main._lastrepno), 0);
			// Reads the batch number from the settings file; with the empty default the line
			// prints as "Bach Number : " with nothing after it.
			_bach = _mycode._readsetting("bpr.dat", "bachnumber", "");
			escPosPrinter.reset();
			escPosPrinter.setBold(1);
			escPosPrinter.printText(" \n");
			escPosPrinter.printText(" \n");
			escPosPrinter.printText("______________________________\n");
			// Text lines carry escPrefix in front, while rule and blank lines are printed without
			// it.
			escPosPrinter.printText(escPosPrinter.escPrefix + "Bach Number : " + Common.SmartStringFormatter("", _bach) + "" + "\n");

			escPosPrinter.printText(escPosPrinter.escPrefix + "date:" + Common.SmartStringFormatter("", DateTime.Date(DateTime.getNow())) + "  Time:" + Common.SmartStringFormatter("", DateTime.Time(DateTime.getNow())) + "" + "\n");
			escPosPrinter.printText("______________________________\n");
			escPosPrinter.printText(escPosPrinter.escPrefix + "" + Common.SmartStringFormatter("", _mycode._formulaname) + " - Scale:" + Common.SmartStringFormatter("", _main._percent) + "%" + "\n");
			escPosPrinter.setBold(0);

		} catch (Exception e) {
			ba.setLastException(e);
			Common.LogImpl("214286874",Common.LastException(ba).getMessage(), 0);
		}
		return "";
	}
	/**
	 * Reprints the report with the highest row number as a state machine: each case sets the next
	 * state and breaks, and resume loops until state -1 or until Sleep returns control.
	 */
	public static class ResumableSub_printCopy extends BA.ResumableSub {
		public ResumableSub_printCopy(b4j.example.printermdl parent) {
			this.parent = parent;
		}
		b4j.example.printermdl parent;
		/**
		 * These are fields rather than locals so their values survive the return at Sleep and the
		 * later resume call.
		 */
		long _repno = 0L;
		SQL.ResultSetWrapper _cursor = null;
		String _bach = "";
		double _sum = 0;
		int _count = 0;
		mycode._material_ _m = null;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

			while (true) {
				// errors jump to catchState; with no catchState they are rethrown
				try {
					switch (state) {
						case -1:
							return;

						case 0:
							state = 1;
							break;
						case 1:
							this.state = 14;
							// From here on any exception moves to state 13, which logs it and ends
							// the copy.
							this.catchState = 13;
							this.state = 3;
							break;
						case 3:
							this.state = 4;
							this.catchState = 13;
							_repno = 0L;
							_cursor = parent._main._sqldb.ExecQuery("SELECT max(row) as mrow FROM report");
							if (true) break;

						case 4:
							//do while
							this.state = 7;
							if (_cursor.NextRow()) 
								this.state = 6;
							if (true) break;

						case 6:
							this.state = 4;
							// Unlike printBachReport this uses Double.parseDouble, so a null max
							// from an empty table throws and goes to state 13 without printing
							// anything.
							_repno = (long) (Double.parseDouble(_cursor.GetString("mrow")));
							if (true) break;

						case 7:
							// print the header and the first material of the last report
							this.state = 8;
							Common.LogImpl("214680072","LastRepNo=" + BA.NumberToString(_repno), 0);
							_cursor.Close();
							// Selects every material line saved under that report number by
							// printReportAndSave.
							_cursor = parent._main._sqldb.ExecQuery("SELECT * FROM report where row=" + BA.NumberToString(_repno));
							// The first row is read below before the loop in state 8, which is why
							// _count starts at 1 rather than 0.
							_cursor.NextRow();
							_bach = parent._mycode._readsetting("bpr.dat","bachnumber","");
							parent.escPosPrinter.reset();
							parent.escPosPrinter.setBold(1);
							parent.escPosPrinter.printText(" \n");
							parent.escPosPrinter.printText(" \n");
							parent.escPosPrinter.printText("______________________________\n");
							parent.escPosPrinter.printText(parent.escPosPrinter.escPrefix+"Bach Number : "+Common.SmartStringFormatter("",_bach)+""+"\n");
							parent.escPosPrinter.printText(parent.escPosPrinter.escPrefix+"date:"+Common.SmartStringFormatter("",DateTime.Date(DateTime.getNow()))+"  Time:"+Common.SmartStringFormatter("",DateTime.Time(DateTime.getNow()))+""+"\n");
							parent.escPosPrinter.printText("______________________________\n");
							parent.escPosPrinter.printText(parent.escPosPrinter.escPrefix+""+Common.SmartStringFormatter("",parent._mycode._formulaname)+" - Scale:"+Common.SmartStringFormatter("",parent._main._percent)+"%"+"\n");
							parent.escPosPrinter.setBold(0);
							_sum = 0;
							_count = 1;
							_m = new mycode._material_();
							_m.idf = BA.NumberToString(parent._mycode._parsenumber(_cursor.GetString("formulaid")));
							_m.row1 = BA.NumberToString(parent._mycode._parsenumber(_cursor.GetString("row")));
							_m.materialName = parent._mycode._nulltoempty(_cursor.GetString("materialName"));
							_m.code = parent._mycode._nulltoempty(_cursor.GetString("materialcode"));
							_m.target = parent._mycode._parsenumber(_cursor.GetString("weight"));
							parent.printMaterialItem(_m);
							// _sum adds the weight column of each row, e.g. lines of 12.5 and 7.25
							// give 19.75.
							_sum = _sum+_m.target;
							if (true) break;

						case 8:
							//do while
							this.state = 11;
							if (_cursor.NextRow()) 
								this.state = 10;
							if (true) break;

						case 10:
							this.state = 8;
							_m = new mycode._material_();
							_m.idf = BA.NumberToString(parent._mycode._parsenumber(_cursor.GetString("formulaid")));
							_m.row1 = BA.NumberToString(parent._mycode._parsenumber(_cursor.GetString("row")));
							_m.materialName = parent._mycode._nulltoempty(_cursor.GetString("materialName"));
							_m.code = parent._mycode._nulltoempty(_cursor.GetString("materialcode"));
							_m.target = parent._mycode._parsenumber(_cursor.GetString("weight"));
							parent.printMaterialItem(_m);
							_sum = _sum+_m.target;
							// Only rows after the first increment _count; the first was counted by
							// the initial value.
							_count = _count+1;
							if (true) break;

						case 11:
							// print the totals and the sign area, then wait before printing the batch report
							this.state = 14;
							_cursor.Close();
							parent.escPosPrinter.reset();
							parent.escPosPrinter.setBold(0);
							parent.escPosPrinter.printText("______________________________\n");
							// NumberFormat2 with 3,3,3 and no grouping pads to three integer
							// digits and exactly three decimals, e.g. 19.75 prints as 019.750.
							parent.escPosPrinter.printText(parent.escPosPrinter.escPrefix+"Number:"+Common.SmartStringFormatter("",_count)+"   Totally(gr):"+Common.SmartStringFormatter("",Common.NumberFormat2(_sum,3,3,3,anywheresoftware.b4a.keywords.Common.False))+""+"\n");
							parent.escPosPrinter.printText(" \n");
							parent.escPosPrinter.printText(" \n");
							parent.escPosPrinter.setBold(1);
							parent.escPosPrinter.printText(parent.escPosPrinter.escPrefix+"Sign area "+"\n");
							parent.escPosPrinter.printText(" \n");
							parent.escPosPrinter.printText(" \n");
							parent.escPosPrinter.printText(" \n");
							parent.escPosPrinter.printText(" \n");
							parent.escPosPrinter.printText(" - \n");
							// Sleep hands control back to the caller at once; after about 3000 ms
							// resume is called again with state 15 to print the next batch header.
							Common.Sleep(ba, this, 3000);
							this.state = 15;
							return;
						case 15:
							this.state = 14;
							// printBachReport also advances main's _lastrepno, so the copy ends by
							// opening a new report number.
							parent.printBachReport();
							if (true) break;

						// Reached only through catchState; it clears catchState so an error here
						// is rethrown instead of looping.
						case 13:
							this.state = 14;
							this.catchState = 0;
							Common.LogImpl("214680126",Common.LastException(ba).getMessage(), 0);
							if (true) break;

						case 14:
							this.state = -1;
							this.catchState = 0;
							if (true) break;

						default:
							break;
					}
				} catch (Exception e) {
					// With catchState 0 there is no handler, so the exception leaves resume;
					// otherwise the loop continues at the handler state.
					if (this.catchState == 0) {
						throw e;
					}
					this.state = this.catchState;
					ba.setLastException(e);
				}
			}
		}
	}
	public static void printCopy() throws Exception{
		// The parent is null, but every member the state machine reaches through it is static, and
		// Java resolves static access through a null reference without throwing.
		ResumableSub_printCopy rsub = new ResumableSub_printCopy(null);
		rsub.resume(ba, null);
	}
	/**
	 * Prints the divider, code, weight label with main's _llogserial, and name lines for mycode's
	 * current material; the parameter is not read.
	 */
	public static String printItemHeader(String _p) throws Exception{
		try {
			String _weight = "";
			_weight = "";
			// Targets equal to _targetlimit get the Weight2 label.
			if (_mycode._currentmaterial.target<_main._targetlimit) {
				_weight = "Weight1";
			}
			else {
				_weight = "Weight2";
			}
			escPosPrinter.reset();
			escPosPrinter.printText(escPosPrinter.escPrefix+"______________________________"+"\n");
			// The value after the label is the log serial, not the material's target.
			escPosPrinter.printText(escPosPrinter.escPrefix+"Name:"+Common.SmartStringFormatter("",_mycode._currentmaterial.code)+"   "+Common.SmartStringFormatter("",_weight)+":"+Common.SmartStringFormatter("",_main._llogserial)+""+"\n");
			escPosPrinter.printText(escPosPrinter.escPrefix+""+Common.SmartStringFormatter("",_mycode._currentmaterial.materialName)+""+"\n");
			return "";
		} catch (Exception e) {
			ba.setLastException(e);
			Common.LogImpl("214352399",Common.LastException(ba).getMessage(), 0);
			return "";
		}
	}
	public static String printReportAndSave() throws Exception{
		try {
			String _weight = "";


			_weight="";
			// Same threshold as printItemHeader, but the labels carry units: below _targetlimit
			// grams, otherwise kilograms.
			if (_mycode._currentmaterial.target<_main._targetlimit) {
				_weight = "Weight1(g)";
			}
			else {
				_weight = "Weight2(kg)";
			}

			escPosPrinter.reset();
			escPosPrinter.printText(escPosPrinter.escPrefix+"______________________________"+"\n");
			// The weight is not known yet, so weightPrefix and a fixed 000.000 are printed in its
			// place.
			escPosPrinter.printText(escPosPrinter.escPrefix+"Name:"+Common.SmartStringFormatter("",_mycode._currentmaterial.code)+"  "+Common.SmartStringFormatter("",_weight)+":"+Common.SmartStringFormatter("",escPosPrinter.weightPrefix)+"000.000"+"\n");

			escPosPrinter.reset();
			escPosPrinter.printText(escPosPrinter.escPrefix+""+Common.SmartStringFormatter("",_mycode._currentmaterial.materialName)+""+"\n");
			Common.LogImpl("214417934","SetNextReport...", 0);
			mycode._material_ _item = _mycode._currentmaterial;
			try {
				// Each line is stored under main's _lastrepno with weight 0, so all lines saved
				// before the next printBachReport share one row number, which printCopy later
				// reads back.
				_main._sqldb.ExecNonQuery2("INSERT INTO report (row,materialName,materialcode,weight,target,operaor,shiftdate,time1,formulaid,shift) VALUES (?,?,?,0,?,?,?,?,?,?)",
						Common.ArrayToList(new Object[] {_main._lastrepno, _item.materialName, _item.code, _item.target, _item.operatorName, _item.Date1, _item.time1, _item.idf, _item.shift}));
			} catch (Exception e) {
				ba.setLastException(e);
				Common.LogImpl("214417941","eror save report="+Common.LastException(ba).getMessage(), 0);
			}
		} catch (Exception e) {
			ba.setLastException(e);
			Common.LogImpl("214417944","error print "+Common.LastException(ba).getMessage(), 0);
		}
		return "";
	}
	/**
	 * Prints one material line as used by printCopy; it has no catch, so errors reach the caller's
	 * handler.
	 */
	public static String printMaterialItem(mycode._material_ _element) throws Exception{
		String _weight = "";

		_weight="";
		// Both labels are in grams here; only the number differs by the target threshold.
		if (_element.target<_main._targetlimit) {
			_weight = "Weight1(gr)";
		}
		else {
			_weight = "Weight2(gr)";
		}
		// A positive target prints its value; zero or a negative target falls to the placeholder
		// layout used by printReportAndSave.
		if (_element.target>0) {
			escPosPrinter.reset();
			escPosPrinter.printText(escPosPrinter.escPrefix+"______________________________"+"\n");
			escPosPrinter.printText(escPosPrinter.escPrefix+"Name:"+Common.SmartStringFormatter("",_element.code)+"   "+Common.SmartStringFormatter("",_weight)+":"+Common.SmartStringFormatter("",_element.target)+""+"\n");

			escPosPrinter.printText(escPosPrinter.escPrefix+""+Common.SmartStringFormatter("",_element.materialName)+""+"\n");
		}
		else {
			escPosPrinter.reset();
			escPosPrinter.printText(escPosPrinter.escPrefix+"______________________________"+"\n");
			escPosPrinter.printText(escPosPrinter.escPrefix+"Name:"+Common.SmartStringFormatter("",_element.code)+"  "+Common.SmartStringFormatter("",_weight)+":"+Common.SmartStringFormatter("",escPosPrinter.weightPrefix)+"000.000"+"\n");

			escPosPrinter.reset();
			escPosPrinter.printText(escPosPrinter.escPrefix+""+Common.SmartStringFormatter("",_element.materialName)+""+"\n");
		}
		return "";
	}
	/**
	 * Prints the totals and sign area for a live batch from mycode's count and total, in the same
	 * layout printCopy uses but with fewer trailing lines and no wait.
	 */
	public static String printSummary() throws Exception{
		escPosPrinter.reset();
		escPosPrinter.setBold(0);
		escPosPrinter.printText("______________________________\n");
		// The total uses the same 3,3,3 format as printCopy, e.g. 5.25 prints as 005.250.
		escPosPrinter.printText(escPosPrinter.escPrefix+"Number:"+Common.SmartStringFormatter("",_mycode._idkalaof_list)+"   "+"Totally(gr):"+Common.SmartStringFormatter("",Common.NumberFormat2(_mycode._totaltarget,3,3,3,anywheresoftware.b4a.keywords.Common.False))+""+"\n");

		escPosPrinter.printText(" \n");
		escPosPrinter.printText(" \n");
		escPosPrinter.setBold(1);
		escPosPrinter.printText(escPosPrinter.escPrefix+"Sign area "+"\n");
		escPosPrinter.printText(" \n");
		escPosPrinter.printText(" \n");
		return "";
	}
	public static String  _process_globals() throws Exception{
		// Must run before initialize, which only opens the object created here.
		escPosPrinter = new escposprinter();
		return "";
	}
}
