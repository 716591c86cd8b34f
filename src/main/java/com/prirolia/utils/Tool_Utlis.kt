/*
 * Gathers app-wide helpers around one stored Context, which every resource, toast, screen-size and
 * version call reads, so it must be assigned before the first of them. Work on views goes through
 * runOnUIThread, which runs at once on the main thread and otherwise posts to a Handler on the
 * main looper. The loading and loadingOwner fields are read and written only inside those
 * main-thread blocks, so showLoading and hideLoading never race on them. The remaining helpers are
 * stateless conversions and checks over dates, text patterns, IP numbers and bitmaps.
 */
package com.prirolia.utils

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Base64
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.prirolia.ui.dialog.DialogWithProgressLoading
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * 全局工具: 上下文, 资源, 提示, 加载框, 主线程, 屏幕, 日期, 版本
 * context, orientation, screenWidth and stateBarHeght are set by BaseApplication.
 */
object Tool_Utlis {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    /**
     * 掉线后是否重新登录
     */
    var isAgainConnect = false

    @JvmField
    var orientation: Configuration? = null

    /**
     * Holds a stored value, unlike getScreenWidth, which reads the display metrics at each call.
     */
    @JvmField
    var screenWidth = 0

    @JvmField
    var stateBarHeght = 0

    /**
     * Bound to the main looper, so everything posted here runs on the UI thread in the order it
     * was posted.
     */
    private val handler = Handler(Looper.getMainLooper())

    private val gson = Gson()

    private var loading: DialogWithProgressLoading? = null

    /**
     * Set and cleared together with loading, so dismissLoading can tell whether the dialog's
     * Activity is gone.
     */
    private var loadingOwner: Context? = null

    fun getResString(res: Int): String = context.resources.getString(res)

    fun getResColor(res: Int): Int = ContextCompat.getColor(context, res)

    @JvmStatic
    fun showToast(msg: String?) {
        runOnUIThread { Toast.makeText(context, msg, Toast.LENGTH_SHORT).show() }
    }

    /**
     * One loading dialog at a time; a new one replaces the one shown before.
     */
    fun showLoading(owner: Context?, msg: String?) {
        // Checked on the calling thread before posting, so a finishing Activity never gets a new
        // dialog.
        if (owner == null || owner is Activity && owner.isFinishing) return
        runOnUIThread {
            // Closing the previous dialog first keeps at most one open.
            dismissLoading()
            loading = DialogWithProgressLoading(owner, msg ?: "").also { it.show() }
            loadingOwner = owner
        }
    }

    /**
     * Closes the loading dialog (the owner that asks may be a model's context rather than the
     * activity that opened it).
     */
    fun hideLoading(owner: Context?) {
        // Posted like showLoading, so a hide called from a worker right after a show runs after
        // the show.
        runOnUIThread { dismissLoading() }
    }

    private fun dismissLoading() {
        val shown = loadingOwner
        // A non-Activity owner is always dismissed; an Activity owner only while not destroyed.
        // The fields are cleared in both cases.
        if (shown !is Activity || !shown.isDestroyed) loading?.dismiss()
        loading = null
        loadingOwner = null
    }

    fun runOnUIThread(run: Runnable) {
        // On the main thread the runnable finishes before this returns; on any other thread it
        // waits in the handler's queue.
        if (Looper.myLooper() == Looper.getMainLooper()) run.run() else handler.post(run)
    }

    fun runOnUIThread(run: Runnable, delayMillis: Long) {
        // Always posts, even from the main thread, so the runnable never runs before this returns.
        handler.postDelayed(run, delayMillis)
    }

    /**
     * Drops every delayed runnable posted through runOnUIThread.
     */
    fun clearHanderMessage() {
        // A null token removes every pending runnable of this handler, including pending toasts
        // and loading-dialog requests, not only delayed ones.
        handler.removeCallbacksAndMessages(null)
    }

    fun hideInputWindow(activity: Activity) {
        // The mode keeps the keyboard hidden when focus arrives later; without a focused view the
        // method stops after setting it.
        activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        val view = activity.currentFocus ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * E.g. 16 dp at density 2.75 gives 44.0 px.
     */
    fun dp2px(dp: Int): Float = dp * context.resources.displayMetrics.density

    fun getScreenWidth(): Int = context.resources.displayMetrics.widthPixels

    fun getScreenHeight(): Int = context.resources.displayMetrics.heightPixels

    fun getStatusBarHeight(context: Context): Int {
        // Looks up the platform dimension by name; id 0 means it was not found, so the height is
        // 0.
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    fun setShowStatusBar(activity: Activity) {
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    fun setHideStatusBar(activity: Activity) {
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    /**
     * Date of today plus the given number of days, e.g. -1 is yesterday, as yyyy-MM-dd.
     */
    fun getDate(day: Int): String = getDateTime(day, "yyyy-MM-dd")

    fun getDateTime(day: Int, pattern: String): String {
        val calendar = Calendar.getInstance()
        // Adding days rolls month and year as needed, e.g. -1 on 1 January gives 31 December of
        // the year before.
        calendar.add(Calendar.DAY_OF_MONTH, day)
        return SimpleDateFormat(pattern, Locale.getDefault()).format(calendar.time)
    }

    /**
     * A UTC time such as 2020-01-31T00:05:09.000Z, as a Date (shown in local time).
     */
    fun utcToLocal(utcTime: String?): Date {
        // The pattern stops at seconds; parse reads from the start and ignores the rest, so a
        // trailing ".000Z" is accepted.
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        // E.g. 00:05:09 UTC parses to the instant shown as 08:05:09 in a UTC+8 zone.
        format.timeZone = TimeZone.getTimeZone("UTC")
        // Null, empty or unreadable input gives the current time instead of throwing.
        return try { format.parse(utcTime ?: "") ?: Date() } catch (e: Exception) { Date() }
    }

    fun clearImage(textView: TextView) {
        textView.setCompoundDrawables(null, null, null, null)
    }

    /**
     * Puts a drawable beside the text: 1 left, 2 right.
     */
    fun setImage(context: Context, textView: TextView?, res: Int, direction: Int) {
        val drawable = ContextCompat.getDrawable(context, res) ?: return
        // Uses the drawable's own size, so it is drawn at its natural dimensions.
        setImage(context, textView, res, direction, drawable.intrinsicWidth, drawable.intrinsicHeight)
    }

    fun setImage(context: Context, textView: TextView?, res: Int, direction: Int, width: Int, height: Int) {
        val drawable = ContextCompat.getDrawable(context, res) ?: return
        // setCompoundDrawables draws by the bounds already set, so they must be given first.
        drawable.setBounds(0, 0, width, height)
        // A direction other than 1 or 2 leaves the text view's drawables as they were.
        when (direction) {
            1 -> textView?.setCompoundDrawables(drawable, null, null, null)
            2 -> textView?.setCompoundDrawables(null, null, drawable, null)
        }
    }

    fun getVersionCode(): Int = context.packageManager.getPackageInfo(context.packageName, 0).versionCode

    /**
     * A null version name becomes an empty string.
     */
    fun getVersionName(): String = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    /**
     * The server's lowest supported version (saved at the last update check) is above this one.
     */
    fun isNeedForceUpdate(): Boolean {
        val minVersion = Tool_SharePreference.getMinVersion()
        // isDigitsOnly accepts an empty string, hence the separate empty check; a saved value with
        // any non-digit means no forced update.
        if (TextUtils.isEmpty(minVersion) || !TextUtils.isDigitsOnly(minVersion)) return false
        // E.g. saved "120" with versionCode 118 gives true.
        return getVersionCode() < minVersion.toInt()
    }

    fun getCurrentLanguage(): String = Locale.getDefault().language

    fun isWifi(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = connectivityManager.activeNetworkInfo
        // A connected mobile or other network gives false.
        return info != null && info.isConnected && info.type == ConnectivityManager.TYPE_WIFI
    }

    /**
     * Whether the top activity of the top task is the given class.
     */
    fun isForeground(context: Context?, className: String?): Boolean {
        if (context == null || TextUtils.isEmpty(className)) return false
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Only the topmost task is asked for.
        val taskList = am.getRunningTasks(1)
        if (taskList != null && taskList.size > 0) {
            // Compares fully qualified class names; a null top activity gives false.
            return className == taskList[0].topActivity?.className
        }
        return false
    }

    /**
     * 按类名跳转
     */
    fun jump(activity: Activity?, className: String, bundle: Bundle?) {
        if (activity == null) return
        // The class is resolved in the calling Activity's own package, so className must be its
        // full name there.
        val intent = Intent().setClassName(activity, className)
        if (bundle != null) intent.putExtras(bundle)
        activity.startActivity(intent)
    }

    fun getGson(): Gson = gson

    /**
     * Matches eleven digits exactly: a 1, then one digit from 3 to 9, then nine more digits.
     */
    fun isMobileNO(mobile: String?): Boolean = mobile != null && mobile.matches(Regex("^1[3-9]\\d{9}$"))

    fun isEmail(email: String?): Boolean = email != null && email.matches(Regex("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$"))

    /**
     * Lowest byte first, e.g. 0x0101A8C0 gives 192.168.1.1.
     */
    fun intToIp(ip: Int): String = "${ip and 0xFF}.${ip shr 8 and 0xFF}.${ip shr 16 and 0xFF}.${ip shr 24 and 0xFF}"

    /**
     * Low byte first, e.g. 8080 (0x1F90) gives {0x90, 0x1F}.
     */
    fun int2byte(s: Short): ByteArray = byteArrayOf((s.toInt() and 0xff).toByte(), (s.toInt() shr 8 and 0xff).toByte())

    fun bitmapToString(bitmap: Bitmap): String {
        val out = ByteArrayOutputStream()
        // JPEG at quality 100, so any transparency is lost; Base64.DEFAULT breaks the output into
        // lines.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT)
    }

    fun stringtoBitmap(string: String?): Bitmap? {
        return try {
            // A null string or bad Base64 throws and is caught as null; bytes that are no image
            // also give null from decodeByteArray.
            val bytes = Base64.decode(string, Base64.DEFAULT)
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Saves the bitmap as <external storage>/<dir>/<name>.<type>; returns the file, or null when it fails.
     */
    fun saveBitmap(bitmap: Bitmap, dir: String, name: String, type: String, quality: Int): File? {
        val folder = File(Environment.getExternalStorageDirectory(), dir)
        // Missing parent folders are created as well; if that fails nothing is written.
        if (!folder.exists() && !folder.mkdirs()) return null
        // A file of the same name is overwritten.
        val file = File(folder, "$name.$type")
        return try {
            // use closes the stream whether compress succeeds or throws.
            FileOutputStream(file).use {
                // Only "png", in any letter case, writes PNG; every other type writes JPEG data
                // under that extension.
                val format = if (type.equals("png", true)) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
                bitmap.compress(format, quality, it)
            }
            file
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
