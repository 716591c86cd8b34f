/*
 * Base for login screens: restores saved credentials and account records, wires the account
 * dropdown and input fields, and drives a login sequence through EventBus result events.
 * Subclasses supply the layout, mode, server host, port, suffix and other values through abstract
 * members. Their onCreate() runs before the restore steps, so state they set there is in place for
 * them. login() validates input, connects and sets isLogin. ResultEvent callbacks, delivered only
 * between onResume and onPause, then hand each result to LoginModel. userList and tenantList are
 * shared by a background loader and UI callbacks, all synchronized on the same string literal.
 */
package com.prirolia.ui.activity.login

import android.Manifest
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputType
import android.text.Selection
import android.text.Spannable
import android.text.TextUtils
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.prirolia.BaseActivity
import com.prirolia.interfaces.LoginListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.ErrorBean
import com.prirolia.sdk.bean.RoomBean
import com.prirolia.sdk.bean.SceneBean
import com.prirolia.sdk.bean.UserBean
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicServer
import com.prirolia.sdk.tool.Tool_Log4Trace
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.ui.activity.login.adapter.LoginAdapter
import com.prirolia.ui.activity.login.model.LoginModel
import com.prirolia.ui.dialog.DialogWithPermitPrivacy
import com.prirolia.utils.Tool_Permission
import com.prirolia.utils.Tool_SharePreference
import com.prirolia.utils.Tool_Utlis

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseLoginActivity : BaseActivity() {

    /**
     * Holds the last typed, selected or remembered name; the event-1 and event-3 handlers read it
     * after login() sets it, so it must not be cleared while a login is in flight.
     */
    private var username = ""//用户名
    private var password = ""//密码
    /**
     * Loaded from preferences in initCurrent only when a stored username exists; otherwise forced
     * to false.
     */
    private var isremember = false
    /**
     * True from a passing login() until closeDialogOrMsg runs; gates the jump to the main screen
     * on event 53 and what the back key does.
     */
    private var isLogin = false
    /**
     * 1 selects the creator (tenant) flow, any other value the user flow; set by initCurrent and
     * read by the event handler, the record loader and the dropdown callbacks.
     */
    private var loginModel = 0
    private var handler: Handler? = null
    private var loginAdapter: LoginAdapter? = null
    /**
     * Filled on a pool thread by initUserRecord and changed by UI callbacks, so every access goes
     * through the same string-literal lock.
     */
    private var userList: MutableList<UserBean> = ArrayList()
    private var tenantList: MutableList<UserBean> = ArrayList()
    private var model: LoginModel? = null

    /**
     * 是否需要展示用户隐私政策+用户协议
     */
    private var isShowPermitPrivacy: Boolean = false
    /**
     * 设置是否需要展示用户隐私政策+用户协议
     */
    protected fun setShowPermitPrivacy(show: Boolean) {
        isShowPermitPrivacy = show
    }

    /**
     * Lazily creates one main-looper Handler, so delayed jumps run on the UI thread and
     * closeDialogOrMsg can cancel them.
     */
    private val getHandler: Handler?
        get() {
            if (handler == null) {
                handler = Handler(Looper.getMainLooper())
            }
            return handler
        }

    /**
     * Creates the LoginModel on first access and reuses it for every later event.
     */
    private val getModel: LoginModel?
        get() {
            if (model == null) {
                model = LoginModel()
            }
            return model
        }

    abstract val layoutID: Int
    abstract fun onCreate()
    abstract fun onClick(id: Int)
    abstract fun onLogin()
    abstract fun onJumpMain()
    abstract fun getLoginModel():Int

    abstract fun getHost(): String
    abstract fun getPort(): Int
    abstract fun getSuffix(): String
    abstract fun getRemember(): Boolean
    abstract fun getFileName(): String

    abstract fun getDefaultRoomName(): String

    /**
     * Order matters: the subclass hook runs after the layout is set and before the privacy check
     * and restore, so views, the privacy flag and the login listener it sets up are used by them.
     * A listener set later misses the initial onUserName/onPassword/onRemember calls.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutID)

        onCreate()
        initPermitPrivacy()
        initCurrent(getLoginModel())
        initUserRecord()
    }

    /**
     * 未登录且尚未同意时，隐藏界面并弹出隐私政策，同意后再显示
     */
    private fun initPermitPrivacy() {
        // The local isShowPermitPrivacy below shadows the field: the local is the stored
        // acceptance, while this.isShowPermitPrivacy is the subclass request.
        val isLogin = Tool_SharePreference.isLogin()
        val isShowPermitPrivacy = Tool_SharePreference.isShowPermitPrivacy()
        if (!isLogin && this.isShowPermitPrivacy && !isShowPermitPrivacy) {
            val rootView = window.decorView.findViewById<View>(android.R.id.content)
            // Content stays hidden until the user agrees; storing the flag on agreement keeps the
            // dialog from showing again on later launches.
            rootView.visibility = View.GONE
            DialogWithPermitPrivacy(this)
                .setOnAgreeListener(object : DialogWithPermitPrivacy.OnAgreeListener {
                    override fun onAgree() {
                        rootView.visibility = View.VISIBLE
                        Tool_SharePreference.setShowPermitPrivacy(true)
                    }
                })
                .show()
        }
    }

    override fun onResume() {
        super.onResume()
        // Paired with the unregister in onPause, so result events that arrive while the screen is
        // not resumed are not delivered here.
        EventBus.getDefault().register(this)
    }

    override fun onClick(view: View, id: Int) {
        onClick(id)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun initListener(event: ResultEvent) {
        when (event.type) {
            1 ->
                if (loginModel==1) {
                    if (getModel != null) {
                        getModel!!.loginTenantFront(username, password, getSuffix())
                    }
                } else {
                    if (getModel != null) {
                        getModel!!.loginFront(username, password, getSuffix())
                    }
                }
            3 -> if (getModel != null) {
                getModel!!.loginResult(
                    getHost(),
                    getPort(),
                    username,
                    password,
                    getSuffix(),
                    getRemember(),
                    getFileName(),
                    event.obj as UserBean
                )
            }
            5 -> if (getModel != null) {
                getModel!!.deviceListResult(event.obj as MutableList<BaseBean>)
            }
            53 -> {
                if (getModel != null) {
                    getModel!!.sceneListResult(event.obj as ArrayList<SceneBean>)
                }
                // Only a login started here triggers the jump. The 300 ms delay runs on the
                // cancellable handler, so back or an error inside that window removes the jump
                // before it runs.
                if (isLogin) {
                    getHandler?.postDelayed({
                        closeDialogOrMsg()
                        onJumpMain()
                        finish()
                    }, 300)
                }
            }
            105 -> {
                val mRooms = event.obj as MutableList<RoomBean>
                // Example: an empty room list calls roomListResult(rooms, false, true,
                // getDefaultRoomName()); a non-empty one calls it with true, false and an empty
                // name.
                if (mRooms.isNotEmpty()) {
                    if (getModel != null) {
                        getModel!!.roomListResult(mRooms, true, false, "")
                    }
                } else {
                    if (getModel != null) {
                        getModel!!.roomListResult(mRooms, false, true, getDefaultRoomName())
                    }
                }
            }
            106 -> if (getModel != null) {
                getModel!!.addRoomResult(event.obj as RoomBean)
            }

            // Type 255 carries an ErrorBean; errorResult also clears the loading state and
            // isLogin.
            255 -> errorResult(event.obj as ErrorBean)
        }
    }

    private fun init() {
        Tool_Utlis.hideInputWindow(this)

        Tool_Permission().checkPermission(
            this, arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        ) {

        }
    }

    /**
     * @param loginModel：0-用户登录   1-创建者登录
     */
    protected fun initCurrent(loginModel: Int) {
        this.loginModel = loginModel
        // "no_value" is treated the same as an empty stored name: all fields are reset and the
        // listener receives blanks.
        username = Tool_SharePreference.getUserName()
        if (TextUtils.isEmpty(username) || "no_value" == username) {
            username = ""
            password = ""
            isremember = false
            loginListener?.onUserName("")
            loginListener?.onPassword("")
            loginListener?.onRemember(false)
            return
        }
        isremember = Tool_SharePreference.isRemember()

        // Example: with a saved name and remember on, mode 1 restores the tenant password and mode
        // 0 the user password. With remember off, both modes report the name but an empty
        // password.
        if (this.loginModel == 1) {
            if (isremember) {
                password = Tool_SharePreference.getTenantPassWord()
                loginListener?.onUserName(username)
                loginListener?.onPassword(password)
                loginListener?.onRemember(true)
            } else {
                loginListener?.onUserName(username)
                loginListener?.onPassword("")
                loginListener?.onRemember(false)
            }
        } else {
            if (isremember) {
                password = Tool_SharePreference.getPassWord()
                loginListener?.onUserName(username)
                loginListener?.onPassword(password)
                loginListener?.onRemember(true)
            } else {
                loginListener?.onUserName(username)
                loginListener?.onPassword("")
                loginListener?.onRemember(false)
            }
        }
    }

    /**
     * 获取所有账号记录
     */
    private fun initUserRecord() {
        // Runs off the UI thread, so the lists may still be empty when the dropdown is first
        // opened; img_more then returns early.
        Tool_ThreadPool.getCachedThreadPool().execute {
            synchronized("BaseLoginActivity-lock") {

                if (loginModel == 1) {
                    val list: ArrayList<UserBean>
                    val userInfos = Tool_SharePreference.getUserInfos()
                    list = if (TextUtils.isEmpty(userInfos) || "no_value" == userInfos) {
                        ArrayList();
                    } else {
                        Gson().fromJson(
                            userInfos,
                            object : TypeToken<ArrayList<UserBean>>() {}.type
                        )
                    }

                    userList.clear()
                    tenantList.clear()
                    // Example: a record with an empty password and a non-empty tenantPassword goes
                    // to tenantList; a record with both set, or with neither, goes to userList.
                    list.forEach {
                        if (TextUtils.isEmpty(it.password) && !TextUtils.isEmpty(it.tenantPassword)) {
                            tenantList.add(it)
                        } else {
                            userList.add(it)
                        }
                    }
                } else {
                    val userInfos = Tool_SharePreference.getUserInfos()
                    // In user mode the whole list is replaced and tenantList is left as it was.
                    userList = if (TextUtils.isEmpty(userInfos) || "no_value" == userInfos) {
                        ArrayList();
                    } else {
                        Gson().fromJson(
                            userInfos,
                            object : TypeToken<ArrayList<UserBean>>() {}.type
                        )
                    }
                }
            }
        }
    }

    protected fun login(name: String, pwd: String) {
        // Values are stored before validation, so even a rejected attempt updates them.
        username = name
        password = pwd

        if (TextUtils.isEmpty(name)) {
            Tool_Utlis.showToast(resources.getString(R.string.o_tip_input_username))
            return
        }
        if (TextUtils.isEmpty(password)) {
            Tool_Utlis.showToast(resources.getString(R.string.o_tip_input_password))
            return
        }
        // Loading is shown and isLogin set only after both fields pass the emptiness checks; empty
        // input shows a toast and returns without connecting.
        PublicServer.getInstance().connect(getHost(), getPort(), "")

        Tool_Utlis.showLoading(this, getResString(R.string.o_loading));
        isLogin = true
    }

    //错误返回
    private fun errorResult(errorBean: ErrorBean) {
        when (errorBean.code) {
            7 ->  //用户名或者密码不正确
                Tool_Utlis.showToast(getResString(R.string.o_tip_username_or_password_is_incorrect))
            623 ->  //用户名不存在
                Tool_Utlis.showToast(getResString(R.string.o_tip_username_not_exist))
            109 ->  //账号和密码不匹配
                Tool_Utlis.showToast(getResString(R.string.o_tip_username_wrong_password))
            else ->  //其他错误
                Tool_Log4Trace.showError("Error:" + errorBean.code)
        }
        // Runs for every error code, so a failed login always ends the loading state and resets
        // isLogin.
        closeDialogOrMsg()
    }

    override fun onBackPressed() {
        // While a login is in flight, back cancels the loading state and any pending jump instead
        // of leaving the screen.
        if (isLogin) {
            closeDialogOrMsg()
        } else {
            super.onBackPressed()
            finish()
        }
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroy() {
        closeDialogOrMsg()
        super.onDestroy()
    }

    /**
     * 关闭所有的弹窗和消息
     */
    private fun closeDialogOrMsg() {
        // Clears both the shared Tool_Utlis handler messages and this activity's delayed
        // callbacks, then hides loading, so no queued jump survives a cancel, error or destroy.
        Tool_Utlis.clearHanderMessage()
        getHandler?.removeCallbacksAndMessages(null)
        Tool_Utlis.hideLoading(this)
        isLogin = false
    }

    /**
     * 绑定账号记录列表和输入框，不带登录按钮和显示密码按钮
     */
    protected fun setUserAdapter(
        img_more: ImageView,
        img_clear: ImageView,
        recyclerView: RecyclerView,
        edit: EditText,
        pwd: EditText
    ) {
        // Passes no login button and no show-password icon, so the enable and toggle steps in the
        // full overload do nothing for these screens.
        setUserAdapter(
            img_more,
            img_clear,
            recyclerView,
            edit,
            pwd,
            null,
            null
        )
    }

    /**
     * 绑定账号记录列表、输入框、登录按钮和显示密码按钮
     */
    protected fun setUserAdapter(
        img_more: ImageView,
        img_clear: ImageView?,
        recyclerView: RecyclerView,
        edit: EditText,
        pwd: EditText,
        tv_Login: TextView?,
        img_show: ImageView?
    ) {
        recyclerView.layoutManager = LinearLayoutManager(this)
        loginAdapter = LoginAdapter();
        loginAdapter?.setOnItemListener(object : LoginAdapter.onItemListener {
            override fun onSelector(userbean: UserBean) {
                // Example: in mode 1 a record with tenantPassword "abc" fills "abc" even if its
                // password field is set; in mode 0 the password field is used. An empty value
                // becomes "".
                username = userbean.username
                password = if (loginModel == 1) (if (TextUtils.isEmpty(userbean.tenantPassword)) "" else userbean.tenantPassword)
                else if (TextUtils.isEmpty(userbean.password)) ""
                else userbean.password
                loginListener?.onUserName(username)
                loginListener?.onPassword(password)
                recyclerView.visibility = View.GONE
            }

            override fun onDelete(userbean: UserBean, position: Int) {
                recyclerView.visibility = View.GONE
                // position is applied to the list of the current mode, so it must match the order
                // the adapter was given for that mode.
                synchronized("BaseLoginActivity-lock") {
                    if (loginModel == 1) {
                        tenantList.removeAt(position)
                    } else {
                        userList.removeAt(position)
                    }
                }
                Tool_Utlis.runOnUIThread {
                    synchronized("BaseLoginActivity-lock") {
                        // Both lists are joined and saved together, so deleting in one mode keeps
                        // the records of the other mode in preferences.
                        Tool_SharePreference.setUserInfos(
                            Gson().toJson(userList + tenantList)
                        )
                    }
                }
            }
        })
        recyclerView.adapter = loginAdapter
        edit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                recyclerView.visibility = View.GONE
            }

            override fun afterTextChanged(s: Editable) {
                // The login button is enabled only while both fields are non-empty; the same check
                // runs after edits to either field.
                tv_Login?.isEnabled = !(TextUtils.isEmpty(edit.text.toString())
                        || TextUtils.isEmpty(pwd.text.toString()))
            }
        })
        pwd.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                recyclerView.visibility = View.GONE
                val text = pwd.text.toString()
                // Whitespace-only input, such as "  ", counts as empty and hides the clear icon.
                if (TextUtils.isEmpty(text.trim { it <= ' ' })) {
                    img_clear?.visibility = View.GONE
                } else {
                    img_clear?.visibility = View.VISIBLE
                }
            }

            override fun afterTextChanged(s: Editable) {
                tv_Login?.isEnabled = !(TextUtils.isEmpty(edit.text.toString())
                        || TextUtils.isEmpty(pwd.text.toString()))
            }
        })
        img_clear?.setOnClickListener { pwd.setText("") }
        img_show?.setOnClickListener {
            // The icon's selected state is the only record of whether the password is shown; each
            // click flips both it and the input type.
            if (!img_show.isSelected) {
                //未选中时，显示密码
                pwd.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                // Changing inputType resets the text layout, so the selection is set again right
                // after.
                Selection.setSelection(pwd.text as Spannable, pwd.text.length) //光标移到末尾
                img_show.isSelected = true
            } else {
                //否则隐藏密码
                pwd.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                Selection.setSelection(pwd.text as Spannable, pwd.text.length) //光标移到末尾
                img_show.isSelected = false
            }
        }
        img_more.setOnClickListener {
            if (loginModel == 1) {
                // Does nothing when the list for the current mode is empty, for example before
                // initUserRecord has finished.
                if (synchronized("BaseLoginActivity-lock") { tenantList.isEmpty() }) {
                    return@setOnClickListener
                }
            } else {
                if (synchronized("BaseLoginActivity-lock") { userList.isEmpty() }) {
                    return@setOnClickListener
                }
            }

            Tool_Utlis.runOnUIThread {
                if (recyclerView.visibility == View.VISIBLE) {
                    recyclerView.visibility = View.GONE
                } else {
                    // Data is pushed into the adapter each time the dropdown opens, so it reflects
                    // deletions and the background load.
                    synchronized("BaseLoginActivity-lock") {
                        if (loginModel == 1) {
                            loginAdapter?.setDatas(tenantList)
                        } else {
                            loginAdapter?.setDatas(userList)
                        }
                    }
                    recyclerView.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Receives the restored or selected name, password and remember state; null means those values
     * are only kept in fields.
     */
    private var loginListener: LoginListener? = null
    protected fun setOnLoginListener(ls: LoginListener) {
        loginListener = ls
    }
}
