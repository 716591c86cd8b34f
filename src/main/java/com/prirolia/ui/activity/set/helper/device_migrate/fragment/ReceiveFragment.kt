/*
 * Shows a six-digit code entry screen with a ten-key pad, a delete key, a room picker and a
 * receive button, inside a MigrateActivity. Digits build up in psw, and every change goes through
 * pswShow, which fills the six code boxes, highlights the next empty one and enables receive only
 * at six digits. initData takes the room list from the activity's model and preselects the first
 * room. A tap on receive passes the code with the chosen room's id and name to model.receive and
 * shows a loading indicator. setError reveals the invalid-code message, and the next refresh hides
 * it again.
 */
package com.prirolia.ui.activity.set.helper.device_migrate.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.prirolia.other.R
import com.prirolia.sdk.bean.RoomBean
import com.prirolia.ui.activity.set.helper.device_migrate.MigrateActivity
import com.prirolia.ui.dialog.DialogWithSelectRoom
import com.prirolia.utils.Tool_Utlis

class ReceiveFragment : Fragment(), View.OnClickListener {

    /**
     * Each digit key appends its own label text to psw, so a key's text is the digit it enters.
     */
    private lateinit var numKeys: List<TextView>
    private lateinit var pswTvs: List<TextView>
    /**
     * Code typed so far, holding 0 to 6 characters.
     */
    private var psw: String = ""
    private lateinit var rooms: ArrayList<RoomBean>
    /**
     * Stays null when the room list is empty; receive then sends empty strings for the room id and
     * name.
     */
    private var currentRoom: RoomBean? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_receive, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must run before initListener, because initListener iterates numKeys and a
        // lateinit list read before assignment throws.
        initView()
        initData()
        initListener()
    }

    private fun initView() {
        numKeys = listOf(
            requireView().findViewById(R.id.tv_0),
            requireView().findViewById(R.id.tv_1),
            requireView().findViewById(R.id.tv_2),
            requireView().findViewById(R.id.tv_3),
            requireView().findViewById(R.id.tv_4),
            requireView().findViewById(R.id.tv_5),
            requireView().findViewById(R.id.tv_6),
            requireView().findViewById(R.id.tv_7),
            requireView().findViewById(R.id.tv_8),
            requireView().findViewById(R.id.tv_9)
        )
        pswTvs = listOf(
            requireView().findViewById(R.id.tv_code_1),
            requireView().findViewById(R.id.tv_code_2),
            requireView().findViewById(R.id.tv_code_3),
            requireView().findViewById(R.id.tv_code_4),
            requireView().findViewById(R.id.tv_code_5),
            requireView().findViewById(R.id.tv_code_6)
        )
        pswShow()
    }

    private fun initData() {
        val activity = activity
        if (activity is MigrateActivity) {
            rooms = activity.model.getRoom()
            if (rooms.size > 0) {
                currentRoom = rooms[0]
                requireView().findViewById<TextView>(R.id.tv_room).text = currentRoom?.roomName
            }
        }
    }

    private fun initListener() {
        for (tv in numKeys) {
            tv.setOnClickListener(numKeysClickListenr)
        }
        requireView().findViewById<ImageView>(R.id.tv_del).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_receive).setOnClickListener(this)
        requireView().findViewById<View>(R.id.v_room).setOnClickListener(this)
    }

    private val numKeysClickListenr: View.OnClickListener = View.OnClickListener { v ->
        if (v is TextView) {
            // Caps the code at six digits: with psw "123456", another tap appends nothing, but
            // pswShow still runs because the length is 6, which hides any error message.
            if (psw.length < 6) {
                psw += v.text
            }
            if (psw.length <= 6) {
                pswShow()
            }
        }
    }

    private fun pswShow() {
        val length = psw.length
        // The highlight follows the next empty box: at length 2, box index 2 is selected. At
        // length 6 this loop is skipped, so the sixth box keeps the highlight it got at length 5.
        if (length < 6) {
            for ((i, tv) in pswTvs.withIndex()) {
                tv.isSelected = length == i
            }
        }
        for ((i, tv) in pswTvs.withIndex()) {
            if (i < length) {
                tv.text = psw[i].toString()
            } else {
                tv.text = ""
            }
        }
        // Receive is clickable only with a full code, and any edit clears the invalid-code
        // message.
        requireView().findViewById<TextView>(R.id.tv_receive).isEnabled = length == 6
        requireView().findViewById<TextView>(R.id.tv_invalid_check_code).visibility = View.GONE
    }

    fun setError() {
        view?.findViewById<TextView>(R.id.tv_invalid_check_code)?.visibility = View.VISIBLE
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_del -> {
                if (psw.length > 0) {
                    // Drops the last digit, so "1234" becomes "123" and box index 3 is highlighted
                    // again.
                    psw = psw.substring(0, psw.length - 1)
                    pswShow()
                }
            }
            R.id.tv_receive -> {
                // The length is checked again here even though the button is disabled below six
                // digits.
                if (psw.length == 6) {
                    val activity = activity
                    if (activity is MigrateActivity) {
                        activity.model.receive(
                            psw,
                            currentRoom?.id ?: "",
                            currentRoom?.roomName ?: ""
                        )
                        Tool_Utlis.showLoading(activity, getString(R.string.o_receiveing))
                    }
                }
            }
            R.id.v_room -> {
                val activity = activity
                if (activity is MigrateActivity) {
                    // Picking a room replaces currentRoom and its label, so the next receive sends
                    // that room.
                    DialogWithSelectRoom(activity, rooms, object :
                        DialogWithSelectRoom.OnitemClickListener {
                        override fun item(room: RoomBean) {
                            currentRoom = room
                            requireView().findViewById<TextView>(R.id.tv_room).text = room.roomName
                        }
                    }).show()
                }
            }
            else -> {
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = ReceiveFragment()
    }
}
