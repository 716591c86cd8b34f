/*
 * Dialog for choosing one key (channel) of a gateway remote and its on/off state for a scene,
 * reported through OnCallBackListener as a string channel id and a boolean. refresh branches on
 * DeviceFA.subtype: subtype 4 shows the single open/close row handled by onClick, and other
 * subtypes show a RecyclerView of key rows backed by ManyAdapter. Both paths write into the
 * dialog's channelid and isOn fields, which save sends on confirm. For multi-key devices, the
 * adapter's item listener maps a row position to a channel and pushes it back with setSwitch, so
 * at most one row shows a selection.
 */
package com.prirolia.ui.dialog.scene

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
import com.prirolia.other.R
import com.prirolia.screen.AutoDialog
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.DeviceFA

class GateWayRemoteMoreKeyDialog(context: Context, private var isnew: Boolean, private var base: BaseBean,
            private var li: OnCallBackListener) : AutoDialog(context, R.style.dialog_sence), View.OnClickListener {
    private var txt_title: TextView? = null
    private var txt_cancel: TextView? = null
    private var txt_confirm: TextView? = null

    private var recyclerView: RecyclerView? = null
    private var layout_key1: LinearLayout? = null
    private var txt_open: TextView? = null
    private var txt_close: TextView? = null

    var adapter: ManyAdapter? = null
    /**
     * Channel sent on confirm; it stays 1 when base is not a DeviceFA and nothing is clicked.
     */
    var channelid = 1
    var isOn = true

    interface OnCallBackListener {
        fun callBack(channelid: String, isOn: Boolean)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_scene_gateway_remote_morekey)
        val window = window!!
        val lp = window.attributes
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.CENTER
        initView()
    }

    private fun initView() {
        txt_title = findViewById(R.id.txt_title)
        txt_cancel = findViewById(R.id.txt_cancel)
        txt_confirm = findViewById(R.id.txt_confirm)

        recyclerView = findViewById(R.id.recyclerView)
        layout_key1 = findViewById(R.id.layout_key1)
        txt_open = findViewById(R.id.txt_open)
        txt_close = findViewById(R.id.txt_close)

        txt_cancel?.setOnClickListener(this)
        txt_confirm?.setOnClickListener(this)
        txt_open?.setOnClickListener(this)
        txt_close?.setOnClickListener(this)
        refresh()
    }

    private fun refresh() {
        txt_title?.text = base.name
        // A bean that is not a DeviceFA gets only its title, and confirming reports the defaults,
        // channel 1 and on.
        if (base is DeviceFA) {
            val deviceFA = base as DeviceFA
            if (deviceFA.subtype == 4) {
                recyclerView?.visibility = View.GONE
                layout_key1?.visibility = View.VISIBLE
            } else {
                recyclerView?.visibility = View.VISIBLE
                layout_key1?.visibility = View.GONE

                // The adapter is created only for subtypes other than 4, so the adapter?. calls
                // further down do nothing for subtype 4.
                adapter = ManyAdapter()
                recyclerView?.layoutManager = LinearLayoutManager(context)
                recyclerView?.adapter = adapter

                // Subtype to key count: 5 gives 2 keys, 6 gives 3, 7 gives 4 and 15 gives 6; any
                // other subtype keeps the list's two starting entries.
                when(deviceFA.subtype) {
                    5 -> adapter?.setKeyCount(2)
                    6 -> adapter?.setKeyCount(3)
                    7 -> adapter?.setKeyCount(4)
                    15 -> adapter?.setKeyCount(6)
                }

                adapter?.listener = object : ManyAdapter.OnItemListener {
                    override fun callBack(keyCount: Int, isOn: Boolean, position: Int) {
                        // Row position to channel: for subtype 5 the two rows are channels 1 and
                        // 3, so position 1 gives 3. For 6, 7 and 15 the channel is position + 1,
                        // so row 2 gives channel 3; other subtypes leave channelid unchanged.
                        when((base as DeviceFA).subtype) {
                            5 -> {
                                when (position) {
                                    0 -> channelid = 1
                                    1 -> channelid = 3
                                }
                            }
                            6, 7, 15 ->  channelid = position + 1
                        }
                        this@GateWayRemoteMoreKeyDialog.isOn = isOn
                        // Pushing the new pair into the adapter rebinds every row, and since
                        // isSelect matches rows against this single channel, only the tapped row
                        // stays highlighted.
                        adapter?.setSwitch(channelid, this@GateWayRemoteMoreKeyDialog.isOn)
                    }
                }
            }

            //刷新选中
            //单控和传感器
            if (deviceFA.subtype == 4) {
                if (isnew) {
                    txt_open?.isSelected = true
                    txt_close?.isSelected = false
                    isOn = true
                } else {
                    txt_open?.isSelected = deviceFA.isOn
                    txt_close?.isSelected = !deviceFA.isOn
                    isOn = deviceFA.isOn
                }

                // Inside this branch subtype is always 4, so channelid becomes 2, the same value
                // onClick uses for this subtype.
                if (deviceFA.subtype == 4)
                    channelid = 2
                else
                    channelid = 1
            }
            //多路
            else {
                // New entries highlight channel 1 as on, matching the field defaults channelid 1
                // and isOn true.
                if (isnew)
                    adapter?.setSwitch(1, true)
                else {
                    // The stored channel id is parsed with toInt and shown through setSwitch; a
                    // subtype 5 device saved on channel "3" highlights row 1.
                    channelid = deviceFA.channelid.toInt()
                    isOn = deviceFA.isOn
                    adapter?.setSwitch(channelid, isOn)
                }
            }
        }
    }

    private fun save() {
        // channelid is turned back into a string for the listener; the dialog closes only after
        // the callback returns.
        li.callBack(channelid.toString(), isOn)
        dismiss()
    }

    override fun onClick(v: View?) {
        val id = v?.id
        if (id == R.id.txt_open) {
            isOn = true
            // Either button fixes the channel by subtype, 2 for subtype 4 and otherwise 1, then
            // mirrors isOn onto the two buttons.
            channelid = if (base.subtype == 4) 2 else 1
            txt_open?.isSelected = isOn
            txt_close?.isSelected = !isOn
        } else if (id == R.id.txt_close) {
            isOn = false
            channelid = if (base.subtype == 4) 2 else 1
            txt_open?.isSelected = isOn
            txt_close?.isSelected = !isOn
        } else if (id == R.id.txt_cancel) {
            dismiss()
        } else if (id == R.id.txt_confirm) {
            save()
        }
    }

    /**
     * Adapter with one row per entry in datas; binding reads only the size of datas, not its
     * values. Selection is a single channelid and isOn pair, so at most one row shows a selected
     * button. Row clicks go to listener and do not change that pair here.
     */
    class ManyAdapter : RecyclerView.Adapter<ManyAdapter.Holder>() {
        var datas: MutableList<Int> = ArrayList()
        /**
         * The adapter's own copy of the selection, separate from the dialog's fields and changed
         * only by setSwitch.
         */
        var channelid = 1
        var isOn = true
        var listener: OnItemListener? = null

        interface OnItemListener {
            fun callBack(keyCount: Int, isOn: Boolean, position: Int)
        }

        fun setKYkeyCount(num: Int) {
            if (num > 0) {
                var i = 0
                do {
                    i++
                    datas.add(i)
                } while (i < num)
            }
        }

        /**
         * Builds the list by inserting into [1, 3]: num 3 gives [1, 2, 3], 4 gives [1, 2, 3, 4]
         * and 6 gives [1 to 6]; any other num, 2 included, leaves [1, 3]. A second call appends to
         * the existing entries.
         */
        fun setKeyCount(num: Int) {
            datas.add(1)
            datas.add(3)
            when (num) {
                6 -> {
                    datas.add(1, 2)
                    datas.add(4)
                    datas.add(5)
                    datas.add(6)
                }
                4 -> {
                    datas.add(1, 2)
                    datas.add(4)
                }
                3 -> datas.add(1, 2)
            }
        }

        /**
         * Rows read these fields only at bind time, so the rebind is what makes a new selection
         * visible.
         */
        fun setSwitch(channelid: Int, isOn: Boolean) {
            this.channelid = channelid
            this.isOn = isOn
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            return datas.size
        }

        /**
         * Titles are set only for positions 0 to 5; a row past that keeps whatever title its
         * recycled holder last had.
         */
        override fun onBindViewHolder(holder: Holder, position: Int) {
            when (position) {
                0 -> holder.txt_title.text = "按键一"
                1 -> holder.txt_title.text = "按键二"
                2 -> holder.txt_title.text = "按键三"
                3 -> holder.txt_title.text = "按键四"
                4 -> holder.txt_title.text = "按键五"
                5 -> holder.txt_title.text = "按键六"
            }

            // The matched row shows isOn on one of its buttons, and every other row clears both,
            // so unselected keys show neither on nor off.
            if (isSelect(position)) {
                holder.txt_open.isSelected = isOn
                holder.txt_close.isSelected = !isOn
            } else {
                holder.txt_open.isSelected = false
                holder.txt_close.isSelected = false
            }


            // Listeners are reattached on every bind so the captured position is the one this
            // holder currently shows.
            holder.txt_open.setOnClickListener {
                listener?.callBack(itemCount, true, position)
            }
            holder.txt_close.setOnClickListener {
                listener?.callBack(itemCount, false, position)
            }
        }

        private fun isSelect(position: Int): Boolean {
            // Maps a row to a channel by list size: with 2 rows, row 0 is channel 1 and row 1 is
            // channel 3 or 2. With 3 to 6 rows, row n is channel n + 1; any other size matches
            // nothing.
            val datasSize = itemCount
            var b = false

            when (datasSize) {
                2 -> {
                    b = (position == 0 && channelid == 1) ||
                            (position == 1 && channelid == 3) ||
                            (position == 1 && channelid == 2)
                }
                3 -> {
                    b = (position == 0 && channelid == 1) ||
                            (position == 1 && channelid == 2) ||
                            (position == 2 && channelid == 3)
                }
                4 -> {
                    b = (position == 0 && channelid == 1) ||
                            (position == 1 && channelid == 2) ||
                            (position == 2 && channelid == 3) ||
                            (position == 3 && channelid == 4)
                }
                5 -> {
                    b = (position == 0 && channelid == 1) ||
                            (position == 1 && channelid == 2) ||
                            (position == 2 && channelid == 3) ||
                            (position == 3 && channelid == 4) ||
                            (position == 4 && channelid == 5)
                }
                6 -> {
                    b = (position == 0 && channelid == 1) ||
                            (position == 1 && channelid == 2) ||
                            (position == 2 && channelid == 3) ||
                            (position == 3 && channelid == 4) ||
                            (position == 4 && channelid == 5) ||
                            (position == 5 && channelid == 6)
                }
            }
            return b
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_scene_many_road, parent, false)
            return Holder(view)
        }

        inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
            var layout: LinearLayout = view.findViewById(R.id.layout)
            var txt_title: TextView = view.findViewById(R.id.txt_title)
            var txt_open: TextView = view.findViewById(R.id.txt_open)
            var txt_close: TextView = view.findViewById(R.id.txt_close)
        }
    }
}
