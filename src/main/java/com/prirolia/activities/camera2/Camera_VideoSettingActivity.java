/*
 * Shows and edits a camera's video recording settings: two switches and a recording time field,
 * for the camera whose id arrives in the "uid" intent extra. onCreate builds the presenter before
 * findView and init, because the switch listeners and init both call into it. The presenter pushes
 * loaded values back through setPlanVideo, setLoopnVideo and setRecordTimer, and reads the id and
 * time through getUID and getTime. Leaving through the return icon raises a time below 5 to 5
 * before asking the presenter to save it. A tap on the plan row opens the plan list for the same
 * camera.
 */
package com.prirolia.activities.camera2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.prirolia.activities.camera2.presenter.CameraVideoSettingPresenter;
import com.prirolia.activities.camera2.view.ICameraVideoSettingView;
import com.prirolia.activities.other.ParActivity;
import com.prirolia.custom_view.WiperSwitch;
import com.prirolia.dialog.DialogWithWaitTip;
import com.prirolia.system.R;
import com.prirolia.util.Util;

public class Camera_VideoSettingActivity extends ParActivity implements View.OnClickListener, ICameraVideoSettingView {

    /**
     * The activity itself, kept in a field so the anonymous listeners and runnables below can pass
     * it where a Context is needed.
     */
    Context context = this;
    String uid;
    WiperSwitch wiperSwitch_plan_video;
    WiperSwitch wiperSwitch_loop_video;
    EditText edit_time;
    DialogWithWaitTip dialogWithWaitTip;
    CameraVideoSettingPresenter cameraVideoSettingPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_video_setting);
        uid = getIntent().getStringExtra("uid");
        cameraVideoSettingPresenter = new CameraVideoSettingPresenter(context, this);
        // findView runs before init so the views exist before the presenter is started.
        findView();
        init();
    }

    public void findView() {
        wiperSwitch_plan_video = (WiperSwitch) findViewById(R.id.wiperSwitch_plan_video);
        wiperSwitch_loop_video = (WiperSwitch) findViewById(R.id.wiperSwitch_loop_video);
        edit_time = (EditText) findViewById(R.id.edit_time);
        edit_time.addTextChangedListener(timeWatcher);
        wiperSwitch_plan_video.setOnChangedListener(new WiperSwitch.OnChangedListener() {
            @Override
            public void OnChanged(WiperSwitch wiperSwitch, boolean checkState) {
                // Each change of the plan switch goes straight to the presenter; nothing is held
                // back until the screen closes.
                cameraVideoSettingPresenter.setTimeEnable(checkState);
            }
        });
        wiperSwitch_loop_video.setOnChangedListener(new WiperSwitch.OnChangedListener() {
            @Override
            public void OnChanged(WiperSwitch wiperSwitch, boolean checkState) {
                cameraVideoSettingPresenter.setCoverEnable(checkState);
            }
        });
    }

    public void init() {
        cameraVideoSettingPresenter.init();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_return:
                // A lone digit below 5 is allowed while typing, so it is raised here; for example
                // "3" becomes "5". An empty field skips the check and is passed on as it is.
                if (getTime().length() > 0 && Integer.parseInt(getTime()) < 5) {
                    edit_time.setText(String.valueOf(5));
                }
                // Runs after the clamp, so a time read back through getTime is at least 5 unless
                // the field is empty.
                cameraVideoSettingPresenter.setTime();
                onBackPressed();
                break;
            case R.id.layout_video_plan:
                Intent intent = new Intent(context, Camera_PlanSettingListActivity.class);
                intent.putExtra("uid", uid);
                intent.putExtra("type", 0);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public String getUID() {
        return uid;
    }

    @Override
    public String getTime() {
        return edit_time.getText().toString();
    }

    @Override
    public void setPlanVideo(boolean isPlanVideo) {
        wiperSwitch_plan_video.setChecked(isPlanVideo);
    }

    @Override
    public void setLoopnVideo(boolean isLoopVideo) {
        wiperSwitch_loop_video.setChecked(isLoopVideo);
    }

    @Override
    public void setRecordTimer(int timer) {
        edit_time.setText(String.valueOf(timer));
        // beforeTextChanged requests focus during the setText above, so focus is dropped again
        // afterwards.
        edit_time.clearFocus();
    }

    @Override
    public void showProgress(final String title) {
        // The dialog is built and shown on the UI thread, so the presenter may call this from a
        // worker thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialogWithWaitTip = new DialogWithWaitTip(context, title);
                dialogWithWaitTip.show();
            }
        });
    }

    @Override
    public void hideProgress(int status) {
        // A null dialog means showProgress has not run yet, so there is nothing to close; status
        // is not used here.
        if (dialogWithWaitTip == null) {
            return;
        }
        dialogWithWaitTip.cancel();
    }

    /**
     * Keeps the time within 5..180 by replacing out-of-range input with the nearest bound. For
     * example, 200 becomes 180 and 3 becomes 5. A single digit below 5 is raised only when leaving
     * through the return icon, so a first digit such as "1" can still be followed by more digits.
     */
    TextWatcher timeWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Empty text, for example after every digit is deleted, is left alone so parseInt is
            // never given an empty string.
            if (s.length() == 0 || s.equals("")) {
                return;
            }
            if (Integer.parseInt(s.toString()) > 180) {
                // setText re-enters this watcher with "180", which passes both checks, so the
                // nesting ends after one level.
                edit_time.setText(String.valueOf(180));
                edit_time.requestFocus();
            }
            // The length check lets a single digit through: "3" stays, while "03" has two
            // characters and becomes "5".
            if (s.length() > 1 && Integer.parseInt(s.toString()) < 5) {
                edit_time.setText(String.valueOf(5));
                edit_time.requestFocus();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            edit_time.requestFocus();
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() == 0) {
                return;
            }
            int time = Integer.parseInt(s.toString());
            // Only warns; the replacement of out-of-range text happens in onTextChanged.
            if (time > 180 || time < 5) {
                Util.showToast(context, context.getResources().getString(R.string.video_setting_time));
            }
        }
    };
}
