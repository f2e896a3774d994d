// Stand-in for the B4J runtime's SQL library (no registry serves it), over JDBC with org.xerial:sqlite-jdbc.
package anywheresoftware.b4j.objects;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;

/**
 * Wraps one JDBC connection; query methods return a ResultSetWrapper over the live result set,
 * whose zero-based column indexes become JDBC's one-based ones.
 */
public class SQL extends AbsObjectWrapper<Connection> {
	/**
	 * createIfNeeded is ignored: the SQLite driver creates a missing file anyway, unlike B4J's
	 * library, where false does not create it.
	 */
	public void InitializeSQLite(String dir, String fileName, boolean createIfNeeded) throws SQLException {
		setObject(DriverManager.getConnection("jdbc:sqlite:" + new java.io.File(dir, fileName).getPath()));
	}

	public ResultSetWrapper ExecQuery(String query) throws SQLException {
		return ExecQuery2(query, null);
	}

	/** Binds args (may be null) as the query's parameters. */
	public ResultSetWrapper ExecQuery2(String query, String[] args) throws SQLException {
		PreparedStatement ps = getObject().prepareStatement(query);
		for (int i = 0; args != null && i < args.length; i++)
			ps.setString(i + 1, args[i]);
		return ConvertToWrapper(new ResultSetWrapper(), ps.executeQuery());
	}

	public void ExecNonQuery(String statement) throws SQLException {
		try (Statement st = getObject().createStatement()) {
			st.execute(statement);
		}
	}

	/** Binds the list's values as the statement's parameters. */
	public void ExecNonQuery2(String statement, List args) throws SQLException {
		try (PreparedStatement ps = getObject().prepareStatement(statement)) {
			for (int i = 0; i < args.getSize(); i++)
				ps.setObject(i + 1, args.Get(i));
			ps.execute();
		}
	}

	public static class ResultSetWrapper extends AbsObjectWrapper<ResultSet> {
		public boolean NextRow() throws SQLException {
			return getObject().next();
		}

		public String GetString(String column) throws SQLException {
			return getObject().getString(column);
		}

		public String GetString2(int index) throws SQLException {
			return getObject().getString(index + 1);
		}

		public int GetInt(String column) throws SQLException {
			return getObject().getInt(column);
		}

		public int GetInt2(int index) throws SQLException {
			return getObject().getInt(index + 1);
		}

		public int getColumnCount() throws SQLException {
			return getObject().getMetaData().getColumnCount();
		}

		public String GetColumnName(int index) throws SQLException {
			return getObject().getMetaData().getColumnName(index + 1);
		}

		public void Close() throws SQLException {
			getObject().getStatement().close();
		}
	}
}
