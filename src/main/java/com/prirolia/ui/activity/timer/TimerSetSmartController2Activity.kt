/*
 * Lets the user pick a control channel, a sub-channel, one of four brightness levels and one of
 * five warm/cool colour presets for a timer, and sends timerSetModel a scaled warm/cool pair after
 * each change. Each click updates one field, highlights the chosen option and calls
 * setDirectBrightness, which multiplies the preset by the brightness fraction. In the other
 * direction, onState takes a stored warm/cool pair, splits it back into a brightness fraction and
 * a preset, and highlights both. onSwitch shows or hides both pickers and, when showing them,
 * re-runs onState on the current fields.
 */
package com.prirolia.ui.activity.timer

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.ui.activity.timer.model.TimerSetModel
import com.prirolia.ui.dialog.DialogWithSelectNumber
import com.prirolia.utils.Tool_Utlis

class TimerSetSmartController2Activity : BaseTimerSetActivity(), TimerSetModel.OnTimerSetSmartController2Listener {

    /**
     * Sixteen labels made of the control string plus a two-digit number from 01 to 16; the array
     * index is the control value itself, so the label ending 01 means control 0.
     */
    private val control_array = Array<String>(16,{
        i->
        var str = ""
        str += Tool_Utlis.getResString(R.string.o_smartcontroller_control)
        str += String.format("%02d",(i+1))
        str
    })
    /**
     * Five labels: index 0 uses the "all" string, and indices 1 to 4 end in 01 to 04; the chosen
     * index is sent unchanged as sub_control.
     */
    private val sub_control_array = Array<String>(5,{
        i->
        var str = ""
        if(i == 0){
            str += Tool_Utlis.getResString(R.string.o_all)
        }else{
            str += Tool_Utlis.getResString(R.string.o_smartcontroller_sub_control)
            str += String.format("%02d",i)
        }

        str
    })

    /**
     * Filled by initView; list order matches the index passed to setBrighrnessViewsState and
     * setColorTempViewsState.
     */
    private var brightnessViews: List<TextView>? = null
    private var colorTempViews: List<LinearLayout>? = null

    /**
     * Indexes into control_array and sub_control_array; onState copies them straight from the
     * model, so values outside 0..15 and 0..4 throw when the labels are looked up.
     */
    private var control = 0
    private var sub_control = 0
    /**
     * 亮度百分比
     */
    private var brightnessPercentage =0.10f
    /**
     * 暖光  0--255
     */
    private var warmColor = 0
    /**
     * 冷光 0--255
     */
    private var coolColor = 255

    override fun getLayouId()=R.layout.activity_timer_set_smartcontroller2

    /**
     * Registers as the model's listener first so its callbacks reach onState; initView must run
     * before initListener, because the listener loops walk the lists initView fills and with null
     * lists the safe calls would attach nothing.
     */
    override fun onCreate() {
        timerSetModel?.setTimerListener(this)

        initView()
        initListener()
    }

    private fun initView(){
        //四个亮度候选
        brightnessViews = listOf<TextView>(
                findViewById<TextView>(R.id.tv_brightness1),
                findViewById<TextView>(R.id.tv_brightness2),
                findViewById<TextView>(R.id.tv_brightness3),
                findViewById<TextView>(R.id.tv_brightness4))
        //五个色温候选
        colorTempViews = listOf<LinearLayout>(
                findViewById<LinearLayout>(R.id.llt_color_temp1),
                findViewById<LinearLayout>(R.id.llt_color_temp2),
                findViewById<LinearLayout>(R.id.llt_color_temp3),
                findViewById<LinearLayout>(R.id.llt_color_temp4),
                findViewById<LinearLayout>(R.id.llt_color_temp5))
    }
    private fun  initListener(){
        findViewById<LinearLayout>(R.id.llt_control).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llt_sub_control).setOnClickListener(this)
        brightnessViews?.forEach { it.setOnClickListener(this) }
        colorTempViews?.forEach { it.setOnClickListener(this) }
    }

    /**
     * Brightness options set the fraction, and colour options set a warm/cool pair whose parts
     * always sum to 255; every branch then highlights its option and calls setDirectBrightness, so
     * the model follows the pick at once.
     */
    override fun onClick(viewId: Int) {

        if(viewId == R.id.tv_brightness1){
            brightnessPercentage = 0.25f
            setBrighrnessViewsState(0)
            setDirectBrightness()
        }else if(viewId == R.id.tv_brightness2){
            brightnessPercentage = 0.50f
            setBrighrnessViewsState(1)
            setDirectBrightness()
        }else if(viewId == R.id.tv_brightness3){
            brightnessPercentage = 0.70f
            setBrighrnessViewsState(2)
            setDirectBrightness()
        }else if(viewId == R.id.tv_brightness4){
            brightnessPercentage = 1.0f
            setBrighrnessViewsState(3)
            setDirectBrightness()
        }else if(viewId == R.id.llt_color_temp1){
            warmColor = 0
            coolColor = 255
            setColorTempViewsState(0)
            setDirectBrightness()
        }else if(viewId == R.id.llt_color_temp2){
            warmColor = 64
            coolColor = 191
            setColorTempViewsState(1)
            setDirectBrightness()
        }else if(viewId == R.id.llt_color_temp3){
            warmColor = 128
            coolColor = 128
            setColorTempViewsState(2)
            setDirectBrightness()
        }else if(viewId == R.id.llt_color_temp4){
            warmColor = 191
            coolColor = 64
            setColorTempViewsState(3)
            setDirectBrightness()
        }else if(viewId == R.id.llt_color_temp5){
            warmColor = 255
            coolColor = 0
            setColorTempViewsState(4)
            setDirectBrightness()
        }else if(viewId == R.id.llt_control){
            // The dialog gets the labels, the range 0 to last index and the current value; its
            // callback stores the chosen index, shows its label and resends all four parameters.
            var dialogWithSelectNumber = DialogWithSelectNumber(this, Tool_Utlis.getResString(R.string.o_smartcontroller_control_switching),control_array,0,control_array.size-1,control,"",object :SimpleOnCallBackListener(){
                override fun callBack(position: Int) {
                    control = position
                    findViewById<TextView>(R.id.tv_control)?.text = control_array[control]
                    setDirectBrightness()
                }
            })
            dialogWithSelectNumber.show()
            dialogWithSelectNumber.setCancelable(true)
            dialogWithSelectNumber.setLoop()
        }else if(viewId == R.id.llt_sub_control){
            var dialogWithSelectNumber = DialogWithSelectNumber(this, Tool_Utlis.getResString(R.string.o_smartcontroller_sub_control),sub_control_array,0,sub_control_array.size-1,sub_control,"",object :SimpleOnCallBackListener(){
                override fun callBack(position: Int) {
                    sub_control = position
                    findViewById<TextView>(R.id.tv_sub_control)?.text = sub_control_array[sub_control]
                    setDirectBrightness()
                }
            })
            dialogWithSelectNumber.show()
            dialogWithSelectNumber.setCancelable(true)
            dialogWithSelectNumber.setLoop()
        }
    }

    /**
     * 直接调节亮度
     */
    private fun setDirectBrightness(){
        // Adds 0.5 before truncating to round to nearest: warm 64 and cool 191 at 0.5 give
        // 64*0.5+0.5=32.5, sent as 32, and 191*0.5+0.5=96, sent as 96.
        var cool = (coolColor*brightnessPercentage+0.5f).toInt()
        var warm = (warmColor*brightnessPercentage+0.5f).toInt()
        // Only scaled copies are sent; the stored full-scale preset stays as it is for the next
        // scaling.
        timerSetModel?.setSmartController2Param(control,sub_control,warm,cool)
    }

    /**
     * When switched on, onState is fed the stored full-scale pair, whose parts sum to 255, so
     * percentage becomes 1 and the top brightness option is selected.
     */
    override fun onSwitch(isOn: Boolean) {
        if(isOn){
            findViewById<LinearLayout>(R.id.llt_direct_brightness).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llt_colortemp).visibility = View.VISIBLE
           onState(control,sub_control,warmColor,coolColor)
        }else{
            findViewById<LinearLayout>(R.id.llt_direct_brightness).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llt_colortemp).visibility = View.GONE
        }
    }

    /**
     * 设置四个亮度候选的状态
     *
     * @param position
     */
    fun setBrighrnessViewsState(position:Int){

        // Selects only the view at position; an index outside 0..3 leaves all four unselected.
        brightnessViews?.let {
            for((index,view) in it.withIndex()){
                if(position == index){
                    view.setSelected(true)
                }else{
                    view.setSelected(false)
                }
            }
        }
    }

    /**
     * 设置色温候选的状态
     *
     * @param position
     */
    fun setColorTempViewsState(position:Int){

        // Same single-selection rule over the five colour options, indices 0..4.
        colorTempViews?.let {
            for((index,view) in it.withIndex()){
                if(position == index){
                    view.setSelected(true)
                }else{
                    view.setSelected(false)
                }
            }
        }
    }

    /**
     * Reverses setDirectBrightness: (warm+cool)/255 estimates the brightness fraction, and
     * dividing each channel by it recovers a pair summing to about 255.
     */
    override fun onState(control: Int, sub_control: Int,  warmColor:Int, coolColor:Int) {
        this.control = control
        this.sub_control = sub_control
        findViewById<TextView>(R.id.tv_control)?.text = control_array[control]
        findViewById<TextView>(R.id.tv_sub_control)?.text = sub_control_array[sub_control]

        var percentage : Float =  ((warmColor+coolColor)/255f)

        // Capped so a pair summing above 255 keeps its values instead of being scaled down.
        if(percentage > 1f){
            percentage = 1f
        }

        // Example: warm 32 and cool 96 give percentage 128/255≈0.502, so warm becomes 63 and cool
        // 191 after truncation.
        this.warmColor = (warmColor / percentage).toInt()
        this.coolColor = (coolColor / percentage).toInt()

        // Snaps the fraction to a level; 0.375 and 0.6 lie halfway between neighbouring levels, so
        // 0.502 selects 0.5 at index 1.
        if(percentage >= 0 && percentage < 0.375){
            brightnessPercentage = 0.25f
            setBrighrnessViewsState(0)
        }else if(percentage >= 0.375 && percentage < 0.6){
            brightnessPercentage = 0.5f
            setBrighrnessViewsState(1)
        }else if(percentage >= 0.6 && percentage < 0.8){
            brightnessPercentage = 0.7f
            setBrighrnessViewsState(2)
        }else if(percentage >= 0.8 && percentage <=1){
            brightnessPercentage = 1f
            setBrighrnessViewsState(3)
        }

        // The warm share picks the preset; the cutoffs lie halfway between the preset shares 0,
        // 0.25, 0.5, 0.75 and 1, so 63/255≈0.247 snaps back to 64/191 at index 1, undoing the
        // rounding loss.
        var wcPercentage : Float =  this.warmColor/255f

        if(wcPercentage >= 0 && wcPercentage < 0.125){
            this.warmColor = 0
            this.coolColor = 255
            setColorTempViewsState(0)
        }else if(wcPercentage >= 0.125 && wcPercentage < 0.375){
            this.warmColor = 64
            this.coolColor = 191
            setColorTempViewsState(1)
        }else if(wcPercentage >= 0.375 && wcPercentage < 0.625){
            this.warmColor = 128
            this.coolColor = 128
            setColorTempViewsState(2)
        }else if(wcPercentage >= 0.625 && wcPercentage < 0.875){
            this.warmColor = 191
            this.coolColor = 64
            setColorTempViewsState(3)
        }else if(wcPercentage >= 0.875 && wcPercentage <=1){
            this.warmColor = 255
            this.coolColor = 0
            setColorTempViewsState(4)
        }
    }
}
