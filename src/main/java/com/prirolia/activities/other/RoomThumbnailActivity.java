/*
 * Shows the user's rooms, except those flagged as initial, in a grid with an add-room placeholder
 * tile first, and reacts to taps on the tiles. initData builds roomList before findView hands that
 * same list to RoomThumbnailAdapter, so the order of calls in onCreate matters. Tapping a real
 * room posts a RoomThumbnailEvent on the default EventBus and closes the screen. Tapping the
 * placeholder either shows a tenant notice dialog or opens an add-room screen.
 */
package com.prirolia.activities.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirolia.adapter.RoomThumbnailAdapter;
import com.prirolia.bean.Room;
import com.prirolia.dialog.DialogWithCancel;
import com.prirolia.event.RoomThumbnailEvent;
import com.prirolia.global.GlobalData;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.system.R;
import com.prirolia.util.MyApplication;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class RoomThumbnailActivity extends ParActivity implements View.OnClickListener {

    private Context context = this;
    private RoomThumbnailAdapter adapter;
    private GridView gridView;
    private ImageView img;
    private TextView tv_title;
    // 房间缩略图集合
    private List<Room> roomList = new ArrayList<Room>();
    /**
     * Created on the first tenant tap and reused after that, so repeated taps show the same dialog
     * instance.
     */
    private DialogWithCancel dialogWithCancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_thumbnail);
        {
            // initData must run first because findView passes roomList to the adapter, and the
            // placeholder at index 0 must already be in it.
            initData();
            findView();
        }
    }

    // 根据控件id找到相应的控件
    public void findView() {
        gridView = (GridView) findViewById(R.id.gridView);
        img = (ImageView) findViewById(R.id.img);
        tv_title = (TextView) findViewById(R.id.tv_title);
        // The title depends on the package name: one specific package shows the shop thumbnail
        // string, and every other package shows the room thumbnail string.
        if (context.getPackageName().equals("com.youtai.smart")) {
            tv_title.setText(context.getResources().getString(R.string.shop_thumbnail));
        } else {
            tv_title.setText(context.getResources().getString(R.string.room_thumbnail));
        }
        img.setOnClickListener(this);
        adapter = new RoomThumbnailAdapter(context, roomList);
        gridView.setAdapter(adapter);
        adapter.setUpdatalistener(new RoomThumbnailAdapter.upDataListener() {
            @Override
            public void CallBack(int position) {
                // Position 0 is the placeholder that initData inserted, so real rooms start at 1.
                // Subtracting 1 gives the index among the non-initial rooms; for example, tapping
                // position 3 posts index 2.
                if (position > 0) {
                    //更换房间缩略图
                    EventBus.getDefault().post(new RoomThumbnailEvent(position - 1));
                    RoomThumbnailActivity.this.finish();
                    overridePendingTransition(0, R.anim.out_to_left);
                } else {
                    // For tenant accounts the placeholder only shows the tip109 message and does
                    // not open an add-room screen.
                    if (MyApplication.sPreferenceUtil.getIsTenant()) {
                        if (dialogWithCancel == null) {
                            dialogWithCancel = new DialogWithCancel(context);
                        }
                        dialogWithCancel.setMsg(context.getResources().getString(R.string.tip109));
                        dialogWithCancel.show();
                    } else {
                        if (context.getPackageName().equals("com.youtai.smart")) {
                            //添加房间
                            context.startActivity(new Intent(context, Add_RoomActivity_YouTai.class));
                        } else {
                            context.startActivity(new Intent(context, Add_RoomActivity.class));
                        }
                    }
                }
            }
        });
    }


    /**
     * Copies GlobalData.rooms in stored order, skipping initial rooms, then inserts a placeholder
     * at the front. roomList is never cleared, so a second call would append duplicates.
     */
    public void initData() {
        // 跳过初始房间
        for (int i = 0; i < GlobalData.rooms.size(); i++) {
            Room current = GlobalData.rooms.get(i);
            if (!current.isInitialRoom()) {
                roomList.add(current);
            }
        }

        Room room = null;
        if (context.getPackageName().equals("com.youtai.smart")) {
            // The placeholder has the add-room drawable, id 0, an empty device list and a label
            // chosen by package name, and it serves only as the first grid tile.
            room = new Room(R.drawable.img_add_room, 0, null, context.getResources().getString(R.string.add_room2), new ArrayList<Device>(), true);
        } else {
            room = new Room(R.drawable.img_add_room, 0, null, context.getResources().getString(R.string.add_room), new ArrayList<Device>(), true);
        }
        roomList.add(0, room);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img://关闭当前界面
                // The close button goes through onBackPressed so it gets the same slide-out
                // animation as the back key.
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // An enter animation of 0 means the screen underneath appears without animation while this
        // one slides out to the left.
        overridePendingTransition(0, R.anim.out_to_left);
    }

}
