/*
 * Runs the login screen. It fills the user name and password from stored preferences and the
 * saved-user database, and lets the user pick or delete a saved account from a drop-down list. On
 * the login button it checks both fields, then after a 700 ms timer calls startLogin, which shows
 * a progress dialog, stores the credentials and asks PublicCmdHelper to connect. The receiveCMD05,
 * receiveCMDFF and receiveE1_connectFail overrides handle the results: the first opens
 * MainActivity_v2, and the other two dismiss dialogs and reset the socket tag. list_user, adapter
 * and isShow are shared by the list toggle, the delete callback, onResume and onPause.
 */
package com.prirolia.activities.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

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
import com.prirolia.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

/**
 * 登陆界面
 */

@SuppressLint("NewApi")
public class JiaChang_LoginActivity extends ParActivity implements View.OnClickListener {
    Context context = this;

    EditText et_userName;
    EditText et_password;
    CheckBox checkbox;
    ImageView img_password_x, img, img_check, img_black;
    Button login_btn;
    ListView listView;
    UserAdapter adapter;
    /**
     * Saved users shown in the drop-down; deleting builds a new list and reassigns this field
     * rather than removing in place.
     */
    List<User> list_user = new ArrayList<User>();
    /**
     * True while the saved-user list is visible; checkUser flips it, and the user-name watcher
     * only acts while it is true.
     */
    boolean isShow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_jiachang);
        findView();
        initData();
        setListener();
    }

    void findView() {
        img = (ImageView) findViewById(R.id.img);
        img_black = (ImageView) findViewById(R.id.img_black);
        login_btn = (Button) findViewById(R.id.login);
        et_userName = (EditText) findViewById(R.id.et_userName);
        et_password = (EditText) findViewById(R.id.et_password);
        img_check = (ImageView) findViewById(R.id.img_check);
        img_password_x = (ImageView) findViewById(R.id.img_password_x);
        checkbox = (CheckBox) findViewById(com.lzy.imagepicker.R.id.checkbox);
        listView = (ListView) findViewById(R.id.listView);
        // Starts empty; checkUser hands it list_user when the list is first opened.
        adapter = new UserAdapter(context, new ArrayList<User>());
        ViewGroup.LayoutParams param = img.getLayoutParams();
        param.width = ViewGroup.LayoutParams.FILL_PARENT;
        // The banner image takes a third of the screen height, e.g. a 1920 px screen gives 640 px.
        param.height = Utils.getScreenHeight((Activity) context) / 3;
        img.setLayoutParams(param);
        et_userName.addTextChangedListener(et_userNameWatcher);
        et_password.addTextChangedListener(et_passwordWatcher);
    }

    void setListener() {
        login_btn.setOnClickListener(this);
        et_userName.setOnClickListener(this);
        et_password.setOnClickListener(this);
        if (adapter != null) {
            adapter.setCallBackListener(new UserAdapter.CallBackListener() {

                @Override
                public void CallBack(final User u) {
                    // isShow is cleared before setText below, so the user-name watcher, which
                    // calls checkUser while isShow is true, does not toggle the list again.
                    img_check.setSelected(false);
                    listView.setVisibility(View.GONE);
                    isShow = false;
                    et_userName.setText(u.getUsername());
                    // The password is restored only for users saved with remember set; otherwise
                    // the field is emptied and the box unchecked.
                    if (u.isRemember()) {
                        checkbox.setChecked(true);
                        et_password.setText(u.getPassword());
                    } else {
                        checkbox.setChecked(false);
                        et_password.setText("");
                    }
                }

                @Override
                public void DelCallBack(String user_id) {
                    // Removes the user from the database; if it is the account stored in
                    // preferences, the login flag and stored credentials are also cleared.
                    dbHelper.delUser(user_id);
                    if (MyApplication.sPreferenceUtil.getPhone().equals(user_id)) {
                        MyApplication.sPreferenceUtil.setIsLogin(false);
                        MyApplication.sPreferenceUtil.setIsRemember_pw(false);
                        MyApplication.sPreferenceUtil.setPw("");
                        MyApplication.sPreferenceUtil.setName("");
                        MyApplication.sPreferenceUtil.setPhone("");
                    }
                    List<User> user_list = new ArrayList<User>();
                    // Every entry whose id matches is dropped, so duplicates of that id all
                    // disappear from the list.
                    for (int i = 0; i < list_user.size(); i++) {
                        if (!list_user.get(i).getUserId().equals(user_id))
                            user_list.add(list_user.get(i));
                    }
                    list_user = user_list;
                    adapter.setDatas(list_user);
                    adapter.notifyDataSetChanged();
                }
            });
        }
        img_password_x.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                et_password.setText("");
                img_password_x.setVisibility(View.GONE);
            }
        });
    }


    TextWatcher et_userNameWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Clearing the field to empty leaves the list as it is; only non-empty text collapses
            // it.
            if (!EditTextUtil.isEditEmpt(et_userName)) {    // 输入用户名时收起已保存用户列表
                if (isShow)	{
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

    TextWatcher et_passwordWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The clear icon is visible only while the password field has text, so the click
            // handler above and this watcher both end with it hidden on empty.
            if (EditTextUtil.isEditEmpt(et_password))
                img_password_x.setVisibility(View.GONE);
            else
                img_password_x.setVisibility(View.VISIBLE);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_check:
                checkUser();
                break;
            case R.id.layout_regist:
                // Mode 1 is set before the register and reset-password screens, while a login sets
                // mode 0 in its timer task.
                PublicCmdHelper.getInstance().setMode(1);
                startActivity(new Intent(this, YunHai_RegisterActivity.class));
                break;
            case R.id.layout_forget:
                PublicCmdHelper.getInstance().setMode(1);
                startActivity(new Intent(this, YunHai_ForgetpwActivity.class));
                break;
            case R.id.login:
                // Either empty field shows a toast and stops here without starting the timer.
                if (et_userName.getText().toString().equals("") || et_userName.getText().toString().length() == 0) {
                    Util.showToast(context, getRes(R.string.usernamenotnull));
                    return;
                }
                if (et_password.getText().toString().equals("") || et_password.getText().toString().length() == 0) {
                    Util.showToast(context, getRes(R.string.passnotnull));
                    return;
                }

                // The login runs 700 ms later on the timer's thread; any exception from startLogin
                // is only printed, so the user sees no error from it.
                TimerTaskHelper.getInstance().startControlTimer(new TimerTask() {

                    @Override
                    public void run() {
                        PublicCmdHelper.getInstance().setMode(0);
                        try {
                            startLogin(et_userName.getText().toString(), et_password.getText().toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 700);

                break;
        }
    }

    protected void initData() {
        // Device infos from an earlier session are dropped before this login.
        if (GlobalData.getInfos() != null) {
            GlobalData.clearDeviceInfos();
        }
        String str_name = MyApplication.sPreferenceUtil.getPhone();
        String str_pw = MyApplication.sPreferenceUtil.getPw();
        boolean isRemember_pw = MyApplication.sPreferenceUtil.getIsRemember_pw();
        // Loaded once here; checkUser reloads it only if it is null.
        list_user = dbHelper.getUser();
        MyApplication.sPreferenceUtil.setIsTenant(false);
        if (!TextUtils.isEmpty(str_name))
            et_userName.setText(str_name);
        // The password is filled only when remember was set; with an empty stored password the
        // checkbox is left as the layout has it.
        if (!TextUtils.isEmpty(str_pw)) {
            if (isRemember_pw) {
                et_password.setText(str_pw);
                checkbox.setChecked(true);
            } else
                checkbox.setChecked(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("登陆");
        MobclickAgent.onResume(context);
        // onPause nulls the adapter when the list was open, so a new empty one is made here and
        // setListener runs again to attach its callbacks.
        if (adapter == null) {
            adapter = new UserAdapter(context, new ArrayList<User>());
            setListener();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is the back key; it is routed to onBackPressed and the event is consumed.
        if (4 == keyCode) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void receiveCMD05(Message msg) {
        super.receiveCMD05(msg);
        // The login screen is finished after opening the main screen, so back does not return to
        // it.
        startActivity(new Intent(this, MainActivity_v2.class));
        this.finish();
    }

    @Override
    public void receiveCMDFF(Message msg) {
        super.receiveCMDFF(msg);
        PublicCmdHelper.getInstance().setCloseSocketTag(0);
        Util.cancelAllDialog(context);
        MyApplication.sPreferenceUtil.setIsLogin(false);
    }

    @Override
    public void receiveE1_connectFail() {
        super.receiveE1_connectFail();
        // The socket tag is reset only when the user is not marked as logged in.
        if (!MyApplication.sPreferenceUtil.getIsLogin()) {
            PublicCmdHelper.getInstance().setCloseSocketTag(0);
        }
        Util.cancelAllDialog(context);
    }

    void startLogin(String str_name, String str_pw) throws Exception {
        // The checks repeat because this runs after the 700 ms delay, when the fields may have
        // changed.
        if (TextUtils.isEmpty(str_name)) {
            Util.showToast(context, getRes(R.string.usernamenotnull));
            return;
        }
        if (TextUtils.isEmpty(str_pw)) {
            Util.showToast(context, getRes(R.string.passnotnull));
            return;
        }
        // The caller runs on the timer thread, so the progress dialog is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Util.showProgressDialog(context, context.getResources().getString(R.string.logining));
            }
        });

        // The phone key is the name with FACTORY_ID appended, e.g. name "alice" and FACTORY_ID "7"
        // give "alice7".
        GlobalData.user_phone = str_name + GlobalData.FACTORY_ID;
        // Credentials are stored before connecting, so preferences keep them even if the
        // connection fails.
        saveUserInfo(str_name, str_pw);
        PublicCmdHelper.getInstance().initConnected();
    }

    void saveUserInfo(final String str_name, final String str_pw) {
        if (TextUtils.isEmpty(str_name))
            return;
        if (TextUtils.isEmpty(str_pw))
            return;
        // Preferences are written on the calling thread; the database record is written on a new
        // thread below.
        MyApplication.sPreferenceUtil.setPhone(str_name);
        MyApplication.sPreferenceUtil.setPw(str_pw);
        if (checkbox.isChecked()) {
            MyApplication.sPreferenceUtil.setIsRemember_pw(true);
        } else {
            MyApplication.sPreferenceUtil.setIsRemember_pw(false);
        }
        new Thread(new Runnable() {

            @Override
            public void run() {
                // The record uses the name as both id and user name, and keeps the password only
                // when remember is checked.
                User u = new User();
                if (checkbox.isChecked()) {
                    u.setPassword(str_pw);
                    u.setRemember(true);
                } else {
                    u.setPassword("");
                    u.setRemember(false);
                }
                u.setUserId(str_name);
                u.setUsername(str_name);
                DBHelper.getInstance(context).saveUser(u);
            }
        }).start();
    }

    public void checkUser() {
        if (isShow) {
            isShow = false;
            img_check.setSelected(false);
            listView.setVisibility(View.GONE);
        } else {
            if (list_user == null)
                list_user = dbHelper.getUser();
            // The list opens only when an adapter exists; after onPause dropped it, onResume makes
            // a new one.
            if (adapter != null) {
                isShow = true;
                img_check.setSelected(true);
                adapter.setDatas(list_user);
                listView.setAdapter(adapter);
                listView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Util.cancelAllDialog(context);
        MobclickAgent.onPageEnd("登陆");
        MobclickAgent.onPause(context);
        et_userName.clearFocus();
        et_password.clearFocus();
        Util.cancelAllDialog(context);
        // If the list was open it is hidden and the adapter dropped, so the screen comes back with
        // the list closed.
        if (listView.getVisibility() == View.VISIBLE) {
            adapter = null;
            listView.setVisibility(View.GONE);
            isShow = false;
        }
    }
}
