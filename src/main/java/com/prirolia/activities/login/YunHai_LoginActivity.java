/*
 * Login screen that pre-fills the account from stored preferences and offers a drop-down of
 * accounts saved in the database. Picking an entry fills the name and password fields, and
 * deleting one removes it from the database and the list. A valid login press schedules
 * startLogin, which shows a progress dialog, stores the credentials and opens the connection. The
 * server's replies then arrive through the receive callbacks: receiveCMD05 opens the main screen,
 * while receiveCMDFF and a connection failure close the dialogs. list_user, adapter and isShow are
 * shared by the list handlers, and isShow must stay in step with listView's visibility.
 */
package com.prirolia.activities.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.prirolia.activities.other.MainActivity_v2;
import com.prirolia.activities.other.ParActivity;
import com.prirolia.adapter.UserAdapter;
import com.prirolia.bean.User;
import com.prirolia.databaseutil.DBHelper;
import com.prirolia.global.GlobalData;
import com.prirolia.network.PublicCmdHelper;
import com.prirolia.system.R;
import com.prirolia.util.EditTextUtil;
import com.prirolia.util.MyApplication;
import com.prirolia.util.TimerTaskHelper;
import com.prirolia.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

/**
 * 登录
 */

@SuppressLint("NewApi")
public class YunHai_LoginActivity extends ParActivity implements View.OnClickListener {
    TextView txt_title;
    Button login_btn;
    CheckBox checkbox;
    ImageView img_check;
    ListView listView;
    EditText et_userName;
    EditText et_password;
    UserAdapter adapter;
    /**
     * Accounts backing the drop-down; loaded from the database in initData and replaced by a
     * filtered copy whenever an entry is deleted.
     */
    List<User> list_user = new ArrayList<User>();
    Context context = this;
    // 用户下拉列表是否显示
    boolean isShow = false;

    /**
     * findView must run first because initData writes into the views it looks up, and setListener
     * needs the adapter that findView creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        findView();
        initData();
        setListener();
    }

    /**
     * Besides binding views, creates an adapter with an empty list (checkUser fills it later) and
     * sets the title by package name. A package other than the four checked keeps the title from
     * the layout.
     */
    void findView() {
        txt_title = (TextView) findViewById(R.id.txt_title);
        login_btn = (Button) findViewById(R.id.login);
        checkbox = (CheckBox) findViewById(com.lzy.imagepicker.R.id.checkbox);
        img_check = (ImageView) findViewById(R.id.img_check);
        listView = (ListView) findViewById(R.id.listView);
        et_userName = (EditText) findViewById(R.id.et_userName);
        et_password = (EditText) findViewById(R.id.et_password);
        adapter = new UserAdapter(context, new ArrayList<User>());
        et_userName.addTextChangedListener(et_userNameWatcher);
        if (context.getPackageName().equals("com.prirolia.system")) {
            txt_title.setText(context.getResources().getString(R.string.app_name));
        } else if (context.getPackageName().equals("com.prirolia.system.en")) {
            txt_title.setText(context.getResources().getString(R.string.app_name_international));
        } else if (context.getPackageName().equals("com.prirolia.system.test")) {
            txt_title.setText(context.getResources().getString(R.string.app_name_test));
        } else if (context.getPackageName().equals("com.prirolia.system.hide")) {
            txt_title.setText(context.getResources().getString(R.string.app_name));
        }
    }

    void setListener() {
        login_btn.setOnClickListener(this);
        et_userName.setOnClickListener(this);
        et_password.setOnClickListener(this);

        // adapter is null after onPause hid an open list; onResume builds a new one and calls this
        // again to attach the callbacks.
        if (adapter != null) {
            adapter.setCallBackListener(new UserAdapter.CallBackListener() {
                @Override
                public void CallBack(User user) {
                    img_check.setImageResource(R.drawable.img_login_down_arrow_selected);
                    listView.setVisibility(View.GONE);
                    isShow = false;
                    et_userName.setText(user.getUsername());
                    // The password is filled only for accounts saved with remember set; otherwise
                    // both the field and the checkbox are cleared.
                    if (user.isRemember()) {
                        checkbox.setChecked(true);
                        et_password.setText(user.getPassword());
                    } else {
                        checkbox.setChecked(false);
                        et_password.setText("");
                    }
                }

                @Override
                public void DelCallBack(String userId) {
                    //判断删除的用户ID等于SharedPreferences里存储的ID的操作
                    dbHelper.delUser(userId);
                    // If the deleted account is the one held in preferences, the stored login,
                    // password, name and phone are wiped so initData will not pre-fill it again.
                    if (MyApplication.sPreferenceUtil.getPhone().equals(userId)) {
                        MyApplication.sPreferenceUtil.setIsLogin(false);
                        MyApplication.sPreferenceUtil.setIsRemember_pw(false);
                        MyApplication.sPreferenceUtil.setPw("");
                        MyApplication.sPreferenceUtil.setName("");
                        MyApplication.sPreferenceUtil.setPhone("");
                    }

                    // Builds a new list without every entry whose id matches, so duplicates go
                    // too; e.g. ids [a, b, c] with b deleted gives [a, c].
                    List<User> tempList_user = new ArrayList<User>();
                    for (int i = 0; i < list_user.size(); i++) {
                        if (!list_user.get(i).getUserId().equals(userId)) {
                            tempList_user.add(list_user.get(i));
                        }
                    }
                    list_user = tempList_user;
                    adapter.setDatas(list_user);
                    adapter.notifyDataSetChanged();
                }
            });

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login:
                // Empty fields stop here with a toast; startLogin repeats these checks on its own.
                if (et_userName.getText().toString().length() == 0) {

                    Util.showToast(context, getRes(R.string.usernamenotnull));

                } else if (et_password.getText().toString().length() == 0) {

                    Util.showToast(context, getRes(R.string.passnotnull));

                } else {
                    // The login runs as a timer task after a 700 ms delay rather than directly in
                    // the click handler.
                    TimerTaskHelper.getInstance().startControlTimer(new TimerTask() {
                        @Override
                        public void run() {
                            // Mode 0 is set before logging in, while the register and forget
                            // branches below set mode 1 before leaving this screen.
                            PublicCmdHelper.getInstance().setMode(0);
                            try {
                                startLogin(et_userName.getText()
                                        .toString(), et_password.getText()
                                        .toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 700);
                }
                break;
            case R.id.img_check:
                // 显示下拉列表
                checkUser();
                break;
            case R.id.layout_regist:
                PublicCmdHelper.getInstance().setMode(1);
                // These four package names open YunHai_RegisterActivity and the .en package opens
                // YunHai_EMailRegisterActivity; any other package only changes the mode.
                if (context.getPackageName().equals("com.prirolia.system") || context.getPackageName().equals("com.prirolia.system.test") || context.getPackageName().equals("com.prirolia.system.hide") || context.getPackageName().equals("com.prirolia.system.apartment")) {
                    startActivity(new Intent(YunHai_LoginActivity.this, YunHai_RegisterActivity.class));
                } else if (context.getPackageName().equals("com.prirolia.system.en")) {
                    startActivity(new Intent(YunHai_LoginActivity.this, YunHai_EMailRegisterActivity.class));
                }
                break;
            case R.id.layout_forget:
                PublicCmdHelper.getInstance().setMode(1);
                // Same package split as registration, choosing between YunHai_ForgetpwActivity and
                // YunHai_EMailForgetpwActivity.
                if (context.getPackageName().equals("com.prirolia.system") || context.getPackageName().equals("com.prirolia.system.test") || context.getPackageName().equals("com.prirolia.system.hide") || context.getPackageName().equals("com.prirolia.system.apartment")) {
                    startActivity(new Intent(YunHai_LoginActivity.this, YunHai_ForgetpwActivity.class));
                } else if (context.getPackageName().equals("com.prirolia.system.en")) {
                    startActivity(new Intent(YunHai_LoginActivity.this, YunHai_EMailForgetpwActivity.class));
                }
                break;
            default:
                break;
        }
    }

    protected void initData() {
        // Device info left over from an earlier session is cleared each time the screen starts.
        if (GlobalData.getInfos() != null) {
            GlobalData.clearDeviceInfos();
        }
        String phone = MyApplication.sPreferenceUtil.getPhone();
        String pw = MyApplication.sPreferenceUtil.getPw();
        boolean remember_pw = MyApplication.sPreferenceUtil.getIsRemember_pw();
        list_user = dbHelper.getUser();
        // The tenant flag is reset on every visit to this screen.
        MyApplication.sPreferenceUtil.setIsTenant(false);
        if (!TextUtils.isEmpty(phone)) {
            et_userName.setText(phone);
        }
        // The checkbox is touched only when a password is stored; with remember off the password
        // stays unfilled and the box is unchecked.
        if (!TextUtils.isEmpty(pw)) {
            if (remember_pw) {
                et_password.setText(pw);
                checkbox.setChecked(true);
            } else {
                checkbox.setChecked(false);
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("登陆"); //统计页面
        MobclickAgent.onResume(context);          //统计时长
        if (adapter == null) {
            adapter = new UserAdapter(context, new ArrayList<User>());
            setListener();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("登陆"); //统计页面
        MobclickAgent.onPause(context);          //统计时长
        et_userName.clearFocus();
        et_password.clearFocus();
        Util.cancelAllDialog(context);
        // Closing an open list also drops the adapter, so onResume must build a fresh one; if the
        // list was closed, the adapter is kept.
        if (listView.getVisibility() == View.VISIBLE) {
            adapter = null;
            listView.setVisibility(View.GONE);
            isShow = false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and passed to onBackPressed, so the superclass never sees this
        // key.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void receiveCMD05(Message msg) {
        super.receiveCMD05(msg);
        // The login screen finishes after opening the main screen, so Back from there will not
        // return here.
        startActivity(new Intent(YunHai_LoginActivity.this, MainActivity_v2.class));
        finish();
    }

    @Override
    public void receiveCMDFF(Message msg) {
        // The close-socket tag is reset, dialogs are closed and the login flag is cleared before
        // the superclass handles the message.
        PublicCmdHelper.getInstance().setCloseSocketTag(0);
        Util.cancelAllDialog(context);
        MyApplication.sPreferenceUtil.setIsLogin(false);
        super.receiveCMDFF(msg);
    }

    @Override
    public void receiveE1_connectFail() {
        super.receiveE1_connectFail();
        // The close-socket tag is reset only when no login is recorded; the dialogs are closed
        // either way.
        if (!MyApplication.sPreferenceUtil.getIsLogin())
            PublicCmdHelper.getInstance().setCloseSocketTag(0);
        Util.cancelAllDialog(context);
    }

    public void startLogin(final String str_name, final String str_pw)
            throws Exception {
        if (TextUtils.isEmpty(str_name)) {
            Util.showToast(context, getRes(R.string.usernamenotnull));
            return;
        }
        if (TextUtils.isEmpty(str_pw)) {
            Util.showToast(context, getRes(R.string.passnotnull));
            return;
        }
        // The dialog is posted to the UI thread because this method may run on the timer's thread;
        // it is skipped when the activity is finishing.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (context != null && !YunHai_LoginActivity.this.isFinishing()) {
                    Util.showProgressDialog(context, context.getResources().getString(R.string.logining));
                }
            }
        });
        // The server-side id is the typed name with FACTORY_ID appended directly after it, with no
        // separator.
        GlobalData.user_phone = str_name + GlobalData.FACTORY_ID;

        // Credentials are stored before the connection starts, so they are already saved even if
        // the login later fails.
        saveUserInfo(str_name, str_pw);
        PublicCmdHelper.getInstance().initConnected();
    }

    /**
     * Preferences always keep the password, even when remember is off, while the database row
     * keeps it only when the box is checked.
     */
    public void saveUserInfo(final String str_name, final String str_pw) {
        if (TextUtils.isEmpty(str_name)) {
            return;
        }
        if (TextUtils.isEmpty(str_pw)) {
            return;
        }
        MyApplication.sPreferenceUtil.setPhone(str_name);
        MyApplication.sPreferenceUtil.setPw(str_pw);
        if (checkbox.isChecked()) {
            MyApplication.sPreferenceUtil.setIsRemember_pw(true);
        } else {
            MyApplication.sPreferenceUtil.setIsRemember_pw(false);
        }

        // The database write runs on a new thread; the checkbox is read again inside it, so its
        // state at run time decides what is saved.
        new Thread(new Runnable() {

            @Override
            public void run() {
                User user = new User();
                if (checkbox.isChecked()) {
                    user.setPassword(str_pw);
                    user.setRemember(true);
                } else {
                    user.setPassword("");
                    user.setRemember(false);
                }
                // The typed name is used as both id and username, which is the id DelCallBack
                // compares against.
                user.setUserId(str_name);
                user.setUsername(str_name);
                DBHelper.getInstance(context).saveUser(user);
            }
        }).start();
    }

    TextWatcher et_userNameWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

            // Once the field holds text, the box background is reset, and an open list is closed
            // through checkUser, which toggles isShow from true to false.
            if (!EditTextUtil.isEditEmpt(et_userName)) {
                et_userName
                        .setBackgroundResource(R.drawable.selector_edit_box);
                if (isShow) {
                    checkUser();
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Toggles the drop-down. Opening reloads list_user from the database only if it is null, and
     * does nothing while adapter is null, so isShow stays false until onResume restores the
     * adapter.
     */
    public void checkUser() {
        if (isShow) {
            isShow = false;
            img_check.setImageResource(R.drawable.img_login_down_arrow_selected);
            listView.setVisibility(View.GONE);
        } else {
            if (list_user == null)
                list_user = dbHelper.getUser();
            if (adapter != null) {
                isShow = true;
                img_check.setImageResource(R.drawable.img_login_up_arrow_selected);
                adapter.setDatas(list_user);
                listView.setAdapter(adapter);
                listView.setVisibility(View.VISIBLE);
            }
        }
    }
}
