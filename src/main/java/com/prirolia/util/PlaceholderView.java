/*
 * Shows an overlay on a camera view with five preset slots and, in landscape, toggles for two
 * cruise modes. Each action goes to the camera named by strDID through NativeCaller.PPPPPTZControl
 * and is reported to a CallBackListener. show inflates the overlay into layout_root, fills the
 * slot images from the PlaceholderBean list and makes this object the click and long-click
 * listener. onClick and onLongClick then route each view id to operating, a toggle, the delete
 * dialog or close. The slot ImageViews sit in a static list, so setImage and the delete dialog act
 * on the views of the latest show call.
 */
package com.prirolia.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirolia.bean.PlaceholderBean;
import com.prirolia.dialog.DialogWithOkAndCancel;
import com.prirolia.dialog.DialogWithOkAndCancel.UpDataListener;
import com.prirolia.system.R;

import java.util.ArrayList;

import vstc2.nativecaller.NativeCaller;

@SuppressLint("NewApi")
public class PlaceholderView implements OnClickListener, OnLongClickListener{
	/**
	 * Container that receives the overlay; close removes every child from it, not only the
	 * overlay.
	 */
	private RelativeLayout layout_root;
	private String strDID = "";
	/**
	 * isLeftRight drives tv_vertical's highlight and isUpDown drives tv_horizontal's. Each flips
	 * on every tap of its text view.
	 */
	private boolean isLeftRight = false;
	private boolean isUpDown = false;
	private Context context;
	/**
	 * Index i describes slot i, and show needs at most five entries here.
	 */
	private ArrayList<PlaceholderBean> placeholderBean = new ArrayList<PlaceholderBean>();
	private View view;
	private TextView tv_horizontal,tv_cruise, tv_vertical;
	/**
	 * Static, so it is shared by all instances and refilled by each show.
	 */
	private static ArrayList<ImageView> imageviewList = new ArrayList<ImageView>();
	public CallBackListener callbacklistener;
	public PlaceholderView(Context context, RelativeLayout layout_root, String did, boolean isLeftRight, boolean isUpDown,
			ArrayList<PlaceholderBean> placeholderBeans, CallBackListener callbacklistener) {
		this.context = context;
		this.layout_root = layout_root;
		this.strDID = did;
		this.callbacklistener = callbacklistener;
		this.placeholderBean = placeholderBeans;
		this.isLeftRight = isLeftRight;
		this.isUpDown = isUpDown;
	}

	public void show() {
		// Nothing is built while the container is hidden or gone.
		if (layout_root.getVisibility() != View.VISIBLE)
			return;
		view = LayoutInflater.from(context).inflate(
				R.layout.view_placeholder, null);
		RelativeLayout layout_main = (RelativeLayout) view.findViewById(R.id.layout_main);
		LinearLayout layout_cruise = (LinearLayout) view.findViewById(R.id.layout_cruise);
		
		final ImageView img_01 = (ImageView) view.findViewById(R.id.img_01);
		final ImageView img_02 = (ImageView) view.findViewById(R.id.img_02);
		final ImageView img_03 = (ImageView) view.findViewById(R.id.img_03);
		final ImageView img_04 = (ImageView) view.findViewById(R.id.img_04);
		final ImageView img_05 = (ImageView) view.findViewById(R.id.img_05);
		tv_horizontal = (TextView) view.findViewById(R.id.tv_horizontal);
		tv_cruise = (TextView) view.findViewById(R.id.tv_cruise);
		tv_vertical = (TextView) view.findViewById(R.id.tv_vertical);
		
		
		LayoutParams params = layout_main.getLayoutParams();
		
		// Cleared and refilled in order so indexes 0 to 4 match img_01 to img_05 of this
		// inflation.
		if(imageviewList.size() > 0)
			imageviewList.clear();
		
		imageviewList.add(0,img_01);
		imageviewList.add(1,img_02);
		imageviewList.add(2,img_03);
		imageviewList.add(3,img_04);
		imageviewList.add(4,img_05);
		
		if (placeholderBean != null) {
			for (int i = 0; i < placeholderBean.size(); i++) {
				// A slot shows the bitmap from Utils.stringtoBitmap when its bean has a non-empty
				// img_url, and the default image otherwise. Slots past the list size keep the
				// layout's image.
				if (placeholderBean.get(i) != null && placeholderBean.get(i).getImg_url() != null
						&& !placeholderBean.get(i).getImg_url().equals("") && placeholderBean.get(i).getImg_url().length() > 0) {
					imageviewList.get(i).setImageBitmap(Utils.stringtoBitmap(placeholderBean.get(i).getImg_url()));
				}else{
					imageviewList.get(i).setImageResource(R.drawable.ic_placeholder_default);
				}
			}
		}
		

		// In portrait the cruise bar is hidden, its text views get no listener, and the overlay
		// spans the screen width and the container's current height. In landscape it covers the
		// whole screen. Both paths cast context to Activity, so context must be one.
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			layout_cruise.setVisibility(View.GONE);
			params.width = Utils.getScreenWidth((Activity) context);
			params.height = layout_root.getHeight();
		} else {
			layout_cruise.setVisibility(View.VISIBLE);
			tv_horizontal.setOnClickListener(this);
			tv_cruise.setOnClickListener(this);
			tv_vertical.setOnClickListener(this);

			params.width = Utils.getScreenWidth((Activity) context);
			params.height = Utils.getScreenHeight((Activity) context);
			
			if(isLeftRight){
				tv_vertical.setBackgroundResource(R.drawable.shape_definition);
			}else{
				tv_vertical.setBackgroundColor(Color.TRANSPARENT);
			}
			if(isUpDown){
				tv_horizontal.setBackgroundResource(R.drawable.shape_definition);
			}else{
				tv_horizontal.setBackgroundColor(Color.TRANSPARENT);
			}
		}
		layout_main.setLayoutParams(params);
		layout_main.setOnClickListener(this);
		
		img_01.setOnClickListener(this);
		img_02.setOnClickListener(this);
		img_03.setOnClickListener(this);
		img_04.setOnClickListener(this);
		img_05.setOnClickListener(this);
		
		img_01.setOnLongClickListener(this);
		img_02.setOnLongClickListener(this);
		img_03.setOnLongClickListener(this);
		img_04.setOnLongClickListener(this);
		img_05.setOnLongClickListener(this);

		layout_root.addView(view);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_main:
			close();
			break;
		// Each slot passes its index and an even code, so img_03 calls operating(2, 34).
		case R.id.img_01:
			operating(0,30);
			break;
		case R.id.img_02:
			operating(1,32);
			break;
		case R.id.img_03:
			operating(2,34);
			break;
		case R.id.img_04:
			operating(3,36);
			break;
		case R.id.img_05:
			operating(4,38);
			break;
		case R.id.tv_cruise:
			break;
		// Turning isUpDown on sends 28 and highlights the text; turning it off sends 29 and clears
		// it. The listener then gets both flags.
		case R.id.tv_horizontal:{
			if (isUpDown) {
				isUpDown = false;
				tv_horizontal.setBackgroundColor(Color.TRANSPARENT);
				NativeCaller.PPPPPTZControl(strDID, 29);
			}else{
				isUpDown = true;
				tv_horizontal.setBackgroundResource(R.drawable.shape_definition);
				NativeCaller.PPPPPTZControl(strDID, 28);
			}
			callbacklistener.h_vcruisecallback(isLeftRight,isUpDown);
		}

			break;
		case R.id.tv_vertical:
			// Same pattern for isLeftRight, with 26 to turn on and 27 to turn off.
			if (isLeftRight) {
				isLeftRight = false;
				tv_vertical.setBackgroundColor(Color.TRANSPARENT);
				NativeCaller.PPPPPTZControl(strDID, 27);

			}else{
				isLeftRight = true;
				tv_vertical.setBackgroundResource(R.drawable.shape_definition);
				NativeCaller.PPPPPTZControl(strDID, 26);
			}
			callbacklistener.h_vcruisecallback(isLeftRight,isUpDown);
			break;
		}
	}
	
	@Override
	public boolean onLongClick(View v) {
		switch (v.getId()) {
		case R.id.img_01:
			dialogDelPplaceholder(0);
			break;
		case R.id.img_02:
			dialogDelPplaceholder(1);
			break;
		case R.id.img_03:
			dialogDelPplaceholder(2);
			break;
		case R.id.img_04:
			dialogDelPplaceholder(3);
			break;
		case R.id.img_05:
			dialogDelPplaceholder(4);
			break;
		}
		// Returning true consumes the long press, so no click is also delivered for it.
		return true;
	}
	
	
	

	public void operating(int position,int ptzMsg){
		// Positions past the list and slots without a bean are ignored.
		if (placeholderBean == null || position >= placeholderBean.size() || placeholderBean.get(position) == null){
			return;
		}
		// 未设置的预置位先设置，已设置的则调用（调用命令为设置命令+1）
		if (!placeholderBean.get(position).isIsset()) {
			// Trace for img_03 with an unset bean: 34 is sent, then callback(2, true, strDID, 34,
			// "") follows. With a set bean, 35 is sent and no callback is made.
			NativeCaller.PPPPPTZControl(strDID, ptzMsg);
			callbacklistener.callback(position, true, strDID, ptzMsg,"");	
		}else{
			NativeCaller.PPPPPTZControl(strDID,ptzMsg + 1);
		}
	}
	
	public void dialogDelPplaceholder(final int position){
		new DialogWithOkAndCancel(context, context.getResources().getString(R.string.tip), context.getResources().getString(R.string.del_places),
				context.getResources().getString(R.string.str_cancel), context.getResources().getString(R.string.str_ok),
				new UpDataListener() {
					@Override
					public void Callback() {
						// On confirmation only the slot image and the listener are updated; the
						// bean list is not changed here.
						imageviewList.get(position).setImageResource(R.drawable.ic_placeholder_default);
						callbacklistener.delcallback(position);
					}
				}).show();
	}
	
	
	public void close() {
		// Removes every child of the container, then notifies the listener even when the container
		// is null.
		if (layout_root != null) {
			layout_root.removeAllViews();
		}
		callbacklistener.closecallback();
	}
	
	public CallBackListener getCallbacklistener() {
		return callbacklistener;
	}

	public void setCallbacklistener(CallBackListener callbacklistener) {
		this.callbacklistener = callbacklistener;
	}
	
	/**
	 * Updates slot pos of the latest shown overlay. pos must be 0 to 4 and show must have run, or
	 * get throws IndexOutOfBoundsException.
	 */
	public static void setImage(Context mContext,int pos,boolean set,Bitmap bitmap){
		if(set){
			imageviewList.get(pos).setImageBitmap(bitmap);
		}else{
			imageviewList.get(pos).setImageResource(R.drawable.ic_placeholder_default);
		}
	}

	/**
	 * Receives overlay events: closing, a slot deletion, both toggle states after each tap, and a
	 * newly set slot with its device id and code.
	 */
	public interface CallBackListener {
		public void closecallback();
		public void delcallback(int pos);
		public void h_vcruisecallback(boolean isLeftRight,boolean isUpDown);
		public void callback(int pos,boolean set,String did,int cmd,String strJson);
	}

	
}
