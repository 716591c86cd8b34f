/*
 * Shows a dialog for choosing whether voice output includes punctuation, as two tappable rows,
 * each with a radio button. The starting state comes from str_punctuation. A row tap checks its
 * own button, unchecks the other, sends "1" (with punctuation) or "0" (without) to the listener
 * from setCallBackListener, and closes the dialog. Back key or outside tap cancels without a
 * callback.
 */
package com.prirolia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.prirolia.system.R;

public class DialogWithCheckVoicePunctuationSettiing {
	Context context;
	Dialog dialog;
	private CallBackListener callBackListener;
	private String str_punctuation;
	private RadioButton radioButton_has; // 有标点
	private RadioButton radioButton_not; // 无标点

	public DialogWithCheckVoicePunctuationSettiing(Context context, String str_punctuation) {
		this.context = context;
		this.str_punctuation = str_punctuation;
	}

	public void show() {
		dialog = new Dialog(context);
		Window window = dialog.getWindow();
		window.requestFeature(Window.FEATURE_NO_TITLE);
		window.setGravity(Gravity.CENTER);
		window.setBackgroundDrawable(new ColorDrawable());

		View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_with_check_voice_punctuation_setting, null);
		// The rows carry the click handlers, so tapping anywhere on a row makes the choice.
		RelativeLayout relativeLayout_has = (RelativeLayout) view.findViewById(R.id.layout_has);
		RelativeLayout relativeLayout_not = (RelativeLayout) view.findViewById(R.id.layout_not);
		radioButton_has = (RadioButton) view.findViewById(R.id.radioButton_has);
		radioButton_not = (RadioButton) view.findViewById(R.id.radioButton_not);

		// Only the exact string "1" selects the with-punctuation row; "0", "" or any other value
		// selects the without row.
		if (str_punctuation.equals("1")) { // 有标点
			radioButton_has.setChecked(true);
			radioButton_not.setChecked(false);
		} else {
			radioButton_has.setChecked(false);
			radioButton_not.setChecked(true);
		}

		relativeLayout_has.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Both buttons are updated together so exactly one stays checked before the dialog
				// closes.
				radioButton_has.setChecked(true);
				radioButton_not.setChecked(false);
				// Sends the same "1"/"0" encoding the initial check reads, so the result can be
				// fed back as str_punctuation.
				callBackListener.CallBack("1");
				dialog.dismiss();
			}
		});

		relativeLayout_not.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				radioButton_has.setChecked(false);
				radioButton_not.setChecked(true);
				callBackListener.CallBack("0");
				dialog.dismiss();
			}
		});

		window.setContentView(view);

		dialog.setCancelable(true);

		// Finds the platform title divider by name and makes it transparent when present. Any
		// exception is dropped so show() still runs.
		if (Build.VERSION.SDK_INT >= 14) {
			try {
				// 获取的 是 sdk4.0
				int titleDividerId = context.getResources().getIdentifier("android:id/titleDivider", null, null);
				@SuppressWarnings("deprecation")
				View titleDivider = dialog.findViewById(titleDividerId);
				if (titleDivider != null) {
					titleDivider.setBackgroundColor(Color.parseColor("#00000000"));
				}
			} catch (Exception e) {
			}
		}

		dialog.show();

	}

	/**
	 * Read only at show(), so the new value takes effect the next time the dialog is built.
	 */
	public void setStr_punctuation(String str_punctuation) {
		this.str_punctuation = str_punctuation;
	}

	public CallBackListener getCallBackListener() {
		return callBackListener;
	}

	public void setCallBackListener(CallBackListener callBackListener) {
		this.callBackListener = callBackListener;
	}
	
	public interface CallBackListener {
		public void CallBack(String punctuation);
	}

}
