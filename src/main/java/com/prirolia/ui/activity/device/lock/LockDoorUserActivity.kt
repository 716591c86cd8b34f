/*
 * Lists a door lock's users and lets each be renamed or deleted. The device bean from the intent
 * goes to a lazily created model, which is registered in onCreate and unregistered in onDestroy.
 * The model reports through onRefresh or noUser, which fill the adapter and hide the loading
 * indicator. Tapping a row stores that user and opens an operation dialog. Renaming goes through
 * an edit screen and comes back in onActivityResult. Deleting asks for confirmation first.
 */
package com.prirolia.ui.activity.device.lock

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.prirolia.BaseActivity
import com.prirolia.bean.LockDoorUserBean
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.lock.adapter.LockDoorUserAdapter
import com.prirolia.ui.activity.device.lock.model.LockDoorUserModel
import com.prirolia.ui.activity.device.lock.model.LockDoorUserModel.OnUserManagerListener
import com.prirolia.ui.activity.publics.EditActivity
import com.prirolia.ui.dialog.DialogWithSelectOperation
import com.prirolia.ui.dialog.DialogWithTip
import com.prirolia.utils.Tool_Utlis
import kotlinx.android.synthetic.main.activity_lockdoor_ordinary_user_manager.*

class LockDoorUserActivity : BaseActivity(), OnUserManagerListener {

    private lateinit var baseBean: BaseBean
    private var lockDoorUserModel: LockDoorUserModel? = null
    // Creates the model on the first call and reuses it afterwards, so register, listener setup
    // and unregister all act on one instance.
    internal fun getLockDoorUserModel(): LockDoorUserModel {
        if (lockDoorUserModel == null) {
            lockDoorUserModel = LockDoorUserModel()
        }
        return lockDoorUserModel!!
    }

    private var lockDoorUserAdapter: LockDoorUserAdapter? = null
    internal var lockDoorUserBean: LockDoorUserBean? = null
    // Option order matters: index 0 is rename and index 1 is delete, matching the positions
    // handled in the dialog callback.
    val arrays = mutableListOf<String>(getResString(R.string.o_modify_name), getResString(R.string.o_delete))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lockdoor_ordinary_user_manager)
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initView()
        initData()
    }

    private fun initView() {
        initTitle(resources.getString(R.string.o_user_manager))
        recyclerView.layoutManager = LinearLayoutManager(this)
        lockDoorUserAdapter = LockDoorUserAdapter(this)
        lockDoorUserAdapter?.listener = object : LockDoorUserAdapter.OnItemListener {
            override fun callBack(view: View, lockDoorUserBean: LockDoorUserBean) {
                // Kept so the rename result in onActivityResult and the delete confirmation both
                // act on the row tapped last.
                this@LockDoorUserActivity.lockDoorUserBean = lockDoorUserBean
                var dialogControl = DialogWithSelectOperation(this@LockDoorUserActivity, resources.getString(R.string.o_selection_operation), arrays, object : SimpleOnCallBackListener() {
                    override fun callBack(str: String, position: Int) {
                        when (position) {
                            0 -> {
                                // 107: request code for editing the user's note name
                                startActivityForResult(Intent(this@LockDoorUserActivity, EditActivity::class.java)
                                        .putExtra("type", 107)
                                        .putExtra("noteName", this@LockDoorUserActivity.lockDoorUserBean?.name), 107)
                            }
                            1 -> {
                                var dialogWithTip = DialogWithTip(this@LockDoorUserActivity)
                                dialogWithTip.show()
                                dialogWithTip.setMessage(getResString(R.string.o_tip_is_delete_this_name))
                                dialogWithTip.setTypeTwo(getResString(R.string.o_cancel), getResString(R.string.o_confirm), object : SimpleOnCallBackListener() {
                                    override fun callBack(position: Int) {
                                        when (position) {
                                            // Only position 1 deletes; any other position is
                                            // ignored.
                                            1 -> {
                                                // If no user has been stored, nothing is deleted.
                                                this@LockDoorUserActivity.lockDoorUserBean?.let {
                                                    getLockDoorUserModel().deltetUserName(it)
                                                }
                                            }
                                        }
                                    }
                                })
                            }
                        }
                    }
                })
                dialogControl.show()
                dialogControl.setCancelable(true)
            }
        }
        recyclerView.adapter = lockDoorUserAdapter
    }

    private fun initData() {
        getLockDoorUserModel().register()
        // Passes the device bean with this activity as listener; user lists then come back through
        // onRefresh or noUser.
        getLockDoorUserModel().setOnUserManagerListener(baseBean, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with register in initData, undoing it on the same model instance.
        getLockDoorUserModel().unregister()
    }

    override fun onRefresh(userList: List<LockDoorUserBean>) {
        lockDoorUserAdapter?.datas = userList
        Tool_Utlis.hideLoading(this)
    }

    override fun noUser() {
        // An empty list clears rows left over from an earlier refresh.
        lockDoorUserAdapter?.datas = ArrayList()
        Tool_Utlis.hideLoading(this)
    }


    override fun onClick(view: View, id: Int) {

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled edit leaves the user's name unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            107 -> {
                var str = data?.getStringExtra("noteName")
                lockDoorUserBean?.let {
                    // If the noteName extra is missing or no user is stored, the change is skipped
                    // and no loading indicator is shown.
                    if (str != null) {
                        getLockDoorUserModel().changeNote(it, str)
                        // This indicator is hidden again when the model next calls onRefresh or
                        // noUser.
                        Tool_Utlis.showLoading(this, getResString(R.string.o_modifying))
                    }
                }

            }
        }
    }
}
