/*
 * Shows the progress of adding devices as a bar plus an "x/max" text. Callers set the total with
 * setMax and report progress with setCurrentProgress. They then call check, which closes the
 * dialog once progress has reached the maximum; title and message text are set separately.
 */
package com.prirolia.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView
import com.prirolia.other.R
import com.prirolia.screen.AutoDialog

class DialogWithRemoteAddDevice(context: Context) : AutoDialog(context, R.style.dialog_sence2) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_remote_add_device)
        val lp = window!!.attributes
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.CENTER
        initView()
    }

    /**
     * Resets progress to 0 and shows "0/max"; for example, setMax(5) gives "0/5".
     */
    fun setMax(max:Int){
        findViewById<ProgressBar>(R.id.progressBar)?.run {
            setMax(max)
            progress = 0
            this@DialogWithRemoteAddDevice.findViewById<TextView>(R.id.tv_pro)?.run { text = "0/"+getMax() }
        }
    }

    fun setCurrentProgress(value:Int){
        findViewById<ProgressBar>(R.id.progressBar)?.run {
            // Values above the maximum are ignored. With a max of 5, a value of 3 shows "3/5",
            // while 6 leaves the bar and text unchanged.
            if(value <=getMax()){
                progress = value
                this@DialogWithRemoteAddDevice.findViewById<TextView>(R.id.tv_pro)?.run { text = value.toString()+"/"+getMax() }
            }
        }
    }

    fun check(){
        findViewById<ProgressBar>(R.id.progressBar)?.run {
            // Dismisses only on exact equality, so any progress below max keeps the dialog open.
            if(progress == getMax()){
               dismiss()
            }
        }
    }


    private fun initView() {

    }

    fun setTitle(title:String){
        findViewById<TextView>(R.id.txt_title)?.run { text = title }
    }

    fun setMsg(content:String){
        findViewById<TextView>(R.id.txt_message)?.run { text = content }
    }
}
