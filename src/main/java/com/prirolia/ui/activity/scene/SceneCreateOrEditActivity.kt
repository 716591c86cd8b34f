/*
 * Creates a new scene or, in edit mode, renames an existing one and changes its icon. The isCreate
 * extra picks the mode. In edit mode the scene read from the SceneBean extra fills in the name
 * field and icon. Each of the twelve icon views maps to an index from 0 to 11. selectorModel
 * stores that index, highlights the matching icon and, when the name is blank, fills in a default
 * name. save checks the input, then sends an add or modify command through PublicCmd and shows a
 * loading dialog. The outcome comes back as an EventBus ResultEvent, so the activity is registered
 * in onCreate and unregistered in onDestroy.
 */
package com.prirolia.ui.activity.scene

import android.os.Bundle
import android.text.Selection
import android.text.TextUtils
import android.view.View
import com.prirolia.BaseActivity
import com.prirolia.other.R
import com.prirolia.sdk.bean.ErrorBean
import com.prirolia.sdk.bean.SceneBean
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.utils.Tool_Utlis
import kotlinx.android.synthetic.main.activity_scene_create_or_edit.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Use：智能场景创建,修改
 */
class SceneCreateOrEditActivity : BaseActivity() {

    /**
     * -1 means no icon has been picked yet; save refuses to proceed while this is negative.
     */
    private var imageno = -1

    private var isCreate: Boolean = false

    private var sceneBean: SceneBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scene_create_or_edit)

        // Defaults to true, so starting the screen without the extra opens it in create mode.
        isCreate = intent.getBooleanExtra("isCreate", true)
        if (!isCreate) {
            sceneBean = intent.getSerializableExtra("SceneBean") as SceneBean
        }
        EventBus.getDefault().register(this)
        initView()
    }

    private fun initView() {

        if (isCreate) {
            initTitle(resources.getString(R.string.o_add_scene))
            initReturn(resources.getString(R.string.o_cancel))
            initTxt(resources.getString(R.string.o_save))
        } else {
            initReturn(resources.getString(R.string.o_cancel))
            initTxt(resources.getString(R.string.o_confirm))
            initTitle(resources.getString(R.string.o_modify_name))
            edit_name.setText(sceneBean?.name)
            // The name is set before the icon is chosen, so selectorModel sees a non-blank name
            // and keeps it rather than replacing it with a default. A null imageno selects index
            // 0.
            selectorModel(sceneBean?.imageno ?: 0)
        }

        Tool_Utlis.hideInputWindow(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()

    }

    override fun onClick(view: View, id: Int) {

        if (id == R.id.txt) {
            save()
        } else if (id == R.id.img_sport) {
            selectorModel(0)
        } else if (id == R.id.img_gohome) {
            selectorModel(1)
        } else if (id == R.id.img_leavehome) {
            selectorModel(2)
        } else if (id == R.id.img_girl) {
            selectorModel(3)
        } else if (id == R.id.img_movie) {
            selectorModel(4)
        } else if (id == R.id.img_sleep) {
            selectorModel(5)
        } else if (id == R.id.img_dinner) {
            selectorModel(6)
        } else if (id == R.id.img_communicate) {
            selectorModel(7)
        } else if (id == R.id.img_clean) {
            selectorModel(8)
        } else if (id == R.id.img_party) {
            selectorModel(9)
        } else if (id == R.id.img_read) {
            selectorModel(10)
        } else if (id == R.id.img_music) {
            selectorModel(11)
        }
    }


    /**
     * type indexes both the icons and R.array.o_sence_model. For example, tapping img_movie gives
     * 4: the movie icon shows as selected, the other eleven show as unselected and, if the name is
     * blank, it becomes entry 4 of the array.
     */
    private fun selectorModel(type: Int) {

        imageno = type

        img_sport.setImageResource(if (type == 0) R.drawable.ic_model_sport_selected else R.drawable.ic_model_sport)
        img_gohome.setImageResource(if (type == 1) R.drawable.ic_model_gohome_selected else R.drawable.ic_model_gohome)
        img_leavehome.setImageResource(if (type == 2) R.drawable.ic_model_leavehome_selected else R.drawable.ic_model_leavehome)
        img_girl.setImageResource(if (type == 3) R.drawable.ic_model_girl_selected else R.drawable.ic_model_girl_model)
        img_movie.setImageResource(if (type == 4) R.drawable.ic_model_movie_selected else R.drawable.ic_model_movie)
        img_sleep.setImageResource(if (type == 5) R.drawable.ic_model_sleep_selected else R.drawable.ic_model_sleep)
        img_dinner.setImageResource(if (type == 6) R.drawable.ic_model_dinner_selected else R.drawable.ic_model_dinner)
        img_communicate.setImageResource(if (type == 7) R.drawable.ic_model_communicate_selected else R.drawable.ic_model_communicate)
        img_clean.setImageResource(if (type == 8) R.drawable.ic_model_clean_selected else R.drawable.ic_model_clean)
        img_party.setImageResource(if (type == 9) R.drawable.ic_model_party_selected else R.drawable.ic_model_party)
        img_read.setImageResource(if (type == 10) R.drawable.ic_model_read_selected else R.drawable.ic_model_read)
        img_music.setImageResource(if (type == 11) R.drawable.ic_model_music_selected else R.drawable.ic_model_music)

        // The default is filled in only when the name is blank. Typed names survive icon changes,
        // but so does a default: after picking 0 and then 4, the name stays at entry 0.
        if (TextUtils.isEmpty(edit_name.text.toString().trim())) {
            val modes = resources.getStringArray(R.array.o_sence_model)

            if (modes != null) {
                edit_name.setText(modes[type])
                // Moves the cursor to the end of the filled-in name.
                Selection.setSelection(edit_name.text, edit_name.text.length)
            }
        }
    }

    private fun save() {
        Tool_Utlis.hideInputWindow(this)

        // Like the blank check in selectorModel, the empty check trims the name, so a spaces-only
        // name is refused.
        val name = edit_name.text.toString()
        // The name is checked before the icon, so when both are missing only the name toast
        // appears.
        if (TextUtils.isEmpty(name.trim())) {
            nameIsEmpty()
        } else if (imageno < 0) {
            iconIsEmpty()
        } else {
            if (isCreate) {
                PublicCmd.getInstance().receiveSceneAdd(name, imageno)
                Tool_Utlis.showLoading(this@SceneCreateOrEditActivity, getResString(R.string.o_adding))
            } else {
                // In edit mode the scene object is changed in place and then sent whole in the
                // modify command.
                sceneBean?.name = name
                sceneBean?.imageno = imageno
                PublicCmd.getInstance().receiveSceneModify(sceneBean)
                Tool_Utlis.showLoading(this@SceneCreateOrEditActivity, getResString(R.string.o_modifying))
            }
        }

    }

    /**
     * Runs on the main thread. Types 47 and 51 are the add and modify results, and 255 carries an
     * ErrorBean in obj; any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun initListener(event: ResultEvent) {
        when (event.type) {
            47 -> resultAdd()
            51 -> resultModify()
            255 -> errerResult(event.obj as ErrorBean)
        }
    }

    private fun resultAdd() {

        // The runnable and 1500 are handed to Tool_Utlis.runOnUIThread. Inside the runnable, the
        // loading dialog is hidden, a success toast is shown and the screen is closed through
        // onBackPressed.
        Tool_Utlis.runOnUIThread(Runnable {
            Tool_Utlis.hideLoading(this@SceneCreateOrEditActivity)
            Tool_Utlis.showToast(resources.getString(R.string.o_tip_add_success))
            onBackPressed()
        }, 1500)
    }

    private fun resultModify() {

        // Follows the same steps as resultAdd, but with the modify-success toast.
        Tool_Utlis.runOnUIThread(Runnable {
            Tool_Utlis.hideLoading(this@SceneCreateOrEditActivity)
            Tool_Utlis.showToast(resources.getString(R.string.o_tip_modify_success))
            onBackPressed()
        }, 1500)
    }

    private fun nameIsEmpty() {
        Tool_Utlis.showToast(resources.getString(R.string.o_tip_input_scene_name))
    }

    private fun iconIsEmpty() {
        Tool_Utlis.showToast(resources.getString(R.string.o_tip_selector_scene_icon))
    }

    /**
     * Reached only through error code 414 in errerResult.
     */
    private fun nameIsRepeat() {
        Tool_Utlis.showToast(resources.getString(R.string.o_tip_scene_name_repeat))
    }

    fun errerResult(errorBean: ErrorBean) {

        // Server codes 626 and 414 map to empty-name and duplicate-name toasts; other codes show
        // nothing. The loading dialog closes with any refusal, so the name can be retyped at once.
        Tool_Utlis.hideLoading(this@SceneCreateOrEditActivity)
        when (errorBean.code) {
            626 -> nameIsEmpty()
            414 -> nameIsRepeat()
        }
    }
}
