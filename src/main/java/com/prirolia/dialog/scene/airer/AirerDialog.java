/*
 * Shows a modal dialog for picking one airer function for a scene device: wind-dry, bake-dry,
 * disinfection or lighting. It writes the choice back into the device's hex data string. The
 * caller constructs it, calls init() to inflate the layout and wire the listeners, then calls
 * show(). show() casts the Device to TranDevice and, when editing, sets the switches from the byte
 * at devdata characters 10–12. onCheckedChanged keeps the four switches mutually exclusive, and
 * confirm rebuilds that byte from the checked switch and hands the updated device to the
 * registered callback.
 */
package com.prirolia.dialog.scene.airer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.TextView;

import com.prirolia.dialog.scene.CallBackListener_Device;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.system.R;
import com.prirolia.util.SwitchButton;
import com.prirolia.util.Tool_TypeTranslated;

public class AirerDialog implements OnClickListener,OnCheckedChangeListener{

    private Context   context;
    private Dialog    dialog;
    private View      view;
    private Window    window;
    private SwitchButton swbtn_lighting,swbtn_bakedry,swbtn_winddry,swbtn_disinfection;
    private Button btn_cancle,btn_confirm;
    private TextView txt_title;
    
    /**
     * True when adding the device to a scene. False when editing, which relabels confirm as save
     * and restores the switch states from devdata.
     */
    private boolean isNew;
    /**
     * mdevice is the device as passed in, and device is the same object cast to TranDevice in
     * show(); the confirm handler uses device, so confirm can only work after show() has run.
     */
    private Device mdevice;
    private TranDevice device;
    private CallBackListener_Device callBackListener_device;
    
	public AirerDialog(Context context,boolean isNew,Device device) {
		super();
		this.context = context;
		this.isNew = isNew;
		this.mdevice = device;
	}
	
	/**
	 * Must run before show(), because it creates the dialog and finds every view that show() and
	 * the listeners use. requestFeature is called here, before show() sets the content view.
	 */
	public void init()
	{
		dialog = new Dialog(context);
		window = dialog.getWindow();
		window.requestFeature(Window.FEATURE_NO_TITLE);
		window.setGravity(Gravity.CENTER);
		window.setBackgroundDrawable(new ColorDrawable());
        view = LayoutInflater.from(context).inflate(R.layout.sence_airer_dialog, null);
        
        btn_cancle = (Button)view.findViewById(R.id.btn_cancle);
        btn_confirm = (Button)view.findViewById(R.id.btn_confirm);
        swbtn_bakedry = (SwitchButton)view.findViewById(R.id.swbtn_bakedry);
        swbtn_winddry = (SwitchButton)view.findViewById(R.id.swbtn_winddry);
        swbtn_disinfection = (SwitchButton)view.findViewById(R.id.swbtn_disinfection);
        swbtn_lighting = (SwitchButton)view.findViewById(R.id.swbtn_lighting);
        txt_title = (TextView)view.findViewById(R.id.txt_title);
        
        swbtn_bakedry.setOnCheckedChangeListener(this);
        swbtn_winddry.setOnCheckedChangeListener(this);
        swbtn_disinfection.setOnCheckedChangeListener(this);
        swbtn_lighting.setOnCheckedChangeListener(this);
        btn_cancle.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
	}
	
	public void show()
	{
		device = (TranDevice)mdevice;
		// The two hex characters at positions 10–11 form one command byte. In its binary string,
		// indexed from the left, characters 3, 5, 6 and 7 carry disinfection, bake-dry, wind-dry
		// and lighting.
		String cmd= Tool_TypeTranslated.hexString2binaryString(device.getDevdata().substring(10, 12));// 读取指令
		final String warm = cmd.substring(3, 4);    // 消毒
		final String bakedry = cmd.substring(5, 6); // 烘干
		final String winddry = cmd.substring(6, 7); // 风干
		final String lightning = cmd.substring(7, 8); // 照明
		
        txt_title.setText(mdevice.getName());
		if (!isNew)
			btn_confirm.setText(context.getResources().getString(R.string.save));
		
		if (!isNew) {// 读取指令反显
			// Bake-dry is stored with both bit 5 and bit 6 set, so wind-dry=1 together with
			// bake-dry=1 is shown as bake-dry alone, matching what confirm writes.
			if (winddry.equals("0") && bakedry.equals("0")) {
				swbtn_bakedry.setChecked(false);
				swbtn_winddry.setChecked(false);
			} else if (winddry.equals("1") && bakedry.equals("0")) {
				swbtn_winddry.setChecked(true);
				swbtn_bakedry.setChecked(false);
			} else if (winddry.equals("1") && bakedry.equals("1")) {
				swbtn_bakedry.setChecked(true);
				swbtn_winddry.setChecked(false);
			}

			if (warm.equals("1")) {
				swbtn_disinfection.setChecked(true);
			} else {
				swbtn_disinfection.setChecked(false);
			}

			if (lightning.equals("1")) {
				swbtn_lighting.setChecked(true);
			} else {
				swbtn_lighting.setChecked(false);
			}
		}
		
		window.setContentView(view);
		// Neither the back key nor a touch outside closes the dialog, so only cancel or confirm
		// dismisses it.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
	 	if (Build.VERSION.SDK_INT>=14){
			try {
				int dividerId = context.getResources().getIdentifier("android:id/titleDivider", null, null);
			    dialog.findViewById(dividerId);
			} catch (Exception e) {
				
			}   
		}  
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancle:
			if(dialog!=null&&dialog.isShowing())
			  dialog.dismiss();
			break;
		case R.id.btn_confirm:
			// Starts from all zeros so the bits of unchosen functions are cleared. Only the first
			// checked switch in this order is encoded: lighting alone gives 00000001, bake-dry
			// gives 00000110, and nothing checked leaves 00000000.
			StringBuffer buffer=new StringBuffer("00000000");
			if (swbtn_winddry.isChecked()) {
				buffer.replace(5, 6, "0");
				buffer.replace(6, 7, "1");
				buffer.replace(7, 8, "0");
			} else if (swbtn_bakedry.isChecked()) {
				buffer.replace(5, 6, "1");
				buffer.replace(6, 7, "1");
				buffer.replace(7, 8, "0");
			} else if (swbtn_disinfection.isChecked()) {
				buffer.replace(3, 4, "1");
				buffer.replace(5, 6, "0");
				buffer.replace(6, 7, "0");
				buffer.replace(7, 8, "0");
			} else if (swbtn_lighting.isChecked()) {
				buffer.replace(5, 6, "0");
				buffer.replace(6, 7, "0");
				buffer.replace(7, 8, "1");
			}
			// Only characters 10–11 are replaced and the rest of devdata is kept. The device is
			// changed in place before being passed to the callback, which must have been set
			// through setCallBackListener_device.
			StringBuffer devdata_buffer=new StringBuffer(device.getDevdata());
			devdata_buffer.replace(10, 12, Tool_TypeTranslated.binaryString2hexString(buffer.toString()));
			device.setDevdata(devdata_buffer.toString());
			callBackListener_device.CallBack(device);
			if(dialog!=null&&dialog.isShowing())
			  dialog.dismiss();
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
		// Checking any switch clears the other three, so at most one function is on at a time. The
		// unchecked branch only clears the switch itself, so a nested call for a switch being
		// turned off stops there.
		switch (buttonView.getId()) {
		case R.id.swbtn_winddry:
			if(isChecked){
				swbtn_winddry.setChecked(true);
				swbtn_disinfection.setChecked(false);
				swbtn_bakedry.setChecked(false);
				swbtn_lighting.setChecked(false);
			}else{
				swbtn_winddry.setChecked(false);
			}
			break;
		case R.id.swbtn_bakedry:
			if(isChecked){
				swbtn_bakedry.setChecked(true);
				swbtn_disinfection.setChecked(false);
				swbtn_lighting.setChecked(false);
				swbtn_winddry.setChecked(false);
			}else{
				swbtn_bakedry.setChecked(false);
			}
			break;
		case R.id.swbtn_disinfection:
			if(isChecked){
				swbtn_disinfection.setChecked(true);
				swbtn_lighting.setChecked(false);
				swbtn_bakedry.setChecked(false);
				swbtn_winddry.setChecked(false);
			}else{
				swbtn_disinfection.setChecked(false);
			}
			break;
		case R.id.swbtn_lighting:
			if(isChecked){
				swbtn_lighting.setChecked(true);
				swbtn_disinfection.setChecked(false);
				swbtn_bakedry.setChecked(false);
				swbtn_winddry.setChecked(false);
			}else{
				swbtn_lighting.setChecked(false);
			}
			break;
		}
	}
 
}
