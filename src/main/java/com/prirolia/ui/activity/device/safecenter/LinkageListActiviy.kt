/*
 * Shows a device's linkage triggers in a pull-to-refresh list and lets the user open, create,
 * rename or delete them. onCreate reads the BaseBean extra, then initData registers a
 * LinkageModel, sets this activity as its listener and asks it for the list. Results come back
 * through the OnCurrentStateListener callbacks: onData fills the adapter, and the edit and delete
 * callbacks close the loading indicator. A long-pressed trigger is kept in linkageTriggerBean, so
 * the rename result from onActivityResult and the delete confirmation both act on that same
 * trigger. The register call in initData is paired with unregister in onDestroy.
 */
package com.prirolia.ui.activity.device.safecenter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.prirolia.BaseActivity
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.LinkageTriggerBean
import com.prirolia.ui.activity.device.safecenter.adapter.LinkageAdapter
import com.prirolia.ui.activity.device.safecenter.model.LinkageModel
import com.prirolia.ui.activity.publics.EditActivity
import com.prirolia.ui.dialog.DialogWithSelectOperation
import com.prirolia.ui.dialog.DialogWithTip
import com.prirolia.utils.Tool_Utlis
import kotlinx.android.synthetic.main.activity_safecenter_linkage_list.*

/*
    联动列表
 */
class LinkageListActiviy : BaseActivity(),LinkageModel.OnCurrentStateListener{

    private lateinit var baseBean: BaseBean
    private var linkageModel : LinkageModel?= null

    // Creates the model on first use, so every caller in this activity works with the same
    // instance.
    fun getLinkageModel() : LinkageModel{
        if (linkageModel == null){
            linkageModel = LinkageModel()
        }
        return linkageModel!!
    }

    // This property shares its name with the adapter class, so the constructor call spells out the
    // full package path to reach the type.
    private var LinkageAdapter : com.prirolia.ui.activity.device.safecenter.adapter.LinkageAdapter ?= null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_safecenter_linkage_list)
        // The cast throws if the "BaseBean" extra is missing.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initView()
        initData()
    }

    /*
        界面初始化
     */
    private fun initView(){
        initTitle(getResString(R.string.o_linkage_list))
        initImg(R.drawable.selector_ic_add_black)
        swipeRefreshLayout.setOnRefreshListener { refresh() }
        LinkageAdapter = com.prirolia.ui.activity.device.safecenter.adapter.LinkageAdapter(this)
        LinkageAdapter?.setOnItemListener(object : LinkageAdapter.OnItemListener{
            override fun onCallBack(view: View, bean: LinkageTriggerBean, position: Int) {
                // Prefers the model's latest base data and falls back to the bean from the intent;
                // the tapped trigger and the model's safe list go along with it.
                startActivity(Intent(this@LinkageListActiviy,LinkageEditActiviy::class.java).putExtra("BaseBean",getLinkageModel().getBaseData()?:baseBean).putExtra("LinkageTriggerBean",bean).putExtra("Devicelist",getLinkageModel().getSafeList()))
            }

        })

        LinkageAdapter?.setOnLongItemListener(object : LinkageAdapter.OnItemListener{
            override fun onCallBack(view: View, bean: LinkageTriggerBean, position: Int) {
                // Remembers the pressed trigger so the chosen dialog action, and any rename result
                // that arrives later, apply to it.
                linkageTriggerBean = bean
                DialogWithSelectOperation(this@LinkageListActiviy, resources.getString(R.string.o_selection_operation),arrays,object : SimpleOnCallBackListener() {
                    override fun callBack(t: String, position: Int) {
                        when(position){
                            0 ->
                            {
                                // Request code 104 is also passed as the "type" extra, and
                                // onActivityResult matches it to apply the new name.
                                startActivityForResult(Intent(this@LinkageListActiviy, EditActivity::class.java).putExtra("type",104).putExtra("linkageName",linkageTriggerBean?.name),104)
                            }
                            1 ->
                            {
                                var alert = DialogWithTip(this@LinkageListActiviy)
                                alert.show()
                                alert.setMessage(getResString(R.string.o_tip_is_delete_this_linkage))
                                alert.setTypeTwo(getResString(R.string.o_cancel),getResString(R.string.o_confirm),object : SimpleOnCallBackListener(){
                                    override fun callBack(position: Int) {
                                        // Position 1 is the second label given to setTypeTwo, the
                                        // confirm button, so cancelling does nothing.
                                        if (position == 1 && linkageTriggerBean != null){
                                            // Missing fields become 0 or an empty string rather
                                            // than stopping the call; the loading shown next stays
                                            // until onDeleteSuccess or onDeleteFail hides it.
                                            getLinkageModel().deleteLinkage(0,linkageTriggerBean?.keycode?:0,linkageTriggerBean?.name?:"",linkageTriggerBean?.condition?.baseBean?.sn?:"")
                                            Tool_Utlis.showLoading(this@LinkageListActiviy,getResString(R.string.o_deleteing))
                                        }
                                    }
                                })
                            }
                        }
                    }
                }).let {
                    it.show()
                    it.setCancelable(true)
                }
            }
        })
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = LinkageAdapter
    }

    override fun onDestroy() {
        // Pairs with register in initData.
        getLinkageModel().unregister()
        super.onDestroy()
    }
    // Stays set after the dialog closes, because the rename result only arrives later in
    // onActivityResult.
    private var linkageTriggerBean : LinkageTriggerBean?= null

    /*
        界面数据初始化
     */
    private fun initData() {
        getLinkageModel().register()
        // The listener is set before refresh, so the list requested next can be delivered to
        // onData.
        getLinkageModel().setCurrentStateListener(baseBean,this)
        refresh()
    }

    /*
        刷新当前联动列表
     */
    private fun refresh(){
        // Also triggered by swipe-to-refresh; the result arrives in onData, which turns the
        // refreshing spinner off.
        getLinkageModel().getTimerListGet()
    }

    /*
        点击事件
     */
    override fun onClick(view: View, action: Int) {
        when(action){
            R.id.btn ->
            {
                // Passes the model's key code and device list along with the base data to the
                // create screen.
                startActivity(Intent(this,LinkageCreateActiviy::class.java).putExtra("BaseBean",getLinkageModel().getBaseData()?:baseBean).putExtra("keyCode",getLinkageModel().getKeyCode()).putExtra("Devicelist",getLinkageModel().getSafeList()))
            }
        }
    }


    // The order of these labels fixes the dialog indexes: 0 renames and 1 deletes.
    val arrays = mutableListOf<String>(getResString(R.string.o_modify_name),getResString(R.string.o_delete))

    /*
        修改联动名称返回结果
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK){
            when(requestCode){
                104 ->
                if (linkageTriggerBean != null){
                    var newName = data?.getStringExtra("linkageName")
                    // The new name comes from EditActivity and defaults to an empty string;
                    // keycode, sn and trigger type come from the stored trigger, with 0 or empty
                    // defaults.
                    getLinkageModel().editLinkage(0,linkageTriggerBean?.keycode?:0,newName?:"",linkageTriggerBean?.condition?.baseBean?.sn?:"",linkageTriggerBean?.condition?.triggerType?:0)
                    Tool_Utlis.showLoading(this@LinkageListActiviy,getResString(R.string.o_modifying))
                }

            }
        }
    }


    /*
        设备更新回调返回数据消息
     */
    override fun onData(datas: ArrayList<LinkageTriggerBean>) {
        LinkageAdapter?.datas = datas
        swipeRefreshLayout?.isRefreshing = false
        // The button stays hidden until the first list arrives.
        if (btn?.visibility == View.GONE){
            btn?.visibility = View.VISIBLE
        }
        // For an empty list the no-record layout is shown, otherwise it is hidden.
        if (datas.size == 0){
            layout_no_record.visibility = View.VISIBLE
        }else{
            layout_no_record.visibility = View.GONE
        }
    }

    /*
        设备更新回调返回修改联动名称成功
     */
    override fun onEditSuccess() {
        Tool_Utlis.showToast(getResString(R.string.o_tip_modify_success))
        // Closes the loading shown after a rename; the delete callbacks below close the one shown
        // after a confirmed delete.
        Tool_Utlis.hideLoading(this)
    }

    /*
        设备更新回调返回修改联动名称失败
     */
    override fun onEditFail() {
        Tool_Utlis.showToast(getResString(R.string.o_tip_modify_fail))
        Tool_Utlis.hideLoading(this)
    }

    /*
        设备更新回调返回删除联动成功
     */
    override fun onDeleteSuccess() {
        Tool_Utlis.showToast(getResString(R.string.o_tip_delete_success))
        Tool_Utlis.hideLoading(this)
    }

    /*
        设备更新回调返回删除联动失败
     */
    override fun onDeleteFail() {
        Tool_Utlis.showToast(getResString(R.string.o_tip_delete_fail))
        Tool_Utlis.hideLoading(this)
    }

}
