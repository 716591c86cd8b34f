/*
 * Runs the control screen for one RGB light. It reads a BaseBean from the launching Intent, builds
 * the views, then registers a LightModel and binds this activity as its state listener for that
 * bean. User input from the sliders, colour bar, preset blocks, mode dialog and switch becomes
 * LightModel calls such as rgb_control and setRGBModel. The model reports back through the
 * OnRGBStateListener methods, which update the switch, sliders, mode label and colour display. The
 * last reported colour and mode are kept so the two type tabs can send them again.
 */
package com.prirolia.ui.activity.device.light

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import com.prirolia.BaseActivity
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.screen.RudenessScreenHelper
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.device.light.model.LightModel
import com.prirolia.ui.activity.timer.TimerActivity
import com.prirolia.ui.dialog.DialogWithSelectNumber
import com.prirolia.ui.popwindow.PopWindowWithDeviceInfo
import com.prirolia.utils.Tool_Utlis
import com.prirolia.view.CustomRGBSeekBar
import com.prirolia.view.CustomRGBShow

class LightRGBActivty : BaseActivity(), LightModel.OnRGBStateListener {

	/**
	 * These two values pick between the continuous colour bar and the preset block grid. onClick
	 * toggles current_color_select and reSetColorSelect applies it to the views.
	 */
	private val COLOR_BAR = 0
	private val COLOR_BLOCK = 1
	private var current_color_select = COLOR_BAR

	private var model: LightModel? = null
	/**
	 * Creates the model lazily on first call, so every caller shares one instance; after the first
	 * call the result is never null.
	 */
	private fun getModel(): LightModel? {
		if (model == null)
			model = LightModel()
		return model
	}

	private var popWindowWithDeviceInfo: PopWindowWithDeviceInfo? = null
	private lateinit var baseBean: BaseBean

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_light_rgb_main)
		// The cast requires the Intent to carry a BaseBean under "BaseBean", and a missing extra
		// throws here. It must run before initView and initData, since both read baseBean.
		baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
		initView()
		initData()
	}

	private fun initData() {
		// Registration here is paired with unregister in onDestroy; the listener is then bound to
		// this screen's device bean.
		getModel()?.register()
		getModel()?.setRGBStateListener(baseBean, this);
	}

	private fun initView() {
		val name = baseBean.getName()
		initTitle(name)
		initImg(R.drawable.selector_ic_more_black)

		// 设置seek的滑块
		val drawblebrightness = getDrawbale()
		// Each bar gets its own decoded drawable rather than sharing one instance between two
		// thumbs.
		val drawblefreq = getDrawbale()
		findViewById<SeekBar>(R.id.seek_rgb_brightness).setThumb(drawblebrightness)
		findViewById<SeekBar>(R.id.seek_rgb_freq).setThumb(drawblefreq)


		// 默认设置
		reSetColorSelect()

		findViewById<SeekBar?>(R.id.seek_rgb_brightness)?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
			override fun onStartTrackingTouch(seekBar: SeekBar?) {}
			override fun onStopTrackingTouch(seekBar: SeekBar?) {
				// Sends only when the drag ends, not on every progress step. Brightness is
				// progress + 1, so progress 0 sends 1 and progress 49 sends 50; onBrightness
				// subtracts 1 to map it back.
				getModel()?.rgb_control(isOn = true, brightness = (seekBar?.progress ?: 0) + 1)
			}

			override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}
		})

		findViewById<SeekBar?>(R.id.seek_rgb_freq)?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
			override fun onStartTrackingTouch(seekBar: SeekBar?) {}
			override fun onStopTrackingTouch(seekBar: SeekBar?) {
				// Frequency is sent as raw progress with no offset, and isOn is not passed here,
				// unlike the brightness bar.
				getModel()?.rgb_control(freq = seekBar?.progress ?: 0)
			}

			override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}
		})

		// Every colour the bar reports is sent with the light switched on.
		findViewById<CustomRGBSeekBar>(R.id.csb_color_bar).setRGBListener() { r, g, b ->
			getModel()?.rgb_control(isOn = true, r = r, g = g, b = b)
		}
	}

	/**
	 * Shows only the chosen picker and labels the toggle text with its name; any other value of
	 * current_color_select changes nothing.
	 */
	private fun reSetColorSelect() {

		if (current_color_select == COLOR_BAR) {
			findViewById<TextView>(R.id.txt_color_select).setText(getResString(R.string.o_color_bar))
			findViewById<CustomRGBSeekBar>(R.id.csb_color_bar).visibility = android.view.View.VISIBLE
			findViewById<LinearLayout>(R.id.layout_color_block).visibility = android.view.View.GONE
		} else if (current_color_select == COLOR_BLOCK) {
			findViewById<TextView>(R.id.txt_color_select).setText(getResString(R.string.o_color_block))
			findViewById<CustomRGBSeekBar>(R.id.csb_color_bar).visibility = android.view.View.GONE
			findViewById<LinearLayout>(R.id.layout_color_block).visibility = android.view.View.VISIBLE
		}
	}

	/**
	 * The first onMode callback uses this flag to choose which type tab starts selected; later
	 * callbacks only swap the preview.
	 */
	private var isFrist = true
	override fun onClick(v: View, id: Int) {
		if (id == R.id.btn) {
			// The popup is built once and reused. Callback state 0 opens the timer and 1 opens
			// device info, and both pass the model's baseData when present, else the Intent's
			// bean.
			if (popWindowWithDeviceInfo == null)
				popWindowWithDeviceInfo = PopWindowWithDeviceInfo(this, object : SimpleOnCallBackListener() {
					override fun callBack(state: Int) {
						when (state) {
							0 -> {
								startActivity(Intent(this@LightRGBActivty, TimerActivity::class.java).putExtra("BaseBean", getModel()?.baseData
										?: baseBean))
							}

							1 -> {
								startActivity(Intent(this@LightRGBActivty, DeviceInfoActivity::class.java).putExtra("BaseBean", getModel()?.baseData
										?: baseBean))
							}
						}
					}
				})


			popWindowWithDeviceInfo?.show(btn)
		} else if (id == R.id.iv_switch) {
			// Acts as a toggle: it sends the opposite of the icon's selected state, which onSwitch
			// sets from device reports.
			getModel()?.rgb_control(isOn = (findViewById<ImageView?>(R.id.iv_switch)?.isSelected
					?: false).not())
		} else if (id == R.id.txt_matching) {
			getModel()?.math()
		} else if (id == R.id.txt_color_select) {
			current_color_select = if (current_color_select == COLOR_BAR) COLOR_BLOCK else COLOR_BAR
			reSetColorSelect()
		} else if (id == R.id.layout_mode) {
			// Builds 15 labels from the mode string plus modes[i]. The dialog offers 1 to 15 with
			// currentMode preselected, and the chosen number goes straight to setRGBModel.
			var ss = Array(15) { "" }
			for ((i, item) in ss.withIndex()) {
				ss[i] = getResString(R.string.o_model) + modes[i]
			}
			DialogWithSelectNumber(this, getResString(R.string.o_select_mode), ss, 1, 15, currentMode, "", object : SimpleOnCallBackListener() {
				override fun callBack(state: Int) {
					getModel()?.setRGBModel(state)
				}
			}).apply {
				show()
				this.setCancelable(true)
				this.setLoop()
			}
		} else if (id == R.id.txt_red) {
			setColorBlock(isRed = true)
			// Each preset highlights its own block, then sends fixed RGB values. onRGBValue
			// matches the same values as hex to highlight a reported colour again; for example, 0,
			// 255, 146 is #00FF92.
			getModel()?.rgb_control(isOn = true, r = 255, g = 0, b = 0)
		} else if (id == R.id.txt_yellow) {
			setColorBlock(isYellow = true)
			getModel()?.rgb_control(isOn = true, r = 255, g = 255, b = 0)
		} else if (id == R.id.txt_green) {
			setColorBlock(isGreen = true)
			getModel()?.rgb_control(isOn = true, r = 0, g = 255, b = 0)
		} else if (id == R.id.txt_green1) {
			setColorBlock(isGreen1 = true)
			getModel()?.rgb_control(isOn = true, r = 0, g = 255, b = 146)
		} else if (id == R.id.txt_blue) {
			setColorBlock(isBlue = true)
			getModel()?.rgb_control(isOn = true, r = 0, g = 164, b = 255)
		} else if (id == R.id.txt_purple) {
			setColorBlock(isPurple = true)
			getModel()?.rgb_control(isOn = true, r = 55, g = 0, b = 255)
		} else if (id == R.id.txt_pink) {
			setColorBlock(isPink = true)
			getModel()?.rgb_control(isOn = true, r = 255, g = 0, b = 236)
		} else if (id == R.id.txt_color_type1) {
			setColorSelect(isType1 = true)
			// Resends the last reported colour, which is 255, 0, 0 until the first onRGBValue
			// arrives.
			getModel()?.rgb_control(isOn = true, r = r, g = g, b = b)
		} else if (id == R.id.txt_color_type2) {
			setColorSelect(isType2 = true)
			// Resends the stored mode, so switching to type 2 restores the last effect.
			getModel()?.setRGBModel(currentMode)
		}
	}

	/**
	 * One flag is expected to be true. Type 1 shows the RGB rows and colour preview, and type 2
	 * shows the mode and frequency rows plus the image. With both flags false, only the selection
	 * is cleared and visibility stays as it was.
	 */
	private fun setColorSelect(isType1: Boolean = false, isType2: Boolean = false) {
		findViewById<TextView?>(R.id.txt_color_type1)?.setSelected(isType1)
		findViewById<TextView?>(R.id.txt_color_type2)?.setSelected(isType2)
		if (isType1) {
			findViewById<LinearLayout>(R.id.layout_rgb).visibility = android.view.View.VISIBLE
			findViewById<LinearLayout>(R.id.layout_mode).visibility = android.view.View.GONE
			findViewById<LinearLayout>(R.id.layout_rgb_freq).visibility = android.view.View.GONE
			findViewById<CustomRGBShow>(R.id.c_rgb_show).visibility = android.view.View.VISIBLE
			findViewById<ImageView>(R.id.img_rgb_type2).visibility = android.view.View.GONE
		} else if (isType2) {
			findViewById<LinearLayout>(R.id.layout_rgb).visibility = android.view.View.GONE
			findViewById<LinearLayout>(R.id.layout_mode).visibility = android.view.View.VISIBLE
			findViewById<LinearLayout>(R.id.layout_rgb_freq).visibility = android.view.View.VISIBLE
			findViewById<CustomRGBShow>(R.id.c_rgb_show).visibility = android.view.View.GONE
			findViewById<ImageView>(R.id.img_rgb_type2).visibility = android.view.View.VISIBLE
		}
	}

	/**
	 * Sets every block's selected state from its flag, so one true flag clears the rest, and a
	 * call with no flags clears all.
	 */
	private fun setColorBlock(isRed: Boolean = false, isYellow: Boolean = false, isGreen: Boolean = false, isGreen1: Boolean = false, isBlue: Boolean = false, isPurple: Boolean = false, isPink: Boolean = false) {
		findViewById<TextView>(R.id.txt_red).setSelected(isRed)
		findViewById<TextView>(R.id.txt_yellow).setSelected(isYellow)
		findViewById<TextView>(R.id.txt_green).setSelected(isGreen)
		findViewById<TextView>(R.id.txt_green1).setSelected(isGreen1)
		findViewById<TextView>(R.id.txt_blue).setSelected(isBlue)
		findViewById<TextView>(R.id.txt_purple).setSelected(isPurple)
		findViewById<TextView>(R.id.txt_pink).setSelected(isPink)
	}

	override fun onDestroy() {
		super.onDestroy()
		// Ends the registration made in initData.
		getModel()?.unregister()

	}

	override fun onBrightness(value: Int) {
		// Reverses the +1 offset: value 50 gives progress 49, and values below 1 give 0.
		findViewById<SeekBar?>(R.id.seek_rgb_brightness)?.setProgress(if (value < 1) 0 else value - 1)
	}

	override fun onSwitch(isOn: Boolean) {
		findViewById<ImageView>(R.id.iv_switch).setSelected(isOn)
		findViewById<TextView>(R.id.txt_state).setText(getResString(if (isOn) R.string.o_start_open else R.string.o_shut_down))
		findViewById<TextView>(R.id.txt_state).setTextColor(getResColor(if (isOn) R.color.blue else R.color.text_default_1))
	}

	override fun onFreq(value: Int) {
		findViewById<SeekBar?>(R.id.seek_rgb_freq)?.setProgress(value)
	}

	private var currentMode = 1
	/**
	 * Mode 0 means plain RGB colour and leaves currentMode unchanged. Other values are clamped to
	 * 1..15, so 20 becomes 15 and -3 becomes 1.
	 */
	override fun onMode(mode: Int) {
		if (mode != 0) {
			if (mode < 1) {
				currentMode = 1
			} else if (mode > 15) {
				currentMode = 15
			} else {
				currentMode = mode
			}
		}
		// Indexing with currentMode - 1 stays within 0..14. For mode 0, the label shows the last
		// non-zero mode.
		findViewById<TextView>(R.id.txt_mode).setText(getResString(R.string.o_model) + modes[currentMode - 1])

		if (isFrist) {
			isFrist = false
			if (mode == 0) setColorSelect(isType1 = true) else setColorSelect(isType2 = true)
		} else {
			if (mode == 0) {
				findViewById<CustomRGBShow>(R.id.c_rgb_show).visibility = android.view.View.VISIBLE
				findViewById<ImageView>(R.id.img_rgb_type2).visibility = android.view.View.GONE
			} else {
				findViewById<CustomRGBShow>(R.id.c_rgb_show).visibility = android.view.View.GONE
				findViewById<ImageView>(R.id.img_rgb_type2).visibility = android.view.View.VISIBLE
			}
		}
	}

	override fun onRGBValue(r: Int, g: Int, b: Int) {

		this.r=r
		this.g=g
		this.b=b
		// Color.rgb and a six-digit parseColor both give full alpha, so only exact matches select
		// a block. Any other colour falls to the last branch and clears all blocks.
		var rgb = Color.rgb(r, g, b)
		if (rgb == Color.parseColor("#FF0000")) {
			setColorBlock(isRed = true)
		} else if (rgb == Color.parseColor("#FFFF00")) {
			setColorBlock(isYellow = true)
		} else if (rgb == Color.parseColor("#00FF00")) {
			setColorBlock(isGreen = true)
		} else if (rgb == Color.parseColor("#00FF92")) {
			setColorBlock(isGreen1 = true)
		} else if (rgb == Color.parseColor("#00A4FF")) {
			setColorBlock(isBlue = true)
		} else if (rgb == Color.parseColor("#3700FF")) {
			setColorBlock(isPurple = true)
		} else if (rgb == Color.parseColor("#FF00EC")) {
			setColorBlock(isPink = true)
		} else {
			setColorBlock()
		}
		findViewById<CustomRGBShow?>(R.id.c_rgb_show)?.setRGB(r, g, b)
		findViewById<CustomRGBSeekBar>(R.id.csb_color_bar).setRGB(r, g, b)
	}

	/**
	 * Stored colour defaults to 255, 0, 0 and is overwritten by each onRGBValue.
	 */
	private var b = 0
	private var g = 0
	private var r = 255
	override fun mathSendSuccess() {
		Tool_Utlis.showToast(getResString(R.string.o_tip_instructions_have_been_sent))
	}

	/**
	 * Mode labels indexed by mode - 1, covering modes 1 to 15.
	 */
	private val modes = arrayListOf("一", "二", "三", "四", "五", "六", "七", "八", "九", "十", "十一", "十二", "十三", "十四", "十五")
	fun getDrawbale(): BitmapDrawable {
		// Both thumbs are the same bitmap scaled to a 90 dp square, converted to pixels.
		return getNewDrawable(R.drawable.ic_seekbar_boll, RudenessScreenHelper._dp2px(90f).toInt(), RudenessScreenHelper._dp2px(90f).toInt())
	}

	fun getNewDrawable(restId: Int, dstWidth: Int, dstHeight: Int): BitmapDrawable {
		val bitMap = BitmapFactory.decodeResource(resources, restId)
		// Scales with filtering enabled to the exact pixel size requested.
		val scaleBitMap = Bitmap.createScaledBitmap(bitMap, dstWidth, dstHeight, true)
		val drawble = BitmapDrawable(resources, scaleBitMap)
		// The display density is set as target only when the bitmap carries no density of its own.
		if (drawble.bitmap.density == Bitmap.DENSITY_NONE) {
			drawble.setTargetDensity(resources.displayMetrics)
		}
		return drawble
	}

}
