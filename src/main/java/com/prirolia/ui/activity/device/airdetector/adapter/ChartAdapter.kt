/*
 * Pages a fixed list of prebuilt views: setPages supplies them and refreshes the pager, and
 * setInfo pushes a data array into the bar chart inside one page.
 */
package com.prirolia.ui.activity.device.airdetector.adapter

import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import com.prirolia.other.R
import com.prirolia.view.BarChartsView

class ChartAdapter : PagerAdapter() {
    private var pagers: List<View>? = null

    fun setPages(pages: List<View>) {
        this.pagers = pages
        notifyDataSetChanged()
    }

    /**
     * flag is the page index, and setPages must have been called first, or the list lookup throws.
     */
    fun setInfo(flag: Int, datas: FloatArray) {
        val view = pagers!![flag].findViewById<View>(R.id.bcv) as BarChartsView
        view.setDatas(datas)
    }

    override fun getCount(): Int {
        return pagers?.size ?: 0
    }

    /**
     * instantiateItem returns the page view itself as the key, so an identity check matches it.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        container.addView(pagers!![position])
        return pagers!![position]
    }

    /**
     * The view is only detached and stays in the list, so it can be added again later.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
