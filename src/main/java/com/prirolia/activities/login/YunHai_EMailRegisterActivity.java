/*
 * Registers an account from a user name, email address and password. The submit tap snapshots the
 * three fields, validates them, hides the keyboard and restarts the server connection.
 * receive01_setLoginParam then sends a 0x0A register command built from that snapshot, and a 0x0b
 * reply in viewListerner shows success and closes the screen after 500 ms. Back navigation,
 * receiveCMDFF, connect failure and every reply close the socket with tag 0 and cancel dialogs.
 */
package com.prirolia.activities.login;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirolia.activities.other.ParActivity;
import com.prirolia.global.GlobalData;
import com.prirolia.network.PublicCmdHelper;
import com.prirolia.protocol.cmd.client.CMD0A_Register;
import com.prirolia.system.R;
import com.prirolia.util.EditTextUtil;
import com.prirolia.util.Util;
import com.prirolia.util.VerEmail;

public class YunHai_EMailRegisterActivity extends ParActivity implements OnClickListener {

	Context context = this;
	private Button submit_btn;
	private TextView toLogin;
	private ImageView backTologin;
	private ImageView iv_display_pwd;
	private EditText et_my_edittext;
	private EditText user_name, email;
	String tel;
	private String pwd;
	/**
	 * Holds the trimmed user name, not a number; it is sent as the phone field and, with
	 * GlobalData.FACTORY_ID appended, as the account name.
	 */
	private String phone;
	private String Email;
	/**
	 * True while the password is hidden; each tap on iv_display_pwd flips it together with the
	 * input type and the icon.
	 */
	private boolean isPlayPwd = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_email_register_vanhit);
		findView();
		setListener();
		// 设置回调观察者
		setCallbackListerner(viewListerner);
	}

	private void findView() {
		submit_btn = (Button) findViewById(R.id.submit);
		toLogin = (TextView) findViewById(R.id.toLogin);
		backTologin = (ImageView) findViewById(R.id.backTologin);
		iv_display_pwd = (ImageView) findViewById(R.id.iv_newpwd);
		et_my_edittext = (EditText) findViewById(R.id.et_newpwd_edittext);
		user_name = (EditText) findViewById(R.id.user_name);
		email = (EditText) findViewById(R.id.email);
		
		user_name.setHint(context.getResources().getString(R.string.user_name));
		et_my_edittext.setBackgroundResource(R.drawable.selector_edit_box);
		et_my_edittext.setHint(context.getResources().getString(R.string.password));
	}

	private void setListener() {
		submit_btn.setOnClickListener(this);
		toLogin.setOnClickListener(this);
		backTologin.setOnClickListener(this);
		iv_display_pwd.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(isPlayPwd) {
					// 设置为可见的密码
					et_my_edittext.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					iv_display_pwd.setBackgroundResource(R.drawable.display_pwd_selected);
					Editable etable = et_my_edittext.getText();
					Selection.setSelection(etable, etable.length());
					isPlayPwd = false;
				} else {
					// 设置为隐藏的密码
					et_my_edittext.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					iv_display_pwd.setBackgroundResource(R.drawable.display_pwd);
					Editable etable = et_my_edittext.getText();
					Selection.setSelection(etable, etable.length());
					isPlayPwd = true;
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:
			// Values are captured before validation, so receive01_setLoginParam later sends what
			// was typed at this tap even if the fields are edited meanwhile.
			phone = user_name.getText().toString().trim();
			Email = email.getText().toString().trim();
			// The password is not trimmed, so leading or trailing spaces become part of it.
			pwd = et_my_edittext.getText().toString();

			// Only the first failing check shows a toast; the email format check runs last, after
			// all three emptiness checks.
			if (EditTextUtil.isEditEmpt(user_name)) {
				Util.showToast(context, getRes(R.string.user_name));
			} else if (EditTextUtil.isEditEmpt(email)) {
				Util.showToast(context, getRes(R.string.inputemail));
			} else if (EditTextUtil.isEditEmpt(et_my_edittext)) {
				Util.showToast(context, getRes(R.string.passnotnull));
			} else if (!VerEmail.verEmail(email.getText().toString().trim())) {
				Util.showToast(context, getRes(R.string.inputcorrectemail));
			}  else {
				// Hides the soft keyboard for each of the three fields before the progress dialog
				// opens.
				InputMethodManager imm =  (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(user_name.getWindowToken(), 0);
				imm.hideSoftInputFromWindow(email.getWindowToken(), 0);
				imm.hideSoftInputFromWindow(et_my_edittext.getWindowToken(), 0);
				// ----------------弹窗提示-------------------
				Util.showProgressDialog(context,context.getResources().getString(R.string.registering));
				// Closing with tag 1 before initServerConnect starts a fresh connection; the
				// register command goes out only when that connection calls
				// receive01_setLoginParam.
				PublicCmdHelper.getInstance().setCloseSocketTag(1);
				PublicCmdHelper.getInstance().closeSocket();
				initServerConnect();
			}
			break;
		// 返回登录页面
		case R.id.toLogin:
			this.onBackPressed();
			break;
		case R.id.backTologin:
			this.onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed runs first, and the socket close, dialog cleanup and finish() still
		// follow it.
		super.onBackPressed();
		PublicCmdHelper.getInstance().setCloseSocketTag(0);
		PublicCmdHelper.getInstance().closeSocket();
		Util.cancelAllDialog(context);
		finish();
	}

	@Override
	public void receiveCMDFF(Message msg) {
		PublicCmdHelper.getInstance().setCloseSocketTag(0);
		PublicCmdHelper.getInstance().closeSocket();
		Util.cancelAllDialog(context);
		super.receiveCMDFF(msg);
	}

	@Override
	public void receiveE1_connectFail() {
		PublicCmdHelper.getInstance().setCloseSocketTag(0);
		super.receiveE1_connectFail();
		Util.cancelAllDialog(context);
	}

	@Override
	public void receive01_setLoginParam() {
		// The arguments are the account name (user name plus factory id), the password, the user
		// name again as the phone, the email and GlobalData.appEnv.
		CMD0A_Register command = new CMD0A_Register(phone + GlobalData.FACTORY_ID, pwd, phone, Email, GlobalData.appEnv);
		PublicCmdHelper.getInstance().sendCmd(command);
	}

	// 此接口会在receive方法里面被掉用，在实现此接口的地方执行操作
	ParActivity.OnHandlerCallbackListerner viewListerner = new ParActivity.OnHandlerCallbackListerner() {

		@Override
		public void viewOperator(Message msg) {
			// Every reply tag ends the exchange here, with the socket closed under tag 0 and
			// dialogs cleared; only tag 11 then reports success.
			PublicCmdHelper.getInstance().setCloseSocketTag(0);
			PublicCmdHelper.getInstance().closeSocket();
			Util.cancelAllDialog(context);
			int tag = msg.arg1;
			switch (tag) {
			case 11: // 0x0b 注册结果
				 Util.showToast(context, context.getResources().getString(R.string.register_success));
				// This Handler runs onBackPressed after 500 ms, which repeats the close and
				// finishes the screen.
				Handler mHandler = new Handler();
				mHandler.postDelayed(new Runnable() {
					public void run() {
						// ---------------这里代码只执行一次----------
						onBackPressed(); // 关闭页面
					}
				}, 500);
				break;
			default:
				break;
			}
		}
	};
}
