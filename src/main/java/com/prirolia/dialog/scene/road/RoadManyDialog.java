/*
 * Lets the user set on/off for each power channel of a device in a scene through a checkable list,
 * then returns the device with those states. init builds the dialog and an adapter over an
 * initially empty list. show replaces powerList with the device's own power list and feeds it to
 * the adapter, turning every channel on for a new action. Row toggles write straight into the
 * Power objects of powerList, and confirm stores that list back on the device before calling the
 * registered callback.
 */
package com.prirolia.dialog.scene.road;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.prirolia.adapter.CheckMultiplexSenceAdapter;
import com.prirolia.dialog.scene.CallBackListener_Device;
import com.prirolia.protocol.object.Power;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.system.R;

import java.util.ArrayList;
import java.util.List;

public class RoadManyDialog implements View.OnClickListener{
	private Context context;
	private Dialog dialog;
	private View view;
	private Window window;
	private TextView txt_title;
	private Button btn_cancle,btn_confirm;
	
	/**
	 * Starts empty so the adapter can be built in init; show swaps in the device's list.
	 */
	private List<Power> powerList=new ArrayList<Power>();
	private ListView listView;
	private CheckMultiplexSenceAdapter adapter;
	
	private boolean isNew;
	private Device device;
	
	private CallBackListener_Device callBackListener_device;

	public RoadManyDialog(Context context,boolean isNew,Device device){
		this.context=context;
		this.isNew=isNew;
		this.device=device;
	}
	
	public void init(){
		dialog = new Dialog(context);
		window = dialog.getWindow();
		window.requestFeature(Window.FEATURE_NO_TITLE);
		window.setGravity(Gravity.CENTER);
		window.setBackgroundDrawable(new ColorDrawable());
		view = LayoutInflater.from(context).inflate(R.layout.sence_outlet_dialog, null);
		btn_cancle = (Button) view.findViewById(R.id.btn_cancle);
		btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
		listView=(ListView) view.findViewById(R.id.listView);
		txt_title = (TextView) view.findViewById(R.id.txt_title);
		adapter=new CheckMultiplexSenceAdapter(context,powerList,isNew);
		listView.setAdapter(adapter);
		adapter.setCallBackListener(new CheckMultiplexSenceAdapter.CallBackListener() {
			@Override
			public void CallBack(int position, boolean isOpen) {
				// Reads the powerList field at call time, so after show it edits the device's
				// Power objects. position indexes the list last given to the adapter through
				// setDatas.
				Power power = powerList.get(position);
				power.setOn(isOpen);
			}
		});
		btn_cancle.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
	}
	
	public void show(){
		powerList=device.getPower();
		txt_title.setText(device.getName());

		if(!isNew){
			btn_confirm.setText(context.getResources().getString(R.string.save));
			adapter.setDatas(powerList);
		}else{
			// A new action defaults every channel to on before the list is displayed.
			for (Power power : powerList) {
				power.setOn(true);
			}
			adapter.setDatas(powerList);
		}
		
		window.setContentView(view);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);

		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.ICE_CREAM_SANDWICH){  
            try{  
                int dividerID = context.getResources().getIdentifier("android:id/titleDivider", null, null);  
                View divider = dialog.findViewById(dividerID);  
            }  
            catch(Exception e){}  
        }  
		dialog.show();
	
	}
	
	public void setDevice(Device device){
		this.device=device;
	}
	
	public void setNew(boolean isNew){
		this.isNew=isNew;
	}
	
	public void setCallBackListener_device(CallBackListener_Device callBackListener_device) {
		this.callBackListener_device = callBackListener_device;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancle:
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			break;
		case R.id.btn_confirm:
			// The callback must be registered before confirm is clicked; it runs before the dialog
			// is dismissed.
			device.setPower(powerList);
			callBackListener_device.CallBack(device);
			
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			break;
		}
	}

}
