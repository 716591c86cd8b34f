/*
 * Shows a centered, title-less dialog for editing a front timeout value, prefilled from the
 * constructor argument or from setStr_front_timeout. show() creates a fresh Dialog each time.
 * Cancel just dismisses it. Enter checks that the text parses to an integer within 0 to 10000; if
 * so, it passes the text to the listener from setCallBackListener and closes, and otherwise it
 * leaves the dialog open and shows a toast.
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

public class DialogWithChangeVoiceFrontTimeOut {
	Context context;
	Dialog dialog;
	private String str_front_timeout;
	/**
	 * Stored as a field so the enter handler, which runs later, can read the text the user has
	 * typed.
	 */
	private EditText editText;
	private CallBackListener callBackListener;

	public DialogWithChangeVoiceFrontTimeOut(Context context, String str_front_timeout) {
		this.context = context;
		this.str_front_timeout = str_front_timeout;
	}

	public void show() {
		dialog = new Dialog(context,R.style.dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		ColorDrawable dw = new ColorDrawable();
        window.setBackgroundDrawable(dw);
		dialog.setContentView(R.layout.dialog_change_voice_front_time_out);
		Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
		Button btn_enter = (Button) dialog.findViewById(R.id.btn_enter);
		editText = (EditText) dialog.findViewById(R.id.editText);
		editText.setText(str_front_timeout);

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
				// The range check is inclusive on both ends: "10000" passes, "10001" fails, and
				// unparsable text such as "" becomes -1 and fails.
				if (time <= 10000
						&& time >= 0) {
					// The listener receives the text as typed rather than the parsed int, so
					// leading zeros or a leading "+" are passed through unchanged.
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

		// Outside taps are ignored, so the user has to pick a button or press back to leave.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * Only read when show() fills the EditText, so calling this affects the next dialog built, not
	 * one already showing.
	 */
	public void setStr_front_timeout(String str_front_timeout) {
		this.str_front_timeout = str_front_timeout;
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
