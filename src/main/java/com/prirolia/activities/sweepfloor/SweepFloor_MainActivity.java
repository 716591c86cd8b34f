/*
 * Runs the control screen for one floor-sweeping device, whose id arrives as the "device_id"
 * intent extra. A SweepFloorPresenter loads the device data and pushes display updates back
 * through the ISweepFloorView methods, most of which post their view changes to a main-looper
 * Handler. Refreshes come from three places: control replies through the inherited handler
 * callback, server online notices in receiveCMDFC, and LAN events on EventBus. Each source filters
 * on device_id and then calls initData before refreshView. setState records the current mode,
 * which puts a Boolean tag on every control, and onClick reads that tag to block or allow the
 * click.
 */
package com.prirolia.activities.sweepfloor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirolia.activities.other.Device_MsgActivity;
import com.prirolia.activities.other.ParActivity;
import com.prirolia.activities.sweepfloor.presenter.SweepFloorPresenter;
import com.prirolia.activities.sweepfloor.view.ISweepFloorView;
import com.prirolia.activities.timer.TimerActivity;
import com.prirolia.dialog.DialogSweepfloorState;
import com.prirolia.event.LanDeviceControlEvent;
import com.prirolia.event.LanDeviceStatusChangeEvent;
import com.prirolia.protocol.cmd.server.CMD09_ServerControlResult;
import com.prirolia.protocol.cmd.server.CMDFC_ServerNotifiOnline;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.system.R;
import com.prirolia.util.Util;
import com.prirolia.util.Utils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

public class SweepFloor_MainActivity extends ParActivity implements View.OnClickListener, ISweepFloorView {

	/**
	 * Holds the activity itself, which is why the sizing code can cast it back to Activity.
	 */
	private Context context = this;

	/**
	 * Read once in onCreate. It must be present before any refresh arrives, because every filter
	 * calls equals on it.
	 */
	private String device_id;

	private TextView txt_title, txt_state;

	private Button btn_ok, btn_fault;

	private ImageView img, img_right, img_left, img_up, img_down,
			img_auto_clean, img_core_clean, img_edge_clean, img_auto_recharge,
			img_fan, img_voice, img_timer, img_focusing, img_electricity;

	/**
	 * Snapshots read from the presenter at click time, just before the value is flipped.
	 */
	private boolean isFan, isVoice;

	private SweepFloorPresenter sweepFloorPresenter;

	/**
	 * The last error views passed to showErrorState, kept so btn_fault can reopen the dialog.
	 * showDebuggingState sets it back to null.
	 */
	private List<View> errorHintView;
	private DialogSweepfloorState dialogState;
	/**
	 * Created lazily on the main looper by whichever method posts first. View updates posted
	 * through it run on the UI thread in the order they were posted.
	 */
	private Handler handler;

	/**
	 * Stays -1 until the first setState runs, then holds a state code from 0 to 10. onClick
	 * compares it with 10 for the extra charging hint.
	 */
	private	int currentMode = -1;

	/**
	 * The presenter is built before init uses it. findView runs before init so the view fields are
	 * set by the time the presenter's posted updates run.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sweepfloor_main);
		device_id = getIntent().getStringExtra("device_id");
		sweepFloorPresenter = new SweepFloorPresenter(context, this);
		EventBus.getDefault().register(this);
		findView();
		init();
		
		// Only arg1 9 is handled, and other values are ignored. A control reply for this device
		// refreshes with argument 0, while every other refresh path passes 1.
		setCallbackListerner(new OnHandlerCallbackListerner() {

			@Override
			public void viewOperator(Message msg) {
				switch (msg.arg1) {
					case 9://09控制设备回复
						CMD09_ServerControlResult cmd09 = (CMD09_ServerControlResult) msg.obj;
						if (device_id.equals(cmd09.getStatus().getId())) {
							sweepFloorPresenter.initData();
							sweepFloorPresenter.refreshView(0);
						}

						break;
	
					default:
				}
			}
		});
	}

	/**
	 * Binds all view fields, then sizes the central controls for the current orientation.
	 */
	private void findView() {
		txt_title = (TextView) findViewById(R.id.txt_title);
		txt_state = (TextView) findViewById(R.id.txt_state);

		btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_fault = (Button) findViewById(R.id.btn_fault);

		img = (ImageView) findViewById(R.id.img);
		img_right = (ImageView) findViewById(R.id.img_right);
		img_left = (ImageView) findViewById(R.id.img_left);
		img_up = (ImageView) findViewById(R.id.img_up);
		img_down = (ImageView) findViewById(R.id.img_down);

		img_auto_clean = (ImageView) findViewById(R.id.img_auto_clean);
		img_core_clean = (ImageView) findViewById(R.id.img_core_clean);
		img_edge_clean = (ImageView) findViewById(R.id.img_edge_clean);
		img_auto_recharge = (ImageView) findViewById(R.id.img_auto_recharge);
		img_fan = (ImageView) findViewById(R.id.img_fan);
		img_voice = (ImageView) findViewById(R.id.img_voice);
		img_timer = (ImageView) findViewById(R.id.img_timer);

		img_focusing = (ImageView) findViewById(R.id.img_focusing);
		img_electricity = (ImageView) findViewById(R.id.img_electricity);

		// Keeps btn_fault enabled only while it is selected. showErrorState and showDebuggingState
		// later change both flags together.
		if (!btn_fault.isSelected()) {
			btn_fault.setEnabled(false);
		} else {
			btn_fault.setEnabled(true);
		}

		setChangeAspect(getResources().getConfiguration());
	}

	/**
	 * Sizes the picture and controls as fractions of the screen width in portrait or the screen
	 * height in landscape. Any other orientation value leaves the layout sizes untouched. The
	 * resize is posted, so it runs as a later main-thread message instead of inside findView.
	 */
	private void setChangeAspect(Configuration config) {

		if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {

			if (handler == null) {
				handler = new Handler(Looper.getMainLooper());
			}

			handler.post(new Runnable() {

				@Override
				public void run() {

					ViewGroup.LayoutParams lp = img.getLayoutParams();
					// Integer division happens before the multiply. A width of 1080 gives 108*8 =
					// 864 for the picture, 360 for btn_ok and 180 for each arrow, and a width of
					// 1085 still gives 864.
					lp.width = Utils.getScreenWidth((Activity) context) / 10 * 8;
					lp.height = Utils.getScreenWidth((Activity) context) / 10 * 8;
					img.setLayoutParams(lp);

					lp = btn_ok.getLayoutParams();
					lp.width = Utils.getScreenWidth((Activity) context) / 3;
					lp.height = Utils.getScreenWidth((Activity) context) / 3;
					btn_ok.setLayoutParams(lp);

					lp = img_up.getLayoutParams();
					lp.width = Utils.getScreenWidth((Activity) context) / 6;
					lp.height = Utils.getScreenWidth((Activity) context) / 6;
					img_up.setLayoutParams(lp);

					lp = img_down.getLayoutParams();
					lp.width = Utils.getScreenWidth((Activity) context) / 6;
					lp.height = Utils.getScreenWidth((Activity) context) / 6;
					img_down.setLayoutParams(lp);

					lp = img_right.getLayoutParams();
					lp.width = Utils.getScreenWidth((Activity) context) / 6;
					lp.height = Utils.getScreenWidth((Activity) context) / 6;
					img_right.setLayoutParams(lp);

					lp = img_left.getLayoutParams();
					lp.width = Utils.getScreenWidth((Activity) context) / 6;
					lp.height = Utils.getScreenWidth((Activity) context) / 6;
					img_left.setLayoutParams(lp);
				}
			});

		} else if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {

			if (handler == null) {
				handler = new Handler(Looper.getMainLooper());
			}

			handler.post(new Runnable() {

				@Override
				public void run() {

					ViewGroup.LayoutParams lp = img.getLayoutParams();
					// Same fractions as portrait, but taken from the screen height.
					lp.width = Utils.getScreenHeight((Activity) context) / 10 * 8;
					lp.height = Utils.getScreenHeight((Activity) context) / 10 * 8;
					img.setLayoutParams(lp);

					lp = btn_ok.getLayoutParams();
					lp.width = Utils.getScreenHeight((Activity) context) / 3;
					lp.height = Utils.getScreenHeight((Activity) context) / 3;
					btn_ok.setLayoutParams(lp);

					lp = img_up.getLayoutParams();
					lp.width = Utils.getScreenHeight((Activity) context) / 6;
					lp.height = Utils.getScreenHeight((Activity) context) / 6;
					img_up.setLayoutParams(lp);

					lp = img_down.getLayoutParams();
					lp.width = Utils.getScreenHeight((Activity) context) / 6;
					lp.height = Utils.getScreenHeight((Activity) context) / 6;
					img_down.setLayoutParams(lp);

					lp = img_right.getLayoutParams();
					lp.width = Utils.getScreenHeight((Activity) context) / 6;
					lp.height = Utils.getScreenHeight((Activity) context) / 6;
					img_right.setLayoutParams(lp);

					lp = img_left.getLayoutParams();
					lp.width = Utils.getScreenHeight((Activity) context) / 6;
					lp.height = Utils.getScreenHeight((Activity) context) / 6;
					img_left.setLayoutParams(lp);
				}
			});
		}
	}

	/**
	 * Loads the data, refreshes with argument 1, and only then calls the presenter's own init.
	 */
	private void init() {
		sweepFloorPresenter.initData();
		sweepFloorPresenter.refreshView(1);
		sweepFloorPresenter.init();
	}

	/**
	 * The superclass handles the notice first. msg.obj is cast on the assumption that it carries
	 * the online-notice command.
	 */
	@Override
	public void receiveCMDFC(Message msg) {
		super.receiveCMDFC(msg);
		CMDFC_ServerNotifiOnline cmdCC = (CMDFC_ServerNotifiOnline) msg.obj;
		// Every device in the online notice is checked against this screen's device; the first
		// match refreshes. Passing 1 to refreshView, as the LAN events do, differs from the 0 used
		// for control replies.
		for (int i = 0; i < cmdCC.getDeviceList().size(); i++) {
			if (device_id.equals(cmdCC.getDeviceList().get(i).getId())) {
				sweepFloorPresenter.initData();
				sweepFloorPresenter.refreshView(1);
				break;
			}
		}
	}

	/**
	 * The tag check runs before the switch, so a blocked control never reaches the presenter.
	 */
	@Override
	public void onClick(View v) {
		
		// The state methods set this tag to a Boolean. A null tag, which applies before any
		// setState and to views this class never tags such as btn_fault, lets the click through.
		Object tag = v.getTag();
		if(tag != null) {
			if((boolean) tag) {
				Util.showToast(this, getResources().getString(R.string.btn_on_click_hint));
				// In charging mode a blocked auto-recharge press shows a second toast after the
				// general hint.
				if(currentMode == 10 && v.getId() == R.id.img_auto_recharge) {//充电模式下点击自动回充的额外提示
					Util.showToast(this, getResources().getString(R.string.btn_auto_recharge_hint));
				}
				return;
			}
		}
		
		switch (v.getId()) {

		case R.id.btn_ok:
			sweepFloorPresenter.setPower();
			break;
		case R.id.img_right:
			sweepFloorPresenter.setRight();
			break;
		case R.id.img_left:
			sweepFloorPresenter.setLeft();
			break;
		case R.id.img_up:
			sweepFloorPresenter.setRont();
			break;
		case R.id.img_down:
			sweepFloorPresenter.setAfter();
			break;
		// The mode buttons update the state text and the selection locally before the command goes
		// out. For example, auto clean sets state 2, which locks the direction keys, and operation
		// 0.
		case R.id.img_auto_clean:
			setState(2);
			setOperation(0);
			sweepFloorPresenter.setAutoClean();
			break;
		case R.id.img_core_clean:
			setState(3);
			setOperation(1);
			sweepFloorPresenter.setPartClean();
			break;
		case R.id.img_edge_clean:
			setState(4);
			setOperation(2);
			sweepFloorPresenter.setEdgeClean();
			break;
		case R.id.img_auto_recharge:
			setState(5);
			setOperation(3);
			sweepFloorPresenter.setRechargeClean();
			break;
		// Flips the presenter's stored value and the icon, and stores the new value in the
		// presenter before setSweepFan is called.
		case R.id.img_fan:
			isFan = sweepFloorPresenter.isFan();
			setFan(!isFan);
			sweepFloorPresenter.setFan(!isFan);
			sweepFloorPresenter.setSweepFan();
			break;
		case R.id.img_voice:
			isVoice = sweepFloorPresenter.isVoice();
			setVoice(!isVoice);
			sweepFloorPresenter.setVoice(!isVoice);
			sweepFloorPresenter.setSweepVoice();
			break;

		case R.id.img_focusing:
			sweepFloorPresenter.setTime();
			break;

		case R.id.img_timer:
			Intent intent_timer = new Intent(this, TimerActivity.class);
			intent_timer.putExtra("device_id", device_id);
			startActivity(intent_timer);
			break;

		// Reopens the fault dialog only when an error is flagged and its views are stored.
		case R.id.btn_fault:
			if(btn_fault.isSelected() && errorHintView != null) {
				showErrorState(errorHintView);
			}
			break;
		case R.id.txt_right:
			Intent intent = new Intent(this, Device_MsgActivity.class);
			intent.putExtra("device_id", device_id);
			startActivity(intent);
			break;
		case R.id.img_return:
			onBackPressed();
			break;
		}
	}

	/**
	 * LAN control events for this device reload the data and refresh with argument 1.
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void lanDeviceControlEvent(LanDeviceControlEvent event) {
		if (device_id.equals(event.getDevice().getId())) {
			sweepFloorPresenter.initData();
			sweepFloorPresenter.refreshView(1);
		}
	}

	/**
	 * Status changes use the same filter and refresh as control events.
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void LanDeviceStatusChangeEvent(LanDeviceStatusChangeEvent event) {
		if (device_id.equals(event.getDevice().getId())) {
			sweepFloorPresenter.initData();
			sweepFloorPresenter.refreshView(1);
		}
	}

	/**
	 * Finishes directly, and onDestroy then releases the subscriptions and the dialog.
	 */
	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * Lets the presenter learn which device this screen shows.
	 */
	@Override
	public String getDeviceId_2() {
		return device_id;
	}

	/**
	 * Posted so the presenter may call it from any thread.
	 */
	@Override
	public void setTitle(final String title) {

		if (handler == null) {
			handler = new Handler(Looper.getMainLooper());
		}

		handler.post(new Runnable() {
			
			@Override
			public void run() {
				txt_title.setText(title);
			}
		});

	}

	/**
	 * Maps codes 0–10 to status strings. Any other code leaves the text as it was but is still
	 * stored as the mode, and setViewSate then treats it as offline. The mode and tag update
	 * happen inside the posted runnable, right after the text changes.
	 */
	@Override
	public void setState(final int type) {

		if (handler == null) {
			handler = new Handler(Looper.getMainLooper());
		}

		handler.post(new Runnable() {
			
			@Override
			public void run() {
				switch (type) {
				case 0:
					txt_state.setText(context.getResources().getString(
							R.string.er105));
					break;
				case 1:
					txt_state.setText(context.getResources().getString(
							R.string.standby));
					break;
				case 2:
					txt_state.setText(context.getResources().getString(
							R.string.auto_clean));
					break;
				case 3:
					txt_state.setText(context.getResources().getString(
							R.string.auto_core_clean));
					break;
				case 4:
					txt_state.setText(context.getResources().getString(
							R.string.edge_clean));
					break;
				case 5:
					txt_state.setText(context.getResources().getString(
							R.string.auto_recharge));
					break;
				case 6:
					txt_state.setText(context.getResources().getString(
							R.string.remote_control_mode));
					break;
				case 7:
					txt_state.setText(context.getResources().getString(
							R.string.sleep_mode));
					break;
				case 8:
					txt_state.setText(context.getResources().getString(
							R.string.errer_mode));
					break;
				case 9:
					txt_state.setText(context.getResources().getString(
							R.string.time_mode));
					break;
				case 10:
					txt_state.setText(context.getResources().getString(
							R.string.charging_mode));
					break;
				}
				setCurrentMode(type);
			}

		});

	}

	/**
	 * Every mode change goes through here, so the tags always match currentMode.
	 */
	private void setCurrentMode(int type) {
		currentMode = type;
		setViewSate();
	}

	/**
	 * Picks the click-lock set for the mode. For example, 3 gives onNotOperableState, 6, 8 and 9
	 * give the default set, and -1 or 11 fall to offline.
	 */
	private void setViewSate() {

		switch (currentMode) {
		case 0:
			onOffLineState();
			break;
		case 1:
			onDefaultState();
			break;
		case 2:
		case 3:
		case 4:
		case 5:
			onNotOperableState();
			break;
		case 10:
			onChargingModeState();
			break;
		case 6:
		case 8:
		case 9:
			onDefaultState();
			break;
		case 7:
			onSleepModeState();
			break;
		default:
			onOffLineState();
		}
	}

	/**
	 * 清扫中:方向键不可点击,其他的可点击
	 */
	private void onNotOperableState() {
		// A true tag makes onClick show the hint toast and return. A false tag lets the click run
		// its action.
		btn_ok.setTag(false);
		img_right.setTag(true);
		img_left.setTag(true);
		img_up.setTag(true);
		img_down.setTag(true);
		img_auto_clean.setTag(false);
		img_core_clean.setTag(false);
		img_edge_clean.setTag(false);
		img_auto_recharge.setTag(false);
		img_fan.setTag(false);
		img_voice.setTag(false);
		img_timer.setTag(false);
		img_focusing.setTag(false);
	}
	/**
	 * 休眠模式:方向键、风扇、声音、调焦距不可点击,其他的可点击
	 */
	private void onSleepModeState() {
		btn_ok.setTag(false);
		img_right.setTag(true);
		img_left.setTag(true);
		img_up.setTag(true);
		img_down.setTag(true);
		img_auto_clean.setTag(false);
		img_core_clean.setTag(false);
		img_edge_clean.setTag(false);
		img_auto_recharge.setTag(false);
		// The fan, voice and focusing controls are locked only in this mode, on top of the
		// direction keys.
		img_fan.setTag(true);
		img_voice.setTag(true);
		img_timer.setTag(false);
		img_focusing.setTag(true);
	}
	
	/**
	 * 充电模式:不能点击的：电源键，方向键，自动回充，风扇
	 */
	private void onChargingModeState() {
		// The power key and auto recharge are locked here. Because currentMode is 10, a press on
		// auto recharge also shows the extra charging hint.
		btn_ok.setTag(true);
		img_right.setTag(true);
		img_left.setTag(true);
		img_up.setTag(true);
		img_down.setTag(true);
		img_auto_clean.setTag(false);
		img_core_clean.setTag(false);
		img_edge_clean.setTag(false);
		img_auto_recharge.setTag(true);
		img_fan.setTag(true);
		img_voice.setTag(false);
		img_timer.setTag(false);
		img_focusing.setTag(false);
	}
	/**
	 * 默认状态:全部可点击
	 */
	private void onDefaultState() {
		// Setting every tag to false unlocks all controls, the same effect as having no tag.
		btn_ok.setTag(false);
		img_right.setTag(false);
		img_left.setTag(false);
		img_up.setTag(false);
		img_down.setTag(false);
		img_auto_clean.setTag(false);
		img_core_clean.setTag(false);
		img_edge_clean.setTag(false);
		img_auto_recharge.setTag(false);
		img_fan.setTag(false);
		img_voice.setTag(false);
		img_timer.setTag(false);
		img_focusing.setTag(false);
	}
	
	/**
	 * 离线状态:除定时外全部不可点击
	 */
	private void onOffLineState() {
		btn_ok.setTag(true);
		img_right.setTag(true);
		img_left.setTag(true);
		img_up.setTag(true);
		img_down.setTag(true);
		img_auto_clean.setTag(true);
		img_core_clean.setTag(true);
		img_edge_clean.setTag(true);
		img_auto_recharge.setTag(true);
		img_fan.setTag(true);
		img_voice.setTag(true);
		// The timer is the only control left unlocked, so the timer screen still opens offline.
		img_timer.setTag(false);
		img_focusing.setTag(true);
	}
	
	/**
	 * Flags btn_fault so later presses reopen the dialog. The dialog is built once and reused,
	 * with old views cleared before the new ones are added in list order. An empty list shows the
	 * dialog in error mode with no added views. Its help callback opens the fault help screen. The
	 * method is not posted, so it touches the views on the calling thread.
	 */
	@Override
	public void showErrorState(List<View> error) {
		errorHintView = error;
		btn_fault.setSelected(true);
		btn_fault.setEnabled(true);
		if(dialogState == null) {
			dialogState = new DialogSweepfloorState(this, context.getResources().getString(R.string.fault_title), new DialogSweepfloorState.CallBackListener_() {
				@Override
				public void callback() {
					Intent intent = new Intent(context, SweepFloor_Fault_HelpActivity.class);
					startActivity(intent);
				}
			});
		}else {
			dialogState.clearView();
		}
		for (int i = 0; i < error.size(); i++) {
			View view = error.get(i);
			dialogState.setContentView(view);
		}
		dialogState.setErrorMode();
		dialogState.show();
	}

	/**
	 * Drops the stored error views and turns btn_fault off, then shows the shared dialog in
	 * debugging mode, creating it first if needed.
	 */
	@Override
	public void showDebuggingState() {
		errorHintView = null;
		btn_fault.setSelected(false);
		btn_fault.setEnabled(false);
		if(dialogState == null) {
			dialogState = new DialogSweepfloorState(this, context.getResources().getString(R.string.fault_title), new DialogSweepfloorState.CallBackListener_() {
				@Override
				public void callback() {
					Intent intent = new Intent(context, SweepFloor_Fault_HelpActivity.class);
					startActivity(intent);
				}
			});
		}
		dialogState.setDebuggingMode();
		dialogState.show();
	}
	
	/**
	 * Clears all four mode icons before selecting one. A type outside 0–3 leaves none of them
	 * selected.
	 */
	@Override
	public void setOperation(final int type) {

		if (handler == null) {
			handler = new Handler(Looper.getMainLooper());
		}

		handler.post(new Runnable() {
			
			@Override
			public void run() {
				img_auto_clean.setSelected(false);
				img_core_clean.setSelected(false);
				img_edge_clean.setSelected(false);
				img_auto_recharge.setSelected(false);
				switch (type) {
				case 0: // 自动清扫
					img_auto_clean.setSelected(true);
					break;
				case 1: // 核心清扫
					img_core_clean.setSelected(true);
					break;
				case 2: // 边缘清扫
					img_edge_clean.setSelected(true);
					break;
				case 3: // 自动回充清扫
					img_auto_recharge.setSelected(true);
					break;
				}				
			}
		});

	}

	/**
	 * Levels 0–4 pick an icon. Any other value keeps the icon already shown.
	 */
	@Override
	public void setElectricity(final int electricity) {

		if (handler == null) {
			handler = new Handler(Looper.getMainLooper());
		}

		handler.post(new Runnable() {
			
			@Override
			public void run() {
				switch (electricity) {
				case 0:
					img_electricity.setImageResource(R.drawable.ic_electricity_0);
					break;
				case 1:
					img_electricity.setImageResource(R.drawable.ic_electricity_1);
					break;
				case 2:
					img_electricity.setImageResource(R.drawable.ic_electricity_2);
					break;
				case 3:
					img_electricity.setImageResource(R.drawable.ic_electricity_3);
					break;
				case 4:
					img_electricity.setImageResource(R.drawable.ic_electricity_4);
					break;
				}				
			}
		});

	}

	/**
	 * Changes only the icon. The presenter's value is updated separately by the caller.
	 */
	@Override
	public void setFan(final boolean on) {

		if (handler == null) {
			handler = new Handler(Looper.getMainLooper());
		}

		handler.post(new Runnable() {
			
			@Override
			public void run() {
				img_fan.setSelected(on);
				
			}
		});

	}

	/**
	 * Changes only the icon, the same way setFan does.
	 */
	@Override
	public void setVoice(final boolean on) {

		if (handler == null) {
			handler = new Handler(Looper.getMainLooper());
		}

		handler.post(new Runnable() {
			
			@Override
			public void run() {
				img_voice.setSelected(on);
			}
		});

	}

	/**
	 * Forwards the presenter's device to the inherited send.
	 */
	@Override
	public void Send(Device device) {
		send(device);
	}

	/**
	 * Unregisters from EventBus first, so no LAN event reaches a destroyed presenter. The
	 * presenter and dialog are then released and set to null.
	 */
	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		if(sweepFloorPresenter != null) {
			sweepFloorPresenter.onDestroy();
			sweepFloorPresenter = null;
		}
		if(dialogState != null) {
			dialogState.dismiss();
			dialogState = null;
		}
		super.onDestroy();
	}
}
