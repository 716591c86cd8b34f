/*
 * Pages through rooms: each page holds a ListView of that room's devices, and tapping a device
 * opens scene settings through SceneUtil and, when that finishes, sends a command adding the
 * device to senceMode. The constructor makes one DeviceAdapter per room name, indexed like
 * array_room_name. getView looks up the room name for the page, gives that room's list from map to
 * the matching adapter, and sets the adapter on the page's ListView. The page count comes from
 * map, so map, array_room_name and array_adapters have to line up by position.
 */
package com.prirolia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.prirolia.bean.DeviceStateBean;
import com.prirolia.dialog.SenceDialogUtil;
import com.prirolia.network.PublicCmdHelper;
import com.prirolia.protocol.cmd.client.CMD36_AddSceneDevice;
import com.prirolia.protocol.object.SceneMode;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.SceneDevice;
import com.prirolia.system.R;
import com.prirolia.util.DeviceIconUtil;
import com.prirolia.util.DeviceStateUtil2;
import com.prirolia.view.pagerAdapter.RecyclingPagerAdapter;
import com.prirolia.util.SceneUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 情景页ViewPager的Adapter
 */
public class SenceAddDeviceAdapter extends RecyclingPagerAdapter {


    Context context;
    Map<String, List<Device>> map;
    ArrayList<String> array_room_name;
    /**
     * 装DeviceAdapter
     */
    ArrayList<DeviceAdapter> array_adapters = new ArrayList<>();

    SenceDialogUtil dialogUtil;
    DeviceStateUtil2 deviceStateUtil2;

    SceneMode senceMode;

    /**
     * The number of inner adapters is fixed here from the room names; a later setArray_room_name
     * does not add or remove adapters.
     */
    public SenceAddDeviceAdapter(Context context, ArrayList<String> array_room_name, Map<String, List<Device>> map, SceneMode senceMode) {
        this.array_room_name = array_room_name;
        this.map = map;
        this.context = context;
        this.senceMode = senceMode;

        for (String name : array_room_name) {
            array_adapters.add(new DeviceAdapter(context, new ArrayList<Device>(), senceMode));
        }
        // One state helper serves all inner adapters for the status text of each device.
        deviceStateUtil2 = new DeviceStateUtil2(context);
    }

    public Map<String, List<Device>> getMap() {
        return map;
    }

    public void setMap(Map<String, List<Device>> map) {
        this.map = map;
    }

    public ArrayList<String> getArray_room_name() {
        return array_room_name;
    }

    public void setArray_room_name(ArrayList<String> array_room_name) {
        this.array_room_name = array_room_name;
    }

    @Override
    public int getCount() {
        // The page count is the map's size, while getView indexes array_room_name and
        // array_adapters by position, so both need at least this many entries.
        return map.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        ViewHolder_listview holder_listview;
        final String strName = array_room_name.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_listview, container, false);
            holder_listview = new ViewHolder_listview(convertView);
            convertView.setTag(holder_listview);
        } else {
            holder_listview = (ViewHolder_listview) convertView.getTag();
        }
        // A room name with no entry in map yields null, which setDatas turns into an empty page.
        array_adapters.get(position).setDatas(map.get(strName));

        // Setting the adapter again on every getView makes a recycled page show the current room's
        // list.
        holder_listview.listView.setAdapter(array_adapters.get(position));
        return convertView;
    }

    /**
     * 装listView
     */
    public class ViewHolder_listview {
        ListView listView;

        ViewHolder_listview(View view) {
            listView = (ListView) view.findViewById(R.id.listView);
        }
    }

    /**
     * 装设备的上，开那一项
     */
    public static class ViewHolder_device {
        TextView tv_device_name;
        TextView tv_online;
        ImageView iv_aircondition;
        LinearLayout layout_back;

        ViewHolder_device(View view) {
            tv_device_name = (TextView) view.findViewById(R.id.tv_device_name);
            tv_online = (TextView) view.findViewById(R.id.tv_online);
            iv_aircondition = (ImageView) view.findViewById(R.id.iv_aircondition);
            layout_back = (LinearLayout) view.findViewById(R.id.layout_back);
        }
    }

    /**
     * Lists the devices of one room; each row shows name, state text and icon and opens the scene
     * device dialog on tap.
     */
    public class DeviceAdapter extends BaseAdapter {

        List<Device> datas;
        Context context;
        SceneMode senceMode;

        public DeviceAdapter(Context context, List<Device> datas, SceneMode senceMode) {
            this.context = context;
            this.datas = datas;
            this.senceMode = senceMode;
        }

        public List<Device> getDatas() {
            return datas;
        }

        public void setDatas(List<Device> datas) {
            // Null is replaced by an empty list, so getCount and getView always have a list to
            // read.
            if (datas == null) {
                this.datas = new ArrayList<Device>();
            } else {
                this.datas = datas;
            }
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the Device at it.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder_device holder_device;
            final Device device = datas.get(position);
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_list_device, null);
                holder_device = new ViewHolder_device(convertView);
                convertView.setTag(holder_device);
            } else {
                holder_device = (ViewHolder_device) convertView.getTag();
            }
            holder_device.tv_device_name.setText(device.getName());
            // The state text comes from DeviceStateUtil2, and the icon is chosen by DeviceIconUtil
            // from the device and its online flag.
            DeviceStateBean deviceStateBean = deviceStateUtil2.state(device);
            holder_device.tv_online.setText(deviceStateBean.getState());
            holder_device.iv_aircondition.setImageResource(new DeviceIconUtil(context).image(device, device.isOnline()));
            holder_device.layout_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (device == null) {
                        return;
                    }
                    // The scene device is bound to this adapter's scene id and marked enabled
                    // before the dialog opens.
                    final SceneDevice scenedevice = new SceneDevice(senceMode.getId(), true);
                    scenedevice.setEnabled(true);
                    dialogUtil = new SenceDialogUtil(context);
                    SceneUtil sceneUtil = new SceneUtil();
                    sceneUtil.init(context);
                    sceneUtil.show(device, true, new SceneUtil.CallBackListener() {
                        @Override
                        public void CallBack(Device device) {
                            // The device given by the callback shadows the tapped one, so the
                            // command uses the device as returned by SceneUtil.
                            PublicCmdHelper.getInstance().sendCmd(new CMD36_AddSceneDevice(scenedevice, device));
                        }
                    });
                }
            });

            return convertView;
        }
    }

}
