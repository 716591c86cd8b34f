/*
 * Runs the four-step device setup screen: joining the device hotspot, connecting to the router,
 * sending data and binding the device. onCreate reads the wifi name, password, room id and room
 * name from the launching intent and builds the presenter. init then asks the presenter to check
 * wifi and register, and starts the ripple. The view callbacks Find, Connect, Send and Result post
 * messages to a Handler that sets each step's icon to spinning or success. Fail marks a step
 * failed, opens a dialog and swaps the buttons to retry and help. Server errors and the
 * device-list reply arrive through the receiveCMDFF and receive0D_Send04_GetAllDevice overrides.
 */
package com.prirolia.activities.robot;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirolia.activities.other.MainActivity_v2;
import com.prirolia.activities.other.ParActivity;
import com.prirolia.activities.robot.presenter.RobotAPConfigPresenter;
import com.prirolia.activities.robot.view.IRobotAPConfigView;
import com.prirolia.view.RippleBackground;
import com.prirolia.dialog.DialogWithCancel;
import com.prirolia.dialog.DialogWithOkAndCancel;
import com.prirolia.protocol.cmd.server.CMDFF_ServerException;
import com.prirolia.system.R;
import com.prirolia.util.MyApplication;
import com.prirolia.util.Util;

public class Robot_ConfigActivity_v2 extends ParActivity implements View.OnClickListener, IRobotAPConfigView {

    Context context = this;
    private String msg;
    private String wifiname;
    private String wifipassword;
    private String roomId;
    private String roomName;
    /**
     * Step number from the last Fail call, read by the retry button. A value of 2 or 3 retries
     * from the send step. A value of 0 or 1, including the initial 0, sends the user back to the
     * guide screen.
     */
    private int ErrerPosition = 0;
    private RippleBackground rippleBackground;  // 动画效果

    private ImageView img_one;      // 连接设备热点
    private ImageView img_two;      // 连接路由器
    private ImageView img_three;    // 发送数据
    private ImageView img_four;     // 绑定设备

    private TextView txt_one;
    private TextView txt_two;
    private TextView txt_three;
    private TextView txt_four;
    private TextView txt_state;

    private Button btn_cancel;      // 取消
    private Button btn_again;       // 重试
    private Button btn_help;        // 帮助

    private RobotAPConfigPresenter robotAPConfigPresenter;
    private DialogWithCancel dialogWithCancel;
    private DialogWithOkAndCancel dialogWithOkAndCancel;

    /**
     * Built as a field while the activity is constructed, so it uses the main thread's looper, and
     * the step callbacks can post from any thread while the views change only here. msg.what picks
     * the row (0 to 3). msg.obj must be an Integer: 0 starts the spinning icon with the loading
     * animation, and any other value shows success.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:// 连接设备热点
                    // Only step 0 also sets the overall status text to configing.
                    if ((Integer)msg.obj == 0) {
                        txt_state.setText(R.string.configing);
                        img_one.setImageResource(R.drawable.ic_ap_rotate);
                        img_one.startAnimation(AnimationUtils.loadAnimation(
                                context, R.anim.loading_anim));
                    } else {
                        img_one.clearAnimation();
                        img_one.setImageResource(R.drawable.ic_ap_success);
                        txt_one.setText(R.string.connection_hot_spots_success);
                    }
                    break;
                case 1:
                    if ((Integer)msg.obj == 0) {
                        img_two.setImageResource(R.drawable.ic_ap_rotate);
                        img_two.startAnimation(AnimationUtils.loadAnimation(
                                context, R.anim.loading_anim));
                    } else {
                        img_two.clearAnimation();
                        img_two.setImageResource(R.drawable.ic_ap_success);
                        txt_two.setText(R.string.connection_router_success);
                    }
                    break;
                case 2:
                    if ((Integer)msg.obj == 0) {
                        img_three.setImageResource(R.drawable.ic_ap_rotate);
                        img_three.startAnimation(AnimationUtils.loadAnimation(
                                context, R.anim.loading_anim));
                    } else {
                        img_three.clearAnimation();
                        img_three.setImageResource(R.drawable.ic_ap_success);
                        txt_three.setText(R.string.send_data_success);
                    }
                    break;
                case 3:
                    if ((Integer)msg.obj == 0) {
                        img_four.setImageResource(R.drawable.ic_ap_rotate);
                        img_four.startAnimation(AnimationUtils.loadAnimation(
                                context, R.anim.loading_anim));
                    } else {
                        img_four.clearAnimation();
                        img_four.setImageResource(R.drawable.ic_ap_success);
                        txt_four.setText(R.string.binding_device_success);
                    }
                    break;
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_robot_ap_config);
        wifiname = getIntent().getStringExtra("wifiname");
        wifipassword = getIntent().getStringExtra("wifipassword");
        roomId = getIntent().getStringExtra("roomId");
        roomName = getIntent().getStringExtra("roomName");

        // The presenter is created before findView, but init must run after findView because
        // startRippleAnimation needs rippleBackground.
        robotAPConfigPresenter = new RobotAPConfigPresenter(this, this);
        findView();
        init();

    }

    public void init() {
        robotAPConfigPresenter.isConnectWifi(); // 查看连接wifi
        // The phone and password stored in preferences are handed to the presenter's register
        // call.
        robotAPConfigPresenter.xiaoZhiRegister(MyApplication.sPreferenceUtil.getPhone(),MyApplication.sPreferenceUtil.getPw());
        startRippleAnimation();
    }

    public void findView() {
        rippleBackground = (RippleBackground) findViewById(R.id.rippleBackground);
        img_one = (ImageView) findViewById(R.id.img_one);
        img_two = (ImageView) findViewById(R.id.img_two);
        img_three = (ImageView) findViewById(R.id.img_three);
        img_four = (ImageView) findViewById(R.id.img_four);

        txt_one = (TextView) findViewById(R.id.txt_one);
        txt_two = (TextView) findViewById(R.id.txt_two);
        txt_three = (TextView) findViewById(R.id.txt_three);
        txt_four = (TextView) findViewById(R.id.txt_four);

        txt_state = (TextView) findViewById(R.id.txt_state);

        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_again = (Button) findViewById(R.id.btn_again);
        btn_help = (Button) findViewById(R.id.btn_help);

        // One dialog instance, created here, is reused by every failure case in Fail except the
        // router step's confirm dialog.
        dialogWithCancel = new DialogWithCancel(context);

    }

    /**
     * Any server exception message counts as a setup failure. configureFail is called only while
     * the presenter still exists, since cancel and back set it to null. Code 110 shows a toast
     * with the BSSID of the current wifi connection appended. Code 108 shows a different message.
     * Other codes show no toast.
     */
    @Override
    public void receiveCMDFF(Message msg) {
        super.receiveCMDFF(msg);
        CMDFF_ServerException cmdff_serverException = (CMDFF_ServerException) msg.obj;
        if (robotAPConfigPresenter != null){
            robotAPConfigPresenter.configureFail();
        }
        if (cmdff_serverException.getCode() == 110){
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            Util.showToast(context,getRes(R.string.er110) + "\nMAC/SN:" + wifiManager.getConnectionInfo().getBSSID());
        }else if (cmdff_serverException.getCode() == 108){
            Util.showToast(context,getRes(R.string.er111));
        }

    }

    @Override
    public void receive0D_Send04_GetAllDevice(Message msg) {
        super.receive0D_Send04_GetAllDevice(msg);
        if (robotAPConfigPresenter.isAdd()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The presenter may have been nulled by cancel or back during the 5.5 s delay,
                    // so it is checked again here.
                    if (robotAPConfigPresenter != null){
                        robotAPConfigPresenter.configureSuccess();
                    }
                    Util.showToast(context, context.getResources().getString(R.string.add_success));
                    startActivity(new Intent(Robot_ConfigActivity_v2.this, MainActivity_v2.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    setResult(RESULT_OK, null);
                    onBackPressed();
                }
            }, 5500);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_return:
            case R.id.btn_cancel:
                // The presenter is destroyed and nulled here. onBackPressed checks for null, so it
                // does not destroy it a second time.
                robotAPConfigPresenter.onDestroy();
                robotAPConfigPresenter = null;
                onBackPressed();
                break;
            case R.id.btn_again:
                // Steps 0 and 1 already succeeded, so a retry resends from step 2. Send(0) sets
                // step 3 spinning, and addDevice is called again. Labels for the last two steps,
                // the bind icon and the buttons go back to their in-progress state.
                if (ErrerPosition >= 2) {
                    Send(0);
                    robotAPConfigPresenter.addDevice();
                    startRippleAnimation();
                    txt_state.setText(R.string.configing);
                    txt_three.setText(R.string.send_data);
                    txt_four.setText(R.string.binding_device);
                    img_four.setImageResource(R.drawable.ic_ap_dot);
                    btn_cancel.setVisibility(View.VISIBLE);
                    btn_again.setVisibility(View.GONE);
                    btn_help.setVisibility(View.GONE);

                } else {
                    // An early failure restarts from the guide screen with the same roomId.
                    // RESULT_OK also makes the info screen finish.
                    setResult(RESULT_OK, null);
                    Intent intent = new Intent(context, Robot_GuideActivity.class);
                    intent.putExtra("roomId", roomId);
                    startActivity(intent);
                    onBackPressed();
                }
                break;
            case R.id.btn_help:
                // stop destroys the presenter but keeps the reference, so a later back or cancel
                // calls onDestroy on it again.
                stop(); // 回退初始
                // 帮助页面
                startActivity(new Intent(context, Robot_HelpActivity.class));
                break;
        }

    }


    /**
     * These getters pass the intent extras to the presenter. Each is null if the launching intent
     * omitted it.
     */
    @Override
    public String getWifiName() {
        return wifiname;
    }

    @Override
    public String getWifiPasswrod() {
        return wifipassword;
    }

    @Override
    public String getRoomId() {
        return roomId;
    }

    @Override
    public String getRoomName() {
        return roomName;
    }

    @Override
    public void startRippleAnimation() {
        rippleBackground.startRippleAnimation();

    }

    @Override
    public void stopRippleAnimation() {
        rippleBackground.stopRippleAnimation();
    }

    /**
     * Find, Connect, Send and Result differ only in msg.what, which is 0 to 3 in step order.
     * Message.obtain takes a pooled message, and step is boxed into obj for the handler's Integer
     * cast.
     */
    @Override
    public void Find(int step) {
        // 连接设备热点 0:进行中   其他:成功
        Message msg = Message.obtain();
        msg.what = 0;
        msg.obj = step;
        handler.sendMessage(msg);
    }

    @Override
    public void Connect(int step) {
        // 连接路由器 0:进行中   其他:成功
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = step;
        handler.sendMessage(msg);

    }

    @Override
    public void Send(int step) {
        // 发送数据 0:进行中   其他:成功
        Message msg = Message.obtain();
        msg.what = 2;
        msg.obj = step;
        handler.sendMessage(msg);
    }

    @Override
    public void Result(int step) {
        // 绑定设备 0:进行中   其他:成功
        Message msg = Message.obtain();
        msg.what = 3;
        msg.obj = step;
        handler.sendMessage(msg);
    }

    /**
     * Runs directly on the calling thread and touches views, unlike the step callbacks. A step
     * outside 0 to 3 only updates ErrerPosition. Steps 0, 2 and 3 show a non-cancelable error
     * dialog and switch to retry and help. Step 1 first asks the user through an ok/cancel dialog.
     */
    @Override
    public void Fail(int step) {
        // 异常情况
        ErrerPosition = step;
        switch (step) {
            case 0:
                img_one.clearAnimation();
                img_one.setImageResource(R.drawable.ic_ap_fail);
                txt_one.setText(R.string.connection_hot_spots_fail);
                msg = getResources().getString(R.string.tip76) + "\n"
                        + getResources().getString(R.string.tip77) + "\n"
                        + getResources().getString(R.string.tip78);
                dialogWithCancel.show();
                dialogWithCancel.setTitle(getResources().getString(R.string.connection_hot_spots_fail));
                dialogWithCancel.setMsg(msg);
                dialogWithCancel.setIsCancelable(false);
                stopRippleAnimation();
                txt_state.setText(R.string.connection_fail);
                btn_cancel.setVisibility(View.GONE);
                btn_again.setVisibility(View.VISIBLE);
                btn_help.setVisibility(View.VISIBLE);
                break;

            case 1:
                img_two.clearAnimation();
                img_two.setImageResource(R.drawable.ic_ap_fail);
                txt_two.setText(R.string.connection_router_fail);
                // Created once and kept, so later router failures reuse the same dialog and
                // callback.
                if (dialogWithOkAndCancel == null) {
                    dialogWithOkAndCancel = new DialogWithOkAndCancel(context,
                            context.getResources().getString(R.string.connection_router), context.getResources()
                            .getString(R.string.tip88), context.getResources().getString(R.string.no1),
                            context.getResources().getString(R.string.yes1),
                            new DialogWithOkAndCancel.UpDataListener2() {

                                @Override
                                public void Callback(boolean isOk) {

                                    // When the callback reports isOk, the router step is marked
                                    // done and the send step starts. Connect(1) shows success,
                                    // Send(0) shows progress, and addDevice is called.
                                    if (isOk) {

                                        Connect(1);
                                        Send(0);
                                        robotAPConfigPresenter.addDevice();

                                    } else {
                                        // Otherwise this falls back to the same failure handling
                                        // as the other steps, with router-specific tips.
                                        stopRippleAnimation();
                                        msg = getResources().getString(R.string.tip79) + "\n"
                                                + getResources().getString(R.string.tip82) + "\n"
                                                + getResources().getString(R.string.tip78);
                                        dialogWithCancel.show();
                                        dialogWithCancel.setTitle(getResources().getString(R.string.connection_router_fail));
                                        dialogWithCancel.setMsg(msg);
                                        dialogWithCancel.setIsCancelable(false);
                                        txt_state.setText(R.string.connection_fail);
                                        btn_cancel.setVisibility(View.GONE);
                                        btn_again.setVisibility(View.VISIBLE);
                                        btn_help.setVisibility(View.VISIBLE);
                                    }

                                }
                            });
                }
                dialogWithOkAndCancel.show2();

                break;
            case 2:
                img_three.clearAnimation();
                img_three.setImageResource(R.drawable.ic_ap_fail);
                txt_three.setText(R.string.send_data_fail);
                msg = getResources().getString(R.string.tip83) + "\n" + getResources().getString(R.string.tip84);
                dialogWithCancel.show();
                dialogWithCancel.setTitle(getResources().getString(R.string.send_data_fail));
                dialogWithCancel.setMsg(msg);
                dialogWithCancel.setIsCancelable(false);
                stopRippleAnimation();
                txt_state.setText(R.string.connection_fail);
                btn_cancel.setVisibility(View.GONE);
                btn_again.setVisibility(View.VISIBLE);
                btn_help.setVisibility(View.VISIBLE);

                break;
            case 3:
                img_four.clearAnimation();
                img_four.setImageResource(R.drawable.ic_ap_fail);
                txt_four.setText(R.string.binding_device_fail);
                msg = getResources().getString(R.string.tip85) + "\n" + getResources().getString(R.string.tip86);
                dialogWithCancel.show();
                dialogWithCancel.setTitle(getResources().getString(R.string.binding_device_fail));
                dialogWithCancel.setMsg(msg);
                dialogWithCancel.setIsCancelable(false);
                stopRippleAnimation();
                txt_state.setText(R.string.connection_fail);
                btn_cancel.setVisibility(View.GONE);
                btn_again.setVisibility(View.VISIBLE);
                btn_help.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Resets the step rows through recoveryUI and destroys the presenter. The final visibility
     * calls override recoveryUI's button state to leave retry and help showing.
     */
    public void stop() {
        stopRippleAnimation();
        recoveryUI();
        if(robotAPConfigPresenter != null){
            robotAPConfigPresenter.onDestroy();
        }
        stopRippleAnimation();
        btn_cancel.setVisibility(View.GONE);
        btn_again.setVisibility(View.VISIBLE);
        btn_help.setVisibility(View.VISIBLE);
    }

    /**
     * Shared exit path for cancel, success and retry-from-start. It clears all four icon
     * animations and the ripple, destroys and nulls the presenter at most once, then finishes.
     */
    @Override
    public void onBackPressed() {
        img_one.clearAnimation();
        img_two.clearAnimation();
        img_three.clearAnimation();
        img_four.clearAnimation();
        stopRippleAnimation();
        if(robotAPConfigPresenter != null){
            robotAPConfigPresenter.onDestroy();
            robotAPConfigPresenter = null;
        }
        finish();
    }

    /**
     * Restores the untouched layout: dot icons, default step labels, a blank status, and only the
     * cancel button visible.
     */
    public void recoveryUI() {
        img_one.clearAnimation();
        img_two.clearAnimation();
        img_three.clearAnimation();
        img_four.clearAnimation();
        img_one.setImageResource(R.drawable.ic_ap_dot);
        img_two.setImageResource(R.drawable.ic_ap_dot);
        img_three.setImageResource(R.drawable.ic_ap_dot);
        img_four.setImageResource(R.drawable.ic_ap_dot);
        txt_state.setText("  ");
        txt_one.setText(R.string.connection_hot_spots);
        txt_two.setText(R.string.connection_router);
        txt_three.setText(R.string.send_data);
        txt_four.setText(R.string.binding_device);
        btn_cancel.setVisibility(View.VISIBLE);
        btn_again.setVisibility(View.GONE);
        btn_help.setVisibility(View.GONE);
    }
}
