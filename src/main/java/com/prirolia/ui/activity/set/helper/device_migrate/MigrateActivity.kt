/*
 * Hosts the device migration pages and picks the first one from the intent extras. A serialized
 * "info" entry opens the single gateway detail page. The flag "migrate" either loads the gateway
 * list through the model or, when a "devices" list is passed, shows that list read-only. Any other
 * flag opens the receive page. MigrateModel callbacks (transfercode, error) then switch pages, so
 * the model must be registered and given this activity as its listener before any request. It is
 * unregistered in onDestroy.
 */
package com.prirolia.ui.activity.set.helper.device_migrate

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.prirolia.BaseActivity
import com.prirolia.bean.SnInfo
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.ui.activity.set.helper.HelperActivity
import com.prirolia.ui.activity.set.helper.device_migrate.fragment.MigrateCodeFragment
import com.prirolia.ui.activity.set.helper.device_migrate.fragment.MigrateFragment
import com.prirolia.ui.activity.set.helper.device_migrate.fragment.MigrateinfoFragment
import com.prirolia.ui.activity.set.helper.device_migrate.fragment.ReceiveFragment
import com.prirolia.ui.activity.set.helper.device_migrate.model.MigrateModel
import com.prirolia.ui.dialog.DialogWithTip
import com.prirolia.utils.Tool_Utlis

import java.io.Serializable

class MigrateActivity : BaseActivity(), MigrateModel.OnMigrateListener {

    /**
     * Created on the first submit click and reused for later ones.
     */
    private var dialogWithTip: DialogWithTip? = null
    /**
     * Public so that fragments can reach it through their host activity; MigrateCodeFragment calls
     * cancel on it.
     */
    var model = MigrateModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_migrate)
        val flag = intent.getStringExtra("flag")
        val info = intent.getSerializableExtra("info")
        val devices = intent.getSerializableExtra("devices")
        initView()
        // The "info" extra takes priority over the flag. Generic arguments are not checked at
        // runtime, so the cast relies on the sender having put in a SnInfo<BaseBean,
        // List<BaseBean>>.
        if (info is SnInfo<*, *>) {
            (fragments[2] as? MigrateinfoFragment)?.let { fragment ->
                fragment.setData(
                    info as SnInfo<BaseBean, List<BaseBean>>
                )
                selectFragment(2)
            }
        } else {
            if (flag == "migrate") {
                // Without a passed list the gateways are queried. With one, which is what the
                // "receive" branch of transfercode sends, the list is shown read-only.
                if (devices == null) {
                    initData()
                } else {
                    ((devices as? MutableList<SnInfo<BaseBean, List<BaseBean>>>)?.let {
                        (fragments[0] as? MigrateFragment)?.let { fragment ->
                            fragment.setEdit(false)
                            fragment.setData(it)
                        }
                        // The button becomes a "done" action. The click listener set here replaces
                        // txt's previous listener and opens HelperActivity.
                        initTxt(getResString(R.string.o_carry_out))
                        selectFragment(0)
                        setTxtenable(true)
                        txt?.setOnClickListener {
                            startActivity(Intent(this, HelperActivity::class.java))
                        }
                    })
                }
            } else {
                // The receive page sends no query; it waits for model events such as the 810 error
                // handled in error.
                selectFragment(3)
                model.register()
                model.setMigrateListener(this)
            }
        }
    }

    /**
     * Index of the fragment currently shown; selectFragment hides it before showing the next one.
     */
    private var currentIndex = 0
    /**
     * Positions are fixed (0 list, 1 code, 2 detail, 3 receive). The rest of the class indexes by
     * these numbers, so the order must not change.
     */
    var fragments = mutableListOf<Fragment>(
        MigrateFragment.newInstance(),
        MigrateCodeFragment.newInstance(),
        MigrateinfoFragment.newInstance(),
        ReceiveFragment.newInstance(),//接收设备
    )

    //初始化界面
    private fun initView() {
        initTxt(getResString(R.string.o_submit))
        setTxtenable(false)
    }

    /**
     * Registering before query lets the reply reach transfercode, which hides the loading dialog
     * shown here.
     */
    private fun initData() {
        model.register();
        model.setMigrateListener(this)
        Tool_Utlis.showLoading(this, "")
        model.query()
    }

    override fun onDestroy() {
        super.onDestroy()
        model.unregister()
    }

    //fragment切换
    fun selectFragment(index: Int) {
        // Each fragment is added on its first selection and only hidden or shown after that.
        // commitAllowingStateLoss lets switches that come from model callbacks go through after
        // the state has been saved.
        supportFragmentManager.beginTransaction()
            .hide(fragments[currentIndex])
            .apply {
                if (!fragments[index].isAdded) add(
                    R.id.fl_contain,
                    fragments[index]
                )
            }
            .show(fragments[index])
            .commitAllowingStateLoss()
        currentIndex = index
        // Indexes 0 and 1 share a title, and 3 or any other index gets the receive title.
        initTitle(
            when (index) {
                0 -> getResString(R.string.o_migrate_devices)
                1 -> getResString(R.string.o_migrate_devices)
                2 -> getResString(R.string.o_device_list)
                else -> getResString(R.string.o_receive_devices)
            }
        )
        // The action button appears only on the list page.
        if (index == 0) {
            showTxt()
        } else {
            hideTxt()
        }
    }

    /**
     * Passes the enabled flag, then a colour resource: blue when enabled, the line colour
     * otherwise.
     */
    fun setTxtenable(isEnable: Boolean) {
        initTxt(isEnable)
        initTxt(
            if (isEnable) R.color.blue
            else R.color.line
        )
    }


    override fun onClick(view: View, id: Int) {
        when (id) {
            R.id.txt -> {
                // Counts the selected gateways and their devices. For example, two gateways with 3
                // children and null children give wanNumber 2 and deviceNumber 3, while list holds
                // both serial numbers.
                if (fragments[0] is MigrateFragment) {
                    val selectList = (fragments[0] as MigrateFragment).adapter.selectList
                    val list = arrayListOf<String>()
                    val wanNumber = selectList.size
                    var deviceNumber = 0
                    for (snInfo in selectList) {
                        list.add(snInfo.first.sn)
                        deviceNumber += snInfo.second?.size ?: 0
                    }
                    if (dialogWithTip == null) dialogWithTip = DialogWithTip(this)
                    dialogWithTip?.apply {
                        show()
                        setMessage("本次选择 ${wanNumber}个网关共 ${deviceNumber} 个设备，确定提交?")
                        setTypeTwo(getString(R.string.o_cancel), getString(R.string.o_submit),
                            object : SimpleOnCallBackListener() {
                                override fun callBack(result: Int) {
                                    // Only result 1 sends the move and shows loading; transfercode
                                    // hides it when the reply arrives.
                                    if (result == 1) {
                                        model.move(list)
                                        Tool_Utlis.showLoading(this@MigrateActivity, "")
                                    }
                                }
                            })
                    }
                }
            }
        }
    }

    override fun transfercode(
        act: String,
        code: String,
        list: ArrayList<SnInfo<BaseBean, List<BaseBean>>>
    ) {
        // Loading is hidden first, whatever act arrives.
        Tool_Utlis.hideLoading(this)
        when (act) {
            "cancel" -> {
                // Arrives after the withdraw that MigrateCodeFragment confirms.
                finish()
            }

            "receive" -> {
                // Refreshes rooms, then opens a new instance in read-only list mode with the
                // received gateways.
                Tool_Utlis.showToast(getResString(R.string.o_receive_success))
                PublicCmd.getInstance().receiveRoomGet()
                startActivity(
                    Intent(this, MigrateActivity::class.java)
                        .putExtra("devices", list as Serializable)
                        .putExtra("flag", "migrate")
                )
            }

            else -> {
                // A non-empty code goes to the code page. An empty code shows the model's gateway
                // info on the list page.
                if(code != ""){
                    (fragments[1] as? MigrateCodeFragment)?.setCode(code)
                    selectFragment(1)
                }else{
                    (fragments[0] as? MigrateFragment)?.setData(model.getWanInfo())
                    selectFragment(0)
                }
            }
        }
    }

    override fun error(code: Int) {
        // Only code 810 is handled, and only while the receive page is not hidden.
        if (code == 810) {
            (fragments[3] as? ReceiveFragment)?.apply {
                if(!isHidden ) setError()
            }
        }
    }
}
