/*
 * Lets the user set a TranDevice scene action to off, or to on with a run time between 2 seconds
 * and 10 minutes. The choice is kept directly in the device's 14-character hex devdata: characters
 * 6–9 hold the mode ("8080" for on) and 10–13 the time in seconds as four hex digits. Each button
 * and picker callback rewrites those slices in place, so confirm only hands the device to the
 * callback. init must run before show, which reads mode and time from existing devdata or writes
 * the default on-for-5-seconds string. The time row opens a minutes/seconds picker, and this
 * dialog reappears when the picker closes.
 */
package com.prirolia.dialog.scene.road;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirolia.bean.FloorHeatGearBean;
import com.prirolia.dialog.PickDialog;
import com.prirolia.dialog.scene.CallBackListener_Device;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.system.R;
import com.prirolia.util.Util;

import java.util.ArrayList;
import java.util.List;

public class RoadGreenCapitalDialog implements View.OnClickListener{
	private Context context;
	private Dialog dialog;
	private View view;
	private Window window;
	private TextView txt_title;
	private Button btn_cancle,btn_confirm,btn_open,btn_close;
	private RelativeLayout rlt_timeing_btn;
	private TextView tv_time;
	/**
	 * One entry per minute value 0–10, each listing the seconds allowed with it. Minute 0 allows
	 * 2–59, minutes 1–9 allow 0–59 and minute 10 allows only 0, so the picker spans 2 s to 10 min.
	 */
	private List<FloorHeatGearBean> datas;
	
	private boolean isNew;
	private TranDevice device;
	
	private CallBackListener_Device callBackListener_device;
	
	public RoadGreenCapitalDialog(Context context, boolean isNew,Device device) {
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
		view = LayoutInflater.from(context).inflate(R.layout.sence_roadgreencapital_dialog, null);
		txt_title = (TextView) view.findViewById(R.id.txt_title);
		btn_cancle = (Button) view.findViewById(R.id.btn_cancle);
		btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
		btn_open = (Button) view.findViewById(R.id.btn_open);
		btn_close = (Button) view.findViewById(R.id.btn_close);
		rlt_timeing_btn = (RelativeLayout) view.findViewById(R.id.rlt_timeing_btn);
		tv_time = (TextView) view.findViewById(R.id.tv_time);
		
		datas = new ArrayList<FloorHeatGearBean>();
		for (int i = 0; i < 11; i++) {
			List<String> tem = new ArrayList<String>();
			if(i==0){
				for (int j = 2; j < 60; j++) {
					tem.add(String.valueOf(j));
				}
			}else if(i==10){
				tem.add("0");
			}else{
				for (int j = 0; j < 60; j++) {
					tem.add(String.valueOf(j));
				}
			}
			FloorHeatGearBean floorHeatGearBean = new FloorHeatGearBean(tem, String.valueOf(i));
			datas.add(floorHeatGearBean);
		}
		
		btn_cancle.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
		btn_open.setOnClickListener(this);
		btn_close.setOnClickListener(this);
		rlt_timeing_btn.setOnClickListener(this);
	}
	
	public void show(){

		txt_title.setText(device.getName());
		if(!isNew){
			btn_confirm.setText(context.getResources().getString(R.string.save));
		}
		String devdata = device.getDevdata();
		if(!isNew){
			final String subdata = devdata.substring(6, 10);
			if ("8080".equals(subdata)) {
				btn_open.setSelected(true);
				btn_close.setSelected(false);
				rlt_timeing_btn.setVisibility(View.VISIBLE);
				// For example, a time slice of "0078" is 120 seconds and is shown through
				// getFormat as 2 minutes 0 seconds.
				final int timesecond = Integer.parseInt(devdata.substring(10, 14),16);
				// Stored times under 2 s are shown and saved as 5 s.
				if(timesecond >= 2){
					String btnText=getFormat(timesecond);
					tv_time.setText(btnText);
				}else {
					tv_time.setText("0" +getRes(R.string.minute_sh) + "5" +getRes(R.string.second));
					device.setDevdata("00020180800005");
				}
			}else {
				// Any mode other than "8080" counts as off. devdata is reset to the off form with
				// zero time, and the time row is hidden.
				btn_open.setSelected(false);
				btn_close.setSelected(true);
				device.setDevdata("00020180000000");
				rlt_timeing_btn.setVisibility(View.GONE);
			}
		}else {
			// A new action starts on, with a time slice of "0005" (5 seconds).
			device.setDevdata("00020180800005");
			btn_open.setSelected(true);
			btn_close.setSelected(false);
			tv_time.setText("0" + getRes(R.string.minute_sh) + "5" + getRes(R.string.second));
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
	
	/**
	 * 格式化时间
	 * @param time  秒
	 */
	private String getFormat(int time){
		// For example, 125 gives min 2 and second 5, shown as "2", the minute label, "5" and the
		// second label, with no zero padding.
		int second = time % 60;
		int min = time / 60;
		String btnText=min+getRes(R.string.minute_sh)+second+getRes(R.string.second);
		return btnText;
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

	/**
	 * Reverses getFormat by splitting on the localized minute and second labels. For example,
	 * "1<min>30<sec>" gives 60+30=90, and text with only the second label is read as seconds.
	 * Unparseable text yields 0.
	 */
	private int StringTime2second(String timeText){
		int newTime = 0;
		try {
			if(timeText.contains(getRes(R.string.minute_sh))){
				String split[] = timeText.split(getRes(R.string.minute_sh));
				newTime = Integer.valueOf(split[0])*60 + Integer.valueOf(split[1].split(getRes(R.string.second))[0]);
			}else if(timeText.contains(getRes(R.string.second))){
				newTime = Integer.valueOf(timeText.split(getRes(R.string.second))[0]);
			}
		} catch (Exception e) {
		}
		return newTime;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancle:
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			break;
		case R.id.btn_confirm:
			callBackListener_device.CallBack(device);
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			break;
		case R.id.btn_open:
			btn_open.setSelected(true);
			btn_close.setSelected(false);
			rlt_timeing_btn.setVisibility(View.VISIBLE);
			
			String devdata = device.getDevdata();
			StringBuffer stringBuffer = new StringBuffer(devdata);
			// Switching to on rewrites the mode slice. A zero time, as left by btn_close, becomes
			// 5 seconds so the on state never carries 0.
			stringBuffer.replace(6, 10, "8080");
			int timesecond = Integer.parseInt(stringBuffer.toString().substring(10, 14),16);
			if(timesecond==0){
				stringBuffer.replace(10, 14, "0005");
			}
			device.setDevdata(stringBuffer.toString());
			String btnText=getFormat(Integer.parseInt(device.getDevdata().substring(10, 14),16));
			tv_time.setText(btnText);
			break;
		case R.id.btn_close:
			btn_open.setSelected(false);
			btn_close.setSelected(true);
			rlt_timeing_btn.setVisibility(View.GONE);
			
			String devdata2 = device.getDevdata();
			StringBuffer buffer2 = new StringBuffer(devdata2);
			// One replace writes the "8000" mode and a zero time; reopening later restores 5
			// seconds.
			buffer2.replace(6, 14, "80000000");
			device.setDevdata(buffer2.toString());
			
			break;
		case R.id.rlt_timeing_btn:
			dialog.hide();
			String timeString=tv_time.getText().toString().trim();
			int timeIndex = StringTime2second(timeString);
			String selectTime1,selectTime2;
			// The picker takes minutes first and seconds second. For example, 90 gives minute "1"
			// and second "30", and anything under 60 uses minute "0".
			if(timeIndex<60){
				selectTime1 = String.valueOf(timeIndex);
				selectTime2 = "0";
			}else{
				selectTime2 = String.valueOf(timeIndex/60);
				selectTime1 = String.valueOf(timeIndex%60);
			}
			final PickDialog pickDialog = new PickDialog(context);
			pickDialog.show();
			pickDialog.setTwoData(datas, getRes(R.string.minute_sh), getRes(R.string.second), selectTime2, selectTime1,new PickDialog.OnSelectItemListener() {
				@Override
				public void onConfirm(String text, String[] selectText) {
					try {
						Integer ints0 = Integer.valueOf(selectText[0]);
						Integer ints1 = Integer.valueOf(selectText[1]);
						// These are the same bounds encoded in datas. Because return comes before
						// dismiss, the picker stays open after the toast so the user can choose
						// again.
						if(ints0==0&&ints1<2||ints0==10&&ints1>0){
							Util.showToast(context,getRes(R.string.road_green_capital_hint));
							return;
						}
						int time = ints0*60+ints1;
						String btnText=getFormat(time);
						tv_time.setText(btnText);

						String devdata2 = device.getDevdata();
						StringBuffer buffer2 = new StringBuffer(devdata2);
						// For example, 1 min 30 s is 90, which is "5a" and is stored as "005a".
						// The maximum, 600, is "258" and is stored as "0258".
						buffer2.replace(10,14,get16Stringto4(Integer.toHexString(time)));
						device.setDevdata(buffer2.toString());

						pickDialog.dismiss();
					} catch (Exception e) {
						
					}
				}
				@Override
				public void onSelectString(String text, String[] selectText) {
				}
			});
			
			pickDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					RoadGreenCapitalDialog.this.dialog.show();
				}
			});
			break;
		}
	}
	

	/**
	 * Left-pads a hex string to four digits; an empty string or one longer than four gives "0000".
	 */
	public String get16Stringto4(String str){
		if(str.length()==4){
			return str;
		}else if(str.length()==3){
			str = new StringBuffer().append("0").append(str).toString();
			return str;
		}else if(str.length()==2){
			str = new StringBuffer().append("00").append(str).toString();
			return str;
		}else if(str.length()==1){
			str = new StringBuffer().append("000").append(str).toString();
			return str;
		}else{
			return "0000";
		}
	}
}
