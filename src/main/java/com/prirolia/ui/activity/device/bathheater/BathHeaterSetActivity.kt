/*
 * Edits a bath heater's settings. With the bean from the "BaseBean" intent extra, it registers a
 * BathHeaterModel and sets itself as the settings listener. Taps become model control calls, and
 * model callbacks become displayed values. The overheat protection temperature is kept in
 * currentAverheatedProtectTemp, so the number picker opens on the last reported or chosen value. A
 * confirmed factory restore sends the command, and the success callback closes the page.
 */
package com.prirolia.ui.activity.device.bathheater

import android.os.Bundle
import android.view.View
import com.prirolia.BaseActivity
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.bathheater.model.BathHeaterModel
import com.prirolia.ui.dialog.DialogWithSelectNumber
import com.prirolia.ui.dialog.DialogWithSelectValue
import com.prirolia.ui.dialog.DialogWithTip
import com.prirolia.utils.Tool_Utlis
import com.prirolia.other.R
import kotlinx.android.synthetic.main.activity_bathheater_set.*

class BathHeaterSetActivity : BaseActivity(), View.OnClickListener, BathHeaterModel.OnBathHeaterSetListener {
    // 懒创建，取值时若为空则新建并保存
    private var model: BathHeaterModel? = null
        get() {
            field = field ?: BathHeaterModel()
            return field
        }

    // Starts at 25, the lowest value the picker offers, until the device reports its own point
    // through onAverheatedProtectTemp.
    private var currentAverheatedProtectTemp = 25

    private lateinit var baseBean: BaseBean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bathheater_set)
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initView()
        initData()
    }

    private fun initView() {
        initTitle(getResString(R.string.o_set))
    }

    private fun initData() {
        model?.register()
        model?.setCurrentSetListener(baseBean, this@BathHeaterSetActivity)
    }

    override fun onDestroy() {
        // Pairs with register in initData. On this page it runs before the superclass teardown,
        // not after it as on the main page.
        model?.unregister()
        super.onDestroy()
    }

    override fun onClick(view: View, id: Int) {
        when (id) {
            R.id.layout_temp_upper_limit_set -> {//温度上限
                // Builds 66 two-digit labels from it + 25, so index 0 is "25" and index 65 is
                // "90". These match the 25 and 90 bounds passed to the dialog.
                val numbers: Array<String> = Array(66) { String.format("%02d", it + 25) }
                DialogWithSelectNumber(this, getResString(R.string.o_range_0), numbers, 25, 90, currentAverheatedProtectTemp, "°C", object : SimpleOnCallBackListener() {
                    override fun callBack(type: Int) {
                        // The callback type carries the chosen temperature. It is stored before
                        // sending, so the next opening of the picker starts on it.
                        currentAverheatedProtectTemp = type
                        model?.controlAverheatedProtectTemp(currentAverheatedProtectTemp)
                    }
                }).apply {
                    show()
                    setCancelable(true)
                }
            }
            R.id.layout_reminding -> {//过热提醒
                showDialog(getResString(R.string.o_overheating_reminding), { model?.controlOverheating(true) }, { model?.controlOverheating(false) })
            }
            R.id.layout_restore_factory_set -> {//恢复出厂设置
                val dialogWithTip = DialogWithTip(this)
                dialogWithTip.show()
                dialogWithTip.setMessage(Tool_Utlis.context.resources.getString(R.string.o_tip_is_restore_factory_set))
                dialogWithTip.setTypeTwo(Tool_Utlis.context.resources.getString(R.string.o_cancel), Tool_Utlis.context.resources.getString(R.string.o_confirm),
                        object : SimpleOnCallBackListener() {
                            override fun callBack(type: Int) {
                                // Type 1 is the second button, confirm, and cancel does nothing.
                                // The toast only reports that the command was sent; success
                                // arrives later through onRestoreFactorySuccess.
                                if (type == 1) {
                                    model?.controlRestoreFactory()
                                    Tool_Utlis.showToast(getResString(R.string.o_tip_instructions_have_been_sent))
                                }
                            }
                        })
            }
            R.id.layout_match -> {//配对
                model?.math()
            }
        }
    }

    private fun showDialog(title: String, open: () -> Unit, close: () -> Unit) {
        val dialog = DialogWithSelectValue(this, title, mutableListOf(getResString(R.string.o_start_open), getResString(R.string.o_shut_down)), object : SimpleOnCallBackListener() {
            override fun callBack(type: Int) {
                when (type) {
                    0 -> open.invoke()
                    1 -> close.invoke()
                }
            }
        })
        dialog.show()
        dialog.setCancelable(true)
    }

    /**
     * 过热保护点
     * @param temp 过热保护温度
     */
    override fun onAverheatedProtectTemp(temp: Int) {
        // Keeps the picker's starting value in step with what the device reports.
        currentAverheatedProtectTemp = temp
        txt_temp.text = temp.toString() + "℃"
    }

    /**
     * 过热提醒
     * @param isON false：关闭；true：打开
     */
    override fun onAverheatedProtectSwitch(isON: Boolean) {
        // Shows the same open and shut-down strings the overheat reminder dialog offers.
        txt_reminding.text = getResString(if (isON) R.string.o_start_open else R.string.o_shut_down)
    }

    /**
     * 恢复出厂设置成功
     */
    override fun onRestoreFactorySuccess() {
        Tool_Utlis.showToast(getResString(R.string.o_tip_recovery_factory_success))
        // Leaves the settings page once the device confirms the restore.
        onBackPressed()
    }

}
