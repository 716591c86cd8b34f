/*
 * Lets the user pick a child device type from a list, then either adds a device at a given
 * position or changes an existing one, depending on two intent flags. A cached OmnipotentAddModel
 * is registered in initData and unregistered in onDestroy. It reports the type list and the
 * outcome of each request back through the OnCurrentAddListener methods in this class. Those
 * callbacks hide the loading dialog that the save text shows.
 */
package com.prirolia.ui.activity.device.omnipotent

import android.app.Activity
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.prirolia.BaseActivity
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.ExtraDevice20_ChildBean
import com.prirolia.ui.activity.device.omnipotent.adapter.OmnipotentAddAdapter
import com.prirolia.ui.activity.device.omnipotent.model.OmnipotentAddModel
import com.prirolia.utils.Tool_Utlis

class OmnipotentAddActivity : BaseActivity() , OmnipotentAddModel.OnCurrentAddListener{
    private lateinit var baseBean: BaseBean
    private var omnipotentAddAdapter: OmnipotentAddAdapter? = null
    private var position = 0
    /**
     * Selected type. It defaults to 2 unless the intent supplies "type", and each tap in the list
     * overwrites it.
     */
    private var type = 2
    private var isChange = false
    private var isAdd = true
    private  var  model:OmnipotentAddModel? = null

    /**
     * Creates the model on first use and caches it, so register, setListener, the add or change
     * request and unregister all reach the same instance.
     */
    private fun getModel(): OmnipotentAddModel {
        return model ?: OmnipotentAddModel().also {
            model = it
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_omnipotent_add)
        // The cast throws if the caller put no BaseBean under "BaseBean".
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        position = intent.getIntExtra("Position",0)
        type = intent.getIntExtra("type",2)
        isChange = intent.getBooleanExtra("isChange",false)
        isAdd = intent.getBooleanExtra("isAdd",true)
        initView()
        initData()
    }

    private fun initView(){
        // Add mode needs isChange false and isAdd true. Any other combination, for example
        // isChange true with isAdd true, is treated as change mode, the same test onClick uses.
        if(!isChange && isAdd) {
            initTitle(getResString(R.string.o_add_device))
        }else{
            initTitle(getResString(R.string.o_aircentral_zh_switch_device))
        }
        initTxt(getResString(R.string.o_save))
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        omnipotentAddAdapter = OmnipotentAddAdapter(this)
        omnipotentAddAdapter!!.setOnItemLisenter(object :OmnipotentAddAdapter.OnItemListener{
            override fun CallBack(view: View, t: Int, position: Int) {
                // This only records the choice. Nothing is sent until the save text is tapped.
                type = t
                omnipotentAddAdapter?.setCurrenyType(t)
            }
        })
        findViewById<RecyclerView>(R.id.recyclerView).adapter = omnipotentAddAdapter
    }

    private fun initData(){
        // register runs before setListener, and onDestroy later calls unregister on this same
        // cached model.
        getModel()?.register()
        getModel()?.setListener(baseBean,this)
    }

    override fun onClick(view: View, id: Int) {
        when (id) {
            R.id.txt -> {
                if (!isChange && isAdd) {
                    Tool_Utlis.showLoading(this, getResString(R.string.o_adding))
                    // The loading dialog stays up until onAddResult or onNoOnline hides it.
                    getModel()?.addChildDevice(position,type)
                } else {
                    Tool_Utlis.showLoading(this, getResString(R.string.o_changing))
                    // A change request uses only the type; the position from the intent is not
                    // passed.
                    getModel()?.changeChildDevice(type)
                }
            }
        }
    }

    override fun onDestroy() {
        getModel()?.unregister()
        super.onDestroy()
    }

    override fun onResult(list: List<ExtraDevice20_ChildBean>) {
        // Re-applies the current type so that the preset or last-tapped selection shows once the
        // list arrives.
        omnipotentAddAdapter?.setCurrenyType(type)
        omnipotentAddAdapter?.data = list
    }

    override fun onNoOnline() {
        Tool_Utlis.hideLoading(this)
        Tool_Utlis.showToast(getResString(R.string.o_tip_device_no_online))
    }

    // 0 = success, 1 = failure; other codes are ignored
    override fun onAddResult(type: Int) {
        Tool_Utlis.hideLoading(this)
        when(type){
            0->{
                Tool_Utlis.showToast(getResString(R.string.o_tip_add_success))
                onBackPressed()
            }
            1->{
                Tool_Utlis.showToast(getResString(R.string.o_tip_add_fail))
            }
            else->{}
        }
    }

    // 0 = success, 1 = failure; other codes are ignored
    override fun onChangeResult(type: Int) {
        Tool_Utlis.hideLoading(this)
        when(type){
            0->{
                Tool_Utlis.showToast(getResString(R.string.o_tip_change_success))
                // Only the change path reports RESULT_OK to the caller; a successful add just
                // closes the screen.
                setResult(Activity.RESULT_OK)
                onBackPressed()
            }
            1->{
                Tool_Utlis.showToast(getResString(R.string.o_tip_change_fail))
            }
            else->{}
        }
    }

}
