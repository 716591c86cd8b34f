/*
 * Shows the setup help layout. The return icon and back both finish it, because onBackPressed
 * calls finish directly.
 */
package com.prirolia.activities.apconfig;

import android.os.Bundle;
import android.view.View;

import com.prirolia.activities.other.ParActivity;
import com.prirolia.system.R;

public class AP_HelpActivity extends ParActivity implements View.OnClickListener
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ap_config_help);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.img_return:
				onBackPressed();
				break;
		}
	}
	
	@Override
	public void onBackPressed()
	{
		finish();
	}
}
