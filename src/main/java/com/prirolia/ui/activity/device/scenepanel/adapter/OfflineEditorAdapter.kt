/*
 * Lists the SceneKeyBean keys of a scene panel. Each row shows the key name as its title and a
 * state line naming what the key is bound to. The state line shows a device name, with a channel
 * suffix for multi-way switches, sockets and one curtain subtype; otherwise a scene name, or a
 * not-set string. Three optional listeners handle a row tap, a tap on the edit icon and a long
 * press. The edit icon appears only when the key supports a custom name. The long press is
 * attached only when the key has a device or scene id.
 */
package com.prirolia.ui.activity.device.scenepanel.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.prirolia.bean.SceneKeyBean
import com.prirolia.other.R
import com.prirolia.utils.Tool_Utlis

class OfflineEditorAdapter : RecyclerView.Adapter<OfflineEditorAdapter.Holder>() {

    var listener: OnItemListener? = null
    var editLisenter: OnItemListener? = null
    var longListener: OnItemListener? = null

    /**
     * Starts as an empty list, so the adapter shows no rows before data is set. Assigning a new
     * list redraws every row.
     */
    var datas: List<SceneKeyBean> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_scene_panel,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bean = datas[position]
        holder.tv_title.text = bean.keyName
        //默认设置为未定义，如果是建源设备找到则设置为建源名称，如果场景找到则设置为场景名称
        if (bean.getKey().contains("DEV_") && bean.getDevID() != null && bean.getDevID().length > 0)//建原
        {
            if (bean.getDevType() == 2 && (bean.getDevSubtype() == 10014 || bean.getDevSubtype() == 10018 || bean.getDevSubtype() == 10022)) {//两路开关
                // Channel 64 gets the second-way label; any other channel gets the first-way
                // label.
                if (bean.getDevChannelId() == 64) {
                    holder.tv_state.setText(bean.getDevName() + "-" + "二路")
                } else {
                    holder.tv_state.setText(bean.getDevName() + "-" + "一路")
                }
            } else if (bean.getDevType() == 2 && (bean.getDevSubtype() == 10015 || bean.getDevSubtype() == 10019 || bean.getDevSubtype() == 10023)) {//三路开关
                // For example, subtype 10019 with channel 32 shows the device name followed by the
                // third-way label; channel 64 gives the second way; anything else gives the first
                // way.
                if (bean.getDevChannelId() == 32) {
                    holder.tv_state.setText(bean.getDevName() + "-" + "三路")
                } else if (bean.getDevChannelId() == 64) {
                    holder.tv_state.setText(bean.getDevName() + "-" + "二路")
                } else {
                    holder.tv_state.setText(bean.getDevName() + "-" + "一路")
                }
            } else if (bean.getDevType() == 2 && (bean.getDevSubtype() == 10016 || bean.getDevSubtype() == 10020 || bean.getDevSubtype() == 10024)) {//四路开关
                // Channels 16, 32 and 64 map to the fourth, third and second way; any other
                // channel falls back to the first.
                if (bean.getDevChannelId() == 16) {
                    holder.tv_state.setText(bean.getDevName() + "-" + "四路")
                } else if (bean.getDevChannelId() == 32) {
                    holder.tv_state.setText(bean.getDevName() + "-" + "三路")
                } else if (bean.getDevChannelId() == 64) {
                    holder.tv_state.setText(bean.getDevName() + "-" + "二路")
                } else {
                    holder.tv_state.setText(bean.getDevName() + "-" + "一路")
                }
            } else if (bean.getDevType() == 250 && bean.getDevSubtype() == 5) {//二位插座
                // Channel 3 gets the second-position label; every other channel shows the first
                // position.
                if (bean.getDevChannelId() == 3) {
                    holder.tv_state.setText(bean.getDevName() + "-" + "二位")
                } else {
                    holder.tv_state.setText(bean.getDevName() + "-" + "一位")
                }
            } else if (bean.getDevType() == 250 && bean.getDevSubtype() == 6) {//三位插座
                // Channel 3 maps to the third position and 2 to the second; anything else gives
                // the first.
                if (bean.getDevChannelId() == 3) {
                    holder.tv_state.setText(bean.getDevName() + "-" + "三位")
                } else if (bean.getDevChannelId() == 2) {
                    holder.tv_state.setText(bean.getDevName() + "-" + "二位")
                } else {
                    holder.tv_state.setText(bean.getDevName() + "-" + "一位")
                }
            } else if (bean.getDevType() == 250 && bean.getDevSubtype() == 7) {//四位插座
                // Channels 4, 3 and 2 map to the fourth, third and second position; others give
                // the first.
                if (bean.getDevChannelId() == 4) {
                    holder.tv_state.setText(bean.getDevName() + "-" + "四位")
                } else if (bean.getDevChannelId() == 3) {
                    holder.tv_state.setText(bean.getDevName() + "-" + "三位")
                } else if (bean.getDevChannelId() == 2) {
                    holder.tv_state.setText(bean.getDevName() + "-" + "二位")
                } else {
                    holder.tv_state.setText(bean.getDevName() + "-" + "一位")
                }
            } else if (bean.getDevType() == 250 && bean.getDevSubtype() == 14) {
                // Channel 130 uses the o_curtain_2 string and every other channel uses
                // o_curtain_1.
                if (bean.getDevChannelId() == 130) {
                    holder.tv_state.setText(bean.getDevName() + "-" + Tool_Utlis.getResString(R.string.o_curtain_2))
                } else {
                    holder.tv_state.setText(bean.getDevName() + "-" + Tool_Utlis.getResString(R.string.o_curtain_1))
                }
            } else {
                // Device types not matched above show the bare device name with no suffix.
                holder.tv_state.setText(bean.getDevName())
            }
        } else if (bean.getKey().contains("SCN_") && bean.getSceneID() != null && bean.getSceneID().length > 0) {//场景
            // A scene binding requires a key containing "SCN_" and a non-empty scene id.
            holder.tv_state.setText(bean.getSceneName())
        } else {
            holder.tv_state.setText(Tool_Utlis.getResString(R.string.o_not_set))
        }
        // The icon is hidden on every row whatever the key type.
        holder.iv_icon.visibility = View.GONE

        // Both branches set visibility because holders are recycled, so a row could otherwise keep
        // the edit icon of an earlier key.
        if (bean.isSupportCustomName()) {
            holder.iv_edit.visibility = View.VISIBLE
        } else {
            holder.iv_edit.visibility = View.GONE
        }

        holder.cl.setOnClickListener {
            // Listeners are read when the tap happens, so one set after binding still fires. A
            // null listener makes the tap do nothing.
            listener?.CallBack(it, bean, position)
        }


        holder.iv_edit.setOnClickListener {
            editLisenter?.CallBack(it, bean, position)

        }
        // "DEV_" keys need a device id for a long press; all other keys, unset ones included, need
        // a scene id.
        if (bean.getKey().contains("DEV_")) {
            if (!TextUtils.isEmpty(bean.getDevID())) {
                holder.cl.setOnLongClickListener {
                    longListener?.CallBack(it, bean, position)
                    // Returning true consumes the long press, so a normal click does not also
                    // fire.
                    true
                }
            } else {
                // Cleared explicitly so a recycled row does not keep a long-press handler from a
                // previous key.
                holder.cl.setOnLongClickListener(null)
            }
        } else {
            if (!TextUtils.isEmpty(bean.getSceneID())) {
                holder.cl.setOnLongClickListener {
                    longListener?.CallBack(it, bean, position)
                    true
                }
            } else {
                holder.cl.setOnLongClickListener(null)
            }
        }
    }

    /**
     * These setters do the same as assigning the listener properties directly.
     */
    fun setOnItemLisenter(listener: OnItemListener) {
        this.listener = listener
    }

    fun setOnItemEditLisenter(listener: OnItemListener) {
        this.editLisenter = listener
    }

    fun setOnItemLongLisenter(listener: OnItemListener) {
        this.longListener = listener
    }


    /**
     * All three listeners share this type, so a callback cannot tell which gesture fired it except
     * by which slot it was registered in.
     */
    interface OnItemListener {
        fun CallBack(view: View, sceneKeyBean: SceneKeyBean, position: Int)
    }

    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var cl: ConstraintLayout = itemView.findViewById(R.id.cl)
        var iv_icon: ImageView = itemView.findViewById(R.id.iv_icon)
        var tv_title: TextView = itemView.findViewById(R.id.tv_title)
        var tv_state: TextView = itemView.findViewById(R.id.tv_state)
        var iv_edit: ImageView = itemView.findViewById(R.id.iv_edit)
    }
}
