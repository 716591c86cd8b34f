/*
 * Shows a modal dialog for choosing one of three conditions for a SafeCondition: open (type 0),
 * low power (type 1) or dismantle (type 2). The constructor runs init(), which builds the window
 * and routes every button to onClick. show() sets the title and preselects a button from isNew or
 * hexcode. The choice buttons update type and call selector() to move the highlight. Confirm
 * passes type to the CallBackListener_int and dismisses, while cancel only dismisses.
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

public class MagnetometerDialog implements OnClickListener {
	private Context context;
	private Window window;
	private Dialog dialog;
	private boolean isNew;
	private SafeCondition safeCondition;
	private String hexcode;

	/**
	 * Set by show() to match the preselected button, then by each choice button press.
	 */
	private int type = 0;
	private View view;
	private Button btn_cancle, btn_confirm, btn_open, btn_low_power, btn_dismantle;
	private TextView txt_title;
	private CallBackListener_int callBackListener_int;

	public MagnetometerDialog(Context context, boolean isNew, SafeCondition safeCondition, String hexcode) {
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
		// Has to precede setContentView below; Android rejects feature requests after content is
		// set.
		window.requestFeature(Window.FEATURE_NO_TITLE);
		window.setGravity(Gravity.CENTER);
		window.setBackgroundDrawable(new ColorDrawable());
		view = LayoutInflater.from(context).inflate(R.layout.sence_magnetometer_dialog, null);
		btn_cancle = (Button) view.findViewById(R.id.btn_cancle);
		btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
		btn_low_power = (Button) view.findViewById(R.id.btn_low_power);
		btn_dismantle = (Button) view.findViewById(R.id.btn_dismantle);
		btn_open = (Button) view.findViewById(R.id.btn_open);
		txt_title = (TextView) view.findViewById(R.id.txt_title);
		btn_cancle.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
		btn_open.setOnClickListener(this);
		btn_low_power.setOnClickListener(this);
		btn_dismantle.setOnClickListener(this);
		window.setContentView(view);
		// The back key and touches outside are ignored, so only cancel or confirm close the
		// dialog.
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
		// Resetting type to 0 first means the new case and the fallback branch both report open
		// without setting type themselves.
		type = 0;
		if (isNew) {
			btn_open.setSelected(true);
			btn_low_power.setSelected(false);
			btn_dismantle.setSelected(false);
		} else {
			// Characters 2 and 3 of hexcode choose the preselection, so hexcode must have at least
			// four characters when isNew is false. "88" gives low power (type 1), "A8" gives
			// dismantle (type 2), and anything else, for instance "C8", leaves open (type 0).
			String str = hexcode.substring(2, 4);
			if (str.equals("88")) {
				type = 1;
				btn_open.setSelected(false);
				btn_low_power.setSelected(true);
				btn_dismantle.setSelected(false);
			} else if (str.equals("A8")) {
				type = 2;
				btn_open.setSelected(false);
				btn_low_power.setSelected(false);
				btn_dismantle.setSelected(true);
			} else {
				btn_open.setSelected(true);
				btn_low_power.setSelected(false);
				btn_dismantle.setSelected(false);
			}
		}

		if (dialog != null) {
			dialog.show();
		}
	}

	public void setSafeCondition(SafeCondition safeCondition) {
		this.safeCondition = safeCondition;
	}

	/**
	 * Read by the next show() to decide whether hexcode is consulted.
	 */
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
			// Sends the currently selected choice; no null check on the listener.
			callBackListener_int.CallBack(type);
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			break;
		case R.id.btn_open:
			type = 0;
			selector(type);
			break;
		case R.id.btn_low_power:
			type = 1;
			selector(type);
			break;
		case R.id.btn_dismantle:
			type = 2;
			selector(type);
			break;
		}
	}

	/**
	 * Highlights only the button whose code equals type; for example, 1 selects low power and
	 * clears open and dismantle, and a value outside 0 to 2 clears all three.
	 */
	public void selector(int type) {
		btn_open.setSelected(type == 0 ? true : false);
		btn_low_power.setSelected(type == 1 ? true : false);
		btn_dismantle.setSelected(type == 2 ? true : false);
	}

	public interface CallBackListener_int {
		public abstract void CallBack(int type);
	}

}
