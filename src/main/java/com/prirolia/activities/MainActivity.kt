/*
 * Hosts four tab fragments inside R.id.layout_root. Their position in `fragments` is the tab
 * index: 0 common, 1 home, 2 scene, 3 settings. Every switch goes through selectFragment, which
 * hides the current fragment, adds the target the first time it is used, shows it, records
 * currentIndex and then updates the tab highlight. Fragments are hidden rather than removed, so
 * each one keeps its state between switches. The screen opens on home and returns there after a
 * device is added.
 */
package com.prirolia.activities

import android.content.Intent
import android.content.res.Configuration
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.gyf.immersionbar.ImmersionBar
import com.prirolia.fragment.CommonFragment
import com.prirolia.fragment.HomeFragment
import com.prirolia.fragment.SceneFragment
import com.prirolia.ui.main2.fragment.SetFragment as SettingsFragment
import com.prirolia.main.R
import com.prirolia.ui.activity.home.BaseMainActivity
import com.prirolia.ui.activity.voice.VoiceMainActivity

/**
 * 主界面
 */
class MainActivity : BaseMainActivity() {
    private lateinit var commonFragment: CommonFragment
    private lateinit var homeFragment: HomeFragment
    private lateinit var sceneFragment: SceneFragment
    private lateinit var settingsFragment: SettingsFragment
    /**
     * The order of the add calls in init sets the index mapping that onClick and setTabView depend
     * on.
     */
    private val fragments: MutableList<Fragment> = ArrayList()
    private var transaction: FragmentTransaction? = null
    /**
     * It starts at 1 so the first selectFragment(1) in init hides and shows the same slot. No
     * other fragment is touched.
     */
    private var currentIndex = 1
    override fun onCreate() {
        init()
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .transparentStatusBar()
                .init()
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_main
    }

    private fun init() {
        commonFragment = CommonFragment()
        homeFragment = HomeFragment()
        sceneFragment = SceneFragment()
        settingsFragment = SettingsFragment()
        fragments.add(commonFragment)
        fragments.add(homeFragment)
        fragments.add(sceneFragment)
        fragments.add(settingsFragment)
        selectFragment(1)
    }

    /**
     * Example: if tab 0 is showing and settings is tapped, fragments[0] is hidden, fragments[3] is
     * added if it is not yet added, it is shown, and currentIndex becomes 3. An index outside 0..3
     * throws from fragments[index].
     */
    private fun selectFragment(index: Int) {
        transaction = supportFragmentManager.beginTransaction()
        transaction?.hide(fragments[currentIndex])
        if (!fragments[index].isAdded) {
            transaction?.add(R.id.layout_root, fragments[index])
        }
        // commitAllowingStateLoss lets the switch commit even after the state has been saved,
        // instead of throwing. The trade-off is that the transaction may be lost if the activity
        // is later restored.
        transaction?.show(fragments[index])?.commitAllowingStateLoss()
        currentIndex = index
        setTabView(index)
    }

    private fun setTabView(index: Int) {
        // The highlight is updated only when all four tab views are found in the current layout;
        // otherwise the tabs keep their old state.
        if (findViewById<LinearLayout>(R.id.layout_common) != null && findViewById<LinearLayout>(R.id.layout_home) != null && findViewById<LinearLayout>(
                        R.id.layout_scene
                ) != null && findViewById<LinearLayout>(
                        R.id.layout_setting
                ) != null
        ) {
            // For any index from 0 to 3, exactly one tab ends up selected.
            findViewById<LinearLayout>(R.id.layout_common).isSelected = index == 0
            findViewById<LinearLayout>(R.id.layout_home).isSelected = index == 1
            findViewById<LinearLayout>(R.id.layout_scene).isSelected = index == 2
            findViewById<LinearLayout>(R.id.layout_setting).isSelected = index == 3
        }
    }

    override fun onClick(id: Int) {
        when (id) {
            R.id.layout_common -> selectFragment(0)
            R.id.layout_home -> selectFragment(1)
            R.id.layout_scene -> selectFragment(2)
            R.id.layout_setting -> selectFragment(3)
            // Voice does not map to a tab. It opens a separate activity with a slide-up enter
            // animation.
            R.id.img_voice -> {
                startActivity(Intent(this, VoiceMainActivity::class.java))
                overridePendingTransition(R.anim.anim_translate_up, R.anim.anim_original)
            }
        }
    }

    override fun onAddDeviceSuccess() {
        selectFragment(1)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * 每次屏幕发生变化的时候调用
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The immersion bar is set up again after each configuration change so the status bar
        // keeps its styling.
        ImmersionBar.with(this)
                .init()
    }
}
