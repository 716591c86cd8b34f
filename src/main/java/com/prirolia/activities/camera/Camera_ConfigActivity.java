/*
 * Sets up a camera on Wi-Fi by playing the router's password and a short tail of its BSSID as
 * sound through VoicePlayer while a native LAN search runs. When the search reports a camera (the
 * one whose UID was passed in, if any), a CMD0C add request goes to the server. The add result
 * triggers CMD12 and CMD66, and the CMD13 or CMD69 reply returns the user to MainActivity_v2. A
 * 60-second TimeCount bounds each attempt. Timeout, a server exception or back press resets the
 * controls and stops the sound, animation and search, while the isconfigcon and isadd flags
 * coordinate button state and single add requests.
 */
package com.prirolia.activities.camera;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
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
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.prirolia.activities.other.MainActivity_v2;
import com.prirolia.activities.other.ParActivity;
import com.prirolia.bean.Room;
import com.prirolia.bean.Router;
import com.prirolia.config.wsdk.BridgeService;
import com.prirolia.dialog.DialogWithCheckRoom;
import com.prirolia.dialog.DialogWithOkAndCancel;
import com.prirolia.global.GlobalData;
import com.prirolia.network.PublicCmdHelper;
import com.prirolia.protocol.cmd.client.CMD0C_AddMasterDevice;
import com.prirolia.protocol.cmd.client.CMD12_ModifyDevice;
import com.prirolia.protocol.cmd.client.CMD66_EditAdditionalInfo;
import com.prirolia.protocol.cmd.server.CMD0D_ServerAddMasterDeviceResult;
import com.prirolia.protocol.cmd.server.CMD13_ServerModifyDeviceResult;
import com.prirolia.protocol.cmd.server.CMDFF_ServerException;
import com.prirolia.protocol.object.device.CameraDevice;
import com.prirolia.system.R;
import com.prirolia.util.MyApplication;
import com.prirolia.util.Util;
import com.prirolia.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import voice.encoder.DataEncoder;
import voice.encoder.VoicePlayer;

import vstc2.nativecaller.NativeCaller;

/**
 * Registered in onCreate as the bridge service's add-camera listener, so callBackSearchResultData
 * receives each camera the native search finds.
 */
public class Camera_ConfigActivity extends ParActivity implements BridgeService.AddCameraInterface,
		View.OnClickListener {
	Context context = this;
	private EditText edit_routerPwd;
	private ImageView img_config_wifi_icon;
	private Button btn_config;
	private String wifiPwd;
	private String wifiName;
	private RelativeLayout layout_room;
	private EditText edit_routerName;
	private TextView txt_room_name;
	/**
	 * Saved credentials for the current SSID, or a stub with Id -1 and an empty password when none
	 * are stored; saveRouter writes the edited values back into it.
	 */
	private Router router;
	private VoicePlayer player = new VoicePlayer();
	private String wifi;
	private Timer timer;
	private ImageView iv_display_pwd;
	private List<String> keyList = new ArrayList<String>();
	private List<Room> roomList = new ArrayList<Room>();
	private String roomId;
	private String roomName;
	/**
	 * Trailing BSSID octets chosen by getWifi, e.g. "5566", used as the MAC part of the sound
	 * payload; stays null if getWifi found no BSSID.
	 */
	private String sendMac = null;

	/**
	 * Found camera's MAC without colons, two digits per octet, upper case; null until a search hit
	 * is accepted, and the success handlers check it before finishing.
	 */
	private String str_Mac = null;
	private String str_Name = null;
	/**
	 * Starts as the camera_uid extra; while non-empty, only search hits with this exact ID are
	 * accepted, and each accepted hit overwrites it.
	 */
	private String str_DeviceID = null;
	private String str_IpAddr = null;
	private int int_port = 0;
	private TimeCount timecount;

	private String currentBssid;
	@Override
	protected void onResume() {
		wifi = getSSid();

		// The fallback keeps router non-null so saveRouter can store credentials for a network
		// seen for the first time.
		router = dbHelper.getRouterPas(getSSid());

		if (router == null) {
			router = new Router();
			router.Id = -1;
			router.ssid = getSSid();
			router.password = "";
		}

		wifiPwd = router.password;
		edit_routerName.setText(router.ssid);

		edit_routerPwd.setText(wifiPwd);

		// getWifi replaces the name field with the live SSID and recomputes sendMac; with Wi-Fi
		// off, sendMac keeps its previous value.
		if (Utils.isWifiEnabled(context)) {
			getWifi();
		}

		// Set before initConfigBtn so that, once a camera has been found, the toggle below
		// always puts the inputs back into the editable state.
		isconfigcon = true;
		if (str_Mac != null) {
			initConfigBtn();
		}
		super.onResume();
		MobclickAgent.onPageStart("配置摄像头");
		MobclickAgent.onResume(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_camera_config_device);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
			WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Both extras are optional; a missing roomId falls back to the first key of
		// GlobalData.roomInfoMap's key set, so the default room follows that map's iteration
		// order.
		str_DeviceID = this.getIntent().getStringExtra("camera_uid");
		roomId = this.getIntent().getStringExtra("roomId");
		initData();
		if (GlobalData.roomInfoMap != null && GlobalData.roomInfoMap.size() > 0) {
			if (roomId == null) {
				keyList.addAll(GlobalData.roomInfoMap.keySet());
				roomId = keyList.get(0);
				roomName = GlobalData.roomInfoMap.get(roomId).getName();
			} else {
				roomName = GlobalData.roomInfoMap.get(roomId).getName();
			}
		}
		findView();
		Intent intent = new Intent();
		intent.setClass(context, BridgeService.class);
		// The bridge service is started and native init done before registering this listener, so
		// search results can reach callBackSearchResultData.
		startService(intent);
		NativeCaller
			.PPPPInitialOther("ADCBBFAOPPJAHGJGBBGLFLAGDBJJHNJGGMBFBKHIBBNKOKLDHOBHCBOEHOKJJJKJBPMFLGCPPJMJAPDOIPNL");
		NativeCaller.Init();
		BridgeService.setAddCameraInterface(this);
		// Sixty seconds in one-second ticks; only onFinish acts, onTick does nothing.
		timecount = new TimeCount(60000, 1000);
		setCallbackListerner(new OnHandlerCallbackListerner() {
			@Override
			public void viewOperator(Message msg) {
				// arg1 19 carries the CMD13 modify result. It counts only when the device ID
				// equals "00" plus the found MAC, e.g. MAC "0A1B2C3D4E5F" expects
				// "000A1B2C3D4E5F"; the camera is then saved under the phone number plus factory
				// ID, added to global data, and the user returns to the main screen.
				if (msg.arg1 == 19) {
					CMD13_ServerModifyDeviceResult cmd19 = (CMD13_ServerModifyDeviceResult) msg.obj;
					if (str_Mac != null && str_Mac.length() > 0 && cmd19.getStatus().getId().equals("00" + str_Mac)) {
						CameraDevice device = (CameraDevice) cmd19.getStatus();
						dbHelper.saveCamera(device, MyApplication.sPreferenceUtil.getPhone() + GlobalData.FACTORY_ID);
						GlobalData.addInfo(cmd19.getStatus());
						Toast.makeText(context, R.string.add_success, Toast.LENGTH_SHORT).show();
						startActivity(new Intent(context, MainActivity_v2.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
						onBackPressed();
					}
				}
			}
		});
	}

	public void findView() {
		img_config_wifi_icon = (ImageView) findViewById(R.id.img_config_wifi_icon);
		iv_display_pwd = (ImageView) findViewById(R.id.iv_display_pwd);
		edit_routerPwd = (EditText) findViewById(R.id.et_my_edittext);
		edit_routerName = (EditText) findViewById(R.id.et_routerName);
		btn_config = (Button) findViewById(R.id.btn_config);
		layout_room = (RelativeLayout) findViewById(R.id.layout_room);
		txt_room_name = (TextView) findViewById(R.id.txt_room_name);
		iv_display_pwd.setOnClickListener(this);
		btn_config.setOnClickListener(this);
		layout_room.setOnClickListener(this);
		txt_room_name.setText(roomName);
	}

	/**
	 * Fills roomList for the room picker with rooms that have a non-null ID; with no room list at
	 * all it shows a hint and finishes the activity.
	 */
	public void initData() {
		if (GlobalData.rooms == null) {
			Util.showToast(context, context.getResources().getString(R.string.not_room_please_add));
			finish();
			return;
		}
		for (int i = 0; i < GlobalData.rooms.size(); i++) {
			if (GlobalData.rooms.get(i).getId() != null) {
				roomList.add(GlobalData.rooms.get(i));
			}
		}

	}
	
	@Override
	public void receiveCMDFF(Message msg) {
		super.receiveCMDFF(msg);
		CMDFF_ServerException CMDFF = (CMDFF_ServerException) msg.obj;
		initConfigBtn();
		stopAnimation();
		stopConfig();
		Util.cancelAllDialog(context);
		if(CMDFF.getCode()==110){
			Toast.makeText(context, getRes(R.string.er110)+"\nMAC/SN:" + str_Mac, Toast.LENGTH_LONG).show();
		}
	}
	
	@Override
	public void receiveE1_connectFail() {
		super.receiveE1_connectFail();
		Util.cancelAllDialog(context);
	}
	
	@Override
	public void receiveCMD69(Message msg) {
		super.receiveCMD69(msg);
		// Treated as the end of the add flow only once a camera MAC is known.
		if (str_Mac != null && str_Mac.length() > 0) {
			Toast.makeText(context, context.getResources().getString(R.string.add_success), Toast.LENGTH_SHORT).show();
			startActivity(new Intent(context, MainActivity_v2.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			onBackPressed();
		}
	}

	@Override
	public void receive0D_Send04_GetAllDevice(Message msg) {
		CMD0D_ServerAddMasterDeviceResult result = (CMD0D_ServerAddMasterDeviceResult) msg.obj;
		CameraDevice device = (CameraDevice) result.getStatus();
		device.setSn(str_DeviceID);
		CMD12_ModifyDevice cmd12 = new CMD12_ModifyDevice(device);
		PublicCmdHelper.getInstance().sendCmd(cmd12);

		CMD66_EditAdditionalInfo cmd66 = new CMD66_EditAdditionalInfo();
		Map<String, String> info = new HashMap<String, String>();
		info.put("CameraSn" + device.getId(), str_DeviceID);
		cmd66.setAct("save");
		cmd66.setId(device.getId());
		cmd66.setInfo(info);
		PublicCmdHelper.getInstance().sendCmd(cmd66);
	}

	/**
	 * 切换配置按钮及输入控件的状态
	 */
	private void initConfigBtn() {
		// Cleared on every call so a later search hit can start a new add after a reset.
		isadd = false;
		edit_routerName.clearFocus();
		edit_routerPwd.clearFocus();
		// Each call flips isconfigcon. With false, all inputs and the button are locked and the
		// button reads "configuring"; with true, they are unlocked and it reads "config".
		if (!isconfigcon) {
			edit_routerName.setClickable(false);
			edit_routerName.setEnabled(false);
			edit_routerPwd.setClickable(false);
			edit_routerPwd.setEnabled(false);
			iv_display_pwd.setClickable(false);
			iv_display_pwd.setEnabled(false);
			layout_room.setClickable(false);
			layout_room.setEnabled(false);
			btn_config.setEnabled(false);
			btn_config.setText(context.getResources().getString(R.string.configing));
			isconfigcon = true;
		} else {
			edit_routerName.setClickable(true);
			edit_routerName.setEnabled(true);
			edit_routerPwd.setClickable(true);
			edit_routerPwd.setEnabled(true);
			iv_display_pwd.setClickable(true);
			iv_display_pwd.setEnabled(true);
			layout_room.setClickable(true);
			layout_room.setEnabled(true);
			btn_config.setEnabled(true);
			btn_config.setText(context.getResources().getString(R.string.config));
			isconfigcon = false;
		}
	}
	
	/**
	 * Static, so its value carries over between instances of this activity; stopConfig sets it
	 * false.
	 */
	static boolean isconfigcon = false;
	/**
	 * Set by addDevice so only the first accepted hit of an attempt sends CMD0C; cleared by
	 * initConfigBtn.
	 */
	boolean isadd = false;

	@Override
	public void callBackSearchResultData(int camType, String strMac, String strName, String strDeviceID,
			String strIpAddr, int port) {

		if (isadd){
			return;
		}
		
		// With a requested UID, hits from other cameras on the LAN are ignored.
		if(str_DeviceID != null && !"".equals(str_DeviceID)){
			if(!str_DeviceID.equals(strDeviceID)){
				return;
			}
		}

		// Pads single-digit octets and drops colons: "a:1b:2c:3d:4e:5f" becomes "0A1B2C3D4E5F".
		String mac = "";
		String[] str = strMac.split(":");
		for (int i = 0; i < str.length; i++) {
			if (str[i].length() == 1) {
				str[i] = "0" + str[i];
			}
			mac += str[i];
		}
		str_Mac = mac.toUpperCase();
		str_Name = strName;
		str_DeviceID = strDeviceID;
		str_IpAddr = strIpAddr;
		int_port = port;
		addDevice();
	}

	@Override
	public void onBackPressed() {
		if(timecount!=null){
			timecount.cancel();
		}
		initConfigBtn();
		stopAnimation();
		stopConfig();
		finish();
	}

	/**
	 * Sends CMD0C with the MAC, a name made of the cameras label plus the MAC's last three
	 * characters, and the selected room; "0A1B2C3D4E5F" gives "<cameras>-E5F".
	 */
	public void addDevice() {
		if (timer != null) {
			timer.cancel();
			second = 0;
		}
		if (isadd) {
			return;
		}
		isadd = true;
		PublicCmdHelper.getInstance().sendCmd(
			new CMD0C_AddMasterDevice("123", str_Mac, context.getResources().getString(R.string.cameras)
				+ "-" + str_Mac.toUpperCase().substring((str_Mac.length() - 3), str_Mac.length()), roomName, roomId));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_return:
			onBackPressed();
			break;
		case R.id.btn_config:
			// An empty password proceeds only after the user confirms the dialog; both paths lock
			// the controls, animate, persist the router, play the sound, start the search and
			// start the timeout, in that order.
			if(edit_routerPwd.getText().toString().length()>0){
				initConfigBtn();
				startAnimation();
				saveRouter();
				startconfig();
				timecount.start();
			}else{
				new DialogWithOkAndCancel(context, context.getResources().getString(R.string.tip), context.getResources().getString(R.string.wifipwdisnull), context.getResources().getString(R.string.str_cancel), context.getResources().getString(R.string.str_ok), new DialogWithOkAndCancel.UpDataListener() {
					
					@Override
					public void Callback() {
						initConfigBtn();
						startAnimation();
						saveRouter();
						startconfig();
						timecount.start();
					}
				}).show();
			}
			
			break;
		case R.id.layout_room:
			// The chosen room replaces roomId and roomName, which addDevice sends with the add
			// request.
			new DialogWithCheckRoom(context, context.getResources().getString(R.string.check_in_room), roomList,
				new DialogWithCheckRoom.CallBackListener() {

					@Override
					public void CallBack(Room mRoom) {
						roomId = mRoom.getId();
						roomName = mRoom.getRoomName();
						txt_room_name.setText(roomName);
					}
				}).show();
			break;
		case R.id.iv_display_pwd:
			showPwd();
			break;
		default:
			break;
		}
	}

	public void startAnimation() {
		// Pivot is horizontally centred at the icon's bottom edge; the rotation repeats until
		// stopAnimation clears it.
		RotateAnimation ra = new RotateAnimation(0, 359, img_config_wifi_icon.getWidth() / 2,
				img_config_wifi_icon.getHeight());
		ra.setDuration(2000);
		ra.setInterpolator(new AccelerateDecelerateInterpolator());
		ra.setRepeatCount(Animation.INFINITE);
		img_config_wifi_icon.startAnimation(ra);
	}

	public void stopAnimation() {
		img_config_wifi_icon.clearAnimation();
	}

	boolean isPlayPwd = true;

	public void showPwd() {
		// True means the password is currently hidden; after each input-type change the caret is
		// put back at the end of the text.
		if (isPlayPwd) {
			edit_routerPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			iv_display_pwd.setBackgroundResource(R.drawable.display_pwd_selected);
			Editable etable = edit_routerPwd.getText();
			Selection.setSelection(etable, etable.length());
			isPlayPwd = false;
		} else {
			edit_routerPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			iv_display_pwd.setBackgroundResource(R.drawable.display_pwd);
			Editable etable = edit_routerPwd.getText();
			Selection.setSelection(etable, etable.length());
			isPlayPwd = true;
		}
	}

	/**
	 * Copies the trimmed fields into router and writes it from a new thread, so the database call
	 * stays off the UI thread.
	 */
	public void saveRouter() {
		if (router == null) {
			return;
		}

		router.ssid = edit_routerName.getText().toString().trim();
		router.password = edit_routerPwd.getText().toString().trim();

		new Thread(new Runnable() {
			@Override
			public void run() {
				dbHelper.saveRouter(router);
			}
		}).start();
	}

	public void startconfig() {

		// sendSonic trims the password itself, so the raw field text is passed.
		sendSonic(sendMac, edit_routerPwd.getText().toString());
		NativeCaller.StartSearch();

	}

	public void stopConfig() {
		// Leaves isconfigcon false, the state in which the next initConfigBtn call locks the
		// controls.
		isconfigcon = false;
		if (player != null) {
			player.stop();
		}
		if(timecount!=null){
			timecount.cancel();
		}
		NativeCaller.StopSearch();
	}
	
	class TimeCount extends CountDownTimer {
		
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {
			if(timecount!=null){
				timecount.cancel();
			}
			configTimerOut();
			initConfigBtn();
			stopAnimation();
			stopConfig();
			
		}

		@Override
		public void onTick(long millisUntilFinished) {
		}
	}

	private int second = 0;

	private void configTimerOut() {
		// Posts the toast to the UI thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Util.showToast(context, context.getResources().getString(R.string.config_timeout));
			}
		});
	}

	/**
	 * Shows the current SSID and picks sendMac: scanned BSSIDs that differ from the current one in
	 * an octet are dropped, from the last octet backwards, until at most one candidate remains;
	 * then one to three trailing octets of the current BSSID are taken.
	 */
	public void getWifi() {
		final WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		// The reported SSID is wrapped in quotes; the first and last characters are cut off.
		String ssid = wifiInfo.getSSID().substring(1, wifiInfo.getSSID().length() - 1);
		edit_routerName.setText(ssid);
		wifiName = wifiInfo.getSSID().toString();
		if (wifiName.length() > 2 && wifiName.charAt(0) == '"' && wifiName.charAt(wifiName.length() - 1) == '"') {
			wifiName = wifiName.substring(1, wifiName.length() - 1);
		}
		List<ScanResult> scanResult = wifiManager.getScanResults();
		List<String>list=new ArrayList<String>();//这个集合存储扫描到的所有BSSID

		list.clear();
		for (int i = 0; i < scanResult.size(); i++) {
			list.add(scanResult.get(i).BSSID.toString());
		}
		

			currentBssid=wifiInfo.getBSSID();
			if (scanResult == null) {
				return;

			}
			// When the connection reports no BSSID, or a placeholder or empty one, the first scan
			// result with the same SSID supplies it.
			if (currentBssid == null|| 0 == scanResult.size()) {
				for (int i = 0; i < scanResult.size(); i++) {
					if (scanResult.get(i).SSID.toString().equals(wifiName)) {
						currentBssid = scanResult.get(i).BSSID.toString();
						break;
					}
				}
			} else if (currentBssid.equals("00:00:00:00:00:00")|| currentBssid.equals("")) {
				for (int i = 0; i < scanResult.size(); i++) {

					if (scanResult.get(i).SSID.toString().equals(wifiName)) {
						currentBssid = scanResult.get(i).BSSID.toString();
						break;
					}
				}
			}
			if (currentBssid == null) {
				return;
			}


			String []str1;
			str1=currentBssid.split(":");
			int n=currentBssid.split(":").length-1;

			// 从最后一段开始比较，直到当前BSSID能与其他热点区分开
			while(n>-1){
				// Example: current "11:22:33:44:55:66" and one other "aa:bb:cc:dd:ee:66". At n=5
				// both end in 66, two remain; at n=4 "ee" differs from "55", one remains, so
				// sendMac is "5566". The comparison is exact and case-sensitive, and the
				// three-octet case takes octets 5, 4, 3 in that reverse order.
				for(int i=list.size()-1;i>-1;i--){

					if(!currentBssid.equals(list.get(i))&&!str1[n].equals(list.get(i).split(":")[n])){
						list.remove(i);}
				}
				if(1==list.size()||0==list.size()){
					if(n==5){
						sendMac=str1[n].toString();
					}else if(n==4){
						sendMac=str1[n].toString()+str1[n+1].toString();
					}else{
						sendMac=str1[5].toString()+str1[4].toString()+str1[3].toString();
					}

					break;
				}
				n--;
			}

	}
	
	/**
	 * Turns sendMac into one to six bytes, builds 19 frequencies from 6500 to 10100 in steps of
	 * 200, encodes the bytes with the trimmed password and plays the result. More than six bytes
	 * shows "no support" and plays nothing; a null, empty or unparsable string leaves mac null.
	 */
	private void sendSonic(String strMac, String strPwd) {

		byte[] mac = null;
		byte[] parsed;
		try {
			parsed = HexString2Bytes(strMac);
		} catch (Exception e) {
			e.printStackTrace();
			parsed = null;
		}
		if (parsed != null && parsed.length > 6) {
			Toast.makeText(context, "no support", Toast.LENGTH_SHORT).show();
			return;
		} else if (parsed != null && parsed.length == 1) {
			mac = new byte[] { parsed[0] };
		} else if (parsed != null && parsed.length == 2) {
			mac = new byte[] { parsed[0], parsed[1] };
		} else if (parsed != null && parsed.length == 3) {
			mac = new byte[] { parsed[0], parsed[1], parsed[2] };
		} else if (parsed != null && parsed.length == 4) {
			mac = new byte[] { parsed[0], parsed[1], parsed[2], parsed[3] };
		} else if (parsed != null && parsed.length == 5) {
			mac = new byte[] { parsed[0], parsed[1], parsed[2], parsed[3], parsed[4] };
		} else if (parsed != null && parsed.length == 6) {
			mac = new byte[] { parsed[0], parsed[1], parsed[2], parsed[3], parsed[4], parsed[5] };
		}

		int freqs[] = new int[19];
		freqs[0] = 6500;
		for (int i = 0; i < freqs.length - 1; i++) {
			freqs[i + 1] = freqs[i] + 200;
		}
		try {
			player.setFreqs(freqs);
			String data = DataEncoder.encodeMacWiFi(mac, strPwd.trim());
			player.play(data, 10, 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Joins two ASCII hex digits into one byte: '5' and 'A' give 0x50 ^ 0x0A = 0x5A; a non-hex
	 * digit makes Byte.decode throw, which sendSonic catches.
	 */
	private byte uniteBytes(byte src0, byte src1) {
		byte b0 = Byte.decode("0x" + new String(new byte[] { src0 })).byteValue();
		b0 = (byte) (b0 << 4);
		byte b1 = Byte.decode("0x" + new String(new byte[] { src1 })).byteValue();
		return (byte) (b0 ^ b1);
	}

	/**
	 * Two characters per byte; an odd last character is ignored, so "ABC" gives the single byte
	 * 0xAB.
	 */
	private byte[] HexString2Bytes(String src) {
		byte[] ret = new byte[src.length() / 2];
		byte[] tmp = src.getBytes();
		for (int i = 0; i < src.length() / 2; i++) {
			ret[i] = uniteBytes(tmp[i * 2], tmp[i * 2 + 1]);
		}
		return ret;
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("配置摄像头");
		MobclickAgent.onPause(context);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		NativeCaller.Free();
		Intent intent = new Intent();
		intent.setClass(this, BridgeService.class);
		stopService(intent);
	}
}
