/*
 * Checked exception for timer-service errors; it carries an optional message but no cause.
 */
package org.solvelor.module.scheduler;

/**
 * <p>
 * 持异常情况处理
 * </p>
 * 
 *
 */
@SuppressWarnings("serial")
public class TimerServiceException extends Exception {

	public TimerServiceException() {
		super();
	}

	public TimerServiceException(String msg) {
		super(msg);
	}
}
