/*
 * Collects a name and one trigger condition for a new security-gateway linkage, sends it through
 * the presenter, and hands the refreshed linkage list back to the calling screen as the result.
 * Tapping the condition row opens the condition picker for a result, and that result fills the
 * device card. Tapping complete checks the input, shows a wait dialog and calls addLinkage. The
 * presenter's 0x7B replies go through the callback: "add_trigger" leads to a list request, and
 * "list" or "edit" sets the result and leads to the success message and closing. A CMDFF reply
 * leads to the failure message.
 */
package com.prirolia.activities.securitygateway;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.prirolia.activities.other.ParActivity;
import com.prirolia.activities.securitygateway.presenter.SecurityGateWayPresenter;
import com.prirolia.activities.securitygateway.view.ISecurityGateWayAddView;
import com.prirolia.dialog.DialogWithOkAndCancel;
import com.prirolia.dialog.DialogWithWaitTip;
import com.prirolia.protocol.cmd.server.CMD7B_ServerQueryLinkageInformation;
import com.prirolia.protocol.object.SafeCondition;
import com.prirolia.protocol.object.TriggerLinkageInfo;
import com.prirolia.system.R;
import com.prirolia.util.SquaredHImageView;
import com.prirolia.util.Util;

import java.util.ArrayList;

public class SecurityGateWay_AddActivity extends ParActivity implements View.OnClickListener, ISecurityGateWayAddView {
    private Context context = this;
    /**
     * Set to true once success or failure has been shown, so that onBackPressed leaves without
     * asking to discard. It is reset to false when a new add starts.
     */
    private boolean isFinished = false;
    private String device_id;
    /**
     * State code returned by the condition picker. It selects the state text on the card and is
     * passed unchanged to addLinkage.
     */
    private String hexcode;
    private Intent intent;
    private Intent intent1;
    private SquaredHImageView img_icon;
    private TextView txt_device_name;
    private TextView txt_device_state;
    private TextView txt_tip;
    private EditText edit_name;
    private SecurityGateWayPresenter securityGateWayPresenter;
    private SafeCondition safeCondition;
    private DialogWithWaitTip dialogWithWaitTip;
    /**
     * Existing linkages received from the caller; they are handed to addLinkage with the new
     * condition.
     */
    private ArrayList<TriggerLinkageInfo> linkageInfoList;
    /**
     * Candidate condition devices received from the caller; they are only forwarded to the
     * condition picker.
     */
    private ArrayList<SafeCondition> devicelist;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_securitygateway_add);
        device_id = getIntent().getStringExtra("device_id");
        // Unchecked casts of the caller's extras; each field is null if that extra was not
        // supplied.
        linkageInfoList = (ArrayList<TriggerLinkageInfo>) getIntent().getSerializableExtra("linkageInfoList");
        devicelist = (ArrayList<SafeCondition>) getIntent().getSerializableExtra("devicelist");
        findView();
        setCallbackListerner(new OnHandlerCallbackListerner() {
            @Override
            public void viewOperator(Message message) {
                // 123 = 0x7B, linkage information reply
                if (message.arg1 == 123) {
                    CMD7B_ServerQueryLinkageInformation cmd7B = (CMD7B_ServerQueryLinkageInformation) message.obj;
                    // "list" and "edit" replies both carry the updated trigger list, which becomes
                    // this screen's result before message 0 shows success after 100 ms or 500 ms.
                    if (cmd7B.getAct().equals("list")) {
                        intent1 = new Intent();
                        intent1.putExtra("linkageInfoList", cmd7B.getTriggerlist());
                        setResult(RESULT_OK, intent1);
                        handler.sendEmptyMessageDelayed(0, 100);
                    } else if (cmd7B.getAct().equals("edit")) {
                        intent1 = new Intent();
                        intent1.putExtra("linkageInfoList", cmd7B.getTriggerlist());
                        setResult(RESULT_OK, intent1);
                        handler.sendEmptyMessageDelayed(0, 500);
                    } else if (cmd7B.getAct().equals("add_trigger")) {
                        // An add_trigger reply does not end the screen; message 3 first fetches
                        // the updated list, whose "list" reply then completes the flow above.
                        handler.sendEmptyMessageDelayed(3, 100);
                    }
                }
            }
        });
    }

    private void findView() {
        img_icon = (SquaredHImageView) findViewById(R.id.img_icon);
        txt_device_name = (TextView) findViewById(R.id.txt_device_name);
        txt_device_state = (TextView) findViewById(R.id.txt_device_state);
        txt_tip = (TextView) findViewById(R.id.txt_tip);
        edit_name = (EditText) findViewById(R.id.edit_name);
    }

    /**
     * The presenter is created once, but initAddLinkage runs on every onResume, including each
     * return from the condition picker.
     */
    private void init() {
        if (securityGateWayPresenter == null) {
            securityGateWayPresenter = new SecurityGateWayPresenter(this, this);
        }
        securityGateWayPresenter.initAddLinkage();
    }

    @Override
    protected void onResume() {
        super.onResume();
        init();
    }

    /**
     * Message codes: 0 shows success and then closes, 1 shows failure, 2 dismisses the dialog and
     * leaves, 3 requests the linkage list, 4 only dismisses the dialog.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // onStop may have cancelled and cleared the dialog, so it is recreated and
                    // shown before its text is changed.
                    if (dialogWithWaitTip == null) {
                        dialogWithWaitTip = new DialogWithWaitTip(context, "");
                        dialogWithWaitTip.show();
                    }
                    dialogWithWaitTip.setImage(true);
                    dialogWithWaitTip.seText(context.getResources().getString(R.string.add_success));
                    isFinished = true;
                    // Because isFinished is now true, message 2's onBackPressed finishes directly
                    // instead of asking for confirmation.
                    handler.sendEmptyMessageDelayed(2, 500);
                    break;
                case 1:
                    if (dialogWithWaitTip == null) {
                        dialogWithWaitTip = new DialogWithWaitTip(context, "");
                        dialogWithWaitTip.show();
                    }
                    dialogWithWaitTip.seText(context.getResources().getString(R.string.add_fail));
                    isFinished = true;
                    // After a failure the screen stays open and only the dialog is dismissed.
                    // isFinished stays true, so the next back press leaves without confirmation.
                    handler.sendEmptyMessageDelayed(4, 500);
                    break;
                case 2:
                    if (dialogWithWaitTip != null) {
                        dialogWithWaitTip.cancel();
                        dialogWithWaitTip = null;
                    }
                    onBackPressed();
                    break;
                case 3:
                    securityGateWayPresenter.getLinkageList();
                    break;
                case 4:
                    // The reference is kept after cancel, so the next complete tap reuses and
                    // shows the same dialog instance.
                    if (dialogWithWaitTip != null) {
                        dialogWithWaitTip.cancel();
                    }
                    break;
            }
        }
    };

    @Override
    public void receiveCMDFF(Message msg) {
        super.receiveCMDFF(msg);
        // Any CMDFF reply is treated as a failed add.
        handler.sendEmptyMessage(1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any OK result is handled. A cancelled picker leaves the
        // card unchanged.
        if (resultCode != RESULT_OK)
            return;
        safeCondition = (SafeCondition) data.getSerializableExtra("SafeCondition");
        hexcode = data.getStringExtra("hexcode");
        if (safeCondition == null)
            return;
        // The first six characters of the serial number choose the icon. An unmatched prefix keeps
        // whatever icon was shown before.
        if (safeCondition.getSn().substring(0, 6).equals("1A5254")) {
            img_icon.setImageResource(R.drawable.img_magnetometer_icon);
        } else if (safeCondition.getSn().substring(0, 6).equals("1A5255")) {
            img_icon.setImageResource(R.drawable.img_smoke_icon);
        } else if (safeCondition.getSn().substring(0, 6).equals("1A5256")) {
            img_icon.setImageResource(R.drawable.ic_flooding_icon);
        } else if (safeCondition.getSn().substring(0, 6).equals("1A5257")) {
            img_icon.setImageResource(R.drawable.ic_gas_icon);
        } else if (safeCondition.getSn().substring(0, 6).equals("1A5258")) {
            img_icon.setImageResource(R.drawable.ic_infrared_icon);
        } else if (safeCondition.getSn().substring(0, 6).equals("1A5259")) {
            img_icon.setImageResource(R.drawable.img_sos_icon);
        } else if (safeCondition.getSn().substring(0, 6).equals("1A525A")) {
            img_icon.setImageResource(R.drawable.img_protection_icon);
        }
        // The first chosen condition reveals the device card and hides the hint; later choices
        // only update the name, icon and state.
        if (img_icon.getVisibility() == View.GONE) {
            img_icon.setVisibility(View.VISIBLE);
            txt_device_name.setVisibility(View.VISIBLE);
            txt_device_state.setVisibility(View.VISIBLE);
            txt_tip.setVisibility(View.GONE);
        }
        txt_device_name.setText(safeCondition.getName());
        // "C8" shows the trigger text and "A8" the dismantle text; any other code falls through to
        // the low-power text.
        if (hexcode.equals("C8")) {
            txt_device_state.setText(context.getResources().getString(R.string.trigger));
        } else if (hexcode.equals("A8")) {
            txt_device_state.setText(context.getResources().getString(R.string.dismantle));
        } else {
            txt_device_state.setText(context.getResources().getString(R.string.low_power));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_return:
                onBackPressed();
                break;
            case R.id.layout_condition:
                // The picker is opened in new mode with keycode 0 and hexcode "98", so it returns
                // its choice as a result instead of modifying a linkage on the server.
                intent = new Intent(context, SecurityGateWay_EditConditionActivity.class);
                intent.putExtra("device_id", device_id);
                intent.putExtra("isNew", true);
                intent.putExtra("keycode", 0);
                intent.putExtra("hexcode", "98");
                intent.putExtra("devicelist", devicelist);
                startActivityForResult(intent, 1);
                break;
            case R.id.btn_complete:
                // The name is checked before the condition, so an empty form shows only the name
                // hint.
                if (TextUtils.isEmpty(edit_name.getText().toString().trim())) {
                    Util.showToast(context, context.getResources().getString(R.string.tip97));
                    return;
                }
                if (safeCondition == null) {
                    Util.showToast(context, context.getResources().getString(R.string.tip98));
                    return;
                }
                if (dialogWithWaitTip == null) {
                    dialogWithWaitTip = new DialogWithWaitTip(context, "");
                }
                // Reset so that a back press while the add is pending still asks before
                // discarding.
                isFinished = false;
                dialogWithWaitTip.show();
                dialogWithWaitTip.setImage(false);
                dialogWithWaitTip.seText(context.getResources().getString(R.string.adding));
                securityGateWayPresenter.addLinkage(linkageInfoList, safeCondition, hexcode, edit_name.getText().toString().trim());
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (dialogWithWaitTip != null) {
            dialogWithWaitTip.cancel();
            dialogWithWaitTip = null;
        }
    }

    @Override
    public void onBackPressed() {
        // After a finished add, back leaves at once. Otherwise a typed name or a chosen condition
        // triggers a confirm dialog whose OK finishes the screen, and an untouched form just goes
        // back.
        if (isFinished) {
            super.onBackPressed();
            finish();
        } else {
            if (!TextUtils.isEmpty(edit_name.getText().toString().trim()) || safeCondition != null) {
                new DialogWithOkAndCancel(context, context.getResources().getString(R.string.tip),
                        context.getResources().getString(R.string.tip113), context.getResources().getString(R.string.str_cancel), context.getResources().getString(R.string.str_ok), new DialogWithOkAndCancel.UpDataListener() {
                    @Override
                    public void Callback() {
                        finish();
                    }
                }).show();
            } else {
                super.onBackPressed();
                finish();
            }
        }
    }

    @Override
    public String getDeviceId_2() {
        // The gateway id comes from the caller's "device_id" extra and is exposed through the view
        // interface.
        return device_id;
    }

}
