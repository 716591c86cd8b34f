/*
 * Shows the details of one device, found by the "device_id" intent extra, and lets the user send a
 * recovery command to it. onCreate reads the id, binds the views and registers with EventBus, and
 * each onResume re-runs initData, which looks the device up in GlobalData.getInfos() and fills the
 * views through initView. The recovery button calls sendData, which shows a waiting dialog and
 * sends the command. The isOnClick flag links that send to its reply: a LanDeviceControlEvent or a
 * callback message with arg1 9 shows success, and one second later the dialog closes and the page
 * goes back.
 */
package com.prirolia.activities.timerplug;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.prirolia.activities.other.Device_MoveToActivity;
import com.prirolia.activities.other.ParActivity;
import com.prirolia.dialog.DialogWithWaitTip;
import com.prirolia.event.LanDeviceControlEvent;
import com.prirolia.global.GlobalData;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.system.R;
import com.prirolia.util.DeviceIconUtil;
import com.prirolia.util.Util;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * 插座 - 设备 信息页
 */
public class TimerPlug_MsgActivity extends ParActivity implements View.OnClickListener {

	private Context context = this;
	private DeviceIconUtil deviceIconUtil;
	private DialogWithWaitTip dialogWithWaitTip;
	private Intent intent;

	private String device_id;
	private Device device;

	private LinearLayout layout_center_info ;
	private TextView tv_device_name,tv_device_macAddress;
	private ImageView iv_device;

	private TextView txt_room_name;

	private TextView tv_center_name, tv_center_macAddress;

	/**
	 * Set only by sendData after a send; both reply paths return early while it is false and clear
	 * it after use, so one send produces at most one success message.
	 */
	private boolean isOnClick = false;

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("设备信息");	
		MobclickAgent.onResume(context);
		// The device is looked up again each time the page returns to the foreground, such as
		// after Device_MoveToActivity, so the room and name show the current entry in the global
		// list.
		initData();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("设备信息");
		MobclickAgent.onPause(context);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_timerplug_msg);
		EventBus.getDefault().register(this);

		// If reading the extra throws, device_id stays null and the page is closed just below.
		try {
			device_id = getIntent().getStringExtra("device_id");
		 } catch (Exception e) {
		 }
		 if (device_id == null) {
			onBackPressed();
			return;
		 }
		deviceIconUtil = new DeviceIconUtil(context);
		findView();
		setCallbackListerner(new OnHandlerCallbackListerner() {
			@Override
			public void viewOperator(Message msg) {
				// Only callback messages with arg1 9 count as the reply, and only while a send is
				// pending.
				if (msg.arg1 == 9) {
					if (!isOnClick) {
						return;
					}
					handler.sendEmptyMessage( 1 );
					isOnClick = false;
				}
			}
		});
	}

	 public void findView() {
		 layout_center_info = (LinearLayout) findViewById(R.id.layout_center_info);
		 tv_device_name = (TextView) findViewById(R.id.tv_device_name);
		 tv_device_macAddress = (TextView) findViewById( R.id.tv_device_macAddress );
		 iv_device = (ImageView) findViewById(R.id.iv_device);

		 txt_room_name = (TextView) findViewById(R.id.txt_room_name);

		 tv_center_name = (TextView) findViewById( R.id.tv_center_name );
		 tv_center_macAddress = (TextView) findViewById( R.id.tv_center_macAddress );
	}

	private void initView() {
		if (device == null) {
			return;
		}
		tv_device_name.setText( device.getName() );
		
		iv_device.setImageResource(deviceIconUtil.image(device, true));

		tv_device_macAddress.setText("SN: " + device.getId());

		txt_room_name.setText( device.getPlace() );

		layout_center_info.setVisibility( View.VISIBLE );
		
		// Synchronizes on the same list object as initData. The center fields are set only when
		// some entry's id equals this device's pid; otherwise they keep their layout text.
		synchronized (GlobalData.getInfos())
		{
			for (int i = 0; i < GlobalData.getInfos().size(); i++) {
				if (GlobalData.getInfos().get(i).getId().equals( device.getPid() ) && device.getPid() != null) {
					tv_center_name.setText( GlobalData.getInfos().get(i).getName() );
					tv_center_macAddress.setText( device.getPid());
					break;
				}
			}
		}
	}
	
	public void initData()
	{
		try {
			if (device_id == null) {
				Util.showToast(this, context.getResources().getString( R.string.er113 ) );
				return;
			}
			// The first entry whose id matches wins. If none matches, device keeps its earlier
			// value (null on first entry), and initView then returns without changing the views.
			synchronized (GlobalData.getInfos()) {
				for (int i = 0; i < GlobalData.getInfos().size(); i++) {
					if (GlobalData.getInfos().get(i).getId().equals(device_id)) {
						device = GlobalData.getInfos().get( i );
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception during the lookup skips initView, so the views keep their previous
			// contents.
			return;
		}
		initView();
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_return:
			onBackPressed();
			break;
		case R.id.layout_room:
			intent = new Intent( context, Device_MoveToActivity.class );
			// Passes the device found by initData, which is null if no entry matched.
			intent.putExtra( "device", device );
			startActivity( intent );
			break;
		case R.id.btn_recovery:
			sendData();
			break;
		}
	}


	public void sendData() {
		if(device == null){
            return;
		}

		// Only type 35 is handled, and the cast assumes such devices are TranDevice instances.
		// Message 0 opens the waiting dialog before the data is sent.
		if (device.getType() == 35) {
			handler.sendEmptyMessage(0);
			TranDevice d = (TranDevice) device;
			d.setDevdata("88");
			send(d);

			// The flag is set after send, so a reply handled before this line would be ignored.
			isOnClick = true;
		}
	}


	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
				// 操作中
				case 0:
					// Messages 0 and 1 both create the dialog if it is missing, so the success
					// text still appears if no waiting dialog is open.
					if (dialogWithWaitTip == null) {
						dialogWithWaitTip = new DialogWithWaitTip(context, "");
						dialogWithWaitTip.show();
					}
					dialogWithWaitTip.setImage(false);
					dialogWithWaitTip.seText(context
							.getResources().getString(R.string.recovery)
							+ context.getResources().getString(R.string.air_wind_speed_middle));
					break;
				// 操作成功
				case 1:
					if (dialogWithWaitTip == null) {
						dialogWithWaitTip = new DialogWithWaitTip(context, "");
						dialogWithWaitTip.show();
					}
					dialogWithWaitTip.setImage(true);
					dialogWithWaitTip.seText(context
							.getResources().getString(R.string.factory_setting)
							+ context.getResources().getString(R.string.recovery)
							+ context.getResources().getString(R.string.success));

					// Message 3 closes the dialog and leaves the page 1000 ms after success is
					// shown.
					handler.sendEmptyMessageDelayed( 3, 1000 );
					break;

				case 3://关闭
					if (dialogWithWaitTip != null) {
						dialogWithWaitTip.cancel();
						dialogWithWaitTip = null;
					}
					onBackPressed();
					break;
			}
		}
	};

	/**
	 * Runs on the main thread, so isOnClick and the handler are used on the same thread as the
	 * click and callback paths.
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void lanDeviceControlEvent(LanDeviceControlEvent event) {
		if (!isOnClick) {
			return;
		}
		handler.sendEmptyMessage( 1);
		isOnClick = false;
	}
}
