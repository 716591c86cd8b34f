/*
 * Lists the devices that make up one scene mode and keeps that list in step with server replies.
 * The scene arrives in the "sence_name" Intent extra, and every onResume sends a device query for
 * it. The query reply (code 61) replaces the list. Modify (59) and delete (57) results update or
 * remove the entry whose device id matches. Before each adapter refresh, dataHandle copies online
 * state, name, center flag and subtype from the global device cache onto each entry.
 */
package com.prirolia.activities.other;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.prirolia.adapter.SceneDeviceAdapter;
import com.prirolia.global.GlobalData;
import com.prirolia.network.PublicCmdHelper;
import com.prirolia.protocol.cmd.client.CMD3C_QuerySceneModeDevices;
import com.prirolia.protocol.cmd.server.CMD39_ServerDelSceneDeviceResult;
import com.prirolia.protocol.cmd.server.CMD3B_ServerModifySceneDeviceResult;
import com.prirolia.protocol.cmd.server.CMD3D_ServerQuerySceneModeDevicesResult;
import com.prirolia.protocol.object.SceneDeviceInfo;
import com.prirolia.protocol.object.SceneMode;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.system.R;
import com.prirolia.util.Util;

import java.util.ArrayList;
import java.util.List;

public class SaveSenceActivity extends ParActivity implements View.OnClickListener {

    // 点击选择设备跳转的界面
    private ImageView img_return;
    private TextView tv_sence_model;
    private ListView choose_device_lv;
    private SceneDeviceAdapter adapter;
    /**
     * Holds the scene read from the Intent extra; its id drives the device query and its name
     * fills the header.
     */
    private SceneMode sence_name;
    /**
     * Empty until the first query reply arrives, which replaces it completely; the modify and
     * delete handlers search whatever list it currently holds.
     */
    private List<SceneDeviceInfo> list = new ArrayList<SceneDeviceInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_sence);

        {
            // getExtras() is used without a check, so the launching Intent must carry a SceneMode
            // under "sence_name".
            sence_name = (SceneMode) getIntent().getExtras().get("sence_name");
            // findView must come before initData, because initData attaches the adapter to the
            // ListView that findView looks up.
            findView();
            initData();
            setCallbackListerner(new OnHandlerCallbackListerner() {
                @Override
                public void viewOperator(Message msg) {
                    // msg.arg1 holds the command code in decimal: 59 is 0x3B (modify result), 61
                    // is 0x3D (query result) and 57 is 0x39 (delete result), matching the class
                    // names.
                    switch (msg.arg1) {
                        case 59:// 修改场景设备
                            CMD3B_ServerModifySceneDeviceResult cMD3B_ServerModifySceneDeviceResult = (CMD3B_ServerModifySceneDeviceResult) msg.obj;
                            if (cMD3B_ServerModifySceneDeviceResult.isResult()) {
                                Device struct_sence_info = cMD3B_ServerModifySceneDeviceResult.getCtrlinfo();
                                // Only the first entry with a matching device id is updated. A
                                // successful result whose id is not in the list changes nothing
                                // and shows no toast.
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).getCtrlinfo().getId().equals(struct_sence_info.getId())) {
                                        list.get(i).setCtrlinfo(struct_sence_info);
                                        adapter.setList(dataHandle(list));
                                        Util.showToast(context, context.getResources().getString(R.string.save_success));
                                        break;
                                    }
                                }
                            }
                            break;
                        case 61:// 查询场景模式组成结果
                            CMD3D_ServerQuerySceneModeDevicesResult cMD3D_ServerQuerySceneModeDevicesResult = (CMD3D_ServerQuerySceneModeDevicesResult) msg.obj;
                            // The reply's list becomes the backing list, so later modify and
                            // delete results search this new list.
                            list = cMD3D_ServerQuerySceneModeDevicesResult.getSceneDeviceList();
                            adapter.setList(dataHandle(list));
                            break;
                        case 57:// 删除场景设备结果
                            CMD39_ServerDelSceneDeviceResult cMD39_ServerDelSceneDeviceResult = (CMD39_ServerDelSceneDeviceResult) msg.obj;
                            if (cMD39_ServerDelSceneDeviceResult.isResult()) {
                                Device struct_del_sence_info = cMD39_ServerDelSceneDeviceResult.getCtrlinfo();
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).getCtrlinfo().getId().equals(struct_del_sence_info.getId())) {
                                        // Removing an element inside the index loop does not skip
                                        // entries here, because the loop breaks right after the
                                        // removal.
                                        list.remove(i);
                                        adapter.setList(dataHandle(list));
                                        Util.showToast(context, context.getResources().getString(R.string.del_success));
                                        break;
                                    }
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            });

        }
    }

    @Override
    protected void onResume() {
        // The query is sent on every resume, before super.onResume, so returning to this screen
        // reloads the scene's devices from the server.
        PublicCmdHelper.getInstance().sendCmd(new CMD3C_QuerySceneModeDevices(sence_name.getId()));
        super.onResume();
        // onPageStart opens the analytics page timer under this page name, and the matching
        // onPageEnd in onPause closes it.
        MobclickAgent.onPageStart("回家模式");
        MobclickAgent.onResume(context);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("回家模式");
        MobclickAgent.onPause(context);
    }

    private void findView() {
        img_return = (ImageView) findViewById(R.id.img_return);
        tv_sence_model = (TextView) findViewById(R.id.tv_sence_model);
        choose_device_lv = (ListView) findViewById(R.id.choose_device_lv);
        tv_sence_model.setText(sence_name.getName());
        img_return.setOnClickListener(this);
    }

    private void initData() {
        // list is still empty at this point, so the adapter starts empty and receives content
        // through setList when the query reply arrives.
        adapter = new SceneDeviceAdapter(context, dataHandle(list), sence_name);
        choose_device_lv.setAdapter(adapter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_return:// 返回
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Returns a new list holding the same SceneDeviceInfo entries. For each entry whose device id
     * is found in the global cache, the cached online state, name, center flag and subtype are
     * written onto the Device from getCtrlinfo, and that Device is set back on the entry. Devices
     * not in the cache keep the values the server sent. For example, a cached device "A" named
     * "Lamp" and offline makes the scene's entry for "A" show "Lamp" and offline.
     */
    public List<SceneDeviceInfo> dataHandle(List<SceneDeviceInfo> array) {
        List<SceneDeviceInfo> sceneDeviceInfos = new ArrayList<SceneDeviceInfo>();
        for (int i = 0; i < array.size(); i++) {
            SceneDeviceInfo sceneDeviceInfo = array.get(i);
            Device scenen = sceneDeviceInfo.getCtrlinfo();
            Device deviceInfo = getMemoryData(scenen.getId());
            if (deviceInfo != null) {
                scenen.setOnline(deviceInfo.isOnline());
                scenen.setName(deviceInfo.getName());
                scenen.setIscenter(deviceInfo.isIscenter());
                scenen.setSubtype(deviceInfo.getSubtype());
            }
            sceneDeviceInfo.setCtrlinfo(scenen);
            sceneDeviceInfos.add(sceneDeviceInfo);
        }
        return sceneDeviceInfos;
    }

    /**
     * Scans the global device list for the given id while synchronized on the object getInfos
     * returns. Returns the first match, or null if none is found.
     */
    public Device getMemoryData(String deviceId) {

        synchronized (GlobalData.getInfos()) {
            for (int i = 0; i < GlobalData.getInfos().size(); i++) {
                if (GlobalData.getInfos().get(i).getId().equals(deviceId)) {
                    return GlobalData.getInfos().get(i);
                }
            }
        }
        return null;
    }
}
