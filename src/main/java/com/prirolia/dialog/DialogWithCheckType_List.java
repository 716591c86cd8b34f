package com.prirolia.dialog;

import android.content.Context;

import com.prirolia.interfaces.SimpleOnCallBackListener;
import com.prirolia.ui.dialog.DialogWithSelectOperation;

import java.util.ArrayList;

/**
 * Long-press menu of the old lists: shows the given options, untitled, as the operation sheet and
 * hands the picked option's index to the listener set last.
 */
public class DialogWithCheckType_List {

	private Context context;
	private ArrayList<String> list;
	private CallBackListener callBackListener;

	public DialogWithCheckType_List(Context context, ArrayList<String> list) {
		this.context = context;
		this.list = list;
	}

	public void setCallbacklistener(CallBackListener callBackListener) {
		this.callBackListener = callBackListener;
	}

	public void show() {
		DialogWithSelectOperation dialog = new DialogWithSelectOperation(context, "", list, new SimpleOnCallBackListener() {
			@Override
			public void callBack(int position) {
				if (callBackListener != null) callBackListener.callback(position);
			}
		});
		dialog.show();
		dialog.hiddenTitle();
	}

	public interface CallBackListener {
		void callback(int position);
	}
}
