/*
 * Sends a command that pairs the scene given by the "shortnumber" extra with a chosen online
 * center device, while a looping finger-and-dot animation plays. initData loads the user's devices
 * on a pool thread, keeps the qualifying online centers in centerList and preselects the first one
 * as currentWan. The selector row lets the user switch to another center, and the pair button
 * builds and sends the command for currentWan. The animators started in onCreate repeat without
 * end and are cancelled in onDestroy.
 */
package com.prirolia.ui.main2.activity.scene

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.prirolia.BaseActivity
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.other.R
import com.prirolia.protocol.`object`.device.Device
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.means.PublicUtil
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.ui.dialog.DialogWithDeviceOperation
import com.prirolia.ui.dialog.DialogWithScenePairTip
import com.prirolia.utils.Tool_SharePreference
import com.prirolia.utils.Tool_Utlis

class ScenePairActivity : BaseActivity() {
    private var currentWan: BaseBean? = null
    private var centerList: List<BaseBean>? = null
    /**
     * The initial value is replaced in onCreate; the !! there throws if the extra is absent.
     */
    private var sceneID = "0500000001"
    private var fingerAnimator: AnimatorSet? = null
    private var dotAnimator: ObjectAnimator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_scene_pair)

        sceneID = intent.getStringExtra("shortnumber")!!

        //动画效果
        animation()

        initView()
        initData()
        initListener()

    }

    private fun initView() {
        initTitle(getString(R.string.o_pair1))
    }

    private fun initData() {

        // The database query runs on a pool thread, and only the view updates are posted back with
        // runOnUiThread.
        Tool_ThreadPool.getCachedThreadPool().execute {
            val boxList = PriroliaDBOperation.getInstance().queryBaseList(Tool_SharePreference.getUserName())
            centerList = boxList.filter {
                // Because && binds tighter than ||, a device qualifies when it is online and is
                // either type 50 or type 14 with subtype 2.
                it != null && (it.type == 50 || it.type == 14 && it.subtype == 2) && it.isOnline
            }

            runOnUiThread {
                // The check always passes at this point, since filter has just assigned a list.
                if (centerList != null) {
                    if (centerList!!.size > 0) {
                        val wan = centerList!![0]

                        findViewById<TextView>(R.id.tv_name).text = wan.name
                        currentWan = wan
                    } else {
                        Tool_Utlis.showToast(getString(R.string.o_tip_offline_wan))
                        // With no qualifying online center there is nothing to pair, so the screen
                        // closes after the toast.
                        finish()
                    }
                }
            }
        }

    }

    private fun initListener() {
        findViewById<LinearLayout>(R.id.llt_select_wan).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_pair).setOnClickListener(this)
    }

    private fun animation() {
        val alpha = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_finger), "alpha", 0f, 1f)
        // The finger slides from 90 dp to its layout position while it fades in.
        val translationX = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_finger), "translationX", Tool_Utlis.dp2px(90).toFloat(), 0f)
        val alphaDot = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_dot), "alpha", 0f, 1f)

        alpha.repeatMode = ObjectAnimator.RESTART
        alpha.repeatCount = ObjectAnimator.INFINITE
        translationX.repeatMode = ObjectAnimator.RESTART
        translationX.repeatCount = ObjectAnimator.INFINITE
        alphaDot.repeatMode = ObjectAnimator.RESTART
        alphaDot.repeatCount = ObjectAnimator.INFINITE

        val animatorSet = AnimatorSet()
        // Both animators play together, and the set's 1800 ms duration applies to each of them.
        animatorSet.play(alpha).with(translationX)
        animatorSet.duration = 1800
        //减速
        animatorSet.interpolator = DecelerateInterpolator()
        animatorSet.start()
        fingerAnimator = animatorSet

        alphaDot.duration = 500
        alphaDot.start()
        dotAnimator = alphaDot
    }

    override fun onDestroy() {
        // With INFINITE repeat these animators never end on their own, so they must be cancelled
        // here.
        fingerAnimator?.cancel()
        dotAnimator?.cancel()
        super.onDestroy()
    }

    override fun onClick(view: View, id: Int) {
        when (id) {
            R.id.llt_select_wan -> {
                // Does nothing until the background load has found at least one center.
                if (centerList == null || centerList!!.isEmpty()) {
                    return
                }

                DialogWithDeviceOperation(this).setDatas_2(centerList as List<BaseBean>)
                        .setDialogListener(object : DialogWithDeviceOperation.OnItemListener {
                            override fun onItem(position: Int, bean: BaseBean) {
                                findViewById<TextView>(R.id.tv_name).text = bean.name
                                currentWan = bean
                            }

                        }).show()

            }
            R.id.tv_pair -> {

                // currentWan stays null until the load preselects a center or the user picks one.
                if (currentWan == null) {
                    Tool_Utlis.showToast(getResString(R.string.o_tip_selector_center))
                    return
                }

                currentWan?.let {
                    // Worked example: for a 16-character sn, sn becomes characters 2 to 15 and
                    // deviceId becomes characters 12 and 13. Any sn shorter than 14 characters
                    // throws here.
                    val sn = it.sn.substring(2)
                    val deviceId = it.sn.substring(12, 14)
                    val basicInfo: Device = PublicUtil.getInstance().setBasicInfo(it)
                    // The payload joins a fixed prefix, deviceId, a fixed separator, sceneID and
                    // the trimmed sn, in that order.
                    basicInfo.setDevdata("00010A000000000000000E05${deviceId}03${sceneID}${sn}")
                    PublicUtil.getInstance().send(basicInfo)

                    // The button stays disabled until the tip dialog reports a retry, which blocks
                    // repeated sends in the meantime.
                    findViewById<TextView>(R.id.tv_pair).isEnabled = false

                    DialogWithScenePairTip(this).setOnCallBackListener(object : DialogWithScenePairTip.OnCallBackListener {
                        override fun complete() {
                            finish()
                        }

                        override fun retry() {
                            findViewById<TextView>(R.id.tv_pair).isEnabled = true
                        }

                    }).show()
                }
            }
        }
    }
}
