/*
 * Shows a modal dialog for setting an air purifier's power, child lock and fan mode as a scene
 * action, stored in the device's 26-character hex data string. After init() wires the views,
 * show() either applies defaults for a new entry or decodes the existing values. Power and lock
 * come from the byte at characters 18–20, and the mode from characters 24–26. The working state is
 * the open/close buttons' selected flags, the isLockOn flag fed by the child-lock switch and the
 * model counter stepped by the mode arrows. Confirm re-encodes this state into devdata and passes
 * the device to the callback.
 */
package com.prirolia.dialog.scene.airpurifier;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirolia.custom_view.WiperSwitch;
import com.prirolia.custom_view.WiperSwitch.OnChangedListener;
import com.prirolia.dialog.scene.CallBackListener_Device;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.system.R;
import com.prirolia.util.Tool_TypeTranslated;

public class AirPurifierDialog implements OnClickListener{

	private Context   context;
    private Dialog    dialog;
    private View      view;
    private Window    window;
    
    private LinearLayout ll_control;
    private Button btn_cancle,btn_confirm;
    private Button btn_open,btn_close;
    private ImageButton iv_mode_down,iv_mode_up;
    private TextView txt_title,tv_mode;
    private WiperSwitch switcher_child_lock;
    
    private boolean isNew;
    private Device mdevice;
    private TranDevice tranDevice;
    private CallBackListener_Device callBackListener_device;
    
    private boolean isOn;
    /**
     * Holds the child-lock state between show() and confirm; the WiperSwitch listener overwrites
     * it each time the user flips the switch.
     */
    private boolean isLockOn;
    private int model;// 模式 0自动模式 1静音 2二级风速 3三级风速 4四级风速
    
	public AirPurifierDialog(Context context,boolean isNew,Device device) {
		super();
		this.context = context;
		this.isNew = isNew;
		this.mdevice = device;
	}
	
	/**
	 * Must be called once before show(). It creates the dialog, finds the views and registers this
	 * class as click listener for all six buttons.
	 */
	public void init()
	{
		dialog = new Dialog(context);
		window = dialog.getWindow();
		window.requestFeature(Window.FEATURE_NO_TITLE);
		window.setGravity(Gravity.CENTER);
		window.setBackgroundDrawable(new ColorDrawable());
        view = LayoutInflater.from(context).inflate(R.layout.sence_airpurifier_dialog, null);
        
        ll_control = (LinearLayout)view.findViewById(R.id.ll_control);
        btn_cancle = (Button)view.findViewById(R.id.btn_cancle);
        btn_confirm = (Button)view.findViewById(R.id.btn_confirm);
        btn_open = (Button)view.findViewById(R.id.btn_open);
        btn_close = (Button)view.findViewById(R.id.btn_close);
        iv_mode_down = (ImageButton)view.findViewById(R.id.iv_mode_down);
        iv_mode_up = (ImageButton)view.findViewById(R.id.iv_mode_up);
        tv_mode = (TextView)view.findViewById(R.id.tv_mode);
        txt_title = (TextView)view.findViewById(R.id.txt_title);
        switcher_child_lock = (WiperSwitch)view.findViewById(R.id.switcher_child_lock);
        
		btn_open.setOnClickListener(this);
		btn_close.setOnClickListener(this);
		iv_mode_down.setOnClickListener(this);
		iv_mode_up.setOnClickListener(this);
        btn_cancle.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        
        switcher_child_lock.setOnChangedListener(new OnChangedListener() {
			
			@Override
			public void OnChanged(WiperSwitch wiperSwitch, boolean checkState) {
				isLockOn = checkState;
			}
		});
	}

	public void show()
	{
		tranDevice = (TranDevice)mdevice;
        txt_title.setText(mdevice.getName());
		if (!isNew)
			btn_confirm.setText(context.getResources().getString(R.string.save));
		
		// A new entry starts powered on, in auto mode, with the lock off and the mode controls
		// visible.
		if (isNew) {
			model = 0;
			isOn = true;
			isLockOn = false;
			btn_close.setSelected(false);
			btn_open.setSelected(true);
			ll_control.setVisibility(View.VISIBLE);
		} else {
			// 读取指令
			String devdata = tranDevice.getDevdata();
			// Shorter or empty data is replaced by the default so the substrings below stay in
			// range.
			if (TextUtils.isEmpty(devdata) || devdata.length() < 26) {// 数据无效时使用默认数据
				devdata = "00040000000000000000000000";
			}
			// The binary string is indexed from the left: character 0 is power and character 2 is
			// child lock. For example, bits 10100000 give power on with the lock on.
			String cmd = Tool_TypeTranslated.hexString2binaryString(devdata.substring(18, 20));
			isOn = cmd.substring(0, 1).equals("1") ? true : false; // 设备开关
			isLockOn = cmd.substring(2, 3).equals("1") ? true : false; // 童锁

			// The mode row is only visible while power is on.
			if (isOn) {
				btn_open.setSelected(true);
				btn_close.setSelected(false);
				ll_control.setVisibility(View.VISIBLE);
			} else {
				btn_open.setSelected(false);
				btn_close.setSelected(true);
				ll_control.setVisibility(View.GONE);
			}
			// Stored codes 00–03 map to auto and models 2–4. Any other value, including the 04
			// that confirm writes for mute, is read as mute (model 1).
			if (devdata.substring(24, 26).equals("00"))// 自动
				model = 0;
			else if (devdata.substring(24, 26).equals("01"))// 二级风
				model = 2;
			else if (devdata.substring(24, 26).equals("02"))// 三级风速
				model = 3;
			else if (devdata.substring(24, 26).equals("03"))// 四级风速
				model = 4;
			else // 静音
				model = 1;
		}
		// setMode only redraws the label; a model outside 0–4 leaves the text unchanged.
		setMode(model);
		
		switcher_child_lock.setChecked(isLockOn);
		
		window.setContentView(view);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	
	}
	
	public void setDevice(Device device) {
		this.mdevice = device;
	}

	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}
	
	public void setCallBackListener_device(CallBackListener_Device callBackListener_device) {
		this.callBackListener_device = callBackListener_device;
	}
	
	/**
	 * Maps the model to label text: 0 is auto, 1 is mute, and 2–4 are low, middle and high, each
	 * prefixed with the wind-speed string.
	 */
	private void setMode(int initMode) {
		if (initMode == 0) {
			tv_mode.setText(context.getResources().getString(R.string.air_model_auto));
		} else if (initMode == 1) {
			tv_mode.setText(context.getResources().getString(R.string.mute));
		} else if (initMode == 2) {
			tv_mode.setText(context.getResources().getString(R.string.air_wind_speed)
					+ context.getResources().getString(R.string.air_wind_speed_low));
		} else if (initMode == 3) {
			tv_mode.setText(context.getResources().getString(R.string.air_wind_speed)
					+ context.getResources().getString(R.string.air_wind_speed_middle));
		} else if (initMode == 4) {
			tv_mode.setText(context.getResources().getString(R.string.air_wind_speed)
					+ context.getResources().getString(R.string.air_wind_speed_high));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancle:
			if(dialog!=null&&dialog.isShowing())
			  dialog.dismiss();
			break;
		case R.id.btn_confirm:
			// Power is taken from the buttons' selected state rather than isOn. If both or neither
			// button is selected, on stays false and the device is written as off.
			boolean on = false;
			if (btn_open.isSelected() && !btn_close.isSelected()) {
				on = true;
			} else if (!btn_open.isSelected() && btn_close.isSelected()) {
				on = false;
			}
			
			StringBuffer devdata_buffer=new StringBuffer(tranDevice.getDevdata());
			// Requires exactly 26 characters, a stricter check than the one in show(); any other
			// length uses the default as the base.
			if (TextUtils.isEmpty(devdata_buffer) || devdata_buffer.length() != 26) {// 数据无效时使用默认数据
				devdata_buffer = new StringBuffer("00040000000000000000000000");
			}
			
			// Only bits 0 and 2 of this status byte are overwritten, and the other bits keep their
			// existing values.
			StringBuffer buffer = new StringBuffer(Tool_TypeTranslated.hexString2binaryString(devdata_buffer.substring(18,20)));
			if (on) {
				buffer.replace(0, 1, "1");
			} else {
				buffer.replace(0, 1, "0");
			}
			
			if (isLockOn) {// 开
				buffer.replace(2, 3, "1");
			} else {// 关
				buffer.replace(2, 3, "0");
			}
			devdata_buffer.replace(18, 20, Tool_TypeTranslated.binaryString2hexString(buffer.toString()));
			
			// Mute is model 1 but is stored as 04, so the stored codes do not follow the arrow
			// order; show() maps 04 back to mute.
			switch (model) {
			case 0:
				devdata_buffer.replace(24, 26, "00");
				break;
			case 1:
				devdata_buffer.replace(24, 26, "04");
				break;
			case 2:
				devdata_buffer.replace(24, 26, "01");
				break;
			case 3:
				devdata_buffer.replace(24, 26, "02");
				break;
			case 4:
				devdata_buffer.replace(24, 26, "03");
				break;
			}

			// The device object is changed in place and then passed to the callback, which must
			// have been set beforehand.
			tranDevice.setDevdata(devdata_buffer.toString());
			callBackListener_device.CallBack(tranDevice);
			if(dialog!=null&&dialog.isShowing())
			  dialog.dismiss();
			break;
		case R.id.iv_mode_up:
			// The arrows clamp model to 0–4 with no wrap-around: pressing up at 4 leaves it at 4
			// and only redraws the label.
			if (model < 4)
				model++;
			setMode(model);
			break;
		case R.id.iv_mode_down:
			if (model > 0)
				model--;
			setMode(model);
			break;
		// Open and close act as a two-way toggle through their selected state, which confirm reads
		// later. Closing also hides the mode controls.
		case R.id.btn_open:
			btn_close.setSelected(false);
			btn_open.setSelected(true);
			ll_control.setVisibility(View.VISIBLE);
			break;
		case R.id.btn_close:
			btn_open.setSelected(false);
			btn_close.setSelected(true);
			ll_control.setVisibility(View.GONE);
			break;
		}
	}
 
}
