/*
 * Shows the saved photos and videos for one device, named by the "deviceSerial" intent extra, in a
 * four-column grid. initData loads the list from CameraYSModel.obtainAlbum and shows either the
 * grid or the empty-state layout. A tap opens the file through a FileProvider authority built from
 * the package name. A long press offers share or delete. onCreate sets the layout and reads the
 * serial before initView, initData and initListener, because those steps use the views and the
 * serial.
 */
package com.prirolia.ui.activity.device.camerays

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.core.content.FileProvider
import androidx.recyclerview.widget.GridLayoutManager

import com.prirolia.BaseActivity
import com.prirolia.bean.AlbumBean
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.ui.activity.device.camerays.adapter.CameraYSAlbumAdapter
import com.prirolia.ui.activity.device.camerays.model.CameraYSModel
import com.prirolia.ui.activity.device.camerays.view.SpaceItemDecoration
import com.prirolia.ui.dialog.DialogWithSelectOperation
import com.prirolia.ui.dialog.DialogWithTip
import com.prirolia.utils.Tool_File
import com.prirolia.utils.Tool_Utlis

import kotlinx.android.synthetic.main.activity_camera_ys_album.*

import java.io.File

class CameraYSAlbumActivity : BaseActivity() {

    private lateinit var deviceSerial:String
    val model = CameraYSModel()
    val adapter = CameraYSAlbumAdapter()

    /**
     * The order matters: index 0 is share and index 1 is delete, matching the positions handled in
     * the dialog callback below.
     */
    private val arrays = mutableListOf<String>(getResString(R.string.o_share), getResString(R.string.o_delete))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera_ys_album)
        deviceSerial = intent.getStringExtra("deviceSerial")
        initView()
        initData()
        initListener()
    }

    private fun initView(){
        initTitle(getResString(R.string.o_album))

        val gridLayoutManager = GridLayoutManager(this,4)
        // Content items take one of the four columns. Any other item type from the adapter spans
        // the whole row.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup(){
            override fun getSpanSize(position: Int): Int {
                return if (adapter.getItemViewType(position) == adapter.TYPE_CONTENT) {
                    1
                }else{
                    gridLayoutManager.spanCount
                }
            }
        }
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.addItemDecoration(SpaceItemDecoration(10, 10))
        recyclerView.adapter = adapter
    }

    private fun initData(){
        val list = model.obtainAlbum(deviceSerial)
        // With an empty list, the no-record layout is shown and the grid is hidden. The adapter
        // still receives the empty list.
        if (list.size > 0){
            layout_no_record.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
        }else{
            layout_no_record.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
        }
        adapter.data = list
    }

    private fun initListener(){
        adapter.listener = (object :CameraYSAlbumAdapter.OnClickItemListener{
            override fun onClickItem(view: View, bean: AlbumBean) {
                // An item whose type is "image" opens as image/jpeg. Any other type is treated as
                // video/mp4.
                if (bean.type == "image"){
                    Tool_File.startActionFile(this@CameraYSAlbumActivity, File(bean.path),"${packageName}.fileProvider","image/jpeg")
                }else{
                    Tool_File.startActionFile(this@CameraYSAlbumActivity, File(bean.path),"${packageName}.fileProvider","video/mp4")
                }
            }

            override fun onLongClickItem(view: View, bean: AlbumBean) {
                // The callback position is the index into arrays, so 0 shares the file and 1 asks
                // for delete confirmation.
                DialogWithSelectOperation(this@CameraYSAlbumActivity, resources.getString(R.string.o_selection_operation),arrays, object :SimpleOnCallBackListener(){
                    override fun callBack(value: String, position: Int) {
                        when(position){
                            0 -> {
                                val intent = Intent(Intent.ACTION_SEND)
                                intent.addCategory(Intent.CATEGORY_DEFAULT)
                                val picIntentPath = bean?.path
                                val picture = File(picIntentPath)
                                // If the path is missing or is not a regular file, a toast is
                                // shown and no chooser opens.
                                if (!picture.exists() || !picture.isFile){
                                    Tool_Utlis.showToast(getResString(R.string.backup_hint_4))
                                    return
                                }
                                // On Android 7.0 and later, a content URI from FileProvider is
                                // shared with a read grant. Older versions share a plain file URI.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    //判断版本是否在7.0以上
                                    val pictureUri = FileProvider.getUriForFile(this@CameraYSAlbumActivity,
                                            "${packageName}.fileProvider", picture)
                                    // Elvis binds tighter than ==, so this compares (type or "")
                                    // with "image". A null type therefore falls to the video
                                    // branch.
                                    if (bean?.type ?: "" == "image") {
                                        intent.type = "image/jpeg"//MIME_TYPE
                                        intent.putExtra(Intent.EXTRA_STREAM, pictureUri)
                                    } else {
                                        intent.type = "video/mp4"
                                        intent.putExtra(Intent.EXTRA_STREAM, pictureUri)
                                    }
                                    //设置读权限
                                    intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                                } else {
                                    //7.0以下
                                    if (bean?.type ?: "" == "image") {
                                        intent.type = "image/jpeg"//MIME_TYPE
                                        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(picture))
                                    } else {
                                        intent.type = "video/mp4"
                                        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(picture))
                                    }
                                    // Assigning flags replaces any earlier flags rather than
                                    // adding to them.
                                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                }
                                startActivity(Intent.createChooser(intent, "Share"))
                            }
                            1 -> {
                                val tip = DialogWithTip(this@CameraYSAlbumActivity)
                                tip.show()
                                if (bean?.type == "image") tip.setMessage(getResString(R.string.o_tip_is_delete_this_pic))
                                else tip.setMessage(getResString(R.string.o_tip_is_delete_this_video))
                                // The buttons are cancel then confirm, so position 1 in this
                                // callback means the user confirmed.
                                tip.setTypeTwo(getResString(R.string.o_cancel), getResString(R.string.o_confirm),object :SimpleOnCallBackListener(){
                                    override fun callBack(position: Int) {
                                        if (position == 1){
                                            (adapter.data as? MutableList<AlbumBean>)?.remove(bean)
                                            Tool_Utlis.runOnUIThread { adapter.data = adapter.data }
                                            Tool_File.deleteFile(bean.path)
                                        }
                                    }
                                })

                            }
                        }
                    }
                }).apply {
                    show()
                    // The selection dialog can be dismissed with back without picking an option.
                    setCancelable(true)
                }
            }
        })
    }

    override fun onClick(v: View, viewId: Int) {

    }
}
