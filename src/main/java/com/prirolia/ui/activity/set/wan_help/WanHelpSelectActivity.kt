/*
 * Lets the user pick an offline device from the locally stored list and then go on to the QR scan.
 * The single piece of state is damageWan. setUI redraws from it, showing either the chosen
 * device's panel or the "add" panel, and enables the next button only while something is selected.
 * Tapping the add panel or the switch link queries the database off the main thread and offers the
 * matching devices in a dialog. Tapping next asks for confirmation through DialogWithWanHelpScan
 * before starting WanHelpScanCodeActivity with the selection.
 */
package com.prirolia.ui.activity.set.wan_help

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.prirolia.BaseActivity
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.ui.dialog.DialogWithDeviceOperation
import com.prirolia.ui.dialog.DialogWithTip
import com.prirolia.ui.dialog.DialogWithWanHelpScan
import com.prirolia.utils.Tool_SharePreference

class WanHelpSelectActivity : BaseActivity() {
    /**
     * Null until the user picks a device. It is set from the selection dialog and cleared again
     * when no candidates are found.
     */
    var damageWan: BaseBean? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wan_help_select)
        initView()
        initData()
        initListener()
    }

    private fun initView() {
        initTitle("")
        setUI()
    }

    private fun initListener() {
        findViewById<ConstraintLayout>(R.id.cl_wan_add).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_wan_switch).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_next).setOnClickListener(this)
    }

    override fun onClick(view: View, id: Int) {
        when (id) {
            // The database query runs on a cached pool thread. The dialogs and view updates are
            // posted back with runOnUiThread because they must run on the main thread.
            R.id.cl_wan_add, R.id.tv_wan_switch -> Tool_ThreadPool.getCachedThreadPool().execute {
                // Only devices stored under the current user name are considered.
                val list = PriroliaDBOperation.getInstance().queryBaseList(Tool_SharePreference.getUserName())
                val centerList = ArrayList<BaseBean>()
                // Offline devices of type 50, or of type 14 with subtype 2
                for (baseBean in list) {
                    if (baseBean != null && (baseBean.type == 50 || baseBean.type == 14 && baseBean.subtype == 2) && !baseBean.isOnline) centerList.add(baseBean)
                }
                runOnUiThread {
                    // With at least one candidate, a dialog without a cancel button lists them,
                    // and picking one stores it and redraws. With none, a tip is shown and the
                    // selection is cleared, which disables next.
                    if (centerList.size != 0) {
                        DialogWithDeviceOperation(this@WanHelpSelectActivity)
                                .setDatas_2(centerList)
                                .setHiddenCancel()
                                .setDialogListener(object : DialogWithDeviceOperation.OnItemListener {
                                    override fun onItem(position: Int, bean: BaseBean) {
                                        damageWan = bean
                                        setUI()
                                    }
                                })
                                .show()
                    } else {
                        val dialog = DialogWithTip(this@WanHelpSelectActivity)
                        dialog.show()
                        dialog.setMessage(getResString(R.string.o_tip_wan_hlpe_hint2))
                        dialog.setTypeOne(getResString(R.string.o_oh_i_see))
                        damageWan = null
                        setUI()
                    }
                }
            }
            R.id.tv_next ->{
                // This branch is reachable only with a selection, because setUI disables tv_next
                // otherwise. The scanner reads the "wan" extra as a non-null BaseBean.
                DialogWithWanHelpScan(this,object:DialogWithWanHelpScan.OnDialogListener{
                    override fun toScan() {
                        startActivity(Intent(this@WanHelpSelectActivity, WanHelpScanCodeActivity::class.java).putExtra("wan", damageWan))
                    }
                }).show()
            }

        }
    }

    /**
     * Shows exactly one of the two panels. For a selected device it fills in the name and the
     * serial with an "SN:" prefix. The next button follows whether anything is selected.
     */
    fun setUI() {
        val wan = damageWan
        if (wan != null) {
            findViewById<ConstraintLayout>(R.id.cl_wan_damage).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.cl_wan_add).visibility =View.GONE
            findViewById<TextView>(R.id.tv_wan_name).text = wan.name
            findViewById<TextView>(R.id.tv_wan_sn).text = "SN:" + wan.sn
        } else {
            findViewById<ConstraintLayout>(R.id.cl_wan_damage).visibility =View.GONE
            findViewById<ConstraintLayout>(R.id.cl_wan_add).visibility = View.VISIBLE
        }
        findViewById<TextView>(R.id.tv_next).isEnabled = wan != null
    }

    private fun initData() {
    }

}
