/*
 * A compound password field that, after XML inflation, inflates its own layout into itself and
 * looks up the edit text and the show-password icon; inside two named login activities it swaps
 * the hint and the background.
 */
package com.prirolia.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.prirolia.system.R;

/**
 * 修改密码时 键盘输入        （Pwd的EditText）
 */

public class ConfirmPwdEditText extends LinearLayout {

	View view;
	EditText et_my_edittext;
	ImageView iv_display_pwd;

	public ConfirmPwdEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Attaches the inflated layout to this view, after any children declared in XML.
		view = LayoutInflater.from(this.getContext()).inflate(R.layout.confirmpwd_edittext, this);
		init_widget();
	}

	public void init_widget(){
		et_my_edittext = (EditText)view.findViewById(R.id.et_confirmpwd_edittext);
		// Compares the exact runtime class string of the context, so a wrapped context never
		// matches.
		if (getContext().getClass().toString().equals("class com.prirolia.activities.login.Forgetpw1Activity") || getContext().getClass().toString().equals("class com.prirolia.activities.login.RegisterActivity")) { // 忘记密码或注册的输入框提示
			et_my_edittext.setHint("密码");
			et_my_edittext.setBackgroundResource(R.drawable.selector_edit_box);
		}
		iv_display_pwd = (ImageView)view.findViewById(R.id.iv_confirmpwd);
	}

}
