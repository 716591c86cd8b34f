/*
 * Lists a device's scene buttons and shows the scene bound to each one. onCreate first finds the
 * device by device_id in GlobalData, then builds the adapter and takes the shared scene list. It
 * then sends a CMD66 "load" request on a background thread while a wait dialog shows. receiveCMD67
 * stores the returned slot map and rebuilds the rows. Tapping a row opens OnlineSceneListActivity
 * with request code 1, and a RESULT_OK result from it replaces the stored map and rebuilds the
 * rows the same way.
 */
package com.prirolia.activities.onlinescene;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.prirolia.activities.other.Device_MsgActivity;
import com.prirolia.activities.other.ParActivity;
import com.prirolia.adapter.OnlineSceneAdapter;
import com.prirolia.bean.OnlineSceneBean;
import com.prirolia.bean.SerializableMap;
import com.prirolia.dialog.DialogWithWaitTip;
import com.prirolia.global.GlobalData;
import com.prirolia.network.PublicCmdHelper;
import com.prirolia.protocol.cmd.client.CMD66_EditAdditionalInfo;
import com.prirolia.protocol.cmd.server.CMD67_ServerEditAdditionalInfo;
import com.prirolia.protocol.object.SceneMode;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.system.R;
import com.prirolia.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OnlineSceneMainActivity extends ParActivity implements View.OnClickListener{
    Context context = this;
    private RecyclerView recyclerView;
    private OnlineSceneAdapter adapter;
    private String device_id;
    private List<SceneMode> scencList=new ArrayList<SceneMode>();
    /**
     * Maps slot keys such as "SCN_0" to scene ids. It stays null until a reply arrives, and
     * refreshView reads it directly, so rows are built only after a non-null map.
     */
    private Map<String,String> map;
    private Device device;
    private TextView txt_title;
    /**
     * Sets how many button rows refreshView builds; initSzie sets it back to 4 before every load.
     */
    private int btnSize=4;
    private DialogWithWaitTip dialogWithWaitTip;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_scene);
        device_id=getIntent().getStringExtra("device_id");
        initData();
        initView();
        initScene();
        initSzie();
    }

    public void initData(){
        if(device_id != null){
            // The scan runs while holding the device list's monitor. The first device with a
            // matching id is used, and device stays null when none matches.
            synchronized (GlobalData.getInfos()) {
                for (int i = 0; i < GlobalData.getInfos().size(); i++) {
                    if (GlobalData.getInfos().get(i).getId().equals(device_id)) {
                        device = GlobalData.getInfos().get(i);
                        break;
                    }
                }
            }
        }else {
            PublicCmdHelper.getInstance().initConnected();
            Util.showToast(context, context.getResources().getString(R.string.er0));
            onBackPressed();
            return;
        }
    }

    private void initView() {
        recyclerView= (RecyclerView) findViewById(R.id.recyclerView);
        txt_title= (TextView) findViewById(R.id.txt_title);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter=new OnlineSceneAdapter(this,new ArrayList<OnlineSceneBean>());
        adapter.setCallBackListener(new OnlineSceneAdapter.CallBackListener() {
            @Override
            public void CallBack(OnlineSceneBean bean, int p) {

                // Request code 1 must match the case in onActivityResult, or the returned map is
                // ignored.
                startActivityForResult(new Intent(context, OnlineSceneListActivity.class).putExtra("device_id",device_id).
                        putExtra("OnlineSceneBean",bean).putExtra("position",p),1);

            }
        });
        recyclerView.setAdapter(adapter);
        // The title is set only when initData found the device.
        if (device != null) {
            txt_title.setText(device.getName());
        }
    }

    private void initScene() {
       // This keeps the shared GlobalData list reference, so refreshView sees later changes made
       // to that same list.
       scencList= GlobalData.sceneModes;
    }

    private void initSzie() {
        btnSize=4;
        // The first call creates and shows the dialog; later calls reuse it and also call
        // setImage(false).
        if (dialogWithWaitTip==null){
            dialogWithWaitTip=new DialogWithWaitTip(context,context.getResources().getString(R.string.isgetting));
            dialogWithWaitTip.show();
        }else {
            dialogWithWaitTip.show();
            dialogWithWaitTip.setImage(false);
        }

        // The request is sent off the UI thread; the reply comes back through receiveCMD67.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CMD66_EditAdditionalInfo cmd=new CMD66_EditAdditionalInfo();
                cmd.setAct("load");
                cmd.setId(device_id);
                PublicCmdHelper.getInstance().sendCmd(cmd);
            }
        }).start();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_return:
                onBackPressed();
                break;
            case R.id.txt_right:
                startActivity(new Intent(this,Device_MsgActivity.class).putExtra("device_id",device_id));
                break;
            case R.id.txt_help:
                startActivity(new Intent(this,OnlineSceneHelpActivity.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void receiveCMD67(Message msg) {
        super.receiveCMD67(msg);

        CMD67_ServerEditAdditionalInfo cmd = (CMD67_ServerEditAdditionalInfo)msg.obj;
        map=cmd.getInfo();

        // The dialog is dismissed for every reply, before the null check, so an empty reply does
        // not leave it spinning.
        if (dialogWithWaitTip!=null){
            dialogWithWaitTip.cancel();
        }

        if (map==null) return;


          refreshView();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the current rows unchanged.
        if (resultCode!=RESULT_OK) return;

        switch (requestCode){
            case 1:
                SerializableMap serializableMap=(SerializableMap)data.getSerializableExtra("data");

                // The picker returns the server's full info map, so it replaces the stored map
                // rather than merging into it.
                if (serializableMap.getMap()!=null){
                    map=serializableMap.getMap();
                    refreshView();
                }
                break;
        }
    }

    private void refreshView() {
        boolean isConfiguration=false;
        String id=null;
        List<OnlineSceneBean> data=new ArrayList<>();
        // Each pass builds one row titled R.string.btn plus i+1, with key "SCN_"+i; for example,
        // i=0 gives key "SCN_0" and title suffix "1".
        for (int i = 0; i <btnSize ; i++) {
            OnlineSceneBean onlineSceneBean=new OnlineSceneBean();
            onlineSceneBean.setTitleName(getResources().getString(R.string.btn)+String.valueOf(i+1));
            String key="SCN_"+i;
            onlineSceneBean.setId(key);
            // A slot counts as configured only when the map holds its key and the value matches
            // the id of a scene in scencList. For example, {SCN_1: "7"} with a scene "7" named X
            // makes row 2 show X with has=true. A value that matches no scene leaves the row
            // unconfigured with a null sceneID.
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (key.equals(entry.getKey())){
                    for (SceneMode sceneMode:scencList) {
                        if (entry.getValue().equals(sceneMode.getId())){
                            id = entry.getValue();
                            onlineSceneBean.setSceneName(sceneMode.getName());
                            isConfiguration=true;
                            break;
                        }
                    }
                }
            }
            onlineSceneBean.setSceneID(id);
            onlineSceneBean.setHas(isConfiguration);
            data.add(onlineSceneBean);
            // Clears the per-slot result so that a match cannot carry over into the next row.
            id=null;
            isConfiguration=false;
        }
        // The adapter's data is replaced with exactly btnSize rows.
        adapter.setDatas(data);
    }


}
