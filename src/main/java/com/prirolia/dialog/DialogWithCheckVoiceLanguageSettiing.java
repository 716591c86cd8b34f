/*
 * Shows a dialog for choosing between two voice languages, mandarin and cantonese, each presented
 * as a tappable row with a radio button. The starting selection comes from str_language. A row tap
 * checks its button, unchecks the other, sends "mandarin" or "cantonese" to the listener from
 * setCallBackListener, and closes the dialog. Cancelling by back key or outside tap sends nothing.
 */
package com.prirolia.dialog;

import android.app.Dialog;
import android.content.Context;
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

public class DialogWithCheckVoiceLanguageSettiing {
	Context context;
	Dialog dialog;
	private CallBackListener callBackListener;
	private String str_language;
	private RadioButton radioButton_mandarin; // 普通话
	private RadioButton radioButton_cantonese; // 粤语

	public DialogWithCheckVoiceLanguageSettiing(Context context, String str_language) {
		this.context = context;
		this.str_language = str_language;
	}

	public void show() {
		dialog = new Dialog(context);
		Window window = dialog.getWindow();
		window.requestFeature(Window.FEATURE_NO_TITLE);
		window.setGravity(Gravity.CENTER);
		window.setBackgroundDrawable(new ColorDrawable());

		View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_with_check_voice_language_setting, null);
		// The click handlers sit on these rows, not on the radio buttons, so the whole row is the
		// target.
		RelativeLayout relativeLayout_mandarin = (RelativeLayout) view.findViewById(R.id.layout_mandarin);
		RelativeLayout relativeLayout_cantonese = (RelativeLayout) view.findViewById(R.id.layout_cantonese);
		radioButton_mandarin = (RadioButton) view.findViewById(R.id.radioButton_mandarin);
		radioButton_cantonese = (RadioButton) view.findViewById(R.id.radioButton_cantonese);

		// A substring match: "cantonese" or "voice_cantonese" selects cantonese, while "mandarin",
		// "" or anything else falls through to mandarin.
		if (str_language.contains("cantonese")) {
			radioButton_cantonese.setChecked(true);
			radioButton_mandarin.setChecked(false);
		} else {
			radioButton_cantonese.setChecked(false);
			radioButton_mandarin.setChecked(true);
		}

		relativeLayout_mandarin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Both buttons are set explicitly so exactly one appears checked, however the
				// layout groups them.
				radioButton_cantonese.setChecked(false);
				radioButton_mandarin.setChecked(true);
				callBackListener.CallBack("mandarin");
				dialog.dismiss();
			}
		});

		relativeLayout_cantonese.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				radioButton_cantonese.setChecked(true);
				radioButton_mandarin.setChecked(false);
				// The string sent back uses the same word the initial check looks for, so it can
				// be stored and passed back in as str_language.
				callBackListener.CallBack("cantonese");
				dialog.dismiss();
			}
		});

		window.setContentView(view);

		dialog.setCancelable(true);

		if (Build.VERSION.SDK_INT >= 14) {
			try {
				// 获取的 是 sdk4.0
				int titleDividerId = context.getResources().getIdentifier("android:id/titleDivider", null, null);
				dialog.findViewById(titleDividerId);
			} catch (Exception e) {
			}
		}

		dialog.show();

	}

	/**
	 * Only read when show() sets the initial radio state, so the change affects the next dialog
	 * shown.
	 */
	public void setStr_language(String str_language) {
		this.str_language = str_language;
	}

	public CallBackListener getCallBackListener() {
		return callBackListener;
	}

	public void setCallBackListener(CallBackListener callBackListener) {
		this.callBackListener = callBackListener;
	}
	
	public interface CallBackListener {
		public void CallBack(String language);
	}

}
