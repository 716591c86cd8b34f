/*
 * Lets the user choose how a scene drives an RGB/CW light: a colour from a continuous bar or from
 * seven preset blocks, a dynamic colour mode, a white colour temperature, or off. onCreate
 * inflates the layout and calls initView, which wires listeners and then refresh. refresh seeds
 * the shared state fields from defaults or from the Device0B bean, and setTypeUI then shows the
 * matching panels and derives type and rgb_model. Clicks and seek bars keep updating rgb_r/g/b,
 * rgb_model, rgb_speed, rgb_brightness and colortemp. Confirm passes them all to
 * OnCallBackListener.callBack and dismisses; cancel only dismisses.
 */
package com.prirolia.ui.dialog.scene

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import com.prirolia.other.R
import com.prirolia.screen.AutoDialog
import com.prirolia.screen.RudenessScreenHelper
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device0B
import com.prirolia.utils.Tool_Utlis
import com.prirolia.view.CustomRGBSeekBar

/**
 * @Explain：RGBCW直达设置
 */
open class LightRGBCWDirectDialog(context: Context, isnew:Boolean, base: BaseBean, li: OnCallBackListener) : AutoDialog(context, R.style.dialog_sence), View.OnClickListener{
    /**
     * Holds one of the COLOR_* constants; setTypeUI reads it to pick which panels are visible and
     * which output type is sent.
     */
    private var current_color_select = 0        //当前显示的样式view
    /**
     * Remembers whether the bar or the block picker was used last, so tapping txt_type1 returns to
     * that picker instead of always resetting to the bar.
     */
    private var current_colorBar_select = 0     //当前color bar的样式view


    private var rgb_r = 0x00
    private var rgb_g = 0x00
    private var rgb_b = 0x00

    /**
     * Zero means a static colour; 0x01, 0x02 and 0x03 are the three dynamic modes that setModeText
     * maps onto the entries of modes.
     */
    private var rgb_model = 0x00    //模式
    private var rgb_speed = 0x00    //速度


    /**
     * Value handed to the callback: 0 for any RGB selection (bar, block or mode), 1 for colour
     * temperature, 2 for off.
     */
    private var type = 0
    private var isNew = false
    protected var rgb_brightness = 0x00
    private var colortemp = 0x00    //色温
    private var baseBean: BaseBean
    /**
     * Values of current_color_select; only equality is compared, so the numbers themselves carry
     * no order.
     */
    private val COLOR_BAR = 0
    private val COLOR_BLOCK = 1
    private val COLOR_CHANG = 2
    private val COLOR_CLOSE = 3
    private val COLOR_CW = 4

    /**
     * The order is relied on by setModeText: index 0 pairs with rgb_model 0x03, index 1 with 0x02,
     * index 2 with 0x01.
     */
    private val modes = arrayListOf<String>(
        Tool_Utlis.getResString(R.string.o_colorful_cycle),
        Tool_Utlis.getResString(R.string.o_warm_and_cold_cycle),
        Tool_Utlis.getResString(R.string.o_breathing_pattern)
    )
    private var listener: OnCallBackListener

    /**
     * Defaults apply before any view exists. With rgb_r 255 and green and blue at 0, a new scene
     * starts on pure red, which showCurrentColor later marks as the red preset.
     */
    init {
        this.isNew = isnew
        this.current_color_select = COLOR_BAR
        current_colorBar_select = current_color_select
        rgb_r = 255
        rgb_speed = 1;
        rgb_brightness = 1;
        colortemp = 1;
        this.baseBean = base
        this.listener = li
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_scene_light_rgb_cw)
        // The dialog window exists once super.onCreate has run, so the non-null assertion holds at
        // this point.
        val dialogWindow = window!!
        val lp = dialogWindow.attributes
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.CENTER
        initView()
    }

    fun initView(){

        // The speed row starts hidden, and every branch of setTypeUI keeps it hidden.
        findViewById<LinearLayout>(R.id.layout_rgb_freq).visibility = View.GONE

        findViewById<SeekBar>(R.id.seek_brightness)?.thumb = getDrawable()
        findViewById<SeekBar>(R.id.seek_rgb_freq)?.thumb = getDrawable()
        findViewById<SeekBar>(R.id.seek_colortemp)?.thumb = getDrawable()

        // With a max of 9 the bar has ten steps. Brightness is stored as progress+1 (range 1..10),
        // while colour temperature is stored as raw progress (range 0..9).
        findViewById<SeekBar>(R.id.seek_brightness)?.max = 9
        findViewById<SeekBar>(R.id.seek_colortemp)?.max = 9

        // Hiding the mode tab means the user cannot pick the COLOR_CHANG view directly. It is
        // shown only when refresh loads a bean whose RGB output is on with a non-zero mode.
        findViewById<TextView>(R.id.txt_type2).visibility = View.GONE
        findViewById<View>(R.id.v_type2).visibility = View.GONE

        findViewById<TextView>(R.id.txt_cancel)?.setOnClickListener(this)
        findViewById<TextView>(R.id.txt_confirm)?.setOnClickListener(this)
        findViewById<TextView>(R.id.txt_type1)?.setOnClickListener(this)
        findViewById<TextView>(R.id.txt_type2)?.setOnClickListener(this)
        findViewById<TextView>(R.id.txt_type3)?.setOnClickListener(this)
        findViewById<TextView>(R.id.txt_close)?.setOnClickListener(this)
        findViewById<TextView>(R.id.txt_color_select)?.setOnClickListener(this)
        findViewById<ImageView>(R.id.img_model_left)?.setOnClickListener(this)
        findViewById<ImageView>(R.id.img_model_right)?.setOnClickListener(this)
        findViewById<TextView>(R.id.txt_red)?.setOnClickListener(this)
        findViewById<TextView>(R.id.txt_yellow)?.setOnClickListener(this)
        findViewById<TextView>(R.id.txt_green)?.setOnClickListener(this)
        findViewById<TextView>(R.id.txt_green1)?.setOnClickListener(this)
        findViewById<TextView>(R.id.txt_blue)?.setOnClickListener(this)
        findViewById<TextView>(R.id.txt_purple)?.setOnClickListener(this)
        findViewById<TextView>(R.id.txt_pink)?.setOnClickListener(this)
        // Dragging the colour bar updates the stored colour, then re-runs showCurrentColor. That
        // keeps the preview swatch and the preset highlight in step, so a bar value equal to a
        // preset lights up that block.
        findViewById<CustomRGBSeekBar>(R.id.csb_color_bar)?.setRGBListener { r, g, b ->
            rgb_r = r
            rgb_g = g
            rgb_b = b
            showCurrentColor(r, g, b)
        }

        findViewById<SeekBar>(R.id.seek_brightness)?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            // Values are captured only when the drag ends; intermediate progress changes are
            // ignored. For example, releasing at progress 4 stores brightness 5.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                rgb_brightness = (seekBar?.progress?:0)+1
            }
        })

        findViewById<SeekBar>(R.id.seek_rgb_freq)?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                rgb_speed = (seekBar?.progress?:0)+1
            }
        })

        findViewById<SeekBar>(R.id.seek_colortemp)?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Unlike brightness and speed, there is no +1 offset here, so progress 0 stores
                // colortemp 0.
                colortemp = (seekBar?.progress?:0)
            }
        })
        // Must run after the listeners are attached, because refresh reads and writes the same
        // views.
        refresh()
    }

    private fun refresh(){
        findViewById<TextView>(R.id.txt_title)?.text = baseBean.name

        // Unchecked cast: the bean passed to the constructor must be a Device0B, or this throws
        // ClassCastException.
        var rgbBean = baseBean as Device0B
        if(isNew){
            current_color_select = COLOR_BAR
            rgb_brightness = 1;
            colortemp = 1;
            rgb_model = 0
            rgb_speed =1

        }else{
            // Mode and speed are copied as stored. Brightness is copied only when positive, so the
            // init default of 1 survives a zero reading.
            rgb_model = rgbBean.mode
            rgb_speed = rgbBean.freq
            if(rgbBean.brightness>0) {
                rgb_brightness = rgbBean.brightness
            }
            // CW output takes priority over RGB. If neither is on, the dialog opens in the off
            // state.
            if(rgbBean.isCWON){
                current_color_select = COLOR_CW
                colortemp = rgbBean.colortemp
            }else
            if(rgbBean.isRGBON){
                // A static RGB colour restores the exact components. Any non-zero mode opens the
                // mode view instead, leaving the default red in rgb_r/g/b.
                if(rgb_model==0){
                    rgb_r = rgbBean.r
                    rgb_g = rgbBean.g
                    rgb_b = rgbBean.b
                    current_color_select = COLOR_BAR
                    current_colorBar_select = current_color_select
                }else{
                    current_color_select = COLOR_CHANG
                }
            }else{
                current_color_select = COLOR_CLOSE
            }
        }

        // setTypeUI may overwrite rgb_model, so the bean's mode is only kept when the COLOR_CHANG
        // branch is taken.
        setTypeUI()

        showCurrentColor(rgb_r, rgb_g, rgb_b)

        // Seek bars are zero-based while the stored values start at 1. A non-positive value is
        // first raised to 1, so the bar shows progress 0. For example, a bean freq of 0 becomes
        // rgb_speed 1.
        if(rgb_brightness>0){
            findViewById<SeekBar>(R.id.seek_brightness)?.progress = rgb_brightness-1
        }else{
            rgb_brightness = 1
            findViewById<SeekBar>(R.id.seek_brightness)?.progress = rgb_brightness-1
        }

        if(rgb_speed>0){
            findViewById<SeekBar>(R.id.seek_rgb_freq)?.progress = rgb_speed-1
        }else{
            rgb_speed =1
            findViewById<SeekBar>(R.id.seek_rgb_freq)?.progress = rgb_speed-1
        }
        findViewById<SeekBar>(R.id.seek_colortemp)?.progress = colortemp

    }

    private fun setTypeUI(){
        // Each branch sets visibility for its panels, then fixes type and rgb_model. Choosing the
        // bar, the block, CW or off clears rgb_model to 0, so the callback receives mode 0 for
        // those cases.
        if(current_color_select==COLOR_BAR){
            setSelectUI(true)
            findViewById<LinearLayout>(R.id.layout_rgb)?.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.layout_mode)?.visibility = View.GONE
            findViewById<LinearLayout>(R.id.layout_rgb_freq)?.visibility = View.GONE
            findViewById<CustomRGBSeekBar>(R.id.csb_color_bar)?.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.layout_color_block)?.visibility = View.GONE
            findViewById<LinearLayout>(R.id.layout_brightness)?.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.layout_colortemp)?.visibility = View.GONE
            findViewById<TextView>(R.id.txt_color_select)?.text = Tool_Utlis.getResString(R.string.o_color_bar)
            type = 0
            rgb_model = 0
        }else
        if(current_color_select==COLOR_BLOCK){
            setSelectUI(true)
            findViewById<LinearLayout>(R.id.layout_rgb)?.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.layout_mode)?.visibility = View.GONE
            findViewById<LinearLayout>(R.id.layout_rgb_freq)?.visibility = View.GONE
            findViewById<CustomRGBSeekBar>(R.id.csb_color_bar)?.visibility = View.GONE
            findViewById<LinearLayout>(R.id.layout_color_block)?.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.layout_brightness)?.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.layout_colortemp)?.visibility = View.GONE
            findViewById<TextView>(R.id.txt_color_select)?.text = Tool_Utlis.getResString(R.string.o_color_block)
            type = 0
            rgb_model = 0
        }else
        if(current_color_select==COLOR_CHANG){
            setSelectUI(isType2 = true)
            findViewById<LinearLayout>(R.id.layout_rgb)?.visibility = View.GONE
            findViewById<LinearLayout>(R.id.layout_mode)?.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.layout_rgb_freq)?.visibility = View.GONE
            findViewById<LinearLayout>(R.id.layout_brightness)?.visibility = View.GONE
            findViewById<LinearLayout>(R.id.layout_colortemp)?.visibility = View.GONE
            type = 0
            // txt_model keeps its text after a switch away resets rgb_model to 0. For example, if
            // breathing (0x01) was shown, then the bar was chosen, then this view again, the text
            // match restores 0x01. Unknown text falls back to 0x03 and rewrites the label.
            if(rgb_model==0){
                // restore the mode from the text currently shown
                if(Tool_Utlis.getResString(R.string.o_colorful_cycle)==findViewById<TextView>(R.id.txt_model).text.toString().trim()){
                    rgb_model = 0x03
                }else
                if(Tool_Utlis.getResString(R.string.o_warm_and_cold_cycle)==findViewById<TextView>(R.id.txt_model).text.toString().trim()){
                    rgb_model = 0x02
                }else
                if(Tool_Utlis.getResString(R.string.o_breathing_pattern)==findViewById<TextView>(R.id.txt_model).text.toString().trim()){
                    rgb_model = 0x01
                }else{
                    rgb_model = 0x03
                    setModeText()
                }
            }else{
                setModeText()
            }
        }else
        if(current_color_select==COLOR_CW){
            setSelectUI(isType3 = true)
            findViewById<LinearLayout>(R.id.layout_rgb)?.visibility = View.GONE
            findViewById<LinearLayout>(R.id.layout_mode)?.visibility = View.GONE
            findViewById<LinearLayout>(R.id.layout_rgb_freq)?.visibility = View.GONE
            findViewById<LinearLayout>(R.id.layout_brightness)?.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.layout_colortemp)?.visibility = View.VISIBLE
            type = 1
            rgb_model = 0
        }else
        if(current_color_select==COLOR_CLOSE){
            setSelectUI(isClose = true)
            findViewById<LinearLayout>(R.id.layout_rgb)?.visibility = View.GONE
            findViewById<LinearLayout>(R.id.layout_mode)?.visibility = View.GONE
            findViewById<LinearLayout>(R.id.layout_rgb_freq)?.visibility = View.GONE
            findViewById<LinearLayout>(R.id.layout_brightness)?.visibility = View.GONE
            findViewById<LinearLayout>(R.id.layout_colortemp)?.visibility = View.GONE
            rgb_model = 0
            type = 2
        }
    }

    /**
     * Only the flags passed as true are selected, so each call clears the other tabs. The bar and
     * block views share the txt_type1 highlight.
     */
    private fun setSelectUI(isType1:Boolean = false,isType2:Boolean = false,isType3:Boolean = false,isClose:Boolean = false){
        findViewById<TextView>(R.id.txt_type1)?.isSelected = isType1
        findViewById<TextView>(R.id.txt_type2)?.isSelected = isType2
        findViewById<TextView>(R.id.txt_type3)?.isSelected = isType3
        findViewById<TextView>(R.id.txt_close)?.isSelected = isClose
    }


    /**
     * Sends whatever the fields hold, including values for panels that are hidden; the receiver
     * must pick what matters by type.
     */
    private fun save(){
        listener.callBack(type,rgb_r,rgb_g,rgb_b,rgb_model,rgb_speed,rgb_brightness,colortemp)
        dismiss()
    }

    /**
     * The left arrow steps up to at most 0x03, and the right arrow steps down to at least 0x01;
     * the value does not wrap. For example, right from 0x01 stays at 0x01.
     */
    private fun selectorModel(isLeft:Boolean){
        if(isLeft){
            if(rgb_model<0x03){
                rgb_model+=1
            }
            setModeText()
        }else{
            if(rgb_model>0x01){
                rgb_model-=1
            }
            setModeText()
        }
    }

    /**
     * A mode of 0 or below is first forced to 0x03, so this call also switches a static colour to
     * the colourful-cycle mode. Example: rgb_model 0x02 selects index 1.
     */
    private fun setModeText(){
       if(rgb_model<=0)rgb_model=0x03
       var current_mode = when(rgb_model){
            0x01->2
            0x02->1
            else->0
        }

       findViewById<TextView>(R.id.txt_model)?.text = modes[current_mode]
    }

    /**
     * Matching compares packed colour ints against the same values that the preset clicks set. For
     * example, (0,255,146) equals #00FF92 and highlights txt_green1; any other colour clears all
     * highlights. The bar and the swatch are updated in every case.
     */
    private fun showCurrentColor(r:Int,g:Int,b:Int){
        var currentColor:Int =  Color.rgb(r,g,b)
        if(currentColor==Color.parseColor("#FF0000")) {
            setColorBlock(isRed = true)
        }else
        if(currentColor==Color.parseColor("#FFFF00")) {
            setColorBlock(isYellow = true)
        }else
        if(currentColor==Color.parseColor("#00FF00")) {
            setColorBlock(isGreen = true)
        }else
        if(currentColor==Color.parseColor("#00FF92")) {
            setColorBlock(isGreen1 = true)
        }else
        if(currentColor==Color.parseColor("#00A4FF")) {
            setColorBlock(isBlue = true)
        }else
        if(currentColor==Color.parseColor("#3700FF")) {
            setColorBlock(isPurple = true)
        }else
        if(currentColor==Color.parseColor("#FF00EC")) {
            setColorBlock(isPink = true)
        }else{
            setColorBlock()
        }
        findViewById<CustomRGBSeekBar>(R.id.csb_color_bar)?.setRGB(r,g,b)
        // Rounded swatch with a 6dp corner radius, filled with the current colour.
        findViewById<View>(R.id.v_block)?.background = getBackgroundDrawable(Color.rgb(r,g,b), RudenessScreenHelper._dp2px(6f))
    }

    fun getBackgroundDrawable(solidColor: Int, radius: Float): GradientDrawable? {
        val drawable = GradientDrawable()
        drawable.setColor(solidColor)
        drawable.cornerRadius = radius
        return drawable
    }

    public fun getDrawable(): BitmapDrawable? {
        // Seek bar thumb: the ball image scaled to a 90dp square using the screen helper's
        // conversion.
        return getNewDrawable(R.drawable.ic_seekbar_boll, RudenessScreenHelper._dp2px(90f).toInt(), RudenessScreenHelper._dp2px(90f).toInt())
    }

    /**
     * Decodes the resource, scales it with filtering, and wraps it. A bitmap with no density
     * recorded is assigned the display's density, so it is not rescaled again when drawn.
     */
    fun getNewDrawable(restId: Int, dstWidth: Int, dstHeight: Int): BitmapDrawable? {
        val px: Bitmap = BitmapFactory.decodeResource(getContext().getResources(), restId)
        val scaleBitMap: Bitmap = Bitmap.createScaledBitmap(px, dstWidth, dstHeight, true)
        val bitmapDrawable = BitmapDrawable(getContext().getResources(), scaleBitMap)
        if (bitmapDrawable.bitmap.getDensity() == 0) {
            bitmapDrawable.setTargetDensity(getContext().getResources().getDisplayMetrics())
        }
        return bitmapDrawable
    }

    /**
     * Works like setSelectUI: at most one preset is selected per call, and a call with no
     * arguments clears them all.
     */
    private fun setColorBlock(isRed:Boolean = false,isYellow:Boolean = false,isGreen:Boolean = false,isGreen1:Boolean = false,isBlue:Boolean = false,isPurple:Boolean = false,isPink:Boolean = false){
        findViewById<TextView>(R.id.txt_red)?.isSelected = isRed
        findViewById<TextView>(R.id.txt_yellow)?.isSelected = isYellow
        findViewById<TextView>(R.id.txt_green)?.isSelected = isGreen
        findViewById<TextView>(R.id.txt_green1)?.isSelected = isGreen1
        findViewById<TextView>(R.id.txt_blue)?.isSelected = isBlue
        findViewById<TextView>(R.id.txt_purple)?.isSelected = isPurple
        findViewById<TextView>(R.id.txt_pink)?.isSelected = isPink
    }

    /**
     * Preset taps store the colour first, then refresh the visuals. They do not change
     * current_color_select, so the output stays RGB only if a bar or block view is current.
     */
    override fun onClick(view: View?) {
        when(view?.id){
            R.id.txt_red->{
                rgb_r = 255
                rgb_g = 0
                rgb_b = 0
                showCurrentColor(255,0,0)
            }
            R.id.txt_yellow->{
                rgb_r = 255
                rgb_g = 255
                rgb_b = 0
                showCurrentColor(255,255,0)
            }
            R.id.txt_green->{
                rgb_r = 0
                rgb_g = 255
                rgb_b = 0
                showCurrentColor(0,255,0)
            }
            R.id.txt_green1->{
                rgb_r = 0
                rgb_g = 255
                rgb_b = 146
                showCurrentColor(0,255,146)
            }
            R.id.txt_blue->{
                rgb_r = 0
                rgb_g = 164
                rgb_b = 255
                showCurrentColor(0,164,255)
            }
            R.id.txt_purple->{
                rgb_r = 55
                rgb_g = 0
                rgb_b = 255
                showCurrentColor(55,0,255)
            }
            R.id.txt_pink->{
                rgb_r = 255
                rgb_g = 0
                rgb_b = 236
                showCurrentColor(255,0,236)
            }

            // Toggles between the bar and the block pickers, and records the choice for later
            // txt_type1 taps. From any other view this lands on the bar.
            R.id.txt_color_select->{
                current_color_select = if(current_color_select==COLOR_BAR){
                    COLOR_BLOCK
                }else COLOR_BAR
                current_colorBar_select = current_color_select
                setTypeUI()
            }
            R.id.txt_type1->{
                current_color_select = if(current_colorBar_select==COLOR_BAR){
                    COLOR_BAR
                }else COLOR_BLOCK
                setTypeUI()
            }

            R.id.txt_type2->{
                current_color_select = COLOR_CHANG
                setTypeUI()
            }
            R.id.txt_type3->{
                current_color_select = COLOR_CW
                setTypeUI()
            }
            R.id.txt_close->{
                current_color_select = COLOR_CLOSE
                setTypeUI()
            }
            R.id.img_model_left->{
                selectorModel(true)
            }
            R.id.img_model_right->{
                selectorModel(false)
            }
            R.id.txt_cancel->{
                dismiss()
            }
            R.id.txt_confirm->{
                save()
            }
        }
    }


    /**
     * Receives the final choice on confirm. type selects which of the remaining arguments apply:
     * colour and mode for 0, brightness and colortemp for 1, nothing for 2.
     */
    interface OnCallBackListener {
        fun callBack(type:Int,rgb_r:Int,rgb_g:Int,rgb_b:Int,rgb_model:Int,rgb_speed:Int,rgb_brightness:Int,colortemp:Int)
    }
}
