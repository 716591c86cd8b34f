/*
 * Takes a typed device serial number or UID, checks it locally, classifies it with
 * DeviceSNorUIDAnalysis and opens the setup screen for that kind of device. The room id from the
 * launching intent's "roomId" extra is kept in rooId and passed unchanged to whichever screen
 * opens, together with the mac, sn or uid from the analysis result. Input checks, parsing and
 * navigation all happen in the tv_save branch of onClick. The lifecycle methods only report the
 * start and end of the page to MobclickAgent.
 */
package com.prirolia.activities.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.umeng.analytics.MobclickAgent;
import com.prirolia.activities.camera.Camera_ConfigActivity;
import com.prirolia.bean.SBUIDBean;
import com.prirolia.system.R;
import com.prirolia.util.DeviceSNorUIDAnalysis;
import com.prirolia.util.EditTextUtil;
import com.prirolia.util.Util;

public class Add_InputDeviceActivity extends ParActivity implements View.OnClickListener {

    Context context = this;
    private EditText input_sn;
    /**
     * Holds null when the launching intent has no "roomId" extra, and is then forwarded as null.
     */
    private String rooId; //房间ID
    /**
     * Created on the first save that passes the local checks, then reused for later attempts.
     */
    private DeviceSNorUIDAnalysis deviceSNorUIDAnalysis;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_add_device);
        rooId = getIntent().getStringExtra("roomId");
        findview();

    }

    private void findview() {

        input_sn = (EditText) findViewById(R.id.input_sn);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the same page name as onPause, which closes this page event.
        MobclickAgent.onPageStart("添加2.4G设备");
        MobclickAgent.onResume(context);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("添加2.4G设备");
        MobclickAgent.onPause(context);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_return:
                onBackPressed();
                break;
            case R.id.tv_save:
                String sn = input_sn.getText().toString().trim();
                // Emptiness is checked through the EditText helper; sn is the trimmed text used by
                // the checks that follow.
                if (EditTextUtil.isEditEmpt(input_sn)) {
                    Util.showToast(Add_InputDeviceActivity.this,
                            context.getResources().getString(R.string.input_device_sn_or_uid));
                    return;
                } else {
                    // indexOf returns -1 when there is no hyphen and 0 when the hyphen comes
                    // first, so both are rejected: "A1B2" and "-A1" fail, while "A1-B2" goes on to
                    // the analysis.
                    if (sn.indexOf("-") < 1) {
                        Util.showToast(Add_InputDeviceActivity.this,
                                context.getResources().getString(R.string.input_success_device_sn_or_uid));
                        return;
                    } else {
                        if (deviceSNorUIDAnalysis == null) {
                            deviceSNorUIDAnalysis = new DeviceSNorUIDAnalysis();
                        }

                        // The analysed type picks the target screen; each device branch forwards
                        // the room id, starts the screen and then leaves this one.
                        SBUIDBean bean = deviceSNorUIDAnalysis.analysis(sn);
                        Intent intent = null;
                        switch (bean.getType()) {
                            // An ERROR result only shows a toast and keeps the form open, so the
                            // user can correct the input.
                            case DeviceSNorUIDAnalysis.ERROR: // 0-错误
                                Util.showToast(context, context.getResources()
                                        .getString(R.string.input_device_sn_or_uid));
                                break;
                            // Only this branch sends getMac as the "mac" extra; the other device
                            // branches send getSn under the same key.
                            case DeviceSNorUIDAnalysis.DEVICE_WIFI: // 1-EXTENDER
                                intent = new Intent(this, Device_ConfigActivity_v2.class);
                                intent.putExtra("mac", bean.getMac());
                                intent.putExtra("roomId", rooId);
                                startActivity(intent);
                                onBackPressed();
                                break;
                            case DeviceSNorUIDAnalysis.DEVICE_24G: // 2-作为受控设备添加
                                intent = new Intent(this, Device_ControlActivity.class);
                                intent.putExtra("mac", bean.getSn());
                                intent.putExtra("roomId", rooId);
                                startActivity(intent);
                                onBackPressed();
                                break;
                            case DeviceSNorUIDAnalysis.DEVICE_MUSIX: // 3-作为操控设备添加
                                intent = new Intent(this, Add_OtherDeviceActivity.class);
                                intent.putExtra("mac", bean.getSn());
                                intent.putExtra("roomId", rooId);
                                startActivity(intent);
                                onBackPressed();
                                break;
                            // Cameras get their id under "camera_uid", taken from getUid rather
                            // than from the sn.
                            case DeviceSNorUIDAnalysis.DEVICE_CAMERA: // 4-作为IPC添加
                                intent = new Intent(this, Camera_ConfigActivity.class);
                                intent.putExtra("camera_uid", bean.getUid());
                                intent.putExtra("roomId", rooId);
                                startActivity(intent);
                                onBackPressed();
                                break;
                            case DeviceSNorUIDAnalysis.DEVICE_SAFE2: //安防设备
                                intent = new Intent(this, Add_SafeDeviceActivity.class);
                                intent.putExtra("mac", bean.getSn());
                                intent.putExtra("roomId", rooId);
                                startActivity(intent);
                                onBackPressed();
                                break;
                            // Opens the same screen as DEVICE_MUSIX, but closes this one with
                            // finish() directly instead of onBackPressed.
                            case DeviceSNorUIDAnalysis.DEVICE_WAN_WIFI:
                                intent = new Intent(this, Add_OtherDeviceActivity.class);
                                intent.putExtra("mac", bean.getSn());
                                intent.putExtra("roomId", rooId);
                                startActivity(intent);
                                Add_InputDeviceActivity.this.finish();
                                break;
                            // Any other type is ignored and gives no feedback.
                            default:
                                break;
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Upper-cases the input and returns false at the first character outside 0-9 and A-F: "1a2b"
     * passes, while "12G4" fails at 'G'. An empty string returns true because the loop never runs.
     */
    private boolean checktype(String sn) { // true是有效，false无效
        boolean isok = true;
        String str = sn.toUpperCase();
        for (int i = 0; i < str.length(); i++) {
            if ((str.charAt(i) >= '0' && str.charAt(i) <= '9') || (str.charAt(i) >= 'A' && str.charAt(i) <= 'F')) {
                continue;
            } else {
                isok = false;
                break;
            }
        }
        return isok;
    }
}
