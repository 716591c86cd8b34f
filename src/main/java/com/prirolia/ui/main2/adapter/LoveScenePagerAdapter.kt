/*
 * Pages scene tiles. realDatas holds the scenes already cut into pages, and each page is one item
 * hosting an inner RecyclerView with its own LoveSceneAdapter. spiltListFixLength cuts a flat list
 * into fixed-size pages. Clicks from a page's inner adapter are raised again on this adapter's
 * listener, with the position shifted by the page number. getItemCount follows realDatas, so the
 * pages must be assigned there before the pager draws.
 */
package com.prirolia.ui.main2.adapter

import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prirolia.other.R
import com.prirolia.sdk.bean.SceneBean

class LoveScenePagerAdapter: RecyclerView.Adapter<LoveScenePagerAdapter.ViewHolder>() {

    /**
     * 场景数据
     */
    var datas: MutableList<SceneBean>? = null
    /**
     * 分页后的数据
     */
    var realDatas: List<List<SceneBean>>? = null

    /**
     * 按钮点击事件监听
     */
    var listener: OnItemListener? = null

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * 列表
         */
        val rv_scene_list = view.findViewById<RecyclerView>(R.id.rv_scene_list)

        /**
         * Each page holder gets its grid and its own inner LoveSceneAdapter once, at creation, and
         * binding later only swaps that adapter's data and listener. The column count follows the
         * orientation at the moment the holder is made, with two columns outside landscape.
         */
        init {
            //横屏时每行显示6个
            if(view.context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE){
                rv_scene_list.layoutManager = GridLayoutManager(view.context, 6)
            } else {
                rv_scene_list.layoutManager = GridLayoutManager(view.context, 2)
            }
            rv_scene_list.adapter = LoveSceneAdapter()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_love_scene_pager2, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return realDatas?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, page: Int) {

        realDatas?.let {
            val bean = it[page]

            bean ?: return

            //设置数据
            holder.rv_scene_list.apply {
                (adapter as? LoveSceneAdapter)?.run {
                    this.datas = bean
                    // A fresh listener on each bind replaces the one left by the page this holder
                    // showed before, so a recycled holder reports clicks with the new page number.
                    this.listener = object : LoveSceneAdapter.OnItemListener{
                        override fun item(view: View, bean: SceneBean, position: Int) {
                            // Adds four per earlier page to the in-page position. For example,
                            // page 2, tile 1 gives 9.
                            this@LoveScenePagerAdapter.listener?.item(view, bean, position + ( page * 4 ))
                        }

                        override fun longClickItem(view: View, bean: SceneBean, position: Int) {
                            this@LoveScenePagerAdapter.listener?.longClickItem(view, bean, position + ( page * 4 ))
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns an empty list for a null or empty source or for a non-positive size. Otherwise it
     * returns pages of splitItemNum items as subList views over source, with the last page holding
     * the remainder.
     */
    fun <T> spiltListFixLength(source: List<T>?, splitItemNum: Int): MutableList<List<T>> {
        var result: MutableList<List<T>> = ArrayList<List<T>>()

        if (source == null || source.isEmpty()) {
            return result
        }

        if (splitItemNum <= 0) {
            return result
        }

        if (source.size <= splitItemNum) {
            // 源List的个数小于等于指定分割的个数，则直接把源List放到集合中，返回该集合即可
            result.add(source)
            return result
        }

        // 指定分割的份数
        var splitNum = if (source.size % splitItemNum == 0) source.size / splitItemNum else source.size / splitItemNum + 1
        for (i in 0..splitNum -1) {
            val list = if (i == splitNum - 1) {
                source.subList(i * splitItemNum, source.size)
            } else {
                source.subList(i * splitItemNum, splitItemNum * (i + 1))
            }
            result.add(list)
        }

        return result
    }

    interface OnItemListener {
        /**
         * 列表点击事件
         * @param bean 返回场景数据
         * @param position 点击的position
         */
        fun item(view: View, bean: SceneBean, position: Int)

        /**
         * 列表长按事件
         * @param bean 返回场景数据
         * @param position 点击的position
         */
        fun longClickItem(view: View, bean: SceneBean, position: Int)
    }
}
