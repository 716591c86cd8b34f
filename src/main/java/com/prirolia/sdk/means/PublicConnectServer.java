/*
 * Keeps a single connection to the remote command server through ClientCMDHelper and receives that
 * helper's callbacks. starConnect stores the address and then, on a pooled thread, closes the old
 * socket, waits 500 ms and connects only if no newer call has arrived. send passes a command to
 * the helper on a pooled thread when connected. When offline it queues the command and schedules a
 * reconnect whose one-shot listener replays the queue after a command with byte 0x03 arrives.
 * Incoming commands and socket open and close events are forwarded to PublicWLANCallBackManage;
 * the helper is pointed at this object only in init.
 */
package com.prirolia.sdk.means;

import com.prirolia.protocol.ClientCMDHelper;
import com.prirolia.protocol.cmd.ClientCommand;
import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.listener.CommandListener;
import com.prirolia.protocol.log.LogUtil;
import com.prirolia.sdk.interf.ConnectedListener;
import com.prirolia.sdk.tool.Tool_Log4Trace;
import com.prirolia.sdk.tool.Tool_ThreadPool;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class PublicConnectServer implements CommandListener {

	private ClientCMDHelper helper;
	/**
	 * Lazily created in getInstance; volatile, so the double-checked read cannot see a half-built
	 * object. The lock is the interned string literal, so any code locking the same literal text
	 * shares it.
	 */
	private static volatile PublicConnectServer instance;

	private PublicConnectServer() {

	}

	public static PublicConnectServer getInstance() {
		if (instance == null) {
			synchronized ("PublicConnectServer") {
				if (instance == null) {
					instance = new PublicConnectServer();
				}
			}
		}
		return instance;
	}

	private String host;
	/**
	 * Second argument passed to helper.connectToServer; set on every starConnect call, even one
	 * rejected for a bad host.
	 */
	private int prot;
	private String appid;
	private ConnectedListener listener;
	/**
	 * Incremented once per starConnect, and each background task keeps its own number. Two calls
	 * within 500 ms give attempts 1 and 2; task 1 then sees 2 != 1 and returns, so only task 2
	 * connects.
	 */
	private volatile int attempts;

	/**
	 * Behaves like init(true): it registers this object as the helper's command listener and turns
	 * both debug log switches on.
	 */
	public void init() {
		if (helper == null) {
			helper = ClientCMDHelper.getInstance();
		}
		helper.setCommandListener(this);
		// 设置是否打印调试状态
		LogUtil.Debug = true;

		// 设置网络连接状态是否打印
		Tool_Log4Trace.setIsOpen(true);
	}

	public void init(boolean isDebug) {
		if (helper == null) {
			helper = ClientCMDHelper.getInstance();
		}
		helper.setCommandListener(this);
		// 设置是否打印调试状态
		LogUtil.Debug = isDebug;

		// 设置网络连接状态是否打印
		Tool_Log4Trace.setIsOpen(isDebug);
	}

	public synchronized void starConnect(final String host, final int prot, final String appId) {
		this.host = host;
		this.prot = prot;
		this.appid = appId;
		// Comparing with the literal first keeps a null host from throwing here; null or empty
		// logs an error and schedules nothing.
		if ("".equals(this.host) || this.host == null || this.host.length() == 0) {
			Tool_Log4Trace.showError("服务器参数错误");
			return;
		}
		if (helper == null) {
			helper = ClientCMDHelper.getInstance();
		}
		// Taken while the method lock is held, so each call gets a distinct number.
		final int attempt = ++attempts;
		ExecutorService pool = Tool_ThreadPool.getCachedThreadPool();
		pool.execute(new Runnable() {

			@Override
			public void run() {
				try {
					// The old socket is closed first and the 500 ms pause gives it time to shut
					// before the new connect starts. A later call within the pause supersedes this
					// one, so quick calls (sends while offline) start one connect, not several
					// racing on the helper.
					helper.closeServer();
					Thread.sleep(500);
					if (attempt != attempts) {
						return;
					}
					// Reads the fields rather than the parameters, which hold the latest call's
					// values because only the latest attempt gets this far.
					helper.connectToServer(PublicConnectServer.this.host, PublicConnectServer.this.prot);
				} catch (IllegalStateException e) {
					// Only these two exception types are caught; each closes the socket again.
					// Anything else ends the pooled task uncaught.
					e.printStackTrace();
					helper.closeServer();
				} catch (InterruptedException e) {
					e.printStackTrace();
					helper.closeServer();
				}
			}
		});
	}

	/**
	 * Replaces any earlier listener, so only the listener from the latest call is notified.
	 */
	public synchronized void srarConnect(final String host, final int prot, final String appid, ConnectedListener listener) {
		this.listener = listener;
		this.starConnect(host, prot, appid);
	}

	public void clearConnectedListener() {
		listener = null;
	}

	/**
	 * Future of the last reconnect task scheduled by send; it is cancelled before a new one is
	 * submitted.
	 */
	Future<?> submit;

	/**
	 * Commands sent while offline, guarded by this object's monitor: send is synchronized and the
	 * replay copies the list under the same lock.
	 */
	private final List<ClientCommand> pendingCmds = new ArrayList<ClientCommand>();

	public synchronized void send(final ClientCommand cmd) {
		if (helper == null) {
			helper = ClientCMDHelper.getInstance();
		}
		if (!helper.isConnected()) {
			Tool_Log4Trace.showError("掉线");
			// A null or empty host means no address to reconnect to, so the command is dropped
			// with an error log instead of being queued.
			if (!("".equals(host)) && host != null && host.length() != 0) {
				pendingCmds.add(cmd);
				if (submit != null) {
					submit.cancel(true);
					try {
						// Once cancel(true) succeeds, get throws CancellationException at once, so
						// the lock is not held waiting on the old task.
						submit.get();
					} catch (CancellationException e) {
						System.err.println("任务被取消");
					} catch (ExecutionException e) {
						System.err.println("任务执行出错");
					} catch (InterruptedException e) {
						System.err.println("当前线程被中断");
					}
				}
				// The reconnect reuses the stored host and prot but passes an empty appid, which
				// overwrites the stored one.
				submit = Tool_ThreadPool.getCachedThreadPool().submit(new Runnable() {

					@Override
					public void run() {
						// This one-shot listener sends the queued commands after login and then
						// removes itself, so later logins do not resend the same commands.
						srarConnect(host, prot, "", new ConnectedListener() {
							public void connectedAndLoginSucced() {
								List<ClientCommand> cmds;
								synchronized (PublicConnectServer.this) {
									cmds = new ArrayList<ClientCommand>(pendingCmds);
									pendingCmds.clear();
								}
								for (ClientCommand c : cmds) {
									// Goes back through send, so if the link drops again a command
									// is re-queued and another reconnect is scheduled.
									send(c);
								}
								clearConnectedListener();
							}
						});
					}
				});
			} else {
				Tool_Log4Trace.showError("服务器参数错误");
			}
			return;
		}
		Tool_Log4Trace.showError("发送指令");
		ExecutorService pool = Tool_ThreadPool.getCachedThreadPool();
		// Runs on a pooled thread so the caller and this lock are not held during the write. A
		// failure is only printed and the command is not queued again.
		pool.execute(new Runnable() {

			@Override
			public void run() {
				try {
					helper.sendCMD(cmd);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Starts true; no method in this class reads it except isExit().
	 */
	private boolean isExit = true;

	public void exit() {
		isExit = true;
		closeConnect();
	}

	/**
	 * Does nothing if the helper was never obtained. The close runs on a new thread so the caller
	 * does not wait for it.
	 */
	public synchronized void closeConnect() {
		if (helper != null) {
			Tool_Log4Trace.showError("关闭服务");
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						helper.closeServer();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
	}

	public void setExit(boolean isExit) {
		this.isExit = isExit;
	}

	public boolean isExit() {
		return isExit;
	}

	public boolean isConnected() {
		if (helper == null) {
			return false;
		}
		return helper.isConnected();
	}

	@Override
	public void onReceiveCommand(ServerCommand cmd) {
		// Any command, including this one, is then passed to PublicWLANCallBackManage.
		if (cmd.CMDByte == (byte) 0x03) {
			if (listener != null) {
				listener.connectedAndLoginSucced();
			}
		}
		PublicWLANCallBackManage.getInstance().manage(cmd);
	}

	@Override
	public void onSocketConnected() {
		PublicWLANCallBackManage.getInstance().onSocketConnected();
	}

	@Override
	public void onSocketClosed() {
		PublicWLANCallBackManage.getInstance().onSocketClosed();
	}
}
