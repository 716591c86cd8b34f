/*
 * Shows a robot device's details, found by the "device_id" extra, and can send the saved phone
 * account and password to devices by UDP broadcast. onCreate reads the id, binds the views and
 * starts the shared AppUdpServer with a handler. initData runs in onCreate and again on every
 * resume: it finds the matching Device in GlobalData.getInfos() and initView fills the name, SN,
 * room and controller fields. The sync button builds a framed packet in synchroUser and broadcasts
 * it through UdpClient, and the room row opens Device_MoveToActivity with the Device.
 */
package com.prirolia.activities.robot;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.prirolia.activities.other.Device_MoveToActivity;
import com.prirolia.activities.other.ParActivity;
import com.prirolia.global.GlobalData;
import com.prirolia.netinfo.AppUdpServer;
import com.prirolia.netinfo.UdpClient;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.system.R;
import com.prirolia.util.DeviceIconUtil;
import com.prirolia.util.MyApplication;
import com.prirolia.util.Util;

import de.greenrobot.event.EventBus;

import java.util.Arrays;

/**
 * 机器人设备信息页面
 */
public class Robot_SettingActivity extends ParActivity implements View.OnClickListener {

    Context context = this;
    private Device device;
    private DeviceIconUtil deviceIconUtil;
    private TextView tv_device_name;
    private TextView tv_device_macAddress;
    private ImageView iv_device;

    public byte[] PASSWORD;
    public int PASSWORD_length;
    public byte[] USERNAME;
    public int USERNAME_length;

    private String device_id;

    private TextView txt_room_name;
    private TextView tv_center_name;
    private TextView tv_center_macAddress;
    private LinearLayout layout_center_info;

    private Intent intent;
    private TextView txt_msg;

    public byte start[] = {(byte) 0xAA, (byte) 0xAA};
    public int length = 0;
    public byte cmd = 0x01;
    public int data_length = 0;
    public byte content[] = {0x00, 0x01};
    public byte checksum = 0x00;

    private AppUdpServer udpServer;
    private String ipAddress;

    /**
     * Runs for any message from the UDP server and shows the server's current IP address as a
     * toast. Returning false lets the Handler's own handleMessage run after it.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            ipAddress = udpServer.getIpAddress();
            Util.showToast(context, ipAddress.toString());
            System.out.println("收到账号");
            return false;
        }
    });

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("设备信息");
        MobclickAgent.onResume(context);
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("设备信息");
        MobclickAgent.onPause(context);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_robot_setting);
        try {
            device_id = getIntent().getStringExtra("device_id");
        } catch (Exception e) {
        }
        // Without an id there is nothing to look up, so the page closes before the views, the
        // lookup and the UDP server are set up. udpServer then stays null, and onClick checks for
        // that.
        if (device_id == null) {
            onBackPressed();
            return;
        }
        deviceIconUtil = new DeviceIconUtil(context);
        findView();
        initData();
        // The handler is set before the server starts, so every message from the server reaches
        // it.
        udpServer = AppUdpServer.getInstance((WifiManager) context.getSystemService(Context.WIFI_SERVICE));
        udpServer.setHandler(handler);
        udpServer.startUdp();
    }

    public void findView() {
        layout_center_info = (LinearLayout) findViewById(R.id.layout_center_info);
        tv_device_name = (TextView) findViewById(R.id.tv_device_name);
        tv_device_macAddress = (TextView) findViewById(R.id.tv_device_macAddress);
        iv_device = (ImageView) findViewById(R.id.iv_device);
        txt_room_name = (TextView) findViewById(R.id.txt_room_name);
        tv_center_name = (TextView) findViewById(R.id.tv_center_name);
        tv_center_macAddress = (TextView) findViewById(R.id.tv_center_macAddress);
    }

    private void initView() {
        if (device == null) {
            return;
        }
        // Fills the device fields, shows the controller section, then copies the name of the first
        // entry whose id equals the device's pid. With no match, the two controller text views
        // keep their layout text.
        iv_device.setImageResource(deviceIconUtil.image(device, true));
        tv_device_name.setText(device.getName());
        tv_device_macAddress.setText("SN: " + device.getId());
        txt_room_name.setText(device.getPlace());
        layout_center_info.setVisibility(View.VISIBLE);
        // Holding the list's monitor keeps code that also locks it from changing the list between
        // size() and get(i).
        synchronized (GlobalData.getInfos()) {
            for (int i = 0; i < GlobalData.getInfos().size(); i++) {
                if (GlobalData.getInfos().get(i).getId().equals(device.getPid()) && device.getPid() != null) {
                    tv_center_name.setText(GlobalData.getInfos().get(i).getName());
                    tv_center_macAddress.setText(device.getPid());
                    break;
                }
            }
        }
    }

    /**
     * Finds the Device with device_id and passes it to initView. If nothing matches, device keeps
     * its previous value (null at first) and initView returns early. A null id shows the er113
     * toast instead; this happens on the resume that follows the early close in onCreate. Any
     * exception is printed and the view update is skipped.
     */
    public void initData() {
        try {
            if (device_id != null) {
                synchronized (GlobalData.getInfos()) {
                    for (int i = 0; i < GlobalData.getInfos().size(); i++) {
                        if (GlobalData.getInfos().get(i).getId().equals(device_id)) {
                            device = GlobalData.getInfos().get(i);
                            break;
                        }
                    }
                }
            } else {
                Util.showToast(Robot_SettingActivity.this, context.getResources().getString(R.string.er113));
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        initView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_return:
                onBackPressed();
                break;
            case R.id.btn_syn_user:
                if (udpServer == null) {
                    return;
                }
                synchroUser();
                break;
            case R.id.layout_room:
                intent = new Intent(context, Device_MoveToActivity.class);
                intent.putExtra("device", device);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    public void synchroDevice() {
        byte[] info = {start[0], start[1], 0x07, 0x02, 0x01, (byte) 0xFF, 0x00};
        UdpClient.getInstace().sendData("255.255.255.255", info);
    }

    public void synchroUser() {
        // The username is the saved phone, then "%", then GlobalData's type. Both strings are
        // encoded with the platform default charset.
        String userName = MyApplication.sPreferenceUtil.getPhone() + "%" + GlobalData.getType();
        USERNAME = userName.getBytes();
        USERNAME_length = USERNAME.length;
        String pw = MyApplication.sPreferenceUtil.getPw();
        PASSWORD = pw.getBytes();
        PASSWORD_length = PASSWORD.length;

        // Frame order: start bytes, total length, command, payload length, username length,
        // username, password length, password, checksum. Example: a 5-byte username and a 4-byte
        // password give length 6+5+1+4+1 = 17 and data_length 1+5+1+4 = 11. The password length
        // goes at index 11, the password at 12 to 15 and the checksum at 16.
        length = 6 + USERNAME_length + 1 + PASSWORD_length + 1;
        data_length = 1 + USERNAME_length + 1 + PASSWORD_length;
        byte[] info = new byte[length];
        info[0] = start[0];
        info[1] = start[1];
        // Each length field is one byte, so only the low 8 bits of the value go into the frame.
        info[2] = (byte) (length & 0xFF);
        info[3] = cmd;
        info[4] = (byte) (data_length & 0xFF);
        info[5] = (byte) (USERNAME_length & 0xFF);
        for (int i = 0; i < USERNAME_length; i++) {
            info[i + 6] = USERNAME[i];
        }
        info[6 + USERNAME_length] = (byte) (PASSWORD_length & 0xFF);
        for (int i = 0; i < PASSWORD_length; i++) {
            info[7 + USERNAME_length + i] = PASSWORD[i];
        }
        info[length - 1] = checksum;
        // the packet carries the password, so only its length is logged
        System.err.println("wocao:" + info.length);
        // Sent to the limited broadcast address, so any device on the local subnet can receive it.
        UdpClient.getInstace().sendData("255.255.255.255", info);
    }
}
