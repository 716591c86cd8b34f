/*
 * Drives adding a child to a Device20, or replacing its children with one of a fixed set of types,
 * and reports each outcome through OnCurrentAddListener. setListener stores the device and at once
 * offers the seven selectable types. addChildDevice and changeChildDevice send a command, set one
 * of three flags and schedule a 15-second fallback. initListener routes type 9 updates to result
 * and type 255 errors to errerResult, and both read the flags to choose the callback. A change
 * deletes existing children one per update, then adds the chosen type at number 0.
 */
package com.prirolia.ui.activity.device.omnipotent.model

import com.prirolia.BaseDeviceModel
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.ErrorBean
import com.prirolia.sdk.bean.device.Device20
import com.prirolia.sdk.bean.device.ExtraDevice20_ChildBean
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicControl
import com.prirolia.sdk.tool.Tool_Log4Trace
import com.prirolia.utils.Tool_Utlis

class OmnipotentAddModel : BaseDeviceModel() {
    private var listener: OnCurrentAddListener? = null
    /**
     * The public methods leave at most one of these three flags set, and result clears all three
     * before it reports.
     */
    private var isAdd = false//是否点击添加
    private var isChange = false//是否点击改变界面
    private var isDelete = false//是否点击删除设备
    /**
     * Compared with the id of the last child in the next update to decide whether the add took
     * effect.
     */
    private var currentAddNumber: Int = 0//当前添加的设备编号
    /**
     * Kept so that the delete-then-add chain can carry on from result with the same type.
     */
    private var currentChangeType: Int = 0//当前改变的类型

    /**
     * Sets baseBean, which addChildDevice and changeChildDevice check for null and online state
     * before sending anything.
     */
    fun setListener(base: BaseBean, listener: OnCurrentAddListener){
        this.baseBean = base
        this.listener = listener
        resolutionType()
    }

    interface OnCurrentAddListener{
        fun onResult(list: List<ExtraDevice20_ChildBean>)
        fun onAddResult(type: Int)
        fun onChangeResult(type: Int)
        fun onNoOnline()
    }

    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        val obj = event.obj
        when(event.type){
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
        // Updates for a device with a different sn are dropped without touching any flag.
        if (newBean.sn!= baseBean?.sn) return
        baseBean = newBean

        if (isAdd||isChange||isDelete) {
            Tool_Utlis.clearHanderMessage()
            // The cast requires the matching update to be a Device20.
            val device20 = newBean as Device20
            //添加方式的回调
            if (isAdd&&!isChange&&!isDelete){
                isAdd = false
                isChange = false
                isDelete = false
                Tool_Log4Trace.showError("wowwwwwwwwwwwwwwwwwwwwwwwwww")
                // Success (0) only when the last child's id equals the requested number; for a
                // request of 3, ids [0,3] give 0, while [0] or an empty list give 1.
                if (device20.omnipotentChildDeviceList.size > 0 && device20.omnipotentChildDeviceList[device20.omnipotentChildDeviceList.size-1].id == currentAddNumber) {
                    listener?.onAddResult(0)
                }else{
                    listener?.onAddResult(1)
                }
             //改变方式的回调
            }else if (!isAdd&&isChange&&!isDelete){
                isAdd = false
                isChange = false
                isDelete = false
                Tool_Log4Trace.showError("isChange wowwwwwwwwwwwwwwwwwwwwwwwwww")

                // The add sent by changeChildDevice has not appeared yet, so the add is sent again
                // along with a new 15-second fallback.
                if (device20.omnipotentChildDeviceList.size == 0){
                    changeChildDevice(currentChangeType)
                }else{
                    // A last child with id 0 means the change add landed, since changeChildDevice
                    // always adds at number 0.
                    if (device20.omnipotentChildDeviceList[device20.omnipotentChildDeviceList.size-1].id == 0) {
                        listener?.onChangeResult(0)
                    }else{
                        listener?.onChangeResult(1)
                    }
                }
            //删除设备的回调
            }else if (!isAdd&&!isChange&&isDelete){
                isAdd = false
                isChange = false
                isDelete = false
                // Each completed delete re-enters changeChildDevice, which deletes the next first
                // child or, once none remain, adds currentChangeType; two children lead to two
                // deletes and then one add.
                changeChildDevice(currentChangeType)
            }
        }
    }

    /**
     * Builds one bean per selectable type code and lists them in display order 2, 6, 1, 10, 7, 5,
     * 250 rather than in numeric order.
     */
    private fun resolutionType(){
        val list = ArrayList<ExtraDevice20_ChildBean>()
        val wall2 = ExtraDevice20_ChildBean()
        val wall3 = ExtraDevice20_ChildBean()
        val wall4 = ExtraDevice20_ChildBean()
        val spool = ExtraDevice20_ChildBean()
        val finallyStep = ExtraDevice20_ChildBean()
        val mMode = ExtraDevice20_ChildBean()
        val noWork = ExtraDevice20_ChildBean()
        wall2.type = 1
        wall3.type = 2
        wall4.type = 5
        spool.type = 6
        finallyStep.type = 7
        mMode.type = 10
        noWork.type = 250

        list.add(wall3)
        list.add(spool)
        list.add(wall2)
        list.add(mMode)
        list.add(finallyStep)
        list.add(wall4)
        list.add(noWork)
        listener?.onResult(list)
    }

    fun addChildDevice(number: Int,type: Int) {
        // Offline or missing device reports onNoOnline and leaves the flags and number unchanged.
        if (baseBean == null || !baseBean!!.isOnline) {
            listener?.onNoOnline()
            return
        }
        isChange = false
        isDelete = false
        isAdd = true
        currentAddNumber = number
        PublicControl.getInstance().con20_AddChildDevice(baseBean, currentAddNumber, type)

        // After 15 seconds this clears the flags and reports onAddResult(1), the same code as a
        // reply whose last id does not match.
        Tool_Utlis.runOnUIThread({
            isAdd = false
            isChange = false
            isDelete = false
            listener?.onAddResult(1)
        },15000)
    }

    fun changeChildDevice(type: Int) {
        if (baseBean == null || !baseBean!!.isOnline) {
            listener?.onNoOnline()
            return
        }

        isAdd = false
        isChange = false
        isDelete = false

        currentChangeType = type
        val device20 = baseBean as Device20

        // Only the first child is deleted per call; result continues the chain after each update.
        if (device20.omnipotentChildDeviceList.size > 0) {
            isDelete = true
            PublicControl.getInstance().con20_DelChildDevice(baseBean, device20.omnipotentChildDeviceList[0].id, device20.omnipotentChildDeviceList[0].type)
        }else{
            isChange = true
            PublicControl.getInstance().con20_AddChildDevice(baseBean, 0, currentChangeType)
        }

        Tool_Utlis.runOnUIThread({
            isAdd = false
            isChange = false
            isDelete = false
            listener?.onChangeResult(1)
        },15000)
    }

    private fun errerResult(errorBean: ErrorBean) {
        // An error while only isDelete is set matches neither branch, so that step is reported by
        // the 15-second fallback instead.
        if (isAdd&&!isChange) {
            Tool_Utlis.clearHanderMessage()
            isAdd = false
            isDelete = false
            listener?.onAddResult(-1)
        }else if (!isAdd&&isChange){
            Tool_Utlis.clearHanderMessage()
            isChange = false
            isDelete = false
            listener?.onChangeResult(-1)
        }
    }
}
