/*
 * Lets the user pick a control channel, a sub-channel and one of four brightness levels for a
 * timer, and after each pick sends timerSetModel a warm/cool pair scaled by that level. No picker
 * sets the warm/cool pair here; it starts at warm 0 and cool 255 and changes only when onState
 * decodes a stored pair and snaps it to one of five presets. onState also maps the decoded
 * fraction back to a highlighted brightness option. onSwitch shows or hides the brightness row and
 * re-runs onState when showing it.
 */
package com.prirolia.ui.activity.timer

import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.ui.activity.timer.model.TimerSetModel
import com.prirolia.ui.dialog.DialogWithSelectNumber
import com.prirolia.utils.Tool_Utlis

class TimerSetSmartController3Activity : BaseTimerSetActivity(), TimerSetModel.OnTimerSetSmartController2Listener {

    /**
     * Sixteen labels ending 01 to 16; the array index is the control value sent to the model.
     */
    private val control_array = Array<String>(16,{
        i->
        var str = ""
        str += Tool_Utlis.getResString(R.string.o_smartcontroller_control)
        str += String.format("%02d",(i+1))
        str
    })
    /**
     * Index 0 is the "all" label and 1 to 4 end in 01 to 04; the index is sent as sub_control.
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


    private var brightnessViews: List<TextView>? = null
    private var colorTempViews: List<LinearLayout>? = null

    /**
     * Must stay within 0..15 and 0..4, since onState and the dialog callbacks index the label
     * arrays with them.
     */
    private var control = 0
    private var sub_control = 0
    /**
     * 亮度百分比
     */
    private var brightnessPercentage =0.7f
    /**
     * 暖光  0--255
     */
    private var warmColor = 0
    /**
     * 冷光 0--255
     */
    private var coolColor = 255

    override fun getLayouId()=R.layout.activity_timer_set_smartcontroller3

    /**
     * Registering first lets model callbacks reach onState; initView must precede initListener, or
     * the brightness list is still null and no clicks are wired.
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
    }
    private fun  initListener(){
        findViewById<LinearLayout>(R.id.llt_control).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llt_sub_control).setOnClickListener(this)
        brightnessViews?.forEach { it.setOnClickListener(this) }
        colorTempViews?.forEach { it.setOnClickListener(this) }
    }



    /**
     * Brightness levels here are 0.40, 0.65, 0.80 and 1.0; each pick highlights its option and
     * resends the scaled pair at once.
     */
    override fun onClick(viewId: Int) {

        if(viewId == R.id.tv_brightness1){
            brightnessPercentage = 0.40f
            setBrighrnessViewsState(0)
            setDirectBrightness()
        }else if(viewId == R.id.tv_brightness2){
            brightnessPercentage = 0.65f
            setBrighrnessViewsState(1)
            setDirectBrightness()
        }else if(viewId == R.id.tv_brightness3){
            brightnessPercentage = 0.80f
            setBrighrnessViewsState(2)
            setDirectBrightness()
        }else if(viewId == R.id.tv_brightness4){
            brightnessPercentage = 1.0f
            setBrighrnessViewsState(3)
            setDirectBrightness()
        }else if(viewId == R.id.llt_control){
            // Choosing an entry stores its index, shows its label and resends all four parameters
            // at the current brightness.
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
        // Adds 0.5 before truncating to round to nearest: cool 128 at 0.65 gives 83.2+0.5=83.7,
        // sent as 83.
        var cool = (coolColor*brightnessPercentage+0.5f).toInt()
        var warm = (warmColor*brightnessPercentage+0.5f).toInt()
        timerSetModel?.setSmartController2Param(control,sub_control,warm,cool)
    }

    /**
     * Showing the row re-runs onState on the stored full-scale pair, whose parts sum to 255, so
     * the top level ends up selected.
     */
    override fun onSwitch(isOn: Boolean) {
        if(isOn){
            findViewById<LinearLayout>(R.id.llt_direct_brightness).visibility = View.VISIBLE
            onState(control,sub_control,warmColor,coolColor)
        }else{
            findViewById<LinearLayout>(R.id.llt_direct_brightness).visibility = View.GONE
        }
    }

    /**
     * 设置四个亮度候选的状态
     *
     * @param position
     */
    fun setBrighrnessViewsState(position:Int){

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
     * Recovers brightness as (warm+cool)/255, capped at 1, then divides both channels by it; warm
     * 83 and cool 83 give 166/255≈0.651 and a full-scale pair of 127 each.
     */
    override fun onState(control: Int, sub_control: Int,  warmColor:Int, coolColor:Int) {
        this.control = control
        this.sub_control = sub_control
        findViewById<TextView>(R.id.tv_control)?.text = control_array[control]
        findViewById<TextView>(R.id.tv_sub_control)?.text = sub_control_array[sub_control]

        var percentage : Float =  ((warmColor+coolColor)/255f)

        if(percentage > 1f){
            percentage = 1f
        }

        this.warmColor = (warmColor / percentage).toInt()
        this.coolColor = (coolColor / percentage).toInt()
        Log.e("zl","=="+warmColor+"  "+coolColor)
        Log.e("zl","--"+this.warmColor+"  "+this.coolColor)
        // Cutoffs 0.525, 0.725 and 0.9 are the midpoints between adjacent levels, so 0.651 maps to
        // 0.65 at index 1.
        if(percentage >= 0 && percentage < 0.525){
            brightnessPercentage = 0.4f
            setBrighrnessViewsState(0)
        }else if(percentage >= 0.525 && percentage < 0.725){
            brightnessPercentage = 0.65f
            setBrighrnessViewsState(1)
        }else if(percentage >= 0.725 && percentage < 0.9){
            brightnessPercentage = 0.8f
            setBrighrnessViewsState(2)
        }else if(percentage >= 0.9 && percentage <=1){
            brightnessPercentage = 1f
            setBrighrnessViewsState(3)
        }

        // Snaps the warm share to the nearest of five presets that each sum to 255; 127/255≈0.498
        // falls in 0.375..0.625 and becomes 128/128, which setDirectBrightness then scales. No
        // option view is highlighted for it.
        var wcPercentage : Float =  this.warmColor/255f

        if(wcPercentage >= 0 && wcPercentage < 0.125){
            this.warmColor = 0
            this.coolColor = 255
        }else if(wcPercentage >= 0.125 && wcPercentage < 0.375){
            this.warmColor = 64
            this.coolColor = 191
        }else if(wcPercentage >= 0.375 && wcPercentage < 0.625){
            this.warmColor = 128
            this.coolColor = 128
        }else if(wcPercentage >= 0.625 && wcPercentage < 0.875){
            this.warmColor = 191
            this.coolColor = 64
        }else if(wcPercentage >= 0.875 && wcPercentage <=1){
            this.warmColor = 255
            this.coolColor = 0
        }
    }
}
