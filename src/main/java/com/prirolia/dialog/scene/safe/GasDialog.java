/*
 * Shows a modal dialog for a SafeCondition with a single choice, trigger, which show() highlights
 * on every call. init() runs from the constructor, builds the dialog and wires the buttons to
 * onClick. Confirm reports type to the CallBackListener_int and dismisses, while cancel only
 * dismisses.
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

public class GasDialog implements OnClickListener {
	private Context context;
	private Window window;
	private Dialog dialog;
	private boolean isNew;
	private SafeCondition safeCondition;
	private String hexcode;
	private int type = 0;
	private View view;
	private Button btn_cancle, btn_confirm, btn_trigger;
	private TextView txt_title;
	private CallBackListener_int callBackListener_int;

	public GasDialog(Context context, boolean isNew, SafeCondition safeCondition, String hexcode) {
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
		// Must come before setContentView below; Android rejects feature requests once content is
		// set.
		window.requestFeature(Window.FEATURE_NO_TITLE);
		window.setGravity(Gravity.CENTER);
		window.setBackgroundDrawable(new ColorDrawable());
		view = LayoutInflater.from(context).inflate(R.layout.sence_gas_dialog, null);
		btn_cancle = (Button) view.findViewById(R.id.btn_cancle);
		btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
		btn_trigger = (Button) view.findViewById(R.id.btn_trigger);
		txt_title = (TextView) view.findViewById(R.id.txt_title);
		btn_cancle.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
		btn_trigger.setOnClickListener(this);
		window.setContentView(view);
		// Only cancel or confirm close the dialog; the back key and outside touches do nothing.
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
		// The preselection does not depend on isNew or hexcode; trigger is highlighted on every
		// show.
		txt_title.setText(safeCondition.getName());
		btn_trigger.setSelected(true);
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
			// type starts at 0, and the trigger button is the only thing that changes it, setting
			// it to 0 again, so the value sent is always 0.
			callBackListener_int.CallBack(type);
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			break;
		case R.id.btn_trigger:
			type = 0;
			selector(type);
			break;
		}
	}

	/**
	 * With one choice button, this only highlights trigger for type 0 and clears it for any other
	 * value.
	 */
	public void selector(int type) {
		btn_trigger.setSelected(type == 0 ? true : false);
	}

	public interface CallBackListener_int {
		public abstract void CallBack(int type);
	}

}
