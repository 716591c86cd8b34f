/*
 * Shows a centered, title-less dialog for editing a back timeout value, prefilled from the string
 * given to the constructor or to setStr_back_timeout. Each show() call builds a new Dialog with
 * two buttons. Cancel only closes it. Enter accepts the text only when it parses to an integer
 * from 0 to 10000, hands it to the listener from setCallBackListener, and closes the dialog. Any
 * other text keeps the dialog open and shows a toast instead.
 */
package com.prirolia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.prirolia.system.R;
import com.prirolia.util.Util;

public class DialogWithChangeVoiceBackTimeOut {
	Context context;
	Dialog dialog;
	private String str_back_timeout;
	/**
	 * Kept as a field so the enter handler reads whatever has been typed at the moment of the
	 * click.
	 */
	private EditText editText;
	private CallBackListener callBackListener;

	public DialogWithChangeVoiceBackTimeOut(Context context, String str_back_timeout) {
		this.context = context;
		this.str_back_timeout = str_back_timeout;
	}

	public void show() {
		dialog = new Dialog(context,R.style.dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		ColorDrawable dw = new ColorDrawable();
        window.setBackgroundDrawable(dw);
		dialog.setContentView(R.layout.dialog_change_voice_back_time_out);
		Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
		Button btn_enter = (Button) dialog.findViewById(R.id.btn_enter);
		editText = (EditText) dialog.findViewById(R.id.editText);
		editText.setText(str_back_timeout);

		btn_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
		
		btn_enter.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// non-numeric input is treated as out of range
				int time;
				try {
					time = Integer.parseInt(editText.getText().toString());
				} catch (NumberFormatException e) {
					time = -1;
				}
				// Both bounds are inclusive: "0" and "10000" pass, while "10001" and "-5" fail;
				// "abc" becomes -1 and also fails.
				if (time <= 10000 && time >= 0) {
					// The raw text is forwarded, not the parsed number, so "0500" reaches the
					// listener as "0500" even though it was checked as 500.
					callBackListener.CallBack(editText.getText().toString());
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
				} else {
					Util.showToast(context, context.getResources().getString(R.string.tip45));
				}
			}
		});
		
		if(Build.VERSION.SDK_INT >= 14)  {  
            try {  
                int titleDividerId = context.getResources().getIdentifier("android:id/titleDivider", null, null);  
                @SuppressWarnings("deprecation")
				View titleDivider = dialog.findViewById(titleDividerId);  
                if(titleDivider != null) {  
                    titleDivider.setBackgroundColor(Color.parseColor("#00000000"));  
                }  
            }catch (Exception e) {  
            }  
        }

		// A tap outside the dialog does not close it, so it closes only through the two buttons or
		// the back key.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * Read only when show() builds the view, so a new value appears on the next show() call, not
	 * in a dialog already open.
	 */
	public void setStr_back_timeout(String str_back_timeout) {
		this.str_back_timeout = str_back_timeout;
	}
	
	public CallBackListener getCallBackListener() {
		return callBackListener;
	}

	public void setCallBackListener(CallBackListener callBackListener) {
		this.callBackListener = callBackListener;
	}
	
	public interface CallBackListener {
		public void CallBack(String time);
	}

}
