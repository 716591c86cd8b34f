/*
 * Shows one gateway's name, its device count and a list of its child devices. MigrateActivity
 * calls setData before selectFragment adds this fragment. wanData therefore keeps the gateway, and
 * initView calls setWanUI again once the view exists. The children go straight to the adapter,
 * which exists from construction.
 */
package com.prirolia.ui.activity.set.helper.device_migrate.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.prirolia.bean.SnInfo
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.set.helper.device_migrate.fragment.adapter.MigrateInfoAdapter

import kotlin.jvm.JvmStatic

class MigrateinfoFragment : Fragment() {


    companion object {
        @JvmStatic
        fun newInstance() = MigrateinfoFragment()
    }

    /**
     * Null until setData runs; setWanUI does nothing while it is null.
     */
    private var wanData: SnInfo<BaseBean,List<BaseBean>>? = null
    val adapter = MigrateInfoAdapter()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_migrate_info, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        requireView().findViewById<RecyclerView>(R.id.list).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@MigrateinfoFragment.adapter
        }
        setWanUI()
    }

    fun setData(data: SnInfo<BaseBean, List<BaseBean>>) {
        wanData = data
        setWanUI()
        adapter.data = data.second
    }

    private fun setWanUI() {
        wanData?.apply {
            view?.findViewById<TextView>(R.id.tv_wan_name)?.apply { text = first.name }
            view?.findViewById<TextView>(R.id.tv_wan_device_num)?.apply {
                // For example, three child devices show "3个设备".
                text = "${second.size}个设备"
            }
        }
    }
}
