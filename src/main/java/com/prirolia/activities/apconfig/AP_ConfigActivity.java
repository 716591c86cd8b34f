/*
 * Runs the four-step device setup screen (hotspot, router, send data, bind) and shows the
 * presenter's progress. onCreate reads the Wi-Fi name, password and room from the intent and
 * builds APConfigPresenter with this activity as its view. init then starts the scan. The
 * presenter reports each step through Find, Connect, Send and Result, which post to handler so the
 * icons change on the main thread. Failures arrive through Fail, and server replies through
 * receiveCMDFF and receive0D_Send04_GetAllDevice. Cancel and back destroy the presenter and null
 * it; retry either resends from the send step or reopens the guide.
 */
package com.prirolia.activities.apconfig;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirolia.activities.apconfig.presenter.APConfigPresenter;
import com.prirolia.activities.apconfig.view.IAPConfigView;
import com.prirolia.activities.other.MainActivity_v2;
import com.prirolia.activities.other.ParActivity;
import com.prirolia.view.RippleBackground;
import com.prirolia.dialog.DialogWithCancel;
import com.prirolia.dialog.DialogWithOkAndCancel;
import com.prirolia.global.GlobalData;
import com.prirolia.protocol.cmd.server.CMDFF_ServerException;
import com.prirolia.system.R;
import com.prirolia.util.Util;

public class AP_ConfigActivity extends ParActivity implements View.OnClickListener, IAPConfigView
{

	private ImageView img_one, img_two, img_three, img_four;
	private TextView txt_one, txt_two, txt_three, txt_four, txt_state;
	private Button btn_cancel, btn_again, btn_help;

	Context context = this;

	private APConfigPresenter apConfigPresenter;

	private String wifiname;
	private String wifipassword;
	private String roomId;
	private String roomName;

	/**
	 * Set by Fail to the failing step (0 to 3). btn_again reads it: 2 or more retries from the
	 * send step, lower restarts the wizard.
	 */
	private int ErrerPosition = 0;// 出现错误的当前步骤

	/**
	 * Dialog text shared by the Fail cases and the router dialog callback. Inside handleMessage
	 * the parameter of the same name hides this field.
	 */
	private String msg;

	private DialogWithCancel dialogWithCancel;

	private RippleBackground rippleBackground;

	/**
	 * Created on the main thread, so messages posted here from the presenter's callbacks run UI
	 * updates there. what 0 to 3 is a step and what 4 is completion. For the steps, obj 0 starts
	 * the spinner and any other value marks success.
	 */
	Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case 0:
					int Find = (Integer) msg.obj;
					if (Find == 0)
					{
						txt_state.setText(R.string.configing);
						img_one.setImageResource(R.drawable.ic_ap_rotate);
						img_one.startAnimation(AnimationUtils.loadAnimation(context, R.anim.loading_anim));
					}
					else
					{
						img_one.clearAnimation();
						img_one.setImageResource(R.drawable.ic_ap_success);
						txt_one.setText(R.string.connection_hot_spots_success);
					}
					break;
				case 1:
					int Connect = (Integer) msg.obj;
					if (Connect == 0)
					{
						img_two.setImageResource(R.drawable.ic_ap_rotate);
						img_two.startAnimation(AnimationUtils.loadAnimation(context, R.anim.loading_anim));

					}
					else
					{
						img_two.clearAnimation();
						img_two.setImageResource(R.drawable.ic_ap_success);
						txt_two.setText(R.string.connection_router_success);
					}
					break;
				case 2:
					int Send = (Integer) msg.obj;
					if (Send == 0)
					{
						img_three.setImageResource(R.drawable.ic_ap_rotate);
						img_three.startAnimation(AnimationUtils.loadAnimation(context, R.anim.loading_anim));
					}
					else
					{
						img_three.clearAnimation();
						img_three.setImageResource(R.drawable.ic_ap_success);
						txt_three.setText(R.string.send_data_success);
					}
					break;
				case 3:
					int Result = (Integer) msg.obj;
					if (Result == 0)
					{
						img_four.setImageResource(R.drawable.ic_ap_rotate);
						img_four.startAnimation(AnimationUtils.loadAnimation(context, R.anim.loading_anim));
					}
					else
					{
						img_four.clearAnimation();
						img_four.setImageResource(R.drawable.ic_ap_success);
						txt_four.setText(R.string.binding_device_success);
					}
					break;
				// Completion: the presenter is told of the success and cancel is hidden.
				// Navigation below is scheduled even if the presenter is already null.
				case 4:
					if (apConfigPresenter != null)
					{
						apConfigPresenter.addSuccess();
						//隐藏取消
						btn_cancel.setVisibility(View.GONE);
						Util.showToast(context, context.getResources().getString(R.string.add_success));
					}
					// After 2000 ms the main screen is opened with CLEAR_TOP. RESULT_OK lets
					// AP_ConfigInfoActivity finish itself, and onBackPressed tears down the
					// presenter and finishes.
					handler.postDelayed(new Runnable()
					{
						@Override
						public void run()
						{
							Intent intent = new Intent(context, MainActivity_v2.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
							setResult(RESULT_OK, null);
							onBackPressed();
						}
					}, 2000);
					break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ap_config);

		wifiname = this.getIntent().getStringExtra("wifiname");
		wifipassword = this.getIntent().getStringExtra("wifipassword");
		roomId = this.getIntent().getStringExtra("roomId");
		roomName = this.getIntent().getStringExtra("roomName");

		// Needs to exist before init, since init drives the whole configuration through it.
		apConfigPresenter = new APConfigPresenter(context, this);

		findView();

		init();
	}

	public void findView()
	{
		rippleBackground = (RippleBackground) findViewById(R.id.rippleBackground);
		img_one = (ImageView) findViewById(R.id.img_one);
		img_two = (ImageView) findViewById(R.id.img_two);
		img_three = (ImageView) findViewById(R.id.img_three);
		img_four = (ImageView) findViewById(R.id.img_four);

		txt_one = (TextView) findViewById(R.id.txt_one);
		txt_two = (TextView) findViewById(R.id.txt_two);
		txt_three = (TextView) findViewById(R.id.txt_three);
		txt_four = (TextView) findViewById(R.id.txt_four);

		txt_state = (TextView) findViewById(R.id.txt_state);

		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		btn_again = (Button) findViewById(R.id.btn_again);
		btn_help = (Button) findViewById(R.id.btn_help);
	}

	public void init()
	{
		// Call order is kept as written: check Wi-Fi, set up the presenter's handler, then start
		// the scan with the router credentials and GlobalData.HOST.
		apConfigPresenter.isConnectWifi();
		apConfigPresenter.InitHandle();
		apConfigPresenter.scanNearWifi(wifiname, wifipassword, GlobalData.HOST, 221);
		apConfigPresenter.closeSocket();
		startRippleAnimation();
		// Fail shows this dialog, so it has to exist before any failure is reported.
		dialogWithCancel = new DialogWithCancel(context);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.btn_help:
				startActivity(new Intent(context, AP_HelpActivity.class));
				break;
			case R.id.img_return:
			// The presenter is destroyed and nulled before onBackPressed. onBackPressed's null
			// check then skips a second onDestroy.
			case R.id.btn_cancel:
				apConfigPresenter.onDestroy();
				apConfigPresenter = null;
				onBackPressed();
				break;
			case R.id.btn_again:
				// Example: a failure at step 2 or 3 resends from step 3, resetting the step 3 and
				// 4 labels and the bind icon. A failure at step 0 or 1 returns RESULT_OK and
				// reopens AP_GuideActivity with the same roomId.
				if (ErrerPosition >= 2)
				{
					Send(0);
					apConfigPresenter.addDevice();
					startRippleAnimation();
					txt_state.setText(R.string.configing);
					txt_three.setText(R.string.send_data);
					txt_four.setText(R.string.binding_device);
					img_four.setImageResource(R.drawable.ic_ap_dot);
					btn_cancel.setVisibility(View.VISIBLE);
					btn_again.setVisibility(View.GONE);
					btn_help.setVisibility(View.GONE);
				}
				else
				{
					setResult(RESULT_OK, null);
					Intent intent = new Intent(context, AP_GuideActivity.class);
					intent.putExtra("roomId", roomId);
					startActivity(intent);
					onBackPressed();
				}
				break;
		}
	}

	@Override
	public void receiveCMDFF(Message msg)
	{
		super.receiveCMDFF(msg);

		// The superclass has already handled the message; here the failure goes to the presenter.
		// A toast appears only for codes 110 and 108.
		CMDFF_ServerException serverException = (CMDFF_ServerException) msg.obj;
		if (apConfigPresenter != null)
			apConfigPresenter.configureFail();
		if (serverException.getCode() == 110)
		{
			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			// For 110, the BSSID of the current Wi-Fi connection is appended under a MAC/SN label.
			Util.showToast(context, getRes(R.string.er110) + "\nMAC/SN:" + wifiManager.getConnectionInfo().getBSSID());
		}
		else if (serverException.getCode() == 108)
		{
			Util.showToast(context, getRes(R.string.er111));
		}
	}

	@Override
	public void receive0D_Send04_GetAllDevice(Message msg)
	{
		super.receive0D_Send04_GetAllDevice(msg);
		// The device list reply counts as completion only while the presenter exists and reports a
		// device was added.
		if (apConfigPresenter != null && apConfigPresenter.isAdd())
		{
			Message Vmsg = Message.obtain();
			Vmsg.what = 4;
			handler.sendMessage(Vmsg);
		}
	}

	@Override
	public String getWifiName()
	{
		return wifiname;
	}

	@Override
	public String getWifiPasswrod()
	{
		return wifipassword;
	}

	@Override
	public String getRoomId()
	{
		return roomId;
	}

	@Override
	public String getRoomName()
	{
		return roomName;
	}

	@Override
	public void startRippleAnimation()
	{
		rippleBackground.startRippleAnimation();
	}

	@Override
	public void stopRippleAnimation()
	{
		rippleBackground.stopRippleAnimation();
	}

	/**
	 * 查找网关
	 */
	@Override
	public void Find(int position)
	{
		// Step reporters like this one only post a message, so the presenter can call them from
		// any thread.
		Message msg = Message.obtain();
		msg.what = 0;
		msg.obj = position;
		handler.sendMessage(msg);
	}

	/**
	 * 连接路由器
	 */
	@Override
	public void Connect(int position)
	{
		Message msg = Message.obtain();
		msg.what = 1;
		msg.obj = position;
		handler.sendMessage(msg);
	}

	/**
	 * 发送数据给网关
	 */
	@Override
	public void Send(int position)
	{
		Message msg = Message.obtain();
		msg.what = 2;
		msg.obj = position;
		handler.sendMessage(msg);
	}

	/**
	 * 绑定设备的结果
	 */
	@Override
	public void Result(int position)
	{
		Message msg = Message.obtain();
		msg.what = 3;
		msg.obj = position;
		handler.sendMessage(msg);
	}

	/**
	 * 配置失败
	 */
	@Override
	public void Fail(int position)
	{
		// Unlike the step reporters, this touches views directly, so it has to be called on the
		// main thread.
		ErrerPosition = position;
		switch (position)
		{
			case 0:// 第一步出现问题,连接热点失败

				img_one.clearAnimation();
				img_one.setImageResource(R.drawable.ic_ap_fail);
				txt_one.setText(R.string.connection_hot_spots_fail);
				msg = getResources().getString(R.string.tip76) + "\n" + getResources().getString(R.string.tip77) + "\n" + getResources().getString(R.string.tip78);
				dialogWithCancel.show();
				dialogWithCancel.setTitle(getResources().getString(R.string.connection_hot_spots_fail));
				dialogWithCancel.setMsg(msg);
				dialogWithCancel.setIsCancelable(false);
				stopRippleAnimation();
				txt_state.setText(R.string.connection_fail);
				btn_cancel.setVisibility(View.GONE);
				btn_again.setVisibility(View.VISIBLE);
				btn_help.setVisibility(View.VISIBLE);
				break;
			case 1:// 第二步出现问题,连接路由器失败
				img_two.clearAnimation();
				img_two.setImageResource(R.drawable.ic_ap_fail);
				txt_two.setText(R.string.connection_router_fail);
				// Router step: the user is asked before failing. Choosing the second button
				// (TwoPressed true) marks the router step done and resends. The other button shows
				// the failure dialog and the retry buttons.
				DialogWithOkAndCancel dialogWithOkAndCancel = new DialogWithOkAndCancel(context, context.getResources().getString(R.string.connection_router), context.getResources().getString(R.string.tip87),
						context.getResources().getString(R.string.not_bright), context.getResources().getString(R.string.bright), new DialogWithOkAndCancel.UpDataListener2()
						{
							@Override
							public void Callback(boolean TwoPressed)
							{
								// ErrerPosition stays 1 on both paths, so a later retry reopens
								// the guide.
								if (TwoPressed)
								{
									Connect(1);
									Send(0);
									apConfigPresenter.addDevice();
								}
								else
								{
									stopRippleAnimation();
									msg = getResources().getString(R.string.tip79) + "\n" + getResources().getString(R.string.tip82) + "\n" + getResources().getString(R.string.tip78);
									dialogWithCancel.show();
									dialogWithCancel.setTitle(getResources().getString(R.string.connection_router_fail));
									dialogWithCancel.setMsg(msg);
									dialogWithCancel.setIsCancelable(false);
									txt_state.setText(R.string.connection_fail);
									btn_cancel.setVisibility(View.GONE);
									btn_again.setVisibility(View.VISIBLE);
									btn_help.setVisibility(View.VISIBLE);
								}
							}
						});
				dialogWithOkAndCancel.show2();
				break;
			case 2:// 第三步出现问题,发送数据信息失败
				img_three.clearAnimation();
				img_three.setImageResource(R.drawable.ic_ap_fail);
				txt_three.setText(R.string.send_data_fail);
				msg = getResources().getString(R.string.tip83) + "\n" + getResources().getString(R.string.tip84);
				dialogWithCancel.show();
				dialogWithCancel.setTitle(getResources().getString(R.string.send_data_fail));
				dialogWithCancel.setMsg(msg);
				dialogWithCancel.setIsCancelable(false);
				stopRippleAnimation();
				txt_state.setText(R.string.connection_fail);
				btn_cancel.setVisibility(View.GONE);
				btn_again.setVisibility(View.VISIBLE);
				btn_help.setVisibility(View.VISIBLE);

				break;
			case 3:// 第四步出现问题,绑定设备失败
				img_four.clearAnimation();
				img_four.setImageResource(R.drawable.ic_ap_fail);
				txt_four.setText(R.string.binding_device_fail);
				msg = getResources().getString(R.string.tip85) + "\n" + getResources().getString(R.string.tip86);
				dialogWithCancel.show();
				dialogWithCancel.setTitle(getResources().getString(R.string.binding_device_fail));
				dialogWithCancel.setMsg(msg);
				dialogWithCancel.setIsCancelable(false);
				stopRippleAnimation();
				txt_state.setText(R.string.connection_fail);
				btn_cancel.setVisibility(View.GONE);
				btn_again.setVisibility(View.VISIBLE);
				btn_help.setVisibility(View.VISIBLE);
				break;
		}
	}

	/**
	 * recoveryUI shows cancel and hides retry/help, so the visibility lines after it must come
	 * last to leave retry and help showing.
	 */
	public void stop()
	{
		stopRippleAnimation();
		recoveryUI();
		if (apConfigPresenter != null)
			apConfigPresenter.onDestroy();
		btn_cancel.setVisibility(View.GONE);
		btn_again.setVisibility(View.VISIBLE);
		btn_help.setVisibility(View.VISIBLE);
	}

	/**
	 * Finishes directly instead of calling super. Every step animation and the ripple are stopped
	 * first, and the presenter is released exactly once because it is nulled.
	 */
	@Override
	public void onBackPressed()
	{
		img_one.clearAnimation();
		img_two.clearAnimation();
		img_three.clearAnimation();
		img_four.clearAnimation();
		stopRippleAnimation();
		if (apConfigPresenter != null)
			apConfigPresenter.onDestroy();
		apConfigPresenter = null;
		finish();
	}

	public void recoveryUI()
	{
		img_one.clearAnimation();
		img_two.clearAnimation();
		img_three.clearAnimation();
		img_four.clearAnimation();

		img_one.setImageResource(R.drawable.ic_ap_dot);
		img_two.setImageResource(R.drawable.ic_ap_dot);
		img_three.setImageResource(R.drawable.ic_ap_dot);
		img_four.setImageResource(R.drawable.ic_ap_dot);

		// Resets every step to its initial dot and label, and shows only the cancel button.
		txt_state.setText("  ");

		txt_one.setText(R.string.connection_hot_spots);
		txt_two.setText(R.string.connection_router);
		txt_three.setText(R.string.send_data);
		txt_four.setText(R.string.binding_device);

		btn_cancel.setVisibility(View.VISIBLE);
		btn_again.setVisibility(View.GONE);
		btn_help.setVisibility(View.GONE);
	}
}
