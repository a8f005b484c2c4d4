package org.solvelor.module.scheduler;

import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 
 * <p>
 * 定时器业务处理服务监听器
 * </p>
 * 
 */
public class TimerServiceListener {

	/**
	 * 标记定时器异步队列，便于多线程调用时，获得本定时实例执行状态
	 */
	private static Hashtable hm_flag = new Hashtable();

	private static Hashtable hm_timerConf = new Hashtable();

	private static Hashtable hm_timer = new Hashtable();

	private IProcess iProcess = null;

	/**
	 * <p>
	 * 启动定时器
	 * </p>
	 */
	public final synchronized void startup(String instance,
			TimerConf timerConf, IProcess process) {
		hm_timerConf.put(instance, timerConf);
		// Each new task keeps the process given here.
		iProcess = process;
		// Interval is in seconds; zero or negative makes schedule throw.
		Timer timer = new Timer();
		/**
		 * 立即启动，定时间隔为配置的interval秒
		 */
		timer.schedule(new ListenSendTask(), 0, timerConf.getInterval() * 1000);
		// A timer already running under this name is replaced and stopped.
		Timer old = (Timer) hm_timer.put(instance, timer);
		if (old != null)
			old.cancel();
		hm_flag.put(instance, "true");
	}

	/**
	 * <p>
	 * 关闭定时器
	 * </p>
	 */
	public final synchronized void shutdown(String instance) {
		if (hm_timer.containsKey(instance)) {
			Timer t = (Timer) hm_timer.get(instance);
			t.cancel();
			hm_flag.put(instance, "false");
		}
	}

	/**
	 * 判断定时实例是否正在运行
	 * 
	 * @param instance
	 *            实例名称
	 * @return 运行中返回true
	 */
	public boolean isRunning(String instance) {
		// Unknown instances give false, as parseBoolean treats null as false.
		return Boolean.parseBoolean((String) hm_flag.get(instance));
	}

	/**
	 * 
	 * <p>
	 * 定时器轮询服务
	 * </p>
	 * 
	 */
	private class ListenSendTask extends TimerTask {

		private final IProcess iProcess = TimerServiceListener.this.iProcess;

		public void run() {
			try {
				iProcess.todo();
			} catch (ProcessException ex) {
				// Unchecked exceptions skip undo and, after finaldo, stop this Timer for good.
				iProcess.undo(ex);
			} finally {
				iProcess.finaldo();
			}
		}
	}
}
