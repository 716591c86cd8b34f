/*
 * Converts between the protocol Device record and the Device0F bean by packing light state (on,
 * mode, brightness, colour and, for one layout, a frequency) into a hex devdata string. getBean
 * copies the shared identity fields. It then parses devdata with one of two layouts, chosen by
 * whether the id starts with 0F5359 in any case. getDevice writes the same layout back after
 * setBasicInfo fills in the identity part. In each layout the encoder puts every field at the
 * offset its decoder reads, so a bean survives a round trip when its values fit in one byte.
 */
package com.prirolia.sdk.convert;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device0F;
import com.prirolia.sdk.means.PublicUtil;
import com.prirolia.sdk.tool.Tool_TypeTranslated;

public class Device0FConvert {

    public BaseBean getBean(Device b_device) {
        if(null == b_device){
            return null;
        }
        Device0F bean = new Device0F();

        bean.setSn(b_device.getId());
        bean.setPid(b_device.getPid());
        bean.setType(b_device.getType());
        bean.setIscenter(b_device.isIscenter());
        bean.setOnline(b_device.isOnline());
        bean.setName(b_device.getName());
        bean.setGroupid(b_device.getGroupid());
        bean.setPlace(b_device.getPlace());
        bean.setSubtype(b_device.getSubtype());
        bean.setSortidx(b_device.getSortidx());
        bean.setAllowlocalscene(b_device.isAllowlocalscene());

        String devdata = b_device.getDevdata();

        // The id must hold at least six characters, since substring(0, 6) throws otherwise;
        // getDevice makes the same test, so both directions use one layout.
        if(b_device.getId().substring(0, 6).equalsIgnoreCase("0F5359")){

            // With no data the bean reads as off, at brightness 1 in mode 0; the colour keeps the
            // bean's own defaults.
            if (devdata == null || devdata.isEmpty()) {
                bean.setOn(false);
                bean.setBrightness(1);
                bean.setMode(0);
                return bean;
            }

            // 48-char data carries the state in its second half; any other unexpected length falls back to a default frame
            if(devdata.length() == 48) {
                devdata = devdata.substring(24);
            } else if(devdata.length() != 24) {
                devdata = "0B010205050A0A0000000000";
            }

            // Offsets are into the 24-character frame: the mode code at 4..6, brightness at 6..8,
            // and red, green and blue at 18..24, each a hex byte.
            String mode = devdata.substring(4, 6);
            int brightness = Integer.parseInt(devdata.substring(6, 8), 16);
            int r = Integer.parseInt(devdata.substring(18, 20), 16);
            int g = Integer.parseInt(devdata.substring(20, 22), 16);
            int b = Integer.parseInt(devdata.substring(22, 24), 16);

            bean.setBrightness(brightness);
            bean.setR(r);
            bean.setB(b);
            bean.setG(g);

            // A mode code outside these cases leaves mode and on at whatever the bean already
            // held.
            switch (mode) {
                case "02":
                case "00":
                case "61":
                    bean.setMode(0);
                    bean.setOn(false);
                    break;
                case "38":
                    bean.setMode(2);
                    bean.setOn(true);
                    break;
                case "36":
                    bean.setMode(1);
                    bean.setOn(true);
                    break;
                case "30":
                    bean.setMode(0);
                    bean.setOn(true);
                    break;
            }
        } else {
            // The 22-character layout holds the on flag at 2..4, brightness at 8..10, red, green
            // and blue at 10..16, mode at 16..18 and frequency at 18..20; only 80 in the flag
            // position means on.
            if (b_device.getDevdata() != null && devdata.length() == 22) {
                bean.setMode(Integer.parseInt(devdata.substring(16, 18), 16));
                int br = Integer.parseInt(devdata.substring(8, 10), 16);
                // Brightness 0 is raised to 1, so "00" at 8..10 shows as 1 and never as 0.
                bean.setBrightness(br == 0 ? 1 : br);
                bean.setFreq(Integer.parseInt(devdata.substring(18, 20), 16));
                bean.setR(Integer.parseInt(devdata.substring(10, 12), 16));
                bean.setG(Integer.parseInt(devdata.substring(12, 14), 16));
                bean.setB(Integer.parseInt(devdata.substring(14, 16), 16));
                bean.setOn(devdata.substring(2, 4).equals("80"));
            } else {
                // Missing or wrongly sized data gives an off, full-white light at brightness 1.
                bean.setMode(0);
                bean.setBrightness(1);
                bean.setFreq(0);
                bean.setR(255);
                bean.setG(255);
                bean.setB(255);
                bean.setOn(false);
            }
        }
        return bean;
    }

    public Device getDevice(BaseBean bean) {
        if(null == bean){
            return null;
        }
        Device0F t = (Device0F) bean;
        Device device;
        if(bean.getSn().substring(0, 6).equalsIgnoreCase("0F5359")){
            device = PublicUtil.getInstance().setBasicInfo(t);
            // Builds the 24-character frame that getBean reads: 0B, then 01 plus a mode code,
            // brightness, fixed bytes around the value 10, and RGB at 18..24.
            StringBuilder sb = new StringBuilder("0B");
            switch (t.getMode()) {
                // Mode 0 and any unlisted mode encode as 30 when on or 02 when off, and getBean
                // reads these back as mode 0 with the same on state; modes 1 and 2 always encode
                // as on.
                default:
                    if(t.isOn()) {
                        sb.append("0130");
                    } else {
                        sb.append("0102");
                    }
                    break;
                case 1:
                    sb.append("0136");
                    break;
                case 2:
                    sb.append("0138");
                    break;
            }
            sb.append(Tool_TypeTranslated.decimal2hex(t.getBrightness(), 2)).append("00").append(Tool_TypeTranslated.decimal2hex(10, 2)).append("00").append("0000");
            sb.append(Tool_TypeTranslated.decimal2hex(t.getR(), 2)).append(Tool_TypeTranslated.decimal2hex(t.getG(), 2)).append(Tool_TypeTranslated.decimal2hex(t.getB(), 2));

            device.setDevdata(sb.toString());
        }else{
            device = PublicUtil.getInstance().setBasicInfo(t);

            StringBuffer sb = new StringBuffer();
            // Mirrors the 22-character decode; with decimal2hex giving two hex digits, on,
            // brightness 100, red 0, green 0, blue 50, mode 1 and freq 0 give
            // 0080000064000032010000.
            sb.append("00").append(t.isOn() ? "80" : "00").append("0000")
                    .append(Tool_TypeTranslated.decimal2hex(t.getBrightness(), 2)).append(Tool_TypeTranslated.decimal2hex(t.getR(), 2))
                    .append(Tool_TypeTranslated.decimal2hex(t.getG(), 2))
                    .append(Tool_TypeTranslated.decimal2hex(t.getB(), 2))
                    .append(Tool_TypeTranslated.decimal2hex(t.getMode(), 2))
                    .append(Tool_TypeTranslated.decimal2hex(t.getFreq(), 2))
                    .append("00");

            device.setDevdata(sb.toString());
        }


        return device;
    }
}
