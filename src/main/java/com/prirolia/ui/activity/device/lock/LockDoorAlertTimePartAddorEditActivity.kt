/*
 * Adds or edits one alert time part of a lock door device, with the mode and item chosen by the
 * isNew and position extras, through a lazily created LockDoorTimeModel. initData registers the
 * model and passes it the BaseBean, mode and position, with this activity as listener. Start and
 * end times come either from the model or from the hour-minute pickers, and both paths go through
 * onStartTime and onEndTime. Save and delete hand the request to the model, show a loading
 * indicator, and wait for its success or fail callback; success closes the screen.
 */
package com.prirolia.ui.activity.device.lock

import android.os.Bundle
import android.view.View
import com.prirolia.BaseActivity
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.interfaces.SimpleOnTimeListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.lock.model.LockDoorTimeModel
import com.prirolia.ui.dialog.DialogWithSelectHourMinute
import com.prirolia.ui.dialog.DialogWithTip
import com.prirolia.utils.Tool_Utlis
import kotlinx.android.synthetic.main.activity_lockdoor_alert_time_part_add_or_edit.*

class LockDoorAlertTimePartAddorEditActivity : BaseActivity(), LockDoorTimeModel.OnAlertTimeListener {
  // Start and end default to 00:00 until a picker or the model sets them; they seed the pickers
  // and are the values sent by save.
  private var start_hour: Int=0
  private var start_minute: Int=0
  private var end_hour: Int=0
  private var end_minute: Int=0
  // Read from the intent before initView, which shows delete only for an existing part and cancel
  // only for a new one.
  private var isNew: Boolean = false
  private var position: Int=0
  private var lockDoorTimeModel: LockDoorTimeModel? = null
  private lateinit var baseBean: BaseBean

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_lockdoor_alert_time_part_add_or_edit)
    baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
    isNew=intent.getBooleanExtra("isNew",false)
    position=intent.getIntExtra("position",0)
    initView()
    initData()
  }

  private fun initView() {
    initTitle(getResString(R.string.o_add_time_part))
    if (isNew){
      txt_delete.visibility=View.GONE
      txt_cancel.visibility=View.VISIBLE
    } else {
      txt_delete.visibility=View.VISIBLE
      txt_cancel.visibility=View.GONE
    }
  }

  private fun initData() {
    getLockDoorTimeModel()?.register()
    getLockDoorTimeModel()?.setOnAlertTimeListener(baseBean,isNew,position,this)
  }

  // Lazily creates one model that every call shares; the same instance is unregistered in
  // onDestroy.
  private fun getLockDoorTimeModel():LockDoorTimeModel?{
    if (lockDoorTimeModel==null) {
      lockDoorTimeModel= LockDoorTimeModel()
    }
    return lockDoorTimeModel
  }

  override fun onDestroy() {
    super.onDestroy()
    getLockDoorTimeModel()?.unregister()
  }

  override fun onClick(v: View, id: Int) {
    when (id) {
      R.id.layout_start -> {
        // The picker opens at the current start time, and its result goes through onStartTime so
        // the field and the label stay in step.
        val dialogWithSelectHourMinute = DialogWithSelectHourMinute(this, start_hour, start_minute, object : SimpleOnTimeListener() {
          override fun callBack(hour: Int, minute: Int) {
            onStartTime(hour, minute)
          }
        })
        dialogWithSelectHourMinute.show()
        dialogWithSelectHourMinute.setCancelable(true)
      }
      R.id.layout_end -> {
        val dialogWithSelectHourMinute = DialogWithSelectHourMinute(this, end_hour, end_minute, object : SimpleOnTimeListener() {
          override fun callBack(hour: Int, minute: Int) {
            onEndTime(hour, minute)
          }
        })
        dialogWithSelectHourMinute.show()
        dialogWithSelectHourMinute.setCancelable(true)
      }
      R.id.txt_cancel -> onBackPressed()
      R.id.txt_delete -> {
        val dialogWithTip = DialogWithTip(this)
        dialogWithTip.show()
        dialogWithTip.setMessage(getResString(R.string.o_tip_is_delete_this_time_part))
        // Index 1 is the second button, the confirm text; any other index leaves the part
        // untouched.
        dialogWithTip.setTypeTwo(getResString(R.string.o_cancel),getResString(R.string.o_confirm), object : SimpleOnCallBackListener(){
          override fun callBack(index: Int) {
            if (index==1){
              getLockDoorTimeModel()?.delete()
              Tool_Utlis.showLoading(this@LockDoorAlertTimePartAddorEditActivity, getResString(R.string.o_deleteing))
            }
          }
        })
      }
      R.id.txt_save -> {
        // Start must be strictly before end within one day. For example, 08:30–09:00 passes, while
        // 08:30–08:30 and 22:00–01:00 are rejected with a toast and nothing is sent.
        if (start_hour>end_hour){
          Tool_Utlis.showToast(getResString(R.string.o_tip_input_effective_time))
          return
        } else if (start_hour==end_hour){
          if (start_minute>=end_minute){
            Tool_Utlis.showToast(getResString(R.string.o_tip_input_effective_time))
            return
          }
        }
        // The loading indicator is shown after the request is handed to the model; the result
        // returns through onSaveSuccess or onSaveFail.
        getLockDoorTimeModel()?.save(start_hour,start_minute,end_hour,end_minute)
        Tool_Utlis.showLoading(this,getResString(R.string.o_saveing))
      }
    }
  }

  // Also called by the model, so times it supplies are shown and saved just like picked ones; %02d
  // pads each part, so hour 7 and minute 5 show as 07:05.
  override fun onStartTime(hour: Int, minute: Int) {
    start_hour = hour
    start_minute = minute
    txt_start_time.text = String.format("%02d", hour) + ":" + String.format("%02d", minute)
  }

  override fun onEndTime(hour: Int, minute: Int) {
    end_hour = hour
    end_minute = minute
    txt_end_time.text = String.format("%02d", hour) + ":" + String.format("%02d", minute)
  }

  // Leaves only on success; on failure the screen stays open with the entered times so the user
  // can save again.
  override fun onSaveSuccess() {
    Tool_Utlis.showToast(getResString(R.string.o_tip_add_success))
    onBackPressed()
  }

  override fun onSaveFail() {
    Tool_Utlis.showToast(getResString(R.string.o_tip_add_fail))
  }

  // Returns to the previous screen through onBackPressed once the model confirms the deletion.
  override fun onDeleteSuccess() {
    Tool_Utlis.showToast(getResString(R.string.o_tip_delete_success))
    onBackPressed()
  }

  override fun onDeleteFail() {
    Tool_Utlis.showToast(getResString(R.string.o_tip_delete_fail))
  }

}
