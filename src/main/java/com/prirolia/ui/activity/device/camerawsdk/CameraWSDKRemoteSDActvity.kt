/*
 * Lists the recordings on a camera's memory card and opens one for playback when it is tapped. The
 * model reports files one at a time through onPlayBack, and each file is gathered into datas. A
 * bean with bEnd equal to 1 marks the end of the list: it then stops the refresh spinner and the
 * loading dialog, sorts the files newest first by the time encoded in their paths, and hands the
 * list to WSDKSDAdapter. Pull-to-refresh clears the list and asks the model for it again, and
 * onGetFail ends the loading state with an empty view and a toast.
 */
package com.prirolia.ui.activity.device.camerawsdk

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prirolia.BaseActivity
import com.prirolia.bean.WSDKCameraPlayBackBean
import com.prirolia.other.R
import com.prirolia.ui.activity.device.camerawsdk.adapter.WSDKSDAdapter
import com.prirolia.ui.activity.device.camerawsdk.adapter.WSDKSDAdapter.OnItemListener
import com.prirolia.ui.activity.device.camerawsdk.model.WSDKPlayBackModel
import com.prirolia.ui.activity.device.camerawsdk.model.WSDKPlayBackModel.OnCurrentPlayBackListListener
import com.prirolia.utils.Tool_Utlis
import com.prirolia.view.HSwipeRefreshLayout
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Collections
import java.util.Date

class CameraWSDKRemoteSDActvity : BaseActivity(), OnCurrentPlayBackListListener {

    private lateinit var uid: String
    /**
     * This list gathers files between a request and its end marker, and the same instance is
     * handed to the adapter.
     */
    private val datas = ArrayList<WSDKCameraPlayBackBean>()
    private var remoteSDAdapter: WSDKSDAdapter? = null

    /**
     * The getter creates the model on first read and then returns the same instance, so the
     * register, listener and clear calls all reach one model.
     */
    private var cameraPlayBackModel: WSDKPlayBackModel? = null
        get() {
            if (field == null) field = WSDKPlayBackModel()
            return field
        }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera_wsdk_remote_sd)

        uid = intent.getStringExtra("uid")

        initView()
        initData()
    }

    private fun initView() {

        initTitle(getResString(R.string.o_camera_memory_card))

        findViewById<HSwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener {
            // The list is cleared before asking again, so the new listing does not pile onto the
            // old one, and the adapter shows nothing while it loads.
            datas.clear()
            remoteSDAdapter?.datas = datas
            cameraPlayBackModel?.getPlayBackFileList()
        }

        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        remoteSDAdapter = WSDKSDAdapter()
        remoteSDAdapter!!.setOnItemListener(object : OnItemListener {
            override fun callBack(view: View, position: Int, value: WSDKCameraPlayBackBean) {
                // The bean is sent as a Serializable under "playBackBean", together with "uid";
                // these are the keys that CameraWSDKPlayBackActvity reads back.
                startActivity(Intent(this@CameraWSDKRemoteSDActvity, CameraWSDKPlayBackActvity::class.java).putExtra("playBackBean", value as java.io.Serializable).putExtra("uid", this@CameraWSDKRemoteSDActvity.uid))
            }
        })
        findViewById<RecyclerView>(R.id.recyclerView).adapter = remoteSDAdapter
    }

    private fun initData() {

        cameraPlayBackModel?.register()
        // The listener is bound to this device's uid, and the loading dialog stays up until
        // onPlayBack gets the end marker or onGetFail runs.
        cameraPlayBackModel?.setCurrentPlayBackListListener(uid, this)
        Tool_Utlis.showLoading(this, getResString(R.string.o_loading))
    }

    override fun onDestroy() {
        cameraPlayBackModel?.clear()
        cameraPlayBackModel?.unregister()
        super.onDestroy()
    }

    override fun onClick(view: View, id: Int) {

    }

    override fun onPlayBack(playBackBean: WSDKCameraPlayBackBean) {

        // The end-marker bean is never added to the list; only the beans before it are added.
        if (playBackBean.bEnd == 1) {
            Tool_Utlis.runOnUIThread {
                findViewById<HSwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false

                Tool_Utlis.hideLoading(this)

                // The list is sorted in place before it goes to the adapter, using SortComparator,
                // which puts the newest files first.
                Collections.sort(datas, SortComparator())
                remoteSDAdapter?.datas = datas
                // The empty-record layout shows only when the finished listing holds no files.
                if (datas.size == 0) {
                    findViewById<LinearLayout>(R.id.layout_no_record).visibility = View.VISIBLE
                } else {
                    findViewById<LinearLayout>(R.id.layout_no_record).visibility = View.GONE
                }
            }
        } else {
            datas.add(playBackBean)
        }
    }

    /**
     * On failure, datas is left unchanged; only the spinner, the empty view, the loading dialog
     * and a toast are updated.
     */
    override fun onGetFail() {
        findViewById<HSwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
        findViewById<LinearLayout>(R.id.layout_no_record).visibility = View.VISIBLE
        Tool_Utlis.hideLoading(this)
        Tool_Utlis.showToast(getResString(R.string.o_tip_obtain_fail))
    }

    /**
     * Parsing with a ParsePosition returns null for text it cannot parse instead of throwing,
     * which lets the comparator sort such files last. It uses the default time zone, which is fine
     * because the results are only compared with each other.
     */
    fun stringToDate(dateString: String): Date? {
        val pos = ParsePosition(0)
        val dateFormat: SimpleDateFormat
        dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return dateFormat.parse(dateString, pos)
    }

    /**
     * The path must begin with 14 digits in year, month, day, hour, minute, second order (4, 2, 2,
     * 2, 2, 2 characters). A shorter path makes substring throw StringIndexOutOfBoundsException.
     */
    fun getTime(time: String): String {

        var time = time

        time = time.substring(0, 14)

        val year = time.substring(0, 4)
        val month = time.substring(4, 6)
        val day = time.substring(6, 8)

        val hour = time.substring(8, 10)
        val minute = time.substring(10, 12)
        val sec = time.substring(12, 14)

        return year + "-" +
                month + "-" +
                day + " " +
                hour + ":" +
                minute + ":" +
                sec
    }


    inner class SortComparator : Comparator<WSDKCameraPlayBackBean> {
        override fun compare(lhs: WSDKCameraPlayBackBean, rhs: WSDKCameraPlayBackBean): Int {

            // Both paths are parsed again on every comparison, so the sort parses each path many
            // times.
            val start = stringToDate(getTime(lhs.path))
            val end = stringToDate(getTime(rhs.path))
            // Sorts newest first: a file whose start is earlier than the other's sorts after it.
            // Equal times compare equal and an unparseable date sorts last.
            return compareValues(end, start)
        }
    }
}
