/*
 * Shows a four-column grid of custom remote keys for one child device and turns taps into learn,
 * control and clear calls on an OmnipotentTypeCustomModel. The fragment reads two beans from its
 * arguments and builds the grid. It then registers the model and passes itself as the listener, so
 * learned-state updates and the outcome of each operation come back through the
 * OnCurrentStateListener methods. A tap or long press first stores the item position in
 * currentKey, which the later dialog callbacks read. Loading indicators shown before learning or
 * clearing are hidden by the success, fail and timeout callbacks.
 */
package com.prirolia.ui.activity.device.omnipotent.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.screen.AutoFragment
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.ExtraDevice20_ChildBean
import com.prirolia.ui.activity.device.omnipotent.adapter.OmnipotentCustomAdapter
import com.prirolia.ui.activity.device.omnipotent.model.OmnipotentTypeCustomModel
import com.prirolia.ui.dialog.DialogWithSelectOperation
import com.prirolia.ui.dialog.DialogWithStudy
import com.prirolia.utils.Tool_Utlis
import kotlinx.android.synthetic.main.fragment_omnipotent_custom.*

class OmniSingleCustomFragment : AutoFragment(), View.OnClickListener, OmnipotentTypeCustomModel.OnCurrentStateListener {

    // Created lazily on first access and kept afterwards
    private var model: OmnipotentTypeCustomModel? = null
        get() {
            if (field == null) {
                field = OmnipotentTypeCustomModel()
            }
            return field
        }

    private var adapter: OmnipotentCustomAdapter? = null

    // Position of the key last tapped or long-pressed, and -1 until the first one. The study
    // dialog and the clear action read this field, not the position captured when the dialog was
    // created.
    private var currentKey = -1

    private lateinit var baseBean: BaseBean
    private lateinit var extraDevice20ChildBean: ExtraDevice20_ChildBean

    // Long-press menu entries, whose order must match the index branches in the long-press
    // callback: 0 clears the key and 1 learns it again.
    val arrays = mutableListOf(Tool_Utlis.getResString(R.string.o_pair_clear), Tool_Utlis.getResString(R.string.o_pair_again))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_omnipotent_custom, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The cast throws if the fragment was created without this argument, because the target
        // type is non-null.
        baseBean = this.arguments?.getSerializable("BaseBean") as BaseBean
        extraDevice20ChildBean = this.arguments?.getSerializable("ExtraDevice20_ChildBean") as ExtraDevice20_ChildBean

        // The adapter is created before the model is registered, so learned-state updates sent to
        // onStudyState find an adapter instead of being dropped by the safe call.
        initView()
        initData()
        initListener()
    }

    private fun initData() {
        model?.register()
        model?.setListener(baseBean, extraDevice20ChildBean, this)
    }

    private fun initView() {

        recyclerView.layoutManager = GridLayoutManager(activity!!, 4)

        adapter = OmnipotentCustomAdapter(activity!!)
        adapter?.setOnItemLisenter(object : OmnipotentCustomAdapter.OnItemListener {

            override fun callBack(view: View, isStudySuccess: Boolean,position: Int) {

                currentKey = position

                // A learned key goes straight to the model as a control call. An unlearned one
                // opens the study dialog, which learns the position just stored in currentKey.
                if (isStudySuccess){
                    model?.control(position = position)
                }else{
                    showStudyDialog("")
                }
            }

        })

        adapter?.setOnLongItemLisenter(object :  OmnipotentCustomAdapter.OnItemListener {


            override fun callBack(view: View, isStudySuccess: Boolean, position: Int) {

                // Long presses on unlearned keys are ignored, so the clear and relearn menu
                // appears only for learned keys.
                if (!isStudySuccess)return

                currentKey = position

                var operation = DialogWithSelectOperation(activity!!, Tool_Utlis.getResString(R.string.o_selection_operation), arrays, object : SimpleOnCallBackListener() {
                    override fun callBack(content: String, index: Int) {

                        when(index){
                            0->{ model?.clearKey(position = currentKey)
                                 // The indicator stays up until onClearSuccess or onClearTimeout
                                 // hides it.
                                 Tool_Utlis.showLoading(activity!!, Tool_Utlis.getResString(R.string.o_cleaning))
                             }
                            1->{
                                showStudyDialog("")
                            }
                        }

                    }
                })

                operation?.show()
                operation?.setCancelable(true)
            }
        })

        recyclerView.adapter = adapter

    }



    override fun onDestroy() {
        super.onDestroy()
        // Balances the register call made in initData.
        model?.unregister()
    }


    override fun onClick(v: View?) {
    }

    private fun initListener() {

    }

    override fun onNotOnline() {
        Tool_Utlis.showToast(Tool_Utlis.getResString(R.string.o_tip_device_no_online))
    }

    override fun onStudySuccess() {
        Tool_Utlis.hideLoading(activity!!)
        Tool_Utlis.showToast(Tool_Utlis.getResString(R.string.o_tip_study_success))
    }

    override fun onStudyFail() {
        Tool_Utlis.hideLoading(activity!!)
        Tool_Utlis.showToast(Tool_Utlis.getResString(R.string.o_tip_study_fail))
    }

    override fun onClearSuccess() {
        Tool_Utlis.hideLoading(activity!!)
        Tool_Utlis.showToast(Tool_Utlis.getResString(R.string.o_tip_clear_success))
    }

    override fun onStudyTimeout() {
        Tool_Utlis.hideLoading(activity!!)
        Tool_Utlis.showToast(Tool_Utlis.getResString(R.string.o_tip_study_timeout))
    }

    override fun onClearTimeout() {
        Tool_Utlis.hideLoading(activity!!)
        Tool_Utlis.showToast(Tool_Utlis.getResString(R.string.o_tip_clear_timeout))
    }

    override fun onStudyState(booleanList: MutableList<Boolean>) {
        // Replaces the grid's data with the per-key learned flags reported by the model.
        adapter?.setDatas(booleanList)
    }

    private fun showStudyDialog(content: String){
        var dialogWithStudy = DialogWithStudy(activity!!, content, object : DialogWithStudy.CallBackListener {
            override fun CallBack() {

                // Uses currentKey, so it learns whichever position the latest tap or long press
                // stored.
                model?.studyKey(position = currentKey)

                Tool_Utlis.showLoading(activity!!, "学习中")
            }
        })

        dialogWithStudy.show()
    }
}
