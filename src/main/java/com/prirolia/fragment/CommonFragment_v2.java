/*
 * Shows the user's common devices as a drag-sortable RecyclerView list and keeps it in step with
 * server replies and JD device updates. Lifecycle order matters: onCreate keeps the activity as
 * context, onCreateView inflates and wires the views in findView, and onActivityCreated runs
 * initData. initData loads NormalDevice entries from the shared GlobalData cache or the database.
 * distubteAndRefresh turns those entries into two index-aligned lists, normal_list and
 * normal_device_list, which the adapter, onSort and the per-row update methods all rely on. Server
 * messages arrive through dealSelection, and setSave pushes the current order to the server and
 * the database.
 */
package com.prirolia.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrafen.support.jdplay.api.data.JdDeviceInfo;
import com.garrafen.support.jdplay.sdk.JdDeviceListContract;
import com.garrafen.support.jdplay.sdk.JdDeviceListPresenter;
import com.prirolia.activities.music.Music_ResourceListActivity;
import com.prirolia.adapter.CommonAdapter_v2;
import com.prirolia.custom_view.recyclerView.DataCallBack;
import com.prirolia.custom_view.recyclerView.onStartDragListener;
import com.prirolia.databaseutil.DBHelper;
import com.prirolia.global.GlobalData;
import com.prirolia.network.PublicCmdHelper;
import com.prirolia.protocol.cmd.client.CMD2A_SortNormalDevice;
import com.prirolia.protocol.cmd.client.CMD2C_QueryNormalDevice;
import com.prirolia.protocol.cmd.server.CMD09_ServerControlResult;
import com.prirolia.protocol.cmd.server.CMD2D_ServerQueryNormalDevices;
import com.prirolia.protocol.cmd.server.CMDFC_ServerNotifiOnline;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.NormalDevice;
import com.prirolia.system.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CommonFragment_v2 extends Fragment implements onStartDragListener,JdDeviceListContract.View {

    /**
     * Device objects shown by the adapter; after distubteAndRefresh, entry i is the Device linked
     * to normal_list entry i.
     */
    private List<Device> normal_device_list=new ArrayList<>();
    /**
     * Saved entries carrying a device id and an order; replaced as a whole by distubteAndRefresh
     * and reordered in place by onSort.
     */
    private List<NormalDevice> normal_list = new ArrayList<>();

    private CommonAdapter_v2 adapter;
    private RecyclerView recyclerView;
    private LinearLayout layout_no_common,layout_refresh;

    private Context context;
    private FrameLayout layout;
    private ItemTouchHelper Itemtouchhlper;

    private TextView txt_no_device_tip,txt_add_device_tip,txt_server_errer_tip,txt_click_refresh_tip;

    // 管理 JdDeviceListActivity 的显示
    private JdDeviceListPresenter mPresenter;

    /**
     * Any message, whatever its content, rebinds the adapter to normal_device_list and redraws all
     * rows. Built without a looper argument, it runs on the thread that creates the fragment.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            adapter.setDatas(normal_device_list);
            adapter.notifyDataSetChanged();
        };
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity, kept from onCreate on; findView, initData and the save thread all use
        // it.
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        layout = (FrameLayout) inflater.inflate(R.layout.fragment_common_v2, null);

        findView();

        return layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    private void initData(){
        // GlobalData.normalList is shared beyond this fragment. When it is empty, the user's
        // entries are read from the database and stored there, so normal_list and the cache become
        // the same list and the in-place sort in distubteAndRefresh reorders the cache too.
        if(GlobalData.normalList.size() == 0){
            // 普通设备首先从sqlite查询所有的数据
            normal_list = DBHelper.getInstance(context).getAllNormalDevice(GlobalData.user_phone);
            GlobalData.normalList=normal_list;
        }else{
            normal_list = GlobalData.normalList;
        }

        if(normal_list == null || normal_list.size() == 0){
            // 无数据 显示无常用设备的界面
            recyclerView.setVisibility(View.GONE);
            layout_no_common.setVisibility(View.VISIBLE);

        }else{
            recyclerView.setVisibility(View.VISIBLE);
            layout_no_common.setVisibility(View.GONE);
            // 刷新常用设备数据
            distubteAndRefresh();
        }
    }

    public void findView(){
        layout_no_common = (LinearLayout) layout.findViewById(R.id.layout_no_common);
        layout_refresh = (LinearLayout) layout.findViewById(R.id.layout_refresh);

        txt_no_device_tip = (TextView) layout.findViewById(R.id.txt_no_device_tip);
        txt_add_device_tip = (TextView) layout.findViewById(R.id.txt_add_device_tip);
        txt_server_errer_tip = (TextView) layout.findViewById(R.id.txt_server_errer_tip);
        txt_click_refresh_tip = (TextView) layout.findViewById(R.id.txt_click_refresh_tip);

        recyclerView = (RecyclerView) layout.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        adapter = new CommonAdapter_v2(context,new ArrayList<>(),new ArrayList<>(),this);
        recyclerView.setAdapter(adapter);

        DataCallBack callBack = new DataCallBack(adapter);
        // Drags start only through onStarDrag, which the adapter calls because this fragment is
        // its onStartDragListener.
        Itemtouchhlper = new ItemTouchHelper(callBack);
        Itemtouchhlper.attachToRecyclerView(recyclerView);

        adapter.setuUidCallBackListener(new CommonAdapter_v2.UUidCallBackListener() {
            @Override
            public void CallBack(String uuid) {

                // The presenter is built on the first tap only and then reused, with this fragment
                // passed as its view.
                if (mPresenter == null) {
                    mPresenter = new JdDeviceListPresenter(context, CommonFragment_v2.this);
                }
                mPresenter.selectDevice(uuid);

                getActivity().startActivity(new Intent(context, Music_ResourceListActivity.class));
            }
        });

        // 刷新按钮点击事件
        layout_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 查询常用设备
                PublicCmdHelper.getInstance().sendCmd(new CMD2C_QueryNormalDevice());
            }
        });

    }

    public void setEdit(boolean edit){
        // Before onCreateView there is no list to edit, so the call is ignored.
        if(recyclerView==null)
            return;

        adapter.setDrag(edit);
    }

    public void setSave(boolean save) {
        // Only false triggers saving; true does nothing. The current order becomes the shared
        // cache and is sent to the server as one sort command. Each entry is then written to the
        // database on a background thread, off the UI thread.
        if (save == false) {
            GlobalData.normalList = normal_list;
            PublicCmdHelper.getInstance().sendCmd(new CMD2A_SortNormalDevice(normal_list));

            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (NormalDevice dev: normal_list) {
                        DBHelper.getInstance(context).saveNormalDevice(dev, GlobalData.user_phone);
                    }
                }
            }).start();
        }
    }

    public void dealSelection(Message msg){
        // arg1 holds the server command code and picks the branch; for 252, 9 and 45, msg.obj must
        // be the matching server command object, or the cast throws.
        switch (msg.arg1) {
            case 252:  // 设备上线(服务器通知)
                UpdataWithOne_cf(msg);
                break;
            case 9:  // 控制结果（服务器通知）
                UpdataWithOne_09(msg);
                break;
            case 45:
                // The server's list replaces the local one but not GlobalData.normalList. An empty
                // or missing reply shows the no-device page with the add-device tips and hides the
                // refresh button and the server-error tips.
                normal_list= ((CMD2D_ServerQueryNormalDevices)msg.obj).getDevices();
                if (normal_list != null && normal_list.size() != 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    layout_no_common.setVisibility(View.GONE);
                    distubteAndRefresh();
                } else {
                    recyclerView.setVisibility(View.GONE);
                    layout_no_common.setVisibility(View.VISIBLE);
                    layout_refresh.setVisibility(View.INVISIBLE);

                    txt_add_device_tip.setVisibility(View.VISIBLE);
                    txt_no_device_tip.setVisibility(View.VISIBLE);
                    txt_server_errer_tip.setVisibility(View.GONE);
                    txt_click_refresh_tip.setVisibility(View.GONE);
                }
                break;
            // Codes 39 and 41 both just ask the server for the common device list again.
            case 39:
                //向服务器发送查询普通设备的指令
                PublicCmdHelper.getInstance().sendCmd(new CMD2C_QueryNormalDevice());
                break;

            case 41:
                PublicCmdHelper.getInstance().sendCmd(new CMD2C_QueryNormalDevice());
                break;
            default:
                break;
        }

    }

    /**
     * Rebuilds both adapter lists. Example: entries with device info and orders 2, 0, 1 for ids B,
     * A, C, with infos holding only A and B. They sort to A, C, B; C finds no Device and is
     * dropped, leaving normal_list A, B and normal_device_list with their two Devices.
     */
    public void distubteAndRefresh(){

        // A new list on each call, so the list the adapter held before is not changed under it.
        normal_device_list = new ArrayList<>();
        // 根据order值进行排序,方便显示设备
        SortComparator sort=new SortComparator();
        // Collections.sort is stable, so entries with equal order keep their previous relative
        // order.
        Collections.sort(normal_list, sort);

        List<NormalDevice> copy_normalDevices=new ArrayList<>();
        //数据筛选

        for (NormalDevice device:normal_list ) {
            //判断设备信息是否存在
            if (device.getDevinfo()!=null){
                copy_normalDevices.add(device);
            }
        }
        normal_list = copy_normalDevices;

        List<NormalDevice> matched_list = new ArrayList<>();
        for (NormalDevice nor: normal_list) {

            // The first Device whose id equals devid is linked and added. An unmatched entry is
            // dropped from normal_list, so the two lists line up by index.
            for (Device dev: GlobalData.infos) {
                //匹配当前设备列表中的设备
                if(dev.getId().equals(nor.getDevid())){
                    nor.setDevinfo(dev);
                    normal_device_list.add(dev);
                    matched_list.add(nor);
                    break;
                }
            }
        }
        normal_list = matched_list;

        if (adapter != null) {
            adapter.setNormal_datas(normal_list);
            adapter.setDatas(normal_device_list);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Only redraws rows; nothing is copied from the notified devices, so each matching row shows
     * whatever its own Device object holds. A device listed in several rows refreshes each of
     * them.
     */
    public void UpdataWithOne_cf(Message msg){
        List<Device> list=((CMDFC_ServerNotifiOnline)msg.obj).getDeviceList();
        for (int i = 0; i < list.size(); i++) {

            Device device = list.get(i);

            for (int w = 0; w < normal_device_list.size(); w++) {

                if (device.getId().equals(normal_device_list.get(w).getId())) {
                    adapter.notifyItemChanged(w);
                }
            }

        }
    }

    public void UpdataWithOne_09(Message msg){
        // The same row refresh as for the online notice, for the single device a control result
        // reports.
        Device device=((CMD09_ServerControlResult)msg.obj).getStatus();

        for(int i=0;i<normal_device_list.size();i++){
            if(device.getId().equals(normal_device_list.get(i).getId())){
                adapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * Ascending by order: orders 3 and 5 compare negative, so 3 comes first.
     */
    public class SortComparator implements Comparator<NormalDevice>{
        @Override
        public int compare(NormalDevice lhs, NormalDevice rhs) {
            return new Integer(lhs.getOrder()).compareTo(new Integer(rhs.getOrder()));
        }
    }

    @Override
    public void onStarDrag(RecyclerView.ViewHolder viewHoder) {
        Itemtouchhlper.startDrag(viewHoder);
    }

    @Override
    public void onSort(int formerPosition, int afterPosition) {
        Collections.swap(normal_device_list, formerPosition, afterPosition);
        Collections.swap(normal_list, formerPosition, afterPosition);
        for(int i = 0; i < normal_list.size(); i++){
            normal_list.get(i).setOrder(i);
        }
        adapter.setNormal_datas(normal_list);
        adapter.setDatas(normal_device_list);
    }

    @Override
    public void onJdDeviceInfoChange(List<JdDeviceInfo> device_list) {
        // For each JD device, the first type-254 Device whose id contains the uuid minus its first
        // character is marked online in GlobalData.infos and gets the full uuid as pid. An empty
        // uuid makes substring(1) throw.
        for(JdDeviceInfo jd:device_list){
            // The loops walk copies taken just before, so an index into a copy and into its
            // original point at the same entry.
            List<Device> list = new ArrayList<>();
            list.addAll(GlobalData.infos);
            for(int i = 0; i < list.size(); i++){
                Device dev = list.get(i);
                if(dev.getType() == 254 && dev.getId().contains(jd.getUuid().substring(1))){
                    GlobalData.infos.get(i).setOnline(true);
                    GlobalData.infos.get(i).setPid(jd.getUuid());
                    break;
                }
            }

            List<Device> list_1 = new ArrayList<>();
            list_1.addAll(normal_device_list);
            for(int i = 0; i < list_1.size(); i++){
                Device dev = list_1.get(i);
                // In the shown list, a matching row that is already online is left alone;
                // otherwise it is marked online and the whole list is refreshed.
                if(dev.getType() == 254 && dev.getId().contains(jd.getUuid().substring(1))){
                    if(normal_device_list.get(i).isOnline())
                        break;

                    normal_device_list.get(i).setOnline(true);
                    normal_device_list.get(i).setPid(jd.getUuid());
                    // Posting to the handler moves the adapter update onto the handler's thread.
                    handler.sendMessage(Message.obtain());
                    break;
                }
            }



        }
    }

}
