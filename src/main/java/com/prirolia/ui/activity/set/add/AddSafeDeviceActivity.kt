/*
 * Confirms and registers one scanned security device: it shows the device's name, icon and SN,
 * lets the user pick a room and a gateway, and submits the add request. AddModel is registered in
 * initData and unregistered in onDestroy, and it reports the device details and the add outcome
 * through the AddSafeDeviceListener callbacks. ConfigInfoModel looks up a room and a gateway, or
 * reports that either is missing, through a listener. The two picker screens can replace either
 * choice through onActivityResult, and the stored fields are what the add button sends.
 */
package com.prirolia.ui.activity.set.add

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.prirolia.BaseActivity
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.interfaces.SimpleOnConfigInfoListener
import com.prirolia.other.R
import com.prirolia.protocol.`object`.Detail
import com.prirolia.screen.RudenessScreenHelper
import com.prirolia.sdk.bean.RoomBean
import com.prirolia.ui.activity.publics.SelectGateWayActivity
import com.prirolia.ui.activity.publics.SelectRoomActivity
import com.prirolia.ui.activity.set.add.model.AddModel
import com.prirolia.ui.activity.set.add.model.ConfigInfoModel
import com.prirolia.ui.dialog.DialogWithTip
import com.prirolia.utils.DeviceIconUtil
import com.prirolia.utils.DeviceNameUtil
import com.prirolia.utils.Tool_Utlis
import kotlinx.android.synthetic.main.activity_add_safe_device.*

/**
 * 添加安防设备
 */
class AddSafeDeviceActivity : BaseActivity(), AddModel.AddSafeDeviceListener {

  /**
   * 设备SN
   */
  private var sn = ""
  // Password read from the launching intent and handed, with sn and subtype, to AddModel in
  // initData.
  private var pwd = ""

  /**
   * 房间ID
   */
  private var roomId = ""


  /**
   * 产品子类型
   */
  private var subtype: Int = 0

  /**
   * 网关SN
   */
  private var safeGateWayId = ""

  /**
   * 网关名称
   */
  private var safeGateWayName = ""

  /**
   * 房间名称
   */
  private var roomName = ""

  private var infoModel: ConfigInfoModel? = null

  // Creates the model on the first call and returns that same instance afterwards, so callers can
  // use safe calls without checking creation order.
  private fun getInfoModel(): ConfigInfoModel? {
    if (null == infoModel) {
      infoModel = ConfigInfoModel()
    }
    return infoModel
  }

  private var addModel: AddModel? = null

  private fun getAddModel(): AddModel? {
    if (null == addModel) {
      addModel = AddModel()
    }
    return addModel
  }

  // Room handed in by the launcher; its id and name seed roomId and roomName, and it is forwarded
  // unchanged when the user rescans.
  private var roomBean:RoomBean?=null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_add_safe_device)
    // All extras are read before initView and initData, which depend on them; a missing Roombean
    // extra makes the non-null cast throw.
    roomBean= intent.getSerializableExtra("Roombean") as RoomBean
    sn = intent.getStringExtra("sn")
    pwd = intent.getStringExtra("pwd")
    subtype = intent.getIntExtra("subtype", 0)
    // A null id or room name leaves the matching field as an empty string.
    roomBean?.let {
      roomId=it.id ?: ""
      roomName=it.roomName ?: ""
    }
    initView()
    initData()
  }

  fun initView() {
    initTitle(getResString(R.string.o_add_device))
    initTxt(resources.getString(R.string.o_rescan))
    txt_room_name.text = roomName
  }

  fun initData() {
    // Paired with unregister in onDestroy.
    getAddModel()?.register()
    getAddModel()?.setAddSafeDeviceListener(this, sn, pwd, subtype)
    // Each callback stores its values at once but posts any view change through
    // Tool_Utlis.runOnUIThread.
    getInfoModel()?.setConfigInfoListener(this, object : SimpleOnConfigInfoListener() {
      override fun roomInfo(roomId: String, roomName: String) {
        super.roomInfo(roomId, roomName)
        this@AddSafeDeviceActivity.roomId = roomId
        this@AddSafeDeviceActivity.roomName = roomName
        Tool_Utlis.runOnUIThread(Runnable {
          this@AddSafeDeviceActivity.txt_room_name.text = roomName
        })
      }

      override fun gateWayInfo(sn: String, name: String) {
        super.gateWayInfo(sn, name)
        safeGateWayId = sn
        safeGateWayName = name
        Tool_Utlis.runOnUIThread(Runnable {
          this@AddSafeDeviceActivity.txt_center_name.text = name
        })
      }

      // With no gateway found, the dialog's only button leaves the screen through onBackPressed;
      // resultNoRoom below does the same when no room is found.
      override fun resultNoGateWay() {
        super.resultNoGateWay()
        Tool_Utlis.runOnUIThread(Runnable {
          DialogWithTip(this@AddSafeDeviceActivity).apply {
            this.show()
            setMessage(getResString(R.string.o_tip_is_make_sure_the_gateway_is_added_online))
            // Padding is 25dp left and right and 15dp top and bottom, converted to pixels for this
            // activity.
            setMessagePadding(
                RudenessScreenHelper.dp2px(this@AddSafeDeviceActivity, 25f).toInt(),
                RudenessScreenHelper.dp2px(this@AddSafeDeviceActivity, 15f).toInt(),
                RudenessScreenHelper.dp2px(this@AddSafeDeviceActivity, 25f).toInt(),
                RudenessScreenHelper.dp2px(this@AddSafeDeviceActivity, 15f).toInt()
            )

            setTypeOne(getResString(R.string.o_sf_fault_cancel_btn), listener = object : SimpleOnCallBackListener() {
              override fun callBack() {
                super.callBack()
                this@AddSafeDeviceActivity.onBackPressed()
              }
            })
          }
        })
      }

      override fun resultNoRoom() {
        super.resultNoRoom()
        Tool_Utlis.runOnUIThread {
          DialogWithTip(this@AddSafeDeviceActivity).apply {
            show()
            setMessage(getResString(R.string.o_tip_is_make_sure_the_room_is_added_online))
            setMessagePadding(
              RudenessScreenHelper.dp2px(this@AddSafeDeviceActivity, 25f).toInt(),
              RudenessScreenHelper.dp2px(this@AddSafeDeviceActivity, 15f).toInt(),
              RudenessScreenHelper.dp2px(this@AddSafeDeviceActivity, 25f).toInt(),
              RudenessScreenHelper.dp2px(this@AddSafeDeviceActivity, 15f).toInt()
            )
            setTypeOne(getResString(R.string.o_sf_fault_cancel_btn), listener = object : SimpleOnCallBackListener() {
              override fun callBack() {
                super.callBack()
                this@AddSafeDeviceActivity.onBackPressed()
              }
            })
          }
        }
      }
    })
    // Both lookups report back through the listener above; the gateway search is keyed on the
    // scanned sn.
    getInfoModel()?.searchRoom(false)
    getInfoModel()?.searchGateWay(sn)
  }

  override fun onDestroy() {
    getAddModel()?.unregister()
    super.onDestroy()
  }

  // Only RESULT_OK results are used. Request code 0 answers the room picker and 1 the gateway
  // picker, as started in onClick; a returned empty id or name keeps the previous choice.
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    if (resultCode != Activity.RESULT_OK) return
    when (requestCode) {
      0 -> {
        // The !! operators make a null intent or a missing extra throw instead of being skipped.
        val id = data!!.getStringExtra("id")!!
        val name = data.getStringExtra("roomName")!!
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(name)) {
          roomId = id
          roomName = name
          Tool_Utlis.runOnUIThread(Runnable {
            this@AddSafeDeviceActivity.txt_room_name.text = name
          })
        }
      }
      1 -> {
        val id = data!!.getStringExtra("sn")!!
        val name = data.getStringExtra("name")!!
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(name)) {
          safeGateWayId = id
          safeGateWayName = name
          Tool_Utlis.runOnUIThread(Runnable {
            this@AddSafeDeviceActivity.txt_center_name.text = name
          })
        }
      }
    }
  }

  override fun onClick(view: View, pos: Int) {
    when (view.id) {
      R.id.cl_room -> {
        // The picker gets type 1 and the current roomId, and its answer comes back in
        // onActivityResult with request code 0.
        startActivityForResult(Intent(this@AddSafeDeviceActivity, SelectRoomActivity::class.java)
          .putExtra("type", 1).putExtra("roomId", this.roomId), 0)
      }
      R.id.cl_center -> {
        startActivityForResult(Intent(this@AddSafeDeviceActivity, SelectGateWayActivity::class.java)
          .putExtra("type", 1).putExtra("sn", this.sn).putExtra("gateWayId", this.safeGateWayId), 1)
      }
      R.id.tv_add -> {
        // Sends the trimmed displayed name with the current gateway and room. The loading
        // indicator stays up until one of the result callbacks below hides it.
        getAddModel()?.addSafeDevic(tv_name.text.toString().trim(), safeGateWayId, roomId, roomName)
        Tool_Utlis.showLoading(this@AddSafeDeviceActivity, getResString(R.string.o_adding))
      }
      R.id.txt->{
        // Rescan opens the scanner with the same room and then closes this screen.
        startActivity(Intent(this,ScanCodeNewActivity::class.java).putExtra("OPType","none").putExtra("Roombean",roomBean))
        overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_original)
        onBackPressed()
      }
    }
  }

  override fun deviceType(type: Int, sn: String, subtype: Int) {
    // Fills tv_name, whose text the tv_add button later submits as the device name.
    tv_name.text = DeviceNameUtil.name(this@AddSafeDeviceActivity, type, sn)
    iv_icon.setImageResource(DeviceIconUtil.icon(sn, type, subtype))
  }

  override fun deviceChildType(type: String) {
  }

  override fun deviceSN(sn: String) {
    tv_sn.text = sn
  }

  // Only a successful add closes the screen. The other outcomes hide the loading indicator and
  // show a toast, leaving the screen open.
  override fun resultAdd() {
    Tool_Utlis.hideLoading(this)
    Tool_Utlis.showToast(getResString(R.string.o_tip_add_success))
    onBackPressed()
  }

  override fun resultAdded(detail: Detail) {
    Tool_Utlis.hideLoading(this)
    Tool_Utlis.showToast(getResString(R.string.o_tip_device_is_added))
  }

  override fun resultPwdError(detail: Detail) {
    Tool_Utlis.hideLoading(this)
    Tool_Utlis.showToast(getResString(R.string.o_tip_device_pwd_error))
  }

  override fun resultNoRecord(detail: Detail) {
    Tool_Utlis.hideLoading(this)
    Tool_Utlis.showToast(getResString(R.string.o_tip_device_no_record))
  }

  override fun resultFail(detail: Detail) {
    Tool_Utlis.hideLoading(this)
    Tool_Utlis.showToast(resources.getString(R.string.o_tip_add_fail))
  }
}
