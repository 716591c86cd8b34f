/*
 * Hosts the four-tab main screen (common, home, scene, settings), swapping a fixed set of
 * fragments in one container and keeping the tab bar and title bar in step with the active tab.
 * The package name read in onCreate decides which setting fragment is used, the title text,
 * whether the voice tab shows and whether an update check runs. Device messages arrive through the
 * handler callback, the receiveCMD overrides and EventBus subscriptions. They are routed to
 * fragments by the index field that switchTab sets, so routing follows whatever switchTab last
 * chose. A background thread fetches remote version info and posts to the handler, which may offer
 * an update dialog.
 */
package com.prirolia.activities.other;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirolia.activities.voice.Voice_MainAcitivty;
import com.prirolia.dialog.DialogWithCancel;
import com.prirolia.dialog.DialogWithOkAndCancel;
import com.prirolia.event.DevicePowerEvent;
import com.prirolia.event.DeviceStateEvent;
import com.prirolia.event.LanDeviceControlEvent;
import com.prirolia.event.LanDeviceStatusChangeEvent;
import com.prirolia.event.NetWorkStateEvent;
import com.prirolia.event.RoomThumbnailEvent;
import com.prirolia.fragment.CommonFragment_v2;
import com.prirolia.fragment.HomeFragment_v2;
import com.prirolia.fragment.SceneFragment_v2;
import com.prirolia.fragment.SettingFragment;
import com.prirolia.fragment.SettingFragment_Aparment;
import com.prirolia.fragment.SettingFragment_YouTai;
import com.prirolia.global.GlobalData;
import com.prirolia.system.R;
import com.prirolia.util.MyApplication;
import com.prirolia.util.Util;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class MainActivity_v2 extends ParActivity implements View.OnClickListener {

	/**
	 * Static reference overwritten by each onCreate, so it points at the most recently created
	 * instance.
	 */
	public static Activity mainActivity;

	/**
	 * Time of the last back press that showed the exit toast; starting at 0 makes the first press
	 * always fall outside the 2000 ms window.
	 */
	private long exitTime = 0;

	/**
	 * Indexed by tab position: 0 common, 1 home, 2 scene, 3 settings; select, switchTab and
	 * message routing all rely on this order.
	 */
	private Fragment[] fragments;
	private HomeFragment_v2 fragmentHome;
	private CommonFragment_v2 fragmentcommon;
	private SceneFragment_v2 fragmentScene;
	/**
	 * Typed as plain Fragment because one of three setting fragment classes is chosen by package
	 * name.
	 */
	private Fragment fragmentSetting;

	private RelativeLayout layout_common;
	private RelativeLayout layout_home;
	private RelativeLayout layout_voice;
	private RelativeLayout layout_scene;
	private RelativeLayout layout_setting;

	private TextView title_refresh;
	private TextView title_sence;
	private TextView titie_name;
	private TextView title_common;
	private ImageButton title_voiced_identify;

	private TextView txt_common;
	private TextView txt_home;
	private TextView txt_scene;
	private TextView txt_setting;
	private ImageView img_thumbnail;
	private ImageView btn_voice;

	/**
	 * Records the tab last picked by the user; select itself compares against currentIndex, not
	 * this.
	 */
	private int selectIndex = 1;
	/**
	 * Position of the fragment now shown in the container; -1 means none has been added yet, so
	 * select skips the hide step.
	 */
	private int currentIndex = -1;

	/**
	 * Set when the scene tab is entered and cleared when another tab is chosen, so the scene edit
	 * state is reset only on the first click into that tab.
	 */
	public boolean isPopFlag;
	/**
	 * Same role as isPopFlag, for the common tab.
	 */
	public boolean isPopFlag2;

	/**
	 * Edit mode of the scene list, toggled by the scene title button; the common tab also resets
	 * it and passes it as false to its fragment.
	 */
	private boolean isScane = false;
	/**
	 * Edit mode of the common list, toggled by the common title button.
	 */
	private boolean isCommon = false;

	private DialogWithCancel dialogWithCancel;

	private String id;
	/**
	 * Version read by the update check; stays 0 until the check finishes and is set to
	 * GlobalData.APP_VERSION on any failure.
	 */
	public int version = 0;
	/**
	 * Active tab as last set by switchTab; message and event routing below read it to decide which
	 * fragment receives updates.
	 */
	public int index = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selection_menu_v2);

		// Subscribers dereference fragmentHome, which findView creates later in this same onCreate
		// call; onDestroy removes this registration.
		EventBus.getDefault().register(this);

		// The package name drives the variant-specific choices in findView and switchTab and gates
		// the update check.
		id = context.getPackageName();

		context = this;

		mainActivity = this;
		findView();

		MyApplication.sPreferenceUtil.setIsLogin(true);

		// Routes handler messages by arg1: 9 goes to whichever of the common or home tab is
		// active, 39 goes to both, 19 only to home, 41 only to common, and 49, 61 and 253 to the
		// scene fragment. Any other value is ignored.
		setCallbackListerner(new OnHandlerCallbackListerner() {
			@Override
			public void viewOperator(Message msg) {
				switch (msg.arg1) {
				case 9:
					if (index == 0) {
						fragmentcommon.dealSelection(msg);
					} else if (index == 1) {
						fragmentHome.dealSelection(msg);
					}
					break;
				case 19:
					fragmentHome.dealSelection(msg);
					break;
				case 39:
					fragmentHome.dealSelection(msg);
					fragmentcommon.dealSelection(msg);
					break;
				case 41:
					fragmentcommon.dealSelection(msg);
					break;
				case 49:
				case 61:
				case 253:
					fragmentScene.dealSelection(msg);
					break;
				}
			}
		});

	}

	/**
	 * 初始化布局文件所有控件
	 */
	private void findView() {

		title_voiced_identify = (ImageButton) findViewById(R.id.title_voiced_identify);
		img_thumbnail = (ImageView) findViewById(R.id.img_thumbnail);
		layout_common = (RelativeLayout) findViewById(R.id.layout_common);
		layout_home = (RelativeLayout) findViewById(R.id.layout_home);
		layout_voice = (RelativeLayout) findViewById(R.id.layout_voice);
		layout_scene = (RelativeLayout) findViewById(R.id.layout_scene);
		layout_setting = (RelativeLayout) findViewById(R.id.layout_setting);

		title_refresh = (TextView)findViewById(R.id.title_refresh);
		title_sence = (TextView) findViewById(R.id.title_sence);
		titie_name = (TextView) findViewById(R.id.titie_name);
		title_common = (TextView) findViewById(R.id.title_common);

		txt_common = (TextView) findViewById(R.id.txt_common);
		txt_home = (TextView) findViewById(R.id.txt_home);
		txt_scene = (TextView) findViewById(R.id.txt_scene);
		txt_setting = (TextView) findViewById(R.id.txt_setting);

		btn_voice = (ImageView) findViewById(R.id.btn_voice);

		// For these package names the voice tab is removed from the tab bar.
		if (id.equals("com.prirolia.system.en")
				|| id.equals("com.kva.smart")
				|| id.equals("com.zheyou.smart.en")
				|| id.equals("com.det.smart.en")
				|| id.equals("com.yahfei.smart.en")) {
			layout_voice.setVisibility(View.GONE);
		}

		fragmentHome = new HomeFragment_v2();
		fragmentcommon = new CommonFragment_v2();
		fragmentScene = new SceneFragment_v2();

		// Each listed package gets its own setting screen; any package not named here falls back
		// to SettingFragment.
		if (id.equals("com.youtai.smart")) {
			fragmentSetting = new SettingFragment_YouTai();
		}else if (id.equals("com.prirolia.system.apartment")) {
			fragmentSetting = new SettingFragment_Aparment();
		} else {
			fragmentSetting = new SettingFragment();
		}

		fragments = new Fragment[] { fragmentcommon, fragmentHome,
				fragmentScene, fragmentSetting };

		// switchTab(1) sets index and the home title bar. select(0) then adds the common fragment,
		// and select(1) hides it and adds home, so both are attached before messages reach them
		// while home is what the user sees.
		switchTab(1);

		select(0);

		select(1);

		title_voiced_identify.setOnClickListener(this);
		img_thumbnail.setOnClickListener(this);
		title_sence.setOnClickListener(this);
		title_refresh.setOnClickListener(this);
		title_common.setOnClickListener(this);
		btn_voice.setOnClickListener(this);

		// The update check runs only for the listed package names.
		if (id.equals("com.prirolia.system")
				|| id.equals("com.prirolia.system.apartment")
				|| id.equals("com.slink.smart")
				|| id.equals("com.jiachang.smart")
				|| id.equals("com.jianchang.system")
				|| id.equals("com.oem.smart")
				|| id.equals("com.sit.smart")
				|| id.equals("com.prirolia.currency.system")
				|| id.equals("com.smartfrog.smart")
				|| id.equals("com.jinsida.smart") || id.equals("com.overlord.smart")
				|| id.equals("com.coolock.smart")
				|| id.equals("com.lyzn.smart")
				|| id.equals("com.bijela.smart")
				|| id.equals("com.doctor.smart")
				|| id.equals("com.colorfull.smart")
				|| id.equals("com.juwuwl.smart")
				|| id.equals("com.liangjia.smart")
				|| id.equals("com.shangjia.smart")
				|| id.equals("com.gaohong.smart")
				|| id.equals("com.bijela1.smart")
				|| id.equals("com.kaixin.smart")
				|| id.equals("com.prido.smart")
				|| id.equals("com.youtai.smart")
				|| id.equals("com.kuaitong.smart")
				|| id.equals("com.greencapital.smart")
				|| id.equals("com.zheyouhome.smart")
				|| id.equals("com.lanhui.smart")
				|| id.equals("com.kordi.smart")
				|| id.equals("com.generalmanager.smart")
				|| id.equals("com.xingmeican.smart")
				|| id.equals("com.bojie.smart")) {

			// Inside that list, the check also requires GlobalData.HOST to equal this one fixed
			// value.
			if (GlobalData.HOST.equals("203.0.113.10")) {
				getCurrentVersions();
			}
		}
	}

	/**
	 * 选中某个fragment
	 *
	 * @param position
	 */
	private void select(int position) {
		// Reselecting the current position does nothing. Otherwise one transaction hides the old
		// fragment and either shows the target, if it is already added, or adds it to flt_contain,
		// so an added fragment is reused rather than added again.
		if (currentIndex != position) {
			FragmentTransaction manager = getSupportFragmentManager()
					.beginTransaction();

			if (currentIndex != -1) {
				manager.hide(fragments[currentIndex]);
			}

			if (fragments[position].isAdded()) {
				manager.show(fragments[position]).commit();
			} else {
				manager.add(R.id.flt_contain, fragments[position]).commit();
			}

			// Recorded so the next call knows which fragment to hide.
			currentIndex = position;

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	/**
	 * EventBus delivers these subscriptions on the main thread, so they call fragment methods
	 * directly. This one passes the number chosen on the thumbnail screen to the home fragment.
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void choose(RoomThumbnailEvent roomThumbnailEvent) {
		fragmentHome.ChooseIndex(roomThumbnailEvent.getNum());
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void sendPower(DevicePowerEvent devicePowerEvent) {
		send(devicePowerEvent.getDevice());
	}

	/**
	 * Device updates reach the home list only while the home tab is active (index 1); on any other
	 * tab the event is dropped. The two subscribers below follow the same rule.
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void lanDeviceControlEvent(
			LanDeviceControlEvent lanDeviceControlEvent) {
		if (index == 1) {
			fragmentHome.UpdataWithOne(lanDeviceControlEvent.getDevice());
		}
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void LanDeviceStatusChangeEvent(
			LanDeviceStatusChangeEvent lanDeviceStatusChangeEvent) {
		if (index == 1) {
			fragmentHome.UpdataWithOne(lanDeviceStatusChangeEvent.getDevice());
		}
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void DeviceStateEvent(DeviceStateEvent deviceStateEvent) {
		if (index == 1) {
			fragmentHome.UpdataWithOne(deviceStateEvent.getDevice());
		}
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void netWorkStateEvent(NetWorkStateEvent netWorkStateEvent) {
		// Type 0 calls stopLANEnvironment, 1 calls initServerConnect, 2 calls startLANEnvironment;
		// any other type is ignored.
		switch (netWorkStateEvent.getType()) {
		case 0:
			stopLANEnvironment();
			break;
		case 1:
			initServerConnect();
			break;
		case 2:
			startLANEnvironment();
			break;
		}
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_refresh:
			// onClick already runs on the UI thread, so runOnUiThread executes the dialog call at
			// once, before the refresh starts.
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					Util.showProgressDialog(context, null);
				}
			});
			// Music service start is switched off before clickRefresh triggers the reload.
			fragmentHome.setStartMusicService(false);
			fragmentHome.clickRefresh();
			break;
		case R.id.layout_common:
			selectIndex = 0;
			select(selectIndex);
			switchTab(0);

			// Leaving the scene tab clears its entry flag and its edit state. On the first click
			// into the common tab, the sort label and a non-editing list are restored; repeated
			// clicks while already there skip this block.
			isPopFlag = false;
			isScane = false;
			if (!isPopFlag2) {
				isPopFlag2 = true;
				isCommon = false;
				isScane = false;

				title_common.setText(context.getResources().getString(
						R.string.sort));
				fragmentcommon.setEdit(isScane);

			}
			break;
		case R.id.layout_home:
			selectIndex = 1;
			select(selectIndex);
			switchTab(1);
			// Clearing both entry flags means the next visit to common or scene resets that tab's
			// edit state.
			isPopFlag = false;
			isPopFlag2 = false;
			break;

		case R.id.btn_voice:
			startActivity(new Intent(context, Voice_MainAcitivty.class));
			// The voice screen slides up from the bottom, the thumbnail screen slides in from the
			// left.
			overridePendingTransition(R.anim.anim_translate_up, 0);
			break;

		case R.id.img_thumbnail:
			startActivity(new Intent(context, RoomThumbnailActivity.class));
			overridePendingTransition(R.anim.in_from_left, 0); // 侧滑效果
			break;

		case R.id.layout_scene:
			selectIndex = 2;
			select(selectIndex);
			switchTab(2);
			// On first entry to the scene tab, edit mode is reset and the title button reads sort.
			// isPopFlag keeps repeated clicks on the tab from undoing an edit in progress.
			isPopFlag2 = false;
			isCommon = false;
			if (!isPopFlag) {
				isPopFlag = true;
				isScane = false;
				title_refresh.setVisibility(View.GONE);
				title_sence.setText(context.getResources()
						.getString(R.string.sort));
				fragmentScene.setEdit(isScane);
			}

			break;
		case R.id.layout_setting:
			isPopFlag = false;
			isPopFlag2 = false;
			selectIndex = 3;
			select(selectIndex);
			switchTab(3);
			break;
		case R.id.title_common:
			// Toggles common edit mode: the first click shows save and enables editing, the next
			// shows sort and disables it. setEdit and setSave always receive the same flag.
			if (!isCommon) {
				title_common.setText(context.getResources().getString(
						R.string.save));
				isCommon = true;
			} else {
				title_common.setText(context.getResources().getString(
						R.string.sort));
				isCommon = false;
			}
			fragmentcommon.setEdit(isCommon);

			fragmentcommon.setSave(isCommon);
			break;
		case R.id.title_sence:
			// Entering scene edit mode also shows a tip dialog with a single cancel button. The
			// dialog is created once and reused, and its button name and colour are set after
			// show.
			if (!isScane) {
				title_sence.setText(context.getResources().getString(
						R.string.save));
				isScane = true;
				if (dialogWithCancel == null) {
					dialogWithCancel = new DialogWithCancel(context);
				}

				dialogWithCancel.setMsg(context.getResources().getString(
						R.string.tip119));
				dialogWithCancel.show();
				dialogWithCancel.setBtnName(context.getResources().getString(
						R.string.fault_cancel_btn));
				dialogWithCancel.setBtnTextColor(ContextCompat.getColor(context, R.color.bg_title));

			} else {
				title_sence.setText(context.getResources().getString(
						R.string.sort));
				isScane = false;
			}
			// As with the common list, both calls get the new flag.
			fragmentScene.setEdit(isScane);
			fragmentScene.setSave(isScane);
			break;

		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {

	}

	/**
	 * 更改页卡的显示状态
	 *
	 * @param tabIndex
	 *            页卡下标
	 */
	private void switchTab(int tabIndex) {
		// Stores the tab for message routing first. The selected state and label colour of every
		// tab, plus the refresh, scene, common and thumbnail title views, are reset, and then only
		// the chosen tab's parts are turned on.
		this.index = tabIndex;
		layout_common.setSelected(tabIndex == 0);
		layout_home.setSelected(tabIndex == 1);
		layout_scene.setSelected(tabIndex == 2);
		layout_setting.setSelected(tabIndex == 3);

		txt_common.setTextColor(context.getResources().getColor(
				R.color.text_color_nor));
		txt_home.setTextColor(context.getResources().getColor(
				R.color.text_color_nor));
		txt_scene.setTextColor(context.getResources().getColor(
				R.color.text_color_nor));
		txt_setting.setTextColor(context.getResources().getColor(
				R.color.text_color_nor));

		title_refresh.setVisibility(View.GONE);
		title_sence.setVisibility(View.GONE);
		title_common.setVisibility(View.GONE);
		img_thumbnail.setVisibility(View.GONE);
		switch (tabIndex) {
		case 0:

			titie_name.setText(context.getResources().getString(R.string.title0));
			title_common.setText(context.getResources().getString(R.string.sort));
			title_common.setVisibility(View.VISIBLE);
			txt_common.setTextColor(context.getResources().getColor(
					R.color.bg_title));
			break;
		case 1:

			// The home title is picked by package name; if none matches, titie_name keeps its
			// previous text.
			if (id.equals("com.prirolia.system")
					|| id.equals("com.prirolia.system.en")
					|| id.equals("com.prirolia.system.test")
					|| id.equals("com.prirolia.system.hide")) {
				titie_name.setText(context.getResources().getString(R.string.title_Vanhi));
			}else if (id.equals("com.prirolia.system.apartment")){
				titie_name.setText(context.getResources().getString(R.string.app_name_apartment));
			} else if (id.equals("com.haorui.smart")) {
				titie_name.setText(context.getResources().getString(R.string.title_HaoRui));
			} else if (id.equals("com.jianchang.system") || id.equals("com.jianchang.system.en")) {
				titie_name.setText(context.getResources().getString(R.string.title_JianChang));
			} else if (id.equals("com.jiachang.smart")) {
				titie_name.setText(context.getResources().getString(R.string.title_JiaChang));
			} else if (id.equals("com.slink.smart")) {
				titie_name.setText(context.getResources().getString(R.string.room_thumbnail));
			} else if (id.equals("com.sit.smart")) {
				titie_name.setText(context.getResources().getString(R.string.sit_app_name));
			} else if (id.equals("com.oem.smart")) {
				titie_name.setText(context.getResources().getString(R.string.oem_app_name));
			} else if (id.equals("com.det.smart.en")) {
				titie_name.setText(context.getResources().getString(R.string.title_DET));
			} else if (id.equals("com.prirolia.currency.system")
					|| id.equals("com.prirolia.currency.system.en")) {
				titie_name.setText(context.getResources().getString(R.string.currency_app_name));
			} else if (id.equals("com.coolock.smart") || id.equals("com.overlord.smart")) {
				titie_name.setText(context.getResources().getString(R.string.overlord_app_name));
			} else if (id.equals("com.smartfrog.smart")) {
				titie_name.setText(context.getResources().getString(R.string.smartfrog_app_name));
			} else if (id.equals("com.jinsida.smart")) {
				titie_name.setText(context.getResources().getString(R.string.jinsida_app_name));
			} else if (id.equals("com.bijela.smart")) {
				titie_name.setText(context.getResources().getString(R.string.bijela_app_name));
			} else if (id.equals("com.doctor.smart")) {
				titie_name.setText(context.getResources().getString(R.string.doctor_app_name));
			} else if (id.equals("com.colorfull.smart")) {
				titie_name.setText(context.getResources().getString(R.string.colorfull_app_name));
			} else if (id.equals("com.youtai.smart")) {
				titie_name.setText(context.getResources().getString(R.string.youtai_app_name));
			} else if(id.equals("com.juwuwl.smart")){
				titie_name.setText(context.getResources().getString(R.string.juwuwl_app_name));
			} else if(id.equals("com.tcll.smart")||id.equals("com.tcl.smart")){
				titie_name.setText(context.getResources().getString(R.string.tcl_app_name));
			} else if(id.equals("com.zheyou.smart.en")){
				titie_name.setText(context.getResources().getString(R.string.zheyou_app_name));
			} else if(id.equals("com.lyzn.smart")){
				titie_name.setText(context.getResources().getString(R.string.ly_app_name));
			} else if(id.equals("com.kva.smart")){
				titie_name.setText(context.getResources().getString(R.string.kva_app_name));
			} else if(id.equals("com.zk.smart")){
				titie_name.setText(context.getResources().getString(R.string.zk_app_name));
			} else if(id.equals("com.shangjia.smart")){
				titie_name.setText(context.getResources().getString(R.string.shangjia_app_name));
			} else if(id.equals("com.liangjia.smart")){
				titie_name.setText(context.getResources().getString(R.string.liangjia_app_name));
			} else if(id.equals("com.gaohong.smart")){
				titie_name.setText(context.getResources().getString(R.string.gaohong_app_name));
			} else if(id.equals("com.bijela1.smart")){
				titie_name.setText(context.getResources().getString(R.string.bijela1_app_name));
			} else if(id.equals("com.kaixin.smart")){
				titie_name.setText(context.getResources().getString(R.string.kaixin_app_name));
			} else if(id.equals("com.prido.smart")){
				titie_name.setText(context.getResources().getString(R.string.prido_app_name));
			} else if(id.equals("com.yahfei.smart.en")){
				titie_name.setText(context.getResources().getString(R.string.yahfei_app_name));
			} else if (id.equals("com.kuaitong.smart")) {
				titie_name.setText(context.getResources().getString(R.string.kuaitong_app_name));
			} else if (id.equals("com.greencapital.smart")) {
				titie_name.setText(context.getResources().getString(R.string.greencapital_app_name));
			} else if(id.equals("com.zheyouhome.smart")){
				titie_name.setText(context.getResources().getString(R.string.zheyouhome_app_name));
			}else if(id.equals("com.lanhui.smart")){
				titie_name.setText(context.getResources().getString(R.string.lanhui_app_name));
			}else if(id.equals("com.kordi.smart")){
				titie_name.setText(context.getResources().getString(R.string.kordi_app_name));
			}else if(id.equals("com.xingmeican.smart")){
				titie_name.setText(context.getResources().getString(R.string.xingmeican_app_name));
			}else if (id.equals("com.generalmanager.smart")) {
				titie_name.setText(context.getResources().getString(R.string.generalmanager_app_name));
			}else if(id.equals("com.bojie.smart")){
				titie_name.setText(context.getResources().getString(R.string.bojie_app_name));
			}


			title_refresh.setVisibility(View.VISIBLE);
			title_refresh.setText(context.getResources().getString(R.string.refresh));
			// title_common stays hidden on the home tab; only its text is reset.
			title_common.setText(context.getResources().getString(R.string.sort));
			img_thumbnail.setVisibility(View.VISIBLE);
			txt_home.setTextColor(context.getResources()
					.getColor(R.color.bg_title));
			break;
		case 2:
			titie_name.setText(context.getResources().getString(R.string.title2));
			title_sence.setVisibility(View.VISIBLE);
			txt_scene.setTextColor(context.getResources().getColor(
					R.color.bg_title));

			break;
		case 3:
			// Only this case changes the voice-identify title button, hiding it.
			title_voiced_identify.setVisibility(View.GONE);
			titie_name.setText(context.getResources().getString(R.string.title3));

			txt_setting.setTextColor(context.getResources().getColor(
					R.color.bg_title));
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handled entirely by exit and super.onKeyDown is skipped for it; the home key
		// ends the process directly.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			return false;
		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 退出方法
	 */
	public void exit() {
		// Two back presses within 2000 ms exit the app. Example: after a toast at 8500 ms, a press
		// at 10000 gives 1500, not above 2000, so GlobalData.isExit is set and the process is
		// killed. A press at 12000 would instead show the toast again and restart the window.
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			Util.showToast(context,
					context.getResources().getString(R.string.click_one_exit_procedure));
			exitTime = System.currentTimeMillis();
		} else {
			GlobalData.isExit = true;
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	@Override
	public void receiveCMD11(Message msg) {
		// Each receiveCMD override lets the superclass process the message first, then forwards it
		// to a fragment.
		super.receiveCMD11(msg);
		fragmentHome.dealSelection(msg);
	}

	@Override
	public void receiveCMD05(Message msg) {
		super.receiveCMD05(msg);
		fragmentHome.dealSelection(msg);
	}

	@Override
	public void receiveCMDFD(Message msg) {
		super.receiveCMDFD(msg);
		// The two checks are independent, so one message with arg2 1 and arg1 253 arriving on the
		// scene tab reaches both fragments.
		if (msg.arg2 == 1) {
			fragmentHome.dealSelection(msg);
		}

		if (msg.arg1 == 253 && index == 2) {
			fragmentScene.dealSelection(msg);
		}
	}

	@Override
	public void receiveCMDFC(Message msg) {
		super.receiveCMDFC(msg);
		// Same routing as arg1 9 in the callback: only the active tab's fragment receives it, and
		// on the scene or settings tab nothing does.
		if (index == 0) {
			fragmentcommon.dealSelection(msg);
		} else if (index == 1) {
			fragmentHome.dealSelection(msg);
		}
	}

	@Override
	protected void receiveCMD2D(Message msg) {
		super.receiveCMD2D(msg);
		fragmentcommon.dealSelection(msg);
	}

	/**
	 * 情景编号35
	 */
	@Override
	protected void receiveCMD35(Message msg) {
		super.receiveCMD35(msg);
		// Scene messages are forwarded only while the scene tab is shown.
		if (index == 2) {
			fragmentScene.dealSelection(msg);
		}
	}

	/**
	 * Handles the result of getCurrentVersions, which always sends what 0 when done. A dialog
	 * appears only if the fetched version exceeds GlobalData.APP_VERSION and an update URL is
	 * known. For example, 12 against 10 with a non-empty upload_path shows it; a failed fetch
	 * leaves the two equal and shows nothing.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				if (version > GlobalData.APP_VERSION) { // 检测到最新版本
					if (GlobalData.upload_path != null && !"".equals(GlobalData.upload_path)) {
						new DialogWithOkAndCancel(context, context
								.getResources().getString(R.string.tip),
								context.getResources().getString(
										R.string.detect_the_latest_version),
								context.getResources().getString(
										R.string.str_cancel), context.getResources().getString(
												R.string.str_ok),
								new DialogWithOkAndCancel.UpDataListener() {

									@Override
									public void Callback() {
										// Confirming opens the update URL with ACTION_VIEW,
										// letting the system pick the app that handles it.
										Uri uri = Uri.parse(GlobalData.upload_path);
										Intent intent = new Intent(
												Intent.ACTION_VIEW, uri);

										startActivity(intent);
									}
								}).show();
					}
				}
			}
		};
	};
	// 设置改变
	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// A posted Runnable runs through its own callback rather than handleMessage, so it cannot
		// be taken for the what 0 update message. It runs after this method returns.
		handler.post(new Runnable() {
			@Override
			public void run() {
				fragmentHome.setChangeAspect(newConfig);
			}
		});

	}

	@Override
	public void onDestroy() {
		// LAN UDP data is stopped and the EventBus registration from onCreate is removed before
		// the superclass teardown.
		stopLanCenterUDPData();
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	public void getCurrentVersions() {

		// Network I/O runs on its own thread; results come back through the version field,
		// GlobalData.upload_path and the handler message.
		new Thread(new Runnable() {

			@Override
			public void run() {

				HttpURLConnection conn = null;
				InputStreamReader in = null;

				try {

					URL url = new URL(GlobalData.check_upgrade_path);
					conn = (HttpURLConnection) url.openConnection();
					in = new InputStreamReader(conn.getInputStream());

					BufferedReader bufferedReader = new BufferedReader(in);
					StringBuffer stringBuffer = new StringBuffer();
					String str;

					// readLine strips line breaks, so the lines are joined into one string before
					// JSON parsing.
					while ((str = bufferedReader.readLine()) != null) {
						stringBuffer.append(str);

					}
					String response_ = stringBuffer.toString();

					JSONObject jsonArray = new JSONObject(response_);

					// version is assigned before the other keys are read; if a later lookup
					// throws, the catch block overwrites it with APP_VERSION.
					version = jsonArray.getInt("version");

					String id_ = jsonArray.getString("applicationId");

					// appUrl is taken only when the reply's applicationId equals this package name
					// and no update path is set yet; an empty appUrl is ignored.
					if (id.equals(id_)) {
						if (GlobalData.upload_path == null
								|| "".equals(GlobalData.upload_path)) {

							String appUrl = jsonArray.getString("appUrl");

							if (!"".equals(appUrl)) {
								GlobalData.upload_path = appUrl;
							}
						}
					}

				} catch (Exception e) {
					// Any failure, from opening the connection to JSON parsing, sets version to
					// APP_VERSION, which the handler treats as no update.
					version = GlobalData.APP_VERSION;
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
					if (in != null) {
						try {
							in.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					// Sent from finally, so the handler runs whether the check succeeded or
					// failed.
					handler.sendEmptyMessage(0);
				}
			}
		}).start();
	}

}
