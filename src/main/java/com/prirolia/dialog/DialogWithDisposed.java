/*
 * Shows a generic centered confirm dialog with an optional text field. The image, title, message
 * and both button labels all come from the constructor. show() fills the views from those stored
 * values and wires two buttons. The right button passes the trimmed field text to the listener and
 * dismisses; the left one just dismisses. The listener can be swapped through the setter any time
 * before a click, because the handler reads the field when it fires.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirolia.system.R;

public class DialogWithDisposed {
	Context context;
	Dialog dialog;
	public UpDataListener updataListener;
	String title;
	String msg;
	int pic;
	String str_L;
	String str_R;
	/**
	 * When false, the input field is removed from the layout with GONE.
	 */
	boolean isInput = false;

	public DialogWithDisposed(Context context, String title, String msg,
			int pic, String str_L, String str_R, boolean isInput,
			UpDataListener updataListener) {
		this.context = context;
		this.updataListener = updataListener;
		this.title = title;
		this.msg = msg;
		this.pic = pic;
		this.str_L = str_L;
		this.str_R = str_R;
		this.isInput = isInput;
	}

	public void show() {
		dialog = new Dialog(context);
		Window window = dialog.getWindow();
		window.requestFeature(Window.FEATURE_NO_TITLE);
		window.setGravity(Gravity.CENTER);
		window.setBackgroundDrawable(new ColorDrawable());
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.view_dialog_with_disposed, null);
		ImageView img = (ImageView) view.findViewById(R.id.img);
		TextView txt_msg = (TextView) view.findViewById(R.id.txt_msg);
		TextView txt_title = (TextView) view.findViewById(R.id.txt_title);
		final EditText edit_content = (EditText) view
				.findViewById(R.id.edit_content);

		Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
		Button btn_enter = (Button) view.findViewById(R.id.btn_enter);

		img.setImageResource(pic);
		txt_title.setText(title);
		txt_msg.setText(msg);
		btn_cancel.setText(str_L);
		btn_enter.setText(str_R);
		if (isInput) {
			edit_content.setVisibility(View.VISIBLE);
		} else {
			edit_content.setVisibility(View.GONE);
		}

		btn_enter.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The text is read even when the field is hidden, so with isInput false the
				// listener still gets whatever the field holds, trimmed.
				updataListener.callbacks(edit_content.getText().toString()
						.trim());
				if ((dialog != null) && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
		btn_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancel closes the dialog without calling the listener.
				if ((dialog != null) && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});

		window.setContentView(view);
		// A back press or an outside tap closes it with no callback.
		dialog.setCancelable(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			try {
				int dividerId = context
						.getResources()
						.getIdentifier("android:id/titleDivider", null, null);
				View divider = dialog.findViewById(dividerId);
				if (divider != null) {
					divider.setBackgroundColor(Color.parseColor("#00000000"));
				}
			} catch (Exception e) {
			}
		}
		dialog.show();
	}

	public UpDataListener getUpdataListener() {
		return updataListener;
	}

	public void setUpdataListener(UpDataListener updataListener) {
		this.updataListener = updataListener;
	}

	public interface UpDataListener {
		public void callbacks(String value);
	}

}
