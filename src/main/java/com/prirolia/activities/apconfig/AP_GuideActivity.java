/*
 * Shows the first setup step, a list of steps to follow, and forwards the room id. Next opens
 * AP_ConfigInfoActivity when Wi-Fi is connected, else AP_NoWifiActivity.
 */
package com.prirolia.activities.apconfig;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.prirolia.activities.other.ParActivity;
import com.prirolia.global.GlobalData;
import com.prirolia.system.R;
import com.prirolia.util.Utils;

/**
 * AP配置第一个页面:需要按照的步骤
 * 
 */
public class AP_GuideActivity extends ParActivity implements View.OnClickListener
{

	Context context = this;
	String roomId;
	ImageView img_red_dot;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ap_guide);

		roomId = this.getIntent().getStringExtra("roomId");

		findView();

		init();
	}

	public void findView()
	{
		img_red_dot = (ImageView) findViewById(R.id.img_red_dot);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.img_return:
				finish();
				break;
			case R.id.txt_next:
				// The guide finishes only when going forward. Without Wi-Fi it stays under the
				// no-Wi-Fi screen, so back returns here.
				if (Utils.isWifiConnected(context))
				{
					Intent intent = new Intent(context, AP_ConfigInfoActivity.class);
					// The roomId this screen received is passed on; the first room is used only when none was given.
					// That fallback assumes GlobalData.rooms is non-null and non-empty.
					intent.putExtra("roomId", roomId != null ? roomId : GlobalData.rooms.get(0).getId());
					startActivity(intent);
					finish();
				}
				else
				{
					startActivity(new Intent(context, AP_NoWifiActivity.class));
				}
				break;
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Stops any animation still on the red dot.
		img_red_dot.clearAnimation();
	}

	public void init()
	{
	}
}
