package org.solvelor.module.jdbc.db2;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.solvelor.component.string.ConvertSQL;
import org.solvelor.module.jdbc.ConnectionBean;
import org.solvelor.module.jdbc.ConnectionManager;
import org.solvelor.module.jdbc.ConnectionManagerException;

/**
 * 
 * 该类主要是完成DB2数据库的连接，通过连接参数注册驱动并获取数据库连接。<br>
 * 第一个实例建立后就可以通过ConnectionManager.getInstance(cBean)来获得实例了。
 * 
 */
public class Db2ConnectionManager extends ConnectionManager  {

	// JDBC 驱动连接URL
	private String url = null;

	// JDBC 驱动
	private String driver = null;

	// 数据库服务器
	private String server =null;
	
	// 数据库服务监听端口
	private String port = null;

	// 数据库名称
	private String database = null;

	// 连接数据库的用户名
	private String user = null;

	// 连接数据库用户的密码
	private String password = null;

	// 是否使用Jndi
	private String useJndi = null;

	// 根据驱动查询Jndi
	private String jndi = null;
	
	/**
	 * Holds only the most recently opened connection; each getConnection call overwrites it, and
	 * closing stays with the caller.
	 */
	private java.sql.Connection conn = null;
	
	//数据库连接配置参数
	private ConnectionBean cBean = null;

	// 连接数据库类构造函数
	public Db2ConnectionManager() {
	}
	
	@Override
	public void setConManName(ConnectionBean cBean){
		// Only stores the bean; the settings are read later in createDataSource.
		this.cBean = cBean;
	}
	/**
     * 读取连接参数,组装连接URL并注册DB2驱动
     * @throws ConnectionManagerException
     */
	@Override
    protected void createDataSource() throws ConnectionManagerException {
        // setConManName must have run first, otherwise cBean is null here.
        driver = cBean.getDriver();
        server = cBean.getServer();
        port = cBean.getPort();
        database = cBean.getDatabase();
        user = cBean.getUser();
        password = cBean.getPassword();
        useJndi = cBean.getUseJndi();
        jndi = cBean.getJndi();

        url = "jdbc:db2://" + server + ":" + port + "/" + database;

        try {
            // The driver class needs a public no-argument constructor; once registered,
            // DriverManager can use it for db2 URLs.
            Driver db2Driver = (Driver)Class.forName(driver).newInstance();

            DriverManager.registerDriver(db2Driver);

        } catch (ClassNotFoundException e) {
            throw new ConnectionManagerException("Db2 driver can't find! " + e.toString());
        } catch (SQLException e) {
            throw new ConnectionManagerException("Errors in load driver class! " + e.toString());
        } catch (InstantiationException e) {
            throw new ConnectionManagerException("Errors in load driver class! " + e.toString());
        } catch (IllegalAccessException e) {
            throw new ConnectionManagerException("Errors in load driver class! " + e.toString());
        }

    }
	/**
	 * 获得数据库连接
	 * @return connection
	 * @throws SQLException
	 */
	public Connection getConnection() throws SQLException {
		conn = DriverManager.getConnection(url,user,password);
		return conn;
	}
	/**
	 * 根据用户名和密码获得受限数据库连接
	 * @param user
	 * @param password
	 * @return Connection
	 * @throws SQLException
	 */
	public Connection getConnection(String user, String password)
			throws SQLException {
		// Overwrites the stored credentials, so later getConnection() calls use this user and
		// password.
		this.user = user;
		this.password = password;
		conn = DriverManager.getConnection(url,user,password);
		return conn;
	}
	
	/**
	 * 获得事务型数据库连接
	 * @return Connection
	 * @throws SQLException
	 */
	@Override
	public Connection getTransactionConnection() throws SQLException {
		// With auto-commit off, the caller must end the work with closeTransactionConnection.
		conn = DriverManager.getConnection(url,user,password);
		conn.setAutoCommit(false);
		return conn;
	}
	
	/**
	 * 关闭事务型数据库连接
	 * @param conn
	 * @param abortTransaction 为true时回滚,否则提交
	 * @throws SQLException
	 */
	@Override
	public void closeTransactionConnection(Connection conn,boolean abortTransaction)throws SQLException{
		// If rollback or commit fails, the error is rethrown as a new SQLException that carries
		// only the message, and the connection is still closed.
		try{
			if (abortTransaction) {
				conn.rollback();
			} else {
				conn.commit();
			}
			conn.setAutoCommit(true);
		}catch(SQLException e){
			throw new SQLException("Fail to close transaction connection. "+e.toString());
		}finally{
			conn.close();
		}
	}
	
	/**
	 * 对sql进行相应的转换，以支持DB2的分页查询
	 * 
	 * @param sql
	 * @param start
	 * @param limit
	 */
	public String convertPagingSQL(String sql, int start, int limit) {
		// Delegates to ConvertSQL; the meaning of start and limit is defined there.
		return ConvertSQL.getDB2PagingSQL(sql, start, limit);
	}
	
	/**
	 * 对sql进行相应的转换，以支持总记录数的统计
	 * 
	 * @param sql
	 */
	public String convertCountSQL(String sql) {
		return ConvertSQL.getDB2CountSQL(sql);
	}	
}
