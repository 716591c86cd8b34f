/*
 * Shows a centered dialog that lists each road of one device, where every road can be set to open,
 * closed or left unselected. refresh builds the list on a pool thread: it sizes it from the
 * device's power list and the stored road total, then names each entry from the database or from a
 * stock name. Back on the UI thread it hands the list to ManyAdapter. Each tap in a row reports a
 * state through a callback that updates the shared PowerBean. Confirm passes the list to the
 * caller only if at least one road is selected.
 */
package com.prirolia.ui.dialog.scene

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prirolia.bean.RoadNameBean
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.screen.AutoDialog
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.PowerBean
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.utils.Tool_Utlis

/**
 * When isNew is false, the saved states in baseBean.power are shown instead of a fresh
 * all-unselected list, provided that the sizes match.
 */
class Road02s10013_s10016ManyDialog(context: Context, private var isNew:Boolean, private var baseBean: BaseBean, private var listener: OnCallBackListener): AutoDialog(context, R.style.dialog_sence), View.OnClickListener {

    private var txt_title: TextView? = null
    private var txt_cancel: TextView? = null
    private var txt_confirm: TextView? = null
    private var recyclerView: RecyclerView? = null
    private var adapter: ManyAdapter? = null

    /**
     * Replaced wholesale by refresh on the UI thread. The adapter keeps its own list, but both
     * lists hold the same PowerBean objects, so edits made here show up in the rows.
     */
    private var road_PowerList: MutableList<PowerBean> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_scene_road_many)
        val window: Window = window!!
        val params = window.attributes
        // Lets the dialog size itself to its content and centers it on screen.
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        params.gravity = Gravity.CENTER
        initView()
    }

    private fun initView() {
        txt_title = findViewById(R.id.txt_title)
        txt_cancel = findViewById(R.id.txt_cancel)
        txt_confirm = findViewById(R.id.txt_confirm)
        recyclerView = findViewById(R.id.recyclerView)
        adapter = ManyAdapter()
        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.adapter = adapter

        // state: 0 = not selected, 1 = open, 2 = close
        adapter?.setOnItemListener(object : SimpleOnCallBackListener() {
            // Maps the row state onto the bean: 1 gives isOn=true and flag=1, 2 gives isOn=false
            // and flag=1, and 0 gives isOn=false and flag=0. flag marks the road as selected, and
            // save checks it.
            override fun callBack(state: Int, position: Int) {
                road_PowerList[position].isOn = state == 1
                road_PowerList[position].flag = if (state == 0) 0 else 1
            }
        })
        txt_cancel?.setOnClickListener(this)
        txt_confirm?.setOnClickListener(this)

        refresh()
    }

    private fun refresh() {
        txt_title?.text = baseBean.name

        Tool_ThreadPool.getCachedThreadPool().execute {
            val power = baseBean.power
            // The count falls back to 1 when the device has no power list.
            var length = power?.size ?: 1
            val road = PriroliaDBOperation.getInstance().queryRoadTatol(baseBean.sn)
            val roadNames: List<RoadNameBean> = PriroliaDBOperation.getInstance().queryRoadName(baseBean.sn)
            // The larger of the two counts wins. For example, 2 power entries and a stored total
            // of 4 give 4 rows.
            if (road != length && road > length) {
                length = road
            }

            var roads: MutableList<PowerBean> = mutableListOf()
            // Creates one placeholder entry for each index from 0 to length - 1. Later steps match
            // bean.way against these indices.
            for (i in 0 until length) {
                roads.add(PowerBean(i, false, 0))
            }

            for (bean in roads) {
                for (roadName in roadNames) {
                    // If several stored names share a way, the last one in roadNames wins.
                    if (bean.way == roadName.way.toInt())
                        bean.name = roadName.name
                }

                // Stock names exist only for ways 0 to 7. An unnamed road at way 8 or above keeps
                // an empty name.
                if (TextUtils.isEmpty(bean.name)) {
                    when (bean.way) {
                        0 -> bean.name = Tool_Utlis.getResString(R.string.o_one) + Tool_Utlis.getResString(R.string.o_road)
                        1 -> bean.name = Tool_Utlis.getResString(R.string.o_two) + Tool_Utlis.getResString(R.string.o_road)
                        2 -> bean.name = Tool_Utlis.getResString(R.string.o_three) + Tool_Utlis.getResString(R.string.o_road)
                        3 -> bean.name = Tool_Utlis.getResString(R.string.o_four) + Tool_Utlis.getResString(R.string.o_road)
                        4 -> bean.name = Tool_Utlis.getResString(R.string.o_five) + Tool_Utlis.getResString(R.string.o_road)
                        5 -> bean.name = Tool_Utlis.getResString(R.string.o_six) + Tool_Utlis.getResString(R.string.o_road)
                        6 -> bean.name = Tool_Utlis.getResString(R.string.o_seven) + Tool_Utlis.getResString(R.string.o_road)
                        7 -> bean.name = Tool_Utlis.getResString(R.string.o_eight) + Tool_Utlis.getResString(R.string.o_road)
                    }
                }
            }
            // When an existing setting is edited, the saved list replaces the fresh one only if
            // the two sizes are equal. Each saved entry takes its current name from roads[p.way],
            // so every saved way must be below roads.size. For example, 4 saved entries and 4
            // roads keep the saved states, while 2 saved entries and 4 roads fall back to the
            // fresh list.
            if (!isNew) {
                val power1 = baseBean.power
                if (power1 != null && power1.size == roads.size) {
                    for (p in power1) {
                        p.name = roads[p.way].name
                    }
                    roads = power1
                }
            }
            // Views and adapter data are updated on the main thread, because this block starts on
            // a pool thread.
            Tool_Utlis.runOnUIThread {
                road_PowerList = roads
                adapter?.datas = road_PowerList
                adapter?.notifyDataSetChanged()
            }
        }
    }

    private fun save() {
        // Adds up the flags. A sum of 0 means that no road is open or closed.
        var allUnSelect = 0
        for (powerBean in this.road_PowerList) {
            allUnSelect += powerBean.flag
        }

        // Shows a hint and leaves the dialog open, so the user can pick a road.
        if (allUnSelect == 0) {
            Tool_Utlis.showToast(Tool_Utlis.getResString(R.string.o_tip_selector_road))
            return
        }

        // Hands over the dialog's own list, with the states edited in place, and then closes.
        listener.callBack(this.road_PowerList)
        dismiss()
    }

    class ManyAdapter: RecyclerView.Adapter<ManyAdapter.Holder>() {

        var listener: SimpleOnCallBackListener? = null
        /**
         * The setter copies the elements of the given list into the adapter's list, instead of
         * keeping the caller's list object.
         */
        var datas: MutableList<PowerBean> = mutableListOf()
        set(value) {
            field.clear()
            field.addAll(value)
        }

        override fun getItemCount(): Int {
            return datas.size
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val bean = datas[position]

            holder.txt_title.text = bean.name

            holder.txt_title.text = bean.name
            // flag 0 leaves both buttons clear. Otherwise isOn decides whether open or close is
            // highlighted.
            if (bean.flag == 0) {
                holder.txt_open.isSelected = false
                holder.txt_close.isSelected = false
            } else {
                if (bean.isOn) {
                    holder.txt_open.isSelected = true
                    holder.txt_close.isSelected = false
                } else {
                    holder.txt_open.isSelected = false
                    holder.txt_close.isSelected = true
                }
            }

            // Tapping open while it alone is selected clears the row and reports 0. Any other tap
            // selects open and reports 1. The reported position is the one captured when the row
            // was bound.
            holder.txt_open.setOnClickListener {
                if (holder.txt_open.isSelected && !holder.txt_close.isSelected) {
                    holder.txt_open.isSelected = false
                    holder.txt_close.isSelected = false
                    listener?.callBack(0, position)
                } else {
                    holder.txt_open.isSelected = true
                    holder.txt_close.isSelected = false
                    listener?.callBack(1, position)
                }
            }
            // This mirrors the open button, but it reports 2 when close becomes the selected
            // button.
            holder.txt_close.setOnClickListener {
                if (holder.txt_close.isSelected && !holder.txt_open.isSelected) {
                    holder.txt_close.isSelected = false
                    holder.txt_open.isSelected = false
                    listener?.callBack(0, position)
                } else {
                    holder.txt_close.isSelected = true
                    holder.txt_open.isSelected = false
                    listener?.callBack(2, position)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_scene_many_road, parent, false)
            return Holder(view)
        }

        fun setOnItemListener(li: SimpleOnCallBackListener) {
            listener = li
        }

        inner class Holder(itemView: View): RecyclerView.ViewHolder(itemView) {
            var layout: LinearLayout = itemView.findViewById(R.id.layout)
            var txt_title: TextView = itemView.findViewById(R.id.txt_title)
            var txt_open: TextView = itemView.findViewById(R.id.txt_open)
            var txt_close: TextView = itemView.findViewById(R.id.txt_close)
        }
    }

    /**
     * Cancel closes the dialog without calling the listener. Confirm goes through save's check
     * first.
     */
    override fun onClick(view: View?) {
        when(view?.id) {
            R.id.txt_cancel -> {
                dismiss()
            }
            R.id.txt_confirm -> {
                save()
            }
        }
    }

    /**
     * Receives the full road list, including the entries that were left unselected with flag 0.
     */
    interface OnCallBackListener {
        fun callBack(datas: MutableList<PowerBean>)
    }
}
