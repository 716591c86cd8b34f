/*
 * Lists the users of a door lock and lets each one's unlock be linked to a scene or have that link
 * cancelled. The list first comes from the "lockDoorBean" extra. LockDoorLinkageModel is given the
 * device bean and this activity as listener, registered in initData and unregistered in onDestroy,
 * and each onData call replaces the adapter's list. A tap opens LockDoorSelectSceneActivity with
 * the model's SceneKeyBean for that user. A long press offers one cancel option that saves an
 * empty value under that key through PublicCmd.
 */
package com.prirolia.ui.activity.device.lock

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.prirolia.BaseActivity
import com.prirolia.bean.LockDoorBean
import com.prirolia.bean.LockDoorUserBean
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.ui.activity.device.lock.adapter.LockDoorIdAdapter
import com.prirolia.ui.activity.device.lock.model.LockDoorLinkageModel
import com.prirolia.ui.dialog.DialogWithSelectOperation
import kotlinx.android.synthetic.main.activity_lockdoor_open_door_id.*

class LockDoorOpenDoorIdActivity : BaseActivity(), LockDoorLinkageModel.OnOpenDoorDataListener {
    private lateinit var baseBean: BaseBean
    private lateinit var lockDoorBean: LockDoorBean

    internal val model = LockDoorLinkageModel()
    private val adapter = LockDoorIdAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lockdoor_open_door_id)
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        // Both extras are required; a missing one makes its cast throw here.
        lockDoorBean = intent.getSerializableExtra("lockDoorBean") as LockDoorBean

        initView()
        initData()
        initListener()
    }

    private fun initView() {
        initTitle(getResString(R.string.o_lockdoor_open))
        rv_list.layoutManager = LinearLayoutManager(this)
        rv_list.adapter = adapter
    }

    private fun initData() {
        model.setOpenDoorDataListener(baseBean, this)
        model.register()

        // The intent's list fills the screen at once, until the model reports newer data.
        adapter.data = lockDoorBean.userList
    }

    private fun initListener() {
        adapter.listener = object : LockDoorIdAdapter.OnClickItemListener {
            override fun onClickItem(bean: LockDoorUserBean?) {
                // Null items are ignored.
                bean ?: return
                val sceneKeyBean = model.getSceneKeyBean(bean)
                // The scene picker opens only for a non-empty key.
                if ("" != sceneKeyBean.key) {
                    startActivity(Intent(this@LockDoorOpenDoorIdActivity, LockDoorSelectSceneActivity::class.java).putExtra("SceneKeyBean", sceneKeyBean))
                }
            }

            override fun onLongClickItem(bean: LockDoorUserBean?) {
                // The option list has one entry, so position 0 is the only choice the callback
                // acts on.
                DialogWithSelectOperation(this@LockDoorOpenDoorIdActivity, "", arrayListOf(getResString(R.string.o_linkage_cancel)), object : SimpleOnCallBackListener() {
                    override fun callBack(text: String, position: Int) {
                        if (position == 0) {

                            bean ?: return
                            val sceneKeyBean = model.getSceneKeyBean(bean)
                            // The cancel option saves an empty string under the same key for the
                            // device's sn.
                            setSceneKey(sceneKeyBean.sn, sceneKeyBean.key, "")
                        }
                    }
                }).apply {
                    show()
                    hiddenTitle()
                    setCancelable(true)
                }
            }
        }
    }

    override fun onClick(view: View, id: Int) {
    }

    fun setSceneKey(sn: String, key: String, value: String) {
        // Sends a one-entry map as device additional info; if getInstance returns null, the safe
        // call skips sending.
        PublicCmd.getInstance()?.receiveDeviceAdditionalInfoSave(sn, hashMapOf(key to value))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with register() in initData so the model stops calling back into a destroyed
        // activity.
        model.unregister()
    }

    // Called by the model; the whole list is replaced, not merged.
    override fun onData(lockDoorBean: LockDoorBean) {
        adapter.data = lockDoorBean.userList
    }
}
