/*
 * Lets a user reset a password using a phone number and an SMS code. Tapping the code text sends a
 * check command for the phone and starts a 60-second countdown that disables the text. The
 * server's reply stores a token. Submitting checks the fields, then sends a password-change
 * command built from that token, the phone joined with the factory id, the code and the new
 * password. When the socket is down, it is closed and reconnected, and receive01_setLoginParam
 * resends whichever request pendingCode and the token select. Server replies reach viewListerner
 * by message.arg1.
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

/*
 * 此页面只显示手机号码找回密码
 */
public class YunHai_Apartment_ForgetpwActivity extends ParActivity implements
		OnClickListener {
	Button submit_btn;
	
	EditText user_name, et_newPwd, et_confirmPwd, edit_verification_code;
	
	TextView txt_verification_code;
	TimeCount timecount;
	Context context = this;
	/**
	 * user_phone and user_code are captured on submit and reused by both resend paths, so a resend
	 * carries the values from the last submit rather than the current fields.
	 */
	String user_phone, user_code, token;
	/**
	 * isNewPwd and isConfirmPwd are true while the matching field is masked. pendingCode records
	 * whether a reconnect was started for a code request (true) or a submit (false).
	 */
	boolean isNewPwd = true, isConfirmPwd = true, pendingCode = false;
	ImageView iv_newPwd, iv_confirmPwd;
	// 用于存储
	String tel = "";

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
		// Cancelling here keeps the timer from posting ticks to mHandler after the page is gone.
		timecount.cancel();
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_pw_apartment);
		context = this;
		findView();
		setListener();
		// A 60000 ms span with 1000 ms ticks gives about sixty onTick calls before onFinish
		// re-enables the code text.
		timecount = new TimeCount(60000, 1000);
		// Registers viewListerner so the parent activity can pass server replies to it.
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
		et_newPwd.setHint(context.getResources().getString(
				R.string.password));
		et_confirmPwd.setHint(context.getResources().getString(
				R.string.confirmPwd));
		txt_verification_code.setOnClickListener(this);

	}

	private void setListener() {
		submit_btn.setOnClickListener(this);
		iv_newPwd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each click flips between the two input types. The cursor is moved to the end
				// because changing the input type can move it.
				if (isNewPwd) {
					et_newPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					iv_newPwd.setBackgroundResource(R.drawable.display_pwd_selected);
					Editable etable = et_newPwd.getText();
					Selection.setSelection(etable, etable.length());
					isNewPwd = false;
				} else {
					// Switches back from the visible-password type set in the other branch.
					et_newPwd.setInputType(129);
					iv_newPwd.setBackgroundResource(R.drawable.display_pwd);
					Editable etable = et_newPwd.getText();
					Selection.setSelection(etable, etable.length());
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
					Editable etable = et_confirmPwd.getText();
					Selection.setSelection(etable, etable.length());
					isConfirmPwd = false;
				} else {
					et_confirmPwd.setInputType(129);
					iv_confirmPwd.setBackgroundResource(R.drawable.display_pwd);
					Editable etable = et_confirmPwd.getText();
					Selection.setSelection(etable, etable.length());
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


		case R.id.submit:
			// 提交新密码
			Util.showProgressDialog(context,
					context.getResources().getString(R.string.sending));
			user_phone = user_name.getText().toString();
			user_code = edit_verification_code.getText().toString();
			// The phone is saved to preferences before validation, so even an empty or invalid
			// entry gets saved.
			MyApplication.sPreferenceUtil.setPhone(user_phone);
			// 判断各个输入框是否有值
			if (user_name.getText().toString().length() == 0) {
				// 输入无效提示
				Util.showToast(context, getRes(R.string.phonenotnull));
				Util.cancelProgressDialog(context);
				break;
			} else if (user_code.length() < 6) {
				Toast.makeText(context,
						context.getResources().getString(R.string.set_6_verification_code), 1)
						.show();
				Util.cancelProgressDialog(context);
				break;
			} else if (et_newPwd.getText().toString().equals("")
					|| et_newPwd.getText().toString().length() == 0
					|| et_confirmPwd.getText().toString().equals("")
					|| et_confirmPwd.getText().toString().length() == 0) {
				Util.showToast(context, getRes(R.string.newpassnotnull));
				
				
				Util.cancelProgressDialog(context);
				break;

			} else if (!et_newPwd.getText().toString()
					.equals(et_confirmPwd.getText().toString())) {
				Util.showToast(context, getRes(R.string.twoinputerror));
				Util.cancelProgressDialog(context);
				break;
			}
			// With no token, meaning no check reply has been handled yet, the submit quietly stops
			// after closing the progress dialog.
			if(token == null){
				Util.cancelProgressDialog(context);
				return;
			}
			// When connected, the command is sent at once. Otherwise pendingCode is cleared so
			// that, once the connection is back, receive01_setLoginParam resends the password
			// change, since the token is already known to be non-null here.
			if (PublicCmdHelper.getInstance().isConnected()) {
				CMD50_ModifyPassByCode code50 = new CMD50_ModifyPassByCode(token,
					user_phone + GlobalData.FACTORY_ID, user_code,
					et_confirmPwd.getText().toString());
				PublicCmdHelper.getInstance().sendCmd(code50);
			} else {
				pendingCode = false;
				// Tag 1 is set before closing whenever a reconnect follows; the other paths set 0.
				PublicCmdHelper.getInstance().setCloseSocketTag(1);
				PublicCmdHelper.getInstance().closeSocket();
				initServerConnect();
			}

			break;
		// 获取验证码的点击事件
		case R.id.txt_verification_code:
			if (user_name.getText().toString().length() != 0) {
				tel = user_name.getText().toString();
				// 调短信接口
				if (PublicCmdHelper.getInstance().isConnected()) {
					// The account argument is the phone with GlobalData.FACTORY_ID appended, which
					// is the same form the password-change command uses.
					CMD4C_CheckEmailOrPhone cmd4c = new CMD4C_CheckEmailOrPhone(
						"zh_cn", user_name.getText().toString()
								+ GlobalData.FACTORY_ID, "",
						user_name.getText().toString(), "sms");
					PublicCmdHelper.getInstance().sendCmd(cmd4c);
				} else {
					// The flag makes receive01_setLoginParam resend this code request instead of a
					// password change after the reconnect.
					pendingCode = true;
					PublicCmdHelper.getInstance().setCloseSocketTag(1);
					PublicCmdHelper.getInstance().closeSocket();
					initServerConnect();
				}
				// The countdown starts whether the command was sent or a reconnect was begun, so
				// the text stays disabled for the full minute either way.
				timecount.start();
				txt_verification_code.setClickable(false);
				txt_verification_code.setEnabled(false);

			} else {
				Toast.makeText(context,
						context.getResources().getString(R.string.inputcorrectphone), 1)
						.show();
			}

			break;

		}
	}

	@Override
	public void receive01_setLoginParam() {
		// This runs once the connection is set up again after a reconnect. With no token yet, or
		// when a code request is pending, the code request is sent again using the current phone
		// field. Otherwise the password change is sent again.
		if(token == null || pendingCode){
			// Cleared first so a later reconnect falls back to the password change once a token
			// exists.
			pendingCode = false;
		    CMD4C_CheckEmailOrPhone cmd4c = new CMD4C_CheckEmailOrPhone(
					"zh_cn", user_name.getText().toString()
							+ GlobalData.FACTORY_ID, "",
					user_name.getText().toString(), "sms");
		    PublicCmdHelper.getInstance().sendCmd(cmd4c);
			return;
		}
		CMD50_ModifyPassByCode code50 = new CMD50_ModifyPassByCode(
				token, user_phone + GlobalData.FACTORY_ID, user_code,
				et_confirmPwd.getText().toString());
		PublicCmdHelper.getInstance().sendCmd(code50);
	}


	@Override
	public void onBackPressed() {
		// Closes the socket with tag 0 before leaving, then dismisses any dialogs so none outlives
		// the activity.
		PublicCmdHelper.getInstance().setCloseSocketTag(0);
		PublicCmdHelper.getInstance().closeSocket();
		Util.cancelAllDialog(context);
		finish();

	}


	/**
	 * Turns each tick and the final expiry into mHandler messages, so the text is updated through
	 * the handler's message queue.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			// 参数依次为总时长,和计时的时间间隔
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// What 0 restores the code text's label and makes it clickable again.
			mHandler.sendEmptyMessage(0);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// The remaining milliseconds travel in obj as a boxed Long, which handleMessage casts
			// back.
			Message message = new Message();
			message.obj = millisUntilFinished;
			message.what = 1;
			mHandler.sendMessage(message);
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				txt_verification_code.setText(context.getResources().getString(R.string.get_verification_code));
				txt_verification_code.setClickable(true);
				txt_verification_code.setEnabled(true);
				break;
			case 1:
				long time = (Long) msg.obj;
				txt_verification_code.setClickable(false);
				txt_verification_code.setEnabled(false);
				// Whole seconds are shown: for example, 59400 ms gives 59400 / 1000 = 59, followed
				// by the seconds string.
				txt_verification_code.setText(time / 1000 + context.getResources().getString(R.string.second));
				break;
			case 2:
				// What 2 stops the countdown early and reuses case 0 to reset the text;
				// receiveCMDFF sends it.
				timecount.cancel();
				mHandler.sendEmptyMessage(0);
				break;
			}

		};
	};

	/**
	 * Handles server replies dispatched by message.arg1; any other arg1 value is ignored.
	 */
	OnHandlerCallbackListerner viewListerner = new OnHandlerCallbackListerner() {
		@Override
		public void viewOperator(Message message) {
			switch (message.arg1) {
			case 81:
				// 修改密码成功
				PublicCmdHelper.getInstance().setCloseSocketTag(0);
				PublicCmdHelper.getInstance().closeSocket();
				Util.cancelAllDialog(context);
				Toast.makeText(context, context.getResources().getString(R.string.modeifyPwd_success),
						Toast.LENGTH_SHORT).show();
				// The half-second delay lets the success toast appear before onBackPressed closes
				// the socket again and finishes the page.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						onBackPressed();

					}
				}, 500);

				break;
			case 77:
				// 服务器验证手机号码是否可用
				CMD4D_ServerCheckEmaiOrPhone cmd4d = (CMD4D_ServerCheckEmaiOrPhone) message.obj;
				// This token is the one the submit path requires; without it, submit stops early.
				token = cmd4d.getToken();
				Util.showToast(context, context.getResources().getString(R.string.get_verification_code) + context.getResources().getString(R.string.success));

				break;
            // Builds the password-change command again from the saved phone, code and token, plus
            // the current confirm field, then resends it.
            case 79:
				// 重新发送修改密码请求
				 CMD50_ModifyPassByCode code50 = new CMD50_ModifyPassByCode(
							token, user_phone + GlobalData.FACTORY_ID, user_code,
							et_confirmPwd.getText().toString());
					PublicCmdHelper.getInstance().sendCmd(code50);
				break;
			}
		}

	};

	@Override
	public void receiveCMDFF(Message msg) {
		// Resets the countdown so a new code can be requested at once after this reply, then
		// closes the socket and dismisses dialogs before the parent handles the message.
		mHandler.sendEmptyMessage(2);
		PublicCmdHelper.getInstance().setCloseSocketTag(0);
		PublicCmdHelper.getInstance().closeSocket();
		Util.cancelAllDialog(context);
		
		super.receiveCMDFF(msg);
	}
	
	@Override
	public void receiveE1_connectFail() {
		// The tag is set to 0 before the parent handles the failure, and dialogs are dismissed
		// afterwards.
		PublicCmdHelper.getInstance().setCloseSocketTag(0);
		super.receiveE1_connectFail();
		Util.cancelAllDialog(context);
	}
}
