/*
 * Builds and shows a modal dialog that the user can't cancel. The dialog lets the user review or
 * re-enter a Wi-Fi password while a flashing indicator pulses. The constructor only stores the
 * context, the optional old password and the listener. show() inflates the layout, fills in the
 * password field, starts the pulse, wires the buttons and displays the window. The "next" text
 * passes the trimmed field text and the current masking flag to CallBack; the return image
 * dismisses and calls Finish; the flash button text stops the pulse and dismisses without telling
 * the listener.
 */
package com.prirolia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirolia.custom_view.OldPwdEditText;
import com.prirolia.system.R;

public class DialogWithConfigureCenterControl {
	Context context;
	Dialog dialog;
	Button btn_router_pwd;
	Button btn_flash;
	TextView txt_next;
	TextView txt_config_flash;
	TextView txt_config_flash_btn;
	ImageView flash_ball;
	public CallBackListener callBackListener;
	OldPwdEditText myEditText;
	String wifiPwd;// wifi的旧密码
	EditText et_oldpwd_edittext;
	ImageView iv_oldpwd;
	/**
	 * True means the next tap on the eye icon will reveal the password, and false means it will
	 * mask it again; this same flag is what CallBack receives as its boolean.
	 */
	boolean isPlayPwd = true;
	View view;
	ImageView img_return;

	public DialogWithConfigureCenterControl(Context context, String pwd,
			CallBackListener callBackListener) {
		this.context = context;
		this.wifiPwd = pwd;
		this.callBackListener = callBackListener;
	}

	/**
	 * Each call builds a fresh Dialog and overwrites the dialog field, so every click handler
	 * dismisses the most recent one.
	 */
	public void show() {
		dialog = new Dialog(context, R.style.myDialogTheme);
		Window window = dialog.getWindow();
		window.requestFeature(Window.FEATURE_NO_TITLE);
		window.setGravity(Gravity.CENTER);
		window.setBackgroundDrawable(new ColorDrawable());
		LayoutInflater inflater = LayoutInflater.from(context);
		view = inflater.inflate(
				R.layout.view_dialog_configure_center_control, null);
	 
		btn_router_pwd = (Button) view.findViewById(R.id.btn_router_pwd);
		btn_flash = (Button) view.findViewById(R.id.btn_flash);
		flash_ball = (ImageView) view.findViewById(R.id.flash_ball);
		txt_next = (TextView) view.findViewById(R.id.txt_next);
		txt_config_flash = (TextView) view.findViewById(R.id.txt_config_flash);
		txt_config_flash_btn = (TextView) view
				.findViewById(R.id.txt_config_flash_btn);
		myEditText = (OldPwdEditText) view.findViewById(R.id.et_Pwd);
		et_oldpwd_edittext = (EditText) view
				.findViewById(R.id.et_oldpwd_edittext);
		iv_oldpwd = (ImageView) view.findViewById(R.id.iv_oldpwd);
		img_return = (ImageView) view.findViewById(R.id.img_return);
		
		// A null or empty password leaves the field as the layout defines it.
		if (wifiPwd != null && wifiPwd.length() > 0) {
			et_oldpwd_edittext.setText(wifiPwd);
		}

		startAnim();

		img_return.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if ((dialog != null) && dialog.isShowing()) {
					dialog.dismiss();
				}
				// Finish runs even when the dialog was already gone, so the listener hears about
				// every tap on the return image.
				callBackListener.Finish();
			}
		});

		iv_oldpwd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isPlayPwd == true) {
					// visible-password variation of the text class, so the text is shown in plain
					et_oldpwd_edittext.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					iv_oldpwd
							.setBackgroundResource(R.drawable.display_pwd_selected);
					// Changing the input type can move the cursor, so it is put back at the end of
					// the text.
					Editable etext = et_oldpwd_edittext.getText();
					Selection.setSelection(etext, etext.length());
					isPlayPwd = false;
				} else {
					et_oldpwd_edittext.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_PASSWORD);
					iv_oldpwd.setBackgroundResource(R.drawable.display_pwd);
					Editable etext = et_oldpwd_edittext.getText();
					Selection.setSelection(etext, etext.length());
					isPlayPwd = true;
				}

			}
		});

		txt_config_flash_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if ((dialog != null) && dialog.isShowing()) {
					stopAnim();
					dialog.dismiss();
				}
			}
		});

		txt_next.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				callBackListener.CallBack(et_oldpwd_edittext.getText()
						.toString().trim(), isPlayPwd);
				if ((dialog != null) && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});

		window.setContentView(view);
		// Back presses and outside taps can't close it, so the buttons are the only ways out.
		dialog.setCancelable(false);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			// Looks up the platform title divider by name and paints it fully transparent; any
			// exception here is swallowed so the dialog still shows.
			try {
				int dividerId = context
						.getResources()
						.getIdentifier("android:id/titleDivider", null, null);
				View divider = dialog.findViewById(dividerId);
				if (divider != null) {
					divider.setBackgroundColor(Color.parseColor("#00000000"));
				}
			} catch (Exception e) {
			}
		}
		dialog.show();
	}

	public void startAnim() {
		// Fades the indicator from fully opaque to 30% alpha over one second and restarts forever
		// until stopAnim clears it.
		AlphaAnimation anim = new AlphaAnimation(1, 0.3f);
		anim.setDuration(1000);
		anim.setRepeatCount(Animation.INFINITE);
		flash_ball.startAnimation(anim);
	}

	public void stopAnim() {
		flash_ball.clearAnimation();
	}

	public interface CallBackListener {
		public void CallBack(String str, boolean bool);

		public void Finish();
	}

}
