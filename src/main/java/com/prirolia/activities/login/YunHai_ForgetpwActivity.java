/*
 * Drives a password reset by SMS code. Tapping the code label sends CMD4C with the phone number
 * plus GlobalData.FACTORY_ID, and the reply that arrives in viewListerner as arg1 77 stores a
 * token. Submit then sends CMD50 with that token, the code and the new password. When
 * PublicCmdHelper is not connected, the click handlers close the socket, record in requestCode
 * which request was wanted and call initServerConnect, and receive01_setLoginParam rebuilds the
 * request from requestCode and token. A 60-second TimeCount locks the code label and routes every
 * tick through mHandler, which makes all label and enablement changes.
 */
package com.prirolia.activities.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.prirolia.activities.other.ParActivity;
import com.prirolia.global.GlobalData;
import com.prirolia.network.PublicCmdHelper;
import com.prirolia.protocol.cmd.client.CMD4C_CheckEmailOrPhone;
import com.prirolia.protocol.cmd.client.CMD50_ModifyPassByCode;
import com.prirolia.protocol.cmd.server.CMD4D_ServerCheckEmaiOrPhone;
import com.prirolia.system.R;
import com.prirolia.util.MyApplication;
import com.prirolia.util.Util;

/**
 * 忘记密码
 */
public class YunHai_ForgetpwActivity extends ParActivity implements OnClickListener{

    Context context = this;
    Button submit_btn;
    /**
     * Created in onCreate and cancelled in onDestroy, so onDestroy relies on onCreate having run.
     */
    TimeCount timecount;
    EditText user_name, edit_verification_code, et_newPwd, et_confirmPwd;

    TextView txt_verification_code;
    ImageView iv_newPwd, iv_confirmPwd;

    String user_phone;
    String user_code;
    /**
     * True while the matching field masks its text; each tap on its eye icon flips the flag and
     * the input type together.
     */
    boolean isNewPwd = true;
    boolean isConfirmPwd = true;
    String tel = "";
    /**
     * Stays null until case 77 arrives. While it is null, submit only closes the progress dialog,
     * so a code must be requested in this activity instance before a reset can be sent.
     */
    String token;
    /**
     * True when the pending reconnect came from a code request and false when it came from submit;
     * receive01_setLoginParam reads it to pick which command to send.
     */
    boolean requestCode;

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("忘记密码");
        MobclickAgent.onResume(context);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("忘记密码");
        MobclickAgent.onPause(context);
    }

    @Override
    protected void onDestroy() {
        // Stops the timer and drops queued messages so no tick or reset reaches the views after
        // the activity is gone.
        timecount.cancel();
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pw1);
        context = this;
        findView();
        setListener();
        // 60000 ms in total at a 1000 ms interval, giving about one tick per second for a minute.
        timecount = new TimeCount(60000, 1000);
        // viewListerner is a field initializer, so it is already non-null when this line registers
        // it.
        setCallbackListerner(viewListerner);
    }

    private void findView() {
        submit_btn = (Button) findViewById(R.id.submit);
        txt_verification_code = (TextView) findViewById(R.id.txt_verification_code);

        user_name = (EditText) findViewById(R.id.user_name);
        edit_verification_code = (EditText) findViewById(R.id.edit_verification_code);

        et_newPwd = (EditText) findViewById(R.id.et_newpwd_edittext);
        et_confirmPwd = (EditText) findViewById(R.id.et_confirmpwd_edittext);

        iv_newPwd = (ImageView) findViewById(R.id.iv_newpwd);
        iv_confirmPwd = (ImageView) findViewById(R.id.iv_confirmpwd);

        et_newPwd.setBackgroundResource(R.drawable.selector_edit_box);
        et_confirmPwd.setBackgroundResource(R.drawable.selector_edit_box);
        et_newPwd.setHint(context.getResources().getString(R.string.password));
        et_confirmPwd.setHint(context.getResources().getString(R.string.confirmPwd));

        txt_verification_code.setOnClickListener(this);
    }

    private void setListener() {

        submit_btn.setOnClickListener(this);

        iv_newPwd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNewPwd) {
                    et_newPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    iv_newPwd.setBackgroundResource(R.drawable.display_pwd_selected);
                    Editable etext = et_newPwd.getText();
                    // Changing the input type can move the caret, so it is put back at the end of
                    // the text.
                    Selection.setSelection(etext, etext.length());
                    isNewPwd = false;
                } else {
                    et_newPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    iv_newPwd.setBackgroundResource(R.drawable.display_pwd);
                    Editable etext = et_newPwd.getText();
                    Selection.setSelection(etext, etext.length());
                    isNewPwd = true;
                }
            }
        });

        iv_confirmPwd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConfirmPwd) {
                    et_confirmPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    iv_confirmPwd.setBackgroundResource(R.drawable.display_pwd_selected);
                    Editable etext = et_confirmPwd.getText();
                    Selection.setSelection(etext, etext.length());
                    isConfirmPwd = false;
                } else {
                    et_confirmPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    iv_confirmPwd.setBackgroundResource(R.drawable.display_pwd);
                    Editable etext = et_confirmPwd.getText();
                    Selection.setSelection(etext, etext.length());
                    isConfirmPwd = true;
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_login:
                finish();
                break;
            case R.id.txt_verification_code://获取验证码
                // Only emptiness is checked; any non-empty text goes to the server as the phone.
                if (user_name.getText().toString().length() == 0) {
                    Toast.makeText(context, context.getResources().getString(R.string.inputcorrectphone), Toast.LENGTH_LONG).show();
                } else {
                    tel = user_name.getText().toString();
                    if (PublicCmdHelper.getInstance().isConnected()){
                        // The account argument is the typed phone with FACTORY_ID appended as a
                        // string, while the plain phone is passed separately.
                        CMD4C_CheckEmailOrPhone cmd4C_CheckEmailOrPhone = new CMD4C_CheckEmailOrPhone("zh_cn", user_name.getText().toString()+GlobalData.FACTORY_ID, "", user_name.getText().toString(), "sms");
                        PublicCmdHelper.getInstance().sendCmd(cmd4C_CheckEmailOrPhone);
                    } else {
                        // Forces the reconnect path to send a fresh code request even if a token
                        // from an earlier request is already held.
                        requestCode = true;
                        PublicCmdHelper.getInstance().setCloseSocketTag(1);
                        PublicCmdHelper.getInstance().closeSocket();
                        initServerConnect();
                    }
                    // The countdown starts whether or not the request was sent; a CMDFF reply
                    // cancels it through message 2.
                    timecount.start();
                    txt_verification_code.setClickable(false);
                    txt_verification_code.setEnabled(false);
                }
                break;
            case R.id.submit:
                // The dialog opens before validation, so each failing branch below must close it
                // again.
                Util.showProgressDialog(context, context.getResources().getString(R.string.sending));
                user_phone = user_name.getText().toString();
                user_code = edit_verification_code.getText().toString();

                // The phone is saved to preferences before any check, even when it is empty or
                // rejected later.
                MyApplication.sPreferenceUtil.setPhone(user_phone);
                if(user_name.getText().toString().length()==0){
                    Util.showToast(context,getRes(R.string.phonenotnull));
                    Util.cancelProgressDialog(context);
                } else if (user_code.length() < 6) {
                    Toast.makeText(context, context.getResources().getString(R.string.set_6_verification_code), Toast.LENGTH_LONG).show();
                    Util.cancelProgressDialog(context);
                } else if (et_newPwd.getText().toString().equals("") || et_newPwd.getText().toString().length() == 0
                        || et_confirmPwd.getText().toString().equals("") || et_confirmPwd.getText().toString().length() == 0) {
                    Util.showToast(context, getRes(R.string.newpassnotnull));
                    Util.cancelProgressDialog(context);
                } else if (!et_newPwd.getText().toString().equals(et_confirmPwd.getText().toString())) {
                    Util.showToast(context, getRes(R.string.twoinputerror));
                    Util.cancelProgressDialog(context);
                } else {
                    // A missing token produces no message; the dialog simply closes.
                    if (token == null) {
                        Util.cancelProgressDialog(context);
                    } else {
                        if (PublicCmdHelper.getInstance().isConnected()){
                            // The confirm field is sent as the password; it equals the
                            // new-password field at this point because the previous branch checked
                            // it.
                            CMD50_ModifyPassByCode cmd50_modifyPassByCode = new CMD50_ModifyPassByCode(token, user_phone+GlobalData.FACTORY_ID, user_code, et_confirmPwd.getText().toString());
                            PublicCmdHelper.getInstance().sendCmd(cmd50_modifyPassByCode);
                        } else {
                            // Makes receive01_setLoginParam choose the CMD50 branch once a token
                            // exists.
                            requestCode = false;
                            PublicCmdHelper.getInstance().setCloseSocketTag(1);
                            PublicCmdHelper.getInstance().closeSocket();
                            initServerConnect();
                        }
                    }
                }
                break;
        }
    }

    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            // Message 0 restores the label text and re-enables it on the main thread.
            mHandler.sendEmptyMessage(0);
        }

        @Override
        public void onTick(long millisUntilFinished) {

            // The remaining time is boxed into a Long, and case 1 of mHandler unboxes it.
            Message message = new Message();
            message.obj = millisUntilFinished;
            message.what = 1;
            mHandler.sendMessage(message);
        }
    }

    @Override
    public void receive01_setLoginParam() {
        // Rebuilds whichever request matches the current step from the fields as they are now:
        // with no token yet or a new code asked for the code request, otherwise the password
        // change. The offline branches in onClick send nothing themselves.
        if (token == null || requestCode) {
            CMD4C_CheckEmailOrPhone cmd4C_CheckEmailOrPhone = new CMD4C_CheckEmailOrPhone("zh_cn", user_name.getText().toString()+GlobalData.FACTORY_ID, "", user_name.getText().toString(), "sms");
            PublicCmdHelper.getInstance().sendCmd(cmd4C_CheckEmailOrPhone);
        } else {
            // Phone and code come from the values captured at the last submit, while the password
            // is read from the field as it is now.
            CMD50_ModifyPassByCode cmd50_modifyPassByCode = new CMD50_ModifyPassByCode(token, user_phone+GlobalData.FACTORY_ID, user_code, et_confirmPwd.getText().toString());
            PublicCmdHelper.getInstance().sendCmd(cmd50_modifyPassByCode);
        }
    }

    @Override
    public void onBackPressed() {
        // Tag 0 is set before this close, as on the other leave and error paths; the reconnect
        // paths use 1.
        PublicCmdHelper.getInstance().setCloseSocketTag(0);
        PublicCmdHelper.getInstance().closeSocket();
        Util.cancelAllDialog(context);
        finish();
    }

    @Override
    public void receiveCMDFF(Message msg) {
        // Message 2 cancels the countdown and re-enables the code label so the user can retry.
        mHandler.sendEmptyMessage(2);
        PublicCmdHelper.getInstance().setCloseSocketTag(0);
        PublicCmdHelper.getInstance().closeSocket();
        Util.cancelAllDialog(context);
        super.receiveCMDFF(msg);
    }

    @Override
    public void receiveE1_connectFail() {
        // Closes any progress dialog left open by a submit or code request that could not connect.
        PublicCmdHelper.getInstance().setCloseSocketTag(0);
        super.receiveE1_connectFail();
        Util.cancelAllDialog(context);
    }

    OnHandlerCallbackListerner viewListerner = new OnHandlerCallbackListerner() {

        @Override
        public void viewOperator(Message msg) {
            // Only 77, 81 and 79 are handled; other values fall through without effect.
            switch (msg.arg1) {
                case 77: // verification code sent, server returned token
                    CMD4D_ServerCheckEmaiOrPhone server_cheakYZM = (CMD4D_ServerCheckEmaiOrPhone) msg.obj;
                    token = server_cheakYZM.getToken();
                    Util.showToast(context, context.getResources().getString(R.string.get_verification_code) + context.getResources().getString(R.string.success));
                    break;

                case 81: // password modified
                    PublicCmdHelper.getInstance().setCloseSocketTag(0);
                    PublicCmdHelper.getInstance().closeSocket();
                    Util.cancelAllDialog(context);
                    Toast.makeText(context, context.getResources().getString(R.string.modeifyPwd_success), Toast.LENGTH_SHORT).show();
                    // The 500 ms delay lets the success toast show before onBackPressed closes the
                    // socket again and finishes the screen.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onBackPressed();
                        }
                    }, 500);
                    break;

                case 79: // resend the modify request
                    // Rebuilds CMD50 from the stored token, the phone and code captured at submit,
                    // and the current confirm field.
                    CMD50_ModifyPassByCode cmd50_modifyPassByCode = new CMD50_ModifyPassByCode(token, user_phone+GlobalData.FACTORY_ID, user_code, et_confirmPwd.getText().toString());
                    PublicCmdHelper.getInstance().sendCmd(cmd50_modifyPassByCode);
                    break;
            }

        }
    };

    /**
     * Created during construction on the main thread, so every message here updates views on that
     * thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:// 改变验证码文字
                    txt_verification_code.setText(((context.getResources().getString(R.string.get_verification_code))));
                    txt_verification_code.setClickable(true);
                    txt_verification_code.setEnabled(true);
                    break;
                case 1:
                    long millisUntilFinished = (Long) msg.obj;
                    // Disabling again on each tick keeps the label locked even if something
                    // re-enabled it mid-countdown.
                    txt_verification_code.setClickable(false);
                    txt_verification_code.setEnabled(false);
                    // The label shows whole seconds by integer division; for example, a first tick
                    // with 59999 ms left shows 59 followed by the seconds string.
                    txt_verification_code.setText((millisUntilFinished / 1000) + context.getResources().getString(R.string.second));
                    break;
                case 2:
                    // Cancelling stops further ticks, and the queued message 0 resets the label
                    // exactly as a natural finish would.
                    timecount.cancel();
                    mHandler.sendEmptyMessage(0);
                    break;
                default:
                    break;
            }
        }

    };
}
