/*
 * Shows a camera's SD card capacity and state and lets the user format the card. On creation it
 * registers a WSDKSetModel and subscribes to the card data of the device named by the "uid" extra.
 * The model then reports total and remaining capacity, a numeric state, and format success or
 * failure through callbacks that update text views or show toasts. A confirmed format calls the
 * model, shows a loading indicator and schedules a runnable that hides it, reports success and
 * closes the screen without consulting the format callbacks.
 */
package com.prirolia.ui.activity.device.camerawsdk

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.prirolia.BaseActivity
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.ui.activity.device.camerawsdk.model.WSDKSetModel
import com.prirolia.ui.dialog.DialogWithTip
import com.prirolia.utils.Tool_Utlis

class CameraWSDKSetSDActvity : BaseActivity(), WSDKSetModel.OnCurrentSDCardListener {

    private var cameraSetModel: WSDKSetModel? = null

    private lateinit var uid: String

    /**
     * Creates the model on first call so initData and onDestroy share one instance.
     */
    private fun getCameraSetModel(): WSDKSetModel {
        if (cameraSetModel == null) {
            cameraSetModel = WSDKSetModel()
        }
        return cameraSetModel!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera_wsdk_set_sd)
        // The launching intent must carry a "uid" extra; it selects which device's card data the
        // model reports.
        uid = intent.getStringExtra("uid")
        initView()
        initData()
    }

    private fun initView() {
        initTitle(getResString(R.string.o_camera_sd_set))
    }

    private fun initData() {
        // The listener is set only after registration; onDestroy clears and unregisters in turn.
        getCameraSetModel()?.register()
        getCameraSetModel()?.setCurrentSDCardListener(uid, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        getCameraSetModel()?.clear()
        getCameraSetModel()?.unregister()
    }

    override fun onClick(view: View, id: Int) {
        when (id) {
        // 格式化sd卡
            R.id.layout_format -> {
                val dialog = DialogWithTip(this)
                dialog.show()
                dialog.setMessage(getResString(R.string.o_tip_is_format_this_sdcard))
                dialog.setTypeTwo(getResString(R.string.o_cancel), getResString(R.string.o_confirm), object : SimpleOnCallBackListener() {
                    override fun callBack(which: Int) {
                        when (which) {
                        // 确定
                            1 -> {
                                // 格式化sd卡
                                getCameraSetModel()?.format()

                                // Posted with a 5000 argument, this runnable hides loading, shows
                                // the success toast and leaves the screen whatever onFormatSuccess
                                // or onFormatFail later report.
                                Tool_Utlis.runOnUIThread(Runnable { // 隐藏动画
                                    Tool_Utlis.hideLoading(this@CameraWSDKSetSDActvity)
                                    Tool_Utlis.showToast(resources.getString(R.string.o_tip_format_success))
                                    onBackPressed()
                                }, 5000)
                                // Loading is shown after the runnable is scheduled; the delayed
                                // runnable is what hides it again.
                                Tool_Utlis.showLoading(this@CameraWSDKSetSDActvity, getResString(R.string.o_formatting))
                            }

                        }
                    }
                })

            }
        }
    }

    // 接收sd卡总容量
    override fun onTotal(sdtotal: Int) {
        // The integer is shown as received, with no unit conversion or formatting.
        findViewById<TextView>(R.id.txt_total).setText(sdtotal.toString())
    }

    // 接收sd卡剩余容量
    override fun onRemain(sdfree: Int) {
        findViewById<TextView>(R.id.txt_residue).setText(sdfree.toString())
    }

    // 接收sd卡状态
    override fun onState(state: Int) {
        // States outside 0 to 5 leave the previous text unchanged.
        when (state) {
        // 未插入sd卡
            0 -> findViewById<TextView>(R.id.txt_state).setText(
                    getResString(R.string.o_camera_sd_card_no_inserted))
        // 已插入sd卡
            1 -> findViewById<TextView>(R.id.txt_state).setText(
                    getResString(R.string.o_camera_sd_card_inserted))
        // Video文件夹损坏
            2 -> findViewById<TextView>(R.id.txt_state).setText(
                    getResString(R.string.o_camera_sd_card_video))
        // 卡中的文件错误
            3 -> findViewById<TextView>(R.id.txt_state).setText(
                    getResString(R.string.o_camera_sd_card_file_error))
        // 正在格式化
            4 -> findViewById<TextView>(R.id.txt_state).setText(
                    getResString(R.string.o_camera_sd_card_isformatting))
            5 -> findViewById<TextView>(R.id.txt_state).setText(
                    getResString(R.string.o_camera_no_card))
        }
    }

    // sd卡格式化成功回调
    override fun onFormatSuccess() {
        // This toast can appear alongside the one from the delayed runnable in onClick.
        Tool_Utlis.showToast(getResString(R.string.o_tip_format_success))
    }

    // sd卡格式化失败回调
    override fun onFormatFail() {
        Tool_Utlis.showToast(getResString(R.string.o_tip_format_fail))
    }

}
