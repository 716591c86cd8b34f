/*
 * Shows a socket's timer list and lets the user switch a timer on or off, edit it, or add a new
 * one. The device BaseBean read from the intent is passed to the SocketTimerModel and to every
 * editor launch. initData registers the model and makes this activity its listener. Lists then
 * arrive through onTimerList, both at first and after a pull-to-refresh, and fill the adapter.
 * onDestroy unregisters the model, pairing with the register call.
 */
package com.prirolia.ui.activity.device.socket

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.prirolia.BaseActivity
import com.prirolia.memory.MemoryUtil
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.ExtraDevice23_TimeBean
import com.prirolia.ui.activity.device.socket.adapter.TimerPlug2TimerAdapter
import com.prirolia.ui.activity.device.socket.model.SocketTimerModel
import com.prirolia.utils.Tool_Utlis
import kotlinx.android.synthetic.main.activity_timer.*

class SocketLoaclTimerActivity : BaseActivity(), SocketTimerModel.OnTimerPlugTimerListener {

    private val timerModel: SocketTimerModel = SocketTimerModel()
    private var timerPlug2TimerAdapter: TimerPlug2TimerAdapter? = null
    // Set first thing in onCreate, because initView's callbacks and initData both depend on it.
    private lateinit var baseBean: BaseBean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_timer)
        // The cast throws if the "BaseBean" extra is missing, so every launcher must supply it.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initView()
        initData()
        initControlType() ;
    }

    // Both support checks run before their flags are read. The control type is loaded by the
    // device's sn only when device and phone both report BLE support.
    private fun initControlType(){
        isCheckDeviceSupportBle(baseBean)
        isCheckPhoneSupportBle()
        if (isDeviceSupportBle && isPhoneSupportBle){
            controlType = MemoryUtil.getControlType(baseBean.sn)
        }
    }

    private fun initView() {
        initTitle(getResString(R.string.o_timer))
        initImg(R.drawable.ic_add_black2)

        recyclerView.layoutManager = LinearLayoutManager(this)
        timerPlug2TimerAdapter = TimerPlug2TimerAdapter(this)
        timerPlug2TimerAdapter?.setOnItemListener(object : TimerPlug2TimerAdapter.OnItemListener {
            override fun CallBackSwitch(view: View, extraDevice23TimeBean: ExtraDevice23_TimeBean, isPower: Boolean, position: Int) {
                // Only the on/off state is new here; the row's stored id, hour, minute, mode and
                // time are sent unchanged.
                timerModel.changeTimer(isPower, extraDevice23TimeBean.id, extraDevice23TimeBean.hour, extraDevice23TimeBean.minute, extraDevice23TimeBean.mode, extraDevice23TimeBean.time)
            }

            override fun CallBack(view: View, extraDevice23TimeBean: ExtraDevice23_TimeBean, position: Int) {
                startActivity(Intent(this@SocketLoaclTimerActivity, SocketSetTimerActivity::class.java).putExtra("BaseBean", baseBean).putExtra("ExtraDevice23_TimeBean", extraDevice23TimeBean))
            }
        })
        recyclerView.adapter = timerPlug2TimerAdapter
    }

    private fun initData() {
        timerModel.register()
        timerModel.setTimerPlugTimerListener(baseBean, this)

        // A pull only asks the model to refresh; the spinner is cleared later in onTimerList.
        swipeRefreshLayout.setOnRefreshListener { timerModel.refresh() }
    }

    override fun onDestroy() {
        super.onDestroy()
        timerModel.unregister()
    }

    override fun onClick(view: View, resId: Int) {
        when (resId) {
            R.id.btn, R.id.tv_add -> {
                val bean = ExtraDevice23_TimeBean()
                // A null adapter counts as an empty list. A result of -1 means no free timer
                // number is left, so the limit toast is shown and no editor opens.
                val number = timerModel.getNewNumber(timerPlug2TimerAdapter?.data ?: arrayListOf())
                if (number == -1) {
                    Tool_Utlis.showToast(getResString(R.string.o_tip_timer_limit))
                    return
                }
                bean.id = number
                // A new bean goes to the same SocketSetTimerActivity used for editing, carrying
                // just the new id and isTimer set to false.
                bean.isTimer = false
                startActivity(Intent(this, SocketSetTimerActivity::class.java).putExtra("BaseBean", baseBean).putExtra("ExtraDevice23_TimeBean", bean))
            }
        }
    }

    override fun onTimerList(list: List<ExtraDevice23_TimeBean>) {
        // This clears the spinner for every list delivery, whether or not a pull started it.
        swipeRefreshLayout.isRefreshing = false

        timerPlug2TimerAdapter?.data = list

        // An empty list hides the RecyclerView and shows the no-record layout instead.
        if (list.size > 0) {
            recyclerView.visibility = View.VISIBLE
            layout_no_record.visibility = View.GONE
        } else {
            recyclerView.visibility = View.GONE
            layout_no_record.visibility = View.VISIBLE
        }
    }
}
