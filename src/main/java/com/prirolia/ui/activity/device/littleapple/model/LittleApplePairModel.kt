package com.prirolia.ui.activity.device.littleapple.model

import com.calvirio.sdk.model.BaseResult
import com.calvirio.sdk.model.KeyCode
import com.calvirio.sdk.model.RemoteControl
import com.google.gson.Gson
import com.prirolia.BaseDeviceModel
import com.prirolia.bean.TestLittleAppleBean
import com.prirolia.bean.TestLittleAppleCodeBean
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.sdk.bean.AdditionalInfoBean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.sdk.tool.Tool_Log4Trace
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.ui.activity.device.littleapple.manager.LittleAppleManager

/**
 * Matching a remote for a LittleApple IR blaster (baseBean): each candidate's test key is sent
 * through the blaster, and the chosen one is saved as a new remote under the blaster (a type-252
 * device, its subtype the remote's type) with all its codes as the device's additional info.
 */
class LittleApplePairModel : BaseDeviceModel() {

    private var listener: OnPagerListener? = null

    /** The codes of the remote being saved, until the cloud has added its device. */
    private var pending: TestLittleAppleBean? = null

    /** The sn of the added remote, until its codes are stored. */
    private var savingSn: String? = null

    fun setCurrentStateListener(base: BaseBean, listener: OnPagerListener) {
        baseBean = base
        this.listener = listener
    }

    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        val any = event.obj
        when (event.type) {
            15 -> {
                val bean = any as BaseBean
                val codes = pending ?: return
                if (bean.pid != baseBean?.sn) return
                pending = null
                savingSn = bean.sn
                saveCodes(bean, codes)
            }
            103 -> {
                if ((any as AdditionalInfoBean).id == savingSn) {
                    savingSn = null
                    listener?.onSaveSuccess()
                }
            }
            255 -> {
                if (pending != null || savingSn != null) {
                    pending = null
                    savingSn = null
                    listener?.onSaveFail()
                }
            }
        }
    }

    /** Sends the candidate's test key: "on" for an air conditioner, else "power". */
    fun math(rcCommand: HashMap<String, KeyCode>, type: Int) {
        val code = rcCommand[if (type == 7) "on" else "power"]?.srcCode ?: rcCommand.values.firstOrNull()?.srcCode
        Tool_Log4Trace.showError("匹配测试：$code")
        if (code != null) LittleAppleManager.sendCmd(code)
    }

    fun save(rid: String, type: Int, zip: Int, version: Int, name: String) {
        LittleAppleManager.getRemoteDetails(baseBean!!.sn.substring(2), rid, object : LittleAppleManager.OnDataListener {
            override fun onData(baseResult: BaseResult) {
                val remote = baseResult as RemoteControl
                pending = TestLittleAppleBean().apply {
                    this.rid = rid
                    this.type = type
                    this.zip = zip
                    this.version = version
                    codes = ArrayList(remote.rcCommand.map { TestLittleAppleCodeBean(it.value.kn, it.key, it.value.srcCode) })
                }
                PublicCmd.getInstance().receiveDeviceAddVirtual(baseBean!!.sn, name, type, baseBean!!.groupid, baseBean!!.place)
            }

            override fun onFail(code: Int) {
                listener?.onSaveFail()
            }
        })
    }

    private fun saveCodes(bean: BaseBean, codes: TestLittleAppleBean) {
        codes.id = bean.sn
        Tool_ThreadPool.getCachedThreadPool().execute {
            PriroliaDBOperation.getInstance().replaceLitteApple(codes)
        }
        PublicCmd.getInstance().receiveDeviceAdditionalInfoSave(bean.sn, additionalInfo(codes))
    }

    interface OnPagerListener {

        fun onSaveSuccess()

        fun onSaveFail()
    }

    companion object {
        /** The additional info a remote's codes are kept in (read back by DeviceAdditionalUtil.analysisLittleApple). */
        fun additionalInfo(codes: TestLittleAppleBean): Map<String, String> = mapOf(
            "codedata" to Gson().toJson(codes.codes),
            "codeversion" to codes.version.toString(),
            "codenum" to (codes.rid ?: ""),
            "codezip" to codes.zip.toString())
    }
}
