/*
 * Shows the administrators of one lock, built from the SNID entries of a device whose SN-ID string
 * contains the given sn. initData takes those entries from the GlobalData.SNID cache, or from
 * dbHelper when the cache has none, and turns each into a LockAdmin sorted by hexadecimal ID. The
 * refresh button sends a CMD66 "load" request. The CMD67 reply mirrors the cached SN and SNID
 * lists into the local database on a background thread and rebuilds the list on the calling
 * thread.
 */
package com.prirolia.activities.lock;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.prirolia.activities.other.ParActivity;
import com.prirolia.adapter.LockAdminAdapter;
import com.prirolia.bean.DeviceSN;
import com.prirolia.bean.DeviceSNID;
import com.prirolia.bean.LockAdmin;
import com.prirolia.global.GlobalData;
import com.prirolia.network.PublicCmdHelper;
import com.prirolia.protocol.cmd.client.CMD66_EditAdditionalInfo;
import com.prirolia.protocol.cmd.server.CMD67_ServerEditAdditionalInfo;
import com.prirolia.system.R;
import com.prirolia.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Lock_AdminActivity extends ParActivity implements View.OnClickListener{

	ImageView lock_refresh;
	ListView lock_adminList;
	
	LockAdminAdapter adapter;
	Context context=this;
	List<LockAdmin> list_admin;
	/**
	 * Both come from intent extras; sn is matched as a substring of each entry's SN-ID, so a null
	 * sn leaves the list empty.
	 */
	String device_id,sn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lock_admin);
		device_id = getIntent().getStringExtra("device_id");
		sn=getIntent().getStringExtra("sn");
		
		initData();
		initView();
	}
	@Override
	protected void receiveCMD67(Message message) {
		super.receiveCMD67(message);
		final CMD67_ServerEditAdditionalInfo cmd = (CMD67_ServerEditAdditionalInfo) message.obj;
		// The lists are read from GlobalData before the worker thread starts; the thread then
		// treats them as the full server-side state for this device.
		final List<DeviceSN> sns = GlobalData.SN.get(cmd.getId());
		final List<DeviceSNID> snids = GlobalData.SNID.get(cmd.getId());
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Deletes every locally stored SN row whose id is absent from the cached list, so
				// entries removed on the server also disappear locally.
				List<DeviceSN> lockSN = dbHelper.getLockSN(cmd.getId());
				for (int i = 0; i < lockSN.size(); i++) {
					DeviceSN s = lockSN.get(i);
					boolean isHas = false;
					for (int j = 0; j < sns.size(); j++) {
						DeviceSN sn = sns.get(j);
						if (s.getId().equals(sn.getId())) {
							isHas = true;
							break;
						}
					}
					if (!isHas) {
						dbHelper.delLockSN(s.getId());
					}
				}

				List<DeviceSNID> lockSNID = dbHelper.getLockSNID(cmd.getId());
				for (int i = 0; i < lockSNID.size(); i++) {
					DeviceSNID snid = lockSNID.get(i);
					boolean isHas = false;
					for (int j = 0; j < snids.size(); j++) {
						DeviceSNID d = snids.get(j);
						if (snid.getId().equals(d.getId())) {
							isHas = true;
							break;
						}
					}
					if (!isHas) {
						dbHelper.delLockSNID(snid.getId());
					}
				}

				// Every cached entry is then saved after the deletions, so the database ends up
				// holding exactly the server's lists.
				for (int i = 0; i < sns.size(); i++) {
					DeviceSN sn = sns.get(i);
					dbHelper.savaLockSN(sn);
				}
				for (int i = 0; i < snids.size(); i++) {
					DeviceSNID snid = snids.get(i);
					dbHelper.saveLockSNID(snid);
				}
				dbHelper.close();
			}
		}).start();
		
		// Runs right after start() without waiting for the thread. It reads GlobalData first, so
		// it reaches the database only when the cache for device_id is empty.
		initData();
		if (list_admin != null) {
			adapter.setList(list_admin);
			adapter.setDevice_id(device_id);
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 初始化数据
	 */
	public void initData(){
		
		List<DeviceSNID> list=GlobalData.SNID.get(device_id);
		
		// A missing or empty cache falls back to the copy saved in the database.
		if(list==null||list.size()==0){
			list=dbHelper.getLockSNID(device_id);
		}
		list_admin= new ArrayList<LockAdmin>();
		if(list!=null&&sn!=null){
			for (int i = 0; i < list.size(); i++) {
				if(list.get(i).getSnId().contains(sn)){
					LockAdmin admin=new LockAdmin();
					// Splits the SN-ID on "_" and needs at least four fields: for "a_b_c_d", field
					// 2 "c" becomes the type and field 3 "d" the ID.
					String[] str=Utils.stringAnalytical(list.get(i).getSnId(), "_");
					admin.setID(str[3]);
					admin.setName(list.get(i).getName());
					admin.setType(str[2]);
					admin.setDeviceSNID(list.get(i));
					list_admin.add(admin);
				}
			}
			SortComparator comparator=new SortComparator();
			Collections.sort(list_admin, comparator);
		}
	}
	/**
	 * 初始化View
	 */
	public void initView(){
		lock_adminList=(ListView)findViewById(R.id.lock_adminList);
		lock_refresh=(ImageView)findViewById(R.id.lock_refresh);
		adapter=new LockAdminAdapter(context, new ArrayList<LockAdmin>());
		lock_adminList.setAdapter(adapter);
		if(list_admin!=null&&list_admin.size()>0){
			adapter.setList(list_admin);
			adapter.setDevice_id(device_id);
			adapter.notifyDataSetChanged();
		}
	}
	
	public class SortComparator implements Comparator<LockAdmin>{

		@Override
		public int compare(LockAdmin lhs, LockAdmin rhs) {
			// IDs are compared as base-16 numbers, so "0A" (10) sorts after "09" (9), whereas a
			// plain string comparison would also compare them character by character.
			return Integer.parseInt(lhs.getID(), 16)- Integer.parseInt(rhs.getID(), 16);
		}
		
	}
	
	/**
	 * Only sends the request; the list is updated when the matching CMD67 reply reaches
	 * receiveCMD67.
	 */
	public void refresh(){
		CMD66_EditAdditionalInfo cmd = new CMD66_EditAdditionalInfo();
		cmd.setAct("load");
		cmd.setId(device_id);
		PublicCmdHelper.getInstance().sendCmd(cmd);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_backIM:
			onBackPressed();
			break;
		case R.id.lock_refresh:
			refresh();
			break;
		default:
			break;
		}
		
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

}
