/*
 * Shows room names as a row of tabs, with the tab at index drawn blue and the others grey, and
 * reports taps by position to OnitemClickListener. Every bound TextView is kept in views, tagged
 * with its position, so setIndexAndAnima can find the old and new tabs. It then runs a 200 ms
 * scale and colour swap between them before storing the new index. Replacing datas empties views,
 * because the old tags no longer name the new rooms.
 */
package com.prirolia.ui.main2.adapter

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.prirolia.other.R
import com.prirolia.sdk.bean.RoomBean
import com.prirolia.ui.main2.view.ScaleTextView
import com.prirolia.utils.Tool_Utlis

class RoomAdapter:RecyclerView.Adapter<RoomAdapter.ViewHolder>() {

    /**
     * 房间数据
     */
    var datas: List<RoomBean>? = null
        set(value){
            field = value
            views.clear()
            notifyDataSetChanged()
        }
    /**
     * 当前选中
     */
    var index = 0
        set(value){
            field = value
            // Setting index rebinds every row, which gives each tab its final colour and
            // focusability for the new selection.
            notifyDataSetChanged()
        }
    /**
     * 按钮点击事件监听
     */
    var listener: OnitemClickListener? = null

    /**
     * textView 加载完成的集合
     */
    private val views: MutableList<TextView> = mutableListOf()

    /**
     * 是否执行动画中
     */
    var isAnima = false

    class ViewHolder(view: View):RecyclerView.ViewHolder(view) {
        /**
         * 房间标签
         */
        val tv_room_name = view.findViewById<ScaleTextView>(R.id.tv_room_name)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_room, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return datas?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        datas?.let {
            // Keeps each bound TextView once, tagged with its room position; the latest bind is
            // kept last so a lookup by position finds the current tab.
            views.remove(holder.tv_room_name)
            views.add(holder.tv_room_name)
            holder.tv_room_name.tag = position

            //绑定房间
            holder.tv_room_name.apply {
                // Only the selected tab is made focusable, so the requestFocus below can take
                // effect only on the selected row.
                isFocusable = index == position
                isFocusableInTouchMode = index == position
                requestFocus()

                //字体颜色
                if(index == position){
                    setTextColor(Color.rgb(57,161,232))
                } else {
                    setTextColor(Color.rgb(153,153,153))
                }

                text = it[position].roomName
            }

            //点击事件
            holder.itemView.setOnClickListener {
                // Reports only the position, and this adapter does not change index on a tap.
                listener?.item(position)
            }
        }
    }

    private fun tabAnim(v: View, scale: Float){
        ViewCompat.animate(v).setDuration(200).scaleX(scale).scaleY(scale).start()
    }
    private fun tabAnim(v1: TextView?, v2: TextView?){
        // Runs from 0 to 1 over 200 ms. v1 shrinks from 1.15 to 1 and fades from the selected blue
        // (57,161,232) to grey (153,153,153), while v2 does the reverse. At 0.5 both tabs are
        // scaled 1.075, and v1's red is 57+48=105.
        val animator = ValueAnimator.ofFloat(0f, 1f)
        if(animator == null){
            return
        }

        animator.apply {
            duration = 200 //间隔时长
            addUpdateListener {
                (it.animatedValue as? Float)?.let{
                    val f = 0.15f * it//默认间隔缩放比例

                    v1?.scaleY = 1.15f - f //假设默认比例是1.15f
                    v1?.scaleX = 1.15f - f
                    v2?.scaleX = 1f + f
                    v2?.scaleY = 1f + f

                    //变色
                    val r = 57 + (96 * it)
                    val g = 161 - (8 * it)
                    val b = 232 - (79 * it)
                    v1?.setTextColor(Color.rgb(r.toInt(), g.toInt(), b.toInt()))

                    val r2 = 153 - (96 * it)
                    val g2 = 153 + (8 * it)
                    val b2 = 153 + (79 * it)
                    v2?.setTextColor(Color.rgb(r2.toInt(), g2.toInt(), b2.toInt()))
                    if (it == 1f) {
                        v1?.clearAnimation()
                        v2?.clearAnimation()
                    }
                }
            }
            addListener(object : AnimatorListenerAdapter() {
                // isAnima is set when this animator starts and cleared when it ends.
                override fun onAnimationStart(animation: Animator) {
                    isAnima = true
                }
                override fun onAnimationEnd(animation: Animator) {
                    isAnima = false
                }
            })
        }.start()
    }

    /**
     * 是第一次执行换页动画，默认都有一个选中转场动画
     */
    var isFirst = true

    /**
     * Ignored unless the new index refers to a bound tab, so tabs not yet bound are never animated.
     */
    fun setIndexAndAnima(value: Int){
        val newView = tabAt(value)
        if(newView != null){
            // On the first call a new detached TextView is passed as v1, so only the new tab's
            // scale and colour change on screen.
            if(isFirst){
                isFirst = false
                tabAnim(TextView(Tool_Utlis.context), newView)
            }
            if(index != value){
                // tabAt(index) returns null when the old tab was never bound, and the animation
                // then runs on the new tab alone.
                tabAnim(tabAt(index), newView)
            }
            index = value
        }
    }

    /**
     * Matches on the tag set in onBindViewHolder. For example, tabAt(2) is the last kept view
     * tagged 2, or null if there is none.
     */
    private fun tabAt(position: Int): TextView? = views.lastOrNull { it.tag == position }

    interface OnitemClickListener{
        /**
         * 列表点击事件
         * @param position 列表item的位置
         */
        fun item(position: Int)
    }
}
