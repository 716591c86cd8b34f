/*
 * Wraps a password edit text and a show-password icon, inflated in onFinishInflate. The children
 * are therefore added after any declared in XML, and both fields stay null until then.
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

public class MyEditText extends LinearLayout {
	View view;
	EditText	et_my_edittext;
	ImageView iv_display_pwd;
	public MyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		view = LayoutInflater.from(getContext()).inflate(R.layout.myedittext, this);
		init_widget();

	}
	public void init_widget() {
		et_my_edittext = (EditText) view.findViewById(R.id.et_my_edittext);
		// getClass().toString() gives "class " plus the full name, so only these two exact
		// activities get the fixed hint.
		if(getContext().getClass().toString().equals("class com.prirolia.activities.login.Forgetpw1Activity") || getContext().getClass().toString().equals("class com.prirolia.activities.login.RegisterActivity")){
			et_my_edittext.setHint("密码");
		}
		iv_display_pwd=(ImageView) view.findViewById(R.id.iv_display_pwd);
	}

}
