/*
 * Moves a device, received as the Serializable "device" extra, to another room. It lists
 * GlobalData.rooms without the initial room, preselects the device's current room, and on OK sends
 * CMD12_ModifyDevice with the chosen room's id and name through PublicCmdHelper. Replies arrive
 * through callbacks: arg1 19 in viewOperator shows success and closes the screen, while
 * receiveCMDFF shows failure. The handler codes 0 to 3 show and dismiss the wait dialog.
 */
package com.prirolia.activities.other;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.prirolia.adapter.DeviceMoveToAdapter;
import com.prirolia.bean.Room;
import com.prirolia.dialog.DialogWithWaitTip;
import com.prirolia.global.GlobalData;
import com.prirolia.network.PublicCmdHelper;
import com.prirolia.protocol.cmd.client.CMD12_ModifyDevice;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.system.R;
import com.prirolia.util.Util;

import java.util.ArrayList;
import java.util.List;

public class Device_MoveToActivity extends ParActivity implements View.OnClickListener{
    /**
     * If the extra is missing, onCreate returns after setContentView, with no views or data bound.
     */
    private Device device;

    private TextView txt_device_name;

    /**要移到的房间*/
    private Room room;

    private RecyclerView recyclerView;

    private List<Room> roomList = new ArrayList<>();

    /**
     * The index counts into roomList, not GlobalData.rooms.
     */
    private int currentindex = 0;

    private DeviceMoveToAdapter adapter;

    /**等待对话框*/
    private DialogWithWaitTip dialogWithWaitTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_move_to);
        device = (Device) getIntent().getSerializableExtra("device");
        if (device == null){
            return;
        }
        findView();
        initData();
        setCallbackListerner(new OnHandlerCallbackListerner() {
            @Override
            public void viewOperator(Message msg) {
                // Only arg1 19 is treated as success and posted to the handler as message 0.
                if (msg.arg1 == 19){
                    handler.sendEmptyMessage(0);
                }

            }
        });
    }

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // The success and failure cases create the dialog when save's dialog is already
                // gone, show their text, then schedule 2 (dismiss and leave) or 3 (dismiss only).
                case 0:
                    if (dialogWithWaitTip == null){
                        dialogWithWaitTip = new DialogWithWaitTip(context,"");
                        dialogWithWaitTip.show();
                    }
                    dialogWithWaitTip.setImage(true);
                    dialogWithWaitTip.seText(context.getResources().getString(R.string.modeifyPwd_success));
                    // The 500 ms delay keeps the success tip visible before the screen closes.
                    handler.sendEmptyMessageDelayed(2,500);
                    break;
                case 1:
                    if (dialogWithWaitTip == null){
                        dialogWithWaitTip = new DialogWithWaitTip(context,"");
                        dialogWithWaitTip.show();
                    }
                    dialogWithWaitTip.setImage(true);
                    dialogWithWaitTip.seText(context.getResources().getString(R.string.modif_fail));
                    handler.sendEmptyMessageDelayed(3,300);
                    break;
                case 2:
                    if (dialogWithWaitTip != null){
                        dialogWithWaitTip.cancel();
                        dialogWithWaitTip = null;
                    }
                    onBackPressed();
                    break;
                case 3:
                    if (dialogWithWaitTip != null){
                        dialogWithWaitTip.cancel();
                        dialogWithWaitTip = null;
                    }
                    break;
            }
        }
    };

    private void findView() {
        txt_device_name = (TextView) findViewById(R.id.txt_device_name);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DeviceMoveToAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setCheckRoomListener(new DeviceMoveToAdapter.CheckRoomListener() {
            @Override
            public void CallBack(Room room, int position) {
                // The tapped row becomes both the highlight and the room that save uses.
                currentindex = position;
                Device_MoveToActivity.this.room = room;
                adapter.setCurrenIndex(position);
                adapter.notifyDataSetChanged();
            }
        });
        setDeviceName();
    }

    private void initData() {
        for (int i = 0; i<GlobalData.rooms.size(); i++){
            Room room = GlobalData.rooms.get(i);
            if (room.isInitialRoom()){
                continue;
            } else {
                // Default to the first listed room, which the list highlights when the device's
                // group matches none.
                if(this.room == null){
                    this.room = room;
                }
                if (room.getId().equals(device.getGroupid())){
                    // 位置以 roomList 为准，初始房间已被跳过
                    currentindex = roomList.size();
                    this.room = room;
                }
                roomList.add(room);
            }
        }
        // The highlight index is set before the rows are handed over, so the first bind already
        // shows it.
        adapter.setCurrenIndex(currentindex);
        adapter.setDatas(roomList);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok://保存
                save();
                break;
            case R.id.img_return:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void receiveCMDFF(Message msg) {
        super.receiveCMD0F(msg);
        // A failure reply shows the fail tip after 100 ms.
        handler.sendEmptyMessageDelayed(1,100);
    }

    /**设置设备名称*/
    private void setDeviceName(){
        txt_device_name.setText(device.getName());
    }

    /**保存移动设备数据*/
    private void save(){
        // When disconnected, only a toast is shown: no dialog appears and nothing is sent.
        if (!PublicCmdHelper.getInstance().isConnected()) {
            Util.showToast(context, context.getResources().getString(R.string.er0));
            return;
        }
        if (dialogWithWaitTip == null){
            dialogWithWaitTip = new DialogWithWaitTip(context,context.getResources().getString(R.string.saving));
        }
        dialogWithWaitTip.setImage(false);
        dialogWithWaitTip.show();
        // The device object from the intent is updated before it is sent.
        device.setGroupid(room.getId());
        device.setPlace(room.getRoomName());
        PublicCmdHelper.getInstance().sendCmd(new CMD12_ModifyDevice(device));
    }
}
