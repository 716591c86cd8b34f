/*
 * Lists one camera's schedule entries: video plans when type is 0, detection plans otherwise,
 * loaded by the presenter. Tapping an entry opens Camera_PlanSettingActivity with the presenter's
 * current list and SwitchBean under request code 0. The list that screen returns replaces both the
 * adapter's data and the presenter's.
 */
package com.prirolia.activities.camera2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prirolia.activities.camera2.presenter.CameraPlanSettingListPresenter;
import com.prirolia.activities.camera2.view.ICameraPlanSettingListView;
import com.prirolia.activities.other.ParActivity;
import com.prirolia.adapter.CameraDetectionPlanAdapter;
import com.prirolia.dialog.DialogWithWaitTip;
import com.prirolia.system.R;

import java.util.ArrayList;

public class Camera_PlanSettingListActivity extends ParActivity implements View.OnClickListener, ICameraPlanSettingListView {
    Context context = this;
    int type = 0;
    String uid;

    RecyclerView recyclerView;
    DialogWithWaitTip dialogWithWaitTip;
    CameraDetectionPlanAdapter adapter;

    CameraPlanSettingListPresenter cameraPlanSettingListPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_camera_plan_setting_list);

        uid = getIntent().getStringExtra("uid");
        type = getIntent().getIntExtra("type", 0);

        cameraPlanSettingListPresenter = new CameraPlanSettingListPresenter(context, this);

        findView();
        init();
    }

    public void findView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // Starts with an empty list; refresh swaps in the data the presenter supplies.
        adapter = new CameraDetectionPlanAdapter(context, new ArrayList<Integer>());
        recyclerView.setAdapter(adapter);

        adapter.setCallBcakLisenter(new CameraDetectionPlanAdapter.CallBcakLisenter() {
            @Override
            public void CallBack(int position, int value, boolean isNew) {
                Intent intent = new Intent(context, Camera_PlanSettingActivity.class);
                intent.putExtra("uid", uid);
                intent.putExtra("type", type);
                intent.putExtra("data", cameraPlanSettingListPresenter.getDatas());
                intent.putExtra("switchBean", cameraPlanSettingListPresenter.getSwitchBean());
                intent.putExtra("position", position);
                if (isNew) {
                    intent.putExtra("isNew", true);
                } else {
                    intent.putExtra("isNew", false);
                    intent.putExtra("value", value);
                }

                startActivityForResult(intent, 0);
            }
        });
    }

    public void init() {
        // type defaults to 0, so a launch without the extra loads video plans.
        if (type == 0)
            cameraPlanSettingListPresenter.init_Video();
        else
            cameraPlanSettingListPresenter.init_Detection();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 0 carrying a non-null list is applied; a back exit from
        // the edit screen sets no result and changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 0) {
                if (data.getIntegerArrayListExtra("data") != null) {
                    refresh(data.getIntegerArrayListExtra("data"));
                    cameraPlanSettingListPresenter.setDatas(data.getIntegerArrayListExtra("data"));
                }
            }
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_return:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public String getUID() {
        return uid;
    }

    @Override
    public void refresh(ArrayList<Integer> datas) {
        // Guards calls that arrive before findView has created the adapter.
        if (this.adapter == null) return;

        adapter.setDatas(datas);

        adapter.notifyDataSetChanged();
    }

    @Override
    public void showProgress(final String msg) {
        // Posted to the UI thread so it can be called from any thread; each call makes a new
        // dialog and the field keeps only the latest one.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialogWithWaitTip = new DialogWithWaitTip(context, msg);
                dialogWithWaitTip.show();
            }
        });
    }

    @Override
    public void hideProgress(int where, String msg) {
        // The arguments are unused; the latest dialog is cancelled, and nothing happens if none
        // was ever created.
        if (dialogWithWaitTip == null) return;

        dialogWithWaitTip.cancel();
    }
}
