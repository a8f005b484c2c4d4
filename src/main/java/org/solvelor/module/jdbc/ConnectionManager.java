/*
 * Keeps one connection manager per database type in a shared static table. getInstance loads the
 * implementation class named in the connection settings, creates and configures an instance only
 * when that type has none yet, and returns the cached one. Subclasses receive the settings through
 * setConManName and must be ready to hand out connections once createDataSource returns. The
 * static methods are synchronized on the class, so lookups, insertions and removals do not
 * interleave.
 */
package org.solvelor.module.jdbc;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Properties;

public abstract class ConnectionManager {
	
    /**
     * Maps database type to manager; stays null until getInstance first loads a manager class.
     */
    private static Properties instance = null;
    /**
     * Holds the class name from the latest getInstance call.
     */
    private static  String cmClassName = null;
    
    /**
     * 按数据库类型获取(必要时创建)数据源管理者
     * @param cBean 数据库连接配置参数
     * @return ConnectionManager
     * @throws ConnectionManagerException
     */
    public static synchronized ConnectionManager getInstance(ConnectionBean cBean)
            throws ConnectionManagerException {

        if (cBean == null) {
            throw new ConnectionManagerException("The connection params is null!");
        }
        
        cmClassName = cBean.getClassName(); 
        if (cmClassName == null){
            throw new ConnectionManagerException("The " + cmClassName +" database connection manager class is null!");
        }
        
        try {
            // The class is loaded before the cache is checked, so a name that fails to load throws
            // even when a manager for the type is already cached.
            Class cmClass = Class.forName(cmClassName);
            if (instance == null) {
                instance = new Properties();
                // The bean is injected before createDataSource so the subclass can read its
                // settings there; if creation throws, the manager is not cached and the next call
                // tries again.
                ConnectionManager conMan = (ConnectionManager)cmClass.newInstance();
                conMan.setConManName(cBean);
                conMan.createDataSource(); // create data source
                instance.put(cBean.getDatabaseType(),conMan);
            }
            else if (!instance.containsKey(cBean.getDatabaseType())) {
                ConnectionManager conMan = (ConnectionManager)cmClass.newInstance();
                conMan.setConManName(cBean);
                conMan.createDataSource(); // create data source
                instance.put(cBean.getDatabaseType(),conMan);
            }
        } catch (IllegalAccessException e) {
            throw new ConnectionManagerException("Fail to get " + cBean.getDatabaseType() + " connection manager instance! " + e.toString());
        } catch (ClassNotFoundException e) {
            throw new ConnectionManagerException("Fail to get " + cBean.getDatabaseType() + " connection manager instance! " + e.toString());
        } catch (InstantiationException e) {
            throw new ConnectionManagerException("Fail to get " + cBean.getDatabaseType() + " connection manager instance! " + e.toString());
        }
        
        return (ConnectionManager) instance.get(cBean.getDatabaseType());

    }
    
    /**
     * 获得所有已保存的数据源管理者名称
     * @return Enumeration
     */
    public static  synchronized Enumeration getConManNames() {
        // Calling this or getConManCount before any getInstance call fails, because the table is
        // still null.
        return instance.keys();
    }
    
    /**
     * 获得以保存的数据库源管理者的数量
     * @return int
     */
    public static  synchronized int getConManCount() {
        return instance.size();
    }
    
    /**
     * 移除指定的数据源管理者
     * @param cmName
     */
    public static  synchronized void removeConMan(String cmName) {
        // After removal, the next getInstance for that type builds a new manager.
        if(instance.containsKey(cmName)){
        	instance.remove(cmName);
        }
    }
    /**
     * 将配置注入数据源管理
     * @param cBean
     */
    public abstract void setConManName(ConnectionBean cBean);
    
    /**
     * 创建数据源(非连接)
     * @throws ConnectionManagerException
     */
    protected  abstract void createDataSource() throws ConnectionManagerException;
    
    /**
     * 获得数据库连接
     * @return Connection
     * @throws SQLException
     */
    public abstract Connection getConnection() throws SQLException;
    
    /**
     * 获得数据库连接
     * @param user 用户名
     * @param pass 密码
     * @return Connection
     * @throws SQLException
     */
    public abstract Connection getConnection(String user, String pass)
                                  throws SQLException;
	/**
     * 获得事务型数据库连接
     * @return Connection
     * @throws SQLException
     */
    public abstract Connection getTransactionConnection() throws SQLException;
    
    /**
     * 关闭事务型数据库连接
     * @param conn
     * @param abortTransaction
     * @throws SQLException
     */
    public abstract void closeTransactionConnection(Connection conn,boolean abortTransaction)throws SQLException;
    
    /**
     * 将SELECT sql语句转换成符合当前数据库的分页查询语句
     * @param sql 需要转换的sql语句
     * @param start 数据库查询的开始行
     * @param limit
     * @return sql转换后的分页sql语句
     */
    public abstract String convertPagingSQL(String sql, int start, int limit);

    /**
     * 将SELECT sql语句转换成符合当前数据库的统计查询语句
     * @param sql 需要转换的sql语句
     * @return sql转换后的统计sql语句
     */
    public abstract String convertCountSQL(String sql);
    

}
