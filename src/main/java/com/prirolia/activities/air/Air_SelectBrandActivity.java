/*
 * Lists the brand names passed in the "brands" intent extra through AirBrandAdapter, with the
 * first entry preselected. The title is taken from the "name" extra. The list and title are also
 * kept in static fields that each onCreate overwrites. Page start and end are reported to
 * analytics on resume and pause.
 */
package com.prirolia.activities.air;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.prirolia.activities.other.ParActivity;
import com.prirolia.adapter.AirBrandAdapter;
import com.prirolia.system.R;

public class Air_SelectBrandActivity extends ParActivity {

	Context context = this;

	/**
	 * Static, so it holds the list of the most recently created screen.
	 */
	public static String[] str;// 品牌列表
	private AirBrandAdapter adapter;
	public static String str_name;
	private TextView tv_room;
	private ImageView img_return;
	private ListView lv_air_list;
	private boolean[] isChoose;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_air_name_list);
		str = getIntent().getStringArrayExtra("brands");
		str_name = getIntent().getStringExtra("name");
		initView();
		// Must run before the adapter is built, which receives isChoose.
		initData();
		adapter = new AirBrandAdapter(str, this, isChoose);
		lv_air_list.setAdapter(adapter);
		tv_room.setText(str_name);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The page name must match the one in onPageEnd for the page time to pair up.
		MobclickAgent.onPageStart("选择空调品牌");
		MobclickAgent.onResume(context);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("选择空调品牌");
		MobclickAgent.onPause(context);
	}
	private void initView() {
		tv_room = (TextView) findViewById(R.id.tv_room);
		lv_air_list = (ListView) findViewById(R.id.lv_air_list);
		img_return = (ImageView) findViewById(R.id.img_return);
		img_return.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			Air_SelectBrandActivity.this.onBackPressed();

			}
		});
	}

	private void initData() {
		// One flag per brand, with the first one selected. An empty brand list throws here.
		isChoose = new boolean[str.length];
		isChoose[0] = true;
	}

}
