/*
 * Shows the live state of a millimetre-wave radar device and opens its related screens. onCreate
 * reads the device BaseBean from the launching intent and sets the title from its name. It then
 * registers a RadarMMWaveFallModel and gives it the bean, with this activity as listener. The
 * model reports readings through onState, which rewrites the status icon and text fields. Clicks
 * open other activities, each given a BaseBean under the "BaseBean" key, and onDestroy unregisters
 * the model.
 */
package com.prirolia.ui.activity.device.radar

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.prirolia.BaseActivity
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.device.radar.model.RadarMMWaveFallModel
import com.prirolia.ui.activity.device.safe.SafeAlertSetActivity
import com.prirolia.ui.activity.device.safe.SafeHistoryPublicActivity
import com.prirolia.ui.activity.device.safe.SafeLinkageSystemActivity
import kotlinx.android.synthetic.main.activity_radar_mm_wave.*

/**
 * @describe 毫米波雷达
 */
class RadarMmWaveActivity : BaseActivity() , RadarMMWaveFallModel.OnStateListener{

    // Assigned in onCreate before initView or initData read it, and forwarded to every target
    // screen except the settings one.
    private lateinit var baseBean: BaseBean
    private val model = RadarMMWaveFallModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_radar_mm_wave)
        // The caller must put a BaseBean under "BaseBean"; if the extra is absent or of another
        // type, this cast throws and the screen does not open.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initView()
        initData()
    }

    private fun initView(){
        initTitle(baseBean.name)
        initTxt(resources.getString(R.string.o_device_info))
    }

    private fun initData(){
        // Registration runs before the listener is attached and is paired with unregister in
        // onDestroy.
        model.register()
        model.setListener(baseBean,this)
    }

    override fun onDestroy() {
        super.onDestroy()
        model.unregister()
    }

    override fun onClick(view: View, id: Int) {
        if(id == R.id.txt){ // 设备信息
            startActivity(Intent(this,DeviceInfoActivity::class.java).putExtra("BaseBean",baseBean))
        }else if(id == R.id.iv_set){ // 设置
            // Unlike the other targets, settings receives the model's bean from getBaseData rather
            // than the bean this screen was launched with.
            startActivity(Intent(this,RadarMmWaveSetActivity::class.java).putExtra("BaseBean",model.getBaseData()))
        }else if(id == R.id.iv_alarm_set){ // 报警设置
            startActivity(Intent(this,SafeAlertSetActivity::class.java).putExtra("BaseBean",baseBean))
        }else if(id == R.id.iv_linkage_system){ // 联动系统
            startActivity(Intent(this,SafeLinkageSystemActivity::class.java).putExtra("BaseBean",baseBean))
        }else if(id == R.id.iv_historical_records){ // 历史记录
            startActivity(Intent(this,SafeHistoryPublicActivity::class.java).putExtra("BaseBean",baseBean))
        }
    }

    // 显示毫米波的数据
    override fun onState(induction_state:Int,fall_state:Int,distance_state:Int,reside_state:Int,sports_i_state:Int,sports_d_state:Int) {
        // A zero induction state resets every text field to the unmanned or empty label;
        // tv_body_movement_num is not touched here, so it keeps the last value shown.
        if(induction_state == 0){ // 无人
            //  未检测到活动
            iv_state.setImageResource(R.drawable.ic_safe_state_gas_normal)
            tv_state.text = getResString(R.string.o_unmanned)
            tv_motion_state.text = getResString(R.string.o_nix)
            tv_induction_state.text = getResString(R.string.o_unmanned)
            tv_movement_direction_state.text = getResString(R.string.o_nix)
            tv_residence_state.text = getResString(R.string.o_nix)
        }else { // 有人
            // For example, reside_state 2 with fall_state 1 shows the retention alert rather than
            // the fall text, and "(10min)" below.
            if(reside_state > 0){ // 滞留报警优先
                iv_state.setImageResource(R.drawable.ic_safe_state_infrared_fall_reality)
                tv_state.text = getResString(R.string.o_safe_still_reside_alert)
            } else if(fall_state == 1){
                iv_state.setImageResource(R.drawable.ic_safe_state_infrared_fall_reality)
                tv_state.text = getResString(R.string.o_safe_has_people_fall_reality)
            } else if(fall_state == 0){
                iv_state.setImageResource(R.drawable.ic_safe_state_infrared_fall_suspected)
                tv_state.text = getResString(R.string.o_safe_has_people_fall_suspected)
            }  else{
                iv_state.setImageResource(R.drawable.ic_safe_state_infrared_someone)
                tv_state.text = getResString(R.string.o_someone)
            }

            // 运动幅度值
            tv_body_movement_num.text = sports_i_state.toString()

            //  运动状态
            /* 0: 未检测到活动
               1: 原地不动
               2: 活动中 */
            if(induction_state == 2){
                // Only induction_state 2 counts as moving; 1 or any other non-zero value shows
                // calm.
                tv_motion_state.text = getResString(R.string.o_movable)
            }else{
                tv_motion_state.text = getResString(R.string.o_calm)
            }

            // 感应
            tv_induction_state.text = getResString(R.string.o_someone)

            // 远近
            /*  1:有人-但未移动,
             *  2:朝雷达移动,
             *  3:远离雷达移动,
             */
            when (distance_state) {
                // Code 1 and any value other than 2 or 3 fall through to the empty label.
                2 -> tv_movement_direction_state.text = getResString(R.string.o_near)
                3 -> tv_movement_direction_state.text = getResString(R.string.o_away)
                else -> tv_movement_direction_state.text = getResString(R.string.o_nix)
            }

            // 滞留
            when (reside_state) {
                // Only codes 1 to 4 carry a duration label; any other value shows the empty label.
                1 -> tv_residence_state.text = "(5min)"
                2 -> tv_residence_state.text = "(10min)"
                3 -> tv_residence_state.text = "(30min)"
                4 -> tv_residence_state.text = "(60min)"
                else -> tv_residence_state.text = getResString(R.string.o_nix)
            }
        }
    }
}
