/*
 * Shows the door lock's user entries in a list and lets the user rename or clear each one.
 * initData registers Door_Uart_Userinfo_model, and its OnListener pushes each loaded list into the
 * adapter and toggles the empty view; loadData then starts the first load. Tapping a row stores it
 * in currentData and opens an operation dialog. Renaming goes through EditActivity with request
 * code 107 and returns in onActivityResult, while the second option asks for confirmation and then
 * saves the entry with an empty name. The model is unregistered in onDestroy.
 */
package com.prirolia.ui.activity.fdevice.door

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.prirolia.BaseActivity
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.fdevice.door.adapter.Door_Uart_UserAdapter
import com.prirolia.ui.activity.fdevice.door.model.Door_Uart_Userinfo_model
import com.prirolia.ui.dialog.DialogWithSelectOperation
import com.prirolia.ui.dialog.DialogWithTip
import com.prirolia.ui.activity.publics.EditActivity

import kotlin.Triple

class Door_Uart_Userinfo_Activity : BaseActivity() {
    val model = Door_Uart_Userinfo_model()
    private val adapter = Door_Uart_UserAdapter()
    /**
     * Holds the row from the last tap so the rename result, which arrives later in
     * onActivityResult, can be applied to it; it stays null until a row is tapped.
     */
    private var currentData: Triple<String, String, String>? = null
    /**
     * The dialog reports the index of the chosen item, so this order fixes 0 as rename and 1 as
     * delete.
     */
    val arrays = mutableListOf(getResString(R.string.o_modify_name), getResString(R.string.o_delete))
    private lateinit var baseBean: BaseBean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_door_uart_userinfo)
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initView()
        initData()
        initListener()
    }

    private fun initView(){
        initTitle(getString(R.string.o_user_manager))
        findViewById<RecyclerView>(R.id.rl_list).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rl_list).adapter = adapter
    }

    private fun initData() {
        model.register()
        // The listener is set before loadData so the results of that load have a receiver.
        model.setPageStateListener(baseBean, object : Door_Uart_Userinfo_model.OnListener {
            override fun onUserList(list: List<Triple<String, String, String>>) {
                adapter.datas = list
                // An empty list hides the RecyclerView and shows the empty layout; any other size
                // reverses both.
                if (list.size == 0) {
                    findViewById<LinearLayout>(R.id.layout_empty).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.rl_list).visibility = View.GONE
                } else {
                    findViewById<LinearLayout>(R.id.layout_empty).visibility = View.GONE
                    findViewById<RecyclerView>(R.id.rl_list).visibility = View.VISIBLE
                }
            }
        })
        model.loadData()
    }

    private fun initListener(){
        adapter.listener = object : Door_Uart_UserAdapter.OnItemListener {
            override fun callBack(view: View, data: Triple<String, String, String>) {
                currentData = data
                // The third item of each entry is used as its name and is passed to EditActivity
                // as the noteName extra.
                val name = data.third
                DialogWithSelectOperation(this@Door_Uart_Userinfo_Activity,
                        resources.getString(R.string.o_selection_operation), arrays, object : SimpleOnCallBackListener() {
                    override fun callBack(operation: String, position: Int) {
                        when (position) {
                            0 -> {
                                // Request code 107 is also sent as the type extra;
                                // onActivityResult matches on it to read back the edited noteName.
                                startActivityForResult(Intent(this@Door_Uart_Userinfo_Activity, EditActivity::class.java).putExtra("type", 107).putExtra("noteName",name), 107)
                            }
                            1 -> {
                                DialogWithTip(this@Door_Uart_Userinfo_Activity).apply {
                                    show()
                                    setMessage(getResString(R.string.o_tip_is_delete_this_name))
                                    setTypeTwo(getResString(R.string.o_cancel),getResString(R.string.o_confirm), object : SimpleOnCallBackListener() {
                                        override fun callBack(selection: Int) {
                                            // Only selection 1, the confirm button of the
                                            // two-button tip, saves anything; cancel does nothing.
                                            if (selection == 1) {
                                                // Saves the same entry with an empty name, which is
                                                // the path this screen uses for delete.
                                                model.saveData(data,"")
                                            }
                                        }
                                    })
                                }
                            }
                        }
                    }
                }).apply {
                    show()
                    setCancelable(true)
                    hiddenTitle()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        model.unregister()
    }

    override fun onClick(view: View, i: Int) {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled edits return a different result code and change nothing.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                //修改用户名
                107 -> {
                    val content = data?.getStringExtra("noteName")
                    // Nothing is saved if no row was tapped earlier or if the editor returned no
                    // noteName.
                    currentData?.let {
                        if(content != null){
                            model.saveData(it,content)
                        }
                    }
                }
            }
        }
    }
}
