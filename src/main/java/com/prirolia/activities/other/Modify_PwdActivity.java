/*
 * Changes the account password. The save button checks the three fields locally, compares the old
 * password with the one stored in preferences, and sends a modify command carrying the new
 * password. The reply handler then either logs the user out and opens the login screen that
 * matches the app's package name, or closes the socket and reports failure. Icons beside each
 * field switch that field between two input types, and each field tracks its state in its own
 * flag.
 */
package com.prirolia.activities.other;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.prirolia.activities.login.LoginActivity;
import com.prirolia.activities.login.JiaChang_LoginActivity;
import com.prirolia.activities.login.YunHai_Apartment_LoginActivity;
import com.prirolia.activities.login.YunHai_LoginActivity;
import com.prirolia.global.GlobalData;
import com.prirolia.network.PublicCmdHelper;
import com.prirolia.protocol.cmd.client.CMD14_ModifyUserInfo;
import com.prirolia.protocol.cmd.server.CMD15_ServerModifyUserResult;
import com.prirolia.protocol.object.UserInfo;
import com.prirolia.system.R;
import com.prirolia.util.EditTextUtil;
import com.prirolia.util.MyApplication;
import com.prirolia.util.Util;

public class Modify_PwdActivity extends ParActivity {

	private ImageView img_return;
	private TextView tv_save;
	private EditText et_oldPwd;
	private EditText et_newPwd;
	private EditText et_confirmPwd;
	private ImageView iv_oldPwd;
	private ImageView iv_newPwd;
	private ImageView iv_confirmPwd;

	/**
	 * Each flag starts true and is flipped by a tap on the matching icon; true selects the first
	 * branch of that icon's handler.
	 */
	private boolean isOldPwd = true;
	private boolean isNewPwd = true;
	private boolean isConfirmPwd = true;

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("修改密码");
		MobclickAgent.onResume(context);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("修改密码");
		MobclickAgent.onPause(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_pwd);
		findView();
		initListener();
		setCallbackListerner(viewListerner);
	}

	public void findView() {
		img_return = (ImageView) findViewById(R.id.img_return);
		tv_save = (TextView) findViewById(R.id.tv_save);
		et_oldPwd = (EditText) findViewById(R.id.et_oldpwd_edittext);
		et_newPwd = (EditText) findViewById(R.id.et_newpwd_edittext);
		et_confirmPwd = (EditText) findViewById(R.id.et_confirmpwd_edittext);
		iv_oldPwd = (ImageView) findViewById(R.id.iv_oldpwd);
		iv_newPwd = (ImageView) findViewById(R.id.iv_newpwd);
		iv_confirmPwd = (ImageView) findViewById(R.id.iv_confirmpwd);
	}

	ParActivity.OnHandlerCallbackListerner viewListerner = new OnHandlerCallbackListerner() {

		@Override
		public void viewOperator(Message msg) {
			// All dialogs are dismissed on any reply before the result is examined.
			Util.cancelAllDialog(context);
			switch (msg.arg1) {
			case 21: // user info modify result
				CMD15_ServerModifyUserResult cMD15 = (CMD15_ServerModifyUserResult) msg.obj;
				if (cMD15.isResult()) {
					Util.showToast(context, context.getResources().getString(R.string.modify_pwd_success));
					// A successful change clears the login state, the stored password and the
					// remember flag, so the next login needs the new password typed in.
					MyApplication.sPreferenceUtil.setIsLogin(false);
					MyApplication.sPreferenceUtil.setPw(""); // 清空用户密码
					MyApplication.sPreferenceUtil.setIsRemember_pw(false);
					Util.cancelProgressDialog(context);
					// The main screen is closed through its static reference before the login
					// screen is started, so it is not left behind underneath.
					MainActivity_v2.mainActivity.finish();
					String packageName = context.getPackageName();
					// Several package names share one login screen, two others get their own, and
					// any other package falls back to the generic LoginActivity.
					if (packageName.equals("com.prirolia.system") || packageName.equals("com.prirolia.system.test")||context.getPackageName().equals("com.prirolia.system.hide")||packageName.equals("com.prirolia.system.en")) {
						startActivity(new Intent(Modify_PwdActivity.this, YunHai_LoginActivity.class));
					} else if (packageName.equals("com.prirolia.system.apartment")) {
						startActivity(new Intent(Modify_PwdActivity.this, YunHai_Apartment_LoginActivity.class));
					}else if(packageName.equals("com.jiachang.smart")){
						startActivity(new Intent(Modify_PwdActivity.this, JiaChang_LoginActivity.class));
					} else {
						startActivity(new Intent(Modify_PwdActivity.this, LoginActivity.class));
					}
					finish();
				} else {
					// On failure the socket is closed after the close tag is set to 0, and the
					// user stays on this screen.
					PublicCmdHelper.getInstance().setCloseSocketTag(0);
					PublicCmdHelper.getInstance().closeSocket();
					Util.cancelProgressDialog(context);
					Util.showToast(context, context.getResources().getString(R.string.modify_pwd_fali));
				}
				break;
			}
		}
	};

	public void initListener() {
		iv_oldPwd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isOldPwd) {
					// Each toggle moves the cursor to the end of the text after changing the input
					// type, so typing continues after the last character.
					et_oldPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
					iv_oldPwd.setBackgroundResource(R.drawable.display_pwd_selected);
					Editable etext = et_oldPwd.getText();
					Selection.setSelection(etext, etext.length());
					isOldPwd = false;
				} else {
					et_oldPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					iv_oldPwd.setBackgroundResource(R.drawable.display_pwd);
					Editable etext = et_oldPwd.getText();
					Selection.setSelection(etext, etext.length());
					isOldPwd = true;
				}
			}
		});
		iv_newPwd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isNewPwd) {
					et_newPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
					iv_newPwd.setBackgroundResource(R.drawable.display_pwd_selected);
					Editable etext = et_newPwd.getText();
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
		iv_confirmPwd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isConfirmPwd) {
					et_confirmPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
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
		img_return.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		tv_save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				et_oldPwd.clearFocus();
				et_newPwd.clearFocus();
				et_confirmPwd.clearFocus();
				// Checks run in order and stop at the first failure: old password present, new
				// password present, then new and confirm identical. The confirm field is not
				// checked for emptiness on its own, but it must equal the non-empty new one.
				if (EditTextUtil.isEditEmpt(et_oldPwd)) {
					Util.showToast(context, getRes(R.string.oldpassnotnull));
					return;
				}
				if (EditTextUtil.isEditEmpt(et_newPwd)) {
					Util.showToast(context, getRes(R.string.newpassnotnull));
					return;
				}

				if (!et_newPwd.getText().toString().equals(et_confirmPwd.getText().toString())) {
					Util.showToast(context, getRes(R.string.twoinputerror));
					return;
				}

				// As on the email screen, a missing connection or a missing user object starts a
				// reconnect and shows an error instead of sending.
				if (PublicCmdHelper.getInstance().isConnected()) {
					if (GlobalData.userInfo == null) {
						PublicCmdHelper.getInstance().initConnected();
						Util.showToast(context, context.getResources().getString(R.string.er0));
					} else {
						// The old password is trimmed before it is compared with the stored one,
						// so surrounding spaces typed by the user do not cause a mismatch.
						if (!et_oldPwd.getText().toString().trim().equals(MyApplication.sPreferenceUtil.getPw())) {
							Util.showToast(context, getRes(R.string.oldpasserror));
							return;
						}
						// This is the shared user object itself, so the new password and the
						// cleared guest password are set on it before the server answers.
						UserInfo userInfo = GlobalData.userInfo;
						userInfo.setPass(et_confirmPwd.getText().toString());
						userInfo.setGuestpwd(null);
						// The stored old password is sent alongside the updated user object; the
						// first argument is true here, where the email screen passes false.
						CMD14_ModifyUserInfo cMD14_ModifyUserInfo = new CMD14_ModifyUserInfo(true, MyApplication.sPreferenceUtil.getPw(), userInfo);
						PublicCmdHelper.getInstance().sendCmd(cMD14_ModifyUserInfo);
					}

				} else {
					PublicCmdHelper.getInstance().initConnected();
					Util.showToast(context, context.getResources().getString(R.string.er0));
				}
			}
		});
	}
	
	@Override
	public void receiveCMDFF(Message msg) {
		// Dismisses the progress dialog before the base class handles the message.
		Util.cancelProgressDialog(context);
		super.receiveCMDFF(msg);
	}
	
	@Override
	public void receiveE1_connectFail() {
		// A failed connection also removes the progress dialog, after the base class has handled
		// it.
		super.receiveE1_connectFail();
		Util.cancelProgressDialog(context);
	}
	
	@Override
	public void onBackPressed() {
		// The back icon routes here too, so both ways out close the screen.
		super.onBackPressed();
		finish();
	}
}
