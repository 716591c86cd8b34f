/*
 * Lists the photos and videos saved on the phone for one camera, found by the uid passed in the
 * launching intent, in a four-column grid with a pull-to-refresh. A background scan reads file
 * paths from two folders and parses each file name into a time and a uid. It keeps only the files
 * for this uid, sorts them and hands the result to the UI thread, which fills the adapter's list.
 * A tap opens the item in an outside viewer, and a long press offers share or delete. Both
 * listeners first record the tapped index and item in fields that the dialog callbacks read later,
 * and onCreate must set uid before the first scan because the scan filters on it.
 */
package com.prirolia.ui.activity.device.camerawsdk

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.View
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.prirolia.BaseActivity
import com.prirolia.bean.AlbumBean
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.ui.activity.device.camerawsdk.adapter.WSDKAlbumAdapter
import com.prirolia.ui.dialog.DialogWithSelectOperation
import com.prirolia.ui.dialog.DialogWithTip
import com.prirolia.utils.Tool_File
import com.prirolia.utils.Tool_SharePreference
import com.prirolia.utils.Tool_Utlis
import kotlinx.android.synthetic.main.activity_camera_wsdk_phone_local.*
import java.io.File
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date

class CameraWSDKPhoneLocalActvity : BaseActivity() {
    private val array_album = ArrayList<AlbumBean>()
    private var albumAdapter: WSDKAlbumAdapter? = null
    /**
     * The order of these labels matters: the operation dialog reports the chosen index, where 0
     * shares and 1 deletes.
     */
    val arrays: MutableList<String> = mutableListOf(getResString(R.string.o_share), getResString(R.string.o_delete))
    private var currentPosition: Int = 0
    private lateinit var uid: String
    private var albumBean: AlbumBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera_wsdk_phone_local)
        // Must be assigned before getLocalRes runs, since the scan compares every parsed uid with
        // this value.
        uid = intent.getStringExtra("uid")
        initView()
        getLocalRes()
    }

    private fun initView() {
        initTitle(getResString(R.string.o_camera_phone_local))
        swipeRefreshLayout.setOnRefreshListener {
            getLocalRes()
        }
        albumAdapter = WSDKAlbumAdapter()
        albumAdapter!!.setOnItemListener(object : WSDKAlbumAdapter.OnItemListener {
            override fun callBack(view: View, index: Int, value: AlbumBean) {
                currentPosition = index
                albumBean = value
                try {
                    when {
                        // Kotlin's equals on a nullable String gives false for a null type, so
                        // anything other than "image" (null included) opens as video/mp4.
                        albumBean?.type.equals("image") -> {
                            Tool_File.startActionFile(this@CameraWSDKPhoneLocalActvity, File(albumBean?.path), "$packageName.fileProvider", "image/jpeg")
                        }
                        else -> {
                            Tool_File.startActionFile(this@CameraWSDKPhoneLocalActvity, File(albumBean?.path), "$packageName.fileProvider", "video/mp4")
                        }
                    }
                } catch (e: ActivityNotFoundException) {
                    Tool_Utlis.showToast(getResString(R.string.o_tip_unknown_error))
                }
            }
        })

        albumAdapter?.setOnLongItemListener(object : WSDKAlbumAdapter.OnItemListener {
            override fun callBack(view: View, index: Int, value: AlbumBean) {
                currentPosition = index
                albumBean = value
                DialogWithSelectOperation(this@CameraWSDKPhoneLocalActvity, resources.getString(R.string.o_selection_operation), arrays, object : SimpleOnCallBackListener() {
                    override fun callBack(text: String, which: Int) {
                        when (which) {
                            0 -> {
                                val actionSend = Intent(Intent.ACTION_SEND)
                                actionSend.addCategory(Intent.CATEGORY_DEFAULT)
                                val file = File(albumBean?.path)
                                // A missing path or a directory stops sharing here, so the chooser
                                // is never started with a dead file.
                                if (!file.exists() || !file.isFile) {
                                    Tool_Utlis.showToast(getResString(R.string.backup_hint_4))
                                    return
                                }
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//7.0及以上
                                    val uriForFile = FileProvider.getUriForFile(this@CameraWSDKPhoneLocalActvity, "$packageName.fileProvider", file)
                                    when {
                                        albumBean?.type.equals("image") -> {
                                            actionSend.type = "image/jpeg"
                                            actionSend.putExtra(Intent.EXTRA_STREAM, uriForFile)
                                        }
                                        else -> {
                                            actionSend.type = "video/mp4"
                                            actionSend.putExtra(Intent.EXTRA_STREAM, uriForFile)
                                        }
                                    }
                                    // The receiving app gets read access to the content URI only
                                    // through this grant.
                                    actionSend.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                                } else {
                                    when {
                                        albumBean?.type.equals("image") -> {
                                            actionSend.type = "image/jpeg"
                                            actionSend.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file))
                                        }
                                        else -> {
                                            actionSend.type = "video/mp4"
                                            actionSend.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file))
                                        }
                                    }
                                    actionSend.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                }
                                startActivity(Intent.createChooser(actionSend, "Share"))
                            }
                            1 -> {
                                val dialogWithTip = DialogWithTip(this@CameraWSDKPhoneLocalActvity)
                                dialogWithTip.show()
                                if (albumBean?.type.equals("image")) {
                                    dialogWithTip.setMessage(getResString(R.string.o_tip_is_delete_this_pic))
                                } else {
                                    dialogWithTip.setMessage(getResString(R.string.o_tip_is_delete_this_video))
                                }
                                dialogWithTip.setTypeTwo(getResString(R.string.o_cancel), getResString(R.string.o_confirm), object : SimpleOnCallBackListener() {
                                    override fun callBack(which: Int) {
                                        // Only which == 1 deletes; any other value leaves the list
                                        // and the file alone.
                                        if (which == 1) {
                                            // The row is removed by the index saved at the long
                                            // press, the adapter is given the list again on the UI
                                            // thread, and only then is the file removed from
                                            // storage.
                                            array_album.removeAt(currentPosition)
                                            Tool_Utlis.runOnUIThread {
                                                albumAdapter?.datas = array_album
                                            }
                                            Tool_File.deleteFile(albumBean?.path)
                                        }
                                    }
                                })
                            }
                        }
                    }
                }).also {
                    it.show()
                    it.setCancelable(true)
                }
            }
        })
        // Four items per row.
        recyclerView.layoutManager = GridLayoutManager(this, 4)
        recyclerView.adapter = albumAdapter
    }

    private fun getLocalRes() {
        // The worker below fills its own list; the shared list, which the adapter holds, is
        // cleared and refilled from it only on the UI thread, so a refresh during a load never
        // mixes two scans and the grid never sees the list change under it.
        swipeRefreshLayout.isRefreshing = true
        Tool_ThreadPool.getCachedThreadPool().execute {
            // A null catalog name is turned into an empty string, so the folder paths never
            // contain the text "null".
            var cataLogName = Tool_SharePreference.getCataLogName()
            if (cataLogName == null) {
                cataLogName = ""
            }
            val imagePathFromSD = Tool_File.getImagePathFromSD("/$cataLogName/takepic")
            val videoPathFromSD = Tool_File.getVideoPathFromSD("/$cataLogName/video")
            val albumBeans = ArrayList<AlbumBean>()
            for (s in imagePathFromSD) {
                val albumBean1 = AlbumBean()
                albumBean1.path = s
                // Stripping the folder prefix leaves the bare name, e.g.
                // "2026-12-15_07-59-28_ABC.jpg", which splits on "_" into date, time and
                // "ABC.jpg". That gives the uid "ABC" and the time "2026-12-15 07-59-28".
                val replace = s.replace("${Environment.getExternalStorageDirectory()}/$cataLogName/takepic/", "")
                val split = replace.split("_")
                // Names that do not split into exactly three parts are skipped, including any
                // whose uid itself holds an underscore.
                if (split.size == 3) {
                    val replace3 = split[2].replace(".jpg", "")
                    albumBean1.uid = replace3
                    albumBean1.time = "${split[0]} ${split[1]}"
                    albumBean1.type = "image"
                    albumBean1.path = s
                    // Files belonging to other cameras are parsed but never added.
                    if (replace3 == uid) {
                        albumBeans.add(albumBean1)
                    }
                }
            }
            // Videos follow the same naming rule as photos, with ".mp4" removed from the third
            // part to get the uid.
            for (s in videoPathFromSD) {
                val albumBean = AlbumBean()
                albumBean.path = s
                val replace1 = s.replace("${Environment.getExternalStorageDirectory()}/$cataLogName/video/", "")
                val split1 = replace1.split("_")
                if (split1.size == 3) {
                    val replace2 = split1[2].replace(".mp4", "")
                    albumBean.uid = replace2
                    albumBean.time = "${split1[0]} ${split1[1]}"
                    albumBean.type = "video"
                    albumBean.path = s
                    if (replace2 == uid) {
                        albumBeans.add(albumBean)
                    }
                }
            }
            val sortComparator = SortComparator()
            // Sorting happens on the worker, so the UI thread receives an ordered list.
            Collections.sort(albumBeans, sortComparator)
            // The worker waits 1.5 seconds before posting, so the refresh spinner stays up for at
            // least that long even when the scan is quick.
            Thread.sleep(1500)
            Tool_Utlis.runOnUIThread {
                array_album.clear()
                array_album.addAll(albumBeans)
                albumAdapter?.datas = array_album
                // The empty-state layout is shown only when no file matched this uid.
                if (array_album.size == 0) {
                    layout_no_record.visibility = View.VISIBLE
                } else {
                    layout_no_record.visibility = View.GONE
                }
                swipeRefreshLayout.isRefreshing = false
            }
        }
    }

    /**
     * Left empty; item taps arrive through the adapter listeners set in initView.
     */
    override fun onClick(view: View, position: Int) {
    }

    /**
     * Reads the time as "${split[0]} ${split[1]}" carries it from a file name that WSDKModel
     * writes ("yyyy-MM-dd_HH-mm-ss"), e.g. "2026-12-15 07-59-28"; an unparsable time gives null,
     * which the comparator sorts last.
     */
    fun stringToDate(dateString: String): Date? {
        // The ParsePosition overload returns null on failure instead of throwing ParseException.
        // It also does not require the whole string to be used, so trailing text after the seconds
        // is ignored.
        val position = ParsePosition(0)
        // A new formatter is made on each call, so no SimpleDateFormat instance is shared between
        // threads. Parsing uses the default locale and time zone.
        val simpledateformat = SimpleDateFormat("yyyy-MM-dd HH-mm-ss")
        return simpledateformat.parse(dateString, position)
    }

    /**
     * Declared inner so it can call the activity's stringToDate. Each comparison parses both times
     * again.
     */
    inner class SortComparator : Comparator<AlbumBean> {
        override fun compare(lhs: AlbumBean, rhs: AlbumBean): Int {
            val date1 = stringToDate(lhs.time)
            val date2 = stringToDate(rhs.time)
            // Newer items sort first, equal times compare equal and an unparsable time sorts last.
            return compareValues(date2, date1)
        }
    }
}
