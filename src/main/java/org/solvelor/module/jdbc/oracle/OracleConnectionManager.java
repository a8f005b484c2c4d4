/*
 * Opens Oracle connections either through DriverManager with a thin-driver URL or, for
 * getConnection() when the bean's useJndi is "true", from a DataSource looked up by JNDI name.
 * setConManName and then createDataSource must run first; together they copy the ConnectionBean
 * settings, build the URL and register the driver. Transaction connections have auto-commit off
 * and are ended by closeTransactionConnection, which commits or rolls back and closes. Paging and
 * count SQL come from ConvertSQL.
 */
package org.solvelor.module.jdbc.oracle;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.SQLException;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.solvelor.component.string.ConvertSQL;
import org.solvelor.module.jdbc.ConnectionBean;
import org.solvelor.module.jdbc.ConnectionManager;
import org.solvelor.module.jdbc.ConnectionManagerException;

/**
 * Oracle 数据库连接管理类
 * 
 * 
 */
public class OracleConnectionManager extends ConnectionManager {

	private String url = null;
	private String driver = null;
	private String server = null;
	private String port = null;
	private String database = null;
	private String user = null;
	private String password = null;
	private String useJndi = null;
	private String jndi = null;

	
	/**
	 * Holds only the connection from the most recent get call, since each call replaces it.
	 */
	private Connection conn = null;
	private ConnectionBean cBean = null;

	public OracleConnectionManager() {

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
			// Restores auto-commit before closing, whether the transaction was committed or rolled
			// back.
			conn.setAutoCommit(true);
		} catch (SQLException e) {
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
		// Only the exact, case-sensitive string "true" selects JNDI; null or any other value uses
		// DriverManager. Putting the literal first keeps a null useJndi from throwing.
		if (!"true".equals(useJndi)) {
			conn = DriverManager.getConnection(url, user, password);
		} else {
			DataSource ds = null;
			try {
				// A new InitialContext is built on every call. A NamingException is rethrown as an
				// SQLException, which matches the method's declared exception.
				Context initCtx = new InitialContext();
				ds = (DataSource) initCtx.lookup(jndi);
			} catch (NamingException e) {
				throw new java.sql.SQLException(
						"JNDI Service can't find! " + e.toString());
			}
			conn = ds.getConnection();
		}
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
		this.user = user;
		this.password = password;
		// This overload, like getTransactionConnection, always uses DriverManager and the URL,
		// even when useJndi is "true". The given credentials also replace the stored ones for
		// later calls.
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
		// Auto-commit is turned off so the work stays one transaction until
		// closeTransactionConnection ends it.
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
		useJndi = cBean.getUseJndi();
		jndi = cBean.getJndi();

		// Example: server "db1", port "1521" and database "orcl" give
		// "jdbc:oracle:thin:@db1:1521:orcl", with the database value in the SID position of the
		// thin URL.
		url = "jdbc:oracle:thin:@" + server + ":" + port + ":" + database;

		try {
			// The driver is loaded and registered even when JNDI is configured; each checked
			// failure is wrapped in a ConnectionManagerException.
			Driver oraDriver = (Driver) Class.forName(driver).newInstance();
			DriverManager.registerDriver(oraDriver);
		} catch (ClassNotFoundException e) {
			throw new ConnectionManagerException(
					"Oracle driver can't find! " + e.toString());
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
	 * 获取Oracle数据库分页SQL语句
	 * 
	 * @param sql String SQL语句
	 * @param start int 开始行
	 * @param limit int 结束行
	 * @return String 分页SQL语句
	 */
	public String convertPagingSQL(String sql, int start, int limit) {
		// Arguments pass through unchanged, and the Oracle-specific rewriting is done in
		// ConvertSQL.
		return ConvertSQL.getOraclePagingSQL(sql, start, limit);
	}

	/**
	 * 获取Oracle数据库总记录数SQL语句
	 * 
	 * @param sql String SQL语句
	 * @return String 总记录数SQL语句
	 */
	public String convertCountSQL(String sql) {
		return ConvertSQL.getOracleCountSQL(sql);
	}

}
