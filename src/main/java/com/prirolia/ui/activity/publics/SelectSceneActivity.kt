/*
 * Base screen for picking one scene, with the default scene id and the confirm action supplied by
 * a subclass. onCreate runs the subclass hook, reads the default id, builds the list, then
 * registers with EventBus and loads the current user's scenes from the database on a background
 * thread. onDatas then picks the selected scene on the UI thread and hands the list to the
 * adapter. sceneId and scene hold the selection shared by taps, loading and the confirm button,
 * which passes scene to onConfirm.
 */
package com.prirolia.ui.activity.publics

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prirolia.BaseActivity
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.other.R
import com.prirolia.sdk.bean.SceneBean
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.ui.activity.publics.adapter.SelectSceneAdapter
import com.prirolia.utils.Tool_SharePreference
import com.prirolia.utils.Tool_Utlis
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class SelectSceneActivity : BaseActivity() {


    private var sceneId = ""
    private var adapter: SelectSceneAdapter? = null
    private var scene: SceneBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_scene)
        // The hook runs before getDefaultSceneId and before loading, so a subclass can prepare
        // what those calls need.
        onCreate()
        // sceneId has to be set before initData, because onDatas uses it to find the default
        // scene.
        sceneId = getDefaultSceneId()
        initView()
        initData()
    }

    private fun initView() {
        val title: String = resources.getString(R.string.o_seletor_sence_model)
        initTitle(title)
        val send: String = resources.getString(R.string.o_confirm)
        initTxt(send)
        adapter = SelectSceneAdapter().apply {
            setOnItemLisenter(object : SelectSceneAdapter.OnItemListener {
                override fun onCallBack(v: View, sceneBean: SceneBean, position: Int) {
                    // A tap updates both id and bean, so the confirm button and a later onDatas
                    // agree on the selection.
                    sceneId = sceneBean.id
                    scene = sceneBean
                }

            })
        }

        findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    private fun initData() {
        EventBus.getDefault().register(this)
        // The database query runs on a pooled thread; a null result becomes an empty list, which
        // onDatas ignores.
        Tool_ThreadPool.getCachedThreadPool().execute {
            val sceneList = PriroliaDBOperation.getInstance()
                .querySceneList(Tool_SharePreference.getUserName())
            onDatas(sceneList ?: ArrayList())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun initListener(event: ResultEvent) {
        onCMDCallBack(event)
    }

    override fun onClick(v: View, id: Int) {
        when (id) {
            // Does nothing while scene is null, for example when the default id matched no loaded
            // scene and nothing has been tapped.
            R.id.txt -> scene?.apply {
                onConfirm(this)
            }
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    abstract fun onCreate()
    abstract fun getDefaultSceneId(): String
    abstract fun onCMDCallBack(event: ResultEvent?)
    abstract fun onConfirm(scene: SceneBean)


    private fun onDatas(sceneList: MutableList<SceneBean>) {
        Tool_Utlis.runOnUIThread {
            // An empty list leaves the adapter and the selection unchanged.
            if (sceneList.isEmpty()) return@runOnUIThread
            // With no default id, the first scene becomes the selection.
            if (TextUtils.isEmpty(sceneId)) {
                sceneId = sceneList[0].id
                scene = sceneList[0]
            }
            if (scene == null) {
                // The scan does not stop at a match, so with duplicate ids the last one wins;
                // sceneId "s2" and [s1, s2] selects s2, and no match leaves scene null.
                sceneList.indices.forEach {
                    if (sceneList[it].id == sceneId) {
                        scene = sceneList[it]
                    }
                }
            }
            // The adapter still receives sceneId when no scene matched.
            adapter?.setDatasAndDefaultSceneId(sceneList, sceneId)
        }
    }
}
