/*
 * Shows a full-screen dialog, anchored to the bottom, for choosing an outdoor unit and one of its
 * indoor units on two linked wheels, or for starting a device search when no unit list is set. The
 * caller sets lists, initKey and initValue through the public setData before the dialog is
 * created, because onCreate runs initView, which ends in init, and init picks the wheel state or
 * the search state from lists. initData turns the beans into outer names and a position-keyed map
 * of inner names off the UI thread, and the private setData fills the wheels from them. During a
 * search the caller drives progress through max and currentProgress and ends it with
 * setSuccessState or setFailureState. Results and choices leave through the StateListener.
 */
package com.prirolia.ui.dialog

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.prirolia.bean.AirCentralZHAddressBean
import com.prirolia.interfaces.CallBackListener_dialog
import com.prirolia.other.R
import com.prirolia.screen.AutoDialog
import com.prirolia.screen.RudenessScreenHelper
import com.prirolia.utils.Tool_Utlis
import com.prirolia.view.CustomWheelView

/**
 * isShowGetDevFun only decides whether ll_submit is visible, and it is read on every init call.
 */
class DialogWithAirCentralZH(context: Context,
                             val isShowGetDevFun: Boolean = true)
    : AutoDialog(context, R.style.CustomDialog), View.OnClickListener {

    /**
     * When this is empty, the private setData falls back to the first outer item and writes that
     * item's text back here.
     */
    var initKey: String? = null// 配置的外机

    /**
     * Null means there is no unit data, and init then shows the search state. setFailureState, the
     * cancel confirmation, an empty bean list and a confirm that hands over the list all reset it
     * to null.
     */
    var lists: List<AirCentralZHAddressBean>? = null
    var initValue: String? = null// 配置的内机
    /**
     * Only when this is true does a confirm click after a search hand lists to onConfirm;
     * otherwise that click just reruns init.
     */
    var isSearch: Boolean = false// 是否搜索设备

    var animator: ObjectAnimator? = null
    /**
     * This is the number shown after the slash; set it before currentProgress so the text uses the
     * new value.
     */
    var max: Int = 0
    /**
     * Setting it rewrites tv_loading and restyles it through updateUI. For example, max 12 and
     * progress 3 give "3/12". onClick sets it to 0 whenever a search starts.
     */
    var currentProgress: Int = 0
        set(currentProgress) {
            field = currentProgress
            tv_loading?.text = currentProgress.toString() + "/" + max
            updateUI()
        }

    /**
     * The outer wheel lists outdoor names; the inner wheel lists the indoor names of whichever
     * outer item is selected.
     */
    var cw_out: CustomWheelView? = null
    var cw_int: CustomWheelView? = null
    private var tv_title: TextView? = null
    var tv_loading: TextView? = null
    var iv_loading: ImageView? = null
    var tv_hint: TextView? = null
    var tv_submit: TextView? = null
    var tv_cancel: TextView? = null
    var tv_cancel1: TextView? = null
    var tv_confirm2: TextView? = null
    var rlt_loading: RelativeLayout? = null
    var llt_data_show1: LinearLayout? = null
    var llt_data_show2: LinearLayout? = null
    var ll_submit: LinearLayout? = null

    /**
     * The Boolean from onStartObtain decides whether a search really starts: false leaves the
     * dialog as it was.
     */
    interface StateListener {

        /**
         * 开始获取设备
         */
        fun onStartObtain(): Boolean

        /**
         * 结束获取设备
         */
        fun onEndObtain()

        /**
         * 确定获取设备
         */
        fun onConfirm(lists: List<AirCentralZHAddressBean>)

        /**
         * 确定获取设备
         */
        fun onConfirm(outdoor: String?, indoor: String?, `_out`: String?, `_in`: String?)

    }

    /**
     * This paint only measures the two label widths. Its text size is set in initView before those
     * widths are read.
     */
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)// 画笔工具

    /**
     * Keys are outer wheel positions, and each value holds that outer unit's indoor names in
     * indoorList order, so inner wheel indices line up with indoorList indices.
     */
    val map = mutableMapOf<Int, List<String>>()// 缓存数据

    // 回调接口
    var listener: StateListener? = null

    // 设置外机地址
    var air_out: String = "0"
        set(`_out`) {
            field = `_out`
            // The setter selects the item equal to the new value and redraws; while cw_out is
            // still null only the field changes.
            val lists1 = cw_out?.getItems()
            if (lists1 != null) {
                cw_out?.setInitPosition(lists1.indexOf(`_out`))
                cw_out?.refresh()
            }
        }

    // 设置内机名称
    var air_in: String = "0"
        set(`_int`) {
            field = `_int`
            // Same as air_out, but for the inner wheel.
            val lists1 = cw_int?.getItems()
            if (lists1 != null) {
                cw_int?.setInitPosition(lists1.indexOf(`_int`))
                cw_int?.refresh()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_aircentral_zh_layout)

        // initView must run first: it finds the buttons that initListener attaches to, and it runs
        // init.
        initView()

        initListener()
        // 设置窗口基本属性
        val p = window!!.attributes
        p.width = WindowManager.LayoutParams.MATCH_PARENT
        p.height = WindowManager.LayoutParams.MATCH_PARENT
        p.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        window!!.attributes = p
    }

    /**
     * 监听事件
     */
    private fun initListener() {
        // All four buttons share onClick, which branches on the view id.
        tv_submit?.setOnClickListener(this)
        tv_cancel?.setOnClickListener(this)
        tv_cancel1?.setOnClickListener(this)
        tv_confirm2?.setOnClickListener(this)
    }

    /**
     * 初始化控件
     */
    private fun initView() {
        tv_title = findViewById<View>(R.id.tv_title) as TextView?
        tv_loading = findViewById<View>(R.id.tv_loading) as TextView?
        iv_loading = findViewById<View>(R.id.iv_loading) as ImageView?
        tv_hint = findViewById<View>(R.id.tv_hint) as TextView?
        tv_submit = findViewById<View>(R.id.tv_submit) as TextView?
        tv_cancel = findViewById<View>(R.id.tv_cancel) as TextView?
        tv_cancel1 = findViewById<View>(R.id.tv_cancel1) as TextView?
        tv_confirm2 = findViewById<View>(R.id.tv_confirm2) as TextView?
        rlt_loading = findViewById<View>(R.id.rlt_loading) as RelativeLayout?
        llt_data_show1 = findViewById<View>(R.id.llt_data_show1) as LinearLayout?
        llt_data_show2 = findViewById<View>(R.id.llt_data_show2) as LinearLayout?
        cw_out = findViewById<View>(R.id.cw_out) as CustomWheelView?
        cw_int = findViewById<View>(R.id.cw_int) as CustomWheelView?
        ll_submit = findViewById<View>(R.id.ll_submit) as LinearLayout?
        paint.textSize = RudenessScreenHelper._dp2px(14f).toFloat()
        // Both wheels show seven items, scale the centre item and use surface drawing. The label
        // widths used for the margins are measured with paint, whose size was just set to 14dp.
        cw_out?.setIsSurface(true)
        cw_out?.setItemsVisible(7)
        cw_out?.setCenterScale(true)
        // The outer wheel's text is shifted left by 50dp plus half the width of the "outdoor
        // unit" word centred on the wheel so it clears that word; the inner wheel below is
        // shifted right past its "indoor unit" word.
        cw_out?.setTextRightMargin((RudenessScreenHelper._dp2px(50f) + leftTextWidth / 2).toInt())
        cw_int?.setIsSurface(true)
        cw_int?.setItemsVisible(7)
        cw_int?.setCenterScale(true)
        cw_int?.setTextLeftMargin((RudenessScreenHelper._dp2px(50f) + rightTextWidth / 2).toInt())
        // Visibility and wheel data depend on lists at this moment, so set the data before showing
        // the dialog or call init again afterwards.
        init()
    }

    fun init() {
        // 按钮的显示状态
        if (isShowGetDevFun) {
            ll_submit?.visibility = View.VISIBLE
        } else {
            ll_submit?.visibility = View.GONE
        }

        // With data: hide loading and hint, show both wheel panels and the cancel1/confirm2 pair,
        // then fill the wheels.
        if (lists != null) {
            rlt_loading?.visibility = View.GONE
            tv_hint?.visibility = View.GONE
            llt_data_show1?.visibility = View.VISIBLE
            llt_data_show2?.visibility = View.VISIBLE
            tv_cancel?.visibility = View.GONE
            tv_cancel1?.visibility = View.VISIBLE
            tv_confirm2?.visibility = View.VISIBLE
            // Submit keeps the obtain text, so onClick can start a new search from the wheel view.
            tv_submit?.text = Tool_Utlis.getResString(R.string.o_aircentral_zh_obtain_device)
            // 标题
            tv_title?.text = Tool_Utlis.getResString(R.string.o_aircentral_zh_switch_device)
            // 初始化数据
            initData()
        } else {
            // Without data: show the hint and the single cancel button, and offer the obtain
            // action.
            tv_hint?.visibility = View.VISIBLE
            rlt_loading?.visibility = View.GONE
            llt_data_show1?.visibility = View.GONE
            llt_data_show2?.visibility = View.GONE
            tv_cancel?.visibility = View.VISIBLE
            tv_cancel1?.visibility = View.GONE
            tv_confirm2?.visibility = View.GONE
            // 标题
            tv_title?.text = Tool_Utlis.getResString(R.string.o_aircentral_zh_find_device)
            tv_hint?.text = Tool_Utlis.getResString(R.string.o_aircentral_zh_hint1)
            tv_submit?.text = Tool_Utlis.getResString(R.string.o_aircentral_zh_obtain_device)
        }
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        // A local copy, so the background thread reads one fixed list even if lists is reassigned
        // meanwhile.
        val lists = lists
        // The map is cleared on the calling thread before the worker refills it; the posted
        // UI-thread block reads it afterwards.
        map.clear()
        if (lists != null) {
            // Names are built off the UI thread, and the result is posted back to it; the wheels
            // are only touched in the posted block.
            Thread {
                val list1 = mutableListOf<String>()
                for (i in lists.indices) {
                    val bean = lists[i]
                    // A display name falls back to its code when the name is empty; indoor units
                    // below follow the same rule.
                    var out = bean.outdoor.name
                    if (TextUtils.isEmpty(out)) {
                        out = bean.outdoor.code
                    }
                    val list2 = mutableListOf<String>()
                    for (wrap_data1 in bean.indoorList) {
                        var int = wrap_data1.name
                        if (TextUtils.isEmpty(int)) {
                            int = wrap_data1.code
                            list2.add(int)
                        } else {
                            list2.add(int)
                        }
                    }
                    list1.add(out)
                    // Keys are wheel positions, so two outdoor units with the same name keep their
                    // own indoor lists.
                    map[i] = list2
                }
                Tool_Utlis.runOnUIThread {
                    // An empty bean list yields an empty map. lists is then dropped, so init shows
                    // the search state instead of empty wheels.
                    if (map.size > 0) {
                        setData(list1)
                    } else {
                        this@DialogWithAirCentralZH.lists = null
                        init()
                    }
                }
            }.start()
        }
    }

    /**
     * 设置数据
     *
     * @param _outs 外机名称列表
     */
    private fun setData(_outs: List<String>) {
        var list2: List<String>? = null
        // _outs is never empty here, because initData calls this only when the map has an entry
        // for each outer item.
        if (!TextUtils.isEmpty(initKey)) {
            cw_out?.setInitPosition(_outs.indexOf(initKey))
        } else {
            cw_out?.setInitPosition(0)
            initKey = _outs[0]
        }
        // Inner items come from the map slot at the outer position. For example, outs [A, B] with
        // initKey B give map[1], and initValue is then looked up in that list.
        list2 = map[_outs.indexOf(initKey)]
        if (!TextUtils.isEmpty(initValue) && list2 != null) {
            cw_int?.setInitPosition(list2.indexOf(initValue))
        } else {
            cw_int?.setInitPosition(0)
        }
        cw_int?.setItems(list2)
        val size = _outs.indexOf(initKey)
        // Five or more items make the wheel loop; with four or fewer it stops at its ends.
        if (_outs.size >= 5) {
            cw_out?.setLoop()
        } else {
            cw_out?.setNotLoop()
        }
        cw_out?.setItems(_outs)
        // Choosing an outer item swaps the inner wheel to that position's indoor names and decides
        // looping by the same five-item rule.
        cw_out?.setOnItemSelectListener { position, selectedText ->
            val list = map[position]
            if (list != null) {
                val size = list.size
                if (size >= 5) {
                    cw_int?.setLoop()
                } else {
                    cw_int?.setNotLoop()
                }
                if (size <= position) {
                    cw_int?.setInitPosition(0)
                }
                cw_int?.setItems(list)
            }
        }
    }

    /**
     * 获取文本宽
     */
    private val leftTextWidth: Float
        get() {
            // Width of the outdoor label at paint's 14dp size, used to offset the outer wheel's
            // text.
            val l1 = Tool_Utlis.getResString(R.string.o_aircentral_zh_outdoor_unit)
            return paint.measureText(l1, 0, l1.length)
        }

    /**
     * 获取文本宽
     */
    private val rightTextWidth: Float
        get() {
            // Width of the indoor label at the same size, used to offset the inner wheel's text.
            val l1 = Tool_Utlis.getResString(R.string.o_aircentral_zh_indoor_unit)
            return paint.measureText(l1, 0, l1.length)
        }

    /**
     * 设置控件数据
     *
     * @param lists 外机及内机数据
     */
    fun setData(lists: List<AirCentralZHAddressBean>, initKey: String, initValue: String) {
        // Only stores the values; the wheels change on the next init, which onCreate runs.
        this.lists = lists
        this.initKey = initKey
        this.initValue = initValue
    }

    /**
     * 设置标题
     *
     * @param title 标题
     */
    fun setTitle(title: String) {
        tv_title?.text = title
    }

    /**
     * 获取成功状态
     */
    fun setSuccessState() {
        // Switching submit to the confirm text sends the next submit click to the confirm branch
        // of onClick, and the listener is told the search has ended.
        stopAnimation()
        tv_loading?.text = ""
        iv_loading?.setBackgroundResource(R.drawable.ic_aircentral_zh_success)
        tv_hint?.text = Tool_Utlis.getResString(R.string.o_aircentral_zh_success_hint)
        tv_submit?.text = Tool_Utlis.getResString(R.string.o_confirm1)
        listener?.onEndObtain()
    }

    /**
     * 获取失败状态
     */
    fun setFailureState() {
        stopAnimation()
        tv_loading?.text = ""
        iv_loading?.setBackgroundResource(R.drawable.ic_aircentral_zh_failure)
        tv_hint?.text = Tool_Utlis.getResString(R.string.o_aircentral_zh_failure_hint)
        tv_submit?.text = Tool_Utlis.getResString(R.string.o_confirm1)
        // Clearing lists makes the next confirm click rerun init, which shows the search state
        // again.
        this.lists = null
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_submit -> {
                // The submit button acts by its current text: the obtain text starts a search, the
                // obtaining text ignores clicks, and the confirm text finishes.
                val text = tv_submit?.text.toString().trim()
                if (text == Tool_Utlis.getResString(R.string.o_aircentral_zh_obtain_device)) {
                    // A missing listener counts as false, so no search starts.
                    val flag = listener?.onStartObtain() ?: false
                    if (flag) {
                        // Any earlier rotation is stopped before a new animator is created.
                        stopAnimation()
                        rlt_loading?.visibility = View.VISIBLE
                        tv_loading?.visibility = View.VISIBLE
                        tv_hint?.visibility = View.VISIBLE
                        llt_data_show1?.visibility = View.GONE
                        llt_data_show2?.visibility = View.GONE
                        tv_cancel?.visibility = View.VISIBLE
                        tv_cancel1?.visibility = View.GONE
                        tv_confirm2?.visibility = View.GONE
                        currentProgress = 0
                        tv_hint?.text = Tool_Utlis.getResString(R.string.o_aircentral_zh_hint2)
                        tv_submit?.text = Tool_Utlis.getResString(R.string.o_aircentral_zh_obtaining)
                        iv_loading?.setBackgroundResource(R.drawable.ic_aircentral_zh_loading)
                        animation()
                    }
                } else if (!text.contains(Tool_Utlis.getResString(R.string.o_aircentral_zh_obtaining).split("...")[0])) {
                    if (text == Tool_Utlis.getResString(R.string.o_confirm1)) {
                        val lists = lists
                        // With isSearch set and data present, the found units go to the listener
                        // and lists is cleared; otherwise init redraws from the current lists.
                        if (this.isSearch && lists != null) {
                            listener?.onConfirm(lists)
                            this.lists = null
                        } else {
                            init()
                        }
                    }
                }
            }
            R.id.tv_cancel -> {
                val to = tv_submit?.text.toString().trim()
                // Cancelling during a search opens a second dialog to confirm. Its confirm stops
                // the spinner, drops lists and closes both dialogs.
                if (to.contains(Tool_Utlis.getResString(R.string.o_aircentral_zh_obtaining).split("...")[0])) {
                    val top = DialogWithAirCentralZHTop(context)
                    top.listener = object : CallBackListener_dialog {
                        override fun onCancel(view: View) {
                            top.dismiss()
                        }

                        override fun onConfirm(view: View) {
                            stopAnimation()
                            this@DialogWithAirCentralZH.lists = null
                            top.dismiss()
                            this@DialogWithAirCentralZH.dismiss()
                        }
                    }
                    top.show()
                } else {
                    dismiss()
                }
            }
            R.id.tv_cancel1 -> dismiss()
            R.id.tv_confirm2 -> {
                // The selected outer and inner indices pick the bean and its indoor entry, and a
                // null wheel counts as index 0. The listener gets the shown texts plus the codes.
                val bean =
                    lists?.get(cw_out?.getCurrentSelectedItem() ?: 0)
                val wrap_object = bean?.outdoor
                val wrap_data = bean?.indoorList
                val _out = wrap_object?.code
                var _in: String? = null
                if (wrap_data != null) {
                    val wrap_data1 = wrap_data[cw_int?.getCurrentSelectedItem() ?: 0]
                    _in = wrap_data1?.code
                }
                listener?.onConfirm(cw_out?.getCurrentSelected(),
                    cw_int?.getCurrentSelected(), _out, _in)
                dismiss()
            }
        }
    }

    /**
     * 更新UI
     */
    private fun updateUI() {
        // The spans run from the slash to the end; for "3/12" they cover indices 1 to 4.
        val loading = tv_loading?.text.toString().trim()
        val index = loading.indexOf("/")
        val nextIndex = loading.length
        val ssb = SpannableString(loading)
        // "/" 之后的部分缩小并置灰
        ssb.setSpan(RelativeSizeSpan(0.6f), index, nextIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        ssb.setSpan(ForegroundColorSpan(Color.parseColor("#888888")), index, nextIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        tv_loading?.text = ssb
    }

    fun animation() {
        // Each call builds a new animator that turns iv_loading from 0 to -360 degrees every 1500
        // ms, linearly and without end, until stopAnimation.
        animator = ObjectAnimator.ofFloat(iv_loading, "rotation", 0.0f, -360f)
        animator?.duration = 1500
        animator?.repeatCount = ObjectAnimator.INFINITE
        animator?.interpolator = LinearInterpolator()
        animator?.start()
    }

    fun stopAnimation() {
        // Both end and cancel are called when an animator exists, and the field still holds that
        // animator afterwards.
        if (animator != null) {
            animator!!.end()
        }
        if (animator != null) {
            animator!!.cancel()
        }
    }
}
