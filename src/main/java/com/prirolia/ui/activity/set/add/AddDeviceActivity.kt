/*
 * Confirms and submits the addition of a scanned device. The room, serial and password come from
 * the launching intent, and a ConfigInfoModel resolves the room and gateway names through listener
 * callbacks. The user can replace either one through picker screens started for result with
 * request codes 0 and 1. Pressing add sends the name, gateway id, room id and room name to
 * AddModel, which reports the outcome through the AddDeviceListener methods implemented here. For
 * type 16 with dev_type 2, a switch and a 4-digit password panel are inserted, and a successful
 * add then waits for a save step before closing. AddModel is registered in initData and
 * unregistered in onDestroy.
 */
package com.prirolia.ui.activity.set.add

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.kyleduo.switchbutton.SwitchButton
import com.prirolia.BaseActivity
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.interfaces.SimpleOnConfigInfoListener
import com.prirolia.other.R
import com.prirolia.protocol.`object`.Detail
import com.prirolia.screen.RudenessScreenHelper
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.RoomBean
import com.prirolia.ui.activity.publics.SelectGateWayActivity
import com.prirolia.ui.activity.publics.SelectRoomActivity
import com.prirolia.ui.activity.set.add.model.AddModel
import com.prirolia.ui.activity.set.add.model.ConfigInfoModel
import com.prirolia.ui.dialog.DialogWithTip
import com.prirolia.utils.DeviceIconUtil
import com.prirolia.utils.DeviceNameUtil
import com.prirolia.utils.Tool_Utlis
import com.prirolia.view.NumberInputFilter

class AddDeviceActivity : BaseActivity(), AddModel.AddDeviceListener {
    private var infoModel: ConfigInfoModel? = null
    private var addModel: AddModel? = null
    /**
     * Serial and password from the launching intent; they go to AddModel in initData and the
     * serial is reused for the gateway search and save.
     */
    private var sn = ""
    private var pwd = ""
    private var roomBean: RoomBean? = null
    private var roomId = ""
    private var roomName = ""
    /**
     * Stays empty until gateWayInfo or the gateway picker fills it, and is passed to addDevice as
     * it stands.
     */
    private var gateWayId = ""
    private var gateWayName = ""
    private var et_management_password: EditText? = null
    /**
     * Becomes true only when setManagenmentPwd inserts the password panel; it switches resultAdd
     * onto the save path.
     */
    private var isSetPswPage: Boolean = false
    /**
     * Mirrors the panel's switch and starts true to match the switch being checked silently in
     * setManagenmentPwd.
     */
    private var isSetPsw: Boolean = true

    /**
     * Creates the model on first use and returns the same instance on later calls.
     */
    private fun getInfoModel(): ConfigInfoModel {
        if (infoModel == null) {
            infoModel = ConfigInfoModel()
        }
        return infoModel!!
    }

    private fun getAddModel(): AddModel {
        if (addModel == null) {
            addModel = AddModel()
        }
        return addModel!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_device)

        // The non-null cast requires the launcher to supply a RoomBean under "Roombean"; the room
        // id and name below fall back to empty strings only when its fields are null.
        roomBean = intent.getSerializableExtra("Roombean") as RoomBean
        sn = intent.getStringExtra("sn")
        pwd = intent.getStringExtra("pwd")
        roomId = roomBean?.id ?: ""
        roomName = roomBean?.roomName ?: ""

        // initView shows roomName, so it has to run after the intent extras have been read.
        initView()
        initData()

    }


    fun initView() {


        val title = resources.getString(R.string.o_add_device)
        initTitle(title)
        val txt = resources.getString(R.string.o_rescan)
        initTxt(txt)

        findViewById<TextView>(R.id.txt_room_name).text = roomName


    }

    fun initData() {

        // Registers before the listener is attached; onDestroy calls the matching unregister.
        getAddModel()?.register()
        getAddModel()?.setAddDeviceListener(this@AddDeviceActivity, sn, pwd)

        // Each callback stores the value first and then updates the view through runOnUIThread.
        getInfoModel()?.setConfigInfoListener(this@AddDeviceActivity, object : SimpleOnConfigInfoListener() {
            override fun roomInfo(id: String, name: String) {
                super.roomInfo(id, name)
                roomId = id
                roomName = name
                Tool_Utlis.runOnUIThread {
                    findViewById<TextView>(R.id.txt_room_name).text = name
                }
            }

            override fun gateWayInfo(sn: String, name: String) {
                super.gateWayInfo(sn, name)
                gateWayId = sn
                gateWayName = name
                Tool_Utlis.runOnUIThread {
                    findViewById<TextView>(R.id.txt_center_name).text = name
                }
            }

            // With no gateway, a one-button dialog is shown whose button leaves the screen,
            // because adding cannot continue.
            override fun resultNoGateWay() {
                super.resultNoGateWay()
                Tool_Utlis.runOnUIThread {
                    val dialog = DialogWithTip(this@AddDeviceActivity)
                    dialog.show()
                    dialog.setMessage(getResString(R.string.o_tip_is_make_sure_the_gateway_is_added_online))
                    dialog.setMessagePadding(RudenessScreenHelper.dp2px(this@AddDeviceActivity, 25f).toInt(), RudenessScreenHelper.dp2px(this@AddDeviceActivity, 15f).toInt(), RudenessScreenHelper.dp2px(this@AddDeviceActivity, 25f).toInt(), RudenessScreenHelper.dp2px(this@AddDeviceActivity, 15f).toInt())
                    dialog.setTypeOne(getResString(R.string.o_sf_fault_cancel_btn), listener = object : SimpleOnCallBackListener() {
                        override fun callBack() {
                            super.callBack()
                            onBackPressed()
                        }
                    })
                }
            }

            override fun resultNoRoom() {
                super.resultNoRoom()
                Tool_Utlis.runOnUIThread {
                    val dialog = DialogWithTip(this@AddDeviceActivity)
                    dialog.show()
                    dialog.setMessage(getResString(R.string.o_tip_is_make_sure_the_room_is_added_online))
                    dialog.setMessagePadding(RudenessScreenHelper.dp2px(this@AddDeviceActivity, 25f).toInt(), RudenessScreenHelper.dp2px(this@AddDeviceActivity, 15f).toInt(), RudenessScreenHelper.dp2px(this@AddDeviceActivity, 25f).toInt(), RudenessScreenHelper.dp2px(this@AddDeviceActivity, 15f).toInt())
                    dialog.setTypeOne(getResString(R.string.o_sf_fault_cancel_btn), listener = object : SimpleOnCallBackListener() {
                        override fun callBack() {
                            super.callBack()
                            onBackPressed()
                        }
                    })
                }
            }
        })
        // The results of both searches come back through the listener above rather than as return
        // values.
        getInfoModel()?.searchRoom(roomBean)
        getInfoModel()?.searchGateWay(sn)
    }

    override fun onDestroy() {
        getAddModel()?.unregister()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed pick leaves the current room and gateway unchanged.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {

            // Matches the room picker started with request code 0 in onClick; a null or empty id
            // or name keeps the previous room.
            0 -> {
                val id = data?.getStringExtra("id")
                val name = data?.getStringExtra("roomName")

                if (id != null && name != null && id.isNotEmpty() && name.isNotEmpty()) {
                    roomId = id
                    roomName = name
                    Tool_Utlis.runOnUIThread {
                        findViewById<TextView>(R.id.txt_room_name).text = name
                    }

                }
            }


            // Matches the gateway picker started with request code 1; the same non-empty check
            // applies.
            1 -> {
                val sn = data?.getStringExtra("sn")
                val name = data?.getStringExtra("name")

                if (sn != null && name != null && sn.isNotEmpty() && name.isNotEmpty()) {
                    gateWayId = sn
                    gateWayName = name
                    Tool_Utlis.runOnUIThread {
                        findViewById<TextView>(R.id.txt_center_name).text = name
                    }

                }
            }


        }
    }

    override fun onClick(view: View, position: Int) {
        when (view.id) {

            R.id.cl_room -> {
                // Type 1 and the current roomId go to the picker, which returns "id" and
                // "roomName".
                val intent = Intent(this@AddDeviceActivity, SelectRoomActivity::class.java).putExtra("type", 1).putExtra("roomId",roomId)
                startActivityForResult(intent, 0)

            }


            R.id.cl_center -> {
                // Sends the scanned serial along with the currently chosen gateway id.
                val intent = Intent(this@AddDeviceActivity, SelectGateWayActivity::class.java).putExtra("type", 1).putExtra("sn", sn).putExtra("gateWayId",gateWayId)
                startActivityForResult(intent, 1)
            }



            R.id.tv_add -> {
                // The length check runs only while the panel is shown and its switch is on. For
                // example, "123" trims to length 3, so a toast is shown and nothing is sent.
                if(isSetPswPage && isSetPsw && et_management_password != null){
                    if(et_management_password?.text.toString().trim().length != 4){
                        Tool_Utlis.showToast(getResString(R.string.o_tip_input_4_password))
                        return
                    }
                }
                // The name comes from tv_name, which deviceType filled in. The loading indicator
                // shown next is hidden by the result callbacks or by resultSave.
                getAddModel()?.addDevice(findViewById<TextView>(R.id.tv_name).text.toString().trim(), gateWayId, roomId,roomName)
                Tool_Utlis.showLoading(this@AddDeviceActivity, getResString(R.string.o_adding))
            }


            // Opens the scanner with the same room bean and then closes this screen, so a rescan
            // replaces it instead of stacking on top of it.
            R.id.txt -> {
                startActivity(Intent(this@AddDeviceActivity, ScanCodeNewActivity::class.java).putExtra("OPType", "none").putExtra("Roombean",roomBean))
                overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_original)
                onBackPressed()
            }


        }
    }

    override fun deviceType(type: Int, sn: String, dev_type: Int) {
        Tool_Utlis.runOnUIThread {
            findViewById<TextView>(R.id.tv_name).text = DeviceNameUtil.name(this@AddDeviceActivity, type, sn, dev_type)
            findViewById<ImageView>(R.id.iv_icon).setImageResource(DeviceIconUtil.icon(sn, type, dev_type))
            // Only type 16 combined with dev_type 2 gets the extra management password panel.
            if (type == 16 && dev_type == 2) {
                setManagenmentPwd()
            }

        }
    }

    /**
     * Inflates the panel into llt_extra_container and keeps a reference to its password field,
     * which tv_add and resultAdd read.
     */
    private fun setManagenmentPwd() {
        isSetPswPage = true
        var view = LayoutInflater.from(this@AddDeviceActivity).inflate(R.layout.view_add_device_curtainvolumegate, null)
        findViewById<LinearLayout>(R.id.llt_extra_container).addView(view)
        val sb_switch = view.findViewById<SwitchButton>(R.id.sb_switch)
        et_management_password = view.findViewById(R.id.et_password)
        val layout_psw = view.findViewById<LinearLayout>(R.id.layout_psw)
        val tv_hint = view.findViewById<TextView>(R.id.tv_hint)
        // Phone-style keypad input, restricted by NumberInputFilter and capped at 4 characters by
        // LengthFilter.
        et_management_password?.setInputType(InputType.TYPE_CLASS_PHONE)
        et_management_password?.filters = arrayOf<InputFilter>(NumberInputFilter(), InputFilter.LengthFilter(4))
        // Checking the switch without firing the listener keeps the panel visible and isSetPsw at
        // its initial true.
        sb_switch.setCheckedNoEvent(true)
        // Turning the switch off hides the password row and its hint and stops the 4-digit check
        // on submit.
        sb_switch.setOnCheckedChangeListener { buttonView, isChecked ->
            isSetPsw = isChecked
            if(isChecked){
                layout_psw.visibility = View.VISIBLE
                tv_hint.visibility = View.VISIBLE
            }else{
                layout_psw.visibility = View.GONE
                tv_hint.visibility = View.GONE
            }
        }
    }

    override fun deviceSN(sn: String) {
        Tool_Utlis.runOnUIThread {
            findViewById<TextView>(R.id.tv_sn).text = sn
        }
    }

    /**
     * On the password path, success does not close the screen. Instead, the typed password, or an
     * empty string if the switch is off, is saved for the serial, and the loading indicator stays
     * up until resultSave.
     */
    override fun resultAdd(bean: BaseBean) {
        if(isSetPswPage && et_management_password != null){
            if(isSetPsw){
                val str = et_management_password?.text.toString().trim()
                getAddModel()?.setSaveData(sn, str)
            }else{
                val str = et_management_password?.text.toString().trim()
                getAddModel()?.setSaveData(sn, "")
            }
        }else{
            Tool_Utlis.hideLoading(this)
            Tool_Utlis.showToast(resources.getString(R.string.o_tip_add_success))
            onBackPressed()
        }
    }

    /**
     * Final step of the password path; it ends like a plain successful add.
     */
    override fun resultSave() {
        Tool_Utlis.hideLoading(this)
        Tool_Utlis.showToast(resources.getString(R.string.o_tip_add_success))
        onBackPressed()
    }

    /**
     * Like the other failure callbacks below, this one hides the loading indicator and leaves the
     * screen open so the user can retry.
     */
    override fun resultAdded(bean: Detail) {
        Tool_Utlis.hideLoading(this)
        Tool_Utlis.showToast(resources.getString(R.string.o_tip_device_is_added))
    }

    override fun resultPwdError(bean: Detail) {
        Tool_Utlis.hideLoading(this)
        Tool_Utlis.showToast(resources.getString(R.string.o_tip_device_pwd_error))
    }

    override fun resultNoRecord(bean: Detail) {
        Tool_Utlis.hideLoading(this)
        Tool_Utlis.showToast(resources.getString(R.string.o_tip_device_no_record))
    }

    override fun resultFail(bean: Detail) {
        Tool_Utlis.hideLoading(this)
        Tool_Utlis.showToast(resources.getString(R.string.o_tip_add_fail))
    }

    /**
     * Reports that the gateway is offline.
     */
    override fun resultOnline(bean: Detail) {
        Tool_Utlis.hideLoading(this)
        Tool_Utlis.showToast(resources.getString(R.string.o_tip_center_no_online))
    }
}
