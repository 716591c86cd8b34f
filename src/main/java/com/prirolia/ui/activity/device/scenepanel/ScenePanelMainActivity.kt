/*
 * Shows a device's details screen from the BaseBean passed in the intent: its icon, name, serial
 * and room are filled in at once. A background task then loads the current user's stored devices
 * and looks for the one whose sn equals this device's pid. The result of that lookup decides
 * whether the gateway section is shown, and all view changes are posted back through
 * Tool_Utlis.runOnUIThread. Tapping the room row opens DeviceMoveToRoomActivity with the same
 * bean.
 */
package com.prirolia.ui.activity.device.scenepanel

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.prirolia.BaseActivity
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.ui.activity.home.move.DeviceMoveToRoomActivity
import com.prirolia.utils.DeviceIconUtil
import com.prirolia.utils.Tool_SharePreference
import com.prirolia.utils.Tool_Utlis

class ScenePanelMainActivity : BaseActivity() {

    private lateinit var baseBean: BaseBean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scene_panel)
        // The cast throws if the "BaseBean" extra is missing or of another type; it must run
        // before initView because baseBean is lateinit.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean

        initView()
    }

    private fun initView() {
        initTitle(resources.getString(R.string.o_device_info))
        findViewById<ImageView>(R.id.img_icon).setImageResource(DeviceIconUtil.icon(baseBean))
        findViewById<TextView>(R.id.txt_name).text = baseBean.name
        findViewById<TextView>(R.id.txt_sn).text = "SN:${baseBean.sn}"
        findViewById<TextView>(R.id.txt_room_name).text = baseBean.place

        // The database query runs off the main thread, so each view update below is posted back to
        // the UI thread.
        Tool_ThreadPool.getCachedThreadPool().execute {
            val resultList = ArrayList<BaseBean>()
            resultList.addAll(PriroliaDBOperation.getInstance().queryBaseList(Tool_SharePreference.getUserName()))
            val tempLists = ArrayList<BaseBean>()
            for (temp in resultList) {
                // This matches the device's pid against other devices' sn, picking out its parent
                // entry.
                if (temp.sn == baseBean.pid) {
                    tempLists.add(temp)
                }
            }
            // The gateway section is filled only when exactly one stored device matches; with zero
            // or two matches, for example, it is hidden.
            if (tempLists.size == 1) {
                Tool_Utlis.runOnUIThread {
                    // Even with a single match, the section is hidden when the device is flagged
                    // isIscenter or its type is 9, 23, 254 or 255.
                    if (baseBean.isIscenter || baseBean.type == 9 || baseBean.type == 23 || baseBean.type == 254 || baseBean.type == 255) {
                        findViewById<View>(R.id.layout_gateway_info).visibility = View.GONE
                    } else {
                        findViewById<TextView>(R.id.txt_center_name).text = tempLists[0].name
                        findViewById<TextView>(R.id.txt_center_sn).text = tempLists[0].sn
                        findViewById<View>(R.id.layout_gateway_info).visibility = View.VISIBLE
                    }
                }
            } else {
                Tool_Utlis.runOnUIThread {
                    findViewById<View>(R.id.layout_gateway_info).visibility = View.GONE
                }
            }
        }
    }

    override fun onClick(v: View, id: Int) {
        // Only the room row is handled; clicks with any other id do nothing here.
        if (id == R.id.layout_room) {
            startActivity(Intent(this, DeviceMoveToRoomActivity::class.java).apply {
                putExtra("BaseBean", baseBean)
            })
        }
    }
}
