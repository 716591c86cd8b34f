/*
 * Lets the user pick one key for a timed action from a list that the model supplies. onState
 * replaces arrays and rebuilds arraysName from each entry's kn in the same order, so a position
 * refers to the same entry in both lists. The click dialog shows arraysName and sends the key of
 * the chosen entry in arrays to the model. Until onState arrives, both lists are empty.
 */
package com.prirolia.ui.activity.timer

import android.widget.TextView
import com.prirolia.bean.TestLittleAppleCodeBean
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.ui.activity.timer.model.TimerSetModel
import com.prirolia.ui.dialog.DialogWithSelectValue

class TimerSetLitterAppleCustomActivity : BaseTimerSetActivity(), TimerSetModel.OnTimerSetLitterApplerCustom {


    private var arrays = mutableListOf<TestLittleAppleCodeBean>()
    /**
     * This is a val so that it can be cleared and refilled in place. Its index must always match
     * the index in arrays.
     */
    private val arraysName = mutableListOf<String>()
    override fun onCreate() {
        timerSetModel?.setTimerListener(this)
    }

    override fun getLayouId(): Int {
        return R.layout.activity_timer_set_litter_apple_custom
    }

    override fun onClick(id: Int) {
        if (id == R.id.cl_key) {
            // The dialog is given arraysName itself. The chosen position indexes both lists, so it
            // shows a name and sends the key of that same entry.
            val dialogWithSelectValue = DialogWithSelectValue(this, getResString(R.string.o_seletor_key), arraysName, object : SimpleOnCallBackListener() {
                override fun callBack(position: Int) {
                    findViewById<TextView>(R.id.tv_key).text = arraysName[position]
                    timerSetModel?.setLitterAppleCostom(arrays[position].key)
                }

            })
            dialogWithSelectValue.show()
            dialogWithSelectValue.setCancelable(true)

        }
    }

    override fun onSwitch(isOn: Boolean) {

    }

    override fun onState(arrays: MutableList<TestLittleAppleCodeBean>, key: String) {
        this.arrays = arrays
        // The names are rebuilt from the new list, not appended, so repeated onState calls do not
        // pile up entries.
        this.arraysName.clear()
        arrays.forEach {
            arraysName.add(it.kn)
        }
        setKey(key)
    }

    private fun setKey(key: String) {
        // Key "keyN" shows the name at index N-1; for example, "key3" shows arraysName[2].
        // arraysName must hold at least N names, or the lookup throws IndexOutOfBoundsException. A
        // key outside key1..key16 leaves the label unchanged.
        when (key) {
            "key1" -> findViewById<TextView>(R.id.tv_key).text = arraysName[0]
            "key2" -> findViewById<TextView>(R.id.tv_key).text = arraysName[1]
            "key3" -> findViewById<TextView>(R.id.tv_key).text = arraysName[2]
            "key4" -> findViewById<TextView>(R.id.tv_key).text = arraysName[3]
            "key5" -> findViewById<TextView>(R.id.tv_key).text = arraysName[4]
            "key6" -> findViewById<TextView>(R.id.tv_key).text = arraysName[5]
            "key7" -> findViewById<TextView>(R.id.tv_key).text = arraysName[6]
            "key8" -> findViewById<TextView>(R.id.tv_key).text = arraysName[7]
            "key9" -> findViewById<TextView>(R.id.tv_key).text = arraysName[8]
            "key10" -> findViewById<TextView>(R.id.tv_key).text = arraysName[9]
            "key11" -> findViewById<TextView>(R.id.tv_key).text = arraysName[10]
            "key12" -> findViewById<TextView>(R.id.tv_key).text = arraysName[11]
            "key13" -> findViewById<TextView>(R.id.tv_key).text = arraysName[12]
            "key14" -> findViewById<TextView>(R.id.tv_key).text = arraysName[13]
            "key15" -> findViewById<TextView>(R.id.tv_key).text = arraysName[14]
            "key16" -> findViewById<TextView>(R.id.tv_key).text = arraysName[15]

        }
    }
}
