/*
 * Shows one device's icon, name, sn, room and, where it applies, its gateway. The device arrives
 * as a serialized BaseBean extra named "BaseBean". The gateway lookup runs on a pooled thread
 * against the user's stored devices and posts its view changes back to the UI thread. Between
 * onCreate and onDestroy the activity listens on EventBus, so a device update can refresh the
 * shown room. Tapping the room row opens the move-to-room screen.
 */
package com.prirolia.ui.activity.device

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.prirolia.BaseActivity
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.ui.activity.home.move.DeviceMoveToRoomActivity
import com.prirolia.utils.DeviceIconUtil
import com.prirolia.utils.Tool_SharePreference
import com.prirolia.utils.Tool_Utlis
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DeviceInfoActivity: BaseActivity() {

    private lateinit var baseBean: BaseBean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_device_info)

        // Must be set before initView runs, since every field shown there is read from this bean.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean

        initView()
        EventBus.getDefault().register(this)
    }

    private fun initView() {
        initTitle(resources.getString(R.string.o_device_info))
        findViewById<ImageView>(R.id.img_icon).setImageResource(DeviceIconUtil.icon(baseBean))
        findViewById<TextView>(R.id.txt_name).text = baseBean.name
        findViewById<TextView>(R.id.txt_sn).text = "SN:" + baseBean.sn

        findViewById<TextView>(R.id.txt_room_name).text = baseBean.place


        Tool_ThreadPool.getCachedThreadPool().execute {
            val listAll = mutableListOf<BaseBean>()
            listAll.addAll(PriroliaDBOperation.getInstance().queryBaseList(Tool_SharePreference.getUserName()))
            //在其中获取到符合条件的网关数据
            val gateway = listAll.filter {
                it.sn == baseBean.pid
            }
            if (gateway.size == 1){
                Tool_Utlis.runOnUIThread {
                    // Even with a single match, the section stays hidden for centers, for type 1
                    // devices whose sn starts with "00", and for types 9, 14, 32, 254 and 255.
                    if (baseBean.isIscenter || (baseBean.type == 1 && baseBean.sn.substring(0, 2) == "00")
                        || baseBean.type == 9 || baseBean.type == 14 || baseBean.type == 32
                        || baseBean.type == 254 || baseBean.type == 255){
                        findViewById<View>(R.id.layout_gateway_info).visibility = View.GONE
                    }else{
                        findViewById<TextView>(R.id.txt_center_name).text = gateway[0].name
                        findViewById<TextView>(R.id.txt_center_sn).text = gateway[0].sn
                        findViewById<View>(R.id.layout_gateway_info).visibility = View.VISIBLE
                    }
                }
            }else {
                Tool_Utlis.runOnUIThread { findViewById<View>(R.id.layout_gateway_info).visibility = View.GONE }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun initListener(event: ResultEvent){
        when(event.type){
            // 设备信息更新
            19 -> {
                val temp = event.obj as BaseBean
                // Events for other devices are ignored. The whole bean is replaced but only the
                // room text is redrawn, so a later room tap passes the newest copy.
                if (temp.sn == baseBean.sn){
                    baseBean = temp
                    findViewById<TextView>(R.id.txt_room_name).text = baseBean.place
                }
            }
        }
    }

    override fun onClick(view: View, id: Int) {
        when(id){
            R.id.layout_room->{
                // Passes the bean currently held, which may have been replaced by an update event
                // since onCreate.
                startActivity(Intent(this@DeviceInfoActivity,DeviceMoveToRoomActivity::class.java).putExtra("BaseBean",baseBean))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate, so no events are delivered after the activity
        // is gone.
        EventBus.getDefault().unregister(this)
    }
}
