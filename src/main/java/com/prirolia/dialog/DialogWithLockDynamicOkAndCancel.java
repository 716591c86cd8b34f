/*
 * Builds and shows a centered, untitled confirmation dialog from a fixed layout that takes no
 * caller-supplied text. The enter button calls the listener and then dismisses the dialog, while
 * the cancel button only dismisses it. Each show() call creates a new Dialog and replaces the
 * stored one, so the dismiss checks in the handlers act on the latest dialog.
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

import com.prirolia.system.R;

public class DialogWithLockDynamicOkAndCancel {

	public UpDataListener upDataListener;
	Context context;
	Dialog dialog;

	/**
	 * The listener is stored as given and is called on enter without a null check, so it must be
	 * non-null.
	 */
	public DialogWithLockDynamicOkAndCancel(Context context,
			UpDataListener upDataListener) {
		this.context = context;
		this.upDataListener = upDataListener;
	}

	public void show() {
		dialog = new Dialog(context);
		Window window = dialog.getWindow();
		// The title feature has to be requested before setContentView below, because Android
		// rejects feature requests once content is set.
		window.requestFeature(Window.FEATURE_NO_TITLE);
		window.setGravity(Gravity.CENTER);
		window.setBackgroundDrawable(new ColorDrawable());

		View view = LayoutInflater.from(context).inflate(
				R.layout.view_dialog_with_lock_dynamic_ok_and_cancel_tip, null);
		Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
		Button btn_enter = (Button) view.findViewById(R.id.btn_enter);
		btn_enter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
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

		// Looks up the platform title divider by name and paints it transparent if it is found;
		// any failure in the lookup is swallowed so the dialog still shows.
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

	public interface UpDataListener {
		public void Callback();
	}
}
