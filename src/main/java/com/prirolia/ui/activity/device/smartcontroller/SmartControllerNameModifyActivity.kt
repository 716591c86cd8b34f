/*
 * Lets the user rename one controller entry of a smart-controller list and up to four of its
 * sub-entries, then saves the whole list through SmartControllerEditNameModel. onCreate decodes
 * the device, the list and the chosen index from the intent. initData pre-fills the fields and
 * records the names it showed. onClick compares the trimmed field text with those recorded names.
 * It either closes at once or writes the new names into the list and hands it to the model. The
 * model's listener closes the loading dialog, and on success returns the edited list to the
 * caller.
 */
package com.prirolia.ui.activity.device.smartcontroller

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.prirolia.BaseActivity
import com.prirolia.bean.SmartControllerControlBean
import com.prirolia.bean.SmartControllerSubControlBean
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.smartcontroller.model.SmartControllerEditNameModel
import com.prirolia.ui.dialog.DialogWithProgressLoading
import com.prirolia.utils.Tool_Utlis

class SmartControllerNameModifyActivity : BaseActivity() {

    /**
     * The getter creates the model on first access. Every later `model?.` call, from register
     * through unregister, therefore reaches the same instance.
     */
    var model: SmartControllerEditNameModel? = null
        get() {
            if (field == null) {
                field = SmartControllerEditNameModel()
            }
            return field
        }

    private lateinit var baseBean: BaseBean

    /**
     * The whole list decoded from the "list" extra. onClick edits its entries in place, and a
     * successful save returns it as JSON.
     */
    var list: MutableList<SmartControllerControlBean>? = null

    /**
     * Read from the "index" extra and set to -1 when that extra is absent. It is matched against
     * each entry's own index field, not only its position in the list.
     */
    var index: Int? = null

    var bean: SmartControllerControlBean? = null

    /**
     * These old_* fields hold the names shown when the screen loaded, or stay blank when there was
     * none. onClick compares the fields against them to skip an unchanged save.
     */
    var old_control: String = ""

    var old_sub_control1: String = ""

    var old_sub_control2: String = ""

    var old_sub_control3: String = ""

    var old_sub_control4: String = ""

    private var dialogWithProgressLoading: DialogWithProgressLoading? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_smartcontroller_name_modify)

        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        list = Gson().fromJson(intent.getStringExtra("list"), object : TypeToken<MutableList<SmartControllerControlBean>>() {}.type)
        index = intent.getIntExtra("index", -1)

        initView()
        initData()
        initListener()
    }

    private fun initView() {
        initTitle(getResString(R.string.o_smartcontroller_edit_name))
        initTxt(getResString(R.string.o_save))
    }

    private fun initData() {
        // The model is registered and given the device before any save can reach it.
        model?.register()
        model?.setBaseDevice(baseBean)
        val list = list
        val index = index
        if (list != null && index != null && index != -1) {
            // The label shows the index plus one, so index 0 is labelled as control 1.
            findViewById<TextView>(R.id.tv_control_label).text = getResString(R.string.o_smartcontroller_control) + (index + 1) + getResString(R.string.o_smartcontroller_name)

            val bean: SmartControllerControlBean = list!![index]
            // An entry's position and its own index may differ, so the entry is looked up by its
            // index field. If no entry matches, initData returns early. In that case bean stays
            // null, the fields stay empty and all old_* values stay blank.
            if (bean.index != index) {
                val filter = list.filter {
                    it.index == index
                }
                if (filter.isNullOrEmpty()) return
                this.bean = filter[0]
            } else {
                this.bean = bean
            }
            val control_name = this.bean?.control_name
            if (!TextUtils.isEmpty(control_name)) {
                findViewById<EditText>(R.id.et_control).setText(control_name)
                old_control = control_name ?: ""
            }

            // Each sub-entry goes to the field for its own index, 1 to 4. Other index values are
            // ignored. A sub-entry with an empty name leaves both its field and its old value
            // blank.
            this.bean?.subs?.forEach {
                val sub_control_name = it.sub_control_name
                if (!TextUtils.isEmpty(sub_control_name)) {
                    when (it.index) {
                        1 -> {
                            findViewById<EditText>(R.id.et_sub_control1).setText(sub_control_name)
                            old_sub_control1 = sub_control_name
                        }
                        2 -> {
                            findViewById<EditText>(R.id.et_sub_control2).setText(sub_control_name)
                            old_sub_control2 = sub_control_name
                        }
                        3 -> {
                            findViewById<EditText>(R.id.et_sub_control3).setText(sub_control_name)
                            old_sub_control3 = sub_control_name
                        }
                        4 -> {
                            findViewById<EditText>(R.id.et_sub_control4).setText(sub_control_name)
                            old_sub_control4 = sub_control_name
                        }
                    }
                }
            }
        }
    }

    private fun initListener() {

        // This list and the icon list below are in the same order. The icon at position i clears
        // the field at position i.
        val mutableListEt = mutableListOf<EditText>(
            findViewById(R.id.et_control),
            findViewById(R.id.et_sub_control1),
            findViewById(R.id.et_sub_control2),
            findViewById(R.id.et_sub_control3),
            findViewById(R.id.et_sub_control4)
        )

        val mutableListIv = mutableListOf<ImageView>(
            findViewById(R.id.iv_delete0),
            findViewById(R.id.iv_delete1),
            findViewById(R.id.iv_delete2),
            findViewById(R.id.iv_delete3),
            findViewById(R.id.iv_delete4)
        )

        mutableListEt.forEach { et ->
            et.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {}

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                // The field's id picks which delete icon to show or hide, e.g. a change in
                // et_sub_control2 toggles iv_delete2.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    when (et.id) {
                        R.id.et_control -> {
                            showAndHidden(s, findViewById(R.id.iv_delete0))
                        }
                        R.id.et_sub_control1 -> {
                            showAndHidden(s, findViewById(R.id.iv_delete1))
                        }
                        R.id.et_sub_control2 -> {
                            showAndHidden(s, findViewById(R.id.iv_delete2))
                        }
                        R.id.et_sub_control3 -> {
                            showAndHidden(s, findViewById(R.id.iv_delete3))
                        }
                        R.id.et_sub_control4 -> {
                            showAndHidden(s, findViewById(R.id.iv_delete4))
                        }
                    }
                }
            })
        }

        mutableListIv.forEachIndexed { index, imageView ->
            imageView.setOnClickListener {
                // Clearing the text fires that field's watcher, and the watcher then hides the
                // icon through showAndHidden.
                mutableListEt[index].setText("")
            }
        }

        model?.listener = object : SmartControllerEditNameModel.OnPageStateListener {
            override fun onSaveSuccess() {
                hideLoading(this@SmartControllerNameModifyActivity)
                Tool_Utlis.showToast(getResString(R.string.o_save_success))
                // Result code 200 carries the list as JSON, including the names onClick wrote into
                // it before saving.
                setResult(200, Intent().putExtra("data", Gson().toJson(list)))
                this@SmartControllerNameModifyActivity.finish()
            }

            // On failure the screen stays open. The list entries already hold the new names from
            // onClick.
            override fun onSaveFail() {
                hideLoading(this@SmartControllerNameModifyActivity)
                Tool_Utlis.showToast(getResString(R.string.o_save_fail))
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // This pairs with the register() call made in initData.
        model?.unregister()
    }

    internal fun showAndHidden(s: CharSequence?, iv: ImageView) {
        if (!TextUtils.isEmpty(s)) {
            iv.visibility = View.VISIBLE
        } else {
            iv.visibility = View.GONE
        }
        // The key's word stands beside it in the key's frame, and shows and hides with it.
        (iv.parent as ViewGroup).getChildAt(1).visibility = iv.visibility
    }

    override fun onClick(view: View, id: Int) {
        when (id) {
            R.id.txt -> {
                val control_name = findViewById<EditText>(R.id.et_control).text.toString().trim()
                val sub_control_name1 = findViewById<EditText>(R.id.et_sub_control1).text.toString().trim()
                val sub_control_name2 = findViewById<EditText>(R.id.et_sub_control2).text.toString().trim()
                val sub_control_name3 = findViewById<EditText>(R.id.et_sub_control3).text.toString().trim()
                val sub_control_name4 = findViewById<EditText>(R.id.et_sub_control4).text.toString().trim()

                // The comparison uses the trimmed field text. A stored name with leading or
                // trailing spaces therefore counts as changed. When nothing differs, the screen
                // finishes without calling setResult, so the caller receives no data.
                if (control_name.equals(old_control) &&
                        sub_control_name1.equals(old_sub_control1) &&
                        sub_control_name2.equals(old_sub_control2) &&
                        sub_control_name3.equals(old_sub_control3) &&
                        sub_control_name4.equals(old_sub_control4)
                ) {
                    Tool_Utlis.showToast(getResString(R.string.o_save_success))
                    finish()
                } else {
                    // All four sub-entries are rebuilt with indexes 1 to 4, even those with empty
                    // names. They replace whatever subs the entry held before.
                    val mutableListSub = mutableListOf<SmartControllerSubControlBean>()
                    mutableListSub.add(SmartControllerSubControlBean(sub_control_name1, 1))
                    mutableListSub.add(SmartControllerSubControlBean(sub_control_name2, 2))
                    mutableListSub.add(SmartControllerSubControlBean(sub_control_name3, 3))
                    mutableListSub.add(SmartControllerSubControlBean(sub_control_name4, 4))
                    // Every entry whose index field equals the chosen index is updated, not just
                    // the first one. The whole list, not only the edited entry, is then passed to
                    // setSaveData.
                    list?.forEach {
                        if (it.index == index) {
                            it.control_name = control_name
                            it.subs = mutableListSub
                        }
                    }

                    showLoading(this, "")
                    model?.setSaveData(list)
                }
            }
        }
    }

    /**
     * Returns without showing anything when context is null. Any exception while building or
     * showing the dialog is only printed.
     */
    fun showLoading(context: Context?, msg: String) {
        if (context == null) {
            return
        }
        try {
            dialogWithProgressLoading = DialogWithProgressLoading(context, msg)
            dialogWithProgressLoading?.setCanceledOnTouchOutside(false)
            // Any dismissal removes every pending callback and message from the model's handler.
            // This includes the cancel() in hideLoading and a back-key cancel.
            dialogWithProgressLoading?.setOnDismissListener {
                model?.handler?.removeCallbacksAndMessages(null)
            }
            dialogWithProgressLoading?.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun hideLoading(context: Context?) {
        if (context == null) {
            return
        }
        try {
            // The dialog is cancelled only if it is still showing. The reference is cleared either
            // way, so a second call does nothing.
            if (dialogWithProgressLoading != null && dialogWithProgressLoading!!.isShowing) {
                dialogWithProgressLoading!!.cancel()
            }
            dialogWithProgressLoading = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
