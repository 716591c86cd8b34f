/*
 * Shows a centered dialog for picking one circuit of a multi-way switch and setting it on or off,
 * then reports that single choice. initData builds one row per circuit and hands the rows to
 * ManyAdapter. The adapter's buttons change that shared row list in place, so at most one row
 * holds a non-null state. On confirm, save scans the same list for the first row that has a state
 * and passes its index and state to OnCallBackListener before dismissing. Cancel dismisses without
 * a callback.
 */
package com.prirolia.ui.dialog.operation

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.screen.AutoDialog
import com.prirolia.utils.OPair
import com.prirolia.utils.Tool_Utlis

/**
 * The constructor arguments are only copied into fields in init. The views do not exist until
 * onCreate runs.
 */
class PBSwitchMoreDialog(context: Context, title: String, num: Int, li: OnCallBackListener) : AutoDialog(context, R.style.dialog_sence), View.OnClickListener{
    private var txt_title: TextView? = null
    private var txt_cancel: TextView? = null
    private var txt_confirm: TextView? = null
    private var recyclerView: RecyclerView? = null
    private var title: String? = null
    private var num: Int = 1// 开关路数
    private var adapter: ManyAdapter? = null
    private var listener: OnCallBackListener? = null

    /**
     * Receives the zero-based row index and true for on or false for off, once per confirm.
     */
    interface OnCallBackListener {
        fun callBack(index: Int, isOn: Boolean)
    }

    init {
        this.title = title
        this.num = num
        this.listener = li
        this.adapter = ManyAdapter()
    }

    /**
     * The content must be set before initView looks up the views. initView also attaches the
     * adapter before initData fills it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_pb_op_switch_more)
        val window = window
        val wl = window!!.attributes
        wl.width = ViewGroup.LayoutParams.WRAP_CONTENT
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT
        wl.gravity = Gravity.CENTER
        initView()
        initData()
    }

    /**
     * Each row label is a number string followed by the road string, and a null state means the
     * row is unset. For num 2, 3 or 4 the first row starts as on, so confirming without touching
     * anything reports (0, true). Any other num, including 0 or a negative value, yields a single
     * unset row.
     */
    private fun initData() {
        val list= ArrayList<OPair<String, Boolean?>>()
        when(num){
            4->{
                list.add(OPair("${Tool_Utlis.getResString(R.string.o_one)}${Tool_Utlis.getResString(R.string.o_road)}", true))
                list.add(OPair("${Tool_Utlis.getResString(R.string.o_two)}${Tool_Utlis.getResString(R.string.o_road)}", null))
                list.add(OPair("${Tool_Utlis.getResString(R.string.o_three)}${Tool_Utlis.getResString(R.string.o_road)}", null))
                list.add(OPair("${Tool_Utlis.getResString(R.string.o_four)}${Tool_Utlis.getResString(R.string.o_road)}", null))
            }
            3->{
                list.add(OPair("${Tool_Utlis.getResString(R.string.o_one)}${Tool_Utlis.getResString(R.string.o_road)}", true))
                list.add(OPair("${Tool_Utlis.getResString(R.string.o_two)}${Tool_Utlis.getResString(R.string.o_road)}", null))
                list.add(OPair("${Tool_Utlis.getResString(R.string.o_three)}${Tool_Utlis.getResString(R.string.o_road)}", null))
            }
            2->{
                list.add(OPair("${Tool_Utlis.getResString(R.string.o_one)}${Tool_Utlis.getResString(R.string.o_road)}", true))
                list.add(OPair("${Tool_Utlis.getResString(R.string.o_two)}${Tool_Utlis.getResString(R.string.o_road)}", null))
            }
            else->{
                list.add(OPair("${Tool_Utlis.getResString(R.string.o_one)}${Tool_Utlis.getResString(R.string.o_road)}", null))
            }
        }
        // setDatas copies the pairs into the adapter's own list, but the pair objects themselves
        // are shared, and those are what the row click handlers change.
        adapter!!.setDatas(list)
    }

    private fun initView(){
        txt_title = findViewById<TextView>(R.id.txt_title)
        txt_cancel = findViewById<TextView>(R.id.txt_cancel)
        txt_confirm = findViewById<TextView>(R.id.txt_confirm)
        recyclerView = findViewById<RecyclerView>(R.id.recyclerView)

        txt_title?.text = title
        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.adapter = adapter

        txt_cancel?.setOnClickListener(this)
        txt_confirm?.setOnClickListener(this)
    }

    /**
     * Walks the rows in order and stops at the first one with a non-null state. Because the
     * adapter keeps at most one such row, that row is the user's pick. If every row is null, the
     * defaults index 0 and on are sent. Example: with three rows where the third was switched off,
     * the loop stops at i = 2 and calls back (2, false).
     */
    private fun save(){
        var index=0
        var op=true
        val size = adapter!!.getDatas().size
        if(size > 0){
            for(i in 0 until size){
                if(null != adapter!!.getDatas()[i].second){
                    index=i
                    op=adapter!!.getDatas()[i].second!!
                    break
                }
            }
        }
        listener?.callBack(index, op)
        dismiss()
    }

    /**
     * Only the two footer buttons are routed here. The on and off buttons in the rows are handled
     * inside the adapter.
     */
    override fun onClick(view: View?) {
        val id = view?.id
        if(id == R.id.txt_cancel){
            dismiss()
        }else if(id == R.id.txt_confirm){
            save()
        }
    }

    /**
     * Holds the rows and keeps a single selection: each tap first clears the state of every row
     * and then sets only the tapped row.
     */
    class ManyAdapter: RecyclerView.Adapter<ManyAdapter.Holder>(){
        private var datas = mutableListOf<OPair<String, Boolean?>>()
        var listener: SimpleOnCallBackListener? = null

        override fun getItemCount(): Int = datas.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val data = datas[position]
            holder.txt_title.text = data.first
            // Both buttons are reset for null rows because a recycled holder may still show an
            // earlier selection.
            if(data.second != null){
                holder.txt_open.isSelected = data.second == true
                holder.txt_close.isSelected = data.second == false
            }else{
                holder.txt_open.isSelected = false
                holder.txt_close.isSelected = false
            }
            // The lambda captures position. notifyDataSetChanged rebinds every row, so the
            // listeners are replaced with current positions after each change.
            holder.txt_open.setOnClickListener {
                // 置为空
                datas.forEach {
                    it.second = null
                }
                // 设置
                datas[position].second = true
                notifyDataSetChanged()
            }
            holder.txt_close.setOnClickListener {
                // 置为空
                datas.forEach {
                    it.second = null
                }
                // 设置
                datas[position].second = false
                notifyDataSetChanged()
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_scene_many_road, parent, false)
            return Holder(view)
        }

        /**
         * Clearing before adding makes repeated calls replace the rows rather than append to them.
         */
        fun setDatas(datas: MutableList<OPair<String, Boolean?>>){
            this.datas.clear()
            this.datas.addAll(datas)
            notifyDataSetChanged()
        }

        /**
         * Returns the live list, not a copy, so save sees the states set by the click handlers.
         */
        fun getDatas(): MutableList<OPair<String, Boolean?>> = datas

        inner class Holder(itemView: View): RecyclerView.ViewHolder(itemView) {
            var layout: LinearLayout = itemView.findViewById(R.id.layout)
            var txt_title: TextView = itemView.findViewById(R.id.txt_title)
            var txt_open: TextView = itemView.findViewById(R.id.txt_open)
            var txt_close: TextView = itemView.findViewById(R.id.txt_close)
        }
    }
}
