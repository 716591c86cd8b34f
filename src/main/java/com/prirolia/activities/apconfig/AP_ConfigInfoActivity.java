/*
 * Collects the router password and target room before the device setup screen starts. onCreate
 * takes roomId from the intent, and init resolves the room name and fills the room picker. It then
 * pre-fills the current network's SSID and any stored password. The config button saves the
 * password and opens AP_ConfigActivity for result. A RESULT_OK from there closes this screen too.
 */
package com.prirolia.activities.apconfig;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirolia.activities.other.ParActivity;
import com.prirolia.bean.Room;
import com.prirolia.bean.Router;
import com.prirolia.dialog.DialogWithCheckRoom;
import com.prirolia.global.GlobalData;
import com.prirolia.system.R;
import com.prirolia.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * AP配置信息页面:选择房间,输入Wifi密码
 * 
 */
public class AP_ConfigInfoActivity extends ParActivity implements View.OnClickListener
{
	Context context = this;
	TextView txt_routerName;
	EditText edit_routerPwd;
	TextView txt_room_name;
	ImageView iv_display_pwd, img_config_wifi_icon;
	Button btn_config;
	RelativeLayout layout_room;

	List<Room> roomList = new ArrayList<Room>();
	/**
	 * mac is never assigned or read in this class.
	 */
	String roomId, roomName = null, mac = null;
	Router router;
	/**
	 * True while the password is hidden. The first tap on the eye icon reveals it.
	 */
	boolean isPlayPwd = true;

	String wifiName, wifiPwd;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ap_config_info);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		roomId = this.getIntent().getStringExtra("roomId");

		findView();

		init();
	}

	public void findView()
	{
		txt_routerName = (TextView) findViewById(R.id.txt_routerName);
		edit_routerPwd = (EditText) findViewById(R.id.et_my_edittext);
		txt_room_name = (TextView) findViewById(R.id.txt_room_name);
		iv_display_pwd = (ImageView) findViewById(R.id.iv_display_pwd);
		img_config_wifi_icon = (ImageView) findViewById(R.id.img_config_wifi_icon);
		btn_config = (Button) findViewById(R.id.btn_config);
		layout_room = (RelativeLayout) findViewById(R.id.layout_room);

		iv_display_pwd.setOnClickListener(this);
		btn_config.setOnClickListener(this);
		layout_room.setOnClickListener(this);
	}

	public void init()
	{
		// A roomId whose entry and name exist in roomInfoMap supplies the name. Otherwise the
		// entry under key 0 is used, and roomId is left unchanged.
		if (roomId != null && GlobalData.roomInfoMap != null && GlobalData.roomInfoMap.get(roomId) != null && GlobalData.roomInfoMap.get(roomId).getName() != null)
		{
			roomName = GlobalData.roomInfoMap.get(roomId).getName();
		}
		else if (!(GlobalData.roomInfoMap != null && GlobalData.roomInfoMap.get(0) != null))
		{
			// Execution continues into initRoom and initConfigWifi after this call.
			onBackPressed();
		}
		else
		{
			roomName = GlobalData.roomInfoMap.get(0).getName();
		}

		initRoom();
		initConfigWifi();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.img_return:
				onBackPressed();
				break;
			case R.id.iv_display_pwd:
				showPwd();
				break;
			case R.id.btn_config:
				if (txt_routerName.getText().toString().length() == 0)
				{
					Util.showToast(context, context.getResources().getString(R.string.wifinamenotnull));
				}
				else
				{
					// A network name starting with "Gateway_AP_" is refused after trimming, with
					// tip94 shown instead of continuing.
					if (txt_routerName.getText().toString().trim().startsWith("Gateway_AP_"))
					{
						Util.showToast(context, context.getResources().getString(R.string.tip94));
					}
					else
					{

						// router comes from initConfigWifi. A new one has Id -1, and saveRouter
						// stores the password typed here.
						router.password = edit_routerPwd.getText().toString();
						dbHelper.saveRouter(router);

						Intent intent = new Intent(context, AP_ConfigActivity.class);
						intent.putExtra("wifiname", txt_routerName.getText().toString());
						intent.putExtra("wifipassword", edit_routerPwd.getText().toString());
						intent.putExtra("roomId", roomId);
						intent.putExtra("roomName", roomName);
						// Request code 0 is matched in onActivityResult.
						startActivityForResult(intent, 0);
					}
				}
				break;
			case R.id.layout_room:
				// Only rooms with a non-null id, gathered in initRoom, are offered. The choice
				// replaces both roomId and roomName.
				new DialogWithCheckRoom(context, context.getResources().getString(R.string.check_in_room), roomList, new DialogWithCheckRoom.CallBackListener()
				{
					@Override
					public void CallBack(Room room)
					{
						roomId = room.getId();
						roomName = room.getRoomName();
						txt_room_name.setText(roomName);
					}
				}).show();
				break;
		}
	}

	public void showPwd()
	{
		if (isPlayPwd)
		{
			edit_routerPwd.setInputType(128);
			iv_display_pwd.setBackgroundResource(R.drawable.display_pwd_selected);
			Editable etext = edit_routerPwd.getText();
			// Keeps the cursor at the end of the text after the input type changes.
			Selection.setSelection(etext, etext.length());
			isPlayPwd = false;
		}
		else
		{
			edit_routerPwd.setInputType(129);
			iv_display_pwd.setBackgroundResource(R.drawable.display_pwd);
			Editable etext = edit_routerPwd.getText();
			Selection.setSelection(etext, etext.length());
			isPlayPwd = true;
		}
	}

	private void initRoom()
	{
		// No room list at all ends the screen with a prompt to add a room.
		if (GlobalData.rooms == null)
		{
			Util.showToast(context, context.getResources().getString(R.string.not_room_please_add));
			finish();
			return;
		}
		for (int i = 0; i < GlobalData.rooms.size(); i++)
		{
			if (GlobalData.rooms.get(i).getId() != null)
			{
				roomList.add(GlobalData.rooms.get(i));
			}
		}
		txt_room_name.setText(roomName);
	}

	private void initConfigWifi()
	{
		wifiName = getSSid();
		// The SSID is looked up in stored routers. With no match, a new Router with Id -1 and an
		// empty password is used.
		router = dbHelper.getRouterPas(wifiName);
		if (router == null)
		{
			router = new Router();
			router.Id = -1;
			router.ssid = getSSid();
			router.password = "";
			wifiName = getSSid();
		}
		wifiPwd = router.password;
		txt_routerName.setText(wifiName);
		edit_routerPwd.setText(wifiPwd);

		if (roomName != null)
		{
			txt_room_name.setText(roomName);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK from the config screen closes this one; cancel or back there leaves it
		// open.
		if (requestCode == 0 && resultCode == RESULT_OK)
		{
			finish();
		}
	}
}
