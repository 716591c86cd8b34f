/*
 * Lets a timer pick which key of a multi-key gateway remote it acts on, and passes the chosen
 * channel number to the shared TimerSetModel. onCreate sets up the label, builds the key list for
 * the device subtype and registers as the model's listener. Both the model and the selection
 * dialog report through onState, which shows or hides the key selector, stores channelid, updates
 * the label and then calls setData, so every state report sends the channel back to the model.
 * Channel numbers follow key position, except for subtype 5, where the second key is channel 3.
 */
package com.prirolia.ui.activity.timer

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.ui.activity.timer.model.TimerSetModel
import com.prirolia.ui.dialog.DialogWithSelectValue
import com.prirolia.utils.Tool_Utlis

class TimerSetGateWayRemoteMoreKeyActivity : BaseTimerSetActivity(), TimerSetModel.OnTimerSetGateWayRemoteMoreKeyListener {


    override fun onSwitch(isOn: Boolean) {

    }

    /**
     * Channel sent to the model; starts at 1 and is replaced by onState or by the dialog choice.
     */
    private var channelid = 1

    override fun onState(channelid: Int, subtype: Int) {
        // For subtype 4 the key selector and its divider are hidden and channel 2 is stored
        // whatever channelid was passed in.
        if (subtype == 4) {
            findViewById<View>(R.id.v_line).visibility = View.GONE
            findViewById<View>(R.id.include_gateway_remote).visibility = View.GONE
            if (subtype == 4) {
                this.channelid = 2
            } else {
                this.channelid = 1
            }
        } else {
            findViewById<View>(R.id.v_line).visibility = View.VISIBLE
            findViewById<View>(R.id.include_gateway_remote).visibility = View.VISIBLE
            this.channelid = channelid
        }

        // Maps the channel to a key label per subtype, e.g. subtype 6 with channel 3 shows the
        // third key's label; a channel or subtype with no branch leaves the previous label in
        // place.
        when(subtype) {
            5 -> {
                // Subtype 5 has two keys mapped to channels 1 and 3
                when (channelid) {
                    1 -> findViewById<TextView>(R.id.txt_group).text = "按键一"
                    3-> findViewById<TextView>(R.id.txt_group).text = "按键二"
                }
            }

            6 -> {
                when (channelid) {
                    1 -> findViewById<TextView>(R.id.txt_group).text = "按键一"
                    2-> findViewById<TextView>(R.id.txt_group).text = "按键二"
                    3-> findViewById<TextView>(R.id.txt_group).text = "按键三"
                 }
            }

            7 -> {
                when (channelid) {
                    1 -> findViewById<TextView>(R.id.txt_group).text = "按键一"
                    2-> findViewById<TextView>(R.id.txt_group).text = "按键二"
                    3-> findViewById<TextView>(R.id.txt_group).text = "按键三"
                    4-> findViewById<TextView>(R.id.txt_group).text = "按键四"
                }
            }

            15 -> {
                when (channelid) {
                    1 -> findViewById<TextView>(R.id.txt_group).text = "按键一"
                    2-> findViewById<TextView>(R.id.txt_group).text = "按键二"
                    3-> findViewById<TextView>(R.id.txt_group).text = "按键三"
                    4-> findViewById<TextView>(R.id.txt_group).text = "按键四"
                    5-> findViewById<TextView>(R.id.txt_group).text = "按键五"
                    6 -> findViewById<TextView>(R.id.txt_group).text = "按键六"
                }
            }
        }

        // Runs on every call, including the first one from initView, so the model receives a
        // channel even if the user never opens the dialog.
        setData()
    }

    override fun getLayouId(): Int {
        return R.layout.activity_timer_set_gateway_remote
    }

    override fun onCreate() {
        initView()
        initListener()
        // The listener is registered after initView, so the first onState call comes from initView
        // with the default channel 1, not from the model.
        timerSetModel?.setTimerListener(this)
    }

    private fun initListener() {
        // Dialog options are indexed from 0; subtype 6 gets three entries, 7 gets four, 15 gets
        // six, and any other subtype keeps only the first two.
        var groupList = ArrayList<String>()
        groupList.add("按键一")
        groupList.add("按键二")

        when(baseBean.subtype) {
            6-> groupList.add("按键三")
            7-> {
                groupList.add("按键三")
                groupList.add("按键四")
            }

            15-> {
                groupList.add("按键三")
                groupList.add("按键四")
                groupList.add("按键五")
                groupList.add("按键六")
            }
        }

        findViewById<LinearLayout>(R.id.layout_group).setOnClickListener {
            val dialog = DialogWithSelectValue(this, getResString(R.string.o_select_group), groupList, object : SimpleOnCallBackListener() {
                override fun callBack(index: Int) {
                    // Turns the picked index into a channel: index + 1 for subtypes 6, 7 and 15,
                    // while subtype 5 maps index 1 to channel 3; other subtypes keep the previous
                    // channelid.
                    when(baseBean.subtype) {
                        5-> {
                            when (index) {
                                0 -> channelid = 1

                                1-> channelid = 3
                            }
                        }
                        6-> {
                            channelid = index + 1
                        }
                        7-> {
                            channelid = index + 1
                        }
                        15-> {
                            channelid = index + 1
                        }
                    }

                    // Going through onState updates the label and sends the new channel to the
                    // model in one step.
                    onState(channelid, baseBean.subtype)
                }
            })
            dialog.show()
            dialog.setCancelable(true)
        }
    }

    private fun initView() {
        findViewById<TextView>(R.id.txt_group_title).text = Tool_Utlis.getResString(R.string.o_seletor_key)
        findViewById<TextView>(R.id.txt_group).text = "按键一"
        // The default label matches channel 1; onState then applies the subtype rules, such as
        // hiding the selector for subtype 4.
        onState(channelid, baseBean.subtype)
    }

    private fun setData() {
        timerSetModel?.setGateWayRemoteMoreKeyParam(channelid)
    }

    override fun onClick(i: Int) {}
}
