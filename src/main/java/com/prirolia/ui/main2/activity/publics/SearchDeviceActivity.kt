/*
 * Lets the user search their devices by name and open one. On create it loads every device stored
 * in the local database for the saved user name and shows them all. Each text change then filters
 * that full list by a substring match on the name. Tapping a result records its sn as the device
 * under control and opens its screen, unless it is an offline device of type 0xFE.
 * getDeviceListInfo separately pairs devices with the names of their rooms.
 */
package com.prirolia.ui.main2.activity.publics

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.gyf.immersionbar.ImmersionBar
import com.prirolia.BaseActivity
import com.prirolia.bean.SnInfo
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.memory.MemoryUtil
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.RoomBean
import com.prirolia.ui.main2.adapter.SearchDeviceAdapter
import com.prirolia.utils.DeviceIntentUtil
import com.prirolia.utils.Tool_SharePreference
import com.prirolia.utils.Tool_Utlis
import kotlinx.android.synthetic.main.activity_search_device.*

/**
 * 搜索设备界面
 */
 class SearchDeviceActivity : BaseActivity() {
     // Holds the full, unfiltered list, so each keystroke filters all devices and not the previous
     // results. If the query yields null, typing never changes the shown list.
     private var datas : List<BaseBean>? = null
     private  val adapter = SearchDeviceAdapter()
     override  fun onCreate(savedInstanceState: Bundle?) {
         super.onCreate(savedInstanceState)
         setContentView(R.layout.activity_search_device)
         // Fits the content below the system bar and sets a white status bar with dark icons, so
         // status text stays readable.
         ImmersionBar.with(this).
                 fitsSystemWindows(true).
                 statusBarColor(R.color.white).
                 statusBarDarkFont(true).
                 init()
         initView()
         initData()
         initListener()
     }

     private  fun initView() {
         rv_list.layoutManager = LinearLayoutManager(this)
         rv_list.adapter = adapter
     }

     private  fun initData()
      {
         val username = Tool_SharePreference.getUserName()
         datas = PriroliaDBOperation.getInstance().queryBaseList(username)
          adapter.datas = datas
      }

     private  fun initListener() {
         et_input.addTextChangedListener(object : TextWatcher {
             override  fun afterTextChanged(s: Editable) {}
             override  fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
             // contains is case-sensitive. With "Hall light" and "Desk lamp", typing "lamp" leaves
             // only "Desk lamp". Clearing the field matches every name and restores the full list.
             override  fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                 if(datas != null)
                 {
                     val  list = arrayListOf<BaseBean>()
                     for(bean in datas!!)
                     {
                         if(bean.name.contains(s.toString()))
                         {
                             list.add(bean)
                         }
                     }
                     adapter.datas = list
                 }
             }
         })

         tv_cancel.setOnClickListener (this)

        adapter.listener = object : SearchDeviceAdapter.OnitemClickListener {

             override   fun item(base: BaseBean) {
                 // WIFI设备且不在线时无法控制
                 if (base.type == 0xFE && base.isOnline == false) {
                     Tool_Utlis.showToast(Tool_Utlis.context.resources.getString(R.string.o_tip_device_identical_wifi_can_be_controlled))
                     return
                 }
                 val sn = base.sn
                 // The sn is stored before DeviceIntentUtil.jump, so it is already set when the
                 // device screen opens.
                 MemoryUtil.setCurrentControlDev(sn)
                 DeviceIntentUtil.jump(this@SearchDeviceActivity  , base)
             }

             override  fun longClickItem(base: BaseBean) {

             }
         }
     }


     // i is checked against view ids, and only tv_cancel is handled: it closes the search screen.
     override  fun onClick(view: View, i: Int) {
         when (i) {
             R.id.tv_cancel -> finish()
         }
     }

     // For each device, finds the first room whose id equals its groupid, treating a null groupid
     // as "". It adds an SnInfo holding the device, that room's name and an empty IntArray. When
     // no room matches, first throws and the catch drops that device. For example, three devices
     // with one in no listed room give two entries, in input order.
     fun  getDeviceListInfo(rooms: List<RoomBean>, list: List<BaseBean>): List<SnInfo<BaseBean, String>> {
         val dr = arrayListOf<SnInfo<BaseBean, String>>()
         var strGid: String
         var room: RoomBean
         for (device in list) {
             try {
                 room = rooms.first{it.id == (device.groupid?:"")}
                 strGid = room.roomName
                 dr.add(SnInfo<BaseBean, String>(device, strGid, IntArray(0)))
             } catch (ex: Exception) {

             }
         }
         return dr
        }
 }
