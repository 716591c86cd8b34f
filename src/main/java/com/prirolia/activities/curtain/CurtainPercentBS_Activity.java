/*
 * Shows and controls one curtain device. Buttons and the seek bar forward open, stop, close,
 * motor-direction and percentage commands to CurtainPercentBSPresenter, which reports back through
 * the curtainState, curtainPercent, motorState, device and init_factory callbacks. The device_id
 * from the intent is the key. Matching server control results and LAN events, any CMDFC message,
 * and each onStart pass it to the presenter again through setDiviceId. A factory reset runs a
 * 15-second countdown on a Handler. It ends either with a timeout toast or with a success result
 * from init_factory while isClickInit is set.
 */
package com.prirolia.activities.curtain;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.prirolia.activities.curtain.presenter.CurtainPercentBSPresenter;
import com.prirolia.activities.curtain.view.ICurtainPercentBSView;
import com.prirolia.activities.other.Device_MsgActivity;
import com.prirolia.activities.other.ParActivity;
import com.prirolia.activities.timer.TimerActivity;
import com.prirolia.custom_view.CustomSeekBar;
import com.prirolia.dialog.DialogWithOkAndCancel;
import com.prirolia.dialog.DialogWithWaitTip;
import com.prirolia.event.LanDeviceControlEvent;
import com.prirolia.event.LanDeviceStatusChangeEvent;
import com.prirolia.protocol.cmd.server.CMD09_ServerControlResult;
import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.system.R;
import com.prirolia.util.Util;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * 窗帘百分比
 */
public class CurtainPercentBS_Activity extends ParActivity implements ICurtainPercentBSView, View.OnClickListener {

	/**
	 * Read from the "device_id" extra in onCreate and used to filter incoming server results and
	 * LAN events down to this curtain.
	 */
	private String device_id;
	private TextView titleTV;// 标题
	private CurtainPercentBSPresenter presenter;

	/**
	 * Seconds left in the factory reset countdown; set back to 15 on each confirmed reset and
	 * decremented once per tick of run.
	 */
	private int time = 15;
	/**
	 * Created lazily on the first reset confirmation or success result, so it can still be null in
	 * onDestroy.
	 */
	private Handler handler;
	/**
	 * True only while a reset started from this screen is pending; init_factory ignores success
	 * reports while it is false, and the timeout clears it.
	 */
	private boolean isClickInit;
	/**
	 * Nulled after cancel, so the next showProgressDialog builds a fresh dialog.
	 */
	private DialogWithWaitTip dialogWithWaitTip;
	private TextView tv_percent;
	private TextView tv_switch;
	private TextView tv_flip;
	private Button btn_curtain_open;
	private Button btn_curtain_stop;
	private Button btn_curtain_close;
	private Button btn_curtain_flip;
	private CustomSeekBar csb_percent;
	/**
	 * Set by the first percentage report, so the seek bar is positioned from the device only once.
	 */
	private boolean isFrist;
	/**
	 * Latest device passed to device(); null until the presenter first reports it, and while null,
	 * pairing and reset do nothing useful.
	 */
	private TranDevice tranDevice;

	// 恢复出厂设置的超时倒计时，每秒执行一次
	private Runnable run = new Runnable() {

		@Override
		public void run() {
			// Example: after a confirm, time is 15 and run is posted at once, so the first tick
			// makes it 14; the 15th tick, about 14 seconds later, reaches 0 and times out.
			time--;
			if (time == 0) {
				isClickInit = false;
				Util.showToast(context, getResString(R.string.curtains_bs_recovery_timeout));
				cancelProgressDialog();
				// Returning without reposting is what stops the countdown; removeCallbacks also
				// drops any other queued copy.
				handler.removeCallbacks(run);
				return;
			}
			handler.postDelayed(this, 1000);
		}
	};

	/**
	 * initView must run before initListener, because the listeners are attached to the views it
	 * looks up.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_curtainpercent_bs);
		device_id = getIntent().getStringExtra("device_id");
		EventBus.getDefault().register(this);

		initView();
		initData();
		initListener();

	}

	private void initView() {
		titleTV = (TextView) findViewById(R.id.titleTV);
		tv_percent = (TextView) findViewById(R.id.tv_percent);
		tv_switch = (TextView) findViewById(R.id.tv_switch);
		tv_flip = (TextView) findViewById(R.id.tv_flip);
		btn_curtain_open = (Button) findViewById(R.id.btn_curtain_open);
		btn_curtain_stop = (Button) findViewById(R.id.btn_curtain_stop);
		btn_curtain_close = (Button) findViewById(R.id.btn_curtain_close);
		btn_curtain_flip = (Button) findViewById(R.id.btn_curtain_flip);
		csb_percent = (CustomSeekBar) findViewById(R.id.csb_percent);
	}

	private void initData() {
		presenter = new CurtainPercentBSPresenter(this, this);
	}

	private void initListener() {
		btn_curtain_open.setOnClickListener(this);
		btn_curtain_stop.setOnClickListener(this);
		btn_curtain_close.setOnClickListener(this);
		btn_curtain_flip.setOnClickListener(this);
		csb_percent.setOnCustomSeekBarChangeListener(new CustomSeekBar.OnCustomSeekBarChangeListener() {

			@Override
			public void onUp(float progress, int prescent, CustomSeekBar customSeekBar) {
				// The percentage is sent from onUp, when the user releases the seek bar.
				presenter.setCurtain_percent(prescent);
			}
		});

		setCallbackListerner(new OnHandlerCallbackListerner() {

			@Override
			public void viewOperator(Message msg) {
				// arg1 9 carries a CMD09_ServerControlResult; the presenter gets the id again only
				// when the status id is this curtain's id.
				switch (msg.arg1) {
				case 9: {
					CMD09_ServerControlResult result = (CMD09_ServerControlResult) msg.obj;
					if (device_id.equals(result.getStatus().getId())) {
						presenter.setDiviceId(device_id);
					}
					break;
				}
				default:
					break;
				}
			}
		});
	}

	@Override
	public void receiveCMDFC(Message msg) {
		super.receiveCMDFC(msg);
		// Any CMDFC message, whichever device it concerns, makes the presenter take the id again.
		presenter.setDiviceId(device_id);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on each return to the foreground, so setDiviceId is called again after coming back
		// from TimerActivity or Device_MsgActivity.
		presenter.setDiviceId(device_id);
	}

	@Override
	protected void onDestroy() {
		// Removing the pending countdown keeps run from touching the dialog and toasts after the
		// activity is gone; handler is null if no reset was ever confirmed.
		EventBus.getDefault().unregister(this);
		if (handler != null) {
			handler.removeCallbacks(run);
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_backIM:
			finish();
			break;
		case R.id.txt_right:
			Intent intent = new Intent(CurtainPercentBS_Activity.this, Device_MsgActivity.class);
			intent.putExtra("device_id", device_id);
			startActivity(intent);
			break;
		case R.id.btn_curtain_open:
			presenter.setCurtain_open();
			break;
		case R.id.btn_curtain_stop:
			presenter.setCurtain_stop();
			break;
		case R.id.btn_curtain_time:
			Intent intent1 = new Intent(CurtainPercentBS_Activity.this, TimerActivity.class);
			intent1.putExtra("device_id", device_id);
			startActivity(intent1);
			break;
		case R.id.btn_curtain_close:
			presenter.setCurtain_close();
			break;
		case R.id.btn_curtain_flip:
			presenter.setCurtain_motor();
			break;
		case R.id.btn_curtain_match:
			// Pairing needs a reported device; before device() has run, the tap is ignored without
			// a toast.
			if (tranDevice != null) {
				sendMatchData(tranDevice, 128);
				Util.showToast(
						context,
						context.getResources().getString(R.string.entered_the_pairing_state1));
			}
			break;
		case R.id.btn_curtain_init:
			// 恢复出厂设置
			DialogWithOkAndCancel dialogWithOkAndCancel = new DialogWithOkAndCancel(
					CurtainPercentBS_Activity.this, getResString(R.string.curtains_bs_hint), getResString(R.string.curtains_bs_recovery),
					getResources().getString(R.string.str_cancel), getResources().getString(R.string.str_ok), new DialogWithOkAndCancel.UpDataListener() {

						@Override
						public void Callback() {
							// Reset is only sent to an online device; tranDevice is set by
							// device(), so before the first status report it is treated as offline.
							if (tranDevice != null && tranDevice.isOnline()) {
								presenter.setCurtain_init_factory();
								showProgressDialog();
								if (handler == null) {
									handler = new Handler();
								}
								// Clearing any earlier countdown before resetting time to 15 keeps
								// a second confirmation from running two countdowns at once, which
								// would tick twice per second.
								handler.removeCallbacks(run);
								time = 15;
								// Lets init_factory accept the coming success report.
								isClickInit = true;
								handler.post(run);
							} else {
								// An offline or not-yet-reported device gets an error toast, and
								// no reset or countdown starts.
								Util.showToast(
										context,
										context.getResources().getString(R.string.er105));
							}

						}
					});
			dialogWithOkAndCancel.show();
			break;
		}
	}

	private void cancelProgressDialog() {
		if (dialogWithWaitTip != null) {
			dialogWithWaitTip.cancel();
			dialogWithWaitTip = null;
		}
	}

	private void showProgressDialog() {
		// Reuses an existing dialog, so a second confirmation updates and reshows the same one.
		if (dialogWithWaitTip == null)
			dialogWithWaitTip = new DialogWithWaitTip(context, "");
		dialogWithWaitTip.setImage(false);
		dialogWithWaitTip.seText(context.getResources().getString(R.string.recovery_hint));
		dialogWithWaitTip.show();
	}

	@Override
	public void curtainState(int state) {
		// 0 shows paused, 1 open and 2 closed; any other code leaves the previous text.
		switch (state) {
		case 0:
			tv_switch.setText(getResString(R.string.curtains_bs_pause));
			break;
		case 1:
			tv_switch.setText(getResString(R.string.curtains_bs_open));
			break;
		case 2:
			tv_switch.setText(getResString(R.string.curtains_bs_close));
			break;
		default:
			break;
		}
	}

	@Override
	public void curtainPercent(int result) {
		// isFrist ^= true flips false to true, so only the first report moves the bar, while
		// tv_percent shows every report. Example: reports 30 then 60 leave the bar at 30 and the
		// text at 60.
		if (!isFrist) {
			isFrist ^= true;
			csb_percent.setProgressValue(result);
		}
		tv_percent.setText(String.valueOf(result));
	}

	@Override
	public void motorState(int result) {
		// 0 shows reversal and 1 forward rotation; other codes keep the old text.
		switch (result) {
		case 0:
			tv_flip.setText(getResString(R.string.curtains_bs_reversal));
			break;
		case 1:
			tv_flip.setText(getResString(R.string.curtains_bs_corotation));
			break;
		default:
			break;
		}
	}

	@Override
	public void device(TranDevice tranDevice) {
		this.tranDevice = tranDevice;
		String name = tranDevice.getName();
		titleTV.setText(name);

		// An offline device gets the offline label in the switch text, which a later curtainState
		// call can overwrite.
		if (!tranDevice.isOnline()) {
			tv_switch.setText(getResString(R.string.curtains_bs_offline));
		}
	}

	@Override
	public void device_id_null() {

	}

	@Override
	public void device_null() {

	}

	@Override
	public void init_factory(int result) {
		// A result of 1 counts only while this screen's reset is pending; other results, or a
		// success after the timeout, change nothing.
		if (result == 1 && isClickInit) {
			isClickInit = false;
			Util.showToast(context, getResString(R.string.curtains_bs_recovery_successful));
			cancelProgressDialog();
			// Creating the handler here if needed lets removeCallbacks run safely even when it was
			// never set up.
			if (handler == null) {
				handler = new Handler();
			}
			handler.removeCallbacks(run);
		}
	}

	@Override
	public void sendDevice(TranDevice tranDevice) {
		// Lets the presenter send its prepared device through the inherited send.
		send(tranDevice);
	}
	
	private String getResString(int resId){
		return getResources().getString(resId);
	}

	/**
	 * Runs on the main thread so the presenter and views are touched there; it reacts only to
	 * events for this curtain's id.
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void lanDeviceControlEvent(LanDeviceControlEvent event) {
		if (device_id.equals(event.getDevice().getId())) {
			presenter.setDiviceId(device_id);
		}
	}

	/**
	 * Same filter as lanDeviceControlEvent, applied to status-change events.
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void LanDeviceStatusChangeEvent(LanDeviceStatusChangeEvent event) {
		if (device_id.equals(event.getDevice().getId())) {
			presenter.setDiviceId(device_id);
		}
	}

}
