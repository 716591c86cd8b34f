/*
 * Inflates a three-option resolution picker into a host layout, highlights whichever option is
 * currently active, and reports a tap on an option through CallBaclListener. Each option tap first
 * resets the three flags so only the picked one is true, then sends a string key, that flag and a
 * number, and finally calls close(). A tap on the background layout_main closes without reporting
 * anything. show() must run before any clicks can arrive, because it is what attaches this object
 * as the click listener.
 */
package com.prirolia.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirolia.system.R;

public class ResolutionView implements View.OnClickListener {

	/**
	 * Receives the picked option and the dismissal; close() calls Close() after every option
	 * report as well as on a background tap.
	 */
	public interface CallBaclListener {

		public void CallBack(String strCmd, boolean bBool, int nVal);

		public void Close();
	};

	RelativeLayout layout_root;
	Context context;

	View view;

	/**
	 * show() tests these flags in the order max, middle, vga1, so if several are true only the
	 * first true one is highlighted.
	 */
	boolean ismax, ismiddle, isvga1;

	String strDID = "";

	public CallBaclListener callBaclListener;

	public ResolutionView(Context context, RelativeLayout layout_root,
			boolean ismax, boolean ismiddle, boolean isvga1, String strDID,
			CallBaclListener callBaclListener) {
		this.context = context;
		this.layout_root = layout_root;
		this.ismax = ismax;
		this.ismiddle = ismiddle;
		this.isvga1 = isvga1;
		this.strDID = strDID;
		this.callBaclListener = callBaclListener;
	}

	public void show() {
		// The view is inflated with no parent and added to layout_root at the end, so each call to
		// show() builds a new view.
		view = LayoutInflater.from(context).inflate(
				R.layout.ptz_resolution_h264, null);
		RelativeLayout layout_main = (RelativeLayout) view
				.findViewById(R.id.layout_main);
		TextView ptz_resolution_h264_vga = (TextView) view
				.findViewById(R.id.ptz_resolution_h264_vga);
		TextView ptz_resolution_h264_middle = (TextView) view
				.findViewById(R.id.ptz_resolution_h264_middle);
		TextView ptz_resolution_h264_max = (TextView) view
				.findViewById(R.id.ptz_resolution_h264_max);

		// Example: ismax false and ismiddle true highlights only the middle option, whatever
		// isvga1 holds.
		if (ismax) {
			ptz_resolution_h264_max
					.setBackgroundResource(R.drawable.shape_definition);
		} else if (ismiddle) {
			ptz_resolution_h264_middle
					.setBackgroundResource(R.drawable.shape_definition);
		} else if (isvga1) {
			ptz_resolution_h264_vga
					.setBackgroundResource(R.drawable.shape_definition);
		}

		layout_main.setOnClickListener(this);
		ptz_resolution_h264_vga.setOnClickListener(this);
		ptz_resolution_h264_middle.setOnClickListener(this);
		ptz_resolution_h264_max.setOnClickListener(this);

		layout_root.addView(view);
	}

	@Override
	public void onClick(View v) {
		// Example: tapping middle sets ismiddle alone to true and sends ("middle", true, 2); max
		// sends 0 and vga1 sends 4.
		switch (v.getId()) {
		case R.id.layout_main:
			close();
			break;
		case R.id.ptz_resolution_h264_max:
			ismax = true;
			ismiddle = false;
			isvga1 = false;
			callBaclListener.CallBack("max", ismax, 0);
			close();
			break;
		case R.id.ptz_resolution_h264_middle:
			ismax = false;
			ismiddle = true;
			isvga1 = false;
			callBaclListener.CallBack("middle", ismiddle, 2);
			close();
			break;
		case R.id.ptz_resolution_h264_vga:
			ismax = false;
			ismiddle = false;
			isvga1 = true;
			callBaclListener.CallBack("vga1", isvga1, 4);
			close();
			break;
		}
	}

	/**
	 * removeAllViews() removes every child of layout_root, not only the view added by show();
	 * Close() is still called when layout_root is null.
	 */
	public void close() {
		if (layout_root != null) {
			layout_root.removeAllViews();
		}
		callBaclListener.Close();
	}

	public CallBaclListener getCallBaclListener() {
		return callBaclListener;
	}

	public void setCallBaclListener(CallBaclListener callBaclListener) {
		this.callBaclListener = callBaclListener;
	}

}
