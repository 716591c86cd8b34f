/*
 * Shows and controls an air conditioner through a universal-remote device. The device id and
 * remote description arrive as intent extras, initData finds the matching Device in GlobalData,
 * and screenData cuts this remote's frame out of that device's hex data. stateData decodes the
 * frame's state into the int_ fields and then sends message 1, whose handler redraws the views in
 * refreshView. Button clicks check the last decoded state, change the command in OmnipotentAirUtil
 * and send it with sendData. The screen only changes when a new status comes back through
 * onResume, the server callbacks or the LAN events, and each of these reruns initData and
 * screenData.
 */
package com.prirolia.activities.omnipotent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.prirolia.activities.omnipotent.util.OmnipotentAirUtil;
import com.prirolia.activities.other.ParActivity;
import com.prirolia.bean.OmnipotentDean;
import com.prirolia.event.LanDeviceControlEvent;
import com.prirolia.event.LanDeviceStatusChangeEvent;
import com.prirolia.global.GlobalData;
import com.prirolia.protocol.cmd.server.CMD09_ServerControlResult;
import com.prirolia.protocol.cmd.server.CMDFC_ServerNotifiOnline;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.system.R;
import com.prirolia.util.SquaredHImageView;
import com.prirolia.util.Util;
import com.prirolia.util.Utils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class Omnipotent_AirActivity extends ParActivity implements OnClickListener {
	private LinearLayout layout_show, layout_root3;

	private TextView txt_temp, txt_title;
	private ImageView img_mode;
	private SquaredHImageView img_swept, img_swing, img_speed;

	private Device device;

	/**
	 * The activity itself, kept as a Context and cast back to Activity in findView to read the
	 * screen width.
	 */
	private Context context = this;

	private String device_id;
	private OmnipotentDean omnipotentDean;
	private OmnipotentAirUtil omnipotentAirUtil;
	/**
	 * Code version from the last decoded frame, read as hex and handed to OmnipotentAirUtil.
	 */
	private int version = 0;

	private int int_mode = 0; // 模式 1：自动，2制冷，3除湿，4送风，5制热，7关机
	private int int_tmp = 0; // 温度
	private int int_speed = 0; // 风速
	private int int_up_down_wind = 0; // 上下扫风 1：自动，2关闭
	private int int_left_right_wind = 0; // 左右扫风 1：自动，2关闭

	/**
	 * Set from the last decoded mode, where only mode 7 gives false, and also flipped by the power
	 * button before any reply arrives.
	 */
	private boolean isOpen = false; // 保存当前是否打开
	/**
	 * These two flags are toggled only by the swept and swing buttons; decoded frames do not
	 * change them.
	 */
	private boolean isWind_Left_Right = false; // 是否打开左右扫风
	private boolean isWind_Up_Dwon = false; // 是否打开上下扫风

	/**
	 * 生命周期
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("万能遥控器-空调");
		MobclickAgent.onResume(context);
		// Reloading here means each return to the screen redraws from the status GlobalData
		// already holds, without waiting for a new message.
		initData();
		screenData();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("万能遥控器-空调");
		MobclickAgent.onPause(context);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_omnipotent_air);
		// Registered here and unregistered in onDestroy, so the two LAN subscribers below receive
		// events between those two calls.
		EventBus.getDefault().register(this);

		device_id = getIntent().getStringExtra("device_id");
		omnipotentDean = (OmnipotentDean) getIntent().getSerializableExtra("omnipotentDean");

		findView();

		// Only server control results (arg1 9) for this device trigger a reload; other messages
		// passed to this callback are ignored.
		setCallbackListerner(new OnHandlerCallbackListerner() {

			@Override
			public void viewOperator(Message msg) {
				if (msg.arg1 == 9) {
					CMD09_ServerControlResult rs = (CMD09_ServerControlResult) msg.obj;
					if (device_id != null && device_id.equals(rs.getStatus().getId())) {
						initData();
						screenData();
					}

				}
			}
		});

		omnipotentAirUtil = new OmnipotentAirUtil();
	}

	/**
	 * 初始化控件
	 */
	@SuppressWarnings("deprecation")
	public void findView() {
		layout_show = (LinearLayout) findViewById(R.id.layout_show);
		layout_root3 = (LinearLayout) findViewById(R.id.layout_root3);
		img_mode = (ImageView) findViewById(R.id.img_mode);
		txt_temp = (TextView) findViewById(R.id.txt_temp);
		txt_title = (TextView) findViewById(R.id.txt_title);
		img_swept = (SquaredHImageView) findViewById(R.id.img_swept);
		img_swing = (SquaredHImageView) findViewById(R.id.img_swing);
		img_speed = (SquaredHImageView) findViewById(R.id.img_speed);

		Typeface fontFace = Typeface.createFromAsset(getAssets(), "number_type.ttf");
		txt_temp.setTypeface(Typeface.create(fontFace, Typeface.BOLD));
		txt_temp.setTextSize(TypedValue.COMPLEX_UNIT_SP, 90);
		txt_temp.setTextColor(getResources().getColor(R.color.bg_title));

		LayoutParams params = layout_show.getLayoutParams();
		// The display area is as tall as 48% of the screen width, e.g. 518 px on a 1080 px wide
		// screen, and the mode icon is a square a quarter of the width wide (270 px there).
		params.height = (int) (Utils.getScreenWidth((Activity) context) * 0.48);
		params.width = LayoutParams.MATCH_PARENT;
		layout_show.setLayoutParams(params);

		LayoutParams layoutParams = img_mode.getLayoutParams();
		layoutParams.width = Utils.getScreenWidth((Activity) context) / 4;
		layoutParams.height = Utils.getScreenWidth((Activity) context) / 4;
		img_mode.setLayoutParams(layoutParams);

		// Code version "1" hides the third row of controls.
		if (omnipotentDean != null && "1".equals(omnipotentDean.getCode_version())) {
			layout_root3.setVisibility(View.GONE);
		}

		if (omnipotentDean != null) {
			txt_title.setText(context.getResources().getString(R.string.teleoperation_air) + "-"
					+ omnipotentDean.getCode_sign());
		}
	}

	private void initData() {
		try {
			if (device_id != null) {
				// Locks the shared list while scanning it. If no entry matches, device keeps its
				// previous value, which is null on the first call, and screenData and sendData
				// then do nothing.
				synchronized (GlobalData.getInfos()) {
					for (int i = 0; i < GlobalData.getInfos().size(); i++) {

						if (GlobalData.getInfos().get(i).getId().equals(device_id)) {
							device = GlobalData.getInfos().get(i);
							break;
						}

					}
				}
			} else {
				Util.showToast(context, context.getResources().getString(R.string.er113));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void receiveCMDFC(Message msg) {
		super.receiveCMDFC(msg);
		CMDFC_ServerNotifiOnline line = (CMDFC_ServerNotifiOnline) msg.obj;
		// Only the first device in the online notification is compared with this activity's
		// device.
		if (device_id != null && device_id.equals(line.getDeviceList().get(0).getId())) {
			initData();
			screenData();
		}
	}

	public void refreshView() {
		// Returns before touching any view when no remote description came with the intent.
		if (omnipotentDean == null)
			return;

		if (isOpen) {
			// Temperature is shown only in modes 2, 4 and 5 while on; other modes and the off
			// state show "--".
			if (int_mode == 2 || int_mode == 4 || int_mode == 5) {
				txt_temp.setText(String.valueOf(int_tmp));// 设置当前温度
			} else {
				txt_temp.setText("--");
			}

		} else {
			// The mode icon is hidden first; because stateData sets isOpen false only for mode 7,
			// the switch below keeps it hidden.
			img_mode.setVisibility(View.INVISIBLE);
			txt_temp.setText("--");
		}

		// A value not listed in a switch leaves that view as it was.
		switch (int_mode) { // 模式 1：自动，2制冷，3除湿，4送风，5制热，7关闭
		case 1:
			img_mode.setVisibility(View.VISIBLE);
			img_mode.setImageResource(R.drawable.img_omnipotent_air_auto);
			break;
		case 2:
			img_mode.setVisibility(View.VISIBLE);
			img_mode.setImageResource(R.drawable.img_omnipotent_air_cold);
			break;
		case 3:
			img_mode.setVisibility(View.VISIBLE);
			img_mode.setImageResource(R.drawable.img_omnipotent_air_remove_wet);
			break;
		case 4:
			img_mode.setVisibility(View.VISIBLE);
			img_mode.setImageResource(R.drawable.img_omnipotent_air_wind);
			break;
		case 5:
			img_mode.setVisibility(View.VISIBLE);
			img_mode.setImageResource(R.drawable.img_omnipotent_air_hot);
			break;
		case 7:
			img_mode.setVisibility(View.INVISIBLE);
			break;
		}

		switch (int_speed) { // 风速 0:无，1：自动，2低，3中，4高
		case 0:
			img_speed.setVisibility(View.INVISIBLE);
			break;
		case 1:
			img_speed.setVisibility(View.VISIBLE);
			img_speed.setImageResource(R.drawable.img_omnipotent_air_speed_auto);
			break;
		case 2:
			img_speed.setVisibility(View.VISIBLE);
			img_speed.setImageResource(R.drawable.img_omnipotent_air_speed_low);
			break;
		case 3:
			img_speed.setVisibility(View.VISIBLE);
			img_speed.setImageResource(R.drawable.img_omnipotent_air_speed_medium);
			break;
		case 4:
			img_speed.setVisibility(View.VISIBLE);
			img_speed.setImageResource(R.drawable.img_omnipotent_air_speed_high);
			break;
		}

		switch (int_up_down_wind) { // 上下扫风1是自动 2是关闭
		case 1:
			img_swing.setVisibility(View.VISIBLE);
			break;
		case 2:
			img_swing.setVisibility(View.INVISIBLE);
			break;
		}

		switch (int_left_right_wind) { // 左右扫风1是自动 2是关闭
		case 1:
			img_swept.setVisibility(View.VISIBLE);
			break;
		case 2:
			img_swept.setVisibility(View.INVISIBLE);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_return:
			onBackPressed();
			break;
		case R.id.btn_pair:
			Intent intent = new Intent(context, Omnipotent_MathActivity_v2.class);
			intent.putExtra("device_id", device_id);
			intent.putExtra("omnipotentDean", omnipotentDean);
			context.startActivity(intent);
			break;
		case R.id.btn_close:
			// The power toggle decides from isOpen, not from the device, and nothing is redrawn
			// here; the display changes when the device's next status is decoded.
			if (isOpen) {
				sendData(OmnipotentAirUtil.close().toString());
				OmnipotentAirUtil.setModel(7);
				isOpen = false;
			} else {
				sendData(OmnipotentAirUtil.open().toString());
				OmnipotentAirUtil.setModel(6);
				isOpen = true;
			}
			break;
		case R.id.btn_temp_plus:
			if (!isOpen) {
				Util.showToast(context, context.getResources().getString(R.string.air_off_please_on));
				return;
			}
			// These checks read int_mode, the last mode decoded from the device, so a mode just
			// chosen with btn_model applies only after its status comes back.
			if (int_mode == 1) {
				Util.showToast(context, context.getResources().getString(R.string.auto_mode_no_adjust_temperature));
				return;
			}
			if (int_mode == 3) {
				Util.showToast(context,
						context.getResources().getString(R.string.remove_wet_mode_no_adjust_temperature));
				return;
			}
			// The utility is changed first and state() is read afterwards, so the sent string is
			// built after the change.
			OmnipotentAirUtil.modefyTempIncrease();
			sendData(OmnipotentAirUtil.state().toString());
			break;
		case R.id.btn_temp_reduce:
			if (!isOpen) {
				Util.showToast(context, context.getResources().getString(R.string.air_off_please_on));
				return;
			}
			if (int_mode == 1) {
				Util.showToast(context, context.getResources().getString(R.string.auto_mode_no_adjust_temperature));
				return;
			}
			if (int_mode == 3) {
				Util.showToast(context,
						context.getResources().getString(R.string.remove_wet_mode_no_adjust_temperature));
				return;
			}
			OmnipotentAirUtil.modefyTempReduce();
			sendData(OmnipotentAirUtil.state().toString());
			break;
		case R.id.btn_model:
			if (!isOpen) {
				Util.showToast(context, context.getResources().getString(R.string.air_off_please_on));
				return;
			}
			OmnipotentAirUtil.modifyMode();
			sendData(OmnipotentAirUtil.state().toString());
			break;
		case R.id.btn_speed:
			if (!isOpen) {
				Util.showToast(context, context.getResources().getString(R.string.air_off_please_on));
				return;
			}
			OmnipotentAirUtil.modifySpeed();
			sendData(OmnipotentAirUtil.state().toString());
			break;
		case R.id.btn_swept:
			if (!isOpen) {
				Util.showToast(context, context.getResources().getString(R.string.air_off_please_on));
				return;
			}
			// Flips the local flag and passes the new value to the instance utility before the
			// static modefyWindLeftRight call and the send.
			if (isWind_Left_Right) {
				omnipotentAirUtil.setIsOpenWindLeftRight(false);
				isWind_Left_Right = false;
			} else {
				omnipotentAirUtil.setIsOpenWindLeftRight(true);
				isWind_Left_Right = true;
			}
			OmnipotentAirUtil.modefyWindLeftRight();
			sendData(OmnipotentAirUtil.state().toString());
			break;
		case R.id.btn_swing:
			if (!isOpen) {
				Util.showToast(context, context.getResources().getString(R.string.air_off_please_on));
				return;
			}
			// The up/down swing button updates the utility's up/down flag.
			if (isWind_Up_Dwon) {
				omnipotentAirUtil.setIsOpenWindUpDwon(false);
				isWind_Up_Dwon = false;
			} else {
				omnipotentAirUtil.setIsOpenWindUpDwon(true);
				isWind_Up_Dwon = true;
			}
			OmnipotentAirUtil.modefyWindUpDown();
			sendData(OmnipotentAirUtil.state().toString());
			break;
		}
	}

	/**
	 * 截取数据流，获得状态标志位
	 */

	public void screenData() {
		if (device == null || omnipotentDean == null) {
			return;
		}
		// Skips the first 8 hex characters of the device data. The rest is a series of frames,
		// each starting with one length byte that counts the bytes after it.
		String data = ((TranDevice) device).getDevdata().substring(8);
		while (data.length() >= 20) {
			String hex2 = data.substring(0, 2);

			// Frame size in hex characters, including the length byte: "09" gives 9*2+2 = 20, so
			// redata is the 18 characters that follow.
			int int_len = Integer.parseInt(hex2, 16) * 2 + 2;

			// A truncated last frame ends the scan without a match.
			if (data.length() < int_len) {
				return;
			}
			String redata = data.substring(2, int_len);
			// Frames shorter than 18 characters, or belonging to another remote id or type, are
			// skipped by cutting int_len characters off the front.
			if (redata.length() < 18 || !redata.substring(0, 2).equals(omnipotentDean.getId())
					|| !redata.substring(2, 4).equals(omnipotentDean.getType())) {
				data = data.substring(int_len, data.length());
				continue;
			}
			// Layout of redata: id (2 chars), type (2), code sign (4), code version (2), then the
			// state. Only the first matching frame is used.
			omnipotentDean.setId(redata.substring(0, 2));
			omnipotentDean.setType(redata.substring(2, 4));
			omnipotentDean.setCode_sign(redata.substring(4, 8));
			omnipotentDean.setCode_version(redata.substring(8, 10));
			omnipotentDean.setState(redata.substring(10, redata.length()));
			stateData();
			return;
		}
	}

	/**
	 * 处理状态帧 HEX
	 */
	public void stateData() {
		if (omnipotentDean == null) {
			return;
		}
		// Only an 8-character state is decoded, which means a frame whose length byte is 09.
		if (omnipotentDean.getState().length() != 8) {
			return;
		} // 长度判断

		// The fields are parsed on the main thread through the handler, and the views are updated
		// only through the handler. refreshView must not be called directly from here.
		handler.post(new Runnable() {

			@Override
			public void run() {
				version = Integer.parseInt(omnipotentDean.getCode_version(), 16); // 获取版本号

				// State layout, all hex: mode 2 chars, speed 2, up/down swing 1, left/right swing
				// 1, temperature 2. For example "02031218" gives mode 2, speed 3, up/down 1,
				// left/right 2 and temperature 24.
				int_mode = Integer.parseInt(omnipotentDean.getState().substring(0, 2), 16); // 设置当前模式
				int_speed = Integer.parseInt(omnipotentDean.getState().substring(2, 4), 16);
				int_up_down_wind = Integer.parseInt(omnipotentDean.getState().substring(4, 5), 16);
				int_left_right_wind = Integer.parseInt(omnipotentDean.getState().substring(5, 6), 16);
				int_tmp = Integer.parseInt(omnipotentDean.getState().substring(6, 8), 16);

				// Swing values other than 1 and 2 leave the utility's flag unchanged.
				if (int_up_down_wind == 2) {
					omnipotentAirUtil.setIsOpenWindUpDwon(true);
				} else if (int_up_down_wind == 1) {
					omnipotentAirUtil.setIsOpenWindUpDwon(false);
				}

				if (int_left_right_wind == 2) {
					omnipotentAirUtil.setIsOpenWindLeftRight(true);
				} else if (int_left_right_wind == 1) {
					omnipotentAirUtil.setIsOpenWindLeftRight(false);
				}

				if (int_mode == 7) {
					isOpen = false;
				} else {
					isOpen = true;
				}

				omnipotentAirUtil.setVersion(version);
				// The utility is reseeded with every decoded field, so later button commands start
				// from the state the device reported.
				omnipotentAirUtil.setType(7);
				omnipotentAirUtil.setModel(int_mode);
				omnipotentAirUtil.setSpeed(int_speed);
				omnipotentAirUtil.setTemp(int_tmp);
				omnipotentAirUtil.setWind_letf_right(int_left_right_wind);
				omnipotentAirUtil.setWind_up_down(int_up_down_wind);

				// The redraw runs through message 1, after all the fields above are set.
				handler.sendEmptyMessage(1);
			}
		});
	}

	/**
	 * Created while the activity is constructed on the main thread, so both the posted runnable
	 * and message 1 run there.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				refreshView();
			}
		}
	};

	/**
	 * Nothing is sent without the remote or before initData has found device. The data is "A2" followed by
	 * the remote's id, type, code sign and code version, then the command string.
	 */
	public void sendData(String str) {
		if (device == null || omnipotentDean == null) {
			return;
		}
		// A fresh TranDevice that copies the found device's identity fields; only devdata differs,
		// carrying the command.
		TranDevice tran = new TranDevice();
		tran.setId(device.getId());
		tran.setPid(device.getPid());
		tran.setName(device.getName());
		tran.setCatid(device.getCatid());
		tran.setFirmver(device.getFirmver());
		tran.setType(device.getType());
		tran.setGroupid(device.getGroupid());
		tran.setPlace(device.getPlace());
		tran.setOnline(device.isOnline());
		tran.setNetinfo(device.getNetinfo());
		tran.setSubtype(device.getSubtype());
		tran.setDevdata("A2" + omnipotentDean.getId() + omnipotentDean.getType() + omnipotentDean.getCode_sign()
				+ omnipotentDean.getCode_version() + str);
		send(tran);
	}

	@Override
	public void onBackPressed() {
		// Finishes at once, so both the img_return button and the system back key just close this
		// screen.
		finish();
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void lanDeviceControlEvent(LanDeviceControlEvent event) { // 局域网控制
		// As with the server callbacks, LAN events for other devices are ignored.
		if (device_id != null && device_id.equals(event.getDevice().getId())) {
			initData();
			screenData();
		}
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void LanDeviceStatusChangeEvent(LanDeviceStatusChangeEvent event) { // 局域网状态返回
		// Status changes reported over the LAN reload the same way as control events do.
		if (device_id != null && device_id.equals(event.getDevice().getId())) {
			initData();
			screenData();
		}
	}

}
