/*
 * Builds the user's settings screen, with an auto-rotating banner of three images above a list of
 * settings rows. onCreateView inflates the layout and findView wires the banner, its dot
 * indicators, a device-setup selector popup and the row clicks. Row clicks arrive in onClick,
 * which opens an activity or a browser page, or shows a confirmation dialog whose callback does
 * the work. The index field is shared: the page-change listener writes it and the timer started in
 * onResume reads it to pick the next page, and onPause stops that timer. The device-setup options
 * need GlobalData.rooms to hold at least one room.
 */
package com.prirolia.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirolia.activities.apconfig.AP_GuideActivity;
import com.prirolia.activities.other.AboutActivity;
import com.prirolia.activities.login.LoginActivity;
import com.prirolia.ui.activity.set.helper.backup_sn.BackupSNActivity;
import com.prirolia.activities.other.Device_ConfigActivity_v2;
import com.prirolia.activities.other.HelpActivity;
import com.prirolia.activities.other.Modify_MsgActivity;
import com.prirolia.activities.other.Modify_PwdActivity;
import com.prirolia.activities.zxing.Device_ScanCodeActivity;
import com.prirolia.activities.zxing.MyIntentIntegrator;
import com.prirolia.adapter.BannerAdapter;
import com.prirolia.dialog.DialogWithCenterContralSelector;
import com.prirolia.dialog.DialogWithDetectionVersion;
import com.prirolia.dialog.DialogWithOkAndCancel;
import com.prirolia.global.GlobalData;
import com.prirolia.network.PublicCmdHelper;
import com.prirolia.protocol.lan.LanSocket;
import com.prirolia.system.R;
import com.prirolia.util.MyApplication;
import com.prirolia.util.Util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/*
 * 我的界面
 */
public class SettingFragment_YouTai extends Fragment implements
		View.OnClickListener {

	/**
	 * Root view returned by onCreateView; findView looks up every child from it, so it must be
	 * assigned before findView runs.
	 */
	private View layout;
	private Button log_out;
	/**
	 * One dot per banner image, in the same order as the drawable list; its length also sets where
	 * the auto-advance wraps back to the first page.
	 */
	private ImageView[] imageViews = null;
	private BannerAdapter adapter;
	private ImageView imageView = null;
	DialogWithCenterContralSelector dialogWithCenterContralSelector;
	/**
	 * Last selected banner page, written by onPageSelected and read by the auto-advance runnable.
	 */
	private int index = 0;
	private RelativeLayout layout_shop,
			layout_count, config, backupsSN, modifyPwd, modifyMsg;
	
	/**
	 * Hosting activity, set in onCreate; used for resources, toasts and inflating the dots.
	 */
	Context context;
	private RelativeLayout nor_problem, update, about;
	private TextView tv_getVersion;
	private ViewPager viewPager;
	private LinearLayout layout_dot;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		layout =  inflater.inflate(
				R.layout.fragment_setting_youtai, null);
		// Must run after layout is assigned, since findView reads its children.
		findView();
		return layout;
	}

	/**
	 * The adapter and the dots are built from the same list, so dot i always matches page i.
	 * setListener is called last, once every row view has been looked up.
	 */
	void findView(){
		viewPager = (ViewPager) layout.findViewById(R.id.viewPager);
		layout_dot = (LinearLayout) layout.findViewById(R.id.layout_dot);
		
		layout_shop = (RelativeLayout) layout.findViewById(R.id.layout_shop);
		layout_count = (RelativeLayout) layout.findViewById(R.id.layout_count);
		config = (RelativeLayout) layout.findViewById(R.id.config);
		backupsSN = (RelativeLayout) layout.findViewById(R.id.backupsSN);
		modifyPwd = (RelativeLayout) layout.findViewById(R.id.modifyPwd);
		modifyMsg = (RelativeLayout) layout.findViewById(R.id.modifyMsg);
		nor_problem = (RelativeLayout) layout.findViewById(R.id.nor_problem);
		update = (RelativeLayout) layout.findViewById(R.id.update);
		about = (RelativeLayout) layout.findViewById(R.id.about);
		log_out = (Button) layout.findViewById(R.id.log_out);
		tv_getVersion = (TextView) layout.findViewById(R.id.tv_getVersion);
		tv_getVersion.setText(Util.getVersion(context));
		
		List<Integer> list = new ArrayList<Integer>();
		
		list.add(R.drawable.bg_youtai_banner1);
		list.add(R.drawable.bg_youtai_banner2);
		list.add(R.drawable.bg_youtai_banner3);
		// Drops any children the inflated dot row already had, so it holds exactly one dot per
		// image.
		layout_dot.removeAllViews();
		imageViews = new ImageView[list.size()];
		for (int i = 0; i < list.size(); i++) {

			View layout2 = LayoutInflater.from(context).inflate(
					R.layout.item_dot, null);
			imageView = (ImageView) layout2.findViewById(R.id.img_dot);
			imageViews[i] = imageView;
			// The pager starts on page 0, so the first dot starts white.
			if (i == 0) {
				imageViews[i].setBackgroundResource(R.drawable.dot_white);
			} else {
				imageViews[i].setBackgroundResource(R.drawable.dot_gray);
			}
			layout_dot.addView(layout2);
		}
		adapter = new BannerAdapter(context, list);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Storing the page lets the auto-advance continue from a page the user swiped to.
				index = position;
				// Ends with only the selected dot white; for position 1 of 3 the dots are gray,
				// white, gray.
				for (int i = 0; i < imageViews.length; i++) {

					imageViews[position]
							.setBackgroundResource(R.drawable.dot_white);

					if (position != i) {
						imageViews[i]
								.setBackgroundResource(R.drawable.dot_gray);
					}
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		// Created once per view. Each launch option passes the first room's id as "roomId" and
		// dismisses the popup; btn_wifi only calls gone().
		dialogWithCenterContralSelector = new DialogWithCenterContralSelector(
				getActivity(), new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Each option below reads the first room's id, so the click is dropped
						// when there is no room or that entry is null.
						if(GlobalData.rooms == null || GlobalData.rooms.isEmpty() || GlobalData.rooms.get(0)==null){
							return;
						}
						switch (view.getId()) {
						case R.id.btn_wifi:
							dialogWithCenterContralSelector.gone();
							break;
						case R.id.btn_ap:
							Intent intent = new Intent(getActivity(), AP_GuideActivity.class);
							intent.putExtra("roomId",
									GlobalData.rooms.get(0).getId());
							startActivity(intent);
							dialogWithCenterContralSelector.dismiss();
							break;
						case R.id.btn_onekey:
							Intent intent1 = new Intent(getActivity(),
									Device_ConfigActivity_v2.class);
							intent1.putExtra("roomId",
									GlobalData.rooms.get(0).getId());
							startActivity(intent1);
							dialogWithCenterContralSelector.dismiss();
							break;
						case R.id.btn_scan:
							MyIntentIntegrator integrator = new MyIntentIntegrator(
									getActivity());
							integrator
									.setCaptureActivity(Device_ScanCodeActivity.class);
							integrator.initiateScan("roomId",
									GlobalData.rooms.get(0).getId());
							dialogWithCenterContralSelector.dismiss();
							break;
						}
					}

				});

		setListener();
	}

	/**
	 * Routes all ten rows and the logout button to this fragment's onClick.
	 */
	void setListener() {
		config.setOnClickListener(this);
		backupsSN.setOnClickListener(this);
		layout_count.setOnClickListener(this);
		layout_shop.setOnClickListener(this);
		modifyPwd.setOnClickListener(this);
		modifyMsg.setOnClickListener(this);
		nor_problem.setOnClickListener(this);
		about.setOnClickListener(this);
		log_out.setOnClickListener(this);
		update.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The banner only rotates while the fragment is resumed; onPause stops it.
		startHandler();
	}

	@Override
	public void onPause() {
		super.onPause();
		cancelHandlerd();
	}

	/**
	 * Null whenever the banner is not rotating; startHandler creates it and cancelHandlerd clears
	 * it.
	 */
	private Handler handler;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.about:
			startActivity(new Intent(getActivity(),
					AboutActivity.class));
			break;
		case R.id.backupsSN:
			startActivity(new Intent(getActivity(),
					BackupSNActivity.class));
			break;
		case R.id.config:
			// Only null is checked here. An empty room list still opens the popup, but its option
			// clicks are then ignored.
			if (GlobalData.rooms == null) {
				Util.showToast(
						context,
						context.getResources().getString(
								R.string.not_room_please_add));
				return;
			}
			// tv_getVersion only supplies the window to attach to; the popup is placed at the
			// bottom centre by gravity.
			dialogWithCenterContralSelector.showAtLocation(tv_getVersion,
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.layout_count:
			new DialogWithOkAndCancel(context, context.getResources().getString(
					R.string.tip), context.getResources().getString(
					R.string.tip93), context.getResources().getString(
					R.string.str_cancel), context.getResources().getString(
					R.string.str_ok), new DialogWithOkAndCancel.UpDataListener() {
				@Override
				public void Callback() {
					PackageManager packageManager = getActivity().getPackageManager();
					Intent intent = new Intent(Intent.ACTION_MAIN, null);
		            intent.addCategory(Intent.CATEGORY_LAUNCHER);
		            boolean i = false;
		            // The loop stops at the first match; i records whether a launch happened.
		            for(ResolveInfo resolveInfo : packageManager.queryIntentActivities(intent,0)){
		                String pkgName = resolveInfo.activityInfo.packageName;
		                String name = resolveInfo.activityInfo.name;
		                // launch the companion app if it is installed
		                if(pkgName.equals("ec.mrjtools") || name.equals("ec.mrjtools.ui.act.WelcomeActivity")){
		                	i = true;
		                	  Intent intent1 = new Intent(Intent.ACTION_MAIN);
		                	  intent1.addCategory(Intent.CATEGORY_LAUNCHER);
		                	  ComponentName cn = new ComponentName("ec.mrjtools", "ec.mrjtools.ui.act.WelcomeActivity");
		                	  intent1.setComponent(cn);
		                	  startActivity(intent1);
		                	break;
		                }
		            }
		            // No matching launcher entry was found, so a browser view intent is sent
		            // instead.
		            if(!i){
		            	Uri uri = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=ec.mrjtools");
						Intent it = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(it);
		            }
				}
			}).show();
			break;
		case R.id.layout_shop:
			Uri uri = Uri
					.parse("https://shop.example/index.htm");
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(it);
			break;
		case R.id.log_out:
			showMDialog();
			break;
		case R.id.modifyMsg:
			startActivity(new Intent(getActivity(),
					Modify_MsgActivity.class));
			break;
		case R.id.modifyPwd:
			startActivity(new Intent(getActivity(),
					Modify_PwdActivity.class));
			break;
		case R.id.nor_problem:
			startActivity(new Intent(getActivity(),
					HelpActivity.class));
			break;
		case R.id.update:
			// The version dialog appears only when GlobalData.HOST equals this fixed host string;
			// for any other host this click does nothing. Its callback opens
			// GlobalData.upload_path in a browser.
			if (GlobalData.HOST
					.equals("203.0.113.10")) {
				new DialogWithDetectionVersion(getActivity(),
						new DialogWithDetectionVersion.UpDataListener() {
							@Override
							public void Callback() {
								Uri uri = Uri.parse(GlobalData.upload_path);
								Intent it = new Intent(
										Intent.ACTION_VIEW, uri);
								startActivity(it);
							}
						}).show();
			}
			break;
		}
	}

	/**
	 * Asks for confirmation. On OK it clears the saved login flag, closes sockets and resets
	 * global data, prunes the LAN socket map, then opens the login screen.
	 */
	void showMDialog() {
		new DialogWithOkAndCancel(context, context.getResources().getString(
				R.string.tip), context.getResources().getString(
				R.string.confirm_exit), context.getResources().getString(
				R.string.str_cancel), context.getResources().getString(
				R.string.str_ok), new DialogWithOkAndCancel.UpDataListener() {
			@Override
			public void Callback() {
				MyApplication.sPreferenceUtil.setIsLogin(false);
				clearResource();
				// Removing through the iterator avoids a ConcurrentModificationException; only
				// entries whose socket reports connected are kept.
				Iterator<Map.Entry<String, LanSocket>> iterator = GlobalData.tcps
						.entrySet().iterator();
				while (iterator.hasNext()) {
					if (!iterator.next().getValue().isConnected()) {
						iterator.remove();
					}
				}
                startActivity(new Intent(getActivity(), LoginActivity.class));
				// Finishing the host activity means pressing back on the login screen does not
				// return here.
				getActivity().finish();
			}
		}).show();
	}

	/**
	 * Closes the shared command socket through PublicCmdHelper, setting its close tag to 0 first,
	 * and then resets GlobalData; used only by the logout callback.
	 */
	void clearResource() {
		PublicCmdHelper.getInstance().setCloseSocketTag(0);
		PublicCmdHelper.getInstance().closeSocket();
		GlobalData.clearResource();
	}

	/**
	 * Returns early if the view has not been built yet. An existing handler has its pending
	 * callbacks removed, so repeated onResume calls never stack two rotation loops.
	 */
	public void startHandler() {
		if (viewPager == null) {
			return;
		}
		if (handler == null) {
			handler = new Handler();
		} else {
			handler.removeCallbacksAndMessages(null);
		}
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Wraps to the first page: with 3 images, index 2 gives 0 and index 0 gives 1.
				final int ii = (index + 1) >= imageViews.length ? 0
						: index + 1;
				// 使用派发Handler
				Handler ha = new Handler(Looper.getMainLooper());
				// The page change is posted to the main looper, since ViewPager must be updated on
				// the UI thread.
				ha.post(new Runnable() {
					public void run() {
						viewPager.setCurrentItem(ii);
					}
				});
				// Reschedules the same runnable every 3000 ms until cancelHandlerd removes it.
				handler.postDelayed(this, 3000);
			}
		}, 3000);
	}

	/**
	 * Removes all pending callbacks and drops the handler, so the next startHandler creates a
	 * fresh one.
	 */
	public void cancelHandlerd() {
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
	}
}
