/*
 * Runs a screen for matching a universal remote, for the device given by the "device_id" intent
 * extra. Taps are passed to an OmnipotentMathPresenter, and the presenter calls back through the
 * IOmnipotentMathView methods to relabel buttons, toggle the start button and drive a wait dialog.
 * Test, start, up and down taps only show a toast until the presenter sets isGet to true. While
 * isUpLoad is true, each control result for this device makes the presenter call
 * setUploadCodeIndex and then uploadCode again. That result arrives either as a CMD09 message
 * through the ParActivity callback or as an EventBus LanDeviceControlEvent. The dialogs are closed
 * through a Handler one second after the final status.
 */
package com.prirolia.activities.omnipotent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirolia.activities.omnipotent.presenter.OmnipotentMathPresenter;
import com.prirolia.activities.omnipotent.view.IOmnipotentMathView;
import com.prirolia.activities.other.ParActivity;
import com.prirolia.bean.OmnipotentDean;
import com.prirolia.dialog.DialogWithOkAndCancel;
import com.prirolia.dialog.DialogWithWaitTip;
import com.prirolia.event.LanDeviceControlEvent;
import com.prirolia.protocol.cmd.server.CMD09_ServerControlResult;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.system.R;
import com.prirolia.util.Util;
import com.calvirio.sdk.model.Brand;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * 遥控学习
 */
public class Omnipotent_MathActivity_v2 extends ParActivity implements View.OnClickListener, IOmnipotentMathView{

	/**
	 * Aliases the activity itself; it is used for the presenter, dialogs, toasts and resource
	 * lookups.
	 */
	private Context context = this;
	
	private TextView txt_title;	
	private TextView txt_name;
	private TextView tv_start;
	private ImageView img_left;
	private ImageView img_right;
	private TextView txt_left;
	private TextView txt_right;
	private ImageView img_switch;
	private TextView txt_switch;
	private TextView txt_tip1;
	private TextView txt_tip2;
	private ImageView img_start;
	/**
	 * Built on the first save tap and reused afterwards, so its OK callback stays the one bound at
	 * that first creation.
	 */
	private DialogWithOkAndCancel dialogWithOkAndCancel;
	/**
	 * Shared by showProgress, showSynchronizationProgress and the handler; each of the two
	 * progress methods rebuilds it if it is null.
	 */
	private DialogWithWaitTip dialogWithWaitTip = null;
	
	private String device_id;
	private OmnipotentDean omnipotentDean;
	
	/**
	 * Prompt text set by setDefaultName; it is shown as the toast for gated taps and passed to the
	 * brand screen as "name". It stays null if setDefaultName only ever gets an unmatched type.
	 */
	private String str_name;
	/**
	 * Gate for the test, start, up and down buttons; only the presenter changes it, through
	 * setIsGet.
	 */
	private boolean isGet = false;
	/**
	 * Set by the presenter and cleared here when sync fails or the user cancels the sync dialog;
	 * while it is true, each control result continues the upload.
	 */
	private boolean isUpLoad = false;
	
	private OmnipotentMathPresenter omnipotentMathTVPresenter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_omnipotent_match_tv);
		//使屏幕不熄灭
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);		
		// A missing or empty id ends setup at once, so nothing below, including presenter
		// creation, runs.
		device_id = getIntent().getStringExtra("device_id");
		// With a null or empty id the screen is left and the rest of setup is skipped.
		if(device_id == null || "".equals(device_id))
		{
			onBackPressed();
			return;
		}
		// May be null if the extra is absent; getOmnipotentDean returns it as is.
		omnipotentDean = (OmnipotentDean) getIntent().getSerializableExtra("omnipotentDean");
	
		// Lets lanDeviceControlEvent receive events on the main thread; onDestroy unregisters.
		EventBus.getDefault().register(this);
		
		// The presenter gets this activity as its view and reads the device id and dean back
		// through getDeviceID and getOmnipotentDean.
		omnipotentMathTVPresenter = new OmnipotentMathPresenter(context, this);
		
		dialogWithWaitTip = new DialogWithWaitTip(context, "");	
		
		// Views are bound before init, so the fields exist before the presenter is first asked to
		// load data and register the device.
		findView();
		init();
		setCallbackListerner(new ParActivity.OnHandlerCallbackListerner() {			
			@Override
			public void viewOperator(Message msg) {
				// arg1 value 9 marks a CMD09 server result in msg.obj. It is acted on only when
				// its status id equals device_id and an upload is running.
				switch (msg.arg1) {
				case 9:
						CMD09_ServerControlResult cMD09_ServerControlResult = (CMD09_ServerControlResult) msg.obj;
						if(cMD09_ServerControlResult.getStatus().getId().equals(device_id))
						{
							if(isUpLoad)
							{
								// Same pair of calls as in lanDeviceControlEvent, so either
								// transport can continue the upload.
								omnipotentMathTVPresenter.setUploadCodeIndex();
								omnipotentMathTVPresenter.uploadCode();
							}
						}	
						break;		
				}
			}
		});		
	}
	
	public void findView()
	{
		txt_title = (TextView) findViewById(R.id.txt_title);
		txt_name = (TextView) findViewById(R.id.txt_name);
		tv_start = (TextView) findViewById(R.id.tv_start);
		img_start = (ImageView) findViewById(R.id.img_start);	
		img_left = (ImageView) findViewById(R.id.img_left);
		img_right = (ImageView) findViewById(R.id.img_right);
		txt_left = (TextView) findViewById(R.id.txt_left);
		txt_right = (TextView) findViewById(R.id.txt_right);
		img_switch = (ImageView) findViewById(R.id.img_switch);
		txt_switch = (TextView) findViewById(R.id.txt_switch);
		txt_tip1 = (TextView) findViewById(R.id.txt_tip1);
		txt_tip2 = (TextView) findViewById(R.id.txt_tip2);
	}
	
	public void init()
	{
		//初始化遥控数据
		omnipotentMathTVPresenter.initData();
		//向全能遥控器中注册设备
		omnipotentMathTVPresenter.registerDevice();
	}
	
	/**
	 * 按键监听
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {	
		case R.id.img_return:	
			finish();
			break;	
		//==keyboard==
		case R.id.img_left:		
			// Before the presenter sets isGet, a tap only repeats the name prompt as a toast.
			if(!isGet)
			{
				Util.showToast(context, str_name);
				return;
			}
			omnipotentMathTVPresenter.testLeft();
			break;
		case R.id.img_right:		
			if(!isGet)
			{
				Util.showToast(context, str_name);
				return;
			}
			omnipotentMathTVPresenter.testRight();		
			break;
		case R.id.img_switch:		
			if(!isGet)
			{
				Util.showToast(context, str_name);
				return;
			}
			omnipotentMathTVPresenter.testSwitch();
			break;
		case R.id.img_start:		
			if(!isGet)
			{
				Util.showToast(context, str_name);
				return;
			}	
			omnipotentMathTVPresenter.start();		
			break;
		// Stops any running test first. If the brand list is not loaded yet, this tap only
		// requests it, and the user must tap again to open the selection screen.
		case R.id.layout_name:
			omnipotentMathTVPresenter.stop();
			if(omnipotentMathTVPresenter.getBrandResult() == null)
			{				
				omnipotentMathTVPresenter.getBrandsByType();
				return;
			}
			Intent intent = new Intent(context, Omnipotent_selectBrandActivity.class);			
			intent.putExtra("name", str_name);
			intent.putExtra("brandResult", omnipotentMathTVPresenter.getBrandResult());
			// Request code 1 is the one onActivityResult checks for.
			startActivityForResult(intent, 1);
			break;
		case R.id.img_up:		
			if(!isGet)
			{
				Util.showToast(context, str_name);
				return;
			}
			omnipotentMathTVPresenter.stop();
			omnipotentMathTVPresenter.up();			
			break;
		case R.id.img_down:		
			if(!isGet)
			{
				Util.showToast(context, str_name);
				return;
			}
			omnipotentMathTVPresenter.stop();
			omnipotentMathTVPresenter.down();			
			break;
		case R.id.btn_save:	
			// Saving needs a transfer device that reports itself online; otherwise the tap does
			// nothing.
			if(omnipotentMathTVPresenter.getTranDevice() == null)
			{
				return;
			}
			if(!omnipotentMathTVPresenter.getTranDevice().isOnline())
			{
				return;
			}
			if(dialogWithOkAndCancel == null)
			{
				dialogWithOkAndCancel = new DialogWithOkAndCancel(context, context.getResources().getString(R.string.tip), context.getResources().getString(R.string.device_responding), context.getResources().getString(R.string.str_cancel), context.getResources().getString(R.string.str_ok), new DialogWithOkAndCancel.UpDataListener() {			
					@Override
					public void Callback() {
						omnipotentMathTVPresenter.getRemoteDetails();						
					}
				});
			}
			dialogWithOkAndCancel.show();
			// Applied after every show, so the user must answer with one of the two buttons.
			dialogWithOkAndCancel.setCancelable(false);
			break;
		default:
			break;
		}
	}

	/**
	 * Activity回调
	 */
	@Override
    protected void onActivityResult(int requestCode,int resultCode,Intent intent)
    {   	
    	// Only results of the brand screen are handled. A null intent, for example when the user
    	// backs out, does nothing. A failed cast of "data" is caught and printed, and no match is
    	// requested.
    	if(requestCode==1)
    	{
    		if(intent == null)
    		{
    			return;
    		}
    		try
        	{ 
    			Brand brand = (Brand) intent.getSerializableExtra("data");
    			omnipotentMathTVPresenter.getRemoteMatched(brand);
        		
        	}catch (Exception e) {
        		 e.printStackTrace(); 
        	}       		
    	}
    	// The superclass is called for every request code, including 1.
    	super.onActivityResult(requestCode, resultCode, intent);
    }

	/**
	 * 获取当前设备id
	 */
	@Override
	public String getDeviceID() {
		return device_id;
	}
	
	/**
	 * 获取OmnipotentDean
	 */
	@Override
	public OmnipotentDean getOmnipotentDean() {
		return omnipotentDean;
	}

	/**
	 * 修改视图
	 */
	@Override
	public void changeView(int type) {
		// Type codes match setDefaultName. Types 1, 2 and 10 relabel the left and right buttons,
		// while 5, 6 and 7 hide them. Nothing here makes them visible again, so a later call with
		// type 1 leaves them hidden.
		switch (type) {
		case 1:
			img_left.setImageResource(R.drawable.selector_btn_omnipotent_ch);
			img_right.setImageResource(R.drawable.selector_btn_omnipotent_vol);
			txt_left.setText(R.string.channele_plus);
			txt_right.setText(R.string.volume_plus);
			txt_switch.setText(R.string.air_switch);
			img_switch.setImageResource(R.drawable.selector_btn_omnipotent_on);					
			txt_tip1.setText(context.getResources().getString(R.string.tip37));
			txt_tip2.setText(context.getResources().getString(R.string.tip38));
			break;
		case 2:
			img_left.setImageResource(R.drawable.selector_btn_omnipotent_ch);
			img_right.setImageResource(R.drawable.selector_btn_omnipotent_vol);
			txt_left.setText(R.string.channele_plus);
			txt_right.setText(R.string.volume_plus);
			txt_switch.setText(R.string.power);
			img_switch.setImageResource(R.drawable.selector_btn_omnipotent_on);					
			txt_tip1.setText(context.getResources().getString(R.string.tip35));
			txt_tip2.setText(context.getResources().getString(R.string.tip36));		
			break;			
		case 5:
			img_left.setVisibility(View.GONE);
			img_right.setVisibility(View.GONE);
			txt_left.setVisibility(View.GONE);
			txt_right.setVisibility(View.GONE);
			txt_switch.setText(R.string.air_switch);
			img_switch.setImageResource(R.drawable.selector_btn_omnipotent_on);					
			txt_tip1.setText(context.getResources().getString(R.string.tip126));
			txt_tip2.setText(context.getResources().getString(R.string.tip127));
			break;
		case 6:
			img_left.setVisibility(View.GONE);
			img_right.setVisibility(View.GONE);
			txt_left.setVisibility(View.GONE);
			txt_right.setVisibility(View.GONE);
			txt_switch.setText(R.string.air_switch);
			img_switch.setImageResource(R.drawable.selector_btn_omnipotent_on);					
			txt_tip1.setText(context.getResources().getString(R.string.tip124));
			txt_tip2.setText(context.getResources().getString(R.string.tip125));
			break;
		case 7:
			img_left.setVisibility(View.GONE);
			img_right.setVisibility(View.GONE);
			txt_left.setVisibility(View.GONE);
			txt_right.setVisibility(View.GONE);
			txt_switch.setText(R.string.air_switch);
			img_switch.setImageResource(R.drawable.selector_btn_omnipotent_on);					
			txt_tip1.setText(context.getResources().getString(R.string.tip33));
			txt_tip2.setText(context.getResources().getString(R.string.tip34));
			break;
		case 10:
			img_left.setImageResource(R.drawable.selector_btn_omnipotent_back);
			img_right.setImageResource(R.drawable.selector_btn_omnipotent_vol);
			txt_left.setText(R.string.Back);
			txt_right.setText(R.string.volume_plus);
			txt_switch.setText(R.string.power);
			img_switch.setImageResource(R.drawable.selector_btn_omnipotent_switch);					
			txt_tip1.setText(context.getResources().getString(R.string.tip39));
			txt_tip2.setText(context.getResources().getString(R.string.tip40));
			break;
		default:
			break;
		}		
	}

	/**
	 * 获取keyboard信息
	 */
	@Override
	public void setIsGet(boolean isGet) {
		// Set by the presenter once its key data is available; until then the gated buttons only
		// toast.
		this.isGet = isGet;
	}
	
	/**
	 * 上传标志
	 */
	@Override
	public void setIsUpLoad(boolean isUpLoad) {
		this.isUpLoad = isUpLoad;
	}
	
	/**
	 * 设置Title
	 */
	@Override
	public void setTitle(final String title) {
		// Posted to the UI thread so the presenter may call it from any thread. setName and
		// setDefaultName write their views directly and so need the main thread.
		runOnUiThread(new Runnable() {			
			@Override
			public void run() {
				txt_title.setText(title);				
			}
		});		
	}
	
	/**
	 * 设置名字
	 */
	@Override
	public void setDefaultName(int type) {
		// Types 5 and 6 give the same prompt; an unmatched type leaves both str_name and the label
		// unchanged.
		switch (type) {
		case 1:
			str_name = context.getResources().getString(R.string.select) + context.getResources().getString(R.string.provinces);
			txt_name.setText(str_name);
			break;
		case 2:
			str_name = context.getResources().getString(R.string.select) + context.getResources().getString(R.string.TV_brand);
			txt_name.setText(str_name);
			break;
		case 5:  
			str_name = context.getResources().getString(R.string.check_brand);
			txt_name.setText(str_name);			
			break;
		case 6:  
			str_name = context.getResources().getString(R.string.check_brand);
			txt_name.setText(str_name);			
			break;
		case 7:
			str_name = context.getResources().getString(R.string.check_airtype);
			txt_name.setText(str_name);
			break;
		case 10:  
			str_name = context.getResources().getString(R.string.select) + context.getResources().getString(R.string.network_box_brand);
			txt_name.setText(str_name);			
			break;
		default:
			break;
		}
	}
	
	/**
	 * 设置返回的名字
	 */
	@Override
	public void setName(String name) {
		txt_name.setText(name);
	}
	
	/**
	 * Message codes: 0 closes the wait dialog, 1 closes it and leaves the screen, 2 sets the start
	 * or stop state from a Boolean in obj, and 3 toasts a code error. It is created on the main
	 * thread, so these run there.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:	
					if(dialogWithWaitTip != null)
					{
						dialogWithWaitTip.cancel();
					}
					break;
				case 1:
					if(dialogWithWaitTip != null)
					{
						dialogWithWaitTip.cancel();
						// The screen is left only when a dialog exists to close.
						onBackPressed();
					}
					break;	
				case 2:	
					// The obj must be a Boolean; setSwitch boxes its argument for this.
					if((Boolean) msg.obj)
					{
						tv_start.setText(getResources().getString(R.string.stop));
						img_start.setSelected(true);	
					}
					else
					{
						tv_start.setText(getResources().getString(R.string.start));
						img_start.setSelected(false);
					}
					break;	
				case 3:
					Util.showToast(context, context.getResources().getString(R.string.tip53));
					break;
			}			
		};
	};
	
	/**
	 * 设置开关
	 */
	@Override
	public void setSwitch(boolean isOn) {
		// Goes through the handler so the presenter can call it off the main thread.
		Message message = Message.obtain();
		message.what = 2;
		message.obj = isOn;
		handler.sendMessage(message);		
	}
	
	/**
	 * 发送
	 */
	@Override
	public void Control(Device device) {
		// A null device is ignored; otherwise send from ParActivity handles the command.
		if(device == null)
		{
			return;
		}
		send(device);	
	}

	/**
	 * 提示码错误
	 */
	@Override
	public void showCodeErrer() {
		// Routed through the handler so the toast is shown on the main thread.
		handler.sendEmptyMessage(3);
	}
	
	/**
	 * 显示进度
	 */
	@Override
	public void showProgress(int status) {
		// Status 0 shows the fetching text. Statuses 1, 2 and 3 show success, grab failure or
		// plain failure, and each closes the dialog one second later. Only success switches the
		// dialog image.
		if(dialogWithWaitTip == null)
		{
			dialogWithWaitTip = new DialogWithWaitTip(context, "");
			dialogWithWaitTip.setCanceledOnTouchOutside(false);
		}
		switch (status) {
		case 0:
			dialogWithWaitTip.show();			
			dialogWithWaitTip.seText(context.getResources().getString(R.string.isgetting));
			break;
		case 1:
			dialogWithWaitTip.setImage(true);
			dialogWithWaitTip.seText(context.getResources().getString(R.string.grab) + context.getResources().getString(R.string.success));				
			hideProgress(0);
			break;	
		case 2:
			dialogWithWaitTip.seText(context.getResources().getString(R.string.grab) + context.getResources().getString(R.string.fail));				
			hideProgress(0);
			break;	
		case 3:
			dialogWithWaitTip.seText(context.getResources().getString(R.string.fail));				
			hideProgress(0);
			break;
		default:
			break;
		}		
	}
	
	/**
	 * 同步进度
	 */
	@Override
	public void showSynchronizationProgress(int status, int current, int total) {
		// Status 0 opens the dialog with a cancel callback, and 1 shows progress. For example,
		// current 3 and total 20 gives "3 / 20". Status 2 reports failure and stops the upload
		// loop, and 3 reports completion; both close after one second.
		if(dialogWithWaitTip == null)
		{
			dialogWithWaitTip = new DialogWithWaitTip(context, "");							
		}
		switch (status) {
		case 0:
			dialogWithWaitTip.show();	
			dialogWithWaitTip.setImage(false);
			dialogWithWaitTip.seText(context.getResources().getString(R.string.being_synchronized));
			dialogWithWaitTip.setCallBackListener(new DialogWithWaitTip.CallBackListener() {				
				@Override
				public void CallBack() {
					// Cleared before cancelling, so control results that are still in flight no
					// longer trigger another upload.
					isUpLoad = false;
					//关闭正在学习
					omnipotentMathTVPresenter.cancle();
					hideProgress(0);
				}
			});
			break;
		case 1:
			if(dialogWithWaitTip == null)
			{
				return;
			}
			dialogWithWaitTip.seText(String.valueOf(current) + " / " + String.valueOf(total));				
			break;	
		case 2:
			isUpLoad = false;
			dialogWithWaitTip.seText(context.getResources().getString(R.string.synchronized_fail));
			hideProgress(0);
			break;	
		case 3:
			dialogWithWaitTip.setImage(true);
			dialogWithWaitTip.seText(context.getResources().getString(R.string.finish));
			hideProgress(0);
			break;
		default:
			break;
		}		
	}

	/**
	 * 延时关闭进度框，1为关闭后返回
	 */
	@Override
	public void hideProgress(int type) {
		// Type 0 only closes the dialog and type 1 also leaves the screen, both after 1000 ms;
		// other types are ignored.
		switch (type) {
		case 0:
			handler.sendEmptyMessageDelayed(0, 1000);
			break;
		case 1:
			handler.sendEmptyMessageDelayed(1, 1000);
			break;
		default:
			break;
		}		
	}
	
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void lanDeviceControlEvent(LanDeviceControlEvent event)
	{
		// Events for other devices are ignored; this is the LAN counterpart of the arg1 9 branch
		// in onCreate.
		if(device_id.equals(event.getDevice().getId())){
			if(isUpLoad)
			{
				omnipotentMathTVPresenter.setUploadCodeIndex();
				omnipotentMathTVPresenter.uploadCode();
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		// The presenter is null when onCreate returned early on a missing id.
		if(omnipotentMathTVPresenter != null)
		{
			omnipotentMathTVPresenter.stop();
		}
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
