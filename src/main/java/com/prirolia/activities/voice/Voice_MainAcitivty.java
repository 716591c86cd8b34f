/*
 * Voice-control screen that turns speech results into a chat list and into device commands.
 * Holding the microphone image starts capture in VoicePresenter, and releasing it stops capture.
 * The IVoiceView methods append user entries (type 1) and reply entries (type 0, posted after one
 * second) to the RecyclerView adapter. For a "Device" command, a control call is made at once. For
 * a "Scene" command, CMD3C is sent over PublicCmdHelper; the reply then comes back through the
 * handler callback as arg1 61. sentScene merges online state from GlobalData.infos into that reply
 * and sends one CMD08 for each online device.
 */
package com.prirolia.activities.voice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.prirolia.activities.other.ParActivity;
import com.prirolia.activities.voice.presenter.VoicePresenter;
import com.prirolia.activities.voice.view.IVoiceView;
import com.prirolia.ui.activity.voice.adapter.VoiceAdapter;
import com.prirolia.bean.VoiceBean;
import com.prirolia.view.HorVoiceView;
import com.prirolia.global.GlobalData;
import com.prirolia.network.PublicCmdHelper;
import com.prirolia.protocol.cmd.client.CMD08_ControlDevice;
import com.prirolia.protocol.cmd.client.CMD3C_QuerySceneModeDevices;
import com.prirolia.protocol.cmd.server.CMD3D_ServerQuerySceneModeDevicesResult;
import com.prirolia.protocol.object.SceneDeviceInfo;
import com.prirolia.protocol.object.SceneMode;
import com.prirolia.protocol.object.device.AirDevice;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.system.R;
import com.prirolia.util.MyApplication;
import com.prirolia.util.Util;

import java.util.ArrayList;
import java.util.List;

public class Voice_MainAcitivty extends ParActivity implements View.OnClickListener, IVoiceView {

    private ImageView img_voice;
    private LinearLayout layout_back;
    private HorVoiceView horvoiceview;
    private Context context = this;
    private VoicePresenter voicePresenter;
    private RecyclerView recyclerView;
    private VoiceAdapter adapter;
    private LinearLayout layout_help;
    private WebView webView;
    /**
     * True while the help panel replaces the chat list. The help button toggles it, and pressing
     * the microphone clears it.
     */
    private boolean isShowHelp = false;
    /**
     * Set the first time help is shown, so the local HTML page is loaded into the WebView only
     * once per activity instance.
     */
    private boolean isLoadWeb = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_main);
        // The presenter must exist before init() below calls it, and before the microphone touch
        // listener can fire.
        voicePresenter = new VoicePresenter(context, this);
        findView();
        init();
        // Only server replies with arg1 61 are handled. The scene device list is cast from
        // msg.obj, its online flags are refreshed, and the list is then replayed as control
        // commands.
        setCallbackListerner(new OnHandlerCallbackListerner() {
            @Override
            public void viewOperator(Message msg) {
                if (msg.arg1 == 61) {//场景设备查询结果
                    CMD3D_ServerQuerySceneModeDevicesResult info = (CMD3D_ServerQuerySceneModeDevicesResult) msg.obj;
                    sentScene(dataProcessing(info.getSceneDeviceList()));
                }
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    public void findView() {

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        img_voice = (ImageView) findViewById(R.id.img_voice);
        layout_back = (LinearLayout) findViewById(R.id.layout_back);
        layout_help = (LinearLayout) findViewById(R.id.layout_help);
        horvoiceview = (HorVoiceView) findViewById(R.id.horvoiceview);
        webView = (WebView) findViewById(R.id.webView);
        webView.setVerticalScrollBarEnabled(false);
        webView.requestFocus();
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setJavaScriptEnabled(true);
        // Placeholder text shown until voice level values start arriving.
        horvoiceview.setText("--");
        adapter = new VoiceAdapter();
        recyclerView.setAdapter(adapter);

        // Press-and-hold recording. ACTION_DOWN starts capture and ACTION_UP stops it. Returning
        // true consumes ACTION_DOWN, which Android needs in order to deliver the later ACTION_UP
        // to this listener.
        img_voice.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Starting to speak hides any open help panel so the reply list is
                        // visible.
                        if (isShowHelp) {
                            isShowHelp = false;
                            layout_help.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                        img_voice.setSelected(true);
                        showBackView();
                        voicePresenter.setVoiceStart();
                        break;
                    case MotionEvent.ACTION_UP:
                        hideBackView();
                        img_voice.setSelected(false);
                        voicePresenter.setVoiceStop();
                        break;
                }
                return true;
            }
        });
    }

    public void init() {
        // The presenter gets the shared preference helper before init. The same init is run again
        // from onActivityResult after settings change.
        voicePresenter.initSharePreference(MyApplication.sPreferenceUtil);
        voicePresenter.init();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_return://返回
                onBackPressed();
                break;
            case R.id.img_set://设置
                // Request code 0 is not checked later: onActivityResult reacts to any RESULT_OK,
                // which the settings screen sets whenever a value is saved.
                startActivityForResult(new Intent(context, Voice_SettingActivity.class), 0);
                break;
            case R.id.img_help: //帮助
                if (isShowHelp) {
                    isShowHelp = false;
                    layout_help.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    isShowHelp = true;
                    recyclerView.setVisibility(View.GONE);
                    layout_help.setVisibility(View.VISIBLE);
                    // Only the first opening loads the page. Later toggles just switch the
                    // visibility of the list and the help layout.
                    if (!isLoadWeb) {
                        isLoadWeb = true;
                        webView.loadUrl("file:///android_asset/voice_help.html");
                    }
                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The presenter is re-initialised only when the settings screen reported a saved change.
        if (resultCode == RESULT_OK) {
            voicePresenter.init();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        voicePresenter.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // The screen leaves with no enter animation and the slide-down resource for the departing
        // screen.
        overridePendingTransition(0, R.anim.anim_translate_down);
    }

    @Override
    public void sentCmd(final String voiceStr, final String type, Device device, SceneMode sm) {
        VoiceBean bean = new VoiceBean();
        bean.setType(1);
        bean.setData(voiceStr);
        AddItem(bean);
        if (type.equals("Device")) {
            send(device);
            sendSuccess();
        } else if (type.equals("Scene")) {
            getScene(sm);
        } else {
            sendErrer();
        }
    }

    @Override
    public void setVoiceValue(final int value) {
        // Each level sample gets its own thread, and the value is scaled by 20 before being handed
        // to horvoiceview. For example, 3 becomes 60. The sleep comes after the add.
        new Thread(new Runnable() {
            @Override
            public void run() {
                horvoiceview.addElement(value * 20);
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    @Override
    public void setWelcome() {
        // Posted to the main looper with a one-second delay, so the greeting shows as a reply
        // entry after the screen opens.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                VoiceBean bean = new VoiceBean();
                bean.setType(0);
                bean.setData("您好！有什么可以帮助你的");
                AddItem(bean);
            }
        }, 1000);
    }

    @Override
    public void setHelp() {
    }

    @Override
    public void showBackView() {
        layout_back.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideBackView() {
        layout_back.setVisibility(View.GONE);
    }

    @Override
    public void getScene(SceneMode sm) {
        // If the connection is down, a reconnect is started and an error toast is shown. The scene
        // is not queried, and nothing here retries it.
        if (PublicCmdHelper.getInstance().isConnected()) {
            PublicCmdHelper.getInstance().sendCmd(new CMD3C_QuerySceneModeDevices(sm
                    .getId()));
        } else {
            PublicCmdHelper.getInstance().initConnected();
            Util.showToast(context, context.getResources().getString(R.string.er0));
        }
    }

    @Override
    public void sentScene(List<SceneDeviceInfo> datas) {
        // The lists are shallow copies, so iteration runs over snapshots. The SceneDeviceInfo
        // objects themselves are shared, though, so setOnline and setPid write into the caller's
        // items.
        List<Device> thisInfos = new ArrayList<Device>();
        thisInfos.addAll(GlobalData.infos);
        List<SceneDeviceInfo> sceneInfos = new ArrayList<SceneDeviceInfo>();
        sceneInfos.addAll(datas);
        for (Device info : thisInfos) {
            for (int j = 0; j < sceneInfos.size(); j++) {
                // Devices are matched by id. Online state and pid are copied from the global
                // device entry onto the scene's control object.
                if (info.getId().equals(sceneInfos.get(j).getCtrlinfo().getId())) {
                    sceneInfos.get(j).getCtrlinfo().setOnline(info.isOnline());
                    sceneInfos.get(j).getCtrlinfo().setPid(info.getPid());
                }
            }
        }
        // The connection is checked again for each device. Offline devices, or any sent while
        // disconnected, are skipped with no message.
        for (int i = 0; i < sceneInfos.size(); i++) {
            if (PublicCmdHelper.getInstance().isConnected()) {
                Device htdev = sceneInfos.get(i).getCtrlinfo();
                if (htdev.isOnline()) {
                    // 空调类设备(类型10、5)需带上分组状态
                    if (sceneInfos.get(i).getCtrlinfo().getType() == 10
                            || sceneInfos.get(i).getCtrlinfo().getType() == 5) {
                        AirDevice airdev = (AirDevice) htdev;
                        String grState = GlobalData.AIRGROUP.get(htdev.getId());
                        if (grState != null) {
                            airdev.setGroup(Integer.parseInt(grState));
                        }
                        htdev = airdev;
                    }
                    PublicCmdHelper.getInstance().sendCmd(new CMD08_ControlDevice(htdev));
                }
            }
        }
        // Success is posted even when no command was sent.
        sendSuccess();
    }


    @Override
    public void AddItem(VoiceBean bean) {
        // The entry is appended to the adapter's backing list and announced as an insertion at the
        // last index. The list then scrolls there; for example, a size of 4 after adding gives
        // index 3.
        adapter.getDatas().add(bean);
        adapter.notifyItemInserted(adapter.getDatas().size() - 1);
        recyclerView.scrollToPosition(adapter.getDatas().size() - 1);
    }

    @Override
    public void sendSuccess() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                VoiceBean bean = new VoiceBean();
                bean.setType(0);
                bean.setData("执行成功");
                AddItem(bean);
            }
        }, 1000);
    }

    @Override
    public void sendErrer() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                VoiceBean bean = new VoiceBean();
                bean.setType(0);
                bean.setData("不知道你说什么");
                AddItem(bean);
            }
        }, 1000);
    }

    /**
     * Copies each global device's online flag onto the scene item with the same id. The list is
     * modified in place and the same list is returned. An empty list comes back unchanged.
     */
    public List<SceneDeviceInfo> dataProcessing(List<SceneDeviceInfo> list) {
        for (Device device_info : GlobalData.infos) {
            for (int j = 0; j < list.size(); j++) {
                if (device_info.getId().equals(list.get(j).getCtrlinfo().getId())) {
                    list.get(j).getCtrlinfo().setOnline(device_info.isOnline());
                }
            }
        }
        return list;
    }
}
