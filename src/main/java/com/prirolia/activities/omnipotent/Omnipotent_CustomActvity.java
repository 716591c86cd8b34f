/*
 * Shows a sixteen-key remote panel for one sub-record stored inside a device's hex data string,
 * and lets the user send a key, teach an unlearned key or clear a learned one. On resume and on
 * each matching device update, initData finds the Device in GlobalData by device_id, screenData
 * parses its devdata into the record whose id and type match omnipotentDean, and refreshView turns
 * that record's code_sign bits into arrayS and the key images; these three must run in that order.
 * A tap goes through control, which sends an A2 frame for a learned key or opens the study dialog,
 * and a long press on a learned key offers clear (A6) or re-study (A5). isStudy and isClear mark
 * the pending request, and the next matching control result, from the server callback or a LAN
 * event, reads code_version and posts handler messages that update and then dismiss the wait
 * dialog, while TimeCount reports failure after 15 seconds.
 */
package com.prirolia.activities.omnipotent;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirolia.activities.other.ParActivity;
import com.prirolia.bean.OmnipotentDean;
import com.prirolia.dialog.DialogRemoteAdapter;
import com.prirolia.dialog.DialogWithDisposed;
import com.prirolia.dialog.DialogWithOkAndCancel;
import com.prirolia.dialog.DialogWithWaitTip;
import com.prirolia.event.LanDeviceControlEvent;
import com.prirolia.event.LanDeviceStatusChangeEvent;
import com.prirolia.global.GlobalData;
import com.prirolia.protocol.cmd.server.CMD09_ServerControlResult;
import com.prirolia.protocol.cmd.server.CMDFC_ServerNotifiOnline;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.system.R;
import com.prirolia.util.Tool_TypeTranslated;
import com.prirolia.util.Util;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * Custom keys of an omnipotent remote controller.
 */
public class Omnipotent_CustomActvity extends ParActivity implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Alias of the activity itself, used for resources, toasts and dialog construction, including
     * inside anonymous listeners where "this" would mean the listener.
     */
    private Context context = this;// context

    // rc data
    private String device_id;
    /**
     * Resolved from GlobalData by device_id in initData and read as a TranDevice in screenData;
     * while it is null, screenData and control return early.
     */
    private Device device;
    /**
     * Starts as the record passed in the intent and is replaced by the freshly parsed record with
     * the same id and type whenever screenData finds one; its id, type, code_sign and code_version
     * prefix every outgoing frame.
     */
    private OmnipotentDean omnipotentDean;

    /**
     * Set just before a study frame is sent; the next matching control result checks code_version
     * for B1 or B2 and then resets it to false whatever the version was.
     */
    private boolean isStudy = false;// 是否处于学习状态
    /**
     * Only looked at when isStudy is false, so a pending study result takes precedence over a
     * pending clear.
     */
    private boolean isClear = false;// 是否处于清除状态

    /**
     * Built in onCreate with 15000 ms total and 1000 ms ticks; only the study path starts it, and
     * a success or failure message cancels it.
     */
    private TimeCount timecount;// 计时器

    // view
    private ImageView img_on, img_off, img_add, img_reduce, img_up, img_down, img_left, img_right, img_model, img_back,
            img_menu, img_timer, img_ok, img_home, img_fan, img_pause;
    private TextView txt_on, txt_off, txt_add, txt_reduce, txt_up, txt_down, txt_left, txt_right, txt_model, txt_back,
            txt_menu, txt_timer, txt_ok, txt_home, txt_fan, txt_pause;

    /**
     * Index i is true when bit i of code_sign is 1, meaning key i is learned; the index is the one
     * passed to control and showEditOperation, whose SubKey is always index + 1 as two hex digits
     * (index 9 gives "0A").
     */
    private Boolean[] arrayS = new Boolean[]{false, false, false, false, false, false, false, false, false, false,
            false, false, false, false, false, false};// key status
    /**
     * Created lazily by the first study or clear request and reused afterwards; handler messages
     * 0, 1 and 3 expect it to exist.
     */
    private DialogWithWaitTip dialogWithWaitTip = null;

    /**
     * Re-reads the device on every resume so key states reflect changes made while the screen was
     * hidden; screenData needs the device that initData sets, and refreshView needs the record
     * that screenData picks.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
        screenData();
        refreshView();
    }

    /**
     * Unregisters from EventBus, stops the study timer and drops queued handler messages so no
     * delayed dismiss or result update runs against a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (timecount != null)
            timecount.cancel();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The intent extras must be read before EventBus registration so device_id is set by the
        // time any event handler compares against it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_omnipotent_custom);

        device_id = getIntent().getStringExtra("device_id");
        omnipotentDean = (OmnipotentDean) getIntent().getSerializableExtra("omnipotentDean");

        EventBus.getDefault().register(this);

        findView();
        // 15 seconds is the whole study window; onFinish treats its expiry as a failed study.
        timecount = new TimeCount(1000 * 15, 1000);

        // The parent activity calls this listener with server messages; arg1 9 marks a control
        // result whose obj is a CMD09_ServerControlResult.
        setCallbackListerner(new OnHandlerCallbackListerner() {

            @Override
            public void viewOperator(Message msg) {
                if (msg.arg1 == 9) {
                    CMD09_ServerControlResult res = (CMD09_ServerControlResult) msg.obj;
                    // Results for other devices are ignored; the device is then re-read and
                    // re-parsed before the outcome is judged, so code_version comes from the
                    // newest record.
                    if (device_id != null && device_id.equals(res.getStatus().getId())) {
                        initData();
                        screenData();
                        refreshView();
                        String code_version = omnipotentDean.getCode_version();
                        // B1 posts success and B2 posts failure, each followed by a dismiss 500 ms
                        // later so the result text stays visible for half a second; any other
                        // version posts nothing, so the timer keeps running and its expiry reports
                        // failure.
                        if (isStudy) {
                            if (code_version.equals("B1")) {
                                handler.sendEmptyMessage(0);
                                handler.sendEmptyMessageDelayed(2, 500);
                            } else if (code_version.equals("B2")) {
                                handler.sendEmptyMessage(1);
                                handler.sendEmptyMessageDelayed(2, 500);
                            }
                            isStudy = false;
                        } else if (isClear) {
                            // For a pending clear, only B3 posts the clear-success message and the
                            // delayed dismiss.
                            if (code_version.equals("B3")) {
                                handler.sendEmptyMessage(3);
                                handler.sendEmptyMessageDelayed(2, 500);
                            }
                            isClear = false;
                        }
                    }
                }
            }
        });
    }

    /**
     * 初始化按钮
     */
    public void findView() {
        // Looks up the sixteen key images and their sixteen labels; each image and label pair
        // shares the suffix used by the case of the same index in setS.
        img_on = (ImageView) findViewById(R.id.img_on);
        img_off = (ImageView) findViewById(R.id.img_off);
        img_add = (ImageView) findViewById(R.id.img_add);
        img_reduce = (ImageView) findViewById(R.id.img_reduce);
        img_up = (ImageView) findViewById(R.id.img_up);
        img_down = (ImageView) findViewById(R.id.img_down);
        img_left = (ImageView) findViewById(R.id.img_left);
        img_right = (ImageView) findViewById(R.id.img_right);
        img_model = (ImageView) findViewById(R.id.img_model);
        img_back = (ImageView) findViewById(R.id.img_back);
        img_menu = (ImageView) findViewById(R.id.img_menu);
        img_timer = (ImageView) findViewById(R.id.img_timer);
        img_ok = (ImageView) findViewById(R.id.img_ok);
        img_home = (ImageView) findViewById(R.id.img_home);
        img_fan = (ImageView) findViewById(R.id.img_fan);
        img_pause = (ImageView) findViewById(R.id.img_pause);

        txt_on = (TextView) findViewById(R.id.txt_on);
        txt_off = (TextView) findViewById(R.id.txt_off);
        txt_add = (TextView) findViewById(R.id.txt_add);
        txt_reduce = (TextView) findViewById(R.id.txt_reduce);
        txt_up = (TextView) findViewById(R.id.txt_up);
        txt_down = (TextView) findViewById(R.id.txt_down);
        txt_left = (TextView) findViewById(R.id.txt_left);
        txt_right = (TextView) findViewById(R.id.txt_right);
        txt_model = (TextView) findViewById(R.id.txt_model);
        txt_back = (TextView) findViewById(R.id.txt_back);
        txt_menu = (TextView) findViewById(R.id.txt_menu);
        txt_timer = (TextView) findViewById(R.id.txt_timer);
        txt_ok = (TextView) findViewById(R.id.txt_ok);
        txt_home = (TextView) findViewById(R.id.txt_home);
        txt_fan = (TextView) findViewById(R.id.txt_fan);
        txt_pause = (TextView) findViewById(R.id.txt_pause);

        // bind event
        img_on.setOnLongClickListener(this);
        // Every key image gets a long-click listener that routes to onLongClick, which opens the
        // edit dialog for learned keys.
        img_off.setOnLongClickListener(this);
        img_add.setOnLongClickListener(this);
        img_reduce.setOnLongClickListener(this);
        img_up.setOnLongClickListener(this);
        img_down.setOnLongClickListener(this);
        img_left.setOnLongClickListener(this);
        img_right.setOnLongClickListener(this);
        img_model.setOnLongClickListener(this);
        img_back.setOnLongClickListener(this);
        img_menu.setOnLongClickListener(this);
        img_timer.setOnLongClickListener(this);
        img_ok.setOnLongClickListener(this);
        img_home.setOnLongClickListener(this);
        img_fan.setOnLongClickListener(this);
        img_pause.setOnLongClickListener(this);
    }


    /**
     * 从全局设备列表中查找当前设备
     */
    private void initData() {
        // Any exception is printed and swallowed, so on failure device keeps whatever value it had
        // before.
        try {
            if (device_id != null) {
                // Holds the lock of the shared list object while scanning, so code that locks the
                // same object cannot change it mid-loop.
                synchronized (GlobalData.getInfos()) {
                    for (int i = 0; i < GlobalData.getInfos().size(); i++) {
                        // The first entry with an equal id wins; if none matches, device keeps its
                        // earlier value, which is null on the first call.
                        if (GlobalData.getInfos().get(i).getId().equals(device_id)) {
                            device = GlobalData.getInfos().get(i);
                            break;
                        }
                    }
                }
            } else {
                // A missing device_id only shows a toast; device then stays null and control does
                // nothing.
                Util.showToast(context, context.getResources().getString(R.string.er113));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Maps each key image to its index and two-digit hex SubKey, which is the index plus one
        // (img_pause is index 15, SubKey "10"); img_return leaves the screen.
        switch (v.getId()) {
            case R.id.img_on:
                control(0, "01");
                break;
            case R.id.img_off:
                control(1, "02");
                break;
            case R.id.img_add:
                control(2, "03");
                break;
            case R.id.img_reduce:
                control(3, "04");
                break;
            case R.id.img_up:
                control(4, "05");
                break;
            case R.id.img_down:
                control(5, "06");
                break;
            case R.id.img_left:
                control(6, "07");
                break;
            case R.id.img_right:
                control(7, "08");
                break;
            case R.id.img_model:
                control(8, "09");
                break;
            case R.id.img_back:
                control(9, "0A");
                break;
            case R.id.img_menu:
                control(10, "0B");
                break;
            case R.id.img_timer:
                control(11, "0C");
                break;
            case R.id.img_ok:
                control(12, "0D");
                break;
            case R.id.img_home:
                control(13, "0E");
                break;
            case R.id.img_fan:
                control(14, "0F");
                break;
            case R.id.img_pause:
                control(15, "10");
                break;
            case R.id.img_return:
                onBackPressed();
                break;

            default:
                break;
        }

    }

    @Override
    public boolean onLongClick(View v) {
        // Uses the same index and SubKey mapping as onClick, so a long press edits the same key a
        // tap would send.
        switch (v.getId()) {
            case R.id.img_on:
                showEditOperation(0, "01");
                break;
            case R.id.img_off:
                showEditOperation(1, "02");
                break;
            case R.id.img_add:
                showEditOperation(2, "03");
                break;
            case R.id.img_reduce:
                showEditOperation(3, "04");
                break;
            case R.id.img_up:
                showEditOperation(4, "05");
                break;
            case R.id.img_down:
                showEditOperation(5, "06");
                break;
            case R.id.img_left:
                showEditOperation(6, "07");
                break;
            case R.id.img_right:
                showEditOperation(7, "08");
                break;
            case R.id.img_model:
                showEditOperation(8, "09");
                break;
            case R.id.img_back:
                showEditOperation(9, "0A");
                break;
            case R.id.img_menu:
                showEditOperation(10, "0B");
                break;
            case R.id.img_timer:
                showEditOperation(11, "0C");
                break;
            case R.id.img_ok:
                showEditOperation(12, "0D");
                break;
            case R.id.img_home:
                showEditOperation(13, "0E");
                break;
            case R.id.img_fan:
                showEditOperation(14, "0F");
                break;
            case R.id.img_pause:
                showEditOperation(15, "10");
                break;
            default:
                break;
        }
        // Returning false leaves the long click unconsumed.
        return false;
    }

    @Override
    public void receiveCMDFC(Message msg) {
        super.receiveCMDFC(msg);
        CMDFC_ServerNotifiOnline serverNotifiOnline = (CMDFC_ServerNotifiOnline) msg.obj;
        if (device_id != null && device_id.equals(serverNotifiOnline.getDeviceList().get(0).getId())) {
            initData();
            screenData();
            refreshView();
        }
    }

    /**
     * 解析设备数据，找到当前遥控器的最新数据
     */
    public void screenData() {
        // Without a resolved device there is nothing to parse, and omnipotentDean keeps its
        // previous value.
        if (device == null) return;
        String SubDataStart = "A2";
        String devdata = ((TranDevice) device).getDevdata();
        // Drops the first eight characters, the length of "A2" plus six, so parsing starts at the
        // first record's length byte.
        devdata = devdata.substring(SubDataStart.length() + 6, devdata.length());
        // Ten characters is the least that can hold a length byte plus a record long enough to be
        // used; a shorter tail ends the scan.
        while (devdata.length() >= 10) {
            // 字节长度
            int length = Integer.parseInt(devdata.substring(0, 2), 16) * 2;
            int right = length + 2;
            // A record that claims more characters than remain ends parsing rather than reading
            // past the string.
            if (devdata.length() < right) {
                break;
            } else {
                String SubDataEnd = "FF";
                String dataEnd = devdata.substring(2, right);
                // A body of ten characters or fewer holds at most the header fields and no state,
                // so it is skipped and the scan moves on.
                if (dataEnd.length() <= 10) {
                    devdata = devdata.substring(right, devdata.length());
                    continue;
                } else if (dataEnd.startsWith(SubDataEnd)) {
                    break;
                }
                OmnipotentDean dean = new OmnipotentDean();
                // Body layout in hex characters: id 0-2, type 2-4, code_sign 4-8, code_version
                // 8-10, state from 10 to the end.
                dean.setId(dataEnd.substring(0, 2));
                dean.setType(dataEnd.substring(2, 4));
                dean.setCode_sign(dataEnd.substring(4, 8));
                dean.setCode_version(dataEnd.substring(8, 10));
                dean.setState(dataEnd.substring(10, dataEnd.length()));
                // Only a record whose id and type both equal the current one replaces
                // omnipotentDean, and the scan stops at the first such record; with no match the
                // old record stays.
                if (omnipotentDean != null && dean.getId().equals(omnipotentDean.getId()) && dean.getType().equals(omnipotentDean.getType())) {
                    omnipotentDean = dean;
                    break;
                }
                // Advances past the length byte and body to the next record.
                devdata = devdata.substring(right, devdata.length());
            }
        }
    }

    /**
     * 更新界面
     */
    public void refreshView() {
        // Nothing to draw until a record exists; arrayS then stays all false and every key is
        // treated as unlearned.
        if(omnipotentDean == null)return;
        // code_sign is four hex characters, so its binary form is read as sixteen digits, one per
        // key.
        String hexstring = Tool_TypeTranslated.hexString2binaryString(omnipotentDean.getCode_sign());
        // Digit i sets both the image and arrayS[i]; for example the binary string
        // 1000000000000001 marks keys 0 and 15 learned and the other fourteen inactive.
        for (int i = 0; i < 16; i++) {
            if (hexstring.substring(i, i + 1).equals("1")) {
                setS(i, true);
                arrayS[i] = true;
            } else {
                setS(i, false);
                arrayS[i] = false;
            }
        }
    }

    /**
     * S must be 0 to 15 to index arrayS; a learned key is sent directly, an unlearned one first
     * asks the user to teach it.
     */
    public void control(int S, String SubKey) {
        if (device == null || omnipotentDean == null)
            return;
        if (arrayS[S]) {
            sendData(SubKey);
        } else {
            // 弹出学遥控提示框，开始学习
            showStudyDialog(SubKey);
        }
    }

    /**
     * 发送控制数据
     */
    public void sendData(String SubKey) {
        // Builds a fresh TranDevice that repeats the stored device's identity fields so only
        // devdata differs; the local variable shadows the field, hence this.device for reads.
        TranDevice device = new TranDevice();

        device.setId(this.device.getId());
        device.setPid(this.device.getPid());
        device.setName(this.device.getName());
        device.setCatid(this.device.getCatid());
        device.setFirmver(this.device.getFirmver());
        device.setType(this.device.getType());
        device.setGroupid(this.device.getGroupid());
        device.setPlace(this.device.getPlace());
        device.setOnline(this.device.isOnline());
        device.setNetinfo(this.device.getNetinfo());
        device.setSubtype(this.device.getSubtype());

        String SubDataStart = "A2";
        // Frame is A2, id, type, code_sign, code_version, SubKey, then six zeros; with id "01",
        // type "02", code_sign "8001", code_version "11" and SubKey "03" it reads A201028001110
        // 3000000 without the space.
        device.setDevdata(SubDataStart + omnipotentDean.getId() + omnipotentDean.getType()
                + omnipotentDean.getCode_sign() + omnipotentDean.getCode_version() + SubKey + "000000");
        // The built device goes to the parent class's send, which carries it to the hardware.
        send(device);
    }

    /**
     * 发送学习命令
     */
    public void sendStudy(String SubKey) {
        // Same identity copy as sendData; only the devdata prefix and tail differ.
        TranDevice device = new TranDevice();

        device.setId(this.device.getId());
        device.setPid(this.device.getPid());
        device.setName(this.device.getName());
        device.setCatid(this.device.getCatid());
        device.setFirmver(this.device.getFirmver());
        device.setType(this.device.getType());
        device.setGroupid(this.device.getGroupid());
        device.setPlace(this.device.getPlace());
        device.setOnline(this.device.isOnline());
        device.setNetinfo(this.device.getNetinfo());
        device.setSubtype(this.device.getSubtype());

        String SubDataStart = "A5";
        // Study frame starts with A5 and ends at SubKey, without the six-zero tail of a key frame.
        device.setDevdata(SubDataStart + omnipotentDean.getId() + omnipotentDean.getType()
                + omnipotentDean.getCode_sign() + omnipotentDean.getCode_version() + SubKey);
        send(device);
    }

    /**
     * 发送清除命令
     */
    public void sendClear(String SubKey) {
        TranDevice device = new TranDevice();

        device.setId(this.device.getId());
        device.setPid(this.device.getPid());
        device.setName(this.device.getName());
        device.setCatid(this.device.getCatid());
        device.setFirmver(this.device.getFirmver());
        device.setType(this.device.getType());
        device.setGroupid(this.device.getGroupid());
        device.setPlace(this.device.getPlace());
        device.setOnline(this.device.isOnline());
        device.setNetinfo(this.device.getNetinfo());
        device.setSubtype(this.device.getSubtype());

        String SubDataStart = "A6";
        // Clear frame starts with A6 and, like the study frame, ends at SubKey.
        device.setDevdata(SubDataStart + omnipotentDean.getId() + omnipotentDean.getType()
                + omnipotentDean.getCode_sign() + omnipotentDean.getCode_version() + SubKey);
        send(device);
    }

    /**
     * 提示开始学习按键
     */
    private void showStudyDialog(final String SubKey) {
        // Confirming the dialog starts teaching the given key; cancelling leaves everything
        // unchanged.
        new DialogWithDisposed(context, context.getResources().getString(R.string.configure_current_keys), context
                .getResources().getString(R.string.tip21), R.drawable.ic_heater_study, context.getResources().getString(
                R.string.str_cancel), context.getResources().getString(R.string.blended), false,
                new DialogWithDisposed.UpDataListener() {
                    @Override
                    public void callbacks(String value) {
                        // The flag is set before the frame goes out so that a result arriving
                        // right away is already treated as a study outcome.
                        isStudy = true;
                        if (dialogWithWaitTip == null) {
                            dialogWithWaitTip = new DialogWithWaitTip(context, "");
                        }
                        // The dialog is shown before its image and text are set, and the same
                        // instance is reused for later requests.
                        dialogWithWaitTip.show();
                        dialogWithWaitTip.setImage(false);
                        dialogWithWaitTip.seText(context.getResources().getString(R.string.studying));
                        sendStudy(SubKey);
                        // Starting the timer after sending opens the 15-second window; calling
                        // start again on a running timer restarts it from 15 seconds.
                        timecount.start();
                    }
                }).show();
    }

    /*
     *
     * 编辑按键对话框（清除或重新配对）
     */
    private void showEditOperation(final int s, final String SubKey) {
        // Only learned keys get the edit menu; long-pressing an unlearned key does nothing.
        if (arrayS[s]) {
            final DialogRemoteAdapter dialog = new DialogRemoteAdapter(this);
            dialog.show();
            dialog.setTitle(getRes(R.string.edit_btn));
            // Adds two rows to the dialog: clearing the pairing and pairing again.
            final LinearLayout llayout_clear = dialog.setView(getRes(R.string.clear_pair));
            final LinearLayout llayout_again = dialog.setView(getRes(R.string.again_pair));
            llayout_clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing needs a second confirmation; the edit menu is dismissed as soon as
                    // this confirmation opens.
                    new DialogWithOkAndCancel(context, context.getResources().getString(R.string.tip), context.getResources().getString(R.string.clear_this_btn_key), context.getResources().getString(R.string.str_cancel),
                            context.getResources().getString(R.string.clear), new DialogWithOkAndCancel.UpDataListener() {
                        @Override
                        public void Callback() {
                            // Marks the clear as pending before sending; no timer is started for
                            // clears, so only a B3 result changes the wait dialog.
                            isClear = true;
                            if (dialogWithWaitTip == null) {
                                dialogWithWaitTip = new DialogWithWaitTip(context, "");
                            }
                            dialogWithWaitTip.show();
                            dialogWithWaitTip.setImage(false);
                            dialogWithWaitTip.seText(context.getResources().getString(R.string.clearing));
                            sendClear(SubKey);
                        }
                    }).show();
                    dialog.dismiss();
                }
            });
            llayout_again.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Re-pairing reuses the same study flow as tapping an unlearned key.
                    showStudyDialog(SubKey);
                    dialog.dismiss();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Queued result and dismiss messages are dropped so none fire after the screen is closed.
        handler.removeCallbacksAndMessages(null);
        finish();
    }

    /**
     * Created while the activity is constructed on the main thread, so messages run there and may
     * touch views and dialogs; what values: 0 study success, 1 study failure, 2 dismiss wait
     * dialog, 3 clear success.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Success shows the success image and text and stops the timer so its expiry
                    // does not later report failure.
                    dialogWithWaitTip.setImage(true);
                    dialogWithWaitTip.seText(context.getResources().getString(R.string.study_success));
                    if (timecount != null)
                        timecount.cancel();
                    break;
                case 1:
                    // Failure keeps the non-success image; cancelling the timer also covers the
                    // case where failure came from the device rather than from expiry.
                    dialogWithWaitTip.setImage(false);
                    dialogWithWaitTip.seText(context.getResources().getString(R.string.study_failure));
                    if (timecount != null)
                        timecount.cancel();
                    break;
                case 2:
                    // The only case that checks for a missing dialog, since the timer path can
                    // post it too.
                    if (dialogWithWaitTip != null)
                        dialogWithWaitTip.cancel();
                    break;
                case 3:
                    // Clear success reuses the success image and stops the timer in case a study
                    // was still counting.
                    dialogWithWaitTip.setImage(true);
                    dialogWithWaitTip.seText(context.getResources().getString(R.string.clear_pair_success));
                    if (timecount != null)
                        timecount.cancel();
                    break;
                default:
                    break;
            }
        }
    };

    // 计时器
    class TimeCount extends CountDownTimer {

        /**
         * Ticks are unused; only expiry matters.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            if (timecount != null) {
                timecount.cancel();
                handler.sendEmptyMessage(1);
                handler.sendEmptyMessage(2);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    }

    /**
     * LAN counterpart of the server control-result callback, delivered on the main thread, with
     * the same refresh and the same B1, B2 and B3 rules.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void lanDeviceControlEvent(LanDeviceControlEvent event) {
        if (device_id != null && device_id.equals(event.getDevice().getId())) {
            initData();
            screenData();
            refreshView();
            // Read after refresh so the version reflects the record just parsed from the updated
            // device.
            String code_version = omnipotentDean.getCode_version();
            if (isStudy) {
                if (code_version.equals("B1")) {
                    handler.sendEmptyMessage(0);
                    handler.sendEmptyMessageDelayed(2, 500);
                } else if (code_version.equals("B2")) {
                    handler.sendEmptyMessage(1);
                    handler.sendEmptyMessageDelayed(2, 500);
                }
                isStudy = false;
            } else if (isClear) {
                if (code_version.equals("B3")) {
                    handler.sendEmptyMessage(3);
                    handler.sendEmptyMessageDelayed(2, 500);
                }
                isClear = false;
            }
        }
    }

    /**
     * A LAN status change only refreshes the key states; it never resolves a pending study or
     * clear.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void LanDeviceStatusChangeEvent(LanDeviceStatusChangeEvent event) {
        if (device_id != null && device_id.equals(event.getDevice().getId())) {
            initData();
            screenData();
            refreshView();
        }
    }

    /**
     * Index 0 to 15 picks one image and label pair: true shows the active selector with pale black
     * text, false the inactivated selector with gray text; any other index changes nothing.
     */
    private void setS(int s, boolean status) {
        switch (s) {
            case 0:
                if (status) {
                    img_on.setImageResource(R.drawable.selector_btn_omnipotent_telecontroller_on);
                    txt_on.setTextColor(context.getResources().getColor(R.color.color_pale_black));
                } else {
                    img_on.setImageResource(R.drawable.selector_btn_omnipotent_telecontroller_inactivated_on);
                    txt_on.setTextColor(context.getResources().getColor(R.color.color_default_gray));
                }
                break;
            case 1:
                if (status) {
                    img_off.setImageResource(R.drawable.selector_btn_omnipotent_telecontroller_off);
                    txt_off.setTextColor(context.getResources().getColor(R.color.color_pale_black));
                } else {
                    img_off.setImageResource(R.drawable.selector_btn_omnipotent_telecontroller_inactivated_off);
                    txt_off.setTextColor(context.getResources().getColor(R.color.color_default_gray));
                }
                break;
            case 2:
                if (status) {
                    img_add.setImageResource(R.drawable.selector_btn_omnipotent_telecontroller_add);
                    txt_add.setTextColor(context.getResources().getColor(R.color.color_pale_black));
                } else {
                    img_add.setImageResource(R.drawable.selector_btn_omnipotent_telecontroller_inactivated_add);
                    txt_add.setTextColor(context.getResources().getColor(R.color.color_default_gray));
                }
                break;
            case 3:
                if (status) {
                    img_reduce.setImageResource(R.drawable.selector_btn_omnipotent_telecontroller_reduce);
                    txt_reduce.setTextColor(context.getResources().getColor(R.color.color_pale_black));
                } else {
                    img_reduce.setImageResource(R.drawable.selector_btn_omnipotent_telecontroller_inactivated_reduce);
                    txt_reduce.setTextColor(context.getResources().getColor(R.color.color_default_gray));
                }
                break;
            case 4:
                if (status) {
                    img_up.setImageResource(R.drawable.selector_btn_omnipotent_telecontroller_up);
                    txt_up.setTextColor(context.getResources().getColor(R.color.color_pale_black));
                } else {
                    img_up.setImageResource(R.drawable.selector_btn_omnipotent_telecontroller_inactivated_up);
                    txt_up.setTextColor(context.getResources().getColor(R.color.color_default_gray));
                }
                break;
            case 5:
                if (status) {
                    img_down.setImageResource(R.drawable.selector_btn_omnipotent_telecontroller_down);
                    txt_down.setTextColor(context.getResources().getColor(R.color.color_pale_black));
                } else {
                    img_down.setImageResource(R.drawable.selector_btn_omnipotent_telecontroller_inactivated_down);
                    txt_down.setTextColor(context.getResources().getColor(R.color.color_default_gray));
                }
                break;
            case 6:
                if (status) {
                    img_left.setImageResource(R.drawable.selector_btn_omnipotent_telecontroller_left);
                    txt_left.setTextColor(context.getResources().getColor(R.color.color_pale_black));
                } else {
                    img_left.setImageResource(R.drawable.selector_btn_omnipotent_telecontroller_inactivated_left);
                    txt_left.setTextColor(context.getResources().getColor(R.color.color_default_gray));
                }
                break;
            case 7:
                if (status) {
                    img_right.setImageResource(R.drawable.selector_btn_omnipotent_telecontroller_right);
                    txt_right.setTextColor(context.getResources().getColor(R.color.color_pale_black));
                } else {
                    img_right.setImageResource(R.drawable.selector_btn_omnipotent_telecontroller_inactivated_right);
                    txt_right.setTextColor(context.getResources().getColor(R.color.color_default_gray));
                }
                break;
            case 8:
                if (status) {
                    img_model.setImageResource(R.drawable.selector_btn_omnipotent_telecontroller_model);
                    txt_model.setTextColor(context.getResources().getColor(R.color.color_pale_black));
                } else {
                    img_model.setImageResource(R.drawable.selector_btn_omnipotent_telecontroller_inactivated_model);
                    txt_model.setTextColor(context.getResources().getColor(R.color.color_default_gray));
                }
                break;
            case 9:
                if (status) {
                    img_back.setImageResource(R.drawable.selector_btn_omnipotent_telecontroller_back);
                    txt_back.setTextColor(context.getResources().getColor(R.color.color_pale_black));
                } else {
                    img_back.setImageResource(R.drawable.selector_btn_omnipotent_telecontroller_inactivated_back);
                    txt_back.setTextColor(context.getResources().getColor(R.color.color_default_gray));
                }
                break;
            case 10:
                if (status) {
                    img_menu.setImageResource(R.drawable.selector_btn_omnipotent_telecontroller_menu);
                    txt_menu.setTextColor(context.getResources().getColor(R.color.color_pale_black));
                } else {
                    img_menu.setImageResource(R.drawable.selector_btn_omnipotent_telecontroller_inactivated_menu);
                    txt_menu.setTextColor(context.getResources().getColor(R.color.color_default_gray));
                }
                break;
            case 11:
                if (status) {
                    img_timer.setImageResource(R.drawable.selector_btn_omnipotent_telecontroller_timer);
                    txt_timer.setTextColor(context.getResources().getColor(R.color.color_pale_black));
                } else {
                    img_timer.setImageResource(R.drawable.selector_btn_omnipotent_telecontroller_inactivated_timer);
                    txt_timer.setTextColor(context.getResources().getColor(R.color.color_default_gray));
                }
                break;
            case 12:
                if (status) {
                    img_ok.setImageResource(R.drawable.selector_btn_omnipotent_telecontroller_ok);
                    txt_ok.setTextColor(context.getResources().getColor(R.color.color_pale_black));
                } else {
                    img_ok.setImageResource(R.drawable.selector_btn_omnipotent_telecontroller_inactivated_ok);
                    txt_ok.setTextColor(context.getResources().getColor(R.color.color_default_gray));
                }
                break;
            case 13:
                if (status) {
                    img_home.setImageResource(R.drawable.selector_btn_omnipotent_telecontroller_home);
                    txt_home.setTextColor(context.getResources().getColor(R.color.color_pale_black));
                } else {
                    img_home.setImageResource(R.drawable.selector_btn_omnipotent_telecontroller_inactivated_home);
                    txt_home.setTextColor(context.getResources().getColor(R.color.color_default_gray));
                }
                break;
            case 14:
                if (status) {
                    img_fan.setImageResource(R.drawable.selector_btn_omnipotent_telecontroller_fan);
                    txt_fan.setTextColor(context.getResources().getColor(R.color.color_pale_black));
                } else {
                    img_fan.setImageResource(R.drawable.selector_btn_omnipotent_telecontroller_inactivated_fan);
                    txt_fan.setTextColor(context.getResources().getColor(R.color.color_default_gray));
                }
                break;
            case 15:
                if (status) {
                    img_pause.setImageResource(R.drawable.selector_btn_omnipotent_telecontroller_pause);
                    txt_pause.setTextColor(context.getResources().getColor(R.color.color_pale_black));
                } else {
                    img_pause.setImageResource(R.drawable.selector_btn_omnipotent_telecontroller_inactivated_pause);
                    txt_pause.setTextColor(context.getResources().getColor(R.color.color_default_gray));
                }
                break;
        }
    }

}
