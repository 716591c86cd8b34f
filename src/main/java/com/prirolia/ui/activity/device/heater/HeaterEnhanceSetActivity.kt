/*
 * Settings screen for one heater: the upper temperature limit and a factory restore. onCreate
 * reads the BaseBean extra, registers a lazily created HeaterSetModel and subscribes to it with
 * that bean; onDestroy clears pending timeouts and then unregisters. A limit picked in the dialog
 * is shown through onTemp and sent with setTempMax. A restore shows a loading indicator, sends
 * recovery and arms a 15-second timeout. Whichever of matchSuccess or matchFail runs first clears
 * the timeout and hides the indicator.
 */
package com.prirolia.ui.activity.device.heater

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.TextView
import com.prirolia.BaseActivity
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.heater.model.HeaterSetModel
import com.prirolia.ui.dialog.DialogWithSelectNumber
import com.prirolia.ui.dialog.DialogWithTip
import com.prirolia.utils.Tool_Utlis

class HeaterEnhanceSetActivity : BaseActivity(), HeaterSetModel.OnCurrentStateListener {

    /**
     * Set in onCreate from the intent; a missing extra makes the cast throw before the screen is
     * built.
     */
    private lateinit var baseBean: BaseBean

    private var heaterEnhanceSetModel: HeaterSetModel? = null

    /**
     * Holds only the restore timeout, so removing all of its callbacks cancels exactly that
     * timeout.
     */
    private val handler: Handler = Handler()

    /**
     * Starting selection for the limit dialog until the device reports a value; kept within
     * 25..125 by onTemp.
     */
    private var temperatureMax: Int = 25

    /**
     * Creates the model on first use so that register, setCurrentStateListener and unregister all
     * act on the same instance.
     */
    private fun getHeaterEnhanceSetModel() : HeaterSetModel {
        if (heaterEnhanceSetModel == null) {
            heaterEnhanceSetModel = HeaterSetModel()
        }
        return heaterEnhanceSetModel!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_heater_enhance_set)
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initView()
        initData()
    }

    fun initView() {
        initTitle(getResString(R.string.o_set))
    }

    fun initData() {
        getHeaterEnhanceSetModel().register()
        getHeaterEnhanceSetModel().setCurrentStateListener(baseBean, this)
    }

    override fun onDestroy() {
        // Cancels the timeout before unregistering so matchFail cannot show a toast after the
        // screen is gone.
        removeHandler()
        getHeaterEnhanceSetModel().unregister()
        super.onDestroy()
    }

    override fun onClick(view: View, id: Int) {
        when(id) {
            R.id.layout_temperature_upper_limit -> {
                // Builds 101 labels where index i is 25 + i, so index 0 is "25" and index 100 is
                // "125", matching the 25..125 bounds passed next.
                DialogWithSelectNumber(this, getResString(R.string.o_range_1), Array(101, { String.format("%02d", 25 + 1 * it) }),  25, 125, temperatureMax, "°C", object : SimpleOnCallBackListener() {
                    override fun callBack(temp: Int) {
                        // Updates the clamped value and label locally before sending the new limit
                        // to the device.
                        onTemp(temp)
                        getHeaterEnhanceSetModel().setTempMax(temp)
                    }

                }).apply {
                    show()
                    setCancelable(true)
                }
            }
            R.id.layout_restore_factory_set -> {
                DialogWithTip(this).apply {
                    show()
                    setMessage(getResString(R.string.o_tip_is_restore_factory_set))
                    setTypeTwo(getResString(R.string.o_cancel), getResString(R.string.o_confirm), object : SimpleOnCallBackListener() {
                        override fun callBack(id: Int) {
                            // Only id 1 starts the restore; any other id just closes the dialog.
                            if (id == 1) {
                                showLoading()
                                getHeaterEnhanceSetModel().recovery()
                                // Report a timeout if the device does not confirm the restore in time
                                handler.postDelayed({ matchFail() }, 15 * 1000L)
                            }
                        }
                    })
                }
            }
        }
    }

    /**
     * Overrides the base loading text with the restoring message and hops to the UI thread, so
     * model callbacks can call it from any thread.
     */
    override fun showLoading() {
        Tool_Utlis.runOnUIThread({
            Tool_Utlis.showLoading(this, getResString(R.string.o_restoreing))
        })
    }

    override fun hideLoading() {
        Tool_Utlis.runOnUIThread({
            Tool_Utlis.hideLoading(this)
        })
    }

    /**
     * Removes the pending timeout first, so a confirmation that arrives in time is not followed by
     * a timeout toast.
     */
    override fun matchSuccess() {
        removeHandler()
        hideLoading()
        Tool_Utlis.showToast(getResString(R.string.o_tip_recovery_factory_success))
    }

    private fun removeHandler() {
        // A null token removes every pending callback and message on this handler.
        handler?.removeCallbacksAndMessages(null)
    }

    /**
     * Runs when 15 seconds pass with no matchSuccess.
     */
    private fun matchFail() {
        removeHandler()
        hideLoading()
        Tool_Utlis.showToast(getResString(R.string.o_tip_recovery_factory_timeout))
    }

    override fun onTemp(temperatureMax: Int) {
        // Clamps reports to the dialog's range: 130 becomes 125, 10 becomes 25, and 60 stays 60.
        this.temperatureMax = if (temperatureMax > 125) {
            125
        } else if (temperatureMax < 25) {
            25
        } else {
            temperatureMax
        }

        findViewById<TextView>(R.id.txt_temp).text = "${this.temperatureMax}℃"
    }
}
