/*
 * Pairs a device with a scanned code: the user toggles up to eight channel buttons and a switch,
 * then scans a QR code, and a valid code is sent inside a command to the device whose id came in
 * the intent. Each button flips its isTrue flag, and the flag is copied into list, which isCheck
 * and getRoad read when a code is scanned. sendData writes the command string into the device
 * found by initData and shows a waiting dialog. A matching server result, online notice or LAN
 * event then posts message 1, which shows success and closes the screen a second later.
 */
package com.prirolia.activities.timerplug;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.prirolia.activities.other.ParActivity;
import com.prirolia.dialog.DialogWithWaitTip;
import com.prirolia.event.LanDeviceControlEvent;
import com.prirolia.event.LanDeviceStatusChangeEvent;
import com.prirolia.global.GlobalData;
import com.prirolia.protocol.cmd.server.CMD09_ServerControlResult;
import com.prirolia.protocol.cmd.server.CMDFC_ServerNotifiOnline;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.scancode_config.QRCodeView;
import com.prirolia.system.R;
import com.prirolia.util.SwitchButton;
import com.prirolia.util.Tool_TypeTranslated;
import com.prirolia.util.Util;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TimerPlug_ScanCodeActivity extends ParActivity implements View.OnClickListener, QRCodeView.Delegate {
    private TextView tv_title;
    private Button btn_1, btn_2, btn_3, btn_4, btn_5, btn_6, btn_7, btn_8;
    private SwitchButton switchButton;
    private RelativeLayout layout_camera;

    /**
     * The scanner view is set up in findView, starts the camera and recognition in onResume, stops
     * recognition in onStop, stops the camera in onPause and is released in onDestroy.
     */
    private QRCodeView mQRCodeView;
    private Context context = this;

    /**
     * Two-character flag placed right after "87" in the device data; the switch listener sets "01"
     * when checked and "00" otherwise, so the default matches an unchecked switch.
     */
    private String reversal = "00";

    /**
     * Channel selections stored in reverse: index 0 holds btn_8 and index 7 holds btn_1, so
     * getRoad, reading from index 0, puts channel 8 in the leftmost bit.
     */
    private List<Boolean> list = new ArrayList<Boolean>();


    /**
     * These flags mirror each button's selected state; onClick flips one and copies it into list
     * at the matching index.
     */
    private boolean isTrue_1 = false;
    boolean isTrue_2 = false;
    private boolean isTrue_3 = false, isTrue_4 = false;
    private boolean isTrue_5 = false, isTrue_6 = false, isTrue_7 = false, isTrue_8 = false;

    /**
     * Stays null when device_id is missing or no entry in GlobalData matches, and then scanning
     * shows er113 instead of sending.
     */
    private Device device;
    private String device_id;
    private DialogWithWaitTip dialogWithWaitTip;

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("添加设备");
        MobclickAgent.onResume(context);
        mQRCodeView.startCamera();
        mQRCodeView.startSpotAndShowRect();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timerplug_scancode);
        device_id = getIntent().getStringExtra("device_id");
        EventBus.getDefault().register(this);
        findView();
        initData();
        // init must run before any button click, because onClick uses list.set on indexes 0 to 7,
        // which only exist once init has added the eight entries.
        init();

        setCallbackListerner(new OnHandlerCallbackListerner() {
            @Override
            public void viewOperator(Message msg) {
                switch (msg.arg1) {

                    // arg1 9 carries a control result; only a result for this screen's device
                    // counts as a successful pairing.
                    case 9:
                        CMD09_ServerControlResult cmd09 = (CMD09_ServerControlResult) msg.obj;
                        // device_id is null when the extra was missing, so this check, like
                        // those in the CMDFC and LAN handlers, skips the result then.
                        if (device_id != null && device_id.equals(cmd09.getStatus().getId())) {
                            handler.sendEmptyMessage(1);
                        }

                        break;

                    default:
                        break;
                }
            }
        });
    }

    public void findView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        btn_1 = (Button) findViewById(R.id.btn_1);
        btn_2 = (Button) findViewById(R.id.btn_2);
        btn_3 = (Button) findViewById(R.id.btn_3);
        btn_4 = (Button) findViewById(R.id.btn_4);
        btn_5 = (Button) findViewById(R.id.btn_5);
        btn_6 = (Button) findViewById(R.id.btn_6);
        btn_7 = (Button) findViewById(R.id.btn_7);
        btn_8 = (Button) findViewById(R.id.btn_8);
        switchButton = (SwitchButton) findViewById(R.id.switchButton);
        layout_camera = (RelativeLayout) findViewById(R.id.layout_camera);
        mQRCodeView = (QRCodeView) findViewById(R.id.zbarview);
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    reversal = "01";

                } else {
                    reversal = "00";
                }

            }
        });

        // The title is built by joining the two string resources with no separator.
        tv_title.setText((context.getResources().getString(R.string.scan_code) + context.getResources().getString(R.string.pair)));

        mQRCodeView.initPreview(true);
        mQRCodeView.setDelegate(this);
    }

    public void init() {
        // Clearing first keeps the list at exactly eight entries if init is called again.
        list.clear();
        list.add(isTrue_8);
        list.add(isTrue_7);
        list.add(isTrue_6);
        list.add(isTrue_5);
        list.add(isTrue_4);
        list.add(isTrue_3);
        list.add(isTrue_2);
        list.add(isTrue_1);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.img_return:
                onBackPressed();
                break;

            case R.id.btn_1:
                // The button is given the negated old flag before the flag flips, so the view and
                // the flag end up the same.
                btn_1.setSelected(!isTrue_1);
                isTrue_1 = isTrue_1 ? false : true;
                // Button n writes to index 8 - n, for example btn_1 to 7 and btn_8 to 0.
                list.set(7, isTrue_1);
                break;
            case R.id.btn_2:
                btn_2.setSelected(!isTrue_2);
                isTrue_2 = isTrue_2 ? false : true;
                list.set(6, isTrue_2);
                break;

            case R.id.btn_3:
                btn_3.setSelected(!isTrue_3);
                isTrue_3 = isTrue_3 ? false : true;
                list.set(5, isTrue_3);
                break;

            case R.id.btn_4:
                btn_4.setSelected(!isTrue_4);
                isTrue_4 = isTrue_4 ? false : true;
                list.set(4, isTrue_4);
                break;

            case R.id.btn_5:
                btn_5.setSelected(!isTrue_5);
                isTrue_5 = isTrue_5 ? false : true;
                list.set(3, isTrue_5);
                break;


            case R.id.btn_6:
                btn_6.setSelected(!isTrue_6);
                isTrue_6 = isTrue_6 ? false : true;
                list.set(2, isTrue_6);
                break;

            case R.id.btn_7:
                btn_7.setSelected(!isTrue_7);
                isTrue_7 = isTrue_7 ? false : true;
                list.set(1, isTrue_7);
                break;


            case R.id.btn_8:
                btn_8.setSelected(!isTrue_8);
                isTrue_8 = isTrue_8 ? false : true;
                list.set(0, isTrue_8);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mQRCodeView.stopSpot();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        mQRCodeView.onDestroy();
        super.onDestroy();
    }
    @Override
    protected void onPause() {
        super.onPause();
        mQRCodeView.stopCamera();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // Vibrates for 200 ms on every scan, then checks in order: a channel is chosen, a device
        // is known, the code is valid.
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(200);
        //有通道
        if (!isCheck()) {
            Util.showToast(context, context.getResources().getString(R.string.tip31));
            mQRCodeView.startSpotAndShowRect();
        } else {
            // Checking for a missing device before the plain valid-code branch stops a valid code
            // from reaching sendData, where a null device would send nothing.
            if (isCorrectlyScanCode(result) && device == null) {
                Util.showToast(context, context.getResources().getString(R.string.er113));
                mQRCodeView.startSpotAndShowRect();
            } else if (isCorrectlyScanCode(result)) {//是正确的码
                sendData(result);
                // Only the sending path stops recognition; every other path restarts it so the
                // user can scan again.
                mQRCodeView.stopSpot();
            } else {
                Util.showToast(context, context.getResources().getString(R.string.code_mismatch));
                mQRCodeView.startSpotAndShowRect();
            }

        }


    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Util.showToast(context, context.getResources().getString(R.string.scan_error_please_scan_again));
        // Recognition is restarted so scanning can be retried after the camera error.
        mQRCodeView.startSpotAndShowRect();
    }

    /**
     * 判断是否有通道被选择
     **/
    public boolean isCheck() {
        // The loop does not stop at the first selected channel; the result is still true if any
        // entry is true, and false when the list is empty.
        boolean ischeck = false;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i)) {
                ischeck = true;
            }
        }
        return ischeck;
    }


    /**
     * 获得通道值
     **/
    public String getRoad() {
        String binaryString = "";
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i)) {
                binaryString += "1";
            } else {
                binaryString += "0";
            }
        }
        // With only channels 1 and 3 selected the bit string is "00000101"; it is converted to hex
        // by binaryString2hexString and followed by six zeros.
        return Tool_TypeTranslated.binaryString2hexString(binaryString) + "000000";
    }

    /**
     * 根据device_id查找设备
     **/
    public void initData() {
        try {
            if (device_id != null) {
                // The lookup holds the lock on the shared device list so it is not changed during
                // the scan; the first device with a matching id is kept.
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
            // Any exception only prints its stack trace, so device keeps whatever value it had,
            // null on first use.
            e.printStackTrace();
        }
    }


    /**
     * 发送数据
     *
     * @param sn sn码
     */
    public void sendData(String sn) {
        if (device != null) {
            // Message 0 shows the waiting dialog before the command goes out, so a quick success
            // reply updates that same dialog.
            handler.sendEmptyMessage(0);
            TranDevice tranDevice = (TranDevice) device;
            // The data is "87", then reversal, then the 14-character code, then the channel value,
            // so "01" and code C15253ABCD1234 give "8701C15253ABCD1234" followed by the getRoad
            // value.
            tranDevice.setDevdata("87" + reversal + sn + getRoad());
            send(tranDevice);
        }
    }


    /**
     * 判断是否是正确的扫描码规则为：C15253+8位
     */
    public boolean isCorrectlyScanCode(String result) {

        // Exactly "C15253" plus eight alphanumerics. matches() requires the whole string to fit.
        Pattern pattern = Pattern.compile("C15253[a-zA-Z0-9]{8}");
        Matcher matcher = pattern.matcher(result);
        return matcher.matches();
    }

    @Override
    public void receiveCMDFC(Message msg) {
        // The base handling runs first; this override only adds the pairing-success check.
        super.receiveCMDFC(msg);
        CMDFC_ServerNotifiOnline cmdfc = (CMDFC_ServerNotifiOnline) msg.obj;
        // Every device in the notification is compared; the first match is handled.
        for (int i = 0; i < cmdfc.getDeviceList().size(); i++) {
            if (device_id != null && device_id.equals(cmdfc.getDeviceList().get(i).getId())) {
                handler.sendEmptyMessage(1);
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void lanDeviceControlEvent(LanDeviceControlEvent lanDeviceControlEvent) {

        // A LAN control event for this device counts as pairing success in the same way as a
        // server result.
        if (device_id != null && device_id.equals(lanDeviceControlEvent.getDevice().getId())) {
            handler.sendEmptyMessage(1);
        }


    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void LanDeviceStatusChangeEvent(LanDeviceStatusChangeEvent lanDeviceStatusChangeEvent) {
        // A LAN status change for this device is treated as success too, so whichever of the four
        // paths arrives first closes the screen.
        if (device_id != null && device_id.equals(lanDeviceStatusChangeEvent.getDevice().getId())) {
            handler.sendEmptyMessage(1);
        }


    }


    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 0 shows the waiting state, 1 shows success and queues 3, and 3 closes the
            // dialog and the activity.
            switch (msg.what) {
                case 0://正在配对

                    // The dialog is created lazily in both 0 and 1 because a success event can
                    // arrive without a waiting dialog having been shown.
                    if (dialogWithWaitTip == null) {
                        dialogWithWaitTip = new DialogWithWaitTip(context, "");
                        dialogWithWaitTip.show();
                    }


                    dialogWithWaitTip.setImage(false);
                    dialogWithWaitTip.seText(context.getResources().getString(R.string.pair) + context.getResources().getString(R.string.air_wind_speed_middle));

                    break;

                case 1://配对成功
                    if (dialogWithWaitTip == null) {
                        dialogWithWaitTip = new DialogWithWaitTip(context, "");
                        dialogWithWaitTip.show();
                    }


                    dialogWithWaitTip.setImage(true);
                    dialogWithWaitTip.seText(context.getResources().getString(R.string.pair) + context.getResources().getString(R.string.success));
                    // The one-second delay keeps the success message visible before message 3
                    // closes the screen.
                    handler.sendEmptyMessageDelayed(3, 1000);
                    break;

                case 3://关闭dialog

                    if (dialogWithWaitTip != null) {
                        dialogWithWaitTip.cancel();
                        // Clearing the field lets a later message 0 or 1 create a fresh dialog
                        // instead of using the cancelled one.
                        dialogWithWaitTip = null;
                    }
                    // onBackPressed here only calls finish, so the activity closes right after the
                    // dialog.
                    onBackPressed();
                    break;


                default:
                    break;
            }
        }
    };




}
