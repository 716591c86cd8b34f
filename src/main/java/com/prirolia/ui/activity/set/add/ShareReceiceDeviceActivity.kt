/*
 * Shows a list of shared devices and adds them to the account under a gateway and a room the user
 * picks. The devices come as a JSON list in the "devs" intent extra, are shown in an adapter where
 * names can be edited, and are indexed by sn in deviceMap. Online gateways and the room list are
 * loaded from the local database on a background thread, and the first of each is selected by
 * default. The receive button submits every listed device through AddModel on a background thread,
 * and AddModel's result callbacks update the counters and lists shown in a progress dialog.
 * addModel is registered in initData before any add and unregistered in onDestroy.
 */
package com.prirolia.ui.activity.set.add

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.prirolia.BaseActivity
import com.prirolia.bean.ShareDeviceBean
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.protocol.`object`.Detail
import com.prirolia.screen.RudenessScreenHelper
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.RoomBean
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.ui.activity.set.add.adapter.ShareReceiceDeviceAdapter
import com.prirolia.ui.activity.set.add.model.AddModel
import com.prirolia.ui.dialog.DialogWithDeviceOperation
import com.prirolia.ui.dialog.DialogWithEdit
import com.prirolia.ui.dialog.DialogWithSelectRoom
import com.prirolia.ui.dialog.DialogWithTip
import com.prirolia.ui.dialog.DialogWithWan1616SearchResult
import com.prirolia.utils.Tool_SharePreference
import com.prirolia.utils.Tool_Utlis
import com.prirolia.utils.Tool_VerPwd

class ShareReceiceDeviceActivity:BaseActivity(),AddModel.AddDeviceListener
{
    private var dialog: DialogWithWan1616SearchResult?=null

    // Both counters are reset at the start of each receive round; every callback other than
    // resultAdd counts as a failure.
    private var successCount: Int=0
    private var failCount: Int=0
    // Gateway and room are set to the first entries by showGatewayAndRoom or by the picker
    // dialogs, and the receive button does nothing while either is null.
    private var gateway: BaseBean?= null
    private var room: RoomBean?= null
    private var devs: String = ""
    private var roomList: ArrayList<RoomBean> = arrayListOf()
    private var gatewayList: MutableList<BaseBean> = mutableListOf()

    //key:sn
    private val deviceMap:HashMap<String,ShareDeviceBean> = hashMapOf()
    private var successList:MutableList<ShareDeviceBean> = mutableListOf()
    private var failList:MutableList<ShareDeviceBean> = mutableListOf()

    // The getter creates the Gson on first read and returns the same instance afterwards; addModel
    // below works the same way.
    private var gson: Gson?= null
        get() {
            field = field ?: Gson()
            return field
        }
    private var addModel: AddModel?= null
        get() {
            field = field ?: AddModel()
            return field
        }
    var adapter = ShareReceiceDeviceAdapter()
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_share_receice_device)
        devs = intent.getStringExtra("devs")
        initView()
        initListener()
        initData()
    }

    fun initView()
    {
        initTitle(resources.getString(R.string.o_receice_share_dev))
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }


    private fun initListener()
    {
        // The activity is the click listener for the gateway row, the room row and the receive
        // button, and each is handled in onClick.
        listOf(R.id.cl_gateway, R.id.cl_room, R.id.tv_receice).forEach { findViewById<View>(it).setOnClickListener(this) }
        adapter.editListener = object : ShareReceiceDeviceAdapter.OnEditNameListener{
            override fun edit(name: String, position: Int)
            {
                DialogWithEdit(this@ShareReceiceDeviceActivity).let { it ->

                    it.show()
                    it.setTitle(Tool_Utlis.context.resources.getString(R.string.o_device_name_change))
                    it.setMessage(name)
                    it.setTypeTwo(Tool_Utlis.context.resources.getString(R.string.o_cancel),Tool_Utlis.context.resources.getString(R.string.o_confirm),R.color.text_default_1,R.color.blue,object :SimpleOnCallBackListener()
                    {
                        override fun callBack(text: String, index: Int)
                        {
                            // Only index 1, the confirm button, acts; cancel leaves the name
                            // unchanged.
                            when (index) {
                                1 -> {
                                    if (TextUtils.isEmpty(text)) {
                                        Tool_Utlis.showToast(Tool_Utlis.context.resources.getString(R.string.o_tip_can_not_be_empty_device_name))
                                        return
                                    }

                                    // The add loop reads it.name from adapter.datas, so the names
                                    // edited here are the ones submitted.
                                    adapter.edit(text,position)
                                }
                            }
                        }
                    })
                }
            }
        }
    }

    private fun initData()
    {
        //初始化后台模块
        addModel?.register()
        addModel?.setAddMoreDDeviceListener(this)

        // Both database queries run off the main thread, and the result is shown only through
        // runOnUiThread.
        Tool_ThreadPool.getCachedThreadPool().execute({
            //获取网关列表
                gatewayList = PriroliaDBOperation.getInstance().queryBaseList(Tool_SharePreference.getUserName()).filter {
                // A gateway is an online entry of type 50, or of type 14 with subtype 2; && binds
                // tighter than ||, so the subtype check applies only to type 14, and isOnline
                // applies to both.
                it != null && (it.type == 50 || it.type == 14 && it.subtype == 2) && it.isOnline
            } as MutableList<BaseBean>

                //获取房间列表
                roomList = PriroliaDBOperation.getInstance().queryRoomList(Tool_SharePreference.getUserName())
                if (roomList.size > 1) {
                    // Rooms sort by sortidx ascending, so the default room is the one with the
                    // lowest sortidx.
                    roomList.sortWith(Comparator { a, b -> a.sortidx.compareTo(b.sortidx)})
                }

            runOnUiThread {
                showGatewayAndRoom(this)
            }

        })

        //添加所有设备
        if(TextUtils.isEmpty(devs))
            return

        try {

            // A null parse result becomes an empty list, and the filter drops null entries and
            // gateway types 50 and 14; any parse error is only printed, which leaves the screen
            // empty.
            val list = (gson?.fromJson<List<ShareDeviceBean>>(
                devs,
                object : TypeToken<List<ShareDeviceBean>>()
                {
                }.type) ?: listOf()).filter {
                null != it && it.type != 50 && it.type != 14  } as MutableList<ShareDeviceBean>

            list.forEach {
                // A repeated sn overwrites the earlier entry, so two entries with the same sn show
                // as two rows but give a map size of 1.
                deviceMap.put(it.sn,it)
            }
            adapter.datas = list
            if (list.size > 0)
            {
                // The receive button is shown only when at least one device survived the filter.
                findViewById<TextView>(R.id.tv_receice).visibility = View.VISIBLE
            }

        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    private fun showGatewayAndRoom(activity:ShareReceiceDeviceActivity): Unit
    {
        // With no online gateway, a tip is shown whose button closes the activity, and the room
        // check is skipped.
        if(activity.gatewayList.size == 0){
            val tip = DialogWithTip(activity)
            tip.show()
            tip.setMessage(activity.getResString(R.string.o_tip_is_make_sure_the_gateway_is_added_online))
            tip.setMessagePadding(RudenessScreenHelper.dp2px(activity,25f).toInt(),RudenessScreenHelper.dp2px(activity,15f).toInt(),RudenessScreenHelper.dp2px(activity,25f).toInt(),RudenessScreenHelper.dp2px(activity,15f).toInt())
            tip.setTypeOne(activity.getResString(R.string.o_sf_fault_cancel_btn),listener = object : SimpleOnCallBackListener()
                    {
                        override fun callBack()
                        {
                            super.callBack()
                            activity.finish()
                        }
                    })
            return
        }

        // With no rooms, the same tip pattern closes the activity.
        if (activity.roomList.size == 0)
        {
            val tip = DialogWithTip(activity)
            tip.show()
            tip.setMessage(activity.getResString(R.string.o_tip_is_make_sure_the_room_is_added_online))
            tip.setMessagePadding(RudenessScreenHelper.dp2px(activity,25f).toInt(),RudenessScreenHelper.dp2px(activity,15f).toInt(),RudenessScreenHelper.dp2px(activity,25f).toInt(),RudenessScreenHelper.dp2px(activity,15f).toInt())
            tip.setTypeOne(activity.getResString(R.string.o_sf_fault_cancel_btn),listener = object : SimpleOnCallBackListener()
                    {
                        override fun callBack()
                        {
                            super.callBack()
                            activity.finish()
                        }
                    })
            return
        }

        activity.gateway = activity.gatewayList[0]
        activity.room = activity.roomList[0]

        activity.findViewById<TextView>(R.id.tv_gateway_name).text = activity.gateway?.name
        activity.findViewById<TextView>(R.id.tv_room_name).text = activity.room?.roomName

    }

    override fun onDestroy()
    {
        // The progress dialog is dismissed when it is still showing, before addModel is
        // unregistered.
        if(null != dialog && dialog!!.isShowing)
            dialog?.dismiss()
        addModel?.unregister()
        super.onDestroy()
    }

    override fun onClick(v: View, position: Int)
    {
        when(v.id){
            R.id.cl_room ->
            {
                DialogWithSelectRoom(this,
                    roomList, object : DialogWithSelectRoom.OnitemClickListener
                    {
                        override fun item(bean: RoomBean)
                        {
                            room = bean
                            findViewById<TextView>(R.id.tv_room_name).text = bean.roomName
                        }
                    }).show()
            }

            R.id.cl_gateway ->
            {
                DialogWithDeviceOperation(this).setDatas_2(gatewayList).setDialogListener(object :
                    DialogWithDeviceOperation.OnItemListener
                {
                    override fun onItem(position: Int, bean: BaseBean)
                    {
                        gateway = bean
                        findViewById<TextView>(R.id.tv_gateway_name).text = bean.name
                    }
                }

                ).show()
            }

            R.id.tv_receice ->
            {
                // Taps before the background load finishes, or after an empty gateway or room
                // list, are ignored here.
                if(null == gateway)
                    return
        
                if(null == room)
                    return

                // Results from an earlier round are cleared, so the details screen shows only the
                // current round.
                successList.clear()
                failList.clear()
                successCount = 0
                failCount = 0

                dialog = DialogWithWan1616SearchResult(this,object :DialogWithWan1616SearchResult.OnDialogListener
                {
                    override fun complete()
                    {
                        // An empty map means every device was added, and the activity finishes.
                        if(deviceMap.size == 0)
                        {
                            finish()
                        }

                        // The adapter is rebuilt from the devices still in the map, so a further
                        // tap on receive retries only the ones that failed.
                        val list = arrayListOf<ShareDeviceBean>()
                        deviceMap.forEach {
                            list.add(it.value)
                        }

                        adapter.datas = list
                        if (null != dialog)
                            dialog?.dismiss()
                    }

                    override fun details()
                    {
                        // mutableListOf returns an ArrayList in Kotlin on the JVM, so both casts
                        // hold and the lists can be put in the intent as extras.
                        startActivity(Intent(this@ShareReceiceDeviceActivity,ShareReceiceResultActivity::class.java).putExtra("failList",failList as ArrayList).putExtra("successList",successList as ArrayList))
                     }

                })

                dialog?.show()
                // The maximum is the map size, which can be below the row count when sns repeat.
                dialog?.setMax(deviceMap.size)
                dialog?.setCount(failCount, successCount)
                // The dialog cannot be cancelled, so it closes through complete().
                dialog?.setCancelable(false)

                // Devices are submitted one by one with a 300 ms pause; for example, 10 devices
                // take about 3 seconds to submit.
                Tool_ThreadPool.executors.execute {

                    adapter.datas.forEach {

                        // A device of type 38 with a 14-character sn and nonzero factorycode,
                        // factorytype and factorysubtype uses the overload that also passes the
                        // factory fields; every other device uses the shorter overload.
                        if (it.sn.length == 14 && it.type == 38 && it.factorycode != 0 && it.factorytype != 0 && it.factorysubtype != 0)
                        {
                            // The password comes from Tool_VerPwd using only the sn.
                            val pwd = Tool_VerPwd.verificationPwd(it.sn)
                            addModel?.addDeviceCustomName(it.sn, pwd, it.factorycode, it.factorytype, it.factorysubtype, it.name, gateway?.sn ?: "", room?.id ?: "", room?.roomName ?: "")
                        }
                        else
                        {
                            val pwd = Tool_VerPwd.verificationPwd(it.sn)
                            addModel?.addDeviceCustomName(it.sn, pwd, it.name, gateway?.sn ?: "", room?.id ?: "", room?.roomName ?: "")
                        }

                        Thread.sleep(300)
                    }
                }
            }
        }
    }

    // These two callbacks of the listener are not used on this screen.
    override fun deviceSN(sn: String)
    {

    }

    override fun deviceType(type: Int, sn: String, subtype: Int)
    {

    }

    // A device reported as already added counts as a failure and stays in deviceMap, so it remains
    // in the list after complete().
    override fun resultAdded(detail: Detail)
    {
        //已经添加
        deviceMap[detail.devid]?.let { failList.add(it) }
        ++failCount
        dialog?.setCount(failCount, successCount)
    }

    override fun resultAdd(device: BaseBean)
    {
        //成功
        deviceMap[device.sn]?.let { successList.add(it) }
        // Only success removes the device from the map, which decides what complete() shows and
        // whether it finishes the activity.
        deviceMap.remove(device.sn)
        ++successCount
        dialog?.setCount(failCount, successCount)
    }

    override fun resultPwdError(detail: Detail)
    {
        //失败
        deviceMap[detail.devid]?.let { failList.add(it) }
        ++failCount
        dialog?.setCount(failCount, successCount)
    }

    override fun resultSave()
    {

    }

    override fun resultFail(detail: Detail)
    {
        //失败
        deviceMap[detail.devid]?.let { failList.add(it) }
        ++failCount
        dialog?.setCount(failCount, successCount)
    }

    override fun resultOnline(detail: Detail)
    {
        //失败
        deviceMap[detail.devid]?.let { failList.add(it) }
        ++failCount
        dialog?.setCount(failCount, successCount)
    }

    override fun resultNoRecord(detail: Detail)
    {
        //失败
        deviceMap[detail.devid]?.let { failList.add(it) }
        ++failCount
        dialog?.setCount(failCount, successCount)
    }

}
