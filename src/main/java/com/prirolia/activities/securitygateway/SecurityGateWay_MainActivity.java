/*
 * Main screen for one security gateway: it shows the gateway title and whether security is armed,
 * with buttons to arm, disarm, open the linkage list or open device messages. The presenter loads
 * the data in init and reports back through setTitle and setState. init runs again when a handler
 * callback with arg1 9 arrives or when a CMDFC message is received. The state panel is sized as a
 * square when the view is found.
 */
package com.prirolia.activities.securitygateway;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirolia.activities.other.Device_MsgActivity;
import com.prirolia.activities.other.ParActivity;
import com.prirolia.activities.securitygateway.presenter.SecurityGateWayPresenter;
import com.prirolia.activities.securitygateway.view.ISecurityGateWayView;
import com.prirolia.dialog.DialogWithCancel;
import com.prirolia.network.PublicCmdHelper;
import com.prirolia.protocol.cmd.client.CMD08_ControlDevice;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.system.R;
import com.prirolia.util.Util;
import com.prirolia.util.Utils;

public class SecurityGateWay_MainActivity extends ParActivity implements ISecurityGateWayView {

    private Context context = this;

    private TextView txt_title, txt_state;
    private ImageView img_state;
    private RelativeLayout layout;

    private SecurityGateWayPresenter securityGateWayPresenter;
    private DialogWithCancel dialogWithCancel;

    private Intent intent;

    private String device_id;
    /**
     * Holds the last value passed to setState; only 0 and 1 change what is displayed.
     */
    private int type = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_securitygateway_main);
        device_id = getIntent().getStringExtra("device_id");
        findView();
        init();
        setCallbackListerner(new OnHandlerCallbackListerner() {
            @Override
            public void viewOperator(Message message) {
                // A callback whose arg1 is 9 makes the presenter reload the screen data; all other
                // callbacks are ignored here.
                if (message.arg1 == 9) {
                    securityGateWayPresenter.init();
                }
            }
        });
    }

    private void findView() {
        txt_title = (TextView) findViewById(R.id.txt_title);
        txt_state = (TextView) findViewById(R.id.txt_state);
        img_state = (ImageView) findViewById(R.id.img_state);

        layout = (RelativeLayout) findViewById(R.id.layout);
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        // The panel becomes a square half the length of the shorter screen side. For example,
        // 1080×1920 in portrait gives 540×540, and 1920×1080 in landscape also gives 540×540.
        if (Utils.getScreenWidth((Activity) context) > Utils.getScreenHeight((Activity) context)) {//横屏
            params.width = Utils.getScreenHeight((Activity) context) / 2;
            params.height = Utils.getScreenHeight((Activity) context) / 2;
        } else {
            params.width = Utils.getScreenWidth((Activity) context) / 2;
            params.height = Utils.getScreenWidth((Activity) context) / 2;
        }
        layout.setLayoutParams(params);
    }

    public void init() {
        if (securityGateWayPresenter == null) {
            securityGateWayPresenter = new SecurityGateWayPresenter(this, this);
        }
        securityGateWayPresenter.init();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_return:
                onBackPressed();
                break;
            case R.id.img_organize_defence:
                securityGateWayPresenter.setDefence(true);
                break;
            case R.id.img_disarm_defence:
                securityGateWayPresenter.setDefence(false);
                break;
            case R.id.img_clock_calibration:
                if (dialogWithCancel == null) {
                    // Clock calibration only shows the tip108 dialog; no command is sent from this
                    // screen.
                    dialogWithCancel = new DialogWithCancel(context, context.getResources().getString(R.string.tip108));
                }
                dialogWithCancel.show();
                break;
            case R.id.img_linkage:
                // The linkage list receives only the device id and loads its own data from there.
                intent = new Intent(this, SecurityGateWay_LinkageListActivity.class);
                intent.putExtra("device_id", device_id);
                startActivity(intent);
                break;
            case R.id.txt_right:
                intent = new Intent(this, Device_MsgActivity.class);
                intent.putExtra("device_id", device_id);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void receiveCMDFC(Message msg) {
        super.receiveCMDFC(msg);
        securityGateWayPresenter.init();
    }

    @Override
    public String getDeviceId_2() {
        return device_id;
    }

    @Override
    public void setTitle(String title) {
        txt_title.setText(title);
    }

    @Override
    public void setState(int type) {
        this.type = type;
        // Values other than 0 and 1 are still stored in type but leave the text, colour and icon
        // unchanged.
        switch (type) {
            case 0:
                txt_state.setTextColor(ContextCompat.getColor(context, R.color.text_color_nor));
                img_state.setImageResource(R.drawable.ic_organize_defence_off);
                txt_state.setText(getResources().getString(R.string.security_not_started));
                break;
            case 1:
                txt_state.setTextColor(ContextCompat.getColor(context, R.color.viewfinder_frame));
                img_state.setImageResource(R.drawable.ic_organize_defence_on);
                txt_state.setText(getResources().getString(R.string.security_defense));
                break;
        }
    }

    @Override
    public void Send(Device d) {
        // When the connection is down, no command is sent. A reconnect is started and an error
        // toast is shown, and nothing here retries the command.
        if (PublicCmdHelper.getInstance().isConnected()) {
            PublicCmdHelper.getInstance().sendCmd(new CMD08_ControlDevice(d));
        } else {
            PublicCmdHelper.getInstance().initConnected();
            Util.showToast(context, context.getResources().getString(R.string.er0));
        }
    }

}
