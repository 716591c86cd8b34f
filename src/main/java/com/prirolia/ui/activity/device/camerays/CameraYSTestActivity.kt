/*
 * Drives device network provisioning for one fixed device serial through a single YSconfig
 * instance. Tapping query asks YSconfig which configuration modes the device supports and reveals
 * the matching buttons. The same query also reports whether the device is online and already
 * added, and stores the added flag. The smart and wave buttons read that flag: when it is true the
 * device is deleted first and configuration starts only from the delete success callback,
 * otherwise configuration starts at once. Results and errors go to the log, and the query outcome
 * goes to a text view.
 */
package com.prirolia.ui.activity.device.camerays

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.prirolia.config.camerays.YSconfig
import com.prirolia.other.R
import java.util.Arrays

class CameraYSTestActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Set only by the query status callback, so before any query smart and wave configuration
     * start without deleting the device.
     */
    var isAdd = false
    /**
     * One instance serves the query, the delete and every configuration call.
     */
    val ySconfig = YSconfig()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera_ystest)
        findViewById<Button>(R.id.btn_query).setOnClickListener {
            ySconfig.queryDevice(this, "C97354858", "YOUR_VERIFY_CODE", object : YSconfig.DevcieQureyListener {
                // Each reported mode is compared with the YSconfig constants to reveal its button;
                // values matching none of them are ignored, and revealed buttons are never hidden
                // again.
                override fun onConfig(list: MutableList<Int>) {
                    Log.e("zl", Arrays.toString(list.toIntArray()))
                    for (item in list) {
                        if (item == YSconfig.AP_CONFIG) {
                            findViewById<Button>(R.id.btn_ap).visibility = View.VISIBLE
                        } else if (item == YSconfig.SMART_CONFIG) {
                            findViewById<Button>(R.id.btn_smart).visibility = View.VISIBLE
                        } else if (item == YSconfig.WAVE_CONFIG) {
                            findViewById<Button>(R.id.btn_wave).visibility = View.VISIBLE
                        }
                    }
                }

                // Online and added gives "configuration complete", online only gives "needs
                // adding", added only gives "needs network configuration". When neither holds, the
                // colour is still reset to black but the text keeps its previous value.
                override fun callback(isOnline: Boolean, isAdd: Boolean) {
                    Log.e("zl", "isOnline:" + isOnline + ",isAdd:" + isAdd)
                    this@CameraYSTestActivity.isAdd = isAdd
                    findViewById<TextView>(R.id.tv_device_state).setTextColor(Color.BLACK)
                    if (isOnline && isAdd) {
                        findViewById<TextView>(R.id.tv_device_state).text = "设备配置完成"
                    } else if (isOnline) {
                        findViewById<TextView>(R.id.tv_device_state).text = "设备需要添加"
                    } else if (isAdd) {
                        findViewById<TextView>(R.id.tv_device_state).text = "设备需要配网"
                    }
                }

                // The failure message is shown in red; a later status callback resets the colour
                // to black.
                override fun fail(msg: String) {
                    Log.e("zl", msg)
                    findViewById<TextView>(R.id.tv_device_state).setTextColor(Color.RED)
                    findViewById<TextView>(R.id.tv_device_state).text = msg
                }
            })
        }
        findViewById<Button>(R.id.btn_ap).setOnClickListener(this)
        findViewById<Button>(R.id.btn_smart).setOnClickListener(this)
        findViewById<Button>(R.id.btn_wave).setOnClickListener(this)
        findViewById<Button>(R.id.btn_lan).setOnClickListener(this)
    }

    /**
     * v is nullable in this signature; a null view gives a null id, which matches no branch.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_ap -> {
                Log.e("zl", "ap配置开始")
                // Unlike the smart and wave branches, AP configuration starts directly without
                // checking isAdd or deleting the device.
                ySconfig.aPConfig(this, "G21", "YOUR_WIFI_PASSWORD", "C97354858", "YOUR_VERIFY_CODE", 60000, object : YSconfig.ConfigListener {
                    override fun success() {
                        Log.e("zl", "ap配置成功")
                    }

                    override fun fail(code: Int, msg: String) {
                        Log.e("zl", "ap配置错误，错误：" + msg)
                    }

                    override fun configTiemOut() {
                        Log.e("zl", "ap配置超时")
                    }
                })
            }
            R.id.btn_smart -> {
                Log.e("zl", "wifi配置开始")
                // An already added device is removed before it is configured again
                if (isAdd) {
                    ySconfig.deleteDevice("C97354858", object : YSconfig.YSDeleteDeviceListener {
                        override fun success() {
                            smartConfig()
                        }

                        override fun fail(code: Int, msg: String) {
                            Log.e("zl", "msg:" + msg)
                        }
                    })
                } else {
                    smartConfig()
                }
            }
            R.id.btn_wave -> {
                Log.e("zl", "声波配置开始")
                // Same delete-then-configure order as the smart branch; if deletion fails, wave
                // configuration never starts and only the message is logged.
                if (isAdd) {
                    ySconfig.deleteDevice("C97354858", object : YSconfig.YSDeleteDeviceListener {
                        override fun success() {
                            waveConfig()
                        }

                        override fun fail(code: Int, msg: String) {
                            Log.e("zl", "msg:" + msg)
                        }
                    })
                } else {
                    waveConfig()
                }

            }
        }
    }

    /**
     * Reached either directly from the smart button or from the delete success callback; on this
     * path only failures and timeouts are logged.
     */
    fun smartConfig() {
        ySconfig.smartConfig(this, "C97354858", "YOUR_VERIFY_CODE", "G21", "YOUR_WIFI_PASSWORD", 10000000, object : YSconfig.ConfigListener {
            override fun success() {

            }

            override fun fail(code: Int, msg: String) {
                Log.e("zl", "wifi配置错误，错误：" + msg)
            }

            override fun configTiemOut() {
                Log.e("zl", "wifi配置超时")
            }
        })
    }

    /**
     * Follows the same pattern as smartConfig but starts sound wave configuration, and it also
     * logs success.
     */
    fun waveConfig() {
        ySconfig.waveConfig(this, "C97354858", "YOUR_VERIFY_CODE", "G21", "YOUR_WIFI_PASSWORD", 10000000, object : YSconfig.ConfigListener {
            override fun success() {
                Log.e("zl", "声波配置成功")
            }

            override fun fail(code: Int, msg: String) {
                Log.e("zl", "声波配置错误，错误：" + msg)
            }

            override fun configTiemOut() {
                Log.e("zl", "声波配置超时")
            }
        })
    }
}
