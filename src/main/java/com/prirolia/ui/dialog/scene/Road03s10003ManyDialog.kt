/*
 * Shows one row per road of the device in `baseBean`, lets the user mark each row open, closed or
 * unselected, and hands the edited list to the caller on confirm. `refresh` builds the rows on a
 * background thread from the bean's power list and the database, then swaps them into
 * `road_PowerList` and the adapter on the UI thread. Row taps in `ManyAdapter` only report a state
 * code and position; the callback in `initView` writes that choice into the matching `PowerBean`.
 * `save` refuses to close until at least one row is selected.
 */
package com.prirolia.ui.dialog.scene

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
 * When `isnew` is false, saved states in `base.power` may replace the fresh rows; `li` receives
 * the final list only from a successful `save`.
 */
class Road03s10003ManyDialog(context: Context, isnew: Boolean, base: BaseBean, li: OnCallBackListener): AutoDialog(context, R.style.dialog_sence), View.OnClickListener {

    private var isNew = isnew
    private var baseBean: BaseBean = base
    private var adapter: ManyAdapter? = null
    /**
     * Stays empty until `refresh` posts its rows. Item callbacks index it by adapter position, so
     * it must hold the same beans in the same order as the adapter's data.
     */
    private var road_PowerList = mutableListOf<PowerBean>()
    private var listener: OnCallBackListener = li

    private var txt_title:TextView? = null
    private var txt_cancel:TextView? = null
    private var txt_confirm:TextView? = null
    private var recyclerView:RecyclerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_scene_road_many)

        val window  = window!!
        val layoutParams = window.attributes
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams.gravity = Gravity.CENTER

        initView()
    }

    private fun initView(){

        txt_title = findViewById<TextView>(R.id.txt_title)
        txt_cancel = findViewById<TextView>(R.id.txt_cancel)
        txt_confirm = findViewById<TextView>(R.id.txt_confirm)
        recyclerView = findViewById<RecyclerView>(R.id.recyclerView)

        adapter = ManyAdapter()
        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.adapter = adapter

        // state: 0 = not selected, 1 = open, 2 = close
        adapter?.setOnItemListener(object: SimpleOnCallBackListener(){
            // State 1 gives isOn true and flag 1, state 2 gives isOn false and flag 1, and state 0
            // gives isOn false and flag 0, so flag marks "selected" and isOn tells open from
            // close.
            override fun callBack(state: Int, position: Int) {
                road_PowerList[position].isOn = state == 1
                road_PowerList[position].flag = if(state == 0) 0 else 1
            }
        })

        txt_cancel?.setOnClickListener(this)
        txt_confirm?.setOnClickListener(this)

        refresh()
    }

    private fun refresh(){

        txt_title?.text = baseBean.name

        val road = baseBean

        // The database queries run on a pooled thread; every result reaches views and
        // `road_PowerList` only through the `runOnUIThread` block at the end.
        Tool_ThreadPool.getCachedThreadPool().execute {

            val powers = road.power

            // A bean without a power list still yields one row.
            var size = if(powers != null) powers.size else 1

            var size2 = PriroliaDBOperation.getInstance().queryRoadTatol(road.sn)

            val roadNames = PriroliaDBOperation.getInstance().queryRoadName(road.sn)

            // The row count becomes the larger of the two counts. For example, a power list of 2
            // and a database total of 4 give 4 rows; with 5 and 3 it stays 5.
            if(size2 != size) {
                if(size2 > size)
                   size = size2
            }

            var roads: MutableList<PowerBean> = mutableListOf()
            // Each fresh row is built from its index `i`, so with no saved state every row starts
            // unselected.
            if(size > 0) {
                for (i in 0 until size) {
                    roads.add(PowerBean(i, false,0))
                }
            }

            for(road in roads){
                // Every name whose way matches is assigned in turn, so if several database entries
                // share a way, the last one wins.
                for(name in roadNames){
                    if(road.way == name.way.toInt()){
                        road.name = name.name
                    }
                }
                // Only rows 0 to 7 get a fallback name made of an ordinal string plus the road
                // string; a row beyond 7 with no database name is left as the bean holds it.
                if(TextUtils.isEmpty(road.name))
                when(road.way){
                    0 -> {
                        road.name = Tool_Utlis.getResString(R.string.o_one) + Tool_Utlis.getResString(R.string.o_road)
                    }
                    1 -> {
                        road.name = Tool_Utlis.getResString(R.string.o_two) + Tool_Utlis.getResString(R.string.o_road)
                    }
                    2 -> {
                        road.name = Tool_Utlis.getResString(R.string.o_three) + Tool_Utlis.getResString(R.string.o_road)
                    }
                    3 -> {
                        road.name = Tool_Utlis.getResString(R.string.o_four) + Tool_Utlis.getResString(R.string.o_road)
                    }
                    4 -> {
                        road.name = Tool_Utlis.getResString(R.string.o_five) + Tool_Utlis.getResString(R.string.o_road)
                    }
                    5 -> {
                        road.name = Tool_Utlis.getResString(R.string.o_six) + Tool_Utlis.getResString(R.string.o_road)
                    }
                    6 -> {
                        road.name = Tool_Utlis.getResString(R.string.o_seven) + Tool_Utlis.getResString(R.string.o_road)
                    }
                    7 -> {
                        road.name = Tool_Utlis.getResString(R.string.o_eight) + Tool_Utlis.getResString(R.string.o_road)
                    }
                }
            }

            // When editing, the saved per-road states are reused only if their count matches the
            // row count, so the user's earlier choices show up. Each saved entry takes its name
            // from the row with the same way, which assumes every way is below
            // roads.size.
            if(!isNew) {

                val power1 = road.power
                if(power1 != null)
                if(power1.size == roads.size) {
                    for (road in power1)
                        road.name = roads[road.way].name
                    roads = power1
                }
            }

            // Replacing the list and the adapter data in one UI-thread step keeps positions
            // reported by the adapter pointing into the list they came from.
            Tool_Utlis.runOnUIThread {
                road_PowerList = roads
                adapter?.setDatas(road_PowerList)
                adapter?.notifyDataSetChanged()
            }
        }
    }

    private fun save(){
        // Flags are only ever 0 or 1 from the item callback, so a sum of 0 means no row is open or
        // closed.
        var effective = 0
        for(`bean` in road_PowerList)
            effective += `bean`.flag
        if (effective == 0){
            // The dialog stays open so the user can still choose a road.
            Tool_Utlis.showToast(Tool_Utlis.getResString(R.string.o_tip_selector_road))
            return
        }
        // The listener gets the same list instance that the item callback edited, including rows
        // left at flag 0.
        listener.callBack(road_PowerList)
        dismiss()
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.txt_cancel -> {
                dismiss()
            }
            R.id.txt_confirm -> {
                save()
            }
        }
    }

    /**
     * Only draws selection and reports taps; it never writes to the beans itself, so the dialog's
     * callback must update them for a choice to survive a rebind.
     */
    class ManyAdapter: RecyclerView.Adapter<ManyAdapter.Holder>(){

        var listener: SimpleOnCallBackListener? = null
        private val datas = mutableListOf<PowerBean>()

        override fun getItemCount(): Int {
            return datas.size
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val bean = datas[position]
            holder.txt_title.text = bean.name
            holder.txt_title.text = bean.name

            // Flag 0 clears both buttons; otherwise isOn picks which one is selected, matching how
            // the dialog callback encodes states 1 and 2.
            if(bean.flag == 0){
                holder.txt_open.isSelected = false
                holder.txt_close.isSelected = false
            }
            else{
                if(bean.isOn) {
                    holder.txt_open.isSelected = true
                    holder.txt_close.isSelected = false
                }
                else {
                    holder.txt_open.isSelected = false
                    holder.txt_close.isSelected = true
                }
            }

            // Tapping an already selected open button clears the row and reports 0; any other tap
            // selects open and reports 1. `position` is the one captured when the row was bound.
            holder.txt_open.setOnClickListener {
                if(holder.txt_open.isSelected && !holder.txt_close.isSelected) {
                    holder.txt_open.isSelected = false
                    holder.txt_close.isSelected = false
                    listener?.callBack(0, position)
                }
                else {
                    holder.txt_open.isSelected = true
                    holder.txt_close.isSelected = false
                    listener?.callBack(1, position)
                }
            }

            // Mirror of the open button: a second tap clears the row and reports 0, otherwise
            // close is selected and 2 is reported.
            holder.txt_close.setOnClickListener {
                if(holder.txt_close.isSelected && !holder.txt_open.isSelected) {
                    holder.txt_close.isSelected = false
                    holder.txt_open.isSelected = false
                    listener?.callBack(0, position)
                }
                else{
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

        fun setOnItemListener(li: SimpleOnCallBackListener){
            listener = li
        }

        /**
         * Copies the references into the adapter's own list, so the adapter and `road_PowerList`
         * share the same `PowerBean` objects even though the lists differ.
         */
        fun setDatas(bean: List<PowerBean>){
            datas.clear()
            datas.addAll(bean)
        }

        fun getDatas(): List<PowerBean>{
            return datas
        }

        inner class Holder(itemView: View): RecyclerView.ViewHolder(itemView){
            var layout: LinearLayout = itemView.findViewById(R.id.layout)
            var txt_title: TextView = itemView.findViewById(R.id.txt_title)
            var txt_open: TextView = itemView.findViewById(R.id.txt_open)
            var txt_close: TextView = itemView.findViewById(R.id.txt_close)
        }
    }

    /**
     * Called once from `save` with the full row list after at least one row is selected.
     */
    interface OnCallBackListener{
        fun callBack(datas: MutableList<PowerBean>)
    }
}
