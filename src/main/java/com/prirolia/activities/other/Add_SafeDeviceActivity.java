/*
 * Confirms and submits the addition of one security sensor, identified by a code passed in the
 * "mac" extra, to a chosen hub device and room. onCreate splits the code into serial, password and
 * optional subtype, and reads the preset room name from GlobalData.roomInfoMap. It then sets the
 * device name and icon from the code's first six characters and collects candidate hubs and
 * selectable rooms. The add button sends CMD0E and shows a wait dialog. The outcome comes back
 * through the receiveCMD callbacks, which post messages to handler for toasts, a group-list
 * refresh or leaving the screen. The hub and room pickers only replace safedevice, roomId and
 * roomName before sending.
 */
package com.prirolia.activities.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirolia.bean.Room;
import com.prirolia.dialog.DialogWithCheckCenterControl;
import com.prirolia.dialog.DialogWithCheckRoom;
import com.prirolia.dialog.DialogWithWaitTip;
import com.prirolia.global.GlobalData;
import com.prirolia.network.PublicCmdHelper;
import com.prirolia.protocol.cmd.client.CMD0E_AddSlaveDevice;
import com.prirolia.protocol.cmd.client.CMD68_EditGroup;
import com.prirolia.protocol.object.GroupInfo;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.system.R;
import com.prirolia.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 添加安防设备
 */
public class Add_SafeDeviceActivity extends ParActivity implements View.OnClickListener {

    private Context context = this;
    private TextView txt_device_name;
    private TextView txt_device_mac;
    private TextView txt_center_control_name;
    private TextView txt_room;
    private DialogWithWaitTip dialogWithWaitTip;
    private Device safedevice;
    private String pwd, sn; //临时的pwd;
    private String subtype; //传递下去的参数
    private DialogWithCheckCenterControl dialogWithCheckSafeCenterControl;
    private List<Device> safeCenterControlList = new ArrayList<Device>();
    private String roomName, roomId, mac;
    private boolean isAdd = true;

    // 房间ID的统计数据
    private HashMap<String, GroupInfo> roomInfo;
    private ImageView img_device_icon;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_safe_device);

        mac = getIntent().getStringExtra("mac");
        roomId = getIntent().getStringExtra("roomId");

        roomInfo = GlobalData.roomInfoMap;
        // roomName stays null when roomId is absent from the map or has no name; txt_room then
        // shows empty text and CMD0E carries the null name.
        if (roomInfo != null && roomInfo.get(roomId) != null
                && roomInfo.get(roomId).getName() != null) {
            roomName = roomInfo.get(roomId).getName();
        }

        // sn takes characters 0–13 and pwd characters 15–17, skipping 14 and 18. A code shorter
        // than 18 characters throws StringIndexOutOfBoundsException, and a missing extra throws
        // NullPointerException.
        sn = mac.substring(0, 14);
        pwd = mac.substring(15, 18);
        // For any other length, subtype stays null and 0 is sent; the 4 characters are hex.
        if (mac.length() == 23) {
            subtype = mac.substring(19);
        }
        // findView must run first because initData and initRoom write into the views; initRoom may
        // finish the screen.
        findView();
        initData();
        initRoom();

    }


    public void findView() {
        txt_device_name = (TextView) findViewById(R.id.txt_device_name);
        txt_device_mac = (TextView) findViewById(R.id.txt_device_mac);
        txt_center_control_name = (TextView) findViewById(R.id.txt_center_control_name);
        txt_room = (TextView) findViewById(R.id.txt_room);
        img_device_icon = (ImageView) findViewById(R.id.img_device_icon);
    }

    public void initData() {
        txt_device_mac.setText(mac);

        String[] sa = context.getResources().getStringArray(
                R.array.safedevicetype);

        // Each six-character prefix selects an icon and the entry at the same position, 0 to 6, of
        // the safedevicetype array. An unmatched prefix leaves both unset here, and that name is
        // also used to build the device name sent in CMD0E.
        if ("1A5254".equals(mac.substring(0, 6))){//门磁
            img_device_icon.setImageResource(R.drawable.img_magnetometer_icon);
            txt_device_name.setText(sa[0]);
        } else if ("1A5255".equals(mac.substring(0, 6))) {//烟感
            img_device_icon.setImageResource(R.drawable.img_smoke_icon);
            txt_device_name.setText(sa[1]);
        } else if ("1A5256".equals(mac.substring(0, 6))) {//水浸
            img_device_icon.setImageResource(R.drawable.ic_flooding_icon);
            txt_device_name.setText(sa[2]);
        } else if ("1A5257".equals(mac.substring(0, 6))) {//瓦斯
            img_device_icon.setImageResource(R.drawable.ic_gas_icon);
            txt_device_name.setText(sa[3]);
        } else if ("1A5258".equals(mac.substring(0, 6))) {//红外
            img_device_icon.setImageResource(R.drawable.ic_infrared_icon);
            txt_device_name.setText(sa[4]);
        } else if ("1A5259".equals(mac.substring(0, 6))) {//紧急按钮
            img_device_icon.setImageResource(R.drawable.img_sos_icon);
            txt_device_name.setText(sa[5]);
        } else if ("1A525A".equals(mac.substring(0, 6))) {//防破拆
            img_device_icon.setImageResource(R.drawable.img_protection_icon);
            txt_device_name.setText(sa[6]);
        }

        // Every known device of type 0x1d is a candidate hub; the first one becomes the default
        // target.
        for (int i = 0; i < GlobalData.getInfos().size(); i++) {
            if (GlobalData.getInfos().get(i).getType() == 0x1d) {
                safeCenterControlList.add(GlobalData.getInfos().get(i));
            }
        }

        // With no hub only a toast appears; the screen stays open, and the add button repeats the
        // same toast.
        if (safeCenterControlList.size() == 0) {
            Util.showToast(context,
                    context.getResources().getString(R.string.tip106));
        } else {
            safedevice = safeCenterControlList.get(0);
            txt_center_control_name.setText(safeCenterControlList.get(0)
                    .getName());
        }
    }


    List<Room> roomList = new ArrayList<Room>();


    private void initRoom() {
        // A null room list closes the screen at once; an empty list still continues.
        if (GlobalData.rooms == null) {
            Util.showToast(context, context.getResources().getString(R.string.not_room_please_add));
            finish();
            return;
        }
        for (int i = 0; i < GlobalData.rooms.size(); i++) {
            // Rooms without an id are left out of the picker.
            if (GlobalData.rooms.get(i).getId() != null) {
                roomList.add(GlobalData.rooms.get(i));
            }
        }
        txt_room.setText(roomName);
    }

    @Override
    public void receiveCMD0F(Message msg) {
        super.receiveCMD0F(msg);

        // Five seconds after the CMD0F reply, handler message 2 re-requests the group list.
        handler.sendEmptyMessageDelayed(2, 5000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (dialogWithWaitTip != null) {
            dialogWithWaitTip.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        if (dialogWithWaitTip != null) {
            dialogWithWaitTip.cancel();
        }
        finish();
    }

    @Override
    public void receiveCMD05(Message msg) {
        super.receiveCMD05(msg);
        // MainActivity_v2 is started first. The success toast follows 500 ms later and
        // onBackPressed, which finishes this activity, follows 1000 ms later, both through
        // handler.
        startActivity(new Intent(context, MainActivity_v2.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        if (dialogWithWaitTip != null) {
            dialogWithWaitTip.cancel();
        }
        handler.sendEmptyMessageDelayed(0, 500);
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    @Override
    public void receiveCMDFF(Message msg) {
        super.receiveCMDFF(msg);
        if (dialogWithWaitTip != null) {
            dialogWithWaitTip.cancel();
        }
        // Message 3 shows the failure toast; the screen stays open, so the user can press add
        // again.
        handler.sendEmptyMessage(3);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_return:
                onBackPressed();
                break;
            case R.id.btn_device_control_add:
                if (safeCenterControlList.size() == 0) {
                    Util.showToast(
                            context,
                            context.getResources().getString(
                                    R.string.tip106));
                    return;
                }
                if (isAdd) {
                    addOE();
                } else {
                    Util.showToast(
                            context,
                            context.getResources().getString(
                                    R.string.temporary_no_support));
                }
                break;
            case R.id.iv_device_control_right_arrow://选择中控设备
                selectorSafeConterDevice();
                break;
            case R.id.iv_room_right_arrow://选择房间
                new DialogWithCheckRoom(context, context.getResources().getString(
                        R.string.check_in_room), roomList, new DialogWithCheckRoom.CallBackListener() {
                    @Override
                    public void CallBack(Room room) {
                        // Choosing a room only changes the values used by the next addOE; nothing
                        // is sent.
                        roomId = room.getId();
                        roomName = room.getRoomName();
                        txt_room.setText(roomName);
                    }
                }).show();
                break;
        }
    }

    public void addOE() {
        if (!PublicCmdHelper.getInstance().isConnected()) {
            Util.showToast(context, context.getResources().getString(R.string.er0));
            return;
        }
        // safedevice is non-null here only because the click handler checks the hub list first.
        // The name is the shown device name, a hyphen, then the last three characters of sn
        // upper-cased: an sn ending in "a3f" gives "-A3F". A subtype of "00FF" is sent as 255.
        PublicCmdHelper.getInstance().sendCmd(
                new CMD0E_AddSlaveDevice(pwd, sn, safedevice.getId(),
                        txt_device_name.getText().toString()
                                + "-"
                                + sn.toUpperCase().substring(sn.length() - 3,
                                sn.length()), roomName, roomId, null, subtype == null ? 0 : Integer.parseInt(subtype, 16)));
        // A single wait dialog is created once and reused for every attempt, with its text reset
        // each time.
        if (dialogWithWaitTip == null) {
            dialogWithWaitTip = new DialogWithWaitTip(context, "");
        }
        dialogWithWaitTip.show();
        dialogWithWaitTip.seText(context.getResources().getString(
                R.string.adding));
        dialogWithWaitTip.setImage(false);
    }

    public void selectorSafeConterDevice() {
        if (safeCenterControlList.size() > 0) {
            // The hub dialog is built once over the same list object; initData fills that list
            // only once, so it stays current.
            if (dialogWithCheckSafeCenterControl == null) {
                dialogWithCheckSafeCenterControl = new DialogWithCheckCenterControl(
                        context, context.getResources().getString(
                        R.string.tip104), safeCenterControlList,
                        new DialogWithCheckCenterControl.CallBackListener() {
                            @Override
                            public void CallBack(Device device) {
                                safedevice = device;
                                txt_center_control_name.setText(device.getName());
                            }
                        });
            }
            dialogWithCheckSafeCenterControl.show();
        } else {
            Util.showToast(context, context.getResources().getString(R.string.no_middle_control_please_add));
        }
    }

    /**
     * Message 0 shows the success toast, 1 leaves the screen, 2 re-requests the group list and 3
     * shows the failure toast; the receive callbacks post them, some with delays.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    Util.showToast(Add_SafeDeviceActivity.this, context.getResources().getString(R.string.equipment_add_success));
                    break;
                case 1:
                    onBackPressed();
                    break;
                case 2:
                    PublicCmdHelper.getInstance().sendCmd(new CMD68_EditGroup("list", null));
                    break;
                case 3:
                    Util.showToast(Add_SafeDeviceActivity.this, context.getResources().getString(R.string.device_add_failed_please_re_add));
                    break;
            }
        }
    };
}
