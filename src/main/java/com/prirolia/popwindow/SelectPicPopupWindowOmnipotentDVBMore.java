/*
 * Shows a bottom panel of extra set-top-box keys. Each handled key press passes the matching key
 * code from Omnipotent_TV_DVB_Enum to the callback and leaves the panel open, so several keys can
 * be pressed in a row. Releasing a touch above the panel's layout closes the window without
 * sending anything.
 */
package com.prirolia.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.prirolia.system.R;
import com.prirolia.ykan.enums.Omnipotent_TV_DVB_Enum;

/**
 * 
 * @ClassName: SelectPicPopupWindowOmnipotentDVBMore
 * @Description: 全能机顶盒的更多按键
 * 
 */
public class SelectPicPopupWindowOmnipotentDVBMore extends PopupWindow implements View.OnClickListener {
	View mMenuView;
	Button btn_page_up, btn_love, btn_channel, btn_page_down, btn_news, btn_information;
	Activity context;
	String content;
	public CallBackListener callBackListener;

	public SelectPicPopupWindowOmnipotentDVBMore(Activity context, CallBackListener callBackListener) {
		super(context);
		this.context = context;
		this.callBackListener = callBackListener;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.pop_dialog_omnipotent_more_dvb, null);

		btn_page_up = (Button) mMenuView.findViewById(R.id.btn_page_up);
		btn_love = (Button) mMenuView.findViewById(R.id.btn_love);
		btn_channel = (Button) mMenuView.findViewById(R.id.btn_channel);
		btn_page_down = (Button) mMenuView.findViewById(R.id.btn_page_down);
		btn_news = (Button) mMenuView.findViewById(R.id.btn_news);
		btn_information = (Button) mMenuView.findViewById(R.id.btn_information);

		btn_page_up.setOnClickListener(this);
		btn_love.setOnClickListener(this);
		btn_channel.setOnClickListener(this);
		btn_page_down.setOnClickListener(this);
		btn_news.setOnClickListener(this);
		btn_information.setOnClickListener(this);

		// 导入布局
		this.setContentView(mMenuView);
		// 设置宽度
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		// 设置高度
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		// 设置半透明
		this.setBackgroundDrawable(new ColorDrawable(0xA0000000));
		// 设置Set PopupWindow视图的单击事件
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {

				// The inner layout's top edge marks where the dimmed backdrop ends; only a release
				// above it closes the window.
				int height = mMenuView.findViewById(R.id.layout).getTop();

				int y = (int) event.getY();

				if (event.getAction() == MotionEvent.ACTION_UP) {

					if (y < height) {

						dismiss();

					}

				}

				// Every touch that reaches the root view is consumed.
				return true;

			}

		});
	}

	@Override
	public void onClick(View v) {
		// After a key code is sent the window stays open; only the close case dismisses it.
		switch (v.getId()) {
			case R.id.btn_page_up:
				// Page up maps to PRE and page down to NEXT in the enum.
				callBackListener.CallBack(Omnipotent_TV_DVB_Enum.PRE.getKey());
				break;
			case R.id.btn_love:
				callBackListener.CallBack(Omnipotent_TV_DVB_Enum.FAVOURITE.getKey());
				break;
			case R.id.btn_channel:
				// The channel button sends the BRACK key.
				callBackListener.CallBack(Omnipotent_TV_DVB_Enum.BRACK.getKey());
				break;
			case R.id.btn_page_down:
				callBackListener.CallBack(Omnipotent_TV_DVB_Enum.NEXT.getKey());
				break;
			case R.id.btn_information:
				callBackListener.CallBack(Omnipotent_TV_DVB_Enum.INFO.getKey());
				break;
			case R.id.view_close:
				dismiss();
				break;
		}
	}

	// 回调接口
	public interface CallBackListener {
		/**
		 * Receives the key code string produced by getKey().
		 */
		void CallBack(String content);
	}
}
