/*
 * Sits between an Air_CentralModel, which it creates itself, and the IAir_CentralView it is given.
 * Calls from the screen for modes, wind speeds, temperature limits, switching, numbering and the
 * device id go straight to the model unchanged. The presenter also implements IAir_CentralView and
 * passes itself to the model in setDiviceId. Any callback the model makes through that reference
 * arrives here and is forwarded unchanged to the stored view.
 */
package com.prirolia.activities.air.presenter;

import com.prirolia.activities.air.model.Air_CentralModel;
import com.prirolia.activities.air.view.IAir_CentralView;
import com.prirolia.protocol.object.device.TranDevice;

import java.util.List;

import org.json.JSONObject;

public class Air_CentralPresenter implements IAir_CentralView {
    /**
     * Created in the constructor, so each presenter has its own model instance that is not shared
     * with other presenters.
     */
    private final Air_CentralModel iAir_CentralModel;
    private IAir_CentralView view;

    public Air_CentralPresenter(IAir_CentralView view) {
        this.view = view;
        iAir_CentralModel = new Air_CentralModel();
    }

    @Override
    public void device_null() {
        view.device_null();
    }

    @Override
    public void device_id_null() {
        view.device_id_null();
    }

    @Override
    public void obtainData(TranDevice device, int wind_speed_num, int time_num, int temp_set, boolean isOn, String mode, String wind_speed, int mNumbering) {
        // Arguments are passed on by position. The interface names these same slots
        // IndoorUnit_21Type, IndoorUnit_23Type, IndoorUnit_16Type and so on, so changing their
        // order here would silently scramble the values the view receives.
        view.obtainData(device, wind_speed_num, time_num, temp_set, isOn, mode, wind_speed, mNumbering);
    }

    @Override
    public void sendDevice(TranDevice device) {
        view.sendDevice(device);
    }

    /**
     * 新风自带的获取设备模式的方法
     */
    public List<JSONObject> getMode() {
        return iAir_CentralModel.getMode();
    }

    /**
     * 新风自带的获取设备风速的方法
     */
    public List<JSONObject> getWind_speed() {
        return iAir_CentralModel.getWind_speed();
    }

    /**
     * 新风自带的获取最低设置温度的方法
     */
    public int getMIN_setTemp() {

        return iAir_CentralModel.getMIN_setTemp();
    }

    /**
     * 新风自带的获取最高设置温度的方法
     */
    public int getMAX_setTemp() {

        return iAir_CentralModel.getMAX_setTemp();
    }

    /**
     * 判断选中温度的逻辑
     */
    public void setTemp(int SetTemp) {
        iAir_CentralModel.setTemp(SetTemp);
    }

    /**
     * 判断设置模式的逻辑
     */
    public void setMode(String mode) {
        iAir_CentralModel.setMode(mode);
    }

    /**
     * 设置设备风速标识
     */
    public void setWind_speed(String wind_speed) {
        iAir_CentralModel.setWind_speed(wind_speed);
    }

    /**
     * 判断开关功能的逻辑
     */
    public void setSwitch(boolean isOn) {
        iAir_CentralModel.setSwitch(isOn);
    }

    /**
     * 判断设置device_id时空指针的逻辑
     */
    public void setDiviceId(String device_id) {
        // Passes this presenter rather than the view as the callback, so the model's replies pass
        // through the forwarding methods above before reaching the view.
        iAir_CentralModel.setDiviceId(device_id, this);
    }

    /**
     * 判断新风唯一标示
     */
    public void setNumbering(int numbering) {
        iAir_CentralModel.setNumbering(numbering);
    }

    @Override
    public void IndoorUnit_04Type(int IndoorUnit_04Type) {

    }
}
