/*
 * Keeps per-device control types and a marker for the sub-device being operated, all in process
 * memory. The control types are mirrored to shared preferences as a JSON list of ControlTypeBean.
 * Reads load that stored list into controlTypeMap whenever the map is empty. Writes first trigger
 * the same load, so stored entries are kept when the whole map is saved back.
 */
package com.prirolia.memory

import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import com.prirolia.bean.ControlTypeBean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.tool.Tool_Log4Trace
import com.prirolia.utils.Tool_SharePreference
import com.prirolia.utils.Tool_Utlis

/**
 * 数据记录类，数据保存在内存中
 *
 */
object MemoryUtil {

    /**
     * 保存最新网关数据
     */
    var gatewayMap: HashMap<String,BaseBean> = HashMap<String,BaseBean>()

    /**
     * 子页面的控制类型，以设备sn为键保存，并同步到本地配置
     */
    var controlTypeMap: HashMap<String,Int> = HashMap<String, Int>()

    /**
     * The control type saved for this sn with setContolType, as getchlidPageControlType reads it;
     * 0 when none is saved.
     */
    fun getControlType(sn: String): Int {
        return getchlidPageControlType(sn)
    }

    /**
     * Returns 0 when the sn has no entry. While the map stays empty, each call re-reads
     * preferences.
     */
    fun getchlidPageControlType(sn: String): Int {
        if (controlTypeMap.isEmpty()){
            val tempControlType = Tool_SharePreference.getControlType()
            if (!TextUtils.isEmpty(tempControlType)){
                val temp = Tool_Utlis.getGson().fromJson<MutableList<ControlTypeBean>>(tempControlType, object : TypeToken<MutableList<ControlTypeBean>>() {}.type)
                for (type in temp){
                    controlTypeMap[type.sn] = type.controlType
                }
                return controlTypeMap[sn] ?: 0
            }else{
                return 0
            }
        }else{
            return controlTypeMap[sn] ?: 0
        }
    }

    fun setContolType(sn: String, controlType: Int) {
        // Called only for its side effect: it fills an empty map from storage, so the save below
        // keeps earlier entries instead of writing just this sn.
        getchlidPageControlType(sn)
        controlTypeMap[sn] = controlType
        val temp = mutableListOf<ControlTypeBean>()
        // The whole map is serialized, one bean per sn, so setting an existing sn replaces its old
        // value.
        for ((k,v) in controlTypeMap){
            temp.add(ControlTypeBean(k,v))
        }
        Tool_SharePreference.setControlType(Tool_Utlis.getGson().toJson(temp))
    }

    /**
     * 记录当前的操作的子设备
     */
    private var currentControlDev = ""
    /**
     * An empty sn clears the marker. The value is stored as given either way; only the log line
     * differs.
     */
    fun setCurrentControlDev(sn: String){
        if (TextUtils.isEmpty(sn))
            Tool_Log4Trace.showInformation("清除标记-当前操作的设备")
        else
            Tool_Log4Trace.showInformation("记录标记-当前操作的设备：" + sn)
        currentControlDev = sn
    }
    fun getCurrentControDev(): String {
        return currentControlDev
    }
}
