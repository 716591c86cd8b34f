/*
 * Shows the outcome of accepting shared devices as a list of section headers and device rows,
 * reusing the add-device row layout with remove hidden. A bean whose sn is the marker "fail" or
 * "success" is a header whose title is its name, and any other bean is a device row with icon,
 * name and serial. Binding switches between the title and device layouts of the same view, and a
 * divider line sits above every header but the first.
 */
package com.prirolia.ui.activity.set.add.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.prirolia.bean.ShareDeviceBean
import com.prirolia.other.R
import com.prirolia.utils.DeviceIconUtil

class ShareReceiceResultAdapter : RecyclerView.Adapter<ShareReceiceResultAdapter.ViewHolder>() {


    var list: List<ShareDeviceBean>? = null
        set(value) {
            field = value
            // Restarts header counting for the new list.
            flag = 0
            notifyDataSetChanged()
        }

    /**
     * Headers bound so far.
     */
    var flag = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val mView = LayoutInflater.from(parent.context).inflate(R.layout.item_add_more_device, parent, false)
        return ViewHolder(mView)
    }

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, pos: Int) {
        val data = list?.get(pos)
        // Set before the null check so that remove stays hidden on every row.
        viewHolder.tv_remove.visibility = View.GONE
        if (data == null) {
            return
        }
        if (data.sn == "fail" || data.sn == "success") {
            viewHolder.tv_title.text = data.name
            viewHolder.layout_title.visibility = View.VISIBLE
            viewHolder.layout_device.visibility = View.GONE
            // Compares pos with the index of the first marker bean: in [success, device, fail],
            // the header at 0 drops its divider and the one at 2 keeps it.
            if (list?.indexOfFirst { it.sn == "fail" || it.sn == "success" } == pos) {
                viewHolder.v_line.visibility = View.GONE
            } else {
                viewHolder.v_line.visibility = View.VISIBLE
            }
            // Incremented per bind; the divider depends only on the header's position in the list.
            flag++
        } else {
            viewHolder.layout_title.visibility = View.GONE
            viewHolder.layout_device.visibility = View.VISIBLE
                // The subtype argument is fixed at 0 here, while type and factory fields come from
                // the bean.
                viewHolder.img_icon.setImageResource(DeviceIconUtil.icon(data.sn, data.type, 0, data.factorycode, data.factorytype, data.factorysubtype))
            viewHolder.tv_device_name.text = data.name
            viewHolder.tv_device_sn.text = data.sn
        }


    }


    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tv_device_name = view.findViewById<TextView>(R.id.tv_device_name)
        val tv_device_sn = view.findViewById<TextView>(R.id.tv_device_sn)
        val img_icon = view.findViewById<ImageView>(R.id.img_icon)
        val tv_remove = view.findViewById<TextView>(R.id.tv_remove)
        val layout_title = view.findViewById<LinearLayout>(R.id.layout_title)
        val layout_device = view.findViewById<LinearLayout>(R.id.layout_device)
        val tv_title = view.findViewById<TextView>(R.id.tv_title)
        val v_line = view.findViewById<View>(R.id.v_line)
    }
}
