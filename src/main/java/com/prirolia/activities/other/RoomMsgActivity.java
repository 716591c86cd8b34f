/*
 * Shows one room, looked up in the global room map by the roomId extra, with its name and picture,
 * and lets the user rename it, choose a new picture or delete it. A new name comes back from
 * Modify_NameActivity through onActivityResult with result code 11. A new picture comes from the
 * ImagePicker grid, cropped to a 2:1 box, and is cached globally and written to disk at once. Save
 * and delete send CMD68_EditGroup with "modify" or "delete". The server's reply arrives in
 * receiveCMD69, which updates the local database on a worker thread and then posts to newHandler
 * to show a toast and return to MainActivity_v2.
 */
package com.prirolia.activities.other;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.umeng.analytics.MobclickAgent;
import com.prirolia.bean.Room;
import com.prirolia.dialog.DialogWithOkAndCancel;
import com.prirolia.global.GlobalData;
import com.prirolia.network.PublicCmdHelper;
import com.prirolia.popwindow.SelectPicPopupWindow;
import com.prirolia.protocol.cmd.client.CMD68_EditGroup;
import com.prirolia.protocol.cmd.server.CMD69_ServerEditGroup;
import com.prirolia.protocol.object.GroupInfo;
import com.prirolia.system.R;
import com.prirolia.util.GlideImageLoader;
import com.prirolia.util.MyApplication;
import com.prirolia.util.Tool_Bitmap;
import com.prirolia.util.Util;
import com.prirolia.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class RoomMsgActivity extends ParActivity implements View.OnClickListener {

	Context context = this;

	private ImageView iv_room;
	private ImageView iv_room_arrow;
	private TextView tv_roomName;

	private LinearLayout modify_roomName;
	private LinearLayout modify_roomPic;

	/**
	 * Both maps are the shared GlobalData instances, not copies. roomHashMap supplies the Room
	 * shown here, and roomInfoMap supplies the GroupInfo whose sort index is reused on rename.
	 */
	private LinkedHashMap<String, Room> roomHashMap = null;

	private HashMap<String, GroupInfo> roomInfoMap;

	private String roomId;
	private Room room;
	private String roomName;
	/**
	 * Set only in initData, to the room's default drawable when the room has no stored picture. A
	 * picture chosen later goes to GlobalData.roomBitMap instead, so receiveCMD69 writes this
	 * field back only in that default case.
	 */
	private Bitmap bitmap;
	private SelectPicPopupWindow menuWindow;
	private GlobalData.ChoosePicOrCon choosePicOrCon = GlobalData.ChoosePicOrCon.PIC;

	/**
	 * Crop box and saved-image size for the picker, both 2:1; the values are computed in findView.
	 */
	private int width, height;

	/**
	 * Created on the UI thread, so the worker threads in receiveCMD69 post here to show toasts and
	 * start activities. what 0 follows a delete and what 2 a rename; for a rename, dismissing
	 * dialogs and leaving waits 500 ms. FLAG_ACTIVITY_CLEAR_TOP removes the activities above an
	 * existing MainActivity_v2 in the task, this one included.
	 */
	Handler newHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// 删除成功
				Util.showToast(context, context.getResources().getString(R.string.del_success));
				startActivity(new Intent(RoomMsgActivity.this, MainActivity_v2.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
				break;
			case 2:
				Util.showToast(context, context.getResources().getString(R.string.save_success));
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						Util.cancelAllDialog(context);
						startActivity(new Intent(RoomMsgActivity.this, MainActivity_v2.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
					}
				}, 500);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Disk copy of the room picture at external storage/GlobalData.path_name/<roomId>.jpeg. This
	 * screen only deletes it, after a confirmed room deletion.
	 */
	private File tempFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_room_msg);
		findView();
		initData();
	}

	private void findView() {
		iv_room = (ImageView) findViewById(R.id.iv_room);
		tv_roomName = (TextView) findViewById(R.id.tv_roomName);
		modify_roomName = (LinearLayout) findViewById(R.id.modify_room_name);
		modify_roomPic = (LinearLayout) findViewById(R.id.modify_room_pic);
		iv_room_arrow = (ImageView) findViewById(R.id.iv_room_arrow);
		ViewGroup.LayoutParams lp = iv_room.getLayoutParams();
		// The preview is 45% by 22.5% of the screen width and the crop box is 90% by 45%, both
		// 2:1. On a 1080 px wide screen that gives a 486×243 preview and a 972×486 crop and saved
		// image.
		lp.width = (int) (Utils.getScreenWidth((Activity) context) * 0.45);
		lp.height = (int) (Utils.getScreenWidth((Activity) context) * 0.225);
		iv_room.setLayoutParams(lp);
		width = (int) (Utils.getScreenWidth((Activity) context) * 0.9);
		height = (int) (Utils.getScreenWidth((Activity) context) * 0.45);
		iv_room.setOnClickListener(this);
		modify_roomName.setOnClickListener(this);
		modify_roomPic.setOnClickListener(this);
		iv_room_arrow.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("房间信息"); // 统计页面
		MobclickAgent.onResume(context); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("房间信息"); // 在 MobclickAgent.onPause 之前调用,"房间信息"为页面名称
		MobclickAgent.onPause(context);
	}

	private void initData() {
		Intent intent = getIntent();
		roomHashMap = GlobalData.roomHashMap;

		roomInfoMap = GlobalData.roomInfoMap;

		// An empty global room map ends setup: the main activity is finished, and roomId, room and
		// tempFile stay null.
		if (roomHashMap.size() == 0) {
			Util.showToast(context, context.getResources().getString(R.string.insufficient_memory));
			MainActivity_v2.mainActivity.finish();
			return;
		}
		roomId = intent.getStringExtra("roomId");

		// An unknown roomId leaves room null, so the name and picture keep their layout defaults,
		// but tempFile is still built from the id.
		room = roomHashMap.get(roomId);
		if (room != null) {
			roomName = room.getRoomName();
			tv_roomName.setText(roomName);

			if (room.getRoomBitmap() == null) {
				bitmap = ((BitmapDrawable) context.getResources().getDrawable(room.getResId())).getBitmap();
				iv_room.setImageBitmap(bitmap);
			} else {
				iv_room.setImageBitmap(room.getRoomBitmap());
			}
		}
		tempFile = new File(Environment.getExternalStorageDirectory() + "/" + GlobalData.path_name, roomId + ".jpeg");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_return:
			onBackPressed();
			break;
		// The arrow, the picture and the picture row all open the same bottom picture menu, whose
		// items are handled by itemsOnClick.
		case R.id.iv_room_arrow:
			// 更新房间图片
			menuWindow = new SelectPicPopupWindow(this, choosePicOrCon, itemsOnClick);
			menuWindow.showAtLocation((View) findViewById(R.id.room_msg), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.iv_room:
			menuWindow = new SelectPicPopupWindow(this, choosePicOrCon, itemsOnClick);
			menuWindow.showAtLocation((View) findViewById(R.id.room_msg), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.modify_room_name:
			// Uses request code 0. The edited name comes back as the roomName extra with result
			// code 11, and it is only displayed until tv_save sends it.
			startActivityForResult(new Intent(this, Modify_NameActivity.class).putExtra("roomName", roomName), 0);
			break;
		case R.id.modify_room_pic:
			// 更新房间图片
			menuWindow = new SelectPicPopupWindow(this, choosePicOrCon, itemsOnClick);
			menuWindow.showAtLocation((View) findViewById(R.id.room_msg), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.btn_delete_room:
			// 删除房间 起码3个房间的时候才可以删除
			if (GlobalData.rooms.size() < 3) {
				Util.showToast(context, context.getResources().getString(R.string.room_cannot_be_deleted));
				return;
			}
			// 提示确认删除
			new DialogWithOkAndCancel(context, context.getResources().getString(R.string.tip),
					context.getResources().getString(R.string.is_del_room),
					context.getResources().getString(R.string.str_cancel),
					context.getResources().getString(R.string.str_ok), new DialogWithOkAndCancel.UpDataListener() {

						@Override
						public void Callback() {
							// A room that still has devices is not sent for deletion. An empty
							// room is sent as a single GroupInfo with sort index 0, and local
							// removal waits for the CMD69 reply.
							if (room.getDeviceList().isEmpty()) {
								// 删除房间
								List<GroupInfo> groups = new ArrayList<GroupInfo>();
								groups.add(new GroupInfo(room.getId(), room.getRoomName(), 0));
								PublicCmdHelper.getInstance().sendCmd(new CMD68_EditGroup("delete", groups));
							} else {
								// 此房间内有设备,请先删除此房间内所有设备

								Util.showToast(
										context,
										context.getResources().getString(R.string.if_del_room_please_del_dev));
							}
						}
					}).show();
			break;
		case R.id.tv_save:
			// Only a changed name is sent: an unchanged name returns at once, and a missing
			// roomInfoMap entry for roomId sends nothing and shows no progress dialog.
			if ((room != null) && room.getRoomName() != null && roomName != null) {
				if (room.getRoomName().equals(roomName)) {
					return;
				}
				List<GroupInfo> groups = new ArrayList<GroupInfo>();
				if (roomInfoMap.get(roomId) != null) {
					Util.showProgressDialog(context, getResources().getString(R.string.save)
							+ getResources().getString(R.string.air_wind_speed_middle) + "...");
					// Reuses the room's existing sortidx, so only the name changes on the server.
					groups.add(new GroupInfo(roomId, roomName, roomInfoMap.get(roomId).getSortidx()));
					PublicCmdHelper.getInstance().sendCmd(new CMD68_EditGroup("modify", groups));
				}
			}
			break;
		default:
			break;
		}
	}

	private static final int TAKE_PHOTO = 1;
	private static final int SELECT_PHOTO = 2;
	private static final int CROP_BIG_PICTURE = 3;
	private Uri imageUri;

	private View.OnClickListener itemsOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			menuWindow.dismiss();
			// Both items set up the same ImagePicker singleton in the same way: single selection,
			// a rectangular crop of width×height, and output of that same size. The camera item
			// only adds the extra TAKE=true. Both use SELECT_PHOTO, so their results arrive in the
			// same branch of onActivityResult.
			switch (v.getId()) {
			case R.id.tv_camera:

				ImagePicker imagePicker = ImagePicker.getInstance();
				imagePicker.setImageLoader(new GlideImageLoader()); // 设置图片加载器
				imagePicker.setShowCamera(false); // 不显示拍照按钮
				imagePicker.setCrop(true); // 允许裁剪
				imagePicker.setSaveRectangle(true); // 是否按矩形区域保存
				imagePicker.setMultiMode(false); // 设置为单选模式
				imagePicker.setStyle(CropImageView.Style.RECTANGLE); // 裁剪框的形状
				imagePicker.setFocusWidth(width); // 裁剪框的宽度。单位像素
				imagePicker.setFocusHeight(height); // 裁剪框的高度。单位像素
				imagePicker.setOutPutX(width); // 保存文件的宽度。单位像素
				imagePicker.setOutPutY(height); // 保存文件的高度

				Intent intent = new Intent(context, ImageGridActivity.class);
				intent.putExtra("TAKE", true);
				startActivityForResult(intent, SELECT_PHOTO);

				break;
			case R.id.tv_photo:

				ImagePicker imagePicker2 = ImagePicker.getInstance();
				imagePicker2.setImageLoader(new GlideImageLoader()); // 设置图片加载器
				imagePicker2.setShowCamera(false); // 不显示拍照按钮
				imagePicker2.setCrop(true); // 允许裁剪
				imagePicker2.setSaveRectangle(true); // 是否按矩形区域保存
				imagePicker2.setMultiMode(false); // 设置为单选模式
				imagePicker2.setStyle(CropImageView.Style.RECTANGLE); // 裁剪框的形状
				imagePicker2.setFocusWidth(width); // 裁剪框的宽度。单位像素
				imagePicker2.setFocusHeight(height); // 裁剪框的高度。单位像素
				imagePicker2.setOutPutX(width); // 保存文件的宽度。单位像素
				imagePicker2.setOutPutY(height); // 保存文件的高度

				Intent intent2 = new Intent(context, ImageGridActivity.class);
				startActivityForResult(intent2, SELECT_PHOTO);
				break;
			default:
				break;
			}
		}

	};

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void receiveCMD69(Message m) {
		// The reply's act string picks the branch; any value other than "delete" or "modify" does
		// nothing.
		if (((CMD69_ServerEditGroup) m.obj).getAct().equals("delete")) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					// Deleting the cached file and the database row runs off the UI thread, and
					// the handler brings control back to the UI thread for the toast and
					// navigation.
					if (tempFile != null) {
						if (tempFile.exists()) {
							tempFile.delete(); // 删除图片缓存
						}
					}
					dbHelper.deleteRoom(room);
					newHandler.sendEmptyMessage(0);
				}
			}).start();
		} else if (((CMD69_ServerEditGroup) m.obj).getAct().equals("modify")) {
			// The Room object from the global map is changed in place before the database write,
			// so other screens see the new name at once.
			room.setRoomName(roomName);
			if (bitmap != null) {
				room.setRoomBitmap(bitmap);
			}
			new Thread(new Runnable() {

				@Override
				public void run() {
					// The room is saved under a key made of the stored phone number followed by
					// GlobalData.FACTORY_ID, and the helper is closed after the write.
					dbHelper.saveRoom(room,
							MyApplication.sPreferenceUtil.getPhone() + GlobalData.FACTORY_ID);
					dbHelper.close();
					newHandler.sendEmptyMessage(2);
				}
			}).start();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String imagePath = "";
		Bitmap image = null;
		// Result code 11 is the rename screen's answer and is checked whatever the requestCode.
		// Picker results are recognised by ImagePicker.RESULT_CODE_ITEMS.
		if (resultCode == 11) {
			Bundle bundle = data.getExtras();
			roomName = bundle.getString("roomName");
			tv_roomName.setText(roomName);
		} else if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
			switch (requestCode) {
			case SELECT_PHOTO:
				ArrayList<ImageItem> images = (ArrayList<ImageItem>) data
						.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
				// Only a result with exactly one item is used; any other count is ignored.
				if (images.size() == 1) {
					imagePath = images.get(0).path;
					try {
						// The picture is shown and cached in GlobalData.roomBitMap right away and
						// written to disk under room.getId() on a worker thread; none of this goes
						// to the server. An exception in this block is caught and dropped, which
						// leaves whatever was already applied.
						image = BitmapFactory.decodeFile(imagePath);
						iv_room.setImageBitmap(image);
						GlobalData.roomBitMap.put(roomId, image);
						final Bitmap bitmap = image;
						new Thread(new Runnable() {

							@Override
							public void run() {
								Tool_Bitmap.SaveBitmap(bitmap, room.getId());
							}
						}).start();
					} catch (Exception e) {

					}
				}

				break;
			default:
				break;
			}
		}
	}
}
