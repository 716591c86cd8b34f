package com.prirolia.ui.activity.voice

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.prirolia.BaseActivity
import com.prirolia.bean.VoiceBean
import com.prirolia.config.iflytek.IflytekConfig
import com.prirolia.other.R
import com.prirolia.sdk.bean.SceneBean
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.ui.activity.voice.adapter.VoiceAdapter
import com.prirolia.ui.activity.voice.model.VoiceModel
import com.prirolia.utils.Tool_Utlis
import kotlinx.android.synthetic.main.activity_voice_main.*

/**
 * 语音控制: hold img_voice to talk. What was heard is shown as type 0, the app's answer as type 1;
 * a heard scene is run, a heard device command is sent by IflytekConfig itself.
 */
class VoiceMainActivity : BaseActivity(), IflytekConfig.OnVoiceListener {

    private val model = VoiceModel()
    private val adapter = VoiceAdapter()
    private val datas = ArrayList<VoiceBean>()

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_voice_main)
        initTitle(getResString(R.string.o_voice_title))
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter.datas = datas
        recyclerView.adapter = adapter
        // Recording runs only while the button is held; returning true keeps ACTION_UP here.
        img_voice.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    img_voice.isSelected = true
                    horVoiceView.visibility = View.VISIBLE
                    model.setVoiceStart()
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    img_voice.isSelected = false
                    horVoiceView.visibility = View.INVISIBLE
                    model.setVoiceStop()
                }
            }
            true
        }
        model.register()
        model.setVoiceListener(this, this)
        addItem(1, getResString(R.string.o_voice_welcome))
    }

    override fun onDestroy() {
        model.clear()
        model.unregister()
        super.onDestroy()
    }

    override fun onClick(view: View, id: Int) {
    }

    private fun addItem(type: Int, content: String) {
        val bean = VoiceBean()
        bean.type = type
        bean.content = content
        datas.add(bean)
        adapter.notifyItemInserted(datas.size - 1)
        recyclerView.scrollToPosition(datas.size - 1)
    }

    /**
     * Answers come from recogniser and worker threads, so they are shown on the UI thread.
     */
    private fun answer(res: Int) {
        Tool_Utlis.runOnUIThread { addItem(1, getResString(res)) }
    }

    override fun onInitFail() {
        answer(R.string.o_voice_init_fail)
    }

    override fun onInitSuccess() {
    }

    override fun onResultScene(scene: SceneBean) {
        model.sendScene(scene)
    }

    override fun onResultError() {
        answer(R.string.o_voice_unknown)
    }

    override fun onResultDevice() {
        answer(R.string.o_voice_success)
    }

    override fun onNotSupport() {
        answer(R.string.o_voice_not_support)
    }

    override fun onOffline() {
        answer(R.string.o_voice_offline)
    }

    override fun onVoiceContent(data: String) {
        Tool_Utlis.runOnUIThread { addItem(0, data) }
    }

    override fun onVoiceValue(value: Int) {
        // The level is scaled by 20 for the bar view, as on the camera's voice popup.
        Tool_ThreadPool.getCachedThreadPool().execute {
            horVoiceView?.addElement(value * 20)
        }
    }
}
