/*
 * Finds one curtain device in the global device list, reports the fields of its hex state string
 * to a listener, and writes hex command strings into that device object before passing it to the
 * listener to send. setDiviceId must run first: until its posted lookup finds a match, commands
 * are dropped and field reads fall back to "0".
 */
package com.prirolia.activities.curtain.model;

import android.content.Context;
import android.os.Handler;

import com.prirolia.activities.curtain.model.m.ICurtainPercentBSModel;
import com.prirolia.global.GlobalData;
import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.util.Tool_TypeTranslated;

public class CurtainPercentBSModel implements ICurtainPercentBSModel{

	private Context context;
	private String device_id;
	private ICurtainPercentBSListener listener;
	private Handler handler;
	private TranDevice tranDevice ;

	public interface ICurtainPercentBSListener{
		void device_null();
		void device(TranDevice tranDevice);
		void device_id_null();
		void curtainState(int state);
		void curtainPercent(int percent);
		void motorState(int state);
		void init_factory(int state);
		void send(TranDevice tranDevice);
	}

	/**
	 * Posted by setDiviceId; if no entry has the id, no callback fires, and any exception ends the
	 * run silently.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			try {
				if(device_id!=null){
					for (int i = 0; i < GlobalData.getInfos().size(); i++) {
						if (GlobalData.getInfos().get(i).getId().equals(device_id)) {
							tranDevice = (TranDevice)GlobalData.getInfos().get(i);
							if(tranDevice == null){
								if (listener != null) {
									listener.device_null();
								}
								return ;
							}
							// Under 20 characters not all state fields are present, so parsing is
							// skipped and only the device is reported.
							if(tranDevice.getDevdata().length()<20){
								if (listener != null) {
									listener.device(tranDevice);
								}
								return;
							}
							if (listener != null) {
								obtainCurtainState();
								getState();
								listener.device(tranDevice);
							}
							return;
						}
					}
				}else{
					if (listener != null) {
						listener.device_id_null();
					}
					return ;
				}
			} catch (Exception e) {
			}
		}
	};

	@Override
	public int getChildType() {
			// Characters 0–4 as hex; when the string is missing or short, getSubData yields "0",
			// so this returns 0.
			return Integer.parseInt(getSubData(0, 4), 16);
	}

	@Override
	public int getVersion() {
			return Integer.parseInt(getSubData(4, 8), 16);
	}

	@Override
	public void obtainCurtainState() {
		try {
			// Characters 8–14: a state code, then a hex position capped at 100, e.g. "E0803C"
			// reports open at 60 percent.
			String value = getSubData(8, 14);
			String state = value.substring(0, 4);//状态
			int sclae = Integer.parseInt(value.substring(4, 6), 16);//当前位置
			if(sclae>100){
				sclae = 100 ;
			}
			switch (state) {
				case "E080"://打开
					if(listener!=null){
						listener.curtainState(open);
						listener.curtainPercent(sclae);
					}
					break;
				case "E040"://关闭
					if(listener!=null){
						listener.curtainState(close);
						listener.curtainPercent(sclae);
					}
					break;
				case "E020"://暂停中....
					if(listener!=null){
						listener.curtainState(stop);
						listener.curtainPercent(sclae);
					}
					break;
				case "E001"://进度
					if(listener!=null){
						listener.curtainPercent(sclae);
					}
					break;
				default:

					break;
			}
		} catch (Exception e) {
		}


	}

	@Override
	public String controlCMD() {
		return getSubData(14, 18);
	}

	public void getState(){
		// Characters 18–20; the first and second characters of the binary string from
		// Tool_TypeTranslated are reported as motorState and init_factory.
		String ENfactory = getSubData(18, 20);
		String Enable_ceShi_factory = Tool_TypeTranslated.hexString2binaryString(ENfactory);

		String subENfactory = Enable_ceShi_factory.substring(0,1);
		String substri = Enable_ceShi_factory.substring(1,2);

		if(listener != null){
			listener.motorState(Integer.parseInt(subENfactory,16));
			listener.init_factory(Integer.parseInt(substri,16));
		}
	}
	/**
	 * A null tranDevice or a string too short for the range returns "0" instead of throwing.
	 */
	private String getSubData(int start, int end) {
		try {
			return tranDevice.getDevdata().substring(start, end);
		} catch (Exception e) {
		}

		return "0";
	}

	@Override
	public void setDiviceId(Context context, String device_id , ICurtainPercentBSListener listener) {
		this.context = context ;
		this.device_id = device_id ;
		this.listener = listener ;
		// Reusing the handler cancels a lookup still pending from an earlier call.
		if(handler==null){
			handler = new Handler();
		}else{
			handler.removeCallbacksAndMessages(null);
		}
		handler.post(runnable);
	}

	/**
	 * The first eight characters (type and version) prefix every command; with no usable device
	 * data, "00020001" is used.
	 */
	private String  need_code(){
		String type = getSubData(0, 8);
		if (type.equals("0")) {
			type = "00020001";//默认类型与版本
		}
		return type ;
	}

	@Override
	public void setCurtain_open() {
		send(need_code()+"8080");
	}

	@Override
	public void setCurtain_close() {
		send(need_code()+"4040");
	}

	@Override
	public void setCurtain_stop() {
		send(need_code()+"2020");
	}

	@Override
	public void setCurtain_percent(int sclae) {
		if(sclae<0){
			sclae = 0 ;
		}else if(sclae>100){
			sclae = 100 ;
		}
		// Example: 60 becomes "3c", giving need_code()+"01013c"; the clamp keeps the hex to at
		// most two digits.
		send(need_code()+"0101"+get16Stringto2(Integer.toHexString(sclae)));
	}

	@Override
	public void setCurtain_motor() {
		send(need_code()+"A101");
	}

	@Override
	public void setCurtain_init_factory() {
		send(need_code()+"A201");
	}

	/**
	 * Overwrites the device's state string, so later reads in this model parse the command
	 * instead.
	 */
	public void send(String data){
		if (tranDevice != null) {
			tranDevice.setDevdata(data);
			if(listener!=null){
				listener.send(tranDevice);
			}
		}
	}

	/**
	 * Pads one hex digit to two, e.g. "5" to "05"; any other length yields "00".
	 */
	public String get16Stringto2(String sclae){
		if(sclae.length()==2){
			return sclae ;
		}else if(sclae.length()==1){
			return new StringBuffer().append("0").append(sclae).toString();
		}
		return "00" ;
	}
}
