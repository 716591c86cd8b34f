/*
 * Shows a key pad for the record passed in the intent as omnipotentDean and turns each button
 * press into a command frame sent for the device named by device_id. onCreate reads both extras,
 * derives the numeric type and registers with EventBus, which onDestroy unregisters. Every refresh
 * runs initData and then screenData: the first finds the Device in GlobalData by id, and the
 * second parses that device's devdata to replace omnipotentDean with the current matching record.
 * Refreshes run on resume, on a server control result, on an online notice and on LAN control or
 * status events, each only when the device id matches. sendData needs both device and
 * omnipotentDean, or it does nothing.
 */
package com.prirolia.activities.omnipotent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.prirolia.activities.other.ParActivity;
import com.prirolia.bean.OmnipotentDean;
import com.prirolia.event.LanDeviceControlEvent;
import com.prirolia.event.LanDeviceStatusChangeEvent;
import com.prirolia.global.GlobalData;
import com.prirolia.popwindow.NumberPopupWindow;
import com.prirolia.popwindow.SelectPicPopupWindowOmnipotentDVBMore;
import com.prirolia.popwindow.SelectPicPopupWindowOmnipotentTVMore;
import com.prirolia.protocol.cmd.server.CMD09_ServerControlResult;
import com.prirolia.protocol.cmd.server.CMDFC_ServerNotifiOnline;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.system.R;
import com.prirolia.util.Util;
import com.prirolia.ykan.enums.Omnipotent_TV_DVB_Enum;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class Omnipotent_TV_DVBActvity extends ParActivity implements View.OnClickListener {
    private Context            context = this;
    private TextView           txt_title;                     //标题
    private Button             btn_number;                    //数字键
    private Button             btn_playbill;                  //节目单
    private RelativeLayout     layout_exit;                   //退出
    private RelativeLayout     layout_back;                   //返回
    private NumberPopupWindow  numberPopupWindow;
    private LinearLayout       bottom;
    private SelectPicPopupWindowOmnipotentTVMore    selectPicPopupWindowOmnipotentMore_tv;
    private SelectPicPopupWindowOmnipotentDVBMore    selectPicPopupWindowOmnipotentMore_dvb;
    /**
     * Entry from GlobalData whose id equals device_id, set by initData; null until a match is
     * found.
     */
    private Device             device;
    private String             device_id;
    private Button             btn_more;                         //更多
    /**
     * Record being controlled; it starts as the intent extra and is replaced each time screenData
     * finds a record with the same id and type.
     */
    private OmnipotentDean     omnipotentDean;
    private Button             btn_previous_step;               //上一步

    /**
     * Numeric form of omnipotentDean's type, parsed as hexadecimal in onCreate, so "0A" gives 10.
     * It stays 0 when no record was passed, in which case findView sets no title or visibility and
     * the more button opens the TV popup.
     */
    private int type = 0;
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("万能遥控器-电视-机顶盒");
        MobclickAgent.onResume(context);
        // Reloads the device and its record on every resume, so changes made while another screen
        // was on top, such as after pairing, are picked up. initData must run first because
        // screenData reads the device it finds.
        initData();
        screenData();
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("万能遥控器-电视-机顶盒");
        MobclickAgent.onPause(context);
    }
    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate so the bus stops delivering LAN events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_omnipotent_tv_dvb);
        device_id = getIntent().getStringExtra("device_id");
        omnipotentDean = (OmnipotentDean) getIntent().getSerializableExtra("omnipotentDean");
        EventBus.getDefault().register(this);
        if (omnipotentDean!=null){
            type =  Integer.parseInt(omnipotentDean.getType(),16);
        }
        findView();
        setCallbackListerner(new OnHandlerCallbackListerner() {
            @Override
            public void viewOperator(Message msg) {
                // Messages with arg1 9 are cast to a control result; any other arg1 is ignored
                // here.
                if (msg.arg1 == 9) {
                    CMD09_ServerControlResult cmd09ServerControlResult = (CMD09_ServerControlResult) msg.obj;
                    // Refresh only when the control result is for this device.
                    if (device_id != null && device_id.equals(cmd09ServerControlResult.getStatus().getId())) {
                        initData();
                        screenData();
                    }
                }
            }
        });
    }
    public void findView() {
        layout_back = (RelativeLayout) findViewById(R.id.layout_back);
        layout_exit = (RelativeLayout) findViewById(R.id.layout_exit);
        bottom = (LinearLayout) findViewById(R.id.bottom);
        txt_title = (TextView) findViewById(R.id.txt_title);
        btn_playbill = (Button) findViewById(R.id.btn_playbill);
        btn_previous_step = (Button) findViewById(R.id.btn_previous_step);
        btn_number = (Button) findViewById(R.id.btn_number);
        btn_more = (Button) findViewById(R.id.btn_more);
         // The title is the string for type 1, 2 or 10, joined to the code_sign by a dash; any
         // other type keeps the layout's title.
         if (omnipotentDean!=null){
            if (type==1){
                txt_title.setText(context.getResources().getString(R.string.teleoperation_box) + "-" + omnipotentDean.getCode_sign());
            }else if(type==2){
                txt_title.setText(context.getResources().getString(R.string.teleoperation_tv) + "-" + omnipotentDean.getCode_sign());
            }else if(type==10){
                txt_title.setText(context.getResources().getString(R.string.teleoperation_network_box) + "-" + omnipotentDean.getCode_sign());
            }
        }
        // Type 1 shows the programme guide, exit and back controls and hides the previous-step
        // button, and type 2 does the reverse. Every other type, including 10, keeps the layout's
        // visibility.
        if (type==1){
                btn_playbill.setVisibility(View.VISIBLE);
                btn_previous_step.setVisibility(View.GONE);
                layout_exit.setVisibility(View.VISIBLE);
                layout_back.setVisibility(View.VISIBLE);
        }else if (type==2){
            layout_exit.setVisibility(View.GONE);
            layout_back.setVisibility(View.GONE);
            btn_playbill.setVisibility(View.GONE);
            btn_previous_step.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void receiveCMDFC(Message msg) {
        super.receiveCMDFC(msg);
        CMDFC_ServerNotifiOnline cmdfc = (CMDFC_ServerNotifiOnline) msg.obj;
        // Only the first device in the notice is compared with device_id, so a notice that lists
        // this device later does not trigger a refresh.
        if (device_id != null && device_id.equals(cmdfc.getDeviceList().get(0).getId())) {
            initData();
            screenData();
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_previous_step:
                // The previous-step and back buttons send the same BACK key.
                sendData(Omnipotent_TV_DVB_Enum.BACK.getKey());
                break;
            case R.id.btn_back:
                sendData(Omnipotent_TV_DVB_Enum.BACK.getKey());
                break;
            case R.id.btn_exit://退出
                sendData(Omnipotent_TV_DVB_Enum.EXIT.getKey());
                break;
            case R.id.btn_colse://休眠
                sendData(Omnipotent_TV_DVB_Enum.POWER.getKey());
                break;
            case R.id.btn_volume_up://音量加
                sendData(Omnipotent_TV_DVB_Enum.VOL_UP.getKey());
                break;
            case R.id.btn_volume_down://音量减
                sendData(Omnipotent_TV_DVB_Enum.VOL_DOWN.getKey());
                break;
            case R.id.btn_channel_up://频道加
                sendData(Omnipotent_TV_DVB_Enum.CH_UP.getKey());
                break;
            case R.id.btn_channel_down://频道减
                sendData(Omnipotent_TV_DVB_Enum.CH_DOWN.getKey());
                break;
            case R.id.img_up:
                sendData(Omnipotent_TV_DVB_Enum.UP.getKey());
                break;
            case R.id.img_down:
                sendData(Omnipotent_TV_DVB_Enum.DOWN.getKey());
                break;
            case R.id.img_left:
                sendData(Omnipotent_TV_DVB_Enum.LEFT.getKey());
                break;
            case R.id.img_right:
                sendData(Omnipotent_TV_DVB_Enum.RIGHT.getKey());
                break;
            case R.id.btn_mute:
                sendData(Omnipotent_TV_DVB_Enum.MUTE.getKey());
                break;
            case R.id.btn_menu:
                sendData(Omnipotent_TV_DVB_Enum.MENU.getKey());
                break;
            case R.id.btn_ok:
                sendData(Omnipotent_TV_DVB_Enum.OK.getKey());
                break;
            case R.id.btn_playbill:
                sendData(Omnipotent_TV_DVB_Enum.EPG.getKey());
                break;
            case R.id.btn_number://数字键
                // The popup receives type and passes each chosen key string back through sendData.
                numberPopupWindow = new NumberPopupWindow(Omnipotent_TV_DVBActvity.this,type,new NumberPopupWindow.CallBackListener() {
                    @Override
                    public void CallBack(String str) {
                        sendData(str);
                    }
                });
                // Places the popup against the bottom bar, lifted by the bar's height so that it
                // sits above the bar.
                numberPopupWindow.showAtLocation(bottom, -1, 0, -bottom.getHeight());
                // The field is read at dismiss time, so if a newer popup has replaced it and is
                // still showing, the highlight stays.
                numberPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        if (numberPopupWindow==null){
                            setLineDown(0);
                        }else{
                            if (!numberPopupWindow.isShowing()){
                                setLineDown(0);
                            }
                        }
                    }
                });
                // Highlights the number button while its popup is open.
                setLineDown(1);
                break;
            case R.id.btn_more://更多
                // Type 1 opens the DVB extras popup; any other type, including 2 and 10, opens the
                // TV one.
                if (type==1){
                    selectPicPopupWindowOmnipotentMore_dvb = new SelectPicPopupWindowOmnipotentDVBMore(Omnipotent_TV_DVBActvity.this, new SelectPicPopupWindowOmnipotentDVBMore.CallBackListener() {
                        @Override
                        public void CallBack(String str) {
                            sendData(str);
                        }
                    });
                    selectPicPopupWindowOmnipotentMore_dvb.showAtLocation(bottom, -1, 0, -bottom.getHeight());
                    selectPicPopupWindowOmnipotentMore_dvb.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            if (selectPicPopupWindowOmnipotentMore_dvb==null){
                                setLineDown(0);
                            }else{
                                if (!selectPicPopupWindowOmnipotentMore_dvb.isShowing()){
                                    setLineDown(0);
                                }
                            }
                        }
                    });
                }else{
                    selectPicPopupWindowOmnipotentMore_tv = new SelectPicPopupWindowOmnipotentTVMore(Omnipotent_TV_DVBActvity.this, new SelectPicPopupWindowOmnipotentTVMore.CallBackListener() {
                        @Override
                        public void CallBack(String str) {
                            sendData(str);
                        }
                    });
                    selectPicPopupWindowOmnipotentMore_tv.showAtLocation(bottom, -1, 0, -bottom.getHeight());
                    selectPicPopupWindowOmnipotentMore_tv.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            if (selectPicPopupWindowOmnipotentMore_tv==null){
                                setLineDown(0);
                            }else{
                                if (!selectPicPopupWindowOmnipotentMore_tv.isShowing()){
                                    setLineDown(0);
                                }
                            }
                        }
                    });
                }
                // Highlights the more button, whichever popup was opened.
                setLineDown(2);
                break;
            case R.id.img_return:
                onBackPressed();
                break;
            case R.id.btn_pair:
                // Hands the same device_id and record to Omnipotent_MathActivity_v2; when this
                // screen comes back, onResume reloads the record.
                Intent intent = new Intent(context, Omnipotent_MathActivity_v2.class);
                intent.putExtra("device_id", device_id);
                intent.putExtra("omnipotentDean", omnipotentDean);
                context.startActivity(intent);
                break;
            default:
                break;
        }
    }
    /**
     * Selects at most one bottom button: 1 selects the number button, 2 selects the more button,
     * and any other value clears both. The parameter shadows the type field.
     */
    private void setLineDown(int type) {
        btn_number.setSelected(type==1?true:false);
        btn_more.setSelected(type==2?true:false);
    }
    private void initData() {
        try {
            if (device_id != null) {
                // Holds the shared list's monitor during the scan, which excludes only other code
                // that synchronizes on the same list object.
                synchronized (GlobalData.getInfos()) {

                    // Keeps the first device whose id matches. If none matches, device keeps its
                    // previous value, which is null before any match.
                    for (int i = 0; i < GlobalData.getInfos().size(); i++) {
                        Device device = GlobalData.getInfos().get(i);
                        if (device.getId().equals(device_id)) {
                            this.device = GlobalData.getInfos().get(i);
                            break;
                        }
                    }
                }
            } else {
                // Without a device_id no device can be found, so the user is told and device stays
                // null, which makes screenData and sendData return early.
                Util.showToast(context, context.getResources().getString(R.string.er113));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**处理数据**/
    public void screenData(){
        if (device==null){
            return;
        }
        // Skips the first eight characters of devdata and then reads length-prefixed hex records;
        // device must be a TranDevice for this cast.
        String devdata = ((TranDevice) device).getDevdata().substring(8);
        while (devdata.length() >= 10) {
            // Each record starts with a one-byte hex length that counts the bytes after it, and le
            // is the record's size in characters including the two length characters. For example,
            // "07" gives le 16, so onedata holds 14 characters.
            int leng = Integer.parseInt(devdata.substring(0, 2), 16);
            int le = leng * 2 + 2;
            // A record cut short by the end of the data ends parsing.
            if (devdata.length() < le)
                break;
            String onedata = devdata.substring(2, le);
            // Records of five bytes or fewer are skipped without being parsed.
            if(onedata.length()>10) {
                // A record whose first field is FF marks an unpaired remote and stops the loop.
                if (onedata.substring(0, 2).equals("FF")) {//代表遥控器没有配对
                    break;
                }
                // Fields by character offset: id 0-2, type 2-4, code_sign 4-8, code_version 8-10,
                // and state the rest. A 14-character record leaves 4 characters of state.
                OmnipotentDean o = new OmnipotentDean();
                o.setId(onedata.substring(0, 2));
                o.setType(onedata.substring(2, 4));
                o.setCode_sign(onedata.substring(4, 8));
                o.setCode_version(onedata.substring(8, 10));
                o.setState(onedata.substring(10, onedata.length()));
                // Only the record whose id and type match the current remote replaces
                // omnipotentDean; nothing matches if no omnipotentDean was passed in the intent.
                if (omnipotentDean != null && o.getId().equals(omnipotentDean.getId()) && o.getType().equals(omnipotentDean.getType())){
                    omnipotentDean = o;
                    break;
                }
            }
            // Moves past the whole record, length prefix included; a length of 00 gives le 2, so
            // the loop still moves forward.
            devdata = devdata.substring(le, devdata.length());
        }
    }
    public void sendData(String str) {
        // Without a device or a record there is nothing to address, so the press is dropped
        // silently.
        if (device == null || omnipotentDean == null)
            return;
        // Builds a new TranDevice that copies the found device's identity and status fields, so
        // that only devdata carries the command.
        TranDevice tran = new TranDevice();
        tran.setId(device.getId());
        tran.setPid(device.getPid());
        tran.setName(device.getName());
        tran.setCatid(device.getCatid());
        tran.setFirmver(device.getFirmver());
        tran.setType(device.getType());
        tran.setGroupid(device.getGroupid());
        tran.setPlace(device.getPlace());
        tran.setOnline(device.isOnline());
        tran.setNetinfo(device.getNetinfo());
        tran.setSubtype(device.getSubtype());
        // Command frame: A2, then the record's id, type, code_sign and code_version, then the key
        // string, then six zeros. With id 01, type 02, code_sign 0003, code_version 01 and key
        // string 0C, the frame is A201020003010C000000.
        tran.setDevdata("A2" + omnipotentDean.getId() + omnipotentDean.getType() + omnipotentDean.getCode_sign() + omnipotentDean.getCode_version() + str + "000000");
        send(tran);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    /**控制结果回调**/
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void lanDeviceControlEvent(LanDeviceControlEvent event) {
        // Control events for other devices are ignored; a match reloads the device and record, as
        // the server callbacks do.
        if (device_id != null && device_id.equals(event.getDevice().getId())) {
            initData();
            screenData();
        }
    }
    /**局域网状态回调**/
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void LanDeviceStatusChangeEvent(LanDeviceStatusChangeEvent event) {
        // A local-network status change for this device triggers the same reload.
        if (device_id != null && device_id.equals(event.getDevice().getId())) {
            initData();
            screenData();
        }
    }
}
