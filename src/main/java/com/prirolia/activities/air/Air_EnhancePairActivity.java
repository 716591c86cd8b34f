/*
 * Lets the user try each remote-control code for an air conditioner on the device, to find the
 * code that works. The device is looked up by id in GlobalData on creation. Its 50-character hex
 * devdata string is the shared state: resolutionState reads the starting temperature from it, and
 * each test method rewrites fields in a copy, stores the copy back on the device and passes it to
 * send. The code list arrives from the brand-selection screen through onActivityResult. After
 * that, the start button steps through the codes on a Handler every 1.5 s, the up and down buttons
 * move one code at a time, and the switch and temperature buttons resend the current code with a
 * different state.
 */
package com.prirolia.activities.air;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.prirolia.activities.other.ParActivity;
import com.prirolia.bean.CodeBean;
import com.prirolia.global.GlobalData;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.system.R;
import com.prirolia.util.Tool_TypeTranslated;
import com.prirolia.util.Util;

/**
 * 配对页面
 */
public class Air_EnhancePairActivity extends ParActivity implements View.OnClickListener {
	private Context context = this;
	private Button btn_start;
	private Device device;
	private String device_id;
	private TextView txt_name, tv_room;
	/**
	 * Holds the code list picked on the brand screen. It is null until onActivityResult delivers
	 * it, and checkDataIsNull blocks every test action while it is null or empty.
	 */
	private CodeBean codeBean = null;
	/**
	 * Created on first use. The auto-step runnable and the delayed single-step runnables are all
	 * posted here, so removeHandlerRun cancels both kinds at once.
	 */
	private Handler handler = null;
	/**
	 * True while automatic stepping runs; setSwitch uses it to label the start button.
	 */
	private Boolean isStart = false ;
	private Boolean isOn = false ;
	/**
	 * On/off state that testMathSwitch writes into the mode byte. Each step and each temperature
	 * button force it to true, while the switch button toggles it.
	 */
	private Boolean isTestOn = false ;
	/**
	 * Last code read from codeBean at currentTestProgress; setPosition parses its first four
	 * characters.
	 */
	private String code ;
	/**
	 * Temperature sent by the plus and minus commands, kept within 16..30 by those methods. It
	 * stays 26 when devdata cannot be decoded.
	 */
	private int temp = 26; 
	/**
	 * Index into codeBean.getCodes(), where -1 means no code has been tried yet. The switch and
	 * temperature buttons check for -1 before indexing, and it is reset to -1 when a new list
	 * arrives or auto-stepping restarts.
	 */
	private int currentTestProgress = -1 ; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_air_enhance_pair);
		device_id = getIntent().getStringExtra("device_id");
		initView();
		initData();
		// Must run after initData because it needs the device found there; with no device it
		// returns and temp stays 26.
		resolutionState();

	}

	private void initView() {
		txt_name = (TextView) findViewById(R.id.txt_name);
		tv_room = (TextView) findViewById(R.id.tv_room);
		btn_start = (Button) findViewById(R.id.btn_start);
	}

	/**
	 * Scans the shared device list while holding its lock, so the list is not changed during the
	 * scan. If no id matches, device stays null and every test action returns early.
	 */
	private void initData() {
		try {
			if (device_id != null) {
				synchronized (GlobalData.getInfos()) {
				for (int j = 0; j < GlobalData.getInfos().size(); j++) {
					if (GlobalData.getInfos().get(j).getId()
							.equals(device_id)) {
						device = GlobalData.getInfos().get(j);
						break;
					}
				}
				}
			} else {
				// A missing id only shows a toast; the page stays open with device null.
				Util.showToast(context, context.getResources().getString(R.string.er113));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	

	/**
	 * Takes the start temperature from devdata characters 12..13: the first four characters of
	 * their binary form choose the value.
	 */
	private void resolutionState() {
		if (device == null) {
			return ;
		}
		// The cast assumes the device is a TranDevice; any other type throws ClassCastException
		// here.
		TranDevice device2 = (TranDevice) device;
		String devdata = device2.getDevdata();
		// Only a 50-character devdata is decoded; anything else keeps the current temp.
		if (TextUtils.isEmpty(devdata) || devdata.length() != 50) {
			return;
		}
		// upper 4 bits of byte 6 hold the temperature, 16..30
		String substring = devdata.substring(12, 14);
		StringBuffer binaryString2hexString = new StringBuffer(
				Tool_TypeTranslated.hexString2binaryString(substring));
		String substring2 = binaryString2hexString.substring(0, 4);

		
		// Each pattern maps to its value plus 16; for example 0101 = 5 gives 21. The pattern 1111
		// matches no branch and leaves temp unchanged.
		if (substring2.equals("0000")) {
			temp = 16 ; 
		} else if (substring2.equals("0001")) {
			temp = 17 ; 
		}else if (substring2.equals("0010")) {
			temp = 18 ; 
		}else if (substring2.equals("0011")) {
			temp = 19 ; 
		}else if (substring2.equals("0100")) {
			temp = 20 ; 
		}else if (substring2.equals("0101")) {
			temp = 21 ; 
		}else if (substring2.equals("0110")) {
			temp = 22 ; 
		}else if (substring2.equals("0111")) {
			temp = 23 ; 
		}else if (substring2.equals("1000")) {
			temp = 24 ; 
		}else if (substring2.equals("1001")) {
			temp = 25 ; 
		}else if (substring2.equals("1010")) {
			temp = 26 ; 
		}else if (substring2.equals("1011")) {
			temp = 27 ; 
		}else if (substring2.equals("1100")) {
			temp = 28 ; 
		}else if (substring2.equals("1101")) {
			temp = 29 ; 
		}else if (substring2.equals("1110")) {
			temp = 30 ; 
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_return:
			onBackPressed();
			break;
		case R.id.btn_start:
			// Every test action needs both a code list and a device; only a missing list produces
			// a toast.
			if (checkDataIsNull())
				return;

			// Pending steps are cancelled first so a second press cannot leave two runnables
			// looping; the press then switches auto mode off or on.
			removeHandlerRun();
			if (isStart) {
				isStart = false ; 
			} else {
				isStart = true ; 
				// Restarts from the first code: the first tick, 1.5 s later, raises the index to
				// 0.
				currentTestProgress = -1 ; 
				if (handler == null) {
					handler = new Handler();
				}
				// step through all codes automatically every 1.5 s
				handler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						// Each tick advances one code, sends it at once and reposts itself. After
						// the last code it stops and resets the button. Example: with 3 codes, the
						// ticks send indexes 0, 1 and 2, and the fourth tick stops.
						if (currentTestProgress < codeBean.getCodes().length -1 ) {
							currentTestProgress++ ; 
							math(false);	
							handler.postDelayed(this, 1500);
						} else {
							removeHandlerRun();
							isStart = false ; 
							setSwitch(isStart);
						}
						
					}
				}, 1500);
			}
			setSwitch(isStart);
			break;
		case R.id.img_up:
			if (checkDataIsNull())
				return;
			// Manual stepping ends auto mode first, so the timer cannot move the index while the
			// user does.
			if (isStart) {
				removeHandlerRun();
				isStart = false ; 
				setSwitch(isStart);
			}
			isTestOn = true ;
			mathPre();
			break;
		case R.id.img_down:
			if (checkDataIsNull())
				return;
			if (isStart) {
				removeHandlerRun();
				isStart = false ; 
				setSwitch(isStart);
			}
			isTestOn = true ; 
			mathPost();
			break;
		case R.id.layout_name:// 空调类型
			// Request code 1 is matched in onActivityResult to receive the chosen CodeBean.
			startActivityForResult(new Intent(context, Air_EnhanceSelectBrandActivity.class), 1);
			break;
		case R.id.img_switch:
			if (checkDataIsNull())
				return;
			// Needs a code that has already been tried; at -1 there is no current code to resend.
			if (currentTestProgress < 0 ) {
				return ; 
			}
			// Flips the on/off flag and resends the current code with it.
			isTestOn = !isTestOn ; 
			testMathSwitch(codeBean.getCodes()[currentTestProgress]);
			break;
		case R.id.img_tp_up:
			if (checkDataIsNull())
				return;
			if (currentTestProgress < 0 ) {
				return ; 
			}
			isTestOn = true ; 
			testMathPlus(codeBean.getCodes()[currentTestProgress]);
			break;
		case R.id.img_tp_down:
			if (checkDataIsNull())
				return;
			if (currentTestProgress < 0 ) {
				return ; 
			}
			isTestOn = true ; 
			testMathReduce(codeBean.getCodes()[currentTestProgress]);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled selection keeps the existing list and position.
		if (resultCode != RESULT_OK) {
	         return;
	    }
		switch (requestCode) {
		case 1:
			codeBean = (CodeBean) data.getSerializableExtra("data");
			// A new list starts from "no code tried", and the title shows the config text until
			// setPosition replaces it.
			currentTestProgress = -1 ;
			txt_name.setText(codeBean.getName());
			setTitle();
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		// Clears pending runnables so none of them runs after the activity is destroyed.
		removeHandlerRun();
		super.onDestroy();
		
	}
	
	private void setSwitch(boolean isConfig){
		if (isConfig) {
			btn_start.setText(context.getResources().getString(R.string.stop));
			btn_start.setSelected(true);
		} else {
			btn_start.setText(context.getResources().getString(R.string.start));
			btn_start.setSelected(false);
		}
	}
	
	private void setTitle(){
		tv_room.setText(R.string.air_config);
	
	}
	
	private void setPosition(){
		// The position shown to the user counts from 1.
		int currentSchedule = currentTestProgress + 1;
		// the code is little-endian hex, swap the bytes before parsing
		String stringA = code.substring(2, 4) ; 
		String stringB = code.substring(0, 2) ;
		// Example: code "3412" becomes "12" + "34" = 0x1234 = 4660.
		int printCode = Integer.parseInt((stringA + stringB), 16) ;
		tv_room.setText(context.getResources().getString(R.string.schedule) + ":" + currentSchedule + "/" + codeBean.getCodes().length + context.getResources().getString(R.string.matching_code) +":" + printCode);
	}
	
	private void mathPost() {
		// Moves on only while a next code exists; at the last index the press does nothing.
		if (currentTestProgress < codeBean.getCodes().length -1 ) {
			currentTestProgress++ ; 
			math(true);	
			
		}
	}
	
	private void mathPre() {
		// Stops at index 0, so stepping back never returns to -1.
		if (currentTestProgress > 0 ) {
			currentTestProgress-- ; 
			math(true);	
		}
	}
	
	/**
	 * When isDelayed is true (manual buttons), it waits 500 ms and then reads the code at whatever
	 * currentTestProgress holds at that moment. When false (auto step), it sends at once. Both
	 * paths store the code, show the position and send the code switched on.
	 */
	private void math(boolean isDelayed){
		if (isDelayed) {
			if (handler == null) {
				handler = new Handler();
			}
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					code = codeBean.getCodes()[currentTestProgress] ;
					setPosition();
					isTestOn = true ; 
					testMathSwitch(code);
				}
			}, 500);
		} else {
			code = codeBean.getCodes()[currentTestProgress] ;
			setPosition();
			isTestOn = true ; 
			testMathSwitch(code);
		}
	}
	
	private Boolean checkDataIsNull(){
		// The list is checked first so the toast asks for the air-conditioner type; a missing
		// device returns quietly.
		if (codeBean == null || codeBean.getCodes().length == 0) {
			Util.showToast(context, context.getResources().getString(R.string.check_airtype));
			return true ;   
		}
		if (device == null) {
			return true ;
		}
		
		return false ; 
	}
	
	private void removeHandlerRun(){
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}
	

	
	/**
	 * Writes 68 at characters 4..5, the code at 6..9, 01 at 10..11, the mode byte at 12..13 and 00
	 * at 16..17. The result is stored on the shared device, so later commands start from it. The
	 * code must be 4 characters, otherwise the length changes from 50 and later length checks skip
	 * sending.
	 */
	private void testMathSwitch(String code) {
		TranDevice device = (TranDevice) this.device;
		StringBuffer devdata_new = new StringBuffer(device.getDevdata());

		if (!TextUtils.isEmpty(devdata_new.toString())&&devdata_new.toString().length()==50) {
			devdata_new.replace(4, 6, "68");
			devdata_new.replace(6, 10, code);
			
			devdata_new.replace(10, 12, "01");
			
			// Fixed mode-byte template in which only bit 4 changes: on gives 10101001 and off
			// gives 10100001.
			String buf = "10100001";
			StringBuffer buf_old = new StringBuffer(buf);

			// bit 4 is the on/off flag
			if (isTestOn) {
				buf_old.replace(4, 5, "1");
			} else {
				buf_old.replace(4, 5, "0");
			}
			
			String string1 = buf_old.toString();
			string1=Tool_TypeTranslated.binaryString2hexString(string1);
			devdata_new.replace(12, 14, string1);

			devdata_new.replace(16, 18, "00");
			device.setDevdata(devdata_new.toString());
			send(device);
		}
	}
	
	/**
	 * Works like testMathSwitch but with 69 and action 05. It lowers temp by one, clamped at 16,
	 * and writes the value into the upper four bits of characters 12..13, keeping the lower bits
	 * read from devdata. Example: temp 26 becomes 25, giving 1001.
	 */
	private void testMathReduce(String code) {
		TranDevice device = (TranDevice) this.device;
		StringBuffer devdata_new = new StringBuffer(device.getDevdata());

		if (!TextUtils.isEmpty(devdata_new.toString())&&devdata_new.toString().length()==50) {
			devdata_new.replace(4, 6, "69");
			devdata_new.replace(6, 10, code);
			
			devdata_new.replace(10, 12, "05");
			
			String temp_bit = devdata_new.substring(12, 14);
			StringBuffer buf_old = new StringBuffer(Tool_TypeTranslated.hexString2binaryString(temp_bit));
			
			// At 16 a press still sends, with temp clamped back to 16.
			temp-- ; 
			
			if (temp < 16) {
				temp = 16 ;
			} 
			switch (temp) {
			case 16:
				buf_old.replace(0, 4, "0000");
				break;
			case 17:
				buf_old.replace(0, 4, "0001");
				break;
			case 18:
				buf_old.replace(0, 4, "0010");
				break;
			case 19:
				buf_old.replace(0, 4, "0011");
				break;

			case 20:
				buf_old.replace(0, 4, "0100");
				break;

			case 21:
				buf_old.replace(0, 4, "0101");
				break;
			case 22:
				buf_old.replace(0, 4, "0110");
				break;
			case 23:
				buf_old.replace(0, 4, "0111");
				break;
			case 24:
				buf_old.replace(0, 4, "1000");
				break;
			case 25:
				buf_old.replace(0, 4, "1001");
				break;
			case 26:
				buf_old.replace(0, 4, "1010");
				break;
			case 27:
				buf_old.replace(0, 4, "1011");
				break;
			case 28:
				buf_old.replace(0, 4, "1100");
				break;
			case 29:
				buf_old.replace(0, 4, "1101");
				break;
			case 30:
				buf_old.replace(0, 4, "1110");
				break;
			}

			String string1 = buf_old.toString();
			string1=Tool_TypeTranslated.binaryString2hexString(string1);
			devdata_new.replace(12, 14, string1);

			devdata_new.replace(16, 18, "00");
			device.setDevdata(devdata_new.toString());
			send(device);
		}
	}
	
	/**
	 * Mirrors testMathReduce with action 04, raising temp by one up to 30; at 30 another press
	 * resends 30.
	 */
	private void testMathPlus(String code) {
		TranDevice device = (TranDevice) this.device;
		StringBuffer devdata_new = new StringBuffer(device.getDevdata());

		if (!TextUtils.isEmpty(devdata_new.toString())&&devdata_new.toString().length()==50) {
			devdata_new.replace(4, 6, "69");
			devdata_new.replace(6, 10, code);
			
			devdata_new.replace(10, 12, "04");
			
			String temp_bit = devdata_new.substring(12, 14);
			StringBuffer buf_old = new StringBuffer(Tool_TypeTranslated.hexString2binaryString(temp_bit));
			
			temp++ ; 
			
			if (temp > 30) {
				temp = 30 ;
			} 
			switch (temp) {
			case 16:
				buf_old.replace(0, 4, "0000");
				break;
			case 17:
				buf_old.replace(0, 4, "0001");
				break;
			case 18:
				buf_old.replace(0, 4, "0010");
				break;
			case 19:
				buf_old.replace(0, 4, "0011");
				break;

			case 20:
				buf_old.replace(0, 4, "0100");
				break;

			case 21:
				buf_old.replace(0, 4, "0101");
				break;
			case 22:
				buf_old.replace(0, 4, "0110");
				break;
			case 23:
				buf_old.replace(0, 4, "0111");
				break;
			case 24:
				buf_old.replace(0, 4, "1000");
				break;
			case 25:
				buf_old.replace(0, 4, "1001");
				break;
			case 26:
				buf_old.replace(0, 4, "1010");
				break;
			case 27:
				buf_old.replace(0, 4, "1011");
				break;
			case 28:
				buf_old.replace(0, 4, "1100");
				break;
			case 29:
				buf_old.replace(0, 4, "1101");
				break;
			case 30:
				buf_old.replace(0, 4, "1110");
				break;
			}
			
			
			String string1 = buf_old.toString();
			string1=Tool_TypeTranslated.binaryString2hexString(string1);
			devdata_new.replace(12, 14, string1);

			devdata_new.replace(16, 18, "00");
			device.setDevdata(devdata_new.toString());
			send(device);
		}
	}

}
