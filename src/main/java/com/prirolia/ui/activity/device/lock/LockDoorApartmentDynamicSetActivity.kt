/*
 * Shows and changes whether a lock's dynamic password is enabled, and links to the screen that
 * sets its valid time. onCreate reads the BaseBean and lockSN extras, builds the switch's touch
 * handling, then registers the model and attaches this activity as its listener. The model reports
 * back through isDynamicSwitch and isHasDynamicTime, which update the switch, the row's visibility
 * and the isNew flag. The model is registered in initData and unregistered in onDestroy.
 */
package com.prirolia.ui.activity.device.lock

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import com.prirolia.BaseActivity
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.screen.RudenessScreenHelper
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.lock.model.LockDoorMainModel
import com.prirolia.ui.dialog.DialogWithTip
import com.prirolia.utils.Tool_Utlis
import kotlinx.android.synthetic.main.activity_lockdoor_apartment_dynamic_set.*

class LockDoorApartmentDynamicSetActivity : BaseActivity(), LockDoorMainModel.onDynamicSetListener{

    private var lockDoorMainModel : LockDoorMainModel? = null
    // Set once in onCreate from the "BaseBean" extra and handed to the model as the listener's
    // data.
    private lateinit var baseBean: BaseBean
    private var lockSN = ""
    // Stays true until isHasDynamicTime reports a stored time, and is forwarded to the time screen
    // as the "isNew" extra.
    private var isNew = true

    // Creates the model on first use and keeps it for later calls
    fun getLockDoorMainModel(): LockDoorMainModel? {
        lockDoorMainModel = lockDoorMainModel ?: LockDoorMainModel()
        return lockDoorMainModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lockdoor_apartment_dynamic_set)
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        lockSN = intent.getStringExtra("lockSN")

        initView()
        initData()
    }

    private fun initView() {
        initTitle(getResString(R.string.o_lockdoor_dynamic_password_set))
        switchButton.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                // Ignore releases outside the switch
                if(isOutterUp(event,v))return@setOnTouchListener true
                // Turning the switch off disables the password in one step, with no confirmation.
                if(switchButton.isChecked){
                    getLockDoorMainModel()?.permissionsPWDEnable(false)
                    // The switch is flipped locally at once rather than waiting for the model to
                    // report the new state through isDynamicSwitch.
                    switchButton.setCheckedNoEvent(false)

                }else{
                    // Turning it on first shows a calibration notice; the lock's time is calibrated
                    // and the password enabled only when the dialog reports type 1 (Calibrate now).
                    val tip = DialogWithTip(this@LockDoorApartmentDynamicSetActivity)
                    tip.show()
                    tip.setMessage(getResString(R.string.o_lockdoor_only_valid_after_calibration_time))
                    tip.setMessageGravity(Gravity.LEFT)
                    tip.setMessagePadding(
                            RudenessScreenHelper.dp2px(
                                    this@LockDoorApartmentDynamicSetActivity,
                                    25f
                            ).toInt(),
                            RudenessScreenHelper.dp2px(
                                    this@LockDoorApartmentDynamicSetActivity, 15f
                            ).toInt(),
                            RudenessScreenHelper.dp2px(
                                    this@LockDoorApartmentDynamicSetActivity,
                                    25f
                            ).toInt(),
                            RudenessScreenHelper.dp2px(
                                    this@LockDoorApartmentDynamicSetActivity, 15f
                            ).toInt()
                    )
                    tip.setTypeTwo(
                            getResString(R.string.o_confirm),
                            getResString(R.string.o_calibrate_immediately),
                            object : SimpleOnCallBackListener() {
                                override fun callBack(type: Int) {
                                    if (type == 1) {
                                        getLockDoorMainModel()?.permissionsPWDEnable(true)
                                        // Enabling is sent before calibration; any other callback
                                        // type, such as the plain confirm button, leaves the
                                        // switch off.
                                        getLockDoorMainModel()?.timeCalibration()
                                        switchButton.setCheckedNoEvent(true)
                                    }
                                }
                            })

                }

            }
            // Returning true consumes every touch, so the switch never toggles itself; its state
            // changes only through the branches above and isDynamicSwitch.
            true
        }
    }

    private fun initData() {
        // Registration comes before the listener is set, and onDestroy undoes it with unregister.
        getLockDoorMainModel()?.register()
        getLockDoorMainModel()?.setDynamicSetListener(baseBean,this)
    }

    override fun onDestroy() {
        super.onDestroy()
        getLockDoorMainModel()?.unregister()
    }

    override fun onClick(view: View, id: Int) {
        when(id){
            R.id.layout_dynamic_password_set ->
            {   startActivity(Intent(this@LockDoorApartmentDynamicSetActivity,LockDoorApartmentDynamicSetTimeActivity::class.java)
                    .putExtra("BaseBean",getLockDoorMainModel()?.baseData)
                    .putExtra("lockSN",lockSN)
                    .putExtra("isNew",isNew))}
        }
    }

    override fun isDynamicSwitch(isOpen: Boolean) {
        // Model callbacks are posted to the UI thread before touching views; the safe calls skip
        // views that are not available.
        Tool_Utlis.runOnUIThread{
            if(isOpen){
                switchButton?.isChecked = true
                // The time-setting row is shown only while the password is on and hidden when it
                // is off.
                layout_dynamic_password_set?.visibility = View.VISIBLE
            }else{
                switchButton?.isChecked = false
                layout_dynamic_password_set?.visibility = View.GONE
            }
        }
    }

    override fun isHasDynamicTime(isHas: Boolean) {
        Tool_Utlis.runOnUIThread{
            if(isHas){
                // A stored time marks the setup as not new, so the next time screen opens with
                // isNew false.
                txt_set?.text = resources.getString(R.string.o_already_set)
                isNew = false
            }else{
                txt_set?.text = resources.getString(R.string.o_not_set)
                isNew = true
            }
        }
    }

    private fun isOutterUp(event: MotionEvent, v: View): Boolean {
        val x = event.x
        val y = event.y
        // Coordinates are relative to the view, so a release at x = 120 on a 100 px wide switch
        // counts as outside, and one at x = 50, y = 10 on a 40 px tall switch does not.
        return x < 0 || x > v.width || y < 0 || y > v.height
    }

}
