/*
 * Lets the user pick a room picture from a swipeable pager of seven built-in rooms, name it, and
 * ask the server to create a matching group. A save click sends a CMD68 "add" request, and the
 * reply arrives in receiveCMD69. That method builds the Room, writes its picture to a JPEG,
 * registers it in GlobalData's maps and stores it in the database on a worker thread. The handler
 * then shows the success toast on the main thread and returns to MainActivity_v2. ResId keeps
 * following the pager until the reply arrives, while roomName keeps the value read at the last
 * save click.
 */
package com.prirolia.activities.other;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;
import com.prirolia.adapter.AddRoomPageAdapter;
import com.prirolia.bean.Room;
import com.prirolia.global.GlobalData;
import com.prirolia.network.PublicCmdHelper;
import com.prirolia.protocol.cmd.client.CMD68_EditGroup;
import com.prirolia.protocol.cmd.server.CMD69_ServerEditGroup;
import com.prirolia.protocol.object.GroupInfo;
import com.prirolia.system.R;
import com.prirolia.util.MyApplication;
import com.prirolia.util.Util;
import com.prirolia.util.Utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 增加房间的界面
 */
public class Add_RoomActivity_YouTai extends ParActivity implements View.OnClickListener {

    Context context = this;

    private ViewPager add_room_viewpager;
    private EditText add_room_et_roomname;
    private LinearLayout layout_room;//图片的布局

    private List<Room> roomList;
    private AddRoomPageAdapter addRoomPageAdapter;
    /**
     * Starts at the bedroom picture because ViewPager does not call onPageSelected for its first
     * page, and changes on each page change. receiveCMD69 reads it when the reply arrives, not at
     * the save click.
     */
    private int ResId;//当前选中的房间图片资源id
    private String roomName; //获取编辑的房间名字
    private Room room;


    private File tempFile2;//临时文件



    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("添加房间");
        MobclickAgent.onResume(context);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("添加房间");
        MobclickAgent.onPause(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_room_youtai);
        findView();
        setListener();
        initData();

    }

    /**
     * Points at the same map object as GlobalData.roomHashMap once initData runs, so rooms added
     * in receiveCMD69 are seen by later duplicate-name checks.
     */
    private LinkedHashMap<String, Room> roomHashMap = null;


    /**
     * All seven defaults share the custom2 name and have no bitmap; only the picture resource
     * differs, and list order is pager order, so position 0 is the bedroom.
     */
    private void initData() {
        //这个时候还是不使用保存数据库的，我们点击确认以后才需要数据库
        //用来存储房间
        roomList = new ArrayList<Room>();
        //加入默认的房间
        Room bedroom = new Room(R.drawable.img_room_bedroom, (Bitmap) null, context.getResources().getString
                (R.string.custom2));
        Room balcony = new Room(R.drawable.img_room_balcony, (Bitmap) null, context.getResources().getString
                (R.string.custom2));
        Room kitchen = new Room(R.drawable.img_room_kitchen, (Bitmap) null, context.getResources().getString
                (R.string.custom2));
        Room living = new Room(R.drawable.img_room_living, (Bitmap) null, context.getResources().getString
                (R.string.custom2));
        Room restaurant = new Room(R.drawable.img_room_restaunt, (Bitmap) null, context.getResources()
                .getString(R.string.custom2));
        Room study = new Room(R.drawable.img_room_study, (Bitmap) null, context.getResources().getString
                (R.string.custom2));
        Room bathroom = new Room(R.drawable.img_room_bathroom, (Bitmap) null, context.getResources()
                .getString(R.string.custom2));
        roomList.add(bedroom);
        roomList.add(balcony);
        roomList.add(kitchen);
        roomList.add(living);
        roomList.add(restaurant);
        roomList.add(study);
        roomList.add(bathroom);

        roomHashMap = GlobalData.roomHashMap;

        //获取初始化的resid值；
        ResId = bedroom.getResId();

        addRoomPageAdapter = new AddRoomPageAdapter(roomList, context);
        // Keeps up to three pages on each side of the current one alive, so with seven rooms at
        // most seven pages exist at once; pages are 6 dp apart, converted to pixels.
        add_room_viewpager.setOffscreenPageLimit(3);
        add_room_viewpager.setPageMargin(Utils.dp2px(context, 6));
        add_room_viewpager.setAdapter(addRoomPageAdapter);

        add_room_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ResId = roomList.get(position).getResId();

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void findView() {
        layout_room = (LinearLayout) findViewById(R.id.layout_room);
        add_room_et_roomname = (EditText) findViewById(R.id.add_room_et_roomname);
        add_room_viewpager = (ViewPager) findViewById(R.id.add_room_viewpager);

        //设置比例
        ViewGroup.LayoutParams linearParams = layout_room.getLayoutParams();
        linearParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // On a 1080-pixel-wide screen this gives 680 pixels, because the int cast drops the .4
        // from 680.4.
        linearParams.height = (int) (Utils.getScreenWidth((Activity) context) * 0.63); //高度设置为屏幕宽度的0.63
        layout_room.setLayoutParams(linearParams);
    }

    private void setListener() {
        add_room_et_roomname.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save: //保存到数据库当中去。
                if (add_room_et_roomname != null) {
                    roomName = add_room_et_roomname.getText().toString().trim();
                }

                // A null map makes saving a silent no-op; roomName can only be null here if the
                // EditText was not found.
                if (roomName == null || roomHashMap == null) {
                    return;
                }
                // This checks the name against the names of the stored rooms, since receiveCMD69
                // keys them by the server group id.
                if (hasRoomNamed(roomName)) { //判断房间是否已经存在
                    Util.showToast(context, context.getResources().getString(R.string.room_existence));
                } else {
                    // The duplicate check runs first, so an empty name that matches a stored room
                    // with an empty name reports "exists" rather than "name required".
                    if (TextUtils.isEmpty(roomName)) {
                        Util.showToast(context, context.getResources().getString(R.string.room_name_not_null));
                    } else {
                        // The group id is left null and the sort index 0; the server's reply
                        // supplies both, and nothing changes locally until that reply.
                        List<GroupInfo> groups = new ArrayList<GroupInfo>();
                        groups.add(new GroupInfo(null, roomName, 0));
                        PublicCmdHelper.getInstance().sendCmd(new CMD68_EditGroup("add", groups));
                    }
                }
                break;
            case R.id.img_return://点击退出这个界面

                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void receiveCMD69(Message msg) {
        // Only "add" replies are handled, and only the first returned group gives the id and sort
        // index.
        CMD69_ServerEditGroup cmd69 = (CMD69_ServerEditGroup) msg.obj;
        if (cmd69.getAct().equals("add")) {
            GroupInfo gf = cmd69.getGroups().get(0);
            // room must be assigned before resId2bitMap2File, which stores the bitmap on it.
            room = new Room();
            room.setResId(ResId);
            room.setSortidx(gf.getSortidx());
            room.setRoomName(roomName);
            room.setInitialRoom(false);
            room.setId(gf.getGroupid());
            resId2bitMap2File(gf.getGroupid(), ResId); //保存房间的图片
            // Keyed by the server group id, the same key used for the picture file and
            // GlobalData.roomBitMap.
            GlobalData.roomHashMap.put(gf.getGroupid(), room);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The database key is the stored phone number followed by
                    // GlobalData.FACTORY_ID; message 1 moves the toast and navigation back onto
                    // the main thread.
                    dbHelper.saveRoom(room, MyApplication.sPreferenceUtil.getPhone() + GlobalData.FACTORY_ID);
                    dbHelper.close();
                    newHandler.sendEmptyMessage(1);
                }
            }).start();
        }
    }


    /**
     * Compares exactly and case-sensitively against each stored name, skipping null entries, so
     * "Kitchen" and "kitchen" count as different rooms.
     */
    private boolean hasRoomNamed(String name) {
        for (Room r : roomHashMap.values()) {
            if (r != null && name.equals(r.getRoomName())) {
                return true;
            }
        }
        return false;
    }

    //把房间的图片资源保存为jpeg文件，并缓存其位图
    private void resId2bitMap2File(String groupid, int resId) {

        // The path is external storage / GlobalData.path_name / groupid.jpeg, so a repeated group
        // id overwrites the earlier picture; parent folders are created only when the file is
        // missing.
        tempFile2 = new File(Environment.getExternalStorageDirectory() + "/" + GlobalData.path_name + "/" + groupid + ".jpeg");
        if (!tempFile2.exists()) {
            File parentFile = tempFile2.getParentFile();
            if (parentFile != null) {
                parentFile.mkdirs();
            }
        }

        BufferedOutputStream bos = null;
        // If the stream cannot be opened, the bitmap is still decoded and cached in memory; only
        // the file write is skipped.
        try {
            bos = new BufferedOutputStream(new FileOutputStream(tempFile2));
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }
        Bitmap bm = Util.getEconomizeBitmap(context, resId);
        room.setRoomBitmap(bm);
        GlobalData.roomBitMap.put(groupid, bm);
        if (bos != null) {
            // JPEG quality 50 on the 0–100 scale.
            bm.compress(Bitmap.CompressFormat.JPEG, 50, bos);
            try {
                bos.flush();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    //新的handler更新
    Handler newHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only the database thread in receiveCMD69 sends what 1. CLEAR_TOP brings back an
            // existing MainActivity_v2 in the task and closes the activities above it, this one
            // included.
            if (msg.what == 1) {
                Util.showToast(context, context.getResources().getString(R.string.save_success));
                startActivity(new Intent(context, MainActivity_v2.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
