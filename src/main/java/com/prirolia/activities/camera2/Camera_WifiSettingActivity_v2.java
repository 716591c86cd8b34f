/*
 * Lets the user pick a Wi-Fi network for a camera whose id comes from the "uid" intent extra and
 * is handed out by getDID. The list starts empty and is filled when the presenter calls refresh
 * with scan results, and the presenter shows the current network through setWifi. Tapping a
 * network opens a password dialog, and the typed text goes with that network to the presenter's
 * savePassword. Progress is shown by showProgress and ended by hideProgress: status 0 or 1 flashes
 * a success or failure result, and status 2 reports the setting saved and closes the screen.
 */
package com.prirolia.activities.camera2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.prirolia.activities.camera2.presenter.CameraWifiSettingPresenter;
import com.prirolia.activities.camera2.view.ICameraWifiSettingView;
import com.prirolia.activities.other.ParActivity;
import com.prirolia.adapter.WifiListAdapter;
import com.prirolia.bean.WifiScanBean;
import com.prirolia.dialog.DialogWithChangeName;
import com.prirolia.dialog.DialogWithWaitTip;
import com.prirolia.system.R;
import com.prirolia.util.Util;

import java.util.ArrayList;

public class Camera_WifiSettingActivity_v2 extends ParActivity implements View.OnClickListener, ICameraWifiSettingView {

    Context context = this;
    String uid;
    TextView txt_current_wifi;
    DialogWithWaitTip dialogWithWaitTip;
    RecyclerView recyclerView;
    WifiListAdapter adapter;
    CameraWifiSettingPresenter cameraWifiSettingPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_wifi_setting);
        uid = getIntent().getStringExtra("uid");
        cameraWifiSettingPresenter = new CameraWifiSettingPresenter(context, this);
        findView();
        init();
    }

    public void findView() {
        txt_current_wifi = (TextView) findViewById(R.id.txt_current_wifi);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Starting with an empty list keeps the adapter usable until the first refresh.
        adapter = new WifiListAdapter(context, new ArrayList<WifiScanBean>());
        recyclerView.setAdapter(adapter);
        adapter.setCallBackListener(new WifiListAdapter.CallBackListener() {
            @Override
            public void CallBack(final WifiScanBean wifi) {
                DialogWithChangeName pwdDialog = new DialogWithChangeName(context, context.getResources().getString(R.string.input_pwd), "", new DialogWithChangeName.CallBackListener_() {
                    @Override
                    public void callback(String name) {
                        // The captured network and the typed text go to the presenter together;
                        // the text is not checked here, so an empty entry is passed on too.
                        cameraWifiSettingPresenter.savePassword(wifi, name);
                    }
                });
                pwdDialog.show();
            }
        });
    }

    public void init() {
        // Called after findView, so the adapter and the text view exist before the presenter is
        // started.
        cameraWifiSettingPresenter.init();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The return icon only closes the screen; no setting is saved from here.
            case R.id.img_retrun:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public String getDID() {
        return uid;
    }

    @Override
    public void setWifi(String wifi) {
        txt_current_wifi.setText(wifi);
    }

    @Override
    public void showProgress(final String title) {
        // Posted to the UI thread so callers on worker threads can use it; each call replaces the
        // dialog held in the field.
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
        if (dialogWithWaitTip == null) {
            return;
        }
        final DialogWithWaitTip shownDialog = dialogWithWaitTip;
        // Statuses 0 and 1 differ only in icon and text and both keep the dialog up for 500 ms;
        // any status other than 0, 1 or 2 leaves the dialog showing.
        switch (status) {
            case 0:
                dialogWithWaitTip.setImage(true);
                dialogWithWaitTip.seText(context.getResources().getString(R.string.grab) + context.getResources().getString(R.string.success));
                // The delay keeps the result icon visible. The runnable cancels the dialog that
                // showed this result, even if a newer dialog is current by then.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        shownDialog.cancel();
                    }
                }, 500);
                break;
            case 1:
                dialogWithWaitTip.setImage(false);
                dialogWithWaitTip.seText(context.getResources().getString(R.string.grab) + context.getResources().getString(R.string.fail));
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        shownDialog.cancel();
                    }
                }, 500);
                break;
            case 2:
                // Status 2 closes the dialog at once and ends the activity, so no delayed task is
                // needed.
                dialogWithWaitTip.cancel();
                Util.showToast(context, context.getResources().getString(R.string.wifi_set_success));
                finish();
                break;
        }
    }

    @Override
    public void refresh(ArrayList<WifiScanBean> wifiScanBeen) {
        // adapter is set in findView during onCreate; this guard skips a call that comes before
        // that.
        if (adapter == null) {
            return;
        }
        adapter.setDatas(wifiScanBeen);
        // The whole list is redrawn rather than single rows.
        adapter.notifyDataSetChanged();
    }
}
