/*
 * The list starts empty and fills only when receiveCMD25, a ParActivity hook, hands over a server
 * answer. onResume sends the CMD24 query on each return, so coming back from the add screen
 * reloads the list. Without a connection it starts reconnecting and shows an error toast, and the
 * list keeps what it last showed.
 */
package com.prirolia.activities.timer;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.prirolia.activities.other.ParActivity;
import com.prirolia.adapter.TimerListAdapter;
import com.prirolia.global.GlobalData;
import com.prirolia.network.PublicCmdHelper;
import com.prirolia.protocol.cmd.client.CMD24_QueryTimer;
import com.prirolia.protocol.cmd.server.CMD25_ServerQueryTimerResult;
import com.prirolia.protocol.object.TimerInfo;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.system.R;

import java.util.ArrayList;

/**
 * Timers of one device (extra "device_id"): asks the server for them (CMD24), lists the answer
 * (CMD25) with TimerListAdapter, whose last row adds a timer in Timer_CommonActivity, and asks
 * again each time the screen comes back.
 */
public class TimerActivity extends ParActivity {

	private String device_id;
	private TimerListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_timer_list);
		// May be null if the extra is missing; it is both the CMD24 argument and the key matched
		// against the global device list.
		device_id = getIntent().getStringExtra("device_id");

		ImageView img_return = (ImageView) findViewById(R.id.img_return);
		img_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		adapter = new TimerListAdapter(this, new ArrayList<TimerInfo>(), device_id);
		// Locks the shared device list so it is scanned under the same monitor that other users of
		// GlobalData.getInfos() can hold.
		synchronized (GlobalData.getInfos()) {
			for (Device d : GlobalData.getInfos()) {
				// Every device whose id matches is passed on, so with duplicates the last one
				// wins; with no match the adapter gets no device.
				if (d.getId().equals(device_id)) {
					adapter.setDevice(d);
				}
			}
		}
		recyclerView.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (PublicCmdHelper.getInstance().isConnected()) {
			// Sent each time the screen resumes, not just once, so the list always reflects the
			// latest server state.
			PublicCmdHelper.getInstance().sendCmd(new CMD24_QueryTimer(device_id));
		} else {
			PublicCmdHelper.getInstance().initConnected();
			Toast.makeText(this, getResources().getString(R.string.er0), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void receiveCMD25(Message msg) {
		// Replaces the whole list with the server's answer rather than merging it.
		adapter.setList(((CMD25_ServerQueryTimerResult) msg.obj).getTimerList());
	}
}
