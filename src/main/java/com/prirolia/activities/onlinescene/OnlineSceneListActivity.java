/*
 * Lets the user choose one scene for a single button slot, save that choice to the device and hand
 * the server's reply back to the opening screen. It starts with a device_id and an OnlineSceneBean
 * from the intent. Row taps change only that bean in memory. Confirm sends a CMD66 "save" request
 * with the slot-to-scene pair. receiveCMD67 then wraps the reply map as a RESULT_OK extra and
 * closes. The scene list comes from GlobalData.sceneModes and is re-read whenever receiveCMD35
 * fires.
 */
package com.prirolia.activities.onlinescene;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.prirolia.activities.other.ParActivity;
import com.prirolia.adapter.OnlineSceneListAdapter;
import com.prirolia.bean.OnlineSceneBean;
import com.prirolia.bean.SerializableMap;
import com.prirolia.global.GlobalData;
import com.prirolia.network.PublicCmdHelper;
import com.prirolia.protocol.cmd.client.CMD34_QuerySceneList;
import com.prirolia.protocol.cmd.client.CMD66_EditAdditionalInfo;
import com.prirolia.protocol.cmd.server.CMD67_ServerEditAdditionalInfo;
import com.prirolia.protocol.object.SceneMode;
import com.prirolia.system.R;
import com.prirolia.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OnlineSceneListActivity extends ParActivity implements View.OnClickListener{
    Context context = this;
    private RecyclerView recyclerView;
    private OnlineSceneListAdapter adapter;
    private String device_id;
    /**
     * This starts as an empty list for the adapter; refreshView swaps the reference for
     * GlobalData.sceneModes and passes it through setDatas.
     */
    private List<SceneMode> scencList=new ArrayList<SceneMode>();
    private OnlineSceneBean onlineSceneBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_scene_list);
        device_id=getIntent().getStringExtra("device_id");
        // The bean is used without a null check in refreshView, the row callback and sendData, so
        // callers must pass this extra.
        onlineSceneBean= (OnlineSceneBean) getIntent().getSerializableExtra("OnlineSceneBean");
        initView();
        refreshView();
    }
    private void initView() {
        recyclerView= (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter=new OnlineSceneListAdapter(context,scencList);
        adapter.setCallBackListener(new OnlineSceneListAdapter.CallBackListener() {
            @Override
            public void CallBack(SceneMode sceneMode, int p) {
                // A tap only changes the local selection and the highlight; nothing is sent until
                // txt_confirm is clicked.
                onlineSceneBean.setSceneID(sceneMode.getId());
                onlineSceneBean.setSceneName(sceneMode.getName());
                adapter.setCurrentSceneBean(onlineSceneBean);
                adapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void refreshView() {
        scencList= GlobalData.sceneModes;
        // If no scene is chosen yet, the first scene is preselected. For example, with scenes [A,
        // B] and an empty sceneID, the bean becomes A's id and name; a bean that already has a
        // sceneID keeps it.
        if (scencList.size()>0 && TextUtils.isEmpty(onlineSceneBean.getSceneID())){
            onlineSceneBean.setSceneID(scencList.get(0).getId());
            onlineSceneBean.setSceneName(scencList.get(0).getName());
        }
        adapter.setCurrentSceneBean(onlineSceneBean);
        adapter.setDatas(scencList);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_backIM:
                onBackPressed();
                break;
            case R.id.txt_confirm:
                sendData();
                break;
            case R.id.txt_right:
                // Requests the scene list from the server; this screen redraws from
                // GlobalData.sceneModes in receiveCMD35.
                PublicCmdHelper.getInstance().sendCmd(new CMD34_QuerySceneList());
                break;
        }
    }

    @Override
    protected void receiveCMD67(Message msg) {
        super.receiveCMD67(msg);
        // The whole info map from the reply is returned, not only the single pair that was saved.
        CMD67_ServerEditAdditionalInfo cmd=(CMD67_ServerEditAdditionalInfo)msg.obj;
        SerializableMap serializableMap=new SerializableMap();
        serializableMap.setMap(cmd.getInfo());
        Intent intent=new Intent();
        intent.putExtra("data",serializableMap);
        // The calling screen requires RESULT_OK before it reads the returned map.
        setResult(RESULT_OK,intent);
        Util.showToast(context,this.getResources().getString(R.string.setting)+ this.getResources().getString(R.string.success));
        onBackPressed();
    }

    @Override
    protected void receiveCMD35(Message msg) {
        super.receiveCMD35(msg);
        refreshView();
    }

    private void sendData() {
        // A missing selection is possible only when the scene list was empty, since refreshView
        // otherwise preselects the first scene.
        if (TextUtils.isEmpty(onlineSceneBean.getSceneID())){
            Util.showToast(context,getResources().getString(R.string.pleare_selector_scene_model));
            return;
        }
        Map<String,String> map=new HashMap<>();
        // The key is the slot id set by OnlineSceneMainActivity, such as "SCN_2", and the value is
        // the chosen scene id.
        map.put(onlineSceneBean.getId(),onlineSceneBean.getSceneID());
        CMD66_EditAdditionalInfo cmd66=new CMD66_EditAdditionalInfo();
        cmd66.setAct("save");
        cmd66.setId(device_id);
        cmd66.setInfo(map);
        PublicCmdHelper.getInstance().sendCmd(cmd66);
    }


}
