/*
 * Lists the current user's devices read from the local database and opens ManagementSetActivity
 * for the tapped one, passing its BaseBean as the "baseBean" extra. initData keeps type 16 beans
 * with subtype 2 and type 46 beans of any subtype. A tapped type 46 device opens only while it is
 * online.
 */
package com.prirolia.ui.activity.set.helper.management

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.prirolia.BaseActivity
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.set.helper.management.adapter.ManagementListAdapter
import com.prirolia.utils.Tool_SharePreference
import com.prirolia.utils.Tool_Utlis
import kotlinx.android.synthetic.main.activity_management_list.*

class ManagementListActivity : BaseActivity(){


     // Attached in initView, gets its listener in initListener, and gets its rows only in
     // initData.
     var adapter = ManagementListAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_management_list)
        initView()
        initListener()
        initData()
    }


    private fun initView(){
        initTitle(getResString(R.string.o_management_set_password))
        rv_list.layoutManager = LinearLayoutManager(this)
        rv_list.adapter = adapter
    }

    private fun initListener(){

        adapter.listener = (object : ManagementListAdapter.OnClickListener{
            override fun onClick(v: View, baseBean: BaseBean) {

                // Type 16 always opens the password screen, while type 46 first checks isOnline.
                // Other types do nothing, and the filter in initData excludes them anyway.
                when(baseBean.type){

                    16->{
                        startActivity(Intent(this@ManagementListActivity,ManagementSetActivity::class.java).putExtra("baseBean",baseBean))
                    }
                    46->{
                        if (baseBean.isOnline){
                            startActivity(Intent(this@ManagementListActivity,ManagementSetActivity::class.java).putExtra("baseBean",baseBean))
                        }else{
                            Tool_Utlis.showToast(getResString(R.string.o_tip_device_no_online))
                        }
                    }
                }

            }
        })
    }

    private fun initData(){
        val userName = Tool_SharePreference.getUserName()
        val baseList = PriroliaDBOperation.getInstance().queryBaseList(userName)

        val devices = ArrayList<BaseBean>()
        // Example: a type 16 bean with subtype 1 is dropped, but any type 46 bean is kept.
        baseList.forEach {
            if (it.type == 16 && it.subtype == 2){
                devices.add(it)
            }else if (it.type == 46){
                devices.add(it)
            }
        }
        adapter.list = devices
    }

    // No view here is handled directly; row taps arrive through the adapter listener.
    override fun onClick(view: View, id: Int) {

    }
}
