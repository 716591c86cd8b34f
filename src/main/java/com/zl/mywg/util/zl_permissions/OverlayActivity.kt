/*
 * Base activity for requesting and checking the overlay permission. It creates one
 * OverlayPermissions on first use and keeps it, so the listener stored by a request is still there
 * when the settings screen returns. It then passes every activity result to that helper.
 */
package com.zl.mywg.util.zl_permissions

import android.content.Intent

import androidx.appcompat.app.AppCompatActivity

/**
 * 悬浮窗权限申请Activity
 */
open class OverlayActivity: AppCompatActivity() {

    private var overlayPermissions:OverlayPermissions?=null

    //申请 悬浮窗权限
    protected fun requestOverlay(listener: OverlayPermissions.CallBackListener){
        if(overlayPermissions==null){
            overlayPermissions = OverlayPermissions()
        }
        overlayPermissions?.requestPermissions(this,listener)
    }

    //判断是否有权限
    protected fun isHasOverlayPermissions():Boolean{
        if(overlayPermissions==null){
            overlayPermissions = OverlayPermissions()
        }
        return overlayPermissions?.isHasOverlayPermissions(this)?:false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The helper is still null if neither method was called, and it ignores codes other than
        // its own.
        overlayPermissions?.handlerActivityResult(requestCode, resultCode, data)
    }
}
