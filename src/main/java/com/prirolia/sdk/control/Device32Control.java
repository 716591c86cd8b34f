package com.prirolia.sdk.control;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device04;
import com.prirolia.sdk.bean.device.Device0D;
import com.prirolia.sdk.bean.device.DeviceFA;
import com.prirolia.sdk.interf.PublicCmd;
import com.prirolia.sdk.means.PublicUtil;
import com.prirolia.sdk.tool.Tool_TypeTranslated;

/**
 * re02设备发送控制
 */
public class Device32Control {

/*-----------------------RE02Controll-----------------*/
	/**
	 * 控制器搜索节点设备 启动/关闭节点设备发现功能
	 * @param bean_
	 */
	public void remotePair(BaseBean bean_) {
		sendData(bean_,"FD");
	}
	
	/**
	 * 1命令#对于电子标签 启动/关闭RE02的RFID识别功能
	 * @param bean_
	 * @param flag
	 */
	public void startReadSN(BaseBean bean_,boolean flag){
		if(flag){
			sendData(bean_, "50FFFFFF55");
		}else{
			sendData(bean_, "50FEFFFF55");
		}
	}
	
	/**
	 * 1命令#对于电子标签 关闭RE02的RFID识别功能
	 * @param bean_
	 */
	public void stopReadSN(BaseBean bean_){
		sendData(bean_, "55");
	}
	
	/**
	 * [命令]1对于电子位置标签的定位功能
	 * @param bean_
	 */
	public void locationSn(BaseBean bean_,String sn_) {
		if(sn_ == null || sn_.length() != 14){
			return;
		}
		sendData(bean_,"60"+sn_);
	}
	
	/**
	 * [命令]配对
	 * @param bean_
	 */
	public void pair(BaseBean bean_,String sn_,String type) {
		if(sn_ == null || sn_.length() != 14){
			return;
		}
		sendData(bean_,"61"+sn_+type+"1E");
	}
	
	
	
	public void devicePairNew(BaseBean bean_, String sn_, String productID,String deviceID,String deviceType) {
		// Only sn_ and deviceID lengths are checked; productID and deviceType go into the frame
		// unvalidated, and a null one becomes the text "null".
		if(sn_ == null || sn_.length() != 14||deviceID==null||deviceID.length()!=14){
			return;
		}
		String 	data = "0303"+productID+deviceID+deviceType;
		// The length byte counts bytes of the payload, i.e. hex characters / 2; e.g. a 26-char
		// payload gives "0D". An odd-length payload is truncated by the division.
		sendData(bean_,"06" + sn_ + String.format("%02X",(data.length()/2))+ data);
	}
	
	public void clearDevicePairNew(BaseBean bean_, String sn_, String productID,String deviceID,String deviceType) {
		if(sn_ == null || sn_.length() != 14||deviceID==null||deviceID.length()!=14){
			return;
		}
		String 	data = "0404"+productID+deviceID+deviceType;
		sendData(bean_,"06" + sn_ + String.format("%02X",(data.length()/2))+ data);
	}
	
	public void remotePairNew(BaseBean bean_,String sn_, String productID,String deviceID,String remoteData) {
		if(sn_ == null || sn_.length() != 14||deviceID==null||(deviceID.length()!=14&&deviceID.length()!=16)){
			return;
		}
		// A 16-char deviceID has its first two characters dropped, so the device part of the
		// payload is always 14 characters.
		String 	data = "0302"+productID+(deviceID.length()==16?deviceID.substring(2):deviceID)+remoteData;
		sendData(bean_,"06" + sn_ + String.format("%02X",(data.length()/2))+ data);
	}
	
	public void clearRemotePairNew(BaseBean bean_, String sn_, String productID,String deviceID,String remoteData) {
		if(sn_ == null || sn_.length() != 14||deviceID==null||(deviceID.length()!=14&&deviceID.length()!=16)){
			return;
		}
		String 	data = "0403"+productID+(deviceID.length()==16?deviceID.substring(2):deviceID)+remoteData;
		sendData(bean_,"06" + sn_ + String.format("%02X",(data.length()/2))+ data);
	}

	/**
	 * 设备配对
	 * 
	 * @param bean_
	 */
	public void devicePair(BaseBean bean_, String productID, String sn_,String deviceID,String mode) {
		// The frame is built before the sn_ check, so a mode or deviceID that is not valid hex
		// throws NumberFormatException even when sn_ would have been rejected.
		String 	data = "06" + sn_ + "0B0301"+String.format("%02X",Integer.parseInt(mode, 16))+productID
				+String.format("%02X",Integer.parseInt(deviceID, 16));
		
		if(sn_ == null || sn_.length() != 14){
			return;
		}
		sendData(bean_, data);
	}
	
	/**
	 * 清空设备配对
	 */
	public void clearDevicePair(BaseBean bean_,  String productID, String sn_,String deviceID,String mode) {
		String data = "06" + sn_ + "0B0401"+String.format("%02X",Integer.parseInt(mode, 16))+ productID
				+String.format("%02X",Integer.parseInt(deviceID, 16));
		if(sn_ == null || sn_.length() != 14){
			return;
		}
		sendData(bean_, data);
	}
	
	
	/**
	 * [命令]5删除一个模式上所有的配对设备
	 * 
	 * @param bean_
	 * @param mode_
	 */
	public void deletModePair(BaseBean bean_, String mode_) {
		sendData(bean_, "6C" + mode_ + "01");
	}

	/**
	 * [命令]6删除所有模式所有设备配对
	 * 
	 * @param bean_
	 */
	public void clearAllModePair(BaseBean bean_) {
		// Drops the first four characters of the bean's serial and throws if it is shorter than
		// four.
		sendData(bean_, "6D" + bean_.getSn().substring(4) + "0000");
	}

	/**
	 * [命令]8重新读一下状态
	 * 
	 * @param bean_
	 * @param value
	 */
	public void readState(BaseBean bean_, String value) {
		sendData(bean_, "66" + value);
	}

	/**
	 * [命令]20设置默认值
	 * 
	 * @param bean_
	 *            ,sn_
	 * @param addres
	 *            当前设置的通道地址如 04
	 * @param state
	 *            重启后通道默认开关状态1：开，0:关，最后状态:3，
	 */
	public void set03_s10003_DefalutState(BaseBean bean_,String sn_, int addres,
			int state) {
		StringBuffer useState = new StringBuffer();
		useState.append("00000000");
		StringBuffer buff = new StringBuffer();
		buff.append("00000000");
		// addres is 1-based; the state byte holds two bits per channel, so only 1..4 fit and a
		// larger address is ignored. An address below 1 makes replace() throw.
		if (addres > 4) {
			return;
		}
		addres = addres - 1;
		useState.replace(addres, addres + 1, "1");
		// Each channel takes two bits of an eight-bit field: 1 gives "01", 3 gives "11", any other
		// state "10". For example, address 2 with state 1 gives mask 01000000 (0x40) and state
		// 00010000 (0x10).
		buff.replace(addres * 2, addres * 2 + 2, state == 1 ? "01"
				: state == 3 ? "11" : "10");
		String data = "20" + sn_
				+ "0401"
				+ String.format("%02X", Integer.parseInt(useState.toString(), 2))
				+ String.format("%02X", Integer.parseInt(buff.toString(), 2))
				+ "00";
		sendData(bean_, data);
	}
	
	/**
	 * [控制窗帘]
	 * @param bean_
	 * @param addres ID命令地址
	 * @param type    0 打开 1 关闭  其他暂停
	 */
	public void controlCurtain(BaseBean bean_, String addres,int type) {
		StringBuilder	data = new StringBuilder();
		data.append("0B");
		data.append(addres);
		switch (type) {
		case 0:
			data.append("FFAA0400110112");					///打开
		   	data.append("000000");
			break;
		case 1:
			data.append("FFAA0400110213");					///关闭
		   	data.append("000000");
			break;
		default:
			data.append("FFAA0400110314");					///其他状态
		   	data.append("000000");
			break;
		}
		sendRemoteData(bean_, data.toString());
	}
	
	/**
	 * 三路开关
	 * @param bean_
	 * @param isOpen
	 * @param address
	 */
	public void controlWay3(BaseBean bean_,boolean isOpen,String address) {
		// The address is parsed as hex and re-emitted as two uppercase hex digits, so "a" becomes
		// "0A"; non-hex input throws.
		sendRemoteData(bean_,"0B"+String.format("%02X",Integer.parseInt(address,16))+(isOpen?"60":"61")+"000000000000000000");
	}
	
	/**
	 * 调光灯
	 * @param bean_
	 * @param isOpen  开关
	 * @param brightness 亮度
	 * @param address  通道
	 */
	public void controlC(BaseBean bean_,boolean isOpen,int brightness,String address) {
		String brightnessHex = Tool_TypeTranslated.decimal2hex(brightness,2);
		StringBuilder bud = new StringBuilder();
		bud.append("0B");
		bud.append(String.format("%02X",Integer.parseInt(address,16)));
		bud.append(isOpen?"01":"02");
		bud.append(brightnessHex);
		bud.append("000F000000000000");
		sendRemoteData(bean_,bud.toString()); 
	}
	
	/**
	 * 控制CW
	 * @param bean_
	 * @param isOpen 
	 * @param brightness  亮度
	 * @param colortemp  色温
	 * @param address 地址
	 */
	public void controlCW(BaseBean bean_,boolean isOpen,int brightness,int colortemp,String address) {
		// The cast throws ClassCastException unless bean_ is a DeviceFA; controlDirectC needs a
		// Device04 and controlDirectCW a Device0D in the same way.
		DeviceFA bean = (DeviceFA) bean_;
		String brightnessHex = Tool_TypeTranslated.decimal2hex(brightness,2);
		String coltempHex = Tool_TypeTranslated.decimal2hex(colortemp,2);
		String maxbright = Tool_TypeTranslated.decimal2hex(bean.getMaxBrightness(),2);
		String maxcoltempHex = Tool_TypeTranslated.decimal2hex(bean.getMaxColortemp(),2);
		
		StringBuilder bud = new StringBuilder();
		bud.append("0B");
		bud.append(String.format("%02X",Integer.parseInt(address,16)));
		bud.append(isOpen?"01":"02");
		bud.append(brightnessHex);
		bud.append(coltempHex); 
		bud.append(maxbright);
		bud.append(maxcoltempHex);
		bud.append("0000000000");
		sendRemoteData(bean_,bud.toString());  
	}
	
	/**
	 * 直开
	 * @param bean_
	 * @param isOpen
	 * @param address
	 */
	public void controlSwitch(BaseBean bean_,boolean isOpen,String address) {
		sendRemoteData(bean_,"0B"+String.format("%02X",Integer.parseInt(address,16))+(isOpen?"60":"61")+"000000000000000000");
	}
	/**
	 * CW24场景切换 
	 * @param bean_
	 * @param scene  场景
	 */ 
	public void controlCW24Scene(BaseBean bean_,int scene) {  
		// Scenes map to codes from 144 upward, so scene 1 gives 144 (0x90) and any scene below 1
		// is clamped to 144.
		int scenedata = (scene+143)<144? 144:(scene+143);
		sendRemoteData(bean_,"0B"+Tool_TypeTranslated.decimal2hex(scenedata,2)+"63000000000000000000");
	}
	
/*-----------------------RE02Controll-----------------*/
	
//------------------------------------设备控制命令-----------------------------------------------------
	
	/**
	 * 三路开关
	 * @param bean_
	 * @param isOpen
	 */
	public void controlDirectWay3(BaseBean bean_,boolean isOpen) {
		sendDevData(bean_,"0B01"+(isOpen?"60":"61")+"000000000000000000");
	}
	/**
	 * 调光灯
	 * @param bean_
	 * @param isOpen   开关
	 * @param brightness 亮度
	 */
	public void controlDirectC(BaseBean bean_,boolean isOpen,int brightness) {
		Device04 bean = (Device04) bean_;
		String brightnessHex = Tool_TypeTranslated.decimal2hex(brightness,2);
		String maxbright = Tool_TypeTranslated.decimal2hex(bean.getMaxBrightness(),2);
		sendDevData(bean_,"0B01"+(isOpen?"01":"02")+brightnessHex+"00"+maxbright  +"000000000000");
	}
	
	/**
	 * 控制CW
	 * @param bean_
	 * @param isOpen	开关
	 * @param brightness  亮度
	 * @param colortemp  色温
	 */
	public void controlDirectCW(BaseBean bean_,boolean isOpen,int brightness,int colortemp) {
		Device0D bean = (Device0D) bean_;
		String brightnessHex = Tool_TypeTranslated.decimal2hex(brightness,2);
		String coltempHex = Tool_TypeTranslated.decimal2hex(colortemp,2);
		String maxbright = Tool_TypeTranslated.decimal2hex(bean.getMaxBrightness(),2);
		String maxcoltempHex = Tool_TypeTranslated.decimal2hex(bean.getMaxColortemp(),2);
		
		sendDevData(bean_,"0B01"+(isOpen?"01":"02")+brightnessHex+coltempHex+maxbright+maxcoltempHex+"0000000000");
	}
	
	/**
	 * 控制开关
	 * @param bean_
	 * @param isOpen
	 * @param address
	 */
	public void controlDirectSwitch(BaseBean bean_,boolean isOpen,String address) {
		sendDevData(bean_,"0B"+String.format("%02X",Integer.parseInt(address,16))+(isOpen?"60":"61")+"000000000000000000");
	}
	
	/**
	 * 封包
	 * 
	 * @param data
	 */
	private void sendData(BaseBean bean_,String data) {
		Device device = PublicUtil.getInstance().setBasicInfo(bean_);
		// Commands sent through this path get a "0001" prefix; sendDevData sends its data without
		// one.
		device.setDevdata("0001" + data);
		PublicUtil.getInstance().send(device);
	}
	
	/**
	 * 封控
	 * @param bean_
	 * @param data
	 */
	private void sendDevData(BaseBean bean_,String data) {
		Device device = PublicUtil.getInstance().setBasicInfo(bean_);
		device.setDevdata(data);
		PublicUtil.getInstance().send(device);
	}
	
	/**
	 * 封包
	 * 
	 * @param data
	 */
	private void sendRemoteData(BaseBean bean_,String data) {
		 // These frames go through PublicCmd keyed by the bean's serial rather than being packed
		 // into a Device.
		 PublicCmd.getInstance().receiveRemoteControl(bean_.getSn(),data);
	}
}
