/*
 * Requests a batch of runtime permissions at once and reports the outcome through
 * CallBackListener. requestPermissions drops the permissions already granted and asks the system
 * for the rest under request code 2222. The host activity must forward its permission results to
 * handlerRequestPermissionsResult, which either reports success or keeps the denied permissions
 * and shows a dialog. That dialog can open the app's settings page under code 3333, and
 * handlerActivityResult, fed from onActivityResult, rechecks the kept permissions. The activity,
 * request, listener and dialog fields carry state between these calls.
 */
package com.zl.mywg.util.zl_permissions

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.Log

import androidx.core.content.ContextCompat

/**
 * 申请小部分权限管理类：定位，相机，电话，存储卡读写
 *               把所有需要的权限项放在一个数组里面，同时申请。
 */
class EasyPermissions {

    /**
     * Set only when a system request is actually made, so the dialog, the settings jump and the
     * recheck all do nothing while it is null.
     */
    private var activity: Activity? = null
    /**
     * Holds the permissions still pending: first the missing ones, then only the denied ones, and
     * null once everything is granted.
     */
    private var request:Array<String>?=null
    private var listener:CallBackListener?=null
    private var dialog:AlertDialog?=null

    /**
     * 申请权限
     */
    fun requestPermissions(activity: Activity, arr: Array<String>,listener: CallBackListener){
        this.listener = listener
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Stays null when every permission is already granted, and the check below treats that
            // the same as an empty list.
            var list:MutableList<String>?=null
            for (permission in arr) {
                val checkResult = ContextCompat.checkSelfPermission(activity, permission)
                if (checkResult != PackageManager.PERMISSION_GRANTED) {
                    if (list==null){
                        list = mutableListOf()
                    }
                    list.add(permission)
                }
            }

            // For example, with CAMERA and CALL_PHONE asked and CAMERA already granted, request
            // becomes [CALL_PHONE]; with both granted, notApply is called, not success.
            if (list==null || list.size<=0){
                 listener.notApply()
            }else{
                request = list.toTypedArray()
                request?.let {
                    this.activity=activity
                    // Code 2222 must match the branch in handlerRequestPermissionsResult, and the
                    // version check guards this API 23 method.
                    activity.requestPermissions(it,2222)
                }
            }
        } else {
            // Below API 23 nothing is requested and the listener gets notApply.
            listener.notApply()
        }
    }

    /**
     * 权限申请结果处理
     */
    fun handlerRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Results under other codes are ignored, so the host can forward every result here.
        when(requestCode){
            2222->{
                var list:MutableList<String>?=null
                //判断权限
                if (permissions.isEmpty() || grantResults.isEmpty()) {
                    // The request was interrupted, so nothing was granted and nothing is reported.
                    Log.e("zl","权限申请被中断")
                    return
                }
                if (permissions.isNotEmpty()) {
                    // grantResults is indexed in parallel with permissions. An empty permissions
                    // array returns above without reporting.
                    for (i in permissions.indices){
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            if (list==null){
                                list = mutableListOf()
                            }
                            list.add(permissions[i])
                        }
                    }
                }

                if (list!=null && list.size != 0){
                    //申请被拒绝了
                    Log.e("zl","权限被拒绝")
                    // The denied ones replace request, so the dialog and the later recheck
                    // consider only them.
                    request = list.toTypedArray()
                    // No callback reports the denial; the listener hears success only if a later
                    // recheck finds everything granted.
                    showDialogTipUserGoToAppSettting()
                }else{
                    Log.e("zl","权限成功")
                    request = null
                    listener?.success()
                }
            }
        }
    }

    /**
     * 权限进程页返回时的结果处理
     */
    fun handlerActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when(requestCode){
            3333->{
                // Requires activity, which is set only after a system request was made through
                // this instance.
                activity?.let {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        request?.let { request->
                            var list:MutableList<String>?=null
                            for (permission in request) {
                                val checkResult = ContextCompat.checkSelfPermission(it, permission)
                                if (checkResult != PackageManager.PERMISSION_GRANTED) {
                                    if (list==null){
                                        list = mutableListOf()
                                    }
                                    list.add(permission)
                                }
                            }
                            if (list!=null && list.size>0){
                                showDialogTipUserGoToAppSettting()
                            }else{
                                // Closes a dialog still on screen before reporting success.
                                if (dialog!=null && dialog!!.isShowing){
                                    dialog?.dismiss()
                                }
                                listener?.success()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 显示提示框
     */
    private fun showDialogTipUserGoToAppSettting(){
        activity?.let{
            // Joins the names of the four known permissions with "-"; others add no name but still
            // get a separator, e.g. [CAMERA, CALL_PHONE] gives "相机-电话".
            val st = StringBuffer()
            request?.forEachIndexed { i, s ->
                when(s){
                    Manifest.permission.WRITE_EXTERNAL_STORAGE-> st.append("读写")
                    Manifest.permission.ACCESS_FINE_LOCATION-> st.append("定位")
                    Manifest.permission.CALL_PHONE-> st.append("电话")
                    Manifest.permission.CAMERA-> st.append("相机")
                }
                if (request==null || i != request!!.lastIndex){
                    st.append("-")
                }
            }

            // Title and message reuse that label, and the dialog cannot be cancelled, so the user
            // must pick a button.
            dialog = AlertDialog.Builder(it,5)
                .setTitle("${st}权限不可用")
                .setMessage("请在-应用设置-权限-中，允许使用${st}权限")
                .setPositiveButton("立即开启") { dialog, which -> goToAppSetting()  }
                .setNegativeButton("取消"){ dialog, which -> dialog.dismiss() }
                .setCancelable(false).show()
        }
    }

    /**
     * 跳转到相关权限设置页面
     */
    private fun goToAppSetting() {
        activity?.let {
            val intent = Intent()
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            intent.data = Uri.fromParts("package", it.packageName, null)
            // The result comes back to the host's onActivityResult under 3333, which must be
            // forwarded to handlerActivityResult.
            it.startActivityForResult(intent, 3333)
        }
    }


    /**
     * success means every requested permission is granted; notApply means nothing was requested.
     */
    interface CallBackListener{
        fun success()
        fun notApply()
    }
}
