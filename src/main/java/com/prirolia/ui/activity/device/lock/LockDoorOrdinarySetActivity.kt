/*
 * Shows the settings menu for a lock and passes the current device bean to the alert, user
 * management and linkage screens. It registers with EventBus in onCreate and unregisters in
 * onDestroy. While registered, a type-19 ResultEvent that carries a Device19 with the same sn
 * replaces baseBean, so screens opened later get the newest device state.
 */
package com.prirolia.ui.activity.device.lock

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.prirolia.BaseActivity
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device19
import com.prirolia.sdk.event.ResultEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LockDoorOrdinarySetActivity : BaseActivity() {

    private lateinit var baseBean: BaseBean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lockdoor_ordinary_set)
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        EventBus.getDefault().register(this)
        initView()
    }

    private fun initView() {
        initTitle(getResString(R.string.o_set))
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun initListener(event: ResultEvent) {
        // Other event types, and type-19 events whose object is not a Device19, are ignored.
        if (event.type == 19 && event.obj is Device19) {
            val device = event.obj as Device19   //获取底层传过来的设备对象
            // Only updates for this screen's own serial number are kept; events for other locks
            // are dropped.
            if (baseBean.sn == device.sn) {
                baseBean = device
            }
        }
    }

    override fun onDestroy() {
        // Without unregistering, EventBus keeps a reference to this subscriber and would keep
        // calling it after the activity is gone.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Each entry passes baseBean as it is at click time, including any update received from
     * EventBus.
     */
    override fun onClick(view: View, id: Int) {
        if (id == R.id.layout_alert_phus) { //报警设置
            val intent = Intent(this, LockDoorAlertSetActivity::class.java)
            startActivity(intent.putExtra("BaseBean", baseBean))
        } else if (id == R.id.layout_user_maneger) { //用户管理
            val intent = Intent(this, LockDoorUserActivity::class.java)
            startActivity(intent.putExtra("BaseBean", baseBean))
        } else if (id == R.id.layout_linkage) { //联动
            val intent = Intent(this, LockDoorLinkageSystemActivity::class.java)
            startActivity(intent.putExtra("BaseBean", baseBean))
        }
    }
}
