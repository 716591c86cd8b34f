/*
 * Lets the user drive a remote-control adapter for a light: pick a main control and a sub-control,
 * switch between warm/cool-white and RGB mode, and send on/off, brightness, colour-temperature,
 * colour and auxiliary-light commands. Every command goes to RemoteAdapterPresenter together with
 * the four-character control code, which the click handler rebuilds from currentControl and the
 * chosen sub-control. Brightness and warm/cool levels live in fields shared by the seek bar, the
 * cpv1 wheel and the preset dialogs, and setDirectBrightness combines them on each change. The
 * presenter calls back through IRemoteAdapterView to set the title, send a device frame or show a
 * busy toast.
 */
package com.prirolia.activities.remoteadapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.prirolia.activities.other.Device_MsgActivity;
import com.prirolia.activities.other.ParActivity;
import com.prirolia.activities.remoteadapter.presenter.RemoteAdapterPresenter;
import com.prirolia.activities.remoteadapter.view.IRemoteAdapterView;
import com.prirolia.activities.zxing.TimerPlug_ScanCodeActivity_v2;
import com.prirolia.ui.activity.device.light.other.BitmapTouchChecker;
import com.prirolia.custom_view.CircleImageView;
import com.prirolia.custom_view.CircleImageView.OnCircleImageViewChangeListener;
import com.prirolia.custom_view.CircleImageView.OnXPercentListener;
import com.prirolia.view.IrregularButton;
import com.prirolia.dialog.DialogRemote;
import com.prirolia.dialog.DialogRemote.OnSelectItemListener;
import com.prirolia.dialog.DialogRemoteAdapter;
import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.system.R;
import com.prirolia.util.Util;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 遥控器适配器
 * 
 */
public class RemoteAdapterActivity extends ParActivity implements OnCircleImageViewChangeListener, OnClickListener, IRemoteAdapterView {
	/**
	 * Mode values compared against currentMode; setCurrentModeUI shows the RGB panel only for
	 * MODE_RGB and treats any other value as warm/cool white.
	 */
	private int MODE_RGB = 1;
	private int MODE_CW = 0;
	private SeekBar seek_color_temperature;
	private CircleImageView cpv;
	private CircleImageView cpv1;
	private String device_id;
	private Button btn_open;
	private TextView tv_sub_control1;
	private TextView tv_sub_control2;
	private TextView tv_sub_control3;
	private TextView tv_sub_control4;
	/**
	 * Control code layout: "aa", then one hex digit for the main control (index 0–15 from the
	 * switch dialog), then one digit for the sub-control (0 for the whole group, 1–4 for a single
	 * sub-control).
	 */
	private String total_control = "aa00";
	private String control = total_control;
	private RelativeLayout rlt_rgb;
	private RelativeLayout rlt_cw;
	private TextView tv_control;
	private TextView tv_title;
	private ImageView iv_place_1;
	private ImageView iv_place_2;
	private TextView tv_place_1;
	private TextView tv_place_2;
	private LinearLayout llt_progress;
	private RemoteAdapterPresenter presenter;
	private int currentMode;
	private ImageView iv_night_light;
	private Button btn_close;
	private ImageView iv_auxiliary_light_a;
	private ImageView iv_auxiliary_light_b;
	private ImageView iv_match;
	/**
	 * Scale applied to both white channels in setDirectBrightness, kept between 0.25 and 1.0 by
	 * the presets and by the seek bar mapping (progress + 25) / 100.
	 */
	private float brightnessPercentage;
	/**
	 * Raw channel levels from 0 to 255 before brightness scaling; the starting pair is full cool
	 * and no warm.
	 */
	private int warmColor = 0;
	private int coolColor = 255;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_remote_adapter);

		// Null if the caller passed no id; onRestoreInstanceState can replace it later.
		device_id = getIntent().getStringExtra("device_id");

		initView();
		initData();
		initListener();
		// The presenter is created after the listeners are attached, which works because those
		// listeners only reach it on user events, and onStart, which hands it the device id, runs
		// after onCreate.
		presenter = new RemoteAdapterPresenter(this);
	}

	private void initView() {
		tv_control = (TextView) findViewById(R.id.tv_control);
		rlt_rgb = (RelativeLayout) findViewById(R.id.rlt_rgb);
		rlt_cw = (RelativeLayout) findViewById(R.id.rlt_cw);
		tv_sub_control1 = (TextView) findViewById(R.id.tv_sub_control1);
		tv_sub_control2 = (TextView) findViewById(R.id.tv_sub_control2);
		tv_sub_control3 = (TextView) findViewById(R.id.tv_sub_control3);
		tv_sub_control4 = (TextView) findViewById(R.id.tv_sub_control4);
		btn_open = (Button) findViewById(R.id.btn_open);
		btn_close = (Button) findViewById(R.id.btn_close);
		seek_color_temperature = (SeekBar) findViewById(R.id.seek_color_temperature);
		iv_place_1 = (ImageView) findViewById(R.id.iv_place_1);
		iv_place_2 = (ImageView) findViewById(R.id.iv_place_2);
		tv_place_1 = (TextView) findViewById(R.id.tv_place_1);
		tv_place_2 = (TextView) findViewById(R.id.tv_place_2);
		iv_night_light = (ImageView) findViewById(R.id.iv_night_light);
		iv_auxiliary_light_a = (ImageView) findViewById(R.id.iv_auxiliary_light_a);
		iv_auxiliary_light_b = (ImageView) findViewById(R.id.iv_auxiliary_light_b);
		iv_match = (ImageView) findViewById(R.id.iv_match);
		cpv = (CircleImageView) findViewById(R.id.cpv);
		cpv1 = (CircleImageView) findViewById(R.id.cpv1);
		tv_title = (TextView) findViewById(R.id.tv_title);
		llt_progress = (LinearLayout) findViewById(R.id.llt_progress);

		IrregularButton irr_switch = (IrregularButton) findViewById(R.id.irr_switch);
		IrregularButton irr_switch1 = (IrregularButton) findViewById(R.id.irr_switch1);
		// Both switch buttons get a touch checker built from the same decoded bitmap.
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.btn_rgb_switch_open);
		irr_switch.setTouchChecker(new BitmapTouchChecker(bitmap));
		irr_switch1.setTouchChecker(new BitmapTouchChecker(bitmap));

		cpv.setRGB(true);

		// Start state: the whole-group tab is selected, the code is "aa00" and the screen is in
		// warm/cool mode.
		initControl();
		tv_control.setSelected(true);
		control = total_control;
		currentMode = MODE_CW;
		setCurrentModeUI();
	}

	/**
	 * Besides swapping panels, this relabels the two place buttons; onClick reads those labels
	 * back to decide whether a place button opens a preset dialog or sends an RGB action/stop, so
	 * the texts set here drive behaviour.
	 */
	private void setCurrentModeUI() {
		if (currentMode == MODE_RGB) {
			rlt_rgb.setVisibility(View.VISIBLE);
			rlt_cw.setVisibility(View.GONE);
			iv_place_1.setImageResource(R.drawable.selector_ra_rgb_action);
			iv_place_2.setImageResource(R.drawable.selector_ra_rgb_stop);
			tv_place_1.setText(R.string.adapter_rgb_action);
			tv_place_2.setText(R.string.adapter_rgb_stop);

			// In RGB mode the open button gets the switching label, so a tap on it returns to
			// warm/cool mode before turning the light on.
			btn_open.setText(getRes(R.string.adapter_switching));
			llt_progress.setVisibility(View.INVISIBLE);
		} else {
			rlt_rgb.setVisibility(View.GONE);
			rlt_cw.setVisibility(View.VISIBLE);
			iv_place_1.setImageResource(R.drawable.selector_ra_brightness);
			iv_place_2.setImageResource(R.drawable.selector_ra_color_temperature);
			tv_place_1.setText(R.string.brightness);
			tv_place_2.setText(R.string.color_temperature);

			btn_open.setText(R.string.adapter_trun_on);
			llt_progress.setVisibility(View.VISIBLE);
		}
	}

	private void initControl() {
		tv_control.setSelected(false);
		tv_sub_control1.setSelected(false);
		tv_sub_control2.setSelected(false);
		tv_sub_control3.setSelected(false);
		tv_sub_control4.setSelected(false);
	}

	private void initData() {
		// Progress 0 matches the starting brightness of 0.25 under the (progress + 25) / 100
		// mapping.
		seek_color_temperature.setProgress(0);
		brightnessPercentage = 0.25f;
	}

	private void initListener() {
		cpv.setOnCircleImageViewChange(this);
		seek_color_temperature.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Only the release sends a command, so dragging does not send a stream of them;
				// e.g. progress 50 gives (50 + 25) / 100 = 0.75.
				int progress = seekBar.getProgress();
				brightnessPercentage = (progress + 25) / 100f;
				setDirectBrightness();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (progress < 0) {
					seekBar.setProgress(0);
				}
			}
		});

		cpv1.setOnXPercentListener(new OnXPercentListener() {

			@Override
			public void onXPercent(int x, int y, float f) {
				Log.e("zl", "x:" + x + ",y:" + y + ",f:" + f);
				// The fraction f is split into complementary cool and warm levels with rounding;
				// e.g. f = 0.3 gives cool (int)(76.5 + 0.5) = 77 and warm (int)(178.5 + 0.5) =
				// 179.
				coolColor = (int) (255 * f + 0.5f);
				warmColor = (int) (255 * (1 - f) + 0.5f);
				setDirectBrightness();
			}
		});
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Only a non-empty saved id replaces the one read from the intent.
		String device_id = savedInstanceState.getString("device_id");
		if (!TextUtils.isEmpty(device_id)) {
			this.device_id = device_id;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("device_id", device_id);
	}

	@Override
	protected void onStart() {
		super.onStart();
		presenter.setDiviceId(device_id);
	};

	// 扫描二维码
	private void scanCode() {
		Intent intent = new Intent(this, TimerPlug_ScanCodeActivity_v2.class).putExtra("isRemote", true).putExtra("device_id", device_id);
		startActivity(intent);
	}

	@Override
	public void onTouchUp(CircleImageView circleImageView) {
		// The colour read from the wheel at release is sent as one command; down and move events
		// send nothing.
		int[] rgb = circleImageView.getRGB();
		presenter.setRGB(control, rgb[0], rgb[1], rgb[2]);
	}

	@Override
	public void onTouchDown(CircleImageView circleImageView) {

	}

	@Override
	public void onTouchMove(CircleImageView circleImageView) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_return:
			finish();
			break;
		case R.id.txt_right:
			Intent intent = new Intent(this, Device_MsgActivity.class).putExtra("device_id", device_id);
			startActivity(intent);
			break;
		case R.id.tv_control_switch:
			// Builds sixteen labels, 总控01 to 总控16; the list index 0–15 of the chosen label becomes
			// the single hex digit of the main control.
			List<String> strs = new ArrayList<String>();
			DecimalFormat df = new DecimalFormat("00");
			for (int i = 1; i < 17; i++) {
				strs.add("总控" + df.format(i));
			}
			// On the first opening, the selection defaults to the first entry, index 0.
			if (TextUtils.isEmpty(initValue)) {
				initValue = strs.get(0);
				currentControl = strs.indexOf(initValue);
			}
			final List<String> data = strs;
			final DialogRemote remote = new DialogRemote(RemoteAdapterActivity.this);
			remote.show();
			remote.setTitle("总控切换");
			remote.setData(data, null, initValue, new OnSelectItemListener() {

				@Override
				public void onConfirm(String value) {
					initValue = value;
					currentControl = data.indexOf(initValue);
					// Keeps the fourth character (the sub-control digit) and replaces the
					// main-control digit; e.g. picking 总控11 (index 10) while control is "aa02"
					// gives "aaa2".
					String subControl = control.substring(3, 4);
					control = "aa" + Integer.toHexString(currentControl) + subControl;
					remote.dismiss();
				}
			});
			break;
		case R.id.tv_mode:
			// Choosing warm/cool white also turns the light on with the current code, while
			// choosing RGB only changes the panels.
			final DialogRemoteAdapter dialog2 = new DialogRemoteAdapter(this);
			dialog2.show();
			dialog2.setTitle(getRes(R.string.adapter_type_name));
			LinearLayout spread2 = dialog2.setView(getRes(R.string.adapter_warm_white));
			LinearLayout abnormal2 = dialog2.setView("RGB");
			spread2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					currentMode = MODE_CW;
					setCurrentModeUI();
					presenter.openLight(control);
					dialog2.dismiss();
				}
			});
			abnormal2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					currentMode = MODE_RGB;
					setCurrentModeUI();
					dialog2.dismiss();
				}
			});
			break;
		case R.id.tv_control:
			// The five control tabs are mutually exclusive: initControl clears every highlight
			// before one is selected, and the code keeps the current main-control digit; before
			// the switch dialog is used currentControl is 0, so sub-control 3 gives "aa03".
			initControl();
			tv_control.setSelected(true);
			control = "aa" + Integer.toHexString(currentControl) + "0";
			break;
		case R.id.tv_sub_control1:
			initControl();
			tv_sub_control1.setSelected(true);
			control = "aa" + Integer.toHexString(currentControl) + "1";
			break;
		case R.id.tv_sub_control2:
			initControl();
			tv_sub_control2.setSelected(true);
			control = "aa" + Integer.toHexString(currentControl) + "2";
			break;
		case R.id.tv_sub_control3:
			initControl();
			tv_sub_control3.setSelected(true);
			control = "aa" + Integer.toHexString(currentControl) + "3";
			break;
		case R.id.tv_sub_control4:
			initControl();
			tv_sub_control4.setSelected(true);
			control = "aa" + Integer.toHexString(currentControl) + "4";
			break;
		case R.id.iv_place_1:
			// The label decides the branch: in warm/cool mode it holds the brightness text and a
			// preset dialog opens, while in RGB mode the tap sends an RGB action.
			String trim = tv_place_1.getText().toString().trim();
			if (getRes(R.string.brightness).equals(trim)) {
				final DialogRemoteAdapter dialog = new DialogRemoteAdapter(this);
				dialog.show();
				dialog.setTitle(getRes(R.string.brightness));
				TextView place_1 = dialog.setView1("25");
				TextView place_2 = dialog.setView1("50");
				TextView place_3 = dialog.setView1("75");
				TextView place_4 = dialog.setView1("100");
				// Each preset sets the brightness and moves the seek bar to the progress that maps
				// back to it under (progress + 25) / 100, e.g. 75 with progress 50.
				place_1.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						brightnessPercentage = 0.25f;
						setDirectBrightness();
						seek_color_temperature.setProgress(0);
					}
				});
				place_2.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						brightnessPercentage = 0.5f;
						setDirectBrightness();
						seek_color_temperature.setProgress(25);
					}
				});
				place_3.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						brightnessPercentage = 0.75f;
						setDirectBrightness();
						seek_color_temperature.setProgress(50);
					}
				});
				place_4.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						brightnessPercentage = 1f;
						setDirectBrightness();
						seek_color_temperature.setProgress(75);
					}
				});
			} else {
				presenter.rgbAction(control);
			}
			break;
		case R.id.iv_place_2:
			String trim2 = tv_place_2.getText().toString().trim();
			if (getRes(R.string.color_temperature).equals(trim2)) {
				final DialogRemoteAdapter dialog1 = new DialogRemoteAdapter(this);
				dialog1.show();
				dialog1.setTitle(getRes(R.string.color_temperature));
				// The first row is a header with yellow/white labels and no background drawable,
				// and it gets no listener.
				dialog1.setView2(getRes(R.string.adapter_yellow_light), getRes(R.string.adapter_white_light), 0);
				LinearLayout place_1 = dialog1.setView2("100", "0", R.drawable.selector_round_100_gray_line_to_gray);
				LinearLayout place_2 = dialog1.setView2("75", "25", R.drawable.selector_round_100_gray_line_to_gray);
				LinearLayout place_3 = dialog1.setView2("50", "50", R.drawable.selector_round_100_gray_line_to_gray);
				LinearLayout place_4 = dialog1.setView2("25", "75", R.drawable.selector_round_100_gray_line_to_gray);
				LinearLayout place_5 = dialog1.setView2("0", "100", R.drawable.selector_round_100_gray_line_to_gray);
				// The presets are warm/cool pairs summing to 255; 75 % of 255 is 191.25, taken as
				// 191, and 25 % is 63.75, taken as 64.
				place_1.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						warmColor = 255;
						coolColor = 0;
						setDirectBrightness();
					}
				});
				place_2.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						warmColor = 191;
						coolColor = 64;
						setDirectBrightness();
					}
				});
				place_3.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						warmColor = 128;
						coolColor = 128;
						setDirectBrightness();
					}
				});
				place_4.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						warmColor = 64;
						coolColor = 191;
						setDirectBrightness();
					}
				});
				place_5.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						warmColor = 0;
						coolColor = 255;
						setDirectBrightness();
					}
				});
			} else {
				presenter.rgbStop(control);
			}
			break;
		case R.id.iv_auxiliary_light_a:
			final DialogRemoteAdapter dialog = new DialogRemoteAdapter(this);
			dialog.show();
			dialog.setTitle(getRes(R.string.adapter_auxiliary_light_a));
			LinearLayout open = dialog.setView(getRes(R.string.air_open));
			LinearLayout close = dialog.setView(getRes(R.string.air_close));
			open.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Auxiliary light commands carry the current control code, so they reach the
					// main control and sub-control selected at the moment of the tap.
					presenter.openAuxiliaryLightA(control);
				}
			});
			close.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					presenter.closeAuxiliaryLightA(control);
				}
			});
			break;

		case R.id.iv_auxiliary_light_b:
			final DialogRemoteAdapter dialog1 = new DialogRemoteAdapter(this);
			dialog1.show();
			dialog1.setTitle(getRes(R.string.adapter_auxiliary_light_b));
			LinearLayout open1 = dialog1.setView(getRes(R.string.air_open));
			LinearLayout close1 = dialog1.setView(getRes(R.string.air_close));
			open1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					presenter.openAuxiliaryLightB(control);
				}
			});
			close1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					presenter.closeAuxiliaryLightB(control);
				}
			});
			break;

		case R.id.iv_scan:
			scanCode();
			break;
		case R.id.iv_match:
			presenter.setSubControl(control);
			break;

		case R.id.iv_night_light:
			presenter.nightLight(control);
			break;

		case R.id.iv_clear_code:
			presenter.clearCode(control);
			break;

		case R.id.btn_open:
			String openStr = btn_open.getText().toString().toString();
			// If the button shows the switching label (RGB mode), the screen returns to warm/cool
			// mode first; in either case the open command follows.
			if (getRes(R.string.adapter_switching).equals(openStr)) {
				// 切换开关
				currentMode = MODE_CW;
				setCurrentModeUI();
			}
			presenter.openLight(control);
			break;

		case R.id.btn_close:
			presenter.closeLight(control);
			break;

		case R.id.tv_channel:
			final DialogRemoteAdapter dialog3 = new DialogRemoteAdapter(this);
			dialog3.show();
			dialog3.setTitle(getRes(R.string.adapter_control_channel));
			LinearLayout channel1 = dialog3.setView(getRes(R.string.adapter_channel_1));
			LinearLayout channel2 = dialog3.setView(getRes(R.string.adapter_channel_2));

			channel1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					presenter.channel1();
				}
			});
			channel2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					presenter.channel2();
				}
			});
			break;
		default:
			break;
		}
	}

	private void setDirectBrightness() {
		
		// Scales both channels by brightnessPercentage with rounding; e.g. cool 255 and warm 0 at
		// 0.75 give coolResult (int)(191.25 + 0.5) = 191 and warmResult 0.
		int coolResult = (int) (coolColor * brightnessPercentage + 0.5f);
		int warmResult = (int) (warmColor * brightnessPercentage + 0.5f);
		presenter.setDirectBrightness(control, coolResult, warmResult);
	}

	@Override
	public void obtainData(TranDevice tranDevice) {
		String name = tranDevice.getName();
		// Only a non-empty device name replaces the title.
		if (!TextUtils.isEmpty(name)) {
			tv_title.setText(name);
		}
	}

	@Override
	public void sendDevice(TranDevice tranDevice) {
		// Passes the frame built by the presenter on to ParActivity's send.
		send(tranDevice);
	}

	@Override
	public void obtainServerCode(String code) {

		saveControl(code);
	}

	@Override
	public void busyHint() {
		Util.showToast(this, getRes(R.string.adapter_busy_hint));
	}

	/**
	 * 保存遥控器 总控码
	 * 
	 * @param code
	 *            总控码
	 */
	private void saveControl(String code) {

	}
	/**
	 * initValue stays null until the main-control dialog is first opened; currentControl defaults
	 * to 0, the index of the first main control.
	 */
	private String initValue;
	private int currentControl;
}
