/*
 * Shows the rooms as swipeable pages above a list of the devices in the room on screen, and
 * assigns each known device to a room. distributeDeviceToRoom rebuilds the room list from the
 * shared GlobalData maps, saves rooms on background threads and appends an add-room placeholder
 * page. findView then builds the pager adapter and the device adapter over that list. Page swipes
 * update currentIndex, fade the device list and tell the device adapter which room to show.
 * dealSelection, distubteAndRefresh and UpdataWithOne are the public refresh entry points, and the
 * JD presenter reports online speakers through onJdDeviceInfoChange.
 */
package com.prirolia.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.garrafen.support.jdplay.api.data.JdDeviceInfo;
import com.garrafen.support.jdplay.sdk.JdDeviceListContract;
import com.garrafen.support.jdplay.sdk.JdDeviceListPresenter;
import com.prirolia.activities.music.Music_ResourceListActivity;
import com.prirolia.activities.other.Add_RoomActivity;
import com.prirolia.activities.other.Add_RoomActivity_YouTai;
import com.prirolia.activities.other.RoomMsgActivity;
import com.prirolia.activities.zxing.Device_ScanCodeActivity;
import com.prirolia.activities.zxing.MyIntentIntegrator;
import com.prirolia.adapter.DeviceListAdapter_v2;
import com.prirolia.adapter.RoomPageAdapter;
import com.prirolia.bean.Room;
import com.prirolia.databaseutil.DBHelper;
import com.prirolia.dialog.DialogWithCancel;
import com.prirolia.global.GlobalData;
import com.prirolia.network.PublicCmdHelper;
import com.prirolia.protocol.cmd.client.CMD68_EditGroup;
import com.prirolia.protocol.object.GroupInfo;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.system.R;
import com.prirolia.util.MyApplication;
import com.prirolia.util.Util;
import com.prirolia.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 改版以后的房间房间界面
 *
 */
@SuppressLint("NewApi")
public class HomeFragment_v2 extends Fragment implements RoomPageAdapter.ButtonClickListener, JdDeviceListContract.View {
    /**
     * Context
     */
    private Context context;

    /**
     * 用于显示房间
     */
    public boolean flag = false;
    /**
     * Same list object as GlobalData.rooms after initData, so clearing or adding here changes the
     * shared list. Once distributeDeviceToRoom has run, its last entry is the addRoom placeholder.
     */
    private List<Room> roomList;
    /**
     * Group details, read for each room's name, id and sort index under the same key as
     * roomHashMap.
     */
    private HashMap<String, GroupInfo> roomInfoMap;
    /**
     * Room objects from GlobalData. Its iteration order sets the order of pages, and device
     * placement looks rooms up in it by room id.
     */
    private LinkedHashMap<String, Room> roomHashMap;
    /**
     * Room images keyed by room id.
     */
    private HashMap<String, Bitmap> roomBitMap;

    /**
     * View对象
     */
    private LinearLayout layout_room;
    private RecyclerView recyclerView;
    private ViewPager customViewPager;
    private RelativeLayout layout;
    /**
     * True until the first moving frame after a page change decides the swipe direction.
     */
    private boolean isFirstMove = false;
    private boolean scollDirLeft = true;//true:left, false:right
    /**
     * Index into roomList of the page on screen; it is -1 until findView sets it to 0.
     */
    private int currentIndex = -1;//当前页面是第几个位置


    private RoomPageAdapter roomPagerAdapter;
    private DeviceListAdapter_v2 deviceListAdapter0;

    /**
     * 设备列表
     */
    private List<Device> refreshList = new ArrayList<Device>();

    /*弹窗*/
    private DialogWithCancel dialogWithCancel;
    /**
     * Created lazily, either when distribution meets a device of type 0x0fe or on the first
     * speaker tap. It reports back through onJdDeviceInfoChange.
     */
    private JdDeviceListPresenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flag = false;
        // The host activity is kept for dialogs, toasts, package-name checks and the screen-size
        // casts to Activity.
        context = getActivity();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout parameters are not taken from container.
        layout = (RelativeLayout) inflater.inflate(R.layout.fragment_home_v2, null);
        // Order matters: initData picks up the shared room list, and distributeDeviceToRoom fills
        // it with rooms and the placeholder. Only after that does findView build the adapters over
        // it.
        initData();
        distributeDeviceToRoom();
        findView();

        return layout;
    }

    public void initData() {
        // Takes the reference to the global list, so rebuilds through roomList are also seen
        // through GlobalData.rooms.
        roomList = GlobalData.rooms;
    }

    /**
     * 监听添加设备（扫码）
     */
    @Override
    public void dwClickAdd() {
        // Tenants get the tip109 dialog and no scan; the dialog is created once and then reused.
        if (MyApplication.sPreferenceUtil.getIsTenant()) {
            if (dialogWithCancel == null) {
                dialogWithCancel = new DialogWithCancel(context);
            }
            dialogWithCancel.setMsg(context.getResources().getString(R.string.tip109));
            dialogWithCancel.show();
            return;
        }
        MyIntentIntegrator integrator = new MyIntentIntegrator(getActivity());
        integrator.setCaptureActivity(Device_ScanCodeActivity.class);
        // The scan carries the id of the room on the current page under the key roomId.
        integrator.initiateScan("roomId", roomList.get(currentIndex).getId());
    }

    /**
     * 监听房间资料
     */
    @Override
    public void dwClickModify() {
        if (MyApplication.sPreferenceUtil.getIsTenant()) {
            if (dialogWithCancel == null) {
                dialogWithCancel = new DialogWithCancel(context);
            }
            dialogWithCancel.setMsg(context.getResources().getString(R.string.tip109));
            dialogWithCancel.show();
            return;
        }
        // Opens room details for the room on the current page, passing its id as roomId.
        startActivity(new Intent(getActivity(), RoomMsgActivity.class)
                .putExtra("roomId", roomList.get(currentIndex).getId()));
    }

    /**
     * 监听添加房间分栏
     *
     */
    @Override
    public void dwClickImg() {
        if (MyApplication.sPreferenceUtil.getIsTenant()) {
            if (dialogWithCancel == null) {
                dialogWithCancel = new DialogWithCancel(context);
            }
            dialogWithCancel.setMsg(context.getResources().getString(R.string.tip109));
            dialogWithCancel.show();
            return;
        }
        // Only the last page, the addRoom placeholder, opens an add-room screen; taps on other
        // pages' images do nothing here.
        if (currentIndex==roomList.size()-1){
            // The com.youtai.smart package gets its own add-room screen.
            if(context.getPackageName().equals("com.youtai.smart")){
                context.startActivity(new Intent(context,Add_RoomActivity_YouTai.class));
            }else{
                context.startActivity(new Intent(context, Add_RoomActivity.class));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads GlobalData.rooms and rebuilds the rooms, so changes made while another screen
        // was open show on return.
        initData();
        distubteAndRefresh();
    }

    private void findView() {

        layout_room = (LinearLayout) layout.findViewById(R.id.layout_room);

        recyclerView = (RecyclerView) layout.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);


        // The room bar height depends on orientation: a third of the screen height in landscape,
        // otherwise 63% of the width. For example, a portrait screen 1080 px wide gives (int)680.4
        // = 680 px.
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ViewGroup.LayoutParams layoutParams = layout_room.getLayoutParams();
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = (int) (Utils.getScreenHeight((Activity) context) * 0.33);
            layout_room.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = layout_room.getLayoutParams();
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = (int) (Utils.getScreenWidth((Activity) context) * 0.63);
            layout_room.setLayoutParams(layoutParams);

        }
        recyclerView.setTag(0);
        customViewPager = (ViewPager) layout.findViewById(R.id.customViewPager);
        // The pager adapter and the device adapter share roomList, including the trailing
        // placeholder page.
        roomPagerAdapter = new RoomPageAdapter(roomList, getActivity());
        roomPagerAdapter.setItemClickEvent(this);
        roomPagerAdapter.notifyDataSetChanged();

        // Keeps up to three pages on each side alive, so swiping between rooms does not rebuild
        // them.
        customViewPager.setOffscreenPageLimit(3);
        customViewPager.setPageMargin(Utils.dp2px(context, 6));
        customViewPager.setAdapter(roomPagerAdapter);
        customViewPager.setCurrentItem(0);

        // Set by hand to match setCurrentItem(0), so the device adapter starts on the first room.
        currentIndex = 0;//初始状态为0
        deviceListAdapter0 = new DeviceListAdapter_v2(context, null, roomList, currentIndex);

        recyclerView.setAdapter(deviceListAdapter0);
        // Tapping a speaker row selects it in the JD presenter, creating the presenter if
        // distribution has not made one yet, then opens the music resource list.
        deviceListAdapter0.setuUidCallBackListener(new DeviceListAdapter_v2.UUidCallBackListener() {
            @Override
            public void CallBack(String uuid) {
                if (mPresenter ==null){
                    mPresenter = new JdDeviceListPresenter(context, HomeFragment_v2.this);
                }
                mPresenter.selectDevice(uuid);
                getActivity().startActivity(new Intent(context, Music_ResourceListActivity.class));
            }
        });
        // The adapter can hand back a new room list; only this fragment's field is replaced, not
        // GlobalData.rooms.
        deviceListAdapter0.setRoomListCallBackListenr(new DeviceListAdapter_v2.RoomListCallBackListenr() {
            @Override
            public void CallBack(List<Room> room_list) {
                roomList = room_list;
            }
        });
        // Swipes fade the device list while a page moves and restore it once the pager is idle.
        customViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Pixel offset of the previous frame and the page it belonged to; all are -1 before
            // the first frame.
            private int oldPix = -1;
            private int newPix = -1;
            private int oldPosition = -1;

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                newPix = positionOffsetPixels;
                // A new position means a new swipe or a crossed page boundary. The start offset is
                // recorded, direction detection is re-armed and no fading happens on this frame.
                if (oldPosition != position) {
                    oldPix = newPix;
                    oldPosition = position;
                    isFirstMove = true;
                    scollDirLeft = !scollDirLeft;
                    return;
                }
                //is scolling.
                if (newPix != oldPix && newPix != -1 && oldPix != -1) {
                    if (isFirstMove) {
                        isFirstMove = false;
                        // Direction comes from the first frame that moves: a growing pixel offset
                        // means the next page is coming in.
                        scollDirLeft = newPix > oldPix;
                    }
                    // Alpha follows the offset, so the list fades while the page moves. For
                    // example, offset 0.3 gives alpha 0.7 in the left case and 0.3 in the right
                    // case.
                    if (scollDirLeft) {
                        recyclerView.setAlpha(1.0f - positionOffset);
                    } else {
                        recyclerView.setAlpha(positionOffset);
                    }
                }
                oldPix = newPix;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        //move to another page.
                        currentIndex = customViewPager.getCurrentItem();
                        isFirstMove = true;
                        // Switches the device list to the settled room.
                        deviceListAdapter0.setCurrentIndex(currentIndex);

                        // Fades from whatever alpha the swipe left to fully opaque over 300 ms;
                        // setAlpha(1.0f) sets the value the animation ends on.
                        Animation animation = new AlphaAnimation(recyclerView.getAlpha(), 1.0f);
                        animation.setDuration(300L);
                        recyclerView.setAnimation(animation);
                        recyclerView.setAlpha(1.0f);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 初始化房间
     */
    public synchronized void distributeDeviceToRoom() {//先获取设备集合和房间列表
        // Synchronized together with UpdataWithOne, so a single-device update never runs in the
        // middle of a rebuild on this fragment.
        System.out.println("开始分配设备到房间");
        // Works directly on the shared GlobalData collections: rooms keep their identity, and only
        // their device lists and fields are refreshed.
        List<Device> info_list = GlobalData.infos;
        roomHashMap = GlobalData.roomHashMap;
        roomInfoMap = GlobalData.roomInfoMap;
        roomBitMap = GlobalData.roomBitMap;

        //清除房间和设备信息
        //这里的判断主要生成房间列表
        for (Map.Entry<String, Room> entry : roomHashMap.entrySet()) {
            // Device lists are emptied first, so a device is not listed twice across repeated
            // rebuilds.
            entry.getValue().getDeviceList().clear();//先清除房间中的设备
        }
        if (roomList != null) {
            // This also empties GlobalData.rooms, since initData made them the same list.
            roomList.clear();
        }

        //初始化房间的信息
        for (Map.Entry<String, Room> entry : roomHashMap.entrySet()) {
            String key = entry.getKey();
            Room room_temp = entry.getValue();
            // Each room takes its id, name, image and sort index from the GroupInfo under the same
            // key. The list follows the map's iteration order, not sortidx.
            GroupInfo _temp = roomInfoMap.get(key);//获取详细信息
            String room_name = _temp.getName();//房间名
            String room_id = _temp.getGroupid();//房间ID
            room_temp.setId(room_id);//设置ID
            room_temp.setRoomBitmap(roomBitMap.get(room_id));
            room_temp.setRoomName(room_name);//设置名称
            room_temp.setSortidx(_temp.getSortidx());
            // The background image is chosen by app package, with a default for any other package.
            if(context.getPackageName().equals("com.jinsida.smart")){
                room_temp.setResId(R.drawable.img_room_living_jinsida);//设置背景
            }else if(context.getPackageName().equals("com.kaixin.smart")){
                room_temp.setResId(R.drawable.img_room_living_kaixin);//设置背景
            }else{
                room_temp.setResId(R.drawable.img_room_living);//设置背景
            }
            if (roomList == null) {
                roomList = new ArrayList<Room>();
            }
            roomList.add(room_temp);
            roomHashMap.put(key, room_temp);
        }
        // Published before the placeholder is added, but because it is the same list object, the
        // placeholder also appears in GlobalData.rooms.
        GlobalData.rooms = roomList;
        //保存到数据库
        if (roomList.size() > 0) {
            Room finalRoom1 = null;
            for (int i=0;i<roomList.size();i++){
                if (roomList!=null&&roomList.size()>0){
                    final Room finalRoom = roomList.get(i);
                    finalRoom1 = finalRoom;
                    if (finalRoom!=null&&finalRoom.getId()!=null){
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                DBHelper.getInstance(context).saveRoom(finalRoom, GlobalData.user_phone);
                            }
                        }).start();
                    }
                }
            }
            if (finalRoom1!=null){
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        DBHelper.getInstance(context).close();
                    }
                }).start();
            }
        }
        // The placeholder, whose id is null, becomes the last page; dwClickImg relies on it being
        // last.
        roomList.add(addRoom);
        //初始化设备的信息
        for (int i = 0; i < info_list.size(); i++) {
            Device device = info_list.get(i);
            // The first device of type 0x0fe seen while isStartMusicService is false creates the
            // presenter. The flag stops later devices and rebuilds from creating more until
            // setStartMusicService resets it.
            if (!isStartMusicService && device.getType()==0x0fe){
                isStartMusicService = true;
                mPresenter = new JdDeviceListPresenter(context, this);
            }
            if (device == null) {
                continue;
            }
            //先判断ROOMID是否为空
            //1.设备无房间ID且无位置信息，将设备放到第一个房间
            if (device.getGroupid() == null) {
                // An empty string and the text "null" both count as no place.
                if (device.getPlace() == null || "".equals(device.getPlace()) || "null".equals(device.getPlace())) {
                    // With no real rooms, the first entry is the placeholder with a null id. The
                    // device then falls through to the lookup below and ends up in no room.
                    if (roomList.get(0).getId() != null) {
                        roomHashMap.get(roomList.get(0).getId()).getDeviceList().add(device);//空的话就将此设备放到第一个房间
                        continue;
                    }
                } else {
                    //2.设备无房间ID，但有位置信息，放到同名房间
                    for (int j = 0; j < roomList.size(); j++) {
                        if (roomList.get(j).getRoomName().equals(device.getPlace())) {
                            roomHashMap.get(roomList.get(j).getId()).getDeviceList().add(device);
                        }
                    }
                    continue;
                }
            }
            //3.设备不为空
            //3.1根据设备的房间ID找到对应HashMap的房间ID
            if (roomHashMap.get(device.getGroupid()) != null) {
                // The usual case, where the device's group id is a key of roomHashMap.
                roomHashMap.get(device.getGroupid()).getDeviceList().add(device);
            } else {
                //3.2如果ID找不到，先查看房间中是否有和设备相同名字的房间
                if (device.getPlace() == null || "".equals(device.getPlace()) || "null".equals(device.getPlace())) {
                    // Skipped if the first entry is the placeholder, since its id is null and the
                    // map lookup returns null.
                    if (roomList.get(0).getId() != null) {
                        roomHashMap.get(roomList.get(0).getId()).getDeviceList().add(device);//空的话就将此设备放到第一个房间
                    }
                } else {
                    //有相同，就将设备放到此房间
                    if (roomList == null || roomHashMap != null) {
                        // Same name matching as case 2, used when the group id is not known.
                        for (int j = 0; j < roomList.size(); j++) {
                            if (roomList.get(j).getRoomName().equals(device.getPlace())) {
                                roomHashMap.get(roomList.get(j).getId()).getDeviceList().add(device);
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * arg1 selects the reaction: codes 5, 17, 19 and 253 rebuild and refresh, 39 shows the
     * add-success toast, and any other code is ignored.
     */
    public void dealSelection(Message msg) {
        int what = msg.arg1;
        switch (what) {
            case 5:
            case 17:
            case 19:
            case 253:
                distubteAndRefresh();
                break;
            case 39://普通设备添加成功
                showAddNormalSuccess();
                break;
        }
    }

    private void showAddNormalSuccess() {
        if (null != context)
            Toast.makeText(context, context.getResources().getString(R.string.add_common_success), Toast.LENGTH_SHORT).show();
    }

    /****************请求房间列表******************/
    public void clickRefresh() {
        if (context == null) {
            Util.cancelAllDialog(context);
            return;
        }
        // When connected, the group list request is sent. Otherwise a reconnect is started, the
        // er0 toast is shown and open dialogs are closed.
        if (PublicCmdHelper.getInstance().isConnected()) {
            PublicCmdHelper.getInstance().sendCmd(new CMD68_EditGroup("list", null));
        } else {
            PublicCmdHelper.getInstance().initConnected();
            Util.showToast(context, context.getResources().getString(R.string.er0));
            Util.cancelAllDialog(context);
        }
    }


    public void distubteAndRefresh() {
        // The rebuild runs even before the views exist; the UI steps below run only after findView
        // has created the pager adapter.
        distributeDeviceToRoom();
        if (roomPagerAdapter == null)
            return;
        roomPagerAdapter.notifyDataSetChanged();
        // Restores the page without animation after the adapter change, then gives the device
        // adapter the new list and index.
        customViewPager.setCurrentItem(currentIndex, false);
        if (deviceListAdapter0 != null) {
            deviceListAdapter0.setRoomList(roomList);
            deviceListAdapter0.setCurrentIndex(currentIndex);
        }
        Util.cancelAllDialog(context);
    }

    public synchronized void UpdataWithOne(final Device msg) {
        if (msg == null) {
            return;
        }
        try {
            // Types 9 and 16 and up are passed on as they are. Every other type needs a non-empty
            // power list, or the update is dropped.
            if (msg.getType() == 9 || msg.getType() >= 16) {
            } else {
                if (msg.getPower() == null || msg.getPower().size() == 0)
                    return;
            }
            if (deviceListAdapter0 != null)
                deviceListAdapter0.UpdataWithOneDevice2(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 屏幕方向改变时调整房间栏的高度
     */

    public void setChangeAspect( Configuration newConfig){
        int orientation2 = newConfig.orientation;
        // Uses the same proportions as findView: 63% of the screen width in portrait and a third
        // of the height in landscape. Any other orientation value changes nothing.
        if (orientation2 == getResources().getConfiguration().ORIENTATION_PORTRAIT) {
            //这里是更新UI，所以需要放在显示的uithread中才行
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams layoutParams = layout_room.getLayoutParams();
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    layoutParams.height = (int) (Utils.getScreenWidth((Activity) context) * 0.63);

                    layout_room.setLayoutParams(layoutParams);

                }
            });
        } else if (newConfig.orientation == getResources().getConfiguration().ORIENTATION_LANDSCAPE) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams layoutParams = layout_room.getLayoutParams();
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    layoutParams.height = (int) (Utils.getScreenHeight((Activity) context) * 0.33);
                    layout_room.setLayoutParams(layoutParams);
                }
            });

        }
    }

    public void ChooseIndex(int index){
        // Only the field changes; the pager moves to this index on the next distubteAndRefresh,
        // which calls setCurrentItem with it.
        currentIndex = index;
    }



    /**
     * Set when distribution creates the presenter; setStartMusicService lets callers reset it.
     */
    private boolean isStartMusicService ;
    @Override
    public void onJdDeviceInfoChange(List<JdDeviceInfo> deviceInfos) {
        // For each reported device, the first device of type 0x0fe whose id contains the uuid
        // without its first character is marked online. For example, uuid A123 matches an id
        // containing 123.
        for (JdDeviceInfo jdDeviceInfo : deviceInfos) {
            List<Device> deviceList = new ArrayList<>();
            // The copy is scanned, but writes go to GlobalData.infos at the same index, so both
            // lists must keep the same order during the loop.
            deviceList.addAll(GlobalData.infos);
            for (int j = 0;j<deviceList.size();j++){
                Device device = deviceList.get(j);
                if (device.getType()==0x0fe&&device.getId().contains(jdDeviceInfo.getUuid().substring(1))){
                    // A device that is already online ends the scan for this uuid without another
                    // update.
                    if (GlobalData.infos.get(j).isOnline()) {
                        break;
                    }
                    GlobalData.infos.get(j).setOnline(true);
                    // The full uuid is kept as pid, and the device is pushed to the list through
                    // UpdataWithOne.
                    GlobalData.infos.get(j).setPid(jdDeviceInfo.getUuid());
                    UpdataWithOne(GlobalData.infos.get(j));
                    break;
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void setStartMusicService(boolean startMusicService) {
        isStartMusicService = startMusicService;
    }

    /**
     * 添加房间按钮
     */
    private final Room addRoom = new Room(R.drawable.img_add_room, 0, null, "", new ArrayList<Device>(), true);

}
