/*
 * Collects the router credentials and target room before device setup. onCreate keeps the screen
 * on and reads roomId. init takes the room name from GlobalData.roomInfoMap by roomId, or else
 * from the entry under key 0, and leaves if neither exists. The room picker list and the SSID plus
 * any locally saved password are then filled in. The config button saves the password and starts
 * Robot_ConfigActivity_v2 for a result, and RESULT_OK from it finishes this screen too.
 */
package com.prirolia.activities.robot;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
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

public class Robot_ConfigInfoActivity extends ParActivity implements View.OnClickListener {
    Context context = this;
    TextView txt_routerName;
    EditText edit_routerPwd;
    TextView txt_room_name;
    ImageView img_config_wifi_icon;
    Button btn_config;
    RelativeLayout layout_room;
    ImageView iv_display_pwd;

    String wifiName = null;
    String wifiPwd = null;
    String roomId;
    Router router;

    List<Room> roomList = new ArrayList<>();
    String roomName = null;
    String mac = null;

    /**
     * Toggle state for showPwd: true means the next tap runs the first branch, false the second.
     */
    boolean isPlayPwd = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ap_config_info);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        roomId = getIntent().getStringExtra("roomId");
        findView();
        init();

    }

    public void findView(){
        txt_routerName = (TextView) findViewById(R.id.txt_routerName);
        edit_routerPwd = (EditText) findViewById(R.id.et_my_edittext);
        txt_room_name = (TextView) findViewById(R.id.txt_room_name);

        iv_display_pwd = (ImageView) findViewById(R.id.iv_display_pwd);     // 密码可见按钮

        img_config_wifi_icon = (ImageView) findViewById(R.id.img_config_wifi_icon);
        btn_config = (Button) findViewById(R.id.btn_config);
        layout_room = (RelativeLayout) findViewById(R.id.layout_room);

        iv_display_pwd.setOnClickListener(this);
        btn_config.setOnClickListener(this);
        layout_room.setOnClickListener(this);
    }

    public void init(){
        if(roomId != null && GlobalData.roomInfoMap != null && GlobalData.roomInfoMap.get(roomId) != null && GlobalData.roomInfoMap.get(roomId).getName() != null){
            roomName = GlobalData.roomInfoMap.get(roomId).getName();
        }else{
            // With no usable roomId entry, the entry under key 0 is the fallback. If that is
            // missing too, the screen leaves, and return skips filling the room and wifi fields.
            if (GlobalData.roomInfoMap == null || GlobalData.roomInfoMap.get(0) == null){
                onBackPressed();
                return;
            }
            roomName = GlobalData.roomInfoMap.get(0).getName();
        }

        initRoom();
        initConfigWifi();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_return:
                onBackPressed();
                break;
            case R.id.btn_config:
                // Only an empty SSID is rejected. An empty password is allowed and passed on.
                if(txt_routerName.getText().toString().length() == 0) {
                    Util.showToast(context,context.getResources().getString(R.string.wifinamenotnull));
                    return;
                }
                // router always exists here because initConfigWifi creates one with Id -1 when
                // nothing was saved for the SSID. The typed password is stored so the next visit
                // can prefill it.
                router.password = edit_routerPwd.getText().toString();
                dbHelper.saveRouter(router);
                Intent intent = new Intent(this, Robot_ConfigActivity_v2.class);
                intent.putExtra("wifiname", txt_routerName.getText().toString());
                intent.putExtra("wifipassword", edit_routerPwd.getText().toString());
                intent.putExtra("roomId", roomId);
                intent.putExtra("roomName",roomName);
                // Request code 0 is what onActivityResult matches.
                startActivityForResult(intent, 0);
                break;
            case R.id.layout_room:
                // The picked room replaces roomId and roomName, so the values passed to setup
                // follow the user's choice.
                new DialogWithCheckRoom(context, context.getResources().getString(R.string.check_in_room),
                        roomList, new DialogWithCheckRoom.CallBackListener() {

                    @Override
                    public void CallBack(Room room) {
                        roomId = room.getId();
                        roomName = room.getRoomName();
                        txt_room_name.setText(roomName);
                    }
                }).show();
                break;
            case R.id.iv_display_pwd:
                showPwd();
                break;
        }
    }

    /**
     * Flips the password field between two input types and swaps the toggle icon. Each branch puts
     * the cursor back at the end of the text after changing the input type.
     */
    public void showPwd(){
        if(isPlayPwd){
            edit_routerPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
            iv_display_pwd.setBackgroundResource(R.drawable.display_pwd_selected);
            Editable etable = edit_routerPwd.getText();
            Selection.setSelection(etable, etable.length());
            isPlayPwd = false;
        }else {
            edit_routerPwd.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            iv_display_pwd.setBackgroundResource(R.drawable.display_pwd);
            Editable etable = edit_routerPwd.getText();
            Selection.setSelection(etable, etable.length());
            isPlayPwd = true;
        }
    }
    /**
     * Null GlobalData.rooms shows a toast and finishes. Rooms with a null id are left out, so
     * every picker entry has an id to hand back.
     */
    private void initRoom(){
        if(GlobalData.rooms == null){
            Util.showToast(context,context.getResources().getString(R.string.not_room_please_add));
            finish();
            return;
        }
        for(int i = 0;i < GlobalData.rooms.size();i++){
            if(GlobalData.rooms.get(i).getId() != null) {
                roomList.add(GlobalData.rooms.get(i));
            }
        }
        txt_room_name.setText(roomName);
    }

    /**
     * Looks up a saved router by the current SSID. If none is found, a new Router with Id -1 and
     * an empty password is used, so the password field starts empty.
     */
    private void initConfigWifi(){
        wifiName = getSSid();   // 获取wifi名称
        router = dbHelper.getRouterPas(wifiName); // 获取本地保存过的wifi名称和密码
        if (router == null) {
            router = new Router();
            router.Id = -1;
            router.ssid = getSSid();
            router.password = "";
            wifiName = getSSid();
        }
        wifiPwd = router.password;  // wifi密码

        txt_routerName.setText(wifiName);
        edit_routerPwd.setText(wifiPwd);

        if (roomName != null) {
            txt_room_name.setText(roomName);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK from the setup screen means setup finished or was restarted from the guide, so
        // this screen closes as well.
        if(requestCode == 0 && resultCode == RESULT_OK){
            finish();
        }
    }
}
