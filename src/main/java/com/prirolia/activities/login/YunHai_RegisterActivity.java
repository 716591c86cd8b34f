/*
 * Registers a phone-number account in two server round trips: first it asks for an SMS
 * verification code, then it sends that code with the chosen password. Both requests go out at
 * once if the shared socket is connected. Otherwise the socket is closed and reopened, and
 * receive01_setLoginParam picks which request to resend by checking whether a token is stored yet.
 * Server results arrive in viewOperator, which stores the token from the code-request reply and
 * closes the screen after a successful registration. A 60-second TimeCount drives mHandler, which
 * relabels the code button and locks it until the count ends or a CMDFF message resets it.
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

public class YunHai_RegisterActivity extends ParActivity implements View.OnClickListener {
	
	Context context = this;
	/**
	 * Null until the code-request result is handled; it goes into every CMD4A, and
	 * receive01_setLoginParam uses its null-ness to choose between resending CMD48 and sending
	 * CMD4A.
	 */
	String token;
	Button submit_btn;
	EditText user_name;
	EditText edit_verification_code;
	ImageView iv_newPwd , iv_confirmPwd;
	TextView txt_verification_code;
	EditText et_newPwd;	///新密碼
	EditText et_confirmPwd; ///確認密碼
	
	/**
	 * True means the field masks its text; each eye-icon click flips the matching flag together
	 * with the input type.
	 */
	boolean isNewPwd = true;
    boolean isConfirmPwd = true;
	
	TimeCount timecount;										//时间类
	String tel = "";
	/**
	 * Set only when submit is pressed, so a reconnect-driven CMD4A in receive01_setLoginParam
	 * rebuilds UserInfo from the number of the last submit.
	 */
	String phone;
	
	@Override
    public void onResume() {
        super.onResume();
        // The page name passed here matches the one in onPauseEnd so the analytics page start and
        // end pair up.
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_vanhit);
		findView();
		setListener();
		
		// 60000 ms total with 1000 ms ticks, so the label counts down about once a second, e.g.
		// 59, 58, … until onFinish re-enables the button.
		timecount = new TimeCount(60000, 1000);
		
		// Registers viewListerner so server messages reaching the base activity are passed to
		// viewOperator.
		setCallbackListerner(viewListerner);
	}
	
	OnHandlerCallbackListerner viewListerner = new OnHandlerCallbackListerner() {

		@Override
		public void viewOperator(Message msg) {
			// Cases are chosen by msg.arg1; any other value is ignored.
			switch (msg.arg1) {
				case 73:{///注册发验证码成功
					CMD49_ServerRegisterWithMethodResult cmd49_ServerRegisterWithMethodResult = (CMD49_ServerRegisterWithMethodResult)msg.obj;
					// Kept for CMD4A, which sends it back with the code and user details.
					token = cmd49_ServerRegisterWithMethodResult.getToken().toString();
					Util.showToast(context, context.getResources().getString(R.string.get_verification_code) + context.getResources().getString(R.string.success));
					break;
				}
				
				case 75:{///根据验证码注册用户成功
					// Sets close tag 0 before closing, as onBackPressed and the failure handlers
					// do; the reconnect paths set 1 instead.
					PublicCmdHelper.getInstance().setCloseSocketTag(0);
					PublicCmdHelper.getInstance().closeSocket();				    
					Util.cancelAllDialog(context);
				    Util.showToast(context,context.getResources().getString(R.string.register_success));//注册
				    // The 500 ms delay lets the success toast appear before onBackPressed closes
				    // the socket and finishes the activity.
				    new Handler().postDelayed(new Runnable() {
	                    public void run() {
	                    	onBackPressed();
	                    }
	                }, 500);
					break;
				}

			}
		}
	};

	private void findView() {
		submit_btn = (Button) findViewById(R.id.submit);
		user_name = (EditText) findViewById(R.id.user_name);
		edit_verification_code = (EditText)findViewById(R.id.edit_verification_code);
		txt_verification_code = (TextView)findViewById(R.id.txt_verification_code);
		
		et_newPwd = (EditText)findViewById(R.id.et_newpwd_edittext);
		et_confirmPwd = (EditText)findViewById(R.id.et_confirmpwd_edittext);
		iv_newPwd = (ImageView)findViewById(R.id.iv_newpwd);
		iv_confirmPwd = (ImageView)findViewById(R.id.iv_confirmpwd);
		
		// Both password fields get the same selector background.
		et_newPwd.setBackgroundResource(R.drawable.selector_edit_box);
		et_confirmPwd.setBackgroundResource(R.drawable.selector_edit_box);
		
		et_newPwd.setHint(context.getResources().getString(R.string.password));
		et_confirmPwd.setHint(context.getResources().getString(R.string.confirmPwd));
		
	}
	
	private void setListener(){
		submit_btn.setOnClickListener(this);
		txt_verification_code.setOnClickListener(this);
		
		iv_newPwd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// When the field is masked, switch it to visible-password input and show the
				// selected icon.
				if (isNewPwd) {// 不显示
					et_newPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					iv_newPwd.setBackgroundResource(R.drawable.display_pwd_selected
							);
					Editable etable = et_newPwd.getText();
					// Changing the input type can move the cursor, so it is put back at the end of
					// the text.
					Selection.setSelection(etable, etable.length());
					isNewPwd = false;
				} else {
					et_newPwd.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_PASSWORD);
					iv_newPwd.setBackgroundResource(R.drawable.display_pwd
							);
					Editable etable = et_newPwd.getText();
					Selection.setSelection(etable, etable.length());
					isNewPwd = true;
				}
			}
		});
		
		
		iv_confirmPwd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same toggle as the new-password icon, driven by its own flag so the two fields
				// switch separately.
				if (isConfirmPwd) {// 不显示
					et_confirmPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					iv_confirmPwd.setBackgroundResource(R.drawable.display_pwd_selected
							);
					Editable etable = et_confirmPwd.getText();
					Selection.setSelection(etable, etable.length());
					isConfirmPwd = false;
				} else {
					et_confirmPwd.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_PASSWORD);
					iv_confirmPwd.setBackgroundResource(R.drawable.display_pwd
							);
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
				onBackPressed();
				break;
		
			case R.id.submit:
			
				// The progress dialog is shown before validation, so each failed check below must
				// cancel it before returning.
				Util.showProgressDialog(context, context.getResources().getString(R.string.registering));
				phone = user_name.getText().toString();
				// Holds the text of the verification-code field, which becomes the first CMD4A
				// argument.
				String newPwd = edit_verification_code.getText().toString();
				if(user_name.getText().toString().length() == 0){///手机账号不能为空
		    		Util.showToast(context, getRes(R.string.phonenotnull));
		    		Util.cancelProgressDialog(context);
		    		return;
				}
				
				// Any code under 6 characters is rejected, e.g. "12345" (length 5) stops here.
				if(newPwd.length() < 6){///验证码至少为6位
					Toast.makeText(context, context.getResources().getString(R.string.set_6_verification_code), Toast.LENGTH_LONG).show();
					Util.cancelProgressDialog(context);
					return;
				}
				
				// The equals("") and length() == 0 tests check the same empty case; either empty
				// field stops submission.
				if(et_newPwd.getText().toString().equals("") || et_newPwd.getText().toString().length() == 0 ||
						et_confirmPwd.getText().toString().equals("") || et_confirmPwd.getText().toString().length() == 0 ){//密码不能为空
		    		Util.showToast(context, getRes(R.string.newpassnotnull));
		    		Util.cancelProgressDialog(context);
		    		return;
				}
				
				// Only an exact string match passes; "abc123" against "abc124" shows the mismatch
				// toast.
				if(!et_newPwd.getText().toString().equals(et_confirmPwd.getText().toString())){//两次密码输入不一致
					Util.showToast(context, getRes(R.string.twoinputerror));
					Util.cancelProgressDialog(context);
					return;
				}
				
				UserInfo userInfo = new UserInfo();
				// The account name is the phone number with GlobalData.FACTORY_ID appended,
				// matching the name sent in CMD48.
				userInfo.setName(phone + GlobalData.FACTORY_ID);
				userInfo.setPhone(phone);
				userInfo.setPass(et_confirmPwd.getText().toString());
				
				// On the reconnect branch nothing is sent here; receive01_setLoginParam sends
				// CMD4A once the connection is back, and the progress dialog stays open meanwhile.
				if(PublicCmdHelper.getInstance().isConnected()){
					
					CMD4A_RegisterWithCode cmd4a_RegisterWithCode = new CMD4A_RegisterWithCode(newPwd, userInfo, token);
		        	PublicCmdHelper.getInstance().sendCmd(cmd4a_RegisterWithCode);
		        	
		        }else{
		            PublicCmdHelper.getInstance().setCloseSocketTag(1);
		            PublicCmdHelper.getInstance().closeSocket();
		            initServerConnect();
		        }
			break;
		
			case R.id.txt_verification_code:
				
				// An empty number stops the code request before the timer starts.
				if(user_name.getText().toString().length() == 0){///输入手机号码
					Toast.makeText(context, context.getResources().getString(R.string.inputcorrectphone), Toast.LENGTH_LONG).show();
					return;
				}

				tel = user_name.getText().toString();
		        if(PublicCmdHelper.getInstance().isConnected()){	
		        	// Requests an SMS code using the same phone-plus-FACTORY_ID name that submit
		        	// later puts in UserInfo.
		        	CMD48_RegisterWithMethod cmd48_RegisterWithMethod = new CMD48_RegisterWithMethod("zh_cn",  user_name.getText().toString() + GlobalData.FACTORY_ID, "", user_name.getText().toString(), "sms", "");
			        PublicCmdHelper.getInstance().sendCmd(cmd48_RegisterWithMethod);
		        }else{
		        	PublicCmdHelper.getInstance().setCloseSocketTag(1);
		            PublicCmdHelper.getInstance().closeSocket();
		            initServerConnect();
		        }
				
		        // The countdown starts and the button locks even when the request is waiting on a
		        // reconnect.
		        timecount.start();//计时器重新启动
				txt_verification_code.setClickable(false);
				
				break;
				
			
		}
	}

	/********************************************************
	 **************************倒计时******************************
	 ********************************************************/
	class TimeCount extends CountDownTimer {
	    public TimeCount(long millisInFuture, long countDownInterval) {
	        super(millisInFuture, countDownInterval);//第一个参数表示总时间，第二个参数表示间隔时间。
	    }

	    @Override
	    public void onFinish() {  //计时完毕时触发	    	
	    	// What 0 makes mHandler restore the button label and make it clickable again.
	    	mHandler.sendEmptyMessage(0);
	    }
	    
	    @Override
	    public void onTick(long millisUntilFinished){  //计时过程显示
	    	// Remaining milliseconds travel boxed as a Long in obj; mHandler's case 1 unboxes
	    	// them.
	    	Message msg = new Message();
	    	msg.obj = millisUntilFinished;
	    	msg.what = 1;
	    	mHandler.sendMessage(msg);
	    }
	} 
	
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {  
            switch (msg.what) {   
            	case 0:
            		txt_verification_code.setText(context.getResources().getString(R.string.get_verification_code));
            		txt_verification_code.setClickable(true);
                    break;
                
                case 1:
                	// Integer division drops the remainder, e.g. 42300 ms shows 42 followed by the
                	// seconds string.
                	long millisUntilFinished = (Long) msg.obj;
                	txt_verification_code.setClickable(false);
                	txt_verification_code.setText(millisUntilFinished/1000 + context.getResources().getString(R.string.second));
                    break;
                
                
                case 2:
                	timecount.cancel();  
                    // Reuses case 0 so the reset label and clickable state come from one place.
                    mHandler.sendEmptyMessage(0);
                    break;
            }   
        }   
    };
	
	@Override
    public void onBackPressed() {
		PublicCmdHelper.getInstance().setCloseSocketTag(0);
        PublicCmdHelper.getInstance().closeSocket();      
        Util.cancelAllDialog(context);
        timecount.cancel();
        mHandler.removeCallbacksAndMessages(null);
        finish();
    }
	
	
    @Override
    public void receiveCMDFF(Message ff) {
    	// Posting message 2 cancels the countdown so the user can request a new code.
    	mHandler.sendEmptyMessage(2);
    	PublicCmdHelper.getInstance().setCloseSocketTag(0);
        PublicCmdHelper.getInstance().closeSocket();      
        Util.cancelAllDialog(context);
    	super.receiveCMDFF(ff);
    }
        
       
	@Override
    public void receiveE1_connectFail() {
        // Sets close tag 0 before the base class handles the failure, then dismisses any open
        // dialogs.
        PublicCmdHelper.getInstance().setCloseSocketTag(0);
        super.receiveE1_connectFail();
        Util.cancelAllDialog(context);
    }


	@Override
    public void receive01_setLoginParam() {
        // Called when the connection is ready; with no token yet the code request is resent,
        // otherwise registration proceeds with the stored token.
        if(token == null){
        	CMD48_RegisterWithMethod cmd48_RegisterWithMethod = new CMD48_RegisterWithMethod("zh_cn",  user_name.getText().toString() + GlobalData.FACTORY_ID, "", user_name.getText().toString(), "sms", "");
	        PublicCmdHelper.getInstance().sendCmd(cmd48_RegisterWithMethod);
        }else{
        	// Reads the current fields again, so edits made while reconnecting are included in the
        	// CMD4A sent here.
        	String newPwd = edit_verification_code.getText().toString();
        	
        	UserInfo userInfo = new UserInfo();
			userInfo.setName(phone + GlobalData.FACTORY_ID);
			userInfo.setPhone(phone);
			userInfo.setPass(et_confirmPwd.getText().toString());
        	
        	CMD4A_RegisterWithCode cmd4a_RegisterWithCode = new CMD4A_RegisterWithCode(newPwd, userInfo, token);
        	PublicCmdHelper.getInstance().sendCmd(cmd4a_RegisterWithCode);
        }
    }
	
}
