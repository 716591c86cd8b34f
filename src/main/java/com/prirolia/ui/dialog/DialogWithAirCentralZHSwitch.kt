/*
 * Shows a full-screen list of saved outdoor/indoor unit groups for one device and lets the user
 * run a new search, pick an indoor unit or rename an entry. The model is registered in initData
 * and unregistered when the dialog is dismissed. Saved groups arrive through onSaveData and fill
 * the SwitchAdapter. A search runs through a separate DialogWithAirCentralZH: the model reports
 * progress and results back here, and this dialog forwards them to that search dialog. A tapped
 * group leads to an indoor-unit picker, and the chosen pair goes to listener.
 */
package com.prirolia.ui.dialog

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ImmersionBar
import com.prirolia.bean.AirCentralZHAddressBean
import com.prirolia.bean.AirCentralZHInfoBean
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.screen.AutoDialog
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.device.air.adapter.SwitchAdapter
import com.prirolia.ui.activity.device.air.model.AirCenterZHModel
import com.prirolia.utils.Tool_Utlis
import com.prirolia.view.MarqueeTextView
import java.io.Serializable

class DialogWithAirCentralZHSwitch(
    val context_2: Activity,
    val baseBean: BaseBean
) : AutoDialog(context_2, R.style.CustomDialog2), View.OnClickListener {

    /**
     * Created on the first tap of tv_device_switch and reused after that. The model callbacks
     * reach it through safe calls, so progress and results that arrive before it exists are
     * dropped.
     */
    private var dialogWithAirCentralZH: DialogWithAirCentralZH? = null
    private var model = AirCenterZHModel()
    private val adapter = SwitchAdapter()
    /**
     * Receives the chosen outdoor/indoor pair. When it is null, a selection only dismisses this
     * dialog.
     */
    var listener: CallBackListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_aircentral_switch)

        // initView attaches the adapter before initData asks the model for saved data, so the list
        // is ready however the results arrive.
        initView()
        initData()
        initListener()

        // Stretches the dialog window to fill the screen in both directions.
        val window = window!!
        val wl = window.attributes
        wl.width = WindowManager.LayoutParams.MATCH_PARENT
        wl.height = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = wl
    }

    private fun initData() {
        // This is paired with model.unregister() in the dismiss listener set in initListener.
        model.register()

        // Only the last five callbacks are forwarded to this dialog's methods. The device-state
        // callbacks have no action here.
        model.setCurrentStateListener(baseBean, object : AirCenterZHModel.OnCurrentStateListener {
            override fun onOutAndInIsNull(wanState: Int) {

            }

            override fun onAirZHState(outState: Int, inState: Int, wanState: Int, airFlag: Int) {

            }

            /***
             * 外机型号
             */
            override fun onType(minTemp: Int, maxTemp: Int) {

            }

            /***
             * 当前模式
             */
            override fun onState(
                isOn: Boolean,
                temp: Int,
                roomTemp: Int,
                mode: Int,
                speed: Int
            ) {

            }
            override fun onDataNull() {

            }
            override fun onIsClose() {
                this@DialogWithAirCentralZHSwitch.onIsClose()
            }
            override fun onCurrentProgress(current: Int, max: Int) {
                this@DialogWithAirCentralZHSwitch.onCurrentProgress(current, max)
            }
            override fun onQueryEndComplete(lists: List<AirCentralZHAddressBean>) {
                this@DialogWithAirCentralZHSwitch.onQueryEndComplete(lists)
            }
            override fun onQueryTimeout() {
                this@DialogWithAirCentralZHSwitch.onQueryTimeout()
            }
            override fun onSaveData(lists: List<AirCentralZHAddressBean>?) {
                this@DialogWithAirCentralZHSwitch.onSaveData(lists)
            }
        })

        // The saved lists come back through onSaveData, which replaces the adapter's contents.
        model.readSaveData()
    }

    private fun initListener() {
        findViewById<TextView>(R.id.tv_device_switch).setOnClickListener(this)

        // A tap picks an indoor unit of that group. A long press offers renaming.
        adapter.listenr = object : SwitchAdapter.OnClickItemListener {
            override fun onItem(bean: AirCentralZHAddressBean) {
                val outdoor = bean.outdoor
                val indoorList = bean.indoorList
                val list = ArrayList<String>();
                // Builds one label per indoor unit, in list order, using its code when the name is
                // null or empty. The picker index therefore maps straight back to indoorList.
                for (item in indoorList) {
                    val name = item.name;
                    if (TextUtils.isEmpty(name)) {
                        list.add(item.code);
                    } else {
                        list.add(name);
                    }
                }
                val address = DialogWithAirCentralZHAddress(context_2)
                address.setListener(object : DialogWithAirCentralZHAddress.CallBackListener{
                    override fun callBack(selectItem: Int?, selectString: String?) {
                        // A null selection does nothing and leaves this dialog open. Otherwise the
                        // pair is reported and this dialog closes.
                        selectItem?.let {
                            val inBean = indoorList[it]
                            listener?.onOutIn(outdoor,inBean)
                            dismiss()
                        }
                    }
                })
                // setData is called after show(), by which point the address dialog's onCreate has
                // run.
                address.show()
                address.setData(list)
            }

            override fun onLongItem(bean: List<AirCentralZHAddressBean>, position: Int) {
                // The menu has a single entry, so which == 0 always means "edit name".
                val operation = DialogWithSelectOperation(context_2, "", mutableListOf(Tool_Utlis.getResString(R.string.o_smartcontroller_edit_name)),
                    object : SimpleOnCallBackListener() {
                        override fun callBack(value: String, which: Int) {
                            if (which == 0) {
                                // Receives the whole list and the position, not just the tapped
                                // bean.
                                val modifyName = DialogWithAirCentralZHModifyName(
                                    context_2,
                                    baseBean,
                                    bean,
                                    position
                                )
                                modifyName.show()
                            }
                        }
                    })
                operation.show()
                operation.hiddenTitle()
                operation.setCancelable(true)
            }
        }

        // Every dismissal unregisters the model, including the return button and closing after a
        // selection.
        setOnDismissListener(DialogInterface.OnDismissListener { model.unregister() })
        findViewById<ImageView>(R.id.img_return).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.txt).setOnClickListener {
            // Sends the model's baseData when it has one, otherwise the constructor's baseBean,
            // cast to Serializable for the intent extra.
            context_2.startActivity(Intent(context_2, DeviceInfoActivity::class.java)
                .putExtra("BaseBean", (model.baseData ?: baseBean) as Serializable))
        }
    }

    private fun initView() {
        ImmersionBar.with(context_2, this)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.colorPrimary)
            .init()

        findViewById<MarqueeTextView>(R.id.txt_title).text = baseBean.name
        // Reuses the header's txt view as the link that opens DeviceInfoActivity.
        findViewById<TextView>(R.id.txt).visibility = View.VISIBLE
        findViewById<TextView>(R.id.txt).text = Tool_Utlis.getResString(R.string.o_device_info)

        findViewById<RecyclerView>(R.id.rv_list).layoutManager = LinearLayoutManager(context_2)
        findViewById<RecyclerView>(R.id.rv_list).adapter = adapter
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_device_switch -> {
                // A new search dialog starts with no lists, and a reused one has its lists
                // cleared. Both then call init(), and the listener is replaced on every tap.
                if (dialogWithAirCentralZH == null) {
                    dialogWithAirCentralZH = DialogWithAirCentralZH(context_2).apply {
                        lists = null
                    }
                    dialogWithAirCentralZH?.init()
                } else {
                    dialogWithAirCentralZH?.lists = null
                    dialogWithAirCentralZH?.init()
                }
                dialogWithAirCentralZH?.isSearch = true
                dialogWithAirCentralZH?.listener = object :
                    DialogWithAirCentralZH.StateListener {
                    // Shows the confirmed groups in this list. They were already persisted in
                    // onQueryEndComplete.
                    override fun onConfirm(lists: List<AirCentralZHAddressBean>) {
                        onSaveData(lists)
                        dialogWithAirCentralZH?.dismiss()
                    }
                    override fun onStartObtain(): Boolean {
                        // Queries only when baseData exists and is online. Otherwise it shows an
                        // offline toast and returns false.
                        return if (model.baseData?.isOnline == true) {
                            model.queryOutAndIn()
                            true
                        } else {
                            Tool_Utlis.showToast(Tool_Utlis.getResString(R.string.o_device_offline))
                            false
                        }
                    }

                    // These two callbacks take no action in this dialog.
                    override fun onConfirm(
                        outdoor: String?,
                        indoor: String?,
                        outState: String?,
                        inState: String?
                    ) {}


                    override fun onEndObtain() {}
                }
                dialogWithAirCentralZH?.show()
            }
        }
    }

    fun onIsClose() {
        Tool_Utlis.showToast(Tool_Utlis.getResString(R.string.o_tip_please_turn_on_the_air))
    }

    /**
     * Sets max before current so the search dialog gets both values of the same progress report.
     */
    fun onCurrentProgress(current: Int, max: Int) {
        dialogWithAirCentralZH?.max = max
        dialogWithAirCentralZH?.currentProgress = current
    }

    /**
     * The results go to the search dialog and are persisted through the model. This dialog's own
     * list changes only when the user confirms.
     */
    fun onQueryEndComplete(lists: List<AirCentralZHAddressBean>) {
        dialogWithAirCentralZH?.lists = lists
        dialogWithAirCentralZH?.setSuccessState()
        model.setSavaData(lists)
    }

    fun onQueryTimeout() {
        dialogWithAirCentralZH?.setFailureState()
    }

    /**
     * Hands lists to the adapter as given, null included.
     */
    fun onSaveData(lists: List<AirCentralZHAddressBean>?) {
        adapter.datas = lists
    }

    /**
     * The outdoor bean comes from the tapped group, and the indoor bean is the entry picked from
     * its indoorList.
     */
    interface CallBackListener{
        fun onOutIn(outdoor:AirCentralZHInfoBean,indoor:AirCentralZHInfoBean);
    }
}
