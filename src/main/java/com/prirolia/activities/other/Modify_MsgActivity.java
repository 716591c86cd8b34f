/*
 * Lets the user view and change the account email. On creation it registers a handler for server
 * replies and sends a user info query, whose reply fills the name label and the email field.
 * Saving checks the email locally, writes it into the shared GlobalData.userInfo and sends a
 * modify command. A successful modify reply records the name, marks the user as logged out in
 * preferences and closes the screen.
 */
package com.prirolia.activities.other;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.prirolia.global.GlobalData;
import com.prirolia.network.PublicCmdHelper;
import com.prirolia.protocol.cmd.client.CMD14_ModifyUserInfo;
import com.prirolia.protocol.cmd.client.CMD16_QueryUserInfo;
import com.prirolia.protocol.cmd.server.CMD15_ServerModifyUserResult;
import com.prirolia.protocol.cmd.server.CMD17_ServerQueryUserResult;
import com.prirolia.system.R;
import com.prirolia.util.EditTextUtil;
import com.prirolia.util.MyApplication;
import com.prirolia.util.Util;
import com.prirolia.util.VerEmail;

public class Modify_MsgActivity extends ParActivity implements View.OnClickListener{

	private EditText et_email;
	private TextView tv_username;
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("修改信息");
		MobclickAgent.onResume(context);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("修改信息");
		MobclickAgent.onPause(context);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_msg);
		findView();
		// The reply handler is registered before the query is sent below, so the query result has
		// somewhere to go.
		setCallbackListerner(new OnHandlerCallbackListerner() {

			@Override
			public void viewOperator(Message msg) {
				// Every reply dismisses open dialogs first, whichever case follows.
				Util.cancelAllDialog(context);
				switch (msg.arg1) {
				case 23: // user info query result
					CMD17_ServerQueryUserResult cMD17_ServerQueryUserResult = (CMD17_ServerQueryUserResult) msg.obj;
					// The server name carries a suffix after the first %, which is cut off for
					// display; for example, a name of abc%12 shows as abc.
					int pos = cMD17_ServerQueryUserResult.getUserInfo().getName().indexOf("%");
					tv_username.setText(cMD17_ServerQueryUserResult.getUserInfo().getName().substring(0, pos));
					et_email.setText(cMD17_ServerQueryUserResult.getUserInfo().getEmail());
					break;
				case 21: // user info modify result
					CMD15_ServerModifyUserResult cmd15 = (CMD15_ServerModifyUserResult) msg.obj;
					if(cmd15.isResult()){
						Util.showToast(context, context.getResources().getString(R.string.modify_info_success));
						// On success the login flag is cleared and the name taken from the shared
						// user object is saved to preferences.
						MyApplication.sPreferenceUtil.setIsLogin(false);
						MyApplication.sPreferenceUtil.setName(GlobalData.userInfo.getName());
						Util.cancelProgressDialog(context);
						finish();
					}else{
						Util.showToast(context, context.getResources().getString(R.string.modify_info_fail));
					}
					break;
				}

			}
		});
		CMD16_QueryUserInfo cMD16_QueryUserInfo = new CMD16_QueryUserInfo();
		PublicCmdHelper.getInstance().sendCmd(cMD16_QueryUserInfo);
	}

	public void findView() {
		et_email = (EditText) findViewById(R.id.et_email);
		tv_username = (TextView) findViewById(R.id.tv_username);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_return:
			finish();
			break;
		case R.id.tv_save:
			et_email.clearFocus();
			// Checks run in order, empty first and then format, and each failure shows its own
			// toast and stops before any network work.
			if(EditTextUtil.isEditEmpt(et_email)){
				Util.showToast(context, getRes(R.string.inputemail));
				return;
			}
			if(!VerEmail.verEmail(et_email.getText().toString())){
				Util.showToast(context, getRes(R.string.inputcorrectemail));
				return;
			}
			// Without a connection, or with no user object loaded yet, a reconnect is started and
			// an error toast is shown instead of sending.
			if (PublicCmdHelper.getInstance().isConnected()) {
				if (GlobalData.userInfo == null) {
					PublicCmdHelper.getInstance().initConnected();
					Util.showToast(context, context.getResources().getString(R.string.er0));
				} else {
					// The shared user object is changed in place before the reply arrives, so it
					// already holds the new email whatever the server answers; the stored password
					// is sent along with it.
					GlobalData.userInfo.setEmail(et_email.getText().toString());
					CMD14_ModifyUserInfo cMD14_ModifyUserInfo = new CMD14_ModifyUserInfo(false,MyApplication.sPreferenceUtil.getPw(),GlobalData.userInfo);
					PublicCmdHelper.getInstance().sendCmd(cMD14_ModifyUserInfo);
				}
			} else {
				PublicCmdHelper.getInstance().initConnected();
				Util.showToast(context, context.getResources().getString(R.string.er0));
			}
			break;
		}
	}
	
}
