/*
 * Lets the user find which remote-control code set works for an appliance by stepping through
 * candidates and then saving the one that worked. onCreate reads the bean, appliance type, brand
 * id and brand name from the intent, and initData asks LittleAppleManager for the candidate list.
 * The user then steps through candidates one at a time or lets a timed handler runnable advance
 * them. Each step passes the candidate's rcCommand to model.math. Saving passes the candidate's
 * rid, zip, version and label to model.save, which reports back through onSaveSuccess or
 * onSaveFail.
 */
package com.prirolia.ui.activity.device.littleapple

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import com.prirolia.BaseActivity
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.tool.Tool_Log4Trace
import com.prirolia.ui.activity.device.littleapple.manager.LittleAppleManager
import com.prirolia.ui.activity.device.littleapple.model.LittleApplePairModel
import com.prirolia.utils.Tool_Utlis
import com.calvirio.sdk.model.BaseResult
import com.calvirio.sdk.model.MatchRemoteControl
import com.calvirio.sdk.model.MatchRemoteControlResult
import kotlinx.android.synthetic.main.activity_little_apple_pair.*
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList

class LittleApplePairActivity : BaseActivity(), LittleApplePairModel.OnPagerListener {
    private lateinit var baseBean:BaseBean

    /**
     * Brand id from the intent; -1 means it was absent, and initData then leaves the screen.
     */
    private var bid:Int = -1
    private var brandName = ""
    /**
     * Appliance type from the intent, defaulting to 2; initView uses it to pick the hint texts and
     * icon, and it is passed to the matched-list request, math and save.
     */
    private var type:Int = 2

    /**
     * Created lazily on the main looper, so anything posted here runs on the UI thread.
     */
    private var handler: Handler? = null
        get() {
            if (field == null) {
                handler = Handler(Looper.getMainLooper())
            }
            return field
        }

    private var model: LittleApplePairModel? = null
        get() {
            if (field == null) {
                model = LittleApplePairModel()
            }
            return field
        }

    /**
     * matchDatas holds the candidates, mathDatasSize is the count reported by the server (sm), and
     * currentMathProgress is the index of the shown candidate, or -1 before the first one.
     */
    private var matchDatas: List<MatchRemoteControl> = ArrayList()
    private var currentMathProgress = -1
    private var mathDatasSize = 0

    /**
     * 0 means idle, 1 means auto-stepping, and 2 means auto-stepping ran past the last candidate;
     * upDatePairState sets it together with the button text and the error panel.
     */
    private var pairState: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_little_apple_pair)
        // The cast and the !! below throw if the launching intent lacks BaseBean or BrandName.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        type = intent.getIntExtra("type", 2)
        bid = intent.getIntExtra("Bid", -1)
        brandName = intent.getStringExtra("BrandName")!!

        initView()

        initListener()

        initData()
    }

    private fun initView() {
        initTitle(getResString(R.string.o_pair))
        initTxt(getResString(R.string.o_save))
        when (type) {
            2 -> {
                tv_hint.text = "请将设备对准电视机进行匹配"
                tv_hint2.text = "开始匹配，请保持设备对准电视机，如果电视机打开或关闭，则表示匹配成功，请点击保存"
                iv_icon.setImageResource(R.drawable.ic_little_apple_type_tv)
            }
            3 -> {
                tv_hint.text = "请将设备对准DVD进行匹配"
                tv_hint2.text = "开始匹配，请保持设备对准DVD，如果DVD打开或关闭，则表示匹配成功，请点击保存"
                iv_icon.setImageResource(R.drawable.ic_little_apple_type_dvd)
            }
            1 -> {
                tv_hint.text = "请将设备对准机顶盒进行匹配"
                tv_hint2.text = "开始匹配，请保持设备对准机顶盒，如果机顶盒打开或关闭，则表示匹配成功，请点击保存"
                iv_icon.setImageResource(R.drawable.ic_little_apple_type_box)
            }
            10 -> {
                tv_hint.text = "请将设备对准网络盒子进行匹配"
                tv_hint2.text = "开始匹配，请保持设备对准网络盒子，如果网络盒子打开或关闭，则表示匹配成功，请点击保存"
                iv_icon.setImageResource(R.drawable.ic_little_apple_type_network)
            }
            7 -> {
                tv_hint.text = "请将设备对准空调进行匹配"
                tv_hint2.text = "开始匹配，请保持设备对准空调，如果空调打开或关闭，则表示匹配成功，请点击保存"
                iv_icon.setImageResource(R.drawable.ic_little_apple_type_air)
            }
            6 -> {
                tv_hint.text = "请将设备对准电风扇进行匹配"
                tv_hint2.text = "开始匹配，请保持设备对准电风扇，如果电风扇打开或关闭，则表示匹配成功，请点击保存"
                iv_icon.setImageResource(R.drawable.ic_little_apple_type_fan)
            }
            5 -> {
                tv_hint.text = "请将设备对准投影仪进行匹配"
                tv_hint2.text = "开始匹配，请保持设备对准投影仪，如果投影仪打开或关闭，则表示匹配成功，请点击保存"
                iv_icon.setImageResource(R.drawable.ic_little_apple_type_projector)
            }
        }

        tv_brand.text = brandName
        tv_schedule.text = "0/0"
        // All controls stay disabled until the candidate list arrives in onData.
        txt?.isEnabled = false
        iv_left.isEnabled = false
        iv_right.isEnabled = false
        tv_pari.isEnabled = false

        upDatePairState(pairState)
    }

    private fun initListener() {
        iv_left.setOnClickListener(this)
        iv_right.setOnClickListener(this)
        tv_pari.setOnClickListener(this)
    }

    private fun initData() {
        if (bid == -1) {
            onBackPressed()
            return
        }
        // register here is paired with unregister in onDestroy.
        model?.register()
        model?.setCurrentStateListener(baseBean, this)

        //获取控制设备
        LittleAppleManager.setContolDevice(null, null)

        //获取设备当前型号是否存在匹配数据
        LittleAppleManager.getRemoteMatched(baseBean.sn.substring(2), bid, type, object :
            LittleAppleManager.OnDataListener {
            override fun onData(baseResult: BaseResult) {
                // Any other BaseResult subtype is ignored, so the controls stay disabled.
                if (baseResult is MatchRemoteControlResult) {
                    matchDatas = baseResult.rs
                    mathDatasSize = baseResult.sm

                    runOnUiThread {
                        txt?.isEnabled = true
                        iv_left.isEnabled = true
                        iv_right.isEnabled = true
                        tv_pari.isEnabled = true

                        // Starts the counter at 0/size with no candidate selected, so the first
                        // right click or auto tick shows index 0.
                        restoreState()
                    }
                }
            }

            override fun onFail(code: Int) {
                if (10013 == code) {
                    Tool_Utlis.showToast("权限不足")
                } else {
                    Tool_Utlis.showToast(getResString(R.string.o_tip_unknown_error))
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        model?.unregister()
        // Drops any pending auto-step runnable so it cannot touch views after the activity is
        // gone.
        removeHandlerRun()
    }

    override fun onClick(v: View, id: Int) {
        when (id) {
            R.id.txt -> {
                // Saving is ignored while auto-stepping, and it needs a selected candidate; while
                // progress is still -1 there is nothing to save.
                if (pairState == 1) return
                removeHandlerRun()
                if (matchDatas.isNullOrEmpty() || currentMathProgress == -1) return
                Tool_Utlis.showLoading(this@LittleApplePairActivity, getResString(R.string.o_saveing))
                save()
            }
            R.id.iv_left -> {
                // Manual stepping cancels auto mode and clears the error state before moving.
                if (pairState != 0) {
                    upDatePairState(state = 0)
                }
                removeHandlerRun()
                mathPre()
            }
            R.id.iv_right -> {
                if (pairState != 0) {
                    upDatePairState(state = 0)
                }
                removeHandlerRun()
                mathPost()
            }
            R.id.tv_pari -> {
                removeHandlerRun()
                when (pairState) {
                    0 -> {
                        upDatePairState(state = 1)
                        // Auto mode advances one candidate every 2000 ms. For example, with 3
                        // candidates starting at -1, it shows index 0 at 2 s, 1 at 4 s and 2 at 6
                        // s, and at 8 s it finds no next candidate and switches to state 2.
                        handler?.postDelayed(object : Runnable {
                            override fun run() {
                                if (currentMathProgress < mathDatasSize - 1) {
                                    ++currentMathProgress
                                    math()
                                    handler?.postDelayed(this, 2000)
                                } else {
                                    // Clearing the handler here stops the runnable from
                                    // rescheduling itself.
                                    removeHandlerRun()
                                    upDatePairState(state = 2)
                                }
                            }
                        }, 2000)
                    }
                    1 -> {
                        upDatePairState(state = 0)
                    }
                    // Retry after running out: back to idle and the counter reset to -1, so the
                    // next run starts from the first candidate.
                    2 -> {
                        upDatePairState(state = 0)
                        restoreState()
                    }
                }
            }
        }
    }

    /**
     * Updates the button label and the error panel to match the new state; values other than 0, 1
     * and 2 only store the state.
     */
    private fun upDatePairState(state: Int) {
        pairState = state
        when (pairState) {
            0 -> {
                ll_error.visibility = View.GONE
                tv_pari.text = getResString(R.string.o_start_pari)
            }
            1 -> {
                ll_error.visibility = View.GONE
                tv_pari.text = getResString(R.string.o_stop_pari)
            }
            2 -> {
                ll_error.visibility = View.VISIBLE
                tv_pari.text = getResString(R.string.o_retry)
            }
        }
    }

    private fun restoreState() {
        currentMathProgress = -1
        tv_schedule.text = "0/$mathDatasSize"
        tv_brand2.text = ""
    }

    /**
     * Removes every callback and message on the shared handler, which covers the auto-step
     * runnable and any posted save callbacks.
     */
    private fun removeHandlerRun() {
        handler?.removeCallbacksAndMessages(null)
    }

    //后一个
    private fun mathPost() {
        // Stops at the last index; from -1 the first press selects index 0.
        if (currentMathProgress < mathDatasSize - 1) {
            ++currentMathProgress
            math()
        }
    }

    //前一个
    private fun mathPre() {
        // Cannot move below index 0, and does nothing while progress is still -1.
        if (currentMathProgress > 0) {
            --currentMathProgress
            math()
        }
    }

    /**
     * Shows the candidate at currentMathProgress as a 1-based position, for example index 0 of 5
     * shows "1/5", labels it brand-rmodel, and sends its rcCommand through the model.
     */
    private fun math() {
        if (matchDatas.isNullOrEmpty()) return

        Tool_Log4Trace.showError("当前进度:$currentMathProgress")
        Tool_Log4Trace.show("当前码库:${matchDatas[currentMathProgress]}")
        tv_schedule.text = "${currentMathProgress + 1}/$mathDatasSize"
        tv_brand2.text = "$brandName-${matchDatas[currentMathProgress].rmodel}"
        model?.math(matchDatas[currentMathProgress].rcCommand, type)
    }

    /**
     * Relies on onClick having checked that a candidate is selected; the saved name is the
     * brand-rmodel label that math put in tv_brand2.
     */
    private fun save() {
        Tool_Log4Trace.show("当前码库:${matchDatas[currentMathProgress]}")

        model?.save(
            matchDatas[currentMathProgress].rid,
            type,
            matchDatas[currentMathProgress].zip,
            matchDatas[currentMathProgress].version,
            tv_brand2.text.toString().trim()
        )
    }

    /**
     * Posting to the main-looper handler keeps the UI work on the main thread whichever thread
     * calls this; it first clears pending callbacks.
     */
    override fun onSaveSuccess() {
        handler?.removeCallbacksAndMessages(null)
        handler?.post {
            Thread()
            EventBus.getDefault().post(ResultEvent(99990, null))
            Tool_Utlis.hideLoading(this@LittleApplePairActivity)
            Tool_Utlis.showToast(getResString(R.string.o_save_success))
            finish()
        }
    }

    override fun onSaveFail() {
        handler?.removeCallbacksAndMessages(null)
        // On failure the screen stays open so the user can pick another candidate or retry.
        handler?.post {
            Tool_Utlis.hideLoading(this@LittleApplePairActivity)
            Tool_Utlis.showToast(getResString(R.string.o_save_fail))
        }
    }
}
