/*
 * Shows a full-width list of text options at the bottom of the screen, with the cancel row hidden,
 * and reports which row was tapped. Callers set it up through the chainable setters before it is
 * shown. onCreate then copies the list and the listener into the inner adapter, so later changes
 * to the dialog's own fields do not reach the adapter. The adapter colours each row by its text
 * and, on a tap, passes the row index to the listener and closes the dialog. Rows matching the two
 * delete strings are red, the row equal to the selected text is blue, and all others are dark.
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

class DialogWithNewOperationNoCancel(context: Context) : Dialog(context, R.style.dialog_sence) {
    var listener: OnItemListener? = null
    /**
     * Reading this never yields null: the getter stores a new empty list on first access, so
     * initData always hands the adapter a list.
     */
    var datas: MutableList<String>? = null
        get() {
            if (null == field)
                field = mutableListOf<String>()
            return field!!
        }

    /**
     * The adapter is created with the dialog, so setSelect can write the highlighted text before
     * onCreate has run.
     */
    val adapter = OperationAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_with_operation)
        // Width, height and gravity are written into the window's attributes object, which makes
        // the sheet span the screen width and sit at the bottom.
        val window = window!!
        val attributes = window.attributes
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
        attributes.gravity = Gravity.BOTTOM
        // initView runs first so the RecyclerView already has its adapter; initData and
        // initListener then hand the current list and listener to that adapter.
        initView()
        initData()
        initListener()
    }

    fun setDatas(datas: MutableList<String>): DialogWithNewOperationNoCancel {
        this.datas = datas
        return this
    }

    /**
     * This writes straight to the adapter, so it takes effect without waiting for onCreate. Rows
     * that are already bound are only recoloured on their next bind.
     */
    fun setSelect(select: String): DialogWithNewOperationNoCancel {
        adapter.select = select
        return this
    }

    fun setDialogListener(listener: OnItemListener): DialogWithNewOperationNoCancel {
        this.listener = listener
        return this
    }

    private fun initData() {
        // The list is read once, in onCreate, and a later setDatas replaces only the dialog's
        // field. The adapter's setter calls notifyDataSetChanged, so every row is rebound.
        adapter.datas = datas
    }

    inner class OperationAdapter : RecyclerView.Adapter<OperationAdapter.ViewHolder>() {
        var listener: OnItemListener? = null
        /**
         * Each row's text is compared with this by equality. With the empty default, no row is
         * highlighted unless a row's text is itself empty.
         */
        var select = ""

        var datas: MutableList<String>? = null
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(LayoutInflater.from(parent!!.context).inflate(R.layout.item_dialog_operation, parent, false))
        }

        override fun getItemCount(): Int {
            return if (datas == null) {
                0
            } else {
                datas!!.size
            }
        }

        /**
         * The when branches are tested in order, so a delete text is shown red even if it also
         * equals select.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            datas?.apply {
                get(position).apply {
                    holder.tv_content.text = this@apply
                    when (this@apply) {
                        Tool_Utlis.getResString(R.string.o_device_delete), Tool_Utlis.getResString(R.string.o_scene_delete) -> {
                            holder.tv_content.setTextColor(Color.parseColor("#EA4E3D"))
                        }
                        select -> {
                            holder.tv_content.setTextColor(Color.parseColor("#39A1E8"))
                        }
                        else -> {
                            holder.tv_content.setTextColor(Color.parseColor("#111111"))
                        }
                    }
                    holder.tv_content.setOnClickListener {
                        listener?.onItem(position)
                        // With no listener the tap does nothing and the dialog stays open.
                        if (listener != null) {
                            dismiss()
                        }

                    }
                }

            }
        }

        open inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
            val tv_content = view.findViewById<TextView>(R.id.tv_content)
        }
    }

    private fun initView() {
        // The divider and the cancel row are hidden, so tapping a row is the only close path this
        // class wires up.
        findViewById<View>(R.id.v_line).visibility = View.GONE
        findViewById<TextView>(R.id.tv_cancel).visibility = View.GONE
        findViewById<RecyclerView>(R.id.rv_list).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.rv_list).adapter = adapter
    }

    private fun initListener() {
        // The listener is copied only here, so setDialogListener must be called before the dialog
        // is first shown for taps to be reported.
        adapter.listener = listener
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
    }

    interface OnItemListener {
        fun onItem(position: Int)
    }
}
