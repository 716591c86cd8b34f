/*
 * Shows the gateway list. MigrateAdapter holds the data, the edit flag and the selection, and its
 * listener reports back to MigrateActivity. Tapping a gateway opens a new MigrateActivity with
 * that gateway as "info", which shows the detail page. A change in selection enables or disables
 * the host's submit button, whose click reads adapter.selectList.
 */
package com.prirolia.ui.activity.set.helper.device_migrate.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.prirolia.bean.SnInfo
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.set.helper.device_migrate.MigrateActivity
import com.prirolia.ui.activity.set.helper.device_migrate.fragment.adapter.MigrateAdapter

import java.io.Serializable

import kotlin.jvm.JvmStatic

class MigrateFragment : Fragment() {

    companion object {
        @JvmStatic
        fun newInstance() = MigrateFragment()
    }

    val adapter = MigrateAdapter()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_migrate, container, false)
        // The layout and adapter are set up, and the listener attached, only when the inflated
        // root is a RecyclerView.
        if (view is RecyclerView) {
            with(view) {
                layoutManager = LinearLayoutManager(context)
                adapter = this@MigrateFragment.adapter
            }
            adapter.listener = (object : MigrateAdapter.OnItemClickListener {
                override fun info(info: SnInfo<BaseBean, List<BaseBean>>) {
                    (activity as? MigrateActivity)?.apply {
                        // Gateways whose child list is null are not opened; the if covers only
                        // startActivity.
                        if(info.second!=null)
                        startActivity(Intent(this, MigrateActivity::class.java)
                            .putExtra("info", info as Serializable)
                        )
                    }
                }

                // The submit button is enabled exactly when at least one gateway is selected.
                override fun chageSelect(selectList: MutableList<SnInfo<BaseBean, List<BaseBean>>>) {
                    (activity as? MigrateActivity)?.setTxtenable(selectList.size!=0)

                }

            })
        }
        return view
    }

    /**
     * The adapter exists from construction, so data and the edit flag can be set before the view
     * is created.
     */
    fun setData(data:List<SnInfo<BaseBean, List<BaseBean>>>) {
        adapter.data = data
    }

    fun setEdit(isEdit : Boolean) {
        adapter.isEdit = isEdit
    }
}
