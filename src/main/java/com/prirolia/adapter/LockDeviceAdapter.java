/*
 * Backs a list of DeviceSN entries, each row showing the device's name or, when that is missing,
 * its serial. A tap opens Safe_MainActivity with a shortened serial and the adapter's device_id. A
 * long press opens a shared rename-or-delete dialog, and the confirmed choice sends a
 * CMD66_EditAdditionalInfo command keyed by the full serial. device_id must be set through
 * setDevice_id before rows are used, since both the activity launch and the commands carry it.
 */
package com.prirolia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirolia.activities.safe.Safe_MainActivity;
import com.prirolia.bean.DeviceSN;
import com.prirolia.dialog.DialogWithChangeName;
import com.prirolia.dialog.DialogWithCheckType_List;
import com.prirolia.dialog.DialogWithOkAndCancel;
import com.prirolia.network.PublicCmdHelper;
import com.prirolia.protocol.cmd.client.CMD66_EditAdditionalInfo;
import com.prirolia.system.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LockDeviceAdapter extends BaseAdapter {

	/**
	 * The initial empty list is replaced by the constructor argument, and getCount reads size()
	 * directly, so the list passed in must not be null.
	 */
	List<DeviceSN> datas = new ArrayList<>();
	Context context;

	public LockDeviceAdapter(Context context, List<DeviceSN> datas) {
		this.context = context;
		this.datas = datas;
	}

	public List<DeviceSN> getDatas() {
		return datas;
	}

	/**
	 * Swaps the list without notifying; the caller must call notifyDataSetChanged for the rows to
	 * refresh.
	 */
	public void setDatas(List<DeviceSN> datas) {
		this.datas = datas;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the DeviceSN at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final DeviceSN data = datas.get(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_list_device2, null);
			holder = new ViewHolder();
			holder.layout_root = (LinearLayout) convertView.findViewById(R.id.layout_root);
			holder.tv_device_name = (TextView) convertView.findViewById(R.id.tv_device_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Falls back to the serial when the name is null or empty.
		if(data.getName() == null || data.getName().equals("")){
			holder.tv_device_name.setText(data.getSn());
		}else {
			holder.tv_device_name.setText(data.getName());
		}
		holder.layout_root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, Safe_MainActivity.class);
				// Drops the first three characters of the serial, so ABC12345 is passed as 12345;
				// every serial must have at least three characters or substring throws.
				intent.putExtra("sn", (data.getSn().substring(3)));
				intent.putExtra("device_id", getDevice_id());
				context.startActivity(intent);
			}
		});
		holder.layout_root.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				ArrayList<String> list = new ArrayList<>();
				list.add(context.getResources().getString(R.string.modify));
				list.add(context.getResources().getString(R.string.delete));
				// Built once and reused; the callback is replaced on every long press so it acts
				// on the row pressed last.
				if (dialogWithCheckType_list == null) {
					dialogWithCheckType_list = new DialogWithCheckType_List(context, list);
				}
				dialogWithCheckType_list.setCallbacklistener(new DialogWithCheckType_List.CallBackListener() {
					@Override
					public void callback(int postion) {
						switch (postion) {
							case 0:
								new DialogWithChangeName(context, context.getResources().getString(R.string.modity_name), data.getName(), new DialogWithChangeName.CallBackListener_() {
									@Override
									public void callback(String str) {
										CMD66_EditAdditionalInfo sendDataCmd = new CMD66_EditAdditionalInfo();
										sendDataCmd.setAct("save");
										sendDataCmd.setId(device_id);
										Map<String, String> map = new HashMap<String, String>();
										// Rename maps the full, untrimmed serial to the new name.
										map.put(data.getSn(), str);
										sendDataCmd.setInfo(map);
										PublicCmdHelper.getInstance().sendCmd(sendDataCmd);
									}
								}).show();
								break;
							case 1:

								new DialogWithOkAndCancel(context, context.getResources().getString(R.string.tip), context.getResources().getString(R.string.is_del), context.getResources().getString(R.string.str_cancel), context.getResources().getString(R.string.str_ok), new DialogWithOkAndCancel.UpDataListener() {
									@Override
									public void Callback() {
										CMD66_EditAdditionalInfo sendDataCmd = new CMD66_EditAdditionalInfo();
										sendDataCmd.setAct("delete");
										sendDataCmd.setId(device_id);
										Map<String, String> map = new HashMap<String, String>();
										// Delete maps the serial to its current name.
										map.put(data.getSn(), data.getName());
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
				// Returning true consumes the long press, so the tap listener does not also fire
				// on release.
				return true;
			}
		});
		return convertView;
	}

	private static class ViewHolder {
		LinearLayout layout_root;
		TextView tv_device_name;
	}

	DialogWithCheckType_List dialogWithCheckType_list;
	public String device_id;

	public String getDevice_id() {
		return device_id;
	}

	public void setDevice_id(String device_id) {
		this.device_id = device_id;
	}

}
