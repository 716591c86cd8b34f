/*
 * Lists the air-conditioner brands passed in as "codeList" and lets the user filter them by name.
 * Each edit rebuilds the shown list from the full codeList, so deleting characters brings entries
 * back. When nothing matches, the list is hidden and a hint is shown instead. Tapping a row
 * returns that CodeBean under "code" with RESULT_OK and closes the screen, and AirPairActivity
 * reads it for request code 1.
 */
package com.prirolia.ui.activity.device.air

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prirolia.BaseActivity
import com.prirolia.other.R
import com.prirolia.sdk.bean.CodeBean
import com.prirolia.ui.activity.device.air.adapter.BrandAdapter
import java.io.Serializable

/**
 * 描述：空调品牌
 */

class AirSelectBrandActivity : BaseActivity() {
    /**
     * Full brand list from the intent. It is never changed; filtering only builds new lists from
     * it.
     */
    private var codeList: ArrayList<CodeBean> = ArrayList()
    val adapter = BrandAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_air_select_brand)
        // The cast throws if the extra is missing or holds another type.
        codeList = intent.getSerializableExtra("codeList") as java.util.ArrayList<CodeBean>
        initView()
        initListener()
    }

    private fun initListener() {
        findViewById<EditText>(R.id.edit).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val codeBean = arrayListOf<CodeBean>()
                // Plain substring match with String.contains, so it is case-sensitive, and an
                // empty query matches every brand.
                val collect = codeList.filter {
                    val name = it.name
                    name.contains(s.toString())
                }.toCollection(codeBean)
                // The matches are copied into a new list, so the adapter gets a fresh list on each
                // edit.
                val listCode = arrayListOf<CodeBean>()
                for (code in collect) {
                    listCode.add(code)
                }
                // Switches between the hint and the list, changing each visibility only when it
                // differs from the wanted state.
                if(listCode.size==0){
                    if(findViewById<TextView>(R.id.tv_hint).visibility==View.GONE)
                        findViewById<TextView>(R.id.tv_hint).visibility=View.VISIBLE
                    if(findViewById<RecyclerView>(R.id.recyclerView).visibility==View.VISIBLE)
                        findViewById<RecyclerView>(R.id.recyclerView).visibility=View.GONE

                }else{
                    if(findViewById<TextView>(R.id.tv_hint).visibility==View.VISIBLE)
                        findViewById<TextView>(R.id.tv_hint).visibility=View.GONE
                    if(findViewById<RecyclerView>(R.id.recyclerView).visibility==View.GONE)
                        findViewById<RecyclerView>(R.id.recyclerView).visibility=View.VISIBLE
                }
                adapter.datas = listCode
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })
    }

    private fun initView() {
        initTitle(getResString(R.string.o_omnipotent_device_brand_list))
        findViewById<RecyclerView>(R.id.recyclerView).adapter=adapter
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager=LinearLayoutManager(this)
        // Returns only the tapped CodeBean; the caller never learns its position in the filtered
        // list.
        adapter.setOnItemlistener(object : BrandAdapter.OnItemListener {
            override fun onClikItem(view: View, position: Int, codeBean: CodeBean) {
                val intent=Intent()
                intent.putExtra("code", codeBean as Serializable)
                setResult(Activity.RESULT_OK,intent)
                finish()
            }
        })
        adapter.datas = codeList
    }

    override fun onClick(view: View, checkID: Int) {

    }
}
