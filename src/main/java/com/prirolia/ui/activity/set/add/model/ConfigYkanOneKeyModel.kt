/*
 * Provisions a device through LittleAppleManager and registers it in a room. startConfig checks
 * Wi-Fi and the room fields, sets isConfing and registers a data callback. It then starts a chain:
 * SDK init, then login, with register and login again if the user does not exist, and finally
 * starting the config with ssid and pwd. The first onData while isConfing is set stores mac and
 * did and submits the add request through PublicCmd. Results arrive through initListener, while
 * init or config failures clear the flag and report configFail.
 */
package com.prirolia.ui.activity.set.add.model

import android.content.Context
import android.text.TextUtils
import com.prirolia.BaseDeviceModel
import com.prirolia.interfaces.ConfigListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.ErrorBean
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.sdk.tool.Tool_Log4Trace
import com.prirolia.ui.activity.device.littleapple.manager.LittleAppleManager
import com.prirolia.utils.Tool_SharePreference
import com.prirolia.utils.Tool_Utlis
import java.util.Locale

class ConfigYkanOneKeyModel: BaseDeviceModel() {
    private var listener: ConfigListener? = null
    private var roomId = ""
    private var roomName = ""
    private var mac = ""
    private var did = ""
    /**
     * Guards onData so only the first reported device is added; stopConfig and any failure also
     * clear it.
     */
    private var isConfing = false
    fun setConfigYkanOnekeyListener(listener: ConfigListener) {
        this.listener = listener
    }
    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        when (event.type) {
            13 -> addResult(event.obj as BaseBean)
            255 -> errerResult(event.obj as ErrorBean)
        }
    }

    fun startConfig(
        context: Context,
        ssid: String,
        pwd: String,
        roomId: String,
        roomName: String
    ) {

        if (!Tool_Utlis.isWifi(context)) {
            return
        }
        if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(roomName)) {
            return
        }
        this.roomId = roomId
        this.roomName = roomName
        isConfing = true
        // The listener is registered before initSDK starts the chain, so data arriving once
        // configuration runs is not missed.
        LittleAppleManager.setConfigListener(object : LittleAppleManager.OnConfigListener {
            override fun onData(mac: String, did: String) {
                if (isConfing) {
                    Tool_Log4Trace.showError("mac:" + mac + "   did:" + did)
                    isConfing = false
                    this@ConfigYkanOneKeyModel.mac = mac
                    this@ConfigYkanOneKeyModel.did = did
                    addDevice(mac)
                }
            }

            override fun onFail() {
                isConfing = false
                if (listener != null) {
                    listener!!.configFail()
                }
            }
        })
        LittleAppleManager.initSDK(object : LittleAppleManager.OnInitListener {
            override fun onInitSuccess() {
                // The account name is the stored user name, "%" and the suffix, and the same
                // string is used for login and register.
                LittleAppleManager.login(Tool_SharePreference.getUserName() + "%" + Tool_SharePreference.getSuffix())
            }

            override fun onInitFail() {
                isConfing = false
                if (listener != null) {
                    listener!!.configFail()
                }
            }
        }, object : LittleAppleManager.OnUserListener {
            override fun onLoginSuccess() {
                // Configuration only starts after a successful login, whether the user already
                // existed or was just registered.
                LittleAppleManager.initConfig()
                LittleAppleManager.startConfig(ssid, pwd)
            }

            // A missing user is registered, and onRegisterSuccess logs in again, which reaches
            // onLoginSuccess.
            override fun onLoginUserNotExist() {
                LittleAppleManager.register(Tool_SharePreference.getUserName() + "%" + Tool_SharePreference.getSuffix())
            }

            override fun onRegisterSuccess() {
                LittleAppleManager.login(Tool_SharePreference.getUserName() + "%" + Tool_SharePreference.getSuffix())
            }
        })
    }

    fun stopConfig() {
        isConfing = false
        LittleAppleManager.stopConfig()
    }


    private fun addDevice(mac: String) {
        // An empty MAC is treated as a failure: the SDK config is stopped and configFail is
        // reported.
        if (TextUtils.isEmpty(mac)) {
            stopConfig()
            if (listener != null) {
                listener!!.configFail()
            }
            return
        }
        // The MAC is sent as received; only the name uses uppercase. Example: "a1b2c3" gives the
        // type string plus "-2C3".
        PublicCmd.getInstance().receiveDeviceAddCenter(
            mac, Tool_Utlis.context.getString(R.string.o_type_20)
            .toString() + "-" + mac.uppercase(Locale.getDefault())
                .substring(mac.length - 3), roomName, roomId
        )
    }

    private fun addResult(baseBean: BaseBean) {
        // The result bean is not inspected; any type 13 event counts as success.
        if (listener != null) {
            listener!!.resultAddSuccess()
        }
    }

    private fun errerResult(errorBean: ErrorBean) {
        // Unlike the camera model, nothing is stopped here; only the listener is notified for
        // codes 108 and 110.
        when (errorBean.code) {
            108 -> if (listener != null) {
                listener!!.resultNoRecord()
            }
            110 -> if (listener != null) {
                listener!!.resultAdded()
            }
        }
    }

}
