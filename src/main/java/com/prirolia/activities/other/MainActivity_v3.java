/*
 * Runs the main screen with a four-tab bottom bar: the common, home, function and settings
 * fragments are created once, kept in an array and swapped by hiding the shown one and showing or
 * adding the chosen one. A tab click goes through select for the fragment and switchTab for the
 * title bar and tab colours, and switchTab records the tab number in index. Device events from
 * EventBus and the inherited command callbacks are forwarded to the home or common fragment, often
 * only when index says that tab is showing. For listed package names on a set host, a background
 * thread fetches the newest version number and the handler offers an update dialog.
 */
package com.prirolia.activities.other;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirolia.activities.voice.Voice_MainAcitivty;
import com.prirolia.dialog.DialogWithOkAndCancel;
import com.prirolia.event.DevicePowerEvent;
import com.prirolia.event.DeviceStateEvent;
import com.prirolia.event.LanDeviceControlEvent;
import com.prirolia.event.LanDeviceStatusChangeEvent;
import com.prirolia.event.NetWorkStateEvent;
import com.prirolia.event.RoomThumbnailEvent;
import com.prirolia.fragment.CommonFragment_v2;
import com.prirolia.fragment.FunctionFragment;
import com.prirolia.fragment.HomeFragment_v2;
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

/**
 * Extends ParActivity for its context, command callbacks and LAN and server helpers, and handles
 * clicks in onClick by switching on the view id.
 */
public class MainActivity_v3 extends ParActivity implements View.OnClickListener {
	private ImageButton title_voiced_identify ;
	private RelativeLayout layout_common,layout_home,layout_voice,layout_scene,layout_setting;
	private ImageView img_thumbnail,btn_voice;
	private TextView titie_name,title_common,title_refresh,title_sence;
	private TextView txt_common,txt_home,txt_scene,txt_setting;
	private FunctionFragment fragmentFunction;
	private HomeFragment_v2 fragmentHome;
	private CommonFragment_v2 fragmentcommon;
	private Fragment fragmentSetting;
	/** 退出时间 */
	private long exitTime = 0;
	/**
	 * Tab number that onClick passes to select; it starts on the home tab.
	 */
	private int selectIndex = 1;
	/** 当前选中的Item */
	private int currentIndex = -1;
	/**
	 * Cleared on tab changes and passed to the common fragment's setEdit when the common tab is
	 * entered for the first time.
	 */
	private boolean isScane = false;
	/**
	 * Sort toggle of the common tab: true while the title button reads save and the fragment is in
	 * edit mode, false while it reads sort.
	 */
	private boolean isCommon = false;
	/**
	 * Becomes true on the first entry to the scene tab and is cleared when the common, home or
	 * setting tab is chosen, so the scene entry code runs once per visit.
	 */
	public boolean isPopFlag = false;
	/**
	 * Same one-shot flag for the common tab: the sort state is reset only on the first entry after
	 * another tab was chosen.
	 */
	public boolean isPopFlag2 = false;
	/**
	 * Static handle to the running instance, set in onCreate.
	 */
	public static Activity mainActivity;
	/**
	 * Package name of the running build; it picks the title text, the settings fragment, whether
	 * the voice tab shows and whether the version check runs.
	 */
	private String id;
	/**
	 * Newest version reported by the server; the check thread writes it before it sends message 0,
	 * and the handler reads it after.
	 */
	public int version = 0;

	/**
	 * Order is fixed at common, home, function, setting, so positions 0 to 3 match the tab numbers
	 * used by switchTab, index and select.
	 */
	private Fragment[] fragments;
	/**
	 * Current tab as last set by switchTab; the event and command handlers read it to decide which
	 * fragment gets a message.
	 */
	public int index = 1;
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				// The dialog appears only if the server version is above the built-in one and an
				// upload path is set, e.g. server 12 against built-in 11; a failed check leaves
				// version equal to the built-in value, so nothing is shown.
				if (version > GlobalData.APP_VERSION&&GlobalData.upload_path!=null&&!"".equals(GlobalData.upload_path)) {
					new DialogWithOkAndCancel(context, context
							.getResources().getString(R.string.tip),
							context.getResources().getString(
									R.string.detect_the_latest_version),
							context.getResources()
									.getString(R.string.str_cancel),
							context.getResources().getString(R.string.str_ok),
							new DialogWithOkAndCancel.UpDataListener() {

								@Override
								public void Callback() {
									// The callback opens the upload path with an ACTION_VIEW
									// intent, so whatever app handles that URI shows the download.
									Uri uri = Uri.parse(GlobalData.upload_path);
									Intent intent = new Intent(Intent.ACTION_VIEW, uri);
									startActivity(intent);
								}
							}).show();
				}
				break;

			default:
				break;
			}

		};



	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selection_menu_v2);
		EventBus.getDefault().register(this);
		// The package name must be read before findView, which uses id for branding and for
		// choosing the tabs.
		id = context.getPackageName();
		// context and mainActivity are set before findView because findView and switchTab load
		// strings and colours through context.
		context = this;
		mainActivity = this;
		findView();
		// Records in preferences that the user is logged in once this screen opens.
		MyApplication.sPreferenceUtil.setIsLogin(true);

		// Routes messages by arg1: 9 goes to whichever of the common or home tab is showing and is
		// dropped on the other two tabs, 19 goes only to home, 39 to both, 41 only to common, and
		// any other value is ignored.
		setCallbackListerner(new OnHandlerCallbackListerner() {

			@Override
			public void viewOperator(Message msg) {
				switch (msg.arg1) {
				case 9:
					if(index == 0)
					{
						fragmentcommon.dealSelection(msg);
					} else if(index == 1)
					{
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

				default:
					break;
				}
			}
		});

	}

	private void findView() {
		title_voiced_identify=(ImageButton) findViewById(R.id.title_voiced_identify);
		img_thumbnail=(ImageView) findViewById(R.id.img_thumbnail);
		layout_common=(RelativeLayout) findViewById(R.id.layout_common);
		layout_home=(RelativeLayout) findViewById(R.id.layout_home);
		layout_voice=(RelativeLayout) findViewById(R.id.layout_voice);
		layout_scene=(RelativeLayout) findViewById(R.id.layout_scene);
		layout_setting=(RelativeLayout) findViewById(R.id.layout_setting);
		
		title_refresh=(TextView) findViewById(R.id.title_refresh);
		titie_name=(TextView) findViewById(R.id.titie_name);
		title_common=(TextView) findViewById(R.id.title_common);
		txt_common=(TextView) findViewById(R.id.txt_common);
		txt_home=(TextView) findViewById(R.id.txt_home);
		txt_scene=(TextView) findViewById(R.id.txt_scene);
		txt_setting=(TextView) findViewById(R.id.txt_setting);
		btn_voice = (ImageView) findViewById(R.id.btn_voice);
		
		// These builds hide the voice tab.
		if (id.equals("com.kva.smart")||id.equals("com.zheyou.smart.en")||id.equals("com.det.smart.en")||id.equals("com.yahfei.smart.en")) {
			layout_voice.setVisibility(View.GONE);
		}
		// 选择默认
		fragmentHome = new HomeFragment_v2();
		fragmentcommon = new CommonFragment_v2();
		fragmentFunction = new FunctionFragment();
		// The settings fragment class depends on the package name, with the default fragment for
		// every other build.
		if (id.equals("com.youtai.smart")) {
			fragmentSetting=new SettingFragment_YouTai();
		}else if (id.equals("com.prirolia.system.apartment")) {
			fragmentSetting=new SettingFragment_Aparment();
		}
		else
		{
			fragmentSetting = new SettingFragment();
		}
		fragments = new Fragment[] { fragmentcommon, fragmentHome, fragmentFunction,fragmentSetting };

		// select(0) followed by select(1) adds the common fragment, then hides it and adds home,
		// so both are in the container from the start and the messages sent to common reach an
		// added fragment.
		switchTab(1);
		select(0);
		select(1);
		title_voiced_identify.setOnClickListener(this);
		img_thumbnail.setOnClickListener(this);
		title_refresh.setOnClickListener(this);
		title_common.setOnClickListener(this);
		btn_voice.setOnClickListener(this);
		// The update check runs only for the listed package names, and only when GlobalData.HOST
		// equals one fixed value.
		if ((id.equals("com.prirolia.system")
				|| id.equals("com.prirolia.system.apartment")
		        || id.equals("com.slink.smart")
		        || id.equals("com.jiachang.smart")
		        || id.equals("com.jianchang.system")
				|| id.equals("com.oem.smart")
				|| id.equals("com.sit.smart")
				|| id.equals("com.prirolia.currency.system")
				|| id.equals("com.smartfrog.smart")
				|| id.equals("com.jinsida.smart")
				|| id.equals("com.overlord.smart")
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
				|| id.equals("com.bojie.smart") )
				&& GlobalData.HOST.equals("203.0.113.10")) {
			getCurrentVersions();
		}
		

	}

	
	private void select(int i) {
		// Choosing the tab already shown does nothing. Otherwise it hides the current fragment,
		// then shows the new one if it was added before or adds it to flt_contain, and commits.
		// Example: with home shown (1), select(3) the first time hides home, adds settings and
		// sets currentIndex to 3.
		if (currentIndex != i) {
			FragmentManager fm = getSupportFragmentManager();
			// 开启事务
			FragmentTransaction ft = fm.beginTransaction();
			// 隐藏
			if (currentIndex != -1) {
				ft.hide(fragments[currentIndex]);
			}
			// 显示、添加
			if (fragments[i].isAdded()) {
				ft.show(fragments[i]).commit();
			} else {
				ft.add(R.id.flt_contain, fragments[i]).commit();
			}
			currentIndex = i;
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
	

    @Subscribe (threadMode = ThreadMode.MainThread)
    public void choose (RoomThumbnailEvent event) {
    	// Passes the chosen room number to the home fragment whatever tab is showing.
    	fragmentHome.ChooseIndex(event.getNum());
    }

    @Subscribe (threadMode = ThreadMode.MainThread)
    public void sendPower (DevicePowerEvent event) {
    	// Hands the event's device to the inherited send method.
    	send(event.getDevice());
    }

    @Subscribe (threadMode = ThreadMode.MainThread)
    public void lanDeviceControlEvent (LanDeviceControlEvent event) {
    	// Updates the single device on the home fragment only while the home tab is current; on
    	// other tabs the event is dropped.
    	if (index == 1)
    		fragmentHome.UpdataWithOne(event.getDevice());
    }

    @Subscribe (threadMode = ThreadMode.MainThread)
    public void LanDeviceStatusChangeEvent (LanDeviceStatusChangeEvent event) {
    	// Same home-only filtering as the control event.
    	if (index == 1)
    		fragmentHome.UpdataWithOne(event.getDevice());
    }

    @Subscribe (threadMode = ThreadMode.MainThread)
    public void DeviceStateEvent (DeviceStateEvent event) {
    	// Same home-only filtering for device state changes.
    	if (index == 1)
    		fragmentHome.UpdataWithOne(event.getDevice());
    }
    
    @Subscribe (threadMode = ThreadMode.MainThread)
    public void netWorkStateEvent (NetWorkStateEvent event) {
    	// Type 0 stops the LAN environment, 1 connects to the server, 2 starts the LAN
    	// environment, and any other type is ignored.
    	switch (event.getType()) {
		case 0:
			stopLANEnvironment();
			break;

		case 1:
			initServerConnect();
			break;

		case 2:
			startLANEnvironment();
			break;

		default:
			break;
		}
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_scene:
			selectIndex = 2;
			select(selectIndex);
			switchTab(2);
			// Leaving the common tab clears its one-shot flag and the sort toggle.
			isPopFlag2 = false;
			isCommon = false;
			// Only on the first entry since another tab was chosen; switchTab(2) has already
			// hidden the refresh button.
			if (!isPopFlag) {
				isPopFlag =true;
				isScane=false;
				title_refresh.setVisibility(View.GONE);
			} 
			break;

		case R.id.layout_setting:
			isPopFlag = false;
			isPopFlag2 = false;
			selectIndex = 3;
			select(selectIndex);
			switchTab(3);
			break;
		case R.id.layout_common:
			selectIndex = 0;
			select(selectIndex);
			switchTab(0);
			isPopFlag = false;
			isScane = false;
			// On first entry the sort toggle is reset: the title button reads sort and the
			// fragment leaves edit mode.
			if (!isPopFlag2) {
				isPopFlag2 =true;
				isCommon = false;
				isScane = false;
				title_common.setText(context.getResources().getString(R.string.sort));
				fragmentcommon.setEdit(isScane);;
			}
			
			break;

		case R.id.layout_home:
			selectIndex = 1;
			select(selectIndex);
			switchTab(1);
			isPopFlag = false;
			isPopFlag2 = false;
			break;
		case R.id.title_common:
			// Each click flips the toggle. From false it becomes true, the button reads save, and
			// setEdit(true) and setSave(true) reach the fragment; the next click sends false to
			// both and the button reads sort again.
			if (!isCommon) {
				title_common.setText(context.getResources().getString(R.string.save));
				isCommon = true;
			}else {
				isCommon = false;
				title_common.setText(context.getResources().getString(R.string.sort));
			}
			fragmentcommon.setEdit(isCommon);
			fragmentcommon.setSave(isCommon);
			break;
		case R.id.img_thumbnail:
			startActivity(new Intent(context, RoomThumbnailActivity.class));
			overridePendingTransition(R.anim.in_from_left, 0);
			break;
		case R.id.btn_voice:
			startActivity(new Intent(context, Voice_MainAcitivty.class));
			overridePendingTransition(R.anim.anim_translate_up, 0);
			break;
		case R.id.title_refresh:
			// runOnUiThread runs the block at once here because onClick is already on the main
			// thread; the progress dialog shows before the home fragment starts its refresh.
			runOnUiThread(new Runnable(){

				@Override
				public void run() {
					Util.showProgressDialog(context, null);
				}
				
			});
			
			fragmentHome.setStartMusicService(false);
			fragmentHome.clickRefresh();
		default:
			break;
		}
	}

	/**切换导航条 */
	private void switchTab(int index) {
		// Resets all four tab labels to the normal colour and hides the refresh, sort and
		// thumbnail buttons, then the switch turns on only what the chosen tab uses.
		this.index = index;
		layout_common.setSelected(index == 0);
		layout_home.setSelected(index == 1);
		layout_scene.setSelected(index == 2);
		layout_setting.setSelected(index == 3);
		txt_common.setTextColor(context.getResources().getColor(R.color.text_color_nor));
		txt_home.setTextColor(context.getResources().getColor(R.color.text_color_nor));
		txt_scene.setTextColor(context.getResources().getColor(R.color.text_color_nor));
		txt_setting.setTextColor(context.getResources().getColor(R.color.text_color_nor));
		title_refresh.setVisibility(View.GONE);
		title_common.setVisibility(View.GONE);
		img_thumbnail.setVisibility(View.GONE);
		switch (index) {
		case 0:
			titie_name.setText(context.getResources().getString(R.string.title0));
			title_common.setText(context.getResources().getString(R.string.sort));
			title_common.setVisibility(View.VISIBLE);
			txt_common.setTextColor(context.getResources().getColor( R.color.bg_title));
			break;

		case 1:
			// The home title depends on the package name; a package in none of these branches
			// keeps whatever title was set before.
			if (id.equals("com.prirolia.system")
					|| id.equals("com.prirolia.system.en")
					|| id.equals("com.prirolia.system.test")
					|| context.getPackageName().equals("com.prirolia.system.hide")) {

							titie_name.setText(context.getResources().getString(R.string.title_Vanhi));

			} else if (id.equals("com.prirolia.system.apartment")) {

				titie_name.setText(context.getResources().getString(R.string.app_name_apartment));

			} else if (id.equals("com.haorui.smart")) {

				titie_name.setText(context.getResources().getString(R.string.title_HaoRui));
			}else if (id.equals("com.jianchang.system")||id.equals("com.jianchang.system.en")) {

				titie_name.setText(context.getResources().getString(R.string.title_JianChang));
			}else if (id.equals("com.jiachang.smart")) {

				titie_name.setText(context.getResources().getString(R.string.title_JiaChang));
			} else if (id.equals("com.slink.smart")) {

				titie_name.setText(context.getResources().getString(R.string.room_thumbnail));

			} else if (id.equals("com.sit.smart")) {

				titie_name.setText(context.getResources().getString(R.string.sit_app_name));

			} else if (id.equals("com.oem.smart")) {

				titie_name.setText(context.getResources().getString(R.string.oem_app_name));

			} else if (id.equals("com.det.smart.en")) {

				titie_name.setText(context.getResources().getString(R.string.title_DET));

			} else if (id.equals("com.prirolia.currency.system")||id.equals("com.prirolia.currency.system.en")) {
				
				titie_name.setText(context.getResources().getString(R.string.currency_app_name));
				
			} else if (id.equals("com.coolock.smart")||id.equals("com.overlord.smart")) {
				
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
			} else if (id.equals("com.juwuwl.smart")) {
				
				titie_name.setText(context.getResources().getString(R.string.juwuwl_app_name));
			} else if (id.equals("com.tcl.smart")||id.equals("com.tcll.smart")) {
				
				titie_name.setText(context.getResources().getString(R.string.tcl_app_name));
			} else if (id.equals("com.zheyou.smart.en")) {
				
				titie_name.setText(context.getResources().getString(R.string.zheyou_app_name));
			} else if (id.equals("com.lyzn.smart")) {
				
				titie_name.setText(context.getResources().getString(R.string.ly_app_name));
			} else if (id.equals("com.kva.smart")) {
				
				titie_name.setText(context.getResources().getString(R.string.kva_app_name));
			} else if (id.equals("com.zk.smart")) {
				
				titie_name.setText(context.getResources().getString(R.string.zk_app_name));
			} else if (id.equals("com.shangjia.smart")) {
				
				titie_name.setText(context.getResources().getString(R.string.shangjia_app_name));
			} else if (id.equals("com.liangjia.smart")) {

				titie_name.setText(context.getResources().getString(R.string.liangjia_app_name));
			} else if (id.equals("com.gaohong.smart")) {

				titie_name.setText(context.getResources().getString(R.string.gaohong_app_name));
			} else if (id.equals("com.bijela1.smart")) {

				titie_name.setText(context.getResources().getString(R.string.bijela1_app_name));
			} else if (id.equals("com.kaixin.smart")) {

				titie_name.setText(context.getResources().getString(R.string.kaixin_app_name));
			} else if (id.equals("com.prido.smart")) {

				titie_name.setText(context.getResources().getString(R.string.prido_app_name));
			} else if (id.equals("com.yahfei.smart.en")) {

				titie_name.setText(context.getResources().getString(R.string.yahfei_app_name));
			} else if (id.equals("com.kuaitong.smart")) {

				titie_name.setText(context.getResources().getString(R.string.kuaitong_app_name));
			} else if (id.equals("com.greencapital.smart")) {

				titie_name.setText(context.getResources().getString(R.string.greencapital_app_name));
			} else if (id.equals("com.zheyouhome.smart")) {

				titie_name.setText(context.getResources().getString(R.string.zheyouhome_app_name));
			} else if (id.equals("com.lanhui.smart")) {

				titie_name.setText(context.getResources().getString(R.string.lanhui_app_name));
			} else if (id.equals("com.kordi.smart")) {

				titie_name.setText(context.getResources().getString(R.string.kordi_app_name));
			} else if (id.equals("com.xingmeican.smart")) {

				titie_name.setText(context.getResources().getString(R.string.xingmeican_app_name));
			} else if (id.equals("com.generalmanager.smart")) {

				titie_name.setText(context.getResources().getString(R.string.generalmanager_app_name));
			} else if (id.equals("com.bojie.smart")) {

				titie_name.setText(context.getResources().getString(R.string.bojie_app_name));
			} 

			// Only the home tab shows the refresh button and the room thumbnail button.
			title_refresh.setVisibility(View.VISIBLE);
			title_refresh.setText(context.getResources().getString(R.string.refresh));
			title_common.setText(context.getResources().getString(R.string.sort));
			img_thumbnail.setVisibility(View.VISIBLE);
			txt_home.setTextColor(context.getResources().getColor( R.color.bg_title));
			break;
		case 2:
			titie_name.setText(context.getResources().getString(R.string.title2_new));
			txt_scene.setTextColor(context.getResources().getColor( R.color.bg_title));
			break;
		case 3:
			// Only the setting tab hides the voice button, and nothing in this class shows it
			// again afterwards.
			title_voiced_identify.setVisibility(View.GONE);
			titie_name.setText(context.getResources().getString(R.string.title3));
			txt_setting.setTextColor(context.getResources().getColor( R.color.bg_title));
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		
		// Returning false after exit stops the default back handling, so the activity only closes
		// through exit.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			return false;
		} 
		else if (keyCode == KeyEvent.KEYCODE_HOME) {
			// The home key ends the whole process at once.
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		return super.onKeyDown(keyCode, event);
	}

	public void exit() {
		// The back key must be pressed twice within 2000 ms. Since exitTime starts at 0, the first
		// press always shows the toast and stores the time; a press 1500 ms later ends the
		// process, while one 2500 ms later shows the toast again.
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			Util.showToast(context, context.getResources().getString(R.string.click_one_exit_procedure));
			exitTime = System.currentTimeMillis();
		} 
		else {
			// Sets the global exit flag before the process is killed.
			GlobalData.isExit = true;
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	/** 接收11广播 */
	@Override
	public void receiveCMD11(Message msg) {
		// The parent handles the command first, then the home fragment gets it on any tab.
		super.receiveCMD11(msg);
		fragmentHome.dealSelection(msg);
	}

	/** 接收05广播 */
	@Override
	public void receiveCMD05(Message msg) {
		super.receiveCMD05(msg);
		// Same order for command 05: parent first, then home.
		fragmentHome.dealSelection(msg);
	};
	
	/** 接收FC广播 */
	@Override
	public void receiveCMDFC(Message msg) {
		super.receiveCMDFC(msg);
		// Command FC goes to whichever of the common or home tab is showing and is ignored on the
		// other two tabs.
		if(index==0){
			fragmentcommon.dealSelection(msg);
		}else if(index==1){
			fragmentHome.dealSelection(msg);
		}
	}

	@Override
	protected void receiveCMD2D(Message msg) {
		super.receiveCMD2D(msg);
		// Command 2D always goes to the common fragment, even when it is hidden.
		fragmentcommon.dealSelection(msg);
	}

	@Override
	protected void receiveCMD35(Message msg) {
		// Command 35 gets only the parent's handling.
		super.receiveCMD35(msg);
	}

	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Posting to the handler runs the home fragment's aspect change in a later main-thread
		// message, after this callback returns.
		handler.post(new Runnable() {

			@Override
			public void run() {
				fragmentHome.setChangeAspect(newConfig);
			}
		});
	};
	
    /**
     * Without the super call no fragment state goes into the bundle, so a re-created activity
     * builds its fragments from scratch in findView.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    	// 不保存状态
    }
    
	@Override
	public void onDestroy() {
		// LAN UDP data is stopped and the EventBus registration from onCreate is removed before
		// super runs, so no event reaches this instance after it is destroyed.
		stopLanCenterUDPData();
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	public void getCurrentVersions() {

		// Runs on a worker thread because it does a blocking HTTP request.
		new Thread(new Runnable() {

			@Override
			public void run() {
				InputStreamReader isr = null;
				HttpURLConnection http = null;
				try {
					URL url = new URL(GlobalData.check_upgrade_path);

					http = (HttpURLConnection) url.openConnection();

					isr = new InputStreamReader(http.getInputStream());

					BufferedReader brd = new BufferedReader(isr);

					StringBuffer buf = new StringBuffer();

					// Reads the whole response line by line and joins the lines without
					// separators, so the JSON text arrives as one string.
					for (String c = ""; (c = brd.readLine()) != null;) {
						buf.append(c);
					}

					String jsonStr = buf.toString();

					JSONObject obj = new JSONObject(jsonStr);

					// The response must be a JSON object with an integer "version" key.
					version = obj.getInt("version");
				} catch (Exception e) {
					// Any failure, such as no network, bad JSON or a missing key, sets version to
					// the built-in value so the handler shows no dialog.
					version = GlobalData.APP_VERSION;
				}finally{
					if(http!=null)
						http.disconnect();
					if(isr!=null)
						try {
							isr.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					// Sent from finally, so the handler gets message 0 once per check, whether it
					// succeeded or failed.
					handler.sendEmptyMessage(0);
				}
			}
		}).start();

	}

}
