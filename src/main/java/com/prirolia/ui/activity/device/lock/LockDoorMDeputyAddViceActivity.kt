/*
 * Pairs a vice lock to the device in the BaseBean extra: it shows the vice-lock sn from the
 * intent, lets the user pick a duration, sends the pair command and waits for the result on
 * EventBus. Tapping add sets isAdd and calls con19_PairViceLock with the BaseBean, sn and
 * startTime. The main-thread subscriber accepts only a type-9 ResultEvent whose bean has the main
 * device's sn while isAdd is set. It then reports success or failure from the Device19_s2 bean.
 * The activity registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.prirolia.ui.activity.device.lock

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.prirolia.BaseActivity
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device19_s2
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicControl
import com.prirolia.ui.dialog.DialogWithSelectNumber
import com.prirolia.utils.Tool_Utlis

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 添加副锁
 */
class LockDoorMDeputyAddViceActivity : BaseActivity() {
    private lateinit var baseBean: BaseBean
    /**
     * Set when a pair request is sent and cleared by the first matching result, so results that
     * arrive without a pending request are ignored.
     */
    private var isAdd = false
    /**
     * Duration in seconds sent with the pair command; defaults to 30, and the picker limits it to
     * 30–240 in steps of 5.
     */
    private var startTime = 30
    /**
     * Vice-lock sn from the "sn" extra; it is shown on screen and passed to the pair command,
     * while results are matched on baseBean.sn instead.
     */
    private var sn: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lockdoor_mdeputy_add_vice)
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        sn = intent.getStringExtra("sn");
        initView()
        EventBus.getDefault().register(this)
    }

    fun initView() {
        initTitle(getResString(R.string.o_lockdoor_add_vice_lock))
        findViewById<TextView>(R.id.txt_sn).text = sn
        setTime()
    }

    /**
     * Filters run in order: event type 9, bean is a BaseBean, sn equals the main device's sn, and
     * a request is pending.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun initListener(event: ResultEvent) {
        if (event.type == 9) {
            var bb = event.obj;
            if (bb !is BaseBean) return
            val sn = bb.sn
            if (sn != baseBean.sn) return

            if (!isAdd) return
            //获取当前状态
            isAdd = false

            // Success is read from the isHasViceLock flag on the event's bean; for other bean types
            // nothing is shown.
            if (bb is Device19_s2) {
                if (bb.isHasViceLock) {
                    onPairSuccess()
                } else {
                    onPairFail()
                }
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


    override fun onClick(v: View, id: Int) {
        when (v.id) {
            R.id.layout_time -> {
                // The list has 43 entries, (i*5)+30 formatted to two digits: index 0 is "30" and
                // index 42 is "240"; selection starts at index 0.
                val dialogWithSelectNumber = DialogWithSelectNumber(this,
                    getResString(R.string.o_seletor_time), Array(43) { i -> String.format("%02d", (i * 5) + 30) }, 0, 42, 0, resources.getString(R.string.o_second),
                    object : SimpleOnCallBackListener() {
                        override fun callBack(position: Int) {
                            // Converts the picked index back to seconds; for example position 18
                            // gives 18*5+30 = 120.
                            startTime = (position * 5) + 30
                            setTime()
                        }
                    })
                dialogWithSelectNumber.show()
                dialogWithSelectNumber.setCancelable(true)
            }
            R.id.txt_add -> {
                // isAdd is set before the command goes out so that the reply passes the
                // subscriber's pending check.
                isAdd = true
                PublicControl.getInstance().con19_PairViceLock(baseBean, sn, startTime)
            }
        }
    }

    private fun setTime() {
        findViewById<TextView>(R.id.txt_time).text = startTime.toString().plus("s")
    }

    /**
     * On success the screen closes through onBackPressed; on failure it stays open so the user can
     * retry.
     */
    private fun onPairSuccess() {
        Tool_Utlis.showToast(getResString(R.string.o_tip_pair_success))
        onBackPressed()
    }

    private fun onPairFail() {
        Tool_Utlis.showToast(getResString(R.string.o_tip_pair_fail))
    }
}
