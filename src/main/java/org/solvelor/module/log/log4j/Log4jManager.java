package org.solvelor.module.log.log4j;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.solvelor.module.log.LogBean;
import org.solvelor.module.log.LogLevel;
import org.solvelor.module.log.LogManager;

/**
 * 本类扩展了Log4j日志插件
 * 通过本类可对该插件进行统一控制
 *
 */
public class Log4jManager extends LogManager
{
    /**
     * Threshold for output: debug needs 5, info 4, warn 3, error 2, fatal 1. For example, level 3
     * keeps warn, error and fatal and drops the rest. A level of 0 or below logs nothing. The
     * default of 5 applies until createConf runs.
     */
    private int level = LogLevel.DEBUG;        //设置显示级别

    /**
     * 对log4j插件进行初始化
     * @param lBean LogBean 日志对象Bean的实例
     */
    protected void createConf(LogBean lBean)
    {
        level = lBean.getLevel();
        // A null or empty config path falls back to log4j's basic console setup. "".equals(null)
        // is false, so the order of the two tests does not matter.
        if ("".equals(lBean.getConfigPath()) || lBean.getConfigPath() == null)
        {
            BasicConfigurator.configure();
        }
        else
        {
            Properties prop = new Properties();
            // The path is resolved like Class.getResourceAsStream: relative to this class's
            // package unless it starts with "/".
            try (InputStream in = this.getClass().getResourceAsStream(lBean.getConfigPath()))
            {
                if (in == null)
                    throw new FileNotFoundException(lBean.getConfigPath());
                prop.load(in);
            }
            catch (IOException ex)
            {
                // A read error or a path not on the classpath is only printed, and configuration
                // still runs with whatever was loaded.
                ex.printStackTrace();
            }
            PropertyConfigurator.configure(prop);
        }
    }

    /**
     * 记录调试信息
     * @param message 需记录到日志文件的消息
     */
    public void debug(Object message)
    {
        debug("", message);
    }
    /**
     * 记录调试信息
     * @param cls Class 需记录的类
     * @param message 需记录到日志文件的消息
     */
    public void debug(Class cls, Object message)
    {
        // cls must not be null. Its fully qualified name becomes the logger name.
        debug(cls.getName(), message);
    }
    /**
     * 记录调试信息
     * @param name 需记录名
     * @param message 需记录到日志文件的消息
     */
    public void debug(String name, Object message)
    {
        if (LogLevel.DEBUG <= level)
        {
            // The logger is looked up per call, as threads share this manager and each may log
            // under its own name.
            // message must not be null, because toString() is called on it.
            Logger.getLogger(name).debug(message.toString());
        }
    }
    /**
     * 记录一般性消息
     * @param message 需记录到日志文件的消息
     */
    public void info(Object message)
    {
        info("", message);
    }
    /**
     * 记录一般性消息
     * @param cls Class 需记录的类
     * @param message 需记录到日志文件的消息
     */
    public void info(Class cls, Object message)
    {
        info(cls.getName(), message);
    }
    /**
     * 记录一般性消息
     * @param name 需记录名
     * @param message 需记录到日志文件的消息
     */
    public void info(String name, Object message)
    {
        if (LogLevel.INFO <= level)
        {
            Logger.getLogger(name).info(message.toString());
        }
    }
    /**
     * 记录警告信息
     * @param message 需记录到日志文件的消息
     */
    public void warn(Object message)
    {
        warn("", message);
    }
    /**
     * 记录警告信息
     * @param cls Class 需记录的类
     * @param message 需记录到日志文件的消息
     */
    public void warn(Class cls, Object message)
    {
        warn(cls.getName(), message);
    }
    /**
     * 记录警告信息
     * @param name 需记录名
     * @param message 需记录到日志文件的消息
     */
    public void warn(String name, Object message)
    {
        if (LogLevel.WARN <= level)
        {
            Logger.getLogger(name).warn(message.toString());
        }
    }
    /**
     * 记录错误信息
     * @param message 需记录到日志文件的消息
     */
    public void error(Object message)
    {
        error("", message);
    }
    /**
     * 记录错误信息
     * @param cls Class 需记录的类
     * @param message 需记录到日志文件的消息
     */
    public void error(Class cls, Object message)
    {
        error(cls.getName(), message);
    }
    /**
     * 记录错误信息
     * @param name 需记录名
     * @param message 需记录到日志文件的消息
     */
    public void error(String name, Object message)
    {
        if (LogLevel.ERROR <= level)
        {
            Logger.getLogger(name).error(message.toString());
        }
    }
    /**
     * 记录致命错误信息
     * @param message 需记录到日志文件的消息
     */
    public void fatal(Object message)
    {
        fatal("", message);
    }
    /**
     * 记录致命错误信息
     * @param cls Class 需记录的类
     * @param message 需记录到日志文件的消息
     */
    public void fatal(Class cls, Object message)
    {
        fatal(cls.getName(), message);
    }
    /**
     * 记录致命错误信息
     * @param name 需记录名
     * @param message 需记录到日志文件的消息
     */
    public void fatal(String name, Object message)
    {
        if (LogLevel.FATAL <= level)
        {
            Logger.getLogger(name).fatal(message.toString());
        }
    }
}
