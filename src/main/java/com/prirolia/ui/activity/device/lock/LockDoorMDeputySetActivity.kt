/*
 * Settings hub for a lock with a vice lock. It has four rows that open the scan screen (OPType
 * "lockDoorMDeputy"), alert settings, user management and the linkage system, each receiving the
 * BaseBean. A LockDoorMainModel is created on first use, registered with this activity as its
 * pair-vice-lock listener in initData, and unregistered in onDestroy. Through isHasVice the model
 * reports whether a vice lock exists, and the result is shown in the txt_vice label.
 */
package com.prirolia.ui.activity.device.lock

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.prirolia.BaseActivity
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.lock.model.LockDoorMainModel
import com.prirolia.ui.activity.set.add.ScanCodeNewActivity

/**
 * 门锁副门锁配对主界面
 */
class LockDoorMDeputySetActivity : BaseActivity(), LockDoorMainModel.onPairViceLockListener {
    private var lockDoorMainModel: LockDoorMainModel? = null

    /**
     * Creates the model on the first call and returns the same instance afterwards, so register,
     * setPairViceLockListener and unregister all act on one object.
     */
    private fun getLockDoorMainModel(): LockDoorMainModel? {
        if (lockDoorMainModel == null) {
            lockDoorMainModel = LockDoorMainModel()
        }
        return lockDoorMainModel
    }

    private lateinit var baseBean: BaseBean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lockdoor_mdeputy_set)
        // The unchecked cast throws if the "BaseBean" extra is missing; every row below forwards
        // this bean.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initView()
        initData()
    }

    private fun initView() {
        initTitle(getResString(R.string.o_set))
    }

    private fun initData() {
        getLockDoorMainModel()?.register()
        getLockDoorMainModel()?.setPairViceLockListener(baseBean, this)
    }

    override fun onDestroy() {
        // The model is unregistered before super.onDestroy runs.
        getLockDoorMainModel()?.unregister()
        super.onDestroy()
    }


    override fun onClick(v: View, id: Int) {
        when (id) {
            R.id.layout_add_vice -> {
                // The OPType extra "lockDoorMDeputy" is passed to ScanCodeNewActivity along with
                // the BaseBean.
                startActivity(Intent(this, ScanCodeNewActivity::class.java).putExtra("OPType", "lockDoorMDeputy").putExtra("BaseBean", baseBean))
            }
            R.id.layout_alert_phus -> {
                startActivity(Intent(this, LockDoorAlertSetActivity::class.java).putExtra("BaseBean", baseBean))
            }
            R.id.layout_user_maneger -> {
                startActivity(Intent(this, LockDoorUserActivity::class.java).putExtra("BaseBean", baseBean))
            }
            R.id.layout_linkage -> {
                startActivity(Intent(this, LockDoorLinkageSystemActivity::class.java).putExtra("BaseBean", baseBean))
            }
        }
    }


    /**
     * True shows the already-added text; false blanks the label. The safe call skips the update if
     * txt_vice is not found.
     */
    override fun isHasVice(isHas: Boolean) {
        if (isHas) {
            findViewById<TextView>(R.id.txt_vice)?.text = getResString(R.string.o_already_add)
        } else {
            findViewById<TextView>(R.id.txt_vice)?.text = ""
        }

    }
}
