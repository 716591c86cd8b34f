/*
 * Lets the user choose a start date and time, an end date and time and a six-digit password for a
 * lock device, then sends them as one hex-encoded command string. On creation it finds the device
 * by id in the shared GlobalData list. refreshView then reads the device's devdata string to
 * prefill the times and the password, or uses the current system time as the start when no
 * password is stored. The four picker dialogs write into the start and end fields. The save button
 * checks those fields, requires the end to be after the start, and builds the command before
 * passing it to send on a copy of the device. A 0x09 server result with the same device id repeats
 * the lookup and the refresh.
 */
package com.prirolia.activities.lock;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirolia.activities.other.ParActivity;
import com.prirolia.custom_view.PayPwdEditText;
import com.prirolia.dialog.DialogWithHMSelector;
import com.prirolia.dialog.DialogWithYMDSelector;
import com.prirolia.event.LanDeviceControlEvent;
import com.prirolia.event.LanDeviceStatusChangeEvent;
import com.prirolia.global.GlobalData;
import com.prirolia.protocol.cmd.server.CMD09_ServerControlResult;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.system.R;
import com.prirolia.util.Util;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Lock_DynamicTimeSetActivity extends ParActivity implements View.OnClickListener {

	private Context context = this;

	//文本左边布局
	private TextView txt_start_time_left;
	private TextView txt_end_time_left;
	
	//文本右边布局
	private TextView txt_start_time_right;
	private TextView txt_end_time_right;
	
	//设备id，设备sn
	private String device_id;
	private String sn;
	//当前设备
	private Device device;
	
	//设备中是否尚未存有密码
	private boolean isNew = true;
	//是否显示密码
	private boolean isHide = true;
	
	//起始年月日
	private int start_year = 0;
	/**
	 * Date parts use 0 to mean not yet chosen and time parts use -1; the save branch of onClick
	 * refuses those values, and the pickers fall back to the current date or time while they are
	 * set.
	 */
	private int start_month = 0;
	private int start_day = 0;
	//起始时分
	private int start_hour = -1;
	private int start_minute = -1;
	//终止年月日
	private int end_year = 0;
	/**
	 * refreshView sets the end fields only when a password is already stored, so for a new device
	 * save is refused until both end pickers have been used.
	 */
	private int end_month = 0;
	private int end_day = 0;
	//终止时分
	private int end_hour = -1;
	private int end_minute = -1;
	
	private ImageView img_sh;
	
	//密码输入框
	private PayPwdEditText payedit;
	/**
	 * Set by the input's finish callback, or rebuilt from devdata in refreshView; save accepts it
	 * only when it is exactly six characters long.
	 */
	private String str_pwd;
	
	//延时弹出输入法
	private Handler handler = new Handler() {
		// A message with what 0 carries the target view in obj; the view is made focusable and
		// given focus before showSoftInput, so the keyboard has a focused view to attach to.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				View v = (View) msg.obj;
				if (v != null) {
					v.setFocusable(true);
					v.setFocusableInTouchMode(true);
					v.requestFocus();
					InputMethodManager inputManager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					inputManager.showSoftInput(v, 0);
				}
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lock_dynamic_time_set);
		// Paired with the unregister in onDestroy; both subscriber methods at the end of the class
		// have empty bodies.
		EventBus.getDefault().register(this);
		// If device_id is missing, initData shows er113 and leaves device null, and refreshView
		// then returns without filling anything.
		device_id = getIntent().getStringExtra("device_id");
		sn = getIntent().getStringExtra("sn");
		
		// Order matters: refreshView reads the device that initData found and writes into the
		// views and payedit that initView looks up.
		initData();
		initView();
		refreshView();

		setCallbackListerner(new OnHandlerCallbackListerner() {

			@Override
			public void viewOperator(Message msg) {
				// Only 0x09 results whose status id matches this device trigger a reload, so
				// updates for other devices are ignored.
				if (msg.arg1 == 0x09) {
					CMD09_ServerControlResult s09 = (CMD09_ServerControlResult) msg.obj;
					if (device_id.equals(s09.getStatus().getId())) {
						initData();
						refreshView();
					}
				}
			}
		});
	}
	
	public void initData() {
		try {
			if (device_id != null) {
				 // Locks the shared list for the whole scan so that code locking the same list
				 // cannot change it partway through. The first matching id wins; if none matches,
				 // device keeps its previous value.
				 synchronized (GlobalData.getInfos()) {
					for (int i=0; i<GlobalData.getInfos().size(); i++) {
						if (GlobalData.getInfos().get(i).getId().equals(device_id)) {
							device = GlobalData.getInfos().get(i);
							break;
						}
					}
				}
			} else {
				Util.showToast(context, context.getResources().getString(R.string.er113));
				return;
			}
		} catch (Exception e) {
			// Any exception is printed and swallowed, and device stays as it was.
			e.printStackTrace();
		}
	}
	
	public void initView() {
		payedit = (PayPwdEditText) findViewById(R.id.payedit);
		txt_start_time_left = (TextView)findViewById(R.id.txt_start_time_left);
		txt_start_time_right = (TextView)findViewById(R.id.txt_start_time_right);
		txt_end_time_left = (TextView)findViewById(R.id.txt_end_time_left);
		txt_end_time_right = (TextView)findViewById(R.id.txt_end_time_right);
		img_sh = (ImageView)findViewById(R.id.img_sh);
		
		//设置输入框的样式及位数
		payedit.initStyle(R.drawable.edit_num_bg, 6, 0.33f, R.color.color_line2, R.color.color_pale_black, 20);
		// Child 0 of the password input gets focus and the keyboard 200 ms later, through
		// popupInput.
		popupInput(payedit.getChildAt(0));
		
		payedit.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
			
			@Override
			public void onFinish(String str) {
				str_pwd = str;
				// str_pwd is updated on every finish call, but the keyboard is hidden only once
				// the full password length has been entered.
				if (str.length() == payedit.getPwdlength()) {
					//隐藏输入法
					InputMethodManager imm = (InputMethodManager) payedit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(payedit.getWindowToken(),0);
				}
			}
		});
	}
	
	//延时弹出输入法
	private void popupInput(View v) {
		android.os.Message msg = android.os.Message.obtain();
		msg.what = 0;
		msg.obj = v;
		// Delivered to the handler's what 0 branch after 200 ms instead of being handled at once
		// while onCreate is still running.
		handler.sendMessageDelayed(msg, 200);
	}
	
	public void refreshView() {
		// Continues only when devdata is exactly 68 characters long; any other length, or null,
		// leaves the screen unchanged.
		TranDevice device = (TranDevice) this.device;
		if (device == null || device.getDevdata() == null || TextUtils.isEmpty(device.getDevdata()) || device.getDevdata().length() != 68) {
			return;
		}
		
		// Characters 32 to 41 hold the start time and 42 to 51 the end time, as five two-digit hex
		// fields each: year after 2000, month, day, hour and minute. Characters 54 to 65 hold six
		// two-character password pairs. For example, "1803050E1E" decodes as 2024-03-05 14:30.
		String singletime = device.getDevdata().substring(32, 42);
		String singres = device.getDevdata().substring(42, 52);
		String singresPas =device.getDevdata().substring(52, 54);
		String singresPas2 =device.getDevdata().substring(54, 66);
		
		//密码段为000000000000时表示尚未设置密码
		if ("000000000000".equals(singresPas2)) {
			isNew = true;
		} else {
			isNew = false;
		}
		
		//未设置密码时起始时间取系统时间，否则解析设备中存储的起止时间
		if (isNew) {
			// With no stored password, only the start is preset to now; the end fields stay unset.
			Calendar CalendarNow = Calendar.getInstance();
			CalendarNow.setTimeInMillis(System.currentTimeMillis());
			//获取系统的日期
			//年
			start_year = CalendarNow.get(Calendar.YEAR);
			//月
			start_month = CalendarNow.get(Calendar.MONTH)+1;
			//日
			start_day = CalendarNow.get(Calendar.DAY_OF_MONTH);
			
			//获取系统时间
			//小时
			start_hour = CalendarNow.get(Calendar.HOUR_OF_DAY);
			//分钟
			start_minute = CalendarNow.get(Calendar.MINUTE);
			
			txt_start_time_left.setText(start_year+context.getResources().getString(R.string.year)+String.format("%02d", start_month)+context.getResources().getString(R.string.month)+String.format("%02d", start_day)+context.getResources().getString(R.string.sun));
			txt_start_time_right.setText(String.format("%02d", start_hour)+":"+String.format("%02d", start_minute));
		}else {
			// The year is stored as a hex offset from 2000, so "18" gives 24 + 2000 = 2024.
			start_year = Integer.parseInt(singletime.substring(0 , 2),16)+2000;
			start_month = Integer.parseInt(singletime.substring(2 , 4),16);
			start_day = Integer.parseInt(singletime.substring(4 , 6),16);
			start_hour = Integer.parseInt(singletime.substring(6 , 8),16);
			start_minute = Integer.parseInt(singletime.substring(8 , 10),16);
			
			end_year = Integer.parseInt(singres.substring(0 , 2),16)+2000;
			end_month = Integer.parseInt(singres.substring(2 , 4),16);
			end_day = Integer.parseInt(singres.substring(4 , 6),16);
			end_hour = Integer.parseInt(singres.substring(6 , 8),16);
			end_minute = Integer.parseInt(singres.substring(8 , 10),16);
			
			txt_start_time_left.setText(start_year+context.getResources().getString(R.string.year)+String.format("%02d", start_month)+context.getResources().getString(R.string.month)+String.format("%02d", start_day)+context.getResources().getString(R.string.sun));
			txt_start_time_right.setText(String.format("%02d", start_hour)+":"+String.format("%02d", start_minute));
			
			txt_end_time_left.setText(end_year+context.getResources().getString(R.string.year)+String.format("%02d", end_month)+context.getResources().getString(R.string.month)+String.format("%02d", end_day)+context.getResources().getString(R.string.sun));
			txt_end_time_right.setText(String.format("%02d", end_hour)+":"+String.format("%02d", end_minute));
		}
		
		if (isNew) {
			payedit.initStyle(R.drawable.edit_num_bg, 6, 0.33f, R.color.color_line2, R.color.color_pale_black, 20);
		} else {
			String string = singresPas2;
			int one = 0 , two = 0 ,three = 0 ,four = 0 , five = 0 ,six = 0;
			// Each pair is read as a decimal number, not hex; "37" gives 37 and then 37 - 30 = 7,
			// so "313233343536" becomes "123456".
			one = Integer.parseInt(string.substring(0, 2));
			two = Integer.parseInt(string.substring(2, 4));
			three = Integer.parseInt(string.substring(4, 6));
			four = Integer.parseInt(string.substring(6, 8));
			five = Integer.parseInt(string.substring(8, 10));
			six = Integer.parseInt(string.substring(10, 12));
			
			// 每两位形如"3x"，按十进制减30得到密码数字x
			str_pwd = ""+(one-30)+(two-30)+(three-30)+(four-30)+(five-30)+(six-30);
			
			// Prefills the input with the decoded password instead of leaving it empty.
			payedit.initStyle(str_pwd , R.drawable.edit_num_bg, 6, 0.33f, R.color.color_line2, R.color.color_pale_black, 20);
		}
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_return:
			onBackPressed();
			break;
		case R.id.btn_save:
			// The password is checked first; a missing or short one shows tip111 before any time
			// is looked at.
			if (str_pwd != null && !TextUtils.isEmpty(str_pwd) && str_pwd.length()==6) {
				// Each check uses &&, so only a triple or pair that is entirely unset is rejected
				// here.
				if (start_year == 0 && start_month == 0 && start_day == 0) {
					Util.showToast(context, context.getResources().getString(R.string.tip112));
					return;
				}
				
				if (start_hour == -1 && start_minute == -1) {
					Util.showToast(context, context.getResources().getString(R.string.tip112));
					return;
				}
				
				if (end_year == 0 && end_month == 0 && end_day == 0) {
					Util.showToast(context, context.getResources().getString(R.string.tip112));
					return;
				}
				
				if (end_hour == -1 && end_minute == -1) {
					Util.showToast(context, context.getResources().getString(R.string.tip112));
					return;
				}
				
				//对选择时间进行判断
				//在进行时间比较时，需要设置SimpleDateFormat的格式
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				String str1 = start_year+"-"+start_month+"-"+start_day+" "+start_hour+":"+start_minute;
				String str2 = end_year+"-"+end_month+"-"+end_day+" "+end_hour+":"+end_minute;
				//终止时间须晚于起始时间
				try {
					Date time1 = df.parse(str1);
					Date time2 = df.parse(str2);
					// Date.compareTo gives -1, 0 or 1. Only 1, an end strictly later than the
					// start, sends anything; an equal or earlier end shows tip112. A
					// ParseException is printed and nothing is sent.
					switch (time2.compareTo(time1)) {
					case -1:
						Util.showToast(context, context.getResources().getString(R.string.tip112));
						break;
					case 0:
						Util.showToast(context, context.getResources().getString(R.string.tip112));
						break;
					case 1:
						//发送数据
						StringBuffer sb = new StringBuffer();
						// Command layout: "A9", then sn, then ten two-digit hex time fields
						// (start, then end), then "06", then twelve password characters.
						sb.append("A9"); //功能码
						sb.append(sn);
						
						// Each value is padded to two hex digits: minute 7 gives "7" and becomes
						// "07", and year 2024 gives 24, which is "18".
						String a = Integer.toHexString(start_year-2000);
						if (a.length()==1) {
							sb.append("0");
						}
						sb.append(a);
						a = Integer.toHexString(start_month);
						if (a.length()==1) {
							sb.append("0");
						}
						sb.append(a);
						a = Integer.toHexString(start_day);
						if (a.length()==1) {
							sb.append("0");
						}
						sb.append(a);
						a = Integer.toHexString(start_hour);
						if (a.length()==1) {
							sb.append("0");
						}
						sb.append(a);
						a = Integer.toHexString(start_minute);
						if (a.length()==1) {
							sb.append("0");
						}
						sb.append(a);
						a = Integer.toHexString(end_year-2000);
						if (a.length()==1) {
							sb.append("0");
						}
						sb.append(a);
						a = Integer.toHexString(end_month);
						if (a.length()==1) {
							sb.append("0");
						}
						sb.append(a);
						a = Integer.toHexString(end_day);
						if (a.length()==1) {
							sb.append("0");
						}
						sb.append(a);
						a = Integer.toHexString(end_hour);
						if (a.length()==1) {
							sb.append("0");
						}
						sb.append(a);
						a = Integer.toHexString(end_minute);
						if (a.length()==1) {
							sb.append("0");
						}
						sb.append(a);
						
						sb.append("06"); //密码长度
						//密码，每位数字加30写成"3x"
						sb.append(Integer.parseInt(str_pwd.substring(0, 1))+30);
						sb.append(Integer.parseInt(str_pwd.substring(1, 2))+30);
						sb.append(Integer.parseInt(str_pwd.substring(2, 3))+30);
						sb.append(Integer.parseInt(str_pwd.substring(3, 4))+30);
						sb.append(Integer.parseInt(str_pwd.substring(4, 5))+30);
						sb.append(Integer.parseInt(str_pwd.substring(5, 6))+30);
						// The screen closes right after sending, without waiting for a server
						// result.
						sendData(sb.toString());
						Util.showToast(context, context.getResources().getString(R.string.has_been_sent));
						onBackPressed();
						break;
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
			} else {
				Util.showToast(context, context.getResources().getString(R.string.tip111));
				return;
			}
			break;
		case R.id.layout_start_left: //起始年月日选择
			DialogWithYMDSelector dialog1 = new DialogWithYMDSelector(context);
			dialog1.show();
			
			//未选择日期时默认使用系统日期
			if (start_year == 0 && start_month == 0 && start_day == 0) {
				Calendar CalendarNow = Calendar.getInstance();
				CalendarNow.setTimeInMillis(System.currentTimeMillis());
				//获取系统的日期
				//年
				int year = CalendarNow.get(Calendar.YEAR);
				//月
				int month = CalendarNow.get(Calendar.MONTH)+1;
				//日
				int day = CalendarNow.get(Calendar.DAY_OF_MONTH);
				dialog1.setGearLinkageData(year, month, day);
			} else {
				dialog1.setGearLinkageData(start_year, start_month, start_day);
			}
			
			dialog1.setListener(new DialogWithYMDSelector.OnSelectItemListener() {
				
				@Override
				public void CallBack(int year, int month, int day) {
					start_year = year;
					start_month = month;
					start_day = day;
					txt_start_time_left.setText(year+context.getResources().getString(R.string.year)+String.format("%02d", month)+context.getResources().getString(R.string.month)+String.format("%02d", day)+context.getResources().getString(R.string.sun));
				}
			});
			break;
		case R.id.layout_end_left: //终止年月日选择
			DialogWithYMDSelector dialog2 = new DialogWithYMDSelector(context);
			dialog2.show();
			
			//未选择日期时默认使用系统日期
			if (end_year == 0 && end_month == 0 && end_day == 0) {
				Calendar CalendarNow2 = Calendar.getInstance();
				CalendarNow2.setTimeInMillis(System.currentTimeMillis());
				//获取系统的日期
				//年
				int end_year2 = CalendarNow2.get(Calendar.YEAR);
				//月
				int end_month2 = CalendarNow2.get(Calendar.MONTH)+1;
				//日
				int end_day2 = CalendarNow2.get(Calendar.DAY_OF_MONTH);
				dialog2.setGearLinkageData(end_year2, end_month2, end_day2);
			} else {
				dialog2.setGearLinkageData(end_year, end_month, end_day);
			}
			
			dialog2.setListener(new DialogWithYMDSelector.OnSelectItemListener() {
				
				@Override
				public void CallBack(int year, int month, int day) {
					end_year = year;
					end_month = month;
					end_day = day;
					txt_end_time_left.setText(year+context.getResources().getString(R.string.year)+String.format("%02d", month)+context.getResources().getString(R.string.month)+String.format("%02d", day)+context.getResources().getString(R.string.sun));
				}
			});
			
			break;
		case R.id.layout_start_right: //起始时分选择
			DialogWithHMSelector dialog3 = new DialogWithHMSelector(context);
			dialog3.show();
			
			//未选择时间时默认使用系统时间
			if (start_hour == -1 && start_minute == -1) {
				Calendar CalendarNow3 = Calendar.getInstance();
				CalendarNow3.setTimeInMillis(System.currentTimeMillis());
				//获取系统的时间
				//小时
				int hour = CalendarNow3.get(Calendar.HOUR_OF_DAY);
				//分钟
				int minute = CalendarNow3.get(Calendar.MINUTE);
				dialog3.setGearLinkageData(hour, minute);
			} else {
				dialog3.setGearLinkageData(start_hour, start_minute);
			}
			
			dialog3.setListener(new DialogWithHMSelector.OnSelectItemListener() {
				
				@Override
				public void CallBack(int hour, int minute) {
					start_hour = hour;
					start_minute = minute;
					txt_start_time_right.setText(String.format("%02d", hour)+":"+String.format("%02d", minute));
				}
			});
			
			break;
		case R.id.layout_end_right: //终止时分选择
			DialogWithHMSelector dialog4 = new DialogWithHMSelector(context);
			dialog4.show();
			
			//未选择时间时默认使用系统时间
			if (end_hour == -1 && end_minute == -1) {
				Calendar CalendarNow4 = Calendar.getInstance();
				CalendarNow4.setTimeInMillis(System.currentTimeMillis());
				//获取系统的时间
				//小时
				int hour2 = CalendarNow4.get(Calendar.HOUR_OF_DAY);
				//分钟
				int minute2 = CalendarNow4.get(Calendar.MINUTE);
				dialog4.setGearLinkageData(hour2, minute2);
			} else {
				dialog4.setGearLinkageData(end_hour, end_minute);
			}
			
			dialog4.setListener(new DialogWithHMSelector.OnSelectItemListener() {
				
				@Override
				public void CallBack(int hour, int minute) {
					end_hour = hour;
					end_minute = minute;
					txt_end_time_right.setText(String.format("%02d", hour)+":"+String.format("%02d", minute));
				}
			});
			
			break;
		case R.id.img_sh: //显示/隐藏密码
			// Flips isHide, swaps the icon to match and passes the new flag to the password input.
			isHide = !isHide;
			img_sh.setImageResource(isHide ? R.drawable.ic_hide_pwd:R.drawable.ic_show_pwd);
			payedit.setShowPwd(isHide);
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	
	@Override
	protected void onDestroy() {
		// Unregisters before super.onDestroy so the bus drops its reference to this activity.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	
	@Override
	public void receiveCMDFC(Message msg) {
		super.receiveCMDFC(msg);
	}
	
	//传入设置数据方法
	private void sendData(String str) {
		// Copies the identity fields of the current device into a new TranDevice whose devdata is
		// replaced by the command. The device must have been found by initData.
		TranDevice device = new TranDevice();
		device.setId(this.device.getId());
		device.setPid(this.device.getPid());
		device.setName(this.device.getName());
		device.setCatid(this.device.getCatid());
		device.setFirmver(this.device.getFirmver());
		device.setType(this.device.getType());
		device.setGroupid(this.device.getGroupid());
		device.setPlace(this.device.getPlace());
		device.setOnline(this.device.isOnline());
		device.setNetinfo(this.device.getNetinfo());
		device.setSubtype(this.device.getSubtype());
		device.setDevdata(str);
		send(device);
	}
	
	/**
	 * Subscribes on the main thread, but the body is empty, so these events are received and
	 * ignored.
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void LanDeviceStatusChangeEvent(LanDeviceStatusChangeEvent ev) {
		 
	 }
	 
	 @Subscribe(threadMode = ThreadMode.MainThread)
	 public void lanDeviceControlEvent(LanDeviceControlEvent ev) {
	     
	 }

}
