/*
 * Lists the DeviceSN entries stored for one device id and reloads them from the server. The list
 * comes from the GlobalData.SN cache, falling back to the local database when the cache has
 * nothing, and initData binds it to a LockDeviceAdapter. The refresh title sends a CMD66 "load"
 * request. receiveCMD67 handles the reply: it syncs the database for the edited id on a worker
 * thread and rebinds the list from GlobalData.SN on the current thread.
 */
package com.prirolia.activities.lock;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.prirolia.activities.other.ParActivity;
import com.prirolia.adapter.LockDeviceAdapter;
import com.prirolia.bean.DeviceSN;
import com.prirolia.bean.DeviceSNID;
import com.prirolia.global.GlobalData;
import com.prirolia.network.PublicCmdHelper;
import com.prirolia.protocol.cmd.client.CMD66_EditAdditionalInfo;
import com.prirolia.protocol.cmd.server.CMD67_ServerEditAdditionalInfo;
import com.prirolia.system.R;

import java.util.List;

public class Lock_DeviceActivity extends ParActivity implements
		OnClickListener{
	Context context =this;
	TextView titleTV, title_refresh,tv_tip;
	LockDeviceAdapter adapter;
	ListView lock_device_list;
	String device_id;
	List<DeviceSN> list;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lock_device);
		device_id = getIntent().getStringExtra("device_id");
		list = GlobalData.SN.get(device_id);
		// A null or empty cache entry falls back to the database copy.
		if(list==null||list.size()==0){
			list = dbHelper.getLockSN(device_id);
		}
		initView();
	}

	public void initView() {
		titleTV = (TextView) findViewById(R.id.titleTV);
		lock_device_list = (ListView) findViewById(R.id.lock_device_list);
		title_refresh = (TextView) findViewById(R.id.title_refresh);
		tv_tip = (TextView) findViewById(R.id.tv_tip);
		titleTV.setText(context.getResources().getString(R.string.device_selector));
		// Only a non-null list switches the views; otherwise the tip and list keep their layout
		// visibility. An empty but non-null list still shows the list view.
		if(list!=null){
			lock_device_list.setVisibility(View.VISIBLE);
			tv_tip.setVisibility(View.GONE);
		}
		
		initData();
	}
	
	@Override
	protected void receiveCMD67(Message msg) {
		super.receiveCMD67(msg);
		final CMD67_ServerEditAdditionalInfo cmd67 = (CMD67_ServerEditAdditionalInfo)msg.obj;
		// Both lists are read from GlobalData for the edited id; a null entry skips the background
		// database sync.
		final List<DeviceSN> sns = GlobalData.SN.get(cmd67.getId());
		final List<DeviceSNID> snids = GlobalData.SNID.get(cmd67.getId());
		// The database work runs on a new thread. sns and snids are the GlobalData lists
		// themselves, read at the moment the reply arrives.
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (sns == null || snids == null) {
					return;
				}
				// First pass: each stored row whose id is absent from the in-memory list is
				// deleted, checking every stored id against every in-memory id.
				List<DeviceSN> dbsns = dbHelper.getLockSN(cmd67.getId());
				for (int i = 0; i < dbsns.size(); i++) {
					DeviceSN mdev = dbsns.get(i);
					boolean have = false;
					for (int j = 0; j < sns.size(); j++) {
						DeviceSN mdev1 = sns.get(j);
						if (mdev.getId().equals(mdev1.getId())) {
							have = true;
							break;
						}
					}
					if (have == false) {
						dbHelper.delLockSN(mdev.getId());
					}
				}
				
				// Same pass for the DeviceSNID rows, checked against snids.
				List<DeviceSNID> dbsnid = dbHelper.getLockSNID(cmd67.getId());
				for (int i = 0; i < dbsnid.size(); i++) {
					DeviceSNID mdev = dbsnid.get(i);
					boolean have = false;
					for (int j = 0; j < snids.size(); j++) {
						DeviceSNID mdev1 = snids.get(j);
						if (mdev.getId().equals(mdev1.getId())) {
							have = true;
							break;
						}
					}
					
					if (have == false) {
						dbHelper.delLockSNID(mdev.getId());
					}
				}
				
				//保存到数据库
				for (int i = 0; i < sns.size(); i++) {
					// Every in-memory entry is then written back, after rows missing from memory
					// were removed above.
					DeviceSN mdev = sns.get(i);
					dbHelper.savaLockSN(mdev);
				}
				
				//保存到数据库
				for (int i = 0; i < snids.size(); i++) {
					DeviceSNID mdev = snids.get(i);
					dbHelper.saveLockSNID(mdev);
				}
				// The helper is closed only after both delete passes and both save passes have
				// finished on this thread.
				dbHelper.close();
				
			}
		}).start();
		
		// This runs right after the thread starts, without waiting for the database sync. It reads
		// the entry for this screen's device_id rather than the id in the reply.
		list = GlobalData.SN.get(device_id);
		if(list !=null){
			adapter.setDatas(list);
			adapter.notifyDataSetChanged();
			// The list view replaces the tip only if the tip is still showing.
			if(tv_tip.getVisibility() == View.VISIBLE){
				tv_tip.setVisibility(View.GONE);
				lock_device_list.setVisibility(View.VISIBLE);
			}
		}
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.img_backIM:
			onBackPressed();
			break;
		case R.id.title_refresh:
			refresh();
			break;
		default:
			break;
		}
	}
	
	
	public void initData() {
		// The adapter is built with the list as loaded in onCreate, which may be null.
		adapter = new LockDeviceAdapter(context, list);
		lock_device_list.setAdapter(adapter);
		adapter.setDevice_id(device_id);
	}
	
	
	public void refresh() {
		// The result of this "load" request comes back through receiveCMD67.
		CMD66_EditAdditionalInfo cmd66 = new CMD66_EditAdditionalInfo();
		cmd66.setAct("load");
		cmd66.setId(device_id);
		PublicCmdHelper.getInstance().sendCmd(cmd66);
	}
	@Override
	public void onBackPressed() {
		// finish runs after the superclass handling.
		super.onBackPressed();
		finish();
	}
}
