/*
 * Shows a bottom-anchored dialog that lists BaseBean names in a RecyclerView, with an optional
 * cancel row, and reports which entry was tapped. The chaining setters store the list, the
 * listener and the hide-cancel flag. onCreate reads those fields once, through initView, initData
 * and initListener, so the setters must be called before the dialog is first shown. The inner
 * OperationAdapter binds each bean's name. On a tap it calls the listener and then dismisses the
 * enclosing dialog.
 */
package com.prirolia.ui.dialog

import android.app.Dialog
import android.content.Context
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
import com.prirolia.sdk.bean.BaseBean

class DialogWithDeviceOperation(context: Context) : Dialog(context, R.style.CustomDialog3) {

    val adapter = OperationAdapter()
    /**
     * The getter replaces null with a new empty list, so reading datas never returns null.
     * initData therefore gives the adapter an empty list when no data was set.
     */
    var datas: List<BaseBean>? = null
        get() {
            if (field == null) field = ArrayList<BaseBean>()
            return field
        }
    var isHiddenCancel = false
    var listener: OnItemListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.dialog_with_operation)
        val win = window
        val params = win!!.attributes
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        params.gravity = Gravity.BOTTOM
        initView()
        initData()
        initListener()

    }

    private fun initData() {
        // The adapter's setter calls notifyDataSetChanged, so the list redraws with this data.
        adapter.datas = datas
    }

    fun setDatas_2(datas: List<BaseBean>): DialogWithDeviceOperation {
        this.datas = datas
        return this
    }

    fun setDialogListener(listener: OnItemListener): DialogWithDeviceOperation {
        this.listener = listener
        return this
    }

    fun setHiddenCancel(): DialogWithDeviceOperation {
        isHiddenCancel = true
        return this
    }

    private fun initView() {
        findViewById<RecyclerView>(R.id.rv_list).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.rv_list).adapter = adapter
        // Hides both the divider and the cancel text, but only if setHiddenCancel ran before
        // creation.
        if (isHiddenCancel) {
            findViewById<View>(R.id.v_line).visibility = View.GONE
            findViewById<TextView>(R.id.tv_cancel).visibility = View.GONE
        }
    }

    private fun initListener() {
        // Copies the listener reference at creation, so setting a listener after the dialog is
        // shown does not reach the adapter.
        adapter.listener = listener
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
    }

    interface OnItemListener{
        fun onItem(position: Int, bean: BaseBean)
    }

    /**
     * The class is inner so that the click handler in onBindViewHolder can call the enclosing
     * dialog's dismiss.
     */
    inner class OperationAdapter() : RecyclerView.Adapter<OperationAdapter.ViewHolder>() {

        var datas: List<BaseBean>? = null
            set(value) {
                field = value
                notifyDataSetChanged()
            }
        var listener: OnItemListener? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_dialog_operation, parent, false)
            return ViewHolder(view)
        }

        override fun getItemCount(): Int {
            return if (datas == null) 0 else datas!!.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {

            val bean = if (datas == null) null else datas!!.get(position)
            if (bean != null) {
                holder.tv_content.text = bean.name
                holder.tv_content.setOnClickListener {
                    listener?.apply {
                        onItem(position, bean)
                    }
                    // Dismissal depends on a listener: without one, tapping an item leaves the
                    // dialog open.
                    if (listener != null) {
                        dismiss()
                    }
                }
            }
        }


        inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
            val tv_content = view.findViewById<TextView>(R.id.tv_content)
        }
    }
}
