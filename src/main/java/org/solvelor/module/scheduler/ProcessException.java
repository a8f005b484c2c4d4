package org.solvelor.module.scheduler;

/**
 * 异常类
 *
 */
@SuppressWarnings("serial")
public class ProcessException extends Exception {

	public ProcessException() {
		super();
	}

	public ProcessException(String msg) {
		super(msg);
	}

	public ProcessException(Exception e) {
		super(e);
	}
}
