/*
 * Shows one level of the music resource tree as a list and passes taps back to the host through
 * CategoryFragmentListener. When the view is created it reads the "type" argument, registers
 * itself with JDManager as the resource view, has JDManager build a resource presenter, and then
 * requests either the top level or the contents of one category. Results arrive in
 * setMusicResource, which fills the adapter and stores the list and last-level flag that every
 * click forwards.
 */
package com.prirolia.ui.activity.device.music.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.garrafen.support.jdplay.api.data.resource.BCategory
import com.garrafen.support.jdplay.api.data.resource.EglSong
import com.garrafen.support.jdplay.sdk.JdMusicResourceContract
import com.prirolia.other.R
import com.prirolia.ui.activity.device.music.adapter.JDMusicAdapter
import com.prirolia.ui.activity.device.music.manager.JDManager
import kotlinx.android.synthetic.main.fragment_jdmusic_category.*

class CategoryFragment : Fragment(), JdMusicResourceContract.View {

    // Chooses what initData requests: "EglSong" loads the contents of one category, and any other
    // value loads the top level.
    private var type = "BCategory"
    private var bundle: Bundle? = null
    private var musicAdapter: JDMusicAdapter? = null
    private var isLastLevel = false
    private var objectList: MutableList<*>? = null

    var categoryFragmentListener: CategoryFragmentListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.fragment_jdmusic_category, null)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        type = arguments?.getString("type") ?: "BCategory"
        initView()
        initData()
    }

    private fun initView() {
        recyclerView.layoutManager = LinearLayoutManager(activity)
        musicAdapter = JDMusicAdapter()
        musicAdapter!!.setOnItemListener(object : JDMusicAdapter.OnItemListener {
            override fun CallBackBCategory(view: View, bCategory: BCategory, position: Int) {
                // Both callbacks forward the list and flag from the latest setMusicResource call;
                // before any result arrives these are null and false, and with no listener set the
                // tap is ignored.
                categoryFragmentListener?.onItemClick(bCategory, objectList, isLastLevel, position)
            }

            override fun CallBackEglSong(view: View, eglSong: EglSong, position: Int) {
                categoryFragmentListener?.onItemClick(eglSong, objectList, isLastLevel, position)
            }
        })
        recyclerView.adapter = musicAdapter

    }

    private fun initData() {
        // The listener has to be registered before initResource, because the presenter is built
        // with whichever resource view is set at that moment.
        JDManager.initListener(this)
        JDManager.initResource()
        if (type == "EglSong") {
            bundle = arguments
            // If there is no "data" parcelable, nothing is requested and the list stays empty.
            bundle?.apply {
                (getParcelable("data") as BCategory?)?.apply { JDManager.getResoucreDetails(this) }
            }
        } else {
            JDManager.getAllResource()
        }
    }

    override fun setMusicResource(objs: MutableList<*>?, isLast: Boolean, isLoadMore: Boolean) {
        musicAdapter?.apply { datas = objs }
        isLastLevel = isLast
        objectList?.apply { clear() }
        objectList = objs
    }

    override fun onOperationFail(errorCode: Int, message: String?) {

    }

    interface CategoryFragmentListener {
        fun onItemClick(item: Any, objectList: MutableList<*>?, isLast: Boolean, position: Int)
    }
}
