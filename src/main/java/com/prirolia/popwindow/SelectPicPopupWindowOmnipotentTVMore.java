/*
 * Bottom-sliding popup of extra TV keys, built the same way as the projector popup. The
 * constructor inflates the layout, wires eight buttons to onClick, and sets size, focus, animation
 * and a dimmed background. A click picks a constant of Omnipotent_TV_DVB_Enum and passes its
 * getKey() string to the CallBackListener, and the popup stays open afterwards. A tap released
 * above the view with id layout dismisses it.
 */
package com.prirolia.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.prirolia.system.R;
import com.prirolia.ykan.enums.Omnipotent_TV_DVB_Enum;

public class SelectPicPopupWindowOmnipotentTVMore extends PopupWindow implements View.OnClickListener {
	/**
	 * Package-private, and read by the touch listener on each event to find the panel's top edge.
	 */
	View mMenuView;
	/**
	 * btn_normal gets the click listener but has no case in onClick, as the key table has no
	 * normal key, so tapping it does nothing.
	 */
	Button btn_nicam, btn_normal, btn_sound, btn_standard, btn_painted, btn_sleep, btn_av_tv, btn_screen_display;

	@SuppressWarnings("unused")
	Activity context;
	@SuppressWarnings("unused")
	String content;

	/**
	 * callBackListener must be non-null, as onClick calls it without a check; nothing is sent
	 * until a button is tapped while the popup is showing.
	 */
	public SelectPicPopupWindowOmnipotentTVMore(Activity context, CallBackListener callBackListener) {
		super(context);
		this.context = context;
		this.callBackListener = callBackListener;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.pop_dialog_omnipotent_more_tv, null);
		btn_sleep = (Button) mMenuView.findViewById(R.id.btn_sleep);
		btn_av_tv = (Button) mMenuView.findViewById(R.id.btn_av_tv);
		btn_nicam = (Button) mMenuView.findViewById(R.id.btn_nicam);
		btn_sound = (Button) mMenuView.findViewById(R.id.btn_sound);
		btn_painted = (Button) mMenuView.findViewById(R.id.btn_painted);
		btn_standard = (Button) mMenuView.findViewById(R.id.btn_standard);
		btn_normal = (Button) mMenuView.findViewById(R.id.btn_normal);
		btn_screen_display = (Button) mMenuView.findViewById(R.id.btn_screen_display);
		btn_sleep.setOnClickListener(this);
		btn_av_tv.setOnClickListener(this);
		btn_nicam.setOnClickListener(this);
		btn_sound.setOnClickListener(this);
		btn_painted.setOnClickListener(this);
		btn_standard.setOnClickListener(this);
		btn_normal.setOnClickListener(this);
		btn_screen_display.setOnClickListener(this);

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

				// For example, if the panel's top is 300 px, an ACTION_UP at y 120 dismisses the
				// popup and one at y 450 leaves it open; only the finger-up position counts.
				int height = mMenuView.findViewById(R.id.layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Claiming ACTION_DOWN by returning true is needed for the ACTION_UP of the same
				// gesture to arrive here.
				return true;
			}
		});

	}

	public CallBackListener callBackListener;

	@Override
	public void onClick(View v) {
		// Button names differ from the enum constants they send: btn_av_tv sends SIGNAL,
		// btn_standard sends TV_SYS, btn_painted sends IMAGE_MODEL and btn_screen_display sends
		// INFO.
		switch (v.getId()) {
		case R.id.btn_av_tv:// AV TV
			callBackListener.CallBack(Omnipotent_TV_DVB_Enum.SIGNAL.getKey());
			break;
		case R.id.btn_nicam:
			callBackListener.CallBack(Omnipotent_TV_DVB_Enum.NICAM.getKey());
			break;
		case R.id.btn_sleep:
			callBackListener.CallBack(Omnipotent_TV_DVB_Enum.SLEEP.getKey());
			break;
		case R.id.btn_standard:
			callBackListener.CallBack(Omnipotent_TV_DVB_Enum.TV_SYS.getKey());
			break;
		case R.id.btn_sound:
			callBackListener.CallBack(Omnipotent_TV_DVB_Enum.SOUND.getKey());
			break;
		case R.id.btn_painted:
			callBackListener.CallBack(Omnipotent_TV_DVB_Enum.IMAGE_MODEL.getKey());
			break;
		case R.id.btn_screen_display:// 屏显
			callBackListener.CallBack(Omnipotent_TV_DVB_Enum.INFO.getKey());
			break;
		case R.id.view_close:// 关闭窗口
			dismiss();
			break;
		}
	}

	/**
	 * Declared separately from the projector popup's listener of the same shape, so one
	 * implementation of this interface cannot be passed to both popups.
	 */
	public interface CallBackListener {
		public void CallBack(String content);
	}
}
