/*
 * Screen for adding one scanned device to a room. onCreate reads the serial, password, optional
 * value, type flag and starting room from the intent. initData registers the AddModel, hands it
 * those values, and asks ConfigInfoModel to search rooms. Model callbacks fill in the device name,
 * icon and serial and may replace the room, as can a room picker result. Tapping add shows a
 * loading indicator and sends the trimmed name with the current room; each result callback hides
 * it and shows a toast, and only success leaves the screen.
 */
package com.prirolia.ui.activity.set.add

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.prirolia.BaseActivity
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.interfaces.SimpleOnConfigInfoListener
import com.prirolia.other.R
import com.prirolia.protocol.`object`.Detail
import com.prirolia.screen.RudenessScreenHelper
import com.prirolia.sdk.bean.RoomBean
import com.prirolia.ui.activity.publics.SelectRoomActivity
import com.prirolia.ui.activity.set.add.model.AddModel
import com.prirolia.ui.activity.set.add.model.ConfigInfoModel
import com.prirolia.ui.dialog.DialogWithTip
import com.prirolia.utils.DeviceIconUtil
import com.prirolia.utils.DeviceNameUtil
import com.prirolia.utils.Tool_Utlis

import java.io.Serializable

class AddSingleDeviceActivity : BaseActivity(), AddModel.AddSingleDeviceListener {

    private var infoModel: ConfigInfoModel? = null
    /**
     * Creates the model on first access and returns that same instance afterwards, so the listener
     * set in initData and the later searchRoom call act on one object.
     */
    private val getInfoModel: ConfigInfoModel
        get() {
            if (infoModel == null) {
                infoModel = ConfigInfoModel()
            }
            return infoModel!!
        }

    private var addModel: AddModel? = null
    /**
     * Same lazy pattern, so register in initData and unregister in onDestroy reach the same
     * AddModel instance.
     */
    private val getAddModel: AddModel
        get() {
            if (addModel == null) {
                addModel = AddModel()
            }
            return addModel!!
        }

    private var roomBean: RoomBean? = null
    private var sn = ""
    private var pwd = ""
    private var value = ""
    private var deviceTypeDistinguish = 0
    /**
     * roomId and roomName start from the intent's room and are overwritten by roomInfo or by the
     * picker result; their current values are what addSingleDevic receives.
     */
    private var roomId = ""
    private var roomName = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_single_device)
        // The caller must pass a RoomBean under "Roombean" plus "sn" and "pwd"; a missing extra
        // makes this cast or the following !! throw.
        roomBean = intent.getSerializableExtra("Roombean") as RoomBean
        deviceTypeDistinguish = intent.getIntExtra("DeviceTypeDistinguish", 0)
        sn = intent.getStringExtra("sn")!!
        pwd = intent.getStringExtra("pwd")!!
        // "value" is optional: a missing extra throws from !!, the exception is swallowed, and
        // value stays empty.
        try {
            value = intent.getStringExtra("value")!!
        } catch (e: Exception) {
        }

        roomId = roomBean?.id ?: ""
        roomName = roomBean?.roomName ?: ""

        initView()
        initData()
    }

    fun initView() {
        initTitle(getResString(R.string.o_add_device))
        initTxt(getResources().getString(R.string.o_rescan))
        findViewById<TextView>(R.id.txt_room_name).text = roomName
    }

    fun initData() {
        // Registration must come before the listener is set, and is undone in onDestroy.
        getAddModel.register()
        getAddModel.setAddSingleDeviceListener(this, sn, pwd, value, deviceTypeDistinguish)
        getInfoModel.setConfigInfoListener(this, object : SimpleOnConfigInfoListener() {
            override fun roomInfo(id: String, rName: String) {
                super.roomInfo(id, rName)
                // A room found by the search replaces the current room and label.
                roomId = id
                roomName = rName
                Tool_Utlis.runOnUIThread {
                    findViewById<TextView>(R.id.txt_room_name).text = rName
                }
            }

            // With no room available, a dialog with a single cancel button is shown, and that
            // button leaves the screen.
            override fun resultNoRoom() {
                super.resultNoRoom()
                Tool_Utlis.runOnUIThread {
                    val dialog = DialogWithTip(this@AddSingleDeviceActivity)
                    dialog.show()
                    dialog.setMessage(getResString(R.string.o_tip_is_make_sure_the_room_is_added_online))
                    // Pads the message by 25, 15, 25 and 15 dp, each converted to pixels.
                    dialog.setMessagePadding(RudenessScreenHelper.dp2px(this@AddSingleDeviceActivity, 25f).toInt(), RudenessScreenHelper.dp2px(this@AddSingleDeviceActivity, 15f).toInt(), RudenessScreenHelper.dp2px(this@AddSingleDeviceActivity, 25f).toInt(), RudenessScreenHelper.dp2px(this@AddSingleDeviceActivity, 15f).toInt())
                    dialog.setTypeOne(getResString(R.string.o_sf_fault_cancel_btn), listener = object : SimpleOnCallBackListener() {
                        override fun callBack() {
                            super.callBack()
                            onBackPressed()
                        }
                    })
                }
            }
        })
        // Runs after the listener is attached so its roomInfo or resultNoRoom callback is
        // received.
        getInfoModel.searchRoom()
    }

    override fun onDestroy() {
        getAddModel.unregister()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed result leaves the current room unchanged.
        if (resultCode != RESULT_OK) {
            return
        }
        // Request code 0 matches the picker launched from cl_room; an empty id or name is ignored,
        // while a missing extra throws via !!.
        if (requestCode == 0) {
            val roomId = data!!.getStringExtra("id")!!
            val roomName = data.getStringExtra("roomName")!!
            if (!TextUtils.isEmpty(roomId) && !TextUtils.isEmpty(roomName)) {
                this.roomId = roomId
                this.roomName = roomName
                Tool_Utlis.runOnUIThread { findViewById<TextView>(R.id.txt_room_name).text = roomName }
            }
        }
    }

    override fun onClick(v: View, position: Int) {
        when (v.id) {
            // Passes the current roomId to the picker and expects the chosen room back in
            // onActivityResult.
            R.id.cl_room -> startActivityForResult(Intent(this, SelectRoomActivity::class.java).putExtra("type", 1).putExtra("roomId", roomId), 0)
            R.id.tv_add -> {
                Tool_Utlis.showLoading(this, getResString(R.string.o_adding))
                val name = findViewById<TextView>(R.id.tv_name).text.toString()
                // Surrounding spaces are dropped, so "  Lamp " is sent as "Lamp".
                getAddModel.addSingleDevic(name.trim(), roomId, roomName)
            }
            R.id.txt -> {
                // Rescan opens the scanner with the same room, then closes this screen.
                startActivity(Intent(this, ScanCodeNewActivity::class.java).putExtra("OPType", "none").putExtra("Roombean", roomBean as Serializable?))
                overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_original)
                onBackPressed()
            }
        }
    }

    /**
     * Fills the name field with a default name and sets the icon chosen from the serial and both
     * type values.
     */
    override fun deviceType(deviceType: Int, sn: String, productType: Int) {
        Tool_Utlis.runOnUIThread {
            findViewById<TextView>(R.id.tv_name).text = DeviceNameUtil.name(this@AddSingleDeviceActivity, deviceType, sn, productType)
            findViewById<ImageView>(R.id.iv_icon).setImageResource(DeviceIconUtil.icon(sn, deviceType, productType))
        }
    }

    override fun deviceSN(sn: String) {
        Tool_Utlis.runOnUIThread { findViewById<TextView>(R.id.tv_sn).text = sn }
    }

    /**
     * Only success closes the screen; the failure callbacks below keep it open so the user can
     * change the name or room and retry.
     */
    override fun resultAdd() {
        Tool_Utlis.hideLoading(AddSingleDeviceActivity@ this)
        Tool_Utlis.showToast(getResString(R.string.o_tip_add_success))
        onBackPressed()
    }

    override fun resultAdded(detail: Detail) {
        Tool_Utlis.hideLoading(AddSingleDeviceActivity@ this)
        Tool_Utlis.showToast(getResString(R.string.o_tip_device_is_added))
    }

    override fun resultPwdError(detail: Detail) {
        Tool_Utlis.hideLoading(AddSingleDeviceActivity@ this)
        Tool_Utlis.showToast(getResString(R.string.o_tip_device_pwd_error))
    }

    override fun resultNoRecord(detail: Detail) {
        Tool_Utlis.hideLoading(AddSingleDeviceActivity@ this)
        Tool_Utlis.showToast(getResString(R.string.o_tip_device_no_record))
    }

    override fun resultFail(detail: Detail) {
        Tool_Utlis.hideLoading(AddSingleDeviceActivity@ this)
        Tool_Utlis.showToast(getResources().getString(R.string.o_tip_add_fail))
    }

}
