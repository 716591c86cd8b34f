/*
 * Loads the SD-card recordings of one camera for today, from local midnight up to the moment the
 * screen opens, and lists them. CameraYSModel.recordSDFileFromCloud does the query, and its
 * listener either fills the adapter and toggles the empty view, or shows a toast. Nothing is
 * reloaded after onCreate, and clicks are not handled.
 */
package com.prirolia.ui.activity.device.camerays

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prirolia.BaseActivity
import com.prirolia.other.R
import com.prirolia.ui.activity.device.camerays.adapter.CameraYSHistoryVideoAdapter
import com.prirolia.ui.activity.device.camerays.model.CameraYSModel
import com.prirolia.utils.Tool_Utlis
import com.videogo.openapi.bean.EZDeviceRecordFile
import java.util.Calendar

/**
 * 萤石SD卡录像: today's recordings on the card of the camera given as "deviceSerial".
 */
class CameraYSHistoryVideoActivity : BaseActivity() {

    /**
     * One model per screen; it is used only for the single query that onCreate starts.
     */
    val model = CameraYSModel()
    private val adapter = CameraYSHistoryVideoAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera_ys_history_video)
        initTitle(getResString(R.string.o_camera_history_video))
        // A missing extra becomes an empty serial, which is passed to the query unchanged.
        val deviceSerial = intent.getStringExtra("deviceSerial") ?: ""
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        // The range starts today at 00:00:00 local time and ends at the current instant, so a
        // screen opened at 14:30 asks for 00:00:00 through 14:30.
        val startTime = Calendar.getInstance()
        startTime.set(Calendar.HOUR_OF_DAY, 0)
        startTime.set(Calendar.MINUTE, 0)
        startTime.set(Calendar.SECOND, 0)
        model.recordSDFileFromCloud(deviceSerial, 1, startTime, Calendar.getInstance(), object : CameraYSModel.RecordSDFileFromCloudListener {
            override fun success(recordSDFileList: List<EZDeviceRecordFile>) {
                // Each result replaces the adapter's data as a whole.
                adapter.data = recordSDFileList
                // An empty list shows the no-record layout, and any recording hides it.
                findViewById<View>(R.id.layout_no_record).visibility = if (recordSDFileList.isEmpty()) View.VISIBLE else View.GONE
            }

            override fun fail(code: Int, msg: String) {
                // A failure shows only the message; the list and the empty layout keep their
                // previous state.
                Tool_Utlis.showToast(msg)
            }
        })
    }

    override fun onClick(view: View, id: Int) {
    }
}
