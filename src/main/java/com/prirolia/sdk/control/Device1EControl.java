/*
 * Builds hex command text for a Device1E device and sends it through PublicUtil. Each method
 * checks the bean type, asks PublicUtil.setBasicInfo for the Device and builds devdata. For open,
 * close, stop and proportion, the device id decides the frame. When its first six characters match
 * 1E5359, ignoring case, they send a fixed 0B 81 FFAA frame. Otherwise they build a header from
 * the bean's child type and version and append short fixed or computed bytes. motorTurnCorotation,
 * motorTurnReversal, speed, model, limit and pull always send an FFAA frame, whatever the id, and
 * only proportion does arithmetic on its input.
 */
package com.prirolia.sdk.control;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device1E;
import com.prirolia.sdk.means.PublicUtil;
import com.prirolia.sdk.tool.Tool_Log4Trace;
import com.prirolia.sdk.tool.Tool_TypeTranslated;

public class Device1EControl {

    /**
     * Logs "BeanType Error" and returns false for null or any other bean type; only a Device1E
     * continues.
     */
    private Boolean isCheckBean(BaseBean baseBean) {
        if (baseBean instanceof Device1E) {
            return true;
        }
        Tool_Log4Trace.showError("BeanType Error");
        return false;
    }

    /**
     * open
     */
    public void open(BaseBean baseBean) {
        if (!isCheckBean(baseBean)) return;

        // The Device is used straight away in every method of this class. setBasicInfo must
        // therefore return a non-null Device whose id has at least six characters, for
        // substring(0, 6).
        Device device = PublicUtil.getInstance().setBasicInfo(baseBean);

        StringBuilder builder = new StringBuilder();

        // Ids starting with 1E5359 get the fixed frame 0B81FFAA0400110112 followed by 000000; all
        // other ids get the child-type header.
        if(device.getId().substring(0, 6).equalsIgnoreCase("1E5359")){
            builder.append("0B");
            builder.append("81");
            builder.append("FFAA0400110112");
            builder.append("000000");
        }else{
            // 控制指令的前面两个字节为型号，其值恰好为子类型
            try{
                // The cast cannot fail after isCheckBean, so the catch is reached only if a getter
                // throws. It then prints the trace and writes 0001 twice in place of child type
                // and version.
                Device1E device1E=(Device1E) baseBean;
                builder.append(device1E.getChildType());
                builder.append(device1E.getVersion());
            }catch(Exception e){
                e.printStackTrace();
                builder.append("0001");
                builder.append("0001");
            }

            // 接着写3个字节，其值与电量相关。不过，我们暂时全部都写值 "80 80 00"
            builder.append("808000");
        }

        device.setDevdata(builder.toString());
        PublicUtil.getInstance().send(device);
    }

    /**
     * close
     */
    public void close(BaseBean baseBean) {
        if (!isCheckBean(baseBean)) return;

        Device device = PublicUtil.getInstance().setBasicInfo(baseBean);

        StringBuilder builder = new StringBuilder();

        if(device.getId().substring(0, 6).equalsIgnoreCase("1E5359")){
            builder.append("0B");
            builder.append("81");
            builder.append("FFAA0400110213");
            builder.append("000000");
        }else{
            // 控制指令的前面两个字节为型号，其值恰好为子类型
            try{
                Device1E device1E=(Device1E) baseBean;
                builder.append(device1E.getChildType());
                builder.append(device1E.getVersion());
            }catch(Exception e){
                e.printStackTrace();
                builder.append("0001");
                builder.append("0001");
            }

            // In this branch close ends with 404000, where open writes 808000 and stop writes
            // 202000.
            builder.append("404000");
        }

        device.setDevdata(builder.toString());
        PublicUtil.getInstance().send(device);
    }

    /**
     * stop
     */
    public void stop(BaseBean baseBean) {
        if (!isCheckBean(baseBean)) return;

        Device device = PublicUtil.getInstance().setBasicInfo(baseBean);

        // Same two-branch layout as open and close; only the fixed frame and the 202000 tail
        // differ.
        StringBuffer buffer = new StringBuffer();

        if(device.getId().substring(0, 6).equalsIgnoreCase("1E5359")){
            buffer.append("0B");
            buffer.append("81");
            buffer.append("FFAA0400110314");
            buffer.append("000000");
        }else{
            try{
                Device1E device1E=(Device1E) baseBean;
                buffer.append(device1E.getChildType());
                buffer.append(device1E.getVersion());
            }catch(Exception e){
                e.printStackTrace();
                buffer.append("0001");
                buffer.append("0001");
            }
            buffer.append("202000");
        }

        device.setDevdata(buffer.toString());
        PublicUtil.getInstance().send(device);
    }

    /**
     * 比例
     */
    public void proportion(BaseBean baseBean, int mode) {
        if (!isCheckBean(baseBean)) return;

        Device device = PublicUtil.getInstance().setBasicInfo(baseBean);
        StringBuilder builder = new StringBuilder();

        if(device.getId().substring(0, 6).equalsIgnoreCase("1E5359")){
            builder.append("0B");
            builder.append("81");
            builder.append("FFAA06001107");
            // In the 1E5359 branch, mode and mode + 24 are written as two-digit hex, each followed
            // by 00. Mode 5 writes 05, 00, then 29 as two hex digits, then 00.
            builder.append(Tool_TypeTranslated.decimal2hex(mode, 2));
            builder.append("00");
            builder.append(Tool_TypeTranslated.decimal2hex(mode+24, 2));
            builder.append("00");
        }else{
            try{
                Device1E device1E=(Device1E) baseBean;
                builder.append(device1E.getChildType());
                builder.append(device1E.getVersion());
            }catch(Exception e){
                e.printStackTrace();
                builder.append("0001");
                builder.append("0001");
            }

            // CB,CC,CD,CE,CF是label，不需要写，所以我们直接跳过

            builder.append("0101");

            // 前面4个字节下发固定值,最后一个字节是CA,其值就为拉窗配置的比例值
            int value=10-mode;

            // value = 10 - mode is written as 0 followed by one hex digit, except that value 10
            // (mode 0) is sent as 0B. Mode 3 gives 07 and mode 10 gives 00. Modes above 10 make
            // value negative, and toHexString then gives eight digits.
            builder.append("0");
            if(value==10){
                builder.append("B");
            }else {
                builder.append(Integer.toHexString(value));
            }
        }
        device.setDevdata(builder.toString());
        PublicUtil.getInstance().send(device);
    }

    /**
     * 电机顺转
     */
    public void motorTurnCorotation(BaseBean baseBean) {
        if (!isCheckBean(baseBean)) return;

        Device device = PublicUtil.getInstance().setBasicInfo(baseBean);
        // A fixed frame, sent whatever the device id and with no child-type header.
        device.setDevdata(new StringBuilder().append("0B").append("81").append("FFAA0400131124").append("000000").toString());
        PublicUtil.getInstance().send(device);
    }

    /**
     * 电机反转
     */
    public void motorTurnReversal(BaseBean baseBean) {
        if (!isCheckBean(baseBean)) return;

        Device device = PublicUtil.getInstance().setBasicInfo(baseBean);
        device.setDevdata(new StringBuilder().append("0B").append("81").append("FFAA0400131225").append("000000").toString());
        PublicUtil.getInstance().send(device);
    }

    /* SPEED */
    public void speed(BaseBean baseBean, int mode) {
        if (!isCheckBean(baseBean)) return;

        Device device = PublicUtil.getInstance().setBasicInfo(baseBean);
        StringBuilder builder = new StringBuilder();
        builder.append("0B");
        builder.append("81");
        // Only modes 8, 9 and 10 add a command; any other mode sends just 0B81 followed by 000000.
        switch (mode) {
            case 8:
                builder.append("FFAA0400132134");
                break;
            case 9:
                builder.append("FFAA0400132135");
                break;
            case 10:
                builder.append("FFAA0400132136");
                break;
        }
        builder.append("000000");
        device.setDevdata(builder.toString());
        PublicUtil.getInstance().send(device);
    }


    /* 端口模式匹配 */
    public void model(BaseBean baseBean, int mode) {
        if (!isCheckBean(baseBean)) return;

        Device device = PublicUtil.getInstance().setBasicInfo(baseBean);
        StringBuilder builder = new StringBuilder();
        builder.append("0B");
        builder.append("81");
        // Mode 11 or 12 chooses a frame; any other value sends only 0B81000000.
        switch (mode) {
            case 11:// 单端口
                builder.append("FFAA0400135164");
                break;
            case 12:// 双端口
                builder.append("FFAA0400135265");
                break;
        }
        builder.append("000000");
        device.setDevdata(builder.toString());

        PublicUtil.getInstance().send(device);
    }

    /* 反馈限位值 */
    public void limit(BaseBean baseBean, int mode) {
        if (!isCheckBean(baseBean)) return;

        Device device = PublicUtil.getInstance().setBasicInfo(baseBean);
        StringBuilder builder = new StringBuilder();
        builder.append("0B");
        builder.append("81");
        // Modes 13 to 18 each map to one fixed frame, but the codes do not follow mode order: 14
        // carries 33 and 15 carries 32, as do 17 and 18 with 43 and 42. Other modes send
        // 0B81000000.
        switch (mode) {
            case 13:
                builder.append("FFAA0400133144");
                break;
            case 14:
                builder.append("FFAA0400133346");
                break;
            case 15:
                builder.append("FFAA0400133245");
                break;
            case 16:
                builder.append("FFAA0400134154");
                break;
            case 17:
                builder.append("FFAA0400134356");
                break;
            case 18:
                builder.append("FFAA0400134255");
                break;
        }
        builder.append("000000");
        device.setDevdata(builder.toString());

        PublicUtil.getInstance().send(device);
    }

    /* 下拉开关 */
    public void pull(BaseBean baseBean, boolean mode) {
        if (!isCheckBean(baseBean)) return;

        Device device = PublicUtil.getInstance().setBasicInfo(baseBean);
        StringBuilder builder = new StringBuilder();
        builder.append("0B");
        builder.append("81");
        // true and false each choose one fixed frame, so unlike the switch-based methods no input
        // drops the command.
        if (mode) {
            builder.append("FFAA0400136174");
        } else {
            builder.append("FFAA0400136275");
        }
        builder.append("000000");
        device.setDevdata(builder.toString());

        PublicUtil.getInstance().send(device);
    }
}
