/*
 * Shows a picker for the device to associate with a light sensor, taking the sensor bean, any
 * existing pair serial and a control type from the launching intent. getData loads the user's
 * devices on a pool thread, preselects the current pair and lists candidates on the sensor's
 * gateway. Confirming stores the chosen serial under key "pair" in the sensor's additional info,
 * then hands control both the BLE and the gateway pairing call. A type 103 result event shows a
 * success toast and closes the screen.
 */
package com.prirolia.ui.activity.device.lightsense

import android.text.TextUtils
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.ui.activity.device.lightsense.model.LightSenseModel
import com.prirolia.ui.activity.publics.SelectDevActivity
import com.prirolia.utils.Tool_SharePreference
import com.prirolia.utils.Tool_Utlis

class LightSenseSetDevActivity : SelectDevActivity() {
    /**
     * Holds the sensor bean and issues the pairing commands for this screen.
     */
    private val model = LightSenseModel()

    private lateinit var baseBean: BaseBean
    private lateinit var pairDeviceId: String
    /**
     * Set when the user confirms and cleared when the type 103 result arrives.
     */
    private var isSave = false
    override fun onCreate() {
        // Launching without a BaseBean extra makes this cast fail, so callers must always supply
        // one.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        // A missing extra becomes an empty string, which getData treats as no preselection.
        pairDeviceId = intent.getStringExtra("pairDeviceId") ?: ""
        controlType = intent.getIntExtra("controlType", 0)
        initTitle(getString(R.string.o_associated_devices))
        model.setbase(baseBean)
    }

    override fun onConfirm(selectDev: BaseBean) {
        isSave = true
        // The serial is stored before the pair command is sent, so the saved association exists
        // even if pairing gets no reply.
        saveKey("pair", selectDev.sn)
        devPair(selectDev.sn)
    }

    override fun getData() {
        Tool_ThreadPool.getCachedThreadPool().execute {
            // A null query result becomes an empty list, so both filters below just match nothing.
            val list: List<BaseBean> = PriroliaDBOperation.getInstance().queryBaseList(Tool_SharePreference.getUserName()) ?: ArrayList()
            if (!TextUtils.isEmpty(pairDeviceId)) {
                list.filter { it.sn == pairDeviceId }.apply {
                    // When several devices share the serial, only the first one is preselected.
                    if (isNotEmpty()) setSelectDev(get(0))
                }
            }
            // Only devices under the same gateway that support pairing with the light sensor
            if (!TextUtils.isEmpty(baseBean.pid))
                // A candidate needs a non-null pid equal to the sensor's, and either a serial
                // starting with 045359 or 0D5359 in any case, or type 250 with subtype 1, 2 or 9;
                // e.g. serial "0d5359AB" on the same pid is kept, while type 250 with subtype 3 is
                // dropped. Kotlin's filter builds an ArrayList, so the cast succeeds.
                setDatas(list.filter { (it.pid != null && it.pid == baseBean.pid && (it.sn.startsWith("045359", ignoreCase = true) || it.sn.startsWith("0D5359", ignoreCase = true) || (it.type == 250 && (it.subtype == 0x0001 || it.subtype == 0x0002 || it.subtype == 9)))) } as MutableList<BaseBean>)
        }
    }

    private fun saveKey(key: String, devId: String) {
        val map = HashMap<String, String>()
        map[key] = devId
        // The safe call means nothing is saved when no PublicCmd instance is available.
        PublicCmd.getInstance()?.receiveDeviceAdditionalInfoSave(baseBean.sn, map)
    }

    private fun devPair(devId: String) {
        control({ model.devicePair_ble(devId) } ,{ model.devicePair(devId) })
    }

    override fun onCMDCallBack(event: ResultEvent?) {
        if (event?.type == 103) {
            isSave = false
            // Toast and navigation are posted to the UI thread because this callback is not
            // assumed to run there.
            Tool_Utlis.runOnUIThread {
                Tool_Utlis.showToast(getResString(R.string.o_tip_save_success))
                onBackPressed()
            }
        }
    }
}
