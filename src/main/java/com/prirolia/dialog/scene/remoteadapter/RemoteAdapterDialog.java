/*
 * Lets the user configure one scene action for a TranDevice. The action is an on/off choice plus a
 * master-control index and a sub-control index, and confirm encodes them into a hex command
 * string. init must run first to build the dialog and the two label lists. show then either
 * decodes the selections from the device's existing devdata or starts from defaults. The
 * selections live in s_isOn and the four-character control field, whose third digit is the master
 * index and fourth the sub index; each picker callback edits those digits in place. Confirm
 * appends a one-byte additive checksum, stores the string in the device and passes it to the
 * registered callback.
 */
package com.prirolia.dialog.scene.remoteadapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirolia.dialog.DialogRemote;
import com.prirolia.dialog.scene.CallBackListener_Device;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.system.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class RemoteAdapterDialog implements View.OnClickListener{
	private Context context;
	private Dialog dialog;
	private View view;
	private Window window;
	private TextView txt_title;
	private Button btn_cancle,btn_confirm,btn_open,btn_close;
	private RelativeLayout rlt_control,rlt_sub_control;
	private TextView tv_control,tv_sub_control;
	/**
	 * data holds sixteen master labels at indexes 0–15. data1 holds five sub labels: index 0 is
	 * the whole-group entry and 1–4 are numbered. A list index equals the hex digit stored in
	 * control.
	 */
	private List<String> data,data1;
	
	private boolean isNew;
	private TranDevice device;
	
	private CallBackListener_Device callBackListener_device;
	
	/**
	 * The indexes mirror the last two digits of control. s_isOn is "01" for on and "02" for off,
	 * and is written unchanged into the command.
	 */
	private int currentControl,currentSubControl;
	private String control="aa00";
	private String s_isOn="01";
	public RemoteAdapterDialog(Context context, boolean isNew,Device device) {
		this.context = context;
		this.isNew = isNew;
		this.device = (TranDevice) device;
	}
	
	public void init(){
		dialog = new Dialog(context);
		window = dialog.getWindow();
		window.requestFeature(Window.FEATURE_NO_TITLE);
		window.setGravity(Gravity.CENTER);
		window.setBackgroundDrawable(new ColorDrawable());
		view = LayoutInflater.from(context).inflate(R.layout.sence_remoteadapter_dialog, null);
		txt_title = (TextView) view.findViewById(R.id.txt_title);
		btn_cancle = (Button) view.findViewById(R.id.btn_cancle);
		btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
		btn_open = (Button) view.findViewById(R.id.btn_open);
		btn_close = (Button) view.findViewById(R.id.btn_close);
		
		rlt_control = (RelativeLayout) view.findViewById(R.id.rlt_control);
		tv_control = (TextView) view.findViewById(R.id.tv_control);
		rlt_sub_control = (RelativeLayout) view.findViewById(R.id.rlt_sub_control);
		tv_sub_control = (TextView) view.findViewById(R.id.tv_sub_control);
		
		btn_cancle.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
		btn_open.setOnClickListener(this);
		btn_close.setOnClickListener(this);
		rlt_control.setOnClickListener(this);
		rlt_sub_control.setOnClickListener(this);
		
		// The "00" pattern pads the label numbers, so data.get(0) ends in "01" and data.get(15)
		// ends in "16".
		DecimalFormat  df=new DecimalFormat("00");
		data = new ArrayList<String>();
		for (int i = 1; i < 17; i++) {
			String  value = df.format(i);
			data.add("\u603b\u63a7"+value);
		}
		data1 = new ArrayList<String>();
		data1.add("\u5168\u90e8");
		for (int i = 1; i < 5; i++) {
			String  value = df.format(i);
			data1.add("\u5206\u63a7"+value);
		}
	}
	
	public void show(){
		txt_title.setText(device.getName());
		if(!isNew){
			btn_confirm.setText(context.getResources().getString(R.string.save));
		}
		String devdata = device.getDevdata();
		if (!isNew) {
			//解析 控制和子控制
			final String subCmd = devdata.substring(18, 20);
			control = devdata.substring(20, 24);
			// devdata is "0001" plus a 14-character header, so chars 18–19 are the on/off byte and
			// 20–23 the control field, matching what confirm writes. For example, control "aa32"
			// gives currentControl 3 (the label ending "04") and currentSubControl 2.
			currentControl = Integer.parseInt(control.substring(2, 3),16);
			currentSubControl = Integer.parseInt(control.substring(3, 4),16);
			tv_control.setText(data.get(currentControl));
			tv_sub_control.setText(data1.get(currentSubControl));
			// Any value other than "01" is treated as off.
			if("01".equals(subCmd)){
				s_isOn="01";
				btn_open.setSelected(true);
				btn_close.setSelected(false);
			}else{
				s_isOn="02";
				btn_open.setSelected(false);
				btn_close.setSelected(true);
			}
		}else{
			// A new action starts on, with master index 0 and the whole-group sub entry.
			control="aa00";
			currentControl = 0;
			currentSubControl = 0;
			tv_control.setText(data.get(currentControl));
			tv_sub_control.setText(data1.get(currentSubControl));
			btn_open.setSelected(true);
			btn_close.setSelected(false);
		}
		window.setContentView(view);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);

		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.ICE_CREAM_SANDWICH){  
            try{  
                int dividerID = context.getResources().getIdentifier("android:id/titleDivider", null, null);  
                View divider = dialog.findViewById(dividerID);  
            }  
            catch(Exception e){}  
        }  
		dialog.show();
	}
	
	protected String getRes(int res){
		return context.getText(res).toString();
	}
	
	public void setDevice(Device device){
		this.device = (TranDevice)device;
	}
	
	public void setNew(boolean isNew){
		this.isNew = isNew;
	}
	
	public void setCallBackListener_device(CallBackListener_Device callBackListener_device) {
		this.callBackListener_device = callBackListener_device;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancle:
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			break;
		case R.id.btn_confirm://确定
			//生成数据
			String al = "55aa4342434d44"+s_isOn+control+"000000";
			String currentCheckCrc = getCheckCrc(al);
			device.setDevdata("0001"+al+currentCheckCrc);
			// The callback must be registered before confirm is clicked; it runs before the dialog
			// is dismissed.
			callBackListener_device.CallBack(device);
			
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			break;
		case R.id.btn_open:
			s_isOn = "01";
			btn_open.setSelected(true);
			btn_close.setSelected(false);
			break;
		case R.id.btn_close:
			s_isOn="02";
			btn_open.setSelected(false);
			btn_close.setSelected(true);	
			break;
		case R.id.rlt_control://总控
			// hide rather than dismiss keeps this dialog and its state alive. The picker's dismiss
			// listener shows it again whether or not a value was confirmed.
			dialog.hide();
			String settext=tv_control.getText().toString().trim();
			if(TextUtils.isEmpty(settext)){
				// An empty label falls back to the first master entry so the picker has a
				// preselection.
				settext = data.get(0);
				currentControl = data.indexOf(settext);
			}
			final DialogRemote dialogRemote = new DialogRemote(context);
			dialogRemote.show();
			dialogRemote.setTitle("\u603b\u63a7\u5207\u6362");
			dialogRemote.setData(data, null, settext, new DialogRemote.OnSelectItemListener() {
				@Override
				public void onConfirm(String value) {
					currentControl = data.indexOf(value);
					String currentKey = control.substring(3, 4);
					// The sub digit is kept and only the master digit is replaced. For example,
					// "aa32" with index 10 picked becomes "aaa2". Indexes stay within 0–15, so one
					// hex digit always suffices.
					control = "aa"+Integer.toHexString(currentControl)+currentKey;
					tv_control.setText(value);
					dialogRemote.dismiss();
				}
			});
			dialogRemote.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					RemoteAdapterDialog.this.dialog.show();
				}
			});
			break;
		case R.id.rlt_sub_control://子控
			dialog.hide();
			String settext1=tv_sub_control.getText().toString().trim();
			if(TextUtils.isEmpty(settext1)){
				settext1 = data1.get(0);
			}
			// Unlike the master path, the index is recomputed here from the shown label on every
			// open.
			currentSubControl = data1.indexOf(settext1);
			final DialogRemote dialogRemoteIds = new DialogRemote(context);
			dialogRemoteIds.show();
			dialogRemoteIds.setTitle("\u63a7\u5236");
			dialogRemoteIds.setData(data1, null, settext1, new DialogRemote.OnSelectItemListener() {
				@Override
				public void onConfirm(String value) {
					currentSubControl = data1.indexOf(value);
					String currentKey = control.substring(0, 3);
					// The first three characters ("aa" plus the master digit) are kept. For
					// example, "aa32" with the whole-group entry (index 0) picked becomes "aa30".
					control = currentKey+Integer.toHexString(currentSubControl);
					tv_sub_control.setText(value);
					dialogRemoteIds.dismiss();
				}
			});
			dialogRemoteIds.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					RemoteAdapterDialog.this.dialog.show();
				}
			});
			break;
		}
	}
	
	/**
	 * Adds each two-character hex byte, keeps the low 8 bits and pads to two digits. For example,
	 * "0102ff" gives 1+2+255=258, which masks to 2 and returns "02". It returns null for an odd
	 * length or a non-hex pair.
	 */
	private String getCheckCrc(String Crc) {
		int Crclengh = Crc.length();
		if (Crclengh % 2 != 0) {
			return null;
		} else {
			try {
				String strCrc = "";
				int Crcint = 0;
				for (int i = 0; i < Crclengh / 2; i++) {
					strCrc = Crc.substring(i * 2, (i + 1) * 2);
					Crcint = Crcint + Integer.parseInt(strCrc, 16);
				}
				String inthex = Integer.toHexString(Crcint & 0xff);
				return get16Stringto2(inthex);
			} catch (Exception e) {
				return null;
			}
		}
	}
	
	/**
	 * Pads a one-digit hex string with a leading zero and returns a two-digit one as is; any other
	 * length gives "00".
	 */
	public String get16Stringto2(String str) {
		if (str.length() == 2) {
			return str;
		} else if (str.length() == 1) {
			str = new StringBuffer().append("0").append(str).toString();
			return str;
		} else {
			return "00";
		}
	}
}
