/*
 * Centered dialog that reports a device search. The caller drives it through init or setSeaching,
 * then setProgress, then setSuccess or setFail. Each state sets the hint text and color and
 * chooses which of the cancel, retry and complete buttons show. startRefresh and stopRefresh swap
 * the progress bar drawable between progress_bg and ic_aircenter_zh_qurey. Button taps go to the
 * optional CallBackListener. Every state method looks views up with findViewById, so it needs
 * onCreate to have set the content view first.
 */
package com.prirolia.ui.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.prirolia.other.R
import com.prirolia.screen.AutoDialog
import com.prirolia.utils.Tool_Utlis

class DialogWithAirCentralZH3SearchDevice(context: Context) : AutoDialog(context, R.style.dialog_sence) {

    var listener: CallBackListener? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_aircenter_zh3_search_device)

        val window = this.window!!
        val params = window.attributes
        params.width = WindowManager.LayoutParams.WRAP_CONTENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        params.gravity = Gravity.CENTER
        initView()
        initListener()
    }

    private fun initListener() {
        // Cancel and complete dismiss before notifying the listener, while retry does not dismiss
        // and leaves the dialog showing for the next state call.
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
            listener?.cancel()
        }
        findViewById<TextView>(R.id.tv_retry).setOnClickListener {
            listener?.retry()
        }
        findViewById<TextView>(R.id.tv_complete).setOnClickListener {
            dismiss()
            listener?.complete()
        }
    }

    /**
     * Failure keeps the progress bar and count visible with the stopped drawable, and offers
     * cancel and retry in place of complete.
     */
    fun setFail() {
        stopRefresh()
        findViewById<TextView>(R.id.tv_hint).text = Tool_Utlis.getResString(R.string.o_tip_aircenter_zh_fail)
        findViewById<TextView>(R.id.tv_hint).setTextColor(Color.parseColor("#E94D3D"))
        findViewById<TextView>(R.id.tv_cancel).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_retry).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_complete).visibility = View.GONE
    }

    /**
     * isEmpty picks the empty-result text over the success text; either way complete is the only
     * button left.
     */
    fun setSuccess(isEmpty: Boolean = false) {
        findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
        findViewById<TextView>(R.id.tv_progress).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_success).visibility = View.VISIBLE
        if (isEmpty) {
            findViewById<TextView>(R.id.tv_hint).text = Tool_Utlis.getResString(R.string.o_tip_aircenter_zh_empty)
        } else {
            findViewById<TextView>(R.id.tv_hint).text = Tool_Utlis.getResString(R.string.o_tip_aircenter_zh_success)
        }
        findViewById<TextView>(R.id.tv_hint).setTextColor(Color.parseColor("#434343"))
        findViewById<TextView>(R.id.tv_cancel).visibility = View.GONE
        findViewById<TextView>(R.id.tv_retry).visibility = View.GONE
        findViewById<TextView>(R.id.tv_complete).visibility = View.VISIBLE
    }

    /**
     * Unlike init, this leaves the visibility of the progress bar, count and success icon
     * unchanged; call init to bring them back after setSuccess has hidden them.
     */
    fun setSeaching() {
        startRefresh()
        findViewById<TextView>(R.id.tv_hint).text = Tool_Utlis.getResString(R.string.o_tip_aircenter_zh_qurey)
        findViewById<TextView>(R.id.tv_hint).setTextColor(Color.parseColor("#434343"))
        findViewById<TextView>(R.id.tv_cancel).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_retry).visibility = View.GONE
        findViewById<TextView>(R.id.tv_complete).visibility = View.GONE
    }

    /**
     * Full reset to the searching state: shows the bar and count, hides the success icon, then
     * sets the same text and buttons as setSeaching.
     */
    fun init() {
        findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_progress).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_success).visibility = View.GONE
        startRefresh()
        findViewById<TextView>(R.id.tv_hint).text = Tool_Utlis.getResString(R.string.o_tip_aircenter_zh_qurey)
        findViewById<TextView>(R.id.tv_hint).setTextColor(Color.parseColor("#434343"))
        findViewById<TextView>(R.id.tv_cancel).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_retry).visibility = View.GONE
        findViewById<TextView>(R.id.tv_complete).visibility = View.GONE

    }

    /**
     * For example, setProgress(3, 10) shows 3/10 with the /10 part at 60% size.
     */
    fun setProgress(currentProgress: Int, totalCount: Int) {
        findViewById<TextView>(R.id.tv_progress).text = getConversionText(currentProgress.toString(), totalCount.toString())
    }

    /**
     * The span starts at the end of the first number and covers the slash and the second number;
     * with 12 and 40 the text 12/40 gets the span over indices 2 to 5.
     */
    private fun getConversionText(with: String, height: String): SpannableString {
        val buffer = StringBuffer(with).append("/").append(height)
        val ss = SpannableString(buffer.toString())
        val length = with.length
        ss.setSpan(RelativeSizeSpan(0.6f), length, length + 1 + height.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        return ss
    }

    /**
     * The bar is indeterminate (set in its layout), so it moves while the search runs; the count
     * is shown in tv_progress.
     */
    fun startRefresh() {
        findViewById<ProgressBar>(R.id.progressBar).indeterminateDrawable = context.resources.getDrawable(R.drawable.progress_bg)
        findViewById<ProgressBar>(R.id.progressBar).progressDrawable =context.resources.getDrawable(R.drawable.progress_bg)
    }

    /**
     * Puts ic_aircenter_zh_qurey in both drawable slots, the counterpart of startRefresh; setFail
     * calls this.
     */
    fun stopRefresh() {

        findViewById<ProgressBar>(R.id.progressBar).indeterminateDrawable = context.resources.getDrawable(R.drawable.ic_aircenter_zh_qurey)
        findViewById<ProgressBar>(R.id.progressBar).progressDrawable = context.resources.getDrawable(R.drawable.ic_aircenter_zh_qurey)
    }


    private fun initView() {

    }

    /**
     * If listener is unset, cancel and complete still dismiss and retry does nothing.
     */
    interface CallBackListener {
        /**
         * 取消
         */
        fun cancel()

        /**
         * 重试
         */
        fun retry()

        /**
         * 完成
         */
        fun complete()
    }

}
