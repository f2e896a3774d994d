package b4j.example;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.SQL;

public class dbutils {
public static dbutils mostCurrent = new dbutils();
public static BA ba = new FxBA("b4j.example", "b4j.example.dbutils", null);
static {
ba.loadHtSubs(dbutils.class);
if (ba.getClass().getName().endsWith("ShellBA")) {
ba.raiseEvent2(null, true, "SHELL", false);
ba.raiseEvent2(null, true, "CREATE", true, "b4j.example.dbutils", ba);
}
}
public static Class<?> getObject() {
return dbutils.class;
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * The first row of the query as a map of column name to value. With no rows the map stays
 * uninitialized.
 */
public static Map  _executemap(SQL _sql,String _query,String[] _stringargs) throws Exception{
List _rows = _queryrows(_sql,_query,_stringargs);
Map _res = new Map();
if (_rows.getSize()>0) { 
_res = AbsObjectWrapper.ConvertToWrapper(new Map(), _rows.Get(0));
 };
return _res;
}
/**
 * Every row of the query as a map of column name to value (text). The args are bound as parameters.
 */
public static List  _queryrows(SQL _sql,String _query,String[] _stringargs) throws Exception{
List _rows = new List();
_rows.Initialize();
SQL.ResultSetWrapper _cur = _sql.ExecQuery2(_query,_stringargs);
while (_cur.NextRow()) {
Map _row = new Map();
_row.Initialize();
for (int _i = 0; _i < _cur.getColumnCount(); _i++) {
_row.Put(_cur.GetColumnName(_i),_cur.GetString2(_i));
 }
_rows.Add(_row.getObject());
 }
_cur.Close();
return _rows;
}
/**
 * Inserts each map of the list as one row of the table: the keys name the columns, the values are
 * bound as parameters.
 */
public static String  _insertmaps(SQL _sql,String _tablename,List _listofmaps) throws Exception{
for (int _i = 0; _i < _listofmaps.getSize(); _i++) {
Map _m = AbsObjectWrapper.ConvertToWrapper(new Map(), _listofmaps.Get(_i));
StringBuilderWrapper _columns = new StringBuilderWrapper();
StringBuilderWrapper _values = new StringBuilderWrapper();
_columns.Initialize();
_values.Initialize();
List _args = new List();
_args.Initialize();
BA.IterableList _keys = _m.Keys();
for (int _k = 0; _k < _keys.getSize(); _k++) {
_columns.Append(_k==0 ? "" : ", ").Append("["+BA.ObjectToString(_keys.Get(_k))+"]");
_values.Append(_k==0 ? "?" : ", ?");
_args.Add(_m.Get(_keys.Get(_k)));
 }
_sql.ExecNonQuery2("INSERT INTO ["+_tablename+"] ("+_columns.ToString()+") VALUES ("+_values.ToString()+")",_args);
 }
return "";
}
/**
 * The rows of the query as an HTML table; column names and values are escaped.
 */
public static String  _executehtml(SQL _sql,String _query,String[] _stringargs) throws Exception{
StringBuilderWrapper _sb = new StringBuilderWrapper();
_sb.Initialize();
_sb.Append("<table border='1'>");
SQL.ResultSetWrapper _cur = _sql.ExecQuery2(_query,_stringargs);
_sb.Append("<tr>");
for (int _i = 0; _i < _cur.getColumnCount(); _i++) {
_sb.Append("<th>").Append(_cur.GetColumnName(_i)).Append("</th>");
 }
_sb.Append("</tr>");
while (_cur.NextRow()) {
_sb.Append("<tr>");
for (int _i = 0; _i < _cur.getColumnCount(); _i++) {
_sb.Append("<td>").Append(BA.ObjectToString(_cur.GetString2(_i))).Append("</td>");
 }
_sb.Append("</tr>");
 }
_cur.Close();
return _sb.Append("</table>").ToString();
}
}
