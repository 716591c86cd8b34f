/*
 * Converts between a Device record and a Device2A air-conditioner bean whose state travels as a
 * 50-char hex string in devdata. getBean copies the identity fields, sets a 16-30 temperature
 * range and parses a 50-char record field by field. Any other data, including empty or "00000000",
 * gets fixed defaults. getDevice rebuilds the same 50-char layout, packing temperature, power and
 * mode into one bit-field byte and sweep and speed into another. The code group and the meter
 * readings are stored low byte first, so both directions reorder them.
 */
package com.prirolia.sdk.convert;

import android.text.TextUtils;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device2A;
import com.prirolia.sdk.means.PublicUtil;
import com.prirolia.sdk.tool.Tool_TypeTranslated;

public class Device2AConvert {

	public BaseBean getBean(Device device) {

		if (device == null) {
			return null;
		}

		Device2A bean = new Device2A();
		bean.setSn(device.getId());
		bean.setPid(device.getPid());
		bean.setType(device.getType());
		bean.setIscenter(device.isIscenter());
		bean.setOnline(device.isOnline());
		bean.setName(device.getName());
		bean.setGroupid(device.getGroupid());
		bean.setPlace(device.getPlace());
		bean.setSubtype(device.getSubtype());
		bean.setSortidx(device.getSortidx());
		bean.setAllowlocalscene(device.isAllowlocalscene());

		bean.setMaxTemp(30);
		bean.setMinTemp(16);

		String data = device.getDevdata();

		if (!TextUtils.isEmpty(data) && !"00000000".equals(data)) {

			if (data.length() == 50) {
				// Chars 0-4 are not read, so the child type is "0001" here, whatever getDevice
				// wrote ("1000").
				bean.setChildType("0001");
				
			    bean.setRoomTemp(Integer.parseInt(data.substring(4, 6), 16));
				
				// The code group is two bytes, low byte first: chars 6-10 "3412" are swapped to
				// "1234", which is 0x1234 = 4660.
				int codeGroup = Integer.parseInt(data.substring(8, 10) + data.substring(6, 8), 16);
				bean.setCodeGroup(codeGroup);
				
				// These eight chars hold four bytes. Byte 0 is the code type byte that getDevice
				// writes and is not read back, byte 1 holds the state bits, byte 2 the air bits,
				// and byte 3 is not read here.
				String interior = data.substring(10, 18);

				// Bits are read left to right: 0-3 are the temperature minus 16, bit 4 is power,
				// and bits 5-7 are the mode. Example: "9A" is 10011010, which gives 25 degrees,
				// on, and mode 2. The pattern 1111 matches no branch and leaves temp unset.
				String binaryString = Tool_TypeTranslated.hexString2binaryString(interior.substring(2, 4));
				String temp = binaryString.substring(0, 4);       
				
				if (temp.equals("0000"))
					bean.setTemp(16);
				else if (temp.equals("0001"))
					bean.setTemp(17);
				else if (temp.equals("0010"))
					bean.setTemp(18);
				else if (temp.equals("0011"))
					bean.setTemp(19);
				else if (temp.equals("0100"))
					bean.setTemp(20);
				else if (temp.equals("0101"))
					bean.setTemp(21);
				else if (temp.equals("0110"))
					bean.setTemp(22);
				else if (temp.equals("0111"))
					bean.setTemp(23);
				else if (temp.equals("1000"))
					bean.setTemp(24);
				else if (temp.equals("1001"))
					bean.setTemp(25);
				else if (temp.equals("1010"))
					bean.setTemp(26);
				else if (temp.equals("1011"))
					bean.setTemp(27);
				else if (temp.equals("1100"))
					bean.setTemp(28);
				else if (temp.equals("1101"))
					bean.setTemp(29);
				else if (temp.equals("1110"))
					bean.setTemp(30);
				
				//开关
				String enable = binaryString.substring(4, 5);
				if(enable.equals("1"))
					bean.setOn(true);
				else
					bean.setOn(false);
				
				//模式
				String model = binaryString.substring(5, 8);
				if(model.equals("000"))
					bean.setMode(0);         //制冷
				else if(model.equals("001"))
					bean.setMode(1);        //制热
				else if(model.equals("010"))
					bean.setMode(2);        //除湿
				else if(model.equals("011"))
					bean.setMode(3);        //送风
				else if(model.equals("100"))
					bean.setMode(4);        //自动

				//扫风 风速
				String airString = Tool_TypeTranslated.hexString2binaryString(interior.substring(4, 6)); 
				// Bit 2 is the left flag and bit 5 the right flag. With both set, no branch
				// matches and sweep keeps the new bean's value.
				String left = airString.substring(2, 3);
				String right = airString.substring(5, 6);
				
				if(right.equals("1") && left.equals("0"))
					bean.setSweep(0);                //关
				else if(right.equals("0") && left.equals("1"))
					bean.setSweep(2);               //扫风
				else if (right.equals("0") && left.equals("0"))
					bean.setSweep(3);              // 定向
				
				
				//风速
				String speed = airString.substring(6, 8);
				if(speed.equals("00"))
					bean.setSpeed(0);          //自动
				else if(speed.equals("01"))
					bean.setSpeed(1);         //低
				else if(speed.equals("10"))
					bean.setSpeed(2);         //中
				else if(speed.equals("11"))
					bean.setSpeed(3);         //高
				
				// Readings are stored low byte first, so decode restores the byte order before
				// parsing. Electricity "10270000" becomes "00002710" = 10000, times 0.01 = 100.0.
				// Voltage "9808" becomes 0x0898 = 2200, times 0.1 = 220.0. Chars 38-40 are
				// skipped.
				bean.setElectricity(Integer.parseInt(decode(data.substring(18, 26)), 16) * 0.01);         //电量单位：度
				bean.setKw(Integer.parseInt(decode(data.substring(26, 30)), 16) * 0.0001);              //功率单位：KW
				bean.setVoltage(Integer.parseInt(decode(data.substring(30, 34)), 16) * 0.1);               //电压单位：V
				bean.setMa(Integer.parseInt(decode(data.substring(34, 38)), 16) * 0.001);                 //电流单位：A
				
				bean.setDeviceTemp(Integer.parseInt(data.substring(40,42),16));     //机体保护温度
				bean.setProtectionTemp(Integer.parseInt(data.substring(42, 44),16));   //室外保护温度
				
				String indicatorLight = data.substring(44, 46);
				if(indicatorLight.equals("01"))
					bean.setPilotLamp(true);
				else
					bean.setPilotLamp(false);
				
				// The first byte is the whole price and the second is hundredths: "0132" gives 1 +
				// 50 × 0.01 = 1.5. "FFFF" and "0000" both give 0.
				String price = data.substring(46, 50);
				if(price.equals("FFFF") || price.equals("0000"))
					bean.setPrice(0);
				else
					bean.setPrice(Integer.parseInt(price.substring(0, 2),16)+Integer.parseInt(price.substring(2, 4),16)*0.01 );            //电价
				
				return bean;

			} else {
				// Defaults for records that are not 50 chars long; the values match the empty-data
				// branch below.
				bean.setChildType("0001");
				bean.setRoomTemp(25);
				bean.setOn(false);
				bean.setCodeGroup(0);
				bean.setMode(0);
				bean.setSpeed(0);
				bean.setSweep(0);
				bean.setTemp(25);
				bean.setElectricity(0);
				bean.setKw(0);
				bean.setVoltage(0);
				bean.setMa(0);
				bean.setDeviceTemp(0);
				bean.setProtectionTemp(0);
				bean.setPilotLamp(false);
				bean.setPrice(0);
				
				return bean;
			}

		} else {

			bean.setChildType("0001");
			bean.setRoomTemp(25);  
			bean.setOn(false);
			bean.setCodeGroup(0);
			bean.setMode(0);
			bean.setSpeed(0);
			bean.setSweep(0);
			bean.setTemp(25);
			bean.setElectricity(0);
			bean.setKw(0);
			bean.setVoltage(0);
			bean.setMa(0);
			bean.setDeviceTemp(0);
			bean.setProtectionTemp(0);
			bean.setPilotLamp(false);
			bean.setPrice(0);
			
			return bean;
		}

	}

	public Device getDevice(BaseBean baseBean) {

		if (baseBean == null) {
			return null;
		}

		Device2A bean = (Device2A) baseBean;
		Device device = PublicUtil.getInstance().setBasicInfo(bean);
		
		StringBuilder builder = new StringBuilder();

		// Outbound records always start with "1000", while getBean ignores chars 0-4. Room
		// temperature is padded to 2 hex chars.
		builder.append("1000");
		builder.append(Tool_TypeTranslated.decimal2hex(bean.getRoomTemp(), 2));
		
		// Pads the code group to four hex chars and swaps its two bytes, the inverse of getBean:
		// 4660 is "1234", written as "3412".
		String codeHexString = Integer.toHexString(bean.getCodeGroup());
		StringBuffer stringBuffer = new StringBuffer();
		if (codeHexString.length() == 1) {
			stringBuffer.append("000");
			stringBuffer.append(codeHexString);
		} else if (codeHexString.length() == 2) {
			stringBuffer.append("00");
			stringBuffer.append(codeHexString);
		} else if (codeHexString.length() == 3) {
			stringBuffer.append("0");
			stringBuffer.append(codeHexString);
		} else {
			stringBuffer.append(codeHexString);
		}
		builder.append(stringBuffer.substring(2, 4) + stringBuffer.substring(0, 2));
		
		// The code type becomes the byte at chars 10-12. getBean does not read it, so it is lost
		// on a round trip. Any value other than 1, 2, 6, 7, 8 or 9 writes "01".
		switch (bean.getCodeType()) {
		case 1:
			builder.append("02");
			break;
		case 2:
			builder.append("03");
			break;
		case 6:
			builder.append("04");
			break;
		case 7:
			builder.append("05");
			break;
		case 8:
			builder.append("06");
			break;
		case 9:
			builder.append("08");
			break;
		default:
			builder.append("01");
			break;
		}
		
		// Builds the state byte as eight binary chars, with bit 0 on the left, as getBean reads
		// it. Temperatures outside 16-30 keep "0000", which reads back as 16, and modes outside
		// 0-4 keep "000", which reads back as mode 0. Example: 25 degrees, on, mode 2 gives
		// 10011010, hex 9A.
		StringBuffer sb = new StringBuffer("00000000");
		//***********从左到右***********
		int temp = bean.getTemp();
		switch (temp) {
		case 16:
			sb.replace(0, 4, "0000");
			break;
		case 17:
			sb.replace(0, 4, "0001");
			break;
		case 18:
			sb.replace(0, 4, "0010");
			break;
		case 19:
			sb.replace(0, 4, "0011");
			break;
		case 20:
			sb.replace(0, 4, "0100");
			break;
		case 21:
			sb.replace(0, 4, "0101");
			break;
		case 22:
			sb.replace(0, 4, "0110");
			break;
		case 23:
			sb.replace(0, 4, "0111");
			break;
		case 24:
			sb.replace(0, 4, "1000");
			break;
		case 25:
			sb.replace(0, 4, "1001");
			break;
		case 26:
			sb.replace(0, 4, "1010");
			break;
		case 27:
			sb.replace(0, 4, "1011");
			break;
		case 28:
			sb.replace(0, 4, "1100");
			break;
		case 29:
			sb.replace(0, 4, "1101");
			break;
		case 30:
			sb.replace(0, 4, "1110");
			break;

		default:
			break;
		}
		
		//开
		if(bean.isOn())
			sb.replace(4, 5, "1");
		else
			sb.replace(4, 5, "0");
			
        //模式

		int mode = bean.getMode();
		switch (mode) {
		case 0:
			sb.replace(5, 8, "000");
			break;
		case 1:
			sb.replace(5, 8, "001");
			break;
		case 2:
			sb.replace(5, 8, "010");
			break;
		case 3:
			sb.replace(5, 8, "011");
			break;
		case 4:
			sb.replace(5, 8, "100");
			break;

		default:
			break;
		}
			
		
		
		builder.append(Tool_TypeTranslated.binaryString2hexString(sb.toString()));
		
		// Sweep 2 sets the left flag (bit 2), sweep 3 clears both flags, and every other value, 0
		// included, sets the right flag (bit 5), which getBean reads as sweep 0. A speed outside
		// 0-3 leaves bits 6-7 at 00, which reads back as speed 0.
		StringBuffer airBuffer = new StringBuffer("00000000");
		
		//扫风
		int sweep = bean.getSweep();
		switch (sweep) {
		case 2:
			airBuffer.replace(2, 6, "1000");   // 风扫
			break;
		case 3:
			airBuffer.replace(2, 6, "0000");   // 定风
			break;

		default:
			airBuffer.replace(2, 6, "0001");   // 关闭
			break;
		}
		
		//风速
		int speed = bean.getSpeed();
		switch (speed) {
		case 0:
			airBuffer.replace(6, 8, "00");
			break;
		case 1:
			airBuffer.replace(6, 8, "01");
			break;
		case 2:
			airBuffer.replace(6, 8, "10");
			break;
		case 3:
			airBuffer.replace(6, 8, "11");
			break;

		default:
			break;
		}
		
		builder.append(Tool_TypeTranslated.binaryString2hexString(airBuffer.toString()));
		
		
		// Fills chars 16-18, which getBean does not read.
		builder.append("00");
		
		// Each reading is scaled, rounded to an integer, printed as fixed-width upper-case hex and
		// byte-reversed. For example, 220.0 V gives 2200, then "0898", then "9808". The widths 8,
		// 4, 4 and 4 match getBean's offsets 18-38.
		builder.append(decode(String.format("%08X", ((int) Math.round(bean.getElectricity() * 100)))));
		builder.append(decode(String.format("%04X", ((int) Math.round(bean.getKw() * 10000)))));
		builder.append(decode(String.format("%04X", ((int) Math.round(bean.getVoltage() * 10)))));
		builder.append(decode(String.format("%04X",  ((int) Math.round(bean.getMa() * 1000)))));
		builder.append("00");       //空调状态
		
		builder.append(Tool_TypeTranslated.decimal2hex(bean.getDeviceTemp(), 2));      //机温保护
		builder.append(Tool_TypeTranslated.decimal2hex(bean.getProtectionTemp(), 2));      //室外保护
		
		if(bean.getPilotLamp())
			builder.append("01");
		else
			builder.append("00");
		
		// A price of zero writes "0000", which getBean reads back as 0.
		if(bean.getPrice() == 0)
			builder.append("0000");
		else{
			// The fraction is the rounded hundredths left after the whole part, so "1.5" gives 50
			// hundredths, and whole parts above 255 are clamped to FF.
			String priceString = String.valueOf(bean.getPrice());
			if(priceString.contains(".")){
				String[] dollar = String.valueOf(bean.getPrice()).split("\\.");
				dollar[1] = String.valueOf(Math.round(bean.getPrice() * 100) - Integer.parseInt(dollar[0]) * 100L);
				
				if(Integer.parseInt(dollar[0]) > 255)
					builder.append("FF");
				else
					builder.append(Tool_TypeTranslated.decimal2hex(Integer.parseInt(dollar[0]), 2));
				
				// Hundredths from 1 to 98 are written as one hex byte, and anything from 99 up is
				// written as 0x63 = 99. So 1.05 gives "0105" and 1.5 gives "0132".
				if(Integer.parseInt(dollar[1]) == 0)
					builder.append("00");
				else if (Integer.parseInt(dollar[1]) > 0 && Integer.parseInt(dollar[1]) < 10) 
					builder.append(Tool_TypeTranslated.decimal2hex(Integer.parseInt(dollar[1]), 2));
				else if (Integer.parseInt(dollar[1]) >= 99) 
					builder.append("63");
				 else
					builder.append(Tool_TypeTranslated.decimal2hex(Integer.parseInt(dollar[1]), 2));
					
			}else{
				// A price string without a point is a whole number. It is clamped to FF above 255
				// and gets "00" hundredths.
				if(Integer.parseInt(priceString) > 255)
					builder.append("FF");
				else
					builder.append(Tool_TypeTranslated.decimal2hex(Integer.parseInt(priceString), 2));
				builder.append("00");
			}
		}
		
		device.setDevdata(builder.toString());

		return device;

	}
	
	/**
	 * Reverses the order of two-char groups: "12345678" becomes "78563412". Applying it twice
	 * restores an even-length string, so the same method serves reading and writing. With an odd
	 * length, the first char is dropped.
	 */
	private String decode(String str){
		StringBuffer buffer = new StringBuffer();
		StringBuffer temp = new StringBuffer(str);
		for (int i = 0; i < str.length()/2; i++) {
			buffer.append(temp.substring(str.length() - (i + 1) * 2, str.length() - i * 2));
		}
		return buffer.toString();
	}

}
