/*
 * Builds a dialog that sets how an RGB plus C light behaves in a scene: a fixed colour (from a
 * colour bar or preset blocks), a changing mode with a speed, the C channel with a brightness, or
 * off. The chosen values go to a callback. The constructor stores the bean, the isNew flag and the
 * listener. onCreate inflates the layout and calls initView, which wires the click and seek-bar
 * listeners and then calls refresh. refresh loads state from the Device0C or from defaults, then
 * calls setTypeUI and showCurrentColor. All choices live in mutable fields until confirm calls
 * save, which hands them to the listener and dismisses.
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
import com.prirolia.sdk.bean.device.Device0C
import com.prirolia.utils.Tool_Utlis
import com.prirolia.view.CustomRGBSeekBar

/**
 *@Description:智慧系-RGBC控制页面
 */
@Suppress("SpellCheckingInspection")
class LightRGBCDialog(context: Context, isNew: Boolean, base: BaseBean, li: LightRGBCDialog.OnCallBackListener) : AutoDialog(context, R.style.dialog_sence),
    View.OnClickListener {

    /**
     * Receives the final choice. type is 0 for colour bar, block or changing mode, 1 for C and 2
     * for off, as set in setTypeUI. rgb_model is 0 for fixed colour and C, and 1 to 15 for
     * changing modes.
     */
    interface OnCallBackListener {
        fun callBack(type: Int,rgb_r:Int,rgb_g:Int,rgb_b:Int,rgb_model :Int,rgb_speed:Int,rgb_brightness:Int)
    }

    private var baseBean: BaseBean
    private var isNew: Boolean
    private var listener: OnCallBackListener

    /**
     * Written only by setTypeUI, so it always matches the panel last shown; save sends it as the
     * first callback argument.
     */
    private var type=0//0:RGB、1:C、2:关闭
    private val COLOR_BLOCK = 1
    private val COLOR_CHANG = 2
    private val COLOR_CLOSE = 3//关闭
    private val COLOR_C = 4//CON
    /**
     * COLOR_BAR is 0 and differs from the codes 1 to 4 above, so current_color_select holds one of
     * five view states.
     */
    private var COLOR_BAR = 0
    /**
     * Remembers whether the bar or the block picker was last used for a fixed colour, so tapping
     * txt_type1 returns to that picker instead of always the bar.
     */
    private var current_colorBar_select = COLOR_BAR
    private var current_color_select = COLOR_BAR

    /**
     * The default red equals the red preset, so a new scene opens with the red block highlighted.
     */
    private var rgb_r=255
    private var rgb_g=0
    private var rgb_b=0
    private var rgb_model=1
    /**
     * Speed and brightness are 1-based, while their seek bars are 0-based; progress is always
     * value minus one.
     */
    private var rgb_speed=1
    private var brightness=1

    /**
     * Indexed by rgb_model minus one; its 15 entries match the upper limit of 15 in selectorModel.
     */
    private val modes= arrayListOf("一","二","三","四","五","六","七","八","九","十","十一","十二","十三","十四","十五")

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_scene_light_rgb_c)

        var window=window!!
        var params=window.attributes
        params.width=ViewGroup.LayoutParams.WRAP_CONTENT
        params.height=ViewGroup.LayoutParams.WRAP_CONTENT
        params.gravity= Gravity.CENTER
        initView()

    }




    /**
     * Runs at construction, before onCreate, so refresh can read baseBean and isNew.
     */
    init {
        this.listener=li
        this.baseBean=base
        this.isNew=isNew
    }

    fun initView(){
        var seekBright=findViewById<SeekBar>(R.id.seek_brightness)
        // Each call to getDrawable decodes and scales a new 90dp thumb bitmap, so the two seek
        // bars do not share one drawable.
        seekBright?.setThumb(getDrawable())

        var seekFreq=findViewById<SeekBar>(R.id.seek_rgb_freq)
        seekFreq?.setThumb(getDrawable())

        var txt_cancel=findViewById<TextView>(R.id.txt_cancel)
        txt_cancel?.setOnClickListener(this)

        var txt_confirm=findViewById<TextView>(R.id.txt_confirm)
        txt_confirm?.setOnClickListener(this)

        var txt_type1=findViewById<TextView>(R.id.txt_type1)
        txt_type1?.setOnClickListener(this)

        var txt_type2=findViewById<TextView>(R.id.txt_type2)
        txt_type2?.setOnClickListener(this)

        var txt_type3=findViewById<TextView>(R.id.txt_type3)
        txt_type3?.setOnClickListener(this)

        var txt_close=findViewById<TextView>(R.id.txt_close)
        txt_close?.setOnClickListener(this)

        var txt_color_select=findViewById<TextView>(R.id.txt_color_select)
        txt_color_select?.setOnClickListener(this)

        var img_model_left=findViewById<ImageView>(R.id.img_model_left)
        img_model_left?.setOnClickListener(this)

        var img_model_right=findViewById<ImageView>(R.id.img_model_right)
        img_model_right?.setOnClickListener(this)

        var txt_red=findViewById<TextView>(R.id.txt_red)
        txt_red?.setOnClickListener(this)

        var txt_yellow=findViewById<TextView>(R.id.txt_yellow)
        txt_yellow?.setOnClickListener(this)

        var txt_green=findViewById<TextView>(R.id.txt_green)
        txt_green?.setOnClickListener(this)

        var txt_green1=findViewById<TextView>(R.id.txt_green1)
        txt_green1?.setOnClickListener(this)

        var txt_blue=findViewById<TextView>(R.id.txt_blue)
        txt_blue?.setOnClickListener(this)

        var txt_purple=findViewById<TextView>(R.id.txt_purple)
        txt_purple?.setOnClickListener(this)

        var txt_pink=findViewById<TextView>(R.id.txt_pink)
        txt_pink?.setOnClickListener(this)

        var csb_color_bar=findViewById<CustomRGBSeekBar>(R.id.csb_color_bar)
        // Dragging the colour bar stores the picked colour and re-runs showCurrentColor, which
        // highlights a preset block only if the colour matches one exactly.
        csb_color_bar?.setRGBListener { rr, gg, bb ->
            rgb_r=rr
            rgb_g=gg
            rgb_b=bb
            showCurrentColor(rr,gg,bb)
        }



        seekBright?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(p0: SeekBar?, p1: Int, p2: Boolean) {
            }

            override fun onStartTrackingTouch(p0: SeekBar?) {

            }

            // The value is stored only when the drag ends, and progress 0 becomes brightness 1.
            override fun onStopTrackingTouch(p0: SeekBar?) {
                var bright=p0?.progress ?:0
                brightness=bright+1
            }
        })
        seekFreq?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(p0: SeekBar?, p1: Int, p2: Boolean) {

            }

            override fun onStartTrackingTouch(p0: SeekBar?) {

            }

            // Progress 0 becomes speed 1, matching the minus-one offset refresh uses when it sets
            // the bar.
            override fun onStopTrackingTouch(p0: SeekBar?) {
                var speed=p0?.progress ?:0
                rgb_speed=speed+1
            }
        })
        // Runs after the views are wired, so the stored or default state is pushed into views that
        // already exist.
        refresh()
    }

    private fun refresh(){
        var txt_title=findViewById<TextView>(R.id.txt_title)
        txt_title?.text=baseBean.name
        // This unchecked cast throws ClassCastException if the bean is not a Device0C.
        var device=baseBean as (Device0C)

        // For an existing scene, C being on takes priority over RGB. Within RGB, mode 0 means a
        // single fixed colour, so only then are r, g, b and the RGB brightness loaded.
        if(!isNew) {
            rgb_model=device.mode
            rgb_speed=device.freq
            if(device.isCON()){
                //CON开关打开
                current_color_select=COLOR_C
                brightness = device.brightnessC
            }else if (device.isRGBON()){
                //RGB开关打开
                if(rgb_model==0){
                    //单色
                    rgb_r=device.r
                    rgb_g=device.g
                    rgb_b=device.b
                    current_colorBar_select = COLOR_BAR
                    current_color_select=COLOR_BAR
                    brightness= device.brightnessRGB
                }else{
                    // In a changing mode the colour is not loaded, so rgb_r, rgb_g and rgb_b keep
                    // the default red.
                    current_color_select=COLOR_CHANG
                }

            }else{
                current_color_select=COLOR_CLOSE
            }

        }else{
            // A new scene opens on the colour bar with mode 0, speed 1 and brightness 1.
            current_color_select = COLOR_BAR//默认打开调色板
            brightness = 1
            rgb_model = 0
            rgb_speed = 1
        }

        setTypeUI()
        showCurrentColor(rgb_r,rgb_g,rgb_b)
        // A stored value of 0 or less is reset to 1 so the progress never goes negative. For
        // example, brightnessC 0 gives brightness 1 and progress 0.
        if(brightness>0) {
            var seekBright=findViewById<SeekBar>(R.id.seek_brightness)
            seekBright?.setProgress(brightness - 1)
        }else{
            brightness = 1
            var seekBright=findViewById<SeekBar>(R.id.seek_brightness)
            seekBright?.setProgress(brightness - 1)
        }
        // Same clamp for speed: a stored freq of 0 becomes speed 1 and progress 0.
        if(rgb_speed>0) {
            var seekFreq=findViewById<SeekBar>(R.id.seek_rgb_freq)
            seekFreq?.setProgress(rgb_speed - 1)
        }else{
            rgb_speed = 1
            var seekFreq=findViewById<SeekBar>(R.id.seek_rgb_freq)
            seekFreq?.setProgress(rgb_speed - 1)
        }
    }

    /**
     * Shows only the panels for current_color_select and sets type and rgb_model to match. Bar,
     * block and C force mode 0, changing mode forces at least 1, and off leaves rgb_model as it
     * was.
     */
    private fun setTypeUI(){
        if(current_color_select==COLOR_BAR){
            setSelectUI(isType1=true)

            var layout_rgb=findViewById<LinearLayout>(R.id.layout_rgb)
            layout_rgb?.visibility=View.VISIBLE

            var layout_mode=findViewById<LinearLayout>(R.id.layout_mode)
            layout_mode?.visibility=View.GONE

            var layout_rgb_freq=findViewById<LinearLayout>(R.id.layout_rgb_freq)
            layout_rgb_freq?.visibility=View.GONE

            var csb_color_bar=findViewById<CustomRGBSeekBar>(R.id.csb_color_bar)
            csb_color_bar?.visibility=View.VISIBLE

            var layout_color_block=findViewById<LinearLayout>(R.id.layout_color_block)
            layout_color_block?.visibility=View.GONE

            var layout_brightness=findViewById<LinearLayout>(R.id.layout_brightness)
            layout_brightness?.visibility=View.VISIBLE

            var txt_color_select=findViewById<TextView>(R.id.txt_color_select)
            txt_color_select?.text= Tool_Utlis.getResString(R.string.o_color_bar)

            type=0
            rgb_model=0
        }else if(current_color_select==COLOR_BLOCK){
            setSelectUI(isType1=true)

            var layout_rgb=findViewById<LinearLayout>(R.id.layout_rgb)
            layout_rgb?.visibility=View.VISIBLE

            var layout_mode=findViewById<LinearLayout>(R.id.layout_mode)
            layout_mode?.visibility=View.GONE

            var layout_rgb_freq=findViewById<LinearLayout>(R.id.layout_rgb_freq)
            layout_rgb_freq?.visibility=View.GONE

            var csb_color_bar=findViewById<CustomRGBSeekBar>(R.id.csb_color_bar)
            csb_color_bar?.visibility=View.GONE

            var layout_color_block=findViewById<LinearLayout>(R.id.layout_color_block)
            layout_color_block?.visibility=View.VISIBLE

            var layout_brightness=findViewById<LinearLayout>(R.id.layout_brightness)
            layout_brightness?.visibility=View.VISIBLE

            var txt_color_select=findViewById<TextView>(R.id.txt_color_select)
            txt_color_select?.text= Tool_Utlis.getResString(R.string.o_color_block)

            type=0
            rgb_model=0
        }else if(current_color_select==COLOR_CHANG){
            // Changing mode hides the fixed-colour and brightness panels and shows the mode and
            // speed panels instead.
            setSelectUI(isType2=true)

            var layout_rgb=findViewById<LinearLayout>(R.id.layout_rgb)
            layout_rgb?.visibility=View.GONE

            var layout_mode=findViewById<LinearLayout>(R.id.layout_mode)
            layout_mode?.visibility=View.VISIBLE

            var layout_rgb_freq=findViewById<LinearLayout>(R.id.layout_rgb_freq)
            layout_rgb_freq?.visibility=View.VISIBLE

            var layout_brightness=findViewById<LinearLayout>(R.id.layout_brightness)
            layout_brightness?.visibility=View.GONE

            type=0
            // Keeps a mode already loaded from the device, for example 5, but turns the
            // fixed-colour 0 into mode 1, labelled with the first entry of modes.
            if(rgb_model==0){
                rgb_model=1
            }
            setModeText()
        }else if(current_color_select==COLOR_C){
            setSelectUI(isType3=true)

            var layout_rgb=findViewById<LinearLayout>(R.id.layout_rgb)
            layout_rgb?.visibility=View.GONE

            var layout_mode=findViewById<LinearLayout>(R.id.layout_mode)
            layout_mode?.visibility=View.GONE

            var layout_rgb_freq=findViewById<LinearLayout>(R.id.layout_rgb_freq)
            layout_rgb_freq?.visibility=View.GONE

            var layout_brightness=findViewById<LinearLayout>(R.id.layout_brightness)
            layout_brightness?.visibility=View.VISIBLE

            type=1
            rgb_model=0
        }else if(current_color_select==COLOR_CLOSE){
            setSelectUI(isClose=true)

            var layout_rgb=findViewById<LinearLayout>(R.id.layout_rgb)
            layout_rgb?.visibility=View.GONE

            var layout_mode=findViewById<LinearLayout>(R.id.layout_mode)
            layout_mode?.visibility=View.GONE

            var layout_rgb_freq=findViewById<LinearLayout>(R.id.layout_rgb_freq)
            layout_rgb_freq?.visibility=View.GONE

            var layout_brightness=findViewById<LinearLayout>(R.id.layout_brightness)
            layout_brightness?.visibility=View.GONE

            type=2
        }
    }

    /**
     * The bar and block views both call this with isType1, so a single tab shows as selected for
     * either picker; every flag not passed is cleared.
     */
    private fun setSelectUI(isType1:Boolean=false,isType2:Boolean=false,isType3:Boolean=false,isClose:Boolean=false){
        var txt_type1=findViewById<TextView>(R.id.txt_type1)
        txt_type1?.isSelected=isType1
        var txt_type2=findViewById<TextView>(R.id.txt_type2)
        txt_type2?.isSelected=isType2
        var txt_type3=findViewById<TextView>(R.id.txt_type3)
        txt_type3?.isSelected=isType3
        var txt_close=findViewById<TextView>(R.id.txt_close)
        txt_close?.isSelected=isClose

    }

    /**
     * Sends every field whatever the type, so values from other panels, such as the last colour
     * when off is chosen, are passed as well.
     */
    private fun save(){
        listener.callBack(type,rgb_r,rgb_g,rgb_b,rgb_model,rgb_speed,brightness)
        dismiss()
    }

    /**
     * Moves the mode within 1 to 15 without wrapping: pressing right at 15 stays at 15, and
     * pressing left at 1 stays at 1.
     */
    private fun selectorModel(isLeft: Boolean) {
        if(isLeft){
            if(rgb_model>1){
                rgb_model--;
            }
            setModeText()
        }else{
            if(rgb_model<15){
                rgb_model++;
            }
            setModeText();
        }
    }

    /**
     * Guards mode 0 so modes is never read at index -1.
     */
    private fun setModeText() {
        if(rgb_model<=0){
            rgb_model=1
        }
        var txt_model=findViewById<TextView>(R.id.txt_model)
        txt_model?.text=Tool_Utlis.getResString(R.string.o_model)+modes.get(rgb_model-1)
    }

    /**
     * Compares the colour with the seven preset colours. An exact match highlights that block,
     * otherwise all blocks are cleared. For example, (0,255,146) equals #00FF92 and selects
     * txt_green1. The colour bar and the preview swatch with 6dp corners are then synced to the
     * same colour.
     */
    private fun showCurrentColor(r: Int, g: Int, b: Int) {
        var argb=Color.rgb(r,g,b)
        if(argb==Color.parseColor("#FF0000")){
            setColorBlock(isRed = true)
        }else if(argb==Color.parseColor("#FFFF00")) {
            setColorBlock(isYellow = true)
        }else if(argb==Color.parseColor("#00FF00")) {
            setColorBlock(isGreen = true)
        }else if(argb==Color.parseColor("#00FF92")) {
            setColorBlock(isGreen1 = true)
        }else if(argb==Color.parseColor("#00A4FF")) {
            setColorBlock(isBlue = true)
        }else if(argb==Color.parseColor("#3700FF")) {
            setColorBlock(isPurple = true)
        }else if(argb==Color.parseColor("#FF00EC")) {
            setColorBlock(isPink = true)
        }else{
            setColorBlock()
        }

        var csb_color_bar=findViewById<CustomRGBSeekBar>(R.id.csb_color_bar)
        csb_color_bar?.setRGB(r,g,b)

        var v_block=findViewById<View>(R.id.v_block)
        v_block?.setBackground(getBackgroundDrawable(Color.rgb(r,g,b), RudenessScreenHelper._dp2px(6f)))
    }

    /**
     * Returns a new drawable on each call, so each view gets its own background.
     */
    fun getBackgroundDrawable(solidColor: Int, radius: Float): GradientDrawable {
        var drawable = GradientDrawable()
        drawable.setColor(solidColor)
        drawable.setCornerRadius(radius)
        return drawable
    }

    fun getDrawable(): BitmapDrawable {
        return getNewDrawable(R.drawable.ic_seekbar_boll, RudenessScreenHelper._dp2px(90f).toInt(), RudenessScreenHelper._dp2px(90f).toInt())
    }

    /**
     * Decodes the resource at its own size, then scales it to the requested pixel size with
     * filtering. A target density is set only when the bitmap carries none.
     */
    fun getNewDrawable(restId: Int, dstWidth: Int, dstHeight: Int): BitmapDrawable {
        val bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.resources, restId), dstWidth, dstHeight, true)
        val drawable = BitmapDrawable(context.resources, bitmap)
        if (drawable.bitmap.density == Bitmap.DENSITY_NONE) {
            drawable.setTargetDensity(context.resources.displayMetrics)
        }
        return drawable
    }

    /**
     * Every flag defaults to false, so a call with no arguments clears the highlight on all seven
     * blocks.
     */
    private fun setColorBlock(isRed:Boolean=false,isYellow:Boolean=false,isGreen:Boolean=false,isGreen1:Boolean=false,isBlue:Boolean=false,isPurple:Boolean=false,isPink:Boolean=false){
        var txt_red=findViewById<TextView>(R.id.txt_red)
        txt_red?.isSelected=isRed

        var txt_yellow=findViewById<TextView>(R.id.txt_yellow)
        txt_yellow?.isSelected=isYellow

        var txt_green=findViewById<TextView>(R.id.txt_green)
        txt_green?.isSelected=isGreen

        var txt_green1=findViewById<TextView>(R.id.txt_green1)
        txt_green1?.isSelected=isGreen1

        var txt_blue=findViewById<TextView>(R.id.txt_blue)
        txt_blue?.isSelected=isBlue

        var txt_purple=findViewById<TextView>(R.id.txt_purple)
        txt_purple?.isSelected=isPurple

        var txt_pink=findViewById<TextView>(R.id.txt_pink)
        txt_pink?.isSelected=isPink
    }


    /**
     * Preset taps store the colour and refresh the view but do not change the mode, so setTypeUI
     * still decides what type is sent.
     */
    override fun onClick(p0: View?) {
        when(p0?.id){
            R.id.txt_red->{
                rgb_r=255
                rgb_g=0
                rgb_b=0
                showCurrentColor(255,0,0)
            }
            R.id.txt_yellow->{
                rgb_r=255
                rgb_g=255
                rgb_b=0
                showCurrentColor(255,255,0)
            }
            R.id.txt_green->{
                rgb_r=0
                rgb_g=255
                rgb_b=0
                showCurrentColor(0,255,0)
            }
            R.id.txt_green1->{
                rgb_r=0
                rgb_g=255
                rgb_b=146
                showCurrentColor(0,255,146)
            }
            R.id.txt_blue->{
                rgb_r=0
                rgb_g=164
                rgb_b=255
                showCurrentColor(0,164,255)
            }
            R.id.txt_purple->{
                rgb_r=55
                rgb_g=0
                rgb_b=255
                showCurrentColor(55,0,255)
            }
            R.id.txt_pink->{
                rgb_r=255
                rgb_g=0
                rgb_b=236
                showCurrentColor(255,0,236)
            }
            // Switches between bar and block and records the choice, so txt_type1 later reopens
            // the same picker.
            R.id.txt_color_select->{
                current_color_select = if (current_color_select == COLOR_BAR) {
                    COLOR_BLOCK
                } else {
                    COLOR_BAR
                }
                current_colorBar_select = current_color_select
                setTypeUI()
            }
            // Restores the last fixed-colour picker. It is the bar unless the block was chosen
            // through txt_color_select.
            R.id.txt_type1->{
                current_color_select = if (current_colorBar_select == COLOR_BAR) {
                    COLOR_BAR
                } else {
                    COLOR_BLOCK
                }
                setTypeUI()
            }
            R.id.txt_type2->{
                current_color_select = COLOR_CHANG
                setTypeUI()
            }
            R.id.txt_type3->{
                current_color_select = COLOR_C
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
            // Closes the dialog without calling the listener, so nothing chosen is reported.
            R.id.txt_cancel->{
                dismiss()
            }
            R.id.txt_confirm->{
                save()
            }

        }
    }
}
