/*
 * Keeps one command connection to the server, on port 220, through the shared ClientCMDHelper and
 * receives that helper's command, connect and close callbacks. A connect first resolves the host
 * from preferences, falling back to GlobalData.HOST, and then connects on a new thread. Every
 * command received restarts a 50-second idle timer. When the server sends command 0x01, the stored
 * credentials are sent as a login. The closeSocketTag flag decides whether a dropped socket is
 * retried after 6000 ms through TimerTaskHelper.
 */
package com.prirolia.network;

import com.prirolia.global.GlobalData;
import com.prirolia.protocol.ClientCMDHelper;
import com.prirolia.protocol.cmd.ClientCommand;
import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.cmd.client.CMD02_Login;
import com.prirolia.protocol.listener.CommandListener;
import com.prirolia.protocol.object.AppEnv;
import com.prirolia.util.SharePreferenceUtil;
import com.prirolia.util.TimerTaskHelper;

import java.util.Timer;
import java.util.TimerTask;

public class PublicCmdHelper implements CommandListener {

	private CMDReceiveListener cmdlistener;

	private static PublicCmdHelper instance;
	public String host =GlobalData.HOST;
	public final int port = 220;

	private Thread thread;
	private int mode;

	private ClientCMDHelper helper;
	private SharePreferenceUtil sPreferenceUtil;
	/**
	 * Milliseconds of server silence before the idle timer closes the socket: 50000 ms = 50 s.
	 */
	private int TIMEOUT = 50000; // 50s
	private Timer idleTimer;

	/**
	 * 1 means onSocketClosed schedules a reconnect; 0 means it does not. It is set to 0 only by
	 * the idle timeout. It returns to 1 on construction, on connect and after a login attempt.
	 */
	private int closeSocketTag;


	/**
	 * Registering here routes all helper callbacks into this instance. A later setCommandListener
	 * on the shared helper would take them away.
	 */
	public PublicCmdHelper() {
		helper = ClientCMDHelper.getInstance();
		closeSocketTag = 1;
		helper.setCommandListener(this);
	}

	public static PublicCmdHelper getInstance() {
		if (instance == null) {
			instance = new PublicCmdHelper();
		}

		return instance;
	}

	public void setPreferenceUtil(SharePreferenceUtil sPreferenceUtil) {
		this.sPreferenceUtil = sPreferenceUtil;
	}

	/** 如果为1，则断开后需要继续重连，0则不重连 **/
	public void setCloseSocketTag(int closeSocketTag) {

		this.closeSocketTag = closeSocketTag;

	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public int getMode() {
		return mode;
	}


	/**
	 * The lock covers only the check and the thread start. The connect itself runs later on that
	 * new thread.
	 */
	public synchronized void starToConnectServer() {
		connectoServer();

	}

	private void connectoServer() {
		if (isConnected())
			return;
		initConnected();

	}

	/**
	 * Unlike connectoServer, this does not check isConnected, so calling it directly always starts
	 * a new connect thread. An empty stored host falls back to GlobalData.HOST.
	 */
	public void initConnected() {
		if (sPreferenceUtil != null) {
			host = sPreferenceUtil.getHost();
			if (host.equals(""))
				host = GlobalData.HOST;
		} else {
			host = GlobalData.HOST;
		}

		// The connect runs off the caller's thread because Android forbids network I/O on the main
		// thread.
		thread = new Thread(new Runnable() {

			@Override
			public void run() {

				helper.connectToServer(host, port);
			}
		});
		thread.start();

	}

	// 发送01的参数
	void receive01_setLoginParam() {
		String account = "";

		String phone_User_id = sPreferenceUtil.getPhone();
		account = phone_User_id + GlobalData.FACTORY_ID;
		String pw = sPreferenceUtil.getPw();
		String txtTenantPw = sPreferenceUtil.getTenantPw();
		if (false != sPreferenceUtil.getIsTenant()) {
			// 租客模式
			if (txtTenantPw.equals("") || txtTenantPw.length() == 0
					|| account.equals("") || account.length() == 0)
				return;
		} else {
			// 普通模式
			if (pw.equals("") || pw.length() == 0 || account.equals("")
					|| account.length() == 0)
				return;
		}

		// A login is built only in mode 0. In any other mode nothing is sent, but the reconnect
		// flag below is still re-armed.
		if (mode == 0) {
			// Created once and cached in GlobalData, then reused for every later login.
			if (GlobalData.appEnv == null) {
				GlobalData.appEnv = new AppEnv("Android%" + GlobalData.APP_VERSION, GlobalData.APP_VERSION + "",
						GlobalData.APP_VERSION, null, null, null, null);
			}
			if (false != sPreferenceUtil.getIsTenant()) {
				// 租客模式
				sendCmd(new CMD02_Login(account, null, txtTenantPw, 0,GlobalData.appEnv));
			} else {
				// Normal login passes the stored password. The tenant branch above passes null in
				// that slot and the tenant password after it.
				sendCmd(new CMD02_Login(account, pw, 0, GlobalData.appEnv));
			}
		}
		closeSocketTag = 1;
	}



	public void setCmdlistener(CMDReceiveListener cmdlistener) {
		this.cmdlistener = cmdlistener;
	}


	/**
	 * Cancelling first keeps at most one pending timeout, so each command pushes the deadline a
	 * full 50 s forward. The task runs on the Timer's own thread, not on the main thread.
	 */
	private void startIdleTimer() {
		cancelIdleTimer();
		idleTimer = new Timer();
		TimerTask timerTask = new TimerTask() {
			@Override
			public void run() {

				// The tag is cleared before closing, so a close callback from the helper will not
				// schedule a reconnect after an idle timeout.
				closeSocketTag = 0; // 不需要重连
				closeSocket();

				if (cmdlistener != null) {
					cmdlistener.errorMessage(-1);
				}
			}
		};

		idleTimer.schedule(timerTask, TIMEOUT);
	}

	public boolean isConnected() {
		return helper.isConnected();

	}


	/**
	 * When disconnected, this only starts connecting: the command is neither sent nor kept. When
	 * connected, the send runs on a new thread and any exception is only printed.
	 */
	public void sendCmd(final ClientCommand cmd) {
		if (!isConnected()) {
			thread = new Thread(new Runnable() {

				@Override
				public void run() {

					connectoServer();
				}
			});
			thread.start();
		} else {
			try {
				thread = new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							helper.sendCMD(cmd);

						} catch (Exception e1) {
							e1.printStackTrace();
						}
					}
				});
				thread.start();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Sends on the calling thread when connected. When disconnected, it starts a connect (still on
	 * a new thread) and drops the command.
	 */
	public void sendCmdAndMainThread(ClientCommand cmd) {
		// 连接未连接则连接
		if (!isConnected()) {
			connectoServer();
		} else {
			try {
				helper.sendCMD(cmd);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}



	/**
	 * Leaves closeSocketTag unchanged, so a reconnect follows this close only if the tag is still
	 * 1.
	 */
	public void closeSocket() {
		cancelIdleTimer();
		helper.closeServer();
	}

	private void cancelIdleTimer() {
		if (idleTimer != null) {
			idleTimer.cancel();
			idleTimer = null;
		}
	}

	@Override
	public void onReceiveCommand(ServerCommand cmd) {
		// Any incoming command counts as activity and resets the 50 s timeout.
		startIdleTimer();
		if (cmd.CMDByte == 0x01) {
			receive01_setLoginParam();
			// cancelTimer stops the reconnect task that onSocketClosed schedules through the same
			// TimerTaskHelper, so the server's 0x01 ends the retry loop.
			TimerTaskHelper.getInstance().cancelTimer();
			TimerTaskHelper.getInstance().cancelControlTimer();

		}

		// The listener sees every command, including 0x01, after the login has been sent.
		if (cmdlistener != null) {
			cmdlistener.receiveCMD(cmd);
		}
	}

	@Override
	public void onSocketClosed() {
		System.out.println("Socket close!");

		try {

			if (closeSocketTag == 1) { // 被动断开才需要重连
				cancelIdleTimer();
				// The previous task is cancelled first so only one reconnect task runs.
				// starToConnectServer returns at once if already connected.
				TimerTaskHelper.getInstance().cancelTimer();
				TimerTaskHelper.getInstance().startTimer(new TimerTask() {

					@Override
					public void run() {

						starToConnectServer();

					}
				}, 6 * 1000, -1);
			}
		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	@Override
	public void onSocketConnected() {
		// Re-arms reconnect, so a later passive drop is retried even after an idle timeout had
		// cleared the tag.
		closeSocketTag = 1;
	}

	/**
	 * In this class errorMessage is raised only by the idle timeout, with -1, and from the Timer
	 * thread.
	 */
	public interface CMDReceiveListener {

		public void receiveCMD(ServerCommand cmd);

		/**
		 * 错误信息
		 **/
		public void errorMessage(int command);

	}


}
