/*
 * Shows an editor screen for one device, passed in as a BaseBean extra, with a horizontal tab
 * strip of ten entries. The first four tabs show infrared control panels (air conditioner, TV,
 * projector, custom), and the other six show a list of scene or device keys. The activity listens
 * to two models: OfflineEditorModel supplies the key lists and removes keys, and
 * OfflineEditorForInfraredModel receives the button presses from the infrared panels. Both models
 * are registered and given this activity as listener in onCreate, and both are unregistered in
 * onDestroy. Whenever the data model reports new data, the current tab is redrawn.
 */
package com.prirolia.ui.activity.device.scenepanel

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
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
import java.io.Serializable

/**
 * Implements both models' state listeners, so each model calls back into this activity for loading
 * state, data refreshes and air conditioner state.
 */
class OfflineEditorForInfrared2Activity : BaseActivity() , OfflineEditorModel.OnCurrentStateListener, OfflineEditorForInfraredModel.OnCurrentStateListener {

    /**
     * Holds the key lists for tabs 4 to 9 and performs key removal. It also supplies baseData,
     * which the timer and device info screens receive.
     */
    var model = OfflineEditorModel()

    /**
     * Receives every infrared panel button press dispatched from onClick.
     */
    private var modelForInfrare = OfflineEditorForInfraredModel()

    /**
     * Assigned in onCreate before initView runs, because initView reads its name for the title.
     */
    private lateinit var baseBean: BaseBean

    private lateinit var modelAdapter : OfflineEditorModelAdapter

    private var adapter : OfflineEditorAdapter? = null

    /**
     * Index of the selected tab in the ten-entry list built in initView. It starts at 0, so the
     * first setModel call shows the air conditioner panel.
     */
    private var editModel = 0
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_offline_editor_for_infrared)

        // The cast fails if the extra is missing or is not a BaseBean, so every caller must supply
        // one under this key.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean

        // initView must run before initData, because the model callbacks started in initData use
        // adapter and the views that initView sets up.
        initView()
        initData()
    }

    private fun initView() {
        initTitle(baseBean.name)

        initImg(R.drawable.selector_ic_more_black)

        adapter = OfflineEditorAdapter()

        // The order of these entries is the tab index that setModel switches on: 0 to 3 are the
        // infrared panels, and 4 to 9 are the scene list followed by five device lists. Inserting
        // or reordering an entry shifts every case in setModel.
        val models : MutableList<String> = ArrayList()
        models.add(getResString(R.string.o_omnipotent_type_air))
        models.add(getResString(R.string.o_omnipotent_type_tv))
        models.add(getResString(R.string.o_omnipotent_type_box))
        models.add(getResString(R.string.o_infrared_device))

        models.add(getResString(R.string.o_associated_scenes))
        models.add(getResString(R.string.o_associated_devices0))
        models.add(getResString(R.string.o_associated_devices1))
        models.add(getResString(R.string.o_associated_devices2))
        models.add(getResString(R.string.o_associated_devices3))
        models.add(getResString(R.string.o_associated_devices4))

        modelAdapter = OfflineEditorModelAdapter(models)
        modelAdapter.setOnItemLisenter(object : OfflineEditorModelAdapter.OnItemListener{
            override fun CallBack(view: View, value: String, position: Int) {
                // A tap on the tab that is already selected is ignored, so the panel is not
                // redrawn.
                if (position != editModel){
                    editModel = position
                    setModel()
                }
            }
        })
        adapter?.setOnItemLisenter(object : OfflineEditorAdapter.OnItemListener{
            override fun CallBack(view: View, sceneKeyBean: SceneKeyBean, position: Int) {
                // A key with the "DEV_" prefix is treated as a device entry and opens the device
                // setup screen. Any other key opens the scene setup screen. Both screens receive
                // the tapped key and this device.
                if (sceneKeyBean.key.startsWith("DEV_")){
                    //设备
                    startActivity(
                        Intent(this@OfflineEditorForInfrared2Activity, OnlinePanelSetDeviceActivity::class.java)
                            .putExtra("SceneKeyBean",sceneKeyBean as Serializable)
                            .putExtra("BaseBean", baseBean as Serializable)
                    )
                }else{
                    //场景
                    startActivity(Intent(this@OfflineEditorForInfrared2Activity, OnlinePanelSetSceneActivity::class.java)
                        .putExtra("SceneKeyBean",sceneKeyBean as Serializable)
                        .putExtra("BaseBean", baseBean as Serializable)
                    )
                }
            }
        })
        adapter?.setOnItemLongLisenter(object : OfflineEditorAdapter.OnItemListener{
            override fun CallBack(view: View, sceneKeyBean: SceneKeyBean, position: Int) {
                // A long press builds a single-option menu whose label depends on whether the key
                // is a device key or a scene key.
                val list : MutableList<String> = ArrayList()
                if (sceneKeyBean.key.startsWith("DEV_")){
                    //设备
                    list.add(getResString(R.string.o_remove_common_list))
                }else{
                    list.add(getResString(R.string.o_remove_scene_mode))
                }
                // The title is passed empty here and then hidden once the dialog is shown.
                val dialogWithSelectOperation = DialogWithSelectOperation(this@OfflineEditorForInfrared2Activity, "", list, object : SimpleOnCallBackListener() {
                    // The callback does not check which option was chosen, since the menu only
                    // ever has one entry.
                    override fun callBack(value: String, position: Int) {
                        // The key is removed through delKey first. Then the matching pair-removal
                        // call runs, chosen by the same "DEV_" prefix test used for taps.
                        model.delKey(sceneKeyBean)
                        if (sceneKeyBean.key.startsWith("DEV_")){
                            //设备
                            model.devPairRemote(sceneKeyBean)
                        }else{
                            //场景
                            model.scenePairRemote(sceneKeyBean)
                        }
                    }
                })
                dialogWithSelectOperation.show()
                dialogWithSelectOperation.hiddenTitle()
                dialogWithSelectOperation.setCancelable(true)
            }
        })

        // The tab strip scrolls horizontally. Its item animator is removed so that switching the
        // selection does not play change animations.
        findViewById<RecyclerView>(R.id.recyclerViewModel).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.recyclerViewModel).itemAnimator = null
        findViewById<RecyclerView>(R.id.recyclerViewModel).adapter = modelAdapter

        // The key list uses the default vertical layout and is shared by all six list tabs.
        // setModel only swaps its datas.
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    private fun initData() {
        // Each model is registered before its listener is attached, and is tied to this device's
        // BaseBean.
        model.register()
        model.setCurrentStateListener(baseBean, this)

        modelForInfrare.register()
        modelForInfrare.setCurrentStateListener(baseBean, this)
    }

    override fun onDestroy() {
        // Both models are unregistered before super.onDestroy, so no further callbacks reach the
        // finished activity.
        model.unregister()

        modelForInfrare.unregister()
        super.onDestroy()
    }

    override fun onClick(view: View, id: Int) {
        when (id) {
            R.id.btn -> {
                // The more menu has two entries, and position 0 or 1 in onOperation matches their
                // order here.
                PopWindowMoreOperation(this).setData(
                    mutableListOf(
                        Pair(R.drawable.ic_device_timer, getString(R.string.o_timer)),
                        Pair(R.drawable.ic_device_info, getString(R.string.o_device_info))
                    )
                ).setMoreOperationListener(object : PopWindowMoreOperation.OnMoreOperationListener{
                    override fun onOperation(position: Int) {
                        when (position) {
                            0 -> {
                                //定时器
                                startActivity(Intent(this@OfflineEditorForInfrared2Activity, TimerActivity::class.java)
                                    .putExtra("BaseBean", model.baseData as Serializable))
                            }
                            1 -> {
                                //设备信息
                                startActivity(Intent(this@OfflineEditorForInfrared2Activity, DeviceInfoActivity::class.java)
                                    .putExtra("BaseBean", model.baseData as Serializable)
                                )
                            }
                        }
                    }

                }).show(btn!!)
            }
            // Each remaining id forwards a panel button to the infrared model. The model is relied
            // on to send the command and report the new state back through the listener.
            R.id.tv_air_mode -> {
                modelForInfrare.setAirMode()
            }
            R.id.tv_air_speed -> {
                modelForInfrare.setAirSpeed()
            }
            R.id.tv_air_wind_lr -> {
                modelForInfrare.setAirSweepLeftAndRight()
            }
            R.id.tv_air_wind_ud -> {
                modelForInfrare.setAirSweepUpAndDown()
            }
            R.id.ll_air_temp_less -> {
                modelForInfrare.setAirTempReduce()
            }
            R.id.ll_air_temp_add -> {
                modelForInfrare.setAirTempPlus()
            }
            R.id.ll_air_power -> {
                modelForInfrare.setAirPower()
            }
            // TV, projector and custom devices have separate on and off buttons, each passing an
            // explicit power flag, whereas the air conditioner uses a single power toggle.
            R.id.ll_tv_on -> {
                modelForInfrare.setTvPower(true)
            }
            R.id.ll_tv_off -> {
                modelForInfrare.setTvPower(false)
            }
            R.id.fl_tv_channel_less -> {
                modelForInfrare.setTvChannelReduce()
            }
            R.id.fl_tv_channel_add -> {
                modelForInfrare.setTvChannelPlus()
            }
            R.id.fl_tv_sound_less -> {
                modelForInfrare.setTvSoundReduce()
            }
            R.id.fl_tv_sound_add -> {
                modelForInfrare.setTvSoundPlus()
            }
            R.id.ll_tv_mute -> {
                modelForInfrare.setTvMute()
            }
            R.id.ll_tv_play -> {
                modelForInfrare.setTvPaly()
            }
            R.id.ll_projector_on -> {
                modelForInfrare.setProjectorPower(true)
            }
            R.id.ll_projector_off -> {
                modelForInfrare.setProjectorPower(false)
            }
            R.id.ll_custom_on -> {
                modelForInfrare.setCustomPower(true)
            }
            R.id.ll_custom_off -> {
                modelForInfrare.setCustomPower(false)
            }
        }
    }

    /**
     * The loading dialog and the data refresh are posted through runOnUIThread, so view work
     * happens on the UI thread wherever the model calls from.
     */
    override fun showLoading() {
        Tool_Utlis.runOnUIThread {
            Tool_Utlis.showLoading(this@OfflineEditorForInfrared2Activity, getResString(R.string.o_loading))
        }
    }

    override fun hideLoading() {
        Tool_Utlis.runOnUIThread {
            Tool_Utlis.hideLoading(this)
        }
    }

    /**
     * Redraws whichever tab is currently selected, so incoming data never changes the user's tab.
     */
    override fun onDatas() {
        Tool_Utlis.runOnUIThread {
            setModel()
        }
    }

    /**
     * Hides all four panels and the list first, then shows only the view for editModel. For
     * example, editModel 6 makes the list visible and loads model.getDevDatas1(), while editModel
     * 5 loads getDevDatas(). The data getters lag the tab index by one from tab 6 onward. Values
     * outside 0 to 9 change nothing.
     */
    private fun setModel(){
        when (editModel) {
            0, 1, 2, 3 -> {
                findViewById<ConstraintLayout>(R.id.cl_tv).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.cl_air).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.cl_projector).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.cl_custom).visibility = View.GONE
                findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
                if (editModel == 0){
                    findViewById<ConstraintLayout>(R.id.cl_air).visibility = View.VISIBLE
                }
                if (editModel == 1){
                    findViewById<ConstraintLayout>(R.id.cl_tv).visibility = View.VISIBLE
                }
                if (editModel == 2){
                    findViewById<ConstraintLayout>(R.id.cl_projector).visibility = View.VISIBLE
                }
                if (editModel == 3){
                    findViewById<ConstraintLayout>(R.id.cl_custom).visibility = View.VISIBLE
                }
            }
            4, 5, 6, 7, 8, 9 -> {
                findViewById<ConstraintLayout>(R.id.cl_tv).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.cl_air).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.cl_projector).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.cl_custom).visibility = View.GONE
                findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
                when (editModel) {
                    4 -> {
                        // The list is filled only when its tab is shown and then refilled on every
                        // onDatas call, so it reflects the model's latest data.
                        adapter?.datas = model.getSceneDatas()
                    }
                    5 -> {
                        adapter?.datas = model.getDevDatas()
                    }
                    6 -> {
                        adapter?.datas = model.getDevDatas1()
                    }
                    7 -> {
                        adapter?.datas = model.getDevDatas2()
                    }
                    8 -> {
                        adapter?.datas = model.getDevDatas3()
                    }
                    9 -> {
                        adapter?.datas = model.getDevDatas4()
                    }
                }
            }
        }
    }

    override fun onAirState(
        isOn: Boolean,
        mode: Int,
        temp: Int,
        speed: Int,
        isSweepUpAndDown: Boolean,
        isSweepLeftAndRight: Boolean
    ) {
        // Mode values 0 to 4 each select an icon. Any other value leaves the previous icon in
        // place.
        when (mode) {
            0 -> {
                findViewById<ImageView>(R.id.iv_air_mode).setImageResource(R.drawable.ic_little_apple_m_air_mode_auto)
            }
            1 -> {
                findViewById<ImageView>(R.id.iv_air_mode).setImageResource(R.drawable.ic_little_apple_m_air_mode_cold)
            }
            2 -> {
                findViewById<ImageView>(R.id.iv_air_mode).setImageResource(R.drawable.ic_little_apple_m_air_mode_remove_wet)
            }
            3 -> {
                findViewById<ImageView>(R.id.iv_air_mode).setImageResource(R.drawable.ic_little_apple_m_air_mode_wind)
            }
            4 -> {
                findViewById<ImageView>(R.id.iv_air_mode).setImageResource(R.drawable.ic_little_apple_m_air_mode_hot)
            }
        }
        // When the unit is off, the temperature reads "--" instead of the reported value.
        if (isOn){
            findViewById<TextView>(R.id.tv_air_temp).text = "$temp"
        }else{
            findViewById<TextView>(R.id.tv_air_temp).text = "--"
        }
        // Only speeds 1 to 3 have an icon. Other values keep the last speed icon shown.
        when (speed) {
            1 -> {
                findViewById<ImageView>(R.id.iv_air_speed).setImageResource(R.drawable.ic_little_apple_m_air_speed1)
            }
            2 -> {
                findViewById<ImageView>(R.id.iv_air_speed).setImageResource(R.drawable.ic_little_apple_m_air_speed2)
            }
            3 -> {
                findViewById<ImageView>(R.id.iv_air_speed).setImageResource(R.drawable.ic_little_apple_m_air_speed3)
            }
        }
        // INVISIBLE is used instead of GONE, so the sweep indicators keep their layout space and
        // the panel does not shift when they toggle.
        if (isSweepUpAndDown){
            findViewById<ImageView>(R.id.iv_air_sweep_ud).visibility = View.VISIBLE
        }else{
            findViewById<ImageView>(R.id.iv_air_sweep_ud).visibility = View.INVISIBLE
        }

        if (isSweepLeftAndRight){
            findViewById<ImageView>(R.id.iv_air_sweep_lr).visibility = View.VISIBLE
        }else{
            findViewById<ImageView>(R.id.iv_air_sweep_lr).visibility = View.INVISIBLE
        }
    }

    override fun onTvState(isOn: Boolean, isPaly: Boolean, isMute: Boolean) {

    }
}
