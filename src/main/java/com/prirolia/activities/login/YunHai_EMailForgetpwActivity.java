/*
 * Sends a forgot-password request for an account name and email address. submit checks that both
 * fields are filled and the email passes VerEmail, then shows a progress dialog and opens a server
 * connection. Once the connection is ready, receive01_setLoginParam sends a 0x46 command, and the
 * 0x47 reply in viewListerner reports success and closes the screen after 500 ms. Failure
 * callbacks and back navigation close the socket with tag 0 and cancel dialogs.
 */
package com.prirolia.activities.login;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.prirolia.activities.other.ParActivity;
import com.prirolia.global.GlobalData;
import com.prirolia.network.PublicCmdHelper;
import com.prirolia.protocol.cmd.client.CMD46_ForgetPass;
import com.prirolia.system.R;
import com.prirolia.util.MyApplication;
import com.prirolia.util.Util;
import com.prirolia.util.VerEmail;

public class YunHai_EMailForgetpwActivity extends ParActivity implements OnClickListener{
	Context context = this;
	private Button submit_btn;
	private TextView toLogin;
	private ImageView backTologin;
	private EditText user_name,email;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_email_forget_pw_vanhit);
		context = this;
		findView();
		setListener();
		//设置回调观察者
		setCallbackListerner(viewListerner);
	}
	private void findView() {
		submit_btn = (Button)findViewById(R.id.submit);
		toLogin = (TextView)findViewById(R.id.toLogin);
		backTologin = (ImageView)findViewById(R.id.backTologin);
		user_name = (EditText)findViewById(R.id.user_name);
		email = (EditText)findViewById(R.id.email);
	}
	private void setListener() {
		submit_btn.setOnClickListener(this);
		toLogin.setOnClickListener(this);
		backTologin.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:
			submit();
			break;
		//返回登录页面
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
	private void submit() {
		// Checks run in order, and only the first failing one shows its toast; trimmed text is
		// checked, so input of only spaces counts as empty.
		if(user_name.getText().toString().trim().length() == 0){
			Util.showToast(context, getRes(R.string.usernamenotnull));
		}else if (email.getText().toString().trim().length() == 0) {
			Util.showToast(context, getRes(R.string.inputemail));
		} else if(!VerEmail.verEmail(email.getText().toString().trim())) {
			Util.showToast(context, getRes(R.string.inputcorrectemail));
		} else {
			Util.showProgressDialog(context, context.getResources().getString(R.string.sending));
			// No command is sent here; the request waits until the connection reaches
			// receive01_setLoginParam, which reads the fields again at that point.
			PublicCmdHelper.getInstance().setCloseSocketTag(1);
			initServerConnect();
		}
	}
	
	@Override
	public void receive01_setLoginParam() {
		String name = user_name.getText().toString().trim();
		//将手机号存入本地
		MyApplication.sPreferenceUtil.setPhone(name);
		CMD46_ForgetPass command = null;
		// The reply language is en_us only when GlobalData.HOST equals this one address, and zh_cn
		// for any other host; the account name sent is the typed name plus GlobalData.FACTORY_ID.
		if (GlobalData.HOST.equals("203.0.113.10")) {
			command = new CMD46_ForgetPass(name + GlobalData.FACTORY_ID,
					email.getText().toString().trim(), "en_us");
		} else {
			command = new CMD46_ForgetPass(name + GlobalData.FACTORY_ID,
					email.getText().toString().trim(), "zh_cn");
		}
		PublicCmdHelper.getInstance().sendCmd(command);
	}
	@Override
	public void onBackPressed() {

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
	
	//此接口会在receive方法里面被掉用，在实现此接口的地方执行操作
	ParActivity.OnHandlerCallbackListerner viewListerner = new ParActivity.OnHandlerCallbackListerner(){

		@Override
		public void viewOperator(Message msg) {
			// The socket and dialogs are cleared for every reply tag before the switch, so a reply
			// other than 0x47 still ends the exchange but leaves the screen open.
			PublicCmdHelper.getInstance().setCloseSocketTag(0);
			PublicCmdHelper.getInstance().closeSocket();
			Util.cancelAllDialog(context);
			int tag = msg.arg1;
			switch (tag) {
			case 71: // 0x47 忘记密码结果
				Toast.makeText(context, context.getResources().getString(R.string.mail_success), Toast.LENGTH_SHORT).show();
				// A new Handler runs onBackPressed 500 ms after the toast, which closes the socket
				// again and finishes the screen.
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
