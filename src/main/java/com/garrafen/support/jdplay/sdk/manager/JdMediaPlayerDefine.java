/*
 * Groups empty nested interfaces for device, player and listener roles; none declares a method, so
 * they serve only as type names.
 */
package com.garrafen.support.jdplay.sdk.manager;

/**
 * 这是平台Android API定义的一些回调接口。
 */
public class JdMediaPlayerDefine {

	/**
	 * 设备对象暴露的接口
	 *
	 */
	public interface IEglDevices {
	}

	/**
	 * 播放器对象暴露的接口
	 *
	 */
	public interface IEglMediaPlayer {
	}

	/**
	 * 设备更新数据回调接口
	 *
	 */
	public interface EglDeviceListener {
	}

	/**
	 * 准备播放reader
	 *
	 */
	public interface OnPreparedListener {
	}

	/**
	 * The interfaces from here on have no doc comments and are just as empty.
	 */
	public interface OnSongChangeListener {
	}

	public interface OnBufferingUpdateListener {
	}

	public interface OnSeekCompleteListener {
	}

	public interface OnCompletionListener {
	}

	public interface OnInfoListener {
	}

	public interface OnNetworkListener {
	}

	public interface OnErrorListener {
	}
	
	public interface OnEglinkExtendCmdListener {
	}
}
