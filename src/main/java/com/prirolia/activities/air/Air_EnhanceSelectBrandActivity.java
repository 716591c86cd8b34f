/*
 * Builds the brand adapter with a language flag, connects the tap callback and then fills the
 * list. The caller receives the chosen CodeBean in onActivityResult.
 */
package com.prirolia.activities.air;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prirolia.activities.other.ParActivity;
import com.prirolia.adapter.AirEnhanceBrandAdapter;
import com.prirolia.bean.CodeBean;
import com.prirolia.system.R;
import com.prirolia.util.AirEnhanceMatchCode;
import com.prirolia.util.Tool_SysytemLanguage;

/**
 * Brand picker of Air_EnhancePairActivity: lists the brands of AirEnhanceMatchCode (Chinese or
 * English names by the phone's language) and returns the tapped one as "data" with RESULT_OK.
 */
public class Air_EnhanceSelectBrandActivity extends ParActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_air_enhance_brand);
		findViewById(R.id.img_return).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// The flag is true only when getCurrentLanguage returns exactly "zh"; any other value
		// selects the other set of names.
		AirEnhanceBrandAdapter adapter = new AirEnhanceBrandAdapter(this,
				"zh".equals(Tool_SysytemLanguage.getCurrentLanguage()));
		adapter.setOnItemListener(new AirEnhanceBrandAdapter.OnItemListener() {
			@Override
			public void callBack(CodeBean data) {
				// The result is set before finish so that the caller can read the tapped bean
				// under "data".
				setResult(RESULT_OK, new Intent().putExtra("data", data));
				finish();
			}
		});
		RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setAdapter(adapter);
		// A new AirEnhanceMatchCode builds the brand list each time this screen is created.
		adapter.setList(new AirEnhanceMatchCode().init());
	}
}
