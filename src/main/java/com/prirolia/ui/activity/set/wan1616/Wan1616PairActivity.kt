/*
 * Lets the user pick an online gateway, search through it for nearby device serial numbers, select
 * some of them and pass them to a batch-add screen. A background database query finds the online
 * gateways, and the first one becomes the current gateway. reInit then registers a listener on
 * Wan1616Model, which pushes each discovered SN into the type list while a search is running.
 * Selections live in selectSn, which is shared with the SN adapter and sent to
 * AddMoreDeviceActivity. onActivityResult applies the returned outcome to the selection and to the
 * lists. onPause and onDestroy stop the reading, and onDestroy also unregisters the model.
 */
package com.prirolia.ui.activity.set.wan1616

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.InputFilter
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import com.prirolia.BaseActivity
import com.prirolia.bean.SnInfo
import com.prirolia.bean.Wan1616Type
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.screen.RudenessScreenHelper
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.DeviceTypeBean
import com.prirolia.sdk.bean.RoomBean
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.ui.activity.set.add.AddDeviceActivity
import com.prirolia.ui.activity.set.add.AddMoreDeviceActivity
import com.prirolia.ui.activity.set.add.AddSafeDeviceActivity
import com.prirolia.ui.activity.set.add.AddSingleDeviceActivity
import com.prirolia.ui.activity.set.add.ConfigInfoActivity
import com.prirolia.ui.activity.set.wan1616.adapter.WanSNAdapter
import com.prirolia.ui.activity.set.wan1616.adapter.WanTypeAdapter
import com.prirolia.ui.activity.set.wan1616.model.Wan1616Model
import com.prirolia.ui.dialog.DialogWithDeviceOperation
import com.prirolia.ui.dialog.DialogWithEdit
import com.prirolia.ui.dialog.DialogWithSelectOperation
import com.prirolia.ui.dialog.DialogWithTip
import com.prirolia.utils.DeviceDistinguish
import com.prirolia.utils.DeviceNameUtil
import com.prirolia.utils.Tool_SharePreference
import com.prirolia.utils.Tool_Utlis

import java.util.ArrayList

class Wan1616PairActivity : BaseActivity() {

    /**
     * Gateway that all reads go through; lateinit, so it is set only in initWan when at least one
     * online gateway exists, or from the picker on R.id.btn.
     */
    private lateinit var baseBean: BaseBean
    /**
     * Gates obtainSnAndFactory: results that arrive while this is false are dropped; startSreach
     * sets it and stopSreach clears it.
     */
    private var isSearch:Boolean = false
    private val model: Wan1616Model = Wan1616Model()
    private val adapter: WanSNAdapter = WanSNAdapter()
    private val typeAdapter:WanTypeAdapter = WanTypeAdapter()
    /**
     * SN pairs the user has checked; the same list object is handed to adapter.list_join, so
     * changes here show in the adapter after a refresh.
     */
    private val selectSn:ArrayList<SnInfo<String,String>> = ArrayList()
    /**
     * Handler() without arguments binds to the creating thread's looper, the main thread here; it
     * runs only the searching-dots animation.
     */
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wan1616_pair)
        initWan()
    }

    private fun initWan(){
        initTitle(getResString(R.string.o_search_device))
        // The database is read on a pooled thread, and the views are only touched inside
        // runOnUiThread.
        Tool_ThreadPool.getCachedThreadPool().execute {
            var list = PriroliaDBOperation.getInstance().queryBaseList(Tool_SharePreference.getUserName())
            val onLineList = ArrayList<BaseBean>()
            // online devices of type 50, or of type 14 with subtype 2
            list.forEach {
                if (it != null && ((it.type == 50) || (it.type == 14 && it.subtype == 2)) && it.isOnline){
                    onLineList.add(it)
                }
            }
            runOnUiThread {
                if (onLineList.size == 0 ){
                    findViewById<LinearLayout>(R.id.layout_no_select_wan).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.layout_search).visibility = View.GONE
                }else{
                    findViewById<LinearLayout>(R.id.layout_no_select_wan).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.layout_search).visibility = View.VISIBLE
                    // With several online gateways the first in query order is used; the user can
                    // switch with R.id.btn.
                    baseBean = onLineList[0]
                    // The order matters: initView attaches both adapters before initData's reInit
                    // clears and resets them, and the listeners are wired last.
                    initView()
                    initData()
                    initListener()
                }
            }
        }
    }

    private fun initView(){
        initImg(R.drawable.ic_switch_wan)
        // Replaces smoothScrollToPosition so that programmatic scrolls of rv_list use the slower
        // scroller below.
        findViewById<RecyclerView>(R.id.rv_list).layoutManager = object : LinearLayoutManager(this) {
            override fun smoothScrollToPosition(recyclerView: RecyclerView?, state: RecyclerView.State?, position: Int) {
                val linearSmoothScroller = object: LinearSmoothScroller(recyclerView?.context) {
                    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                        // Milliseconds per pixel; at densityDpi 480 this gives 0.3125 ms, so a
                        // 1000 px scroll takes about 312 ms, six times the LinearSmoothScroller
                        // default of 25f / densityDpi.
                        return 150f / displayMetrics.densityDpi
                    }
                }
                linearSmoothScroller.targetPosition = position
                startSmoothScroll(linearSmoothScroller)
            }
        }

        findViewById<RecyclerView>(R.id.rv_type).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        findViewById<RecyclerView>(R.id.rv_type).adapter = typeAdapter
        findViewById<RecyclerView>(R.id.rv_list).adapter= adapter

        upDateUI()
    }

    private fun initData(){
        // Paired with model.unregister in onDestroy.
        model.register()
        reInit()
    }

    /**
     * Resets the page for the current baseBean: it stops any read, clears both lists and the
     * selection, and installs a fresh state listener. It runs at startup and after every gateway
     * switch.
     */
    fun reInit() {
        findViewById<TextView>(R.id.tv_device_name).text = baseBean.name
        model.stopReadSN()
        stopSreach()
        adapter.list.clear()
        adapter.notifyDataSetChanged()
        typeAdapter.init()
        model.setPageStateListener(baseBean,object : Wan1616Model.PageStateListener{
            // Called by the model for each SN reported during a read; the return below leaves this
            // callback, not the activity, when no search is active.
            override fun obtainSnAndFactory(sn: String, subtype:Int, factorycode: Int, factorytype: Int, factorysubtype: Int) {
                isSearch.let {
                    if (!isSearch) return
                    try {
                        // first throws NoSuchElementException when no entry matches, so the catch
                        // block is the new-SN path, and an SN that is already listed is ignored.
                        typeAdapter.list.first { it.first.equals(sn) }
                    } catch (e:Exception){
                        // The product ID is the first two SN characters read as hex, for example
                        // "1A" gives 26. The label appends characters 11 to 13, so the SN must
                        // have at least 14 characters.
                        val productID = Integer.parseInt(sn.substring(0,2),16)
                        val snInfo =
                            DeviceNameUtil.name(
                                this@Wan1616PairActivity, productID, sn,subtype,
                                factorycode,factorytype,factorysubtype) +"-"+ sn.substring(11, 14)
                        typeAdapter.addData(SnInfo(sn,snInfo, intArrayOf(factorycode,factorytype,factorysubtype)))
                    }
                    // The add area appears on the first accepted result and stays visible
                    // afterwards.
                    if (findViewById<LinearLayout>(R.id.layout_add).visibility == View.GONE){
                        findViewById<LinearLayout>(R.id.layout_add).visibility = View.VISIBLE
                    }
                }
            }
        })
        selectSn.clear()
        upDateUI()
    }

    private fun initListener() {
        findViewById<TextView>(R.id.tv_read).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_go_add).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_select).setOnClickListener(this)

        adapter.listener = (object : WanSNAdapter.OnClickListener {
            override fun onClick(v: View, pair:SnInfo<String,String>) {
                val sn = pair.first
                when (v.id) {
                    R.id.tv_join -> {
                        try {
                            // Toggles membership: a matching SN is removed, and a missing one,
                            // signalled by the exception from first, is added.
                            selectSn.first { it.first.equals(pair.first) }
                            selectSn.remove(pair)
                            adapter.list_join = selectSn
                            upDateUI()
                        } catch (e: Exception) {
                            selectSn.add(pair)
                            adapter.list_join = selectSn
                            upDateUI()
                        }
                    }
                    R.id.tv_position ->{
                        // Only the first 14 characters of the SN are sent for the locating
                        // command.
                        model.location(sn.substring(0,14))
                        Tool_Utlis.showToast(getResString(R.string.o_bluetooth_positioning))
                    }
                    R.id.tv_device_name ->{
                        val name: String? = pair.second
                        val dialog = DialogWithEdit(this@Wan1616PairActivity)
                        dialog.show()
                        dialog.setTitle(getResString(R.string.o_modify_name))
                        dialog.setMessage(name ?: "")
                        // Limits the new name to 10 characters.
                        dialog.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(10)))

                        dialog.setTypeTwo(Tool_Utlis.context.resources.getString(R.string.o_cancel),
                            Tool_Utlis.context.resources.getString(R.string.o_confirm),
                            R.color.text_default_1, R.color.blue,
                            object : SimpleOnCallBackListener() {
                                override fun callBack(t: String, type: Int) {
                                    // Type 1 is the confirm button; any other type just closes the
                                    // dialog.
                                    if (type == 1) {
                                        if (TextUtils.isEmpty(t)) {
                                            Tool_Utlis.showToast(Tool_Utlis.context.resources.getString(R.string.o_tip_can_not_be_empty_device_name))
                                            return
                                        }
                                        // Uniqueness is checked only against the device names
                                        // stored for the current user in the database, on a pooled
                                        // thread.
                                        Tool_ThreadPool.getCachedThreadPool().execute {
                                            var mbaselist =
                                                PriroliaDBOperation.getInstance().queryBaseList(
                                                    Tool_SharePreference.getUserName())
                                            var names: MutableList<BaseBean> = ArrayList()
                                            mbaselist.forEach {
                                                if(it.name.equals(t)){
                                                    names.add(it)
                                                }
                                            }
                                            runOnUiThread {
                                                if (names.isEmpty()) {
                                                    pair.second = t
                                                    adapter.notifyDataSetChanged()
                                                    try {
                                                        val snInfo = selectSn.first { it.first.equals(pair.first, true) }
                                                        snInfo.second = t
                                                    } catch (e: Exception) {}
                                                    dialog.dismiss()
                                                }else{
                                                    Tool_Utlis.showToast(
                                                        getResString(
                                                            R.string.o_tip_device_name_is_repeat
                                                        ))
                                                }
                                            }
                                        }
                                    } else {
                                        dialog.dismiss()
                                    }
                                }
                            }, false)
                    }
                }
            }
        })

        // Long-pressing the gateway name offers one option; choosing it (index 0) starts a read
        // with sreachAll set to true.
        findViewById<TextView>(R.id.tv_device_name).setOnLongClickListener { v ->
            val dialog = DialogWithSelectOperation(this@Wan1616PairActivity, "",
                mutableListOf(getResString(R.string.o_sn_start_all_search)),object : SimpleOnCallBackListener(){
                    override fun callBack(t: String, type: Int) {
                        if(type == 0){
                            startSreach(true)
                        }

                    }

                })
            dialog.show()
            dialog.hiddenTitle()
            dialog.setCancelable(true)
            true
        }

        typeAdapter.listener = (object : WanTypeAdapter.OnItemClickListener {
            override fun onItem(bean: Wan1616Type, position: Int) {
                // The SNs of the tapped type are shown after a 50 ms delay, with rv_list passed
                // along to the adapter.
                findViewById<RecyclerView>(R.id.rv_list).postDelayed({
                    adapter.setData(bean.typeList, findViewById<RecyclerView>(R.id.rv_list))
                }, 50)
            }
        })
    }

    /**
     * Shows the selection count with a fixed suffix. The toggle button reads "deselect all" only
     * when every listed SN is selected and the list is not empty, for example 4 of 4; otherwise,
     * including 0 of 0, it reads "select all".
     */
    private fun upDateUI() {
        findViewById<TextView>(R.id.tv_des).text = "${selectSn.size}个"
        if (selectSn.size == adapter.list.size && adapter.list.size != 0){
            findViewById<TextView>(R.id.tv_select).text = getString(R.string.o_all_not_select)
        }else{
            findViewById<TextView>(R.id.tv_select).text = getString(R.string.o_all_select)
        }
    }

    /**
     * Routes clicks by the view id passed as i.
     */
    override fun onClick(view: View, i: Int) {
        when(i){
            // Re-queries the online gateways and shows a picker; with none online nothing happens,
            // and picking one makes it the current gateway and resets the page through reInit.
            R.id.btn ->{
                Tool_ThreadPool.getCachedThreadPool().execute {
                    var list = PriroliaDBOperation.getInstance().queryBaseList(
                        Tool_SharePreference.getUserName())
                    val onLineList = ArrayList<BaseBean>()
                    list.forEach {
                        if (it != null && ((it.type == 50) || (it.type == 14 && it.subtype == 2)) && it.isOnline){
                            onLineList.add(it)
                        }
                    }
                    runOnUiThread {
                        if (onLineList.size == 0) return@runOnUiThread
                        val deviceOperationDialog = DialogWithDeviceOperation(this@Wan1616PairActivity)
                        deviceOperationDialog.setDatas_2(onLineList)
                            .setDialogListener(object : DialogWithDeviceOperation.OnItemListener {
                                override fun onItem(position: Int, bean: BaseBean) {
                                    baseBean = bean
                                    reInit()
                                }
                        }).show()
                    }
                }
            }
            R.id.tv_read -> {
                // The selected state of tv_read marks a running search; startSreach sets it and
                // stopSreach clears it.
                val isStart = findViewById<TextView>(R.id.tv_read).isSelected
                if (isStart){
                    // If the gateway is gone or offline, only the UI is reset and no stop command
                    // is sent to the model.
                    if (model.baseData == null || !model.baseData!!.isOnline) {
                        stopSreach()
                    } else {
                        model.stopReadSN()
                        stopSreach()
                    }
                    findViewById<TextView>(R.id.tv_read).text = getResString(R.string.o_search)
                }else{
                    startSreach(false)
                }
            }
            R.id.tv_go_add ->{
                addDevice(selectSn)
            }
            R.id.tv_select ->{
                stopSreach()
                // For example, with 3 of 5 selected, all 5 become selected; with 5 of 5, the
                // selection is emptied. Any running search is stopped first.
                if (selectSn.size == adapter.list.size){
                    selectSn.clear()
                }else{
                    selectSn.clear()
                    selectSn.addAll(adapter.list)
                }
                adapter.list_join = selectSn
                upDateUI()
            }
        }
    }

    /**
     * Does nothing for an empty list. Otherwise it loads the user's rooms, takes the first room as
     * the default and opens the batch-add screen with request code 1, which onActivityResult
     * handles.
     */
    private fun addDevice(list:List<SnInfo<String,String>>){
        if(list.size>0){
            Tool_ThreadPool.getCachedThreadPool().execute {
                val pairs =
                    PriroliaDBOperation.getInstance().queryRoomList(Tool_SharePreference.getUserName())
                runOnUiThread {
                    intent = Intent(this, AddMoreDeviceActivity::class.java)
                    intent.putExtra("devices", list as ArrayList<*>)
                    intent.putExtra("Roombean", pairs[0])
                    intent.putExtra("BaseBean",baseBean)
                    startActivityForResult(intent, 1)
                }
            }
        }
    }

    /**
     * When the gateway is missing or offline, this only resets to the stopped state. sreachAll is
     * passed unchanged to model.startReadSN.
     */
    fun startSreach(sreachAll:Boolean){
        if (model.baseData == null || !model.baseData!!.isOnline) {
            stopSreach()
            return
        }
        model.startReadSN(sreachAll)
        findViewById<TextView>(R.id.tv_read).text = getResString(R.string.o_stops)
        isSearch = true
        findViewById<TextView>(R.id.tv_read).isSelected = true
        findViewById<TextView>(R.id.tv_name_hint).text =
            getResString(R.string.o_sn_start_searching)
        // The dot animation starts at 2 so that the first tick wraps to 0. Every second it then
        // shows one, two, three and again one dot, because 0..num gives num + 1 dots.
        var num = 2
        handler.postDelayed(object : Runnable {
            override fun run() {
                num += 1
                if (num > 2) {
                    num = 0
                }
                var str = ""
                for (n in 0..num) {
                    str += "."
                }
                findViewById<TextView>(R.id.tv_name_hint).text =
                    getResString(R.string.o_sn_start_searching) + str
                // The runnable posts itself again each time; only removeCallbacksAndMessages in
                // stopSreach ends the loop.
                handler.postDelayed(this, 1000)
            }
        }, 1000)
    }
    
    /**
     * Resets only the activity side (flag, button and hint) and cancels every pending handler
     * post; callers call model.stopReadSN themselves when the device must stop reading.
     */
    private fun stopSreach(){
        isSearch = false
        findViewById<TextView>(R.id.tv_read).text = getResString(R.string.o_search)
        findViewById<TextView>(R.id.tv_read).tag = 0
        findViewById<TextView>(R.id.tv_read).isSelected = false
        handler.removeCallbacksAndMessages(null)
        findViewById<TextView>(R.id.tv_name_hint).text = getResString(R.string.o_use_gateway)
    }

    /**
     * Chooses the add screen by the recognised device type. Types 1 and 5 both open
     * AddDeviceActivity with sn, pwd and room; type 3 passes the uid with camera config extras.
     * Any other type opens nothing.
     */
    private fun scanresult(deviceBean: DeviceTypeBean ,roomBean: RoomBean) {
        when(deviceBean.type){
            1 ->{
                intent = Intent(this, AddDeviceActivity::class.java)
                intent.putExtra("sn",deviceBean.sn)
                intent.putExtra("pwd",deviceBean.pwd)
                intent.putExtra("Roombean", roomBean)
                startActivity(intent)
            }
            2 ->{
                intent = Intent(this, AddSingleDeviceActivity::class.java)
                intent.putExtra("sn",deviceBean.sn)
                intent.putExtra("pwd",deviceBean.pwd)
                intent.putExtra("Roombean", roomBean)
                startActivity(intent)
            }
            3 ->{
                intent = Intent(this, ConfigInfoActivity::class.java)
                intent.putExtra("uid",deviceBean.uid)
                intent.putExtra("configType", "WSDKCamera")
                intent.putExtra("configMode", "")
                startActivity(intent)
            }
            4 ->{
                intent = Intent(this, AddSafeDeviceActivity::class.java)
                intent.putExtra("sn",deviceBean.sn)
                intent.putExtra("pwd",deviceBean.pwd)
                intent.putExtra("Roombean", roomBean)
                startActivity(intent)
            }
            5 ->{
                intent = Intent(this, AddDeviceActivity::class.java)
                intent.putExtra("sn",deviceBean.sn)
                intent.putExtra("pwd",deviceBean.pwd)
                intent.putExtra("Roombean", roomBean)
                startActivity(intent)
            }
        }
    }

    /**
     * Single-SN path: an SN that DeviceDistinguish cannot recognise (null) only shows an error
     * toast. Otherwise the first room of the user is passed on to scanresult.
     */
    private fun addDevice(sn:String){
        val deviceTypeBean = DeviceDistinguish().getDeviceDistinguish(sn)
        if (deviceTypeBean != null) {
            Tool_ThreadPool.getCachedThreadPool().execute {
                val pairs =
                    PriroliaDBOperation.getInstance().queryRoomList(Tool_SharePreference.getUserName())
                runOnUiThread { scanresult(deviceTypeBean, pairs[0]) }
            }
        }else{
            Tool_Utlis.showToast(getResString(R.string.o_bluetooth_sn_error))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // On success, the returned "devices" list becomes the selection. Names changed on the add
        // screen are copied back into the matching entries of every type group, and the type list
        // is refreshed only if some name differed.
        if (requestCode == 1 && resultCode == RESULT_OK){
            selectSn.clear()
            val list = data?.getSerializableExtra("devices")
            if (list is ArrayList<*>){
                selectSn.addAll(list as ArrayList<SnInfo<String,String>>)
            }
            adapter.list_join = selectSn

            var isRename = false
            //去更新列表显示
            selectSn.forEach {pairTemp->
                typeAdapter.datas.forEach {
                    try {
                        val snInfo = it.typeList.first { temp  -> temp.first.equals(pairTemp.first) }
                        if (!snInfo.second.equals(pairTemp.second)) {
                            snInfo.second = pairTemp.second
                            isRename = true
                        }
                    }catch (e:Exception){
                    }
                }
            }

            if (isRename) typeAdapter.notifyDataSetChanged()

            upDateUI()
        }else if (requestCode == 1 && resultCode == 404){
            selectSn.clear()
            var list = data?.getSerializableExtra("failList")
            if (list is ArrayList<*>){
                selectSn.addAll(list as ArrayList<SnInfo<String,String>>)
            }
            adapter.list_join = selectSn
            // drop the successfully added devices from the type list
            list = data?.getSerializableExtra("successList")
            if (list is ArrayList<*>){
                val result = list as ArrayList<SnInfo<String,String>>
                result.forEach {pairTemp->
                    try {
                        val snInfo = typeAdapter.list.first { it.first.equals(pairTemp.first) }
                        typeAdapter.list.remove(snInfo)
                    } catch (e: Exception) {
                    }
                }
                typeAdapter.snInfoListChangeNotify()
            }

            upDateUI()
        }
    }

    /**
     * Leaving the screen always stops the device read and the dot animation, so a search does not
     * go on in the background.
     */
    override fun onPause() {
        super.onPause()
        model.stopReadSN()
        stopSreach()
    }

    /**
     * Unregisters the listener that initData registered.
     */
    override fun onDestroy() {
        super.onDestroy()
        model.stopReadSN()
        model.unregister()
    }

    override fun onBackPressed() {
        // With no SNs listed the screen closes at once; otherwise a confirmation must be answered,
        // since the dialog cannot be cancelled. Type 1 finishes, and type 0 keeps the screen open.
        if (adapter.list.size == 0) {
            super.onBackPressed()
        } else {
            val context = this
            val tip = DialogWithTip(context)
            tip.show()
            tip.setMessage(getResString(R.string.o_tip_wan_1616_exit))
            // The 25 dp and 15 dp paddings are converted to pixels before they are applied.
            tip.setMessagePadding(
                RudenessScreenHelper.dp2px(context, 25f).toInt(),
                RudenessScreenHelper.dp2px(context, 15f).toInt(),
                RudenessScreenHelper.dp2px(context, 25f).toInt(),
                RudenessScreenHelper.dp2px(context, 15f).toInt()
            )
            tip.setTypeTwo(getResString(R.string.o_cancel), getResString(R.string.o_exit),R.color.text_default_1, R.color.red, object : SimpleOnCallBackListener() {
                override fun callBack(type: Int) {
                    when (type) {
                        0 -> {
                        }
                        1 -> finish()
                    }
                }
            })
            tip.setCancelable(false)
        }
    }
}
