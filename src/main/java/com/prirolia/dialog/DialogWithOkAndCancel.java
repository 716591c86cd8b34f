/*
 * Shows a centered confirmation dialog with caller-supplied title, message and button labels, in
 * two variants that share the same layout. show() pairs with the UpDataListener constructor and
 * calls that listener only on the right button. show2() pairs with the UpDataListener2 constructor
 * and reports true for the right button and false for the left. Each show creates a fresh Dialog
 * and rebinds the view fields, which the cancelable and text-color setters then act on.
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
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.prirolia.system.R;

public class DialogWithOkAndCancel {

	public UpDataListener upDataListener;
	public UpDataListener2 upDataListener2;
	Context context;
	String title, msg, left, right;
	Dialog dialog;
	TextView txt_title;
	TextView txt_msg;
	Button btn_cancel, btn_enter;

	/**
	 * Leaves upDataListener2 null, so an instance built here must be shown with show() and not
	 * show2().
	 */
	public DialogWithOkAndCancel(Context context, String title, String msg,
			String left, String right, UpDataListener upDataListener) {
		this.context = context;
		this.upDataListener = upDataListener;
		this.msg = msg;
		this.title = title;
		this.left = left;
		this.right = right;
	}

	/**
	 * Leaves upDataListener null, so an instance built here must be shown with show2(); show()
	 * would call the null listener on enter.
	 */
	public DialogWithOkAndCancel(Context context, String title, String msg,
			String left, String right, UpDataListener2 upDataListener2) {
		this.context = context;
		this.upDataListener2 = upDataListener2;
		this.msg = msg;
		this.title = title;
		this.left = left;
		this.right = right;
	}

	public void show() {
		dialog = new Dialog(context);
		Window window = dialog.getWindow();
		// This call must come before setContentView, because Android rejects feature requests once
		// content is set.
		window.requestFeature(Window.FEATURE_NO_TITLE);
		window.setGravity(Gravity.CENTER);
		window.setBackgroundDrawable(new ColorDrawable());

		View view = LayoutInflater.from(context).inflate(
				R.layout.view_dialog_with_ok_and_cancel_tip, null);
		txt_msg = (TextView) view.findViewById(R.id.txt_msg);
		txt_title = (TextView) view.findViewById(R.id.txt_title);
		btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
		btn_enter = (Button) view.findViewById(R.id.btn_enter);

		txt_title.setText(title);
		txt_msg.setText(msg);
		btn_cancel.setText(left);
		btn_enter.setText(right);

		btn_enter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener runs before dismissal, so it still sees the dialog showing.
				upDataListener.Callback();
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});

		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
		window.setContentView(view);
		dialog.setCancelable(true);

		// Makes the platform title divider transparent when the identifier resolves to a view; any
		// exception is swallowed so showing never fails at this step.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			try {
				int dividerId = context
						.getResources()
						.getIdentifier(
								"android:id/titleDivider", null, null);
				View divider = dialog.findViewById(dividerId);
				if (divider != null) {
					divider.setBackgroundColor(Color.parseColor("#00000000"));
				}
			} catch (Exception e) {
			}
		}
		dialog.show();
	}

	public void show2() {
		dialog = new Dialog(context);
		Window window = dialog.getWindow();
		window.requestFeature(Window.FEATURE_NO_TITLE);
		window.setGravity(Gravity.CENTER);
		window.setBackgroundDrawable(new ColorDrawable());

		View view = LayoutInflater.from(context).inflate(
				R.layout.view_dialog_with_ok_and_cancel_tip, null);
		txt_msg = (TextView) view.findViewById(R.id.txt_msg);
		txt_title = (TextView) view.findViewById(R.id.txt_title);
		btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
		btn_enter = (Button) view.findViewById(R.id.btn_enter);

		txt_title.setText(title);
		txt_msg.setText(msg);
		btn_cancel.setText(left);
		btn_enter.setText(right);

		btn_enter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both buttons report through the same callback and are told apart by the flag:
				// true for the right button, false for the left.
				upDataListener2.Callback(true);
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});

		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				upDataListener2.Callback(false);
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
		window.setContentView(view);
		dialog.setCancelable(true);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			try {
				int dividerId = context
						.getResources()
						.getIdentifier(
								"android:id/titleDivider", null, null);
				View divider = dialog.findViewById(dividerId);
				if (divider != null) {
					divider.setBackgroundColor(Color.parseColor("#00000000"));
				}
			} catch (Exception e) {
			}
		}
		dialog.show();
	}

	/**
	 * Has no effect before show() or show2(), because the dialog does not exist yet and both
	 * methods reset it to cancelable. Call it afterwards to change whether back-press dismissal
	 * works.
	 */
	public void setCancelable(boolean bool) {
		if (dialog != null) {
			dialog.setCancelable(bool);
		}
	}

	/**
	 * Requires show() or show2() to have run first, since btn_enter is only assigned there; the
	 * same holds for the cancel color setter below.
	 */
	public void setBtnEnterTextColor(int textColor) {
		btn_enter.setTextColor(textColor);
	}

	public void setBtnCancelTextColor(int textColor) {
		btn_cancel.setTextColor(textColor);
	}

	public interface UpDataListener {
		public void Callback();
	}

	public interface UpDataListener2 {
		public void Callback(boolean OK);
	}

	public UpDataListener getUpDataListener() {
		return upDataListener;
	}

	public void setUpDataListener(UpDataListener upDataListener) {
		this.upDataListener = upDataListener;
	}

}
