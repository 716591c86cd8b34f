/*
 * Lists the devices that can act as a linkage trigger and lets the user pick one together with its
 * state, in one of two modes chosen by the isNew extra. In new mode the picked SafeCondition and
 * state code go back to the caller as the result, and each 0x7B reply replaces the device list. In
 * edit mode the choice is sent with modifyLinkageCondition, and the next 0x7B reply shows success
 * and returns the updated trigger list. A tap on an adapter item opens a SafeSceneUtil dialog, and
 * its callback carries the chosen state code. Handler message codes drive the wait dialog and the
 * closing of the screen.
 */
package com.prirolia.activities.securitygateway;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prirolia.activities.other.ParActivity;
import com.prirolia.activities.securitygateway.presenter.SecurityGateWayPresenter;
import com.prirolia.activities.securitygateway.view.ISecurityGateWayEditConditionView;
import com.prirolia.adapter.SecurityGateWayConditionAdapter;
import com.prirolia.dialog.DialogWithWaitTip;
import com.prirolia.network.PublicCmdHelper;
import com.prirolia.protocol.cmd.client.CMD08_ControlDevice;
import com.prirolia.protocol.cmd.server.CMD7B_ServerQueryLinkageInformation;
import com.prirolia.protocol.object.SafeCondition;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.system.R;
import com.prirolia.util.SafeSceneUtil;
import com.prirolia.util.Util;

import java.util.ArrayList;

/**
 * 安防联动触发条件选择
 */
public class SecurityGateWay_EditConditionActivity extends ParActivity
        implements View.OnClickListener, ISecurityGateWayEditConditionView {
    private Context context = this;
    private String device_id;
    /**
     * Passed to modifyLinkageCondition in edit mode; it defaults to 1 when the extra is absent,
     * and the add screen sends 0.
     */
    private int keycode = 1;
    private boolean isNew = true;
    /**
     * The condition's current state code from the caller, passed as the last argument of
     * safeSceneUtil.show.
     */
    private String hexcode;
    /**
     * Read only in edit mode; it is sent with the modified condition so the linkage keeps its
     * name.
     */
    private String linkage_name;
    private SecurityGateWayPresenter securityGateWayPresenter;
    private SecurityGateWayConditionAdapter adapter;
    private RecyclerView recyclerView;
    private DialogWithWaitTip dialogWithWaitTip;
    /**
     * The latest 0x7B reply, stored by the callback before message 6 reads its trigger list.
     */
    private CMD7B_ServerQueryLinkageInformation cmd7B;
    private SafeCondition safeCondition;
    private ArrayList<SafeCondition> devicelist;
    /**
     * Created on the first item tap and reused afterwards, so its callback is registered only
     * once.
     */
    private SafeSceneUtil safeSceneUtil;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_securitygateway_edit_conditon);
        device_id = getIntent().getStringExtra("device_id");
        hexcode = getIntent().getStringExtra("hexcode");
        keycode = getIntent().getIntExtra("keycode", 1);
        isNew = getIntent().getBooleanExtra("isNew", true);
        devicelist = (ArrayList<SafeCondition>) getIntent().getSerializableExtra("devicelist");
        if (!isNew) {
            linkage_name = getIntent().getStringExtra("name");
        }
        findView();
        init();
        setCallbackListerner(new OnHandlerCallbackListerner() {
            @Override
            public void viewOperator(Message message) {
                // 123 = 0x7B, linkage information reply
                if (message.arg1 == 123) {
                    cmd7B = (CMD7B_ServerQueryLinkageInformation) message.obj;
                    // In edit mode any 0x7B reply counts as a successful modification.
                    if (isNew) {
                        devicelist = cmd7B.getDevicelist();
                        refresh();
                    } else {
                        handler.sendEmptyMessage(6);
                    }
                }
            }
        });
    }

    private void findView() {
        // The adapter is built here, before init creates the presenter, which refresh also needs.
        adapter = new SecurityGateWayConditionAdapter();
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemListener(new SecurityGateWayConditionAdapter.CallBackListener() {
            @Override
            public void CallBack(SafeCondition safeCondition, String hexcode) {
                // The SafeSceneUtil listener below is registered only once, so it reads this field
                // rather than the parameter to use the most recently tapped condition.
                SecurityGateWay_EditConditionActivity.this.safeCondition = safeCondition;
                if (safeSceneUtil == null) {
                    safeSceneUtil = new SafeSceneUtil(context);
                    safeSceneUtil.setCallBackListener(new SafeSceneUtil.CallBackListener() {
                        @Override
                        public void CallBack(String hexcode) {
                            // New mode returns the condition and the state code picked in the
                            // dialog, then closes through the back handling.
                            if (isNew) {
                                Intent intent = new Intent();
                                intent.putExtra("SafeCondition", SecurityGateWay_EditConditionActivity.this.safeCondition);
                                intent.putExtra("hexcode", hexcode);
                                setResult(RESULT_OK, intent);
                                onBackPressed();
                            } else {
                                // Message 5 shows the modifying dialog before the request is sent.
                                // The request's result arrives as a 0x7B reply (success) or a
                                // CMDFF reply (message 8).
                                handler.sendEmptyMessage(5);
                                securityGateWayPresenter.modifyLinkageCondition(keycode, SecurityGateWay_EditConditionActivity.this.safeCondition, hexcode, linkage_name);
                            }
                        }
                    });
                }
                // Passes the tapped condition and its own code, the flag true, and this screen's
                // current state code.
                safeSceneUtil.show(safeCondition, hexcode, true, SecurityGateWay_EditConditionActivity.this.hexcode);
            }
        });
    }

    private void init() {
        if (securityGateWayPresenter == null) {
            securityGateWayPresenter = new SecurityGateWayPresenter(context, this);
        }
        // initEditCondition runs once from onCreate, unlike the add screen, which initializes on
        // each resume.
        securityGateWayPresenter.initEditCondition();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_return:
                onBackPressed();
                break;
        }
    }

    /**
     * Message codes: 0 and 1 report a delete success or failure, 3 requests the linkage list, 4
     * dismisses the dialog, 5 shows modifying, 6 reports success and sets the result, 7 closes, 8
     * reports a modify failure.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            Intent intent;
            switch (msg.what) {
                case 0:
                    if (dialogWithWaitTip == null) {
                        dialogWithWaitTip = new DialogWithWaitTip(context, "");
                        dialogWithWaitTip.show();
                    }
                    dialogWithWaitTip.setImage(true);
                    dialogWithWaitTip.seText(context.getResources().getString(R.string.del_success));
                    // Delete success and failure both only dismiss the dialog after 500 ms; the
                    // screen stays open.
                    handler.sendEmptyMessageDelayed(4, 500);
                    break;
                case 1:
                    if (dialogWithWaitTip == null) {
                        dialogWithWaitTip = new DialogWithWaitTip(context, "");
                        dialogWithWaitTip.show();
                    }
                    dialogWithWaitTip.seText(context.getResources().getString(R.string.del_fail));
                    handler.sendEmptyMessageDelayed(4, 500);
                    break;
                case 3:
                    securityGateWayPresenter.getLinkageList();
                    break;
                case 4:
                    if (dialogWithWaitTip != null) {
                        dialogWithWaitTip.cancel();
                        dialogWithWaitTip = null;
                    }
                    break;
                case 5:
                    if (dialogWithWaitTip == null) {
                        dialogWithWaitTip = new DialogWithWaitTip(context, "");
                        dialogWithWaitTip.show();
                    }
                    dialogWithWaitTip.setImage(false);
                    dialogWithWaitTip.seText(context.getResources().getString(R.string.modifying));
                    break;
                case 6:
                    if (dialogWithWaitTip == null) {
                        dialogWithWaitTip = new DialogWithWaitTip(context, "");
                        dialogWithWaitTip.show();
                    }
                    dialogWithWaitTip.setImage(true);
                    dialogWithWaitTip.seText(context.getResources().getString(R.string.modeifyPwd_success));
                    intent = new Intent();
                    // cmd7B was stored by the reply callback just before message 6 was sent.
                    intent.putExtra("linkageInfoList", cmd7B.getTriggerlist());
                    setResult(RESULT_OK, intent);
                    // After 500 ms, message 7 dismisses the dialog and leaves with the result
                    // already set.
                    handler.sendEmptyMessageDelayed(7, 500);
                    break;
                case 7:
                    if (dialogWithWaitTip != null) {
                        dialogWithWaitTip.cancel();
                        dialogWithWaitTip = null;
                    }
                    onBackPressed();
                    break;
                case 8:
                    if (dialogWithWaitTip == null) {
                        dialogWithWaitTip = new DialogWithWaitTip(context, "");
                        dialogWithWaitTip.show();
                    }
                    dialogWithWaitTip.setImage(false);
                    dialogWithWaitTip.seText(context.getResources().getString(R.string.modif_fail));
                    handler.sendEmptyMessageDelayed(4, 500);
                    break;
            }
        }
    };

    @Override
    public void receiveCMDFF(Message msg) {
        super.receiveCMDFF(msg);
        // Every CMDFF reply shows the modify-failure text, in new mode as well.
        handler.sendEmptyMessage(8);
    }

    @Override
    public String getDeviceId_2() {
        return device_id;
    }

    @Override
    public void refresh() {
        // The presenter's safe list and the current devicelist are both handed to the adapter. In
        // new mode the reply callback calls this after replacing devicelist.
        adapter.setSafeList(securityGateWayPresenter.getSafeList());
        adapter.setDatas(devicelist);
    }

    @Override
    public void Send(Device device) {
        // A CMD08 control command is sent only while connected. Otherwise a reconnect is started
        // and an error toast is shown, and this method does not keep the command to send later.
        if (PublicCmdHelper.getInstance().isConnected()) {
            PublicCmdHelper.getInstance().sendCmd(new CMD08_ControlDevice(device));
        } else {
            PublicCmdHelper.getInstance().initConnected();
            Util.showToast(context, context.getResources().getString(R.string.er0));
        }
    }
}
