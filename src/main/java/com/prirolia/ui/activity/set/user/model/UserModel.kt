/*
 * Checks and submits changes to the signed-in user's password, tenant password and email. Each
 * change builds a UserBean from values in shared preferences and sends it through PublicCmd. Each
 * setter stores one listener together with an actionType. When a type-21 ResultEvent arrives, only
 * actionType decides which success path runs, so the setter for the pending request must be the
 * one called last. The password and email saved in preferences change only on that event.
 */
package com.prirolia.ui.activity.set.user.model

import android.content.Context
import android.text.TextUtils
import com.prirolia.BaseDeviceModel
import com.prirolia.sdk.bean.UserBean
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.sdk.tool.Tool_EmailFormat
import com.prirolia.utils.Tool_SharePreference

class UserModel : BaseDeviceModel() {

    private var modifyPasswordListener: ModifyPasswordListener? = null
    private var modifyInfoListener: ModifyInfoListener? = null
    /**
     * In initListener, 1 means password, 2 means email and 3 means tenant password. The default 0
     * matches none, so a type-21 event before any setter is ignored.
     */
    private var actionType: Int = 0
    private var context: Context? = null
    private var newPassWord: String? = null
    private var newEmail: String? = null
    private var modifyTenanlPasswordListener: ModifyTenanlPasswordListener? = null

    /**
     * actionType is stored as given, and initListener routes a password success here only if it is
     * 1.
     */
    fun setModifyPasswordListener(context: Context, actionType: Int, listener: ModifyPasswordListener) {
        this.context = context
        this.actionType = actionType
        this.modifyPasswordListener = listener
    }

    fun setModifyTenanlPasswordListener(context: Context, actionType: Int, listener: ModifyTenanlPasswordListener) {
        this.context = context
        this.actionType = actionType
        this.modifyTenanlPasswordListener = listener
    }

    /**
     * Besides storing the listener, this pushes the saved user name and email to it at once. An
     * email saved as "no_value" is not pushed.
     */
    fun setModifyInfoListener(context: Context, actionType: Int, listener: ModifyInfoListener) {
        this.context = context
        this.actionType = actionType
        this.modifyInfoListener = listener
        val userName = Tool_SharePreference.getUserName()
        if (userName != null) {
            this.modifyInfoListener?.setUserName(userName)
        }
        val email = Tool_SharePreference.getEmail()
        if (email != null && email != "no_value") {
            this.modifyInfoListener?.setEmail(email)
        }
    }

    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        when (event.type) {
            21 -> {
                when (actionType) {
                    1 -> modifyPwdResult()
                    // The email that gets saved comes from the returned bean, not from newEmail.
                    2 -> modifyEmaildResult(event.obj as UserBean)
                    // For the tenant password, only the listener is told and nothing is written to
                    // preferences.
                    3-> modifyTenanlPasswordListener?.modifySuccess()
                }
            }
        }
    }

    // 开始修改密码
    fun modifyPwd(old: String, new: String,
                  confirmNew: String) {
        // Checks run in order and stop at the first failure, so only one tip is shown. For
        // example, old="a", new="b", confirmNew="c" gives tipNconsistencyOfCiphers, and the old
        // password is never compared.
        if (TextUtils.isEmpty(old)) {
            modifyPasswordListener?.tipPwdOldIsNull()
            return
        }
        if (TextUtils.isEmpty(new)) {
            modifyPasswordListener?.tipPwdNewIsNull()
            return
        }
        if (TextUtils.isEmpty(confirmNew)) {
            modifyPasswordListener?.tipPwdConfirmNewIsNull()
            return
        }
        if (new != confirmNew) {
            modifyPasswordListener?.tipNconsistencyOfCiphers()
            return
        }
        // The old password is compared with the saved one before any request goes out.
        if (old != Tool_SharePreference.getPassWord()) {
            modifyPasswordListener?.tipPwdOldError()
            return
        }
        // Kept so that modifyPwdResult can save it once the server confirms. Until then,
        // preferences still hold the old password.
        newPassWord = confirmNew
        var user = UserBean()
        user.username = Tool_SharePreference.getUserName()
        user.password = confirmNew
        user.offset = 0
        // A saved "no_value" email is sent as an empty string.
        user.email =  if (Tool_SharePreference.getEmail() == "no_value")"" else Tool_SharePreference.getEmail()
        user.userid = Tool_SharePreference.getUserId()
        user.suffix = Tool_SharePreference.getSuffix()
        user.phone = Tool_SharePreference.getPhone()

        // The old password is passed on its own while the bean carries the new one. The second
        // argument is 0 here and 1 in modiyfEmail.
        PublicCmd.getInstance().receiveUserInfoModify(old,0,Tool_SharePreference.getSuffix(), user)
    }


    // 开始修改分身密码
    fun modifyTenanlPwd(new: String,
                  confirmNew: String) {

        if (TextUtils.isEmpty(new)) {
            modifyTenanlPasswordListener?.tipPwdNewIsNull()
            return
        }
        if (TextUtils.isEmpty(confirmNew)) {
            modifyTenanlPasswordListener?.tipPwdConfirmNewIsNull()
            return
        }
        if (new != confirmNew) {
            modifyTenanlPasswordListener?.tipNconsistencyOfCiphers()
            return
        }

        // This shares newPassWord with modifyPwd, so the value is the one from whichever call
        // passed its checks last.
        newPassWord = confirmNew
        var user = UserBean()
        user.username = Tool_SharePreference.getUserName()
        // The login password is sent empty and only tenantPassword carries the new value. No old
        // password is asked for or checked.
        user.password = ""
        user.tenantPassword = confirmNew
        user.offset = 0
        user.email =  if (Tool_SharePreference.getEmail() != "no_value")Tool_SharePreference.getEmail() else ""
        user.userid = Tool_SharePreference.getUserId()
        user.suffix = Tool_SharePreference.getSuffix()
        user.phone = Tool_SharePreference.getPhone()

        PublicCmd.getInstance().receiveUserInfoModifyTenant(0,Tool_SharePreference.getSuffix(), user)
    }


    // 开始修改邮箱
    fun modiyfEmail(new: String) {
        newEmail = new
        if (TextUtils.isEmpty(new)) {
            modifyInfoListener?.tipEmailIsNull()
            return
        }
        // Empty input is caught first, so the format check only sees non-empty strings.
        if (!Tool_EmailFormat.emailFormat(new)) {
            modifyInfoListener?.tipEmailFormatError()
            return
        }
        val user = UserBean()
        user.username = Tool_SharePreference.getUserName()
        // The saved password is used both in the bean and as the first argument of the request
        // below.
        user.password = Tool_SharePreference.getPassWord()
        user.offset = 0
        user.email = new
        user.userid = Tool_SharePreference.getUserId()
        user.suffix = Tool_SharePreference.getSuffix()
        user.phone = Tool_SharePreference.getPhone()

        PublicCmd.getInstance().receiveUserInfoModify(user.password, 1,Tool_SharePreference.getSuffix(), user)
    }

    // 接收到密码修改成功
    private fun modifyPwdResult() {
        // Writes newPassWord to preferences before telling the listener, so the listener already
        // sees the new saved password.
        Tool_SharePreference.setPassWord(newPassWord)
        modifyPasswordListener?.modifySuccess()
    }

    // 接收到邮箱修改成功
    private fun modifyEmaildResult(user: UserBean) {
        // A returned "no_value" email is saved as an empty string.
        Tool_SharePreference.setEmail(if (user.email == "no_value")"" else user.email)
        modifyInfoListener?.modifySuccess()
    }

    interface ModifyPasswordListener {
        fun tipPwdOldIsNull()
        fun tipPwdNewIsNull()
        fun tipPwdConfirmNewIsNull()
        fun tipNconsistencyOfCiphers()
        fun modifySuccess()
        fun tipPwdOldError()
    }

    interface ModifyTenanlPasswordListener {
        fun tipPwdNewIsNull()
        fun tipPwdConfirmNewIsNull()
        fun tipNconsistencyOfCiphers()
        fun modifySuccess()
    }

    interface ModifyInfoListener {
        fun tipEmailFormatError()
        fun modifySuccess()
        fun tipEmailIsNull()
        fun userInfoError()
        fun setUserName(username: String)
        fun setEmail(email: String)
    }
}
