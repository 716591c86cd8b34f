/*
 * Shows AirCentralZH3Bean entries in an expandable list: each bean is a group row, and the beans
 * in its own list are its child rows. Both kinds of row view are recycled through a holder kept in
 * the view's tag. Setting list refreshes the whole view. Group rows report taps and long presses
 * alone; child rows report them together with their group bean. The last child also has a close
 * button that reports the group position, and all of these events go to the optional listener.
 */
package com.prirolia.ui.activity.device.air.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.LinearLayout
import android.widget.TextView
import com.prirolia.bean.AirCentralZH3Bean
import com.prirolia.other.R

class AirCentralZH3OutInAdapter : BaseExpandableListAdapter() {
    var listener: OnItemClickListener? = null

    /**
     * Assigning a new list notifies the list view. Null gives zero groups.
     */
    var list: List<AirCentralZH3Bean>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getGroup(groupPosition: Int): Any? {
        return list?.get(groupPosition)
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: GroupViewHolder
        // A freshly inflated view stores its holder in tag, so a recycled convertView can recover
        // it without repeating the findViewById lookups.
        if (convertView == null) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.item_aircentral_zh_out, parent, false)
            holder = GroupViewHolder(view)
            view.tag = holder
        } else {
            holder = convertView.tag as GroupViewHolder
            view = holder.itemView
        }
        // The tv_expand label is hidden while the group is open and visible while it is collapsed.
        if (isExpanded)
            holder.tv_expand.visibility = View.GONE
        else
            holder.tv_expand.visibility = View.VISIBLE


        val bean = list?.get(groupPosition)
        bean?.let {
            holder.tv_out.text = it.name
            holder.tv_room_name.text = it.roomName
            holder.layout_item.setOnClickListener { _ -> listener?.onClickOut(it) }
            // A long press on a group passes null as the parent bean, which lets the listener tell
            // groups from children. Returning true consumes the press.
            holder.layout_item.setOnLongClickListener { _ -> listener?.onItemLongClick(it, null);true }
        }
        return view
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        // A group whose bean or inner list is null reports no children.
        return list?.get(groupPosition)?.list?.size ?: 0
    }

    override fun getChild(groupPosition: Int, childPosition: Int): Any? {
        return list?.get(groupPosition)?.list?.get(childPosition)
    }

    override fun getGroupId(groupPosition: Int): Long {
        // Group ids come from each bean's code. The position is used only when list itself is
        // null.
        return list?.let { it[groupPosition].code.toLong() } ?: groupPosition.toLong()
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: ChildViewHolder
        if (convertView == null) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.item_aircentral_zh_in, parent, false)
            holder = ChildViewHolder(view)
            view.tag = holder
        } else {
            holder = convertView.tag as ChildViewHolder
            view = holder.itemView
        }

        val bean = list?.get(groupPosition)
        val list_in = bean?.list
        bean?.let { outBean ->
            if (list_in != null) {
                list_in[childPosition]?.let { inBean ->
                    holder.tv_in.text = inBean.name
                    holder.tv_room_name.text = inBean.roomName
                    // tv_close shows only when the bound bean equals the inner list's last
                    // element. In a group of three children it appears on the third row and stays
                    // hidden on recycled rows for the first two.
                    holder.tv_close.visibility = if (list_in.last() == inBean) View.VISIBLE else View.GONE
                    holder.layout_item.setOnClickListener { listener?.onClickIn(outBean, inBean) }
                    holder.layout_item.setOnLongClickListener { listener?.onItemLongClick(inBean, outBean);true }
                    // The close callback receives only the group position, so the listener has to
                    // look it up in the current list.
                    holder.tv_close.setOnClickListener { listener?.close(groupPosition) }
                }
            }
        }

        return view
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        val bean = list?.get(groupPosition)
        val list_in = bean?.list
        // A child's id is its own code converted to a long.
        return bean.let {
            if (it != null && list_in != null)
                list_in[childPosition]?.code?.toLong()
            else null
        }!!
    }

    override fun getGroupCount(): Int {
        return list?.size ?: 0
    }

    /**
     * Declaring stable ids lets the list view match groups by the codes from getGroupId when the
     * data changes.
     */
    override fun hasStableIds(): Boolean {
        return true
    }

    /**
     * Children are not selectable. Child taps are handled by the click listener on layout_item
     * instead.
     */
    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return false
    }

    class GroupViewHolder(view: View) {
        val itemView = view
        val tv_out = view.findViewById<TextView>(R.id.tv_out)
        val tv_room_name = view.findViewById<TextView>(R.id.tv_room_name)
        val layout_item = view.findViewById<LinearLayout>(R.id.layout_item_out)
        val tv_expand = view.findViewById<TextView>(R.id.tv_expand)
    }

    class ChildViewHolder(view: View) {
        val itemView = view
        val tv_in = view.findViewById<TextView>(R.id.tv_in)
        val tv_room_name = view.findViewById<TextView>(R.id.tv_room_name)
        val layout_item = view.findViewById<LinearLayout>(R.id.layout_item)
        val tv_close = view.findViewById<TextView>(R.id.tv_close)
    }

    interface OnItemClickListener {
        fun onClickOut(bean: AirCentralZH3Bean)
        fun onClickIn(out_bean: AirCentralZH3Bean, in_bean: AirCentralZH3Bean)
        fun onItemLongClick(bean: AirCentralZH3Bean, fatherBean: AirCentralZH3Bean?)
        fun close(groupPosition: Int)
    }

}
