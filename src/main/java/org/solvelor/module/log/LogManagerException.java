/*
 * Checked exception that getInstance throws for a null bean, a null class name or a failed load.
 */
package org.solvelor.module.log;

/**
 * 日志对象管理异常类
 * 
 *
 */
public class LogManagerException extends Exception
{
	 public LogManagerException(){};

	 public LogManagerException(String msg){super(msg);}
}
