/*
 * Checks and requests Android runtime permissions and opens this app's system settings page. Both
 * checkPermission overloads keep only the permissions not yet granted and request them together
 * with request code 0; the user's answer arrives through the activity's
 * onRequestPermissionsResult, not through this class.
 */
package com.prirolia.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态权限请求
 */

public class Tool_Permission {
	public CallBackListener callBackListener;
	
	public interface CallBackListener{
		public void CallBack();
	}


	/**
	 * 打开本应用 系统设置界面
	 */
	public void jumpAppInformation (Context context){
		Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		// The package URI selects this app's details page, where the user can grant permissions
		// denied earlier.
		localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
		context.startActivity(localIntent);
	}
	


	
	/**
	 * 对权限集合进行检查和请求
	 */
	public void checkPermission(Context context, String[] permissions) {
		List<String> permissionList = new ArrayList<>();
		for (int i = 0; i < permissions.length; i++) {
			if (ContextCompat.checkSelfPermission(context, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
				permissionList.add(permissions[i]);
			}
		}
		if(permissionList.size() > 0){
			String[] permissionArray = permissionList.toArray(new String[permissionList.size()]);
			// The context must be an Activity, or the cast throws ClassCastException.
			ActivityCompat.requestPermissions((Activity) context, permissionArray, 0);
		}
	}
	
	/**
	 * 对权限集合进行检查和请求
	 */
	public void checkPermission(Context context,String[] permissions,CallBackListener listener){
		List<String> permissionList = new ArrayList<>();
		for (int i=0;i<permissions.length;i++){
			if (ContextCompat.checkSelfPermission(context,permissions[i]) != PackageManager.PERMISSION_GRANTED){
				permissionList.add(permissions[i]);
			}
		}
		if (permissionList.size()>0){
			String[] permissionArray = permissionList.toArray(new String[permissionList.size()]);
			ActivityCompat.requestPermissions((Activity) context,permissionArray,0);
		}else{
			// Runs only when nothing is missing, including for an empty array; once a request
			// dialog is shown the listener is not called here.
			listener.CallBack();
		}
	}
	
	/**
	 * 判断某个权限是否拥有
	 */
	public Boolean isHasPermission(Context context,String permission) {
	    return ContextCompat.checkSelfPermission(context,permission) == PackageManager.PERMISSION_GRANTED;
	}

}
