/*
 * Drives the control screen for a curtain gate device. Clicks on open, pause and close go to a
 * lazily created CurtainModel, which reports mode changes and saved data back through the
 * OnCurtainStateListener callbacks. onCreate registers the model, binds it to this page with the
 * intent's bean and asks for saved data, and onDestroy unregisters it.
 */
package com.prirolia.ui.activity.device.curtain

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import com.prirolia.BaseActivity
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.device.curtain.model.CurtainModel
import com.prirolia.ui.activity.timer.TimerActivity
import com.prirolia.utils.Tool_Utlis

class CurtainVolumeGateMainActivity : BaseActivity(), CurtainModel.OnCurtainStateListener{
    // created on first access and kept for later calls
    var curtainModel: CurtainModel? = null
         get() {
             if (field == null) {
                 field = CurtainModel()
             }
             return field
         }

    private lateinit var baseBean: BaseBean
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_curtain_volume_gate_main)
         baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initView()
        initData()
    }

    private fun initView(){
        initTitle(baseBean.name)
        initTxt(resources.getString(R.string.o_device_info))
        findViewById<LinearLayout>(R.id.layout_timer).visibility = View.GONE
    }
    private fun initData() {
        curtainModel?.register()
        curtainModel?.setPageStateListener(baseBean,this)
        curtainModel?.readSaveData()
    }

    override fun onDestroy() {
        super.onDestroy()
        curtainModel?.unregister()
    }

    override fun onClick(view: View, id: Int) {
        when (id) {
            R.id.curtain_open ->curtainModel?.open_handler()
            R.id.curtain_pause ->curtainModel?.pause_handler()
            R.id.curtain_close ->curtainModel?.close_handler()
            R.id.txt -> {
                // Passes the model's bean when it returns one, otherwise the bean from this
                // activity's intent.
                startActivity(
                    Intent(this@CurtainVolumeGateMainActivity, DeviceInfoActivity::class.java).putExtra("BaseBean",curtainModel?.getBaseData()?:baseBean))
            }

            R.id.txt_timer -> {
                startActivity(
                    Intent(this@CurtainVolumeGateMainActivity, TimerActivity::class.java).putExtra("BaseBean",curtainModel?.getBaseData()?:baseBean))
            }
            R.id.txt_matching -> curtainModel?.math()
        }
    }

    /**
     * A mode matching none of the three constants leaves the button states untouched.
     */
    override fun onCurrentCurtainState(mode: Int) {
        when {
            mode == curtainModel?.OPERATION_MODE_OPEN -> {
                setState(isOpen = true)
            }
            mode == curtainModel?.OPERATION_MODE_PAUSE -> {
                setState(isPause = true)
            }
            mode == curtainModel?.OPERATION_MODE_COLSE -> {
                setState(isClose = true)
            }
        }
    }

    /**
     * The false defaults mean each call selects only the flagged button and clears the other two,
     * so setState(isPause = true) selects pause and deselects open and close.
     */
    fun setState(isOpen: Boolean = false, isPause: Boolean = false, isClose: Boolean = false) {
        findViewById<Button>(R.id.curtain_open).isSelected = isOpen
        findViewById<Button>(R.id.curtain_pause).isSelected = isPause
        findViewById<Button>(R.id.curtain_close).isSelected = isClose
    }


    /**
     * Confirms with a toast once the model reports that the match command was sent.
     */
    override fun mathSendSuccess() {
        Tool_Utlis.showToast(getResString(R.string.o_has_been_sent))
    }

    override fun onSaveData(data: String?, flag: Int) {
        // currentPsw takes the value first; then a null value, or one not exactly four characters
        // long such as "123", removes the password layout.
        currentPsw = data
        if(data == null || data.length != 4){
            reMovePswLayout()
        }
    }
}
