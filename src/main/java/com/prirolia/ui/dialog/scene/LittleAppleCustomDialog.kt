/*
 * Shows a centered dialog where the user picks one of sixteen keys for a device and returns the
 * chosen key, encoded, to the caller. After the views are bound, a background task builds a list
 * of sixteen key entries, replaces their labels with any names stored in the database under the
 * device's sn, and then switches to the UI thread. There it shows either the device's saved key or
 * the first key. Tapping the key row hides this dialog behind a selection list, and closing that
 * list shows this dialog again. Confirm encodes the selected key with stringToAscii16, passes it
 * to the listener and dismisses; cancel only dismisses.
 */
package com.prirolia.ui.dialog.scene

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import com.prirolia.bean.TestLittleAppleCodeBean
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.screen.AutoDialog
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.DeviceFC
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.sdk.tool.Tool_TypeTranslated
import com.prirolia.ui.dialog.DialogWithSelectValue
import com.prirolia.utils.Tool_Utlis

/**
 * isNew decides whether the saved key is restored or key1 is used. baseBean supplies the title and
 * sn. When isNew is false, baseBean must be a DeviceFC, because refresh casts it to read data.
 */
class LittleAppleCustomDialog(context: Context, private val isNew: Boolean, private val baseBean: BaseBean, private val listener: OnCallBackListener) : AutoDialog(context, R.style.dialog_sence), View.OnClickListener {

    private var txt_title: TextView? = null
    private var ll_key: LinearLayout? = null
    private var tv_key: TextView? = null

    private var txt_cancel: TextView? = null
    private var txt_confirm: TextView? = null

    /**
     * Holds the selected key id, "key1" through "key16". refresh and the selection callback
     * overwrite it, and save encodes it.
     */
    private var litterAppler_custom_key = "key1"
    /**
     * Index N-1 holds the entry for id "keyN", so key3 is at index 2. The when blocks in refresh
     * and setKey and the position lookup in onClick all depend on this ordering. The list is
     * filled only by the background task.
     */
    private val litterAppler_custom_arrayKeys = ArrayList<TestLittleAppleCodeBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_scene_litter_apple_custom)

        val window = window
        // Sets the dialog to wrap its content and sit centered on screen.
        val params = window!!.attributes
        params.width = WindowManager.LayoutParams.WRAP_CONTENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        params.gravity = Gravity.CENTER
        initView()
    }

    private fun initView() {
        txt_title = findViewById(R.id.txt_title)
        ll_key = findViewById(R.id.ll_key)
        tv_key = findViewById(R.id.tv_key)
        txt_cancel = findViewById(R.id.txt_cancel)
        txt_confirm = findViewById(R.id.txt_confirm)

        // All three views send their clicks to onClick, which tells them apart by view id.
        ll_key?.setOnClickListener(this)
        txt_cancel?.setOnClickListener(this)
        txt_confirm?.setOnClickListener(this)

        refresh()
    }

    private fun refresh() {
        // The title is set right away; the key label waits for the background task.
        txt_title?.text = baseBean.name

        // The resource lookups and the database query run on a cached thread pool. Every view
        // update is posted back through runOnUIThread.
        val runnable = Runnable {
            val key = Tool_Utlis.getResString(R.string.o_key)
            // Each default label is the o_key string followed by a number string; for example,
            // key3's label is o_key followed by o_three. The third constructor argument is always
            // empty here.
            litterAppler_custom_arrayKeys.add(TestLittleAppleCodeBean(key + Tool_Utlis.getResString(R.string.o_one), "key1", ""))
            litterAppler_custom_arrayKeys.add(TestLittleAppleCodeBean(key + Tool_Utlis.getResString(R.string.o_two), "key2", ""))
            litterAppler_custom_arrayKeys.add(TestLittleAppleCodeBean(key + Tool_Utlis.getResString(R.string.o_three), "key3", ""))
            litterAppler_custom_arrayKeys.add(TestLittleAppleCodeBean(key + Tool_Utlis.getResString(R.string.o_four), "key4", ""))
            litterAppler_custom_arrayKeys.add(TestLittleAppleCodeBean(key + Tool_Utlis.getResString(R.string.o_five), "key5", ""))
            litterAppler_custom_arrayKeys.add(TestLittleAppleCodeBean(key + Tool_Utlis.getResString(R.string.o_six), "key6", ""))
            litterAppler_custom_arrayKeys.add(TestLittleAppleCodeBean(key + Tool_Utlis.getResString(R.string.o_seven), "key7", ""))
            litterAppler_custom_arrayKeys.add(TestLittleAppleCodeBean(key + Tool_Utlis.getResString(R.string.o_eight), "key8", ""))
            litterAppler_custom_arrayKeys.add(TestLittleAppleCodeBean(key + Tool_Utlis.getResString(R.string.o_nine), "key9", ""))
            litterAppler_custom_arrayKeys.add(TestLittleAppleCodeBean(key + Tool_Utlis.getResString(R.string.o_ten), "key10", ""))
            litterAppler_custom_arrayKeys.add(TestLittleAppleCodeBean(key + Tool_Utlis.getResString(R.string.o_eleven), "key11", ""))
            litterAppler_custom_arrayKeys.add(TestLittleAppleCodeBean(key + Tool_Utlis.getResString(R.string.o_twelve), "key12", ""))
            litterAppler_custom_arrayKeys.add(TestLittleAppleCodeBean(key + Tool_Utlis.getResString(R.string.o_thirteen), "key13", ""))
            litterAppler_custom_arrayKeys.add(TestLittleAppleCodeBean(key + Tool_Utlis.getResString(R.string.o_fourteen), "key14", ""))
            litterAppler_custom_arrayKeys.add(TestLittleAppleCodeBean(key + Tool_Utlis.getResString(R.string.o_fifteen), "key15", ""))
            litterAppler_custom_arrayKeys.add(TestLittleAppleCodeBean(key + Tool_Utlis.getResString(R.string.o_sixteen), "key16", ""))

            // Replace default key names with the custom names stored for this device
            val testLittleAppleBean = PriroliaDBOperation.getInstance().queryLitteApple(baseBean.sn)
            // The default label stays when there is no record, codes is null, key is null or the
            // text "null", or kn is null or empty.
            if (testLittleAppleBean != null) {
                if (testLittleAppleBean.codes != null) {
                    for (bean in testLittleAppleBean.codes) {
                        if (bean.key != null && "null" != bean.key) {
                            if (bean.kn != null && !bean.kn.isEmpty()) {
                                // Ids outside key1..key16 are ignored. If two stored entries share
                                // an id, the later one wins.
                                when (bean.key) {
                                    "key1" -> litterAppler_custom_arrayKeys[0].kn = bean.kn
                                    "key2" -> litterAppler_custom_arrayKeys[1].kn = bean.kn
                                    "key3" -> litterAppler_custom_arrayKeys[2].kn = bean.kn
                                    "key4" -> litterAppler_custom_arrayKeys[3].kn = bean.kn
                                    "key5" -> litterAppler_custom_arrayKeys[4].kn = bean.kn
                                    "key6" -> litterAppler_custom_arrayKeys[5].kn = bean.kn
                                    "key7" -> litterAppler_custom_arrayKeys[6].kn = bean.kn
                                    "key8" -> litterAppler_custom_arrayKeys[7].kn = bean.kn
                                    "key9" -> litterAppler_custom_arrayKeys[8].kn = bean.kn
                                    "key10" -> litterAppler_custom_arrayKeys[9].kn = bean.kn
                                    "key11" -> litterAppler_custom_arrayKeys[10].kn = bean.kn
                                    "key12" -> litterAppler_custom_arrayKeys[11].kn = bean.kn
                                    "key13" -> litterAppler_custom_arrayKeys[12].kn = bean.kn
                                    "key14" -> litterAppler_custom_arrayKeys[13].kn = bean.kn
                                    "key15" -> litterAppler_custom_arrayKeys[14].kn = bean.kn
                                    "key16" -> litterAppler_custom_arrayKeys[15].kn = bean.kn
                                }
                            }
                        }
                    }
                }
            }

            // This block runs after the list has all sixteen entries, so setKey can index it.
            Tool_Utlis.runOnUIThread {
                if (!isNew) {
                    // Restore the key already saved for an existing device
                    if (!TextUtils.isEmpty((baseBean as DeviceFC).data)) {
                        // Decodes the stored data back into an id such as "key5"; save does the
                        // reverse with stringToAscii16. If data is empty, the current value,
                        // initially key1, is kept.
                        litterAppler_custom_key = Tool_TypeTranslated.ascii16ToString(baseBean.data)
                    }
                } else {
                    // A new device always starts on key1, whatever value was there before.
                    litterAppler_custom_key = "key1"
                }
                // A decoded id that is not key1..key16 matches no branch in setKey, so tv_key
                // keeps its text.
                setKey(litterAppler_custom_key)
            }
        }
        Tool_ThreadPool.getCachedThreadPool().execute(runnable)
    }

    private fun save() {
        // The listener gets the encoded id, for example "key3" passed through stringToAscii16. It
        // does not get the label. The dialog closes only after the callback returns.
        listener.callBack(Tool_TypeTranslated.stringToAscii16(litterAppler_custom_key))

        dismiss()
    }

    /**
     * Maps id "keyN" to index N-1 and shows that entry's label; any other string changes nothing.
     */
    private fun setKey(key: String) {
        when (key) {
            "key1" -> tv_key?.text = litterAppler_custom_arrayKeys[0].kn
            "key2" -> tv_key?.text = litterAppler_custom_arrayKeys[1].kn
            "key3" -> tv_key?.text = litterAppler_custom_arrayKeys[2].kn
            "key4" -> tv_key?.text = litterAppler_custom_arrayKeys[3].kn
            "key5" -> tv_key?.text = litterAppler_custom_arrayKeys[4].kn
            "key6" -> tv_key?.text = litterAppler_custom_arrayKeys[5].kn
            "key7" -> tv_key?.text = litterAppler_custom_arrayKeys[6].kn
            "key8" -> tv_key?.text = litterAppler_custom_arrayKeys[7].kn
            "key9" -> tv_key?.text = litterAppler_custom_arrayKeys[8].kn
            "key10" -> tv_key?.text = litterAppler_custom_arrayKeys[9].kn
            "key11" -> tv_key?.text = litterAppler_custom_arrayKeys[10].kn
            "key12" -> tv_key?.text = litterAppler_custom_arrayKeys[11].kn
            "key13" -> tv_key?.text = litterAppler_custom_arrayKeys[12].kn
            "key14" -> tv_key?.text = litterAppler_custom_arrayKeys[13].kn
            "key15" -> tv_key?.text = litterAppler_custom_arrayKeys[14].kn
            "key16" -> tv_key?.text = litterAppler_custom_arrayKeys[15].kn
        }
    }

    /**
     * v can be null, and then no branch runs.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.txt_cancel -> dismiss()

            R.id.ll_key -> {
                // The dialog is hidden rather than dismissed, so its fields and views are still
                // there when it is shown again at the dismiss listener below.
                hide()
                val select = ArrayList<String>()
                for (tempBean in litterAppler_custom_arrayKeys) {
                    // The labels are added in list order, so a position chosen in the selection
                    // dialog points straight back to the same entry.
                    select.add(tempBean.kn)
                }

                val selectDialog = DialogWithSelectValue(context, Tool_Utlis.getResString(R.string.o_seletor_key), select, object : SimpleOnCallBackListener() {
                    override fun callBack(position: Int) {
                        // Choosing a key updates the id and the label at once, but the listener
                        // hears nothing until confirm.
                        litterAppler_custom_key = litterAppler_custom_arrayKeys[position].key
                        tv_key?.text = litterAppler_custom_arrayKeys[position].kn
                    }
                })
                selectDialog.show()
                selectDialog.setCancelable(true)
                // This dialog shows again whenever the selection dialog is dismissed, whether or
                // not the user picked a key.
                selectDialog.setOnDismissListener { show() }
            }
            // Cancel and confirm both dismiss the dialog, but only confirm calls the listener.
            R.id.txt_confirm -> save()
        }
    }

    /**
     * Receives the selected key id in its stringToAscii16 form.
     */
    interface OnCallBackListener {
        fun callBack(data: String)
    }
}
