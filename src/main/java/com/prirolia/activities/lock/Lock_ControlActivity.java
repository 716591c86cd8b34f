/*
 * Screen that sends an add command for the sn passed in the intent, with a user-chosen time in
 * seconds, and shows the result. onCreate looks up the device by id in GlobalData and displays sn.
 * The add button queues a waiting dialog, and sendData writes "A6" + sn + hex seconds into that
 * device's devdata and sends it. The private handler drives the dialog: 0 shows waiting, 1 shows
 * success and posts 3 a second later, and 3 closes the screen. Success comes from a
 * LanDeviceControlEvent or from a callback message with arg1 9, and EventBus registration lasts
 * from onCreate to onDestroy.
 */
package com.prirolia.activities.lock;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.prirolia.activities.other.ParActivity;
import com.prirolia.dialog.DialogWithWaitTip;
import com.prirolia.event.LanDeviceControlEvent;
import com.prirolia.global.GlobalData;
import com.prirolia.popwindow.SelectPicPopupWindowLock_Time;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.GateLockDevice;
import com.prirolia.system.R;
import com.prirolia.util.Util;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * 2.4G副锁
 */
public class Lock_ControlActivity extends ParActivity implements OnClickListener{
	private Device device;
	private Context context = this;
	private TextView txt_device_mac,txt_time;
	private String sn,device_id;
	private DialogWithWaitTip dialogWithWaitTip;
	/**
	 * Seconds value sent with the add command; it starts at 30 and is replaced by the popup pick.
	 * It is sent as unpadded hex, so 30 becomes "1e" and 10 becomes "a".
	 */
	private  int second = 30;
	private  SelectPicPopupWindowLock_Time menuWindow;
	/**
	 * Messages 0 and 1 both create the dialog if none exists, so success can still show after
	 * receiveCMDFF or sendData has cleared the waiting one.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				if (dialogWithWaitTip == null) {
					dialogWithWaitTip = new DialogWithWaitTip(context, "");
					dialogWithWaitTip.show();
				}
				dialogWithWaitTip.setImage(false);
				dialogWithWaitTip.seText(context.getResources().getString(R.string.adding));
				break;
			case 1:
				if (dialogWithWaitTip == null) {
					dialogWithWaitTip = new DialogWithWaitTip(context, "");
					dialogWithWaitTip.show();
				}
				dialogWithWaitTip.setImage(true);
				dialogWithWaitTip.seText(context.getResources().getString(R.string.add_success));
				// The one-second delay keeps the success state visible before message 3 closes the
				// screen.
				handler.sendEmptyMessageDelayed(3, 1000);
				break;
			case 3:
				if (dialogWithWaitTip != null) {
					dialogWithWaitTip.cancel();
					dialogWithWaitTip = null;
				}
				onBackPressed();
				break;
			default:
				break;
			}
		};
	};

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lock_control_center);
		device_id = getIntent().getStringExtra("device_id");
		sn = getIntent().getStringExtra("sn");
		//注册订阅者
		EventBus.getDefault().register(this);
		findView();
		
		initData();
		refrehView();
		
		// A callback message with arg1 equal to 9 is taken as success and goes to the same handler
		// step as the LAN control event.
		setCallbackListerner(new OnHandlerCallbackListerner() {
			@Override
			public void viewOperator(Message msg) {
				if(msg.arg1 == 9){
					handler.sendEmptyMessage(1);
				}
			}
		});
	}
	public void findView() {
		txt_device_mac = (TextView) findViewById(R.id.txt_device_mac);
		txt_time = (TextView) findViewById(R.id.txt_time);
	}
	
	public void refrehView() {
		txt_device_mac.setText(sn);
	}
	/**
	 * Finds the device by id in the shared GlobalData list. device stays null when the id extra is
	 * missing (a toast is shown) or no entry matches, and any exception is only printed.
	 */
	private void initData() {
		try {
			if (device_id == null) {
				Util.showToast(context,context.getResources().getString(R.string.er113));
			} else {
				// Locks on the list instance so code holding the same lock cannot change the list
				// during the scan.
				synchronized (GlobalData.getInfos()) {
					for (int i = 0; i < GlobalData.getInfos().size(); i++) {
						if (GlobalData.getInfos().get(i).getId().equals(device_id)) {
							device = GlobalData.getInfos().get(i);
							break;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		// Drops the dialog reference and finishes without calling the superclass.
		dialogWithWaitTip=null;
		finish();
	}
	
	
	@Override
	public void receiveCMDFF(android.os.Message msg) {
		super.receiveCMDFF(msg);
		// The reference is cleared here, so a later message 0 or 1 makes a new dialog instead of
		// reusing the cancelled one.
		if(dialogWithWaitTip !=null){
			dialogWithWaitTip.cancel();
			dialogWithWaitTip = null;
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_return:
			onBackPressed();
			break;
		case R.id.btn_add:
			add();
			break;
		case R.id.layout_time:
			selectorTime();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 添加
	 */
	public void add() {
		// Message 0 is only queued, and sendData runs first on the same thread. When the device is
		// missing, sendData removes message 0 before it is handled, so no waiting dialog appears.
		handler.sendEmptyMessage(0);
		sendData();
		
	}
	
	public void selectorTime(){
		// The popup gets a 43-slot empty array and the current seconds. Its callback stores the
		// pick and shows it as, for example, "45s".
		menuWindow = new SelectPicPopupWindowLock_Time(this,new String[43],second, new SelectPicPopupWindowLock_Time.UpDataPopupListener() {	
			@Override
			public void CallBack(int what) {
				second = what;
				txt_time.setText(second+"s");
			}
		});
		//显示窗口
		menuWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
	}
	
	public void sendData(){
		// With no device found, the click only repeats the lookup and withdraws the adding dialog;
		// the user must press add again once the device list has it.
		if(device == null){
			initData();
			handler.removeMessages(0);
			if(dialogWithWaitTip != null){
				dialogWithWaitTip.cancel();
				dialogWithWaitTip = null;
			}
			return;
		}
		// The cast requires that the matched device is a GateLockDevice.
		GateLockDevice mdevice = (GateLockDevice) device;
		StringBuffer sb = new StringBuffer();
		sb.append("A6");
		sb.append(sn);
		// Example: with second = 45, toHexString gives "2d", so devdata is "A6" + sn + "2d".
		String ss = Integer.toHexString(second);
		sb.append(ss);
		// This writes into the same Device object held in the GlobalData list, not a copy.
		mdevice.setDevdata(sb.toString());
		send(mdevice);
	}
	
	
	/**
	 * 收到控制回调
	 * 
	 * @param e
	 *            收到回调
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void lanDeviceControlEvent(LanDeviceControlEvent e) {
		// The event's content is not read, so any control event received while registered is shown
		// as success.
		handler.sendEmptyMessage(1);
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		// Page name for analytics; onPause ends the page with the same name.
		MobclickAgent.onPageStart("配置2.4G副锁");
		MobclickAgent.onResume(context);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("配置2.4G副锁");
		MobclickAgent.onPause(context);
	}
	@Override
	protected void onDestroy() {
		// Unregistering balances the register in onCreate, so the bus stops delivering to this
		// activity.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
