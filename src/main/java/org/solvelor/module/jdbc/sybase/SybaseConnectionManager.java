package org.solvelor.module.jdbc.sybase;

import com.sybase.jdbc2.jdbc.SybDataSource;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

import org.solvelor.component.string.ConvertSQL;
import org.solvelor.module.jdbc.ConnectionBean;
import org.solvelor.module.jdbc.ConnectionManager;
import org.solvelor.module.jdbc.ConnectionManagerException;

/**
 * Sybase 数据库连接管理类
 * 
 * 
 */
public class SybaseConnectionManager extends ConnectionManager {

	private Properties props = null;
	private String driver = null;
	private String server = null;
	private String port = null;
	private String user = null;
	private String password = null;
	private String charset = null;

	
	private SybDataSource dataSource = null;
	private Connection conn = null;
	private ConnectionBean cBean = null;

	public SybaseConnectionManager() {

	}

	/**
	 * 初始化数据源对象
	 * 
	 * @throws ConnectionManagerException
	 */
	protected void createDataSource() throws ConnectionManagerException {
		// setConManName must be called first, otherwise cBean is null.
		driver = cBean.getDriver();
		server = cBean.getServer();
		port = cBean.getPort();
		user = cBean.getUser();
		password = cBean.getPassword();
		charset = cBean.getCharset();

		// Properties is a Hashtable, so a null user, password or charset throws
		// NullPointerException here, before the try block.
		props = new Properties();
		props.put("USER", user);
		props.put("PASSWORD", password);
		props.put("CHARSET", charset);

		try {
			// This only loads the driver class. Connections come from the SybDataSource built
			// below.
			Class.forName(driver);
			dataSource = new SybDataSource();
			dataSource.setServerName(server);
			// port must be a decimal integer string. A NumberFormatException is not caught and
			// escapes as an unchecked exception.
			dataSource.setPortNumber(Integer.parseInt(port));
			dataSource.setConnectionProperties(props);
		} catch (ClassNotFoundException e) {
			throw new ConnectionManagerException(
					"Sybase driver can't find! " + e.toString());
		} catch (SQLException e) {
			throw new ConnectionManagerException(
					"Errors in create connection! " + e.toString());
		}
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
		// dataSource is null until createDataSource has run.
		conn = dataSource.getConnection();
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
		// Unlike the other managers, these credentials apply only to this one connection and do
		// not replace the configured ones.
		conn = dataSource.getConnection(user, password);
		return conn;
	}

	/**
	 * 获取事务的数据库连接对象
	 * 
	 * @return Connection 数据库连接对象
	 * @throws SQLException
	 */
	public Connection getTransactionConnection() throws SQLException {
		conn = dataSource.getConnection();
		// Autocommit is off until the caller ends the work with closeTransactionConnection.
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
	 * 获取Sybase数据库分页SQL语句
	 * 
	 * @param sql String SQL语句
	 * @param start int 开始行
	 * @param limit int 结束行
	 * @return String 分页SQL语句
	 */
	public String convertPagingSQL(String sql, int start, int limit) {
		return ConvertSQL.getSybasePagingSQL(sql, start, limit);
	}

	/**
	 * 获取Sybase数据库总记录数SQL语句
	 * 
	 * @param sql String SQL语句
	 * @return String 总记录数SQL语句
	 */
	public String convertCountSQL(String sql) {
		return ConvertSQL.getSybaseCountSQL(sql);
	}
}
