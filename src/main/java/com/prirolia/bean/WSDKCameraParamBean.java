/*
 * Holds eight int camera settings named by the field comments: resolution, brightness, contrast,
 * infrared, flip, hue, saturation and mode. Five are set to 0 explicitly and three are left to
 * Java's int default, which is also 0, so a new bean reports 0 for every setting. Setters store
 * any int without a range check, and toString prints all eight.
 */
package com.prirolia.bean;

import java.io.Serializable;

public class WSDKCameraParamBean implements Serializable{
    /**
     * 视频分辨率
     */
    private int int_resolution = 0 ;
    /**
     * 视频亮度
     */
    private int int_brightness = 0 ;
    /**
     *  对比度
     */
    private int int_contrast = 0 ;
    /**
     *红外灯
     */
    private int int_ir = 0 ;
    /**
     *翻转
     */
    private int int_flip = 0 ;
    /**
     *色调
     */
    private int int_hue ;
    /**
     * 饱和度
     */
    private int int_saturation ;
    /**
     * 模式
     */
    private int int_mode ;

    /**
     * Adds nothing beyond the field initializers; every setting reads 0 until a setter runs.
     */
    public WSDKCameraParamBean() {
    }
    public int getInt_resolution() {
        return int_resolution;
    }

    /**
     * Accepts any int, negative values included; whatever range is valid is not checked here.
     */
    public void setInt_resolution(int int_resolution) {
        this.int_resolution = int_resolution;
    }

    public int getInt_brightness() {
        return int_brightness;
    }

    public void setInt_brightness(int int_brightness) {
        this.int_brightness = int_brightness;
    }

    public int getInt_contrast() {
        return int_contrast;
    }

    public void setInt_contrast(int int_contrast) {
        this.int_contrast = int_contrast;
    }

    public int getInt_ir() {
        return int_ir;
    }

    public void setInt_ir(int int_ir) {
        this.int_ir = int_ir;
    }

    public int getInt_flip() {
        return int_flip;
    }

    /**
     * flip is an int rather than a boolean, so it can hold more than two states.
     */
    public void setInt_flip(int int_flip) {
        this.int_flip = int_flip;
    }

    /**
     * hue, saturation and mode have no explicit initializer, yet they still start at 0 because
     * they are primitive ints.
     */
    public int getInt_hue() {
        return int_hue;
    }

    public void setInt_hue(int int_hue) {
        this.int_hue = int_hue;
    }

    public int getInt_saturation() {
        return int_saturation;
    }

    public void setInt_saturation(int int_saturation) {
        this.int_saturation = int_saturation;
    }

    public int getInt_mode() {
        return int_mode;
    }

    public void setInt_mode(int int_mode) {
        this.int_mode = int_mode;
    }

    /**
     * With only brightness set to 50, this prints int_resolution=0, int_brightness=50 and 0 for
     * the other six fields.
     */
    @Override
    public String toString() {
        return "WSDKCameraParamBean{" +
                "int_resolution=" + int_resolution +
                ", int_brightness=" + int_brightness +
                ", int_contrast=" + int_contrast +
                ", int_ir=" + int_ir +
                ", int_flip=" + int_flip +
                ", int_hue=" + int_hue +
                ", int_saturation=" + int_saturation +
                ", int_mode=" + int_mode +
                '}';
    }
}
