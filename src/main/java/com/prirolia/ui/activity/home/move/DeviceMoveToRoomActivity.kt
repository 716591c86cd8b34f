/*
 * Screen where the user picks another room for one device, which arrives as the "BaseBean" intent
 * extra, and confirms the move. MoveModel does the work: the activity registers it in onCreate,
 * hands it the device, and gets room lists, the selected index and the success result back through
 * MoveListener, then unregisters it in onDestroy. Every callback posts to a main-looper Handler
 * before touching the adapter. A confirm tap shows a loading dialog and calls model.save.
 */
package com.prirolia.ui.activity.home.move

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prirolia.BaseActivity
import com.prirolia.interfaces.CallBackListener_roombean_position
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.RoomBean
import com.prirolia.ui.activity.home.move.adapter.DeviceMoveAdapter
import com.prirolia.ui.activity.home.move.model.MoveModel
import com.prirolia.utils.Tool_Utlis

class DeviceMoveToRoomActivity : BaseActivity(), MoveModel.MoveListener {

    private var baseBean: BaseBean? = null
    private var adapter: DeviceMoveAdapter? = null
    private var handler = Handler(Looper.getMainLooper())
    private var moveModel: MoveModel? = null

    /**
     * The model is created on first access, so every use after that shares one instance.
     */
    private val model: MoveModel?
        get() {
            if (null == moveModel) {
                moveModel = MoveModel()
            }
            return moveModel
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_device_move_to_room)
        // The cast throws if the extra is missing or of another type, so callers must put a
        // BaseBean under this key.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initView()
        initData()
        // register comes after setMoveListener in initData and is paired with unregister in
        // onDestroy.
        model?.register()
    }

    private fun initView() {
        var title: String = resources.getString(R.string.o_move_device)
        initTitle(title)
        initReturn(getResString(R.string.o_cancel))
        initTxt(getResString(R.string.o_confirm))

        val roomName = findViewById<View>(R.id.tv_current_room_name) as TextView
        roomName.text = baseBean?.place

        adapter = DeviceMoveAdapter()
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        adapter?.setOnItemListener(object : CallBackListener_roombean_position {
            override fun callBack(view: View, room: RoomBean, position: Int) {
                // The selection is not applied here; the room and its row go to the model.
                model?.refresh(room, position)
            }

        })

    }

    private fun initData() {
        model?.setMoveListener(this, baseBean!!)
    }

    override fun onPause() {
        super.onPause()
        // Pausing drops every pending post, including the delayed close after a successful move.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onDestroy() {
        model?.unregister()
        super.onDestroy()
    }

    override fun onClick(view: View, id: Int) {
        if (id == R.id.txt) {
            save()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
        // Calling this after finish makes the exit use the fade-out animation.
        overridePendingTransition(0, R.anim.anim_alpha_out)
    }

    private fun save() {
        Tool_Utlis.showLoading(this, getResString(R.string.o_modifying))
        model?.save()
    }

    override fun setIndex(index: Int) {
        // Posting runs the adapter change on the main thread, whatever thread the callback came
        // from.
        handler.post {
            adapter?.currenIndex = index
        }
    }

    override fun roomInfo(mutableList: MutableList<RoomBean>) {
        handler.post {
            adapter?.datas = mutableList
        }
    }

    override fun resultMoveSuccess() {
        Tool_Utlis.showToast(resources.getString(R.string.o_tip_modify_success))
        // The toast shows at once; 500 ms later the loading dialog closes and RESULT_OK goes back
        // to the caller.
        handler.postDelayed({
            Tool_Utlis.hideLoading(this)
            setResult(RESULT_OK)
            finish()
        }, 500)
    }

    override fun refreshAdapter() {
        handler.post {
            adapter?.notifyDataSetChanged()
        }
    }
}
