/*
 * Converts between the protocol Device and the Device1As10007 bean, whose sensor settings travel
 * in devdata as a 32-character hex string. getBean copies the identity fields, then reads that
 * string two characters at a time, mapping some codes through fixed tables and parsing the rest as
 * hex bytes. getDevice gets the identity fields from PublicUtil and writes the pairs back in the
 * same positions, so both methods must keep the same layout. Alarm configuration is converted
 * apart from devdata, through PublicUtil in both directions.
 */
package com.prirolia.sdk.convert;

import android.text.TextUtils;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device1As10007;
import com.prirolia.sdk.means.PublicUtil;

public class Device1As10007Convert {

    public BaseBean getBean(Device device) {
        if (device == null)
            return null;
        Device1As10007 data = new Device1As10007();
        data.setSn(device.getId());
        data.setPid(device.getPid());
        data.setType(device.getType());
        data.setIscenter(device.isIscenter());
        data.setOnline(device.isOnline());
        data.setName(device.getName());
        data.setGroupid(device.getGroupid());
        data.setPlace(device.getPlace());
        data.setSubtype(device.getSubtype());
        data.setSortidx(device.getSortidx());
        data.setAllowlocalscene(device.isAllowlocalscene());

        String devdata = device.getDevdata();
        // A missing or wrong-length string is swapped for a default so every substring below stays
        // in range; traced through the code, the default gives upload type 0, State_Fall_No,
        // reside 0, induction 0, distance 1, fall alarm time 2, fall sensitivity 7 and presence
        // sensitivity 4.
        if (TextUtils.isEmpty(devdata) || devdata.length() != 32 ) {
            devdata = "1A010000020000000000000207000400";
        }

        /**
         * 解析 DbData 数据
         */
        String codeType = devdata.substring(6, 8);
        // Only 80, 40, 20, 10, 08 and 01 are recognised; any other code at characters 6 to 8
        // becomes upload type 0.
        if (codeType.equals("80")) {
            data.setUploadType(Device1As10007.UPLOADTYPE_FALL);
        } else if (codeType.equals("40")) {
            data.setUploadType(Device1As10007.UPLOADTYPE_RESIDE);
        }else if (codeType.equals("20")) {
            data.setUploadType(Device1As10007.UPLOADTYPE_ENVIRONMENT);
        }else if (codeType.equals("10")) {
            data.setUploadType(Device1As10007.UPLOADTYPE_DISTANCE);
        }else if (codeType.equals("08")) {
            data.setUploadType(Device1As10007.UPLOADTYPE_SPORTS);
        }else if (codeType.equals("01")) {
            data.setUploadType(Device1As10007.UPLOADTYPE_IGNORE);
        }else {
            data.setUploadType(0);
        }

        /**
         * 解析 FallState 数据
         */
        String fallState = devdata.substring(8, 10);
        // Only 00 and 01 are distinct fall codes; any other pair, such as the default's 02,
        // becomes State_Fall_No.
        if (fallState.equals("00")) {
            data.setFallState(Device1As10007.State_Fall_Suspected);
        }else if (fallState.equals("01")) {
            data.setFallState(Device1As10007.State_Fall_Reality);
        }else {
            data.setFallState(Device1As10007.State_Fall_No);
        }

        /**
         * 解析 ResideState 数据
         */
        int resideState = Integer.parseInt(devdata.substring(10, 12),16);
        // The pair is read as hex, so only 01 to 04 map to minutes; 00 and every other value give
        // 0.
        if (resideState == 0x01) {//滞留5分钟
            data.setResideState(5);
        }else if (resideState == 0x02) {//滞留10分钟
            data.setResideState(10);
        }else if (resideState == 0x03) {//滞留30分钟
            data.setResideState(30);
        }else if (resideState == 0x04) {//滞留60分钟
            data.setResideState(60);
        }else {
            data.setResideState(0);
        }

        /**
         * 解析 InductionState 数据
         */
        String inductionState = devdata.substring(12, 14);
        if (inductionState.equals("01")) {
            data.setInductionState(1);
        }else if (inductionState.equals("02")) {
            data.setInductionState(2);
        }else {
            data.setInductionState(0);
        }

        /**
         * 解析 DistanceState 数据
         */
        String distanceState = devdata.substring(14, 16);
        // Distance defaults to 1 rather than 0, so 00, 01 and unknown codes all read as 1.
        if (distanceState.equals("02")) {
            data.setDistanceState(2);
        } else if (distanceState.equals("03")) {
            data.setDistanceState(3);
        } else {
            data.setDistanceState(1);
        }

        // Pairs from character 16 to 30 are plain hex bytes, so 0A gives 10; a non-hex pair here
        // or in the reside pair throws NumberFormatException.
        data.setSportsIntegerState(Integer.parseInt(devdata.substring(16, 18),16));
        data.setSportsDecimalState(Integer.parseInt(devdata.substring(18, 20),16));
        // Only the exact pair 01 turns the switch on.
        data.setFallSwitch(devdata.substring(20,22).equals("01"));
        data.setFallAlarmTime(Integer.parseInt(devdata.substring(22, 24),16));
        data.setFallSensitivity(Integer.parseInt(devdata.substring(24, 26),16));
        data.setEnvironmentType(Integer.parseInt(devdata.substring(26, 28),16));
        data.setPresenceSensitivity(Integer.parseInt(devdata.substring(28, 30),16));

        data.setAlarmConfigList(PublicUtil.getInstance().getAlarmInfoBean(device.getAlarmconfig()));

        return data;
    }

    /**
     * Rebuilds devdata from the bean; null returns null, and a bean of any other class fails at
     * the cast.
     */
    public Device getDevice(BaseBean baseBean) {
        if (baseBean == null)
            return null;
        Device1As10007 data = (Device1As10007)baseBean ;
        Device device = PublicUtil.getInstance().setBasicInfo(data);

        StringBuilder DevData = new StringBuilder();
        // getBean never reads the first six characters, so they are always written as this fixed
        // prefix.
        DevData.append("1A0100");
        //传感器数据上传类型
        DevData.append(String.format("%02X",data.getCodeType()));
        //跌倒状态
        DevData.append(String.format("%02X",data.getFallState()));
        //滞留状态
        if (data.getResideState() == 5) {//滞留5分钟
            DevData.append("01");
        }else if (data.getResideState() == 10) {//滞留10分钟
            DevData.append("02");
        }else if (data.getResideState() == 30) {//滞留30分钟
            DevData.append("03");
        }else if (data.getResideState() == 60) {//滞留60分钟
            DevData.append("04");
        }else {
            DevData.append("00");
        }

        // %02X gives two uppercase hex digits for 0 to 255, so 12 becomes 0C; a larger or negative
        // value gives more digits, making the string longer than 32 and sending getBean to its
        // default.
        DevData.append(String.format("%02X", data.getInductionState()));
        DevData.append(String.format("%02X", data.getDistanceState()));
        DevData.append(String.format("%02X", data.getSportsIntegerState()));
        DevData.append(String.format("%02X", data.getSportsDecimalState()));
        DevData.append(data.isFallSwitch() == true ? "01" : "00");
        DevData.append(String.format("%02X", data.getFallAlarmTime()));
        DevData.append(String.format("%02X", data.getFallSensitivity()));
        DevData.append(String.format("%02X", data.getEnvironmentType()));
        DevData.append(String.format("%02X", data.getPresenceSensitivity()));

        // The padding pair completes 32 characters: 6 fixed, 24 from twelve fields and these 2.
        DevData.append("00");
        device.setDevdata(DevData.toString());

        device.setAlarmconfig(PublicUtil.getInstance().getAlarmInfo(data.getAlarmConfigList()));

        return device;
    }
}
