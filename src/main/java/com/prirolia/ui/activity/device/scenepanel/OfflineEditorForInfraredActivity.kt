/*
 * Shows an editor for the panel device passed in the intent's "BaseBean" extra, with a horizontal
 * tab strip that switches between four infrared remote panels (cl_air, cl_tv, cl_projector,
 * cl_custom) and one list used for scene or device entries. Two models are registered in initData
 * and unregistered in onDestroy. They report back through the two listener interfaces this
 * activity implements, and onDatas and onAirState drive the views. Remote-control taps go to the
 * infrared model, while list taps and long presses work on entries held by OfflineEditorModel.
 * setModel alone decides which panel or list is visible.
 */
package com.prirolia.ui.activity.device.scenepanel

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.prirolia.BaseActivity
import com.prirolia.bean.SceneKeyBean
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.device.scenepanel.adapter.OfflineEditorAdapter
import com.prirolia.ui.activity.device.scenepanel.adapter.OfflineEditorModelAdapter
import com.prirolia.ui.activity.device.scenepanel.model.OfflineEditorForInfraredModel
import com.prirolia.ui.activity.device.scenepanel.model.OfflineEditorModel
import com.prirolia.ui.activity.timer.TimerActivity
import com.prirolia.ui.dialog.DialogWithSelectOperation
import com.prirolia.ui.popwindow.PopWindowMoreOperation
import com.prirolia.utils.Tool_Utlis

import kotlinx.android.synthetic.main.activity_offline_editor_for_infrared.*

class OfflineEditorForInfraredActivity : BaseActivity(), OfflineEditorModel.OnCurrentStateListener, OfflineEditorForInfraredModel.OnCurrentStateListener {

    private lateinit var baseBean: BaseBean
    // Supplies the scene and device lists and the removal calls. Its baseData, not baseBean, is
    // what the timer and device-info screens receive.
    val model = OfflineEditorModel()
    private val modelForInfrare = OfflineEditorForInfraredModel()

    // Index of the selected tab: 0-3 infrared panels, 4 scenes, 5 devices
    private var editModel = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_offline_editor_for_infrared)
        // A missing extra makes this cast throw, because null cannot be cast to the non-null
        // BaseBean type.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        // initView runs first so the adapters exist before the listeners installed in initData can
        // call back into setModel.
        initView()
        initData()
    }

    private var adapter: OfflineEditorAdapter? = null
    private lateinit var modelAdapter: OfflineEditorModelAdapter
    private fun initView() {
        initTitle(baseBean.name)
        initImg(R.drawable.selector_ic_more_black)
        adapter = OfflineEditorAdapter()

        val modelList = mutableListOf(getResString(R.string.o_omnipotent_type_air),
                getResString(R.string.o_omnipotent_type_tv),
                getResString(R.string.o_omnipotent_type_projector),
                getResString(R.string.o_infrared_device),
                getResString(R.string.o_associated_scenes),
                getResString(R.string.o_associated_devices))

        modelAdapter = OfflineEditorModelAdapter(modelList)
        modelAdapter.setOnItemLisenter(object : OfflineEditorModelAdapter.OnItemListener {
            override fun CallBack(view: View, value: String, position: Int) {
                // Tapping the tab that is already selected does nothing. Until the first tap or
                // onDatas, no panel visibility has been set by code.
                if (position != editModel) {
                    editModel = position
                    setModel()
                }
            }
        })


        adapter?.setOnItemLisenter(object : OfflineEditorAdapter.OnItemListener {
            override fun CallBack(view: View, sceneKeyBean: SceneKeyBean, position: Int) {
                // Keys starting with "DEV_" count as device entries and open the device set-up
                // screen. Every other key is treated as a scene. Both screens receive the entry
                // and the panel's BaseBean.
                if (sceneKeyBean.key.startsWith("DEV_")) {
                    startActivity(Intent(this@OfflineEditorForInfraredActivity, OnlinePanelSetDeviceActivity::class.java)
                            .putExtra("SceneKeyBean", sceneKeyBean)
                            .putExtra("BaseBean", baseBean))
                } else {
                    startActivity(Intent(this@OfflineEditorForInfraredActivity, OnlinePanelSetSceneActivity::class.java)
                            .putExtra("SceneKeyBean", sceneKeyBean)
                            .putExtra("BaseBean", baseBean))
                }
            }
        })

        adapter?.setOnItemLongLisenter(object : OfflineEditorAdapter.OnItemListener {
            override fun CallBack(view: View, sceneKeyBean: SceneKeyBean, position: Int) {
                val dialogListData = mutableListOf<String>()
                if (sceneKeyBean.key.startsWith("DEV_")) {
                    dialogListData.add(getResString(R.string.o_remove_common_list))
                } else {
                    dialogListData.add(getResString(R.string.o_remove_scene_mode))
                }
                // The dialog always holds one option, and the callback ignores value and position.
                // Choosing it deletes the key from the model, then calls devPairRemote or
                // scenePairRemote depending on the same "DEV_" prefix.
                val editorForInfraredDialog = DialogWithSelectOperation(this@OfflineEditorForInfraredActivity, "", dialogListData, object : SimpleOnCallBackListener() {
                    override fun callBack(value: String, position: Int) {
                        model.delKey(sceneKeyBean)
                        if (sceneKeyBean.key.startsWith("DEV_")) {
                            model.devPairRemote(sceneKeyBean)
                        } else {
                            model.scenePairRemote(sceneKeyBean)
                        }
                    }
                })
                editorForInfraredDialog.show()
                editorForInfraredDialog.hiddenTitle()
                editorForInfraredDialog.setCancelable(true)
            }
        })

        recyclerViewModel.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        // With no item animator, changes to the tab strip redraw without RecyclerView's default
        // change animations.
        recyclerViewModel.itemAnimator = null
        recyclerViewModel.adapter = modelAdapter

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
    }


    private fun initData() {
        // Each model is registered and then given the panel's BaseBean with this activity as
        // listener. onDestroy unregisters both, so these calls come in pairs.
        model.register()
        model.setCurrentStateListener(baseBean, this)

        modelForInfrare.register()
        modelForInfrare.setCurrentStateListener(baseBean, this)
    }

    override fun onDestroy() {
        // Both models are unregistered before super.onDestroy, so they stop reporting to this
        // activity while it is being torn down.
        model.unregister()
        modelForInfrare.unregister()
        super.onDestroy()
    }

    override fun onClick(view: View, id: Int) {
        when {
            id == R.id.btn -> {
                // The popup shows two entries. Position 0 opens the timer screen and position 1
                // opens device info, and both pass model.baseData.
                PopWindowMoreOperation(this).setData(mutableListOf(Pair(R.drawable.ic_device_timer, getString(R.string.o_timer)), Pair(R.drawable.ic_device_info, getString(R.string.o_device_info)))).setMoreOperationListener(object : PopWindowMoreOperation.OnMoreOperationListener {
                    override fun onOperation(position: Int) {
                        when (position) {
                            0 -> startActivity(Intent(this@OfflineEditorForInfraredActivity, TimerActivity::class.java).putExtra("BaseBean", model.baseData))
                            1 -> startActivity(Intent(this@OfflineEditorForInfraredActivity, DeviceInfoActivity::class.java).putExtra("BaseBean", model.baseData))
                        }
                    }
                }).show(btn!!)
            }

            // Air-conditioner controls send one command each to the infrared model. The resulting
            // state comes back through onAirState rather than being set here.
            id == R.id.tv_air_mode -> modelForInfrare.setAirMode()
            id == R.id.tv_air_speed -> modelForInfrare.setAirSpeed()
            id == R.id.tv_air_wind_lr -> modelForInfrare.setAirSweepLeftAndRight()
            id == R.id.tv_air_wind_ud -> modelForInfrare.setAirSweepUpAndDown()

            id == R.id.ll_air_temp_less -> modelForInfrare.setAirTempReduce()
            id == R.id.ll_air_temp_add -> modelForInfrare.setAirTempPlus()
            id == R.id.ll_air_power -> modelForInfrare.setAirPower()

            // TV, projector and custom power each have separate on and off buttons, which pass
            // true or false to the same model method.
            id == R.id.ll_tv_on -> modelForInfrare.setTvPower(true)
            id == R.id.ll_tv_off -> modelForInfrare.setTvPower(false)
            id == R.id.fl_tv_channel_less -> modelForInfrare.setTvChannelReduce()
            id == R.id.fl_tv_channel_add -> modelForInfrare.setTvChannelPlus()
            id == R.id.fl_tv_sound_less -> modelForInfrare.setTvSoundReduce()
            id == R.id.fl_tv_sound_add -> modelForInfrare.setTvSoundPlus()
            id == R.id.ll_tv_mute -> modelForInfrare.setTvMute()
            id == R.id.ll_tv_play -> modelForInfrare.setTvPaly()

            id == R.id.ll_projector_on -> modelForInfrare.setProjectorPower(true)
            id == R.id.ll_projector_off -> modelForInfrare.setProjectorPower(false)

            id == R.id.ll_custom_on -> modelForInfrare.setCustomPower(true)
            id == R.id.ll_custom_off -> modelForInfrare.setCustomPower(false)
        }
    }

    override fun showLoading() {
        // Both loading calls are wrapped in runOnUIThread, so the models can trigger them from any
        // thread.
        Tool_Utlis.runOnUIThread {
            Tool_Utlis.showLoading(this, getResString(R.string.o_loading))
        }
    }

    override fun hideLoading() {
        Tool_Utlis.runOnUIThread {
            Tool_Utlis.hideLoading(this)
        }
    }

    override fun onTvState(isOn: Boolean, isPaly: Boolean, isMute: Boolean) {}

    override fun onDatas() {
        // Re-renders whatever tab is currently selected, so new scene or device data reaches the
        // list when tab 4 or 5 is active.
        Tool_Utlis.runOnUIThread {
            setModel()
        }
    }

    // Hides everything first and then shows one view, so no two panels can stay visible together.
    // For example, editModel 1 leaves only cl_tv visible. A value outside 0 to 5 changes nothing.
    private fun setModel() {
        when (editModel) {
            0, 1, 2, 3 -> {

                cl_tv.visibility = View.GONE
                cl_air.visibility = View.GONE
                cl_projector.visibility = View.GONE
                cl_custom.visibility = View.GONE
                recyclerView.visibility = View.GONE

                if (editModel == 0) {
                    cl_air.visibility = View.VISIBLE
                }

                if (editModel == 1) {
                    cl_tv.visibility = View.VISIBLE
                }

                if (editModel == 2) {
                    cl_projector.visibility = View.VISIBLE
                }

                if (editModel == 3) {
                    cl_custom.visibility = View.VISIBLE
                }
            }
            4, 5 -> {
                cl_tv.visibility = View.GONE
                cl_air.visibility = View.GONE
                cl_projector.visibility = View.GONE
                cl_custom.visibility = View.GONE
                recyclerView.visibility = View.VISIBLE
                if (editModel == 4) {
                    // Tab 4 fills the list with the model's scene data and tab 5 with its device
                    // data. The adapter's data is replaced on each call.
                    adapter?.datas = model.getSceneDatas()
                } else {
                    adapter?.datas = model.getDevDatas()
                }
            }
        }
    }


    override fun onAirState(isOn: Boolean, mode: Int, temp: Int, speed: Int, isSweepUpAndDown: Boolean, isSweepLeftAndRight: Boolean) {
        // Modes 0 to 4 each map to an icon. Any other mode value leaves the previous icon showing.
        when (mode) {
            0 -> iv_air_mode.setImageResource(R.drawable.ic_little_apple_m_air_mode_auto)
            1 -> iv_air_mode.setImageResource(R.drawable.ic_little_apple_m_air_mode_cold)
            2 -> iv_air_mode.setImageResource(R.drawable.ic_little_apple_m_air_mode_remove_wet)
            3 -> iv_air_mode.setImageResource(R.drawable.ic_little_apple_m_air_mode_wind)
            4 -> iv_air_mode.setImageResource(R.drawable.ic_little_apple_m_air_mode_hot)
        }

        // Temperature is shown only while the unit is on. Otherwise "--" replaces it, whatever
        // temp holds.
        if (isOn) {
            tv_air_temp.text = "$temp"
        } else {
            tv_air_temp.text = "--"
        }

        // Only speeds 1 to 3 change the icon. Other values, such as 0, keep the last icon.
        when (speed) {
            1 -> iv_air_speed.setImageResource(R.drawable.ic_little_apple_m_air_speed1)
            2 -> iv_air_speed.setImageResource(R.drawable.ic_little_apple_m_air_speed2)
            3 -> iv_air_speed.setImageResource(R.drawable.ic_little_apple_m_air_speed3)
        }

        // INVISIBLE rather than GONE hides each sweep indicator while keeping its space, so the
        // surrounding layout does not shift when sweeping is toggled.
        if (isSweepUpAndDown) {
            iv_air_sweep_ud.visibility = View.VISIBLE
        } else {
            iv_air_sweep_ud.visibility = View.INVISIBLE
        }
        if (isSweepLeftAndRight) {
            iv_air_sweep_lr.visibility = View.VISIBLE
        } else {
            iv_air_sweep_lr.visibility = View.INVISIBLE
        }
    }

}
