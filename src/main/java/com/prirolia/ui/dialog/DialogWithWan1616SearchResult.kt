/*
 * Shows a centered, full-width progress dialog for a search run. The caller sets the total with
 * setMax, then reports running fail and success counts through setCount, which moves the circular
 * progress view and updates the count and ratio labels. The complete and details buttons start
 * disabled and are enabled only while the reported sum equals the maximum. Their clicks go to the
 * listener without dismissing the dialog, and show and dismiss start fade animations on the root
 * layout.
 */
package com.prirolia.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.prirolia.other.R
import com.prirolia.screen.AutoDialog
import com.prirolia.view.CircularProgressView

/**
 * 弹框：搜索结果
 */
class DialogWithWan1616SearchResult(context: Context, val listener:OnDialogListener) : AutoDialog(context, R.style.dialog_sence2) {
    private var layout_6: ConstraintLayout? = null
    private var cpv:CircularProgressView?=null
    private var tv_pro:TextView ?= null
    private var tv_success_count:TextView ?= null
    private var tv_fail_count:TextView ?= null
    private var tv_complete:TextView?=null
    private var tv_details:TextView?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_wan1616_search_result)
        window!!.let {
            val lp = it.attributes
            lp?.width = WindowManager.LayoutParams.MATCH_PARENT
            lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
            lp?.gravity = Gravity.CENTER
            it.attributes = lp
        }
        initView()
    }

    private fun initView() {
        layout_6 = findViewById(R.id.layout)
        cpv=findViewById(R.id.cpv)
        tv_pro=findViewById(R.id.tv_pro)
        tv_success_count=findViewById(R.id.tv_success_count)
        tv_fail_count=findViewById(R.id.tv_fail_count)
        tv_complete=findViewById(R.id.tv_complete)
        tv_details=findViewById(R.id.tv_details)
        // These stay disabled until setCount reports that every item is done.
        tv_complete?.isEnabled=false
        tv_details?.isEnabled=false
        tv_complete?.setOnClickListener {
            listener.complete()
        }
        tv_details?.setOnClickListener {
            listener.details()
        }
    }

    fun setMax(max:Int){
        cpv?.max=max
        showProgress()
    }

    /**
     * Writes progress over max as a text ratio; setCount writes the same ratio from its own sum
     * instead of reading the value back from the view.
     */
    private fun showProgress() {
        tv_pro?.text="${cpv?.progress}/${cpv?.max}"
    }

    fun setProgress(p:Int) {
        cpv?.setProgress(p,500)
    }

    fun setCount(fail:Int,success:Int) {
        val sum=fail+success
        setProgress(sum)
        tv_success_count?.text="$success"
        tv_fail_count?.text="$fail"
        // For example, with max 10, fail 3 and success 7 give a sum of 10 and enable both buttons,
        // while 3 and 6 give 9 and disable them. If the progress view is missing, max is null and
        // the buttons stay disabled.
        if (sum==cpv?.max){
            tv_complete?.isEnabled=true
            tv_details?.isEnabled=true
        }else{
            tv_complete?.isEnabled=false
            tv_details?.isEnabled=false
        }
        tv_pro?.text="$sum/${cpv?.max}"
    }

    override fun show() {
        super.show()
        layout_6?.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_alpha_in))
    }

    override fun dismiss() {
        super.dismiss()
        layout_6?.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_alpha_out))
    }

    interface OnDialogListener{
        fun complete()
        fun details()
    }
}
