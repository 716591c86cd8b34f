/*
 * Serves as the base for screens: it binds optional title-bar views after each setContentView, can
 * lay a four-digit code overlay over the layout, checks Bluetooth, Wi-Fi and location state, and
 * opens permission and settings prompts. Only setContentView(layoutResID) adds the overlay, and it
 * does so before the title bar is bound. Digit keys move the focus through four fields, and the
 * focused field acts as the cursor. On the fourth digit the fields are joined and compared with
 * currentPsw. A match removes the overlay and calls the removeLayout hook. Subclasses receive taps
 * through onClick(view, id).
 */
package com.prirolia

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.provider.Settings.ACTION_WIFI_SETTINGS
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.umeng.analytics.MobclickAgent
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.screen.AutoActivity
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.dialog.DialogWithDeviceErrorTip
import com.prirolia.ui.dialog.DialogWithTip
import com.prirolia.utils.OverLayerVerificationCode
import com.prirolia.utils.PermissionType
import com.prirolia.utils.Tool_Utlis

/**
 * Activity基类:
 * 1.绑定标题栏的控件
 * 2.检测到null就不处理对应view的事件
 * 3.btn显示图像,txt显示文字
 */
abstract class BaseActivity : AutoActivity(), View.OnClickListener {
    //标题
    var txt_title: TextView? = null
    //图像
    var btn: ImageView? = null
    //文字
    var txt: TextView? = null
    //图像的文字, 随图像显示和隐藏
    var tv_btn: TextView? = null
    //返回 一般是箭头
    var img_return: ImageView? = null
    //返回 一般是终止,关闭
    var tv_return: TextView? = null
    /**
     * 是否检测了 全部状态设备
     */
    protected var isCheckDevice = false

    /**
     * Set only when the overlay is built, so showPswLayout, which reads its first element, may
     * only be used on screens that got the overlay.
     */
    private lateinit var et_list: List<EditText>
    /**
     * Read by control(): 1 picks the Bluetooth path and any other value, including the default 0,
     * picks the network path.
     */
    var controlType = 0
    /**
     * 标记是否 需要输入验证码覆盖页面
     */
    var isHasVerificationCode = false
    /**
     * 当前输入密码界面需要验证的密码
     */
    var currentPsw: String? = null

    /**
     * Kept as a Runnable so it can be posted and removed by reference. When run, it drops the
     * loading view, shows the device error dialog and clears isCheckDevice.
     */
    val deviceErrorRun = Runnable {
        Tool_Utlis.hideLoading(this@BaseActivity)
        val dialogWithDeviceErrorTip = DialogWithDeviceErrorTip(this@BaseActivity)
        dialogWithDeviceErrorTip.show()
        isCheckDevice =false
    }

    /**
     * The View overloads only bind the title bar, so screens that use them never get the code
     * overlay.
     */
    override fun setContentView(view: View?) {
        super.setContentView(view)
        inieView()
    }

    override fun setContentView(view: View?, params: ViewGroup.LayoutParams?) {
        super.setContentView(view, params)
        inieView()
    }

    /**
     * The overlay is appended after the layout, so when both hold the same ids, findViewById in
     * inieView reaches the layout's own title views first.
     */
    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        setOverLayerVerificationCode()
        inieView()
    }
    /**
     * Both flags are cached results of the check methods below and stay false until those run.
     */
    var isDeviceSupportBle: Boolean = false
    var isPhoneSupportBle: Boolean = false

    /**
     * 判断设备是否支持蓝牙
     */
    fun isCheckDeviceSupportBle(base: BaseBean): Boolean {
        // Example: a 14-character sn with type 38 passes when characters 2 to 5 read "5359". Other
        // types also need subtype of at least 0x2711. Every 16-character sn passes. An
        // 18-character sn passes only with type 251 and "5359" at characters 4 to 7. Any other
        // length leaves the flag at whatever an earlier call set.
        when (base.sn.length) {
            14 -> isDeviceSupportBle = if (base.type == 38) base.sn.substring(2, 6) == "5359" else base.sn.substring(2, 6) == "5359" && base.subtype >= 0x2711
            16 -> isDeviceSupportBle = true
            18 -> isDeviceSupportBle = if (base.type == 251) base.sn.substring(4, 8) == "5359" else false
        }
        return isDeviceSupportBle
    }

    /**
     * 判断手机是否支持蓝牙
     * android5.0以上才有
     */
    fun isCheckPhoneSupportBle(): Boolean {
        // Below API 21 the phone is treated as having no Bluetooth support.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            isPhoneSupportBle = false
        } else {
            val bluetoothManager = getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
            // A null adapter means the phone has no Bluetooth hardware.
            isPhoneSupportBle = bluetoothManager.adapter != null
        }
        return isPhoneSupportBle
    }

    /**
     * Runs exactly one of the two lambdas, chosen by controlType.
     */
    fun control(bleFun: () -> Unit, wanFun: () -> Unit) {
        if (controlType == 1) bleFun() else wanFun()
    }

    override fun onResume() {
        super.onResume()
        // Starts the analytics session here and closes it in onPause, so the two calls stay
        // paired.
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    /**
     * 添加输入验证码的覆盖界面
     * 输入验证码时自动定位，存储，删除,失去焦点
     */
    private fun setOverLayerVerificationCode() {
        // Only setContentView(layoutResID) builds the overlay: for the screens that
        // OverLayerVerificationCode names, or where isHasVerificationCode is set before it.
        if (isHasVerificationCode || javaClass.simpleName in OverLayerVerificationCode.getVerificationCodeActivity()) {
            // The content frame holds the screen's layout. Inflating with attachToRoot false keeps
            // the overlay's own layout params, and addView places it as the last child, drawn
            // above the layout.
            val root = window.decorView.findViewById<ViewGroup>(android.R.id.content)
            val verificationCodeView = LayoutInflater.from(this).inflate(R.layout.activity_verification_code, root, false)
            // The fixed id lets reMovePswLayout, hidePswLayout and showPswLayout find the overlay
            // later.
            verificationCodeView.id = R.id.layout_psw_view
            root.addView(verificationCodeView)
            // Returning true consumes every touch, so taps never reach the screen beneath the
            // overlay.
            verificationCodeView.setOnTouchListener { v, event -> true }
            val txt_title = verificationCodeView.findViewById<TextView>(R.id.txt_title)
            val img_return = verificationCodeView.findViewById<ImageView>(R.id.img_return)
            val tv_run = verificationCodeView.findViewById<TextView>(R.id.tv_run)
            val et_code1 = verificationCodeView.findViewById<EditText>(R.id.et_code1)
            val et_code2 = verificationCodeView.findViewById<EditText>(R.id.et_code2)
            val et_code3 = verificationCodeView.findViewById<EditText>(R.id.et_code3)
            val et_code4 = verificationCodeView.findViewById<EditText>(R.id.et_code4)
            et_list = listOf(et_code1, et_code2, et_code3, et_code4)
            val tv_num0 = verificationCodeView.findViewById<TextView>(R.id.tv_num0)
            val tv_num1 = verificationCodeView.findViewById<TextView>(R.id.tv_num1)
            val tv_num2 = verificationCodeView.findViewById<TextView>(R.id.tv_num2)
            val tv_num3 = verificationCodeView.findViewById<TextView>(R.id.tv_num3)
            val tv_num4 = verificationCodeView.findViewById<TextView>(R.id.tv_num4)
            val tv_num5 = verificationCodeView.findViewById<TextView>(R.id.tv_num5)
            val tv_num6 = verificationCodeView.findViewById<TextView>(R.id.tv_num6)
            val tv_num7 = verificationCodeView.findViewById<TextView>(R.id.tv_num7)
            val tv_num8 = verificationCodeView.findViewById<TextView>(R.id.tv_num8)
            val tv_num9 = verificationCodeView.findViewById<TextView>(R.id.tv_num9)
            val iv_delete = verificationCodeView.findViewById<ImageView>(R.id.iv_delete)
            val v_line1 = verificationCodeView.findViewById<View>(R.id.v_line1)
            val v_line2 = verificationCodeView.findViewById<View>(R.id.v_line2)
            val v_line3 = verificationCodeView.findViewById<View>(R.id.v_line3)
            val v_line4 = verificationCodeView.findViewById<View>(R.id.v_line4)
            val v_line_list = listOf(v_line1, v_line2, v_line3, v_line4)
            val v_over_layer = verificationCodeView.findViewById<View>(R.id.v_over_layer)

            // The inner layer consumes touches the same way, so touches that land on it go no
            // further.
            v_over_layer.setOnTouchListener { v, event -> true }
            // The cursor is whichever field has focus, so focusing the first field and marking its
            // line blue starts entry at digit one.
            et_code1.requestFocus()//设置第一个 edit 获取焦点
            v_line1.setBackgroundResource(R.color.blue)//设置第一个下面划线的颜色
            txt_title.text = getResString(R.string.o_verification)
            img_return.setOnClickListener { onBackPressed() }
            //10个数字按钮的点击事件 验证码输完之后,最后判断填入值是否相同
            tv_num0.setOnClickListener { setCodeText(root, verificationCodeView, tv_run, et_list, v_line_list, "0") }
            tv_num1.setOnClickListener { setCodeText(root, verificationCodeView, tv_run, et_list, v_line_list, "1") }
            tv_num2.setOnClickListener { setCodeText(root, verificationCodeView, tv_run, et_list, v_line_list, "2") }
            tv_num3.setOnClickListener { setCodeText(root, verificationCodeView, tv_run, et_list, v_line_list, "3") }
            tv_num4.setOnClickListener { setCodeText(root, verificationCodeView, tv_run, et_list, v_line_list, "4") }
            tv_num5.setOnClickListener { setCodeText(root, verificationCodeView, tv_run, et_list, v_line_list, "5") }
            tv_num6.setOnClickListener { setCodeText(root, verificationCodeView, tv_run, et_list, v_line_list, "6") }
            tv_num7.setOnClickListener { setCodeText(root, verificationCodeView, tv_run, et_list, v_line_list, "7") }
            tv_num8.setOnClickListener { setCodeText(root, verificationCodeView, tv_run, et_list, v_line_list, "8") }
            tv_num9.setOnClickListener { setCodeText(root, verificationCodeView, tv_run, et_list, v_line_list, "9") }
            //清除
            iv_delete.setOnClickListener { deleteText(et_list, v_line_list) }
        }
    }

    /**
     * Worked example: focus on field 1 and the key "7" writes 7 there, greys its line and moves
     * focus and the blue line to field 2. At field 3, the last one, the digit is written and focus
     * is cleared. Then all four trimmed texts are joined, for example "1234", and compared with
     * currentPsw.
     */
    private fun setCodeText(root: ViewGroup, view: View, tv_run: TextView, et_list: List<EditText>, v_line_list: List<View>, num: String) {
        var index = obtainCursor(et_list)
        // No focused field means all four digits are already in, so extra key presses do nothing
        // until delete moves the cursor back.
        if (index == -1) return
        if (index < et_list.size - 1) {
            et_list[index].let {
                v_line_list[index].setBackgroundResource(R.color.text_default_8)
                it.clearFocus()
                it.setText(num)
            }
            et_list[++index].let {
                v_line_list[index].setBackgroundResource(R.color.blue)
                it.requestFocus()
            }
        } else {
            // The joined string is built only after the last digit is written, so it always holds
            // all four fields.
            val pswBuffer = StringBuffer()
            et_list[index].let {
                v_line_list[index].setBackgroundResource(R.color.text_default_8)
                it.clearFocus()
                it.setText(num)
                for (et in et_list) {
                    val str = et.text.toString()
                    pswBuffer.append(str.trim())
                }

                if (currentPsw != null) {
                    if (currentPsw == pswBuffer.toString()) {
                        // On a match the overlay leaves the content frame, and the same hook as
                        // reMovePswLayout runs.
                        root.removeView(view)
                        removeLayout()
                    } else {
                        // On a mismatch all fields are emptied and the cursor returns to field 0,
                        // so entry restarts from the first digit.
                        et_list.forEach { it.setText("") }
                        et_list.first().requestFocus()
                        v_line_list.first().setBackgroundResource(R.color.blue)
                        Tool_Utlis.showToast(getResString(R.string.o_tip_verification_code_error))
                    }
                } else {
                    // Without a stored code the fields stay filled with no focus, so digit keys
                    // are ignored until delete is pressed.
                    Tool_Utlis.showToast("未获取到密码数据")
                }
            }
        }
    }

    /**
     * 删除焦点的指针
     */
    private fun deleteText(et_list: List<EditText>, v_line_list: List<View>) {
        // Example: focus on field 2 with fields 0 and 1 filled. Field 2 loses focus and field 1 is
        // emptied, focused and marked blue. The focused field is always the empty slot, so the
        // field behind it is the one cleared. With focus on field 0 nothing happens.
        var index = obtainCursor(et_list)
        if (index > 0) {
            et_list[index].let {
                it.clearFocus()
                v_line_list[index].setBackgroundResource(R.color.text_default_8)
            }
            et_list[--index].let {
                v_line_list[index].setBackgroundResource(R.color.blue)
                it.setText("")
                it.requestFocus()
            }
        } else if (index == -1) {
            et_list.last().let {
                v_line_list.last().setBackgroundResource(R.color.blue)
                it.setText("")
                it.requestFocus()
            }

        }

    }

    /**
     * 获取焦点的指针的 下标
     */
    private fun obtainCursor(et_list: List<EditText>): Int {

        // Returns the first field that has focus, or -1 when none does. setCodeText and deleteText
        // read -1 as "all four digits entered".
        et_list.forEachIndexed { index, editText ->
            if (editText.hasFocus())
                return index
        }
        return -1
    }

    /**
     * 清除所有验证码的焦点
     */
    private fun defautCursor(et_list: List<EditText>) {
        // Clearing every focus leaves obtainCursor returning -1.
        et_list.forEachIndexed { index, editText -> editText.clearFocus() }
    }

    /**
     * Does nothing when the overlay is absent, because the lookup gives null. Otherwise it removes
     * the overlay and calls removeLayout, as a correct code does.
     */
    protected fun reMovePswLayout() {
        val layout_psw_view = findViewById<View>(R.id.layout_psw_view)
        val parent = layout_psw_view?.parent
        (parent as? ViewGroup)?.let {
            it.removeView(layout_psw_view)
            removeLayout()
        }
    }

    protected fun hidePswLayout() {
        // Hiding keeps the overlay and its entered digits, so showPswLayout can bring it back.
        findViewById<View>(R.id.layout_psw_view)?.let { it.visibility = View.GONE }
    }

    protected fun showPswLayout() {
        // Showing puts the cursor on field 0 but leaves any digits already entered in place.
        findViewById<View>(R.id.layout_psw_view)?.let { it.visibility = View.VISIBLE }
        //设置键盘首位焦点
        et_list[0].requestFocus()
    }

    /**
     * Any id missing from the layout leaves its field null, and every helper below uses safe
     * calls, so those views are skipped.
     */
    private fun inieView() {
        txt_title = findViewById<TextView>(R.id.txt_title)
        btn = findViewById<ImageView>(R.id.btn)
        txt = findViewById<TextView>(R.id.txt)
        img_return = findViewById<ImageView>(R.id.img_return)
        tv_return = findViewById<TextView>(R.id.tv_return)
        tv_btn = findViewById<TextView>(R.id.tv_btn)
        // The word shows and hides with the image key, whichever code sets the key's visibility,
        // and a tap on it is a tap on the key.
        btn?.viewTreeObserver?.addOnGlobalLayoutListener { tv_btn?.visibility = btn?.visibility ?: View.GONE }
        tv_btn?.setOnClickListener { btn?.performClick() }
    }

    /**
     * Called right after the overlay leaves the view tree, whether by a correct code or by
     * reMovePswLayout. It is empty here, so subclasses override it to continue.
     */
    open fun removeLayout() {

    }

    protected fun initTitle(title: String): Unit {
        txt_title?.text = title
    }

    /**
     * The image key and the text share one slot: setting text hides the image, and initImg does
     * the reverse.
     */
    protected fun initTxt(content: String) {
        btn?.visibility = View.GONE
        txt?.visibility = View.VISIBLE
        txt?.text = content
    }
    /**
     * res is a color resource id, not a string id.
     */
    protected fun initTxt(res: Int) {
        txt?.setTextColor(ContextCompat.getColor(this, res))
    }

    /**
     * Turns tapping the text on or off without hiding it.
     */
    protected fun initTxt(flag: Boolean) {
        txt?.isEnabled = flag
    }
    protected fun initTxt(content: String, res: Int) {
        btn?.visibility = View.GONE
        txt?.visibility = View.VISIBLE
        txt?.text = content
        txt?.setTextColor(ContextCompat.getColor(this, res))
    }
    protected fun initImg(img: Int): Unit {
        btn?.visibility = View.VISIBLE
        txt?.visibility = View.GONE
        btn?.setImageResource(img)
        // The word under the image follows the drawable. Example: selector_ic_share_black_to_blue
        // gives the share string, and any drawable not listed gets an empty label.
        tv_btn?.text = when (img) {
            R.drawable.selector_ic_more_black, R.drawable.selector_ic_more_white -> getResString(R.string.title_bar_more)
            R.drawable.selector_ic_share_black_to_blue -> getResString(R.string.o_share)
            R.drawable.selector_scene_sort -> getResString(R.string.sort)
            R.drawable.ic_switch_wan -> getResString(R.string.label_tv_wan_switch)
            R.drawable.selector_ic_add_black, R.drawable.ic_add_black2, R.drawable.selector_scene_add -> getResString(R.string.label_tv_add)
            else -> ""
        }
    }

    protected fun hideTxt(): Unit {
        txt?.visibility = View.GONE
    }

    protected fun hideImg(): Unit {
        btn?.visibility = View.GONE
    }

    protected fun showTxt(): Unit {
        txt?.visibility = View.VISIBLE
    }

    protected fun showImg(): Unit {
        btn?.visibility = View.VISIBLE
    }

    /**
     * With no argument both return views are shown.
     */
    protected fun initReturn(flag: Boolean = true) {
        if (flag) {
            img_return?.visibility = View.VISIBLE
            tv_return?.visibility = View.VISIBLE
        } else {
            img_return?.visibility = View.GONE
            tv_return?.visibility = View.GONE
        }
    }

    /**
     * Shows a text return in place of the arrow.
     */
    protected fun initReturn(content: String) {
        tv_return?.text = content
        tv_return?.visibility = View.VISIBLE
        img_return?.visibility = View.GONE
    }

    /**
     * The overlay's return arrow also lands here, so leaving the code entry closes the whole
     * activity.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }


    /**
     * Return views trigger back, and every view, return views included, is still passed on to the
     * subclass with its id.
     */
    override fun onClick(view: View) {
        if (view.id == R.id.img_return || view.id == R.id.tv_return) {
            onBackPressed()
        }
        onClick(view, view.id)
    }

    abstract fun onClick(view: View, id: Int)

    fun getResString(res: Int): String {
        // Strings and colors come from the application's resources, not this activity's.
        return BaseApplication.Instance.resources.getString(res)
    }

    fun getResColor(res: Int): Int {
        return ContextCompat.getColor(BaseApplication.Instance, res);
    }

    /**
     * Created once and then reused. Each call rewrites its title, message and buttons.
     */
    var dialogPermission: DialogWithTip? = null

    /**
     * 检查权限
     */
    protected fun checkfPermission(permission: String): Int {
        // Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED.
        return ContextCompat.checkSelfPermission(this, permission)
    }

    protected fun applyPermissions(permissions: Array<String>, requestCode: Int) {
        // The answer arrives in onRequestPermissionsResult under the same requestCode.
        ActivityCompat.requestPermissions(this, permissions, requestCode)
    }

    protected fun showPermissionTip(permissionType: Int) {
        showPermissionTip(permissionType, null)
    }

    /**
     * Because the dialog is reused, a type with no matching branch keeps the message of the
     * previous call.
     */
    protected fun showPermissionTip(permissionType: Int, cancelListener: SimpleOnCallBackListener?) {
        if (dialogPermission == null)
            dialogPermission = DialogWithTip(this)
        dialogPermission?.show()
        dialogPermission?.setTitle(getResString(R.string.o_tip))
        if (permissionType == PermissionType.PERMISSION_TYPE_CAMERA) dialogPermission?.setMessage("您的应用相机权限未打开，是否打开相机权限?")
        else if (permissionType == PermissionType.PERMISSION_TYPE_CAMERA_PROHIBIT) dialogPermission?.setMessage("您的应用相机权限已禁止，是否打开相机权限?")
        else if (permissionType == PermissionType.PERMISSION_TYPE_BLE) dialogPermission?.setMessage("您的手机蓝牙未打开，是否打开蓝牙?")
        else if (permissionType == PermissionType.PERMISSION_TYPE_WIFI) dialogPermission?.setMessage("您的手机WiFi未打开，是否去系统设置打开WiFi?")
        else if (permissionType == PermissionType.PERMISSION_TYPE_WIFI_CONTENT) dialogPermission?.setMessage("您的手机未连接WiFi，是否去系统设置连接WiFi?")
        else if (permissionType == PermissionType.PERMISSION_TYPE_LOCATION_SERVICE) dialogPermission?.setMessage("您的手机位置服务未打开，是否去系统设置打开位置服务?")
        else if (permissionType == PermissionType.PERMISSION_TYPE_FINE_LOCATION_PROHIBIT) dialogPermission?.setMessage("您的应用定位权限已禁止，是否打开定位权限?")

        // The confirm key opens the settings screen that matches the type and passes the type as
        // the request code, so onActivityResult can tell which prompt returned. Both camera types
        // and the location-prohibit type open this app's details page. cancelListener may be null.
        dialogPermission?.setTypeTwo(getResString(R.string.o_cancel), getResString(R.string.o_curtains_bs_open), cancelListener, object : SimpleOnCallBackListener() {
            override fun callBack() {
                if (permissionType == PermissionType.PERMISSION_TYPE_CAMERA) {
                    var intent = Intent();
                    intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS";
                    intent.data = Uri.parse("package:$packageName");
                    jump(intent, PermissionType.PERMISSION_TYPE_CAMERA)
                } else if (permissionType == PermissionType.PERMISSION_TYPE_BLE) {
                    jump(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), PermissionType.PERMISSION_TYPE_BLE)
                } else if (permissionType == PermissionType.PERMISSION_TYPE_WIFI) {
                    jump(Intent(ACTION_WIFI_SETTINGS), PermissionType.PERMISSION_TYPE_WIFI)
                } else if (permissionType == PermissionType.PERMISSION_TYPE_WIFI_CONTENT) {
                    jump(Intent(ACTION_WIFI_SETTINGS), PermissionType.PERMISSION_TYPE_WIFI_CONTENT)
                } else if (permissionType == PermissionType.PERMISSION_TYPE_LOCATION_SERVICE) {
                    jump(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PermissionType.PERMISSION_TYPE_LOCATION_SERVICE)
                } else if (permissionType == PermissionType.PERMISSION_TYPE_FINE_LOCATION_PROHIBIT) {
                    var intent = Intent();
                    intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS";
                    intent.data = Uri.parse("package:$packageName");
                    jump(intent, PermissionType.PERMISSION_TYPE_FINE_LOCATION_PROHIBIT)
                } else if (permissionType == PermissionType.PERMISSION_TYPE_CAMERA_PROHIBIT) {
                    var intent = Intent();
                    intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS";
                    intent.data = Uri.parse("package:$packageName");
                    jump(intent, PermissionType.PERMISSION_TYPE_CAMERA_PROHIBIT)
                }
            }
        })
    }

    /**
     * 跳转, 找不到对应界面时跳到系统设置
     */
    protected fun jump(intent: Intent, requestCode: Int = -1) {
        // With -1, the default, the screen opens without a result. Any other code opens it for a
        // result. If no activity can handle the intent, the general settings screen opens instead,
        // under the same code.
        if (requestCode == -1) {
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                startActivity(Intent(Settings.ACTION_SETTINGS))
            }

        } else {
            try {
                startActivityForResult(intent, requestCode);
            } catch (e: ActivityNotFoundException) {
                startActivityForResult(Intent(Settings.ACTION_SETTINGS), requestCode);
            }
        }
    }

    /**
     * 是否有局域网wifi连接
     */
    fun isWiFi(context: Context): Boolean {
        // With no active network activeNetworkInfo is null, and the answer is false. Otherwise it
        // is true only when the active network is Wi-Fi.
        var connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        var mWiFiNetworkInfo = connectivityManager.activeNetworkInfo
        if (mWiFiNetworkInfo != null) {
            return mWiFiNetworkInfo.type == ConnectivityManager.TYPE_WIFI
        }
        return false
    }

    /**
     * WiFi是否打开
     */
    fun isWifiEnabled(context: Context): Boolean {
        var wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        return wifiManager.isWifiEnabled
    }

    /**
     * 定位服务是否开启
     */
    fun isLocatonServiceEnable(context: Context): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Either GPS or the network provider is enough for location to count as on.
        val gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        return gps || network
    }

    /**
     * 蓝牙是否开启
     */
    fun isBleEnable(context: Context): Boolean {
        // A missing adapter or an API below 21 both count as off.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return false
        val bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        val bluetoothAdapter = bluetoothManager.adapter ?: return false
        return bluetoothAdapter.isEnabled
    }





    /*************************************************比保码6200 begin************************************************/
    /**
     * sn匹配时这几个控件不显示
     */
    fun setPair(base: BaseBean) {
        // && binds tighter than ||, so this reads: "5359" at characters 2 to 5, or an sn that
        // starts with "FB" in any case with "5359" at characters 4 to 7. The sn needs at least six
        // characters, or substring throws StringIndexOutOfBoundsException.
        if (base.sn.substring(2, 6) == "5359" || base.sn.startsWith("FB", true) && base.sn.substring(4, 8) == "5359") {
            findViewById<View>(R.id.iv_pair_6200)?.visibility = View.GONE
            findViewById<View>(R.id.tv_pair_6200)?.visibility = View.GONE
            findViewById<View>(R.id.layout_pair_6200)?.visibility = View.GONE
        }
    }

    /*************************************************比保码6200 end************************************************/
    @JvmName("getResStringOf")
    fun Int.getResString(): String = getResString(this)

    /**
     * An extension compiles its receiver as the first parameter, so these helpers would share JVM
     * signatures with the members of the same name. JvmName gives them distinct names.
     */
    @JvmName("initTitleOf")
    protected fun String.initTitle() = initTitle(this)

    @JvmName("initImgOf")
    protected fun Int.initImg() = initImg(this)
}
