/*
 * Shows a non-cancelable dialog for choosing between two states of a named scene and reports the
 * choice as a control-code string. The constructor builds the dialog and wires all four buttons
 * once. show() then applies the current name, isNew and controlcode, so the setters take effect on
 * the next show(). Open and close act as a two-way toggle through their selected states, and
 * confirm turns that state into "8080" or "8000" for CallBackListener_String.
 */
package com.prirolia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.prirolia.listener.CallBackListener_String;
import com.prirolia.system.R;

public class DialogWithSecuritySceneSelector implements android.view.View.OnClickListener {

	private Context context;
	private boolean isNew;
	private String name;
	/**
	 * "8080" marks the open state; when an existing entry is edited, any other code preselects
	 * close.
	 */
	private String controlcode = "8080";
	private Dialog dialog;
	private Window window;
	private View view;
	private TextView txt_title;
	private Button btn_cancle;
	private Button btn_confirm;
	private Button btn_open;
	private Button btn_close;
	private CallBackListener_String callBackListener_string;

	public DialogWithSecuritySceneSelector(Context context, String controlcode,
			boolean isNew, String name) {
		this.context = context;
		this.controlcode = controlcode;
		this.isNew = isNew;
		this.name = name;
		// Builds the whole dialog up front, so the Context must be usable at construction time.
		init();
	}

	public void init() {

		dialog = new Dialog(context);
		window = dialog.getWindow();
		window.requestFeature(Window.FEATURE_NO_TITLE);
		window.setGravity(Gravity.CENTER);
		window.setBackgroundDrawable(new ColorDrawable());

		view = LayoutInflater.from(context).inflate(
				R.layout.sence_normal_dialog, null);
		txt_title = (TextView) view.findViewById(R.id.txt_title);

		btn_cancle = (Button) view.findViewById(R.id.btn_cancle);
		btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
		btn_open = (Button) view.findViewById(R.id.btn_open);
		btn_close = (Button) view.findViewById(R.id.btn_close);

		btn_cancle.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
		btn_open.setOnClickListener(this);
		btn_close.setOnClickListener(this);

		window.setContentView(view);
		// Back press and outside touches are both disabled, so the buttons are the only way to
		// close the dialog.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			try {
				int dividerId = context
						.getResources()
						.getIdentifier(
								"android:id/titleDivider", null, null);
				dialog.findViewById(dividerId);
			} catch (Exception e) {
			}
		}

	}

	public void show() {

		txt_title.setText(name);
		// Existing entries relabel the confirm button with the save string; new entries keep the
		// label from the layout.
		if (!(isNew)) {
			btn_confirm.setText(context.getResources().getString(
					R.string.save));
		}

		// A new entry always starts on open; an existing entry starts on open only when its code
		// is "8080".
		if (!(isNew)) {
			if (this.controlcode.equals("8080")) {
				btn_open.setSelected(true);
				btn_close.setSelected(false);
			} else {
				btn_open.setSelected(false);
				btn_close.setSelected(true);
			}
		} else {
			btn_open.setSelected(true);
			btn_close.setSelected(false);
		}

		dialog.show();
	}

	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}

	public void setControlcode(String controlcode) {
		this.controlcode = controlcode;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Must be set before confirm is clicked, since onClick calls it without a null check.
	 */
	public void setCallBackListener_string(
			CallBackListener_String callBackListener_string) {
		this.callBackListener_string = callBackListener_string;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancle:
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			break;

		case R.id.btn_confirm:
			// Sends "8080" only when open is selected and close is not; any other combination,
			// including neither button selected, sends "8000".
			if (!btn_open.isSelected() || btn_close.isSelected()) {
				callBackListener_string.CallBack("8000");
			} else {
				callBackListener_string.CallBack("8080");
			}
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			break;
		case R.id.btn_open:
			btn_open.setSelected(true);
			btn_close.setSelected(false);
			break;

		case R.id.btn_close:
			btn_open.setSelected(false);
			btn_close.setSelected(true);
			break;

		default:
			break;
		}

	}
}
