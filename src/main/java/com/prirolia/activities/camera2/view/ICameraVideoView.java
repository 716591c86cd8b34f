/*
 * View contract for the live camera video screen. Setters push mirror, infrared light, movement
 * speed, title, pan-tilt, renderer, focus and preset state into the view. Paired show and hide
 * calls toggle the focus, preset, speed, brightness and contrast popups. Audio playback and video
 * recording are started and stopped through separate calls.
 */
package com.prirolia.activities.camera2.view;

import com.prirolia.config.wsdk.MyRender;

public interface ICameraVideoView {
	/**
	 * 水平翻转
	 */
	void setHorizontalMirror(boolean enable);

	/**
	 * 垂直翻转
	 */
	void setVerticalMirror(boolean enable);

	/**
	 * 开关灯
	 */
	void setIR(boolean start);

	/**
	 * 移动的等级
	 */
	void setSpeed(String levelSpeed);

	/**
	 * 设置bar的标题
	 */
	void setTitle(String title);

	/**
	 * 设置云台
	 */
	void setSwitch(int startResource);

	/**
	 * 设置Render
	 */
	void setRenderer(MyRender renderer);

	/**
	 * 对焦
	 */
	void setControlTask(String controlTask);

	String getDeviceID();

	/**
	 * 显示对焦的PopUpWindow
	 */
	void showControlTask();

	/**
	 * 隐藏对焦的PopUpWindow
	 */
	void hideControlTask();

	/**
	 * 设置预置位PopUpWindow
	 */
	void setProvides(String provides);

	/**
	 * 显示预置位PopUpWindow
	 */
	void showPresetBitWindow();

	/**
	 * 隐藏预置位PopUpWindow
	 */
	void hidePresetBitWindow();

	/**
	 * 显示速度的PopUpWindow
	 */
	void showSpeed();

	/**
	 * 设置显示bar
	 */
	void setLayoutSwitch(int layoutSwitch);

	/**
	 * 准备播放音频
	 */
	void startPlayAudio();

	/**
	 * 结束播放音频
	 */
	void stopPlayAudio();

	/**
	 * 准备录制视频
	 */
	void startRecordVideo();

	/**
	 * 结束录制视频
	 */
	void stopRecordVideo();

	/**
	 * 隐藏加载框
	 */
	void hideProgress();

	/**
	 * 显示亮度的进度条
	 */
	void showBrightness();

	/**
	 * 隐藏亮度的进度条
	 */
	void hideBrightness();

	/**
	 * 显示对比度的进度条
	 */
	void showContrast();
	
	/**
	 * 隐藏对比度的进度条
	 */
	void hideContrast();
	
	/**
	 * 设置亮度的值
	 */
	void setBrightness(int value);

	/**
	 * 设置对比度的值
	 */
	void setContrast(int value);

	/**
	 * Hands a block of video bytes with a flags value and three integer parameters to the view;
	 * what they mean is set by the caller.
	 */
	void setVideoRecordData(int DecFlags, byte[] data, int type1, int type2, int i);


}
