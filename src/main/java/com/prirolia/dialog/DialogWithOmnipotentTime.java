/*
 * Lets the user pick a whole number of hours from 0 to 12 with plus and minus images, shows the
 * clock time that many hours from now, and returns the chosen count. setMsg() recomputes both the
 * count label and the message from the current clock each time the count changes, so the message
 * follows the real time at each click. Enter hands the count to the listener and dismisses the
 * dialog; cancel only dismisses it.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.prirolia.system.R;

import java.util.Date;

public class DialogWithOmnipotentTime {

	/**
	 * Holds the hour offset; the buttons keep it within 0 to 12, but the constructor accepts any
	 * value as given.
	 */
	int time = 1;
	Context context;
	Dialog dialog;
	TextView txt_msg, txt_time;
	public CallBackListener callBackListener;
	String str_title, str_left, str_right;
	Date curDate;

	public DialogWithOmnipotentTime(Context context, String str_title,
			String str_left, String str_right, int time,
			CallBackListener callBackListener) {
		this.context = context;
		this.str_title = str_title;
		this.str_left = str_left;
		this.str_right = str_right;
		this.time = time;
		this.callBackListener = callBackListener;
	}

	public void show() {
		dialog = new Dialog(context);
		Window window = dialog.getWindow();
		window.requestFeature(Window.FEATURE_NO_TITLE);
		window.setGravity(Gravity.CENTER);
		window.setBackgroundDrawable(new ColorDrawable());

		View view = LayoutInflater.from(context).inflate(
				R.layout.view_dialog_with_omnipotent_time, null);

		ImageView img_plus = (ImageView) view.findViewById(R.id.img_plus);
		ImageView img_reduce = (ImageView) view.findViewById(R.id.img_reduce);
		Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
		Button btn_enter = (Button) view.findViewById(R.id.btn_enter);
		TextView txt_title = (TextView) view.findViewById(R.id.txt_title);
		txt_time = (TextView) view.findViewById(R.id.txt_time);
		txt_msg = (TextView) view.findViewById(R.id.txt_msg);

		txt_title.setText(str_title);
		btn_cancel.setText(str_left);
		btn_enter.setText(str_right);

		// Must run after txt_time and txt_msg are bound above, since setMsg writes to both.
		setMsg();

		img_plus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Stops at 12: a click at 12 changes nothing and does not refresh the message.
				if (time < 12) {
					time++;
					setMsg();
				}

			}
		});

		img_reduce.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Stops at 0, so the buttons can never make the count negative.
				if (time > 0) {
					time--;
					setMsg();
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

		btn_enter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callBackListener.CallBack(time);
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
		window.setContentView(view);
		dialog.setCancelable(true);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			try {
				int dividerId = context.getResources().getIdentifier(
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
	 * Adds the offset to the current hour and folds the result into one day. At 22:05 with time 3,
	 * hours is 25 and becomes 1, so the message reads the will_be_in text, then 1:05, then the
	 * remaining strings. Minutes below 10 get a leading zero; hours do not. The Date getters read
	 * the device's default time zone.
	 */
	public void setMsg() {
		curDate = new Date(System.currentTimeMillis());
		int hours = curDate.getHours() + time;

		if (hours >= 24) {
			hours -= 24;
		} else if (hours <= 0) {
			hours += 24;
		}
		txt_time.setText("" + time);
		txt_msg.setText(context.getResources().getString(R.string.will_be_in)
				+ hours + ":" + (curDate.getMinutes() < 10 ? "0" : "") + curDate.getMinutes()
				+ context.getResources().getString(R.string.off2)
				+ context.getResources().getString(R.string.your_air_conditioning));
	}

	public CallBackListener getCallBackListener() {
		return callBackListener;
	}

	public void setCallBackListener(CallBackListener callBackListener) {
		this.callBackListener = callBackListener;
	}

	public interface CallBackListener {
		public void CallBack(int time);
	}
}
