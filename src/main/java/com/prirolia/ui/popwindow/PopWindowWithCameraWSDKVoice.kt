/*
 * Shows a full-screen, non-focusable popup where the user holds a button to dictate, watches a
 * live level meter and sees recognized text appended to a list. The constructor runs show(), which
 * inflates the layout, wires the controls, sets up the list adapter and registers one lazily
 * created VoiceModel with this popup as its voice listener. It then runs init(), which installs
 * that view as content. Level and text callbacks from the model feed the meter and the list, and
 * scene results go back through the same model. Dismissing clears and unregisters the model.
 */
package com.prirolia.ui.popwindow

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.prirolia.bean.VoiceBean
import com.prirolia.config.iflytek.IflytekConfig
import com.prirolia.other.R
import com.prirolia.sdk.bean.SceneBean
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.ui.activity.device.camerawsdk.adapter.WSDKVoiceAdapter
import com.prirolia.ui.activity.voice.model.VoiceModel
import com.prirolia.utils.Tool_Utlis
import com.prirolia.view.HorVoiceView

class PopWindowWithCameraWSDKVoice : PopupWindow, View.OnClickListener, IflytekConfig.OnVoiceListener {
    private var view: View? = null
    private var layout_6: LinearLayout? = null
    private var recyclerView: RecyclerView? = null
    private var img_voice: ImageView? = null
    private var img_close: ImageView? = null
    private var txt_tip: TextView? = null
    private var view_black: View? = null
    private var horVoiceView: HorVoiceView? = null
    private val context: Context
    private var cameraVoiceAdapter: WSDKVoiceAdapter? = null
    private var voiceModel: VoiceModel? = null
    /**
     * Creates the model on first use and returns that same instance afterwards, so starting,
     * stopping, registering and unregistering all act on one object.
     */
    private fun getVoiceModel(): VoiceModel {
        if (voiceModel == null) {
            voiceModel = VoiceModel()
        }
        return voiceModel!!
    }

    constructor(context: Context) : super() {
        this.context = context
        show()
        init()
    }

    fun getView(): View? {
        return view
    }

    fun setView(view: View?) {
        this.view = view
    }

    fun show() {
        view = LayoutInflater.from(context)?.inflate(R.layout.popwindow_with_camera_wsdk_voice, null)
        layout_6 = view?.findViewById(R.id.layout)
        recyclerView = view?.findViewById(R.id.recyclerView)
        img_voice = view?.findViewById(R.id.img_voice)
        img_close = view?.findViewById(R.id.img_close)
        txt_tip = view?.findViewById(R.id.txt_tip)
        view_black = view?.findViewById(R.id.view_black)
        horVoiceView = view?.findViewById(R.id.horVoiceView)

        img_close?.setOnClickListener(this)

        // Pressing starts recording and shows the level overlay; releasing or a cancelled gesture
        // stops it and hides the overlay. Other actions change nothing.
        img_voice?.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    updateVoiceUI(true)
                    getVoiceModel()?.setVoiceStart()
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    updateVoiceUI(false)
                    getVoiceModel()?.setVoiceStop()
                }
            }
            true
        }

        cameraVoiceAdapter = WSDKVoiceAdapter()
        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.adapter = cameraVoiceAdapter
        // The model is registered and given this popup as its listener here, and dismiss() later
        // reverses the registration.
        getVoiceModel()?.register()
        getVoiceModel()?.setVoiceListener(context
                ?: Tool_Utlis.context, this)
    }

    fun setNewVoice() {
        img_voice?.setImageResource(R.drawable.selector_ic_voice)
    }

    private fun init() {
        this.setBackgroundDrawable(null)
        this.setContentView(view)
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
        // Fills the screen but, unlike the resolution popup, is not focusable.
        this.setFocusable(false)
    }

    override fun dismiss() {
        // Clears and unregisters the model before the window itself is dismissed, undoing the
        // register() call made in show().
        getVoiceModel()?.clear()
        getVoiceModel()?.unregister()
        super.dismiss()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.img_close -> {
                dismiss()
            }
        }
    }

    private fun updateVoiceUI(isShow: Boolean) {
        if (isShow) {
            horVoiceView?.visibility = View.VISIBLE
            view_black?.visibility = View.VISIBLE
            txt_tip?.visibility = View.VISIBLE
        } else {
            horVoiceView?.visibility = View.INVISIBLE
            view_black?.visibility = View.INVISIBLE
            txt_tip?.visibility = View.INVISIBLE
        }
    }

    private fun AddItem(bean: VoiceBean) {
        cameraVoiceAdapter?.datas?.add(bean)
        // Notifies the adapter about the last index, which is the entry just added, and scrolls to
        // it; with two items already present, the list grows to 3 and index 2 is used, and a
        // missing adapter or list falls back to index 0.
        cameraVoiceAdapter?.notifyItemInserted(cameraVoiceAdapter?.datas?.size?.minus(1) ?: 0)
        recyclerView?.scrollToPosition(cameraVoiceAdapter?.datas?.size?.minus(1) ?: 0)
    }

    /**
     * This callback and the other empty ones below take no action in this popup.
     */
    override fun onOffline() {

    }

    override fun onInitSuccess() {

    }

    override fun onVoiceValue(value: Int) {
        // Each level reading is handed to the cached thread pool and multiplied by 20 before it is
        // added to the meter, so a value of 3 adds 60.
        Tool_ThreadPool.getCachedThreadPool().execute {
            val max = value * 20
            horVoiceView?.addElement(max)
        }
    }

    override fun onInitFail() {

    }

    override fun onVoiceContent(data: String) {
        // The block passed to Tool_Utlis.runOnUIThread, together with 100, builds a type 0 entry
        // holding the recognized text and appends it to the list.
        Tool_Utlis.runOnUIThread({
            val bean = VoiceBean()
            bean.setType(0)
            bean.setContent(data)
            AddItem(bean)
        }, 100)
    }

    override fun onNotSupport() {

    }

    override fun onResultDevice() {

    }

    override fun onResultError() {

    }

    override fun onResultScene(scene: SceneBean) {
        // Scene results are passed straight back to the model.
        getVoiceModel()?.sendScene(scene)
    }
}
