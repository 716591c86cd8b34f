/*
 * Base screen for picking one device from a list, with the device source and the confirm action
 * left to a subclass. onCreate sets up the list and its tap listener, then runs the subclass hook
 * onCreate(), then registers with EventBus and calls getData. The subclass returns results through
 * setDatas, which shows them on the UI thread and defaults the selection. Taps and setSelectDev
 * both write the shared selectDev field, which the confirm button hands to onConfirm.
 */
package com.prirolia.ui.activity.publics

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prirolia.BaseActivity
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.ui.activity.publics.adapter.SelectDevAdapter
import com.prirolia.utils.Tool_Utlis
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class SelectDevActivity : BaseActivity() {

    private var selectDev: BaseBean? = null
    private var adapter: SelectDevAdapter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_dev)
        initView()
        // The hook runs after the adapter exists and before getData, so a subclass can preset a
        // device with setSelectDev that setDatas will keep instead of the first item.
        onCreate()
        initData()
    }

    private fun initView() {
        val title: String = resources.getString(R.string.o_select_device)
        initTitle(title)
        val send: String = resources.getString(R.string.o_confirm)
        initTxt(send)
        adapter = SelectDevAdapter().apply {
            setOnItemLisenter(object : SelectDevAdapter.OnItemListener {
                override fun onCallBack(v: View, baseBean: BaseBean, position: Int) {
                    // A tap only records the device; nothing is sent until the confirm button is
                    // pressed.
                    selectDev = baseBean
                }

            })
        }
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    private fun initData() {
        // Registration comes before getData, so a ResultEvent posted while the data is requested
        // is already delivered to onCMDCallBack.
        EventBus.getDefault().register(this)
        getData()
    }

    /**
     * ThreadMode.MAIN makes EventBus call this on the main thread whatever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun initListener(event: ResultEvent) {
        onCMDCallBack(event)
    }


    override fun onClick(v: View, id: Int) {
        when (id) {
            R.id.txt -> {
                // Does nothing while no device is selected, for example when setDatas has only had
                // empty lists.
                selectDev?.apply {
                    onConfirm(this)
                }
            }
        }
    }

    override fun onDestroy() {
        // Unregistering here pairs with the register in initData, so a finished screen gets no
        // more events.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    abstract fun onCreate()
    abstract fun getData()
    abstract fun onCMDCallBack(event: ResultEvent?)
    abstract fun onConfirm(baseBean: BaseBean)
    protected fun setDatas(datas: MutableList<BaseBean>) {
        Tool_Utlis.runOnUIThread {
            // An empty list changes nothing: the adapter keeps its old rows and no default is
            // chosen.
            if (datas.isEmpty()) return@runOnUIThread
            // A selection made earlier by a tap, setSelectDev or a previous call is kept even if
            // it is not in the new list; with [A, B] and nothing chosen, A becomes the selection.
            if (selectDev == null) {
                setSelectDev(datas[0])
            }
            selectDev?.let { dev ->
                adapter?.apply {
                    setDatasAndDefaultDevId(datas, dev)
                }
            }
        }
    }

    protected fun setSelectDev(dev: BaseBean) {
        this.selectDev = dev
    }
}
