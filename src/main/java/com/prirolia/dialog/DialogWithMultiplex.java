/*
 * Shows a titled list of Power items with a save button and turns the last row picked into a
 * single-bit mask for the caller. CheckMultiplexAdapter receives the items and the shared isChoose
 * array, and reports clicked positions back through its CallBackListener. This class maps each
 * position to a bit and keeps it in mask. Save reports only when mask is nonzero and then
 * dismisses the dialog; cancel just dismisses it.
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
import android.widget.ListView;
import android.widget.TextView;

import com.prirolia.adapter.CheckMultiplexAdapter;
import com.prirolia.protocol.object.Power;
import com.prirolia.system.R;

import java.util.List;

public class DialogWithMultiplex {

	public MultiplexListener multiplexListener;
	Context context;
	String msg;
	List<Power> datas;
	/**
	 * Holds one flag per item, is sized from datas in the constructor and is handed to the
	 * adapter, so a null datas list fails at construction.
	 */
	boolean[] isChoose;
	Dialog dialog;
	TextView txt_title;
	ListView listView;
	CheckMultiplexAdapter adapter;
	Button btn_cancel, btn_enter;
	/**
	 * Zero means nothing has been picked yet; the value persists across show() calls on the same
	 * instance.
	 */
	int mask = 0;

	public DialogWithMultiplex(Context context, String msg, List<Power> datas,
			MultiplexListener multiplexListener) {
		this.context = context;
		this.msg = msg;
		this.datas = datas;
		this.multiplexListener = multiplexListener;
		isChoose = new boolean[datas.size()];
	}

	public void show() {
		dialog = new Dialog(context);
		Window window = dialog.getWindow();
		window.requestFeature(Window.FEATURE_NO_TITLE);
		window.setGravity(Gravity.CENTER);
		window.setBackgroundDrawable(new ColorDrawable());

		View view = LayoutInflater.from(context).inflate(
				R.layout.view_dialog_with_check_multiplex, null);
		txt_title = (TextView) view.findViewById(R.id.txt_title);
		listView = (ListView) view.findViewById(R.id.listView);
		btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
		btn_enter = (Button) view.findViewById(R.id.btn_enter);

		txt_title.setText(msg);
		btn_enter
				.setText(context.getResources().getString(R.string.save));
		adapter = new CheckMultiplexAdapter(context, datas, isChoose);
		listView.setAdapter(adapter);
		adapter.setCallBackListener(new CheckMultiplexAdapter.CallBackListener() {

			@Override
			public void CallBack(int click) {
				// Positions 0 to 7 map to 128 >> position, so position 0 gives 128 and position 7
				// gives 1. Each click replaces the mask rather than adding to it: after clicking 2
				// and then 5, the mask is 4. Positions 8 and above leave the mask as it was.
				switch (click) {
				case 0:
					mask = 128;
					break;
				case 1:
					mask = 64;
					break;
				case 2:
					mask = 32;
					break;
				case 3:
					mask = 16;
					break;
				case 4:
					mask = 8;
					break;
				case 5:
					mask = 4;
					break;
				case 6:
					mask = 2;
					break;
				case 7:
					mask = 1;
					break;
				default:
					break;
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
				// With no selection, save does nothing and the dialog stays open.
				if (mask == 0) {
					return;
				}
				multiplexListener.CallBack(mask);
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

	public interface MultiplexListener {
		public void CallBack(int mask);
	}

}
