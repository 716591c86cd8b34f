/*
 * Shows one editable row per unit bean and writes each edit straight back into that bean's name.
 * The first row is labelled as the outdoor unit and the rest as indoor units, each followed by the
 * bean's code. Assigning datas redraws the whole list. Each bind puts the bean's name into the
 * field, then attaches a new TextWatcher kept in the field's tag so the next bind can detach it.
 * The watcher and the delete icon keep the icon shown only while the field has text.
 */
package com.prirolia.ui.activity.device.air.adapter

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.prirolia.bean.AirCentralZHInfoBean
import com.prirolia.other.R
import com.prirolia.utils.Tool_Utlis

class ModifyNameAdapter : RecyclerView.Adapter<ModifyNameAdapter.ViewHolder>() {

    var datas: List<AirCentralZHInfoBean>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_aircentral_zh_modify_name, parent, false)
        return ViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return datas?.size ?: 0
    }

    /**
     * Returning the position makes every row its own view type, so a holder is only reused for the
     * same position; with 3 items there are types 0, 1 and 2.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = datas?.get(position)
        Log.e("zl", "" + bean)
        if (bean == null) return
        // The old watcher must come off before the text is set or another is added, or one edit
        // would fire watchers for several beans.
        if (holder.et_name.tag != null && holder.et_name.tag is TextWatcher) {
            holder.et_name.removeTextChangedListener(holder.et_name.tag as TextWatcher)
        }
        // Row 0 is always labelled as the outdoor unit, whatever the bean holds.
        if (position == 0) {
            holder.tv_des.text = Tool_Utlis.getResString(R.string.o_aircentral_zh_outdoor_unit) + bean.code
            val name = bean.name
            // An empty or null name clears the field, so a reused holder shows no earlier text.
            if (!TextUtils.isEmpty(name)) {
                holder.et_name.setText(name)
            } else {
                holder.et_name.setText("")
            }
        } else {
            holder.tv_des.text = Tool_Utlis.getResString(R.string.o_aircentral_zh_indoor_unit) + bean.code
            val name = bean.name
            if (!TextUtils.isEmpty(name)) {
                holder.et_name.setText(name)
            } else {
                holder.et_name.setText("")
            }
        }
        // Read after setText but before this bind's watcher is added, because that setText fires
        // no watcher of this bind, so the icon's first state is set from this value below.
        val name = holder.et_name.text.toString()
        val watcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Runs on every change, including the setText call in the delete handler,
            // so the bean name tracks the field.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val length = s?.toString()?.length ?: 0
                if (length > 0) {
                    holder.iv_delete0.visibility = View.VISIBLE
                } else {
                    holder.iv_delete0.visibility = View.GONE
                }
                // Writes into the bean held by datas, so whoever owns the list reads the edited
                // names from it.
                bean.name = s?.toString() ?: ""
            }
        }
        holder.et_name.addTextChangedListener(watcher)
        holder.iv_delete0.visibility = if (name.isNotEmpty()) View.VISIBLE else View.GONE
        holder.et_name.tag = watcher
        holder.iv_delete0.setOnClickListener {
            holder.et_name.setText("")
            bean.name = ""
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var tv_des: TextView
        var et_name: EditText
        var iv_delete0: ImageView

        init {
            tv_des = itemView.findViewById(R.id.tv_des)
            et_name = itemView.findViewById(R.id.et_name)
            iv_delete0 = itemView.findViewById(R.id.iv_delete0)
        }
    }
}
