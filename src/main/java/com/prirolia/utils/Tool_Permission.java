/*
 * Runtime permission helpers: find which requested permissions are not yet granted and ask the
 * system for them, optionally running a callback when nothing needs asking. It also checks a
 * single permission and opens the app's system settings page. Below Android M every permission
 * counts as granted. The request methods cast the context to Activity and pass request code 0, so
 * the outcome arrives in that activity's permission result callback.
 */
package com.prirolia.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class Tool_Permission {

	/**
	 * 安卓权限回调
	 */
	public interface CallBackListener {
		void CallBack();
	}

	public CallBackListener callBackListener;

	/**
	 * 检查权限,申请未授予的权限
	 * 
	 * @param context
	 * @param permissions
	 */
	public void checkPermission(Context context, String[] permissions) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			ArrayList<String> needRequestPermissions = new ArrayList<String>();
			for (int i = 0; i < permissions.length; i++) {
				if (ContextCompat.checkSelfPermission(context, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
					needRequestPermissions.add(permissions[i]);
				}
			}
			if (needRequestPermissions.size() > 0) {
				String[] request = needRequestPermissions.toArray(new String[needRequestPermissions.size()]);
				// context must be an Activity, or this cast throws ClassCastException.
				ActivityCompat.requestPermissions((Activity) context, request, 0);
			}
		}
	}

	/**
	 * 检查权限 ,手动回调申请权限
	 * 
	 * @param context
	 * @param permissions
	 * @param callBackListener
	 */
	public void checkPermission(Context context, String[] permissions, CallBackListener callBackListener) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			// Below Android M, permissions are granted at install time, so the listener runs at
			// once.
			callBackListener.CallBack();
		} else {
			ArrayList<String> needRequestPermissions = new ArrayList<String>();
			for (int i = 0; i < permissions.length; i++) {
				if (ContextCompat.checkSelfPermission(context, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
					needRequestPermissions.add(permissions[i]);
				}
			}
			// When anything is missing, the listener is not called here, and the caller must
			// continue from the activity's permission result for request code 0.
			if (needRequestPermissions.size() > 0) {
				String[] request = needRequestPermissions.toArray(new String[needRequestPermissions.size()]);
				ActivityCompat.requestPermissions((Activity) context, request, 0);
			} else {
				callBackListener.CallBack();
			}
		}
	}

	public Boolean isHasPermission(Context context, String permission) {
		// 23 is Android M. On earlier versions true is returned without asking the system.
		if (Build.VERSION.SDK_INT >= 23) {
			if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 跳转-APP信息界面
	 * 
	 * @param context
	 */
	public void jumpAppInformation(Activity context, int requestCode) {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		intent.setData(Uri.fromParts("package", context.getPackageName(), null));
		// The result arrives in the activity's onActivityResult with requestCode, so the caller
		// can check permissions again once the user returns from settings.
		context.startActivityForResult(intent, requestCode);
	}

}
