/*
 * Runs a four-stage pairing screen that connects a device through its hotspot, reports progress,
 * and either adds the device or offers a retry. onCreate reads room, original Wi-Fi and
 * scan-result extras, hands them to ConfigGateWayHotspotModel and starts configuration; the model
 * reports back through the listener methods configState, resultAdd, resultAdded and
 * resultNoRecord. Stage updates are posted to a main-looper Handler, and failures show retry and
 * help buttons plus an explanatory dialog. isStart decides whether leaving asks for confirmation,
 * and currentConfigState records the last reported stage so the retry button can pick where to
 * restart. The model is registered in initData, cleared in onStop and unregistered in onDestroy.
 */
package com.prirolia.ui.activity.set.add

import android.content.Intent
import android.net.wifi.ScanResult
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils

import com.prirolia.BaseActivity
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.screen.RudenessScreenHelper
import com.prirolia.ui.activity.set.add.model.ConfigGateWayHotspotModel
import com.prirolia.ui.activity.set.help.HelpActivity
import com.prirolia.ui.dialog.DialogWithTip
import com.prirolia.utils.Tool_SharePreference
import com.prirolia.utils.Tool_Utlis
import com.prirolia.view.RippleBackground
import kotlinx.android.synthetic.main.activity_config_hotspot.*

class ConfigHotspotActivity : BaseActivity(), ConfigGateWayHotspotModel.ConfigGateWayHotspotListener {

    // Created on first read: the getter builds a model and stores it through the property, so
    // every later read returns that same instance and the safe calls below never see null.
    private var configGateWayHotspotModel: ConfigGateWayHotspotModel? = null
        get() = field ?: ConfigGateWayHotspotModel().also {
            configGateWayHotspotModel = it
        }

    // Built lazily the same way and bound to the main looper, so runnables posted from configState
    // and resultAdd run on the UI thread whatever thread the model calls from.
    private var handler: Handler? = null
        get() = field ?: Handler(Looper.getMainLooper()).also {
            handler = it
        }

    // True while pairing runs; onBackPressed then asks before leaving instead of finishing at
    // once.
    private var isStart: Boolean = false
    private var scanResult: ScanResult? = null
    private var original_networkId: Int = 0
    // Last stage index given to configState (0 to 3), or -1 before any report or after a restart;
    // read by the retry button.
    private var currentConfigState: Int = -1

    private var configType: String = ""
    private var roomId: String = ""
    private var roomName: String = ""
    private var original_ssid: String = ""
    private var original_password: String = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_config_hotspot)
        // Callers must supply every one of these string extras, because the properties are
        // non-null and an absent extra fails on assignment.
        configType = intent.getStringExtra("configType")
        roomId = intent.getStringExtra("roomId")
        roomName = intent.getStringExtra("roomName")
        // The cast needs a ScanResult under "scanResult"; it is later passed unchanged to
        // startConfig.
        scanResult = intent.getParcelableExtra<ScanResult>("scanResult") as ScanResult
        original_ssid = intent.getStringExtra("original_ssid")
        original_password = intent.getStringExtra("original_password")
        // Falls back to 0 when the extra is missing.
        original_networkId = intent.getIntExtra("original_networkId", 0)
        // Keeps the display awake for the whole pairing run so it is not interrupted by the screen
        // timing out.
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        initView()
        initData()
    }

    private fun initView() {
        // Only the two listed configType values set a title; any other value leaves the title as
        // the layout provides it.
        when(configType){
            "GateWay" -> {
                initTitle("AP\u914d\u7f6e\u7f51\u5173")
            }
            "SafeGateWay" -> {
                initTitle("AP\u914d\u7f6e\u5609\u5fb7\u5b89\u9632\u7f51\u5173")
            }
        }
        rippleBackground?.startRippleAnimation()
    }

    private fun initData() {
        // Order matters: the model is registered, given this activity as listener, then given room
        // and original Wi-Fi data, and only then started, so it has all its inputs before it
        // reports any stage. The host from Tool_SharePreference and 221 are passed through
        // unchanged.
        configGateWayHotspotModel?.register()
        configGateWayHotspotModel?.setConfigGateWayHotspotListener(this, this)
        configGateWayHotspotModel?.setRoomInfo(configType, roomId, roomName)
        configGateWayHotspotModel?.setOriginalWifiInfo(original_ssid, original_password, original_networkId, Tool_SharePreference.getHost(), 221)
        // Set before startConfig so a back press during the very first stage already asks for
        // confirmation.
        isStart = true
        configGateWayHotspotModel?.startConfig(scanResult)
    }

    override fun onStop() {
        super.onStop()
        // Stopping the screen also clears the model, so a run left in the background is not
        // resumed by this activity.
        rippleBackground.stopRippleAnimation()
        configGateWayHotspotModel?.clear()
    }

    override fun onDestroy() {
        // Pending posts are dropped first, so neither the delayed success runnable nor queued
        // stage updates touch views after destruction.
        handler?.removeCallbacksAndMessages(null)
        super.onDestroy()
        configGateWayHotspotModel?.unregister()
        // Set on every exit path, alongside the same assignment in the result callbacks.
        Tool_Utlis.isAgainConnect = true
    }

    override fun onBackPressed() {
        // While pairing, a confirmation dialog is shown; only callback type 1 clears isStart and
        // closes, any other value leaves the screen as it is.
        if (isStart) {
            DialogWithTip(this).apply {
                show()
                setMessage(getResString(R.string.o_tip_is_cancel_pair))
                setTypeTwo(getResString(R.string.o_cancel), getResString(R.string.o_confirm), object : SimpleOnCallBackListener() {
                    override fun callBack(type: Int) {
                        if (type == 1) {
                            isStart = false
                            finish()
                        }
                    }
                })
            }
        } else {
            finish()
        }
    }

    // Both return and cancel go through onBackPressed so they share the confirmation rule.
    override fun onClick(view: View, position: Int) {
        when (view.id) {
            R.id.img_return_1 -> onBackPressed()
            R.id.txt_cancel -> onBackPressed()
            R.id.txt_agin -> {
                // Retry picks its restart point from the last stage: 2 or 3 resend from the data
                // stage, -1, 0 or 1 restart setup. Example: a router failure leaves 1, so
                // ConfigInfoActivity opens in HOTSPOT_MODE; a bind failure leaves 3, so stage 2 is
                // redone here.
                if (currentConfigState >= 2) {
                    rippleBackground?.startRippleAnimation()
                    currentConfigState = 2
                    operationDisplay(false)
                    // Shows the data-sending spinner straight away, before addWIFIDevice reports
                    // anything itself.
                    configState(2, true, false)
                    configGateWayHotspotModel?.addWIFIDevice()
                } else {
                    currentConfigState = -1
                    // Clearing isStart first makes the onBackPressed below finish directly instead
                    // of asking for confirmation.
                    isStart = false
                    startActivity(Intent(this, ConfigInfoActivity::class.java)
                            .putExtra("configMode", "HOTSPOT_MODE")
                            .putExtra("configType", configType))
                    onBackPressed()
                }
            }
            R.id.txt_help -> {
                startActivity(Intent(this, HelpActivity::class.java).putExtra("type", 2))
            }
        }
    }

    override fun resultAdd() {
        // Waits 500 ms before the toast and closing; isStart is cleared inside, so onBackPressed
        // finishes without asking.
        handler?.postDelayed({
            Tool_Utlis.showToast(getResString(R.string.o_tip_add_success))
            Tool_Utlis.isAgainConnect = true
            isStart = false
            onBackPressed()
        }, 500)
    }

    // The screen stays open here: pairing is marked stopped and the ripple ends, so the next back
    // press leaves without confirmation.
    override fun resultAdded() {
        Tool_Utlis.showToast(getResString(R.string.o_tip_device_is_added))
        Tool_Utlis.isAgainConnect = true
        isStart = false
        rippleBackground.stopRippleAnimation()
    }

    // Handled like resultAdded, differing only in the toast text.
    override fun resultNoRecord() {
        Tool_Utlis.showToast(getResString(R.string.o_tip_device_no_record))
        Tool_Utlis.isAgainConnect = true
        isStart = false
        rippleBackground.stopRippleAnimation()
    }

    // true shows retry and help and hides cancel; false does the reverse. INVISIBLE keeps each
    // button's layout space, so the row does not shift.
    private fun operationDisplay(isError: Boolean) {
        if (isError) {
            txt_cancel.visibility = View.INVISIBLE
            txt_agin.visibility = View.VISIBLE
            txt_help.visibility = View.VISIBLE
        } else {
            txt_cancel.visibility = View.VISIBLE
            txt_agin.visibility = View.INVISIBLE
            txt_help.visibility = View.INVISIBLE
        }
    }

    // Stages map as 0 hotspot, 1 router, 2 data sending, 3 binding. isDoing shows that stage's
    // spinner; a finished success marks it done and starts the next spinner; a failure marks it
    // failed, shows retry and help and opens the matching dialog. currentConfigState is stored
    // before posting, so a retry tap sees it even before the view updates run.
    override fun configState(type: Int, isDoing: Boolean, isSuccess: Boolean) {
        currentConfigState = type
        handler?.post {
            when (type) {
                0 -> {
                    if (isDoing) {
                        // Reset only at the start of stage 0, so a full rerun begins from the
                        // initial icons and texts.
                        reset()
                        txt_state_one.text = getResString(R.string.o_connection_hot_spots_doing)
                        img_circle_one.visibility = View.VISIBLE
                        img_circle_one.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_rotate))
                    } else {
                        if (isSuccess) {
                            txt_state_one.text = getResString(R.string.o_connection_hot_spots_success)
                            img_state_one.setImageResource(R.drawable.ic_success)
                            img_circle_one.visibility = View.GONE
                            img_circle_one.clearAnimation()
                            txt_state_two.text = getResString(R.string.o_connection_router_doing)
                            img_circle_two.visibility = View.VISIBLE
                            img_circle_two.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_rotate))
                        } else {
                            txt_state_one.text = getResString(R.string.o_connection_hot_spots_fail)
                            img_state_one.setImageResource(R.drawable.ic_fail)
                            img_circle_one.visibility = View.GONE
                            img_circle_one.clearAnimation()
                            rippleBackground.stopRippleAnimation()
                            operationDisplay(true)
                            findOrConnectHotspotFailTip()
                        }
                    }
                }
                1 -> {
                    if (isDoing) {
                        txt_state_two.text = getResString(R.string.o_connection_router_doing)
                        img_circle_two.visibility = View.VISIBLE
                        img_circle_two.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_rotate))
                    } else {
                        if (isSuccess) {
                            txt_state_two.text = getResString(R.string.o_connection_router_success)
                            img_state_two.setImageResource(R.drawable.ic_success)
                            img_circle_two.visibility = View.GONE
                            img_circle_two.clearAnimation()
                            txt_state_three.text = getResString(R.string.o_send_data_doing)
                            img_circle_three.visibility = View.VISIBLE
                            img_circle_three.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_rotate))
                        } else {
                            txt_state_two.text = getResString(R.string.o_connection_router_fail)
                            img_state_two.setImageResource(R.drawable.ic_fail)
                            img_circle_two.visibility = View.GONE
                            img_circle_two.clearAnimation()
                            rippleBackground.stopRippleAnimation()
                            operationDisplay(true)
                            connectRouterFailTip()
                        }
                    }
                }
                2 -> {
                    if (isDoing) {
                        txt_state_three.text = getResString(R.string.o_send_data_doing)
                        img_circle_three.visibility = View.VISIBLE
                        img_circle_three.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_rotate))
                    } else {
                        if (isSuccess) {
                            txt_state_three.text = getResString(R.string.o_send_data_success)
                            img_state_three.setImageResource(R.drawable.ic_success)
                            img_circle_three.visibility = View.GONE
                            img_circle_three.clearAnimation()
                            txt_state_four.text = getResString(R.string.o_binding_device_doing)
                            img_circle_four.visibility = View.VISIBLE
                            img_circle_four.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_rotate))
                        } else {
                            txt_state_three.text = getResString(R.string.o_send_data_fail)
                            img_state_three.setImageResource(R.drawable.ic_fail)
                            img_circle_three.visibility = View.GONE
                            img_circle_three.clearAnimation()
                            rippleBackground.stopRippleAnimation()
                            operationDisplay(true)
                            sendDataFailTip()
                        }
                    }
                }
                3 -> {
                    if (isDoing) {
                        txt_state_four.text = getResString(R.string.o_binding_device_doing)
                        img_circle_four.visibility = View.VISIBLE
                        img_circle_four.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_rotate))
                    } else {
                        if (isSuccess) {
                            txt_state_four.text = getResString(R.string.o_binding_device_success)
                            img_state_four.setImageResource(R.drawable.ic_success)
                            img_circle_four.visibility = View.GONE
                            img_circle_four.clearAnimation()
                            // After the last stage succeeds neither cancel nor retry is offered,
                            // and GONE removes them from the layout.
                            txt_cancel.visibility = View.GONE
                            txt_agin.visibility = View.GONE
                        } else {
                            txt_state_four.text = getResString(R.string.o_binding_device_fail)
                            img_state_four.setImageResource(R.drawable.ic_fail)
                            img_circle_four.visibility = View.GONE
                            img_circle_four.clearAnimation()
                            // Binding failure shows the retry buttons but leaves the ripple
                            // animation running.
                            operationDisplay(true)
                            bindDeviceFailTip()
                        }
                    }
                }
            }
        }
    }

    // Returns all four stage rows to their initial text and icon, hides and stops every spinner,
    // and restores the cancel-only button row.
    private fun reset() {
        operationDisplay(false)
        txt_state_one.text = getResString(R.string.o_connection_hot_spots_doing)
        img_state_one.setImageResource(R.drawable.ic_set_hotspot_0)
        img_circle_one.visibility = View.GONE
        img_circle_one.clearAnimation()
        txt_state_two.text = getResString(R.string.o_connection_router)
        img_state_two.setImageResource(R.drawable.ic_set_hotspot_1)
        img_circle_two.visibility = View.GONE
        img_circle_two.clearAnimation()
        txt_state_three.text = getResString(R.string.o_send_data)
        img_state_three.setImageResource(R.drawable.ic_set_hotspot_2)
        img_circle_three.visibility = View.GONE
        img_circle_three.clearAnimation()
        txt_state_four.text = getResString(R.string.o_binding_device)
        img_state_four.setImageResource(R.drawable.ic_set_hotspot_3)
        img_circle_four.visibility = View.GONE
        img_circle_four.clearAnimation()
    }

    private fun findOrConnectHotspotFailTip() {
        // The failure posts may run while the activity is closing, so no dialog is shown once
        // isFinishing is true.
        if (isFinishing) {
            return
        }
        DialogWithTip(this).apply {
            show()
            setTitle(getResString(R.string.o_connection_hot_spots_fail))
            setMessage(getResString(R.string.o_tip_hotspot_connect_fail_tip_1))
            // Padding values alternate 25 dp and 15 dp, each converted to pixels with dp2px and
            // truncated to Int.
            setMessagePadding(RudenessScreenHelper.dp2px(this@ConfigHotspotActivity, 25f).toInt(), RudenessScreenHelper.dp2px(this@ConfigHotspotActivity, 15f).toInt(), RudenessScreenHelper.dp2px(this@ConfigHotspotActivity, 25f).toInt(), RudenessScreenHelper.dp2px(this@ConfigHotspotActivity, 15f).toInt())
            setMessageGravity(Gravity.LEFT)
            setTypeOne(getResString(R.string.o_oh_i_see))
        }
    }

    private fun connectRouterFailTip() {
        if (isFinishing) {
            return
        }
        DialogWithTip(this).apply {
            show()
            setMessage(getResString(R.string.o_tip_device_is_fast_flash))
            setMessageGravity(Gravity.CENTER)
            // Asks a yes-or-no question; callback type 1 resumes via continueConfig and hides
            // retry and help, any other value opens a second dialog that explains the router
            // failure.
            setTypeTwo(getResString(R.string.o_no_bright), getResString(R.string.o_bright), object : SimpleOnCallBackListener() {
                override fun callBack(type: Int) {
                    if (type == 1) {
                        configGateWayHotspotModel?.continueConfig()
                        operationDisplay(false)
                    } else {
                        DialogWithTip(this@ConfigHotspotActivity).apply {
                            show()
                            setTitle(getResString(R.string.o_connection_router_fail))
                            setMessage(getResString(R.string.o_tip_connect_router_fail_tip_1))
                            // Same 25 dp and 15 dp padding as the other failure dialogs, so their
                            // messages line up.
                            setMessagePadding(RudenessScreenHelper.dp2px(this@ConfigHotspotActivity, 25f).toInt(), RudenessScreenHelper.dp2px(this@ConfigHotspotActivity, 15f).toInt(), RudenessScreenHelper.dp2px(this@ConfigHotspotActivity, 25f).toInt(), RudenessScreenHelper.dp2px(this@ConfigHotspotActivity, 15f).toInt())
                            setMessageGravity(Gravity.LEFT)
                            setTypeOne(getResString(R.string.o_oh_i_see))
                        }
                    }
                }
            })
        }
    }

    private fun sendDataFailTip() {
        if (isFinishing) {
            return
        }
        // A single-button dialog; retrying is left to the retry button, which restarts from stage
        // 2 because this failure leaves currentConfigState at 2.
        DialogWithTip(this).apply {
            show()
            setTitle(getResString(R.string.o_send_data_fail))
            setMessage(getResString(R.string.o_tip_send_data_fail_tip_1))
            setMessagePadding(RudenessScreenHelper.dp2px(this@ConfigHotspotActivity, 25f).toInt(), RudenessScreenHelper.dp2px(this@ConfigHotspotActivity, 15f).toInt(), RudenessScreenHelper.dp2px(this@ConfigHotspotActivity, 25f).toInt(), RudenessScreenHelper.dp2px(this@ConfigHotspotActivity, 15f).toInt())
            setMessageGravity(Gravity.LEFT)
            setTypeOne(getResString(R.string.o_oh_i_see))
        }
    }

    private fun bindDeviceFailTip() {
        if (isFinishing) {
            return
        }
        // Same single-button dialog for binding; currentConfigState stays 3, so retry also resends
        // from stage 2.
        DialogWithTip(this).apply {
            show()
            setTitle(getResString(R.string.o_binding_device_fail))
            setMessage(getResString(R.string.o_tip_bind_fdevice_tip_1))
            setMessagePadding(RudenessScreenHelper.dp2px(this@ConfigHotspotActivity, 25f).toInt(), RudenessScreenHelper.dp2px(this@ConfigHotspotActivity, 15f).toInt(), RudenessScreenHelper.dp2px(this@ConfigHotspotActivity, 25f).toInt(), RudenessScreenHelper.dp2px(this@ConfigHotspotActivity, 15f).toInt())
            setMessageGravity(Gravity.LEFT)
            setTypeOne(getResString(R.string.o_oh_i_see))
        }
    }
}
