/*
 * Runs the screen that pairs a gateway remote and adds it to a room. The intent supplies the
 * gateway bean, the room, a name and a type code, and the type code picks the shown label and
 * icon. A tap on txt_pair starts the pulse, the dotted hint loop and the model's pairing, then
 * queues a 30-second timeout. When a paired id is reported, onPairData asks the model to add the
 * device, and onSuccess or onFail switches the button to a done or retry state. The button's tag
 * carries that state between taps.
 */
package com.prirolia.ui.activity.device.gateway

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.prirolia.BaseActivity
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.RoomBean
import com.prirolia.ui.activity.device.gateway.model.GateWayRemoteAdd
import com.prirolia.ui.activity.set.add.ConfigTypeActivity
import kotlinx.android.synthetic.main.activity_gateway_remote_pair.*

class GateWayRemotePairActivity : BaseActivity(), GateWayRemoteAdd.OnPairListener, GateWayRemoteAdd.OnAddListener {

    private lateinit var baseBean: BaseBean
    private lateinit var room: RoomBean
    // Type code from the intent; it chooses the label and icon in initView and is passed to
    // addShunt, where -2 is sent as 2.
    private var rType: Int = 0
    private var rName: String = ""
    private val model: GateWayRemoteAdd = GateWayRemoteAdd()
    // Tick counter for pairRun; only its value mod 3 is used, so it is not reset between attempts.
    private var count = 0
    private var alphaAni: ObjectAnimator? = null
    // Id reported by the last onPairData; startPair clears it so a retry does not keep an earlier
    // attempt's id.
    private var rId: String = ""

    // Redraws the hint every 800 ms and reposts itself until removed, so the dots shrink in a
    // loop: count 0 gives three dots, 1 gives two, 2 gives one, and 3 gives three again.
    private val pairRun = object : Runnable {
        override fun run() {
            var result = ""
            when (count % 3) {
                0 -> result = "..."
                1 -> result = ".."
                2 -> result = "."
            }
            txt_hint.text = "${getResString(R.string.o_tip_pairing)}$result"
            count++
            txt_hint.postDelayed(this, 800)
        }
    }

    // Fires 30 seconds after a pair tap unless success arrives first; pairComplete removes it, so a
    // completed pairing stays complete.
    val timeOutRun = Runnable {
        pairFail()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gateway_remote_pair)
        // The BaseBean, room and rName extras must be present, because these casts and the
        // non-null rName assignment throw if one is missing.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        room = intent.getSerializableExtra("room") as RoomBean
        rName = intent.getStringExtra("rName")
        rType = intent.getIntExtra("rType", 0)
        initView()
        initData()
    }

    private fun initView() {
        initTitle(getResString(R.string.o_add_remote))
        // 404 marks the not-yet-paired state; onClick reads this tag as an Int, so it must be set
        // before any tap.
        txt_pair.tag = 404
        // A type code not listed here keeps the layout's own text and icon; only type 2 also fills
        // txt_type.
        when (rType) {
            2 -> {
                txt_name.text = getResString(R.string.o_gateway_remote_true_remote)
                txt_type.text = "GR651"
                img_icon.setImageResource(R.drawable.ic_gateway_pair_bg2)
            }
            -2 -> {
                txt_name.text = getResString(R.string.o_gateway_remote_cw_switch)
                img_icon.setImageResource(R.drawable.ic_gateway_pair_cw_switch)
            }
            14 -> {
                txt_name.text = getResString(R.string.o_gateway_curtain_switch)
                img_icon.setImageResource(R.drawable.ic_gateway_pair_curtain_switch)
            }
            4 -> {
                txt_name.text = getResString(R.string.o_gateway_remote_key1)
                img_icon.setImageResource(R.drawable.ic_gateway_pair_key1)
            }
            5 -> {
                txt_name.text = getResString(R.string.o_gateway_remote_key2)
                img_icon.setImageResource(R.drawable.ic_gateway_pair_key2)
            }
            6 -> {
                txt_name.text = getResString(R.string.o_gateway_remote_key3)
                img_icon.setImageResource(R.drawable.ic_gateway_pair_key3)
            }
            7 -> {
                txt_name.text = getResString(R.string.o_gateway_remote_key4)
                img_icon.setImageResource(R.drawable.ic_gateway_pair_key4)
            }
            15 -> {
                txt_name.text = getResString(R.string.o_gateway_remote_key6)
                img_icon.setImageResource(R.drawable.ic_gateway_pair_key6)
            }
            9 -> {
                txt_name.text = getResString(R.string.o_gateway_remote_cw_24)
                img_icon.setImageResource(R.drawable.ic_gateway_pair_cw_24)
            }
            8 -> {
                txt_name.text = getResString(R.string.o_gateway_remote_true_cutain)
                img_icon.setImageResource(R.drawable.ic_gateway_pair_cutain)
            }
        }

    }

    private fun initData() {
        model.register()
        model.setPairListener(baseBean, this)
        model.setAddListener(baseBean, this)
    }

    // Pending hint and timeout runnables are removed so that neither runs against a destroyed
    // screen.
    override fun onDestroy() {
        alphaAni?.cancel()
        txt_hint.removeCallbacks(pairRun)
        txt_pair.removeCallbacks(timeOutRun)
        super.onDestroy()
        model.unregister()
        model.stopRemotePair()
    }

    override fun onClick(view: View, id: Int) {
        when (id) {
            R.id.txt_pair -> {
                // tag 200 marks a completed pairing, anything else starts (or retries) pairing
                if (txt_pair.tag as Int == 200) {
                    startActivity(Intent(this, ConfigTypeActivity::class.java))
                } else {
                    startPair()
                    // The timeout is queued after pairing starts; pairFail and pairComplete both
                    // remove it.
                    txt_pair.postDelayed(timeOutRun, 30 * 1000)
                }
            }
        }
    }

    private fun startPair() {
        // Pulses the icon from 1 to 0 and back to 1 over 1600 ms, restarting until cancelled; the
        // cancel listener sets alpha back to 1 so that a stopped pulse leaves the icon fully
        // visible.
        alphaAni = ObjectAnimator.ofFloat(img_anim, "alpha", 1f, 0f, 1f)
        alphaAni?.duration = 1600
        alphaAni?.repeatMode = ObjectAnimator.RESTART
        alphaAni?.repeatCount = ObjectAnimator.INFINITE
        alphaAni?.start()
        alphaAni?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {

            }

            override fun onAnimationCancel(animation: Animator?) {
                img_anim.alpha = 1f
            }

            override fun onAnimationStart(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
            }

        })
        txt_hint.setTextColor(getResColor(R.color.text_default_1))
        txt_hint.post(pairRun)
        txt_pair.text = getResString(R.string.o_pairing)
        txt_pair.setBackgroundResource(R.drawable.shape_round_100_gray2)
        txt_pair.isClickable = false
        txt_pair.tag = 404
        rId = ""
        model.startRemotePair()
    }

    // Reached from the 30-second timeout or from the model's onFail. It stops the pulse, the dots
    // and the timeout, shows the red retry message, and leaves tag 404 so that the next tap pairs
    // again.
    private fun pairFail() {
        img_anim.clearAnimation()
        alphaAni?.cancel()
        txt_hint.removeCallbacks(pairRun)
        txt_pair.removeCallbacks(timeOutRun)
        txt_hint.setTextColor(getResColor(R.color.red))
        txt_hint.text = getResString(R.string.o_tip_pair_fail_restart)
        txt_pair.text = getResString(R.string.o_retry)
        txt_pair.setBackgroundResource(R.drawable.selector_round_100_blue)
        txt_pair.isClickable = true
        txt_pair.tag = 404
        model.stopRemotePair()
    }

    private fun pairComplete() {
        // The running pulse is cancelled first; starting then cancelling at once fires no listener
        // on this new animator, so alpha is settled at 1 directly.
        alphaAni?.cancel()
        alphaAni = ObjectAnimator.ofFloat(img_anim, "alpha", 1f)
        alphaAni?.start()
        alphaAni?.cancel()
        txt_hint.removeCallbacks(pairRun)
        txt_pair.removeCallbacks(timeOutRun)
        txt_hint.setTextColor(getResColor(R.color.text_default_1))
        txt_hint.text = getResString(R.string.o_tip_pair_complete)
        txt_pair.text = getResString(R.string.o_carry_out)
        txt_pair.setBackgroundResource(R.drawable.selector_round_100_blue)
        txt_pair.isClickable = true
        // With tag 200, the next tap opens ConfigTypeActivity instead of pairing again.
        txt_pair.tag = 200
        model.stopRemotePair()
    }

    // Stores the reported id and asks the model to add it to the room under rName, so type -2 is
    // added as type 2. The screen changes only once onSuccess or onFail is called.
    override fun onPairData(rId: String, channelid: String) {
        this.rId = rId
        if (rType == -2) {
            model.addShunt(rId, rName, 2, room)
        } else {
            model.addShunt(rId, rName, rType, room)
        }
    }

    override fun onSuccess() {
        pairComplete()
    }

    override fun onFail() {
        pairFail()
    }

}
