/*
 * Drives the apartment login screen, where the user picks tenant or landlord mode and enters a
 * name and password, either typed or chosen from a drop-down of accounts saved in the local
 * database. A login click saves the credentials to preferences and, on a background thread, to the
 * database; it then sets GlobalData.user_phone and starts the connection through PublicCmdHelper.
 * Results come back through receiveCMD05 (success, open the main screen), receiveCMDFF and
 * receiveE1_connectFail. The drop-down shares list_user, adapter and isShow among checkUser, the
 * text watcher, the adapter callbacks and the pause/resume handlers.
 */
package com.prirolia.activities.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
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

@SuppressLint("NewApi")
public class YunHai_Apartment_LoginActivity extends ParActivity implements
        View.OnClickListener {
    Context context = this;

    private CheckBox checkbox;
    private Button login_btn;
    private EditText et_userName, et_password;
    private TextView txt_tenant, txt_landlord;
    private View view_tenant, view_landlord;

    private ListView listView;
    private ImageView img_check;
    private List<User> list_user = new ArrayList<User>();
    private UserAdapter adapter;
    /**
     * True while the saved-user list is open; checkUser flips it, and picking a user or pausing
     * the screen resets it to false.
     */
    boolean isShow = false;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_login_apartment);
        // findView must run first because initData writes to the views through checkLogoMode, and
        // setListener needs the adapter that findView creates.
        findView();
        initData();
        setListener();
    }

    void findView() {
        txt_tenant = (TextView) findViewById(R.id.txt_tenant);
        txt_landlord = (TextView) findViewById(R.id.txt_landlord);
        view_tenant = findViewById(R.id.view_tenant);
        view_landlord = findViewById(R.id.view_landlord);
        login_btn = (Button) findViewById(R.id.login);
        checkbox = (CheckBox) findViewById(com.lzy.imagepicker.R.id.checkbox);
        img_check = (ImageView) findViewById(R.id.img_check);
        listView = (ListView) findViewById(R.id.listView);

        et_userName = (EditText) findViewById(R.id.et_userName);
        et_password = (EditText) findViewById(R.id.et_password);
        et_userName.addTextChangedListener(et_userNameWatcher);
        // The adapter starts empty and is only filled with list_user when checkUser opens the
        // list.
        adapter = new UserAdapter(context, new ArrayList<User>());
    }

    void setListener() {
        login_btn.setOnClickListener(this);
        et_userName.setOnClickListener(this);
        et_password.setOnClickListener(this);

        // 点击选择用户
        if (adapter != null) {
            // The callbacks are attached to this adapter instance, so a replacement adapter needs
            // setListener again, as onResume does.
            adapter.setCallBackListener(new UserAdapter.CallBackListener() {
                @Override
                public void CallBack(User user) {
                    img_check
                            .setImageResource(R.drawable.img_login_down_arrow_selected);
                    listView.setVisibility(View.GONE);
                    // isShow is cleared before setText, so when the text watcher fires for this
                    // setText it does not call checkUser and reopen the list.
                    isShow = false;
                    et_userName.setText(user.getUsername());
                    if (user.isRemember()) {
                        // 如果选中则用户名密码都有值
                        checkbox.setChecked(true);
                        et_password.setText(user.getPassword());
                    } else {
                        // 否则只有用户名
                        checkbox.setChecked(false);
                        et_password.setText("");
                    }
                }

                @Override
                public void DelCallBack(String userIdf) {
                    // The account is removed from the database; if it is also the account stored
                    // in preferences, the login flag, remember flag, password, name and phone are
                    // wiped as well.
                    dbHelper.delUser(userIdf);
                    // 判断是否是当前登陆的用户 是 删除其他数据
                    boolean isLoginUser = MyApplication.sPreferenceUtil.getPhone().equals(userIdf);
                    if (isLoginUser) {
                        MyApplication.sPreferenceUtil.setIsLogin(false);
                        MyApplication.sPreferenceUtil.setIsRemember_pw(false);
                        MyApplication.sPreferenceUtil.setPw("");
                        MyApplication.sPreferenceUtil.setName("");
                        MyApplication.sPreferenceUtil.setPhone("");
                    }

                    // The filtered copy replaces both list_user and the adapter's data, so later
                    // checkUser calls show the list without the deleted account.
                    List<User> copyList = new ArrayList<User>();

                    for (int i = 0; i < list_user.size(); i++) {
                        if (!list_user.get(i).getUserId().equals(userIdf))
                            copyList.add(list_user.get(i));
                    }

                    list_user = copyList;
                    adapter.setDatas(copyList);
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Typing while the list is open closes it: with a non-empty name and isShow true, checkUser
     * takes its closing branch.
     */
    TextWatcher et_userNameWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            if (!EditTextUtil.isEditEmpt(et_userName)) {
                if (isShow)
                    checkUser();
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

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login:
                // Empty fields stop the click here with a toast, before any timer or connection is
                // started.
                if (et_userName.getText().toString().length() == 0) {
                    Util.showToast(context, getRes(R.string.usernamenotnull));
                    return;
                }
                if (et_password.getText().toString().length() == 0) {
                    Util.showToast(context, getRes(R.string.passnotnull));
                    return;
                }
                // startLogin shows its progress dialog through runOnUiThread, so it works
                // whichever thread runs this task, which is scheduled with 700 passed to
                // TimerTaskHelper.
                TimerTaskHelper.getInstance().startControlTimer(
                        new TimerTask() {
                            @Override
                            public void run() {
                                // 主动链接模式
                                PublicCmdHelper.getInstance().setMode(0);
                                try {
                                    startLogin(et_userName.getText().toString(), et_password.getText().toString());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, 700);
                break;
            case R.id.layout_regist:
                // 被动联机模式
                PublicCmdHelper.getInstance().setMode(1);
                startActivity(new Intent(YunHai_Apartment_LoginActivity.this,
                        YunHai_Apartment_RegisterActivity.class));
                break;
            case R.id.layout_forget:
                // 被动联机模式
                PublicCmdHelper.getInstance().setMode(1);
                startActivity(new Intent(YunHai_Apartment_LoginActivity.this,
                        YunHai_Apartment_ForgetpwActivity.class));
                break;
            case R.id.img_check:
                checkUser();
                break;

            // Switching tabs saves the mode and refills the password field from that mode's stored
            // password.
            case R.id.layout_landlord:
                checkLogoMode(false);
                break;

            case R.id.layout_tenant:
                checkLogoMode(true);
                break;
        }
    }

    protected void initData() {
        // Any device info still held in GlobalData is cleared before a new login.
        if (GlobalData.getInfos() != null) {
            GlobalData.clearDeviceInfos();
        }
        String user_phone = MyApplication.sPreferenceUtil.getPhone();
        // 是否记住密码
        boolean isRemember = MyApplication.sPreferenceUtil.getIsRemember_pw();
        String user_pw;
        // 租客模式
        if (MyApplication.sPreferenceUtil.getIsTenant()) {
            checkLogoMode(true);
            user_pw = MyApplication.sPreferenceUtil.getTenantPw();
        } else { // 房东模式
            checkLogoMode(false);
            user_pw = MyApplication.sPreferenceUtil.getPw();
        }
        // The saved-user list is loaded once here; checkUser reloads it only if it is null.
        list_user = dbHelper.getUser();
        if (!TextUtils.isEmpty(user_phone)) {
            et_userName.setText(user_phone);
        }
        // checkLogoMode has already filled the password field; this step also syncs the checkbox,
        // but leaves it as it is when no password is stored.
        if (!TextUtils.isEmpty(user_pw)) {
            if (isRemember) {
                et_password.setText(user_pw);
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
        // adapter is null only after onPause dropped it while the list was open, so it is rebuilt
        // here and its callbacks are attached again.
        if (adapter == null) {
            adapter = new UserAdapter(context, new ArrayList<User>());
            setListener();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            onBackPressed();
            // The back key is consumed after onBackPressed, so the super handler never sees it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void receiveCMD05(Message msg) {
        // 登陆成功
        super.receiveCMD05(msg);
        startActivity(new Intent(YunHai_Apartment_LoginActivity.this,
                MainActivity_v2.class));
        // The login screen is finished after success, so going back from the main screen does not
        // return here.
        finish();
    }

    @Override
    public void receiveCMDFF(Message msg) {
        super.receiveCMDFF(msg);
        // On this response the close-socket tag is reset, any dialog is dismissed and the stored
        // login flag is cleared.
        PublicCmdHelper.getInstance().setCloseSocketTag(0);
        Util.cancelAllDialog(context);
        MyApplication.sPreferenceUtil.setIsLogin(false);
    }

    @Override
    public void receiveE1_connectFail() {
        super.receiveE1_connectFail();
        // After a connection failure, the close-socket tag is reset only when no login is
        // recorded; dialogs are dismissed in both cases.
        if (!MyApplication.sPreferenceUtil.getIsLogin())
            PublicCmdHelper.getInstance().setCloseSocketTag(0);
        Util.cancelAllDialog(context);
    }

    /**
     * 登录
     */
    public void startLogin(final String userName, final String password)
            throws Exception {

        // The checks are repeated here because startLogin is public and can be called without
        // going through onClick.
        if (TextUtils.isEmpty(userName)) {
            Util.showToast(context, getRes(R.string.usernamenotnull));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            Util.showToast(context, getRes(R.string.passnotnull));
            return;
        }

        runOnUiThread(new Runnable() {
            public void run() {
                // The dialog is skipped when the activity is already finishing.
                if (context != null && !isFinishing())
                    Util.showProgressDialog(context, context.getResources()
                            .getString(R.string.logining));
            }
        });


        // The session id is the user name followed by FACTORY_ID; for example, the name "abc"
        // gives "abc" with the FACTORY_ID text appended.
        GlobalData.user_phone = userName + GlobalData.FACTORY_ID;
        // Credentials are saved before the connection starts, so the stored phone is already set
        // when the response handlers run.
        saveUserInfo(userName, password);
        // 初始化连接
        PublicCmdHelper.getInstance().initConnected();
    }


    /**
     * Does nothing unless both fields are non-empty; otherwise it stores the name, the password in
     * the current mode's slot and the checkbox state as the remember flag.
     */
    public void saveUserInfo(final String userName, final String password) {
        if (TextUtils.isEmpty(userName))
            return;

        if (TextUtils.isEmpty(password))
            return;
        MyApplication.sPreferenceUtil.setPhone(userName);

        if (MyApplication.sPreferenceUtil.getIsTenant())
            MyApplication.sPreferenceUtil.setTenantPw(password);
        else
            MyApplication.sPreferenceUtil.setPw(password);

        if (checkbox.isChecked())
            MyApplication.sPreferenceUtil.setIsRemember_pw(true);
        else
            MyApplication.sPreferenceUtil.setIsRemember_pw(false);

        // The database row uses the user name as both id and name and keeps the password only when
        // the checkbox is ticked, so the drop-down later fills the password only for remembered
        // accounts.
        new Thread(new Runnable() {
            @Override
            public void run() {
                User user = new User();
                if (checkbox.isChecked()) {
                    user.setPassword(password);
                    user.setRemember(true);
                } else {
                    user.setPassword("");
                    user.setRemember(false);
                }
                user.setUserId(userName);
                user.setUsername(userName);
                DBHelper.getInstance(context).saveUser(user);
            }
        }).start();
    }

    // 选择用户
    public void checkUser() {
        // This is a toggle: an open list is hidden and the arrow shows down; a closed list is
        // filled from list_user and shown with the arrow up.
        if (isShow) {
            isShow = false;
            img_check
                    .setImageResource(R.drawable.img_login_down_arrow_selected);
            listView.setVisibility(View.GONE);
        } else {
            if (list_user == null)
                list_user = dbHelper.getUser();
            // While adapter is null (after onPause), the list stays closed and isShow stays false
            // until onResume rebuilds the adapter.
            if (adapter != null) {
                isShow = true;
                img_check.setImageResource(R.drawable.img_login_up_arrow_selected);
                adapter.setDatas(list_user);
                listView.setAdapter(adapter);
                listView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Saves the chosen mode first, because the password refill below reads getIsTenant back from
     * preferences.
     */
    private void checkLogoMode(boolean isTenant) {
        MyApplication.sPreferenceUtil.setIsTenant(isTenant);
        if (isTenant) {
            txt_tenant.setTextColor(ContextCompat.getColor(context, R.color.bg_title));
            txt_landlord.setTextColor(ContextCompat.getColor(context, R.color.color_bg_less_shadow));
            view_tenant.setVisibility(View.VISIBLE);
            view_landlord.setVisibility(View.GONE);
        } else {
            txt_tenant.setTextColor(ContextCompat.getColor(context, R.color.color_bg_less_shadow));
            txt_landlord.setTextColor(ContextCompat.getColor(context, R.color.bg_title));
            view_tenant.setVisibility(View.GONE);
            view_landlord.setVisibility(View.VISIBLE);
        }
        // With remember off the field is cleared; otherwise it gets the stored password of the
        // mode just saved.
        if (!MyApplication.sPreferenceUtil.getIsRemember_pw())
            et_password.setText("");
        else if (MyApplication.sPreferenceUtil.getIsTenant())
            et_password.setText(MyApplication.sPreferenceUtil.getTenantPw());
        else
            et_password.setText(MyApplication.sPreferenceUtil.getPw());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("登陆");
        MobclickAgent.onPause(context);
        // Clearing focus and dismissing dialogs keeps no input focus or progress dialog across the
        // pause.
        et_userName.clearFocus();
        et_password.clearFocus();
        Util.cancelAllDialog(context);

        // An open list is closed and its adapter dropped; onResume sees the null adapter and
        // creates a new one.
        if (listView.getVisibility() == View.VISIBLE) {
            adapter = null;
            listView.setVisibility(View.GONE);
            isShow = false;
        }
    }

}
