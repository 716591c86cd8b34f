/*
 * Lets a tenant set a new login password: two fields, each with a show/hide toggle, must be
 * non-empty and identical, and then the shared user record is updated and sent to the server as a
 * CMD14_ModifyUserInfo command. The server's answer reaches viewListerner, which onCreate hands to
 * the parent after findView and initListener have run. On success the stored login state is wiped
 * and the app goes back to the login screen. On failure the socket is closed and an error toast is
 * shown. Umeng page and duration tracking runs in onResume and onPause.
 */
package com.prirolia.activities.other;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;
import com.prirolia.activities.login.YunHai_Apartment_LoginActivity;
import com.prirolia.global.GlobalData;
import com.prirolia.network.PublicCmdHelper;
import com.prirolia.protocol.cmd.client.CMD14_ModifyUserInfo;
import com.prirolia.protocol.cmd.server.CMD15_ServerModifyUserResult;
import com.prirolia.protocol.object.UserInfo;
import com.prirolia.system.R;
import com.prirolia.util.EditTextUtil;
import com.prirolia.util.MyApplication;
import com.prirolia.util.Util;

/**
 * 修改租客登陆密码
 */
public class Modify_Tenant_PwdActivity extends ParActivity {

	private ImageView img_return;

	private Button btn_save;

	// 新密码
	private EditText et_newPwd;

	// 用于确认的密码
	private EditText et_confirmPwd;

	// 两个按钮用于控制明文暗文切换
	private ImageView iv_newPwd, iv_confirmPwd;

	/**
	 * Each flag starts true. A click on the matching icon takes the first branch, which switches
	 * the field's input type and icon and flips the flag, so clicks alternate between the two
	 * branches.
	 */
	private boolean isNewPwd = true;
	private boolean isConfirmPwd = true;

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("修改密码"); // 统计页面
		MobclickAgent.onResume(context);          //统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("修改密码"); // 在 MobclickAgent.onPause 之前调用,"修改密码"为页面名称
		MobclickAgent.onPause(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_tenant_pwd);
		findView();
		initListener();
		// Hands viewListerner to the parent, which is how the save result, a
		// CMD15_ServerModifyUserResult in m.obj, reaches viewOperator below.
		setCallbackListerner(viewListerner);
	}

	public void findView() {
		img_return = (ImageView) findViewById(R.id.img_return);
		btn_save = (Button) findViewById(R.id.btn_save);
		et_newPwd = (EditText) findViewById(R.id.et_newpwd_edittext);
		et_confirmPwd = (EditText) findViewById(R.id.et_confirmpwd_edittext);
		iv_newPwd = (ImageView) findViewById(R.id.iv_newpwd);
		iv_confirmPwd = (ImageView) findViewById(R.id.iv_confirmpwd);
	}

	public void initListener() {
		iv_newPwd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isNewPwd) {
					et_newPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
					iv_newPwd.setBackgroundResource(R.drawable.display_pwd_selected);
					Editable etable = et_newPwd.getText();
					// Changing the input type can move the cursor, so it is put back at the end of
					// the current text.
					Selection.setSelection(etable, etable.length());
					isNewPwd = false;
				} else {
					et_newPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					iv_newPwd.setBackgroundResource(R.drawable.display_pwd);
					Editable etable = et_newPwd.getText();
					Selection.setSelection(etable, etable.length());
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
					Editable etable = et_confirmPwd.getText();
					Selection.setSelection(etable, etable.length());
					isConfirmPwd = false;
				} else {
					et_confirmPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					iv_confirmPwd.setBackgroundResource(R.drawable.display_pwd);
					Editable etable = et_confirmPwd.getText();
					Selection.setSelection(etable, etable.length());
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

		btn_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				et_newPwd.clearFocus();
				et_confirmPwd.clearFocus();
				if (EditTextUtil.isEditEmpt(et_newPwd)) {
					Util.showToast(context, getRes(R.string.passnotnull));
					return;
				}
				// Plain string equality with no trimming, so "abc " against "abc" gets the
				// mismatch toast.
				if (!et_newPwd.getText().toString().equals(et_confirmPwd.getText().toString())) {
					Util.showToast(context, getRes(R.string.twoinputerror));
					return;
				}
				// Without a live connection nothing is sent. The helper is asked to reconnect, the
				// er0 message is shown, and the user must press save again.
				if (PublicCmdHelper.getInstance().isConnected()) {
					if (GlobalData.userInfo == null) {
						PublicCmdHelper.getInstance().initConnected();
						Util.showToast(context, context.getResources().getString(R.string.er0));
						return;
					}
					// userInfo is the same object as GlobalData.userInfo, not a copy, so clearing
					// pass and setting guestpwd here changes the global record for every screen
					// that reads it, before the server has answered.
					UserInfo userInfo = GlobalData.userInfo;
					userInfo.setPass(null);
					userInfo.setGuestpwd(et_confirmPwd.getText().toString());

					CMD14_ModifyUserInfo cmd14 = new CMD14_ModifyUserInfo(false, "", true, userInfo);
					PublicCmdHelper.getInstance().sendCmd(cmd14);

				} else {
					// 直接连接TCP
					PublicCmdHelper.getInstance().initConnected();
					Util.showToast(context, context.getResources().getString(R.string.er0));
				}
			}
		});
	}

	OnHandlerCallbackListerner viewListerner = new OnHandlerCallbackListerner() {

		@Override
		public void viewOperator(Message m) {
			// Every reply first dismisses open dialogs. Only arg1 21 is handled; any other value
			// falls through to default.
			Util.cancelAllDialog(context);
			switch (m.arg1) {
			case 21: // 修改密码
				if (((CMD15_ServerModifyUserResult) m.obj).isResult()) { // 修改成功
					Util.showToast(context, context.getResources().getString(R.string.modify_pwd_success));
					// The saved login flag, stored password and remember-password flag are reset,
					// so the next start begins signed out with no saved password.
					MyApplication.sPreferenceUtil.setIsLogin(false);
					MyApplication.sPreferenceUtil.setPw("");
					MyApplication.sPreferenceUtil.setIsRemember_pw(false);
					Util.cancelProgressDialog(context);
					// mainActivity is a static reference. Finishing it and then this activity
					// leaves the newly started login screen on top.
					MainActivity_v2.mainActivity.finish();
					context.getPackageName();
					Intent intent = new Intent(Modify_Tenant_PwdActivity.this, YunHai_Apartment_LoginActivity.class);
					startActivity(intent);
					finish();
				} else {// 修改失败
					// The close tag is set to 0 before the socket is closed. The typed passwords
					// stay in the fields, so the user can retry.
					PublicCmdHelper.getInstance().setCloseSocketTag(0);
					PublicCmdHelper.getInstance().closeSocket();
					Util.cancelProgressDialog(context);
					Util.showToast(context, context.getResources().getString(R.string.modify_pwd_fali));
				}
				break;

			default:
				break;
			}
		}
	};

	@Override
	public void receiveCMDFF(Message m) {
		// The progress dialog is dismissed on both parent connection callbacks, before the
		// parent's handling here and after it in receiveE1_connectFail.
		Util.cancelProgressDialog(context);
		super.receiveCMDFF(m);
	}

	@Override
	public void receiveE1_connectFail() {
		super.receiveE1_connectFail();
		Util.cancelProgressDialog(context);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
}
