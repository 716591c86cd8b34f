/*
 * Lists a scene panel's keys and lets the user bind a scene to a key or clear one. onCreate reads
 * the BaseBean extra, builds the adapter with tap and long-press handlers, then registers a
 * ScenePanelModel and subscribes to it. The model reports back through showLoading, hideLoading
 * and onDatas. onDatas names each key by its position, sets a channel for some subtypes, and hands
 * the list to the adapter. A tap opens OnlinePanelSetSceneActivity. A long press offers removal,
 * which goes through the model and, for some subtypes, also sends a raw command through the
 * gateway. onDestroy unregisters the model.
 */
package com.prirolia.ui.activity.device.scenepanel

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.prirolia.BaseActivity
import com.prirolia.bean.SceneKeyBean
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.memory.MemoryUtil
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.means.PublicUtil
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.device.scenepanel.adapter.ScenePanelAdapter
import com.prirolia.ui.activity.device.scenepanel.model.ScenePanelModel
import com.prirolia.ui.dialog.DialogWithSelectOperation
import com.prirolia.utils.Tool_Utlis
import kotlinx.android.synthetic.main.activity_online_scene_panel_main.*

class OnlineScenePanelMainActivity: BaseActivity(), ScenePanelModel.OnCurrentStateListener{
    // Created lazily by getModel, so every caller shares one instance and onDestroy unregisters
    // the same model that initData registered.
    private var model : ScenePanelModel? = null

    fun getModel() : ScenePanelModel {
        if (model == null) {
            model = ScenePanelModel()
        }
        return model!!
    }

    private  var adapter: ScenePanelAdapter? = null

    // Set in onCreate before initView runs, and every later method reads it, so any earlier access
    // throws UninitializedPropertyAccessException.
    lateinit var baseBean : BaseBean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_online_scene_panel_main)
        // If the extra is missing or not a BaseBean, the cast throws and the screen fails at
        // startup.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        // initView runs first so the adapter exists before the model can deliver keys; onDatas
        // uses adapter?., so data arriving earlier would be dropped without any error.
        initView()
        initData()
    }

    private fun initView() {

        initTitle(baseBean.name)
        initTxt(getResString(R.string.o_device_info))

        adapter = ScenePanelAdapter()
        adapter!!.setOnItemLisenter(object : ScenePanelAdapter.OnItemListener {
            override fun CallBack(view: View, sceneKeyBean: SceneKeyBean, position: Int) {
                // Both beans are passed, so the next screen knows which key and which device it is
                // editing.
                startActivity(Intent(this@OnlineScenePanelMainActivity, OnlinePanelSetSceneActivity::class.java).putExtra("SceneKeyBean",sceneKeyBean).putExtra("BaseBean",baseBean))
            }
        })

        adapter?.setOnItemLongLisenter(object : ScenePanelAdapter.OnItemListener {
            override fun CallBack(view: View, sceneKeyBean: SceneKeyBean, position: Int) {
                val names = mutableListOf<String>()

                names.add(getResString(R.string.o_remove_scene_mode))

                // The dialog has a single option, so the callback ignores its value and position
                // and always performs the removal.
                val dialog = DialogWithSelectOperation(this@OnlineScenePanelMainActivity, "",names, object : SimpleOnCallBackListener() {
                    override fun callBack(value: String, position : Int) {

                        // Always asks the model to update this key's binding, identified by the
                        // key's sn and key number. For the subtypes listed below, a gateway
                        // command follows this call.
                        getModel().setSceneKey(sceneKeyBean.sn,sceneKeyBean.key,"")

                        // These subtypes also have the key binding cleared through their gateway
                        when(baseBean.subtype) {
                            10003, 10008, 10009, 10011, 10012, 10017, 10018, 10019, 10020 -> {

                                // The gateway is looked up by the device's pid. If
                                // MemoryUtil.gatewayMap has no entry for it, only the model call
                                // above takes effect.
                                val gatewayBean = MemoryUtil.gatewayMap[baseBean.pid]
                                gatewayBean?.let {

                                    val device = PublicUtil.getInstance().setBasicInfo(gatewayBean)

                                    // Drops the first two characters of the gateway sn. The next
                                    // line takes characters 12 and 13, so a gateway sn shorter
                                    // than 14 characters throws StringIndexOutOfBoundsException.
                                    val sn: String = gatewayBean.sn.substring(2)
                                    val pnum: String = gatewayBean.sn.substring(12, 14)
                                    // Formats the channel as uppercase hex padded to two digits,
                                    // for example 5 gives "05" and 129 gives "81". A value above
                                    // 255 would produce more than two digits.
                                    val channelId: String = String.format("%02X", sceneKeyBean.channelId)

                                    // Builds the hex payload in this order: a fixed prefix, the
                                    // device sn, a fixed segment, the channel, pnum, another fixed
                                    // segment, and the trimmed gateway sn.
                                    device.devdata = "00010A" + baseBean.sn + "0F07" + channelId + pnum + "030000000000" + sn

                                    PublicUtil.getInstance().send(device)

                                }

                            }

                        }


                    }
                })
                // hiddenTitle is called after show, and the empty title passed above is never
                // displayed.
                dialog.show()
                dialog.hiddenTitle()
                // Back or an outside touch closes the dialog without removing anything.
                dialog.setCancelable(true)

            }
        })


        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = this.adapter

    }

    private fun initData() {
        // Registers before attaching the listener; setCurrentStateListener also hands the model
        // the device bean whose keys it reports.
        getModel().register()
        getModel().setCurrentStateListener(baseBean, this)
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy, so the model stops calling back into the activity as
        // it is torn down.
        getModel().unregister()
        super.onDestroy()
    }

    override fun onClick(view: View, id: Int) {
        when (id) {
            // Prefers the model's latest base data and falls back to the bean from the intent when
            // the model has none yet.
            R.id.txt -> startActivity(Intent(this@OnlineScenePanelMainActivity, DeviceInfoActivity::class.java).putExtra("BaseBean",getModel().getBaseData()?:baseBean))
        }
    }

    override fun showLoading() {
        // Model callbacks may arrive off the main thread, so the loading UI is posted to the UI
        // thread.
        Tool_Utlis.runOnUIThread { Tool_Utlis.showLoading(this, getResString(R.string.o_loading)) }
    }

    override fun hideLoading() {
        Tool_Utlis.runOnUIThread { Tool_Utlis.hideLoading(this) }
    }

    override fun onDatas(subtype: Int,triggers: List<SceneKeyBean>) {
        // The beans in triggers are changed in place on the UI thread, and then the same list is
        // given to the adapter.
        Tool_Utlis.runOnUIThread {

            // Name the keys (and set their channels) by position, per device subtype
            when(subtype) {
                5 -> {
                    triggers.forEachIndexed { index, sceneKeyBean ->
                        when(index) {
                            0 -> {
                                sceneKeyBean.keyIcon = R.drawable.ic_plugged_card
                                sceneKeyBean.keyName = getResString(R.string.o_plugged_card)
                            }
                            1 -> {
                                sceneKeyBean.keyIcon = R.drawable.ic_unplugged_card
                                sceneKeyBean.keyName = getResString(R.string.o_unplugged_card)
                            }

                        }
                    }
                }
                6 -> {
                    triggers.forEachIndexed { index, sceneKeyBean ->
                        when(index) {
                            0 -> sceneKeyBean.keyName = getResString(R.string.o_elizabeth_p_11)
                            1 -> sceneKeyBean.keyName = getResString(R.string.o_elizabeth_p_12)
                            2 -> sceneKeyBean.keyName = getResString(R.string.o_elizabeth_p_13)
                            3 -> sceneKeyBean.keyName = getResString(R.string.o_elizabeth_p_14)
                            4 -> sceneKeyBean.keyName = getResString(R.string.o_elizabeth_p_15)
                        }
                    }
                }
                10002 -> {
                    triggers.forEachIndexed { index, sceneKeyBean ->
                        when(index) {
                            0 ->  sceneKeyBean.keyName = getResString(R.string.o_elizabeth_p_20)
                            1 ->  sceneKeyBean.keyName = getResString(R.string.o_elizabeth_p_12)
                            2 ->  sceneKeyBean.keyName = getResString(R.string.o_elizabeth_p_16)
                            3 ->  sceneKeyBean.keyName = getResString(R.string.o_elizabeth_p_17)
                            4 ->  sceneKeyBean.keyName = getResString(R.string.o_elizabeth_p_18)
                            5 ->  sceneKeyBean.keyName = getResString(R.string.o_elizabeth_p_14)
                            6 ->  sceneKeyBean.keyName = getResString(R.string.o_elizabeth_p_19)
                        }
                    }
                }

                // Channels 129 and 130 become "81" and "82" in the removal command, because 10018
                // is also in the gateway subtype list.
                10018 -> {
                    triggers.forEachIndexed { index, sceneKeyBean ->
                        when(index) {
                            0 -> {
                                sceneKeyBean.keyName = getResString(R.string.o_someone)
                                sceneKeyBean.channelId = 129
                            }
                            1 -> {
                                sceneKeyBean.keyName = getResString(R.string.o_unmanned)
                                sceneKeyBean.channelId = 130
                            }

                        }
                    }
                }

                // In this subtype the channel does not follow the position: index 0 gets channel
                // 2, index 1 gets channel 1, and indices 2 to 6 get channels 3 to 7.
                10003 -> {
                    triggers.forEachIndexed { index, sceneKeyBean ->
                        when(index) {
                            0 -> {
                                sceneKeyBean.keyName = getResString(R.string.o_elizabeth_p_20)
                                sceneKeyBean.channelId = 2
                            }
                            1 -> {
                                sceneKeyBean.keyName = getResString(R.string.o_elizabeth_p_12)
                                sceneKeyBean.channelId = 1
                            }
                            2 -> {
                                sceneKeyBean.keyName = getResString(R.string.o_elizabeth_p_19)
                                sceneKeyBean.channelId = 3
                            }
                            3 -> {
                                sceneKeyBean.keyName = getResString(R.string.o_elizabeth_p_14)
                                sceneKeyBean.channelId = 4
                            }
                            4 -> {
                                sceneKeyBean.keyName = getResString(R.string.o_elizabeth_p_17)
                                sceneKeyBean.channelId = 5
                            }
                            5 -> {
                                sceneKeyBean.keyName = getResString(R.string.o_elizabeth_p_21)
                                sceneKeyBean.channelId = 6
                            }
                            6 -> {
                                sceneKeyBean.keyName = getResString(R.string.o_elizabeth_p_16)
                                sceneKeyBean.channelId = 7
                            }
                        }
                    }
                }

                // Here the channel is the index plus one, for example index 3 gets channel 4.
                10019 -> {
                    triggers.forEachIndexed { index, sceneKeyBean ->
                        when(index) {
                            0 -> {
                                sceneKeyBean.keyName = getResString(R.string.o_key) + getResString(R.string.o_one)
                                sceneKeyBean.channelId = 1
                            }
                            1 -> {
                                sceneKeyBean.keyName = getResString(R.string.o_key) + getResString(R.string.o_two)
                                sceneKeyBean.channelId = 2
                            }
                            2 -> {
                                sceneKeyBean.keyName = getResString(R.string.o_key) + getResString(R.string.o_three)
                                sceneKeyBean.channelId = 3
                            }
                            3 -> {
                                sceneKeyBean.keyName = getResString(R.string.o_key) + getResString(R.string.o_four)
                                sceneKeyBean.channelId = 4
                            }
                        }
                    }
                }
                else -> {
                    // This branch sets only names. Gateway subtypes such as 10008, 10011 or 10020
                    // end up here, so their removal commands use the channelId as the model
                    // delivered it.
                    triggers.forEachIndexed { index, sceneKeyBean ->
                        when(index) {
                            0 -> {
                                sceneKeyBean.keyName = getResString(R.string.o_key) + getResString(R.string.o_one)
                            }
                            1 -> {
                                sceneKeyBean.keyName = getResString(R.string.o_key) + getResString(R.string.o_two)
                            }
                            2 -> {
                                sceneKeyBean.keyName = getResString(R.string.o_key) + getResString(R.string.o_three)
                            }
                            3 -> {
                                sceneKeyBean.keyName = getResString(R.string.o_key) + getResString(R.string.o_four)
                            }

                        }
                    }
                }
            }
            // The adapter receives the list only after naming finishes, so it never shows unnamed
            // keys from this delivery.
            adapter?.datas = triggers
        }
    }
}
