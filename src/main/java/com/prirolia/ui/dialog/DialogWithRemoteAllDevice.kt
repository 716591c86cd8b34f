/*
 * Presents a bottom sheet listing the added devices, with per-item removal, remove-all and add
 * actions. The caller's list is kept by reference and handed to InnerDeviceAdapter, so each
 * removal changes that same list and is reported through OnDataChangeListener.data. The add action
 * only passes the list to the listener. The adapter holds a back reference to the dialog so it can
 * update the count text, notify the listener and dismiss once the list is empty.
 */
package com.prirolia.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prirolia.other.R
import com.prirolia.screen.AutoDialog
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.utils.DeviceIconUtil
import com.prirolia.utils.Tool_Utlis

class DialogWithRemoteAllDevice (context: Context) : AutoDialog(context, R.style.dialog_sence){
    private var list:MutableList<BaseBean>?  = null
    private var listener:OnDataChangeListener? = null
    private val adaper = InnerDeviceAdapter()
    private var device_count:TextView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_remote_all_device)
        val lp = window!!.attributes
        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        // The sheet fills the screen height minus the status bar and is anchored at the bottom.
        lp?.height = Tool_Utlis.getScreenHeight() - Tool_Utlis.getStatusBarHeight(context)
        lp?.gravity = Gravity.BOTTOM
        window!!.attributes = lp
        initView()
    }

    private fun initView() {
        device_count = findViewById<TextView>(R.id.tv_device_count)
        adaper.dialog = this

        findViewById<RecyclerView>(R.id.rv_list).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.rv_list).adapter = adaper
        // Applies a list given to setData before the dialog was created, since the views only
        // exist from here on.
        setData()
        // Taps on the area around the content close the dialog.
        findViewById<LinearLayout>(R.id.lyout_root).setOnClickListener {
            dismiss()
        }
        // Consume touches on the content so they don't reach the dismissing root
        findViewById<LinearLayout>(R.id.llt_layout).setOnTouchListener { _, _ -> true }

        findViewById<TextView>(R.id.tv_all_remove).setOnClickListener {
            // Does nothing if no list was set. After the clear, the count text reads zero devices,
            // the listener receives the now-empty list and the dialog closes.
            list?.run {
                clear()
                findViewById<TextView>(R.id.tv_device_count).text = "已加入 $size 个设备"
                listener?.data(this)
                dismiss()
            }
        }
        findViewById<TextView>(R.id.tv_add).setOnClickListener {
            // Only hands the current list to the listener; the dialog stays open.
            list?.run {
                listener?.add(this)
            }
        }
    }

    /**
     * Writes the count text and gives the list to the adapter, whose setter refreshes the rows;
     * does nothing while list is null.
     */
    private fun setData() {
        list?.run {
            findViewById<TextView>(R.id.tv_device_count)?.run { text = "已加入 $size 个设备" }
            adaper.data = this
        }
    }

    fun setData(list:MutableList<BaseBean>):DialogWithRemoteAllDevice{
        this.list = list
        setData()
        return this
    }


    public fun setListener(listener:OnDataChangeListener):DialogWithRemoteAllDevice{
        this.listener = listener
        return this
    }

    class InnerDeviceAdapter : RecyclerView.Adapter<ViewHolder>(){
        /**
         * The setter calls notifyDataSetChanged, so replacing the list redraws every row.
         */
        var data:MutableList<BaseBean>? = null
            set(value) {
                field = value
                notifyDataSetChanged()
            }
        var dialog:DialogWithRemoteAllDevice? = null
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_remote_all_device, parent,false))
        }

        override fun getItemCount(): Int {
            return data?.size ?: 0
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            data?.get(position)?.run {
                holder.iv_icon.setBackgroundResource(DeviceIconUtil.icon(this))
                holder.tv_name.text = getName()
                holder.tv_count.text = getPlace()
                holder.tv_shift_out.setOnClickListener {
                    // Removes the first element equal to this bean, then updates the count and
                    // reports the changed list. It also closes the dialog once the list is empty;
                    // for example, removing the only device shows zero and dismisses.
                    data?.remove(this)
                    notifyDataSetChanged()
                    data?.run {
                        dialog?.device_count?.text = "已加入 $size 个设备"
                        dialog?.listener?.data(this)
                        if(size == 0){
                            dialog?.dismiss()
                        }
                    }
                }

            }
        }

    }

    override fun show() {
        super.show()
        // Runs after super.show() so the content view exists when the slide-up animation starts.
        findViewById<LinearLayout>(R.id.llt_layout).startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_translate_up))
    }

    override fun dismiss() {
        // Sets the exit animation before dismissing, so the sheet leaves with the AnimBottom
        // style.
        window?.setWindowAnimations(R.style.AnimBottom)
        super.dismiss()
    }

    interface OnDataChangeListener{
        fun data(list: MutableList<BaseBean>)
        fun add(list: MutableList<BaseBean>)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view){
        val iv_icon:ImageView = view.findViewById<ImageView>(R.id.iv_icon)
        val tv_name:TextView = view.findViewById<TextView>(R.id.tv_name)
        val tv_count:TextView = view.findViewById<TextView>(R.id.tv_count)
        val tv_shift_out:TextView = view.findViewById<TextView>(R.id.tv_shift_out)

    }
}
