/*
 * Shows a lock's linkage settings: an open-door entry and four alert rows (hijack, lockpick,
 * illegal key, door not closed), each tied to a SceneKeyBean held by LockDoorLinkageModel. In
 * initData the model is registered, this activity is attached as both its current-state and
 * open-door-data listener, and then readArgs is called. The model calls back hijack, lockpick,
 * badkey and dooropen with text for the matching row labels, and onData supplies the LockDoorBean
 * that the open row needs. A short tap on an alert row opens LockDoorSelectSceneActivity with that
 * row's bean. A long press offers a cancel dialog that saves an empty value under the bean's key
 * through PublicCmd, and onDestroy unregisters the model.
 */
package com.prirolia.ui.activity.device.lock

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.prirolia.BaseActivity
import com.prirolia.bean.LockDoorBean
import com.prirolia.bean.SceneKeyBean
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.ui.activity.device.lock.model.LockDoorLinkageModel
import com.prirolia.ui.dialog.DialogWithSelectOperation
import com.prirolia.utils.Tool_Utlis

import java.util.HashMap

class LockDoorLinkageSystemActivity : BaseActivity(), LockDoorLinkageModel.OnCurrentStateListener,
    LockDoorLinkageModel.OnOpenDoorDataListener {
    /**
     * Read from the "BaseBean" intent extra in onCreate; the cast throws if the extra is absent,
     * and the same bean is passed to the model and to the open-door screen.
     */
    private lateinit var baseBean: BaseBean
    private val model = LockDoorLinkageModel()
    /**
     * Stays null until the model calls onData; while it is null, tapping the open row does
     * nothing.
     */
    private var lockDoorBean: LockDoorBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lockdoor_linkage_system)
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initView()
        initData()
        initListener()
    }

    private fun initView() {
        initTitle(getResString(R.string.o_linkage_system))
    }

    /**
     * The model is registered and both listeners are attached before readArgs is called; onDestroy
     * undoes the registration.
     */
    private fun initData() {
        model.register()
        model.setCurrentStateListener(baseBean, this)
        model.setOpenDoorDataListener(baseBean, this)
        model.readArgs()
    }

    private fun initListener() {
        findViewById<LinearLayout>(R.id.layout_open).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.layout_alert_hijack).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.layout_alert_lock).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.layout_alert_illegal_key).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.layout_alert_not_closed).setOnClickListener(this)
        // Returning true marks the long press as consumed, so the row's click handler does not
        // also fire and open the scene picker.
        findViewById<LinearLayout>(R.id.layout_alert_hijack).setOnLongClickListener {
            clearLinkage(model.getHijackSceneKeyBean())
            true
        }
        findViewById<LinearLayout>(R.id.layout_alert_lock).setOnLongClickListener {
            clearLinkage(model.getLockpickSceneKeyBean())
            true
        }
        findViewById<LinearLayout>(R.id.layout_alert_illegal_key).setOnLongClickListener {
            clearLinkage(model.getBadkeySceneKeyBean())
            true
        }
        findViewById<LinearLayout>(R.id.layout_alert_not_closed).setOnLongClickListener {
            clearLinkage(model.getDooropenSceneKeyBean())
            true
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        model.unregister()
    }

    /**
     * Each alert row fetches its current SceneKeyBean from the model at tap time and hands it to
     * the scene picker under the "SceneKeyBean" extra.
     */
    override fun onClick(v: View, id: Int) {
        when (id) {
            R.id.layout_open -> {
                // The open-door screen receives both the lock bean from onData and the BaseBean.
                if (lockDoorBean != null) {
                    startActivity(
                        Intent(
                            this,
                            LockDoorOpenDoorIdActivity::class.java
                        ).putExtra("lockDoorBean", lockDoorBean).putExtra("BaseBean", baseBean)
                    )
                }
            }
            R.id.layout_alert_hijack -> {
                var bean = model.getHijackSceneKeyBean()
                startActivity(
                    Intent(
                        this,
                        LockDoorSelectSceneActivity::class.java
                    ).putExtra("SceneKeyBean", bean)
                )
            }
            R.id.layout_alert_lock -> {
                var bean = model.getLockpickSceneKeyBean()
                startActivity(
                    Intent(
                        this,
                        LockDoorSelectSceneActivity::class.java
                    ).putExtra("SceneKeyBean", bean)
                )
            }
            R.id.layout_alert_illegal_key -> {
                var bean = model.getBadkeySceneKeyBean()
                startActivity(
                    Intent(
                        this,
                        LockDoorSelectSceneActivity::class.java
                    ).putExtra("SceneKeyBean", bean)
                )
            }
            R.id.layout_alert_not_closed -> {
                var bean = model.getDooropenSceneKeyBean()
                startActivity(
                    Intent(
                        this,
                        LockDoorSelectSceneActivity::class.java
                    ).putExtra("SceneKeyBean", bean)
                )
            }
        }
    }

    override fun showLoading() {
        Tool_Utlis.showLoading(this, getResString(R.string.o_loading))
    }

    override fun hideLoading() {
        Tool_Utlis.hideLoading(this)
    }

    /**
     * Shows a title-less, cancelable dialog whose only option is the cancel-linkage text; choosing
     * it (index 0) clears the row's linkage by saving an empty string for the bean's key on the
     * bean's sn.
     */
    fun clearLinkage(sceneKeyBean: SceneKeyBean) {
        DialogWithSelectOperation(
            this,
            "",
            mutableListOf(getResString(R.string.o_linkage_cancel)),
            object : SimpleOnCallBackListener() {
                override fun callBack(text: String, index: Int) {
                    if (index == 0) {
                        setSceneKey(sceneKeyBean.sn, sceneKeyBean.key, "")
                    }
                }
            }
        ).run {
            show()
            hiddenTitle()
            setCancelable(true)
        }
    }

    /**
     * Builds a one-entry map of key to value and sends it for device sn; if
     * PublicCmd.getInstance() returns null, the safe call skips the save.
     */
    private fun setSceneKey(sn: String, key: String, value: String) {
        var is029Map = HashMap<String, String>()
        is029Map[key] = value
        PublicCmd.getInstance()?.receiveDeviceAdditionalInfoSave(sn, is029Map)

    }

    /**
     * Model callback for the hijack row: a non-empty string is shown as is, and an empty string
     * blanks the label.
     */
    override fun hijack(str: String) {
        if (!TextUtils.isEmpty(str)) {
            findViewById<TextView>(R.id.tv_alert_hijack).text = "${str}"
        } else {
            findViewById<TextView>(R.id.tv_alert_hijack).text = ""
        }
    }

    /**
     * Same handling as hijack, applied to the lockpick label.
     */
    override fun lockpick(str: String) {
        if (!TextUtils.isEmpty(str)) {
            findViewById<TextView>(R.id.tv_alert_lock).text = "${str}"
        } else {
            findViewById<TextView>(R.id.tv_alert_lock).text = ""
        }
    }

    /**
     * Same handling, applied to the illegal-key label.
     */
    override fun badkey(str: String) {
        if (!TextUtils.isEmpty(str)) {
            findViewById<TextView>(R.id.tv_alert_illegal_key).text = "${str}"
        } else {
            findViewById<TextView>(R.id.tv_alert_illegal_key).text = ""
        }
    }

    /**
     * Same handling, applied to the door-not-closed label.
     */
    override fun dooropen(str: String) {
        if (!TextUtils.isEmpty(str)) {
            findViewById<TextView>(R.id.tv_alert_not_closed).text = "${str}"
        } else {
            findViewById<TextView>(R.id.tv_alert_not_closed).text = ""
        }
    }

    /**
     * Storing the bean is what enables the open row's click in onClick.
     */
    override fun onData(lockBean: LockDoorBean) {
        this.lockDoorBean = lockBean
    }


}
