/*
 * Shows a list of setup options chosen by the integer "type" extra and forwards the picked option
 * to ConfigInfoActivity. onCreate reads type, uid and rc, fills array with resource labels for
 * that type, and then initView sets the title, wires SelectTypeAdapter and gives it the list. A
 * tap reaches jump through the adapter listener. jump maps the tapped label text to a configMode,
 * forwards uid and rc with configType "YSCamera", and finishes this screen.
 */
package com.prirolia.ui.activity.publics

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.prirolia.BaseActivity
import com.prirolia.config.camerays.YSconfig
import com.prirolia.other.R
import com.prirolia.ui.activity.publics.adapter.SelectTypeAdapter
import com.prirolia.ui.activity.set.add.ConfigInfoActivity
import kotlinx.android.synthetic.main.activity_select_type.*
import java.util.Arrays

class SelectTypeActivity : BaseActivity() {

    private var adapter: SelectTypeAdapter? = null
    /**
     * Stays -1 when the extra is missing, which matches no branch below and leaves array empty.
     */
    private var type = -1
    private var uid = ""
    private var rc = ""
    private val array: MutableList<String> = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_type)
        type = intent.getIntExtra("type", -1)
        // The uid and rc extras go into non-null fields, so the launching intent must carry both;
        // jump and test read them back.
        uid = intent.getStringExtra("uid")
        rc = intent.getStringExtra("rc")
        // Each code adds its labels in display order. For example, 1003 gives a single wifi row,
        // and 1001 and 1007 give the same two rows. An unlisted code leaves the list empty.
        when (type) {
            1000 -> {
                array.add(getResString(R.string.o_camera_wired))
                array.add(getResString(R.string.o_camera_wireless))
            }
            1001 -> {
                array.add(getResString(R.string.o_config_parvicostellae))
                array.add(getResString(R.string.o_config_ap))
            }
            1002 -> {
                array.add(getResString(R.string.o_config_wifi))
                array.add(getResString(R.string.o_config_parvicostellae))
            }
            1003 -> {
                array.add(getResString(R.string.o_config_wifi))
            }
            1004 -> {
                array.add(getResString(R.string.o_config_wifi))
                array.add(getResString(R.string.o_config_parvicostellae))
            }
            1005 -> {
                array.add(getResString(R.string.o_config_parvicostellae))
            }
            1006 -> {
                array.add(getResString(R.string.o_config_ap))
                array.add(getResString(R.string.o_config_parvicostellae))
            }
            1007 -> {
                array.add(getResString(R.string.o_config_parvicostellae))
                array.add(getResString(R.string.o_config_ap))
            }
        }
        initView()
    }

    /**
     * Looks up the device by uid and rc through YSconfig and only logs the outcome: the config
     * list as an int array, the online and added flags, or the failure message.
     */
    private fun test() {
        val ysconfig = YSconfig()
        Log.e("zl" ,"uid:${uid},rc:${rc}")
        ysconfig.queryDevice(this ,uid ,rc ,object : YSconfig.DevcieQureyListener {
            override fun onConfig(list: MutableList<Int>) {
                Log.e("zl" ,Arrays.toString(list.toIntArray()))
            }
            override fun callback(isOnline: Boolean ,isAdd: Boolean) {
                Log.e("zl" ,"isOnline:${isOnline},isAdd:${isAdd}")
            }

            override fun fail(msg: String) {
                Log.e("zl" ,msg)
            }
        })
    }

    private fun initView() {
        // Codes 1001 to 1007 get the pairing title; 1000 and any other value get the device-type
        // title.
        when (type) {
            1001,
            1002,
            1003,
            1004,
            1005,
            1006,
            1007 -> {
                initTitle(resources.getString(R.string.o_seletor_pair))
            }
            else -> initTitle(resources.getString(R.string.o_seletor_device_type))
        }
        // The listener passes the row's label, not its index, so jump decides by text and the row
        // order set in onCreate does not matter.
        adapter = SelectTypeAdapter().apply {
            setOnItemLisenter(object : SelectTypeAdapter.OnItemListener {
                override fun onCallBack(view: View, position: Int, data: String) {
                    jump(type, data)
                }
            })
        }
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        adapter?.datas = array
    }

    /**
     * Row taps arrive through the adapter listener, so this override does nothing.
     */
    override fun onClick(view: View, position: Int) {
    }

    /**
     * Compares data for equality with freshly resolved resource strings. A label that matches none
     * of the three groups starts nothing, and the screen stays open. For type 1006, tapping the
     * first row (the ap label) takes the last branch and sends "hotspot".
     */
    private fun jump(type: Int, data: String) {
        if (data == getResString(R.string.o_config_parvicostellae) || data == getResString(R.string.o_camera_wired)) {
            val intent = Intent(this, ConfigInfoActivity::class.java)
            intent.putExtra("configType", "YSCamera")
            // This label and the 1000 camera's "wired" label map to the "wired" configMode; the
            // wifi and "wireless" labels below map to "wireless".
            intent.putExtra("configMode", "wired")
            intent.putExtra("uid", uid)
            intent.putExtra("rc", rc)
            startActivity(intent)
            // Finishing removes this picker, so going back from ConfigInfoActivity skips it.
            finish()
        } else if (data == getResString(R.string.o_config_wifi) || data == getResString(R.string.o_camera_wireless)) {
            val intent = Intent(this, ConfigInfoActivity::class.java)
            intent.putExtra("configType", "YSCamera")
            intent.putExtra("configMode", "wireless")
            intent.putExtra("uid", uid)
            intent.putExtra("rc", rc)
            startActivity(intent)
            finish()
        } else if (data == getResString(R.string.o_config_ap)) {
            val intent = Intent(this, ConfigInfoActivity::class.java)
            intent.putExtra("configType", "YSCamera")
            intent.putExtra("configMode", "hotspot")
            intent.putExtra("uid", uid)
            intent.putExtra("rc", rc)
            startActivity(intent)
            finish()
        }
    }
}
