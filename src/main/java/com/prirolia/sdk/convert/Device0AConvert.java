/*
 * Converts between the protocol Device record and the Device0A bean, whose state is packed in
 * devdata as two-digit hex fields at fixed offsets. getBean copies the common fields, then slices
 * devdata into room temperature, group, mode, set temperature, fan speed, directions, code type,
 * power flag and meter readings, using decode for the little-endian meter fields. getDevice starts
 * from PublicUtil.setBasicInfo and rebuilds the same layout from the bean, zero-filling positions
 * that getBean skips and all meter positions.
 */
package com.prirolia.sdk.convert;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device0A;
import com.prirolia.sdk.means.PublicUtil;
import com.prirolia.sdk.tool.Tool_TypeTranslated;

public class Device0AConvert {
	/**
	 * 指令类型转为对象类型
	 * @param data
	 * @return
	 */
	public BaseBean getBean(Device data){
		if(data==null)return null;
		Device0A baseBean=new Device0A();
		baseBean.setSn(data.getId());
		baseBean.setPid(data.getPid());
		baseBean.setType(data.getType());
		baseBean.setIscenter(data.isIscenter());
		baseBean.setOnline(data.isOnline());
		baseBean.setName(data.getName());
		baseBean.setGroupid(data.getGroupid());
		baseBean.setPlace(data.getPlace());
		baseBean.setSubtype(data.getSubtype());
		baseBean.setSortidx(data.getSortidx());
		baseBean.setAllowlocalscene(data.isAllowlocalscene());

		String devdata = data.getDevdata();
		// The last field read ends at index 56, so shorter payloads get fixed defaults instead:
		// off, 25 degrees and zero readings.
		if (devdata == null || "".equals(devdata) || devdata.length() < 56) {
			baseBean.setOn(false);
			baseBean.setTemp(25);
			baseBean.setGroup(0);
			baseBean.setAdirect(0);
			baseBean.setMdirect(0);
			baseBean.setRoomTemp(0);
			baseBean.setCoeff(0.00);
			baseBean.setMa(0.00);
			baseBean.setKw(0.00);
			baseBean.setElectricity(0.00);
			baseBean.setVoltage(0.00);
			baseBean.setMode(0);
			baseBean.setSpeed(0);
			return baseBean;
		}

		String roomTemp = devdata.substring(0, 2);
		baseBean.setRoomTemp(Integer.parseInt(roomTemp, 16));

		// The group is two bytes stored low byte first: "3412" at positions 2-6 becomes "1234",
		// which is 4660.
		String group = devdata.substring(4, 6) + devdata.substring(2, 4);
		baseBean.setGroup(Integer.parseInt(group, 16));

		String mode = devdata.substring(6, 8);
		// Only codes 01 to 04 are kept; any other value, including 00, becomes mode 0.
		switch (mode) {
			case "01":
				baseBean.setMode(0x01);
				break;
			case "02":
				baseBean.setMode(0x02);
				break;
			case "03":
				baseBean.setMode(0x03);
				break;
			case "04":
				baseBean.setMode(0x04);
				break;
			default:
				baseBean.setMode(0x00);
				break;
		}

		String temp = devdata.substring(8, 10);
		// The wire value is an offset from 16, so "08" means 24.
		baseBean.setTemp(Integer.parseInt(temp, 16) + 16);

		String windSpeed = devdata.substring(10, 12);
		switch (windSpeed) {
			case "01":
				baseBean.setSpeed(0x01);
				break;
			case "02":
				baseBean.setSpeed(0x02);
				break;
			case "03":
				baseBean.setSpeed(0x03);
				break;
			default:
				baseBean.setSpeed(0x00);
				break;
		}

		String adirect = devdata.substring(14, 16);
		baseBean.setAdirect(Integer.parseInt(adirect, 16));

		String mdirect = devdata.substring(16, 18);
		baseBean.setMdirect(Integer.parseInt(mdirect, 16));

		// Wire codes and bean codes use different numberings; this table is the inverse of the one
		// in getDevice, e.g. wire "03" becomes 0x01 and 0x01 is written back as "03".
		String codeType = devdata.substring(24, 26);
		switch (codeType) {
			case "01":
				baseBean.setCodeType(0x06);
				break;
			case "02":
				baseBean.setCodeType(0x07);
				break;
			case "03":
				baseBean.setCodeType(0x01);
				break;
			case "04":
				baseBean.setCodeType(0x02);
				break;
			case "05":
				baseBean.setCodeType(0x04);
				break;
			case "06":
				baseBean.setCodeType(0x05);
				break;
			default:
				baseBean.setCodeType(0x00);
				break;
		}

		String contype = devdata.substring(26, 28);
		// Only "21" means on; getDevice writes "21" or "20".
		if ("21".equals(contype)) {
			baseBean.setOn(true);
		} else {
			baseBean.setOn(false);
		}

		// Four bytes, little-endian: decode turns "10270000" into "00002710", which is 10000 and
		// is stored as 100.00.
		String electricity = devdata.substring(34, 42);
		electricity = decode(electricity);
		baseBean.setElectricity(Integer.parseInt(electricity, 16) / 100.00);

		String kw = devdata.substring(42, 46);
		kw = decode(kw);
		// Each meter field has its own divisor: kw 10000, voltage 10, ma 1000; the one-byte
		// coefficient is not byte-swapped and is divided by 100.
		baseBean.setKw(Integer.parseInt(kw, 16) / 10000.00);

		String voltage = devdata.substring(46, 50);
		voltage = decode(voltage);
		baseBean.setVoltage(Integer.parseInt(voltage, 16) / 10.00);

		String ma = devdata.substring(50, 54);
		ma = decode(ma);
		baseBean.setMa((Integer.parseInt(ma, 16)) / 1000.00);

		String coeff = devdata.substring(54, 56);
		baseBean.setCoeff(Integer.parseInt(coeff, 16) / 100.00);

		return baseBean;
	}
	/**
	 * 对象类型转为指令类型
	 * @param bean
	 * @return
	 */
	public Device getDevice(BaseBean bean){
		if(bean == null) return null;
		
		Device0A baseBean=(Device0A) bean;

		Device device=PublicUtil.getInstance().setBasicInfo(bean);
		
		
		
		
		StringBuffer sb=new StringBuffer("");
		// Field order mirrors the offsets read in getBean, one byte (two hex characters) per field
		// unless noted.
		sb.append(Tool_TypeTranslated.decimal2hex(baseBean.getRoomTemp(),2));
		
		String group=Tool_TypeTranslated.decimal2hex(baseBean.getGroup(),4);
		// Low byte first, matching the swap in getBean.
		sb.append(group.substring(2,4));
		sb.append(group.substring(0,2));
		
		if(baseBean.getMode()==0)
			sb.append("00");
		else if(baseBean.getMode()==1)
			sb.append("01");
		else if(baseBean.getMode()==2)
			sb.append("02");
		else if(baseBean.getMode()==3)
			sb.append("03");
		else if(baseBean.getMode()==4)
			sb.append("04");

		int temp = baseBean.getTemp();
		// Clamped to 16..32 so the written offset stays within 0..16; a bean temperature of 40 is
		// sent as offset 16.
		if(temp > 32) temp = 32;
		if(temp < 16) temp = 16;
		sb.append(Tool_TypeTranslated.decimal2hex(temp - 16, 2));

		if(baseBean.getSpeed()==0)
			sb.append("00");
		else if(baseBean.getSpeed()==1)
			sb.append("01");
		else if(baseBean.getSpeed()==2)
			sb.append("02");
		else if(baseBean.getSpeed()==3)
			sb.append("03");

		// Positions 12-14 are not read by getBean and are written as zero.
		sb.append("00");
		sb.append(Tool_TypeTranslated.decimal2hex(baseBean.getAdirect(), 2));
		sb.append(Tool_TypeTranslated.decimal2hex(baseBean.getMdirect(), 2));
		
		// Positions 18-24 are also skipped by getBean and zero-filled.
		sb.append("00");
		sb.append("00");
		sb.append("00");
 
		// Inverse of the getBean mapping; bean code 0x03 and any unlisted value are written as
		// "00".
		switch (baseBean.getCodeType()) {
			case 0x00:
				sb.append("00");
				break;
			case 0x01:
				sb.append("03");
				break;
			case 0x02:
				sb.append("04");
				break;
			case 0x04:
				sb.append("05");
				break;
			case 0x05:
				sb.append("06");
				break;
			case 0x06:
				sb.append("01");
				break;
			case 0x07:
				sb.append("02");
				break;
			default:
				sb.append("00");
				break;
		}
		
		if(baseBean.isOn())
			sb.append("21");
		else
			sb.append("20");

		// From position 28 on everything is zero-filled, so meter readings parsed by getBean are
		// not sent back; the total comes to 56 characters, the minimum getBean parses.
		sb.append("00");
		sb.append("00");
		sb.append("00");

		sb.append("0000000000000000000000");
		device.setDevdata(sb.toString());

		return device;
	}
	
	/**
	 * Reverses the order of two-character pairs, turning a little-endian hex field into
	 * big-endian: "A1B2C3" gives "C3B2A1". With an odd length the first character is dropped.
	 */
	private String decode(String buffer) {
		StringBuffer sb = new StringBuffer();
		StringBuffer stringBuffer = new StringBuffer(buffer);

		for (int i = 0; i < buffer.length() / 2; i++) {
			sb.append(stringBuffer.substring(buffer.length() - 2 * (i + 1),
					buffer.length() - 2 * i));
		}
		return sb.toString();
	}
}
