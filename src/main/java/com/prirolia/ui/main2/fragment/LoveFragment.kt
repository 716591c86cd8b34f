/*
 * Shows the favourite devices and scenes in two 2-column grids. onViewCreated sets up the grids,
 * the item listeners and the sort buttons, then calls load. load registers this fragment with the
 * host Main2Activity's room model and a separate listener with its scene model, then asks for the
 * favourite scenes. The models hand their lists back through the two onDatas callbacks, which post
 * the update to the UI thread. A sort screen that returns RESULT_OK runs load again. The casts to
 * Main2Activity mean the fragment has to be hosted by that activity.
 */
package com.prirolia.ui.main2.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prirolia.memory.MemoryUtil
import com.prirolia.other.R
import com.prirolia.screen.AutoFragment
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.SceneBean
import com.prirolia.ui.activity.home.main.model.MainHomeModel
import com.prirolia.ui.activity.home.main.model.MainSceneModel
import com.prirolia.ui.main2.activity.LoveDeviceSortActivity
import com.prirolia.ui.main2.activity.Main2Activity
import com.prirolia.ui.main2.activity.scene.LoveSceneSortActivity
import com.prirolia.ui.main2.adapter.RoomDeviceAdapter
import com.prirolia.ui.main2.adapter.SceneListAdapter
import com.prirolia.utils.DeviceIntentUtil
import com.prirolia.utils.DevicePowerUtil

/**
 * Tab 0 of Main2Activity: the favourite devices and scenes, which the room and scene tabs add and
 * remove. A device opens its screen and its switch toggles it, a scene runs on a tap, and the sort
 * buttons open LoveDeviceSortActivity / LoveSceneSortActivity, which store the new order.
 */
class LoveFragment : AutoFragment(), MainHomeModel.OnLoveListener {

    /**
     * The adapters are fields, so they live as long as the fragment and are attached again each
     * time the view is created.
     */
    private val deviceAdapter = RoomDeviceAdapter()
    private val sceneAdapter = SceneListAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_love, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<RecyclerView>(R.id.rv_love_device).layoutManager = GridLayoutManager(activity, 2)
        view.findViewById<RecyclerView>(R.id.rv_love_device).adapter = deviceAdapter
        view.findViewById<RecyclerView>(R.id.rv_love_scene).layoutManager = GridLayoutManager(activity, 2)
        view.findViewById<RecyclerView>(R.id.rv_love_scene).adapter = sceneAdapter
        deviceAdapter.listener = object : RoomDeviceAdapter.OnitemListener {
            override fun clickItem(view: View, base: BaseBean, position: Int) {
                // Records the device's sn as the current one before its screen opens.
                MemoryUtil.setCurrentControlDev(base.sn)
                DeviceIntentUtil.jump(requireActivity(), base)
            }

            override fun longClickItem(view: View, base: BaseBean, position: Int) {}

            override fun switch_(view: View, base: BaseBean, position: Int) {
                // The switch's selected state is flipped first, and the new state is the command:
                // a selected switch becomes unselected and sends off. The view changes without
                // waiting for the device.
                view.isSelected = !view.isSelected
                DevicePowerUtil.control(base, view.isSelected)
            }
        }
        sceneAdapter.listener = object : SceneListAdapter.OnitemClickListener {
            // The scene is run by its id through the activity's scene model.
            override fun item(view: View, scenebean: SceneBean, position: Int) {
                (activity as Main2Activity).sceneModel.onekeyScene(scenebean.id)
            }

            override fun longClickItem(view: View, scenebean: SceneBean, position: Int) {}

            override fun set(view: View, scenebean: SceneBean, position: Int) {}
        }
        view.findViewById<View>(R.id.tv_love_device_sort).setOnClickListener {
            // Sends an ArrayList copy of the shown devices, or an empty list when the adapter has
            // none. Both sort buttons use REQUEST_SORT, so a result from either one reloads both
            // lists.
            startActivityForResult(Intent(activity, LoveDeviceSortActivity::class.java).putExtra("data", ArrayList(deviceAdapter.datas.orEmpty())), REQUEST_SORT)
        }
        view.findViewById<View>(R.id.tv_love_scene_sort).setOnClickListener {
            startActivityForResult(Intent(activity, LoveSceneSortActivity::class.java).putExtra("data", ArrayList(sceneAdapter.datas.orEmpty())), REQUEST_SORT)
        }
        load()
    }

    private fun load() {
        (activity as Main2Activity).run {
            // Favourite devices arrive later in onDatas below. Only the scenes are requested
            // directly, at the next line but one.
            roomModel.setLoveListener(this@LoveFragment)
            // Passes the fragment's own loveSceneListener, not the activity, because the call runs
            // inside the activity's run block.
            sceneModel.setLoveSceneListener(loveSceneListener)
            sceneModel.updateLoveScene()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A sort screen closed without RESULT_OK leaves both lists as they are.
        if (requestCode == REQUEST_SORT && resultCode == Activity.RESULT_OK) load()
    }

    override fun onDatas(datas: MutableList<BaseBean>) {
        // Posted to the UI thread because the models may call back from another thread. If the
        // fragment has no activity, the update is dropped.
        activity?.runOnUiThread {
            deviceAdapter.datas = datas
            // The sort button is hidden while the list is empty, so an empty list is never sent to
            // sort.
            view?.findViewById<View>(R.id.tv_love_device_sort)?.visibility = if (datas.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    /**
     * This is a separate object because both listener interfaces declare an onDatas that takes a
     * list.
     */
    private val loveSceneListener = object : MainSceneModel.OnLoveSceneListener {
        override fun onDatas(datas: List<SceneBean>) {
            activity?.runOnUiThread {
                sceneAdapter.datas = datas
                view?.findViewById<View>(R.id.tv_love_scene_sort)?.visibility = if (datas.isEmpty()) View.GONE else View.VISIBLE
            }
        }
    }

    companion object {
        /**
         * One request code shared by both sort screens.
         */
        private const val REQUEST_SORT = 1

        /**
         * Makes newInstance callable from Java as a static method.
         */
        @JvmStatic
        fun newInstance() = LoveFragment()
    }
}
