/*
 * Shows the settings screen for one camera, identified by the serial and access token taken from
 * the launching intent. All camera requests on this screen go through a single CameraYSModel. On
 * start it asks the model for the indicator light state and shows it on the switch without firing
 * the change listener; each later toggle sends the new value through the model. Tapping the
 * history video row first queries storage status and opens the history screen only when the status
 * is 0. Formatting asks for confirmation in a dialog, then queries storage status to get the index
 * passed to the format request.
 */
package com.prirolia.ui.activity.device.camerays

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.kyleduo.switchbutton.SwitchButton
import com.prirolia.BaseActivity
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.ui.activity.device.camerays.model.CameraYSModel
import com.prirolia.ui.dialog.DialogWithTip
import com.prirolia.utils.Tool_Utlis

class CameraYSSetActivity : BaseActivity() {

    /**
     * Replaced by updateAccessToken, so switch toggles made after a model refresh send the newer
     * token.
     */
    lateinit var accessToken: String
    lateinit var deviceSerial: String

    /**
     * The one model instance used for indicator light, storage status and format requests on this
     * screen.
     */
    val model = CameraYSModel()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera_ys_set)
        accessToken = intent.getStringExtra("accessToken")
        deviceSerial = intent.getStringExtra("deviceSerial")
        // initListener must run after both extras are read, because it sends them to the model
        // straight away.
        initView()
        initListener()
    }

    private fun initView() {
        initTitle(getResString(R.string.set))
    }

    private fun initListener() {
        model.obtainIndicatorLight(accessToken, deviceSerial, object : CameraYSModel.IndicatorLightListener {
            override fun switch_(ison: Boolean) {
                // setCheckedNoEvent shows the reported state without triggering the change
                // listener below, which would otherwise send the same state straight back to the
                // camera.
                findViewById<SwitchButton>(R.id.switchButton).setCheckedNoEvent(ison)
            }

            override fun unenable() {
                findViewById<SwitchButton>(R.id.switchButton).setEnabled(false)
            }

            override fun updateAccessToken(accessToken: String) {
                this@CameraYSSetActivity.accessToken = accessToken
            }

            override fun fail(code: Int, msg: String) {

            }
        })

        // Reads the accessToken field at toggle time, so a token replaced by updateAccessToken is
        // the one sent with the new checked value b.
        findViewById<SwitchButton>(R.id.switchButton).setOnCheckedChangeListener { compoundButton, b ->
            model.setIndicatorLight(accessToken, deviceSerial, b)
        }
    }

    /**
     * Dispatches on the clicked view id; ids not listed here do nothing.
     */
    override fun onClick(view: View, id: Int) {
        when (id) {
            R.id.layout_parameter -> {
                startActivity(Intent(this, CameraYSParmeterActivity::class.java).putExtra("deviceSerial", deviceSerial))
            }
            R.id.layout_historiy_video -> {
                // Storage status is checked first; emptyTF means no card, and only status 0 leads
                // to the history screen.
                model.getYSStorageStatus(deviceSerial, object : CameraYSModel.StorageStatusListener {
                    override fun emptyTF() {
                        Tool_Utlis.showToast(getResString(R.string.o_tip_camera_no_tf))
                    }

                    override fun onStatus(index: Int, status: Int) {
                        // Statuses 1 to 3 each show their own toast; any other value does nothing.
                        when (status) {
                            0 -> {
                                startActivity(Intent(this@CameraYSSetActivity, CameraYSHistoryVideoActivity::class.java).putExtra("deviceSerial", deviceSerial))
                            }
                            1 -> {
                                Tool_Utlis.showToast("储存介质错")
                            }

                            2 -> {
                                Tool_Utlis.showToast("SD卡未格式化")
                            }
                            3 -> {
                                Tool_Utlis.showToast("正在格式化")
                            }
                        }
                    }

                    override fun fail(code: Int, msg: String) {

                    }
                })
            }
            R.id.layout_network_config -> {
                Tool_Utlis.showToast(getResString(R.string.o_tip_under_development))
            }
            R.id.layout_pic -> {
                startActivity(Intent(this, CameraYSAlbumActivity::class.java).putExtra("deviceSerial", deviceSerial))
            }
            R.id.txt_format -> {
                val tip = DialogWithTip(this)
                tip.show()
                tip.setMessage(Tool_Utlis.context.resources.getString(R.string.o_tip_determine_format_this_sdcard))
                tip.setTypeTwo(Tool_Utlis.context.resources.getString(R.string.o_cancel), Tool_Utlis.context.resources.getString(R.string.o_format), R.color.text_default_1, R.color.red1, object : SimpleOnCallBackListener() {
                    override fun callBack(value: Int) {
                        // Only a callback value of 1 is taken as confirmation; any other value
                        // leaves the card untouched.
                        if (value == 1) {
                            // The storage status query supplies the storage index to format
                            model.getYSStorageStatus(deviceSerial, object : CameraYSModel.StorageStatusListener {
                                override fun emptyTF() {
                                    Tool_Utlis.showToast(getResString(R.string.o_tip_camera_no_tf))
                                }

                                override fun onStatus(index: Int, status: Int) {
                                    // The index from the status callback selects the storage the
                                    // format request targets; the two toasts report whether the
                                    // request was sent or failed.
                                    model.formatYSStorage(deviceSerial, index, object : CameraYSModel.FormatStorageListener {
                                        override fun success() {
                                            Tool_Utlis.showToast(getResString(R.string.o_tip_format_send))
                                        }

                                        override fun fail() {
                                            Tool_Utlis.showToast(getResString(R.string.o_tip_format_fail))
                                        }
                                    })
                                }

                                override fun fail(code: Int, msg: String) {
                                    Tool_Utlis.showToast(getResString(R.string.o_tip_format_fail))
                                }
                            })
                        }
                    }
                })
            }
        }
    }
}
