/*
 * Shows and controls one light with two channels, chosen by the device_id intent extra: a white
 * channel with brightness and color temperature, and a color channel with RGB, mode, brightness
 * and speed. initData looks the device up in the shared GlobalData list. refreshView copies its
 * power flags and values into fields and widgets, and RGB() and CW() set each panel's enabled or
 * disabled look. User input updates the fields, writes them into the device object and sends it
 * through the inherited send. Server results, LAN events and online notices re-read the device and
 * refresh the screen.
 */
package com.prirolia.activities.light;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.prirolia.activities.other.Device_MsgActivity;
import com.prirolia.activities.other.ParActivity;
import com.prirolia.activities.timer.TimerActivity;
import com.prirolia.ui.activity.device.light.other.BitmapTouchChecker;
import com.prirolia.custom_view.CircleImageView;
import com.prirolia.view.IrregularButton;
import com.prirolia.custom_view.LightRgbTagView;
import com.prirolia.event.LanDeviceControlEvent;
import com.prirolia.event.LanDeviceStatusChangeEvent;
import com.prirolia.global.GlobalData;
import com.prirolia.protocol.cmd.server.CMD09_ServerControlResult;
import com.prirolia.protocol.cmd.server.CMD61_ServerBeginMatchStatus;
import com.prirolia.protocol.cmd.server.CMDFC_ServerNotifiOnline;
import com.prirolia.protocol.object.Power;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.LightRGBDevice;
import com.prirolia.system.R;
import com.prirolia.util.Util;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.Iterator;

public class Light_RGB_CWActivity extends ParActivity implements View.OnClickListener {

    Context context = this;
    /**
     * Red, green and blue of the color channel. refreshView fills it from the device; the color
     * wheel listener replaces the whole array with the one the wheel returns.
     */
    private int[] rgb_rgb = new int[3];
    private int freq;
    /**
     * Color-channel mode number. The mode button cycles it through 0 to 9, and a color-wheel
     * release sets it to 0.
     */
    private int modelnum_rgb = 1;
    private int brightness2 = 1;


    private LightRGBDevice device;
    /**
     * Not simply the power state: refreshView loads it from power entry 1, and every RGB() call
     * then inverts it. Between calls it holds the opposite of what the panel shows.
     */
    private boolean flag_rgb = false;
    private TextView txt_rgb_model;
    private TextView tv_room;
    private ImageView img_rgb_model;
    private CircleImageView circleImageView_rgb;
    private SeekBar seek_rgb_light;
    private SeekBar seek_rgb_model_speed;
    private LightRgbTagView lightRgbTagView;
    /**
     * White-channel brightness. The seek listener keeps it at 1 or more; colortemp below is kept
     * at 0 or more.
     */
    private int brightness1 = 1;
    private int colortemp;
    /**
     * Loaded from power entry 0 and inverted by every CW() call, the same way flag_rgb is.
     */
    private boolean flag_cw = false;
    private ImageView img_cw_switch;
    private SeekBar seek_light_cw;
    private SeekBar seek_color_temp_cw;
    private LinearLayout layout_cw;
    private LinearLayout layout_rgb;
    private String device_id;
    private IrregularButton irregularButton_rgb;
    LinearLayout layout_temperature;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rgb_cw_light);

        // Without this extra, initData shows an error toast and device stays null. Every click
        // handler and refreshView then return early.
        device_id = getIntent().getStringExtra("device_id");

        // Paired with the unregister in onDestroy, so the two LAN event handlers below are only
        // called while the screen exists.
        EventBus.getDefault().register(this);

        // initData must run before findView, which reads device for the room name and type check.
        // Listeners are attached before refreshView, so its setProgress calls also reach the seek
        // listeners.
        initData();
        findView();
        initListener();
        refreshView();

        setCallbackListerner(new OnHandlerCallbackListerner() {

            @Override
            public void viewOperator(Message msg) {
                switch (msg.arg1) {
                    // arg1 9 carries a control result. The screen reloads only when the result's
                    // status id matches this device.
                    case 9:
                        CMD09_ServerControlResult cmd09 = (CMD09_ServerControlResult) msg.obj;
                        if (device_id.equals(cmd09.getStatus().getId())) {
                            initData();
                            if (device != null) {
                                refreshView();
                            }
                        }

                        break;

                    // arg1 97 carries a pairing-start status. A toast appears only when it reports
                    // success.
                    case 97:
                        CMD61_ServerBeginMatchStatus cmd61 = (CMD61_ServerBeginMatchStatus) msg.obj;
                        if (cmd61.isSuccess()) {
                            Util.showToast(context, context.getResources().getString(R.string.entered_the_pairing_state));
                        }
                        break;

                    default:
                        break;
                }
            }
        });

    }

    private void findView() {
        lightRgbTagView = (LightRgbTagView) findViewById(R.id.lightRgbTagView);
        tv_room = (TextView) findViewById(R.id.tv_room);

        layout_rgb = (LinearLayout) findViewById(R.id.layout_rgb);
        img_rgb_model = (ImageView) findViewById(R.id.img_rgb_model);
        txt_rgb_model = (TextView) findViewById(R.id.txt_rgb_model);
        circleImageView_rgb = (CircleImageView) findViewById(R.id.circleImageView);
        irregularButton_rgb = (IrregularButton) findViewById(R.id.irregularButton);
        seek_rgb_light = (SeekBar) findViewById(R.id.seek_rgb_light);
        seek_rgb_model_speed = (SeekBar) findViewById(R.id.seek_rgb_model_speed);

        layout_cw = (LinearLayout) findViewById(R.id.layout_cw);
        layout_temperature = (LinearLayout) findViewById(R.id.layout_temperature);
        img_cw_switch = (ImageView) findViewById(R.id.img_switch);
        seek_light_cw = (SeekBar) findViewById(R.id.seek_light_cw);
        seek_color_temp_cw = (SeekBar) findViewById(R.id.seek_color_temp);

        // 标签
        lightRgbTagView.setLeftText(context.getResources().getString(R.string.color_lamp));
        lightRgbTagView.setRightText(context.getResources().getString(R.string.warm_white));

        // The irregular button gets a BitmapTouchChecker built from the decoded open-state switch
        // image.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.btn_rgb_switch_open);
        irregularButton_rgb.setTouchChecker(new BitmapTouchChecker(bitmap));
        if (device != null) {
            tv_room.setText(device.getName());
            // Devices of type 12 get no color temperature row. The check only runs if initData
            // found the device.
            if (device.getType() == 12) {
                layout_temperature.setVisibility(View.GONE);
            }
        }
    }

    public void initListener() {

        // 自定义RGB圆控件设置监听器
        circleImageView_rgb.setOnCircleImageViewChange(new CircleImageViewChangeListener());

        // RGB灯亮度设置监听器
        seek_rgb_light.setOnSeekBarChangeListener(new RGBLightSeekBarChangeListener());

        // 模式变化速度设置监听器
        seek_rgb_model_speed.setOnSeekBarChangeListener(new RGBModelSpeedSeekBarChangeListener());

        // 冷暖灯亮度设置监听器
        seek_light_cw.setOnSeekBarChangeListener(new CWLightSeekBarChangeListener());

        // 冷暖变化设置监听器
        seek_color_temp_cw.setOnSeekBarChangeListener(new CWColorTempSeekBarChangeListener());
        irregularButton_rgb.setOnClickListener(this);
        img_rgb_model.setOnClickListener(this);
        img_cw_switch.setOnClickListener(this);

        lightRgbTagView.setOnTagChangeListener(new LightRgbTagView.OnTagChangeListener() {
            @Override
            public void tagChange(View v, boolean tagId) {
                // true selects the color panel, false the white panel. The visibility checks make
                // a repeat tap on the current tag do nothing. The visible panel also decides which
                // values the seek listeners record and what sendOnMain sends.
                if (tagId) {
                    // 彩灯
                    if (layout_rgb.getVisibility() == View.GONE) {
                        layout_cw.setVisibility(View.GONE);
                        layout_rgb.setVisibility(View.VISIBLE);
                    }
                } else {
                    // 白灯
                    if (layout_cw.getVisibility() == View.GONE) {
                        layout_cw.setVisibility(View.VISIBLE);
                        layout_rgb.setVisibility(View.GONE);
                    }
                }

            }
        });
    }

    public void refreshView() {

        // Stop on a missing power list or one with fewer than two entries. The lines below read
        // index 0 and index 1, so the list must hold at least two entries.
        if (device == null || device.getPower() == null || device.getPower().size() < 2) {
            return;
        }

        // 0: 冷暖白灯  1: 彩灯
        flag_cw = device.getPower().get(0).isOn();
        brightness1 = device.getBrightness1();
        colortemp = device.getColortemp();

        flag_rgb = device.getPower().get(1).isOn();
        freq = device.getFreq();
        modelnum_rgb = device.getMode();
        brightness2 = device.getBrightness2();
        rgb_rgb[0] = device.getR();
        rgb_rgb[1] = device.getG();
        rgb_rgb[2] = device.getB();


        // Bars are set only for a channel that is on. For a channel that is off, the RGB() or CW()
        // call below resets the bars to their minimum.
        if (flag_cw) {
            seek_light_cw.setProgress(brightness1);
            seek_color_temp_cw.setProgress(colortemp);
        }

        if (flag_rgb) {
            txt_rgb_model.setText(context.getResources().getString(R.string.air_model) + modelnum_rgb);
            seek_rgb_light.setProgress(brightness2);
            seek_rgb_model_speed.setProgress(freq);
        }

        // Each call inverts its flag after drawing. After this, flag_rgb equals !power[1] and
        // flag_cw equals !power[0], which the click handlers rely on.
        RGB();
        CW();

    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Any exception here, such as a matching device that is not a LightRGBDevice, is printed
        // and swallowed, so device keeps its previous value.
        try {
            if (device_id == null) {
                Util.showToast(context, context.getResources().getString(R.string.er113));
                return;
            }

            // Locks on the list object from GlobalData.getInfos() so the linear search sees a
            // consistent list. If no id matches, device is left unchanged, which is null on first
            // call.
            synchronized (GlobalData.getInfos()) {
                for (int i = 0; i < GlobalData.getInfos().size(); i++) {
                    if (GlobalData.getInfos().get(i).getId().equals(device_id)) {
                        device = (LightRGBDevice) GlobalData.getInfos().get(i);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.img_return:
                onBackPressed();
                break;
            case R.id.img_rgb_model:
                if (device == null) {
                    return;
                } else if (!device.isOnline()) {
                    Util.showToast(context, context.getResources().getString(R.string.er105));
                    return;
                } else {
                    // Cycles the mode through 0 to 9. For example, 3 becomes 4, and 9 wraps to 0.
                    if (modelnum_rgb != 9) {
                        modelnum_rgb++;
                    } else {
                        modelnum_rgb = 0;
                    }
                    device.setMode(modelnum_rgb);
                    txt_rgb_model.setText(context.getResources().getString(R.string.air_model) + modelnum_rgb);
                    sendOnMain();
                }
                break;

            case R.id.img_switch:
                if (device == null) {
                    return;
                } else if (!device.isOnline()) {
                    Util.showToast(context, context.getResources().getString(R.string.er105));
                    return;
                } else {
                    // The white switch toggles power 0 and forces power 1 off, so the two channels
                    // are never switched on together from here. The guard requires exactly two
                    // entries.
                    if (device.getPower() != null && device.getPower().size() == 2) {
                        device.getPower().get(0).setOn(device.getPower().get(0).isOn() ? false : true);
                        device.getPower().get(1).setOn(false);
                        sendOnMain();
                        // Clearing flag_rgb makes the RGB() call draw the color panel as off,
                        // matching the forced-off power entry.
                        flag_rgb = false;
                        RGB();
                    }
                    // Because the last CW() call inverted flag_cw, this call shows the opposite of
                    // the white panel's previous look, following the toggle above.
                    CW();
                }
                break;

            case R.id.irregularButton:
                if (device == null) {
                    return;
                } else if (!device.isOnline()) {
                    Util.showToast(context, context.getResources().getString(R.string.er105));
                    return;
                } else {
                    // The mirror of the white switch: the color button toggles power 1 and forces
                    // power 0 off. RGB() then shows the opposite of the color panel's last drawn
                    // state.
                    if (device.getPower() != null && device.getPower().size() == 2) {
                        device.getPower().get(0).setOn(false);
                        device.getPower().get(1).setOn(device.getPower().get(1).isOn() ? false : true);
                        sendOnMain();
                        flag_cw = false;
                        CW();
                    }
                    RGB();
                }
                break;

            case R.id.iv_time:
                Intent intent = new Intent(this, TimerActivity.class);
                intent.putExtra("device_id", device_id);
                startActivity(intent);
                break;

            case R.id.iv_remote_control:
                // Starts pairing through the inherited sendMatchData. Success toasts are shown by
                // the arg1 97 branch and by lanMatchSuccess.
                sendMatchData(device, 128);
                break;

            case R.id.txt_right:
                intent = new Intent(this, Device_MsgActivity.class);
                intent.putExtra("device_id", device_id);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * 接收局网设备控制事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void lanDeviceControlEvent(LanDeviceControlEvent event) {
        // Both LAN handlers run on the main thread and refresh only for this screen's device.
        if (device_id.equals(event.getDevice().getId())) {
            initData();
            refreshView();
        }
    }

    /**
     * 接收局网设备状态改变事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void LanDeviceStatusChangeEvent(LanDeviceStatusChangeEvent event) {
        if (device_id.equals(event.getDevice().getId())) {
            initData();
            refreshView();
        }
    }

    /**
     * Writes only the visible panel's values into the device before sending. With the color panel
     * visible, RGB, speed, brightness2 and mode go in. Otherwise brightness1 and colortemp go in.
     * A null device sends nothing.
     */
    private void sendOnMain() {
        if (device != null) {
            if (layout_rgb.getVisibility() == View.VISIBLE) {
                device.setBrightness2(brightness2);
                device.setFreq(freq);
                device.setR(rgb_rgb[0]);
                device.setG(rgb_rgb[1]);
                device.setB(rgb_rgb[2]);
                device.setMode(modelnum_rgb);
            } else {
                device.setBrightness1(brightness1);
                device.setColortemp(colortemp);
            }
            send(device);
        }
    }

    // 按 flag_rgb 刷新彩灯界面，随后翻转该标志
    public void RGB() {


        // On branch: the mode button and bars are enabled, and the switch button is shown as
        // selected.
        if (flag_rgb == true) {
            txt_rgb_model.setText(context.getResources().getString(R.string.air_model) + modelnum_rgb);
            img_rgb_model.setSelected(false);
            img_rgb_model.setEnabled(true);
            circleImageView_rgb.setRGB(true);
            irregularButton_rgb.setSelected(true);
            seek_rgb_light.setEnabled(true);
            seek_rgb_model_speed.setEnabled(true);
            flag_rgb = false;
        } else {
            // Off branch: the mode shows as 0 and the bars are reset and disabled. A reset to 1
            // can reach the seek listener and set brightness2 to 1 while the color panel is
            // visible.
            txt_rgb_model.setText(context.getResources().getString(R.string.air_model) + "0");
            img_rgb_model.setEnabled(false);
            img_rgb_model.setSelected(true);
            circleImageView_rgb.setRGB(false);
            irregularButton_rgb.setSelected(false);
            seek_rgb_light.setProgress(1);
            seek_rgb_light.setEnabled(false);
            seek_rgb_model_speed.setProgress(1);
            seek_rgb_model_speed.setEnabled(false);
            flag_rgb = true;
        }


    }

    // 按 flag_cw 刷新白灯界面，随后翻转该标志
    public void CW() {

        if (flag_cw == true) {
            img_cw_switch.setSelected(true);
            seek_light_cw.setEnabled(true);
            seek_color_temp_cw.setEnabled(true);
            flag_cw = false;

        } else {
            img_cw_switch.setSelected(false);
            // Off state resets the bars to each listener's floor: brightness 1 and temperature 0.
            seek_light_cw.setProgress(1);
            seek_light_cw.setEnabled(false);
            seek_color_temp_cw.setProgress(0);
            seek_color_temp_cw.setEnabled(false);
            flag_cw = true;
        }

    }

    /**
     * Down and move only record the wheel's color. Only the release sends it, with mode 0 so the
     * device shows the picked color.
     */
    public class CircleImageViewChangeListener implements CircleImageView.OnCircleImageViewChangeListener {

        @Override
        public void onTouchDown(CircleImageView v) {
            rgb_rgb = v.getRGB();
        }

        @Override
        public void onTouchMove(CircleImageView v) {
            rgb_rgb = v.getRGB();
        }

        @Override
        public void onTouchUp(CircleImageView v) {
            rgb_rgb = v.getRGB();
            modelnum_rgb = 0;
            sendOnMain();
        }
    }

    public class RGBLightSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (layout_rgb.getVisibility() == View.VISIBLE) {
                brightness2 = progress;
            }
            // Keeps brightness at least 1. A drag to 0 is pushed back to 1, and the setProgress
            // call makes the bar follow.
            if (brightness2 < 1) {
                brightness2 = 1;
                seekBar.setProgress(1);
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // A value is sent once per drag, on release, not on every progress step.
            if (layout_rgb.getVisibility() == View.VISIBLE) {
                sendOnMain();
            }
        }
    }

    public class RGBModelSpeedSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (layout_rgb.getVisibility() == View.VISIBLE) {
                freq = progress;
            }
            // Speed may be 0: anything below 1 is stored as 0.
            if (freq < 1) {
                freq = 0;
                seekBar.setProgress(0);
            }

            // A speed change moves mode 0, set by the color wheel, to mode 1. A speed drag after
            // picking a color therefore sends mode 1.
            if (modelnum_rgb == 0) {
                modelnum_rgb = 1;
            }

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (layout_rgb.getVisibility() == View.VISIBLE) {
                sendOnMain();
            }
        }
    }

    public class CWLightSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (layout_cw.getVisibility() == View.VISIBLE) {
                brightness1 = progress;
            }
            // Same floor of 1 as the color brightness, applied to brightness1.
            if (brightness1 < 1) {
                brightness1 = 1;
                seekBar.setProgress(1);
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (layout_cw.getVisibility() == View.VISIBLE) {
                sendOnMain();
            }
        }
    }

    public class CWColorTempSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (layout_cw.getVisibility() == View.VISIBLE) {
                colortemp = progress;
            }
            // The temperature floor is 0. The bar itself is not reset here, since its progress
            // cannot go below 0.
            if (colortemp < 1) {
                colortemp = 0;
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (layout_cw.getVisibility() == View.VISIBLE) {
                sendOnMain();
            }
        }
    }

    @Override
    protected void lanMatchSuccess() {
        super.lanMatchSuccess();
        // The inherited callback may not be on the UI thread, so the toast is posted to it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Util.showToast(context, context.getResources().getString(R.string.entered_the_pairing_state));
            }
        });
    }

    @Override
    public void receiveCMDFC(Message msg) {
        super.receiveCMDFC(msg);
        // Refreshes when any device in the online notice matches this screen's id, then stops
        // searching.
        CMDFC_ServerNotifiOnline cmd = (CMDFC_ServerNotifiOnline) msg.obj;
        // Every entry of the list is compared with this screen's device id.
        if (device_id != null) {
            Iterator<Device> iterator = cmd.getDeviceList().iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getId().equals(device_id)) {
                    initData();
                    refreshView();
                    break;
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts and ends analytics page tracking with the screen's visible lifetime, paired with
        // onPause.
        MobclickAgent.onPageStart("RGB+CW\u706f");
        MobclickAgent.onResume(context);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RGB+CW\u706f");
        MobclickAgent.onPause(context);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the superclass teardown, matching the register in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
