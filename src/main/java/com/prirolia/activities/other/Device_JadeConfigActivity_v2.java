/*
 * Pushes the phone's current Wi-Fi credentials to a nearby device and registers that device in a
 * chosen room. The config button saves the typed password, then starts an Esptouch broadcast on a
 * background AsyncTask and a two-minute countdown. When the listener reports a device, its BSSID
 * is kept as the MAC and a LanSocket is connected to the reported IP. After the socket handshake,
 * the server host and port go to the device, and on the device's config reply an add-device
 * command goes to the server, whose success or error reply ends the round. The flags isConfiging
 * and isAdd, the shared GlobalData.tcps pool and the timer tie these callbacks together.
 */
package com.prirolia.activities.other;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirolia.config.jade.esptouch.EsptouchTask;
import com.prirolia.config.jade.esptouch.IEsptouchListener;
import com.prirolia.config.jade.esptouch.IEsptouchResult;
import com.prirolia.config.jade.esptouch.IEsptouchTask;
import com.prirolia.config.jade.esptouch.util.ByteUtil;
import com.prirolia.config.jade.esptouch.util.EspNetUtil;
import com.prirolia.bean.Room;
import com.prirolia.bean.Router;
import com.prirolia.dialog.DialogWithCheckRoom;
import com.prirolia.easypermissions.AfterPermissionGranted;
import com.prirolia.easypermissions.AppSettingsDialog;
import com.prirolia.easypermissions.EasyPermissions;
import com.prirolia.global.GlobalData;
import com.prirolia.network.PublicCmdHelper;
import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.cmd.client.CMD0C_AddMasterDevice;
import com.prirolia.protocol.cmd.client.CMDConfig;
import com.prirolia.protocol.cmd.server.CMDFF_ServerException;
import com.prirolia.protocol.lan.LanSocket;
import com.prirolia.system.R;
import com.prirolia.util.EspUtils;
import com.prirolia.util.Util;

import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @desc 配置坑爹的金兔配置页
 */
public class Device_JadeConfigActivity_v2 extends ParActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

	TextView txt_routerName, txt_room_name;
	EditText edit_routerPwd;
	ImageView iv_display_pwd, img_config_wifi_icon;
	Button btn_config;
	RelativeLayout layout_room;
    Context context = this;
	
	List<Room> roomList = new ArrayList<Room>();
	
	String roomName = null; // 通过房间ID拿到的房间名称
	String wifiSSID; // WiFiSSID
	String wifiPwd; // WiFi密码
	String roomId; // 进入配置页房间ID
	String mac = null; // 配置成功的TCP设备的返回的MAC
	
	/**
	 * Two-minute round timer; it is started on each config click and cancelled by success, error,
	 * pause or back.
	 */
	TimeCount timecount;
	/**
	 * Keeps lanReceiveConfigResult from sending the add command more than once per round; each
	 * click of the config button resets it.
	 */
	boolean isAdd = false;
	/**
	 * True while inputs are locked; initConfigBtn flips it, so callers that want the UI unlocked
	 * set it to true first.
	 */
	boolean isConfiging = false;
	/**
	 * Selects which branch showPwd takes on the next tap.
	 */
	boolean isPlayPwd = true;
	/**
	 * Connect retries made so far; retries stop once it reaches 3, and each click resets it.
	 */
	int int_reconnect = 0;
	
	/**
	 * Invoked by the Esptouch task for each device it finds; the BSSID becomes the MAC used as the
	 * socket-pool key and in the add command.
	 */
	private IEsptouchListener myListener = new IEsptouchListener() {
		@Override
		public void onEsptouchResultAdded(final IEsptouchResult result) {
			boolean isSuc = result.isSuc();
			String bssid = result.getBssid();
			boolean isCancelled = result.isCancelled();
			InetAddress address = result.getInetAddress();

			Log.d("wocao", "isSuc:" + isSuc);
			Log.d("wocao", "getBssid:" + bssid);
			Log.d("wocao", "isCancelled:" + isCancelled);
			Log.d("wocao", "getAddress:" + address.getAddress());
			Log.d("wocao", "getHostAddress:" + address.getHostAddress());
			
			mac = bssid;
			configSuccessToConnectSocket(address.getHostAddress());
		}
	};

	/**
	 * Set by configDevice, cancelled by stopConfig and cleared in onPostExecute.
	 */
	private EsptouchAsyncTask4 mTask;
	
	Handler handler;
	public final int RC_CAMERA_AND_LOCATION = 111; // 定位权限

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_config_device_v2);
		// 保持屏幕常亮
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// The room name comes from the passed roomId, else from the map entry under key 0; if
		// neither exists the screen is closed.
		roomId = getIntent().getStringExtra("roomId");
		
		if (roomId != null && GlobalData.roomInfoMap != null && GlobalData.roomInfoMap.get(roomId) != null && GlobalData.roomInfoMap.get(roomId).getName() != null) {
			roomName = GlobalData.roomInfoMap.get(roomId).getName();
		} else {
			if (GlobalData.roomInfoMap != null && GlobalData.roomInfoMap.get(0) != null) {
				roomName = GlobalData.roomInfoMap.get(0).getName();
			}else{
				onBackPressed();
			}
		}
		// Asks for fine location up front; the location rationale text states it is needed to
		// configure, and the click handler checks again before starting.
		methodRequiresTwoPermission();
		// 120000 ms total with 1000 ms ticks is two minutes; only onFinish does any work.
		timecount = new TimeCount(120000, 1000);// 构造CountDownTimer对象

		// Views must be bound before initRoom and initConfigWifi write into them.
		findView();
		initRoom();
		initConfigWifi();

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
		// Leaving the screen stops the broadcast and timer; sockets stay open here.
		super.onPause();
		stopAnimation();
		stopConfig();
	}

	@Override
	public void receiveCMDFF(Message msg) {
		super.receiveCMDFF(msg);
		CMDFF_ServerException cmdFF = (CMDFF_ServerException) msg.obj;
		stopAnimation();
		// Setting the flag to true forces initConfigBtn into its unlock branch, whatever state the
		// round was in.
		isConfiging = true;
		initConfigBtn();
		stopConfig();
		switch (cmdFF.getCode()) {
		// Code 110 shows its message together with the device MAC; other codes only unlock the UI
		// beyond what the superclass does.
		case 110:
			Util.showToast(context, getRes(R.string.er110)+"\nMAC/SN:"+mac);
			break;
		}
	}

	@Override
	public void receiveCMD05(Message msg) {
		super.receiveCMD05(msg);
		if(timecount != null)
			timecount.cancel();
		initConfigBtn();
		stopAnimation();
		// Success is acted on only when this screen captured a device MAC during the round.
		if (mac !=null && mac.length() > 0) {
			Util.showToast(context, context.getResources().getString(R.string.add_success));
			// CLEAR_TOP brings back an existing main activity; this screen then closes itself 500
			// ms later.
			startActivity(new Intent(context, MainActivity_v2.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					onBackPressed();
				}
			}, 500);
		}
	}

	/**
	 * @desc 初始化配置wifi
	 */
	private void initConfigWifi() {
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		if (wifi != null) {
			WifiInfo wifiInfo = wifi.getConnectionInfo();
			wifiSSID = wifiInfo.getSSID();
			
			// WifiInfo.getSSID wraps UTF-8 names in double quotes, so "\"Home\"" becomes Home
			// here.
			if (wifiSSID.startsWith("\"") && wifiSSID.endsWith("\"")) {
				wifiSSID = wifiSSID.substring(1, wifiSSID.length() - 1);
			}
			
			wifiBSSID = wifiInfo.getBSSID();
			// A saved password is looked up by SSID; with none, a placeholder router with Id -1
			// and an empty password is built, named by getSSid().
			router = dbHelper.getRouterPas(wifiSSID);
			if (router == null) {
				router = new Router();
				router.Id = -1;
				router.ssid = getSSid();
				router.password = "";
				wifiSSID = getSSid();
			}
			wifiPwd = router.password;

			txt_routerName.setText(wifiSSID);
			edit_routerPwd.setText(wifiPwd);
			
			// The tag carries the raw SSID bytes that configDevice sends; the getOriginalSsidBytes
			// value set next is the one that stays.
			txt_routerName.setTag(ByteUtil.getBytesByString(wifiSSID));
			
			byte[] ssidOriginalData = EspUtils.getOriginalSsidBytes(wifiInfo);
			txt_routerName.setTag(ssidOriginalData);
			
			if (roomName != null) {
				txt_room_name.setText(roomName);
			}
		}

	}

	/**
	 * @desc 配置成功后连接TCP
	 */
	private void configSuccessToConnectSocket(final String ip) {
		// The socket is created once per configuration round and registered in GlobalData.tcps under
		// the current MAC; retries reuse it, so a retry reconnects the same LanSocket.
		if (lanSocketClient == null) {
			System.out.println("建立TCP连接");
			lanSocketClient = new LanSocket(ip, 220);
			GlobalData.tcps.put(mac, lanSocketClient); // 加入到TCP管理池
		}
		lanSocketClient.setCommandListener(this);
		// connect runs on its own thread so blocking network work stays off the main thread.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					lanSocketClient.connect();
				} catch (Throwable e1) {
					e1.printStackTrace();
					// On failure it waits 3 s and calls itself again with the same IP, which
					// reuses the existing socket.
					if (int_reconnect < 3) { // 重连3次
						try {
							Thread.sleep(3 * 1000);
							configSuccessToConnectSocket(ip);
							int_reconnect++;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				}

			}
		}).start();
	}

	/**
	 * Sent once the handshake arrives; it tells the device the server address GlobalData.HOST and
	 * port 221.
	 */
	private void sendServerIPAndPortToDevice() {
		System.out.println("发送服务器的ip和端口给设备");
		CMDConfig config = new CMDConfig(GlobalData.HOST, 221);
		lanSocketClient.send(config);
	}
	
	Router router;
	private void configDevice() {
		
		// An empty SSID label means the phone had no Wi-Fi connection when the screen opened.
		if(txt_routerName.getText().length() < 1){
			Util.showToast(context, context.getResources().getString(R.string.please_connect_to_wifi));
			return;
		}
		
		if (lanSocketClient != null) {
			lanSocketClient.close(); // 先关闭本次连接
		}
		
		// Storing the typed password under the router lets the next visit pre-fill it.
		router.password = edit_routerPwd.getText().toString();
		dbHelper.saveRouter(router);
		
		isconfig = true;
		
		// 关闭连接中的所有连接,避免创建多个连接
		closeAllSocket();
		
		// The tag bytes are preferred over the label text so that the SSID keeps its original
		// encoding.
		byte[] apSsid = txt_routerName.getTag() == null ? ByteUtil.getBytesByString(txt_routerName.getText().toString()) : (byte[]) txt_routerName.getTag();
		byte[] apPassword = ByteUtil.getBytesByString(edit_routerPwd.getText().toString());
		byte[] apBssid = EspNetUtil.parseBssid2bytes(wifiBSSID);
		// doInBackground parses "10" into an expected result count of 10; an empty array would
		// mean -1.
		byte[] deviceCountData = "10".getBytes();
		mTask = new EsptouchAsyncTask4(this);
		// The argument order must match the params[0..3] reads in doInBackground.
		mTask.execute(apSsid, apBssid, apPassword, deviceCountData);
	}

	/**
	 * @desc 本地方法实现
	 */

	@Override
	public void lanReceive00CMD() {
		// Runs when the TCP link to the device is up; the device then needs the server address.
		super.lanReceive00CMD();
		System.out.println("TCP建立成功");
		sendServerIPAndPortToDevice();
	}

	@Override
	public void lanReceiveConfigResult(ServerCommand cmd) {
		System.out.println("设备成功接受");
		System.out.println("添加设备到服务器");
		
		// The device can answer more than once; only the first reply in a round registers it.
		if (isAdd){
			return;
		}else{
			isAdd = true;
		}
		
		// The name is the device label plus the last three MAC characters, upper-cased: mac
		// 18fe34a1b2c3 gives "-2C3"; mac needs at least three characters.
		PublicCmdHelper.getInstance().sendCmd(new CMD0C_AddMasterDevice("123", mac, context.getResources().getString(R.string.device) +"-"+mac.toUpperCase().substring(mac.length()-3, mac.length()), roomName, roomId));
		closeAllSocket();

	}

	/**
	 * Closes every connected socket in the shared pool, empties it and drops this screen's
	 * reference, all while holding the pool's lock; exceptions are only logged.
	 */
	private void closeAllSocket() {
		System.out.println("关闭TCP连接");
		try {
			synchronized (GlobalData.tcps) {
				Map<String, LanSocket> tcps = GlobalData.tcps;
				for (int i = 0; i < tcps.keySet().size(); i++) {
					LanSocket ls = tcps.get(tcps.keySet().toArray()[i]);
					if (ls.isConnected()) {
						ls.close();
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
	 * Cancels the Esptouch task and the round timer; either step is skipped when its object is
	 * null.
	 */
	private void stopConfig(){
		if (mTask != null) {
			mTask.cancelEsptouch();
			mTask.cancel(true);
		}
		if(timecount!=null){
			timecount.cancel();
		}
	}
	
	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.btn_config:

			// The check returns true when permission is missing and a request was just made, so
			// configuration starts only when location is already granted.
			if(!methodRequiresTwoPermission()){
				isAdd = false;
				int_reconnect = 0;
				configDevice();
				// The timer, UI lock and spinner start only when configDevice passed its SSID
				// check.
				if (txt_routerName.getText().length() > 0) {
					timecount.start();
					initConfigBtn();
					startAnimation();
				}
			}
			break;
		case R.id.img_return:
			onBackPressed();
			break;
		case R.id.iv_display_pwd:
			showPwd();
			break;
		case R.id.layout_room:
			new DialogWithCheckRoom(context,
					context.getResources().getString(R.string.check_in_room),
					roomList, new DialogWithCheckRoom.CallBackListener() {
						@Override
						public void CallBack(Room room) {
							// The chosen room replaces the id and name later sent in the add
							// command.
							roomId = room.getId();
							roomName = room.getRoomName();
							txt_room_name.setText(roomName);
						}
					}).show();
			break;
		}

	}

	@AfterPermissionGranted(RC_CAMERA_AND_LOCATION)
	private boolean methodRequiresTwoPermission() {
		String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION };
		if (!EasyPermissions.hasPermissions(this, perms)) {
			EasyPermissions.requestPermissions(this, "配置中控需要开启定位", RC_CAMERA_AND_LOCATION, perms);
			return true;
		}else{
			return false;
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// 将结果转发给EasyPermissions
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}
	
	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
		
	}
	
	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		// Only a permanent denial leads to the dialog that opens the app's system settings.
		if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
			new AppSettingsDialog.Builder(this).setTitle("提示").setRationale("配置中控需要到应用设置开启定位").build().show();
		}
	}
	
	@Override
	public void onBackPressed() {
		if(timecount != null){
			timecount.cancel();
		}
		stopAnimation();
		stopConfig();
		finish();
	}

	@SuppressWarnings("unchecked")
	private void initRoom() {
		// With no room list there is nothing to assign the device to, so the screen closes.
		if (GlobalData.rooms == null) {
			Util.showToast(context, context.getResources().getString(R.string.not_room_please_add));
			finish();
			return;
		}

		for (int i = 0; i < GlobalData.rooms.size(); i++) {
			// Rooms without an id are left out of the picker.
			if (GlobalData.rooms.get(i).getId() != null) {
				roomList.add(GlobalData.rooms.get(i));
			}
		}
		
		txt_room_name.setText(roomName);

	}

	/**
	 * @desc 初始化配置按钮,根据配置状态判定
	 */
	private void initConfigBtn(){
		edit_routerPwd.clearFocus();
		if(!isConfiging){
			edit_routerPwd.setClickable(false);
			edit_routerPwd.setEnabled(false);
			
			iv_display_pwd.setClickable(false);
			iv_display_pwd.setEnabled(false);
			
			layout_room.setClickable(false);
			layout_room.setEnabled(false);
			
			btn_config.setEnabled(false);
			btn_config.setText(context.getResources().getString(R.string.configing));
			isConfiging = true;
			
		}else{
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
	 * @desc 配置超时处理
	 */
	private void configTimerOut() {
		// The timer's onFinish callback calls this; the toast and socket close are posted to the
		// UI thread.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				isconfig = false;
				if (lanSocketClient != null){
					lanSocketClient.close();
				}
				
				Util.showToast(context, context.getResources().getString(R.string.config_timeout));
			}
		});

	}
	
	public void startAnimation(){
        // Rotates 0 to 359 degrees about the icon's horizontal centre and bottom edge, every 2 s,
        // until stopAnimation clears it.
        RotateAnimation animation = new RotateAnimation(0, 359, img_config_wifi_icon.getWidth() / 2, img_config_wifi_icon.getHeight());
        animation.setDuration(2000);//设置动画时间
        animation.setInterpolator(new AccelerateDecelerateInterpolator());//设置动画插入器
        animation.setRepeatCount(Animation.INFINITE); //设置重复次数
        img_config_wifi_icon.startAnimation(animation);
    }
	
	public void showPwd(){
		// The first tap sets only the password variation and the next sets text class plus
		// password variation; either way the cursor is moved to the end of the text.
		if(isPlayPwd){
			edit_routerPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
			iv_display_pwd.setBackgroundResource(R.drawable.display_pwd_selected);
			Editable etable = edit_routerPwd.getText(); 
			Selection.setSelection(etable, etable.length()); 
			isPlayPwd = false;
		}else{
			edit_routerPwd.setInputType(InputType.TYPE_CLASS_TEXT |InputType.TYPE_TEXT_VARIATION_PASSWORD);
			iv_display_pwd.setBackgroundResource(R.drawable.display_pwd);
			Editable etable = edit_routerPwd.getText(); 
			Selection.setSelection(etable, etable.length());
			isPlayPwd = true;
		}
	}
	
	public void stopAnimation(){
		if (img_config_wifi_icon != null)
		img_config_wifi_icon.clearAnimation();
	}

	/**
	 * 定时器，倒计时两分钟
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			
			if(timecount != null){
				timecount.cancel();
			}
			
			// On timeout the order is: toast, unlock the UI, stop the spinner and broadcast, then
			// close every pooled socket.
			Device_JadeConfigActivity_v2.this.configTimerOut();
			
			// The UI is locked while the timer runs, so this toggle unlocks it.
			initConfigBtn();
			
			stopAnimation();
			
			stopConfig();
			
			closeAllSocket();
			
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示

		}

	}

	
	// 1 SmartConfig 协议配置 开始
	String wifiBSSID;
	
	/**
	 * Runs the Esptouch broadcast off the main thread and holds the activity only through a weak
	 * reference.
	 */
	private class EsptouchAsyncTask4 extends AsyncTask<byte[], Void, List<IEsptouchResult>> {
		private WeakReference<Device_JadeConfigActivity_v2> mActivity;

		private final Object mLock = new Object();

		EsptouchAsyncTask4(Device_JadeConfigActivity_v2 activity) {
			mActivity = new WeakReference<Device_JadeConfigActivity_v2>(activity);
		}

		/**
		 * Cancels the AsyncTask with interruption allowed.
		 */
		void cancelEsptouch() {
			cancel(true);
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected List<IEsptouchResult> doInBackground(byte[]... params) {
			Device_JadeConfigActivity_v2 activity = mActivity.get();
			int taskResultCount = -1;
			// The task is built and given its listener under the lock, so it is fully set up
			// before it runs outside the lock.
			synchronized (mLock) {
				byte[] apSsid = params[0];
				byte[] apBssid = params[1];
				byte[] apPassword = params[2];
				byte[] deviceCountData = params[3];
				// The count bytes are decimal text: "10" yields 10, and an empty array yields -1.
				taskResultCount = deviceCountData.length == 0 ? -1 : Integer.parseInt(new String(deviceCountData));
				Context context = activity.getApplicationContext();
				mEsptouchTask = new EsptouchTask(apSsid, apBssid, apPassword, null, context);
				mEsptouchTask.setEsptouchListener(activity.myListener);
			}
			// Devices reach myListener as they are found; the list returned here goes to
			// onPostExecute when the task ends.
			return mEsptouchTask.executeForResults(taskResultCount);
		}

		@Override
		protected void onPostExecute(List<IEsptouchResult> result) {
			Device_JadeConfigActivity_v2 activity = mActivity.get();
			IEsptouchResult firstResult = result.get(0);
			stopAnimation();
			stopConfig();
			// The UI is unlocked only while it is still locked and no add command has been sent.
			if (!isAdd && isConfiging) {
				initConfigBtn();
			}
			// Clearing the field stops later stopConfig calls from touching the finished task.
			activity.mTask = null;
		}

		private IEsptouchTask mEsptouchTask;
	}

	// 1 SmartConfig 协议配置 结束

}
