/*
 * Edits a room name and hands it back to the calling screen as an activity result. The current
 * name arrives in the roomName extra and is shown as the hint. Saving returns the typed name, or
 * the hint when the field is blank, under the same extra key with result code 11.
 */
package com.prirolia.activities.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.prirolia.system.R;

public class Modify_NameActivity extends ParActivity {
	Context context = this;
	private ImageView img_return;
	private TextView tv_save;
	private EditText modify_name_roomname;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_name);
		findView();
		initListener();
	}

	public void findView() {
		img_return = (ImageView) findViewById(R.id.img_return);
		tv_save = (TextView) findViewById(R.id.tv_save);
		modify_name_roomname = (EditText) findViewById(R.id.modify_name_roomname);
	}

	@Override
	protected void onResume() {
		// Set in onResume, before super, so the hint is refreshed each time the screen returns to
		// the foreground.
		modify_name_roomname.setHint(getIntent().getStringExtra("roomName"));
		super.onResume();
		MobclickAgent.onPageStart("修改房名字");
		MobclickAgent.onResume(context);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("修改房名字");
		MobclickAgent.onPause(context);
	}

	public void initListener() {
		img_return.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		tv_save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Whitespace-only input counts as empty, so an untouched field returns the
				// original name unchanged.
				if (modify_name_roomname.getText().toString().trim().length() == 0) {
					intent.putExtra("roomName", modify_name_roomname.getHint().toString().trim());
				} else {
					intent.putExtra("roomName", modify_name_roomname.getText().toString().trim());
				}
				setResult(11, intent);
				onBackPressed();
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Only finishes, without calling super, so both the back icon and the system back key
		// close the screen through here.
		finish();
	}
}
