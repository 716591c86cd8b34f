/*
 * Keeps a list screen for a Device20's children in step with device updates and deletes single
 * children on request. setCurrentChildTypeListener stores the device and publishes the child list
 * together with the lowest unused id. Every matching type 252 or 9 update replaces the stored bean
 * and publishes both again. delChildDevice sends the command, shows loading and arms a 15-second
 * timeout, and isDel with delSeq then decides whether the next update is reported as success or
 * the timer reports a timeout.
 */
package com.prirolia.ui.activity.device.omnipotent.model

import com.prirolia.BaseDeviceModel
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.ErrorBean
import com.prirolia.sdk.bean.device.Device20
import com.prirolia.sdk.bean.device.ExtraDevice20_ChildBean
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicControl
import com.prirolia.utils.Tool_Utlis

class OmnipotentMianModel : BaseDeviceModel() {
    private var currentChildTypeListener: OnCurrentChildTypeListener? = null
    private var isDel = false
    /**
     * Bumped on each delete so that only the timer of the latest delete can act; deletes at 0 s
     * and 10 s get seq 1 and 2, and the first timer finds 1 ≠ 2 and does nothing.
     */
    private var delSeq = 0

    fun setCurrentChildTypeListener(base: BaseBean, listener: OnCurrentChildTypeListener){
        this.baseBean = base
        this.currentChildTypeListener = listener
        resolutionBeanChildType()
    }

    interface OnCurrentChildTypeListener{
        fun onResult(list: List<ExtraDevice20_ChildBean>)
        fun onLastPosition(lastPosition: Int)
        fun onDeleteSuccess()
        fun onDeleteFail()
        fun onDeleteTimeout()
        fun onShowLoading()
        fun onHideLoading()
        fun onNoOnline()
    }

    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        val obj = event.obj
        when (event.type) {
            252 -> {
                result(obj)
            }
            9 -> {
                result(obj)
            }
            255 -> {
                errerResult(event.obj as ErrorBean)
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
        resolutionBeanChildType()
        // Any matching update after a delete counts as success; its child list is not checked for
        // the removed id.
        if (isDel) {
            isDel = false
            currentChildTypeListener?.onDeleteSuccess()
        }
    }

    private fun resolutionBeanChildType() {
        if (baseBean is Device20) {
            val bean = baseBean as Device20
            val list = ArrayList<ExtraDevice20_ChildBean>()
            list.addAll(bean.omnipotentChildDeviceList)
            //找出第一个未使用的编号
            val mList = ArrayList<Int>()
            // Candidate ids run from 0 to 254, each child removes its own id once, and mList[0] is
            // the smallest free one; ids [0,1,3] give 2. If all 255 ids are taken, mList is empty
            // and mList[0] throws IndexOutOfBoundsException.
            for (i in 0..254) {
                mList.add(i)
            }
            for (childBean in list) {//去掉
                for (index in 0 until mList.size) {
                    if (mList[index] == childBean.id) {
                        mList.removeAt(index)
                        break
                    }
                }
            }
            val listItem = mList[0]
            currentChildTypeListener?.onLastPosition(listItem)
            currentChildTypeListener?.onResult(list)
        }
    }

    fun delChildDevice(number: Int, type: Int){
        if (baseBean == null || !baseBean!!.isOnline) {
            currentChildTypeListener?.onNoOnline()
            return
        }
        isDel = true
        val seq = ++delSeq
        PublicControl.getInstance().con20_DelChildDevice(baseBean, number, type)
        currentChildTypeListener?.onShowLoading()
        // Fires after 15 seconds; if this delete is still pending, isDel is then cleared, so a later
        // update no longer reports success.
        Tool_Utlis.runOnUIThread({
            if (isDel && seq == delSeq) {
                isDel = false
                currentChildTypeListener?.onDeleteTimeout()
            }
        },15000)
    }

    private fun errerResult(errorBean: ErrorBean) {
        // Only code 105 hides the loading view; isDel is left as it was.
        if (errorBean.code == 105) {
            currentChildTypeListener?.onHideLoading()
        }
    }
}
