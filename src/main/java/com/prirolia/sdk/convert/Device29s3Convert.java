/*
 * Converts between the protocol Device record and a Device29_s3 bean, whose light state travels as
 * a hex string in devdata. getBean copies the shared identity fields and then chooses a parser by
 * data length. A 16-char short form is marked with codeType 0x50. A 30-char long form also carries
 * brightness, a flow number and a scene total, and any other data gets defaultBean's values.
 * getDevice starts from PublicUtil's basic fields and writes devdata in the layout that codeType
 * selects, so a bean read from a short record is written back as a short one.
 */
package com.prirolia.sdk.convert;

import android.text.TextUtils;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device29_s3;
import com.prirolia.sdk.means.PublicUtil;
import com.prirolia.sdk.tool.Tool_TypeTranslated;

public class Device29s3Convert {

    /**
     * Supplies the values used when devdata is empty, "00000000", or neither 16 nor 30 chars long.
     * codeType is not set here, so getDevice takes the 30-char branch unless the bean already
     * holds 0x50. A scene total of 8 is later written as "0008".
     */
    private BaseBean defaultBean(Device29_s3 bean) {
        bean.setChildType("0003");
        bean.setBrightness(100);
        bean.setFlowNumber("0000");
        bean.setSceneTatol(8);
        bean.setBtnType(1);
        bean.setBtnValue(0);
        bean.setModel(0);
        bean.setR(56);
        bean.setG(56);
        bean.setB(242);
        bean.setCharg(false);
        bean.setCharg(false);
        return bean;
    }

    public BaseBean getBean(Device device) {

        if (device == null) {
            return null;
        }

        Device29_s3 bean = new Device29_s3();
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

        String data = device.getDevdata();

        if (!TextUtils.isEmpty(data) && !"00000000".equals(data)) {

            // Short layout: chars 0-4 child type, 4-6 model byte, 6-12 R, G and B as hex bytes,
            // 12-14 colour flag, 14-16 charg flag. Setting codeType 0x50 makes getDevice write
            // this layout back.
            if (data.length() == 16) {
                bean.setChildType(data.substring(0, 4));
                bean.setCodeType(0x50);

                String modelString = data.substring(4, 6);
                String colorString = data.substring(12, 14);

                bean.setR(Integer.parseInt(data.substring(6, 8), 16));
                bean.setG(Integer.parseInt(data.substring(8, 10), 16));
                bean.setB(Integer.parseInt(data.substring(10, 12), 16));

                // A colour flag of "80" overrides the model byte and gives model 3. Otherwise
                // model byte 00, 40 and 80 give 0, 2 and 1, and any other byte leaves model as the
                // new bean holds it. Example: "0003408020FF0080" gives R 128, G 32 and B 255,
                // model 2 because chars 12-14 are "00", and charg true.
                if ("80".equals(colorString)) {
                    bean.setModel(3);
                } else if ("00".equals(modelString)) {
                    bean.setModel(0);
                } else if ("40".equals(modelString)) {
                    bean.setModel(2);
                } else if ("80".equals(modelString)) {
                    bean.setModel(1);
                }

                // Only "80" counts as true, and any other pair gives false.
                bean.setCharg("80".equals(data.substring(14, 16)));

                return bean;

            } else if (data.length() == 30) {
                // Long layout: chars 0-4 child type, 4-6 brightness, 6-10 flow number, 10-14
                // skipped, and 14-18 scene total. The same model, RGB, colour and charg fields
                // follow, shifted to 18-30. Button type and value are reset to 1 and 0 rather than
                // read from the skipped chars.
                bean.setChildType(data.substring(0, 4));
                bean.setBrightness(Integer.parseInt(data.substring(4, 6), 16));
                bean.setFlowNumber(data.substring(6, 10));

                bean.setBtnType(1);
                bean.setBtnValue(0);

                bean.setSceneTatol(Integer.parseInt(data.substring(14, 18), 16));

                String modelString = data.substring(18, 20);
                String colorString = data.substring(26, 28);

                bean.setR(Integer.parseInt(data.substring(20, 22), 16));
                bean.setG(Integer.parseInt(data.substring(22, 24), 16));
                bean.setB(Integer.parseInt(data.substring(24, 26), 16));

                if ("80".equals(colorString)) {
                    bean.setModel(3);
                } else if ("00".equals(modelString)) {
                    bean.setModel(0);
                } else if ("40".equals(modelString)) {
                    bean.setModel(2);
                } else if ("80".equals(modelString)) {
                    bean.setModel(1);
                }

                bean.setCharg("80".equals(data.substring(28, 30)));

                return bean;

            } else {
                return defaultBean(bean);
            }

        } else {
            return defaultBean(bean);
        }

    }


    public Device getDevice(BaseBean baseBean) {

		if (baseBean == null) {
			return null;
		}

		Device29_s3 bean = (Device29_s3) baseBean;
		Device device = PublicUtil.getInstance().setBasicInfo(bean);
		
		StringBuilder builder = new StringBuilder("");

		// Child type, ten mode chars and two charg chars give 16, which is what getBean's short
		// parser expects.
		if (bean.getCodeType() == 0x50) {

			builder.append(bean.getChildType());
			
			int mode = bean.getModel();
			// Each mode writes the model byte, RGB and colour flag so that getBean reads the same
			// mode back. Mode 1 is "80" followed by zeros, mode 2 puts "40" before RGB, and mode 3
			// puts RGB before the colour flag "80". Modes 0 and 1 send zero RGB, so their colour
			// is not kept.
			switch (mode) {
			case 0:
				builder.append("0000000000");
				break;
			case 1:
				builder.append("8000000000");
				break;
			case 2:
				builder.append("40");
				builder.append(Tool_TypeTranslated.decimal2hex(bean.getR(), 2));
				builder.append(Tool_TypeTranslated.decimal2hex(bean.getG(), 2));
				builder.append(Tool_TypeTranslated.decimal2hex(bean.getB(), 2));
				builder.append("00");
				break;
			case 3:
				builder.append("00");
				builder.append(Tool_TypeTranslated.decimal2hex(bean.getR(), 2));
				builder.append(Tool_TypeTranslated.decimal2hex(bean.getG(), 2));
				builder.append(Tool_TypeTranslated.decimal2hex(bean.getB(), 2));
				builder.append("80");
				break;
			}

			if (bean.isCharg()) {
				builder.append("80");
			} else {
				builder.append("00");
			}
			
		} else {
			
			builder.append(bean.getChildType());
			
			// 亮度调节
			String brightnessString = Integer.toHexString(bean.getBrightness());
			if (brightnessString.length() == 1) {
				builder.append("0");
			}
			builder.append(brightnessString);

			// 流水号
			builder.append(bean.getFlowNumber());
			// This constant and the two-char button value fill chars 10-14, which getBean skips.
			builder.append("01");

			String btnHex = Integer.toHexString(bean.getBtnValue());
			if (btnHex.length() == 1) {
				builder.append("0");
			}
			builder.append(btnHex);
			
			String sceneHex = Integer.toHexString(bean.getSceneTatol());
			// sceneTatol should be 4 hex chars. Length 3 gets one zero, giving 4 chars (0x123
			// becomes "0123"), so totals up to 0xFFF keep the layout.
			if (sceneHex.length() == 1) {
				builder.append("000");
			} else if (sceneHex.length() == 2) {
				builder.append("00");
			} else if (sceneHex.length() == 3) {
				builder.append("0");
			}
			builder.append(sceneHex);

			// Uses the same mode encoding as the short form. With the charg flag, the record
			// totals 4+2+4+2+2+4+10+2 = 30 chars.
			int mode = bean.getModel();
			switch (mode) {
			case 0:
				builder.append("0000000000");
				break;
			case 1:
				builder.append("8000000000");
				break;
			case 2:
				builder.append("40");
				builder.append(Tool_TypeTranslated.decimal2hex(bean.getR(), 2));
				builder.append(Tool_TypeTranslated.decimal2hex(bean.getG(), 2));
				builder.append(Tool_TypeTranslated.decimal2hex(bean.getB(), 2));
				builder.append("00");
				break;
			case 3:
				builder.append("00");
				builder.append(Tool_TypeTranslated.decimal2hex(bean.getR(), 2));
				builder.append(Tool_TypeTranslated.decimal2hex(bean.getG(), 2));
				builder.append(Tool_TypeTranslated.decimal2hex(bean.getB(), 2));
				builder.append("80");
				break;
			}

			if (bean.isCharg()) {
				builder.append("80");
			} else {
				builder.append("00");
			}
			
		}
		
		device.setDevdata(builder.toString());

		return device;

	}
    
}
