/*
 * Lets the user create a new scene or edit an existing one by picking one of twelve icons and
 * typing a name, then sends an add or modify command through PublicCmdHelper. onCreate chooses the
 * mode from the intent: a SceneMode extra under "scene_mode" means edit, otherwise the "order"
 * extra is read for a new scene. Icon taps go through setChoose, which selects only the tapped
 * icon and, for a new scene, fills in a default name from the sence_model string array. Server
 * replies come back through the callback listener registered in onCreate. On success, the add path
 * opens SaveSenceActivity, the modify path updates the matching entry in GlobalData.sceneModes,
 * and both close this screen.
 */
package com.prirolia.activities.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.prirolia.global.GlobalData;
import com.prirolia.network.PublicCmdHelper;
import com.prirolia.protocol.cmd.client.CMD2E_AddScene;
import com.prirolia.protocol.cmd.client.CMD32_ModifyScene;
import com.prirolia.protocol.cmd.server.CMD2F_ServerAddSceneResult;
import com.prirolia.protocol.cmd.server.CMD33_ServerModifySceneResult;
import com.prirolia.protocol.object.SceneMode;
import com.prirolia.system.R;
import com.prirolia.util.Util;

import java.util.ArrayList;
import java.util.List;

public class Add_SenceActivity extends ParActivity implements View.OnClickListener {
	private TextView tv_scene_name;
	private EditText et_sence_name;
	// 模式
	private ImageView iv_scene_sport;
	private ImageView iv_scene_gohome;
	private ImageView iv_scene_leavehome;
	private ImageView iv_scene_girl;
	private ImageView iv_scene_movie;
	private ImageView iv_scene_sleep;
	private ImageView iv_scene_dinner;
	private ImageView iv_scene_communicate;
	private ImageView iv_scene_clean;
	private ImageView iv_scene_party;
	private ImageView iv_scene_read;
	private ImageView iv_scene_music;
	private Button btn_save;
	// 上下文
	Context context = this;
	// 判断用户是否点击
	private boolean flag = false;
	/**
	 * Icons kept in index order 0 to 11, where the index is the image number stored with the
	 * scene, so the add order in findView must match the choose values set in onClick.
	 */
	private List<ImageView> iv_SenceList = new ArrayList<ImageView>();
	/**
	 * Image number sent with the scene; it only counts once flag is true.
	 */
	private int choose;
	/**
	 * Scene being edited, read from the "scene_mode" extra; null for a new scene, and the edit
	 * path changes this object in place before sending it.
	 */
	private SceneMode get_SceneMode;
	private boolean isNoNew = false;

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("添加情景模式");
		MobclickAgent.onResume(context);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("添加情景模式");
		MobclickAgent.onPause(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_scene);
		// Any exception here is printed and leaves get_SceneMode null, so the screen then runs in
		// add mode.
		try {
			get_SceneMode = (SceneMode) getIntent().getExtras().getSerializable("scene_mode");
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (get_SceneMode != null) {
			isNoNew = true;
		} else {
			// Bundle.getInt returns 0 when "order" is absent; the value is copied into the new
			// SceneMode on save.
			order = getIntent().getExtras().getInt("order");
		}
		// findView must run after isNoNew is set, because it fills the form from get_SceneMode in
		// edit mode.
		findView();
		setListener();

		// This array is loaded after findView, but setChoose reads it only in add mode, and
		// findView calls setChoose only in edit mode.
		this.resIdBySenceName = context.getResources().getStringArray(R.array.sence_model);
		this.setCallbackListerner(new OnHandlerCallbackListerner() {

			@Override
			public void viewOperator(Message msg) {
				switch (msg.arg1) {
				// 添加情景模式返回
					case 47: {
						CMD2F_ServerAddSceneResult result = (CMD2F_ServerAddSceneResult) msg.obj;
						// On failure nothing happens and the user stays on the form; on success
						// the returned scene is handed to SaveSenceActivity under "sence_name".
						if (result.isResult()) {
							Util.showToast(context, context.getResources().getString(R.string.add_sence_success));

							Intent intent = new Intent(Add_SenceActivity.this, SaveSenceActivity.class);
							intent.putExtra("sence_name", result.getScene());
							startActivity(intent);
							Add_SenceActivity.this.finish();
						}
						break;
					}
					// 修改情景模式返回
					case 51: {
						CMD33_ServerModifySceneResult result = (CMD33_ServerModifySceneResult) msg.obj;
						if (result.isResult()) {
							// Copies the confirmed name and image number into the cached scene
							// with the same id, stopping at the first match; if no id matches, the
							// cache is left as it was.
							for (int i = 0; i < GlobalData.sceneModes.size(); i++) {
								SceneMode sm = GlobalData.sceneModes.get(i);
								if (sm.getId().equals(result.getScene().getId())) {
									sm.setName(result.getScene().getName());
									sm.setImageno(result.getScene().getImageno());
									break;
								}
							}
							Util.showToast(context, context.getResources().getString(R.string.modify_sence_success));

							Add_SenceActivity.this.finish();
							return;
						}
						break;
					}
				}
			}

		});
	}

	/**
	 * Binds the views and builds iv_SenceList; in edit mode it also shows the modify title, the
	 * stored name and the stored icon.
	 */
	private void findView() {
		tv_scene_name = (TextView) findViewById(R.id.tv_scene_name);
		et_sence_name = (EditText) findViewById(R.id.et_sence_name);
		iv_scene_sport = (ImageView) findViewById(R.id.iv_scene_sport);
		iv_scene_gohome = (ImageView) findViewById(R.id.iv_scene_gohome);
		iv_scene_leavehome = (ImageView) findViewById(R.id.iv_scene_leavehome);
		iv_scene_girl = (ImageView) findViewById(R.id.iv_scene_girl);
		iv_scene_movie = (ImageView) findViewById(R.id.iv_scene_movie);
		iv_scene_sleep = (ImageView) findViewById(R.id.iv_scene_sleep);
		iv_scene_dinner = (ImageView) findViewById(R.id.iv_scene_dinner);
		iv_scene_communicate = (ImageView) findViewById(R.id.iv_scene_communicate);
		iv_scene_clean = (ImageView) findViewById(R.id.iv_scene_clean);
		iv_scene_party = (ImageView) findViewById(R.id.iv_scene_party);
		iv_scene_read = (ImageView) findViewById(R.id.iv_scene_read);
		iv_scene_music = (ImageView) findViewById(R.id.iv_scene_music);

		btn_save = (Button) findViewById(R.id.btn_save);
		iv_SenceList.add(iv_scene_sport);
		iv_SenceList.add(iv_scene_gohome);
		iv_SenceList.add(iv_scene_leavehome);
		iv_SenceList.add(iv_scene_girl);
		iv_SenceList.add(iv_scene_movie);
		iv_SenceList.add(iv_scene_sleep);
		iv_SenceList.add(iv_scene_dinner);
		iv_SenceList.add(iv_scene_communicate);
		iv_SenceList.add(iv_scene_clean);
		iv_SenceList.add(iv_scene_party);
		iv_SenceList.add(iv_scene_read);
		iv_SenceList.add(iv_scene_music);

		if (isNoNew) {
			tv_scene_name.setText(context.getResources().getString(R.string.modify_sence));
			et_sence_name.setText(get_SceneMode.getName());
			flag = true;
			choose = get_SceneMode.getImageno();
			// isNoNew is already true here, so setChoose keeps the name just filled in.
			setChoose(choose);
		}
	}

	private void setListener() {
		btn_save.setOnClickListener(this);
		iv_scene_sport.setOnClickListener(this);
		iv_scene_gohome.setOnClickListener(this);
		iv_scene_leavehome.setOnClickListener(this);
		iv_scene_girl.setOnClickListener(this);
		iv_scene_movie.setOnClickListener(this);
		iv_scene_sleep.setOnClickListener(this);
		iv_scene_dinner.setOnClickListener(this);
		iv_scene_communicate.setOnClickListener(this);
		iv_scene_clean.setOnClickListener(this);
		iv_scene_party.setOnClickListener(this);
		iv_scene_read.setOnClickListener(this);
		iv_scene_music.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each icon sets choose to its list index, e.g. tapping iv_scene_dinner sets 6 and
		// setChoose(6) selects the seventh icon in iv_SenceList.
		switch (v.getId()) {
			case R.id.iv_scene_sport:
				// 运动
				choose = 0;
				setChoose(choose);
				break;
			case R.id.iv_scene_gohome:
				// 回家
				choose = 1;
				setChoose(choose);
				break;
			case R.id.iv_scene_leavehome:
				// 离家
				choose = 2;
				setChoose(choose);
				break;
			case R.id.iv_scene_girl:
				choose = 3;
				setChoose(choose);
				break;
			case R.id.iv_scene_movie:
				// 电影
				choose = 4;
				setChoose(choose);
				break;
			case R.id.iv_scene_sleep:
				// 睡觉
				choose = 5;
				setChoose(choose);
				break;
			case R.id.iv_scene_dinner:
				// 晚餐
				choose = 6;
				setChoose(choose);
				break;
			case R.id.iv_scene_communicate:
				// 交流
				choose = 7;
				setChoose(choose);
				break;
			case R.id.iv_scene_clean:
				// 清洁
				choose = 8;
				setChoose(choose);
				break;
			case R.id.iv_scene_party:
				// 派对
				choose = 9;
				setChoose(choose);
				break;
			case R.id.iv_scene_read:
				choose = 10;
				setChoose(choose);
				break;
			case R.id.iv_scene_music:
				// 音乐
				choose = 11;
				setChoose(choose);
				break;
			// 保存
			case R.id.btn_save: {
				// An icon must have been picked and the trimmed name must be non-empty, otherwise
				// a toast is shown and no command is sent.
				if (!flag) {
					Util.showToast(context, context.getResources().getString(R.string.no_selector_sence));
					return;
				}
				if (et_sence_name.getText().toString().trim().length() == 0) {
					Util.showToast(context, context.getResources().getString(R.string.no_input_sence_name));
					return;
				}
				if (isNoNew) {
					// 重命名
					get_SceneMode.setImageno(choose);
					get_SceneMode.setName(et_sence_name.getText().toString().trim());
					CMD32_ModifyScene cmd = new CMD32_ModifyScene(get_SceneMode);
					PublicCmdHelper.getInstance().sendCmd(cmd);
				} else {
					// 添加
					SceneMode sm = new SceneMode();
					sm.setImageno(choose);
					sm.setName(et_sence_name.getText().toString().trim());
					sm.setOrder(order);
					CMD2E_AddScene cmd = new CMD2E_AddScene(sm);
					PublicCmdHelper.getInstance().sendCmd(cmd);
				}
				break;
			}
			case R.id.img_return: {
				finish();
				break;
			}
		}
	}

	// 选中指定场景图标，新建时填入默认名称
	private void setChoose(int pos) {
		// Marks that a choice was made, selects the icon at pos and clears all others; in add mode
		// it overwrites the name field with the default for that index, discarding anything typed.
		flag = true;
		for (int i = 0; i < iv_SenceList.size(); i++) {
			if (i == pos) {
				iv_SenceList.get(i).setSelected(true);
				if (!isNoNew) {
					et_sence_name.setText(this.getResIdByName(i));
				}
			} else {
				iv_SenceList.get(i).setSelected(false);
			}
		}
	}

	private String[] resIdBySenceName;

	/**
	 * Looks up the default name at position; an index past the array's end throws inside the try
	 * and falls back to entry 0.
	 */
	public String getResIdByName(int position) {
		String senceName = "";
		try {
			senceName = resIdBySenceName[position];
		} catch (Exception e) {
			e.printStackTrace();
			senceName = resIdBySenceName[0];
		}
		return senceName;
	}

	/* 场景order */
	private int order;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Util.cancelAllDialog(context);
	}

}
