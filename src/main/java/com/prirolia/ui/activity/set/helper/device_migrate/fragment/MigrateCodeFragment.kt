/*
 * Shows a migration code and lets the user withdraw it. setCode can run before the view exists: it
 * stores the spaced code, and setCodeUI writes it to the TextView if there is a view. initView
 * applies it again when the view is created. Withdraw asks for confirmation, then calls cancel on
 * the host's model and shows loading. The host's transfercode "cancel" branch then finishes the
 * activity.
 */
package com.prirolia.ui.activity.set.helper.device_migrate.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.ui.activity.set.helper.device_migrate.MigrateActivity
import com.prirolia.ui.activity.set.helper.device_migrate.fragment.adapter.MigrateAdapter
import com.prirolia.ui.dialog.DialogWithTip
import com.prirolia.utils.Tool_Utlis

import kotlin.jvm.JvmStatic

class MigrateCodeFragment : Fragment(), View.OnClickListener {

    private var dialogWithTip: DialogWithTip? = null


    /**
     * Holds the spaced form built by setCode; it stays empty until setCode runs.
     */
    private var code: String = ""

    companion object {
        @JvmStatic
        fun newInstance() = MigrateCodeFragment()
    }

    val adapter = MigrateAdapter()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_migrate_code, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initListener()
    }

    private fun initListener() {
        requireView().findViewById<TextView>(R.id.tv_withdraw).setOnClickListener(this)
    }

    private fun initView() {
        setCodeUI()
    }


    /**
     * Puts a space between characters but not after the last one: "1234" becomes "1 2 3 4", and an
     * empty code stays empty.
     */
    fun setCode(code:String){
        val sb = StringBuffer()
        code.forEachIndexed { index, c ->
            sb.append(c)
            if ((code.length-1)!=index) sb.append(" ")
        }
        Log.e("zl",sb.toString())
        this.code = sb.toString()
        setCodeUI()
    }
    /**
     * Does nothing until the view has been created; initView calls it again then.
     */
    private fun setCodeUI() {
        view?.findViewById<TextView>(R.id.tv_code)?.apply {
            text = code
        }
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_withdraw -> {
                (activity as? MigrateActivity)?.apply migrate@{
                    // Built with the host activity as context and reused on later clicks.
                    if (dialogWithTip == null) dialogWithTip = DialogWithTip(this)
                    dialogWithTip?.apply {
                        show()
                        setMessage("是否撤回该校验码?")
                        setTypeTwo(getString(R.string.o_cancel), getString(R.string.o_withdraw),
                            object : SimpleOnCallBackListener() {
                                override fun callBack(result: Int) {
                                    if (result == 1) {
                                        model.cancel()
                                        Tool_Utlis.showLoading(this@migrate,"")
                                    }
                                }
                            })

                    }
                }
            }
        }
    }

}
