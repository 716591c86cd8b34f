/*
 * Collects a room name and asks RoomModel to add it. The name is typed into edit_name or picked
 * from a grid of preset names loaded from a string array. A clear icon shows only while the
 * trimmed text is non-empty. Saving trims the name, rejects blank input with a toast, then calls
 * addRoom and shows a loading indicator. RoomModel answers through resultAdd, which leaves the
 * screen, or nameIsRepeat, which keeps it open.
 */
package com.prirolia.ui.activity.home.room

import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.prirolia.BaseActivity
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.RoomBean
import com.prirolia.ui.activity.home.room.adapter.RoomAddAdapter
import com.prirolia.ui.activity.home.room.model.RoomModel
import com.prirolia.utils.Tool_Utlis
import kotlinx.android.synthetic.main.activity_room_add.*

class RoomAddActivity : BaseActivity(),RoomModel.RoomAddListener {

    private var roomModel : RoomModel? = null

    // Creates the model on first use and then returns the same instance, so register, the listener
    // and unregister all reach one object.
    private fun getRoomModel(): RoomModel {
        if (roomModel == null) {
            roomModel = RoomModel()
        }
        return roomModel!!
    }

    // Grid column count; it stays 4 when the orientation is neither portrait nor landscape.
    private var column = 4

    private lateinit var roomAdapter : RoomAddAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_room_add)
        initView()
        initListener()
        initData()
    }

    private fun initView(){
        initTitle(getResString(R.string.o_add_room))
        initReturn(getResString(R.string.o_cancel))
        initTxt(getResString(R.string.o_save))

        Tool_Utlis.hideInputWindow(this)

        // Chinese gets twice the columns of other languages: 4 against 2 in portrait, 8 against 4
        // in landscape. The same value feeds both the adapter and the GridLayoutManager.
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            column = if (Tool_Utlis.getCurrentLanguage() == "zh") 4 else 2
        } else if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            column = if (Tool_Utlis.getCurrentLanguage() == "zh") 8 else 4
        }

        roomAdapter = RoomAddAdapter(column)
        roomAdapter.setOnItemListener(object : SimpleOnCallBackListener() {
            // Tapping a preset name replaces the text and puts the cursor at its end.
            override fun callBack(s: String) {
                edit_name.setText(s)
                edit_name?.setSelection(edit_name.text.length)
            }
        })
        recyclerView.layoutManager = GridLayoutManager(this@RoomAddActivity, column)
        recyclerView.adapter = roomAdapter
    }


    private fun initListener() {
        iv_clear?.setOnClickListener(this)

        edit_name.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            // Whitespace-only text counts as empty, so "  " hides the clear icon; tv_clear always
            // copies the icon's visibility.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val name = edit_name.text.toString()
                if (TextUtils.isEmpty(name.trim())) {
                    iv_clear?.visibility = View.INVISIBLE
                } else {
                    iv_clear?.visibility = View.VISIBLE
                }
                tv_clear?.visibility = iv_clear.visibility
            }
        })
    }

    private fun initData() {
        // The model is registered before the listener is set, and the preset names come from the
        // o_room_name_array resource.
        getRoomModel()?.register()
        getRoomModel()?.setRoomAddLisetener(this)
        val array = resources.getStringArray(R.array.o_room_name_array)
        roomAdapter.datas = array.toMutableList()
    }

    override fun onDestroy() {
        super.onDestroy()
        getRoomModel()?.unregister()
    }

    override fun onClick(view: View, id: Int) {
        if (id == R.id.txt) {
            val name = edit_name.text.toString()
            // The trimmed value is both checked and sent, so " Kitchen " is saved as "Kitchen".
            val trim = name.trim()
            if (TextUtils.isEmpty(trim)) {
                Tool_Utlis.showToast(getResString(R.string.o_tip_input_room_name))
                return
            }

            getRoomModel()?.addRoom(trim)
            Tool_Utlis.showLoading(this@RoomAddActivity,getResString(R.string.o_adding))


        } else if (id == R.id.iv_clear) {
            // Clears only while the icon is shown, which means the trimmed text is non-empty.
            if (iv_clear.visibility == View.VISIBLE) {
                edit_name.setText("")
            }
        }
    }




    override fun resultAdd(room : RoomBean) {
        Tool_Utlis.hideLoading(this@RoomAddActivity)
        Tool_Utlis.showToast(getResString(R.string.o_tip_add_success))
        // Leaves the screen through the back action once the room is added.
        this@RoomAddActivity.onBackPressed()


    }

    // The screen stays open so the user can change the duplicate name and save again.
    override fun nameIsRepeat() {
        Tool_Utlis.hideLoading(this@RoomAddActivity)
        Tool_Utlis.showToast(getResString(R.string.o_tip_room_name_repeat))
    }

}
