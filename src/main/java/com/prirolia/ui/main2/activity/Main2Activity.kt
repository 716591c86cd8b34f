/*
 * The main screen: a bottom bar of four tabs, each showing one fragment from the fixed fragments
 * array, plus a voice button that opens VoiceMainActivity. onCreate turns on ImmersionBar,
 * registers the room and scene models, wires a focus animation onto the tab icons, shows tab 0 and
 * sets the click listeners; onDestroy unregisters the two models. selectFragment is the only path
 * for switching tabs. It hides the current fragment, adds the target the first time under its
 * index as the tag, shows the target, records currentIndex and updates the bar through setTabView.
 * A finished device add switches to tab 1.
 */
package com.prirolia.ui.main2.activity

import android.content.Intent
import android.view.View
import androidx.core.view.ViewCompat
import com.gyf.immersionbar.ImmersionBar
import com.prirolia.memory.MemoryUtil
import com.prirolia.other.R
import com.prirolia.screen.AutoFragment
import com.prirolia.ui.activity.home.BaseMainActivity
import com.prirolia.ui.activity.home.main.model.MainHomeModel
import com.prirolia.ui.activity.home.main.model.MainSceneModel
import com.prirolia.ui.activity.voice.VoiceMainActivity
import com.prirolia.ui.main2.fragment.LoveFragment
import com.prirolia.ui.main2.fragment.RoomFragment
import com.prirolia.ui.main2.fragment.SceneFragment
import com.prirolia.ui.main2.fragment.SetFragment
import kotlinx.android.synthetic.main.activity_main2.*

class Main2Activity : BaseMainActivity() {




    // Index in fragments of the fragment now shown; it starts at 0 to match the first
    // selectFragment call.
    private var currentIndex = 0

    // Array positions are the tab indices used by selectFragment, onClick and setTabView: 0 love,
    // 1 room, 2 scene, 3 set.
    val fragments = arrayOf<AutoFragment>(LoveFragment.newInstance(),//爱心
            RoomFragment.newInstance(),//房间
            SceneFragment.newInstance(),//场景
            SetFragment.newInstance()//设置
    )
    val roomModel = MainHomeModel()    //房间model
    val sceneModel = MainSceneModel()  //场景列表model


    override fun getLayoutID(): Int {
        return R.layout.activity_main2
    }


    override fun onCreate() {
        ImmersionBar.with(this).init()
        initView()
        initListener()
    }


    // After a device is added, the room tab (index 1) is shown.
    override fun onAddDeviceSuccess() {
        selectFragment(1)
    }


    private fun initView() {
        // Each register here is paired with one unregister in onDestroy.
        roomModel.register()
        sceneModel.register()
        initTabs()


    }


    private fun initListener() {
        llt_love.setOnClickListener(this)
        llt_room.setOnClickListener(this)
        llt_sence.setOnClickListener(this)
        llt_set.setOnClickListener(this)
        iv_voice.setOnClickListener(this)
    }


    override fun onResume() {
        super.onResume()
        // Resets the current control device each time this screen resumes.
        MemoryUtil.setCurrentControlDev("")
    }

    override fun onDestroy() {
        roomModel.unregister()
        sceneModel.unregister()
        super.onDestroy()
    }


    /*********************************************************************************
     * Tab模块(爱心，房间，场景，设置)
     ********************************************************************************/

    /**
     * 选择页面
     */
    private fun selectFragment(index: Int) {
        var transaction = supportFragmentManager.beginTransaction()
        //隐藏当前的
        transaction.hide(fragments[currentIndex])
        //如果没有加载
        if (!fragments[index].isAdded && supportFragmentManager.findFragmentByTag(index.toString()) == null) {
            transaction.add(R.id.fl_contain, fragments[index], index.toString())
        }
        // commitAllowingStateLoss lets the switch go through even after the activity's state has
        // been saved, though the change may be lost if that state is restored.
        transaction.show(fragments[index]).commitAllowingStateLoss()
        currentIndex = index

        setTabView(index)
    }


    private fun initTabs() {
        // A focused icon grows to 1.15 times its size over 200 ms and shrinks back to 1.0 when it
        // loses focus.
        var listener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                tabAnim(v, 1.15f)
            } else {
                tabAnim(v, 1.0f)
            }
        }

        iv_love.onFocusChangeListener = listener
        iv_room.onFocusChangeListener = listener
        iv_scene.onFocusChangeListener = listener
        iv_set.onFocusChangeListener = listener

        selectFragment(0)
    }

    /**
     * tab的动画效果
     */
    private fun tabAnim(v: View, scale: Float) {
        ViewCompat
                .animate(v)
                .setDuration(200)
                .scaleX(scale)
                .scaleY(scale)
                .start()
    }


    private fun setTabView(index: Int) {
        if (llt_love != null && llt_room != null && llt_sence != null && llt_set != null) {
            // Exactly one container is selected; index 2 selects the scene container and clears
            // the other three.
            llt_love.isSelected = (index == 0)
            llt_room.isSelected = (index == 1)
            llt_sence.isSelected = (index == 2)
            llt_set.isSelected = (index == 3)

            iv_love.isFocusable = (index == 0)
            iv_room.isFocusable = (index == 1)
            iv_scene.isFocusable = (index == 2)
            iv_set.isFocusable = (index == 3)

            iv_love.isFocusableInTouchMode = (index == 0)
            iv_room.isFocusableInTouchMode = (index == 1)
            iv_scene.isFocusableInTouchMode = (index == 2)
            iv_set.isFocusableInTouchMode = (index == 3)

            // Only the selected tab's icon is focusable, so of these four requestFocus calls only
            // that icon can take focus, and that starts its grow animation.
            iv_love.requestFocus()
            iv_room.requestFocus()
            iv_scene.requestFocus()
            iv_set.requestFocus()
        }
    }


    /**
     * 底部tab点击
     */
    override fun onClick(v: Int) {
        // v is a view id. The tab ids map to indices 0 to 3, and the voice button opens the voice
        // screen with an upward slide animation.
        when (v) {
            R.id.llt_love -> selectFragment(0)
            R.id.llt_room -> selectFragment(1)
            R.id.llt_sence -> selectFragment(2)
            R.id.llt_set -> selectFragment(3)
            R.id.iv_voice    -> {
                startActivity(Intent(this@Main2Activity, VoiceMainActivity::class.java))
                overridePendingTransition(R.anim.anim_translate_up, R.anim.anim_original)
            }
        }
    }
}
