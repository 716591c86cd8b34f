/*
 * Tracks a camera configuration update with loading and finished flags and carries eight integer
 * picture settings: resolution, brightness, contrast, IR, flip, hue, saturation and scene mode.
 * Setters store values as given, with no range checks.
 */
package com.prirolia.bean;

import java.io.Serializable;

/**
 * 标识 这里有哪些CAMERA要被 更新配置
 */

public class UpdateCameraConfigureBean implements Serializable {

	/**
	 * Both flags start false and are independent: nothing here clears loading when finished is
	 * set, so callers decide the order.
	 */
	boolean isLoading = false;
	boolean isFinished = false;

	public boolean isLoading() {
		return isLoading;
	}

	public void setLoading(boolean isLoading) {
		this.isLoading = isLoading;
	}

	public boolean isFinished() {
		return isFinished;
	}

	public void setFinished(boolean isFinished) {
		this.isFinished = isFinished;
	}

	int int_resolution = 0;
	int int_brightness = 0;
	int int_contrast = 0;
	int int_ir = 0;
	int int_flip = 0;
	/**
	 * Hue, saturation and mode have no initializer, yet Java still gives int fields 0, so all
	 * eight settings start at 0 like the five above.
	 */
	int int_hue ;
	int int_saturation ; 
	int int_mode ;
	/**
	 * 亮度
	 */
	public int getInt_brightness() {
		return int_brightness;
	}

	public void setInt_brightness(int int_brightness) {
		this.int_brightness = int_brightness;
	}

	/**
	 * 对比度
	 */
	public int getInt_contrast() {
		return int_contrast;
	}

	public void setInt_contrast(int int_contrast) {
		this.int_contrast = int_contrast;
	}

	/**
	 * ir开关
	 */
	public int getInt_ir() {
		return int_ir;
	}

	public void setInt_ir(int int_ir) {
		this.int_ir = int_ir;
	}

	/**
	 * 翻转开关
	 */
	public int getInt_flip() {
		return int_flip;
	}

	public void setInt_flip(int int_flip) {
		this.int_flip = int_flip;
	}

	/**
	 * 分辨率
	 */
	public int getInt_resolution() {
		return int_resolution;
	}

	public void setInt_resolution(int int_resolution) {
		this.int_resolution = int_resolution;
	}

	public int getInt_hue() {
		return int_hue;
	}

	public void setInt_hue(int int_hue) {
		this.int_hue = int_hue;
	}

	/**
	 * ”色彩饱和度“
	 */
	public int getInt_saturation() {
		return int_saturation;
	}

	/**
	 * ”色彩饱和度“
	 * @param int_saturation
	 */
	public void setInt_saturation(int int_saturation) {
		this.int_saturation = int_saturation;
	}
	/**
	 * 场景模式
	 */
	public int getInt_mode() {
		return int_mode;
	}

	public void setInt_mode(int int_mode) {
		this.int_mode = int_mode;
	}
	
}
