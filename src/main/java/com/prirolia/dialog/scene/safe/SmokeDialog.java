/*
 * Shows a modal dialog for picking one of two conditions for a SafeCondition: trigger (type 0) or
 * low power (type 1). The constructor calls init() to build everything. show() titles the dialog
 * with the condition's name and preselects a button. The two choice buttons set type and call
 * selector() to move the highlight. Confirm sends type to the CallBackListener_int and dismisses,
 * while cancel only dismisses.
 */
package com.prirolia.dialog.scene.safe;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.prirolia.protocol.object.SafeCondition;
import com.prirolia.system.R;

public class SmokeDialog implements OnClickListener {
	private Context context;
	private Window window;
	private Dialog dialog;
	private boolean isNew;
	private SafeCondition safeCondition;
	private String hexcode;
	/**
	 * Set to the preselection in show() and updated when a choice button is pressed.
	 */
	private int type = 0;
	private View view;
	private Button btn_cancle, btn_confirm, btn_trigger, btn_low_power;
	private TextView txt_title;
	private CallBackListener_int callBackListener_int;

	public SmokeDialog(Context context, boolean isNew, SafeCondition safeCondition, String hexcode) {
		super();
		this.context = context;
		this.isNew = isNew;
		this.safeCondition = safeCondition;
		this.hexcode = hexcode;
		init();
	}

	public void init() {
		dialog = new Dialog(context);
		window = dialog.getWindow();
		// Requested ahead of setContentView below, since Android refuses feature requests
		// afterwards.
		window.requestFeature(Window.FEATURE_NO_TITLE);
		window.setGravity(Gravity.CENTER);
		window.setBackgroundDrawable(new ColorDrawable());
		view = LayoutInflater.from(context).inflate(R.layout.sence_smoke_dialog, null);
		btn_cancle = (Button) view.findViewById(R.id.btn_cancle);
		btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
		btn_low_power = (Button) view.findViewById(R.id.btn_low_power);
		btn_trigger = (Button) view.findViewById(R.id.btn_trigger);
		txt_title = (TextView) view.findViewById(R.id.txt_title);
		btn_cancle.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
		btn_trigger.setOnClickListener(this);
		btn_low_power.setOnClickListener(this);
		window.setContentView(view);
		// Back presses and outside touches are ignored; only cancel or confirm close the dialog.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		if (Build.VERSION.SDK_INT >= 14) {
			try {
				int dividerId = context.getResources().getIdentifier("android:id/titleDivider", null, null);
				dialog.findViewById(dividerId);
			} catch (Exception e) {
			}
		}
	}

	public void show() {
		txt_title.setText(safeCondition.getName());
		// For a new condition, hexcode is not read and trigger is preselected.
		if (isNew) {
			type = 0;
			btn_trigger.setSelected(true);
			btn_low_power.setSelected(false);
		} else {
			// The preselection comes from characters 2 and 3 of hexcode, which therefore needs at
			// least four characters here. "98" selects low power (type 1), and any other pair
			// selects trigger (type 0). hexcode is fixed by the constructor, since there is no
			// setter.
			String str = hexcode.substring(2, 4);
			if (str.equals("98")) {
				type = 1;
				btn_trigger.setSelected(false);
				btn_low_power.setSelected(true);
			} else {
				type = 0;
				btn_trigger.setSelected(true);
				btn_low_power.setSelected(false);
			}
		}
		if (dialog != null) {
			dialog.show();
		}
	}

	public void setSafeCondition(SafeCondition safeCondition) {
		this.safeCondition = safeCondition;
	}

	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}

	public void setCallBackListener(CallBackListener_int callBackListener_int) {
		this.callBackListener_int = callBackListener_int;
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
			// Sends the preselection from show(), unless a choice button has changed type since.
			callBackListener_int.CallBack(type);
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			break;
		case R.id.btn_trigger:
			type = 0;
			selector(type);
			break;
		case R.id.btn_low_power:
			type = 1;
			selector(type);
			break;
		}
	}

	/**
	 * Exactly one button ends up highlighted for 0 or 1; for example, 0 selects trigger and clears
	 * low power, and other values clear both.
	 */
	public void selector(int type) {
		btn_trigger.setSelected(type == 0 ? true : false);
		btn_low_power.setSelected(type == 1 ? true : false);
	}

	public interface CallBackListener_int {
		public abstract void CallBack(int type);
	}

}
