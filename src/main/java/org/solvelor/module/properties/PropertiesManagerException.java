/*
 * Checked exception that PropertiesManager throws for an empty path, a failed load or save, or a
 * failed XML builder setup.
 */
package org.solvelor.module.properties;

/**
 * 本类扩展了Exception，通过本类可得到由PropertiesManager()抛出的异常信息
 *
 */
public class PropertiesManagerException extends Exception
{
    /**
     * 本类构造方法1
     */
    public PropertiesManagerException()
    {
        super();
    }
    /**
     * 本类构造方法2，可返回1个字符串异常信息
     * @param msg String 异常信息
     */
    public PropertiesManagerException(String msg)
    {
        super(msg);
    }
}
