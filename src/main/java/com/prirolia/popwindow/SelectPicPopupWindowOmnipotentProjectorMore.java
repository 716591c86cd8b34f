/*
 * Bottom-sliding popup of extra projector keys. The constructor inflates the layout, points eight
 * buttons at this one click handler, and sets size, focus, slide animation and a dimmed
 * background. onClick then turns each button into a fixed command string and passes it to the
 * CallBackListener given to the constructor. Sending a command does not close the popup, so
 * several keys can be sent in a row. A tap released above the view with id layout closes it.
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

public class SelectPicPopupWindowOmnipotentProjectorMore extends PopupWindow implements View.OnClickListener {

	private View mMenuView;

	private Activity context;
	private Button btn_previous_page, btn_next_page, btn_gradient_up, btn_gradient_down,btn_gradient;
	private Button  btn_omni_computer, btn_brightness, btn_omni_video;

	/**
	 * The listener is stored here and called from onClick without a null check, so callers must
	 * pass a non-null one.
	 */
	public SelectPicPopupWindowOmnipotentProjectorMore(Activity context, CallBackListener callBackListener) {
		super(context);
		this.context = context;
		this.callBackListener = callBackListener;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so the root's layout_ attributes are not applied; the setWidth
		// and setHeight calls below decide the size instead.
		mMenuView = inflater.inflate(R.layout.pop_dialog_omnipotent_more_projector, null);
		// 上下页
		btn_previous_page = (Button) mMenuView.findViewById(R.id.btn_previous_page);
		btn_next_page = (Button) mMenuView.findViewById(R.id.btn_next_page);
		// 梯形
		btn_gradient_up = (Button) mMenuView.findViewById(R.id.btn_gradient_up);
		btn_gradient_down = (Button) mMenuView.findViewById(R.id.btn_gradient_down);
		btn_gradient = (Button) mMenuView.findViewById(R.id.btn_gradient);
		// 电脑
		btn_omni_computer = (Button) mMenuView.findViewById(R.id.btn_omni_computer);
		btn_brightness = (Button) mMenuView.findViewById(R.id.btn_brightness);
		// AV
		btn_omni_video = (Button) mMenuView.findViewById(R.id.btn_omni_video);
		// 监听
		btn_previous_page.setOnClickListener(this);
		btn_next_page.setOnClickListener(this);
		btn_gradient_up.setOnClickListener(this);
		btn_gradient_down.setOnClickListener(this);
		btn_gradient.setOnClickListener(this);
		btn_omni_computer.setOnClickListener(this);
		btn_brightness.setOnClickListener(this);
		btn_omni_video.setOnClickListener(this);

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

				// The top of the view with id layout is compared with the touch y within
				// mMenuView. With a top of 300 px, releasing at y 120 dismisses the popup, while
				// releasing at 450 does nothing.
				int height = mMenuView.findViewById(R.id.layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Returning true for every event, ACTION_DOWN included, is what lets the later
				// ACTION_UP of the same gesture reach this listener.
				return true;
			}
		});

	}

	public CallBackListener callBackListener;

	@Override
	public void onClick(View v) {
		// Each listed id maps to one fixed command string; any other id matches no case and
		// nothing is sent.
		switch (v.getId()) {
		case R.id.btn_previous_page:// 上一页
			callBackListener.CallBack("17");
			break;
		case R.id.btn_next_page:// 下一页
			callBackListener.CallBack("18");
			break;
		case R.id.btn_gradient_up:// 梯形矫正+
			callBackListener.CallBack("0C");
			break;
		case R.id.btn_gradient_down:// 梯形矫正-
			callBackListener.CallBack("0D");
			break;
		case R.id.btn_gradient:// 梯形矫正
			callBackListener.CallBack("0B");
			break;
		case R.id.btn_omni_computer:// 电脑
			callBackListener.CallBack("1A");
			break;
		case R.id.btn_brightness:// 亮度
			callBackListener.CallBack("19");
			break;
		case R.id.btn_omni_video:// AV
			callBackListener.CallBack("16");
			break;
		case R.id.view_close:// 关闭窗口
			dismiss();
			break;
		}

	}

	/**
	 * String:命令字
	 * */
	public interface CallBackListener {
		public void CallBack(String content);
	}

}
