/*
 * Registers a phone-number account in two server round trips. The get-code tap sends a 0x48
 * request for an SMS code, and its 0x49 reply supplies the token. The submit tap then sends a 0x4A
 * request carrying the code, the token and a UserInfo named after the phone plus
 * GlobalData.FACTORY_ID. Both taps send at once when PublicCmdHelper reports a live connection;
 * otherwise they close the socket with tag 1, call initServerConnect, and the command goes out
 * later from receive01_setLoginParam. Replies reach viewListerner keyed on msg.arg1, while a
 * 60-second TimeCount drives the get-code label through mHandler.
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
import com.prirolia.protocol.cmd.client.CMD48_RegisterWithMethod;
import com.prirolia.protocol.cmd.client.CMD4A_RegisterWithCode;
import com.prirolia.protocol.cmd.server.CMD49_ServerRegisterWithMethodResult;
import com.prirolia.protocol.object.UserInfo;
import com.prirolia.system.R;
import com.prirolia.util.Util;

public class YunHai_Apartment_RegisterActivity extends ParActivity implements OnClickListener{
	
	Context context = this;
	Button submit_btn;
	EditText user_name,edit_verification_code,et_newPwd,et_confirmPwd;
	TextView txt_verification_code;
	ImageView iv_newPwd,iv_confirmPwd;
	/**
	 * True while the new-password field hides its text; each tap on iv_newPwd flips it together
	 * with the input type and the icon.
	 */
	boolean isNewPwd = true;
	/**
	 * Same hidden/shown flag as isNewPwd, for the confirmation field.
	 */
	boolean isConfirmPwd = true;
	TimeCount timecount;
	/**
	 * Phone number captured on each submit tap; receive01_setLoginParam reuses it when the
	 * registration is sent after a reconnect.
	 */
	String phone;
	/**
	 * Null until a 0x49 reply arrives, and cleared when get-code must reconnect. receive01_setLoginParam checks it to decide which
	 * command to send after a reconnect.
	 */
	String token;
	String tel = "";
	@Override
    public void onResume() {
        super.onResume();
         MobclickAgent.onPageStart("注册");
        MobclickAgent.onResume(context);
      }
      
      @Override
      public void onPause() {
        super.onPause();
         MobclickAgent.onPageEnd("注册"); 
        MobclickAgent.onPause(context);
      }

	@Override
	public void onDestroy() {
		// Stops pending ticks so the timer no longer posts label updates to mHandler once the
		// screen is destroyed; timecount is created in onCreate, so this relies on onCreate having
		// run.
		timecount.cancel();
		super.onDestroy();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_apartment);
		findView();
		setListener();
		// 60000 ms in total with a tick every 1000 ms, so the label steps down about once a second
		// for a minute before it resets.
		timecount = new TimeCount(60000, 1000);
		// Registers viewListerner so that server replies are dispatched to viewOperator below.
		setCallbackListerner(viewListerner);
	}
	private void findView() {
		submit_btn = (Button)findViewById(R.id.submit);
		user_name = (EditText)findViewById(R.id.user_name);
		edit_verification_code = (EditText)findViewById(R.id.edit_verification_code);
		txt_verification_code = (TextView)findViewById(R.id.txt_verification_code);
		et_newPwd = (EditText)findViewById(R.id.et_newpwd_edittext);
		et_confirmPwd = (EditText)findViewById(R.id.et_confirmpwd_edittext);
		iv_newPwd = (ImageView)findViewById(R.id.iv_newpwd);
		iv_confirmPwd = (ImageView)findViewById(R.id.iv_confirmpwd);
		et_newPwd.setHint(context.getResources().getString(R.string.password));
		et_confirmPwd.setHint(context.getResources().getString(R.string.confirmPwd));
	}
	private void setListener() {
		submit_btn.setOnClickListener(this);
		txt_verification_code.setOnClickListener(this);;
		//显示、隐藏新密码
		iv_newPwd.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(isNewPwd) {
					// 设置为可见的密码
					et_newPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					iv_newPwd.setBackgroundResource(R.drawable.display_pwd_selected);
					Editable etable = et_newPwd.getText();
					Selection.setSelection(etable, etable.length());
					isNewPwd = false;
				} else {
					// 设置为隐藏的密码
					et_newPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					iv_newPwd.setBackgroundResource(R.drawable.display_pwd);
					Editable etable = et_newPwd.getText();
					Selection.setSelection(etable, etable.length());
					isNewPwd = true;
				}
			}
		});
		//显示、隐藏确认密码
		iv_confirmPwd.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(isConfirmPwd) {
					// 设置为可见的密码
					et_confirmPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					iv_confirmPwd.setBackgroundResource(R.drawable.display_pwd_selected);
					Editable etable = et_confirmPwd.getText();
					Selection.setSelection(etable, etable.length());
					isConfirmPwd = false;
				} else {
					// 设置为隐藏的密码
					et_confirmPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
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
		//返回登录页面
		case R.id.layout_login:
			this.onBackPressed();
			break;
		//注册
		case R.id.submit:
			//----------------弹窗提示-------------------
			Util.showProgressDialog(context, context.getResources().getString(R.string.registering));
			phone = user_name.getText().toString();
			String activationCode= edit_verification_code.getText().toString();
			// Checks run in order, and only the first failing one shows its toast.
			if(user_name.getText().toString().length() == 0){
				Util.showToast(context, getRes(R.string.phonenotnull));
				/********************收起弹窗************/
				Util.cancelProgressDialog(context);
			}else if (activationCode.length() < 6) {
				Toast.makeText(context, context.getResources().getString(R.string.set_6_verification_code), Toast.LENGTH_LONG).show();
				/********************收起弹窗************/
				Util.cancelProgressDialog(context);
			} else if (et_newPwd.getText().toString().equals("") 
					|| et_newPwd.getText().toString().length() == 0
					|| et_confirmPwd.getText().toString().equals("")
					||et_confirmPwd.getText().toString().length() == 0) {
				Util.showToast(context, getRes(R.string.newpassnotnull));
				/********************收起弹窗************/
				Util.cancelProgressDialog(context);
			}  else if(!et_newPwd.getText().toString().equals(et_confirmPwd.getText().toString())) {
				Util.showToast(context, getRes(R.string.twoinputerror));
				/********************收起弹窗************/
				Util.cancelProgressDialog(context);
				
			}  else {
				/**
				 * 注册的用户名是 “手机号+GlobalData.FACTORY_ID”
				 */
				UserInfo ui = new UserInfo();
				// The server account name is the phone with GlobalData.FACTORY_ID appended, while
				// the bare number goes in the phone field; for example, phone 5551234 gives the
				// name 5551234 followed by the factory id.
				ui.setName(phone+GlobalData.FACTORY_ID);
				ui.setPhone(phone);
				ui.setPass(et_confirmPwd.getText().toString());

				if (PublicCmdHelper.getInstance().isConnected()) {
					// token is whatever the last 0x49 reply stored, or null if none has arrived
					// yet.
					CMD4A_RegisterWithCode command = new CMD4A_RegisterWithCode(activationCode,ui,token);
					PublicCmdHelper.getInstance().sendCmd(command);
				} else {
					// Tag 1 marks this close as one followed by a reconnect; the command is then
					// built in receive01_setLoginParam.
					PublicCmdHelper.getInstance().setCloseSocketTag(1);
					PublicCmdHelper.getInstance().closeSocket();
					initServerConnect();
				}
			}
			break;
		//获取验证码
		case R.id.txt_verification_code:
			if (user_name.getText().toString().length() == 0) {
				Toast.makeText(context, context.getResources().getString(R.string.inputcorrectphone), Toast.LENGTH_LONG).show();
			} else {
				tel = user_name.getText().toString();
				if (PublicCmdHelper.getInstance().isConnected()) {
					// Same request that receive01_setLoginParam sends: language zh_cn, account
					// name phone plus factory id, the bare phone, and delivery method sms.
					CMD48_RegisterWithMethod command = new CMD48_RegisterWithMethod("zh_cn", user_name.getText().toString()+GlobalData.FACTORY_ID, "",user_name.getText().toString(), "sms", "");
					PublicCmdHelper.getInstance().sendCmd(command);
				} else {
					token = null;
					PublicCmdHelper.getInstance().setCloseSocketTag(1);
					PublicCmdHelper.getInstance().closeSocket();
					initServerConnect();
				}
				// 开始倒计时，倒计时期间获取验证码按钮不能使用
				timecount.start();
				txt_verification_code.setClickable(false);
			}
			break;
		default:
			break;
		}
	}
	@Override
	public void onBackPressed() {
		// Tag 0 marks the close as final, with no reconnect; super.onBackPressed is not called,
		// and finish() ends the screen.
		PublicCmdHelper.getInstance().setCloseSocketTag(0);
		PublicCmdHelper.getInstance().closeSocket();
		Util.cancelAllDialog(context);
		finish();
	}
	
	class TimeCount extends CountDownTimer {
		public TimeCount (long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Each tick goes through mHandler with what 1, carrying the remaining milliseconds
			// boxed as a Long that handleMessage casts back.
			Message message = new Message();
			message.obj =  millisUntilFinished;
			message.what = 1;
			mHandler.sendMessage(message);
		}

		@Override
		public void onFinish() {
			// what 0 restores the get-code text and makes the label clickable again.
			mHandler.sendEmptyMessage(0);

		}

	}
	
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				txt_verification_code.setText(context.getResources().getString(R.string.get_verification_code));
				txt_verification_code.setClickable(true);
				break;
			case 1:
				Long millisUntilFinished = (Long) msg.obj;
				txt_verification_code.setClickable(false);
				// Whole seconds come from integer division: 42500 ms shows 42 followed by the
				// seconds string.
				txt_verification_code.setText(millisUntilFinished/1000+context.getResources().getString(R.string.second));
				break;
			case 2:
				// what 2 stops the countdown early and reuses the what-0 reset, so the user can
				// ask for a new code at once.
				timecount.cancel();
				mHandler.sendEmptyMessage(0);
				break;
			}
		}
	};
	@Override
	public void receiveCMDFF(Message msg) {
		// Resets the get-code label via what 2 before closing the socket with tag 0 and clearing
		// dialogs, then lets ParActivity continue its own handling.
		mHandler.sendEmptyMessage(2);
		PublicCmdHelper.getInstance().setCloseSocketTag(0);
		PublicCmdHelper.getInstance().closeSocket();
		Util.cancelAllDialog(context);
		super.receiveCMDFF(msg);
	}

	@Override
	public void receiveE1_connectFail() {
		// Sets tag 0 before the base handling runs, then clears any progress dialog left by
		// submit.
		PublicCmdHelper.getInstance().setCloseSocketTag(0);
		super.receiveE1_connectFail();
		Util.cancelAllDialog(context);
	}

	/**
	 * 0x01 登录参数还没有转入到CMD
	 */
	@Override
	public void receive01_setLoginParam() {
		// A null token means no 0x49 reply has arrived yet, so the code is requested. Once a token
		// exists, a reconnect sends the registration command; get-code clears the token before it
		// reconnects, so its reconnect requests the code.
		if(token==null){
			CMD48_RegisterWithMethod command = new CMD48_RegisterWithMethod("zh_cn", user_name.getText().toString()+GlobalData.FACTORY_ID, "",user_name.getText().toString(), "sms", "");
			PublicCmdHelper.getInstance().sendCmd(command);
		}else{
			// The code and password are read from the fields now, at reconnect time, but the phone
			// comes from the value captured at the last submit.
			String activationCode= edit_verification_code.getText().toString();
			UserInfo ui = new UserInfo();
			ui.setName(phone+GlobalData.FACTORY_ID);
			ui.setPhone(phone);
			ui.setPass(et_confirmPwd.getText().toString());
			CMD4A_RegisterWithCode command = new CMD4A_RegisterWithCode(activationCode,ui,token);
			PublicCmdHelper.getInstance().sendCmd(command);
		}
	}
	
	ParActivity.OnHandlerCallbackListerner viewListerner = new ParActivity.OnHandlerCallbackListerner(){

		@Override
		public void viewOperator(Message msg) {
			// arg1 holds the reply's command number in decimal, so 73 matches 0x49 and 75 matches
			// 0x4b.
			int tag = msg.arg1;
			switch (tag) {
			case 73: // 0x49 获取验证码结果
				CMD49_ServerRegisterWithMethodResult command = (CMD49_ServerRegisterWithMethodResult) msg.obj;
				// The stored token is what 0x4A later carries and what switches
				// receive01_setLoginParam from requesting a code to registering.
				token = command.getToken().toString();
				Util.showToast(context, context.getResources().getString(R.string.get_verification_code)+context.getResources().getString(R.string.success));
				break;
			case 75: // 0x4b 注册结果
				// 注册成功
				PublicCmdHelper.getInstance().setCloseSocketTag(0);
				PublicCmdHelper.getInstance().closeSocket();
				Util.cancelAllDialog(context);
				Util.showToast(context, context.getResources().getString(R.string.register_success));
				//500毫秒后关闭
				Handler mHandler = new Handler();
				mHandler.postDelayed(new Runnable() {
					public void run() {
						//---------------这里代码只执行一次----------
						onBackPressed(); //关闭页面
					}
				}, 500);
				break;
			default:
				break;
			}
		}
	};
}
