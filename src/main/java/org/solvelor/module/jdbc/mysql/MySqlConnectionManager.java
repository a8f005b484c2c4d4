/*
 * Opens MySQL JDBC connections through DriverManager, using settings copied out of a
 * ConnectionBean. Callers must first call setConManName with the bean and then createDataSource,
 * which builds the URL and registers the driver. Only after that do the getConnection methods have
 * a URL and credentials to use. Transaction connections come back with auto-commit off and are
 * finished by closeTransactionConnection, which commits or rolls back and then closes. Paging and
 * count SQL rewriting is handed to ConvertSQL.
 */
package org.solvelor.module.jdbc.mysql;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.solvelor.component.string.ConvertSQL;
import org.solvelor.module.jdbc.ConnectionBean;
import org.solvelor.module.jdbc.ConnectionManager;
import org.solvelor.module.jdbc.ConnectionManagerException;

/**
 * MySql 数据库连接管理类
 * 
 * 
 */
public class MySqlConnectionManager extends ConnectionManager {

	private String url = null;
	private String driver = null;
	private String server = null;
	private String port = null;
	private String database = null;
	private String user = null;
	private String password = null;
	private String useUnicode = null;
	private String charset = null;

	
	/**
	 * Holds only the connection from the most recent get call, since each call replaces it;
	 * closeTransactionConnection works on its argument, not on this field.
	 */
	private Connection conn = null;
	private ConnectionBean cBean = null;

	public MySqlConnectionManager() throws ConnectionManagerException {

	}

	/**
	 * 关闭事务的数据库连接对象
	 * 
	 * @param conn Connection 数据库连接对象
	 * @param abortTransaction boolean true：回滚事务；false：提交事务。
	 * @throws SQLException
	 */
	public void closeTransactionConnection(Connection conn,
			boolean abortTransaction) throws SQLException {
		try {
			if (abortTransaction)
				conn.rollback();
			else
				conn.commit();
			// Restores the auto-commit mode that getTransactionConnection turned off, before the
			// connection is closed.
			conn.setAutoCommit(true);
		} catch ( SQLException e) {
			// A failure of rollback, commit or setAutoCommit is rethrown as a new SQLException
			// carrying the original's toString text, and the finally block still closes the
			// connection.
			throw new SQLException("Fail to close transaction connection. "
					+ e.toString());
		} finally {
			conn.close();
		}
	}

	/**
	 * 获取数据库连接对象
	 * 
	 * @return Connection 数据库连接对象
	 * @throws SQLException
	 */
	public Connection getConnection() throws SQLException {
		conn = DriverManager.getConnection(url, user, password);
		return conn;
	}

	/**
	 * 获取数据库连接对象
	 * 
	 * @param user String 连接数据库时的用户名
	 * @param password String 连接数据库时的密码
	 * @return Connection 数据库连接对象
	 * @throws SQLException
	 */
	public Connection getConnection(String user, String password)
			throws SQLException {
		// The given credentials replace the stored ones, so later getConnection() and
		// getTransactionConnection() calls also use them.
		this.user = user;
		this.password = password;
		conn = DriverManager.getConnection(url, this.user, this.password);
		return conn;
	}

	/**
	 * 获取事务的数据库连接对象
	 * 
	 * @return Connection 数据库连接对象
	 * @throws SQLException
	 */
	public Connection getTransactionConnection() throws SQLException {
		conn = DriverManager.getConnection(url, user, password);
		// With auto-commit off, statements stay in one transaction until
		// closeTransactionConnection commits or rolls it back.
		conn.setAutoCommit(false);
		return conn;
	}

	/**
	 * 设置数据源配置信息
	 * 
	 * @param cBean ConnectionBean 数据源配置信息
	 */
	public void setConManName(ConnectionBean cBean) {
		this.cBean = cBean;
	}

	/**
	 * 初始化数据源对象
	 * 
	 * @throws ConnectionManagerException
	 */
	public void createDataSource() throws ConnectionManagerException {
		// Precondition: setConManName must have been called first, otherwise cBean is null and
		// this line throws a NullPointerException.
		driver = cBean.getDriver();
		server = cBean.getServer();
		port = cBean.getPort();
		database = cBean.getDatabase();
		user = cBean.getUser();
		password = cBean.getPassword();
		useUnicode = cBean.getUseUnicode();
		charset = cBean.getCharset();

		url = "jdbc:mysql://" + server + ":" + port + "/" + database
				+ "?useUnicode=" + useUnicode + "&characterEncoding=" + charset;

		try {
			// The driver class is loaded by name and an instance is registered with DriverManager,
			// so getConnection can find a driver for the jdbc:mysql URL; each of the four checked
			// failures is wrapped in a ConnectionManagerException.
			Driver mysqlDriver = (Driver) Class.forName(driver).newInstance();
			DriverManager.registerDriver(mysqlDriver);
		} catch (ClassNotFoundException e) {
			throw new ConnectionManagerException(
					"MySql driver can't find! " + e.toString());
		} catch (java.sql.SQLException e) {
			throw new ConnectionManagerException(
					"Errors in load driver class! " + e.toString());
		} catch (InstantiationException e) {
			throw new ConnectionManagerException(
					"Errors in load driver class! " + e.toString());
		} catch (IllegalAccessException e) {
			throw new ConnectionManagerException(
					"Errors in load driver class! " + e.toString());
		}

	}

	/**
	 * 获取MySql数据库分页SQL语句
	 * 
	 * @param sql String SQL语句
	 * @param start int 开始行
	 * @param limit int 结束行
	 * @return String 分页SQL语句
	 */
	public String convertPagingSQL(String sql, int start, int limit) {
		// Arguments pass through unchanged, and the MySQL-specific rewriting is done in
		// ConvertSQL.
		return ConvertSQL.getMySqlPagingSQL(sql, start, limit);
	}

	/**
	 * 获取MySql数据库总记录数SQL语句
	 * 
	 * @param sql String SQL语句
	 * @return String 总记录数SQL语句
	 */
	public String convertCountSQL(String sql) {
		return ConvertSQL.getMySqlCountSQL(sql);
	}
}
