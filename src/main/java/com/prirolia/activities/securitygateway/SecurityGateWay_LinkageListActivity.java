/*
 * Shows a security gateway's linkage rules as a list and lets the user open, add, rename or delete
 * them. The presenter is asked for the list in init. A handler callback whose arg1 is 123 carries
 * a CMD7B reply. Its gateway serial, trigger list and device list fill the fields and the adapter
 * through refreshView. A tap opens the edit screen and the add button opens the add screen, both
 * for a result. A long press stores the chosen item and position in fields that the rename and
 * delete dialogs read later, while one private Handler moves a single wait-tip dialog through the
 * refresh and delete states.
 */
package com.prirolia.activities.securitygateway;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.prirolia.activities.other.ParActivity;
import com.prirolia.activities.securitygateway.presenter.SecurityGateWayPresenter;
import com.prirolia.activities.securitygateway.view.ISecurtyGateWayLinkageView;
import com.prirolia.adapter.SecurityGateWayLinkageAdapter;
import com.prirolia.dialog.DialogWithCancel;
import com.prirolia.dialog.DialogWithChangeName;
import com.prirolia.dialog.DialogWithCheckType_List;
import com.prirolia.dialog.DialogWithOkAndCancel;
import com.prirolia.dialog.DialogWithWaitTip;
import com.prirolia.listener.CallBackListener_TriggerLinkageInfo;
import com.prirolia.network.PublicCmdHelper;
import com.prirolia.protocol.cmd.client.CMD08_ControlDevice;
import com.prirolia.protocol.cmd.server.CMD7B_ServerQueryLinkageInformation;
import com.prirolia.protocol.object.SafeCondition;
import com.prirolia.protocol.object.TriggerLinkageInfo;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.system.R;
import com.prirolia.util.Util;

import java.util.ArrayList;

public class SecurityGateWay_LinkageListActivity extends ParActivity implements ISecurtyGateWayLinkageView, View.OnClickListener {

    private Context context = this;

    /**
     * Message codes: 0 shows the fetching tip and 5 the deleting tip, and both leave the dialog
     * open. Codes 1, 3 and 4 show an outcome and then post code 2 after 500 ms, which closes the
     * dialog and drops it. Codes 0, 3, 4 and 5 build the dialog when none exists, but code 1 does
     * nothing without an existing dialog.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://刷新中
                    if (dialogWithWaitTip == null) {
                        dialogWithWaitTip = new DialogWithWaitTip(context, "");
                    }
                    dialogWithWaitTip.setImage(false);
                    dialogWithWaitTip.seText(context.getResources().getString(R.string.isgetting));
                    dialogWithWaitTip.show();
                    break;
                case 1://刷新成功
                    if (dialogWithWaitTip != null) {
                        dialogWithWaitTip.setImage(true);
                        dialogWithWaitTip.seText(context.getResources().getString(R.string.grab) + context.getResources().getString(R.string.success));
                        // The delay keeps the success text visible for half a second before code 2
                        // closes the dialog.
                        handler.sendEmptyMessageDelayed(2, 500);
                    }
                    break;
                case 2://取消刷新
                    if (dialogWithWaitTip != null) {
                        dialogWithWaitTip.cancel();
                        // Clearing the field makes the next code that needs a dialog build a fresh
                        // one instead of reusing the cancelled one.
                        dialogWithWaitTip = null;
                    }
                    break;
                case 3://删除失败
                    if (dialogWithWaitTip == null) {
                        dialogWithWaitTip = new DialogWithWaitTip(context, "");
                        dialogWithWaitTip.show();
                    }
                    dialogWithWaitTip.setImage(false);
                    dialogWithWaitTip.seText(context.getResources().getString(R.string.delete) + context.getResources().getString(R.string.fail));
                    handler.sendEmptyMessageDelayed(2, 500);
                    break;
                case 4://删除成功
                    if (dialogWithWaitTip == null) {
                        dialogWithWaitTip = new DialogWithWaitTip(context, "");
                        dialogWithWaitTip.show();
                    }
                    dialogWithWaitTip.setImage(true);
                    dialogWithWaitTip.seText(context.getResources().getString(R.string.delete) + context.getResources().getString(R.string.success));
                    handler.sendEmptyMessageDelayed(2, 500);
                    break;
                case 5://删除中
                    if (dialogWithWaitTip == null) {
                        dialogWithWaitTip = new DialogWithWaitTip(context, "");
                        dialogWithWaitTip.show();
                    }
                    dialogWithWaitTip.setImage(false);
                    dialogWithWaitTip.seText(context.getResources().getString(R.string.deleteing));
                    break;
            }
        }
    };

    private RecyclerView recyclerView;
    private LinearLayout layout;

    private DialogWithOkAndCancel dialogWithOkAndCancel;

    private DialogWithCheckType_List dialogWithCheckType_list;
    private DialogWithChangeName dialogWithChangeName;
    private DialogWithCancel dialogWithCancel;
    private DialogWithWaitTip dialogWithWaitTip;

    private SecurityGateWayLinkageAdapter adapter;
    private SecurityGateWayPresenter securityGateWayPresenter;

    /**
     * The last linkage reply received; refreshView copies its device list, so before any reply the
     * device list stays empty.
     */
    private CMD7B_ServerQueryLinkageInformation cmd7B;
    /**
     * This list is rebuilt in place by refreshView and passed to the edit and add screens; it is
     * still null until refreshView has run once.
     */
    private ArrayList<SafeCondition> devicelist;
    /**
     * The list shown by the adapter. A RESULT_OK reply replaces it, and a rename changes one entry
     * in place before the whole list goes to the presenter.
     */
    private ArrayList<TriggerLinkageInfo> linkageInfoList;

    /**
     * Set on each long press. The operation dialogs are built once, so their callbacks read these
     * fields rather than their own arguments and always act on the latest long-pressed item.
     */
    private TriggerLinkageInfo triggerLinkageInfo;
    private int position;

    private String device_id;
    private String gatewaysn;

    private Intent intent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_securitygateway_linkagelist);
        device_id = getIntent().getStringExtra("device_id");
        findView();
        init();
        setCallbackListerner(new OnHandlerCallbackListerner() {
            @Override
            public void viewOperator(Message message) {
                // Only messages with arg1 123 are treated as a linkage reply; any other message is
                // ignored here.
                if (message.arg1 == 123) {
                    cmd7B = (CMD7B_ServerQueryLinkageInformation) message.obj;
                    gatewaysn = cmd7B.getGatewaysn();
                    linkageInfoList = cmd7B.getTriggerlist();
                    refreshView();
                    // After the list is drawn, code 1 arrives 500 ms later and turns the wait tip
                    // to success. Code 2 then closes it after another 500 ms.
                    handler.sendEmptyMessageDelayed(1, 500);
                }
            }
        });
    }

    private void findView() {
        layout = (LinearLayout) findViewById(R.id.layout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(SecurityGateWay_LinkageListActivity.this));

        adapter = new SecurityGateWayLinkageAdapter();
        adapter.setOnItemListener(new CallBackListener_TriggerLinkageInfo() {
            @Override
            public void CallBack(TriggerLinkageInfo triggerLinkageInfo, int position) {
                Intent intent = new Intent(context, SecurityGateWay_EditLinkageActivity.class);
                intent.putExtra("device_id", device_id);
                intent.putExtra("devicelist", devicelist);
                intent.putExtra("TriggerLinkageInfo", triggerLinkageInfo);
                // Both child screens use request code 0; onActivityResult looks only at the result
                // code.
                startActivityForResult(intent, 0);
            }
        });
        adapter.setOnLongItemListener(new CallBackListener_TriggerLinkageInfo() {
            @Override
            public void CallBack(TriggerLinkageInfo triggerLinkageInfo, int position) {
                showOperationDialog(triggerLinkageInfo, position);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void init() {
        if (securityGateWayPresenter == null) {
            securityGateWayPresenter = new SecurityGateWayPresenter(context, this);
        }
        securityGateWayPresenter.initLinkageList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_return:
                onBackPressed();
                break;
            case R.id.img_add:
                intent = new Intent(context, SecurityGateWay_AddActivity.class);
                intent.putExtra("device_id", device_id);
                intent.putExtra("linkageInfoList", linkageInfoList);
                intent.putExtra("devicelist", devicelist);
                startActivityForResult(intent, 0);
                break;
        }
    }

    @Override
    public void receiveCMDFF(Message msg) {
        // The dialog is cancelled at once, and code 2 is also posted, which cancels it again and
        // clears the field so later codes build a new one.
        super.receiveCMDFF(msg);
        if (dialogWithWaitTip != null)
            dialogWithWaitTip.cancel();
        handler.sendEmptyMessage(2);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case Activity.RESULT_OK:
                // A missing or empty returned list leaves the current list on screen unchanged.
                ArrayList<TriggerLinkageInfo> linkageInfos = (ArrayList<TriggerLinkageInfo>) data.getSerializableExtra("linkageInfoList");
                if (linkageInfos != null && linkageInfos.size() > 0) {
                    this.linkageInfoList = linkageInfos;
                    refreshView();
                }
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dropping the dialog here means a pending code 1 finds no dialog and does nothing,
        // whereas codes 3 to 5 would build a new one.
        if (dialogWithWaitTip != null) {
            dialogWithWaitTip.cancel();
            dialogWithWaitTip = null;
        }
    }

    @Override
    public String getDeviceId_2() {
        return device_id;
    }

    @Override
    public void showRefreshing() {
        handler.sendEmptyMessage(0);
    }

    @Override
    public void showRefreshSuccess() {

    }

    @Override
    public void Send(Device d) {
        // When the connection is down, the device command is not sent. A reconnect is started and
        // an error toast is shown instead, and nothing here retries the command.
        if (PublicCmdHelper.getInstance().isConnected()) {
            PublicCmdHelper.getInstance().sendCmd(new CMD08_ControlDevice(d));
        } else {
            PublicCmdHelper.getInstance().initConnected();
            Util.showToast(context, context.getResources().getString(R.string.er0));
        }
    }

    private void showOperationDialog(TriggerLinkageInfo triggerLinkageInfo, int position) {
        this.triggerLinkageInfo = triggerLinkageInfo;
        this.position = position;
        // The option dialog and its callback are built only on the first long press; later presses
        // just update the fields above and show it again.
        if (dialogWithCheckType_list == null) {
            ArrayList<String> typeList = new ArrayList<String>();
            typeList.add(context.getResources().getString(R.string.rename));
            typeList.add(context.getResources().getString(R.string.delete));
            dialogWithCheckType_list = new DialogWithCheckType_List(context, typeList);
            dialogWithCheckType_list.setCallbacklistener(new DialogWithCheckType_List.CallBackListener() {
                @Override
                public void callback(int position) {
                    // The index follows the order of typeList: 0 is rename and 1 is delete.
                    switch (position) {
                        case 0:
                            if (dialogWithChangeName == null) {
                                // The rename dialog is built once with the current name; on later
                                // renames setContent preloads the name of the newly chosen item.
                                dialogWithChangeName = new DialogWithChangeName(context, context.getResources().getString(R.string.modity_name), SecurityGateWay_LinkageListActivity.this.triggerLinkageInfo.getName(), new DialogWithChangeName.CallBackListener_() {
                                    @Override
                                    public void callback(String data) {
                                        SecurityGateWay_LinkageListActivity.this.triggerLinkageInfo.setName(data);
                                        // Removing and re-inserting at the same index keeps the
                                        // order. For example, renaming index 1 of [a, b, c] gives
                                        // [a, b', c], and the whole list is then sent with the
                                        // gateway serial.
                                        linkageInfoList.remove(SecurityGateWay_LinkageListActivity.this.position);
                                        linkageInfoList.add(SecurityGateWay_LinkageListActivity.this.position, SecurityGateWay_LinkageListActivity.this.triggerLinkageInfo);
                                        securityGateWayPresenter.setLinkageName(gatewaysn, null, linkageInfoList);
                                    }
                                });
                            } else {
                                dialogWithChangeName.setContent(SecurityGateWay_LinkageListActivity.this.triggerLinkageInfo.getName());
                            }
                            dialogWithChangeName.show();
                            break;
                        case 1:
                            // A linkage that still has at least one action is not deleted; the
                            // tip107 dialog is shown instead, and the delete confirmation appears
                            // only when the action list is empty.
                            if (SecurityGateWay_LinkageListActivity.this.triggerLinkageInfo.getActionlist().size() > 0) {
                                if (dialogWithCancel == null)
                                    dialogWithCancel = new DialogWithCancel(context, context.getResources().getString(R.string.tip107));
                                dialogWithCancel.show();
                            } else {
                                if (dialogWithOkAndCancel == null) {
                                    dialogWithOkAndCancel = new DialogWithOkAndCancel(context, context.getResources().getString(R.string.tip),context.getResources().getString(R.string.is_delete_linkage), context.getResources().getString(R.string.str_cancel), context.getResources().getString(R.string.str_ok), new DialogWithOkAndCancel.UpDataListener() {
                                        @Override
                                        public void Callback() {
                                            // The deleting tip is shown before the presenter call,
                                            // so it stays open until another handler code replaces
                                            // or closes it.
                                            handler.sendEmptyMessage(5);
                                            securityGateWayPresenter.delLinkage(SecurityGateWay_LinkageListActivity.this.triggerLinkageInfo);
                                        }
                                    });
                                }
                                dialogWithOkAndCancel.show();
                            }
                            break;
                    }
                }
            });
        }
        dialogWithCheckType_list.show();
    }

    private void refreshView() {
        // Clearing rather than reallocating keeps the same list object across refreshes.
        if (devicelist == null) {
            devicelist = new ArrayList<SafeCondition>();
        } else {
            devicelist.clear();
        }
        // Devices are copied only once cmd7B is set; before any reply has arrived the list stays
        // empty.
        if (cmd7B != null) {
            devicelist.addAll(cmd7B.getDevicelist());
        }
        adapter.setDatas(linkageInfoList);
        // A null or empty list hides the recycler and shows the placeholder layout instead.
        if (linkageInfoList != null && linkageInfoList.size() > 0) {
            layout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }
}
