/*
 * Builds a full-screen popup that shows five saved camera position thumbnails and two cruise
 * toggle buttons, and reports user actions to an OnCameraLocationListener. Construction runs
 * show(), which inflates the layout, binds the views and fills thumbnails from the bean's url1 to
 * url5 strings, then init(), which installs that view as the popup content. No method here
 * attaches the popup to a window, so the caller must do that. A tap on a slot reports its
 * zero-based index, and a long press on a filled slot asks for confirmation, clears the string and
 * reports a one-based index.
 */
package com.prirolia.ui.popwindow

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.prirolia.bean.WSDKCameraLocationBean
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.ui.dialog.DialogWithTip
import com.prirolia.utils.Tool_Utlis

/**
 * locationBean may be null, and cruise_h and cruise_v set the starting state of the two toggles.
 */
class PopWindowWithCameraWSDKLocation(
	ctx: Context,
	locationBean: WSDKCameraLocationBean?,
	cruise_h: Boolean,
	cruise_v: Boolean,
	callBackListener: OnCameraLocationListener
) :
	PopupWindow(),
	View.OnClickListener, View.OnLongClickListener {
	private val context: Context = ctx
	private val listener: OnCameraLocationListener = callBackListener
	var view: View? = null
	var location: WSDKCameraLocationBean? = locationBean
	var ch: Boolean = cruise_h
	var cv: Boolean = cruise_v
	/**
	 * One-based slot of the most recent long press on a filled thumbnail, or -1 before any. The
	 * confirm callback reads this field when it fires, not a copy taken at press time.
	 */
	var n = -1
	/**
	 * Becomes true on the first long press of a filled slot and gates the delete dialog.
	 */
	var isHas = false
	fun show() {
		val inflater = LayoutInflater.from(context)
		view = inflater.inflate(R.layout.popwindow_with_camera_wsdk_location, null)

		layout_6 = view?.findViewById<View>(R.id.layout) as LinearLayout?
		btn_h = view?.findViewById<View>(R.id.btn_h) as Button?
		btn_v = view?.findViewById<View>(R.id.btn_v) as Button?
		img_location_one = view?.findViewById<View>(R.id.img_location_one) as ImageView?
		img_location_two = view?.findViewById<View>(R.id.img_location_two) as ImageView?
		img_location_three = view?.findViewById<View>(R.id.img_location_three) as ImageView?
		img_location_four = view?.findViewById<View>(R.id.img_location_four) as ImageView?
		img_location_five = view?.findViewById<View>(R.id.img_location_five) as ImageView?

		btn_h?.setOnClickListener(this)
		btn_v?.setOnClickListener(this)
		img_location_one?.setOnClickListener(this)
		img_location_two?.setOnClickListener(this)
		img_location_three?.setOnClickListener(this)
		img_location_four?.setOnClickListener(this)
		img_location_five?.setOnClickListener(this)

		img_location_one?.setOnLongClickListener(this)
		img_location_two?.setOnLongClickListener(this)
		img_location_three?.setOnLongClickListener(this)
		img_location_four?.setOnLongClickListener(this)
		img_location_five?.setOnLongClickListener(this)
		// Runs after the buttons are bound, because it styles btn_h and btn_v through their
		// nullable fields.
		upDateCruiseUI()
		// A null bean is swapped for an empty one, so every slot then counts as empty and onClick
		// routes taps to onCassetteLocation.
		if (location == null) {
			location = WSDKCameraLocationBean()
		}
		// Only non-empty strings are decoded, so empty slots keep whatever image the layout gives
		// them.
		if (!TextUtils.isEmpty(location?.url1)) {
			img_location_one?.setImageBitmap(Tool_Utlis.stringtoBitmap(location?.url1))
		}
		if (!TextUtils.isEmpty(location?.url2)) {
			img_location_two?.setImageBitmap(Tool_Utlis.stringtoBitmap(location?.url2))
		}
		if (!TextUtils.isEmpty(location?.url3)) {
			img_location_three?.setImageBitmap(Tool_Utlis.stringtoBitmap(location?.url3))
		}
		if (!TextUtils.isEmpty(location?.url4)) {
			img_location_four?.setImageBitmap(Tool_Utlis.stringtoBitmap(location?.url4))
		}
		if (!TextUtils.isEmpty(location?.url5)) {
			img_location_five?.setImageBitmap(Tool_Utlis.stringtoBitmap(location?.url5))
		}
	}

	private fun init() {
		this.setBackgroundDrawable(null)
		// The view from show() is needed here, which is why the init block calls show() first.
		this.contentView = view
		this.width = ViewGroup.LayoutParams.MATCH_PARENT
		this.height = ViewGroup.LayoutParams.MATCH_PARENT
		this.isFocusable = true
		val dw = ColorDrawable(0x00000000)
		this.setBackgroundDrawable(dw)
		// This is ARGB black at alpha 0x70 (112 of 255, about 44%) over the full-screen root,
		// giving the dimmed backdrop.
		view?.setBackgroundColor(0x70000000)
		// Touching above the content layout dismisses the popup
		view?.setOnTouchListener { _, event ->
			val width: Int? =
				view?.findViewById<LinearLayout>(R.id.layout)?.top

			// Event y is compared with the content layout's top. For example, a release at y=120
			// over a layout whose top is 300 dismisses the popup, and a release at y=400 does not.
			val height = event.y.toInt()
			if (event.action == MotionEvent.ACTION_UP) {
				if (height < width!!) {
					dismiss()
				}
			}
			// Returning true consumes every touch on the root, including ones that do not dismiss.
			true
		}
	}

	/**
	 * For each thumbnail, the choice of callback depends only on whether the bean's string for
	 * that slot is empty, not on the image shown.
	 */
	override fun onClick(v: View?) {
		when (v?.id) {
			R.id.img_location_one -> {
				if (TextUtils.isEmpty(location?.url1)) {
					listener.onCassetteLocation(0)
				} else {
					listener.onTransferLocation(0)
				}
			}
			R.id.img_location_two -> {
				if (TextUtils.isEmpty(location?.url2)) {
					listener.onCassetteLocation(1)
				} else {
					listener.onTransferLocation(1)
				}
			}
			R.id.img_location_three -> {
				if (TextUtils.isEmpty(location?.url3)) {
					listener.onCassetteLocation(2)
				} else {
					listener.onTransferLocation(2)
				}
			}
			R.id.img_location_four -> {
				if (TextUtils.isEmpty(location?.url4)) {
					listener.onCassetteLocation(3)
				} else {
					listener.onTransferLocation(3)
				}
			}
			R.id.img_location_five -> {
				if (TextUtils.isEmpty(location?.url5)) {
					listener.onCassetteLocation(4)
				} else {
					listener.onTransferLocation(4)
				}
			}
			R.id.btn_h -> {
				// The flag flips and the styling updates before the listener is told, so the
				// button already shows the new state when the start or stop callback runs.
				ch = !ch
				upDateCruiseUI()
				if (ch) {
					listener.onCruiseStartH()
				} else {
					listener.onCruiseStopH()
				}
			}
			R.id.btn_v -> {
				cv = !cv
				upDateCruiseUI()
				if (cv) {
					listener.onCruiseStartV()
				} else {
					listener.onCruiseStopV()
				}
			}
		}
	}

	/**
	 * Empty slots return false, so the press is not consumed and no dialog appears.
	 */
	override fun onLongClick(v: View?): Boolean {
		when (v?.id) {
			R.id.img_location_one -> {
				if (TextUtils.isEmpty(location?.url1)) {
					return false
				} else {
					n = 1
					isHas = true
				}
			}
			R.id.img_location_two -> {
				if (TextUtils.isEmpty(location?.url2)) {
					return false
				} else {
					n = 2
					isHas = true
				}
			}
			R.id.img_location_three -> {
				if (TextUtils.isEmpty(location?.url3)) {
					return false
				} else {
					n = 3
					isHas = true
				}
			}
			R.id.img_location_four -> {
				if (TextUtils.isEmpty(location?.url4)) {
					return false
				} else {
					n = 4
					isHas = true
				}
			}
			R.id.img_location_five -> {
				if (TextUtils.isEmpty(location?.url5)) {
					return false
				} else {
					n = 5
					isHas = true
				}
			}
		}

		if (isHas) {
			// n is always set together with isHas above, so this only stops the dialog while n is
			// still at its initial -1.
			if (n <= -1) {
				return false
			}
			val tip = DialogWithTip(context)
			tip.show()
			val msg = context.resources.getString(R.string.o_tip_is_delete_this_location)
			tip.setMessage(msg)
			val cancel = context.resources.getString(R.string.o_cancel)
			val confirm = context.resources.getString(R.string.o_confirm)
			tip.setTypeTwo(cancel, confirm, object : SimpleOnCallBackListener() {
				// Only type 1 clears the slot and notifies the listener. Any other type leaves
				// everything unchanged.
				override fun callBack(type: Int) {
					when (type) {
						1 -> {
							when (n) {
								1 -> {
									// Clearing the string makes later taps on this slot go to
									// onCassetteLocation and makes later long presses return
									// false.
									location?.setUrl1("")
									Tool_Utlis.runOnUIThread(Runnable {
										img_location_one?.setImageResource(R.drawable.ic_placeholder_default)
									})
								}
								2 -> {
									location?.setUrl2("")
									Tool_Utlis.runOnUIThread(Runnable {
										img_location_two?.setImageResource(R.drawable.ic_placeholder_default)
									})
								}
								3 -> {
									location?.setUrl3("")
									Tool_Utlis.runOnUIThread(Runnable {
										img_location_three?.setImageResource(R.drawable.ic_placeholder_default)
									})
								}
								4 -> {
									location?.setUrl4("")
									Tool_Utlis.runOnUIThread(Runnable {
										img_location_four?.setImageResource(R.drawable.ic_placeholder_default)
									})
								}
								5 -> {
									location?.setUrl5("")
									Tool_Utlis.runOnUIThread(Runnable {
										img_location_five?.setImageResource(R.drawable.ic_placeholder_default)
									})
								}
							}
							// Unlike the 0 to 4 indices passed by onClick and setImage, this index
							// runs from 1 to 5.
							listener.onDeleteLocation(n)
						}
					}
				}
			})
		}
		// This returns true once the delete dialog is shown, so the long press is consumed and
		// Android does not deliver the click on release.
		return isHas
	}

	/**
	 * Selected state and the blue-outline background always move together. An unselected button
	 * gets a transparent background.
	 */
	private fun upDateCruiseUI() {
		if (ch) {
			btn_h?.setBackgroundResource(R.drawable.shape_round_100_transparent_and_blue_line)
			btn_h?.setSelected(true)
		} else {
			btn_h?.setBackgroundColor(Color.TRANSPARENT)
			btn_h?.setSelected(false)
		}
		if (cv) {
			btn_v?.setBackgroundResource(R.drawable.shape_round_100_transparent_and_blue_line)
			btn_v?.setSelected(true)
		} else {
			btn_v?.setBackgroundColor(Color.TRANSPARENT)
			btn_v?.setSelected(false)
		}
	}

	/**
	 * 设置图片
	 */
	fun setImage(b: Bitmap, num: Int) {
		// Uses the same zero-based indices as onClick, and any other value is ignored. Only the
		// picture changes. The bean's string stays as it was, so tap routing is unaffected.
		when (num) {
			0 -> img_location_one?.setImageBitmap(b)
			1 -> img_location_two?.setImageBitmap(b)
			2 -> img_location_three?.setImageBitmap(b)
			3 -> img_location_four?.setImageBitmap(b)
			4 -> img_location_five?.setImageBitmap(b)
		}
	}

	/**
	 * These declarations come before the init block, so their null initializers run first and
	 * show() then fills them. Moving the block above them would reset the views to null.
	 */
	private var btn_h: Button? = null
	private var btn_v: Button? = null
	private var layout_6: LinearLayout? = null
	private var img_location_one: ImageView? = null
	private var img_location_two: ImageView? = null
	private var img_location_three: ImageView? = null
	private var img_location_four: ImageView? = null
	private var img_location_five: ImageView? = null

	/**
	 * onTransferLocation and onCassetteLocation receive slot indices 0 to 4, and onDeleteLocation
	 * receives 1 to 5.
	 */
	interface OnCameraLocationListener {
		fun onCruiseStartH()

		fun onCruiseStopH()

		fun onCruiseStartV()

		fun onCruiseStopV()

		fun onTransferLocation(num: Int)

		fun onCassetteLocation(num: Int)

		fun onDeleteLocation(num: Int)
	}

	/**
	 * show() must run before init(), because init() sets the popup content to the view that show()
	 * inflates.
	 */
	init {
		show()
		init()
	}
}
