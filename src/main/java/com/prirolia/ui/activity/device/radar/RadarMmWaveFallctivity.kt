/*
 * Shows the live state of a millimetre-wave fall radar device and links to its related screens.
 * onCreate reads the device BaseBean from the launching intent, sets the title, then registers the
 * RadarMMWaveFallModel and attaches this activity as its listener. onDestroy unregisters the
 * model, so the register/unregister pair spans the screen's lifetime. The model reports readings
 * through onState, which turns six integer codes into a headline image and text plus one detail
 * row per field. onClick opens the other device screens, each with a BaseBean extra.
 */
package com.prirolia.ui.activity.device.radar

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.prirolia.BaseActivity
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.device.radar.model.RadarMMWaveFallModel
import com.prirolia.ui.activity.device.safe.SafeAlertSetActivity
import com.prirolia.ui.activity.device.safe.SafeHistoryPublicActivity
import com.prirolia.ui.activity.device.safe.SafeLinkageSystemActivity

class RadarMmWaveFallctivity : BaseActivity(), RadarMMWaveFallModel.OnStateListener {
    private lateinit var baseBean:BaseBean
    /**
     * Created with the activity, but it only delivers state once initData has called register and
     * setListener; unregister in onDestroy must stay paired with that register.
     */
    private val model = RadarMMWaveFallModel()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_radar_mm_wave_fall)

        // The cast throws if the launching intent has no BaseBean stored under "BaseBean", so
        // every caller must supply it before initView reads its name.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean

        initView()

        initData()

    }

    private fun initView() {
        initTitle(baseBean.name)

        initTxt(resources.getString(R.string.o_device_info))
    }

    private fun initData() {
        model.register()

        // Hands the model the device and this activity as the OnStateListener that will receive
        // onState.
        model.setListener(baseBean,this)
    }

    override fun onDestroy() {
        super.onDestroy()

        model.unregister()
    }

    override fun onClick(view: View, id: Int) {
        when(id){
            R.id.txt ->{
                //设备信息
                startActivity(
                    Intent(
                        this,
                        DeviceInfoActivity::class.java

                    ).putExtra("BaseBean", baseBean)
                )
            }
            // Unlike the other entries, this passes model.baseData rather than the BaseBean from
            // the intent, so the settings screen gets whatever the model currently holds.
            R.id.iv_set -> {
                //雷达设置
                startActivity(
                    Intent(
                        this,
                        RadarMmWaveFallSetActivity::class.java
                    ).putExtra(
                        "BaseBean",
                        model.baseData
                    )
                )
            }
            R.id.iv_alarm_set -> {
                //安全提醒
                startActivity(
                    Intent(
                        this,
                        SafeAlertSetActivity::class.java
                    ).putExtra("BaseBean", baseBean)
                )
            }
            R.id.iv_linkage_system -> {
                //联动系统
                startActivity(
                    Intent(
                        this,
                        SafeLinkageSystemActivity::class.java
                    ).putExtra("BaseBean", baseBean)
                )
            }
            R.id.iv_historical_records -> {
                //历史记录
                startActivity(
                    Intent(
                        this,
                        SafeHistoryPublicActivity::class.java
                    ).putExtra("BaseBean", baseBean)
                )
            }

        }
    }

    /**
     * The headline (iv_state and tv_state) shows one condition chosen by priority, while the
     * detail rows reflect each field on its own. Example: inductionState 1, fallState 1,
     * resideState 2 gives the residence-alert headline, a confirmed-fall detail row and "(10min)"
     * in the residence row. Once past the early return, any inductionState other than 2 shows as
     * calm in the motion row, and the motion-detection row always shows someone.
     */
    override fun onState(
        inductionState: Int,
        fallState: Int,
        distanceState: Int,
        resideState: Int,
        sportsIntegerState: Int,
        sportsDecimalState: Int
    ) {
        // inductionState 0 means nobody is detected: every row is reset to the unmanned or empty
        // text, and the method returns before the other codes are read, so their values are
        // ignored.
        if(inductionState == 0){
            //什么都没有
            findViewById<ImageView>(R.id.iv_state).setImageResource(R.drawable.ic_safe_state_gas_normal)
            findViewById<TextView>(R.id.tv_state).text = getResString(R.string.o_unmanned)

            findViewById<TextView>(R.id.tv_fall_state).text = getResString(R.string.o_nix)
            findViewById<TextView>(R.id.tv_motion_state).text = getResString(R.string.o_nix)

            findViewById<TextView>(R.id.tv_induction_state).text = getResString(R.string.o_unmanned)
            findViewById<TextView>(R.id.tv_movement_direction_state).text = getResString(R.string.o_nix)
            findViewById<TextView>(R.id.tv_residence_state).text = getResString(R.string.o_nix)

            return
        }

//        1: 5min;
//        2: 10min;
//        3: 30min;
//        4: 60min.

        when{
            // Residence outranks a fall: any positive resideState wins the headline even when
            // fallState is 1. Values above 4 still select this branch but show the empty text in
            // the residence row further down.
            resideState > 0 ->{
                //滞留
                findViewById<ImageView>(R.id.iv_state).setImageResource(R.drawable.ic_safe_state_infrared_fall_reality)
                findViewById<TextView>(R.id.tv_state).text = getResString(R.string.o_safe_still_reside_alert)

            }
            fallState == 1 ->{
                //跌倒
                findViewById<ImageView>(R.id.iv_state).setImageResource(R.drawable.ic_safe_state_infrared_fall_reality)
                findViewById<TextView>(R.id.tv_state).text = getResString(R.string.o_safe_has_people_fall_reality)

            }
            // Code 0 is handled as a suspected fall, not as no fall. Only values other than 0 and
            // 1 reach the someone-present headline.
            fallState == 0 ->{
                //疑似跌倒
                findViewById<ImageView>(R.id.iv_state).setImageResource(R.drawable.ic_safe_state_infrared_fall_suspected)
                findViewById<TextView>(R.id.tv_state).text = getResString(R.string.o_safe_has_people_fall_suspected)

            }
            else ->{
                //有人在
                findViewById<ImageView>(R.id.iv_state).setImageResource(R.drawable.ic_safe_state_infrared_someone)
                findViewById<TextView>(R.id.tv_state).text = getResString(R.string.o_someone)

            }
        }

        //体动次数
        findViewById<TextView>(R.id.tv_body_movement_num).text = sportsIntegerState.toString()

        //指跌倒
        when(fallState){
            // Uses the same code meanings as the headline (0 suspected, 1 confirmed, anything else
            // nothing), and this row is written even when the residence alert owns the headline.
            0 ->{
                //疑似跌倒
                findViewById<TextView>(R.id.tv_fall_state).text = getResString(R.string.o_safe_has_people_fall_suspected)
            }
            1 ->{
                //确认跌倒
                findViewById<TextView>(R.id.tv_fall_state).text = getResString(R.string.o_safe_has_people_fall_reality)
            }
            else ->{
                //无
                findViewById<TextView>(R.id.tv_fall_state).text = getResString(R.string.o_nix)
            }
        }

        //动静
        if(inductionState == 2){
            //可动 Move
            findViewById<TextView>(R.id.tv_motion_state).text = getResString(R.string.o_movable)
        }else{
            //不可动 No movement
            findViewById<TextView>(R.id.tv_motion_state).text = getResString(R.string.o_calm)
        }

        //运动检测
        findViewById<TextView>(R.id.tv_induction_state).text = getResString(R.string.o_someone)

        //速度向量: 2 靠近, 3 远离, 其他 无
        when(distanceState){
            2 ->{
                findViewById<TextView>(R.id.tv_movement_direction_state).text = getResString(R.string.o_near)

            }
            3 ->{
                findViewById<TextView>(R.id.tv_movement_direction_state).text = getResString(R.string.o_away)

            }
            else ->{
                // Any other direction code, including 0 and 1, resets the row to the empty text,
                // so an earlier near or away reading is not left on screen.
                findViewById<TextView>(R.id.tv_movement_direction_state).text = getResString(R.string.o_nix)
            }
        }

        //滞留
        when(resideState){
            // Codes 1 to 4 map to residence durations of 5, 10, 30 and 60 minutes. The text is
            // written as literal strings rather than taken from resources.
            1 ->{
                findViewById<TextView>(R.id.tv_residence_state).text = "(5min)"
            }
            2 ->{
                findViewById<TextView>(R.id.tv_residence_state).text = "(10min)"
            }
            3 ->{
                findViewById<TextView>(R.id.tv_residence_state).text = "(30min)"
            }
            4 ->{
                findViewById<TextView>(R.id.tv_residence_state).text = "(60min)"
            }
            else ->{
                findViewById<TextView>(R.id.tv_residence_state).text = getResString(R.string.o_nix)
            }
        }
    }
}
