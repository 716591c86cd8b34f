/*
 * Shows a camera's live video on a GLSurfaceView and hands every user control to
 * CameraVideoPresenter, which reports back through the ICameraVideoView methods. Those view
 * methods only build a Message with a `what` code and post it to `handler`, so every widget change
 * happens in handleMessage, on the thread that built the activity. Most controls exist twice, a
 * portrait widget and an `_h` twin for landscape, and handler codes 0x16 and 0x17 swap which set
 * is visible. An orientation change runs from setSwitch to 0x15 to setRequestedOrientation, then
 * from onConfigurationChanged to setLayoutSwitch and on to 0x16 or 0x17. Scene query results with
 * arg1 0x3D get their online flags from GlobalData.infos and are sent back out as
 * CMD08_ControlDevice commands.
 */
package com.prirolia.activities.camera2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.prirolia.activities.camera2.presenter.CameraVideoPresenter;
import com.prirolia.activities.camera2.view.ICameraVideoView;
import com.prirolia.activities.other.Device_MsgActivity;
import com.prirolia.activities.other.ParActivity;
import com.prirolia.config.wsdk.MyRender;
import com.prirolia.custom_view.WiperSwitch;
import com.prirolia.dialog.DialogWithCancel;
import com.prirolia.event.NetWordSpeedEvent;
import com.prirolia.global.GlobalData;
import com.prirolia.network.PublicCmdHelper;
import com.prirolia.popwindow.SelectPicPopupWindowCameraVoice;
import com.prirolia.protocol.cmd.client.CMD08_ControlDevice;
import com.prirolia.protocol.cmd.server.CMD3D_ServerQuerySceneModeDevicesResult;
import com.prirolia.protocol.object.SceneDeviceInfo;
import com.prirolia.protocol.object.device.AirDevice;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.system.R;
import com.prirolia.util.AudioRecordButton2;
import com.prirolia.util.Utils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The `handler` field is an anonymous Handler subclass that holds a reference to the activity,
 * which is what the HandlerLeak lint check reports; the suppression covers the whole class.
 */
@SuppressLint("HandlerLeak")
public class Camera_VideoActivity_v2 extends ParActivity implements View.OnClickListener, View.OnTouchListener, ICameraVideoView {


    /**
     * Last known vertical flip state. setFlip always takes both axes, so each switch changes only
     * its own flag and sends it together with the stored other one; handler code 0x11 also updates
     * it when the device reports its state.
     */
    private boolean isVERTICAL = false;

    /**
     * Last known horizontal flip state, the partner of isVERTICAL in every setFlip call; handler
     * code 0x10 also keeps it in step with the device.
     */
    private boolean isHORIZONAL = false;


    /**
     * Assigned during construction, so it is the same object as this; findView uses it for
     * resources and onKeyDown uses it to build the exit dialog.
     */
    private Context context = Camera_VideoActivity_v2.this;

    private GLSurfaceView surfaceview;
    /**
     * Views without the `_h` suffix belong to the portrait layout and the `_h` views to the
     * landscape overlay; handler codes 0x16 and 0x17 switch whole groups between VISIBLE and GONE.
     */
    private LinearLayout layout_operation, layout_function, layout_function_top_h, layout_function_bottom_h,
            layout_buttom, progressLayout;
    private ImageView img_switch, img_take, img_take_h, img_video, img_video_h, img_places, img_places_h,
            img_monitor, img_monitor_h;
    private TextView txt_speed, txt_speed_h, tv_name, txt_progress, txt_provides;
    private AudioRecordButton2 btn_AudioRecord, btn_AudioRecord_h;
    private WiperSwitch wiperSwitch_ir, wiperSwitch_ir_h, wiperSwitch_vertical, wiperSwitch_vertical_h,
            wiperSwitch_horizontal, wiperSwitch_horizontal_h;
    private SeekBar SeekBar_contrast, SeekBar_contrast_h, SeekBar_brightness, SeekBar_brightness_h;
    private RelativeLayout layout_title, layout_placeholder;
    private FrameLayout layout_tip_direction, framelayout;

    /**
     * Voice popup created in initppWindow; several handlers dismiss it before they navigate or
     * rotate, so it never stays open over a different layout.
     */
    private SelectPicPopupWindowCameraVoice menuWindow_voice;

    /**
     * isPortrait and isLadscape record which layout setLayoutSwitch last applied, so a repeated
     * notice for the same orientation posts nothing. isShowContrast and isShowBrightness record
     * which slider is open; onClick keeps at most one of them true.
     */
    private boolean isPortrait = true, isLadscape = false, isShowContrast = false, isShowBrightness = false;

    private CameraVideoPresenter presenter;

    /**
     * Read from the launching intent's "device_id" extra and null if that extra is absent;
     * getDeviceID returns it and the message screen receives it.
     */
    private String device_id;

    /**
     * The order matters: the content view must exist before findView binds widgets, and initData
     * uses the presenter and the configured surface, so it runs after both. The EventBus
     * registration made here is removed in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_camera_video_v2);

        device_id = getIntent().getStringExtra("device_id");

        EventBus.getDefault().register(this);

        // The activity is passed for both constructor arguments.
        presenter = new CameraVideoPresenter(Camera_VideoActivity_v2.this, Camera_VideoActivity_v2.this);

        findView();
        initData();
        initppWindow();

        // Receives messages through the inherited callback hook. Only arg1 0x3D is handled; its
        // obj must be a CMD3D_ServerQuerySceneModeDevicesResult, and any other arg1 is ignored.
        setCallbackListerner(new OnHandlerCallbackListerner() {
            @Override
            public void viewOperator(Message msg) {
                if (msg.arg1 == 0x3D) {
                    CMD3D_ServerQuerySceneModeDevicesResult cmd = (CMD3D_ServerQuerySceneModeDevicesResult) msg.obj;
                    // dataProcessing copies online flags into the received list, and sentScene
                    // then copies online and pid again before it sends each command.
                    sentScene(dataProcessing(cmd.getSceneDeviceList()));
                }
            }
        });

    }

    /**
     * Binds every widget for both orientations and prepares the GL surface. No listeners are
     * attached here; hideProgress attaches most of them once loading ends.
     */
    public void findView() {

        tv_name = (TextView) findViewById(R.id.tv_name);
        txt_progress = (TextView) findViewById(R.id.txt_progress);
        txt_speed = (TextView) findViewById(R.id.txt_speed);
        txt_speed_h = (TextView) findViewById(R.id.txt_speed_h);
        txt_provides = (TextView) findViewById(R.id.txt_provides);

        layout_title = (RelativeLayout) findViewById(R.id.layout_title);
        layout_placeholder = (RelativeLayout) findViewById(R.id.layout_placeholder);

        framelayout = (FrameLayout) findViewById(R.id.framelayout);

        layout_tip_direction = (FrameLayout) findViewById(R.id.layout_tip_direction);
        surfaceview = (GLSurfaceView) findViewById(R.id.surfaceview);

        progressLayout = (LinearLayout) findViewById(R.id.progressLayout);

        layout_operation = (LinearLayout) findViewById(R.id.layout_operation);
        layout_function = (LinearLayout) findViewById(R.id.layout_function);
        layout_function_top_h = (LinearLayout) findViewById(R.id.layout_function_top_h);
        layout_function_bottom_h = (LinearLayout) findViewById(R.id.layout_function_bottom_h);
        layout_buttom = (LinearLayout) findViewById(R.id.layout_buttom);

        btn_AudioRecord = (AudioRecordButton2) findViewById(R.id.btn_audioRecord);
        btn_AudioRecord_h = (AudioRecordButton2) findViewById(R.id.btn_audioRecord_h);

        img_monitor = (ImageView) findViewById(R.id.img_monitor);
        img_monitor_h = (ImageView) findViewById(R.id.img_monitor_h);
        img_take = (ImageView) findViewById(R.id.img_take);
        img_take_h = (ImageView) findViewById(R.id.img_take_h);
        img_video = (ImageView) findViewById(R.id.img_video);
        img_video_h = (ImageView) findViewById(R.id.img_video_h);
        img_places = (ImageView) findViewById(R.id.img_places);
        img_places_h = (ImageView) findViewById(R.id.img_places_h);

        wiperSwitch_ir = (WiperSwitch) findViewById(R.id.wiperSwitch_ir);
        wiperSwitch_ir_h = (WiperSwitch) findViewById(R.id.wiperSwitch_ir_h);
        wiperSwitch_vertical = (WiperSwitch) findViewById(R.id.wiperSwitch_vertical);
        wiperSwitch_vertical_h = (WiperSwitch) findViewById(R.id.wiperSwitch_vertical_h);
        wiperSwitch_horizontal = (WiperSwitch) findViewById(R.id.wiperSwitch_horizontal);
        wiperSwitch_horizontal_h = (WiperSwitch) findViewById(R.id.wiperSwitch_horizontal_h);

        SeekBar_contrast = (SeekBar) findViewById(R.id.verticalSeekBar_contrast);
        SeekBar_contrast_h = (SeekBar) findViewById(R.id.verticalSeekBar_contrast_h);
        SeekBar_brightness = (SeekBar) findViewById(R.id.verticalSeekBar_brightness);
        SeekBar_brightness_h = (SeekBar) findViewById(R.id.verticalSeekBar_brightness_h);

        img_switch = (ImageView) findViewById(R.id.img_switch);

        // Only the portrait brightness bar gets this drawable; the other three bars keep their
        // layout styling.
        SeekBar_brightness.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_holo_light));

        ViewGroup.LayoutParams para = framelayout.getLayoutParams();
        para.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        // Integer division runs first, so the frame is about 5/16 of the screen height, for
        // example 1920 / 16 = 120, times 5 = 600 px; a 1000 px screen gives 62 * 5 = 310 px.
        para.height = Utils.getScreenHeight(Camera_VideoActivity_v2.this) / 16 * 5;
        framelayout.setLayoutParams(para);

        // Places the GL surface above any other SurfaceView in the window while keeping it behind
        // the window's normal views.
        surfaceview.setZOrderMediaOverlay(true);

        // The GLES 2 context and the config chooser must be set before setRenderer, which
        // GLSurfaceView accepts only once. findView runs before initData, so this setup is in
        // place before the presenter can install a renderer through setRenderer.
        surfaceview.setEGLContextClientVersion(2);
        // Asks for 8 bits each of red, green, blue and alpha, a 16-bit depth buffer and no
        // stencil; the alpha channel goes with the translucent holder format below.
        surfaceview.setEGLConfigChooser(8, 8, 8, 8, 16, 0);

        surfaceview.getHolder().setFormat(PixelFormat.TRANSLUCENT);
    }

    /**
     * Calls the presenter in a fixed order: fetch the camera device, then its DID (later read with
     * getStrDID for the settings and history screens), then configuration, and finally init with
     * the already-configured surface.
     */
    public void initData() {

        presenter.getCameraDevice();

        presenter.getDiD();

        presenter.statrConfig();

        presenter.init(surfaceview);

    }

    /** 初始化语音弹窗 */
    private void initppWindow() {
        // Each device the popup reports through onSend is passed straight to send.
        menuWindow_voice = new SelectPicPopupWindowCameraVoice(this, new SelectPicPopupWindowCameraVoice.OnVoiceListenter() {
            @Override
            public void onSend(Device device) {
                send(device);
            }
        });

    }


    /**
     * One listener serves both orientations: each `_h` id falls through to its portrait twin, so
     * both run the same presenter call.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.img_return: // 左侧按钮

                // The back arrow first closes an open voice popup and leaves the screen only when
                // no popup is showing.
                if (menuWindow_voice != null && menuWindow_voice.isShowing()) {
                    menuWindow_voice.dismiss();
                } else {
                    finish();
                }

                break;
            case R.id.img_return_h: // 左侧按钮

                // setSwitch only queues message 0x15, so setLoading(true) runs before portrait is
                // actually requested; loading is switched off and on around the request.
                presenter.setLoading(false);

                setSwitch(1);

                presenter.setLoading(true);

                break;
            // Any open voice popup is closed before the switch to landscape (value 2), so it
            // cannot stay positioned for the portrait layout.
            case R.id.img_switch:
                if (menuWindow_voice != null && menuWindow_voice.isShowing()) {
                    menuWindow_voice.dismiss();
                }

                presenter.setLoading(false);

                setSwitch(2);

                presenter.setLoading(true);

                break;
            case R.id.txt_provides: // 更换分辨率
                // The resolution window is placed inside layout_placeholder; onKeyDown closes it
                // by clearing that container.
                presenter.setResolutionWindow(layout_placeholder);

                break;
            case R.id.img_contrast_h: // 对比度
            case R.id.img_contrast: // 对比度
                // Tapping an open contrast slider hides both sliders. Opening contrast first
                // closes brightness, so at most one slider shows at a time.
                if (isShowContrast) {
                    isShowContrast = false;
                    this.hideBrightness();
                    this.hideContrast();
                } else {
                    isShowContrast = true;
                    if (isShowBrightness) {
                        isShowBrightness = false;
                        this.hideBrightness();
                    }
                    showContrast();

                }

                break;
            case R.id.img_brightness_h: // 亮度
            case R.id.img_brightness: // 亮度
                if (isShowBrightness) {
                    isShowBrightness = false;
                    this.hideBrightness();
                    this.hideContrast();
                } else {
                    isShowBrightness = true;
                    if (isShowContrast) {
                        isShowContrast = false;
                        this.hideContrast();
                    }
                    // Queues 0x13 with 0x28 (40), which sets both brightness bars to 40. The 0x08
                    // message queued next is handled afterwards and overwrites that with the
                    // presenter's stored brightness, so 40 only lasts until then. Neither
                    // setProgress reaches the presenter, because only onStopTrackingTouch sends
                    // values.
                    setBrightness(0x28);

                    showBrightness();
                }

                break;
            case R.id.img_take_h: // 拍照
            case R.id.img_take: // 拍照

                // The snapshot is only flagged here; capturing it is up to the presenter.
                presenter.setTakepic(true);

                break;
            case R.id.img_video_h: // 录像
            case R.id.img_video:

                // Creates the video folder, and any missing parents, under external storage before
                // the presenter toggles recording.
                File f = new File(Environment.getExternalStorageDirectory(), GlobalData.path_name + "/video");
                if (!f.exists()) {
                    f.mkdirs();
                }

                presenter.setTakeVideo();

                break;
            case R.id.img_places_h:
            case R.id.img_places:
                // The preset window also goes into layout_placeholder, so the back key clears it
                // like the resolution window.
                presenter.setPresetBitWindow(layout_placeholder);

                break;

            case R.id.img_monitor_h: // 监听
            case R.id.img_monitor:

                presenter.setTakeAudio();

                break;
            case R.id.img_setting: // 设置页面
                // Settings and history receive the presenter's DID under "uid", not device_id;
                // history also gets the displayed name.
                Intent settingIntent = new Intent(Camera_VideoActivity_v2.this, Camera_SettingActivity_v2.class);
                settingIntent.putExtra("uid", presenter.getStrDID());
                startActivity(settingIntent);

                break;
            case R.id.img_history: // 查看历史
                Intent it = new Intent(Camera_VideoActivity_v2.this, Camera_HistoryActivity.class);
                it.putExtra("uid", presenter.getStrDID());
                it.putExtra("deviceName", tv_name.getText().toString());
                startActivity(it);

                break;
            case R.id.tv_right:


                // The message screen receives the intent's device_id. The popup is dismissed after
                // the new activity is started.
                Intent it1=new Intent(Camera_VideoActivity_v2.this,Device_MsgActivity.class);
                it1.putExtra("device_id",device_id);
                startActivity(it1);

                if (menuWindow_voice != null && menuWindow_voice.isShowing()) {
                    menuWindow_voice.dismiss();
                }

                break;

            case R.id.img_voice: // 语音弹窗

                // The popup is placed just below the video frame: y is status bar plus title plus
                // frame height, for example 72 + 144 + 600 = 816 px.
                menuWindow_voice.showAtLocation((View) findViewById(R.id.root), -1, 0,  Utils.getStatusHeight(this) + layout_title.getHeight() + framelayout.getHeight());

                break;

            default:
                break;
        }
    }

    /**
     * GLSurfaceView needs its activity's onResume and onPause forwarded to resume and pause its
     * render thread; loading restarts alongside it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        surfaceview.onResume();

        presenter.setLoading(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the render thread and stops loading while the screen is hidden.
        surfaceview.onPause();

        presenter.setLoading(false);
    }

    @Override
    protected void onDestroy() {
        // Unregistering here ends updateNetWordSpeed deliveries for this instance before the
        // presenter is torn down.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        presenter.onDestroy();

    }

    @Override
    public String getDeviceID() {
        return device_id;
    }

    /**
     * Controls start working only after loading finishes: the monitor, snapshot, record, preset,
     * resolution and video-touch listeners are attached here, so until this runs those views
     * ignore taps and the video ignores touches.
     */
    @Override
    public void hideProgress() {
        progressLayout.setVisibility(View.GONE);
        layout_function.setVisibility(View.VISIBLE);
        wiperSwitch_ir.setClickable (true);
        wiperSwitch_ir.setEnabled(true);
        wiperSwitch_ir_h.setClickable (true);
        wiperSwitch_ir_h.setEnabled(true);
        btn_AudioRecord.setClickable(true);
        btn_AudioRecord_h.setEnabled(true);
        btn_AudioRecord.setClickable(true);
        btn_AudioRecord_h.setEnabled(true);
        btn_AudioRecord.setLayout(layout_placeholder);
        btn_AudioRecord_h.setLayout(layout_placeholder);

        img_monitor.setOnClickListener(this);
        img_monitor_h.setOnClickListener(this);
        img_take.setOnClickListener(this);
        img_take_h.setOnClickListener(this);
        img_video_h.setOnClickListener(this);
        img_video.setOnClickListener(this);
        img_places.setOnClickListener(this);
        img_places_h.setOnClickListener(this);

        txt_provides.setOnClickListener(Camera_VideoActivity_v2.this);
        // Touches on the video go to onTouch; the long-click flag keeps the view receiving a whole
        // touch sequence.
        surfaceview.setOnTouchListener(this);
        surfaceview.setLongClickable(true);

        // 进度条消失后恢复“分辨率切换”
        txt_provides.setVisibility(View.VISIBLE);

        // The orientation switch button appears only now that loading has finished.
        img_switch.setVisibility(View.VISIBLE);

        // Push to talk: the presenter gets true on press and false on release.
        btn_AudioRecord.setCallBackListener(new AudioRecordButton2.CallBackListener() {
            @Override
            public void CallBack(boolean isPressDown) {
                presenter.setTakeIntercom(isPressDown);
            }
        });

        btn_AudioRecord_h.setCallBackListener(new AudioRecordButton2.CallBackListener() {
            @Override
            public void CallBack(boolean isPressDown) {
                presenter.setTakeIntercom(isPressDown);
            }
        });

        // Contrast is sent only when the finger lifts, so one drag sends a single value;
        // setProgress calls from handler code 0x14 never reach the presenter.
        SeekBar_contrast.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                presenter.setProgressContrastValue(seekBar.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }
        });

        SeekBar_contrast_h.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                presenter.setProgressContrastValue(seekBar.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }
        });

        // Brightness follows the same rule as contrast: only the final value, on release, goes to
        // setProgressBrightnessValue.
        SeekBar_brightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                presenter.setProgressBrightnessValue(seekBar.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }
        });

        SeekBar_brightness_h.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                presenter.setProgressBrightnessValue(seekBar.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }
        });
        // Either IR switch sends the new state directly; handler code 0x12 mirrors device state
        // back onto both switches.
        wiperSwitch_ir.setOnChangedListener(new WiperSwitch.OnChangedListener() {

            @Override
            public void OnChanged(WiperSwitch wiperSwitch, boolean checkState) {
                presenter.setIR(checkState);
            }
        });

        wiperSwitch_ir_h.setOnChangedListener(new WiperSwitch.OnChangedListener() {

            @Override
            public void OnChanged(WiperSwitch wiperSwitch, boolean checkState) {
                presenter.setIR(checkState);
            }
        });

        // Each flip switch stores its own axis and then sends both stored axes, so toggling
        // vertical keeps the current horizontal state.
        wiperSwitch_vertical.setOnChangedListener(new WiperSwitch.OnChangedListener() {

            @Override
            public void OnChanged(WiperSwitch wiperSwitch, boolean checkState) {
                isVERTICAL = checkState;
                presenter.setFlip(isVERTICAL, isHORIZONAL);
            }
        });

        wiperSwitch_horizontal.setOnChangedListener(new WiperSwitch.OnChangedListener() {

            @Override
            public void OnChanged(WiperSwitch wiperSwitch, boolean checkState) {
                isHORIZONAL = checkState;
                presenter.setFlip(isVERTICAL, isHORIZONAL);
            }
        });

        wiperSwitch_vertical_h.setOnChangedListener(new WiperSwitch.OnChangedListener() {

            @Override
            public void OnChanged(WiperSwitch wiperSwitch, boolean checkState) {
                isVERTICAL = checkState;
                presenter.setFlip(isVERTICAL, isHORIZONAL);
            }
        });

        wiperSwitch_horizontal_h.setOnChangedListener(new WiperSwitch.OnChangedListener() {

            @Override
            public void OnChanged(WiperSwitch wiperSwitch, boolean checkState) {
                isHORIZONAL = checkState;
                presenter.setFlip(isVERTICAL, isHORIZONAL);
            }
        });

    }


    /**
     * Called by the presenter; the shown name is also passed to the history screen.
     */
    @Override
    public void setTitle(String value) {
        tv_name.setText(value);
    }


    @Override
    public void setRenderer(MyRender value) {
        // GLSurfaceView allows setRenderer only once per view; a second call throws
        // IllegalStateException.
        surfaceview.setRenderer(value);
    }


    @Override
    public void setLayoutSwitch(int value) {

        // 1 means portrait and posts 23 (0x17, small-screen layout); 2 means landscape and posts
        // 22 (0x16, full screen). The flags stop a repeated notice from reposting: a second
        // landscape change finds isLadscape already true and does nothing. isPortrait starts true
        // because findView already builds the portrait layout.
        switch (value) {
            case 1:
                // 竖屏

                if (isPortrait == false) {

                    isPortrait = true;
                    isLadscape = false;

                    Message m1 = Message.obtain();
                    m1.what = 23;
                    handler.sendMessage(m1);
                }

                break;
            case 2:
                // 横屏
                if (isLadscape == false) {

                    isPortrait = false;
                    isLadscape = true;

                    Message m1 = Message.obtain();
                    m1.what = 22;
                    handler.sendMessage(m1);

                }
                break;

            default:
                break;
        }

    }


    /**
     * The handler is created without a Looper argument during construction, so it binds to the
     * activity's main looper. Every view method posts here, so ICameraVideoView methods can be
     * called from any thread while the widget updates still run on that looper.
     */
    Handler handler = new Handler() {

        public void handleMessage(Message message) {

            switch (message.what) {
                case 0x00: // 分辨率
                    // Resolution label text; obj must be a String.
                    txt_provides.setText((String) message.obj);
                    break;

                case 0x01: // 网速

                    // One speed string goes to both labels, so the landscape label is current when
                    // the layout switches.
                    txt_speed.setText((String) message.obj);
                    txt_speed_h.setText((String) message.obj);

                    break;

                case 0x02: // 进度

                    txt_progress.setText((String) message.obj);

                    break;

                case 0x03: // 隐藏方向控制提示
                    layout_tip_direction.setVisibility(View.GONE);

                    break;

                case 0x04: // 显示方向控制提示
                    layout_tip_direction.setVisibility(View.VISIBLE);
                    break;

                case 0x05:
                    // Codes 0x05 and 0x06 switch the preset icons between their normal selectors
                    // and the pressed image.
                    img_places.setImageResource(R.drawable.selector_img_places);
                    img_places_h.setImageResource(R.drawable.selector_img_places2);

                    break;
                case 0x06:
                    img_places.setImageResource(R.drawable.ic_places_press);
                    img_places_h.setImageResource(R.drawable.ic_places_press);

                    break;

                case 0x07: // 隐藏亮度

                    SeekBar_brightness.setVisibility(View.GONE);
                    SeekBar_brightness_h.setVisibility(View.GONE);

                    break;

                case 0x08: // 展示亮度
                    // Only the bar for the current orientation is shown, and it is loaded with the
                    // brightness held in the presenter's configuration bean.
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        SeekBar_brightness.setVisibility(View.VISIBLE);
                        SeekBar_brightness.setProgress(presenter.getUpdateCameraConfigureBean().getInt_brightness());
                    } else {
                        SeekBar_brightness_h.setVisibility(View.VISIBLE);
                        SeekBar_brightness_h.setProgress(presenter.getUpdateCameraConfigureBean().getInt_brightness());
                    }


                    break;

                case 0x09: // 展示网速
                    // Either orientation hides both contrast bars; the portrait speed label is
                    // shown only in portrait.
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        txt_speed.setVisibility(View.VISIBLE);
                        SeekBar_contrast.setVisibility(View.GONE);
                        SeekBar_contrast_h.setVisibility(View.GONE);
                    } else {
                        txt_speed.setVisibility(View.GONE);
                        SeekBar_contrast.setVisibility(View.GONE);
                        SeekBar_contrast_h.setVisibility(View.GONE);
                    }
                    break;

                case 0x0A: // 隐藏对比度

                    SeekBar_contrast.setVisibility(View.GONE);
                    SeekBar_contrast_h.setVisibility(View.GONE);

                    break;

                case 0x0B: // 展示对比度

                    // Like 0x08, this shows only the current orientation's bar, loaded from the
                    // bean's contrast value.
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        SeekBar_contrast.setVisibility(View.VISIBLE);
                        SeekBar_contrast.setProgress(presenter.getUpdateCameraConfigureBean().getInt_contrast());
                    } else {
                        SeekBar_contrast_h.setVisibility(View.VISIBLE);
                        SeekBar_contrast_h.setProgress(presenter.getUpdateCameraConfigureBean().getInt_contrast());
                    }

                    break;

                case 0x0C: // 停止实时监听
                    // Codes 0x0C and 0x0D switch the monitor icons between idle and pressed.
                    img_monitor.setImageResource(R.drawable.selector_img_monitor);
                    img_monitor_h.setImageResource(R.drawable.selector_img_monitor2);

                    break;

                case 0x0D: // 开始实时监听
                    img_monitor.setImageResource(R.drawable.ic_monitor_press);
                    img_monitor_h.setImageResource(R.drawable.ic_monitor_press);

                    break;

                case 0x0E: // 录像按钮

                    // Codes 0x0E and 0x0F switch the record icons between idle and pressed.
                    img_video.setImageResource(R.drawable.selector_img_video);
                    img_video_h.setImageResource(R.drawable.selector_img_video2);

                    break;

                case 0x0F: // 录像按钮
                    img_video.setImageResource(R.drawable.ic_video_press);
                    img_video_h.setImageResource(R.drawable.ic_video_press);
                    break;


                case 0x10: // 水平镜像

                    // The flag is updated along with both switches, so the next vertical toggle
                    // sends the device's real horizontal state to setFlip.
                    if ((Boolean) (message.obj)) {
                        isHORIZONAL = true;
                        wiperSwitch_horizontal.setChecked(true);
                        wiperSwitch_horizontal_h.setChecked(true);
                    } else {
                        isHORIZONAL = false;
                        wiperSwitch_horizontal.setChecked(false);
                        wiperSwitch_horizontal_h.setChecked(false);
                    }
                    break;

                case 0x11: // 垂直镜像

                    // Keeps isVERTICAL in step with the device for the next horizontal toggle.
                    if ((Boolean) (message.obj)) {
                        isVERTICAL = true;
                        wiperSwitch_vertical.setChecked(true);
                        wiperSwitch_vertical_h.setChecked(true);
                    } else {
                        isVERTICAL = false;
                        wiperSwitch_vertical.setChecked(false);
                        wiperSwitch_vertical_h.setChecked(false);
                    }

                    break;

                case 0x12: // 红外开关

                    if ((Boolean) (message.obj)) {
                        wiperSwitch_ir.setChecked(true);
                        wiperSwitch_ir_h.setChecked(true);
                    } else {
                        wiperSwitch_ir.setChecked(false);
                        wiperSwitch_ir_h.setChecked(false);
                    }

                    break;

                case 0x13: // 设置亮度

                    // obj must be an Integer; both bars take the value, so switching orientation
                    // shows the same level.
                    SeekBar_brightness.setProgress((Integer) (message.obj));
                    SeekBar_brightness_h.setProgress((Integer) (message.obj));

                    break;

                case 0x14: // 设置对比度

                    SeekBar_contrast.setProgress((Integer) (message.obj));
                    SeekBar_contrast_h.setProgress((Integer) (message.obj));

                    break;
                case 0x15: //切换

                    // 1 requests portrait and 2 landscape; any other value is ignored. The panels
                    // themselves are swapped by 0x16 and 0x17, which setLayoutSwitch posts when
                    // onConfigurationChanged reports the new orientation.
                    if ((Integer) (message.obj) == 1) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else if ((Integer) (message.obj) == 2) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

                    }

                    break;

                // Full screen: hides the status bar and the portrait chrome, shows the landscape
                // overlays, and makes the frame and surface fill their parent.
                case 0x16: // 全屏

                    // 隐藏状态栏
                    Utils.setHideStatusBar(Camera_VideoActivity_v2.this);

                    txt_speed.setVisibility(View.GONE);
                    img_switch.setVisibility(View.GONE);

                    layout_title.setVisibility(View.GONE);
                    layout_operation.setVisibility(View.GONE);
                    layout_buttom.setVisibility(View.GONE);
                    layout_function.setVisibility(View.GONE);

                    txt_speed_h.setVisibility(View.VISIBLE);
                    txt_provides.setVisibility(View.VISIBLE);
                    layout_function_top_h.setVisibility(View.VISIBLE);
                    layout_function_bottom_h.setVisibility(View.VISIBLE);

                    ViewGroup.LayoutParams para = framelayout.getLayoutParams();
                    // FILL_PARENT is the same constant value as MATCH_PARENT.
                    para.width = RelativeLayout.LayoutParams.FILL_PARENT;
                    para.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                    framelayout.setLayoutParams(para);

                    para = surfaceview.getLayoutParams();
                    para.width = RelativeLayout.LayoutParams.FILL_PARENT;
                    para.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                    surfaceview.setLayoutParams(para);

                    // Flags are reset along with the hide messages, so the next slider tap opens
                    // instead of closing a slider that is no longer visible.
                    isShowContrast = false;
                    isShowBrightness = false;
                    hideBrightness();
                    hideContrast();

                    // Both layout switches end with this presenter call.
                    presenter.setCameraParamNotify();

                    break;

                case 0x17: // 小屏幕

                    // 显示状态栏
                    Utils.setShowStatusBar(Camera_VideoActivity_v2.this);

                    txt_speed_h.setVisibility(View.GONE);
                    txt_provides.setVisibility(View.GONE);
                    layout_function_top_h.setVisibility(View.GONE);
                    layout_function_bottom_h.setVisibility(View.GONE);

                    txt_speed.setVisibility(View.VISIBLE);
                    img_switch.setVisibility(View.VISIBLE);

                    layout_title.setVisibility(View.VISIBLE);
                    layout_operation.setVisibility(View.VISIBLE);
                    layout_buttom.setVisibility(View.VISIBLE);
                    layout_function.setVisibility(View.VISIBLE);

                    // The larger screen side is used because the screen size read at this point
                    // may still be the landscape one. With 1080 x 1920, max is 1920 whichever way
                    // it reads, so the height is 1920 / 16 * 5 = 600, matching findView.
                    int height = Utils.getScreenHeight(Camera_VideoActivity_v2.this);
                    int width = Utils.getScreenWidth(Camera_VideoActivity_v2.this);

                    int max = height > width ? height : width;

                    para = framelayout.getLayoutParams();
                    para.width = RelativeLayout.LayoutParams.FILL_PARENT;
                    para.height = max / 16 * 5;
                    framelayout.setLayoutParams(para);

                    para = surfaceview.getLayoutParams();
                    para.width = RelativeLayout.LayoutParams.FILL_PARENT;
                    para.height = max / 16 * 5;
                    surfaceview.setLayoutParams(para);

                    isShowContrast = false;
                    isShowBrightness = false;
                    hideBrightness();
                    hideContrast();

                    presenter.setCameraParamNotify();

                    break;
                default:
                    break;
            }

            super.handleMessage(message);
        }
    };




    /**
     * The int value is boxed to an Integer in obj, which 0x15 unboxes and compares with 1 and 2.
     */
    @Override
    public void setSwitch(int value) {
        Message m2 = Message.obtain();
        m2.what = 0x15;
        m2.obj = value;
        handler.sendMessage(m2);
    }


    @Override
    public void setContrast(int value) {
        // Sets both contrast bars through 0x14 without sending anything to the presenter.
        Message m2 = Message.obtain();
        m2.what = 0x14;
        m2.obj = value;
        handler.sendMessage(m2);
    }


    @Override
    public void setBrightness(int value) {
        // Posts 0x13; onClick also calls it with 40 just before showing the brightness bar.
        Message m2 = Message.obtain();
        m2.what = 0x13;
        m2.obj = value;
        handler.sendMessage(m2);
    }


    @Override
    public void setIR(boolean value) {
        // obj is a boxed Boolean, which 0x12 casts back.
        Message m2 = Message.obtain();
        m2.what = 0x12;
        m2.obj = value;
        handler.sendMessage(m2);
    }


    @Override
    public void setVerticalMirror(boolean value) {
        // Posts 0x11, which also updates isVERTICAL.
        Message m2 = Message.obtain();
        m2.what = 0x11;
        m2.obj = value;
        handler.sendMessage(m2);
    }


    @Override
    public void setHorizontalMirror(boolean value) {
        // Posts 0x10, which also updates isHORIZONAL.
        Message m2 = Message.obtain();
        m2.what = 0x10;
        m2.obj = value;
        handler.sendMessage(m2);
    }


    @Override
    public void startRecordVideo() {
        // Only the record icon changes (0x0F); recording state lives in the presenter, which
        // onKeyDown checks through isTakeVideo.
        Message m2 = Message.obtain();
        m2.what = 0x0F;
        handler.sendMessage(m2);
    }


    @Override
    public void stopRecordVideo() {
        Message m2 = Message.obtain();
        m2.what = 0x0E;
        handler.sendMessage(m2);
    }


    @Override
    public void startPlayAudio() {
        // Icon update for live listening (0x0D), mirrored by stopPlayAudio with 0x0C.
        Message m2 = Message.obtain();
        m2.what = 0x0D;
        handler.sendMessage(m2);
    }


    @Override
    public void stopPlayAudio() {
        Message m2 = Message.obtain();
        m2.what = 0x0C;
        handler.sendMessage(m2);
    }


    @Override
    public void showContrast() {
        // 0x0B decides at handling time which orientation's bar to show.
        Message m1 = Message.obtain();
        m1.what = 0x0B;
        handler.sendMessage(m1);

    }


    @Override
    public void hideContrast() {
        Message m2 = Message.obtain();
        m2.what = 0x0A;
        handler.sendMessage(m2);

    }


    @Override
    public void showSpeed() {
        // 0x09 shows the portrait speed label only in portrait and hides both contrast bars.
        Message m1 = Message.obtain();
        m1.what = 0x09;
        handler.sendMessage(m1);
    }


    @Override
    public void showBrightness() {
        Message m1 = Message.obtain();
        m1.what = 0x08;
        handler.sendMessage(m1);

    }


    @Override
    public void hideBrightness() {
        Message m1 = Message.obtain();
        m1.what = 0x07;
        handler.sendMessage(m1);
    }


    @Override
    public void showPresetBitWindow() {
        // 0x06 shows the pressed preset icon; hidePresetBitWindow restores the selectors with
        // 0x05.
        Message m1 = Message.obtain();
        m1.what = 0x06;
        handler.sendMessage(m1);

    }


    @Override
    public void hidePresetBitWindow() {
        Message m1 = Message.obtain();
        m1.what = 0x05;
        handler.sendMessage(m1);
    }

    @Override
    public void setVideoRecordData(int i, byte[] bytes, int key, int size, int i2) {
        // Runs on the caller's thread, not through the handler. Data is dropped while no recorder
        // has been registered through setVideoRecord.
        if(videoRecorder != null)
            videoRecorder.VideoRecordData(2, bytes, key, size, i2);
    }


    @Override
    public void showControlTask() {
        // 0x04 and 0x03 show and hide the direction-control tip over the video.
        Message m1 = Message.obtain();
        m1.what = 0x04;
        handler.sendMessage(m1);
    }


    @Override
    public void hideControlTask() {
        Message m1 = Message.obtain();
        m1.what = 0x03;
        handler.sendMessage(m1);
    }


    @Override
    public void setControlTask(String value) {
        // The text goes to txt_progress, the same label used for loading progress.
        Message m1 = Message.obtain();
        m1.what = 0x02;
        m1.obj = value;
        handler.sendMessage(m1);
    }


    /**
     * Also called from updateNetWordSpeed; 0x01 fills both speed labels.
     */
    @Override
    public void setSpeed(String value) {
        Message m1 = Message.obtain();
        m1.what = 0x01;
        m1.obj = value;
        handler.sendMessage(m1);
    }


    @Override
    public void setProvides(String value) {
        // 0x00 sets the resolution label, which hideProgress makes visible.
        Message m1 = Message.obtain();
        m1.what = 0x00;
        m1.obj = value;
        handler.sendMessage(m1);
    }


    @Override
    public boolean onTouch(View v, MotionEvent e) {

        // The start point is recorded only while the presenter's down flag is clear; it is set
        // here and this class never clears it.
        if (!presenter.isDown()) {
            presenter.setX1(e.getX());

            presenter.setY1(e.getY());

            presenter.setDown(true);
        }

        // The mask removes the pointer index bits, so a second finger's action 0x0105 becomes
        // 0x05, ACTION_POINTER_DOWN.
        switch (e.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                presenter.setControlDeviceTask_ACTION_DOWN(e.getX(), e.getY());
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                presenter.setControlDeviceTask_ACTION_POINTER_DOWN(e);
                break;
            case MotionEvent.ACTION_UP:
                presenter.setControlDeviceTask_ACTION_UP();

                break;
            case MotionEvent.ACTION_MOVE:
                presenter.setControlDeviceTask_ACTION_MOVE(e);

                break;

            default:
                break;
        }

        // Whether the touch is consumed is decided by the presenter's gesture detector, which sees
        // every event after the switch above.
        return presenter.getGt().onTouchEvent(e);

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back unwinds one layer at a time: the voice popup, then any window in
        // layout_placeholder, then landscape, and the screen closes only from portrait. Each of
        // these branches returns without calling super, so the default back handling never runs
        // for them.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (menuWindow_voice != null && menuWindow_voice.isShowing()) {
                menuWindow_voice.dismiss();
                return false;
            } else if (layout_placeholder.getChildCount() > 0) {
                layout_placeholder.removeAllViews();
                return false;
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Requesting portrait consumes the key, so the activity stays open.
                setSwitch(1);
                return false;
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

                // While recording, a dialog is shown instead of finishing; the screen stays open
                // behind it.
                if (presenter.isTakeVideo()) {
                    DialogWithCancel cWithCancel = new DialogWithCancel(context);
                    cWithCancel.show();
                } else {
                    finish();
                }
                return false;

            }
        }
        // Keys other than back go to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientations other than portrait and landscape leave the layout unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setLayoutSwitch(1);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setLayoutSwitch(2);
        }
    }

    /**
     * Null until setVideoRecord is called; setVideoRecordData checks for null before forwarding.
     */
    public VideoRecorder videoRecorder;

    public void setVideoRecord(VideoRecorder videoRecorder){
        this.videoRecorder = videoRecorder;
    }

    public interface VideoRecorder{

        /**
         * Receives raw video data forwarded by setVideoRecordData.
         */
        void VideoRecordData(int type, byte[] data,int offset, int len,int flag);
    }


    // 刷新网速
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void updateNetWordSpeed(NetWordSpeedEvent event) {
        // EventBus delivers this on the main thread; it still goes through setSpeed and handler
        // code 0x01 so both labels update the same way.
        setSpeed(event.getStr_msg());
    }

    /**
     * 发送场景
     */
    private void sentScene(List<SceneDeviceInfo> infos) {
        // Works on copies of both lists, but addAll copies references, so the online and pid
        // updates change the shared SceneDeviceInfo control objects.
        List<Device> login_info=new ArrayList<Device>();

        login_info.addAll(GlobalData.infos);
        List<SceneDeviceInfo> scene_info=new ArrayList<SceneDeviceInfo>();
        scene_info.addAll(infos);

        // Each logged-in device is compared with every scene entry by id; an id that appears in
        // several entries updates all of them.
        for (Device myDevice : login_info) {
            for (int j = 0; j < scene_info.size(); j++) {
                String id1 = myDevice.getId();
                String id2 = scene_info.get(j).getCtrlinfo().getId();
                if (id1.equals(id2)) {
                    scene_info.get(j).getCtrlinfo().setOnline(myDevice.isOnline());
                    scene_info.get(j).getCtrlinfo().setPid(myDevice.getPid());
                }
            }
        }

        for (int i = 0; i < scene_info.size(); i++) {
            // The connection is checked again for each entry, so entries after a lost connection
            // are skipped rather than sent.
            if (PublicCmdHelper.getInstance().isConnected()) {
                if (scene_info.get(i).getCtrlinfo().isOnline()) {
                    // For types 0x0A and 0x05 the control object must be an AirDevice, otherwise
                    // the cast throws ClassCastException. Its group comes from GlobalData.AIRGROUP
                    // when an entry exists, and a non-numeric entry throws NumberFormatException.
                    if (scene_info.get(i).getCtrlinfo().getType() == 0x0A || scene_info.get(i).getCtrlinfo().getType() == 0x05) {

                        String id = scene_info.get(i).getCtrlinfo().getId();
                        AirDevice device = (AirDevice) scene_info.get(i).getCtrlinfo();
                        String array = GlobalData.AIRGROUP.get(id);
                        if (array != null)
                            device.setGroup(Integer.parseInt(array));

                        PublicCmdHelper.getInstance().sendCmd(new CMD08_ControlDevice(device));

                    } else {
                        // All other online types are sent unchanged.
                        PublicCmdHelper.getInstance().sendCmd(new CMD08_ControlDevice(scene_info.get(i).getCtrlinfo()));
                    }
                }
            }
        }
    }

    /**
     * 数据处理 改变设备的在线状况
     */
    public List<SceneDeviceInfo> dataProcessing(List<SceneDeviceInfo> list) {


        // Updates the given list in place and returns the same list. Only the online flag changes;
        // entries with no matching id keep their flag, and when GlobalData.infos holds an id twice
        // the later device wins.
        for (Device myDevice : GlobalData.infos) {
            for (int j = 0; j < list.size(); j++) {
                String id1 = myDevice.getId();
                String id2 = list.get(j).getCtrlinfo().getId();
                if (id1.equals(id2)) {
                    list.get(j).getCtrlinfo().setOnline(myDevice.isOnline());
                }
            }
        }

        return list;
    }

}
