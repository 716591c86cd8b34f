/*
 * Screen for adding a remote-control type to the device whose id comes in the intent. The user
 * picks one entry from a fixed list of types. The right-hand button then builds a hex command from
 * the intent's number and the chosen type, sends it, and shows a waiting dialog with a 15-second
 * failure timeout. Each later status or control event for that device, or a callback message with
 * arg1 9, reloads the device from the shared list, parses its data into records and checks the
 * newest record's type. The handler moves the dialog through its adding, success and failure
 * states.
 */
package com.prirolia.activities.omnipotent;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prirolia.activities.other.ParActivity;
import com.prirolia.adapter.OmnipotentAddAdapter;
import com.prirolia.bean.OmnipotentBean;
import com.prirolia.bean.OmnipotentDean;
import com.prirolia.dialog.DialogWithWaitTip;
import com.prirolia.event.LanDeviceControlEvent;
import com.prirolia.event.LanDeviceStatusChangeEvent;
import com.prirolia.global.GlobalData;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.system.R;
import com.prirolia.util.Util;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class Omnipotent_AddActivity extends ParActivity implements View.OnClickListener {
    private String device_id;
    private Device device;

    private RecyclerView recyclerView;
    private OmnipotentAddAdapter adapter;
    private List<OmnipotentBean> list;
    private OmnipotentBean omnipotentBean;
    /**
     * Records parsed from the device data; the list is cleared and refilled on each parse rather
     * than replaced.
     */
    private List<OmnipotentDean> omnipotentDeanArrayList;
    /**
     * Slot number from the intent, default 0, written into the command as hex digits.
     */
    private int number;
    /**
     * Set when a command is sent and cleared on success or failure; while it is false, result
     * reports nothing, so events after a finished attempt open no dialog.
     */
    private boolean adding = false;
    private Context context = this;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_omnipotent_add);
        device_id = getIntent().getStringExtra("device_id");
        number = getIntent().getIntExtra("number",0);
        // Registered here and unregistered in onDestroy, so the two subscribe methods receive
        // events only while the screen exists.
        EventBus.getDefault().register(this);
        initView();
        initType();
        initData();
        // init must follow initType, because it hands the type list to the adapter.
        init();
        setCallbackListerner(new OnHandlerCallbackListerner() {
            @Override
            public void viewOperator(Message msg) {
                // arg1 9 triggers the same reload, parse and check as the device events.
                if(msg.arg1 == 9){
                    initData();
                    screenData();
                    result();
                }
            }
        });
    }

    private void initView(){
        adapter = new OmnipotentAddAdapter(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        adapter.setItemListener(new OmnipotentAddAdapter.CallBackListener() {
            @Override
            public void CallBack(OmnipotentBean b, int p) {
                // Single selection: every entry is cleared, only the tapped position is marked,
                // and the whole list is given back to the adapter so it redraws.
                omnipotentBean = b;
                for(OmnipotentBean bean : list){
                    bean.setIs(false);
                }
                list.get(p).setIs(true);
                adapter.setList(list);
            }
        });
    }

    public void init() {
        adapter.setList(list);
    }


    /**
     * Scans the shared device list under its lock for a matching id. If nothing matches, device
     * keeps its previous value, which may still be null. A missing id only shows a toast.
     */
    private void initData(){
        try{
            if(device_id != null){
                synchronized (GlobalData.getInfos()) {
                    for (int i = 0; i < GlobalData.getInfos().size(); i++) {
                        if (GlobalData.getInfos().get(i).getId().equals(device_id)) {
                            device = GlobalData.getInfos().get(i);
                            break;
                        }
                    }
                }
            }else{
                Util.showToast(context, context.getResources().getString(R.string.er113));
                return;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Each entry's number is the type code written into the command, for example 6 for the fan
     * entry and 250 for custom. Positions in this list are the positions the adapter callback
     * reports.
     */
    private void initType(){
        list = new ArrayList<>();
        list.add(new OmnipotentBean(R.drawable.img_tv_press,2,getResources().getString(R.string.teleoperation_tv),false));
        list.add(new OmnipotentBean(R.drawable.img_air_press,7,getResources().getString(R.string.teleoperation_air),false));
        list.add(new OmnipotentBean(R.drawable.img_box_press,1,getResources().getString(R.string.teleoperation_box),false));
        list.add(new OmnipotentBean(R.drawable.img_network_box_press,10,getResources().getString(R.string.teleoperation_network_box),false));
        list.add(new OmnipotentBean(R.drawable.img_fan_press,6,getResources().getString(R.string.teleoperation_fan),false));
        list.add(new OmnipotentBean(R.drawable.img_projector_press,5,getResources().getString(R.string.teleoperation_projector),false));
        list.add(new OmnipotentBean(R.drawable.ic_telecontroller_icon,250,getResources().getString(R.string.custom),false));
    }

    DialogWithWaitTip dialogWithWaitTip = null;
    @Override
    public void onClick(View view) {
        // Until the device has been found, no click does anything except the return button.
        if (device == null && view.getId() != R.id.img_return)
            return;

        switch (view.getId()) {
            case R.id.img_return:
                onBackPressed();
                break;
            case R.id.txt_right:
                // Builds a new transfer object from the device fields, so the command data is set
                // on this object and not on the shared device.
                TranDevice info = new TranDevice();
                info.setId(device.getId());
                info.setPid(device.getPid());
                info.setName(device.getName());
                info.setCatid(device.getCatid());
                info.setFirmver(device.getFirmver());
                info.setType(device.getType());
                info.setGroupid(device.getGroupid());
                info.setPlace(device.getPlace());
                info.setOnline(device.isOnline());
                info.setNetinfo(device.getNetinfo());
                info.setSubtype(device.getSubtype());
                if(info == null)
                    return;
                // An offline device gets a toast, and nothing is sent.
                if (!info.isOnline()) {
                    Util.showToast(context, context.getResources()
                            .getString(R.string.er105));
                    return;
                }
                // Nothing is sent until a type has been selected.
                if(omnipotentBean == null){
                    Util.showToast(context,context.getResources().getString(R.string.filter_toast_3));
                    return;
                }

                // Layout is A0, two hex digits of number, two of type, then 000000. For example,
                // number 3 with type 7 gives A00307000000, and number 20 with type 250 gives
                // A014fa000000, in lowercase as toHexString writes it. Values above 255 produce
                // more than two digits.
                StringBuffer s = new StringBuffer("A0");

                if(number < 16){
                    s.append("0");
                }
                s.append(Integer.toHexString(number));
                if(omnipotentBean.getType() < 16){
                    s.append("0");
                }
                s.append(Integer.toHexString(omnipotentBean.getType())).append("000000");
                info.setDevdata(s.toString());

                // Shows the adding dialog, sends, then queues message 2 for 15 seconds later, so a
                // missing reply ends as a failure; success removes that pending message.
                adding = true;
                handler.sendEmptyMessage(0);
                send(info);handler.sendEmptyMessageDelayed(2, 15*1000);
                break;
        }
    }

    public void screenData(){
        if(device == null)
            return;
        // Casts the shared list's entry to reach its device data; this local hides the field of
        // the same name.
        TranDevice device = (TranDevice) this.device;
        if(device == null || device.getDevdata() == null){
            return;
        }
        // Skips the first 8 hex characters; the rest is a run of length-prefixed records.
        String d = device.getDevdata().substring(8);
        if(omnipotentDeanArrayList != null){
            omnipotentDeanArrayList.clear();
        }else{
            omnipotentDeanArrayList = new ArrayList<>();
        }
        // Each record: one hex length byte, then id, type, code sign, code version and state
        while (d.length() >= 20){
            // The prefix counts payload bytes, so the record spans twice that in hex characters
            // plus the 2-character prefix itself. A prefix of 09 gives 9*2+2 = 20, the shortest
            // record the loop accepts.
            int length = Integer.parseInt(d.substring(0, 2), 16) * 2 + 2;
            // A truncated last record stops parsing, keeping the records already collected.
            if (d.length() < length)
                return;
            String temp = d.substring(2, length);
            // Shorter records are skipped but still consumed, so parsing continues at the next
            // prefix.
            if (temp.length() >= 18) {
                OmnipotentDean filterDean = new OmnipotentDean();
                // Payload fields in hex characters: id 2, type 2, code sign 4, code version 2, and
                // state for the rest.
                filterDean.setId(temp.substring(0,2));
                filterDean.setType(temp.substring(2, 4));
                filterDean.setCode_sign(temp.substring(4, 8));
                filterDean.setCode_version(temp.substring(8, 10));
                filterDean.setState(temp.substring(10, temp.length()));
                omnipotentDeanArrayList.add(filterDean);
            }
            d = d.substring(length, d.length());
        }
    }

    /**
     * Success means the newest record's type equals the selected type. Any other type counts as a
     * failure. With no add sent, no selection or no records, nothing is reported.
     */
    private void result(){
        if(adding && omnipotentBean != null && omnipotentDeanArrayList != null && omnipotentDeanArrayList.size() > 0){
            String type = omnipotentDeanArrayList.get(omnipotentDeanArrayList.size()-1).getType();
            // The record type is hex text, so 0a matches a selected type of 10 and fa matches 250.
            if(Integer.parseInt(type,16) == omnipotentBean.getType()){
                handler.sendEmptyMessage(1);
            }else{
                handler.sendEmptyMessage(2);
            }
        }
    }

    /**
     * Message 0 shows the adding text, 1 shows success and 2 shows failure. The dialog is created
     * on the first message of any kind.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(dialogWithWaitTip == null){
                dialogWithWaitTip = new DialogWithWaitTip(context,"");
                dialogWithWaitTip.setImage(false);
                dialogWithWaitTip.show();
            }
            switch (msg.what){
                case 0:
                    dialogWithWaitTip.show();
                    dialogWithWaitTip.seText(context.getResources().getString(R.string.adding));
                    break;
                case 1:
                    // Drops the pending 15-second failure message along with any other queued
                    // work, then closes the screen 800 ms later.
                    handler.removeCallbacksAndMessages(null);
                    adding = false;
                    dialogWithWaitTip.setImage(true);
                    dialogWithWaitTip.seText(context.getResources().getString(R.string.add)+context.getResources().getString(R.string.success));
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onBackPressed();
                        }
                    },800);
                    break;
                case 2:
                    // Failure leaves the screen open and dismisses the dialog after 800 ms,
                    // nulling it so the next message builds a fresh one.
                    adding = false;
                    dialogWithWaitTip.seText(context.getResources().getString(R.string.add)+context.getResources().getString(R.string.fail));
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(dialogWithWaitTip != null) {
                                dialogWithWaitTip.cancel();
                                dialogWithWaitTip = null;
                            }
                        }
                    },800);
                    break;
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void lanDeviceControlEvent(LanDeviceControlEvent event) {
        // Only events for this screen's device count. The order matters: screenData reads the
        // device that initData refreshed, and result reads the records that screenData built.
        if(device_id != null && device_id.equals(event.getDevice().getId())){
            initData();
            screenData();
            result();
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void LanDeviceStatusChangeEvent(LanDeviceStatusChangeEvent event) {
        // Status changes are handled exactly like control events.
        if(device_id != null && device_id.equals(event.getDevice().getId())){
            initData();
            screenData();
            result();
        }
    }

    @Override
    public void onBackPressed() {
        // The dialog and queued handler work are cleared before finishing, so a pending success
        // runnable or timeout does not run after the screen closes.
        if (dialogWithWaitTip != null)
            dialogWithWaitTip.cancel();
        dialogWithWaitTip = null;
        handler.removeCallbacksAndMessages(null);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Repeats the cleanup from onBackPressed for exits that bypass it, and also leaves the
        // event bus.
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        if (dialogWithWaitTip != null)
            dialogWithWaitTip.cancel();
        dialogWithWaitTip = null;
        super.onDestroy();
    }
}
