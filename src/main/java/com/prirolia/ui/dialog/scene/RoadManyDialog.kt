/*
 * A centered dialog lists the ways of a device and lets the user mark each one to switch on,
 * switch off, or leave alone, then hands the chosen ways back through OnCallBackListener. When the
 * dialog is created, refresh runs on a pooled background thread. It reads the way total and the
 * stored way names from the database and builds one PowerBean and one action code per way, then
 * posts both lists to the UI thread. Action codes are 0 for no choice, 1 for on and 2 for off. The
 * dialog's road_ActionList and the adapter's own actions copy are kept in step by the item
 * listener, and confirm turns every non-zero code into a PowerBean.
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
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.prirolia.database.PriroliaDBOperation
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.screen.AutoDialog
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.PowerBean
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.utils.Tool_Utlis

/**
 * 场景路数选择dialog
 * @property isNew Boolean
 * @property baseBean BaseBean
 * @property listener OnCallBackListener
 * @property adapter ManyAdapter?
 * @property recyclerView RecyclerView?
 * @property txt_cancel TextView?
 * @property txt_confirm TextView?
 * @property txt_title TextView?
 * @property road_PowerList MutableList<PowerBean>
 * @property road_ActionList MutableList<Int>
 * @constructor
 */
class RoadManyDialog(context: Context, isnew: Boolean, base: BaseBean, li: OnCallBackListener) : AutoDialog(context, R.style.dialog_sence), View.OnClickListener {


    /**
     * When false, the existing power states of baseBean preselect the rows in refresh. When true,
     * every row starts with code 0.
     */
    private var isNew = isnew
    private var baseBean = base
    private var listener = li

    private var adapter: ManyAdapter? = null
    private var recyclerView: RecyclerView? = null
    private var txt_cancel: TextView? = null
    private var txt_confirm: TextView? = null
    private var txt_title: TextView? = null

    /**
     * road_PowerList and road_ActionList are parallel lists indexed by way: the row bean and its
     * action code share the same index.
     */
    private val road_PowerList = mutableListOf<PowerBean>()
    private val road_ActionList = mutableListOf<Int>()

    /**
     * Receives only the ways the user chose, as PowerBean(way, isOn) in ascending way order. Ways
     * left at code 0 are not included.
     */
    interface OnCallBackListener {
        fun callBack(datas: MutableList<PowerBean>)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_scene_road_many)
        // The window is sized to wrap its content and centered on screen.
        val window: Window = window!!
        val attributes = window.attributes
        attributes.width = WindowManager.LayoutParams.WRAP_CONTENT
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
        attributes.gravity = Gravity.CENTER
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
        // A row click reports (action, position). Both lists are written: save reads
        // road_ActionList, and a later rebind reads the adapter's copy, so the row keeps its state
        // without a notify call.
        adapter?.setOnItemListener(object : SimpleOnCallBackListener() {
            override fun callBack(action: Int, position: Int) {
                road_ActionList[position] = action
                adapter?.actions?.set(position, action)
            }
        })
        txt_cancel?.setOnClickListener(this)
        txt_confirm?.setOnClickListener(this)
        refresh()
    }

    private fun refresh() {
        txt_title?.text = baseBean.name
        // The lists stay empty until the block posted to the UI thread runs. A confirm before then
        // sees a zero sum and only shows the tip.
        Tool_ThreadPool.getCachedThreadPool().execute {
            val l = baseBean.power?.size ?: 1
            val where = PriroliaDBOperation.getInstance().queryRoadTatol(baseBean.sn)
            val roadname = PriroliaDBOperation.getInstance().queryRoadName(baseBean.sn)
            // The row count is the larger of the stored way total and the size of baseBean.power,
            // or 1 when power is null. For example, a total of 4 with 2 powers gives 4 rows, and a
            // total of 0 with null power gives 1 row.
            val wayInt = if (where > l) where else l
            val powers = mutableListOf<PowerBean>()
            val actions = mutableListOf<Int>()
            for (way in 0 until wayInt) {
                powers.add(PowerBean(way, false))
                actions.add(0)
            }
            // Each stored name whose parsed way equals the bean's way is copied in. If several
            // names share a way, the last one in the list wins.
            for (it in powers) {
                for (name in roadname) {
                    if (it.way == Integer.parseInt(name.way)) {
                        it.name = name.name
                    }
                }
                // A way without a stored name gets an ordinal string followed by the road string.
                // Only ways 0 to 7 have such a default, so higher ways keep whatever name
                // PowerBean started with.
                if (TextUtils.isEmpty(it.name)) {
                    when (it.way) {
                        0 -> it.name = Tool_Utlis.getResString(R.string.o_one) + Tool_Utlis.getResString(R.string.o_road)
                        1 -> it.name = Tool_Utlis.getResString(R.string.o_two) + Tool_Utlis.getResString(R.string.o_road)
                        2 -> it.name = Tool_Utlis.getResString(R.string.o_three) + Tool_Utlis.getResString(R.string.o_road)
                        3 -> it.name = Tool_Utlis.getResString(R.string.o_four) + Tool_Utlis.getResString(R.string.o_road)
                        4 -> it.name = Tool_Utlis.getResString(R.string.o_five) + Tool_Utlis.getResString(R.string.o_road)
                        5 -> it.name = Tool_Utlis.getResString(R.string.o_six) + Tool_Utlis.getResString(R.string.o_road)
                        6 -> it.name = Tool_Utlis.getResString(R.string.o_seven) + Tool_Utlis.getResString(R.string.o_road)
                        7 -> it.name = Tool_Utlis.getResString(R.string.o_eight) + Tool_Utlis.getResString(R.string.o_road)
                    }
                }
            }
            // For an existing scene, each index that equals some power's way becomes 1 if that
            // power is on and 2 otherwise. Indexes with no matching power stay 0. For example, a
            // power list of [(1, on)] over 3 rows gives [0, 1, 0].
            if (!isNew) {
                actions.forEachIndexed { index, i ->
                    baseBean.power?.forEach {
                        if (index == it.way) {
                            if (it.isOn) {
                                actions[index] = 1
                            } else {
                                actions[index] = 2
                            }
                        }
                    }
                }
            }
            // The adapter receives copies through setDatas and setActions, so its lists are
            // separate from the dialog's own lists and are updated in pairs by the item listener.
            Tool_Utlis.runOnUIThread {
                road_PowerList.addAll(powers)
                road_ActionList.addAll(actions)
                adapter?.setDatas(road_PowerList)
                adapter?.setActions(road_ActionList)
                adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Codes are only 0, 1 or 2, so the sum is zero exactly when no row was chosen. In that case a
     * tip toast appears and the dialog stays open. For example, [0, 2, 0] sums to 2 and yields
     * [PowerBean(1, false)].
     */
    private fun save() {
        var count = 0
        road_ActionList.forEach {
            count += it
        }
        if (count == 0) {
            Tool_Utlis.showToast(Tool_Utlis.getResString(R.string.o_tip_selector_road))
            return
        }
        val list = mutableListOf<PowerBean>()
        for ((index, action) in road_ActionList.withIndex()) {
            when(action){
                1 -> list.add(PowerBean(index, true))
                2 -> list.add(PowerBean(index, false))
            }
        }
        listener.callBack(list)
        dismiss()
    }

    /**
     * A null view gives a null id, which matches neither branch, so nothing happens.
     */
    override fun onClick(view: View?) {
        val vId = view?.id
        when (vId) {
            R.id.txt_cancel -> dismiss()
            R.id.txt_confirm -> save()
        }
    }

    /**
     * The adapter renders each row from its own datas and actions copies and passes clicks up
     * through listener. It does not change actions itself.
     */
    class ManyAdapter : RecyclerView.Adapter<ManyAdapter.Holder>() {
        val datas = mutableListOf<PowerBean>()
        val actions = mutableListOf<Int>()
        var listener: SimpleOnCallBackListener? = null

        fun setDatas(value: List<PowerBean>) {
            datas.clear()
            datas.addAll(value)
        }

        fun setActions(value: List<Int>) {
            actions.clear()
            actions.addAll(value)
        }

        override fun getItemCount(): Int = datas.size

        /**
         * The two buttons' selected states mirror the row's code: 1 selects open, 2 selects close,
         * and any other value selects neither.
         */
        override fun onBindViewHolder(holder: Holder, position: Int) {
            val bean = datas[position]
            val action = actions[position]
            holder.txt_title.text = bean.name
            holder.txt_title.text = bean.name
            when (action) {
                1 -> {
                    holder.txt_open.isSelected = true
                    holder.txt_close.isSelected = false
                }
                2 -> {
                    holder.txt_open.isSelected = false
                    holder.txt_close.isSelected = true
                }
                else -> {
                    holder.txt_open.isSelected = false
                    holder.txt_close.isSelected = false
                }
            }
            // Tapping open when only open is selected clears both buttons and reports 0. In every
            // other state it selects open, clears close and reports 1. The position used is the
            // one captured when the row was bound.
            holder.txt_open.setOnClickListener { v ->
                if ((holder.txt_open.isSelected) && !holder.txt_close.isSelected) {
                    holder.txt_open.isSelected = false
                    holder.txt_close.isSelected = false
                    listener?.callBack(0, position)
                } else if (!holder.txt_open.isSelected && holder.txt_close.isSelected) {
                    holder.txt_open.isSelected = true
                    holder.txt_close.isSelected = false
                    listener?.callBack(1, position)
                } else {
                    holder.txt_open.isSelected = true
                    holder.txt_close.isSelected = false
                    listener?.callBack(1, position)
                }
            }
            // Close is the mirror of open. Tapping it when only close is selected clears both and
            // reports 0; otherwise it selects close, clears open and reports 2.
            holder.txt_close.setOnClickListener { v ->
                if (holder.txt_close.isSelected && !holder.txt_open.isSelected) {
                    holder.txt_close.isSelected = false
                    holder.txt_open.isSelected = false
                    listener?.callBack(0, position)
                } else if (!holder.txt_close.isSelected && holder.txt_open.isSelected) {
                    holder.txt_close.isSelected = true
                    holder.txt_open.isSelected = false
                    listener?.callBack(2, position)
                } else {
                    holder.txt_close.isSelected = true
                    holder.txt_open.isSelected = false
                    listener?.callBack(2, position)
                }
            }
        }

        /**
         * The row layout is inflated against the parent for layout params but not attached,
         * because RecyclerView attaches it.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ManyAdapter.Holder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_scene_many_road, parent, false)
            return Holder(view)
        }

        fun setOnItemListener(li: SimpleOnCallBackListener) {
            this.listener = li
        }

        /**
         * The four row views are looked up once, when the holder is created, and reused on every
         * bind.
         */
        inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var layout: LinearLayout = itemView.findViewById(R.id.layout)
            var txt_title: TextView = itemView.findViewById(R.id.txt_title)
            var txt_open: TextView = itemView.findViewById(R.id.txt_open)
            var txt_close: TextView = itemView.findViewById(R.id.txt_close)

        }
    }
}
