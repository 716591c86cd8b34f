/*
 * Shows a lock door device's alarm settings: a WeChat alert switch and a list of alert time parts,
 * both driven by one lazily created LockDoorAlertModel. initData registers the model and gives it
 * the BaseBean from the intent, with this activity as listener. The model then updates the UI
 * through the listener callbacks below. Tapping a part or the add button opens
 * LockDoorAlertTimePartAddorEditActivity, and onDestroy unregisters the model.
 */
package com.prirolia.ui.activity.device.lock

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.prirolia.BaseActivity
import com.prirolia.other.R
import com.prirolia.sdk.bean.AlarmConfigBean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.lock.model.LockDoorAlertModel
import com.prirolia.ui.activity.device.safe.adapter.SafeAlertTimePartAdapter
import com.prirolia.utils.Tool_Utlis
import kotlinx.android.synthetic.main.activity_lockdoor_alert_set.*
import java.io.Serializable

class LockDoorAlertSetActivity: BaseActivity(), LockDoorAlertModel.OnCurrentTypeAlertListener {

  private var safeAlertTimePartAdapter: SafeAlertTimePartAdapter? = null
  private var lockDoorAlertModel: LockDoorAlertModel? = null
  /**
   * Set from the intent in onCreate, where a missing or non-BaseBean extra makes the cast throw,
   * and refreshed from the model before the editor is opened.
   */
  private lateinit var baseBean: BaseBean

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_lockdoor_alert_set)
    baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
    initView()
    initData()
  }

  private fun initView() {
    initTitle(resources.getString(R.string.o_alarm_set))
    recyclerView.layoutManager = LinearLayoutManager(this)
    safeAlertTimePartAdapter = SafeAlertTimePartAdapter(this)
    // Both callbacks identify the tapped item only by its row position in the list last given to
    // timePartList.
    safeAlertTimePartAdapter?.listener = object : SafeAlertTimePartAdapter.OnItemListener {
      override fun onSwitch(v: View, Datas: AlarmConfigBean, position: Int, switchBtn: Boolean) {
        getLockDoorAlertModel()?.setAlertTimePartSwitch(position, switchBtn)
      }

      override fun CallBack(v: View, Datas: AlarmConfigBean, position: Int) {
        getLockDoorAlertModel()?.getBaseData()?.let {
          baseBean = it
        }
        // isNew false together with the tapped position tells the editor to change that existing
        // part; the extra is the model's current base data, which can be null.
        startActivity(Intent(this@LockDoorAlertSetActivity, LockDoorAlertTimePartAddorEditActivity::class.java)
                .putExtra("BaseBean", getLockDoorAlertModel()?.getBaseData() as Serializable?)
                .putExtra("isNew", false)
                .putExtra("position", position))
      }
    }
    recyclerView.adapter = safeAlertTimePartAdapter
    switchButton.setOnCheckedChangeListener { buttonView, isChecked -> getLockDoorAlertModel()?.setWeChatAlertSwitch(isChecked)}
  }

  private fun initData() {
    // The model is registered before the listener and base data are handed to it; the getter
    // creates it on this first use.
    getLockDoorAlertModel()?.register()
    getLockDoorAlertModel()?.setOnCurrentTypeAlertListener(baseBean, this)
  }

  /**
   * Creates the model on the first call and returns that same instance afterwards, so every caller
   * shares one model and the result is never null.
   */
  private fun getLockDoorAlertModel(): LockDoorAlertModel? {
    if (lockDoorAlertModel==null) {
      lockDoorAlertModel= LockDoorAlertModel()
    }
    return lockDoorAlertModel
  }

  override fun onDestroy() {
    super.onDestroy()
    // Goes through the getter, so if no model existed yet, a new one is created just to be
    // unregistered.
    getLockDoorAlertModel()?.unregister()
  }

  override fun onClick(v: View, id: Int) {
    when(id){
      R.id.txt_add -> {
        getLockDoorAlertModel()?.getBaseData()?.let {
          baseBean = it
        }
        // Opens the editor in add mode; position is fixed at 0 because no existing item is chosen.
        startActivity(Intent(this@LockDoorAlertSetActivity, LockDoorAlertTimePartAddorEditActivity::class.java)
                .putExtra("BaseBean", getLockDoorAlertModel()?.getBaseData() as Serializable?)
                .putExtra("isNew", true)
                .putExtra("position", 0))
      }
    }
  }

  override fun weChatAlertSwitchState(state: Boolean) {
    // The model's callback may arrive off the main thread, so the switch update is posted to the
    // UI thread.
    Tool_Utlis.runOnUIThread ({
      switchButton.setCheckedNoEvent(state)
    })
  }

  /**
   * Hides both the add button and the list when the model reports no time parts; a later
   * timePartList call can show the add button again.
   */
  override fun isHasAlertTimePart(has: Boolean) {
    if (has) {
      txt_add.visibility = View.VISIBLE
      recyclerView.visibility = View.VISIBLE
    } else {
      txt_add.visibility = View.GONE
      recyclerView.visibility = View.GONE
    }
  }

  override fun timePartList(alarmConfigBeans: List<AlarmConfigBean>) {
    // No more time parts can be added once six exist
    if (alarmConfigBeans.size==6){
      txt_add.visibility = View.GONE
    } else {
      txt_add.visibility = View.VISIBLE
    }
    safeAlertTimePartAdapter?.datas = alarmConfigBeans
  }

}
