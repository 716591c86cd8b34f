/*
 * Shows and edits settings of one heater whose state is a hex string (devdata) on a TranDevice
 * held in GlobalData. initData finds the device by the intent's device_id and decodes the two hex
 * characters at positions 42–44 as the displayed temperature. It also ends a pending restore when
 * characters 8–10 read "6C". Choosing a temperature or confirming restore rewrites characters of
 * that same shared device object and passes it to send. Server CMD09 results, FC online lists and
 * LAN bus events for this id all rerun initData, which is how replies reach the screen, and a
 * countdown on handler limits how long the restore wait dialog stays up.
 */
package com.prirolia.activities.heater;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.prirolia.activities.other.ParActivity;
import com.prirolia.custom_view.FloorHeatSetItemView;
import com.prirolia.dialog.DialogWithOkAndCancel;
import com.prirolia.dialog.DialogWithWaitTip;
import com.prirolia.dialog.PickDialog;
import com.prirolia.event.LanDeviceControlEvent;
import com.prirolia.event.LanDeviceStatusChangeEvent;
import com.prirolia.global.GlobalData;
import com.prirolia.protocol.cmd.server.CMD09_ServerControlResult;
import com.prirolia.protocol.cmd.server.CMDFC_ServerNotifiOnline;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.system.R;
import com.prirolia.util.Util;
import com.prirolia.util.Utils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * 恢复出厂设置
 * @ClassName: Heater_SetActivity 
 */
public class Heater_SetActivity extends ParActivity implements View.OnClickListener {

	private String device_id;
	private Device device;
	/**
	 * Last decoded temperature, shown on f_temp_up and passed to PickDialog as its starting value;
	 * it stays 0 until devdata of at least 44 characters has been parsed.
	 */
	private int temp_up;
	private FloorHeatSetItemView f_temp_up;
	private FloorHeatSetItemView f_restore;
	private DialogWithWaitTip dialogWithWaitTip;
	private Handler handler;
	/**
	 * Countdown for the restore wait, reset to 15 before each start. Because run is first posted
	 * with no delay and decrements before checking, the timeout fires on its 15th run, about 14
	 * seconds after confirming.
	 */
	private int time = 15;
	private Runnable run = new Runnable() {
		
		@Override
		public void run() {
			time--;
			if (0==time) {
				Util.showToast(context, getResources().getString(R.string.recovery_overtime));
				cancelProgressDialog();
				handler.removeCallbacks(run);
				return;
			}
			handler.postDelayed(this, 1000);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_heater_set);
		EventBus.getDefault().register(this);
		device_id =	this.getIntent().getStringExtra("device_id");
		// initView must run before initData, because initData writes the decoded temperature into
		// f_temp_up.
		initView();
		initData();
		initListener();

	}

	/**接收FC 消息
	 *@param msg
	 */
	@Override
	public void receiveCMDFC(Message msg){
		super.receiveCMDFC(msg);
		Util.cancelAllDialog(context);
		CMDFC_ServerNotifiOnline fc =(CMDFC_ServerNotifiOnline)msg.obj;
		// Every device in the FC list is compared, so the screen refreshes whenever this heater
		// is among them.
		for(int i=0;i<fc.getDeviceList().size();i++){
			if(device_id.equals(fc.getDeviceList().get(i).getId())){
				initData();
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		// handler exists only after a restore was started or a "6C" reply was decoded, hence the
		// null check; removing run stops a countdown that would otherwise touch the dialog after
		// destruction.
		if(handler!=null){
			handler.removeCallbacks(run);
		}
		super.onDestroy();
	}

	private void initView(){
		f_temp_up=(FloorHeatSetItemView) findViewById(R.id.f_temp_up);
		f_restore=(FloorHeatSetItemView) findViewById(R.id.f_restore);
	}

	/**初始化数据  */
	private void initData(){
		try {
			if(null!=device_id){
				TranDevice heater = null;
				synchronized(GlobalData.getInfos()){
					device = null;
					for(int i=0;i<GlobalData.getInfos().size();i++){
						if(GlobalData.getInfos().get(i).getId().equals(device_id)){
							device = GlobalData.getInfos().get(i);
							break;
						}
					}
					// The device field is cleared before the search, so if the id disappears from
					// the list nothing is parsed.
					if(device!=null){
						heater = (TranDevice) device;
						String devdata = heater.getDevdata();

						if(devdata.length()<44){
							return ;
						}
						// Example: if characters 42–44 are "1E", temp_up becomes 30 and the item
						// shows 30°C; a shorter string returns early and leaves the previous value
						// on screen.
						String tempdata = devdata.substring(42, 44);
						temp_up = Integer.parseInt(tempdata,16);
						f_temp_up.setItemDataText(temp_up+"°C");
						String cmd_type = devdata.substring(8, 10);
						// A "6C" at positions 8–10 is treated as the restore result: the countdown
						// is stopped and the success toast is shown instead of the timeout toast.
						// The handler is created lazily so removeCallbacks can run even if no
						// countdown was ever started.
						if("6C".equalsIgnoreCase(cmd_type)) {
							if(handler==null){
								handler= new Handler();
							}
							handler.removeCallbacks(run);
							Util.showToast(context, getResources().getString(R.string.recovery_success));
							cancelProgressDialog();
						}
					}
				}
			}else{
				Util.showToast(context, context.getResources().getString(R.string.er113)) ;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void cancelProgressDialog(){
		if(dialogWithWaitTip!=null){
			dialogWithWaitTip.cancel();
			dialogWithWaitTip=null;
		}
	}

	/**
	 * Reuses an existing dialog, so repeated calls update and reshow the same one rather than
	 * stacking; cancelProgressDialog drops it so the next call builds a new one.
	 */
	private void showProgressDialog(){
		if(dialogWithWaitTip==null){
			dialogWithWaitTip=new DialogWithWaitTip(context, "");
		}
		dialogWithWaitTip.setImage(false);
		dialogWithWaitTip.seText(context.getResources().getString(R.string.recovery_hint));
		dialogWithWaitTip.show();
	}
	private void initListener(){
		f_restore.setOnClickListener(this);
		f_temp_up.setOnClickListener(this);
		setCallbackListerner(new ParActivity.OnHandlerCallbackListerner() {
			
			@Override
			public void viewOperator(Message msg) {
				switch (msg.arg1) {
				// Only arg1 9 is handled; a control result for this device triggers a fresh decode
				// of its devdata.
				case 9:
					CMD09_ServerControlResult cmd09=(CMD09_ServerControlResult) msg.obj;
					if(device_id.equals(cmd09.getStatus().getId())){
						initData();
					}
					break;

				}
				
			}
		});
		
	}
	/**局域网控制
	 *@param event
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void lanDeviceControlEvent(LanDeviceControlEvent event) {
		if (device_id.equals(event.getDevice().getId()) ) {
			initData();
		}
	}

	/**局域网状态改变
	 *@param event
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void LanDeviceStatusChangeEvent(LanDeviceStatusChangeEvent event) {
		if (device_id.equals(event.getDevice().getId())) {
			initData();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_return:
			this.onBackPressed();
			break;
		case R.id.f_temp_up:
			PickDialog pickDialog = new PickDialog(Heater_SetActivity.this);
			pickDialog.show();
			pickDialog.setTitle(getResources().getString(R.string.floorheat_range)+"25-125°C");
			// The picker offers 25 to 125 and starts at temp_up.
			pickDialog.setMinAndMaxValue(25, 125, null,new PickDialog.OnSelectItemListener() {
				@Override
				public void onSelectString(String sigleData, String[] mArrayData) {
				}

				@Override
				public void onConfirm(final String sigleData, String[] mArrayData) {
					// The command is built and sent on the Utils.executors pool, so the dialog is
					// dismissed at once without waiting for the send.
					Utils.executors.execute(new Runnable() {
						
						@Override
						public void run() {
							try {
								Integer temp = Integer.valueOf(sigleData);
								
								// Example: 30 becomes "1e" and 5 becomes "05"; every picker value
								// fits in two hex digits, so the "00" branch of get16Stringto2 is
								// not reached from here.
								String devdata_temp = get16Stringto2(Integer.toHexString(temp));
								if(device!=null){
									TranDevice tempdevice = (TranDevice) device;
									String devdata = tempdevice.getDevdata();

									if(devdata.length()<44){
										return ;
									}

									// Characters 8–10 become "6B" and 42–44 the new temperature.
									// setDevdata writes into the shared GlobalData device object,
									// so the next initData decodes the new value even before any
									// reply.
									StringBuffer stringBuffer = new StringBuffer(devdata);
									stringBuffer.replace(8, 10, "6B");
									stringBuffer.replace(42, 44, devdata_temp);

									tempdevice.setDevdata(stringBuffer.toString());
									send(tempdevice);
								}
								
							} catch (Exception e) {
							}
						}
					});
					pickDialog.dismiss();

				}
			},temp_up);
			break;
		case R.id.f_restore:
			DialogWithOkAndCancel dialogWithOkAndCancel = new DialogWithOkAndCancel(this, "提示", "是否确定恢复出厂设置",
					getResources().getString(R.string.str_cancel),
					getResources().getString(R.string.str_ok),
					new DialogWithOkAndCancel.UpDataListener() {
						@Override
						public void Callback() {
							if(device!=null){
								TranDevice tempdevice = (TranDevice) device;
								String devdata = tempdevice.getDevdata();

								// Restore only rewrites characters 8–10 to "6A", so 40 characters
								// are enough here, unlike the 44 required where the temperature is
								// touched.
								if(devdata.length()>=40){
									StringBuffer stringBuffer = new StringBuffer(devdata);
									stringBuffer.replace(8, 10, "6A");
									tempdevice.setDevdata(stringBuffer.toString());
									send(tempdevice);
								}
							}
							showProgressDialog();
							if (handler==null) {
								handler = new Handler();
							}
							// Removing run before reposting keeps a second confirm from running
							// two countdowns at once.
							handler.removeCallbacks(run);
							time = 15;
							handler.post(run);
						}
					});
			dialogWithOkAndCancel.show();
			break;
		default:
			break;
		}
		
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.finish();
	}

	/**
	 * Pads a hex string to two characters: "a" becomes "0a", "7d" stays as is, and an empty or
	 * longer string yields "00".
	 */
	public String get16Stringto2(String hex){
		if(hex.length()==2){
			return hex;
		}else if(hex.length()==1){
			StringBuffer buffer=new StringBuffer();
			buffer.append("0").append(hex);
			return buffer.toString();
		}else{
			return "00";
		}
	}

}
