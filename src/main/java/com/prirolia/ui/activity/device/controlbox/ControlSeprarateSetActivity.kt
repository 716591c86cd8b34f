/*
 * Shows and edits two per-device delay settings, delayed execution and delayed recovery, for the
 * device bean passed in the intent. On start the model is registered and given the bean and this
 * screen as listener. The model then asks for the device's additional info, and its reply arrives
 * through onSetState, which fills the two labels. Tapping a row opens a number picker seeded from
 * the model's current value. The picked number goes back through the model's setTime as a save
 * request, and onDestroy unregisters the model.
 */
package com.prirolia.ui.activity.device.controlbox

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.prirolia.BaseActivity
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.controlbox.model.ControlSeprarateSetModel
import com.prirolia.ui.dialog.DialogWithSelectNumber

/**
 * @title 延时执行/延时恢复 设置
 *
 */
class ControlSeprarateSetActivity : BaseActivity(), ControlSeprarateSetModel.OnControlSeprarateSetListener {
    private val model = ControlSeprarateSetModel()
    private lateinit var baseBean: BaseBean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_control_seprarate_set)
        // The device bean must be in the "BaseBean" intent extra as a BaseBean. If the extra is
        // missing or of another type, the cast throws before any view is set up.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initView()
        initData()
    }

    private fun initView() {
        initTitle(getResString(R.string.o_set))
    }

    private fun initData() {
        // register is called before setPageStateListener, which sends the load request whose reply
        // the model handles in its initListener. unregister in onDestroy is the matching call.
        model.register()
        model.setPageStateListener(baseBean, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        model.unregister()
    }

    override fun onClick(view: View, id: Int) {
        if (id == R.id.ll_delay_execute) {
            var delayedExecArrayTimeIndex = model.delayedExecutionTime
            // The stored value comes from device data without checks, so it is clamped to 0..15 to
            // stay a valid position among the sixteen labels. For example, 20 becomes 15 and -1
            // becomes 0.
            if (delayedExecArrayTimeIndex > 15) {
                delayedExecArrayTimeIndex = 15
            }
            if (delayedExecArrayTimeIndex < 0) {
                delayedExecArrayTimeIndex = 0
            }
            val numberDialog = DialogWithSelectNumber(this, getResString(R.string.o_delay_execute), getTimeArray(), 0, 15, delayedExecArrayTimeIndex, getResString(R.string.o_second),
                    object : SimpleOnCallBackListener() {
                        override fun callBack(time: Int) {
                            // Only the execute value is named here, so setTime fills in recovery
                            // from the model's current recoveryTime. Picking 7 while recovery is 3
                            // saves 7 and 3.
                            model.setTime(setExecutionTime = time)
                        }
                    })
            numberDialog.show()
            numberDialog.setCancelable(true)
        } else if (id == R.id.ll_delay_recovery) {
            var recoveryArrayTimeIndex = model.recoveryTime
            if (recoveryArrayTimeIndex > 15) {
                recoveryArrayTimeIndex = 15
            }
            if (recoveryArrayTimeIndex < 0) {
                recoveryArrayTimeIndex = 0
            }
            val numberDialog = DialogWithSelectNumber(this, getResString(R.string.o_delay_recovery), getTimeArray(), 0, 15, recoveryArrayTimeIndex, getResString(R.string.o_second),
                    object : SimpleOnCallBackListener() {
                        override fun callBack(time: Int) {
                            // This is the mirror of the execute branch: the execute delay keeps
                            // the model's current delayedExecutionTime and only recovery changes.
                            model.setTime(setRecoveryTime = time)
                        }
                    })
            numberDialog.show()
            numberDialog.setCancelable(true)
        }

    }

    override fun onSetState(delayedExecutionTime: Int, recoveryTime: Int) {
        // The model calls this after a load reply. Each label is the number followed by the
        // seconds unit string.
        findViewById<TextView>(R.id.txt_delay_execute)?.text = delayedExecutionTime.toString() + getResString(R.string.o_second)
        findViewById<TextView>(R.id.txt_delay_recovery)?.text = recoveryTime.toString() + getResString(R.string.o_second)
    }


    private var arrayTime = arrayOf<String>()
    /**
     * Builds the sixteen labels "0" to "15" on first use and returns the same cached array
     * afterwards. Each label's position equals its number, which lets the clamped value act as the
     * dialog's starting index.
     */
    private fun getTimeArray(): Array<String> {
        if (arrayTime.size == 0) {
            arrayTime = arrayOf(
                    "0", "1", "2", "3", "4", "5", "6", "7",
                    "8", "9", "10", "11", "12", "13", "14", "15")
        }
        return arrayTime
    }


}
