/*
 * Walks a user through finding which remote-control code set from an IR code library works with
 * their appliance, then saves it to the device. On start it initialises the library SDK and
 * registers the device if needed. It then fetches the candidate code sets for the chosen brand and
 * appliance type. The user steps through the candidates by hand or lets a timer step through them,
 * and each step sends a test command through OmnipotentPairModel. Saving downloads the chosen
 * set's details and hands them to the model to upload. One main-thread Handler is shared by the
 * auto-step timer and the upload watchdog, so clearing it cancels both.
 */
package com.prirolia.ui.activity.device.omnipotent

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.prirolia.BaseActivity
import com.calvirio.sdk.model.Brand
import com.calvirio.sdk.model.MatchRemoteControl
import com.calvirio.sdk.model.MatchRemoteControlResult
import com.calvirio.sdk.model.RemoteControl
import com.calvirio.sdk.ir.YkanIRInterfaceImpl
import com.calvirio.sdk.api.YkanSDKManager
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.ExtraDevice20_ChildBean
import com.prirolia.sdk.tool.Tool_Log4Trace
import com.prirolia.ui.activity.device.omnipotent.model.OmnipotentPairModel
import com.prirolia.ui.dialog.DialogWithProgressLoading
import com.prirolia.utils.Tool_Utlis

class OmnipotentPairActivity : BaseActivity(), OmnipotentPairModel.onCurrentPairListener {

  /**
   * Created lazily by getModel(); it sends the test commands and uploads, and calls back through
   * onCurrentPairListener.
   */
  private var model: OmnipotentPairModel? = null
  private lateinit var baseBean: BaseBean
  private lateinit var extraDevice20ChildBean: ExtraDevice20_ChildBean

  private var ykanInterfaceImpl: YkanIRInterfaceImpl? = null

  private lateinit var brand: Brand

  //匹配数据
  private var matchDatas: List<MatchRemoteControl> = ArrayList<MatchRemoteControl>()

  //当前进度
  private var currentMathProgress = -1

  /**
   * Candidate count taken from the result's sm field; it bounds stepping and is the denominator of
   * the "n/total" label.
   */
  private var mathDatasSize = 0

  private var dialogWithProgressLoading: DialogWithProgressLoading? = null

  /**
   * Lazily creates the model so every caller shares one instance.
   */
  private fun getModel(): OmnipotentPairModel? {
    if (model == null) {
      model = OmnipotentPairModel()
    }
    return model
  }

  private var handler: Handler? = null

  /**
   * Lazily creates one main-looper Handler; the auto-step runnable and the upload watchdog both
   * post to it.
   */
  private fun getHandler(): Handler? {
    if (handler == null) {
      handler = Handler(Looper.getMainLooper())
    }
    return handler
  }

  /**
   * The extras must be read before initView (which needs type and brand) and initYkan (which needs
   * baseBean.sn).
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_omnipotent_pair)
    baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
    extraDevice20ChildBean = intent.getSerializableExtra(
        "ExtraDevice20_ChildBean") as ExtraDevice20_ChildBean
    brand = intent.getSerializableExtra("Brand") as Brand
    initView()
    initListener()
    initYkan()
    initData()
  }


  /**
   * Registers the model, then sets this activity as its listener so upload progress, success and
   * failure come back here.
   */
  private fun initData() {
    getModel()?.register()
    getModel()?.setListener(this, baseBean, extraDevice20ChildBean, this)
  }

  private fun initView() {
    initTitle(getResString(R.string.o_pair))
    initTxt(getResString(R.string.o_save))
    // Each listed type code sets its own hint text and icon. An unlisted code leaves the layout's
    // defaults.
    when (extraDevice20ChildBean.type) {
      0x01 -> {
        (findViewById<TextView>(R.id.tv_hint)).text = "请将设备对准机顶盒进行匹配"
        (findViewById<TextView>(R.id.tv_hint2)).text = "开始匹配，请保持设备对准机顶盒，如果机顶盒打开或关闭，则表示匹配成功，请点击保存"
        (findViewById<ImageView>(R.id.iv_icon)).setImageResource(
            R.drawable.ic_little_apple_type_box)
      }
      0x02 -> {
        (findViewById<TextView>(R.id.tv_hint)).text = "请将设备对准电视机进行匹配"
        (findViewById<TextView>(R.id.tv_hint2)).text = "开始匹配，请保持设备对准电视机，如果电视机打开或关闭，则表示匹配成功，请点击保存"
        (findViewById<ImageView>(R.id.iv_icon)).setImageResource(
            R.drawable.ic_little_apple_type_tv)
      }
      0x03 -> {
        (findViewById<TextView>(R.id.tv_hint)).text = "请将设备对准DVD进行匹配"
        (findViewById<TextView>(R.id.tv_hint2)).text = "开始匹配，请保持设备对准DVD，如果DVD打开或关闭，则表示匹配成功，请点击保存"
        (findViewById<ImageView>(R.id.iv_icon)).setImageResource(
            R.drawable.ic_little_apple_type_dvd)
      }

      0x05 -> {
        (findViewById<TextView>(R.id.tv_hint)).text = "请将设备对准投影仪进行匹配"
        (findViewById<TextView>(R.id.tv_hint2)).text = "开始匹配，请保持设备对准投影仪，如果投影仪打开或关闭，则表示匹配成功，请点击保存"
        (findViewById<ImageView>(R.id.iv_icon)).setImageResource(
            R.drawable.ic_little_apple_type_projector)
      }
      0x06 -> {
        (findViewById<TextView>(R.id.tv_hint)).text = "请将设备对准电风扇进行匹配"
        (findViewById<TextView>(R.id.tv_hint2)).text = "开始匹配，请保持设备对准电风扇，如果电风扇打开或关闭，则表示匹配成功，请点击保存"
        (findViewById<ImageView>(R.id.iv_icon)).setImageResource(
            R.drawable.ic_little_apple_type_fan)
      }
      0x07 -> {
        (findViewById<TextView>(R.id.tv_hint)).text = "请将设备对准空调进行匹配"
        (findViewById<TextView>(R.id.tv_hint2)).text = "开始匹配，请保持设备对准空调，如果空调打开或关闭，则表示匹配成功，请点击保存"
        (findViewById<ImageView>(R.id.iv_icon)).setImageResource(
            R.drawable.ic_little_apple_type_air)
      }
      0x0A -> {
        (findViewById<TextView>(R.id.tv_hint)).text = "请将设备对准网络盒子进行匹配"
        (findViewById<TextView>(R.id.tv_hint2)).text = "开始匹配，请保持设备对准网络盒子，如果网络盒子打开或关闭，则表示匹配成功，请点击保存"
        (findViewById<ImageView>(R.id.iv_icon)).setImageResource(
            R.drawable.ic_little_apple_type_network)
      }
    }
    (findViewById<TextView>(R.id.tv_brand)).setText(brand.name)
    (findViewById<TextView>(R.id.tv_schedule)).setText("0/0")
    // Save, previous, next and the pair button stay disabled until onRemoteMatched has delivered
    // candidates.
    txt?.isEnabled = false
    findViewById<ImageView>(R.id.iv_left).isEnabled = false
    findViewById<ImageView>(R.id.iv_right).isEnabled = false
    findViewById<TextView>(R.id.tv_pari).isEnabled = false
    upDatePairState(pairState)
  }

  //0 开始匹配按钮 1 停止匹配 2 重试
  private var pairState = 0

  private fun initListener() {
    findViewById<ImageView>(R.id.iv_left).setOnClickListener(this)
    findViewById<ImageView>(R.id.iv_right).setOnClickListener(this)
    findViewById<TextView>(R.id.tv_pari).setOnClickListener(this)
  }

  override fun onClick(view: View, id: Int) {
    when (id) {
      R.id.txt -> {
        // Saving is refused while auto-stepping runs. Otherwise the timer is cleared, and nothing
        // is saved unless a candidate has been tested (progress not -1).
        if (pairState == 1) return
        removeHandlerRun()
        if (matchDatas.isEmpty() || currentMathProgress == -1) return
        save()
      }
      R.id.iv_left -> {
        // Any manual step drops back to state 0 and cancels auto-stepping. Progress is kept, so
        // stepping resumes from the current candidate.
        if (pairState != 0)
          upDatePairState(0)
        removeHandlerRun()
        mathPre()
      }
      R.id.iv_right -> {
        if (pairState != 0)
          upDatePairState(0)
        removeHandlerRun()
        mathPost()
      }
      R.id.tv_pari -> {
        // Clearing first means a second tap never stacks timers, and a tap in state 1 stops the
        // stepping.
        removeHandlerRun()
        when (pairState) {
          0 -> {
            upDatePairState(1)
            // Steps one candidate every 2 s and stops after the last. With 3 candidates, progress
            // goes -1→0→1→2 at 2, 4 and 6 s, showing 1/3, 2/3 and 3/3. At 8 s the check 2 < 2
            // fails and state 2 (retry) is shown.
            getHandler()?.postDelayed(object : Runnable {
              override fun run() {
                if (currentMathProgress < mathDatasSize - 1) {
                  currentMathProgress++
                  math()
                  getHandler()?.postDelayed(this, 2000)
                } else {
                  removeHandlerRun()
                  upDatePairState(2)
                }
              }
            }, 2000)
          }
          1 -> {
            upDatePairState(0)
          }
          2 -> {
            upDatePairState(0)
            // Retry rewinds progress to -1, so the next start begins again at the first candidate.
            restoreState()
          }
        }
      }
    }
  }

  /**
   * Stores the state and updates the error panel and the pair button label. State 2 is the only
   * one that shows ll_error.
   */
  private fun upDatePairState(state: Int) {
    pairState = state
    when (state) {
      0 -> {
        (findViewById<LinearLayout>(R.id.ll_error)).visibility = View.GONE
        (findViewById<TextView>(R.id.tv_pari)).text = getResString(R.string.o_start_pari)
      }
      1 -> {
        (findViewById<LinearLayout>(R.id.ll_error)).visibility = View.GONE
        (findViewById<TextView>(R.id.tv_pari)).text = getResString(R.string.o_stop_pari)
      }
      2 -> {
        (findViewById<LinearLayout>(R.id.ll_error)).visibility = View.VISIBLE
        (findViewById<TextView>(R.id.tv_pari)).text = getResString(R.string.o_retry)
      }
    }
  }

  //恢复状态
  private fun restoreState() {
    // -1 means no candidate is selected. The next forward step selects index 0.
    currentMathProgress = -1
    (findViewById<TextView>(R.id.tv_schedule)).setText("0/" + mathDatasSize)
    (findViewById<TextView>(R.id.tv_brand2)).setText("")
  }

  private fun initYkan() {
    // The device id passed to the SDK is built from the device serial number.
    YkanSDKManager.init(this, "YKAN_APP_ID", "prirolia_" + baseBean.sn)
    ykanInterfaceImpl = YkanIRInterfaceImpl()
    // Registration is needed only when the SDK has no device id yet. Every registration failure or
    // timeout closes the screen.
    if (TextUtils.isEmpty(YkanSDKManager.getInstance().deviceId)) {
      ykanInterfaceImpl?.registerDevice(object : YkanIRInterfaceImpl.OnRegisterCallBack {
        override fun onTimeOut() {
          runOnUiThread { onBackPressed() }
        }

        override fun onError(type: Int) {
          runOnUiThread { onBackPressed() }
        }

        override fun onInvalidID() {
          runOnUiThread { onBackPressed() }
        }

        override fun onRegisterResult(isSuccess: Boolean) {
          if (!isSuccess) {
            onBackPressed()
            return
          }
          getRemoteMatched()
        }
      })
    } else {
      getRemoteMatched()
    }
  }

  //获得对码数据
  private fun getRemoteMatched() {
    // Asks for candidate code sets for the brand id and appliance type. On failure a toast is
    // shown and the screen closes.
    ykanInterfaceImpl?.getRemoteMatched(brand.bid, extraDevice20ChildBean.type,
        object : YkanIRInterfaceImpl.OnRemoteMatchedCallBack {
          override fun onTimeOut() {
            runOnUiThread {
              Tool_Utlis.showToast(getResString(
                  R.string.o_tip_obtain_code_lib_fail_please_selector_agin))
              onBackPressed()
            }
          }

          override fun onError(type: Int) {
            runOnUiThread {
              Tool_Utlis.showToast(getResString(
                  R.string.o_tip_obtain_code_lib_fail_please_selector_agin))
              onBackPressed()
            }
          }

          override fun onRemoteMatched(list: MatchRemoteControlResult) {
            // The list and its count are assigned here and then handed to the model. Only the UI
            // changes are posted to the main thread.
            matchDatas = list.rs
            mathDatasSize = list.sm
            getModel()?.analysisRemoteMatched(list)
            runOnUiThread {
              txt?.isEnabled = true
              findViewById<ImageView>(R.id.iv_left).isEnabled = true
              findViewById<ImageView>(R.id.iv_right).isEnabled = true
              findViewById<TextView>(R.id.tv_pari).isEnabled = true
              restoreState()
            }
          }
        })
  }

  /**
   * Passing null removes every callback and message on the shared Handler, so this cancels the
   * auto-step timer and the upload watchdog together.
   */
  private fun removeHandlerRun() {
    getHandler()?.removeCallbacksAndMessages(null)
  }

  private fun mathPost() {
    // Stops at the last index. From -1 the first forward step selects index 0.
    if (currentMathProgress < mathDatasSize - 1) {
      currentMathProgress++
      math()
    }
  }

  private fun mathPre() {
    // Stops at index 0. From -1 nothing happens, so the user must step forward first.
    if (currentMathProgress > 0) {
      currentMathProgress--
      math()
    }
  }

  /**
   * Shows "index+1/total" and "brand-model" for the current candidate. It then has the model send
   * the test command for that index.
   */
  private fun math() {
    if (matchDatas.isEmpty()) return
    Tool_Log4Trace.showError("当前进度:" + currentMathProgress)
    Tool_Log4Trace.show("当前码库:" + matchDatas.get(currentMathProgress))
    (findViewById<TextView>(R.id.tv_schedule)).setText((currentMathProgress + 1).toString() + "/" + mathDatasSize)
    (findViewById<TextView>(R.id.tv_brand2)).setText(brand.name + "-" + matchDatas.get(
        currentMathProgress).rmodel)
    getModel()?.testMathSwitch(currentMathProgress)
  }


  private fun save() {
    Tool_Log4Trace.show("当前码库:" + matchDatas.get(currentMathProgress))
    if (dialogWithProgressLoading == null)
      dialogWithProgressLoading = DialogWithProgressLoading(this,
          getResString(R.string.o_loading))
    else
      dialogWithProgressLoading?.setMsg(getResString(R.string.o_loading))
    // The loading dialog is shown only when it is hidden and this activity is in the foreground.
    if (!dialogWithProgressLoading!!.isShowing && Tool_Utlis.isForeground(this,
            javaClass.name)) dialogWithProgressLoading!!.show()
    // Downloads the full key set of the selected candidate, using its rid and zip.
    ykanInterfaceImpl?.getRemoteDetails(matchDatas.get(currentMathProgress).rid,
        matchDatas.get(currentMathProgress).zip,
        object : YkanIRInterfaceImpl.OnRemoteDetailsCallBack {
          override fun onTimeOut() {
            removeHandlerRun()
            runOnUiThread { dismissLoading() }
            Tool_Utlis.showToast(getResString(
                R.string.o_tip_obtain_code_lib_fail_please_selector_agin))
          }

          override fun onError(type: Int) {
            removeHandlerRun()
            runOnUiThread { dismissLoading() }
            Tool_Utlis.showToast(getResString(
                R.string.o_tip_obtain_code_lib_fail_please_selector_agin))
          }

          // The library refused the download because the download limit was reached; the loading
          // dialog is closed.
          override fun onDownLoadUpperLimit() {
            removeHandlerRun()
            runOnUiThread { dismissLoading() }
            Tool_Utlis.showToast(getResString(
                R.string.o_tip_download_code_lib_frequency_upper_limit))
          }


          override fun onRemoteDetails(list: List<RemoteControl>) {
            getModel()?.analysisRemoteDetails(list)
            getModel()?.startUpLoad()
            // After the upload starts, a watchdog is armed; it fails the save unless progress
            // arrives within 5 s.
            timeoutDetection()
          }
        })
  }

  /**
   * Clears the shared Handler and then arms a single 5 s failure timer. Each call restarts the
   * countdown.
   */
  private fun timeoutDetection() {
    removeHandlerRun()
    getHandler()?.postDelayed({
      onUpLoadFail()
    }, 5000)
  }

  private fun dismissLoading() {
    if (dialogWithProgressLoading != null && dialogWithProgressLoading!!.isShowing)
      dialogWithProgressLoading!!.dismiss()
  }

  /**
   * Each progress report re-arms the watchdog. The upload fails only after 5 s with no progress,
   * not 5 s in total.
   */
  override fun onCurrentUpLoadProgress(poisiton: Int, tatol: Int) {
    Tool_Log4Trace.showInformation("當前進度:" + poisiton + "       " + tatol)
    timeoutDetection()
    // The first report creates and shows a dialog with "position/total". Later reports reuse the
    // dialog and update its text.
    if (dialogWithProgressLoading == null) {
      dialogWithProgressLoading = DialogWithProgressLoading(this,
          poisiton.toString() + "/" + tatol)
      dialogWithProgressLoading!!.show()
      return
    }
    if (!dialogWithProgressLoading!!.isShowing && Tool_Utlis.isForeground(this,
            javaClass.name)) dialogWithProgressLoading!!.show()
    dialogWithProgressLoading?.setMsg(poisiton.toString() + "/" + tatol)
  }

  /**
   * Cancels the watchdog first. Dismissing the dialog, the toast and closing the screen are queued
   * through Tool_Utlis.runOnUIThread with a 1000 argument.
   */
  override fun onUpLoadSuccess() {
    removeHandlerRun()
    Tool_Utlis.runOnUIThread(Runnable {
      dismissLoading()
      Tool_Utlis.showToast(getResString(R.string.o_tip_save_success))
      onBackPressed()
    }, 1000)
    Tool_Log4Trace.showInformation("上傳完成")
  }

  /**
   * Reached from the model or from the 5 s watchdog. It clears the Handler and dialog and stays on
   * screen so the user can save again.
   */
  override fun onUpLoadFail() {
    removeHandlerRun()
    dismissLoading()
    Tool_Log4Trace.showInformation("上傳失败")
    Tool_Utlis.showToast(getResString(R.string.o_tip_save_fail))
  }

  override fun onDestroy() {
    // Clears the Handler so neither the stepper nor the watchdog runs after the activity is
    // destroyed.
    removeHandlerRun()
    super.onDestroy()
  }
}
