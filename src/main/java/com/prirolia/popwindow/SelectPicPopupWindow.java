package com.prirolia.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prirolia.global.GlobalData;
import com.prirolia.system.R;

/**
 * Bottom menu of two uses: PIC (take a photo / choose from the album) and CONIFGF (add a device
 * by scanning its code / by Wi-Fi configuration / a robot). Item taps go to the caller's listener
 * (by view id: tv_camera, tv_photo, tv_rebot); cancel closes it.
 */
public class SelectPicPopupWindow extends PopupWindow {

	private View mMenuView;

	public SelectPicPopupWindow(Activity context, GlobalData.ChoosePicOrCon choosePicOrCon, View.OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.pop_select_pic, null);
		TextView tv_camera = (TextView) mMenuView.findViewById(R.id.tv_camera);
		TextView tv_photo = (TextView) mMenuView.findViewById(R.id.tv_photo);
		TextView tv_rebot = (TextView) mMenuView.findViewById(R.id.tv_rebot);
		TextView btn_cancel = (TextView) mMenuView.findViewById(R.id.btn_cancel);
		if (choosePicOrCon == GlobalData.ChoosePicOrCon.CONIFGF) {
			tv_photo.setText(R.string.select_config_scan);
			tv_camera.setText(R.string.select_config_wifi);
			tv_rebot.setVisibility(View.VISIBLE);
		} else {
			tv_photo.setText(R.string.select_pic_album);
			tv_camera.setText(R.string.select_pic_camera);
			tv_rebot.setVisibility(View.GONE);
		}
		tv_camera.setOnClickListener(itemsOnClick);
		tv_photo.setOnClickListener(itemsOnClick);
		tv_rebot.setOnClickListener(itemsOnClick);
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(mMenuView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0x00000000));
	}
}
