/*
 * Bottom-sliding popup for picking a device category from four image views. Each tap sends one
 * fixed int code to the CallBackListener and then closes the popup, so each pick reports a single
 * code. A tap released above the view with id txt closes the popup without sending anything.
 */
package com.prirolia.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.prirolia.system.R;

public class SelectPicPopupWindowOmnipotentType extends PopupWindow implements
		View.OnClickListener {
	View mMenuView;
	ImageView img_tv, img_box, img_air, img_network_box;

	Activity context;

	/**
	 * callBackListener must be non-null before the popup is shown, because onClick calls it
	 * without a check.
	 */
	public SelectPicPopupWindowOmnipotentType(Activity context,
			CallBackListener callBackListener) {
		super(context);
		this.context = context;
		this.callBackListener = callBackListener;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.pop_dialog_omnipotent_type, null);
		img_tv = (ImageView) mMenuView.findViewById(R.id.img_tv);
		img_box = (ImageView) mMenuView.findViewById(R.id.img_box);
		img_air = (ImageView) mMenuView.findViewById(R.id.img_air);
		img_network_box = (ImageView) mMenuView
				.findViewById(R.id.img_network_box);

		img_network_box.setOnClickListener(this);
		img_tv.setOnClickListener(this);
		img_box.setOnClickListener(this);
		img_air.setOnClickListener(this);

		// 设置SelectPicPopupWindow的View
		this.setContentView(mMenuView);
		// 设置SelectPicPopupWindow弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置SelectPicPopupWindow弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置SelectPicPopupWindow弹出窗体可点击
		this.setFocusable(true);
		// 设置SelectPicPopupWindow弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xa0000000);
		// 设置SelectPicPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Unlike the two key popups, the cut-off line here is the top of the view with id
				// txt; a release at a smaller y dismisses the popup.
				int height = mMenuView.findViewById(R.id.txt).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Returning true claims the gesture from ACTION_DOWN on, so its ACTION_UP also
				// reaches this listener.
				return true;
			}
		});

	}

	public CallBackListener callBackListener;

	@Override
	public void onClick(View v) {
		// The callback runs before dismiss(), so a listener that reads or changes this popup still
		// sees it showing.
		switch (v.getId()) {
		case R.id.img_tv:
			callBackListener.CallBack(2);
			dismiss();
			break;
		case R.id.img_box:
			callBackListener.CallBack(1);
			dismiss();
			break;
		case R.id.img_air:
			callBackListener.CallBack(7);
			dismiss();
			break;
		case R.id.img_network_box:
			callBackListener.CallBack(10);
			dismiss();
			break;
		}
	}

	/**
	 * int:1=box,2=tv,7=air,10=network box
	 * */
	public interface CallBackListener {
		public void CallBack(int content);
	}
}
