/*
 * A full-width dialog anchored at the bottom, with two wheels for picking an hour and a minute.
 * onCreate sets the content view, stretches the window, finds the container and buttons, builds
 * the shared layout params and wires the buttons. setGearLinkageData needs those fields, so it
 * must run after the dialog has been created, for example after show(). setGearLinkageData clamps
 * the given time, fills one wheel with 0–23 and one with 0–59, and keeps hour and minute in step
 * with the wheels. Confirm reports those two fields to the listener, if one is set, and dismisses;
 * cancel only dismisses.
 */
package com.prirolia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.prirolia.custom_view.wheelview.LoopView;
import com.prirolia.custom_view.wheelview.OnItemSelectedListener;
import com.prirolia.system.R;

import java.util.ArrayList;
import java.util.List;

public class DialogWithHMSelector extends Dialog{

	private Context context;
	private LayoutParams layoutParams;
	private LinearLayout layout_contain;
	private TextView txt_cancel;
	private TextView txt_enter;
	
	private OnSelectItemListener listener;
	
	/**
	 * Holds the current selection: setGearLinkageData seeds it and the wheel listeners overwrite
	 * it.
	 */
	private int hour;
	private int minute;



	public DialogWithHMSelector(Context context) {
		super(context, R.style.CustomDialogStyle);
		this.context = context;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view must be set before init(), whose findViewById calls search it.
		setContentView(R.layout.view_dialog_with_ymd_selector);
		setAttriView();
		init();
		initParams();
		initListener();
	}
	
	private void init() {
		layout_contain = (LinearLayout) findViewById(R.id.layout_contain);
		txt_cancel = (TextView) findViewById(R.id.txt_cancel);
		txt_enter = (TextView) findViewById(R.id.txt_enter);
	}
	
	private void initListener() {
		txt_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		txt_enter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// If the user never scrolls, the reported time is the clamped starting value.
				if(listener != null){
					listener.CallBack(hour, minute);
				}
				dismiss();
			}
		});
	}
	
	private void initParams() {
		layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		// Weight 1 on both wheels splits the row's spare space evenly between them.
		layoutParams.weight = 1;
	}
	
	private void setAttriView() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Full width plus bottom gravity makes the dialog sit along the bottom edge of the screen.
        layoutParams.gravity = Gravity.BOTTOM|Gravity.CENTER;
        window.setAttributes(layoutParams);
	}
	
	/**
	 * Converts dp to pixels: 30 becomes 60 px on a density-2.0 screen.
	 */
	private int dp2px(int dp){
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) dp, context.getResources().getDisplayMetrics());
	}
	
	/**
	 * A margin of -1 means none, and a margin is applied only when exactly one side is given, so
	 * passing both or neither applies nothing. Example: the hour wheel passes (-1, 25dp) and gets
	 * only a right margin.
	 */
	private LoopView getLoopView(String unit,int textLeftMargin,int textRightMargin){
		LoopView loopView = new LoopView(context);
		loopView.setNotLoop();
		loopView.setTextSize(18);
		loopView.setViewPadding(0, dp2px(30), 0, dp2px(30));
		loopView.setMaxTextHeight(dp2px(18));
		// A null unit leaves the wheel without one.
		if(unit != null){
			loopView.setUnit(unit);
		}
		if(textLeftMargin != -1 && textRightMargin == -1){
			loopView.setTextLeftMargin(textLeftMargin);
		}else if(textLeftMargin == -1 && textRightMargin != -1){
			loopView.setTextRightMargin(textRightMargin);
		}
		return loopView;
	}

	public void setGearLinkageData(int hour, int minute){
		this.hour = hour;
		this.minute = minute;
		
		layout_contain.removeAllViews();
		
		if(layout_contain == null){
			layout_contain = (LinearLayout) findViewById(R.id.layout_contain);
		}else{
			layout_contain.removeAllViews();
		}
		
		final LoopView loopView_hour = getLoopView(context.getResources().getString(R.string.hour_sh), -1, dp2px(25));
		final LoopView loopView_minute = getLoopView(context.getResources().getString(R.string.minute_sh), dp2px(25), -1);
		layout_contain.addView(loopView_hour,layoutParams);
		layout_contain.addView(loopView_minute,layoutParams);
		
		final List<String> list_hour = new ArrayList<String>();
		// Item i holds the string of i, so each item's index equals its value.
		for (int i = 0; i < 24; i++) {
			list_hour.add(i+"");
		}
		
		// Out-of-range values are clamped before the lookup, so hour 25 becomes 23 and hour -3
		// becomes 0; without this, indexOf would return -1.
		if(this.hour < 0){
			this.hour = 0;
		}
		if(this.hour > 23){
			this.hour = 23;
		}
		loopView_hour.setItems(list_hour);
		// Example: hour 7 gives "7", which is found at index 7.
		loopView_hour.setInitPosition(list_hour.indexOf(String.valueOf(this.hour)));
		
		final List<String> list_minute = new ArrayList<String>();
		for (int i = 0; i < 60; i++) {
			list_minute.add(i+"");
		}
		
		if(this.minute < 0){
			this.minute = 0;
		}
		if(this.minute > 59){
			this.minute = 59;
		}
		loopView_minute.setItems(list_minute);
		loopView_minute.setInitPosition(list_minute.indexOf(String.valueOf(this.minute)));
		
		loopView_hour.setListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(int index) {
				// Parses the selected string back into a number, so the field always mirrors the
				// wheel.
				DialogWithHMSelector.this.hour = Integer.parseInt(list_hour.get(index));
			}
		});
		
		loopView_minute.setListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(int index) {
				DialogWithHMSelector.this.minute = Integer.parseInt(list_minute.get(index));
			}
		});
	}

	public void setListener(OnSelectItemListener listener) {
		this.listener = listener;
	}
	
	public interface OnSelectItemListener{
		public void CallBack(int hour, int minute);
	}
}
