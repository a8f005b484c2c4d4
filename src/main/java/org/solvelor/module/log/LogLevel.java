package org.solvelor.module.log;

/**
 * 定义日志级别接口
 * 
 * 
 */
public interface LogLevel {
	/**
	 * 致命错误级别。
	 */
	public static final int FATAL = 1;

	/**
	 * 用于指明错误事件发生的情况。
	 */
	public static final int ERROR = 2;

	/**
	 * 用于指明可能发生错误的情况。
	 */
	public static final int WARN = 3;

	/**
	 * 用于显示正常的信息，主要指程序的运行过程。
	 */
	public static final int INFO = 4;

	/**
	 * 用于显示定位、临时使用的较详细信息。
	 */
	public static final int DEBUG = 5;

}
