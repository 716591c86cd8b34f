/*
 * Keeps a Device20 down to one child. When the listener is set it reports the first child, or null
 * if there is none, and sends a delete for every other child. Type 9 updates only replace the
 * stored bean, so nothing is reported again until resolutionBeanChildType is called once more.
 */
package com.prirolia.ui.activity.device.omnipotent.model

import com.prirolia.BaseDeviceModel
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device20
import com.prirolia.sdk.bean.device.ExtraDevice20_ChildBean
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicControl

class OmnipotentSingleMianModel : BaseDeviceModel() {
    private var currentChildTypeListener: OnCurrentChildTypeListener? = null
    /**
     * Assigned only in the branch with more than one child.
     */
    private var extraDevice20_ChildBean: ExtraDevice20_ChildBean? = null

    fun setListener(base: BaseBean, listener: OnCurrentChildTypeListener){
        this.baseBean = base
        this.currentChildTypeListener = listener
        resolutionBeanChildType()
    }

    interface OnCurrentChildTypeListener{
        fun onData(data: ExtraDevice20_ChildBean?)
    }

    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        val obj = event.obj
        when (event.type) {
            9 -> {
                result(obj)
            }
        }
    }

    private fun result(obj: Any?) {
        if (obj !is BaseBean) {
            return
        }
        val newBean = obj
        if (newBean.sn != baseBean?.sn) return
        baseBean = newBean
    }

    fun resolutionBeanChildType(){
        if (baseBean is Device20) {
            val bean = baseBean as Device20
            if (bean.omnipotentChildDeviceList.size == 0) {
                currentChildTypeListener?.onData(null)
                return
            }
            if (bean.omnipotentChildDeviceList.size > 1){
                val list = ArrayList<ExtraDevice20_ChildBean>()
                list.addAll(bean.omnipotentChildDeviceList)
                // Dropping index 0 keeps the first child; ids [4,7,9] send deletes for 7 and 9 and
                // report 4.
                list.removeAt(0)
                for (childBean in list) {//去掉
                    delChildDevice(childBean.id, childBean.type)
                }
                extraDevice20_ChildBean = bean.omnipotentChildDeviceList[0]
            }
            // The reported child comes from the bean as it was before the deletes, since baseBean
            // changes only when a later update arrives.
            currentChildTypeListener?.onData(bean.omnipotentChildDeviceList[0])
        }
    }

    fun delChildDevice(number: Int, type: Int){
        // Sends straight away with no null or online check, unlike the other models' delete
        // methods.
        PublicControl.getInstance().con20_DelChildDevice(baseBean, number, type)
    }
}
