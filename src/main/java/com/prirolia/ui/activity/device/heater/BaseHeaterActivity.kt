/*
 * Base screen for heater devices: it reads the BaseBean extra, wires six key buttons to a
 * HeaterModel, and turns the model's callbacks into UI changes that subclasses extend through the
 * abstract hooks. onCreate sets the subclass layout, sets the title and long-click handlers, and
 * registers the model with the bean and this listener before calling the subclass onCreate.
 * onDestroy unregisters the model. The per-key flags from onStudyState decide whether a tap sends
 * controlKey and when an open study dialog reports success. A long press stores the key number and
 * label, which the study dialog and the rename result from EditActivity later read.
 */
package com.prirolia.ui.activity.device.heater

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.prirolia.BaseActivity
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.device.heater.model.HeaterModel
import com.prirolia.ui.activity.publics.EditActivity
import com.prirolia.ui.activity.timer.TimerActivity
import com.prirolia.ui.dialog.DialogWithSelectOperation
import com.prirolia.ui.dialog.DialogWithStudyCustom
import com.prirolia.ui.popwindow.PopWindowWithDeviceInfo
import com.prirolia.utils.Tool_Utlis

abstract class BaseHeaterActivity : BaseActivity(), HeaterModel.OnCurrencyListener, View.OnLongClickListener {

    /**
     * One flag per key, 1 to 6, overwritten by each onStudyState call. A tap sends controlKey only
     * while its flag is true, and all flags start false, so no tap sends anything before the first
     * report.
     */
    private var isOneState = false
    private var isTwoState = false
    private var isThreeState = false
    private var isFourState = false
    private var isFiveState = false
    private var isSixState = false

    abstract fun getLayoutId(): Int
    /**
     * Subclass setup hook, run only after the layout, title, listeners and model registration are
     * in place.
     */
    abstract fun onCreate()
    abstract fun onMode(type: Boolean)
    abstract fun onSwitch(isOn: Boolean)
    /**
     * Receives every clicked id after the base handling, including the six key ids and the menu
     * button.
     */
    abstract fun onClick(id: Int?)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        // Must be read before initBaseView and initBaseData, because both use baseBean.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initBaseView()
        initBaseData()
        onCreate()
    }

    private fun initBaseView() {
        initTitle(baseBean.name)
        initImg(R.drawable.selector_ic_more_black)
        findViewById<ImageView>(R.id.img_study_one).setOnLongClickListener(this)
        findViewById<ImageView>(R.id.img_study_two).setOnLongClickListener(this)
        findViewById<ImageView>(R.id.img_study_three).setOnLongClickListener(this)
        findViewById<ImageView>(R.id.img_study_four).setOnLongClickListener(this)
        findViewById<ImageView>(R.id.img_study_five).setOnLongClickListener(this)
        findViewById<ImageView>(R.id.img_study_six).setOnLongClickListener(this)
    }

    private fun initBaseData() {
        // The heaterModel getter creates the model on first read, so these safe calls always reach
        // a model.
        heaterModel?.register()
        heaterModel?.setListener(baseBean, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        heaterModel?.unregister()
    }

    private lateinit var baseBean: BaseBean
    private var popWindowWithDeviceInfo: PopWindowWithDeviceInfo? = null

    // Created on first access and kept
    protected var heaterModel: HeaterModel? = null
        get() {
            // Lazy creation: the first read stores a new HeaterModel, and every later read returns
            // that same instance.
            field = field ?: HeaterModel()
            return field
        }

    override fun onClick(view: View, id: Int) {
        when (id) {
            R.id.img_study_one -> {//学习按键
                if (isOneState)
                    heaterModel?.controlKey(1)
            }
            R.id.img_study_two -> {
                if (isTwoState)
                    heaterModel?.controlKey(2)
            }
            R.id.img_study_three -> {
                if (isThreeState)
                    heaterModel?.controlKey(3)
            }
            R.id.img_study_four -> {
                if (isFourState)
                    heaterModel?.controlKey(4)
            }
            R.id.img_study_five -> {
                if (isFiveState)
                    heaterModel?.controlKey(5)
            }
            R.id.img_study_six -> {
                if (isSixState)
                    heaterModel?.controlKey(6)
            }

            R.id.btn -> {
                // The popup is built only once and then reused on each later tap of the menu
                // button.
                if (popWindowWithDeviceInfo == null) {
                    popWindowWithDeviceInfo = PopWindowWithDeviceInfo(this, object : SimpleOnCallBackListener() {
                        override fun callBack(type: Int) {
                            when (type) {
                                0 -> {//定时
                                    // Passes the model's current bean when getBaseData returns
                                    // one, otherwise the bean this screen was started with.
                                    startActivity(Intent(this@BaseHeaterActivity, TimerActivity::class.java).putExtra("BaseBean", heaterModel?.getBaseData()
                                            ?: baseBean))
                                }
                                1 -> {//详情
                                    startActivity(Intent(this@BaseHeaterActivity, DeviceInfoActivity::class.java).putExtra("BaseBean", heaterModel?.getBaseData()
                                            ?: baseBean))
                                }
                            }
                        }
                    })
                }
                popWindowWithDeviceInfo?.show(btn)
            }
        }
        // Runs for every id, even those already handled above, so subclasses see all clicks.
        onClick(id)
    }

    override fun onSendSuccess() {
    }

    override fun showLoading() {
        // Posted through Tool_Utlis.runOnUIThread so the model may call this from any thread.
        // hideLoading works the same way.
        Tool_Utlis.runOnUIThread {
            Tool_Utlis.showLoading(this, getResString(R.string.o_loading))
        }
    }

    override fun hideLoading() {
        Tool_Utlis.runOnUIThread {
            Tool_Utlis.hideLoading(this)
        }
    }

    /**
     * Forwarded without a thread switch, so subclass onSwitch and onMode run on the model's
     * calling thread.
     */
    override fun onSwitchState(isOn: Boolean) {
        onSwitch(isOn)
    }


    override fun onModeType(type: Boolean) {
        onMode(type)
    }

    /**
     * The flags are set at once on the calling thread, while the views are updated later in the
     * posted block.
     */
    override fun onStudyState(key1: Boolean, key2: Boolean, key3: Boolean, key4: Boolean, key5: Boolean, key6: Boolean) {
        isOneState = key1
        isTwoState = key2
        isThreeState = key3
        isFourState = key4
        isFiveState = key5
        isSixState = key6
        Tool_Utlis.runOnUIThread {
            setStudyBtnUI(findViewById(R.id.img_study_one), key1)
            setStudyBtnUI(findViewById(R.id.img_study_two), key2)
            setStudyBtnUI(findViewById(R.id.img_study_three), key3)
            setStudyBtnUI(findViewById(R.id.img_study_four), key4)
            setStudyBtnUI(findViewById(R.id.img_study_five), key5)
            setStudyBtnUI(findViewById(R.id.img_study_six), key6)
            // Checks the key last chosen by a long press. For example, after a long press on key
            // 3, a report with key3 true closes the study as a success if its dialog is still
            // showing. With currentOPKey at -1, nothing happens.
            val state = when (currentOPKey) {
                1 -> isOneState
                2 -> isTwoState
                3 -> isThreeState
                4 -> isFourState
                5 -> isFiveState
                6 -> isSixState
                else -> false
            }
            if (state) {
                if (studyDialog?.isShowing == true) {
                    studyDialog?.studySucess()
                }
            }
        }
    }

    private fun setStudyBtnUI(img: ImageView, key: Boolean) {
        // A key whose flag is false is shown selected on the flat f4f4f4 shape. A key whose flag
        // is true is unselected on the gray selector.
        img.isSelected = !key
        img.setBackgroundResource(if (key) R.drawable.selector_round_100_gray_to_gray2_no_selected else R.drawable.shape_rectangle_100_f4f4f4)
    }

    override fun onIRState(name1: String, name2: String, name3: String, name4: String, name5: String, name6: String) {
        Tool_Utlis.runOnUIThread {
            // Keys 1 to 3 fall back to their own default labels, and keys 4 to 6 share the custom
            // label.
            setStudyBtnName(findViewById(R.id.txt_study_one), name1, R.string.o_heater_power_key)
            setStudyBtnName(findViewById(R.id.txt_study_two), name2, R.string.o_temp_plus1)
            setStudyBtnName(findViewById(R.id.txt_study_three), name3, R.string.o_temp_reduce1)
            setStudyBtnName(findViewById(R.id.txt_study_four), name4, R.string.o_heater_custom)
            setStudyBtnName(findViewById(R.id.txt_study_five), name5, R.string.o_heater_custom)
            setStudyBtnName(findViewById(R.id.txt_study_six), name6, R.string.o_heater_custom)
        }
    }

    private fun setStudyBtnName(txt: TextView, name: String, default: Int) {
        // An empty name from the device shows the default string resource instead of a blank
        // label.
        if (TextUtils.isEmpty(name)) {
            txt.text = getResString(default)
        } else
            txt.text = name
    }

    /**
     * Returning true consumes the long press, so it does not also trigger a normal click on the
     * key.
     */
    override fun onLongClick(v: View?): Boolean {
        when (v?.id) {
            // Passes the label currently shown, which may be a default string, as the key name.
            R.id.img_study_one -> showOperation(1, findViewById<TextView>(R.id.txt_study_one).text.toString().trim())
            R.id.img_study_two -> showOperation(2, findViewById<TextView>(R.id.txt_study_two).text.toString().trim())
            R.id.img_study_three -> showOperation(3, findViewById<TextView>(R.id.txt_study_three).text.toString().trim())
            R.id.img_study_four -> showOperation(4, findViewById<TextView>(R.id.txt_study_four).text.toString().trim())
            R.id.img_study_five -> showOperation(5, findViewById<TextView>(R.id.txt_study_five).text.toString().trim())
            R.id.img_study_six -> showOperation(6, findViewById<TextView>(R.id.txt_study_six).text.toString().trim())
        }
        return true
    }

    /**
     * -1 means no key has been chosen yet. The values stay after the dialogs close, until the next
     * long press.
     */
    private var currentOPKey = -1
    private var currentOPKeyName = ""

    private fun showOperation(key: Int, name: String) {
        currentOPKey = key
        currentOPKeyName = name
        // The callback reads the fields instead of the parameters. Option 0 starts learning and
        // option 1 opens the rename screen, in the same order as arrays.
        val operation = DialogWithSelectOperation(this, resources.getString(R.string.o_selection_operation), arrays, object : SimpleOnCallBackListener() {
            override fun callBack(result: String, type: Int) {
                when (type) {
                    0 -> {  //学习代码
                        showCustomStudyDialog(currentOPKeyName,currentOPKey)
                    }
                    1 -> {  //修改按键名称
                        // Request code 101 is matched in onActivityResult. The current name is
                        // passed so the editor starts from it.
                        startActivityForResult(Intent(this@BaseHeaterActivity, EditActivity::class.java).putExtra("type", 101).putExtra("keyName", currentOPKeyName), 101)
                    }
                }
            }
        })
        operation.show()
        operation.setCancelable(true)
    }

    /**
     * Index order matters: 0 is study and 1 is rename, as expected by the callBack in
     * showOperation.
     */
    val arrays: MutableList<String> = mutableListOf(getResString(R.string.o_key_study),getResString(R.string.o_key_name_change))

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed edit leaves the name and the model untouched.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            101 -> {
                val newName = data?.getStringExtra("keyName")
                if (newName != null) {
                    // The new name is applied to the key stored at long-press time. The loading
                    // dialog shown next is left for a later hideLoading call to close.
                    heaterModel?.changeKeyName(newName, currentOPKey)
                    Tool_Utlis.showLoading(this, getResString(R.string.o_modifying))
                }
            }
        }
    }

    private var studyDialog: DialogWithStudyCustom? = null

    /**
     * Shows the dialog, puts it into its studying state, and asks the model to learn the key. A
     * success arrives later through onStudyState.
     */
    private fun showCustomStudyDialog(name: String, currentKey: Int) {
        studyDialog = DialogWithStudyCustom(this, name, object : DialogWithStudyCustom.CallBackListener {
            override fun CallBack(isSucess: Boolean) {
                // A false result restarts the studying state and sends the same studyKey request
                // again. A true result does nothing here.
                if (!isSucess) {
                    studyDialog?.studying()
                    heaterModel?.studyKey(currentKey, name)
                }
            }
        })
        studyDialog?.show()
        studyDialog?.studying()
        heaterModel?.studyKey(currentKey, name)
    }
}
