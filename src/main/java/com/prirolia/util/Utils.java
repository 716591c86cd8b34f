package com.prirolia.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.view.WindowManager;

import com.prirolia.sdk.tool.Tool_TimeZone;
import com.prirolia.utils.Tool_Utlis;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Old-version helpers: resources, screen sizes and units, status bar, Wi-Fi state, and the
 * default font. Calls without a context use the application's (Tool_Utlis.context).
 */
public class Utils {

	public static ExecutorService executors = Executors.newCachedThreadPool();

	public static String getResString(int res) {
		return Tool_Utlis.INSTANCE.getResString(res);
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static int dp2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int dip2px(float dp) {
		return dp2px(Tool_Utlis.INSTANCE.getContext(), dp);
	}

	public static float sp2px(float sp) {
		return sp * Tool_Utlis.INSTANCE.getContext().getResources().getDisplayMetrics().scaledDensity;
	}

	public static int getStatusHeight(Activity activity) {
		return Tool_Utlis.INSTANCE.getStatusBarHeight(activity);
	}

	public static void setShowStatusBar(Activity activity) {
		activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	public static void setHideStatusBar(Activity activity) {
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/** Wall-clock time moved by the phone's time zone (see sdk.tool.Tool_TimeZone). */
	public static Date getTimeZone(int hour, int minute, boolean isPlus) {
		return Tool_TimeZone.getTimeZone(hour, minute, isPlus);
	}

	public static boolean isWifiConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	public static boolean isWifiEnabled(Context context) {
		WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		return manager != null && manager.isWifiEnabled();
	}

	public static String[] stringAnalytical(String str, String separator) {
		return str.split(separator);
	}

	public static String bitmaptoString(Bitmap bitmap) {
		return Tool_Utlis.INSTANCE.bitmapToString(bitmap);
	}

	public static Bitmap stringtoBitmap(String string) {
		return Tool_Utlis.INSTANCE.stringtoBitmap(string);
	}

	/** Replaces the Typeface constant staticTypefaceFieldName (e.g. "SANS_SERIF") by the asset font. */
	public static void setDefaultFont(Context context, String staticTypefaceFieldName, String fontAssetName) {
		try {
			Typeface typeface = Typeface.createFromAsset(context.getAssets(), fontAssetName);
			Field field = Typeface.class.getDeclaredField(staticTypefaceFieldName);
			field.setAccessible(true);
			field.set(null, typeface);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
