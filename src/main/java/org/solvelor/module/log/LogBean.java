/*
 * Carries the settings LogManager.getInstance uses: the class name selects the log manager
 * implementation and keys its cache entry, and the whole bean is passed to createConf.
 */
package org.solvelor.module.log;

/**
 *日志对象数据封装类
 * 
 *
 */
public class LogBean
{
  private String className;
  private String configPath;
  private int level;

  public void setClassName(String className)
  {
    this.className = className;
  }

  public String getClassName()
  {
    return this.className;
  }

  public void setConfigPath(String configPath)
  {
    this.configPath = configPath;
  }

  public String getConfigPath()
  {
    return this.configPath;
  }

  public void setLevel(int level)
  {
    this.level = level;
  }

  public int getLevel()
  {
    return this.level;
  }
}
