/*
 * Lets the user choose devices to add to a scene mode, grouped by room, with a scrolling row of
 * room tabs above a ViewPager. The scene arrives in the "scene" extra, and an optional
 * "scene_device_id" extra lists device ids already in the scene, which are left out. initData
 * builds the room names and a map from room name to eligible scene devices. init then turns each
 * name into a tab and gives the names and map to SenceAddDeviceAdapter. A successful add result
 * (code 55) shows a toast and closes the screen.
 */
package com.prirolia.activities.other;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.prirolia.adapter.SenceAddDeviceAdapter;
import com.prirolia.bean.Room;
import com.prirolia.global.GlobalData;
import com.prirolia.protocol.cmd.server.CMD37_ServerAddSceneDeviceResult;
import com.prirolia.protocol.object.SceneMode;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.system.R;
import com.prirolia.util.Util;
import com.prirolia.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SenceAddDeviceActivity extends ParActivity implements View.OnClickListener {

    private Context context = this;

    private HorizontalScrollView scrollView_h;
    private LinearLayout layout_room;
    private ViewPager viewPager;
    private TextView txt_name;
    private ImageView img_return;
    /**
     * Keyed by room name, so two rooms with the same name share one key, and the later room's
     * device list replaces the earlier one.
     */
    private Map<String, List<Device>> map = null;
    private SenceAddDeviceAdapter adapter;

    //传过来的模式
    private SceneMode senceMode;
    //房间名称
    private ArrayList<String> array_room_name = new ArrayList<String>();
    //房间集合
    private ArrayList<Room> array_room = new ArrayList<Room>();
    //记录已经添加过的设备ID
    private ArrayList<String> array_deviceId = new ArrayList<String>();
    //房间名称控件集合
    private ArrayList<TextView> array_txt = new ArrayList<TextView>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sence_add_device);

        {
            senceMode = (SceneMode) getIntent().getExtras().get("scene");
            // Bundle.getStringArrayList returns null when the key is absent, so array_deviceId can
            // be null; initData checks for null before using it.
            try {
                array_deviceId = getIntent().getExtras().getStringArrayList("scene_device_id");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // findView runs first so init can reach layout_room, viewPager and scrollView_h.
            // initData must fill array_room_name and map before init builds the tabs and adapter
            // from them.
            findView();
            initData();
            init();
            setCallbackListerner(new OnHandlerCallbackListerner() {
                @Override
                public void viewOperator(Message msg) {
                    switch (msg.arg1) {
                        case 55://添加场景设备结果
                            CMD37_ServerAddSceneDeviceResult cm = (CMD37_ServerAddSceneDeviceResult) msg.obj;
                            if (cm.isResult()) {
                                Util.showToast(context, context.getResources().getString(R.string.add_sence_dev_success));
                                // Only a successful result closes the screen; a failed result
                                // leaves it open and shows no message.
                                SenceAddDeviceActivity.this.finish();
                            }
                            break;

                        default:
                            break;
                    }
                }
            });

        }
    }

    //根据控件id找到相应的控件
    public void findView() {
        scrollView_h = (HorizontalScrollView) findViewById(R.id.scrollView_h);
        layout_room = (LinearLayout) findViewById(R.id.layout_room);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        txt_name = (TextView) findViewById(R.id.txt_name);
        img_return = (ImageView) findViewById(R.id.img_return);
        txt_name.setText(senceMode.getName() + " " + context.getResources().getString(R.string.device_G));
        img_return.setOnClickListener(this);
    }

    public void initData() {
        //初始化容器
        array_room_name = new ArrayList<String>();
        map = new HashMap<String, List<Device>>();

        // With an empty room list nothing is built and init creates no tabs. With 4 rooms, only
        // indexes 0 to 2 are copied.
        if (GlobalData.rooms.size() != 0) {
            // 最后一个房间不参与
            for (int i = 0; i < GlobalData.rooms.size() - 1; i++) {
                //房间集合
                array_room.add(GlobalData.rooms.get(i));
                //名称集合
                array_room_name.add(GlobalData.rooms.get(i).getRoomName());
            }
            //遍历所有房间
            for (int i = 0; i < array_room.size(); i++) {
                //设备集合
                List<Device> list_child = new ArrayList<Device>();
                //获取当前遍历房间的设备
                for (int j = 0; j < GlobalData.rooms.get(i).getDeviceList().size(); j++) {
                    //如果当前设备是场景设备
                    if (Util.isSceneDevice(GlobalData.rooms.get(i).getDeviceList().get(j))) {
                        //过滤添加过来的设备
                        if (array_deviceId != null && array_deviceId.size() > 0 && array_deviceId.contains(GlobalData.rooms.get(i).getDeviceList().get(j).getId())) {
                            // A device is kept only if Util.isSceneDevice accepts it and its id is
                            // not in array_deviceId, where ids are compared with equals through
                            // contains.
                            continue;
                        } else {
                            list_child.add(GlobalData.rooms.get(i).getDeviceList().get(j));
                        }
                    }
                }
                //数据集合
                map.put(array_room_name.get(i), list_child);
            }
        }
    }

    public void init() {
        if (array_room_name != null && array_room_name.size() > 0) {
            for (int i = 0; i < array_room_name.size(); i++) {
                String roomName = array_room_name.get(i);
                View view = LayoutInflater.from(context).inflate(R.layout.view_text, null);
                RelativeLayout layout_root = (RelativeLayout) view.findViewById(R.id.layout_root);
                TextView txt = (TextView) view.findViewById(R.id.txt);
                ViewGroup.LayoutParams layoutParams = layout_root.getLayoutParams();
                // Each tab's root is one third of the screen width, so three tabs fit across and
                // any more scroll horizontally.
                layoutParams.width = Utils.getScreenWidth((Activity) context) / 3;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                layout_root.setLayoutParams(layoutParams);
                txt.setText(roomName);
                // The tag stores the tab index. Tab i matches ViewPager page i because both are
                // built from array_room_name in the same order.
                txt.setTag(i);


                txt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag was set as an Integer, and parsing its string form recovers the
                        // page index.
                        int position = Integer.parseInt(v.getTag().toString());
                        viewPager.setCurrentItem(position);
                    }
                });

                array_txt.add(txt);
                layout_room.addView(view);
            }

            // Highlights the first tab at the start, to match page 0, which is selected below.
            tagChangeBack(0);
        }

        // The adapter is created even when there are no rooms, using the empty name list and map.
        adapter = new SenceAddDeviceAdapter(context, array_room_name, map, senceMode);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The highlight follows onPageScrolled, whose position is the leftmost visible
                // page while dragging, so the tab changes while the user swipes rather than only
                // when a page settles.
                tagChangeBack(position);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_return://返回
                onBackPressed();
                break;
            default:
                break;
        }
    }

    //标签改变
    public void tagChangeBack(int position) {
        // Resets every tab to a transparent background with white text, then styles the tab at
        // position, which must be a valid index into array_txt.
        for (int i = 0; i < array_txt.size(); i++) {
            array_txt.get(i).setBackgroundColor(0);
            array_txt.get(i).setTextColor(Color.WHITE);
        }
        array_txt.get(position).setBackgroundResource(R.drawable.shape_round_50_white);
        array_txt.get(position).setTextColor(getResources().getColor(R.color.bg_title));
        // Sums the widths of the tabs before the selected one and scrolls the row so that tab
        // starts at the left edge; for example, with 120 px tabs, position 2 scrolls to x = 240.
        // Before layout getWidth returns 0, so the first call from init scrolls to 0.
        int i_width = 0;
        for (int i = 0; i < position; i++) {
            i_width = i_width + array_txt.get(i).getWidth();
        }
        scrollView_h.scrollTo(i_width, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart opens the analytics page timer under this page name, and the matching
        // onPageEnd in onPause closes it.
        MobclickAgent.onPageStart("添加模式设备");
        MobclickAgent.onResume(context);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("添加模式设备");
        MobclickAgent.onPause(context);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        SenceAddDeviceActivity.this.finish();
    }


}
