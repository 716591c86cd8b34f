package com.prirolia.util;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 对讲按钮 that also tells its CallBackListener when it is pressed down (true) and let go (false).
 */
public class AudioRecordButton2 extends AudioRecordButton {

	private CallBackListener callBackListener;

	public interface CallBackListener {
		void CallBack(boolean isPressDown);
	}

	public AudioRecordButton2(Context context) {
		super(context);
	}

	public AudioRecordButton2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCallBackListener(CallBackListener callBackListener) {
		this.callBackListener = callBackListener;
	}

	@Override
	protected void pressed(boolean isPressDown) {
		if (callBackListener != null) {
			callBackListener.CallBack(isPressDown);
		}
	}
}
