/*
 * Dialog for setting an RGB light in a scene: a fixed color chosen on a color bar or from preset
 * blocks with a brightness level, a cycling mode, or off. refresh loads the starting state from a
 * Device0F, or from defaults when new, into the shared fields. setTypeUI then shows the matching
 * panel and derives type and rgb_model from the active choice. Clicks and seek bars keep changing
 * those same fields, and confirm hands all of them to OnCallBackListener.callBack before
 * dismissing.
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
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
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
 * baseBean must be a Device0F, because refresh casts it. isNew decides whether the starting state
 * comes from that device or from defaults.
 */
class LightRGBDirectDialog(context: Context, private var isNew: Boolean, private var baseBean: BaseBean, li: OnCallBackListener) : AutoDialog(context, R.style.dialog_sence), View.OnClickListener {

	/**
	 * Values for current_color_select: COLOR_BAR and COLOR_BLOCK are the two fixed-color panels,
	 * COLOR_CHANG is the mode panel and COLOR_CLOSE is off.
	 */
	private val COLOR_BLOCK = 1
	private val COLOR_BAR = 0
	private val COLOR_CHANG = 2
	private val COLOR_CLOSE = 3
	private var current_color_select = COLOR_BAR
	/**
	 * Remembers which fixed-color panel, bar or block, was last toggled with txt_color_select, so
	 * that txt_type1 returns to it.
	 */
	private var current_colorBar_select = COLOR_BAR
	private var rgb_r = 255
	private var rgb_g = 0
	private var rgb_b = 0
	private var rgb_speed = 1
	/**
	 * Kept in 1..10 as seek progress plus one, since the brightness bar's max is set to 9.
	 */
	private var brightness = 1
	/**
	 * 0 means a fixed color; 1, 2 and 3 are the cycle modes (see setModeText).
	 */
	private var rgb_model = 0
	/**
	 * Sent as the first callback argument: setTypeUI sets it to 2 for off and to 0 for every other
	 * panel.
	 */
	private var type = 0
	/**
	 * Labels are indexed in the reverse order of rgb_model: index 0 is mode 3 and index 2 is mode
	 * 1.
	 */
	private val modes = arrayListOf(Tool_Utlis.getResString(R.string.o_colorful_cycle), Tool_Utlis.getResString(R.string.o_warm_and_cold_cycle), Tool_Utlis.getResString(R.string.o_breathing_pattern))
	private var listener: OnCallBackListener = li

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.dialog_scene_light_rgb)
		val window = window!!
		val layoutParams = window.attributes
		layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT
		layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT
		layoutParams.gravity = Gravity.CENTER
		initView()
	}

	fun initView() {
		findViewById<LinearLayout>(R.id.layout_rgb_freq).visibility = View.GONE
		// Both thumbs are replaced by the same bitmap, scaled to 90dp square.
		findViewById<SeekBar>(R.id.seek_rgb_brightness)?.thumb = getDrawable()
		findViewById<SeekBar>(R.id.seek_rgb_freq)?.thumb = getDrawable()
		// Progress 0..9 maps to brightness 1..10.
		findViewById<SeekBar>(R.id.seek_rgb_brightness)?.max = 9
		findViewById<TextView>(R.id.txt_type2).visibility = View.GONE
		findViewById<View>(R.id.v_type2).visibility = View.GONE
		findViewById<TextView>(R.id.txt_cancel)?.setOnClickListener(this)
		findViewById<TextView>(R.id.txt_confirm)?.setOnClickListener(this)
		findViewById<TextView>(R.id.txt_type1)?.setOnClickListener(this)
		findViewById<TextView>(R.id.txt_type2)?.setOnClickListener(this)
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
		// Dragging the bar overwrites the stored color and re-runs showCurrentColor, which
		// highlights a preset block if the color matches one exactly.
		findViewById<CustomRGBSeekBar>(R.id.csb_color_bar)?.setRGBListener { red, green, blue ->
			rgb_r = red
			rgb_g = green
			rgb_b = blue

			showCurrentColor(red, green, blue)
		}

		findViewById<SeekBar>(R.id.seek_rgb_brightness)?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
			override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

			}

			override fun onStartTrackingTouch(seekBar: SeekBar?) {

			}

			// The value is read only when the drag ends, so the progress that refresh sets in code
			// never changes brightness. Example: releasing at progress 4 gives brightness 5.
			override fun onStopTrackingTouch(seekBar: SeekBar?) {
				brightness = (seekBar?.progress ?: 0) + 1
			}

		})

        findViewById<SeekBar>(R.id.seek_rgb_freq)?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            // Same mapping for speed: progress 0 gives rgb_speed 1.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                rgb_speed = (seekBar?.progress ?: 0) + 1
            }

        })

		// Runs after the listeners are attached; their onProgressChanged does nothing, so the
		// progress set here leaves the fields alone.
		refresh()
	}

	private fun refresh() {
		findViewById<TextView>(R.id.txt_title)?.text = baseBean.name
		// Throws ClassCastException if baseBean is not a Device0F.
		val device0F = baseBean as Device0F
		if (!isNew) {
			rgb_model = device0F.mode
			rgb_speed = device0F.freq

			// A stored brightness of 0 or less keeps the current default of 1.
			if (device0F.brightness > 0)
				brightness = device0F.brightness

			// A device that is on with mode 0 opens on the color bar with its own r, g and b. If
			// it is on with a mode, the mode panel opens and the color stays at the initial red.
			// If it is off, the close panel opens.
			if (device0F.isOn) {
				if (rgb_model == 0) {
					rgb_r = device0F.r
					rgb_g = device0F.g
					rgb_b = device0F.b
					current_colorBar_select = COLOR_BAR
					current_color_select = COLOR_BAR
				} else {
					current_color_select = COLOR_CHANG
				}

			} else {
				current_color_select = COLOR_CLOSE
			}
		} else {
			// A new scene starts on the color bar, in red, at brightness 1 and speed 1.
			current_color_select = COLOR_BAR
			brightness = 1
			rgb_model = 0
			rgb_speed = 1
		}
		setTypeUI()
		showCurrentColor(rgb_r, rgb_g, rgb_b)

		// Clamps a non-positive brightness to 1 before setting progress. For example, a device
		// speed of 0 in the block below becomes rgb_speed 1 with progress 0.
		if (brightness > 0) {
			findViewById<SeekBar>(R.id.seek_rgb_brightness)?.progress = brightness - 1
		} else {
			brightness = 1
			findViewById<SeekBar>(R.id.seek_rgb_brightness)?.progress = brightness - 1
		}
		
		if (rgb_speed > 0) {
            findViewById<SeekBar>(R.id.seek_rgb_freq)?.progress = rgb_speed - 1
        } else {
            rgb_speed = 1
            findViewById<SeekBar>(R.id.seek_rgb_freq)?.progress = rgb_speed - 1
        }
	}

	/**
	 * Both fixed-color panels force rgb_model to 0. Leaving the mode panel therefore loses the
	 * mode number, and entering it again rebuilds the number from the label.
	 */
	private fun setTypeUI() {
		if (current_color_select == COLOR_BAR) {
			setSelectUI(true)
			findViewById<LinearLayout>(R.id.layout_rgb)?.visibility = View.VISIBLE
			findViewById<LinearLayout>(R.id.layout_mode)?.visibility = View.GONE
			findViewById<LinearLayout>(R.id.layout_rgb_freq)?.visibility = View.GONE
			findViewById<CustomRGBSeekBar>(R.id.csb_color_bar)?.visibility = View.VISIBLE
			findViewById<LinearLayout>(R.id.layout_color_block)?.visibility = View.GONE
			findViewById<LinearLayout>(R.id.layout_rgb_brightness)?.visibility = View.VISIBLE
			findViewById<TextView>(R.id.txt_color_select)?.text = Tool_Utlis.getResString(R.string.o_color_bar)
			type = 0
			rgb_model = 0
		} else if (current_color_select == COLOR_BLOCK) {
			setSelectUI(true)
			findViewById<LinearLayout>(R.id.layout_rgb)?.visibility = View.VISIBLE
			findViewById<LinearLayout>(R.id.layout_mode)?.visibility = View.GONE
			findViewById<LinearLayout>(R.id.layout_rgb_freq)?.visibility = View.GONE
			findViewById<CustomRGBSeekBar>(R.id.csb_color_bar)?.visibility = View.GONE
			findViewById<LinearLayout>(R.id.layout_color_block)?.visibility = View.VISIBLE
			findViewById<LinearLayout>(R.id.layout_rgb_brightness)?.visibility = View.VISIBLE
			findViewById<TextView>(R.id.txt_color_select)?.text = Tool_Utlis.getResString(R.string.o_color_block)
			type = 0
			rgb_model = 0
		} else if (current_color_select == COLOR_CHANG) {
			setSelectUI(false, true)
			findViewById<LinearLayout>(R.id.layout_rgb)?.visibility = View.GONE
			findViewById<LinearLayout>(R.id.layout_mode)?.visibility = View.VISIBLE
			findViewById<LinearLayout>(R.id.layout_rgb_freq)?.visibility = View.GONE
			findViewById<LinearLayout>(R.id.layout_rgb_brightness)?.visibility = View.GONE
			type = 0
			// Coming from a fixed color (rgb_model 0), the mode is taken from the label txt_model
			// already shows. For example, a label reading the warm and cold cycle gives 2. If the
			// label matches none of the three, the mode is 3 and the label is written.
			if (rgb_model == 0) {
				if (Tool_Utlis.getResString(R.string.o_colorful_cycle) == findViewById<TextView>(R.id.txt_model).text.toString().trim()) {
					rgb_model = 3
				} else if (Tool_Utlis.getResString(R.string.o_warm_and_cold_cycle) == findViewById<TextView>(R.id.txt_model).text.toString().trim()) {
					rgb_model = 2
				} else if (Tool_Utlis.getResString(R.string.o_breathing_pattern) == findViewById<TextView>(R.id.txt_model).text.toString().trim()) {
					rgb_model = 1
				} else {
					rgb_model = 3
					setModeText()
				}
			} else {
				// A mode already loaded from the device only needs its label shown.
				setModeText()
			}
		} else if (current_color_select == COLOR_CLOSE) {
			setSelectUI(false, false, true)
			findViewById<LinearLayout>(R.id.layout_rgb)?.visibility = View.GONE
			findViewById<LinearLayout>(R.id.layout_mode)?.visibility = View.GONE
			findViewById<LinearLayout>(R.id.layout_rgb_freq)?.visibility = View.GONE
			findViewById<LinearLayout>(R.id.layout_rgb_brightness)?.visibility = View.GONE
			rgb_model = 0
			// Off is reported as type 2 with rgb_model 0.
			type = 2
		}
	}

	private fun setSelectUI(type1: Boolean = false, type2: Boolean = false, close: Boolean = false) {
		findViewById<TextView>(R.id.txt_type1)?.isSelected = type1
		findViewById<TextView>(R.id.txt_type2)?.isSelected = type2
		findViewById<TextView>(R.id.txt_close)?.isSelected = close
	}

	/**
	 * Every field is passed whichever panel is active, so the last color, speed and brightness go
	 * out even in mode or off.
	 */
	private fun save() {
		listener.callBack(type, rgb_r, rgb_g, rgb_b, rgb_model, rgb_speed, brightness)
		dismiss()
	}

	/**
	 * true steps the mode up, capped at 3; false steps it down, floored at 1. For example, model 3
	 * with true stays 3.
	 */
	private fun selectorModel(b: Boolean) {
		if (b) {
			if (rgb_model < 3)
				rgb_model += 1
			setModeText()
		} else {
			if (rgb_model > 1)
				rgb_model -= 1
			setModeText()
		}
	}

	// Mode 3 is the colorful cycle, 2 warm/cold, 1 breathing
	private fun setModeText() {
		// A model of 0 or less is shown, and stored, as 3. The when block maps 1 to index 2, 2 to
		// 1 and 3 to 0; index stays 0 for any other value.
		if (rgb_model <= 0) rgb_model = 3
		var index = 0
		when (rgb_model) {
			1 -> index = 2
			2 -> index = 1
			3 -> index = 0
		}

		findViewById<TextView>(R.id.txt_model)?.text = modes[index]
	}

	/**
	 * Highlights the preset block whose color equals the given one exactly and clears all blocks
	 * otherwise. It then pushes the color back to the bar and to the v_block swatch with 6dp
	 * rounded corners. Each preset set in onClick matches one of these comparisons.
	 */
	private fun showCurrentColor(red: Int, green: Int, blue: Int) {
		val color = Color.rgb(red, green, blue)

		if (color == Color.parseColor("#FF0000")) {
			setColorBlock(isRed = true)
		} else if (color == Color.parseColor("#FFFF00")) {
			setColorBlock(isYellow = true)
		} else if (color == Color.parseColor("#00FF00")) {
			setColorBlock(isGreen = true)
		} else if (color == Color.parseColor("#00FF92")) {
			setColorBlock(isGreen1 = true)
		} else if (color == Color.parseColor("#00A4FF")) {
			setColorBlock(isBlue = true)
		} else if (color == Color.parseColor("#3700FF")) {
			setColorBlock(isPurple = true)
		} else if (color == Color.parseColor("#FF00EC")) {
			setColorBlock(isPink = true)
		} else {
			setColorBlock()
		}
		findViewById<CustomRGBSeekBar>(R.id.csb_color_bar)?.setRGB(red, green, blue)
		findViewById<View>(R.id.v_block)?.background = getBackgroundDrawable(Color.rgb(red, green, blue), RudenessScreenHelper._dp2px(6f))
	}

	/**
	 * Builds a solid rounded rectangle; endRadius is in pixels and applies to all four corners.
	 */
	fun getBackgroundDrawable(solidColor: Int, endRadius: Float): GradientDrawable {
        val gradientDrawable = GradientDrawable()
        gradientDrawable.setColor(solidColor)
        gradientDrawable.cornerRadius = endRadius
        return gradientDrawable
    }

	/**
	 * Size is converted from dp to pixels before scaling.
	 */
	fun getDrawable(): BitmapDrawable {
		return getNewDrawable(R.drawable.ic_seekbar_boll, RudenessScreenHelper._dp2px(90f).toInt(), RudenessScreenHelper._dp2px(90f).toInt())
	}

	/**
	 * Decodes the resource, scales it with filtering to the given pixel size, and wraps it for
	 * this context's resources.
	 */
	fun getNewDrawable(restId: Int, dstWidth: Int, dstHeight: Int): BitmapDrawable {
		val srcbBitmap = BitmapFactory.decodeResource(context.resources, restId)
		val bitmap = Bitmap.createScaledBitmap(srcbBitmap, dstWidth, dstHeight, true)// 设置图片宽度和高度
		val dr = BitmapDrawable(context.resources, bitmap)
		// A bitmap with no density gets the display's density as its target, so it is not drawn at
		// the wrong size.
		if (dr.bitmap.density == 0) {
			dr.setTargetDensity(context.resources.displayMetrics)
		}
		return dr
	}

	/**
	 * Every flag defaults to false, so a call sets at most one block as selected and clears the
	 * rest.
	 */
	private fun setColorBlock(isRed: Boolean = false, isYellow: Boolean = false, isGreen: Boolean = false, isGreen1: Boolean = false, isBlue: Boolean = false, isPurple: Boolean = false, isPink: Boolean = false) {
		findViewById<TextView>(R.id.txt_red)?.isSelected = isRed
		findViewById<TextView>(R.id.txt_yellow)?.isSelected = isYellow
		findViewById<TextView>(R.id.txt_green)?.isSelected = isGreen
		findViewById<TextView>(R.id.txt_green1)?.isSelected = isGreen1
		findViewById<TextView>(R.id.txt_blue)?.isSelected = isBlue
		findViewById<TextView>(R.id.txt_purple)?.isSelected = isPurple
		findViewById<TextView>(R.id.txt_pink)?.isSelected = isPink
	}

	/**
	 * The preset branches only change the color fields and the display; the panel and mode stay as
	 * they are.
	 */
	override fun onClick(v: View?) {
		when (v?.id) {
			R.id.txt_red -> {
				rgb_r = 255
				rgb_g = 0
				rgb_b = 0
				showCurrentColor(rgb_r, rgb_g, rgb_b)
			}
			R.id.txt_yellow -> {
				rgb_r = 255
				rgb_g = 255
				rgb_b = 0
				showCurrentColor(rgb_r, rgb_g, rgb_b)
			}
			R.id.txt_green -> {
				rgb_r = 0
				rgb_g = 255
				rgb_b = 0
				showCurrentColor(rgb_r, rgb_g, rgb_b)
			}
			R.id.txt_green1 -> {
				rgb_r = 0
				rgb_g = 255
				rgb_b = 146
				showCurrentColor(rgb_r, rgb_g, rgb_b)
			}
			R.id.txt_blue -> {
				rgb_r = 0
				rgb_g = 164
				rgb_b = 255
				showCurrentColor(rgb_r, rgb_g, rgb_b)
			}
			R.id.txt_purple -> {
				rgb_r = 55
				rgb_g = 0
				rgb_b = 255
				showCurrentColor(rgb_r, rgb_g, rgb_b)
			}
			R.id.txt_pink -> {
				rgb_r = 255
				rgb_g = 0
				rgb_b = 236
				showCurrentColor(rgb_r, rgb_g, rgb_b)
			}
			// Switches between bar and block, and stores the choice so that txt_type1 can restore
			// it.
			R.id.txt_color_select -> {
				current_color_select = if (current_color_select == COLOR_BAR) COLOR_BLOCK else COLOR_BAR
				current_colorBar_select = current_color_select
				setTypeUI()
			}
			R.id.txt_type1 -> {
				// Goes back to whichever fixed-color panel was used last.
				current_color_select = if (current_colorBar_select == COLOR_BAR) COLOR_BAR else COLOR_BLOCK
				setTypeUI()
			}
			R.id.txt_type2 -> {
				current_color_select = COLOR_CHANG
				setTypeUI()
			}
			R.id.txt_close -> {
				current_color_select = COLOR_CLOSE
				setTypeUI()
			}
			R.id.img_model_left -> {
				selectorModel(true)
			}
			R.id.img_model_right -> {
				selectorModel(false)
			}
			// Cancel closes the dialog without calling the listener.
			R.id.txt_cancel -> dismiss()
			R.id.txt_confirm -> {
				save()
			}
		}
	}

	/**
	 * Receives the final choice: type 2 for off and 0 otherwise; rgb_model 0 for a fixed color or
	 * 1..3 for a mode; speed and brightness 1-based.
	 */
	interface OnCallBackListener {
		fun callBack(type: Int, rgb_r: Int, rgb_g: Int, rgb_b: Int, rgb_model: Int, rgb_speed: Int, rgb_brightness: Int)
	}

}
