/*
 * Sets up the app at process start. The main thread applies the default font, image loader, shared
 * preference helper and analytics setting. A background thread reads configs.properties into
 * GlobalData, starts the speech, scene image and scene service components, and registers the
 * connectivity receiver after a 10-second wait. The app instance and the receiver are held in
 * static fields, and onTerminate unregisters that receiver.
 */
package com.prirolia.util;

import android.content.IntentFilter;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.iflytek.cloud.SpeechUtility;
import com.garrafen.support.jdplay.sdk.JdPlayManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.analytics.MobclickAgent;
import com.prirolia.broadcast.NetWorkReceiver;
import com.prirolia.global.GlobalData;
import com.prirolia.utils.CrashHandler;

import java.io.InputStream;
import java.util.Properties;

public class MyApplication extends MultiDexApplication{
	public static SharePreferenceUtil sPreferenceUtil;
	/**
	 * Set first in onCreate so later getInstance calls return this object.
	 */
	private static MyApplication myApp;
	public static NetWorkReceiver netWorkReceiver = new NetWorkReceiver();
	@Override
	public void onCreate() {
		super.onCreate();

		myApp = this;
		Utils.setDefaultFont(this, "SANS_SERIF", "ios_ex.ttf");
		ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(this);
		ImageLoader.getInstance().init(config);

		// Config loading and SDK start-up run off the main thread, so GlobalData values from the
		// properties file may not be set yet when onCreate returns.
		new Thread(new Runnable() {
			@Override
			public void run() {
				//读取初始化配置参数
				init();
				//初始化讯飞
				SpeechUtility.createUtility(MyApplication.this, "appid=" + "YOUR_IFLYTEK_APP_ID");
				//初始化场景图片加载器
				JdPlayImageUtils.getInstance().initialize(MyApplication.this);
				//初始化场景服务
				JdPlayManager.getInstance().initialize(MyApplication.this);

				try {
					// The receiver is registered only after this wait. If the thread is
					// interrupted during it, registration is skipped.
					Thread.sleep(10000);
					//注册网络变化广播
					onCreateBroadCast();
				}catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();

		// Created once per process; onTerminate sets it back to null.
		if (sPreferenceUtil == null) {
			sPreferenceUtil = new SharePreferenceUtil(getApplicationContext());
		}
		MultiDex.install(this);
		//友盟 禁用自动计算统计时间
		MobclickAgent.openActivityDurationTrack(false);
	}


	/**
	 * 初始化读取配置文件,保存到全局变量
	 */
	private  void   init() {

		Properties props = new Properties();
		InputStream in = null;
		try {
			in = this.getAssets().open("configs.properties");
			props.load(in);
			// Keys come from an unordered set. Any exception, such as a non-numeric APP_VERSION,
			// ends the whole loop, so keys not yet handled keep their existing GlobalData values.
			for (String key : props.stringPropertyNames()) {
				switch (key) {
					case "log":
						GlobalData.isShowDebug = Boolean.valueOf(props.getProperty(key));
						break;
					case "host":
						GlobalData.HOST = props.getProperty(key);
						break;
					case "APP_VERSION":
						GlobalData.APP_VERSION = Integer.valueOf(props.getProperty(key));
						break;
					case "isSaveLocal_Error":
						boolean isSaveLocal_Error =  Boolean.valueOf(props.getProperty(key));
						// Boolean.valueOf gives false for any text other than "true" in any case,
						// so the crash handler is installed only then.
						if(isSaveLocal_Error){
							//捕获异常日志
							CrashHandler crashHandler = CrashHandler.getInstance();
							//注册crashHandler
							crashHandler.init(this);
						}
						break;
					default:
						break;
				}
			}

			in.close();
		} catch (Exception e) {
			System.out.println(e);
		}
	}


	public static MyApplication getInstance() {
		return myApp;
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		onDestroyBroadCast();
		if (sPreferenceUtil != null) {
			sPreferenceUtil = null;
		}
	}

	public void onCreateBroadCast(){
		System.err.println("注册广播");
		//注册一个广播
		IntentFilter intentFilter = new IntentFilter();
		// Listens for the connectivity change broadcast on the shared static receiver.
		intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		registerReceiver(netWorkReceiver, intentFilter);
	}

	public void onDestroyBroadCast(){
		System.err.println("销毁广播");
		unregisterReceiver(netWorkReceiver);
	}
}
