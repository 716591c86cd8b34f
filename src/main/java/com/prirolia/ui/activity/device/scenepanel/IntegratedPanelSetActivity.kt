/*
 * Edits one key of an integrated panel. The model holds the key's settings and reports the page
 * state through one of three listener methods (unknown, fixed execution or reverse execution),
 * which show or hide rows and fill in their text. Row clicks either open choice dialogs whose
 * picks go straight into the model, or start a device or scene picker for a result.
 * onActivityResult sends each request code to the forward or the reverse content setter. Tapping
 * complete saves the key, applies its function through the model and closes the screen.
 */
package com.prirolia.ui.activity.device.scenepanel

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.prirolia.BaseActivity
import com.prirolia.bean.IntegratedPanelBean
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.SceneBean
import com.prirolia.ui.activity.device.scenepanel.model.IntegratePanelSetModel
import com.prirolia.ui.activity.publics.PBSelectSceneActivity
import com.prirolia.ui.dialog.DialogWithNewOperation
import com.prirolia.ui.dialog.DialogWithNewOperationNoCancel

import java.io.Serializable
import java.util.HashMap

/*
	集成面板设置
 */
class IntegratedPanelSetActivity : BaseActivity(), IntegratePanelSetModel.OnPageStateListener {

    /**
     * Every dialog pick and picker result is written here, and the rows redraw through the
     * listener callbacks below.
     */
    private val model = IntegratePanelSetModel()

    /**
     * Read from the launching intent in onCreate; if either extra is missing, the non-null cast
     * throws and the screen fails to open.
     */
    private lateinit var baseBean: BaseBean

    private lateinit var integratedPanelBean: IntegratedPanelBean

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_integrated_panel_set)

        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean

        integratedPanelBean = intent.getSerializableExtra("IntegratedPanelBean") as IntegratedPanelBean

        initView()

        initData()

    }

    /**
     * Set in initData; it decides only whether the complete button reads carry out or save.
     */
    private var isNew = true

    private fun initView() {

        val string = getString(R.string.o_edit_key)

        initTitle(string)

    }

    private fun initData() {

        // The beans and this listener are handed to the model before init runs, so they must
        // already be read from the intent.
        model.setPageStateListener(baseBean, integratedPanelBean, this)

        model.init()

        // A panel bean whose mode is 0 counts as a new key.
        isNew = integratedPanelBean.mode == 0

        findViewById<TextView>(R.id.tv_complete).text = if (isNew) getResString(R.string.o_carry_out) else getResString(R.string.o_save)

    }

    override fun onClick(view: View, viewId: Int) {

        when (viewId) {

            R.id.tv_complete -> {

                // The key is saved first and its function applied second, then the screen closes
                // with no result set for the caller.
                model.saveKey()

                model.setKeyFun()

                finish()

            }

            R.id.ll_key_type -> {

                val list = mutableListOf(

                        getResString(R.string.o_fixed_execution),

                        getResString(R.string.o_reverse_execution)

                )

                DialogWithNewOperation(this).setDialogDatas(list).setDialogListener(object : DialogWithNewOperation.OnItemListener {

                    override fun onItem(position: Int) {

                        // Dialog positions map to key type 1 for fixed execution and 2 for reverse
                        // execution; any other position does nothing.
                        when (position) {

                            0 -> model.selectKeyType(1)

                            1 -> model.selectKeyType(2)

                        }

                    }

                }).show()

            }

            R.id.ll_execution_type -> {

                val list = mutableListOf(

                        getResString(R.string.o_device_control),

                        getResString(R.string.o_scene_execution)

                )

                DialogWithNewOperation(this).setDialogDatas(list).setDialogListener(object : DialogWithNewOperation.OnItemListener {

                    override fun onItem(position: Int) {

                        when (position) {

                            // The execution type is kept as the string device or scene, and the
                            // content rows below compare against these exact strings.
                            0 -> model.selectExecuteType("device")

                            1 -> model.selectExecuteType("scene")

                        }

                    }

                }).show()

            }

            R.id.ll_execution_content -> {

                // Request code 300 marks a forward device pick and 400 a forward scene pick, and
                // onActivityResult relies on these codes to choose the setter. If the type is
                // neither string, the click does nothing.
                if (model.getExecuteType() == "device") {

                    val intent = Intent(this, IntegratedPanelSetDeviceActivity::class.java)

                    intent.putExtra("BaseBean", baseBean as Serializable)

                    startActivityForResult(intent, 300)

                } else if (model.getExecuteType() == "scene") {

                    val intent = Intent(this, PBSelectSceneActivity::class.java)

                    // Passes the scene id the model currently holds for the forward content.
                    intent.putExtra("sceneId", model.getExecuteContentOfSceneId())

                    startActivityForResult(intent, 400)

                }

            }

            R.id.ll_reverse_execution_content -> {

                // Mirrors the forward row but uses request codes 500 and 600, so the results land
                // in the reverse content.
                if (model.getExecuteType() == "device") {

                    val intent = Intent(this, IntegratedPanelSetDeviceActivity::class.java)

                    intent.putExtra("BaseBean", baseBean as Serializable)

                    startActivityForResult(intent, 500)

                } else if (model.getExecuteType() == "scene") {

                    val intent = Intent(this, PBSelectSceneActivity::class.java)

                    intent.putExtra("sceneId", model.getReversalExecuteContentOfSceneId())

                    startActivityForResult(intent, 600)

                }

            }

            R.id.ll_delay_time -> {

                // The list has 13 entries: position 0 means no delay and every other position n
                // stands for n times 10 seconds, up to 120.
                val list = mutableListOf(

                        getResString(R.string.o_not_delay),

                        "10" + getResString(R.string.o_second),

                        "20" + getResString(R.string.o_second),

                        "30" + getResString(R.string.o_second),

                        "40" + getResString(R.string.o_second),

                        "50" + getResString(R.string.o_second),

                        "60" + getResString(R.string.o_second),

                        "70" + getResString(R.string.o_second),

                        "80" + getResString(R.string.o_second),

                        "90" + getResString(R.string.o_second),

                        "100" + getResString(R.string.o_second),

                        "110" + getResString(R.string.o_second),

                        "120" + getResString(R.string.o_second)

                )

                DialogWithNewOperationNoCancel(this).setDatas(list).setDialogListener(object : DialogWithNewOperationNoCancel.OnItemListener {

                    override fun onItem(position: Int) {

                        // No delay is stored as 255, which the reverse-mode view treats as not
                        // set. For example, position 3 stores 30 and position 12 stores 120.
                        if (position == 0) model.setDelayTime(255) else model.setDelayTime(position * 10)

                    }

                }).show()

            }

            R.id.ll_reverse_delay_time -> {

                val list = mutableListOf(

                        getResString(R.string.o_not_delay),

                        "10" + getResString(R.string.o_second),

                        "20" + getResString(R.string.o_second),

                        "30" + getResString(R.string.o_second),

                        "40" + getResString(R.string.o_second),

                        "50" + getResString(R.string.o_second),

                        "60" + getResString(R.string.o_second),

                        "70" + getResString(R.string.o_second),

                        "80" + getResString(R.string.o_second),

                        "90" + getResString(R.string.o_second),

                        "100" + getResString(R.string.o_second),

                        "110" + getResString(R.string.o_second),

                        "120" + getResString(R.string.o_second)

                )

                DialogWithNewOperationNoCancel(this).setDatas(list).setDialogListener(object : DialogWithNewOperationNoCancel.OnItemListener {

                    override fun onItem(position: Int) {

                        // Same mapping for the reverse delay: 255 when no delay is picked,
                        // position times 10 otherwise.
                        if (position == 0) model.setReversalDelayTime(255) else model.setReversalDelayTime(position * 10)

                    }

                }).show()

            }

        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled picker leaves the model unchanged.
        if (resultCode != Activity.RESULT_OK) return

        if (requestCode == 300) {

            // The device picker returns the bean, devType, the channel id under the key
            // devChannilId, and a map of control values such as status or isOn. Missing ints
            // default to 1, and a missing bean or map makes the cast throw.
            val baseBean = data?.getSerializableExtra("BaseBean") as BaseBean

            val devType = data!!.getIntExtra("devType", 1)

            val devChannelId = data.getIntExtra("devChannilId", 1)

            val map = data.getSerializableExtra("map") as HashMap<String, Any>

            model.selectExecuteContent(base = baseBean, devType = devType, devChannilId = devChannelId, map = map)

        } else if (requestCode == 400) {

            // Scene pickers return a SceneBean extra; a result without one makes the non-null cast
            // throw.
            val sceneBean = data?.getSerializableExtra("SceneBean") as SceneBean

            model.selectExecuteContent(scene = sceneBean)

        } else if (requestCode == 500) {

            // Same extraction as request 300, but stored as the reverse content.
            val baseBean = data?.getSerializableExtra("BaseBean") as BaseBean

            val devType = data!!.getIntExtra("devType", 1)

            val devChannelId = data.getIntExtra("devChannilId", 1)

            val map = data.getSerializableExtra("map") as HashMap<String, Any>

            model.selectReversalExecuteContent(base = baseBean, devType = devType, devChannilId = devChannelId, map = map)

        } else if (requestCode == 600) {

            val sceneBean = data?.getSerializableExtra("SceneBean") as SceneBean

            model.selectReversalExecuteContent(scene = sceneBean)

        }

    }

    /**
     * Hides every settings row and the complete button. ll_key_type is not touched, so the key
     * type can still be picked to leave this mode.
     */
    override fun onUnknownMode() {

        findViewById<LinearLayout>(R.id.ll_execution_type).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_execution_content).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_reverse_execution_content).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_delay_time).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_reverse_delay_time).visibility = View.GONE
        findViewById<TextView>(R.id.tv_complete).visibility = View.GONE

    }

    /**
     * Fixed mode shows only the forward rows: reverse content and both delay rows are hidden. The
     * content text is the device name with its description on a second line, the scene name, or
     * not set.
     */
    override fun onFixedExecutionMode(executeType: String?, sceneName: String?, deviceName: String?, deviceExecuteDescribe: String?) {

        findViewById<LinearLayout>(R.id.ll_execution_type).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_reverse_execution_content).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_delay_time).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_reverse_delay_time).visibility = View.GONE

        findViewById<TextView>(R.id.tv_mode).text = getResString(R.string.o_fixed_execution)

        if (executeType == "device") {

            findViewById<LinearLayout>(R.id.ll_execution_content).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_execution_type).text = getResString(R.string.o_device_control)

            if (deviceName != null) {

                findViewById<TextView>(R.id.tv_execution_content).text = deviceName + "\n" + deviceExecuteDescribe

            } else {

                findViewById<TextView>(R.id.tv_execution_content).text = getResString(R.string.o_not_set)

            }

        } else if (executeType == "scene") {

            findViewById<LinearLayout>(R.id.ll_execution_content).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_execution_type).text = getResString(R.string.o_scene_execution)

            if (sceneName != null) {

                findViewById<TextView>(R.id.tv_execution_content).text = sceneName

            } else {

                findViewById<TextView>(R.id.tv_execution_content).text = getResString(R.string.o_not_set)

            }

        } else {

            findViewById<LinearLayout>(R.id.ll_execution_content).visibility = View.GONE

        }

        // Complete appears once either a scene name or a device name is present, whichever
        // execution type is currently shown.
        if (sceneName == null && deviceName == null) {

            findViewById<TextView>(R.id.tv_complete).visibility = View.GONE

        } else {

            findViewById<TextView>(R.id.tv_complete).visibility = View.VISIBLE

        }

    }

    /**
     * Reverse mode shows the type row and both delay rows. Unlike fixed mode, a forward type other
     * than device or scene leaves the content row's visibility and text as they were.
     */
    override fun onFeverseExecutionMode(executeType: String?, sceneName: String?, deviceName: String?, deviceExecuteDescribe: String?, delayTime: Int?, reversalExecuteType: String?, reversalSceneName: String?, reversalDeviceName: String?, reversalDeviceExecuteDescribe: String?, reversalDelayTime: Int?) {

        findViewById<LinearLayout>(R.id.ll_execution_type).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_delay_time).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_reverse_delay_time).visibility = View.VISIBLE

        findViewById<TextView>(R.id.tv_mode).text = getResString(R.string.o_reverse_execution)

        if (executeType == "device") {

            findViewById<LinearLayout>(R.id.ll_execution_content).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_execution_type).text = getResString(R.string.o_device_control)

            if (deviceName != null) {

                findViewById<TextView>(R.id.tv_execution_content).text = deviceName + "\n" + deviceExecuteDescribe

            } else {

                findViewById<TextView>(R.id.tv_execution_content).text = getResString(R.string.o_not_set)

            }

        } else if (executeType == "scene") {

            findViewById<LinearLayout>(R.id.ll_execution_content).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_execution_type).text = getResString(R.string.o_scene_execution)

            if (sceneName != null) {

                findViewById<TextView>(R.id.tv_execution_content).text = sceneName

            } else {

                findViewById<TextView>(R.id.tv_execution_content).text = getResString(R.string.o_not_set)

            }

        }

        // Reverse content uses the same device or scene text rules as the forward row, but writes
        // to the reverse text view.
        if (reversalExecuteType == "device") {

            findViewById<LinearLayout>(R.id.ll_reverse_execution_content).visibility = View.VISIBLE

            if (reversalDeviceName != null) {

                findViewById<TextView>(R.id.tv_reverse_execution_content).text = reversalDeviceName + "\n" + reversalDeviceExecuteDescribe

            } else {

                findViewById<TextView>(R.id.tv_reverse_execution_content).text = getResString(R.string.o_not_set)

            }

        } else if (reversalExecuteType == "scene") {

            findViewById<LinearLayout>(R.id.ll_reverse_execution_content).visibility = View.VISIBLE

            if (reversalSceneName != null) {

                findViewById<TextView>(R.id.tv_reverse_execution_content).text = reversalSceneName

            } else {

                findViewById<TextView>(R.id.tv_reverse_execution_content).text = getResString(R.string.o_not_set)

            }

        } else {

            // The reverse content row stays visible even when no reverse type is set, and its text
            // is left as it was.
            findViewById<LinearLayout>(R.id.ll_reverse_execution_content).visibility = View.VISIBLE

        }

        // Both null and 255 read as no delay; a stored 30 shows as 30 followed by the seconds
        // label.
        if (delayTime != null && 255 != delayTime) {

            findViewById<TextView>(R.id.tv_delay_time).text = "" + delayTime + getResString(R.string.o_second)

        } else {

            findViewById<TextView>(R.id.tv_delay_time).text = getResString(R.string.o_not_remain)

        }

        if (reversalDelayTime != null && 255 != reversalDelayTime) {

            findViewById<TextView>(R.id.tv_reverse_delay_time).text = "" + reversalDelayTime + getResString(R.string.o_second)

        } else {

            findViewById<TextView>(R.id.tv_reverse_delay_time).text = getResString(R.string.o_not_remain)

        }


        // Complete needs content on both sides: the forward side must have a scene or device name,
        // and so must the reverse side.
        if ((sceneName == null && deviceName == null) || (reversalSceneName == null && reversalDeviceName == null)) {

            findViewById<TextView>(R.id.tv_complete).visibility = View.GONE

        } else {

            findViewById<TextView>(R.id.tv_complete).visibility = View.VISIBLE

        }

    }

}
