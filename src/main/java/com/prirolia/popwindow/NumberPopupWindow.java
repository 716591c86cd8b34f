/*
 * Builds a bottom popup with a three-column grid of ten buttons, labelled 1 to 9 and then 0. Each
 * button is tagged with the matching key code from NUMS. A tap is handled by the popup itself in
 * onClick, which reads the tag back and passes its key string to the listener given at
 * construction.
 */
package com.prirolia.popwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.PopupWindow;

import com.prirolia.ykan.enums.Omnipotent_TV_DVB_Enum;

/**
 * Bottom popup with the number keys 1-9 and 0 of a TV or set-top box remote; a tapped key goes to the listener
 * as its Omnipotent_TV_DVB_Enum code. type is the remote's type (1 set-top box, 2 TV, 10 network box).
 */
public class NumberPopupWindow extends PopupWindow implements View.OnClickListener {
	/**
	 * Order matters. Button i is labelled (i + 1) % 10, so NUMS[9] must be NUM_0 for the last
	 * button, shown as 0, to send the code that matches its label.
	 */
	private static final Omnipotent_TV_DVB_Enum[] NUMS = { Omnipotent_TV_DVB_Enum.NUM_1, Omnipotent_TV_DVB_Enum.NUM_2,
			Omnipotent_TV_DVB_Enum.NUM_3, Omnipotent_TV_DVB_Enum.NUM_4, Omnipotent_TV_DVB_Enum.NUM_5,
			Omnipotent_TV_DVB_Enum.NUM_6, Omnipotent_TV_DVB_Enum.NUM_7, Omnipotent_TV_DVB_Enum.NUM_8,
			Omnipotent_TV_DVB_Enum.NUM_9, Omnipotent_TV_DVB_Enum.NUM_0 };
	Activity context;
	int type;
	CallBackListener callBackListener;

	public interface CallBackListener {
		void CallBack(String str);
	}

	public NumberPopupWindow(Activity context, int type, CallBackListener callBackListener) {
		super(context);
		this.context = context;
		this.type = type;
		this.callBackListener = callBackListener;
		GridLayout grid = new GridLayout(context);
		grid.setColumnCount(3);
		for (int i = 0; i < NUMS.length; i++) {
			Button button = new Button(context);
			button.setText(String.valueOf((i + 1) % 10));
			button.setTag(NUMS[i]);
			button.setOnClickListener(this);
			grid.addView(button);
		}
		this.setContentView(grid);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setBackgroundDrawable(new ColorDrawable(0xa0000000));
	}

	@Override
	public void onClick(View v) {
		// Every tag set in the constructor is an Omnipotent_TV_DVB_Enum, so the cast holds. The
		// popup stays open after a tap, and callBackListener must be non-null for this call to
		// succeed.
		callBackListener.CallBack(((Omnipotent_TV_DVB_Enum) v.getTag()).getKey());
	}
}
