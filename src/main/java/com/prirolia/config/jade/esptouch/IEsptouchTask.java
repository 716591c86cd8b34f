package com.prirolia.config.jade.esptouch;

import java.util.List;

/**
 * Both execute methods block the calling thread and throw RuntimeException on the main thread. Run
 * them on a worker thread and stop them from elsewhere with interrupt().
 */
public interface IEsptouchTask {
	/**
	 * This is an interface constant, so every implementing class shares the same version text.
	 */
	String ESPTOUCH_VERSION = "v0.3.7.0";

	/**
	 * Interrupt the Esptouch Task when User tap back or close the Application.
	 */
	void interrupt();

	/**
	 * Note: !!!DON'T call the method in UI Main thread!!!<br>
	 * 注意:!!!不要在UI主线程中调用该方法！！<br>
	 * <p>
	 * Interrupt the Esptouch Task when User close the App.<br>
	 * 当用户关闭应用程序时，中断Esptouch任务。<br>
	 * <p>
	 * When Task is interrupted, it's result is not sure.
	 * 当任务被中断时，它的结果是不确定的。
	 * @return the Esptouch Task's result
	 * @throws RuntimeException
	 *             if this method is called in main thread
	 */
	IEsptouchResult executeForResult() throws RuntimeException;

	/**
	 * Note: !!!DON'T call the method in UI Main thread!!!<br>
	 * 注意:!!!不要在UI主线程中调用该方法！<br>
	 * <p>
	 * Interrupt the Esptouch Task when User close the App.<br>
	 * 当用户关闭应用程序时，中断Esptouch任务。<br>
	 * <p>
	 * When Task is interrupted, it's result is not sure.
	 * 当任务被中断时，它的结果是不确定的。
	 * @param taskResultCount  max task you allow to execute
	 * @return the Esptouch Task's result list
	 * @throws RuntimeException
	 *             if this method is called in main thread
	 */
	List<IEsptouchResult> executeForResults(int taskResultCount) throws RuntimeException;

	void setPackageBroadcast(boolean packageBroadcast);

	void setEsptouchListener(IEsptouchListener esptouchListener);

	/**
	 * Tells a caller whether the task was cancelled, for example after interrupt() while it was
	 * running.
	 */
	boolean isCancelled();
}
