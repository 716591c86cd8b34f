/*
 * Edits a timer action held as a 14-character hex state string and pairs it with a repeat-day
 * section. show() inflates the panel, loads the state from the timer's stored device data (or a
 * default for a new timer) and reports it. isOn() and the duration picker then rewrite characters
 * 6..10 (a mode code) and 10..14 (a four-digit hex count of seconds). Each change passes the
 * state, day list and repeat flag to the UpDataListeners callback. isOn() does nothing until
 * show() has created the views.
 */
package com.prirolia.timer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirolia.bean.FloorHeatGearBean;
import com.prirolia.dialog.PickDialog;
import com.prirolia.protocol.object.TimerInfo;
import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.system.R;
import com.prirolia.util.Util;

import java.util.ArrayList;
import java.util.List;

public class RoadGreenCapitalOperateView implements View.OnClickListener {

	private View view;
	private LinearLayout layout_child, llt_timeing_btn;
	private boolean isNew = false;
	private TextView tv_time;
	
	private TranDevice tranDevice;
	
	/**
	 * Default state for the "off" case: characters 6..10 are "8000" and the duration at 10..14 is
	 * "0000".
	 */
	private String roadGreenCapitalState="00020180000000";
	private List<Boolean> day_array = new ArrayList<>();
	private boolean isrepeated;
	private Context context;
	private LinearLayout layout_root;
	private TimerInfo timerInfo;
	/**
	 * Picker data with 11 minute entries, "0" to "10", each holding the seconds that may be chosen
	 * with that minute.
	 */
	private final List<FloorHeatGearBean> datas;

	public UpDataListeners updatalistenr;

	public RoadGreenCapitalOperateView(Context context, LinearLayout layout_root, boolean isNew, TimerInfo timerInfo, UpDataListeners updatalistenr) {
		this.context = context;
		this.layout_root = layout_root;
		this.isNew = isNew;
		this.timerInfo = timerInfo;
		this.updatalistenr = updatalistenr;

		datas = new ArrayList<FloorHeatGearBean>();
		// Minute 0 offers seconds 2..59, minute 10 offers only 0, and the others offer 0..59. This
		// limits the picker to 2 s through 10 min 0 s.
		for (int i = 0; i < 11 ; i++) {
			List<String> minutes = new ArrayList<String>();
			if(i==0){
				for (int j = 2; j < 60; j++) {
					minutes.add(String.valueOf(j));
				}
			}else if(i==10){
				minutes.add(String.valueOf(0));
			}else{
				for (int j = 0; j < 60; j++) {
					minutes.add(String.valueOf(j));
				}
			}
			datas.add(new FloorHeatGearBean(minutes, String.valueOf(i)));
		}
	}

	public void show() {
		view = LayoutInflater.from(context).inflate(R.layout.view_operate_roadgreencapital, null);

		layout_child = (LinearLayout) view.findViewById(R.id.layout_child);
		llt_timeing_btn= (LinearLayout) view.findViewById(R.id.llt_timeing_btn);
		tv_time = (TextView) view.findViewById(R.id.tv_time);
		
		//点击修改时间控件
		llt_timeing_btn.setOnClickListener(this);
        
		// Each change of the repeat days stores the new days and flag, then reports them along
		// with the current state string.
		new RepeatTimeOperateView(context, layout_child, isNew, timerInfo, new RepeatTimeOperateView.RepeatTimeListener() {
			@Override
			public void CallBack(List<Boolean> dayArray, boolean isRepeated) {
				day_array = dayArray;
				isrepeated = isRepeated;
				updatalistenr.CallBack(roadGreenCapitalState, day_array, isrepeated);
			}
		}).show();

		layout_root.addView(view);

		if (!isNew) {
			tranDevice = (TranDevice) timerInfo.getCtrlinfo();
			String devdata = tranDevice.getDevdata();// 回传数据
			// For example, devdata "00020180800005" gives mode str "8080" and timeStr "0005".
			String timeStr = devdata.substring(10, 14);
			String str = devdata.substring(6,10);
			// The duration is hex, so "012C" becomes 300 and is shown as 5 minutes 0 seconds.
			int time = Integer.parseInt(timeStr, 16);
			// Durations under 2 seconds are displayed as the 5-second default instead of
			// their decoded value.
			if(time>=2){
				String format = getFormat(time);
				tv_time.setText(format);
			}else{
				tv_time.setText("0"+this.getRes(R.string.minute_sh)+"5"+this.getRes(R.string.second));
			}
			roadGreenCapitalState = devdata;
			// Mode "8000" is the off code, so the duration button is hidden; any other code shows
			// it.
			if("8000".equals(str)){
				llt_timeing_btn.setVisibility(View.GONE);
			}else{
				llt_timeing_btn.setVisibility(View.VISIBLE);
			}
			
		} else {
			//走地电开时间默认：00:00:05  00："8080"
			tv_time.setText("0"+this.getRes(R.string.minute_sh)+"5"+this.getRes(R.string.second));
			// The default state uses mode "8080" and duration "0005", which is 5 seconds and
			// matches the label set above.
			roadGreenCapitalState="00020180800005";
		}

		// Reports the loaded or default state once the panel is built.
		updatalistenr.CallBack(roadGreenCapitalState, day_array, isrepeated);
	}
	/**
	 * 格式化为时间字符串
	 * @param time
	 * @return
	 */
	private String getFormat(int time) {
		//分钟
		int minute = time / 60;
		//秒
		int second = time % 60;
		// There is no zero padding, so 125 s gives "2" + minute unit + "5" + second unit.
		return minute+this.getRes(R.string.minute_sh)+second+this.getRes(R.string.second);
	}
	/**
	 * 字符转换成时间秒
	 * @param tv_time
	 * @return
	 */
	private int StringTime2second(String tv_time) {
		// Parses the label text back into seconds. The text is split on the localized minute unit
		// and then on the second unit, so "2<min>5<sec>" gives 125. Text without a minute unit is
		// read as seconds only. Unparseable text yields 0.
		int time = 0;
		try {
			if(tv_time.contains(this.getRes(R.string.minute_sh))){
				String[] s = tv_time.split(this.getRes(R.string.minute_sh));
				time = Integer.valueOf(s[0]) * 60;
				String[] s2 = s[1].split(this.getRes(R.string.second));
				time = time + Integer.valueOf(s2[0]);
		        return time;
			}else if(tv_time.contains(this.getRes(R.string.second))){
				String[] s = tv_time.split(this.getRes(R.string.second));
				time = Integer.valueOf(s[0]);
				return time;
			}
		} catch (Exception e) {
		}
		return 0;
	}
	/**
	 * Switches the duration on or off and reports the result.
	 */
	public void isOn(boolean isOn) {
		if(llt_timeing_btn!=null){
			if(isOn){
				llt_timeing_btn.setVisibility(View.VISIBLE);
				// Rewrites the mode code at characters 6..10 to "8080" and the duration at 10..14 to
				// the time shown in the label.
				String duration = get16Stringto4(Integer.toHexString(StringTime2second(tv_time.getText().toString().trim())));
				// If the label reads 125 s, the hex is "7d" and it is padded to "007d". Characters
				// 0..6 of the current state are kept.
				roadGreenCapitalState = new StringBuffer(roadGreenCapitalState).replace(6, 10, "8080").replace(10, 14, duration).toString();
			}else{
				llt_timeing_btn.setVisibility(View.GONE);
				// Switching off drops the chosen duration and returns to the default off state.
				roadGreenCapitalState = "00020180000000";
			}
			updatalistenr.CallBack(roadGreenCapitalState, day_array, isrepeated);
		}
		 
	}

	public interface UpDataListeners {
		void CallBack(String stateArr, List<Boolean> day_array, boolean isRepeated);
	}
	/**
	 * Reads a string resource as plain text for building and parsing labels.
	 */
	protected String getRes(int id){
		 return context.getText(id).toString();
	 }

	@Override
	public void onClick(View v) {
		//走地电开时间设置
		if(v.getId()==R.id.llt_timeing_btn){
			String time = tv_time.getText().toString().trim();
			int StringTime2second = StringTime2second(time);
			String minute="0";
			String second="0";
			// Splits the label's seconds so the picker opens on the current value; for example,
			// 125 gives minute "2" and second "5".
			if(StringTime2second<60){
				second=String.valueOf(StringTime2second);
			}else{
				minute = String.valueOf(StringTime2second/60);
				second = String.valueOf(StringTime2second%60);
			}
			final PickDialog pick = new PickDialog(context);
			pick.show();
			pick.setTwoData(datas, getRes(R.string.minute_sh), getRes(R.string.second),  minute, second,
					new PickDialog.OnSelectItemListener() {
						
						@Override
						public void onSelectString(String id, String[] ids) {

						}

						@Override
						public void onConfirm(String id, String[] ids) {
							try {
								// 获取选择的分、秒
								Integer minute = Integer.valueOf(ids[0]);
								Integer second = Integer.valueOf(ids[1]);
								// Rejects choices outside 2 s..10 min, the same bounds as the
								// picker data. The dialog stays open and a hint toast is shown.
								if((minute==0&&second<2)||(minute==10&&second>0)){
									Util.showToast(context, getRes(R.string.road_green_capital_hint));
								}else{
									// Total seconds; for example, 3 min 20 s gives 200, which
									// becomes hex "c8" and then "00c8".
									int time_hour=minute*60+second;
									String format = getFormat(time_hour);
									tv_time.setText(format);
									// The state is rebuilt from scratch with the fixed prefix and
									// mode "8080", so choosing a time also turns the mode on.
									roadGreenCapitalState="0002018080"+get16Stringto4(Integer.toHexString(time_hour));
									updatalistenr.CallBack(roadGreenCapitalState, day_array, isrepeated);
									pick.dismiss();
								}
								
							} catch (Exception e) {
							}

						}

					});
		}
	
	}
	/**
	 * Left-pads a hex string with zeros to 4 characters. An empty string or one longer than 4
	 * returns "0000". The largest allowed duration, 600 s ("258"), fits.
	 */
	public String get16Stringto4(String str) {
		
		if(str.length()==4){
			return str;
		}else if(str.length()==3){
			return new StringBuffer().append("0").append(str).toString();
		}else if(str.length()==2){
			return new StringBuffer().append("00").append(str).toString();
		}else if(str.length()==1){
			return new StringBuffer().append("000").append(str).toString();
		}else{
			return "0000";
		}
		
	}


}
