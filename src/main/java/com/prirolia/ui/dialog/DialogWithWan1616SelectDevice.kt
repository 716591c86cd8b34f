/*
 * Shows a bottom-anchored, full-width list of selected devices that lets the user drop entries
 * before going on to add them. The list passed in is the same object the listener's remove and add
 * methods receive, so removals here change the caller's list directly. The dialog closes when the
 * last entry is removed, when the add button is pressed, or when either outer layout is tapped.
 */
package com.prirolia.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prirolia.bean.SnInfo
import com.prirolia.other.R
import com.prirolia.screen.AutoDialog
import com.prirolia.ui.activity.set.add.adapter.AddMoreDeviceAdapter

/**
 * 弹框: 选择设备
 */
class DialogWithWan1616SelectDevice(context: Context, val list: MutableList<SnInfo<String, String>>, val listener: OnAddListener) : AutoDialog(context, R.style.dialog_sence) {
    private var layout_6:LinearLayout?=null
    private var layout_add:LinearLayout?=null
    private var recyclerView:RecyclerView?=null
    private var tv_des:TextView?=null
    private var tv_go_add:TextView?=null


    /**
     * The adapter is created with the dialog but is bound to the recycler view and given the list
     * only in initView.
     */
    private val adapter=AddMoreDeviceAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_wan1616_device_select)
        window!!.let {
            val lp = it.attributes
            lp?.width = WindowManager.LayoutParams.MATCH_PARENT
            lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
            lp?.gravity = Gravity.BOTTOM
            it.attributes = lp
        }
        initView()
    }

    private fun initView() {
        layout_6=findViewById(R.id.layout)
        layout_add=findViewById(R.id.layout_add)
        recyclerView=findViewById(R.id.recyclerView)
        tv_des=findViewById(R.id.tv_des)
        tv_go_add=findViewById(R.id.tv_go_add)
        recyclerView?.layoutManager=LinearLayoutManager(context)
        recyclerView?.adapter=adapter
        adapter.list = list
        adapter.listener = object : AddMoreDeviceAdapter.OnItemListener{
            override fun remove(data: SnInfo<String, String>) {
                // Removes the first entry equal to data, then updates the count label and notifies
                // the listener with the shortened list.
                list.remove(data)
                tv_des?.text="已加入${list.size}个设备"
                listener.remove(list)
                // An empty list closes the dialog instead of redrawing an empty adapter.
                if (list.size==0){
                    dismiss()
                }else{
                    adapter.notifyDataSetChanged()
                }
            }
        }
        tv_des?.text="已加入${list.size}个设备"
        tv_go_add?.setOnClickListener {
            listener.add(list)
            dismiss()
        }
        layout_6?.setOnClickListener {
            dismiss()
        }
        layout_add?.setOnClickListener {
            dismiss()
        }
    }

    override fun show() {
        super.show()
        layout_6?.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_translate_up))
    }

    override fun dismiss() {
        // The window animation is set before the base dismiss so that the exit uses it.
        window?.setWindowAnimations(R.style.AnimBottom)
        super.dismiss()
    }


    interface OnAddListener{
        //移除
        fun remove(list: MutableList<SnInfo<String, String>>)

        //添加
        fun add(list: MutableList<SnInfo<String, String>>)
    }
}
