/*
 * Lists playback devices in a RecyclerView and lets the user pick one. The presenter is created
 * first with this activity as its view. init asks it to load devices, and it hands the list back
 * through setRefreshAdapter, which swaps the adapter's data. Tapping a device stores its UUID in
 * the presenter and opens the resource list.
 */
package com.prirolia.activities.music;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garrafen.support.jdplay.api.data.JdDeviceInfo;
import com.prirolia.activities.music.presenter.MusicDeviceListPresenter;
import com.prirolia.activities.music.view.IMusicDeviceListView;
import com.prirolia.activities.other.ParActivity;
import com.prirolia.adapter.MusicDeviceListAdapter;
import com.prirolia.system.R;

import java.util.ArrayList;
import java.util.List;

public class Music_DeviceListActivity extends ParActivity implements View.OnClickListener, IMusicDeviceListView {
	Context context = this;
	RecyclerView recyclerView;
	MusicDeviceListAdapter adapter;
	MusicDeviceListPresenter musicDeviceListPresenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_music_device_list);
		musicDeviceListPresenter = new MusicDeviceListPresenter(context, this);
		findView();
		init();
	}

	public void findView() {
		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		// Starts empty; rows appear only after the presenter calls setRefreshAdapter.
		adapter = new MusicDeviceListAdapter(context, new ArrayList<JdDeviceInfo>());
		recyclerView.setAdapter(adapter);
		adapter.setCallBackListener(new MusicDeviceListAdapter.CallBackListener() {

			@Override
			public void CallBack(String uuId) {
				// Set before starting the resource list, which is given no extras, so the choice
				// travels only through the presenter.
				musicDeviceListPresenter.setUUID(uuId);
				startActivity(new Intent(context, Music_ResourceListActivity.class));
			}
		});
	}

	public void init() {
		musicDeviceListPresenter.init();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_return:
			onBackPressed();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void setRefreshAdapter(List<JdDeviceInfo> deviceLists) {
		// Guards against a refresh arriving before findView has created the adapter.
		if (adapter != null) {
			adapter.setDatas(deviceLists);
			adapter.notifyDataSetChanged();
		}
	}
}
