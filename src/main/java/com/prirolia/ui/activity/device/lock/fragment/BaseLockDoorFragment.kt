/*
 * Base screen for a door lock keypad. Digit buttons build a code of 4 to 10 digits in a shared
 * StringBuffer, and the confirm button hands that code to LockDoorMainModel. The model reports
 * back through onCurrentStateListener to show loading, unlock, close, error and alert states.
 * Subclasses supply the layout, a setup hook that runs after wiring, and handlers for clicks and
 * alerts; every click is handled here first and then forwarded to them. The model is registered
 * when the view is created and unregistered when it is destroyed.
 */
package com.prirolia.ui.activity.device.lock.fragment

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.prirolia.other.R
import com.prirolia.screen.AutoFragment
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.lock.model.LockDoorMainModel
import com.prirolia.ui.dialog.DialogWithLockDoorShare
import com.prirolia.utils.Tool_Utlis

abstract class BaseLockDoorFragment : AutoFragment(), View.OnClickListener, LockDoorMainModel.onCurrentStateListener {

    /**
     * Read from the fragment arguments in onViewCreated and used only to bind the model's state
     * listener.
     */
    private var baseBean: BaseBean? = null
    // lazily created and kept on first access
    protected var lockDoorModel: LockDoorMainModel? = null
        get() {
            field = field ?: LockDoorMainModel()
            return field
        }
    /**
     * Inclusive bounds on the typed code: fewer than 4 digits blocks sending, and a 10-digit code
     * blocks further input.
     */
    private val PAS_LEN_MIN = 4
    private val PAS_LEN_MAX = 10
    protected var password = StringBuffer()
    /**
     * The no-argument Handler posts to the looper of the thread that built the fragment; callbacks
     * use it to reach the views.
     */
    private var handler = Handler()


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayouId(), null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The arguments must carry a BaseBean under the key "BaseBean"; the non-null cast throws
        // if that entry is missing. It is read before initBaseData because the listener binding
        // needs it.
        baseBean = arguments?.getSerializable("BaseBean") as BaseBean
        initBaseView()
        initBaseData()
        // The subclass hook runs last, so it sees the keypad already wired and the model already
        // registered.
        onCreate()
    }


    //init controller
    private fun initBaseView() {
        view!!.findViewById<ImageView>(R.id.img_number_one).setOnClickListener(this)
        view!!.findViewById<ImageView>(R.id.img_number_two).setOnClickListener(this)
        view!!.findViewById<ImageView>(R.id.img_number_three).setOnClickListener(this)
        view!!.findViewById<ImageView>(R.id.img_number_four).setOnClickListener(this)
        view!!.findViewById<ImageView>(R.id.img_number_five).setOnClickListener(this)
        view!!.findViewById<ImageView>(R.id.img_number_six).setOnClickListener(this)
        view!!.findViewById<ImageView>(R.id.img_number_seven).setOnClickListener(this)
        view!!.findViewById<ImageView>(R.id.img_number_eight).setOnClickListener(this)
        view!!.findViewById<ImageView>(R.id.img_number_nine).setOnClickListener(this)
        view!!.findViewById<ImageView>(R.id.img_number_sure).setOnClickListener(this)
        view!!.findViewById<ImageView>(R.id.img_number_zero).setOnClickListener(this)
        view!!.findViewById<ImageView>(R.id.img_number_del).setOnClickListener(this)
        view!!.findViewById<ImageView>(R.id.img_clear).setOnClickListener(this)
        // The text label reuses the image's click, so it goes through onClick and reaches
        // clearAllPassword plus the subclass handler with the img_clear id.
        view!!.findViewById<View>(R.id.txt_clear).setOnClickListener { view!!.findViewById<View>(R.id.img_clear).performClick() }
        // These two ids have no branch in onClick(View) and are handled only by the subclass
        // through onClick(Int?).
        view!!.findViewById<TextView>(R.id.txt_give_an_alarm).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.txt_relieve).setOnClickListener(this)

    }


    abstract fun getLayouId(): Int

    abstract fun onCreate()


    //init data
    private fun initBaseData() {
        // Registration comes before the listener is set; onDestroyView undoes it before the view
        // goes away.
        lockDoorModel?.register()
        baseBean?.let {
            lockDoorModel?.setCurrentStateListener(it, this)
        }
    }


    override fun onDestroyView() {
        lockDoorModel?.unregister()
        super.onDestroyView()
    }


    override fun onClick(vId: View?) {
        when (vId?.id) {
            R.id.img_number_one -> {
                inputPassword(1)
            }
            R.id.img_number_two -> {
                inputPassword(2)
            }
            R.id.img_number_three -> {
                inputPassword(3)
            }
            R.id.img_number_four -> {
                inputPassword(4)
            }
            R.id.img_number_five -> {
                inputPassword(5)
            }
            R.id.img_number_six -> {
                inputPassword(6)
            }
            R.id.img_number_seven -> {
                inputPassword(7)
            }
            R.id.img_number_eight -> {
                inputPassword(8)
            }
            R.id.img_number_nine -> {
                inputPassword(9)

            }

            R.id.img_number_sure -> {
                sendPassword()
            }

            R.id.img_number_zero -> {
                inputPassword(0)
            }

            R.id.img_number_del -> {
                clearPassword()
            }

            R.id.img_clear -> {
                clearAllPassword()
            }

        }

        // Runs for every click, keypad ones included, after the local handling above, so
        // subclasses can react to any id.
        onClick(vId?.id)
    }


    abstract fun onClick(id: Int?)


    override fun showLoading() {
        handler.post {
            Tool_Utlis.showLoading(activity ?: Tool_Utlis.context, Tool_Utlis.context.resources.getString(R.string.o_loading))
        }
    }

    override fun hideLoading() {
        // Hiding waits one second, so a quick response still leaves the loader visible briefly.
        handler.postDelayed({
            Tool_Utlis.hideLoading(activity ?: Tool_Utlis.context)
        }, 1000)
    }

    override fun onCloseLockState() {
        handler.post {
            // Resets the field to empty, plain (unmasked) text and clears the typed code.
            view!!.findViewById<TextView>(R.id.txt_content).setText("")
            password.delete(0, password.length)
            view!!.findViewById<TextView>(R.id.txt_content).transformationMethod = HideReturnsTransformationMethod.getInstance()
            view!!.findViewById<TextView>(R.id.txt_content).setTextColor(Tool_Utlis.getResColor(R.color.text_default_B))
        }

    }

    override fun onUnLockFail() {
    }

    override fun onUnLockSuccess() {
        handler.post {
            view!!.findViewById<TextView>(R.id.txt_content).transformationMethod = HideReturnsTransformationMethod.getInstance()
            // Masking is switched off first so the status string shows in clear text rather than
            // as dots.
            view!!.findViewById<TextView>(R.id.txt_content).setText(Tool_Utlis.getResString(R.string.o_lockdoor_current_open))
            password.delete(0, password.length)
            view!!.findViewById<TextView>(R.id.txt_content).setTextColor(Tool_Utlis.getResColor(R.color.blue))
        }
    }

    override fun onSNError() {
        val context = activity ?: Tool_Utlis.context
        // After half a second the loader is hidden, a tip is shown and the hosting activity is
        // closed.
        handler.postDelayed({
            Tool_Utlis.hideLoading(context)
            Tool_Utlis.showToast(context.resources.getString(R.string.o_tip_please_before_activation_lockdoor))
            activity?.finish()
        }, 500)
    }

    override fun onAlertState(state: Int) {
        val context = activity ?: Tool_Utlis.context
        // Any alert discards the typed code, although the field itself is not cleared here.
        password.delete(0, password.length)
        when (state) {
            // Each known code picks one status string; any other value leaves txt_state as it was
            // but is still passed to onAlert.
            17 -> {
                view!!.findViewById<TextView>(R.id.txt_state).setText(context.resources.getString(R.string.o_lockdoor_alert_hijack))
            }
            19 -> {
                view!!.findViewById<TextView>(R.id.txt_state).setText(context.resources.getString(R.string.o_lockdoor_alert_lock))
            }
            20 -> {
                view!!.findViewById<TextView>(R.id.txt_state).setText(context.resources.getString(R.string.o_lockdoor_alert_illegal_key))
            }
            21 -> {
                view!!.findViewById<TextView>(R.id.txt_state).setText(context.resources.getString(R.string.o_lockdoor_alert_trial_error))
            }
            22 -> {
                view!!.findViewById<TextView>(R.id.txt_state).setText(context.resources.getString(R.string.o_lockdoor_alert_not_closed))
            }
        }

        onAlert(state)
    }

    abstract fun onAlert(state: Int)


    /**
     * Appends one digit and shows the buffer masked. Example: with 10 digits already typed, an
     * 11th press only shows the length tip and the buffer stays at 10.
     */
    private fun inputPassword(number: Int) {
        val context = activity ?: Tool_Utlis.context

        if (password.length >= PAS_LEN_MAX) {
            Tool_Utlis.showToast(context.resources.getString(R.string.o_tip_input_password_length_four_to_Ten))
            return
        }

        password.append(number.toString())
        view!!.findViewById<TextView>(R.id.txt_content).transformationMethod = PasswordTransformationMethod.getInstance()
        view!!.findViewById<TextView>(R.id.txt_content).setText(password)
        view!!.findViewById<TextView>(R.id.txt_content).setTextColor(context.resources.getColor(R.color.text_default_B))
        // Both clear controls become visible as soon as there is at least one digit.
        view!!.findViewById<ImageView>(R.id.img_clear).setVisibility(View.VISIBLE)
        view!!.findViewById<TextView>(R.id.txt_clear).setVisibility(View.VISIBLE)
    }

    private fun sendPassword() {
        val context = activity ?: Tool_Utlis.context

        // Example: a 3-digit code shows the tip and nothing is sent; 4 to 10 digits pass the code
        // to remotePasOpenLock as a string.
        if (password.length < PAS_LEN_MIN) {
            Tool_Utlis.showToast(context.resources.getString(R.string.o_tip_input_password_length_four_to_Ten))
            return
        }
        lockDoorModel?.remotePasOpenLock(password.toString())

    }

    /**
     * Removes the last digit when there is one. If the buffer ends up empty, this falls through to
     * a full reset, so the clear controls hide again and masking is turned off.
     */
    private fun clearPassword() {
        if (password.length > 0)
            password.deleteCharAt(password.length - 1)

        if (0 == password.length)
            clearAllPassword()
        else
            view!!.findViewById<TextView>(R.id.txt_content).setText(password)

        val context = activity ?: Tool_Utlis.context
        view!!.findViewById<TextView>(R.id.txt_content).setTextColor(context.resources.getColor(R.color.text_default_B))
    }

    /**
     * Full reset: empties the buffer, unmasks and blanks the field, and hides both clear controls.
     */
    private fun clearAllPassword() {
        password.delete(0, password.length)
        view!!.findViewById<TextView>(R.id.txt_content).transformationMethod = HideReturnsTransformationMethod.getInstance()
        view!!.findViewById<TextView>(R.id.txt_content).setText("")
        val context = activity ?: Tool_Utlis.context
        view!!.findViewById<TextView>(R.id.txt_content).setTextColor(context.resources.getColor(R.color.text_default_B))
        view!!.findViewById<ImageView>(R.id.img_clear).setVisibility(View.GONE)
        view!!.findViewById<TextView>(R.id.txt_clear).setVisibility(View.GONE)
    }

    protected fun alarm() {
        // ACTION_CALL dials the number directly rather than opening the dialer.
        var intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:110"))
        startActivity(intent)
    }


    protected fun share() {
        // The code generated here is both shown in the dialog and shared, and the same value is
        // later passed to setChangePas.
        var randomPas = lockDoorModel?.generateRandomCode() ?: "123456"
        val context = activity ?: Tool_Utlis.context
        var listener = object : DialogWithLockDoorShare.CallBackListener {
            // Runs only when the dialog invokes its callback; the code is sent as plain text
            // through a chooser.
            override fun CallBack() {
                //share the code through a chooser
                var intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"
                intent.putExtra(Intent.EXTRA_SUBJECT, "Share")
                intent.putExtra(Intent.EXTRA_TEXT, randomPas)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(Intent.createChooser(intent, "Share"))

                // Handed to setChangePas one second after the chooser starts, on the UI thread.
                Tool_Utlis.runOnUIThread({
                    lockDoorModel?.setChangePas(randomPas)
                }, 1000)

            }

        }
        DialogWithLockDoorShare(context, randomPas, listener).show()
    }

}
