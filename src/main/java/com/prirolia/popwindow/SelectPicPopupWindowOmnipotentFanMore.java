/*
 * Shows a bottom panel of four extra fan keys. Each press passes a fixed two-character code to the
 * callback and keeps the panel open. Releasing a touch above the panel's layout closes the window.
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

/**
 * 
 * @ClassName: SelectPicPopupWindowOmnipotentFanMore
 * @Description: 全能风扇的更多按键
 * 
 */
public class SelectPicPopupWindowOmnipotentFanMore extends PopupWindow implements View.OnClickListener {
	private View mMenuView;
	private Button btn_omni_light, btn_omni_anion, btn_mute, btn_win;
	private Activity context;
	public CallBackListener callBackListener;

	public SelectPicPopupWindowOmnipotentFanMore(Activity context, CallBackListener callBackListener) {
		super(context);
		this.context = context;
		this.callBackListener = callBackListener;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.pop_dialog_omnipotent_more_fan, null);

		btn_omni_light = (Button) mMenuView.findViewById(R.id.btn_omni_light);
		btn_omni_anion = (Button) mMenuView.findViewById(R.id.btn_omni_anion);
		btn_mute = (Button) mMenuView.findViewById(R.id.btn_mute);
		btn_win = (Button) mMenuView.findViewById(R.id.btn_win);

		btn_omni_light.setOnClickListener(this);
		btn_omni_anion.setOnClickListener(this);
		btn_mute.setOnClickListener(this);
		btn_win.setOnClickListener(this);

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

				// Top of the inner layout; anything above it is the dimmed backdrop.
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
		switch (v.getId()) {
			case R.id.btn_omni_light:
				// The codes are fixed strings passed on unchanged: btn_omni_light "0A",
				// btn_omni_anion "0B", btn_mute "0C" and btn_win "0D".
				callBackListener.CallBack("0A");
				break;
			case R.id.btn_omni_anion:
				callBackListener.CallBack("0B");
				break;
			case R.id.btn_mute:
				callBackListener.CallBack("0C");
				break;
			case R.id.btn_win:
				callBackListener.CallBack("0D");
				break;
			case R.id.view_close:
				dismiss();
				break;
		}
	}

	// 回调接口
	public interface CallBackListener {
		/**
		 * Receives the code of the pressed key.
		 */
		void CallBack(String content);
	}
}
