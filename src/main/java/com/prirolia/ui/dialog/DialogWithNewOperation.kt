/*
 * Shows a bottom dialog listing string actions in a RecyclerView with a cancel button, and reports
 * the tapped row's position to a listener. Callers fill it through the chaining setters before
 * show, because onCreate copies datas and listener into the inner adapter once; changing them on
 * the dialog afterwards does not reach the adapter. Rows whose text equals either delete string
 * are drawn in red, and a tap closes the dialog only when a listener is set.
 */
package com.prirolia.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prirolia.other.R
import com.prirolia.utils.Tool_Utlis

class DialogWithNewOperation(context: Context) : Dialog(context, R.style.CustomDialog3) {

    private var datasField: List<String>? = null
    /**
     * Never returns null: with no list set, the getter stores and returns a new empty ArrayList.
     */
    var datas: List<String>
        get() {
            if (datasField == null) {
                datasField = ArrayList()
            }
            return datasField!!
        }
        set(m) {
            datasField = m
        }

    var listener: OnItemListener? = null
    val adapter = OperationAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_with_operation)
        val window = window
        val p = window!!.attributes
        p.width = WindowManager.LayoutParams.MATCH_PARENT
        p.height = WindowManager.LayoutParams.WRAP_CONTENT
        p.gravity = Gravity.BOTTOM
        initView()
        initData()
        initListener()
    }

    private fun initData() {
        adapter.datas = datas
    }

    fun setDialogDatas(datas: List<String>): DialogWithNewOperation {
        this.datas = datas
        return this
    }


    fun setDialogListener(listener: OnItemListener): DialogWithNewOperation {
        this.listener = listener
        return this
    }

    private fun initView() {
        findViewById<RecyclerView>(R.id.rv_list).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.rv_list).adapter = adapter
    }

    private fun initListener() {
        // The listener is copied here once, so calling setDialogListener after the first show
        // leaves the adapter using the old one.
        adapter.listener = listener
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
    }

    inner class OperationAdapter : RecyclerView.Adapter<OperationAdapter.ViewHolder>() {

        /**
         * Every assignment triggers a full refresh, so new data shows without separate notify
         * calls.
         */
        var datas: List<String>? = null
            set(value) {
                field = value
                notifyDataSetChanged()
            }
        var listener: OnItemListener? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OperationAdapter.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_dialog_operation, parent, false)
            return ViewHolder(view)
        }

        override fun getItemCount(): Int {
            // A null list shows as zero rows.
            return datas?.size ?: 0
        }

        override fun onBindViewHolder(holder: OperationAdapter.ViewHolder, position: Int) {
            val item = datas?.get(position)
            item?.also {
                holder.tv_content.text = item
                // Compares the visible text against the strings from Tool_Utlis.getResString, so
                // an item equal to the o_device_delete string is colored red and all other items
                // dark.
                if (item == Tool_Utlis.getResString(R.string.o_device_delete) || item == Tool_Utlis.getResString(R.string.o_scene_delete)) {
                    holder.tv_content.setTextColor(Color.parseColor("#EA4E3D"))
                } else {
                    holder.tv_content.setTextColor(Color.parseColor("#111111"))
                }
                holder.tv_content.setOnClickListener {
                    listener?.onItem(position)
                    // With no listener the tap does nothing and the dialog stays open.
                    if (listener != null) {
                        this@DialogWithNewOperation.dismiss()
                    }
                }
            }
        }

        open inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
            val tv_content: TextView = view.findViewById(R.id.tv_content)
        }
    }


    fun interface OnItemListener {
        fun onItem(position: Int)
    }

    /**
     * Does the same as setDialogDatas.
     */
    fun setDatas_2(datas: List<String>): DialogWithNewOperation {
        this.datas = datas
        return this
    }
}
