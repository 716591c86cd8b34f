/*
 * Lists the unlock-password slots of a serial-port door lock. The activity registers the model,
 * sets itself as the listener and loads data. The model returns the slots through onPwdList, which
 * hands them to the adapter. Tapping a row opens the password-setting screen for that slot, and
 * tapping its eye icon toggles whether that row's password is shown.
 */
package com.prirolia.ui.activity.fdevice.door

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prirolia.BaseActivity
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.fdevice.door.adapter.Door_Uart_PswAdapter
import com.prirolia.ui.activity.fdevice.door.model.Door_Uart_Psw_model

/**
 *    Desc    : 智能门锁（串口）    密码录入
 */

class Door_Uart_Psw_ListActivity : BaseActivity(), Door_Uart_Psw_model.OnListener {

    private lateinit var baseBean: BaseBean
    val model: Door_Uart_Psw_model = Door_Uart_Psw_model()
    /**
     * Receives slot data in onPwdList, and its listener (set in initListener) handles row and eye
     * taps.
     */
    val adapter = Door_Uart_PswAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_door_uart_psw_list)
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initView()
        initData()
        initListener()
    }

    private fun initView() {
        initTitle(getString(R.string.o_unlock_password))
        findViewById<RecyclerView>(R.id.rl_list).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rl_list).adapter = adapter
    }

    private fun initData() {
        model.register()
        model.setPageStateListener(baseBean, this)
        model.loadData()
    }

    private fun initListener() {
        adapter.listener = object : Door_Uart_PswAdapter.OnItemListener {
            override fun callBack(v: View, data: Triple<Int, String, String>?, index: Int) {
                val it = Intent(this@Door_Uart_Psw_ListActivity, Door_Uart_Psw_SetActivity::class.java)
                        .putExtra("BaseBean", baseBean)
                        .putExtra("number", index + 1)
                // A null entry opens the set screen without "data", as an empty slot.
                if (null != data) {
                    it.putExtra("data", data)
                }
                startActivity(it)
            }

            override fun clickItemEye(index: Int, currentStaus: Boolean) {
                (adapter.showList as MutableList<Boolean>?)?.set(index, !currentStaus)
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        model.unregister()
    }


    override fun onClick(v: View, id: Int) {
    }

    override fun onPwdList(data: List<Triple<Int, String, String>>) {
        adapter.datas = data
    }
}
