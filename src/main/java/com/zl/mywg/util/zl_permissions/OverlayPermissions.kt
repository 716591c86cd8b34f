/*
 * Asks for permission to draw over other apps by opening the system overlay settings screen, then
 * rechecks it when that screen returns. requestPermissions stores the listener and application
 * context, and handlerActivityResult uses them once the host forwards its activity result. Below
 * API 23 requestPermissions calls no listener, while isHasOverlayPermissions returns true.
 */
package com.zl.mywg.util.zl_permissions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings

/**
 * 悬浮窗权限申请类
 */
class OverlayPermissions {
    /**
     * Passed to startActivityForResult and matched in handlerActivityResult to pick out this
     * screen's result.
     */
    private val REQUEST_OVERLAY = 5004  //悬浮窗权限申请请求码
    private var listener: CallBackListener?=null
    /**
     * The application context kept here is what handlerActivityResult later uses for the recheck.
     */
    private var appContext: Context?=null

    //请求悬浮窗权限
    fun requestPermissions(activity: Activity, listener: CallBackListener){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            this.listener = listener
            this.appContext = activity.applicationContext
            if (!Settings.canDrawOverlays(activity)) {
                // The "package:" URI points the settings screen at this app's own entry.
                val uri = Uri.parse("package:" + activity.packageName)
                activity.startActivityForResult(
                    Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, uri),
                    REQUEST_OVERLAY
                )
            } else {
                listener.success()
            }
        }
    }

    fun handlerActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when(requestCode){
            REQUEST_OVERLAY->{
                // success is called only when the permission is granted on return. Otherwise the listener
                // stays uncalled.
                val context = appContext
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && Settings.canDrawOverlays(context)){
                    listener?.success()
                }
            }
        }
    }

    //判断是否拥有相关权限
    fun isHasOverlayPermissions(activity: Activity):Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(activity)

    interface CallBackListener{
        fun success()
    }
}
