/*
 * Shows a camera's SD card total, remaining space and state, and formats the card after a
 * confirmation dialog. The presenter fills the three text views and reports progress through
 * showProgress and hideProgress. A format attempt shares the formatAnswered flag between
 * hideProgress and a five-second timer, and a success result closes the screen shortly afterwards.
 */
package com.prirolia.activities.camera2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.prirolia.activities.camera2.presenter.CameraSDCardSettingPresenter;
import com.prirolia.activities.camera2.view.ICameraSDCardSettingView;
import com.prirolia.activities.other.ParActivity;
import com.prirolia.dialog.DialogWithOkAndCancel;
import com.prirolia.dialog.DialogWithWaitTip;
import com.prirolia.system.R;

public class Camera_SDCardSettingActivity_v2 extends ParActivity implements View.OnClickListener, ICameraSDCardSettingView {
    String uid;
    Context context = this;

    DialogWithWaitTip dialogWithWaitTip;
    /**
     * Set true by a success or failure result; the format timer reads it to decide whether to
     * report success itself.
     */
    boolean formatAnswered;

    TextView txt_total;
    TextView txt_remain;
    TextView txt_state;
    Button btn_format;

    CameraSDCardSettingPresenter cameraTFSettingPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_camera_sdcard_setting);

        uid = getIntent().getStringExtra("uid");

        cameraTFSettingPresenter = new CameraSDCardSettingPresenter(context, this);

        findView();

        init();
    }

    public void findView() {
        txt_total = (TextView) findViewById(R.id.txt_total);
        txt_remain = (TextView) findViewById(R.id.txt_remain);
        txt_state = (TextView) findViewById(R.id.txt_state);
        btn_format = (Button) findViewById(R.id.btn_format);
        // Only the format button gets its listener in code here.
        btn_format.setOnClickListener(this);
    }

    public void init() {
        cameraTFSettingPresenter.init();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_retrun:
                onBackPressed();
                break;

            case R.id.btn_format:
                showFormatDialog();
                break;

            default:
                break;
        }
    }

    public void onBackPressed() {
        finish();
    }


    /**
     * The uid extra is handed out as the device id.
     */
    @Override
    public String getDID() {
        return uid;
    }

    @Override
    public void showProgress(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialogWithWaitTip = new DialogWithWaitTip(context, msg);
                dialogWithWaitTip.show();
            }
        });
    }

    @Override
    public void hideProgress(int result) {
        boolean needHide = false;
        boolean needFinish = false;

        // With no dialog created yet there is nothing to update, so the result is dropped,
        // including the timer's success call.
        if (dialogWithWaitTip == null) return;
        switch (result) {
            case 0:
                dialogWithWaitTip.cancel();
                break;
            case 1:
                formatAnswered = true;
                dialogWithWaitTip.seText(context.getResources().getString(R.string.sdcard_format) + context.getResources().getString(R.string.success));
                dialogWithWaitTip.setImage(true);

                needHide = true;
                needFinish = true;
                break;
            case 2:
                formatAnswered = true;
                dialogWithWaitTip.seText(context.getResources().getString(R.string.sdcard_set_failed));
                dialogWithWaitTip.setImage(false);

                needHide = true;
                break;
        }

        if (needHide) {
            // Captured so the delayed cancel closes the dialog that showed this result, even if
            // showProgress replaces the field meanwhile.
            final DialogWithWaitTip shownDialog = dialogWithWaitTip;
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    shownDialog.cancel();
                }
            }, 500);
        }

        if (needFinish) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 600);
        }
    }

    @Override
    public void showFormatDialog() {
        // Only the confirm callback is supplied; it is what starts the format.
        DialogWithOkAndCancel dialogWithOkAndCancel = new DialogWithOkAndCancel(context, context.getResources().getString(R.string.tip), context.getResources().getString(R.string.sdcard_formatsd), context.getResources().getString(R.string.str_cancel), context.getResources().getString(R.string.str_ok), new DialogWithOkAndCancel.UpDataListener() {
            @Override
            public void Callback() {
                // The camera's answer reaches hideProgress through the presenter. If none has come
                // five seconds after confirmation, hideProgress(1) shows success and finishes the
                // screen; an answer that came first is left standing.
                formatAnswered = false;
                cameraTFSettingPresenter.formatSD();

                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!formatAnswered) hideProgress(1);
                    }
                }, 5000);
            }
        });
        dialogWithOkAndCancel.show();
    }

    @Override
    public void setTotal(String total) {
        txt_total.setText(total);
    }

    @Override
    public void setRemain(String remain) {
        txt_remain.setText(remain);
    }

    @Override
    public void setState(String state) {
        txt_state.setText(state);
    }
}
