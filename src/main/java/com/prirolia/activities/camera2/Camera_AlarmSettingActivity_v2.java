/*
 * Shows a camera's alarm settings and routes every edit through CameraAlarmSettingPresenter,
 * acting as its view. The presenter is built with this activity, reads the camera id through
 * getUID and pushes values back through the setter methods, which only update switches and labels.
 * Switch flips go straight to the presenter. The four option rows open picker activities whose
 * results come back in onActivityResult, and the right-hand text button asks the presenter to send
 * the parameters. Progress dialog work is posted to the UI thread with runOnUiThread.
 */
package com.prirolia.activities.camera2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.prirolia.activities.camera2.presenter.CameraAlarmSettingPresenter;
import com.prirolia.activities.camera2.view.ICameraAlarmSettingView;
import com.prirolia.activities.other.ParActivity;
import com.prirolia.custom_view.WiperSwitch;
import com.prirolia.dialog.DialogWithWaitTip;
import com.prirolia.system.R;

public class Camera_AlarmSettingActivity_v2 extends ParActivity implements View.OnClickListener, ICameraAlarmSettingView {

    Context context = this;
    /**
     * Camera id taken from the launching intent's "uid" extra. It is null if the caller left the
     * extra out, and getUID returns it as is.
     */
    String uid;
    /**
     * Created once in onCreate, holding this activity as its view.
     */
    CameraAlarmSettingPresenter iCameraAlarmSettingPresenter;
    WiperSwitch wiperSwitch_mobile_detection, wiperSwitch_alarm_input, wiperSwitch_io_linkage, wiperSwitch_tf_card_video_alarm;
    TextView txt_motion_detection_sensitivity, txt_output_level, txt_alarm_Exterm_Model, txt_alarm_preset_linkage;
    /**
     * Holds the most recently shown wait dialog. Each showProgress replaces it, and cancelling
     * does not clear it, so hideProgress returns early only before the first showProgress.
     */
    DialogWithWaitTip dialogWithWaitTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_alrarm_setting_v2);
        // uid is read before init runs so that getUID already has a value for the presenter.
        // findView must also come before init: if the presenter calls the view setters during
        // init, they write to the widgets looked up there and would hit null fields otherwise.
        uid = getIntent().getStringExtra("uid");
        iCameraAlarmSettingPresenter = new CameraAlarmSettingPresenter(context, this);
        findView();
        init();
    }

    public void findView() {
        wiperSwitch_mobile_detection = (WiperSwitch) findViewById(R.id.wiperSwitch_mobile_detection);
        wiperSwitch_alarm_input = (WiperSwitch) findViewById(R.id.wiperSwitch_alarm_input);
        wiperSwitch_io_linkage = (WiperSwitch) findViewById(R.id.wiperSwitch_io_linkage);
        wiperSwitch_tf_card_video_alarm = (WiperSwitch) findViewById(R.id.wiperSwitch_tf_card_video_alarm);
        txt_motion_detection_sensitivity = (TextView) findViewById(R.id.txt_motion_detection_sensitivity);
        txt_output_level = (TextView) findViewById(R.id.txt_output_level);
        txt_alarm_Exterm_Model = (TextView) findViewById(R.id.txt_alarm_Exterm_Model);
        txt_alarm_preset_linkage = (TextView) findViewById(R.id.txt_alarm_preset_linkage);

        // Each switch forwards its new state to the matching presenter setter. The activity itself
        // keeps no copy of the setting.
        wiperSwitch_mobile_detection.setOnChangedListener(new WiperSwitch.OnChangedListener() {
            @Override
            public void OnChanged(WiperSwitch wiperSwitch, boolean checkState) {
                iCameraAlarmSettingPresenter.setMobileDetection(checkState);
            }
        });
        wiperSwitch_alarm_input.setOnChangedListener(new WiperSwitch.OnChangedListener() {
            @Override
            public void OnChanged(WiperSwitch wiperSwitch, boolean checkState) {
                iCameraAlarmSettingPresenter.setAlarmInput(checkState);
            }
        });
        wiperSwitch_io_linkage.setOnChangedListener(new WiperSwitch.OnChangedListener() {
            @Override
            public void OnChanged(WiperSwitch wiperSwitch, boolean checkState) {
                iCameraAlarmSettingPresenter.setIOLinkage(checkState);
            }
        });
        wiperSwitch_tf_card_video_alarm.setOnChangedListener(new WiperSwitch.OnChangedListener() {
            @Override
            public void OnChanged(WiperSwitch wiperSwitch, boolean checkState) {
                iCameraAlarmSettingPresenter.setTFCardVideoAlarm(checkState);
            }
        });
    }

    public void init() {
        iCameraAlarmSettingPresenter.init();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_return:
                onBackPressed();
                break;
            // Request codes 0 to 3 decide which presenter setter onActivityResult calls, so they
            // must stay in step with the switch there.
            case R.id.layout_motion_detection_sensitivity:
                startActivityForResult(new Intent(context, Camera_AlarmMotionSensitivitySettingActivity.class), 0);
                break;
            case R.id.layout_output_level:
                startActivityForResult(new Intent(context, Camera_AlarmoIooutLevelSettingActivity.class), 1);
                break;
            case R.id.layout_alarm_Exterm_Model:
                startActivityForResult(new Intent(context, Camera_AlarmoExtemModeSettingActivity.class), 2);
                break;
            case R.id.layout_alarm_preset_linkage:
                startActivityForResult(new Intent(context, Camera_AlarmPresetLinkageSettingActivity.class), 3);
                break;
            // txt_right hands over to setCameraParams. Picker results and switch flips only call
            // the presenter's individual setters.
            case R.id.txt_right:
                iCameraAlarmSettingPresenter.setCameraParams();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers and a missing intent change nothing. For example, picking middle
        // sensitivity returns 5 under request code 0, which leads to setMotionSensitivity(5).
        if (resultCode == RESULT_OK) {
            if (data == null)
                return;
            switch (requestCode) {
                case 0:
                    iCameraAlarmSettingPresenter.setMotionSensitivity(data.getIntExtra("data", 0));
                    break;
                case 1:
                    iCameraAlarmSettingPresenter.setIooutLevel(data.getIntExtra("data", 0));
                    break;
                // Request code 2 comes from the extern mode picker and goes to setIoinLevel. The
                // presenter's answer comes back through setIoin_level, which writes
                // txt_alarm_Exterm_Model.
                case 2:
                    iCameraAlarmSettingPresenter.setIoinLevel(data.getIntExtra("data", 0));
                    break;
                case 3:
                    iCameraAlarmSettingPresenter.setPresetLinkage(data.getIntExtra("data", 0));
                    break;
            }
        }
    }

    @Override
    public String getUID() {
        return uid;
    }

    @Override
    public void setMobileDetection(boolean checkState) {
        wiperSwitch_mobile_detection.setChecked(checkState);
    }

    @Override
    public void setAlarmInput(boolean checkState) {
        wiperSwitch_alarm_input.setChecked(checkState);
    }

    @Override
    public void setIOLinkage(boolean checkState) {
        wiperSwitch_io_linkage.setChecked(checkState);
    }

    @Override
    public void setTFCardVideoAlarm(boolean checkState) {
        wiperSwitch_tf_card_video_alarm.setChecked(checkState);
    }

    /**
     * These setters take display text from the presenter, not the raw numbers the pickers
     * returned.
     */
    @Override
    public void setMotionSensitivity(String tip) {
        txt_motion_detection_sensitivity.setText(tip);
    }

    @Override
    public void setIooutLevel(String tip) {
        txt_output_level.setText(tip);
    }

    @Override
    public void setIoin_level(String tip) {
        txt_alarm_Exterm_Model.setText(tip);
    }

    @Override
    public void setAlarmpresetsit(String tip) {
        txt_alarm_preset_linkage.setText(tip);
    }

    @Override
    public void showProgress(final String tip) {
        // runOnUiThread runs its work in posting order on the main thread. A hideProgress called
        // from the same thread after this one therefore finds the new dialog in the field.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialogWithWaitTip = new DialogWithWaitTip(context, tip);
                dialogWithWaitTip.show();
            }
        });
    }

    @Override
    public void hideProgress(final int image, final String tip) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialogWithWaitTip == null)
                    return;
                // The delayed cancel uses this local copy. If showProgress replaces the field
                // within the 500 ms, the dialog that gets closed is still the one that showed this
                // tip.
                final DialogWithWaitTip shownDialog = dialogWithWaitTip;
                if (image == 0) {
                    dialogWithWaitTip.seText(tip);
                    dialogWithWaitTip.setImage(false);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            shownDialog.cancel();
                        }
                    }, 500);
                } else if (image == 1) {
                    dialogWithWaitTip.seText(tip);
                    dialogWithWaitTip.setImage(true);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            shownDialog.cancel();
                        }
                    }, 500);
                } else {
                    dialogWithWaitTip.cancel();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

}
