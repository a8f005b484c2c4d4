/*
 * Base type for pluggable log managers, with one cached instance per implementation class name.
 * getInstance loads the class named in a LogBean by reflection and creates it with its no-argument
 * constructor. It then lets the new object configure itself through createConf and stores it in a
 * static map, so later calls with the same class name return that same object.
 */
package org.solvelor.module.log;

import java.util.Properties;

/**
 * 日志对象管理接口
 * 
 *
 */
public abstract class LogManager
{
  /**
   * Created lazily on the first successful getInstance call and used as a map from class name to
   * LogManager; it is read and written only inside the synchronized getInstance.
   */
  private static Properties instance = null;
   private static String logManClassName = null;

  public static synchronized LogManager getInstance(LogBean lBean)
    throws LogManagerException
  {
    if (lBean == null) {
      throw new LogManagerException("The log params is null!");
    }
    // Caching is keyed only by the class name. A later bean with the same class name but a
    // different configPath or level gets the cached instance, and its settings are never applied.
    logManClassName = lBean.getClassName();
    if (logManClassName == null) {
      throw new LogManagerException("The " + logManClassName + 
        " log manager class is null!");
    }
    try
    {
      Class logManClass = Class.forName(logManClassName);

      if (instance == null) {
        instance = new Properties();
        // createConf runs before the instance is stored, so only configured managers are cached; a
        // class that does not extend LogManager fails here with an unwrapped ClassCastException.
        LogManager logMan = (LogManager)logManClass.newInstance();
    	logMan.createConf(lBean);
        instance.put(lBean.getClassName(), logMan);
      }else if (  !(instance.containsKey(lBean.getClassName())) ){
    	LogManager logMan = (LogManager)logManClass.newInstance();
    	logMan.createConf(lBean);
        instance.put(lBean.getClassName(), logMan);
      }
    } catch (ClassNotFoundException e) {
      throw new LogManagerException("Fail to get " + lBean.getClassName() + 
        " log manager instance! " + e.toString());
    } catch (InstantiationException e) {
      throw new LogManagerException("Fail to get " + lBean.getClassName() + 
        " log manager instance! " + e.toString());
    } catch (IllegalAccessException e) {
      throw new LogManagerException("Fail to get " + lBean.getClassName() + 
        " log manager instance! " + e.toString());
    }

    return (LogManager)instance.get(lBean.getClassName());
  }

  protected abstract void createConf(LogBean lBean);

  public abstract void debug(Object log);

  public abstract void debug(String className, Object log);

  public abstract void debug(Class clazz, Object log);

  public abstract void info(Object log);

  public abstract void info(String className, Object log);

  public abstract void info(Class clazz, Object log);

  public abstract void warn(Object log);

  public abstract void warn(String className, Object log);

  public abstract void warn(Class clazz, Object log);

  public abstract void error(Object log);

  public abstract void error(String className, Object log);

  public abstract void error(Class clazz, Object log);

  public abstract void fatal(Object log);

  public abstract void fatal(String className, Object log);

  public abstract void fatal(Class clazz, Object log);

}
