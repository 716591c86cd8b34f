package com.zl.mywg.util.zl_permissions

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings

/**
 * 悬浮窗权限申请类
 */
class OverlayPermissions {
    /**
     * Must differ from other request codes the host activity uses, such as 2222 and 3333.
     */
    private val REQUEST_OVERLAY = 5004  //悬浮窗权限申请请求码
    private var listener: CallBackListener?=null

    //请求悬浮窗权限
    fun requestPermissions(activity: Activity, listener: CallBackListener){
        // Below M no settings page opens and success is never called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            this.listener = listener
            if (!Settings.canDrawOverlays(activity)) {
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
                // success is called only on RESULT_OK. Any other result leaves the listener
                // uncalled.
                if (resultCode == Activity.RESULT_OK){
                    listener?.success()
                }
            }
        }
    }

    //判断是否拥有相关权限
    fun isHasOverlayPermissions(activity: Activity):Boolean = Settings.canDrawOverlays(activity)

    interface CallBackListener{
        fun success()
    }
}
