/*
 * Binds each device of the currently selected room into a RecyclerView row showing name, state
 * text, icon, and either an on/off switch or an arrow, and turns row gestures into actions. A tap
 * opens the control screen for the device's type. A long press opens a menu that adds the device
 * to the common list, moves, renames or deletes it, mostly by sending protocol commands through
 * PublicCmdHelper. The adapter keeps the full room list and an index into it; the shown list is
 * that room's device list. UpdataWithOneDevice2 swaps a fresh device object into whichever room
 * holds it and refreshes the row if that room is on screen.
 */
package com.prirolia.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirolia.activities.air.Air_CentralMain2Activity;
import com.prirolia.activities.air.Air_CentralZHMainActivity;
import com.prirolia.activities.air.Air_EnhanceMainActivity;
import com.prirolia.activities.airdetector.AirDetector_MainActivity;
import com.prirolia.activities.airer.Airer_MainActivity;
import com.prirolia.activities.airpurifier.AirPurifier_MainActivity;
import com.prirolia.activities.bathheater.Bathheater_MainActivity;
import com.prirolia.activities.camera2.Camera_VideoActivity_v2;
import com.prirolia.activities.curtain.CurtainPercentBS_Activity;
import com.prirolia.activities.curtain.Curtain_Activity;
import com.prirolia.activities.elizabeth.Elizabeth_HelpActivity;
import com.prirolia.activities.floorheat.FloorHeat_MainActivity;
import com.prirolia.activities.heater.Heater_MainActivity;
import com.prirolia.activities.light.Light_CActivity;
import com.prirolia.activities.light.Light_CWActivity;
import com.prirolia.activities.light.Light_RGBActivity;
import com.prirolia.activities.light.Light_RGB_CWActivity;
import com.prirolia.activities.lock.Lock_GuideActivity;
import com.prirolia.activities.lock.Lock_MainActivity;
import com.prirolia.activities.omnipotent.Omnipotent_ListActvity;
import com.prirolia.activities.onlinescene.OnlineSceneMainActivity;
import com.prirolia.activities.other.Device_MoveToActivity;
import com.prirolia.activities.other.Device_MsgActivity;
import com.prirolia.activities.remoteadapter.RemoteAdapterActivity;
import com.prirolia.activities.road.RoadGreenCapitalActivity;
import com.prirolia.activities.road.RoadManyActivity;
import com.prirolia.activities.road.RoadSingleActivity;
import com.prirolia.activities.robot.Robot_SettingActivity;
import com.prirolia.activities.safe.Safe_MainActivity;
import com.prirolia.activities.safe.Safe_SOS_MainActivity;
import com.prirolia.activities.safejade.SafeJaDe_CenterMainActivity;
import com.prirolia.activities.safejade.SafeJaDe_MainActivity;
import com.prirolia.activities.securitygateway.SecurityGateWay_MainActivity;
import com.prirolia.activities.sweepfloor.SweepFloor_MainActivity;
import com.prirolia.activities.timerplug.TimerPlug_MainActivity;
import com.prirolia.activities.tvlock.TVLockActivity;
import com.prirolia.bean.DeviceSN;
import com.prirolia.bean.DeviceStateBean;
import com.prirolia.bean.Room;
import com.prirolia.custom_view.WiperSwitch;
import com.prirolia.databaseutil.DBHelper;
import com.prirolia.dialog.DialogWithCancel;
import com.prirolia.dialog.DialogWithChangeName;
import com.prirolia.dialog.DialogWithCheckType_List;
import com.prirolia.dialog.DialogWithOkAndCancel;
import com.prirolia.global.GlobalData;
import com.prirolia.network.PublicCmdHelper;
import com.prirolia.protocol.cmd.client.CMD06_QueryDeviceStatus;
import com.prirolia.protocol.cmd.client.CMD10_DelDevice;
import com.prirolia.protocol.cmd.client.CMD12_ModifyDevice;
import com.prirolia.protocol.cmd.client.CMD26_AddNormalDevice;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.NormalDevice;
import com.prirolia.system.R;
import com.prirolia.util.DeviceIconUtil;
import com.prirolia.util.DevicePowerUtil;
import com.prirolia.util.DeviceStateUtil2;
import com.prirolia.util.MyApplication;
import com.prirolia.util.Util;

import java.util.ArrayList;
import java.util.List;

public class DeviceListAdapter_v2 extends RecyclerView.Adapter<DeviceListAdapter_v2.ViewHolder> {

    private Context context;
    /**
     * Device list of the room at currentIndex; every row position indexes into it, and Isrename
     * checks names only against it.
     */
    private List<Device> list;
    private List<Room> roomList;
    /**
     * Index into roomList of the room being shown; setCurrentIndex changes it and reloads list,
     * and UpdataWithOneDevice2 compares against it to decide whether a visible row must be
     * redrawn.
     */
    private int currentIndex = 0;
    public CallBackListener callBackListener;
    public RoomListCallBackListenr roomListCallBackListenr;
    public UUidCallBackListener uUidCallBackListener;
    private DialogWithCancel dialogWithCancel;
    private DialogWithCheckType_List dialogWithCheckType_list;
    private Intent intent;
    private SharedPreferences preferences;
    /**
     * Written only by the door-lock branch of OnClick from shared preferences, so its initial true
     * has no effect until that branch runs.
     */
    private boolean isFirstInto = true;
    /**
     * Helpers built once per adapter from the context: state text and power flag, icon resource,
     * and sending a power change.
     */
    private DeviceStateUtil2 deviceStateUtil2;
    private DeviceIconUtil deviceIconUtil;
    private DevicePowerUtil devicePowerUtil;


    /**
     * The ret argument is not read; the shown list comes from roomList at currentIndex, so
     * roomList must hold an entry at that index. Unlike setList and setCurrentIndex, a null device
     * list is kept as null here, which getItemCount reports as zero rows.
     */
    public DeviceListAdapter_v2(Context context, List<Device> ret, List<Room> roomList, int currentIndex) {
        this.context = context;
        this.roomList=roomList;
        this.list = roomList.get(currentIndex).getDeviceList();
        this.currentIndex = currentIndex;
        deviceStateUtil2=new DeviceStateUtil2(context);
        deviceIconUtil=new DeviceIconUtil(context);
        devicePowerUtil=new DevicePowerUtil(context);
    }

    /**
     * Replaces the shown list without notifying the RecyclerView; a null argument becomes an empty
     * list so later size and get calls stay valid.
     */
    public void setList(List<Device> list) {
        this.list = list == null ? new ArrayList<Device>() : list;
    }


    @Override
    public int getItemCount() {
        // Null guard covers the constructor case where the room's device list was null.
        return list == null ? 0 : list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_device, parent, false);
        return new ViewHolder(v);
    }

    

    /**
     * Runs for every row that scrolls into view, so all visibility, check state and listeners are
     * set again each time; a recycled row would otherwise keep the previous device's switch state
     * and handlers.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder,int position) {

        final Device device=list.get(position);
        holder.tv_device_name.setText(device.getName());

        // Computed once per bind; its state text fills tv_online and its power flag drives the
        // switch position below.
        DeviceStateBean deviceStateBean=deviceStateUtil2.state(device);

        holder.tv_online.setText(deviceStateBean.getState());

        // Types in this list never get an inline switch and always show the arrow, so the row is
        // only a link to the device screen. Any type not listed, such as 4, 13, 15, 16, 23 or 35,
        // goes through the online and power checks below.
        if (device.getType()!= 7&&device.getType()!=6&&device.getType()!=11
                &&device.getType()!=12&&device.getType()!=8&&device.getType()!=14
                &&device.getType()!=17&&device.getType()!=18&&device.getType()!=19
                &&device.getType()!=24&&device.getType()!=21&&device.getType()!=22&&device.getType()!=25
                &&device.getType()!=26&&device.getType()!=9&&device.getType()!=254
                &&device.getType()!=255&&device.getType()!=27&&device.getType()!=28&&device.getType()!=29
                &&device.getType()!=30&&device.getType()!=31&&device.getType()!=32&&device.getType()!=33
                &&device.getType()!=34&&device.getType()!=36&&device.getType()!=39&&device.getType()!=40
                &&device.getType()!=41&&device.getType()!=44&&device.getType()!=43&&device.getType()!=45)

        {
            if(device.isOnline()) {
                if (device.getType() == 1 || device.getType() == 2 || device.getType() == 3) {
                    // For switch types 1 to 3 the number of power channels decides the layout: one
                    // channel gets an inline switch, while several channels or no channel data get
                    // the arrow. For example a three-channel switch shows the arrow and, when
                    // tapped, opens RoadManyActivity.
                    if (device.getPower() == null || device.getPower().size() > 1) {
                        //多路
                        holder.img_arrow.setVisibility(View.VISIBLE);
                        holder.wiperSwitch.setVisibility(View.GONE);

                    } else {
                        holder.wiperSwitch.setVisibility(View.VISIBLE);
                        holder.img_arrow.setVisibility(View.GONE);

                        // The switch mirrors the power flag from the state helper, not
                        // device.getPower() directly.
                        if (deviceStateBean.getPower()) {
                            holder.wiperSwitch.setChecked(true);
                            holder.tv_online.setText(deviceStateBean.getState());
                        } else {
                            holder.wiperSwitch.setChecked(false);
                        }
                    }

                } else {
                    //其他设备
                    holder.wiperSwitch.setVisibility(View.VISIBLE);
                    holder.img_arrow.setVisibility(View.GONE);

                    if (deviceStateBean.getPower()) {
                        holder.wiperSwitch.setChecked(true);
                        holder.tv_online.setText(deviceStateBean.getState());
                    } else {
                        holder.wiperSwitch.setChecked(false);
                    }
                }
            }else {
                //设备离线状态
                holder.img_arrow.setVisibility(View.VISIBLE);
                // An offline device of a switchable type loses its switch, so a power change
                // cannot be sent from the list while it is offline.
                holder.wiperSwitch.setVisibility(View.GONE);
            }

        }else {
            holder.img_arrow.setVisibility(View.VISIBLE);
            holder.wiperSwitch.setVisibility(View.GONE);

        }


        // The icon is chosen from both the device and its online flag, so the same type can show a
        // different image when offline.
        holder.iv_aircondition.setImageResource(deviceIconUtil.image(device,device.isOnline()));

        // Returning true consumes the long press so the click listener below does not also fire
        // for the same gesture.
        holder.layout_back.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                OnLongClick(device,position);
                return true;
            }
        });

        holder.layout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OnClick(device);
            }
        });

        // Toggling the switch sends the new state straight away through the power helper for the
        // device bound to this row.
        holder.wiperSwitch.setOnChangedListener(new WiperSwitch.OnChangedListener() {
            @Override
            public void OnChanged(WiperSwitch wiperSwitch, boolean checkState) {
                devicePowerUtil.pwoer(device,checkState);
            }
        });

    }

    /**
     * Caches the row's child views once per inflated item so onBindViewHolder does not look them
     * up on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        LinearLayout layout_back;
        TextView tv_device_name;
        TextView tv_online;
        ImageView iv_aircondition;
        ImageView img_arrow;
        WiperSwitch wiperSwitch;

        public ViewHolder(View itemView) {
            super(itemView);

            layout_back=(LinearLayout)itemView.findViewById(R.id.layout_back);

            tv_device_name=(TextView)itemView.findViewById(R.id.tv_device_name);

            tv_online=(TextView)itemView.findViewById(R.id.tv_online);

            iv_aircondition=(ImageView)itemView.findViewById(R.id.iv_aircondition);

            img_arrow=(ImageView)itemView.findViewById(R.id.img_arrow);

            wiperSwitch=(WiperSwitch)itemView.findViewById(R.id.wiperSwitch);

        }
    }


    /**
     * Returns false when any device in the shown room already has deviceName, true otherwise. The
     * comparison is exact and includes the device being renamed, so submitting its current name
     * unchanged counts as taken.
     */
    private boolean Isrename(String deviceName){
        for (int i = 0; i <list .size() ; i++) {
            String name=list.get(i).getName();
            // Calls equals on each stored name, so every device in the list needs a non-null name
            // here.
            if (name.equals(deviceName)){
                return false;
            }
        }
        return true;
    }


    /**
     * Chooses the screen to open from the device type and, for some types, the subtype, power
     * channel count or id prefix. Branches that return early handle the cases with no screen:
     * offline airer, door lock without a serial number, the music controller, and unknown types.
     * Every launched screen receives the device id under "device_id".
     */
    public void OnClick(Device device){
        String device_id=device.getId();
        Intent i = null;

        // Types 1 to 3 with null power data leave i null and end in the same toast as an unknown
        // type, through the null check after the switch.
        switch (device.getType()) {
            case 1: // 开关公共三路设备
            case 2:
            case 3:
                if (device.getPower() != null) {
                    if (device.getPower().size() == 1) {
                        i = new Intent(context, RoadSingleActivity.class);
                    } else {
                        i = new Intent(context, RoadManyActivity.class);
                    }
                }
                break;
            case 4: // 单色灯(带1个开关)蓝/黄
                i = new Intent(context, Light_CActivity.class);
                break;
            case 5:
            case 10:
            case 42:
                i = new Intent(context, Air_EnhanceMainActivity.class);
                break;
            case 6: // RGB/CW/带2个开关
            case 11:
            case 12:
                i = new Intent(context, Light_RGB_CWActivity.class);
                break;
            case 7: // 电视解锁器
                i = new Intent(context, TVLockActivity.class);
                break;
            case 8: // 时钟
                // Clock devices whose id starts with one specific seven-character prefix open a
                // help screen and all others open the message screen; the id must be at least
                // seven characters long for the substring call.
                if (device.getId().substring(0, 7).equals("085553F"))
                    i = new Intent(context, Elizabeth_HelpActivity.class);
                else
                    i = new Intent(context, Device_MsgActivity.class);
                break;
            case 9:
            case 14:
                i = new Intent(context, Device_MsgActivity.class);
                break;
            case 13: // LED双色灯(无开关)
                i = new Intent(context, Light_CWActivity.class);
                break;
            case 15: // LED三色灯(无开关)
                i = new Intent(context, Light_RGBActivity.class);
                break;
            case 16:
                // 旧窗帘
                i = new Intent(context, Curtain_Activity.class);
                break;
            case 18:
                // Subtype 4 selects the purifier screen and any other subtype the detector screen;
                // types 20, 26, 30 and 43 pick between two screens by subtype in the same way.
                if (device.getSubtype()==4)
                    i = new Intent(context, AirPurifier_MainActivity.class);
                else
                    i = new Intent(context, AirDetector_MainActivity.class);
                break;
            case 20://空气宝
                if (device.getSubtype()==4)
                    i = new Intent(context, Air_CentralZHMainActivity.class);
                else
                    i = new Intent(context, Air_CentralMain2Activity.class);
                break;
            // 安防设备
            case 21:
            case 22:
                i = new Intent(context, Safe_MainActivity.class);
                break;
            case 25: {
                // 门锁
                List<DeviceSN> snList = GlobalData.SN.get(device_id);
                if (snList == null || snList.size() == 0)
                    snList = DBHelper.getInstance(context).getLockSN(device_id);
                if (snList.size() == 0)
                    return;
                preferences = context.getSharedPreferences(GlobalData.path_name,
                        context.MODE_PRIVATE);
                // The guide is shown only on the first lock opening: the flag is written as false
                // and committed right away, so every later tap on any lock goes to
                // Lock_MainActivity.
                isFirstInto = preferences.getBoolean("isFirstIntoStartGuide", true);
                if (isFirstInto) {
                    i = new Intent(context, Lock_GuideActivity.class);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("isFirstIntoStartGuide", false);
                    editor.commit();
                } else {
                    i = new Intent(context, Lock_MainActivity.class);
                }
                // Passes the first stored serial number minus its first three characters; a value
                // such as "ABC123" is sent as "123".
                i.putExtra("sn", snList.get(0).getSn().substring(3));
                break;
            }
            case 24: // 心跳器
                i = new Intent(context, Device_MsgActivity.class);
                break;
            case 23:
                i = new Intent(context, Heater_MainActivity.class);
                break;
            case 26:
                if (device.getSubtype()==5)
                    i = new Intent(context, Safe_SOS_MainActivity.class);
                else
                    i = new Intent(context, Safe_MainActivity.class);
                break;
            // 安防结束
            case 28:
                // 晾衣架
                i = new Intent(context, Airer_MainActivity.class);
                // The intent is built before the online check, but an offline airer only gets a
                // toast and the screen is not started.
                if (!device.isOnline()) {
                    Util.showToast(context, context.getResources().getString(R.string.device_offline_state));
                    return;
                }
                break;
            case 29:
                // 智能网关
                i = new Intent(context, SecurityGateWay_MainActivity.class);
                break;
            case 30:
                // 窗帘/百叶窗 百叶
                if (device.getSubtype() == 2)
                    i = new Intent(context, CurtainPercentBS_Activity.class);
                else
                    i = new Intent(context, Curtain_Activity.class);
                break;
            case 32:
                // 新万能卡
                i = new Intent(context, Omnipotent_ListActvity.class);
                break;
            case 31:
                // 扫地机
                i = new Intent(context, Robot_SettingActivity.class);
                break;
            case 36:
                // 地暖
                i = new Intent(context, FloorHeat_MainActivity.class);
                break;
            case 35:
                // 定时计量插座
                i = new Intent(context, TimerPlug_MainActivity.class);
                break;
            case 39:
                // 浴霸
                i = new Intent(context, Bathheater_MainActivity.class);
                break;
            case 40:
                // 扫地机器人
                i = new Intent(context, SweepFloor_MainActivity.class);
                break;
            case 41:
                // 精准场景
                i = new Intent(context, OnlineSceneMainActivity.class);
                break;
            case 44:
                i = new Intent(context, SafeJaDe_MainActivity.class);
                break;
            case 45:
                i = new Intent(context, SafeJaDe_CenterMainActivity.class);
                break;
            case 43:
                if (device.getSubtype() == 2)
                    i = new Intent(context, RoadGreenCapitalActivity.class);
                else
                    i = new Intent(context, RemoteAdapterActivity.class);
                break;
            case 254:
                //UUid 的音乐控制器
                if (device.isOnline()) {
                    GlobalData.setMusic_id(device.getId());
                    uUidCallBackListener.CallBack(device.getPid());
                } else {
                    Util.showToast(context, context.getResources().getString(R.string.tip43));
                }
                return;
            case 255: {
                //摄像头
                i = new Intent(context, Camera_VideoActivity_v2.class);
                i.putExtra("name", device.getName());
                break;
            }
            default:
                Util.showToast(context, context.getResources().getString(R.string.the_device_act_design));
                return;
        }

        // Reached only by cases that break out of the switch; a null i here means a type 1 to 3
        // device with no power data.
        if (i == null) {
            Util.showToast(context, context.getResources().getString(R.string.the_device_act_design));
            return;
        } else {
            i.putExtra("device_id", device_id);
            context.startActivity(i);
        }

    }

    /**
     * Builds a four-entry menu whose indexes match the switch below: 0 add to common devices, 1
     * move, 2 rename, 3 delete. The position argument is not used.
     */
    private void OnLongClick(final Device device,final int position) {

        ArrayList<String> objects=new ArrayList<>();
        objects.add(context.getResources().getString(R.string.add_common_device));
        objects.add(context.getResources().getString(R.string.move_to));
        objects.add(context.getResources().getString(R.string.modify_device_name));
        objects.add(context.getResources().getString(R.string.del_device));

        // The dialog is built once with the first menu list and reused, while the listener is
        // replaced on every long press, so the callback always acts on the device just pressed.
        if (dialogWithCheckType_list==null){
            dialogWithCheckType_list=new DialogWithCheckType_List(context,objects);
        }
        // Every branch except adding to common devices first refuses tenants with an explanation
        // dialog and stops there.
        dialogWithCheckType_list.setCallbacklistener(new DialogWithCheckType_List.CallBackListener() {
            @Override
            public void callback(int index) {

                switch (index) {
                    //将设备加为常用设备
                    case 0:
                        // Each command path checks the connection first and shows a toast instead
                        // of sending when it is down.
                        if (!PublicCmdHelper.getInstance().isConnected()) {
                            Util.showToast(context, context.getResources().getString(R.string.er0));
                            return;
                        }
                        CMD26_AddNormalDevice cmd_26_addDevice=new CMD26_AddNormalDevice();
                        NormalDevice normalDevice=new NormalDevice();
                        normalDevice.setDevid(device.getId());
                        // The new common device's order is the current size of
                        // GlobalData.normalList, which puts it after the existing ones; with three
                        // common devices it gets order 3.
                        normalDevice.setOrder(GlobalData.normalList.size());
                        cmd_26_addDevice.setInfo(normalDevice);
                        PublicCmdHelper.getInstance().sendCmd(cmd_26_addDevice);

                        break;
                    //移至
                    case 1:
                        if (MyApplication.sPreferenceUtil.getIsTenant()) {
                            if (dialogWithCancel == null)
                                dialogWithCancel = new DialogWithCancel(context);
                            dialogWithCancel.setMsg(context.getResources().getString(R.string.tip109));
                            dialogWithCancel.show();
                            return;
                        }
                        // The move screen receives the whole Device object as an extra, so Device
                        // must be a Parcelable or Serializable type for putExtra to accept it.
                        intent= new Intent(context,Device_MoveToActivity.class);
                        intent.putExtra("device", device);
                        context.startActivity(intent);
                        break;
                    // 修改设备名称
                    case 2:
                        if (MyApplication.sPreferenceUtil.getIsTenant()) {
                            if (dialogWithCancel == null)
                                dialogWithCancel = new DialogWithCancel(context);
                            dialogWithCancel.setMsg(context.getResources().getString(R.string.tip109));
                            dialogWithCancel.show();
                            return;
                        }
                        new DialogWithChangeName(context, context.getResources().getString(R.string.modity_name),
                                device.getName(), new DialogWithChangeName.CallBackListener_() {
                            public void callback(String result) {
                                // An empty or null result shows the empty-name toast; a name
                                // already in the room shows the duplicate toast; neither one sends
                                // anything.
                                if (result != null && result.length() != 0) {
                                    if (Isrename(result)){
                                        if (!PublicCmdHelper.getInstance().isConnected()) {
                                            Util.showToast(context, context.getResources().getString(R.string.er0));
                                            return;
                                        }
                                        // The new name is set on the local object before any
                                        // command is sent, so the list shows it at once whatever
                                        // the server replies.
                                        device.setName(result);
                                        // A device with no group id gets only a status query
                                        // instead of a modify command, so the new name is then
                                        // stored only on the local object.
                                        if (TextUtils.isEmpty(device.getGroupid())) {
                                            CMD06_QueryDeviceStatus cmd = new CMD06_QueryDeviceStatus(device.getId());
                                            PublicCmdHelper.getInstance().sendCmd(cmd);
                                            return;
                                        }
                                        // The modify command is built from the whole device
                                        // object, which already carries the new name.
                                        CMD12_ModifyDevice cmd_12_modifyDevice=new CMD12_ModifyDevice(device);
                                        PublicCmdHelper.getInstance().sendCmd(cmd_12_modifyDevice);
                                    }else {
                                        Util.showToast(context,context.getResources().getString(R.string.cannot_rename_equipment_please_modify));
                                    }

                                } else
                                    Util.showToast(context,
                                            context.getResources().getString(R.string.device_name_cannot_be_empty));
                            }
                        }).show();
                        break;
                    // 删除设备
                    case 3:
                        if (MyApplication.sPreferenceUtil.getIsTenant()) {
                            if (dialogWithCancel == null) {
                                dialogWithCancel = new DialogWithCancel(context);
                            }
                            dialogWithCancel.setMsg(context.getResources().getString(R.string.tip109));
                            dialogWithCancel.show();
                            return;
                        }

                        new DialogWithOkAndCancel(context,context.getResources().getString(R.string.tip),
                                context.getResources().getString(R.string.is_del),
                                context.getResources().getString(R.string.str_cancel),
                                context.getResources().getString(R.string.str_ok), new DialogWithOkAndCancel.UpDataListener() {
                            @Override
                            public void Callback() {

                                if (!PublicCmdHelper.getInstance().isConnected()) {
                                    Util.showToast(context, context.getResources().getString(R.string.er0));
                                    return;
                                }

                                // The progress dialog is posted to the main looper so it is shown
                                // on the UI thread even if this callback runs on another thread;
                                // the delete command is sent without waiting for it.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Util.showProgressDialog(context,"");
                                    }
                                });
                                // Only the command is sent here; the device stays in the list
                                // until another path removes it.
                                CMD10_DelDevice cmd=new CMD10_DelDevice(device.getId());
                                PublicCmdHelper.getInstance().sendCmd(cmd);
                            }
                        }).show();

                        break;
                    default:
                        break;
                }
            }
        });

        dialogWithCheckType_list.show();

    }


    public List<Device> getList() {
        return list;
    }


    public void setRoomList(List<Room> roomList){
        this.roomList=roomList;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }


    public interface CallBackListener {
        void CallBack(Device device);
    }


    public interface RoomListCallBackListenr{
        void CallBack(List<Room> roomlist);
    }


    public interface UUidCallBackListener{
        void CallBack(String pid);
    }

    public void setCallBackListener(CallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    public void setRoomListCallBackListenr(RoomListCallBackListenr roomListCallBackListenr){
        this.roomListCallBackListenr=roomListCallBackListenr;
    }

    public void setuUidCallBackListener(UUidCallBackListener uUidCallBackListener){
        this.uUidCallBackListener=uUidCallBackListener;
    }


    /**
     * Switches the shown room and redraws every row. Unlike the constructor, a null device list
     * becomes an empty list, so roomList must have an entry at currentIndex.
     */
    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
        list = roomList.get(currentIndex).getDeviceList();

        if (list == null) {
            list = new ArrayList<>();
        }
        notifyDataSetChanged();

    }

    /**
     * Shared between calls; holds the position stored by the most recent update.
     */
    private int int_Updata_postion=0;

    /**
     * 更新房间中的一个设备
     * @param device
     */
    public void UpdataWithOneDevice2(Device device) {
        // Nothing happens for a null device or one without an id, since the id is the only key
        // used to find the stored device.
        if (device==null||device.getId()==null)
            return;


        // Every room is searched, not just the shown one, because a pushed device update can
        // belong to any room.
        final List<Room> allRoom=roomList;
        int allRoomSize=allRoom.size();
        // Reset before the search, so after a run with no match it is 0, and after a match it is
        // the device's index inside its room.
        int_Updata_postion=0;
        for (int i = 0; i < allRoomSize; i++) {
            List<Device> list=allRoom.get(i).getDeviceList();
            int listSize=list.size();
            for (int j = 0; j <listSize ; j++) {
                Device d=list.get(j);

                if (device.getId().equals(d.getId())){

                    System.out.println("找到了");
                    int_Updata_postion=j;
                    //沿用原设备的名字、组id等信息
                    device.setName(d.getName());
                    device.setGroupid(d.getGroupid());
                    device.setNetinfo(d.getNetinfo());
                    device.setPlace(d.getPlace());
                    device.setFirmver(d.getFirmver());

                    // Remove and then add at the same index keeps the device in its old position;
                    // for a match at index 2, the new object ends up at index 2 again.
                    roomList.get(i).getDeviceList().remove(j);
                    roomList.get(i).getDeviceList().add(j,device);

                    // The room-list listener is called on every match, whatever room is shown, so
                    // it must be set before the first update.
                    roomListCallBackListenr.CallBack(roomList);
                    // Only the room on screen needs a redraw; a match in any other room changes
                    // the data alone.
                    if (getCurrentIndex()==i){

                        setList(roomList.get(i).getDeviceList());

                        final int updatePosition = j;
                        // The redraw of the one changed row is posted to the main looper with a
                        // one-millisecond delay, so notifyItemChanged always runs on the UI
                        // thread, after the current call finishes.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                System.out.println("要刷新了");
                                DeviceListAdapter_v2.this.notifyItemChanged(updatePosition);
                            }
                        },1);
                    }
                    // Returns after the first match, so if the same id appears twice only its
                    // first occurrence, in room order, is replaced.
                    return;
                }
            }
        }
    }

}
