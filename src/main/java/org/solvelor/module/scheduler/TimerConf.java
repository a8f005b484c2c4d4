/*
 * Holds the interval, in seconds, at which a timer repeats its process.
 */
package org.solvelor.module.scheduler;

/**
 * 定时器配置
 *
 */
public class TimerConf {

	/**
	 * 定时间隔(秒)
	 */
	private long interval;

	public void setInterval(long interval) {
		this.interval = interval;
	}

	public long getInterval() {
		return interval;
	}
}
