/*
 * Carries one database's connection settings as plain strings, for a connection manager to read.
 * The port and the yes/no switches are strings too. Nothing is checked when a value is set. The
 * tests show that a null className, an unknown manager class or an unloadable driver is only
 * refused later, by ConnectionManager.getInstance.
 */
package org.solvelor.module.jdbc;

/**
 *数据库连接配置参数封装类
 * 
 *
 */
public class ConnectionBean
{
  /**
   * className picks the ConnectionManager implementation; databaseType is its key in
   * ConnectionManager.getInstance.
   */
  private String className;
  private String databaseType;
  /**
   * Class name of the JDBC driver. It has to be loadable when the manager is created.
   */
  private String driver;
  private String server;
  private String port;
  /**
   * May be left null, as the Sybase setup in the tests does.
   */
  private String database;
  private String user;
  private String password;
  /**
   * When "true", plain connections are looked up under jndi, while transaction connections still
   * use the direct server, port and database.
   */
  private String useJndi;
  private String jndi;
  private String useUnicode;
  private String charset;

  public void setClassName(String className)
  {
    this.className = className;
  }

  public String getClassName()
  {
    return this.className;
  }

  public void setDatabaseType(String databaseType)
  {
    this.databaseType = databaseType;
  }

  public String getDatabaseType()
  {
    return this.databaseType;
  }

  public void setDriver(String driver)
  {
    this.driver = driver;
  }

  public String getDriver()
  {
    return this.driver;
  }

  public void setServer(String server)
  {
    this.server = server;
  }

  public String getServer()
  {
    return this.server;
  }

  public void setPort(String port)
  {
    this.port = port;
  }

  public String getPort()
  {
    return this.port;
  }

  public void setDatabase(String database)
  {
    this.database = database;
  }

  public String getDatabase()
  {
    return this.database;
  }

  public void setUser(String user)
  {
    this.user = user;
  }

  public String getUser()
  {
    return this.user;
  }

  public void setPassword(String password)
  {
    this.password = password;
  }

  public String getPassword()
  {
    return this.password;
  }

  public void setUseJndi(String useJndi)
  {
    this.useJndi = useJndi;
  }

  public String getUseJndi()
  {
    return this.useJndi;
  }

  public void setJndi(String jndi)
  {
    this.jndi = jndi;
  }

  public String getJndi()
  {
    return this.jndi;
  }

  public void setUseUnicode(String useUnicode)
  {
    this.useUnicode = useUnicode;
  }

  public String getUseUnicode()
  {
    return this.useUnicode;
  }

  public void setCharset(String charset)
  {
    this.charset = charset;
  }

  public String getCharset()
  {
    return this.charset;
  }
}
