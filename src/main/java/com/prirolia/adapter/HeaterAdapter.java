/*
 * Shows a heater remote as a fixed grid of six keys, each with a name from the T17Extra record and
 * an icon that depends on whether that key has been learned. Whether a key is learned is read from
 * the device's devdata hex string. Tapping a learned key rewrites devdata and hands the device to
 * the SeedDataListener with command 0x68. Tapping an unlearned key opens a learning dialog that,
 * on confirm, sends 0x69 instead. Long-pressing opens a shared option list for renaming a key or
 * re-learning it. Renames go out as a CMD66 "save" command through PublicCmdHelper.
 */
package com.prirolia.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirolia.config.bean.T17Extra;
import com.prirolia.dialog.DialogWithChangeName;
import com.prirolia.dialog.DialogWithCheckType_List;
import com.prirolia.dialog.DialogWithDisposed;
import com.prirolia.network.PublicCmdHelper;
import com.prirolia.protocol.cmd.client.CMD66_EditAdditionalInfo;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.system.R;
import com.prirolia.util.Tool_TypeTranslated;
import com.prirolia.util.Util;
import com.prirolia.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HeaterAdapter extends BaseAdapter {
	Context context;
	Device device;
	T17Extra datas;
	public SeedDataListener seedDataListener;
	DialogWithCheckType_List dialogWithCheckType_list;
	/**
	 * The device passed here must be a TranDevice, because isStudied and setStudyOrUseOrDelete
	 * cast it. The context must be an Activity, because getView casts it to one.
	 */
	public HeaterAdapter(Context context,Device device,T17Extra datas) {
		this.context = context;
		this.device = device;
		this.datas =datas;
	}
	
	
	public T17Extra getDatas() {
		return datas;
	}


	public void setDatas(T17Extra datas) {
		this.datas = datas;
	}


	public Device getDevice() {
		return device;
	}

	public void setDevice(Device device) {
		this.device = device;
	}

	@Override
	public int getCount() {
		// The grid always has six cells, positions 0 to 5, matching the six name and icon slots in
		// T17Extra.
		return 6;
	}


	@Override
	public Object getItem(int position) {
		return position;
	}


	@Override
	public long getItemId(int position) {
		return position;
	}



	/**
	 * Caches the three views of one inflated item_heater cell so a recycled convertView does not
	 * repeat its findViewById lookups.
	 */
	public static class HolderView {
		public HolderView(View view) {
			layout = (RelativeLayout) view.findViewById(R.id.layout);
			img = (ImageView) view.findViewById(R.id.img);
			txt = (TextView) view.findViewById(R.id.txt);
		}

		RelativeLayout layout;
		TextView txt;
		ImageView img;

	}
	
   
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		final HolderView holderView;
		if(convertView==null){
			// The layout is inflated with a null parent, so its own root layout params are not
			// applied; the sizes set below supply them instead.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_heater, null);
			holderView = new HolderView(convertView);
			convertView.setTag(holderView);
		}else{
			holderView = (HolderView) convertView.getTag();
		}
		// Each icon is a square 20% of the screen width, for example 216 px on a 1080 px screen,
		// and each cell is 36% of the width tall (388 px there). Both are reset on every bind, so
		// recycled views stay consistent.
		ViewGroup.LayoutParams param = holderView.img.getLayoutParams();
		param.width =(int) (Utils.getScreenWidth((Activity) context)*0.2);
		param.height = (int) (Utils.getScreenWidth((Activity) context)*0.2);
		holderView.img.setLayoutParams(param);
	
		ViewGroup.LayoutParams param1 = holderView.layout.getLayoutParams();
		param1.width = ViewGroup.LayoutParams.MATCH_PARENT;
		param1.height =(int) (Utils.getScreenWidth((Activity) context)*0.36);
		holderView.layout.setLayoutParams(param1);

		
		// Positions 0 to 2 have dedicated icons, while positions 3 to 5 share the custom-key icon.
		// Each picks its pressable selector only when its learned bit is 1.
		switch (position) {
		case 0:

			holderView.txt.setText(datas.name0);
			if(isStudied(device, position)==1){
				holderView.img.setImageResource(R.drawable.selector_btn_heater_power_key);
			}else{
				holderView.img.setImageResource(R.drawable.btn_heater_power_key_no_fire);
			}

			break;
		case 1:
	
			holderView.txt.setText(datas.name1);
			if(isStudied(device, position)==1){
				holderView.img.setImageResource(R.drawable.selector_btn_heater_temperature_up);
			}else{
				holderView.img.setImageResource(R.drawable.btn_heater_temperature_up_no_fire);
			}
		
			break;
		case 2:

			holderView.txt.setText(datas.name2);
			if(isStudied(device, position)==1){
				holderView.img.setImageResource(R.drawable.selector_btn_heater_temperature_down);
			}else{
				holderView.img.setImageResource(R.drawable.btn_heater_temperature_down_no_fire);
			}
	
			break;
		case 3:
			holderView.txt.setText(datas.name3);
			if(isStudied(device, position)==1){
				holderView.img.setImageResource(R.drawable.selector_btn_heater_custom);
			}else{
				holderView.img.setImageResource(R.drawable.selector_btn_heater_custom_no_fire);
			}

			break;
		case 4:

			holderView.txt.setText(datas.name4);
			if(isStudied(device, position)==1){
				holderView.img.setImageResource(R.drawable.selector_btn_heater_custom);
			}else{
				holderView.img.setImageResource(R.drawable.selector_btn_heater_custom_no_fire);
			}
			break;
		case 5:

			holderView.txt.setText(datas.name5);
			if(isStudied(device, position)==1){
				holderView.img.setImageResource(R.drawable.selector_btn_heater_custom);
			}else{
				holderView.img.setImageResource(R.drawable.selector_btn_heater_custom_no_fire);
			}
			break;
		default:
			break;
		}
		if(isStudied(device, position)==1){
			holderView.txt.setTextColor(parent.getContext().getResources().getColor(R.color.color_pale_black));
		}else{
			holderView.txt.setTextColor(parent.getContext().getResources().getColor(R.color.text_color_defual));
		}
		// The listeners capture this cell's position and are replaced on every bind, so a recycled
		// view always acts for the key it currently shows.
		holderView.img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String txt = "";
					switch (position) {
					case 0:
					case 1:
					case 2:
						// Keys 0, 1 and 2 each get their own learning prompt, and their learning
						// dialog has no name input.
						txt = position == 0?context.getResources().getString(R.string.tip18):position==1?context.getResources().getString(R.string.tip19):context.getResources().getString(R.string.tip20);
						if (isStudied(device, position) == 1) {
							// A learned key is sent straight away: its mask is written into
							// devdata characters 14 to 16 with command 0x68. seedDataListener must
							// already be set, or this call fails.
							seedDataListener.CallBack(setStudyOrUseOrDelete(device, position, 1, 0x68, 14, 16),0x68);
						} else {
							DialogWith_Disposed(position, txt,false);
						}
						break;

					case 3:
					case 4:
					case 5:
						// The custom keys 3 to 5 share one prompt and open the learning dialog
						// with a name input, so the key gets named when it is first learned.
						txt = context.getResources().getString(R.string.tip21);
						if (isStudied(device, position) == 1) {
							seedDataListener.CallBack(setStudyOrUseOrDelete(device, position, 1, 0x68, 14, 16),0x68);
						} else {
							DialogWith_Disposed(position, txt,true);
						}
						break;

					default:
						break;
					}
			}
		});
	    
		holderView.img.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				
				// Option index 0 renames the key and index 1 re-learns it; the callback below
				// switches on these indices.
				final ArrayList<String> list = new ArrayList<String>();
				list.add(context.getResources().getString(R.string.modify_btn_name));
				list.add(context.getResources().getString(R.string.study_btn_metting));
				
				showDialog(list, position);
				
		        if(dialogWithCheckType_list==null){
				  dialogWithCheckType_list = new DialogWithCheckType_List(context, list);
				 }
				// There is only one option dialog per adapter, so its listener is replaced on each
				// long press; that way the callback captures the key that was actually pressed.
				dialogWithCheckType_list.setCallbacklistener(new DialogWithCheckType_List.CallBackListener() {
					
					@Override
					public void callback(int position1) {
						switch (position1) {
						case 0:
							
							String old = "";
							// Prefills the rename dialog with the key's current name from datas.
							if(position == 0){
								old = datas.name0;
							}else if(position == 1){
								old = datas.name1;
							}
							else if(position == 2){
								old = datas.name2;
							}
							else if(position == 3){
								old = datas.name3;
							}
							else if(position == 4){
								old = datas.name4;
							}
							else if(position == 5){
								old = datas.name5;
							}
							DialogWithChangeName dialogWithChangeName = new DialogWithChangeName(context, context.getResources().getString(R.string.modity_name),old, new DialogWithChangeName.CallBackListener_() {
								
								@Override
								public void callback(String name) {
									// A null or empty name shows a toast and sends nothing.
									if(name==null||name.length()==0){
										Util.showToast(context, context.getResources().getString(R.string.note_no_null));
										return;
									}
									
									// The rename is sent only while PublicCmdHelper reports a
									// connection; otherwise the user just sees the er0 toast. The
									// sent info map holds all six names, with the new one
									// replacing this key's.
									if(PublicCmdHelper.getInstance().isConnected()){
										CMD66_EditAdditionalInfo client = new CMD66_EditAdditionalInfo();
										client.setAct("save");
										client.setId(device.getId());
										client.setInfo(getT17ExtraInfo(name, position));
								         PublicCmdHelper.getInstance().sendCmd(client);
									}else{
										Util.showToast(context, context.getResources().getString(R.string.er0));
									}
								}
							});
							dialogWithChangeName.show();
							break;

						case 1:
							// Unlike a tap, re-learning from the menu never asks for a name, even
							// for custom keys 3 to 5.
							String txt = position == 0?context.getResources().getString(R.string.tip18):position==1?context.getResources().getString(R.string.tip19):position==2?context.getResources().getString(R.string.tip20):context.getResources().getString(R.string.tip21);
							DialogWith_Disposed(position, txt,false);
							break;
						default:
							break;
						}
					}
				});
				dialogWithCheckType_list.show();
				return true;

			}
		});
		return convertView;
	}
	
	// reads the learned flag of the key at the given position from the tenth byte of devdata
	public int isStudied(Device device,int position){
		// The learned flags live in the two hex characters at indices 18 and 19. Those are turned
		// into a binary string, and the digit at index position is returned as 0 or 1, so position
		// 0 reads the first digit.
		String datas = ((TranDevice)device).getDevdata();
		String bit_data = datas.substring(18, 20);
		String result = Tool_TypeTranslated.hexString2binaryString(bit_data);
		int isStudy = Integer.parseInt(result.substring(position, position+1));
		
		return isStudy;
	}
	
	/**
	 * Edits the device in place and returns that same object. Each key maps to a one-bit hex mask:
	 * 0→"80", 1→"40", 2→"20", 3→"10", 4→"08", 5→"04". Example: position 2 with span 14–16 and
	 * command 0x68 writes "20" at characters 14–15 and "68" at characters 8–9. A position outside
	 * 0 to 5 leaves the span's existing text in place.
	 */
	public TranDevice setStudyOrUseOrDelete(Device device, int position, int type, int type_CMD_usr, int _start, int _end) {

		TranDevice myDevice = ((TranDevice) device);
		String datas = myDevice.getDevdata();
		String result = datas.substring(_start, _end);
		switch (position) {
		case 0:
			result = "80";
			break;
		case 1:	
			result = "40";
			break;
		case 2:	
			result = "20";
			break;
		case 3:		
			result = "10";
			break;
		case 4:
			result = "08";
			break;
		case 5:
			result = "04";
			break;
		}
		
		StringBuffer stringBuffer = new StringBuffer(myDevice.getDevdata());
		stringBuffer.replace(_start, _end, result);
		// Integer.toHexString gives "68" or "69" for the two commands used here; both fill exactly
		// the two characters at indices 8 and 9.
		stringBuffer.replace(8, 10, Integer.toHexString(type_CMD_usr));
		myDevice.setDevdata(stringBuffer.toString());
	
		return myDevice;
	}
	
	//修改设备的名字
	public Map<String, String> getT17ExtraInfo(String name,int position) {
		// Builds the complete extra-info record from the current datas, since the save command
		// carries every field rather than only the changed one.
		Map<String, String> info = new HashMap<String, String>();
		info.put("ir",String.valueOf(datas.ir) );
		info.put("name0",datas.name0 );
		info.put("name1",datas.name1 );
		info.put("name2",datas.name2 );
		info.put("name3",datas.name3 );
		info.put("name4",datas.name4 );
		info.put("name5",datas.name5 );
	    // Only the pressed key's name is overwritten. Any position outside 0 to 4 falls into the
	    // else branch and replaces name5.
	    if(position==0){
	    	info.put("name0",name );
	    }else if(position==1){
	    	info.put("name1",name );
	    }
	    else if(position==2){
	    	info.put("name2",name );
	    }
	    else if(position==3){
	    	info.put("name3",name );
	    }
	    else if(position==4){
	    	info.put("name4",name );
	    }else{
	    	info.put("name5",name );
	    }
		info.put("icon0",String.valueOf(datas.icon0 ));
		info.put("icon1",String.valueOf(datas.icon1));
		info.put("icon2",String.valueOf(datas.icon2 ));
		info.put("icon3",String.valueOf(datas.icon3));
		info.put("icon4",String.valueOf(datas.icon4));
		info.put("icon5",String.valueOf(datas.icon5 ));
		return info;
	}
	// 弹出学习对话框
	public void DialogWith_Disposed(final int position, final String txt, final boolean isInPut) {
		
		// The dialog shows the key's prompt text. When isInPut is true it also collects a name.
		DialogWithDisposed dialog = new DialogWithDisposed(context, context.getResources().getString(R.string.configure_current_keys), txt, R.drawable.ic_heater_study, context.getResources().getString(R.string.str_cancel), context.getResources().getString(R.string.blended), isInPut,new DialogWithDisposed.UpDataListener() {

			@Override
			public void callbacks(String edString) {

				if (isInPut) {

					// With input enabled an empty name is rejected by a toast, and the learning
					// command is not sent either.
					if (edString.length() == 0) {
						Util.showToast(context, context.getResources().getString(R.string.note_no_null));
						return;
					}
					// 调用接口
					if (PublicCmdHelper.getInstance().isConnected()) {
						CMD66_EditAdditionalInfo client = new CMD66_EditAdditionalInfo();
						client.setAct("save");
						client.setId(device.getId());
						client.setInfo(getT17ExtraInfo(edString, position));
				        PublicCmdHelper.getInstance().sendCmd(client);
						seedDataListener.CallBack(setStudyOrUseOrDelete(device, position, 1, 0x69, 16, 18),0x69);
					} else {
						Util.showToast(context, context.getResources().getString(R.string.er0));
					}

				} else {
					// Without input, confirming only sends the learning command.
					seedDataListener.CallBack(setStudyOrUseOrDelete(device, position, 1, 0x69, 16, 18),0x69);
				}
			}

		});
		dialog.show();

	}
	
	public Context getContext() {
		return context;
	}


	public void setContext(Context context) {
		this.context = context;
	}


	public SeedDataListener getSeedDataListener() {
		return seedDataListener;
	}


	public void setSeedDataListener(SeedDataListener seedDataListener) {
		this.seedDataListener = seedDataListener;
	}
	
	/**
	 * Creates the shared option dialog on the first long press; later calls keep the existing
	 * instance and its first list.
	 */
	public void showDialog(ArrayList<String> list,int position){
		if(dialogWithCheckType_list==null){
			 dialogWithCheckType_list = new DialogWithCheckType_List(context, list);
		 }
	}
	
	//回调接口
    public interface SeedDataListener{
		/**
		 * Receives the modified TranDevice together with the command, 0x68 for a learned-key press
		 * or 0x69 for learning, so the caller can send it.
		 */
		public void  CallBack(TranDevice device,int cmd);
	}
}
