/*
 * Shows and controls the state of the central air unit chosen by the outdoor and indoor codes
 * passed in the launching intent. initData registers the model, routes every model callback to the
 * matching public method here, loads the saved address list, then queries the unit behind a
 * loading dialog. onState, onAirZHState and the other callbacks fill the status views. Taps in
 * onClick turn into model commands. The fields temp, minTemp, maxTemp and the air_* strings hold
 * state shared between the callbacks and the click handlers.
 */
package com.prirolia.ui.activity.device.air

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.prirolia.BaseActivity
import com.prirolia.bean.AirCentralZHAddressBean
import com.prirolia.bean.AirCentralZHInfoBean
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device14
import com.prirolia.sdk.bean.device.Device14_s2
import com.prirolia.sdk.bean.device.Device14_s3
import com.prirolia.sdk.bean.device.Device14_s4
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.device.air.model.AirCenterZHModel
import com.prirolia.ui.activity.timer.TimerActivity
import com.prirolia.ui.dialog.DialogWithAirCentralZH
import com.prirolia.ui.dialog.DialogWithAirCentralZHAddress
import com.prirolia.ui.dialog.DialogWithOperationAirMode
import com.prirolia.ui.dialog.DialogWithOperationAirSpeed
import com.prirolia.ui.dialog.DialogWithProgressLoading
import com.prirolia.ui.dialog.DialogWithSelectOperation
import com.prirolia.utils.Tool_Utlis
import kotlinx.android.synthetic.main.activity_aircentral_zh_main.*

class AirCentralZHMainActivity : BaseActivity() {

    // Only read through safe calls in the progress, completion and timeout callbacks, so those
    // calls do nothing while it is null.
    private var dialogWithAirCentralZH: DialogWithAirCentralZH? = null

    private lateinit var baseBean: BaseBean// 设备实体

    private var dialogWithProgressLoading: DialogWithProgressLoading? = null

    // Saved outdoor/indoor address entries used by showName to turn numeric codes into names; null
    // until onSaveData delivers them.
    private var lists: List<AirCentralZHAddressBean>? = null

    private var isQueryAirState = false

    private var model = AirCenterZHModel()
    // Target temperature the plus/minus buttons step from and send; seeded once from the first
    // onState report.
    private var temp = 16
    // Limits for the temperature buttons, replaced by onType; they start at 16 and 30.
    private var minTemp = 16
    private var maxTemp = 30
    // Makes only the first onState report overwrite temp, so later reports do not reset a value
    // the user is changing.
    private var isFirst = true
    // Last reported outdoor, indoor and address codes as strings; air_wan also preselects the
    // entry in the address dialog.
    private var air_out = "0"
    private var air_in = "0"
    private var air_wan = "1"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_aircentral_zh_main)
        // The cast throws if the "BaseBean" extra is missing, and initView reads baseBean right
        // after.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initView()
        initData()
    }

    private fun initView() {
        val name = baseBean.name// 拿设备实体里面存储的设备名称
        initTitle(name)// 显示在TitleBar上面，相当于初始化TitleBar
        initTxt(getResString(R.string.o_device_info))
    }

    private fun initData() {

        // Registered here and unregistered in onDestroy, so callbacks only reach a live activity.
        model.register()

        // Each callback just forwards to the public method of the same name below.
        model.setCurrentStateListener(baseBean, object : AirCenterZHModel.OnCurrentStateListener {
            override fun onSaveData(lists: List<AirCentralZHAddressBean>?) {
                this@AirCentralZHMainActivity.onSaveData(lists)
            }

            override fun onType(minTemp: Int, maxTemp: Int) {
                this@AirCentralZHMainActivity.onType(minTemp, maxTemp)
            }

            override fun onState(isOn: Boolean, temp: Int, roomTemp: Int, mode: Int, speed: Int) {
                this@AirCentralZHMainActivity.onState(isOn, temp, roomTemp, mode, speed)
            }

            override fun onIsClose() {
                this@AirCentralZHMainActivity.onIsClose()
            }

            override fun onDataNull() {
                this@AirCentralZHMainActivity.onDataNull()
            }

            override fun onAirZHState(out: Int, `in`: Int, wan: Int, airFlag: Int) {
                this@AirCentralZHMainActivity.onAirZHState(out, `in`, wan, airFlag)
            }

            override fun onOutAndInIsNull(wan: Int) {
                this@AirCentralZHMainActivity.onOutAndInIsNull(wan)
            }

            override fun onCurrentProgress(current: Int, max: Int) {
                this@AirCentralZHMainActivity.onCurrentProgress(current, max)
            }

            override fun onQueryEndComplete(lists: List<AirCentralZHAddressBean>) {
                this@AirCentralZHMainActivity.onQueryEndComplete(lists)
            }

            override fun onQueryTimeout() {
                this@AirCentralZHMainActivity.onQueryTimeout()
            }
        })

        // Loads the stored address list before the query, so names can be resolved once state
        // arrives.
        model.readSaveData()

        // Both extras must be present; the casts and the later toInt calls throw otherwise.
        val bean = intent.getSerializableExtra("indoor") as AirCentralZHInfoBean
        val bean1 = intent.getSerializableExtra("outdoor") as AirCentralZHInfoBean

        dialogWithProgressLoading = DialogWithProgressLoading(this, getResString(R.string.o_loading))
        dialogWithProgressLoading?.setCanceledOnTouchOutside(false)
        dialogWithProgressLoading?.show()
        // The cover layer and loading dialog stay up until the first onState removes them.
        v_layer.visibility = View.VISIBLE

        // Outdoor code goes first, indoor code second.
        model.queryAirState(bean1.code.toInt(),bean.code.toInt())
    }

    override fun onDestroy() {
        model.unregister()
        dialogWithProgressLoading?.dismiss()
        super.onDestroy()
    }

    override fun onClick(v: View, id: Int) {// 设置父类的onClick方法
        when (id) {
            // Prefers the model's current device data and falls back to the intent's bean.
            R.id.txt -> startActivity(Intent(this, DeviceInfoActivity::class.java).putExtra("BaseBean", model.getBaseData() ?: baseBean))
            R.id.txt_open -> {
                model.power(true)
            }
            R.id.txt_close -> {
                model.power(false)
            }
            R.id.img_temp_plus -> {
                // At the upper limit nothing is sent. Otherwise temp is raised first and then
                // sent, so 29 with a max of 30 sends 30 and disables plus.
                if (temp >= maxTemp) {
                    return
                }
                model.temp(++temp)
                updateSetTempEnabled()
            }
            R.id.img_temp_reduce -> {
                // At or below the limit temp is pinned to minTemp and still sent, so 16 with a min
                // of 16 resends 16.
                if (temp <= minTemp) {
                    temp = minTemp
                } else {
                    --temp
                }
                model.temp(temp)
                updateSetTempEnabled()
            }
            R.id.img_speed -> {
                // The dialog type comes from the device subclass: Device14 gives 0, _s2 gives 2,
                // _s3 gives 3 and _s4 gives 4. Any other class keeps 0.
                var type = 0
                if (baseBean is Device14) {
                    type = 0
                } else if (baseBean is Device14_s2) {
                    type = 2
                } else if (baseBean is Device14_s3) {
                    type = 3
                } else if (baseBean is Device14_s4) {
                    type = 4
                }
                var dialogWithOperationAirSpeed = DialogWithOperationAirSpeed(this, type, object : SimpleOnCallBackListener() {
                    override fun callBack(position: Int) {
                        // Dialog rows are 1-based and speed codes 0-based, so row 1 sends speed 0
                        // and row 4 sends 3. Other rows send nothing.
                        when (position) {
                            1 -> model.speed(0)
                            2 -> model.speed(1)
                            3 -> model.speed(2)
                            4 -> model.speed(3)
                        }
                    }
                })
                dialogWithOperationAirSpeed.show()
                dialogWithOperationAirSpeed.setCancelable(true)
            }
            R.id.img_model -> {
                var type = 0
                if (baseBean is Device14) {
                    type = 0
                } else if (baseBean is Device14_s2) {
                    type = 2
                } else if (baseBean is Device14_s3) {
                    type = 3
                } else if (baseBean is Device14_s4) {
                    type = 4
                }

                var operationAirMode = DialogWithOperationAirMode(this, type, object : SimpleOnCallBackListener() {
                    override fun callBack(position: Int) {
                        // Rows 1 to 5 map to mode codes 0 to 4, matching the labels onState uses
                        // for those codes.
                        when (position) {
                            1 -> model.mode(0)
                            2 -> model.mode(1)
                            3 -> model.mode(2)
                            4 -> model.mode(3)
                            5 -> model.mode(4)
                        }
                    }
                })
                operationAirMode.show()
                operationAirMode.setCancelable(true)
            }
            R.id.txt_device_switch -> {
                startActivity(Intent(this, AirCentralZHSwitchActivity::class.java).putExtra("BaseBean", model.getBaseData() ?: baseBean))
            }
            R.id.txt_address_switch -> {
                var dialogWithAirCentralZHAddress: DialogWithAirCentralZHAddress
                var listAddress: MutableList<String> = ArrayList()
                var count = 1
                // 编码地址 1~15
                while (count++ < 16) {
                    listAddress.add((count - 1).toString())
                }
                dialogWithAirCentralZHAddress = DialogWithAirCentralZHAddress(this)
                // The chosen text is parsed back to an int for the address command.
                dialogWithAirCentralZHAddress.setListener { selectItem, selectString -> if (selectString != null) model.setWanAddress(selectString.toInt()) }
                dialogWithAirCentralZHAddress.show()
                // The list is filled after show(), with the last reported address preselected ("1"
                // before any report).
                dialogWithAirCentralZHAddress.setData(listAddress, air_wan)
            }
            R.id.img_timer -> startActivity(Intent(this, TimerActivity::class.java).putExtra("BaseBean", model.getBaseData() ?: baseBean))
            R.id.txt_control_switch -> {
                var operation = DialogWithSelectOperation(this, "总控开关", mutableListOf<String>(Tool_Utlis.getResString(R.string.o_start_open),
                        Tool_Utlis.getResString(R.string.o_shut_down)), object : SimpleOnCallBackListener() {
                    override fun callBack(name: String, position: Int) {
                        // Position 0 is the open entry and 1 the shut-down entry, in the order of
                        // the list above.
                        when (position) {
                            0 -> model.powerAll(true)
                            1 -> model.powerAll(false)
                        }
                    }
                })
                operation.show()
                operation.setCancelable(true)
            }
        }
    }

    private fun updateSetTempEnabled() {
        // Uses exact equality, so a button is disabled only when temp sits exactly on that limit.
        img_temp_plus.setEnabled(temp != maxTemp)// 温度不等于最大温度 就打开加号的操作按钮，否则就关闭加号的操作按钮
        img_temp_reduce.setEnabled(temp != minTemp)// 温度不等于最小温度 就打开减号的操作按钮，否则就关闭减号的操作按钮
        txt_set_temp.text = temp.toString()// 显示新的当前的目标温度
    }

    /**
     * 其他设备温度输出极值
     *
     * @param min 最小温度
     * @param max 最大温度
     */
    fun onType(min: Int, max: Int) {
        // Only stores the limits: temp and the button states are not refreshed here.
        minTemp = min
        maxTemp = max
    }

    /**
     * 输出面板温度值
     *
     * @param isOn 空调开关
     * @param set_temp 空调目标温度值
     * @param room_temp 室内实时监测温度值
     * @param mode 模式
     * @param speed 风速
     */
    fun onState(isOn: Boolean, set_temp: Int, room_temp: Int, mode: Int, speed: Int) {
        // The first state report ends the loading phase that initData started.
        v_layer.visibility = View.GONE
        if (dialogWithProgressLoading != null) {
            if (dialogWithProgressLoading?.isShowing!!) {
                dialogWithProgressLoading?.cancel()
            }
        }
        if (isFirst) {
            // Clamps to a fixed 16..30 range, not to minTemp/maxTemp. For example, a reported 32
            // gives temp 30.
            when {
                set_temp < 16 -> temp = 16// 如果目标温度小于16，那就赋值给目标温度的变量16度
                set_temp > 30 -> temp = 30// 如果目标温度大于30，那就赋值给目标温度的变量30度
                else -> temp = set_temp
            }
            txt_set_temp.text = temp.toString()
            isFirst = false
        }
        // The status line shows the raw reported value, even when the clamp above changed temp.
        txt_state_temp.text = set_temp.toString()// 显示目标温度
        if (isQueryAirState) {
            isQueryAirState = false
            updateSetTempEnabled()
        }
        var text = room_temp.toString()
        // Produces the room-temperature label, a colon, the value and "°C".
        txt_state_room_temp.text = "${getResString(R.string.o_aircenter_room_temp)}:${text}${"\u00b0C"}"
        // When on, the numeric target is shown; when off, it is swapped for the image.
        if (isOn) {
            txt_state_temp.visibility = View.VISIBLE
            img_state_temp.visibility = View.GONE
            txt_state_power.text = getResString(R.string.o_start_open)
        } else {
            txt_state_temp.visibility = View.GONE
            img_state_temp.visibility = View.VISIBLE
            txt_state_power.text = getResString(R.string.o_shut_down)
        }

        // Codes outside 0..4 leave the previous mode text in place; the same holds for speed codes
        // outside 0..3 below.
        when (mode) {
            0 -> txt_state_mode.text = getResString(R.string.o_auto)
            1 -> txt_state_mode.text = getResString(R.string.o_cold)
            2 -> txt_state_mode.text = getResString(R.string.o_arefaction)
            3 -> txt_state_mode.text = getResString(R.string.o_airsupply)
            4 -> txt_state_mode.text = getResString(R.string.o_heat)
        }

        when (speed) {
            0 -> txt_state_speed.text = getResString(R.string.o_auto)
            1 -> txt_state_speed.text = getResString(R.string.o_low)
            2 -> txt_state_speed.text = getResString(R.string.o_middle)
            3 -> txt_state_speed.text = getResString(R.string.o_high)
        }
    }

    fun onIsClose() {
        Tool_Utlis.showToast(getResString(R.string.o_tip_please_turn_on_the_air))
    }


    fun onDataNull() {
        // Blanks every status text and shows the off-state image in place of the target
        // temperature.
        txt_state_mode.text = ""
        txt_state_power.text = ""
        txt_state_speed.text = ""
        txt_outdoor.text = ""
        txt_indoor.text = ""
        txt_state_address.text = ""
        txt_state_room_temp.text = ""
        txt_state_temp.visibility = View.GONE
        img_state_temp.visibility = View.VISIBLE
    }

    /**
     * @param out 室外机
     * @param in 室内机
     * @param wan 编码地址
     */
    fun onAirZHState(out: Int, `in`: Int, wan: Int, airFlag: Int) {
        // Shows the raw codes first; showName then replaces the outdoor and indoor texts with
        // names where it can.
        txt_outdoor.text = out.toString()
        txt_indoor.text = `in`.toString()
        txt_state_address.text = wan.toString()

        air_out = out.toString()
        air_in = `in`.toString()
        air_wan = wan.toString()
        showName()
    }

    fun showName() {
        // Starts from the codes and swaps in saved names when a match exists.
        var out = air_out
        var `in` = air_in
        if (lists != null) {
            val outdoors = mutableListOf<AirCentralZHAddressBean>()
            for (bean in lists!!) {
                // Only the first outdoor entry whose code matches is used; indoor codes are then
                // searched inside that entry's list only.
                if (air_out == bean.outdoor.code) {
                    outdoors.add(bean)
                }
            }
            if (outdoors.size > 0) {
                val bean = outdoors[0]
                // An entry with an empty name keeps the numeric code.
                if (!TextUtils.isEmpty(bean.outdoor.name)) {
                    out = bean.outdoor.name
                }

                val indoor = mutableListOf<AirCentralZHInfoBean>()
                for (b in bean.indoorList) {
                    if (air_in == b.code) {
                        indoor.add(b)
                    }
                }
                if (indoor.size > 0) {
                    val bb = indoor[0]
                    if (!TextUtils.isEmpty(bb.name)) {
                        `in` = bb.name
                    }
                }
            }
        }
        // A value of "255" is shown as the "all" string. Because this runs after the name lookup,
        // a matched non-empty name is never turned into "all".
        if ("255" == out) {
            out = Tool_Utlis.getResString(R.string.o_all)
        }
        if ("255" == `in`) {
            `in` = Tool_Utlis.getResString(R.string.o_all)
        }
        txt_outdoor.text = out
        txt_indoor.text = `in`
    }

    fun onOutAndInIsNull(wan: Int) {
        // Clears only the texts; air_out, air_in and air_wan keep their last values.
        txt_outdoor.text = ""
        txt_indoor.text = ""
        txt_state_address.text = wan.toString()
    }

    fun onCurrentProgress(current: Int, max: Int) {
        dialogWithAirCentralZH?.max = max
        dialogWithAirCentralZH?.currentProgress = current
    }

    fun onQueryEndComplete(lists: List<AirCentralZHAddressBean>) {
        dialogWithAirCentralZH?.lists = lists
        dialogWithAirCentralZH?.setSuccessState()
        // Stores the list through the model even when the dialog is null.
        model.setSavaData(lists)
    }

    fun onQueryTimeout() {
        dialogWithAirCentralZH?.setFailureState()
    }

    fun onSaveData(lists: List<AirCentralZHAddressBean>?) {
        // Resolves the names again with the newly loaded list.
        this.lists = lists
        showName()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Re-queries with the new intent's codes in the same outdoor, indoor order; both extras
        // are required.
        val bean = intent?.getSerializableExtra("indoor") as AirCentralZHInfoBean
        val bean1 = intent?.getSerializableExtra("outdoor") as AirCentralZHInfoBean
        model.queryAirState(bean1.code.toInt(), bean.code.toInt())
    }
}
