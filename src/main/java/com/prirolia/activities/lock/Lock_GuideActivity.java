/*
 * Shows three guide images in a ViewPager. Start opens Lock_MainActivity and closes this screen,
 * so going back from the main page does not return to the guide.
 */
package com.prirolia.activities.lock;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.prirolia.activities.other.ParActivity;
import com.prirolia.adapter.LockGuideViewPagerAdapter;
import com.prirolia.system.R;

import java.util.ArrayList;

/**
 * Guide pages shown on the first tap of a door lock; "start" goes on to Lock_MainActivity with
 * the same extras ("device_id", "sn").
 */
public class Lock_GuideActivity extends ParActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lock_guide);
		ArrayList<Drawable> pages = new ArrayList<Drawable>();
		// The order of this array is the order of the pages.
		for (int id : new int[] { R.drawable.img_lock_guide_1, R.drawable.img_lock_guide_2, R.drawable.img_lock_guide_3 }) {
			pages.add(getResources().getDrawable(id));
		}
		((ViewPager) findViewById(R.id.viewPager)).setAdapter(new LockGuideViewPagerAdapter(this, pages));
		findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// putExtras(Intent) copies every extra of the incoming intent, so the main page
				// gets the same device id and serial.
				startActivity(new Intent(Lock_GuideActivity.this, Lock_MainActivity.class).putExtras(getIntent()));
				finish();
			}
		});
	}
}
