/*
 * Lets the user name a new room and pick its picture from a pager of seven preset rooms, then asks
 * the server to create the group and stores the result locally. onCreate sizes the pager area,
 * builds the presets and tracks the chosen picture in ResId. Saving checks the name against
 * GlobalData.roomHashMap and sends CMD68 with act "add". When the matching CMD69 reply arrives,
 * receiveCMD69 builds the Room from the returned group id and sort index and writes its picture to
 * external storage. It then records the room in the global maps, saves it to the database on a
 * worker thread, and returns to the main screen through newHandler.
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

public class Add_RoomActivity extends ParActivity implements View.OnClickListener {
	Context context = this;
	private EditText add_room_et_roomname;

	private AddRoomPageAdapter addRoomPageAdapter;

	private ViewPager add_room_viewpager;

	private String roomName;

	/**
	 * Target JPEG for the latest room picture; set again on every add reply.
	 */
	private File tempFile2;

	/**
	 * Taken from GlobalData.roomHashMap in initData and read only by the duplicate-name check; if
	 * it was null at that point, saving does nothing.
	 */
	private LinkedHashMap<String, Room> roomHashMap = null;

	private List<Room> roomList;

	/**
	 * Drawable of the selected preset. It starts as the first preset, follows page changes, and is
	 * read by receiveCMD69 at reply time, not at save time.
	 */
	private int ResId;

	private LinearLayout layout_room;

	/**
	 * Room built from the latest add reply; the database thread reads this field rather than a
	 * local copy.
	 */
	private Room room;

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
		setContentView(R.layout.activity_add_room);
		findView();
		setListener();
		initData();
	}

	private void initData() {
		roomList = new ArrayList<Room>();
		Room room1;
		Room room2;
		Room room3;
		Room room4;
		Room room5;
		Room room6;
		Room room7;
		// The package name selects one of three drawable sets. The names and order are the same in
		// each branch, so a pager position always maps to the same kind of room.
		if (context.getPackageName().equals("com.jinsida.smart")) {
			room1 = new Room(R.drawable.img_room_bedroom_jinsida, (Bitmap) null, context.getResources()
					.getString(R.string.default_bedroom));
			room2 = new Room(R.drawable.img_room_balcony_jinsida, (Bitmap) null, context.getResources()
					.getString(R.string.default_balcony));
			room3 = new Room(R.drawable.img_room_kitchen_jinsida, (Bitmap) null, context.getResources()
					.getString(R.string.default_kitchen));
			room4 = new Room(R.drawable.img_room_living_jinsida, (Bitmap) null, context.getResources()
					.getString(R.string.default_livingroom));
			room5 = new Room(R.drawable.img_room_restaunt_jinsida, (Bitmap) null, context.getResources()
					.getString(R.string.default_restaurant));
			room6 = new Room(R.drawable.img_room_study_jinsida, (Bitmap) null, context.getResources()
					.getString(R.string.default_study));
			room7 = new Room(R.drawable.img_room_bathroom_jinsida, (Bitmap) null, context.getResources()
					.getString(R.string.default_bathroom));

			roomList.add(room1);
			roomList.add(room2);
			roomList.add(room3);
			roomList.add(room4);
			roomList.add(room5);
			roomList.add(room6);
			roomList.add(room7);
		} else if (context.getPackageName().equals("com.kaixin.smart")) {
			room1 = new Room(R.drawable.img_room_bedroom_kaixin, (Bitmap) null, context.getResources()
					.getString(R.string.default_bedroom));
			room2 = new Room(R.drawable.img_room_balcony_kaixin, (Bitmap) null, context.getResources()
					.getString(R.string.default_balcony));
			room3 = new Room(R.drawable.img_room_kitchen_kaixin, (Bitmap) null, context.getResources()
					.getString(R.string.default_kitchen));
			room4 = new Room(R.drawable.img_room_living_kaixin, (Bitmap) null, context.getResources()
					.getString(R.string.default_livingroom));
			room5 = new Room(R.drawable.img_room_restaunt_kaixin, (Bitmap) null, context.getResources()
					.getString(R.string.default_restaurant));
			room6 = new Room(R.drawable.img_room_study_kaixin, (Bitmap) null, context.getResources()
					.getString(R.string.default_study));
			room7 = new Room(R.drawable.img_room_bathroom_kaixin, (Bitmap) null, context.getResources()
					.getString(R.string.default_bathroom));

			roomList.add(room1);
			roomList.add(room2);
			roomList.add(room3);
			roomList.add(room4);
			roomList.add(room5);
			roomList.add(room6);
			roomList.add(room7);
		} else {
			room1 = new Room(R.drawable.img_room_bedroom, (Bitmap) null, context.getResources().getString(
					R.string.default_bedroom));
			room2 = new Room(R.drawable.img_room_balcony, (Bitmap) null, context.getResources().getString(
					R.string.default_balcony));
			room3 = new Room(R.drawable.img_room_kitchen, (Bitmap) null, context.getResources().getString(
					R.string.default_kitchen));
			room4 = new Room(R.drawable.img_room_living, (Bitmap) null, context.getResources().getString(
					R.string.default_livingroom));
			room5 = new Room(R.drawable.img_room_restaunt, (Bitmap) null, context.getResources().getString(
					R.string.default_restaurant));
			room6 = new Room(R.drawable.img_room_study, (Bitmap) null, context.getResources().getString(
					R.string.default_study));
			room7 = new Room(R.drawable.img_room_bathroom, (Bitmap) null, context.getResources().getString(
					R.string.default_bathroom));
			roomList.add(room1);
			roomList.add(room2);
			roomList.add(room3);
			roomList.add(room4);
			roomList.add(room5);
			roomList.add(room6);
			roomList.add(room7);
		}
		roomHashMap = GlobalData.roomHashMap;
		// Starting with the first preset means saving without swiping still has a picture.
		this.ResId = room1.getResId();
		addRoomPageAdapter = new AddRoomPageAdapter(roomList, context);
		// Keeps up to three pages on each side of the current one alive while swiping.
		add_room_viewpager.setOffscreenPageLimit(3);
		add_room_viewpager.setPageMargin(Utils.dp2px(context, 6));// 距中心图片间距
		add_room_viewpager.setAdapter(addRoomPageAdapter);
		add_room_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// The position indexes roomList, so the adapter must show its pages in the same
				// order as the list.
				Add_RoomActivity.this.ResId = roomList.get(position).getResId();
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	private void findView() {
		layout_room = (LinearLayout) findViewById(R.id.layout_room);
		add_room_et_roomname = (EditText) findViewById(R.id.add_room_et_roomname);
		add_room_viewpager = (ViewPager) findViewById(R.id.add_room_viewpager);
		// 计算高度
		ViewGroup.LayoutParams layoutParams = layout_room.getLayoutParams();
		// -1 is MATCH_PARENT. The height is 63% of the screen width: a screen 1080 px wide gives
		// (int) 680.4 = 680 px.
		layoutParams.width = -1;
		layoutParams.height = (int) (Utils.getScreenWidth((Activity) context) * 0.63);
		layout_room.setLayoutParams(layoutParams);
	}

	private void setListener() {
		// Only the name field is registered here, and its id has no case in onClick, so clicking
		// it does nothing more.
		add_room_et_roomname.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.img_return:
			finish();
			break;
		case R.id.tv_save:// 保存房间
			if (add_room_et_roomname != null) {
				roomName = add_room_et_roomname.getText().toString().trim();
			}
			// A name is always read while the field exists, so in practice this guard skips saving
			// only when roomHashMap is null.
			if (roomName != null && roomHashMap != null) {
				// The duplicate check runs before the empty check and compares the entered name
				// with the names of the stored rooms, since received rooms are keyed by group id.
				if (hasRoomNamed(roomName)) {
					Util.showToast(context,
							context.getResources().getString(R.string.room_existence));
					return;
				}
				// A name made only of spaces trims to empty and is rejected here.
				if (TextUtils.isEmpty(roomName)) {
					Util.showToast(context,
							context.getResources().getString(R.string.room_name_not_null));
					return;
				}

				List<GroupInfo> groups = new ArrayList<GroupInfo>();
				// The new group is sent without an id; the room's id comes back in the CMD69
				// reply. The entered name stays in roomName for use when that reply arrives.
				groups.add(new GroupInfo(null, roomName, 0));
				CMD68_EditGroup cmd68_EditGroup = new CMD68_EditGroup("add", groups);
				PublicCmdHelper.getInstance().sendCmd(cmd68_EditGroup);
			}
			break;
		}
	}

	@Override
	public void receiveCMD69(Message msg) {
		CMD69_ServerEditGroup serverEditGroup = (CMD69_ServerEditGroup) msg.obj;
		// Replies with any other act are ignored, and only the first returned group is used.
		if (serverEditGroup.getAct().equals("add")) {
			GroupInfo roomInfo = serverEditGroup.getGroups().get(0);
			room = new Room();
			room.setResId(ResId);
			room.setSortidx(roomInfo.getSortidx());
			// The name comes from the roomName field as entered at save time, not from the reply.
			room.setRoomName(roomName);
			room.setInitialRoom(false);
			room.setId(roomInfo.getGroupid());
			// Must run after room is created above, because it sets the bitmap on room.
			resId2bitMap2File(roomInfo.getGroupid(), ResId);
			// The room enters the global map before the database write has finished.
			GlobalData.roomHashMap.put(roomInfo.getGroupid(), room);
			new Thread(new Runnable() {
				@Override
				public void run() {
					// The database key joins the stored phone number and GlobalData.FACTORY_ID;
					// the helper is closed after this single save.
					dbHelper.saveRoom(room, MyApplication.sPreferenceUtil.getPhone()
							+ GlobalData.FACTORY_ID);
					dbHelper.close();
					// Hands control back to newHandler, so the toast and navigation run on the
					// main thread rather than on this worker.
					newHandler.sendEmptyMessage(1);
				}
			}).start();
		}
	}

	/**
	 * Created with the no-argument constructor while the activity is being built, so it is bound
	 * to the main looper and handles its messages there.
	 */
	Handler newHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// 1 is the only code sent, and it comes from the database thread in receiveCMD69.
			if (msg.what == 1) {
				Util.showToast(Add_RoomActivity.this,
						context.getResources().getString(R.string.save_success));
				startActivity(new Intent(context, MainActivity_v2.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
		}
	};

	/**
	 * Exact, case-sensitive match against every stored room, skipping null entries: "Kitchen" and
	 * "kitchen" count as different names.
	 */
	private boolean hasRoomNamed(String name) {
		for (Room r : roomHashMap.values()) {
			if (r != null && name.equals(r.getRoomName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Writes the picture for resId to external storage under GlobalData.path_name as roomId plus
	 * ".jpeg", and attaches the same bitmap to room and to GlobalData.roomBitMap.
	 */
	private void resId2bitMap2File(String roomId, int resId) {
		tempFile2 = new File(Environment.getExternalStorageDirectory() + "/" + GlobalData.path_name
				+ "/" + roomId + ".jpeg");
		// Parent directories are created only when the file is missing; an existing file is
		// overwritten by the stream below.
		if (!tempFile2.exists()) {
			File parent = tempFile2.getParentFile();
			if (parent != null) {
				parent.mkdirs();
			}
		}
		BufferedOutputStream bufferedOutputStream = null;
		try {
			bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(tempFile2));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// Loaded and registered on room and in the global map whether or not the stream opened.
		Bitmap bitmap = Util.getEconomizeBitmap(context, resId);
		room.setRoomBitmap(bitmap);
		GlobalData.roomBitMap.put(roomId, bitmap);

		// 文件无法打开时只保留内存中的图片
		if (bufferedOutputStream != null) {
			// JPEG quality is 50. close runs in finally, so the stream is released even when flush
			// throws.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bufferedOutputStream);
			try {
				bufferedOutputStream.flush();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					bufferedOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
