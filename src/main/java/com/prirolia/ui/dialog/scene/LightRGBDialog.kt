/*
 * Shows a dialog for choosing a scene's RGB light settings: a solid colour from a colour bar or
 * seven preset swatches, a numbered gradient mode with speed, brightness, or switching the light
 * off. The constructor stores the device bean and listener. onCreate then runs initView, which
 * wires the views and calls refresh to seed state from the bean. current_color_select picks which
 * controls setTypeUI shows, and rgb_r/g/b, rgb_model, rgb_speed and rgb_brightness hold the values
 * edited through clicks and seek bars. On confirm, save hands every value to OnCallBackListener
 * and dismisses, while cancel dismisses without a callback.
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
import com.prirolia.sdk.bean.device.Device0F
import com.prirolia.utils.Tool_Utlis
import com.prirolia.view.CustomRGBSeekBar

/**
 * The base bean must be a Device0F, because refresh casts it unconditionally and would throw
 * ClassCastException otherwise. When isnew is true, only the device's colour is read, and mode,
 * speed and brightness start from defaults.
 */
class LightRGBDialog(context: Context, isnew: Boolean,base : BaseBean,li : OnCallBackListener) :
    AutoDialog(context, R.style.dialog_sence),View.OnClickListener {

    private var txt_title :TextView? =null   //设备名称

    private var txt_cancel :TextView? =null   //取消
    private var txt_confirm :TextView? =null   //确定
    private var txt_type1 :TextView? =null   //场景色
    private var txt_type2 :TextView? =null   //渐变色

    private var txt_close :TextView? =null   //关闭RGB

    /**
     * Copied from the constructor's isnew, and read only by refresh.
     */
    private var isNew = false

    private var COLOR_BAR = 0  //颜色条
    private val COLOR_BLOCK = 1 //单色
    private val COLOR_CHANG = 2  //渐变色
    private val COLOR_CLOSE = 3  //关闭

    private var current_color_select = COLOR_BAR   //当前选择类型  色条、单色、渐变色,关闭
    /**
     * Holds only COLOR_BAR or COLOR_BLOCK, so the solid-colour sub-view can be restored after
     * visiting the gradient or close tabs.
     */
    private var current_colorBar_select = COLOR_BAR   //色条、单色
    private var rgb_r = 0
    private var rgb_g = 0
    private var rgb_b = 0
    /**
     * Ranges from 1 up to the brightness seek bar's max plus one, because it is stored as progress
     * + 1.
     */
    private var rgb_brightness = 0
    /**
     * 0 while a solid colour is shown, and 1 to 15 in gradient mode, where it is used as a
     * one-based index into modes.
     */
    private var rgb_model = 0
    private var rgb_speed = 0

    private var layout_rgb :LinearLayout? =null  //rgb父布局
    private var v_block :View? =null   //rgb颜色展示色块
    private var txt_color_select :TextView? =null   //颜色条、单色切换
    private var csb_color_bar :CustomRGBSeekBar? =null   //颜色条RGB

    private var layout_mode :LinearLayout? =null    //模式父布局
    private var img_model_left : ImageView? =null   //模式左
    private var img_model_right :ImageView? =null   //模式右
    private var txt_model :TextView? =null   //模式

    private var layout_rgb_freq :LinearLayout? =null    //RGB频率布局
    private var seek_rgb_freq :SeekBar? =null   //RGB频率

    private var seek_rgb_brightness :SeekBar? =null   //RGB亮度

    private var layout_color_block :LinearLayout? =null   //单色布局
    private var txt_red :TextView? =null  //红
    private var txt_yellow :TextView? =null //黄
    private var txt_green :TextView? =null  //绿
    private var txt_green1 :TextView? =null //青
    private var txt_blue :TextView? =null   //蓝
    private var txt_purple :TextView? =null //紫
    private var txt_pink :TextView? =null   //粉

    private var layout_rgb_brightness :LinearLayout? =null    //RGB亮度布局

    /**
     * Sent as the first callback argument, and set only by setTypeUI.
     */
    private var type = 0   //类型 0 RGB  1 关闭

    /**
     * Fifteen mode labels, indexed by rgb_model - 1, so mode 1 shows the first entry and mode 15
     * shows the last.
     */
    private val modes = arrayListOf("一","二","三","四","五","六","七","八","九","十","十一","十二","十三","十四","十五")

    private var listener : OnCallBackListener
    private var baseBean =base
    /**
     * These defaults (red, brightness 1) apply only before onCreate, because refresh later
     * overwrites the colour from the bean in both the new and existing cases.
     */
    init {
        isNew = isnew
        current_color_select = COLOR_BAR
        current_colorBar_select=COLOR_BAR
        rgb_r = 255
        rgb_brightness = 1
        listener=li
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_scene_light_rgb)
        val window = window
        // The dialog's window is attached by the time onCreate runs, which the non-null assertion
        // relies on.
        val attributes = window!!.attributes
        attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
        attributes.gravity = Gravity.CENTER
        initView()
    }

    fun initView(){

        txt_title = findViewById(R.id.txt_title)
        txt_cancel=findViewById(R.id.txt_cancel)
        txt_confirm=findViewById(R.id.txt_confirm)
        txt_type1 =findViewById(R.id.txt_type1)
        txt_type2 =findViewById(R.id.txt_type2)

        txt_close =findViewById(R.id.txt_close)

        layout_rgb=findViewById(R.id.layout_rgb)
        v_block =findViewById(R.id.v_block)
        txt_color_select =findViewById(R.id.txt_color_select)
        csb_color_bar=findViewById(R.id.csb_color_bar)

        layout_mode=findViewById(R.id.layout_mode)
        img_model_left =findViewById(R.id.img_model_left)
        img_model_right =findViewById(R.id.img_model_right)
        txt_model =findViewById(R.id.txt_model)

        layout_rgb_freq =findViewById(R.id.layout_rgb_freq)
        seek_rgb_freq =findViewById(R.id.seek_rgb_freq)

        seek_rgb_brightness=findViewById(R.id.seek_rgb_brightness)
        layout_color_block=findViewById(R.id.layout_color_block)
        txt_red =findViewById(R.id.txt_red)
        txt_yellow =findViewById(R.id.txt_yellow)
        txt_green =findViewById(R.id.txt_green)
        txt_green1=findViewById(R.id.txt_green1)
        txt_blue =findViewById(R.id.txt_blue)
        txt_purple =findViewById(R.id.txt_purple)
        txt_pink =findViewById(R.id.txt_pink)

        layout_rgb_brightness =findViewById(R.id.layout_rgb_brightness)


        // Two separate thumb drawables are built because one Drawable instance keeps a single set
        // of bounds and a single callback, so it cannot serve two seek bars.
        var newDrawable = getNewDrawable(R.drawable.ic_seekbar_boll, RudenessScreenHelper._dp2px(90f).toInt(), RudenessScreenHelper._dp2px(90f).toInt())
        var newDrawable2 = getNewDrawable(R.drawable.ic_seekbar_boll, RudenessScreenHelper._dp2px(90f).toInt(), RudenessScreenHelper._dp2px(90f).toInt())

        seek_rgb_brightness?.setThumb(newDrawable)
        seek_rgb_freq?.setThumb(newDrawable2)

        txt_cancel?.setOnClickListener (this)
        txt_confirm?.setOnClickListener(this)
        txt_type1?.setOnClickListener(this)
        txt_type2?.setOnClickListener(this)
        txt_close?.setOnClickListener(this)

        txt_color_select?.setOnClickListener(this)
        img_model_left?.setOnClickListener(this)
        img_model_right?.setOnClickListener(this)
        txt_red?.setOnClickListener(this)
        txt_yellow?.setOnClickListener(this)
        txt_green?.setOnClickListener(this)
        txt_green1?.setOnClickListener(this)
        txt_blue?.setOnClickListener(this)
        txt_purple?.setOnClickListener(this)
        txt_pink?.setOnClickListener(this)

        // Dragging the colour bar updates the stored colour and redraws the preview. If the
        // dragged colour exactly equals one of the presets, that swatch is also highlighted.
        csb_color_bar?.setRGBListener { r, g, b ->
            rgb_r = r
            rgb_g = g
            rgb_b = b
            showCurrentColor(r, g, b)
        }

        seek_rgb_brightness?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            // Brightness is committed only when the thumb is released, shifted by one so that
            // progress 0 becomes brightness 1.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                rgb_brightness = (seekBar?.progress?:0)+1

            }
        })

        seek_rgb_freq?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Speed uses the raw progress, so unlike brightness it can be 0.
                rgb_speed=(seekBar?.progress?:0)

            }
        })

        // refresh must run after the views are found and the listeners are set, because it writes
        // into those views.
        refresh()
    }

    /**
     * Loads state from the bean. For an existing device, mode 0 while on means a solid colour, any
     * other mode while on means a gradient, and off means close. A new device always starts on the
     * colour bar with mode 0, speed 0 and brightness 1. In both cases the colour comes from the
     * bean.
     */
    private fun refresh(){
        txt_title?.text=baseBean.name
        var item=baseBean as Device0F
        if (!isNew){
            // A stored brightness of 0 is raised to 1, so the seek bar progress set below is never
            // -1.
            rgb_brightness = if(item.brightness==0) 1 else  item.brightness
            rgb_model=item.mode
            rgb_speed=item.freq

            if (item.isOn) {
                if (rgb_model==0){
                    current_color_select=COLOR_BAR
                    current_colorBar_select=COLOR_BAR
                }else{
                    current_color_select=COLOR_CHANG
                }
            }
            else
            {
                current_color_select=COLOR_CLOSE
            }

        }else{
            current_color_select=COLOR_BAR
            rgb_brightness = 1
            rgb_model=0
            rgb_speed=0
        }
        rgb_r=item.r
        rgb_g=item.g
        rgb_b=item.b
        // setTypeUI runs before the seek bars are set and may change rgb_model: a gradient device
        // with mode 0 cannot occur here, but a solid-colour view forces rgb_model back to 0.
        setTypeUI()
        showCurrentColor(item.r,item.g,item.b)
        // This is the inverse of the +1 in onStopTrackingTouch, so brightness 5 gives progress 4.
        seek_rgb_brightness?.progress=rgb_brightness-1
        seek_rgb_freq?.progress=rgb_speed
    }

    /**
     * Maps current_color_select to tab highlight, visible panels, type and rgb_model. Both
     * solid-colour views reset rgb_model to 0. Because of that, going from a gradient on mode 7 to
     * the colour bar and back to the gradient restarts at mode 1, while a mode loaded by refresh
     * straight into the gradient view is kept.
     */
    private fun setTypeUI(){
        if (current_color_select==COLOR_BAR){
            setSelectUI(true,false,false)
            layout_rgb?.visibility=View.VISIBLE
            layout_mode?.visibility=View.GONE
            layout_rgb_freq?.visibility=View.GONE

            csb_color_bar?.visibility=View.VISIBLE
            layout_color_block?.visibility=View.GONE
            layout_rgb_brightness?.visibility=View.VISIBLE
            txt_color_select?.text=Tool_Utlis.getResString(R.string.o_color_bar)
            type=0
            // Solid colours report mode 0 to the callback.
            rgb_model=0

        }else if (current_color_select==COLOR_BLOCK){
            setSelectUI(true,false,false)
            layout_rgb?.visibility=View.VISIBLE
            layout_mode?.visibility=View.GONE
            layout_rgb_freq?.visibility=View.GONE

            csb_color_bar?.visibility=View.GONE
            layout_color_block?.visibility=View.VISIBLE
            layout_rgb_brightness?.visibility=View.VISIBLE
            txt_color_select?.text=Tool_Utlis.getResString(R.string.o_color_block)
            type=0
            rgb_model=0

        }else if (current_color_select==COLOR_CHANG){
            setSelectUI(false,true,false)
            layout_rgb?.visibility=View.GONE
            layout_mode?.visibility=View.VISIBLE
            layout_rgb_freq?.visibility=View.VISIBLE
            layout_rgb_brightness?.visibility=View.VISIBLE
            type=0
            // Promotes mode 0 to 1 before setModeText indexes modes with rgb_model - 1.
            if (rgb_model==0){
                rgb_model=1
            }

            setModeText()

        }else if (current_color_select==COLOR_CLOSE){
            setSelectUI(false,false,true)
            layout_rgb?.visibility=View.GONE
            layout_mode?.visibility=View.GONE
            layout_rgb_freq?.visibility=View.GONE
            layout_rgb_brightness?.visibility=View.GONE
            // Close hides every panel but leaves colour, mode, speed and brightness as they were,
            // and save still sends them alongside type 1.
            type=1
        }

    }

    /**
     * Only one of the three tab views should be passed true at a time; setTypeUI always does this.
     */
    private fun setSelectUI(isType1 : Boolean = false,isType2 : Boolean = false,isClose : Boolean = false){
        txt_type1?.isSelected=isType1
        txt_type2?.isSelected=isType2
        txt_close?.isSelected=isClose

    }

    /**
     * Sends whatever values are current, including values whose panels are hidden, then closes the
     * dialog.
     */
    private fun save(){
        listener.callBack(type, rgb_r, rgb_g, rgb_b, rgb_model, rgb_speed, rgb_brightness)
        dismiss()

    }

    /**
     * Steps the gradient mode by one, clamped to 1..15 with no wrap-around. From 15, a right tap
     * leaves 15; from 1, a left tap leaves 1.
     */
    private fun selectorModel(isLeft : Boolean){
        if (isLeft){
            if (rgb_model>1)
                rgb_model--
            setModeText()
        }else{
            if (rgb_model<15)
                rgb_model++
            setModeText()

        }

    }

    private fun setModeText(){
        // Requires rgb_model between 1 and 15, because it reads modes[rgb_model - 1].
        txt_model?.text=Tool_Utlis.getResString(R.string.o_model)+""+modes[rgb_model-1]
    }

    /**
     * Compares the packed colour with each preset, so only an exact match highlights a swatch; for
     * example (0, 255, 146) matches the fourth preset, while (0, 255, 145) clears every swatch. It
     * then moves the colour bar to the same RGB and repaints the preview block with 6 dp rounded
     * corners.
     */
    private fun showCurrentColor(r: Int, g: Int, b: Int) {
        val color = Color.rgb(r, g, b)

        if (color == Color.parseColor("#FF0000"))
        {
            setColorBlock(isRed = true)
        }else if (color == Color.parseColor("#FFFF00"))
        {
            setColorBlock(isYellow = true)
        }else if (color == Color.parseColor("#00FF00"))
        {
            setColorBlock(isGreen = true)
        }else if (color == Color.parseColor("#00FF92"))
        {
            setColorBlock(isGreen1 = true)
        }else if (color == Color.parseColor("#00A4FF"))
        {
            setColorBlock(isBlue = true)
        }else if (color == Color.parseColor("#3700FF"))
        {
            setColorBlock(isPurple = true)
        }else if (color == Color.parseColor("#FF00EC"))
        {
            setColorBlock(isPink = true)
        }else{
            setColorBlock()
        }
        csb_color_bar?.setRGB(r, g, b)
        v_block?.background=getBackgroundDrawable(Color.rgb(r, g, b), RudenessScreenHelper._dp2px(6f))
    }

    /**
     * Builds a fresh rounded, solid-filled shape on each call, so views never share one instance.
     */
    fun getBackgroundDrawable(solidColor: Int, radius: Float): GradientDrawable {
        val drawable = GradientDrawable()
        drawable.setColor(solidColor)
        drawable.cornerRadius = radius
        return drawable
    }

    /**
     * Decodes the resource and scales it to the exact pixel size given. A target density is
     * applied only when the bitmap carries none.
     */
    fun getNewDrawable(restId: Int, dstWidth: Int, dstHeight: Int): BitmapDrawable {
        var drawableLight = BitmapFactory.decodeResource(context.resources, restId)
        var drawableNewLight = Bitmap.createScaledBitmap(drawableLight, dstWidth , dstHeight, true)
        val scaledDrawableLight = BitmapDrawable(context.resources, drawableNewLight)
        if (scaledDrawableLight.bitmap.density == Bitmap.DENSITY_NONE) {
            scaledDrawableLight.setTargetDensity(context.resources.displayMetrics)
        }
        return scaledDrawableLight
    }

    /**
     * With all flags false, as in the no-match case of showCurrentColor, no swatch stays selected.
     */
    private fun setColorBlock(isRed : Boolean = false,isYellow : Boolean = false,isGreen : Boolean = false,
                              isGreen1 : Boolean = false,isBlue : Boolean = false,isPurple : Boolean = false,
                              isPink : Boolean = false     ){
        txt_red?.isSelected = isRed
        txt_yellow?.isSelected = isYellow
        txt_green?.isSelected = isGreen
        txt_green1?.isSelected = isGreen1
        txt_blue?.isSelected = isBlue
        txt_purple?.isSelected = isPurple
        txt_pink?.isSelected = isPink
    }

    override fun onClick(v: View?) {
        when(v?.id)
        {
            // Each swatch stores the same RGB that showCurrentColor checks for that preset, so
            // tapping a swatch always highlights itself.
            R.id.txt_red ->{
                rgb_r=255
                rgb_g=0
                rgb_b=0
                showCurrentColor(255, 0, 0)
            }
            R.id.txt_yellow ->{
                rgb_r=255
                rgb_g=255
                rgb_b=0
                showCurrentColor(255, 255, 0)
            }
            R.id.txt_green ->{
                rgb_r=0
                rgb_g=255
                rgb_b=0
                showCurrentColor(0, 255, 0)
            }
            R.id.txt_green1 ->{
                rgb_r=0
                rgb_g=255
                rgb_b=146
                showCurrentColor(0, 255, 146)
            }
            R.id.txt_blue ->{
                rgb_r=0
                rgb_g=164
                rgb_b=255
                showCurrentColor(0, 164, 255)
            }
            R.id.txt_purple ->{
                rgb_r=55
                rgb_g=0
                rgb_b=255
                showCurrentColor(55, 0, 255)
            }
            R.id.txt_pink ->{
                rgb_r=255
                rgb_g=0
                rgb_b=236
                showCurrentColor(255, 0, 236)
            }
            R.id.txt_color_select ->{
                // Toggles between colour bar and swatches; then current_colorBar_select records
                // the new choice for txt_type1.
                current_color_select =  if (current_color_select== COLOR_BAR) COLOR_BLOCK else COLOR_BAR
                current_colorBar_select =  if (current_color_select== COLOR_BAR) COLOR_BAR else COLOR_BLOCK
                setTypeUI()
            }
            R.id.txt_type1 ->{ //返回到之前类型
                // Returns to whichever solid-colour view was last used rather than always to the
                // colour bar.
                current_color_select =  if (current_colorBar_select== COLOR_BAR) COLOR_BAR else COLOR_BLOCK
                setTypeUI()
            }
            R.id.txt_type2 ->{
                current_color_select =  COLOR_CHANG
                setTypeUI()
            }
            R.id.txt_close ->{
                current_color_select =  COLOR_CLOSE
                setTypeUI()
            }
            R.id.img_model_left ->{selectorModel(true)}
            R.id.img_model_right ->{selectorModel(false)}
            // Closes without calling the listener, so edits made in the dialog are not reported.
            R.id.txt_cancel ->{dismiss()}
            R.id.txt_confirm ->{save()}

        }
    }

    /**
     * Receives type (0 on, 1 off), colour channels 0 to 255, the mode number, speed as raw
     * seek-bar progress, and brightness starting at 1.
     */
    interface OnCallBackListener { fun callBack(type: Int, rgb_r: Int, rgb_g: Int, rgb_b: Int, rgb_model: Int, rgb_speed: Int, rgb_brightness: Int) }

}
