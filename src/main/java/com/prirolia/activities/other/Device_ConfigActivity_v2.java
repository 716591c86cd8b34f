/*
 * Runs a one-shot Wi-Fi setup flow for a central device: the user picks a room and confirms the
 * SSID and password, then the button starts SmartConfig broadcasting them while a two-minute
 * countdown and a spinning icon run. When SmartConfig reports success through the handler (what
 * 1000), the activity opens a LAN socket to the device on port 220. After the device's handshake
 * it sends the server host and port 221. The device's reply triggers an add-device command, and a
 * successful 0D result returns to the main screen. Timeout, server exceptions, pausing and leaving
 * the screen stop the broadcast and the animation.
 */
package com.prirolia.activities.other;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirolia.bean.Room;
import com.prirolia.bean.Router;
import com.prirolia.config.oneshotconfig.SmartConfig;
import com.prirolia.dialog.DialogWithCheckRoom;
import com.prirolia.easypermissions.AfterPermissionGranted;
import com.prirolia.easypermissions.AppSettingsDialog;
import com.prirolia.easypermissions.EasyPermissions;
import com.prirolia.global.GlobalData;
import com.prirolia.network.PublicCmdHelper;
import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.cmd.client.CMD0C_AddMasterDevice;
import com.prirolia.protocol.cmd.client.CMDConfig;
import com.prirolia.protocol.cmd.server.CMD0D_ServerAddMasterDeviceResult;
import com.prirolia.protocol.cmd.server.CMDFF_ServerException;
import com.prirolia.protocol.lan.LanSocket;
import com.prirolia.system.R;
import com.prirolia.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 配置设备 简单一键配置
 */
public class Device_ConfigActivity_v2 extends ParActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
	Context context = this;
	Handler handler;
	SmartConfig smartConfig;
	TextView txt_routerName;// 无线网名称
	EditText edit_routerPwd;// 无线网密码
	TextView txt_room_name;// 区域名称
	ImageView iv_display_pwd;// 密码显示
	ImageView img_config_wifi_icon;// 配置中和完成动画
	Button btn_config;// 配置按钮
	RelativeLayout layout_room;// 选择房间

	List<Room> roomList = new ArrayList<Room>();
	/**
	 * Two-minute countdown created in onCreate; only its onFinish does work, running the same
	 * cleanup as handler message 1001.
	 */
	TimeCount timecount;
	// 获取至界面的数据
	String roomId;// 房间编号
	String roomName = null;// 房间名称
	String mac = null;// 设备mac
	String wifiName;// 输入的wifi名称
	String wifiPwd;// 输入的wifi密码
	/**
	 * Guards the add-device command so repeated config replies send it once per button press;
	 * onClick resets it.
	 */
	boolean isAdd = false;// 添加设备
	/**
	 * Read and flipped by initConfigBtn, so each call toggles the form between locked and
	 * editable; callers rely on calls alternating.
	 */
	boolean isConfiging = false;// 是否开始配置
	boolean isPlayPwd = true;// 是否显示密码
	/**
	 * Retry counter for the LAN connect in configSuccessToConnectSocket, reset to 0 on each button
	 * press.
	 */
	int int_reconnect = 0;// 重新连接次数

	/**
	 * Stored record for the current SSID, or a new one with Id -1; configDevice writes the typed
	 * password into it and saves it.
	 */
	Router router;

	// 定位请求码
	public final int RC_CAMERA_AND_LOCATION = 111;

	/**
	 * 初始化Handle
	 */
	private void InitHandle() {
		// SmartConfig is constructed with this handler in initConfigData; 1000 means the device
		// took the credentials, 1001 a timeout.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case 1000: // 设备配置成功
						// The MAC is read first because configSuccessToConnectSocket keys the
						// socket by it and the add command names the device from it.
						mac = smartConfig.getMac();
						configSuccessToConnectSocket();// 建立TCP连接
						break;
					case 1001: // 配置设备超时
						configTimerOut();
						initConfigBtn();
						stopAnimation();
						stopConfig();
						closeAllSocket();
						break;
					default:
						break;
				}
			}
		};
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_config_device_v2);
		getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Uses the intent's room when the map has a named entry for it; otherwise falls back to
		// the entry stored under key 0, and leaves the screen if that is missing too.
		roomId = getIntent().getStringExtra("roomId");
		if (roomId != null && GlobalData.roomInfoMap != null && GlobalData.roomInfoMap.get(roomId) != null && GlobalData.roomInfoMap.get(roomId).getName() != null) {
			roomName = GlobalData.roomInfoMap.get(roomId).getName();
		} else {
			if (GlobalData.roomInfoMap == null || GlobalData.roomInfoMap.get(0) == null) {
				onBackPressed();
				return;
			}
			roomName = GlobalData.roomInfoMap.get(0).getName();
		}

		// Asks for fine location up front; the result is not used here because the button click
		// checks again.
		methodRequiresTwoPermission();// 获取定位权限

		// 2 * 60 * 1000 = 120000 ms in total, with 1000 ms ticks that do nothing.
		timecount = new TimeCount(2 * 60 * 1000, 1000);

		// findView must come first because initRoom and initConfigWifi write to its views;
		// InitHandle must precede initConfigData so SmartConfig gets a non-null handler.
		findView();
		initRoom();
		InitHandle();
		initConfigWifi();
		initConfigData();
	}

	public void findView() {
		txt_routerName = (TextView) findViewById(R.id.txt_routerName);
		edit_routerPwd = (EditText) findViewById(R.id.et_my_edittext);
		txt_room_name = (TextView) findViewById(R.id.txt_room_name);
		iv_display_pwd = (ImageView) findViewById(R.id.iv_display_pwd);
		img_config_wifi_icon = (ImageView) findViewById(R.id.img_config_wifi_icon);
		btn_config = (Button) findViewById(R.id.btn_config);
		layout_room = (RelativeLayout) findViewById(R.id.layout_room);

		iv_display_pwd.setOnClickListener(this);
		btn_config.setOnClickListener(this);
		layout_room.setOnClickListener(this);

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the foreground stops the broadcast and animation, but the countdown keeps
		// running.
		stopAnimation();
		stopConfig();
	}

	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
	}

	@Override
	public void receiveCMDFF(Message message) {
		super.receiveCMDFF(message);
		// isConfiging is forced to true before initConfigBtn so that call takes its unlocking
		// branch; only code 110 shows a toast, with the device MAC appended.
		CMDFF_ServerException exception = (CMDFF_ServerException) message.obj;
		if (timecount != null) {
			timecount.cancel();
		}
		stopAnimation();
		isConfiging = true;
		initConfigBtn();
		stopConfig();
		if (exception.getCode() == 110) {
			Util.showToast(context, getRes(R.string.er110) + "\nMAC/SN:" + mac);
		}
	}

	@Override
	public void receive0D_Send04_GetAllDevice(Message message) {
		super.receive0D_Send04_GetAllDevice(message);
		CMD0D_ServerAddMasterDeviceResult cmd = (CMD0D_ServerAddMasterDeviceResult) message.obj;
		// On success the main screen comes up with CLEAR_TOP; after 500 ms a toast shows and
		// onBackPressed finishes this screen and stops the broadcast.
		if (cmd.isResult()) {
			startActivity(new Intent(context, MainActivity_v2.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			if (timecount != null) {
				timecount.cancel();
			}
			initConfigBtn();
			stopAnimation();
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					Util.showToast(context, context.getResources().getString(R.string.add_success));
					onBackPressed();
				}
			}, 500);
		}
	}

	/**
	 * 初始化配置网络 获取互联网账号密码 否则置空
	 */
	private void initConfigWifi() {
		wifiName = getSSid();
		// 从数据库获取SSID密码
		router = dbHelper.getRouterPas(wifiName);
		if (router == null) {
			router = new Router();
			router.Id = -1;
			router.ssid = getSSid();
			router.password = "";
			wifiName = getSSid();
		}
		wifiPwd = router.password;
		txt_routerName.setText(wifiName);
		edit_routerPwd.setText(wifiPwd);
		if (roomName != null) {
			txt_room_name.setText(roomName);
		}
	}

	/**
	 * 初始化SmartConfig
	 */
	private void initConfigData() {
		if (smartConfig == null) {
			smartConfig = new SmartConfig(context, handler);
		}
	}

	/**
	 * 成功配置完成之后，连接设备
	 */
	private void configSuccessToConnectSocket() {
		// Reuses an existing socket; otherwise connects to the IP reported by SmartConfig and
		// registers the socket in GlobalData.tcps under the MAC so closeAllSocket can close it.
		if (lanSocketClient == null) {
			System.out.println("建立TCP连接");
			lanSocketClient = new LanSocket(smartConfig.getIp(), 220);
			GlobalData.tcps.put(mac, lanSocketClient);
		}
		lanSocketClient.setCommandListener(this);
		// connect blocks, so it runs on its own thread; on failure it sleeps 3 s and starts
		// another attempt while int_reconnect is below 3.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					lanSocketClient.connect();
				} catch (Throwable e) {
					// 建立TCP连接出现异常
					e.printStackTrace();
					if (int_reconnect < 3) {// 设置连接次数
						try {
							Thread.sleep(3 * 1000);
							configSuccessToConnectSocket();
							int_reconnect++;
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					}
				}

			}
		}).start();
	}

	/**
	 * 发送服务器的ip和端口给设备
	 */
	private void sendServerIPAndPortToDevice() {
		System.out.println("发送服务器的ip和端口给设备");
		// Tells the device where the server is; it needs lanSocketClient to be open, which
		// lanReceive00CMD ensures by calling this only after the handshake.
		CMDConfig config = new CMDConfig(GlobalData.HOST, 221);
		lanSocketClient.send(config);
	}

	/**
	 * 点击配置按钮
	 */
	private void configDevice() {
		// An empty SSID means the phone is not on Wi-Fi; onClick repeats this test to decide
		// whether to start the timer and animation.
		if (txt_routerName.getText().length() < 1) {
			Util.showToast(context, context.getResources().getString(R.string.please_connect_to_wifi));
			return;
		}

		// Earlier sockets are closed and the shared map cleared so the next success opens a fresh
		// connection instead of reusing a stale one.
		if (lanSocketClient != null) {
			lanSocketClient.close();
		}

		// The typed password is saved for this SSID before broadcasting so the next visit prefills
		// it.
		router.password = edit_routerPwd.getText().toString();
		dbHelper.saveRouter(router);

		isconfig = true;

		closeAllSocket();

		smartConfig.startConfig(txt_routerName.getText().toString(),
				edit_routerPwd.getText().toString());

	}

	@Override
	public void lanReceive00CMD() {
		// Called once the device answers the TCP handshake; only then is the server address sent.
		super.lanReceive00CMD();
		System.out.println("TCP建立成功");
		sendServerIPAndPortToDevice();
	}

	@Override
	public void lanReceiveConfigResult(ServerCommand result) {
		System.out.println("设备成功接受");
		System.out.println("添加设备到服务器");
		if (isAdd)
			return;
		isAdd = true;
		// The name is the localized "device" string plus the last three MAC characters in upper
		// case, e.g. "a0b1c2" gives "-1C2"; the MAC needs at least three characters.
		PublicCmdHelper.getInstance().sendCmd(new CMD0C_AddMasterDevice("123", mac, context.getResources().getString(R.string.device) + "-" + mac.toUpperCase().substring(mac.length() - 3, mac.length()),
				roomName, roomId));
		// LAN sockets are closed once the add command has been handed to PublicCmdHelper.
		closeAllSocket();

	}

	/**
	 * 关闭所有TCP连接
	 */
	private void closeAllSocket() {
		System.out.println("关闭TCP连接");
		try {
			// Under the map's lock, each key is read by index from a fresh key array and its
			// socket closed if connected; then the map is emptied and this activity's socket
			// reference dropped.
			synchronized (GlobalData.tcps) {
				Map<String, LanSocket> tcps = GlobalData.tcps;
				for (int i = 0; i < tcps.keySet().size(); i++) {
					LanSocket socket = tcps.get((String) tcps.keySet().toArray()[i]);
					if (socket.isConnected()) {
						socket.close();
					}
				}
				GlobalData.tcps.clear();
				lanSocketClient = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 停止配置设备
	 */
	private void stopConfig() {
		if (smartConfig != null) {
			smartConfig.stopConfig();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.img_return:
				onBackPressed();
				break;
			case R.id.iv_display_pwd:
				showPwd();
				break;
			case R.id.btn_config:// 点击配置
				// methodRequiresTwoPermission returns true when it had to ask, so setup starts
				// only when location is already granted; the resets allow a fresh add and fresh
				// retries.
				if (!methodRequiresTwoPermission()) {
					isAdd = false;
					int_reconnect = 0;
					configDevice();
					// The timer, locked form and animation start only if configDevice passed its
					// SSID check.
					if (txt_routerName.getText().length() > 0) {
						timecount.start();
						initConfigBtn();
						startAnimation();
					}
				}
				break;
			case R.id.layout_room: {// 选择房间
				// The picked room replaces roomId and roomName, which the add command sends.
				new DialogWithCheckRoom(context,
						context.getResources().getString(R.string.check_in_room),
						roomList, new DialogWithCheckRoom.CallBackListener() {
					@Override
					public void CallBack(Room room) {
						roomId = room.getId();
						roomName = room.getRoomName();
						txt_room_name.setText(roomName);
					}
				}).show();
				break;
			}
		}

	}

	/**
	 * 检查定位权限，未授权时发起请求并返回true
	 */
	@AfterPermissionGranted(RC_CAMERA_AND_LOCATION)
	private boolean methodRequiresTwoPermission() {
		String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION};
		// Returns false when location is already granted; otherwise it requests it with code 111
		// and returns true.
		if (EasyPermissions.hasPermissions(this, perms)) {
			return false;
		}
		EasyPermissions.requestPermissions(this, "配置中控需要开启定位", RC_CAMERA_AND_LOCATION, perms);
		return true;

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forwards the result so EasyPermissions can report it through this activity's permission
		// callbacks.
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		// Only a permanent denial opens the settings dialog; other denials leave the screen as it
		// is.
		if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
			new AppSettingsDialog.Builder(this).setTitle("提示").setRationale("配置中控需要到应用设置开启定位").build().show();
		}
	}

	@Override
	public void onBackPressed() {
		// Shared exit path: cancels the countdown and stops the animation and broadcast before
		// finishing.
		if (timecount != null) {
			timecount.cancel();
		}
		stopAnimation();
		stopConfig();
		finish();
	}

	/**
	 * 初始化房间信息
	 */
	private void initRoom() {
		if (GlobalData.rooms == null) {
			Util.showToast(context, context.getResources().getString(R.string.not_room_please_add));
			finish();
			return;
		} else {
			// Rooms without an id are left out of the list offered by the room dialog.
			for (int i = 0; i < GlobalData.rooms.size(); i++) {
				if (GlobalData.rooms.get(i).getId() != null) {
					roomList.add(GlobalData.rooms.get(i));
				}
			}
		}

		txt_room_name.setText(roomName);
	}

	/**
	 * 配置按钮
	 */
	private void initConfigBtn() {
		// Removing focus closes editing before the field is locked or unlocked.
		edit_routerPwd.clearFocus();// 取消输入框的焦点
		if (!isConfiging) {
			edit_routerPwd.setClickable(false);
			edit_routerPwd.setEnabled(false);
			iv_display_pwd.setClickable(false);
			iv_display_pwd.setEnabled(false);
			layout_room.setClickable(false);
			layout_room.setEnabled(false);
			btn_config.setEnabled(false);
			btn_config.setText(context.getResources().getString(R.string.configing));
			isConfiging = true;
		} else {
			edit_routerPwd.setClickable(true);
			edit_routerPwd.setEnabled(true);
			iv_display_pwd.setClickable(true);
			iv_display_pwd.setEnabled(true);
			layout_room.setClickable(true);
			layout_room.setEnabled(true);
			btn_config.setEnabled(true);
			btn_config.setText(context.getResources().getString(R.string.config));
			isConfiging = false;
		}

	}

	/**
	 * 配置超时
	 */
	private void configTimerOut() {
		// Posts to the UI thread so the socket close and toast run there whichever caller triggers
		// the timeout.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				isconfig = false;
				if (lanSocketClient != null) {
					lanSocketClient.close();
				}
				Util.showToast(context, context.getResources().getString(R.string.config_timeout));
			}
		});
	}

	/**
	 * 定时器
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Runs the same cleanup as handler message 1001, plus cancelling the countdown.
			if (timecount != null) {
				timecount.cancel();
			}
			configTimerOut();
			initConfigBtn();
			stopAnimation();
			stopConfig();
			closeAllSocket();
		}

		@Override
		public void onTick(long millisUntilFinished) {

		}
	}

	/**
	 * 配置中的动画效果
	 */
	public void startAnimation() {
		// Pivots at the icon's horizontal center and bottom edge in pixels, so the view must
		// already be laid out; each turn takes 2000 ms and repeats forever.
		RotateAnimation animation = new RotateAnimation(0, 359,
				img_config_wifi_icon.getWidth() / 2, img_config_wifi_icon.getHeight());
		animation.setDuration(2000);
		AccelerateDecelerateInterpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();
		animation.setInterpolator(accelerateDecelerateInterpolator);
		animation.setRepeatCount(Animation.INFINITE);
		img_config_wifi_icon.startAnimation(animation);
	}

	/**
	 * 动态显示密码
	 */
	public void showPwd() {
		// Each call swaps the input type and the icon, then puts the cursor back at the end of the
		// text.
		if (isPlayPwd) {
			// 显示密码
			edit_routerPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
			iv_display_pwd.setBackgroundResource(R.drawable.display_pwd_selected);
			// 设置光标在末尾
			Editable editable = edit_routerPwd.getText();
			Selection.setSelection(editable, editable.length());
			isPlayPwd = false;
		} else {
			// 隐藏密码
			edit_routerPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			iv_display_pwd.setBackgroundResource(R.drawable.display_pwd);
			// 设置光标在末尾
			Editable editable = edit_routerPwd.getText();
			Selection.setSelection(editable, editable.length());
			isPlayPwd = true;
		}
	}

	/**
	 * 停止配置中的动画效果
	 */
	public void stopAnimation() {
		// The null check lets onPause and onBackPressed run even if findView never set the view.
		if (img_config_wifi_icon != null) {
			img_config_wifi_icon.clearAnimation();
		}
	}

}
