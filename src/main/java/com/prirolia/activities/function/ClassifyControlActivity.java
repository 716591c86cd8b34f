/*
 * Groups the home's devices by type into an insertion-ordered map and gives the map and its key
 * list to ClassifyControlAdapter. Only types listed in LIGHT_TYPES that have at least one device
 * appear, and they appear in the array's order. Tapping a group opens a light screen chosen by
 * type, with the first device of that group.
 */
package com.prirolia.activities.function;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prirolia.activities.light.Light_CActivity;
import com.prirolia.activities.light.Light_CWActivity;
import com.prirolia.activities.light.Light_RGBActivity;
import com.prirolia.activities.light.Light_RGB_CWActivity;
import com.prirolia.adapter.ClassifyControlAdapter;
import com.prirolia.global.GlobalData;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.system.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 分类: the lights of the home grouped by light type (C, RGB+CW, CW, RGB), with their number;
 * "control" opens the type's light screen for the first light of the group.
 */
public class ClassifyControlActivity extends FragmentActivity {

	/** Light types the adapter names, in the order shown. */
	private static final int[] LIGHT_TYPES = {4, 6, 11, 12, 13, 15};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_classify_control);
		RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		ClassifyControlAdapter adapter = new ClassifyControlAdapter();
		recyclerView.setAdapter(adapter);

		// Because the outer loop runs over the types, the keys follow LIGHT_TYPES whatever the
		// order of the devices. Example: devices of types 13 and then 4 give keys [4, 13].
		Map<Integer, List<Device>> map = new LinkedHashMap<Integer, List<Device>>();
		for (int type : LIGHT_TYPES) {
			for (Device device : GlobalData.getInfos()) {
				// Null entries are skipped, and devices of types not in the array never enter the
				// map.
				if (device != null && device.getType() == type) {
					// A key is added only on the first match, so every list in the map holds at
					// least one device and list.get(0) on a tap always finds one.
					if (!map.containsKey(type)) {
						map.put(type, new ArrayList<Device>());
					}
					map.get(type).add(device);
				}
			}
		}
		adapter.setData(map, new ArrayList<Integer>(map.keySet()));
		adapter.setOnItemClickListener(new ClassifyControlAdapter.OnItemClickListener() {
			@Override
			public void onClick(View view, int typeId, List<Device> list) {
				Class<?> screen;
				// Type 4 opens the C screen, 13 the CW screen and 15 the RGB screen. Types 6, 11
				// and 12 fall to the default, the RGB+CW screen.
				switch (typeId) {
				case 4:
					screen = Light_CActivity.class;
					break;
				case 13:
					screen = Light_CWActivity.class;
					break;
				case 15:
					screen = Light_RGBActivity.class;
					break;
				default:
					screen = Light_RGB_CWActivity.class;
					break;
				}
				Intent intent = new Intent(ClassifyControlActivity.this, screen);
				// Only the first device's id is passed, so the light screen opens for that single
				// light.
				intent.putExtra("device_id", list.get(0).getId());
				startActivity(intent);
			}
		});
	}
}
