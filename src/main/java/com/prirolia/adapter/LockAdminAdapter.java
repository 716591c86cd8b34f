/*
 * Backs a list of lock administrators, one row per LockAdmin showing its ID, a label for its
 * credential type and its name. Rows are disabled for normal item clicks. Instead, a long press on
 * a row opens a shared rename-or-delete dialog, and confirming the follow-up dialog sends a
 * CMD66_EditAdditionalInfo command through PublicCmdHelper. That command targets device_id, so
 * setDevice_id must be called before users act on rows. Its info map is keyed by the admin's SN
 * id.
 */
package com.prirolia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirolia.bean.LockAdmin;
import com.prirolia.dialog.DialogWithChangeName;
import com.prirolia.dialog.DialogWithCheckType_List;
import com.prirolia.dialog.DialogWithOkAndCancel;
import com.prirolia.network.PublicCmdHelper;
import com.prirolia.protocol.cmd.client.CMD66_EditAdditionalInfo;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.system.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 类: LockAdminAdapter </br> 
 * 描述: 锁管理员列表的适配器</br> 
 */
public class LockAdminAdapter extends BaseAdapter{
	private Context context;
	private List<LockAdmin> list;
	private Device device;
	
	/**
	 * Id put into every rename and delete command built in getView; stays null until setDevice_id
	 * is called.
	 */
	String device_id;
	
	public LockAdminAdapter(Context context, List<LockAdmin> list){
		this.context = context;
		this.list = list;
		this.device = device;
	}
	
	public String getDevice_id() {
		return device_id;
	}

	public void setDevice_id(String device_id) {
		this.device_id = device_id;
	}

	/**
	 * Replaces the backing list and refreshes the rows; a null list yields zero rows because
	 * getCount checks for it.
	 */
	public void setList(List<LockAdmin> list) {
		this.list = list;
		notifyDataSetChanged();
	}
	
	public List<LockAdmin> getList() {
		return list;
	}
	
	public Device getDevice() {
		return device;
	}

	public void setDevice(Device device) {
		this.device = device;
	}
	
	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}
	
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		final LockAdmin lockAdmin = list.get(position);
		ViewHolder holder = null;
		// Inflates the row once and caches its views in a ViewHolder tag, so recycled rows skip
		// findViewById and are only rebound below.
		if(view == null){
			view = LayoutInflater.from(context).inflate(R.layout.lock_admin_item, null);
			holder = new ViewHolder();
			holder.layout_root = (RelativeLayout) view.findViewById(R.id.layout_root);
			holder.idTV = (TextView) view.findViewById(R.id.lock_adminIDTV);
			holder.typeTV = (TextView) view.findViewById(R.id.lock_adminTypeTV);
			holder.nameTV = (TextView) view.findViewById(R.id.lock_adminNameTV);
			view.setTag(holder);
		}else {
			holder = (ViewHolder) view.getTag();
		}
		
		holder.idTV.setText(lockAdmin.getID());
		
		// Maps the two-letter type code to a label: PW, FP, IC, RM and DN use string resources, HF
		// shows the fixed text FaceID, and any other code shows ---. For example, a type of FP is
		// shown as the fingerprint string.
		String ss = lockAdmin.getType().equals("PW") ? context.getResources().getString(R.string.password) : 
			lockAdmin.getType().equals("FP") ? context.getResources().getString(R.string.fingerprint) : 
			lockAdmin.getType().equals("IC") ? context.getResources().getString(R.string.ic) : 
			lockAdmin.getType().equals("RM") ? context.getResources().getString(R.string.remote_control2) : 
			lockAdmin.getType().equals("DN") ? context.getResources().getString(R.string.dynamic) : 
			lockAdmin.getType().equals("HF") ? "FaceID" : "---";
		
		holder.typeTV.setText(ss);
		
		// An empty name is shown as --- so the name column is never blank.
		if(!lockAdmin.getName().equals("")){
			holder.nameTV.setText(lockAdmin.getName());
		}else {
			holder.nameTV.setText("---");
		}
		
		// The listener is set again on every bind, so a recycled row acts on the LockAdmin at its
		// current position.
		holder.layout_root.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				ArrayList<String> list = new ArrayList<>();
				list.add(context.getResources().getString(R.string.rename));
				list.add(context.getResources().getString(R.string.delete));
				// The choice dialog is built once per adapter and reused, and its callback is
				// replaced on each long press so it targets the row pressed last. Index 0 of the
				// list is rename and index 1 is delete, matching the switch below.
				if (dialogWithCheckType_list == null) {
					dialogWithCheckType_list = new DialogWithCheckType_List(context, list);
				}
				dialogWithCheckType_list.setCallbacklistener(new DialogWithCheckType_List.CallBackListener() {
					@Override
					public void callback(int postion) {
						switch (postion) {
							case 0:
								new DialogWithChangeName(context, context.getResources().getString(R.string.modity_name), lockAdmin.getName(), new DialogWithChangeName.CallBackListener_() {
									@Override
									public void callback(String str) {
										// Rename sends act save with the admin's SN id mapped to
										// the newly entered name.
										CMD66_EditAdditionalInfo sendDataCmd = new CMD66_EditAdditionalInfo();
										sendDataCmd.setAct("save");
										sendDataCmd.setId(device_id);
										Map<String, String> map = new HashMap<String, String>();
										map.put(lockAdmin.getDeviceSNID().getSnId(), str);
										sendDataCmd.setInfo(map);
										PublicCmdHelper.getInstance().sendCmd(sendDataCmd);
									}
								}).show();
								break;
							case 1:
								new DialogWithOkAndCancel(context, context.getResources().getString(R.string.tip), context.getResources().getString(R.string.is_del), context.getResources().getString(R.string.str_cancel), context.getResources().getString(R.string.str_ok), new DialogWithOkAndCancel.UpDataListener() {
									@Override
									public void Callback() {
										// After the user confirms, delete sends act delete with
										// the SN id mapped to the name stored on its DeviceSNID.
										CMD66_EditAdditionalInfo sendDataCmd = new CMD66_EditAdditionalInfo();
										sendDataCmd.setAct("delete");
										sendDataCmd.setId(device_id);
										Map<String, String> map = new HashMap<String, String>();
										map.put(lockAdmin.getDeviceSNID().getSnId(), lockAdmin.getDeviceSNID().getName());
										sendDataCmd.setInfo(map);
										PublicCmdHelper.getInstance().sendCmd(sendDataCmd);
									}
								}).show();
								break;
							
							default:
								break;
						}
					}
				});
				dialogWithCheckType_list.show();
				return false;
			}
		});
		
		return view;
	}
	
	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}
	
	/**
	 * Every row reports itself disabled, so the list's own item clicks and selection don't fire;
	 * interaction runs only through the long-press listener on layout_root.
	 */
	@Override
	public boolean isEnabled(int position) {
		return false;
	}
	
	private static class ViewHolder{
		TextView idTV;
		TextView typeTV;
		TextView nameTV;
		
		RelativeLayout layout_root;
	}
	
	DialogWithCheckType_List dialogWithCheckType_list;
	
	
}
