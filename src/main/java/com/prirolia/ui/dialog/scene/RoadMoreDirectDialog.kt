/*
 * Shows a centered dialog where the user picks one channel of a device and whether it is on or
 * off, then hands that choice back through OnCallBackListener. onCreate builds the views and the
 * adapter first. initData then works out the channel rows from the device serial on a pool thread,
 * fills in stored names from the database, and posts the rows and the starting state to
 * ManyAdapter on the UI thread. ManyAdapter keeps its own copies of the rows and of a power-state
 * list whose first entry marks the selected channel, and row taps rewrite that entry. Confirm
 * passes the adapter's list to the listener and closes, while cancel closes without calling it.
 */
package com.prirolia.ui.dialog.scene

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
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

class RoadMoreDirectDialog : AutoDialog, View.OnClickListener {
    private var isNew: Boolean = false
    private var baseBean: BaseBean
    /**
     * Default state for a new entry, filled once in initData with a single switched-on entry for
     * the first way of the detected layout.
     */
    private var road_powerState: MutableList<PowerBean>

    private var txt_title: TextView? = null
    private var txt_cancel: TextView? = null
    private var txt_confirm: TextView? = null
    private var recyclerView: RecyclerView? = null
    private var listener: OnCallBackListener
    private var adapter: ManyAdapter? = null

    /**
     * isnew decides whether the starting state comes from road_powerState or from base.power; base
     * also supplies the serial and the title.
     */
    constructor(context: Context, isnew: Boolean, base: BaseBean, li: OnCallBackListener) : super(context, R.style.dialog_sence) {
        this.road_powerState = ArrayList()
        this.isNew = isnew
        this.baseBean = base
        this.listener = li
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_scene_road_many)
        val window = window!!
        val layoutParams = window.attributes
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.gravity = Gravity.CENTER
        // initView must run before initData, because the posted update writes through adapter,
        // which is only assigned in initView; with a null adapter the ?. calls would skip the rows
        // without any error.
        initView()
        initData()
    }

    private fun initData() {
        Tool_ThreadPool.getCachedThreadPool()
                .execute(Runnable {
                    // This runs off the UI thread because it queries the database; names found
                    // here replace the default labels built below.
                    val roadName: List<RoadNameBean> = PriroliaDBOperation.getInstance().queryRoadName(baseBean.sn)
                    val roads = ArrayList<PowerBean>();
                    // Characters 2 to 7 of the serial choose how many rows are built: the three
                    // groups of codes give two, three and four rows, and any other value gives one
                    // row. A serial shorter than 8 characters makes substring throw on the pool
                    // thread.
                    when (baseBean.sn.substring(2, 8)) {
                        //两路
                        "535902", "535906", "53590A" -> {
                            // The two-row layout uses ways 1 and 3, and the default selection is
                            // way 1 switched on.
                            road_powerState.add(PowerBean(1, true));
                            roads.add(PowerBean(Tool_Utlis.getResString(R.string.o_one) + Tool_Utlis.getResString(R.string.o_road), 1, false))
                            roads.add(PowerBean(Tool_Utlis.getResString(R.string.o_two) + Tool_Utlis.getResString(R.string.o_road), 3, false))
                        }
                        //三路
                        "535903", "535907", "53590B" -> {
                            road_powerState.add(PowerBean(1, true));
                            roads.add(PowerBean(Tool_Utlis.getResString(R.string.o_one) + Tool_Utlis.getResString(R.string.o_road), 1, false))
                            roads.add(PowerBean(Tool_Utlis.getResString(R.string.o_two) + Tool_Utlis.getResString(R.string.o_road), 2, false))
                            roads.add(PowerBean(Tool_Utlis.getResString(R.string.o_three) + Tool_Utlis.getResString(R.string.o_road), 3, false))
                        }
                        //四路
                        "535904", "535908", "53590C" -> {
                            road_powerState.add(PowerBean(1, true));
                            roads.add(PowerBean(Tool_Utlis.getResString(R.string.o_one) + Tool_Utlis.getResString(R.string.o_road), 1, false))
                            roads.add(PowerBean(Tool_Utlis.getResString(R.string.o_two) + Tool_Utlis.getResString(R.string.o_road), 2, false))
                            roads.add(PowerBean(Tool_Utlis.getResString(R.string.o_three) + Tool_Utlis.getResString(R.string.o_road), 3, false))
                            roads.add(PowerBean(Tool_Utlis.getResString(R.string.o_four) + Tool_Utlis.getResString(R.string.o_road), 4, false))
                        }
                        //单路
                        else -> {
                            // A single row uses way 2, so its default selection is way 2 switched
                            // on rather than way 1.
                            road_powerState.add(PowerBean(2, true));
                            roads.add(PowerBean(Tool_Utlis.getResString(R.string.o_one) + Tool_Utlis.getResString(R.string.o_road), 2, false))
                        }
                    }

                    // Replaces a row's label with the stored name whose way matches. If several
                    // stored names share a way the last one wins, and a way string that is not an
                    // integer makes toInt throw.
                    for (i in 0 until roads.size) {
                        for (j in 0 until roadName.size) {
                            if (roads[i].way == roadName[j].way.toInt()) {
                                roads.get(i).name = roadName[j].name
                            }
                        }
                    }
                    // Results go back to the UI thread because the setters call
                    // notifyDataSetChanged. When the device is not new, the state starts from
                    // baseBean.power, but the setter copies its entries, so taps in the dialog
                    // leave that list unchanged.
                    Tool_Utlis.runOnUIThread {
                        adapter?.datas = roads;
                        if (isNew){
                            adapter?.powerState = road_powerState;
                        }else{
                            adapter?.powerState = baseBean.power
                        }
                    }
                })
    }

    private fun initView() {
        txt_title = findViewById(R.id.txt_title)
        txt_cancel = findViewById(R.id.txt_cancel)
        txt_confirm = findViewById(R.id.txt_confirm)
        recyclerView = findViewById(R.id.recyclerView)
        txt_title?.text = baseBean.name
        adapter = ManyAdapter()
        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.adapter = adapter
        txt_cancel?.setOnClickListener(this)
        txt_confirm?.setOnClickListener(this)
    }

    private fun save() {
        // Hands over the adapter's own list, whose first entry holds the chosen way and on/off
        // flag; an empty list is sent only when adapter is null.
        listener.callBack(adapter?.powerState ?: ArrayList<PowerBean>())
        dismiss()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.txt_cancel -> {
                dismiss()
            }
            R.id.txt_confirm -> {
                save()
            }
        }
    }

    /**
     * Shows one row per entry in datas. powerState is a separate list and only its first element
     * is read, so at most one row shows a selection.
     */
    class ManyAdapter : RecyclerView.Adapter<ManyAdapter.Holder>() {
        var listener: SimpleOnCallBackListener? = null
        var datas: MutableList<PowerBean> = ArrayList()
            set(value) {
                field.clear()
                field.addAll(value)
                notifyDataSetChanged()
            }
        var powerState: MutableList<PowerBean> = ArrayList()
            set(value) {
                field.clear()
                field.addAll(value)
                notifyDataSetChanged()
            }

        override fun getItemCount(): Int {
            return this.datas.size
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val data = datas[position]
            holder.txt_title.text = data.name
            // Both buttons are cleared first because holders are recycled; only the row whose way
            // equals powerState[0].way then gets open or close selected. Example: powerState [(1,
            // on)] selects open on the way-1 row and leaves the way-3 row blank.
            if (powerState.size > 0) {
                holder.txt_open.isSelected = false
                holder.txt_close.isSelected = false
                val powerBean = powerState[0]
                if (data.way == powerBean.way) {

                    if (powerBean.isOn) {
                        holder.txt_open.isSelected = true
                    } else {
                        holder.txt_close.isSelected = true
                    }
                }
            }

            holder.txt_open.setOnClickListener(View.OnClickListener {
                // With exactly one entry, that entry is swapped for a new one on this
                // channel. An empty list or a longer list is replaced with a single new entry
                // through the setter.
                if (powerState.size == 1) {
                    powerState[0] = PowerBean(data.way, true)
                    notifyDataSetChanged()
                } else {
                    powerState = mutableListOf(PowerBean(data.way, true))
                }

            })
            // Follows the same rule as open: tapping close on the way-3 row while powerState is
            // [(1, on)] turns it into [(3, off)], so row 1 loses its selection.
            holder.txt_close.setOnClickListener(View.OnClickListener {
                if (powerState.size == 1) {
                    powerState[0] = PowerBean(data.way, false)
                    notifyDataSetChanged()
                } else {
                    powerState = mutableListOf(PowerBean(data.way, false))
                }
            })
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val inflater = LayoutInflater.from(parent.getContext())
            val view: View = inflater.inflate(R.layout.item_scene_many_road, parent, false)
            return Holder(view)
        }

        inner class Holder : RecyclerView.ViewHolder {
            var layout: LinearLayout
            var txt_title: TextView
            var txt_open: TextView
            var txt_close: TextView

            constructor(itemView: View) : super(itemView) {
                layout = itemView.findViewById(R.id.layout)
                txt_title = itemView.findViewById(R.id.txt_title)
                txt_open = itemView.findViewById(R.id.txt_open)
                txt_close = itemView.findViewById(R.id.txt_close)
            }
        }
    }

    /**
     * Receives the adapter's power-state list when the user confirms.
     */
    interface OnCallBackListener {
        fun callBack(datas: MutableList<PowerBean>)
    }
}
