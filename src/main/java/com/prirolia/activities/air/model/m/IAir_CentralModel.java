package com.prirolia.activities.air.model.m;

import com.prirolia.activities.air.view.IAir_CentralView;

import java.util.List;

import org.json.JSONObject;

/**
 * 新风的逻辑
 */
public interface IAir_CentralModel {


    /**
     * 新风自带的获取设备模式的方法
     */
    public List<JSONObject> getMode();

    /**
     * 新风自带的获取设备风速的方法
     */
    public List<JSONObject> getWind_speed();

    /**
     * 新风自带的获取最低设置温度的方法
     */
    public int getMIN_setTemp();

    /**
     * 新风自带的获取最高设置温度的方法
     */
    public int getMAX_setTemp();

    /**
     * 判断选中温度的逻辑
     */
    public void setTemp(int temp);

    /**
     * 判断设置模式的逻辑
     */
    public void setMode(String mode);

    /**
     * 设置设备风速标识
     */
    public void setWind_speed(String wind_speed);

    /**
     * 判断开关功能的逻辑
     */
    public void setSwitch(boolean isOn);

    /**
     * 判断设置device_id时空指针的逻辑
     */
    public void setDiviceId(String device_id, IAir_CentralView air_centralView);

    /**
     * 判断新风唯一标示
     */
    public void setNumbering(int numbering);

}
