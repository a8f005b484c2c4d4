/*
 * Stand-in for the Oracle thin and DB2 JDBC drivers, which no registry here serves; no Oracle or
 * DB2 server runs here either. The managers load it by the bean's driver name, and it hands each
 * connection on to an H2 server at the same server and port, in Oracle or DB2 mode.
 */
package standin;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class StandInDriver implements Driver {

	private static final String ORACLE = "jdbc:oracle:thin:@";
	private static final String DB2 = "jdbc:db2://";

	public boolean acceptsURL(String url) {
		return url != null && (url.startsWith(ORACLE) || url.startsWith(DB2));
	}

	/**
	 * jdbc:oracle:thin:@server:port:database and jdbc:db2://server:port/database become
	 * jdbc:h2:tcp://server:port/mem:database in that mode; user and password pass as given.
	 */
	public Connection connect(String url, Properties info) throws SQLException {
		String h2;
		if (url == null) {
			return null;
		} else if (url.startsWith(ORACLE)) {
			String[] parts = url.substring(ORACLE.length()).split(":");
			h2 = parts[0] + ":" + parts[1] + "/mem:" + parts[2] + ";MODE=Oracle";
		} else if (url.startsWith(DB2)) {
			h2 = url.substring(DB2.length()).replaceFirst("/", "/mem:") + ";MODE=DB2";
		} else {
			return null;
		}
		return DriverManager.getConnection("jdbc:h2:tcp://" + h2 + ";DB_CLOSE_DELAY=-1", info);
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion() {
		return 1;
	}

	public int getMinorVersion() {
		return 0;
	}

	public boolean jdbcCompliant() {
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
