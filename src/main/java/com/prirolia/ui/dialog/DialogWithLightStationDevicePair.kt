/*
 * Shows a dialog, anchored bottom-centre, that lists pairable entries built from a host serial and
 * lets the user tick one or several of them. onCreate sets the layout, then initView wires the
 * buttons and a four-column grid adapter, then initData builds the entries and a parallel list of
 * Boolean flags of the same length and hands both to the adapter. Taps go from the adapter
 * callback into singleOperate or multipleOperate, which update the flags and the adapter's shown
 * state; maxNum alone decides which of the two runs. Confirm collects the entries whose flags are
 * set, passes them to the registered LightStationSelectListener and dismisses.
 */
package com.prirolia.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.prirolia.bean.LightStationPairBean
import com.prirolia.other.R
import com.prirolia.screen.AutoDialog
import com.prirolia.sdk.tool.Tool_TypeTranslated
import com.prirolia.ui.activity.device.lightstation.adapter.LightStationDevicePairAdapter
import com.prirolia.utils.Tool_Utlis

/**
 * sn must hold at least six characters followed by a hex tail, since initData splits it there;
 * OPType picks which entry set is built, and only "TimerPlug" and "SmartController" produce
 * entries.
 */
class DialogWithLightStationDevicePair(context: Context, sn: String, maxNum: Int = 1, OPType: String) : AutoDialog(context, R.style.dialog_sence), View.OnClickListener {

    private var sn:String=sn//主机的地址

    /**
     * maxNum == 1 selects single mode; any other value is the cap on ticked entries in multiple
     * mode, so 0 or less lets nothing be ticked.
     */
    private var maxNum = maxNum//可选项的通道数

    /**
     * Used in multiple mode only: multipleOperate raises and lowers it and compares it against
     * maxNum.
     */
    private var currentNum:Int=0//当前选取数量

    /**
     * Index of the last tapped entry in single mode; it starts at 0, so the first tap also clears
     * entry 0 in the adapter.
     */
    private var currentPosition:Int=0//当前选取

    /**
     * Set to "" here and overwritten by the init block, which runs after the property initializers
     * above it, so it holds the constructor value by the time onCreate runs.
     */
    private var OPType=""//TimerPlug 定时插座 / SmartController 智能控制器

    private var adapter: LightStationDevicePairAdapter? = null;
    /**
     * One flag per entry, index-aligned with datas; initData adds as many false values as entries
     * (33 for TimerPlug, 28 for SmartController).
     */
    private var list: ArrayList<Boolean> = ArrayList()
    /**
     * Entries shown in the grid and returned on confirm; position i here pairs with flag i in
     * list.
     */
    private var datas: MutableList<LightStationPairBean> = java.util.ArrayList()//静态数据
    private var recyclerView: RecyclerView? = null
    private var txt_title: TextView? = null
    private var txt_title_vice: TextView? = null
    private var txt_cancel: TextView? = null
    private var txt_confirm: TextView? = null
    private var listener: LightStationSelectListener? = null

    init {
        this.OPType=OPType
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView, whose findViewById calls would otherwise find
        // nothing.
        setContentView(R.layout.dialog_operation_lightstation_device_pair)
        initView()
        // initData runs after initView because it hands data to the adapter that initView creates;
        // with the order reversed the safe call would skip it and the grid would stay empty.
        initData()
        val window = window
        // Stretches the window to fill both dimensions; the gravity then places it at the bottom,
        // centred horizontally.
        val wl = window!!.attributes
        wl.width = WindowManager.LayoutParams.MATCH_PARENT
        wl.height = WindowManager.LayoutParams.MATCH_PARENT
        wl.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        window.attributes = wl
    }

    private fun initView() {
        recyclerView = findViewById(R.id.recyclerView)
        txt_cancel = findViewById(R.id.txt_cancel)
        txt_confirm = findViewById(R.id.txt_confirm)
        txt_title = findViewById(R.id.txt_title)
        txt_title_vice = findViewById(R.id.txt_title_vice)

        txt_cancel?.setOnClickListener(this)
        txt_confirm?.setOnClickListener(this)
        // Only the subtitle text depends on OPType; the actual single or multiple behaviour comes
        // from maxNum in the tap callback.
        if (OPType=="TimerPlug"){
            txt_title_vice?.text=Tool_Utlis.getResString(R.string.o_multiple_choice)
        }else if(OPType=="SmartController"){
            txt_title_vice?.text=Tool_Utlis.getResString(R.string.o_single_selection)
        }

        recyclerView?.layoutManager = GridLayoutManager(getContext(), 4)

        adapter = LightStationDevicePairAdapter(false, true,0)
        adapter!!.setOnItemListener(object : LightStationDevicePairAdapter.OnLightStationDevicePairListener {
            // The flag the adapter reports is inverted before use, and both operate methods treat
            // the inverted value as the requested new state, so each tap toggles the entry.
            override fun onCallBack(OPPosition: Int, OPIsChecked: Boolean) {
                if (maxNum==1){//单选
                    singleOperate(OPPosition,!OPIsChecked)
                }else{//多选
                    multipleOperate(OPPosition,!OPIsChecked)
                }
            }
            override fun onLongCallBack(position: Int, OPIsLongChecked: Boolean) {
            }
        })
        recyclerView?.adapter = adapter
    }

    private fun initData() {
        datas.clear()

        // sn splits at index 6: the first six characters are kept as they are and the rest is
        // parsed as hex. An sn shorter than six characters throws here, and a tail that is not hex
        // or exceeds Int range throws NumberFormatException.
        val OPSN_Head=sn.substring(0,6)//前段
        val OPSN_Tail_Buffer1=StringBuffer(sn.substring(6))//后段
        // Example: with a tail of "0000001A" the value is 26, so OPTailNum1 is 27 and the
        // following blocks give 28 through 32.
        val OPTailNum1=OPSN_Tail_Buffer1.toString().toInt(16)+1//地址
        // Each derived address is the unchanged head followed by decimal2hex of the incremented
        // tail, with width argument 8.
        val OPSN1=StringBuffer(OPSN_Head).append(Tool_TypeTranslated.decimal2hex(OPTailNum1,8)).toString()//创建的地址

        val OPSN_Tail_Buffer2=StringBuffer(sn.substring(6))//后段
        val OPTailNum2=OPSN_Tail_Buffer2.toString().toInt(16)+2//地址
        val OPSN2=StringBuffer(OPSN_Head).append(Tool_TypeTranslated.decimal2hex(OPTailNum2,8)).toString()//创建的地址

        val OPSN_Tail_Buffer3=StringBuffer(sn.substring(6))//后段
        val OPTailNum3=OPSN_Tail_Buffer3.toString().toInt(16)+3//地址
        val OPSN3=StringBuffer(OPSN_Head).append(Tool_TypeTranslated.decimal2hex(OPTailNum3,8)).toString()//创建的地址

        val OPSN_Tail_Buffer4=StringBuffer(sn.substring(6))//后段
        val OPTailNum4=OPSN_Tail_Buffer4.toString().toInt(16)+4//地址
        val OPSN4=StringBuffer(OPSN_Head).append(Tool_TypeTranslated.decimal2hex(OPTailNum4,8)).toString()//创建的地址

        val OPSN_Tail_Buffer5=StringBuffer(sn.substring(6))//后段
        val OPTailNum5=OPSN_Tail_Buffer5.toString().toInt(16)+5//地址
        val OPSN5=StringBuffer(OPSN_Head).append(Tool_TypeTranslated.decimal2hex(OPTailNum5,8)).toString()//创建的地址

        val OPSN_Tail_Buffer6=StringBuffer(sn.substring(6))//后段
        val OPTailNum6=OPSN_Tail_Buffer6.toString().toInt(16)+6//地址
        val OPSN6=StringBuffer(OPSN_Head).append(Tool_TypeTranslated.decimal2hex(OPTailNum6,8)).toString()//创建的地址

        // Both branches add the same first 28 entries in the same order, and TimerPlug appends
        // five more for OPSN3 and OPSN4. Any other OPType adds nothing, leaving list and datas
        // empty.
        if (OPType=="TimerPlug"){
            // 0..32 is inclusive, giving 33 flags to match the 33 entries added below.
            for (index in 0..32){//状态
                list.add(false)
            }

            // Several entries on sn share the same third value, so that value alone does not
            // identify an entry; the list index does.
            datas.add(LightStationPairBean(sn,getContext().getResources().getString(R.string.o_lightstation_pair_type_01),0))//定时插座
            datas.add(LightStationPairBean(sn,getContext().getResources().getString(R.string.o_lightstation_pair_type_02),0))//定时插座
            datas.add(LightStationPairBean(sn,getContext().getResources().getString(R.string.o_lightstation_pair_type_03),0))//定时插座

            datas.add(LightStationPairBean(sn,getContext().getResources().getString(R.string.o_lightstation_pair_type_04),1))//定时插座
            datas.add(LightStationPairBean(sn,getContext().getResources().getString(R.string.o_lightstation_pair_type_05),1))//定时插座
            datas.add(LightStationPairBean(sn,getContext().getResources().getString(R.string.o_lightstation_pair_type_06),1))//定时插座

            datas.add(LightStationPairBean(sn,getContext().getResources().getString(R.string.o_lightstation_pair_type_07),2))//定时插座
            datas.add(LightStationPairBean(sn,getContext().getResources().getString(R.string.o_lightstation_pair_type_08),2))//定时插座

            datas.add(LightStationPairBean(sn,getContext().getResources().getString(R.string.o_lightstation_pair_type_09),3))//定时插座

            datas.add(LightStationPairBean(sn,getContext().getResources().getString(R.string.o_lightstation_pair_type_10),4))//定时插座

            datas.add(LightStationPairBean(sn,getContext().getResources().getString(R.string.o_lightstation_pair_type_11),5))//定时插座

            datas.add(LightStationPairBean(sn,getContext().getResources().getString(R.string.o_lightstation_pair_type_12),6))//定时插座

            datas.add(LightStationPairBean(sn,getContext().getResources().getString(R.string.o_lightstation_pair_type_13),7))//定时插座

            datas.add(LightStationPairBean(OPSN1,getContext().getResources().getString(R.string.o_lightstation_pair_type_14),0))//定时插座
            datas.add(LightStationPairBean(OPSN1,getContext().getResources().getString(R.string.o_lightstation_pair_type_15),1))//定时插座
            datas.add(LightStationPairBean(OPSN1,getContext().getResources().getString(R.string.o_lightstation_pair_type_16),2))//定时插座
            datas.add(LightStationPairBean(OPSN1,getContext().getResources().getString(R.string.o_lightstation_pair_type_17),3))//定时插座
            datas.add(LightStationPairBean(OPSN1,getContext().getResources().getString(R.string.o_lightstation_pair_type_18),4))//定时插座
            datas.add(LightStationPairBean(OPSN1,getContext().getResources().getString(R.string.o_lightstation_pair_type_19),5))//定时插座
            datas.add(LightStationPairBean(OPSN1,getContext().getResources().getString(R.string.o_lightstation_pair_type_20),6))//定时插座
            datas.add(LightStationPairBean(OPSN1,getContext().getResources().getString(R.string.o_lightstation_pair_type_21),7))//定时插座

            datas.add(LightStationPairBean(OPSN2,getContext().getResources().getString(R.string.o_lightstation_pair_type_22),0))//定时插座
            datas.add(LightStationPairBean(OPSN2,getContext().getResources().getString(R.string.o_lightstation_pair_type_23),1))//定时插座
            datas.add(LightStationPairBean(OPSN2,getContext().getResources().getString(R.string.o_lightstation_pair_type_24),2))//定时插座
            datas.add(LightStationPairBean(OPSN4,getContext().getResources().getString(R.string.o_lightstation_pair_type_43),7))//定时插座

            datas.add(LightStationPairBean(OPSN5,getContext().getResources().getString(R.string.o_lightstation_pair_type_44),0))//定时插座
            datas.add(LightStationPairBean(OPSN5,getContext().getResources().getString(R.string.o_lightstation_pair_type_45),1))//定时插座
            datas.add(LightStationPairBean(OPSN5,getContext().getResources().getString(R.string.o_lightstation_pair_type_46),2))//定时插座
            datas.add(LightStationPairBean(OPSN3,getContext().getResources().getString(R.string.o_lightstation_pair_type_33),5))//定时插座
            datas.add(LightStationPairBean(OPSN3,getContext().getResources().getString(R.string.o_lightstation_pair_type_34),6))//定时插座

            datas.add(LightStationPairBean(OPSN4,getContext().getResources().getString(R.string.o_lightstation_pair_type_36),0))//定时插座
            datas.add(LightStationPairBean(OPSN4,getContext().getResources().getString(R.string.o_lightstation_pair_type_41),5))//定时插座
            datas.add(LightStationPairBean(OPSN4,getContext().getResources().getString(R.string.o_lightstation_pair_type_42),6))//定时插座
        }else if (OPType=="SmartController"){
            // 0..27 is inclusive, giving 28 flags for the 28 entries below.
            for (index in 0..27){//状态
                list.add(false)
            }

            datas.add(LightStationPairBean(sn,getContext().getResources().getString(R.string.o_lightstation_pair_type_01),0))
            datas.add(LightStationPairBean(sn,getContext().getResources().getString(R.string.o_lightstation_pair_type_02),0))
            datas.add(LightStationPairBean(sn,getContext().getResources().getString(R.string.o_lightstation_pair_type_03),0))

            datas.add(LightStationPairBean(sn,getContext().getResources().getString(R.string.o_lightstation_pair_type_04),1))
            datas.add(LightStationPairBean(sn,getContext().getResources().getString(R.string.o_lightstation_pair_type_05),1))
            datas.add(LightStationPairBean(sn,getContext().getResources().getString(R.string.o_lightstation_pair_type_06),1))

            datas.add(LightStationPairBean(sn,getContext().getResources().getString(R.string.o_lightstation_pair_type_07),2))
            datas.add(LightStationPairBean(sn,getContext().getResources().getString(R.string.o_lightstation_pair_type_08),2))

            datas.add(LightStationPairBean(sn,getContext().getResources().getString(R.string.o_lightstation_pair_type_09),3))

            datas.add(LightStationPairBean(sn,getContext().getResources().getString(R.string.o_lightstation_pair_type_10),4))

            datas.add(LightStationPairBean(sn,getContext().getResources().getString(R.string.o_lightstation_pair_type_11),5))

            datas.add(LightStationPairBean(sn,getContext().getResources().getString(R.string.o_lightstation_pair_type_12),6))

            datas.add(LightStationPairBean(sn,getContext().getResources().getString(R.string.o_lightstation_pair_type_13),7))

            datas.add(LightStationPairBean(OPSN1,getContext().getResources().getString(R.string.o_lightstation_pair_type_14),0))
            datas.add(LightStationPairBean(OPSN1,getContext().getResources().getString(R.string.o_lightstation_pair_type_15),1))
            datas.add(LightStationPairBean(OPSN1,getContext().getResources().getString(R.string.o_lightstation_pair_type_16),2))
            datas.add(LightStationPairBean(OPSN1,getContext().getResources().getString(R.string.o_lightstation_pair_type_17),3))
            datas.add(LightStationPairBean(OPSN1,getContext().getResources().getString(R.string.o_lightstation_pair_type_18),4))
            datas.add(LightStationPairBean(OPSN1,getContext().getResources().getString(R.string.o_lightstation_pair_type_19),5))
            datas.add(LightStationPairBean(OPSN1,getContext().getResources().getString(R.string.o_lightstation_pair_type_20),6))
            datas.add(LightStationPairBean(OPSN1,getContext().getResources().getString(R.string.o_lightstation_pair_type_21),7))

            datas.add(LightStationPairBean(OPSN2,getContext().getResources().getString(R.string.o_lightstation_pair_type_22),0))
            datas.add(LightStationPairBean(OPSN2,getContext().getResources().getString(R.string.o_lightstation_pair_type_23),1))
            datas.add(LightStationPairBean(OPSN2,getContext().getResources().getString(R.string.o_lightstation_pair_type_24),2))
            datas.add(LightStationPairBean(OPSN4,getContext().getResources().getString(R.string.o_lightstation_pair_type_43),7))

            datas.add(LightStationPairBean(OPSN5,getContext().getResources().getString(R.string.o_lightstation_pair_type_44),0))
            datas.add(LightStationPairBean(OPSN5,getContext().getResources().getString(R.string.o_lightstation_pair_type_45),1))
            datas.add(LightStationPairBean(OPSN5,getContext().getResources().getString(R.string.o_lightstation_pair_type_46),2))
        }

        // Gives the adapter its initial entries and flags together; later taps refresh it through
        // setUpdataOneState or setUpdataAllState.
        adapter?.setDataAndState(list, datas)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.txt_cancel -> {
                dismiss()
            }
            R.id.txt_confirm -> {
                // In multiple mode results follow the index order of list; single mode yields zero
                // or one entry.
                val listStationPairBean=ArrayList<LightStationPairBean>()
                // In single mode, currentPosition starts at 0. Its entry is returned only while
                // its flag is ticked.
                if (maxNum==1){//单选
                    if (list.get(currentPosition)){//标志
                        listStationPairBean.add(datas.get(currentPosition))//通道
                    }
                }else{//多选
                    // Each ticked flag adds the entry at the same index, so list and datas must
                    // stay the same length.
                    list.forEachIndexed { index, operation ->
                        if (operation){//标志
                            listStationPairBean.add(datas.get(index))//通道
                        }
                    }
                }
                // If no listener was set, the safe call drops the result and the dialog still
                // closes.
                listener?.callBack(listStationPairBean)
                dismiss()
            }
        }
    }

    private fun singleOperate(OPPosition:Int,OPIsChecked: Boolean){
        // Clears the previously tapped cell in the adapter first; on the very first tap
        // currentPosition is 0, so entry 0 is cleared whichever cell was tapped.
        adapter?.setUpdataOneState(currentPosition,false)//取消第一次点击的效果

        adapter?.setUpdataOneState(OPPosition,OPIsChecked)//第二次点击的效果

        // Example: tapping 3 and then 5 leaves list[3] true as well as list[5], but confirm reads
        // only list[currentPosition], so only entry 5 is returned.
        currentPosition=OPPosition//把当前的值给之前的，为了等下取消

        list[OPPosition]=false//取消第一次点击的效果

        list[OPPosition]=OPIsChecked//再把当前的值给之前的，为了等下判断
    }

    private fun multipleOperate(OPPosition:Int,OPIsChecked: Boolean){
        if (OPIsChecked){//勾选
            // Example with maxNum 3: three ticks bring currentNum to 3, and a fourth tick returns
            // here without changing list or the adapter.
            if (currentNum>=maxNum) return

            currentNum++;
            list[OPPosition]=true
            // Pushes the whole flag list so every cell matches list after each change.
            adapter?.setUpdataAllState(list)
        } else { //取消勾选
            // The count stays equal to the number of true flags as long as untick requests arrive
            // only for ticked entries.
            currentNum--;
            list[OPPosition]=false
            adapter?.setUpdataAllState(list)
        }
    }

    /**
     * Must be called before confirm is pressed for the chosen entries to be delivered.
     */
    fun setSelectListener(listener: LightStationSelectListener) {
        this.listener = listener
    }

    /**
     * Receives the chosen entries once per confirm press, possibly as an empty list.
     */
    interface LightStationSelectListener {
        /*
         * 选取结果回调
         */
        fun callBack(listStationPairBean:List<LightStationPairBean>);
    }
}
