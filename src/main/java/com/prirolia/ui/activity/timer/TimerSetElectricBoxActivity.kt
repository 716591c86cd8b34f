/*
 * Timer screen for an electric box that shows one row per child circuit. Each row has leak-test,
 * open and close options. onState from the timer model supplies the children and their flags, then
 * rebuilds the rows. Road names come from a separate ElectricBoxModel, which is registered in
 * onCreate and unregistered in onDestroy. Row clicks edit the flag list in place and send both
 * lists back to the timer model through setData.
 */
package com.prirolia.ui.activity.timer

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.forEachIndexed

import com.prirolia.bean.RoadNameBean
import com.prirolia.other.R
import com.prirolia.sdk.bean.device.ExtraDevice2E_AlertBean
import com.prirolia.sdk.bean.device.ExtraDevice2E_ChildBean
import com.prirolia.sdk.bean.device.ExtraDevice2E_EelectricBean
import com.prirolia.sdk.bean.device.ExtraDevice2E_GateBean
import com.prirolia.ui.activity.device.electricbox.model.ElectricBoxModel
import com.prirolia.ui.activity.timer.model.TimerSetModel
import com.prirolia.utils.Tool_Utlis

class TimerSetElectricBoxActivity : BaseTimerSetActivity(),TimerSetModel.OnTimerSetElectricBoxListener,ElectricBoxModel.OnPageStateListener{

    /**
     * One entry per child circuit; its order sets the order of the rows in layout_contain.
     */
    private var electricBoxChildData:MutableList<ExtraDevice2E_ChildBean> =  mutableListOf()
    /**
     * Per-row timer flags, kept at the same size and order as electricBoxChildData, so row i reads
     * and writes element i.
     */
    private var electricBoxData :ArrayList<ExtraDevice2E_GateBean> = arrayListOf()

    val model = ElectricBoxModel()
    /**
     * Road names delivered by onNameData; null until that callback arrives.
     */
    private var list:List<RoadNameBean>? = null

    override fun onCreate() {
        timerSetModel?.setTimerListener(this)
        initData()
    }

    /**
     * Releases the ElectricBoxModel registration made in initData.
     */
    override fun onDestroy() {
        super.onDestroy()
        model.unregister()
    }

    /**
     * The page listener is set before register and the road-name request are issued.
     */
    private fun initData(){
        model.setPageStateListener(baseBean,this)
        model.register()
        model.getRoadName()
    }


    override fun getLayouId(): Int {
        return R.layout.activity_timer_set_electric_box
    }

    override fun onClick(id: Int) {

    }

    override fun onSwitch(isOn: Boolean) {

    }

    /**
     * Sends both complete lists to the timer model. It runs after every flag change and after the
     * flag list is rebuilt.
     */
    private fun setData(){
        timerSetModel?.setElectricBoxParam(electricBoxChildData,electricBoxData)
    }

    /**
     * Synchronized on the activity, so two state updates cannot interleave while the lists are
     * replaced and the rows rebuilt.
     */
    @Synchronized
    override fun onState(childData: MutableList<ExtraDevice2E_ChildBean>, data: ArrayList<ExtraDevice2E_GateBean>) {
        electricBoxChildData = childData
        // When the counts differ, for example 4 children but 2 flag entries, the flags are rebuilt
        // as 4 default GateBeans and pushed to the model at once. Otherwise the passed list itself
        // is adopted, so later setState edits change that same list object.
        if(electricBoxChildData.size != data.size){
            electricBoxData.clear()
            electricBoxChildData.forEach {
                electricBoxData.add(ExtraDevice2E_GateBean())
            }
            setData()
        }else{
            electricBoxData = data
        }

        // The container is cleared first, so a repeated onState call replaces the rows.
        findViewById<LinearLayout>(R.id.layout_contain).removeAllViews()
        electricBoxChildData.forEachIndexed { index, dataListBean ->
            val layot_view = LayoutInflater.from(this).inflate(R.layout.view_timer_set_eletric_box, findViewById<LinearLayout>(R.id.layout_contain),false)
            val name_tv = layot_view.findViewById<TextView>(R.id.tv_name)
            // Type 0 rows are named from o_electric_box_l_p2 plus a 1-based number, so index 0
            // gets 1. Type 1 rows also hide the test option. Any other type keeps the layout's own
            // text and options.
            when(dataListBean.type){
                0 -> {
                    name_tv.text = Tool_Utlis.getResString(R.string.o_electric_box_l_p2) + (index + 1)
                }
                1 -> {
                    layot_view.findViewById<TextView>(R.id.tv_test).visibility = View.GONE
                    name_tv.text = Tool_Utlis.getResString(R.string.o_electric_box_way) + (index + 1)
                }
            }

            val tmpList = list
            val id =dataListBean.id

            // A stored road name whose way equals the child id replaces the numbered name. If
            // several match, the last one wins.
            if (tmpList != null && tmpList.size > 0){
                tmpList.forEach {
                    if (it.way.toInt() == id){
                        name_tv.text = it.name
                    }
                }
            }

            findViewById<LinearLayout>(R.id.layout_contain).addView(layot_view)
        }

        // Second pass over the rows. Row i reads electricBoxData[i], which relies on the size
        // check above having made both lists equally long.
        if(findViewById<LinearLayout>(R.id.layout_contain).childCount > 0){
            findViewById<LinearLayout>(R.id.layout_contain).forEachIndexed { index, view ->
                val test_tv = view.findViewById<TextView>(R.id.tv_test)
                val open_tv = view.findViewById<TextView>(R.id.tv_open)
                val close_tv = view.findViewById<TextView>(R.id.tv_close)

                val data = electricBoxData[index]

                test_tv.isSelected = data.isLeakTest
                open_tv.isSelected = data.isMalfunctionOpen
                close_tv.isSelected = data.isMalfunctionClose

                // Each click passes only the negation of its own option, so the other two are
                // cleared. Tapping an unselected open selects only open; tapping it again clears
                // all three.
                test_tv.setOnClickListener {
                    setState(index,test_tv,open_tv,close_tv,isTest = !test_tv.isSelected)
                }
                open_tv.setOnClickListener {
                    setState(index,test_tv,open_tv,close_tv,isOpen = !open_tv.isSelected)
                }
                close_tv.setOnClickListener {
                    setState(index,test_tv,open_tv,close_tv,isClose = !close_tv.isSelected)
                }
            }
        }

    }

    /**
     * The three options are exclusive per row: at most one flag ends up true. isEnable is true
     * exactly when one is, so clearing the last option disables the row.
     */
    private fun setState(index:Int,test:TextView?,open:TextView?,close:TextView?,isTest:Boolean = false,isOpen:Boolean=false,isClose:Boolean=false){
        test?.isSelected = isTest
        open?.isSelected = isOpen
        close?.isSelected = isClose

        val data = electricBoxData[index]
        if(isTest || isOpen || isClose){
            data.isEnable = true
        }else{
            data.isEnable = false
        }

        data.isLeakTest = isTest
        data.isMalfunctionOpen = isOpen
        data.isMalfunctionClose = isClose

        setData()
    }

    /**
     * These ElectricBoxModel callbacks are not used by this screen.
     */
    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    override fun onPwd(pwd: String) {

    }

    override fun onPwdResult(codeState: Boolean) {

    }

    override fun onHomeData(data: List<ExtraDevice2E_ChildBean>) {

    }

    override fun onAlerlResult(codeState: Boolean) {

    }

    override fun onChildData(eData : ExtraDevice2E_EelectricBean, aData : ExtraDevice2E_AlertBean) {

    }

    /**
     * Keeps the names for later onState rebuilds and renames the rows already shown. Unlike
     * onState, this uses the first matching name.
     */
    override fun onNameData(data: List<RoadNameBean>) {
        list = data
        val tmplist = data
        if(findViewById<LinearLayout>(R.id.layout_contain).childCount > 0){
            findViewById<LinearLayout>(R.id.layout_contain).forEachIndexed { index, view ->
                val name_tv = view.findViewById<TextView>(R.id.tv_name)
                if (tmplist != null && tmplist.size > 0){
                    // Road numbers match the child id of the row
                    val tmpList = tmplist.filter { t: RoadNameBean -> t.way.toInt() == electricBoxChildData[index].id }
                    if (tmpList.size > 0){
                        name_tv.text = tmpList[0].name
                    }
                }
            }
        }
    }
}
