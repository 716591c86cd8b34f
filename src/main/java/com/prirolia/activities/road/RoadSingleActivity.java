/*
 * Shows one switchable device, chosen by the "device_id" intent extra, as a title plus a power
 * button whose selected state mirrors the device's power flag. The device is looked up in the
 * shared GlobalData list, and that list entry is shown and changed directly. Toggling the button
 * flips the power locally, updates the image and hands the device to send. Server control results
 * (arg1 9), LAN EventBus events and online notifications re-read the entry and redraw. The
 * activity registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.prirolia.activities.road;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.prirolia.activities.other.Device_MsgActivity;
import com.prirolia.activities.other.ParActivity;
import com.prirolia.activities.timer.TimerActivity;
import com.prirolia.event.LanDeviceControlEvent;
import com.prirolia.event.LanDeviceStatusChangeEvent;
import com.prirolia.global.GlobalData;
import com.prirolia.protocol.cmd.server.CMD09_ServerControlResult;
import com.prirolia.protocol.cmd.server.CMDFC_ServerNotifiOnline;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.system.R;
import com.prirolia.util.Util;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * 灯控盒
 *
 */
public class RoadSingleActivity extends ParActivity implements View.OnClickListener {

    /**
     * Key matched against every incoming result and event; when null, initData shows a toast and
     * device is never set.
     */
    private String device_id;

    /**
     * Refers to the element held in GlobalData's list, so setPower in onClick changes the shared
     * entry itself.
     */
    private Device device;

    /**
     * Local copy of the power state, kept equal to img_switch's selected state.
     */
    private boolean flag;

    private TextView txt_title;

    private ImageView img_switch;

    private Context context = RoadSingleActivity.this;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_road_single);
        device_id = getIntent().getStringExtra("device_id");
        // initData and findView both run before refreshView, which needs device and the views;
        // with views not yet found, refreshView would fail on img_switch.
        EventBus.getDefault().register(this);
        initData();
        findView();
        refreshView();
        setCallbackListerner(new OnHandlerCallbackListerner() {

            @Override
            public void viewOperator(Message msg) {
                switch (msg.arg1) {
                // Only a result whose status id equals device_id re-reads the device; results for
                // other devices are ignored.
                case 9:
                    CMD09_ServerControlResult result = (CMD09_ServerControlResult) msg.obj;
                    if (device_id.equals(result.getStatus().getId())) {
                        initData();
                        refreshView();
                    }
                    break;

                default:
                    break;
                }
            };
        });
    }

    /**
     * 查找控件
     */
    public void findView() {
        txt_title = (TextView) findViewById(R.id.txt_title);
        img_switch = (ImageView) findViewById(R.id.img_switch);

    }

    /**
     * 通过device_Id初始化数据
     */
    public void initData() {
        try {
            if (device_id != null) {
                // Locks the shared list so this scan does not interleave with other code that
                // synchronizes on the same list. With no matching id, device keeps whatever value
                // it already had.
                synchronized (GlobalData.getInfos()) {
                    for (int i = 0; i < GlobalData.getInfos().size(); i++) {
                        if (GlobalData.getInfos().get(i).getId().equals(device_id)) {
                            device = GlobalData.getInfos().get(i);
                            break;
                        }
                    }
                }
            } else {
                Util.showToast(context, context.getResources().getString(R.string.er113));
            }
        } catch (Exception e) {
            // Any failure during the scan is only printed, leaving device unchanged.
            e.printStackTrace();
        }
    }

    /**
     * 刷新视图
     */
    public void refreshView() {
        // Nothing to show if initData found no device, because device is still null here.
        if (device == null) {
            return;
        }
        flag = device.isPower();// 获取设备的开关状态
        img_switch.setSelected(flag);
        txt_title.setText(device.getName());
    }

    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.img_return:
            this.onBackPressed();
            break;
        case R.id.img_remote_control:
            // The toast is shown right after the call, whatever send does with the request.
            sendMatchData(device, 0x80);
            Util.showToast(context, context.getResources().getString(R.string.entered_the_pairing_state));
            break;
        case R.id.img_switch: // 开关控制
            if (device == null) {
                return;
            }
            // An offline device is not toggled; only a toast is shown and flag stays as it was.
            if (!device.isOnline()) {
                Util.showToast(context, context.getResources().getString(R.string.er105));
                return;
            }

            // The model and the image change before send, so the UI shows the new state at once; a
            // later control result or event re-reads the shared entry and redraws from it.
            flag = !flag;

            // 更换控制按钮的背景图片，并设置设备的开关状态－－改变UI
            device.setPower(flag);
            img_switch.setSelected(flag);
            send(device);
            break;
        case R.id.img_timer:
            Intent intent = new Intent(RoadSingleActivity.this, TimerActivity.class);
            intent.putExtra("device_id", device_id);
            startActivity(intent);
            break;
        case R.id.txt_right:
            Intent intent2 = new Intent(RoadSingleActivity.this, Device_MsgActivity.class);
            intent2.putExtra("device_id", device_id);
            startActivity(intent2);
            break;
        }
    }
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void lanDeviceControlEvent(LanDeviceControlEvent event) {
        // Unlike refreshView, this re-reads only the power state and leaves the title as it was.
        if (device_id.equals(event.getDevice().getId())) {
            initData();
            flag = device.isPower();// 获取设备的开关状态
            img_switch.setSelected(flag);
        }

    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void LanDeviceStatusChangeEvent(LanDeviceStatusChangeEvent event) {
        // Same handling as lanDeviceControlEvent: a matching id re-reads the entry and updates
        // only the switch image.
        if (device_id.equals(event.getDevice().getId())) {
            initData();
            flag = device.isPower();// 获取设备的开关状态
            img_switch.setSelected(flag);
        }

    }

    @Override
    public void receiveCMDFC(Message msg) {
        super.receiveCMDFC(msg);
        CMDFC_ServerNotifiOnline serverNotifiOnline = (CMDFC_ServerNotifiOnline) msg.obj;
        // Every device in the online list is compared; the first match triggers a refresh.
        for (int i = 0; i < serverNotifiOnline.getDeviceList().size(); i++) {
            if (device_id.equals(serverNotifiOnline.getDeviceList().get(i).getId())) {
                initData();
                refreshView();
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name passed here must match the one in onPause so the analytics start and end
        // pair up.
        MobclickAgent.onPageStart("灯控盒"); // 统计页面
        MobclickAgent.onResume(context);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("灯控盒");
        MobclickAgent.onPause(context);
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops EventBus from delivering events to a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
