/*
 * Shows one security device's live state and its alarm history on a ViewPager, finding the device
 * by the device_id passed in the launching Intent. onCreate runs findViews, initData, initView and
 * initEvent in that order: views are inflated first, initData copies the matching Device out of
 * GlobalData, and initView builds the pages from that device's type. Server results arrive through
 * the ParActivity callback, the CMDFC online notice and two EventBus LAN events, and the
 * device-change paths all call initData then refreshView to redraw from GlobalData. History
 * queries cover one calendar day ending at currentDateInterval, which the arrow buttons move.
 */
package com.prirolia.activities.safe;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.prirolia.activities.other.Device_MsgActivity;
import com.prirolia.activities.other.ParActivity;
import com.prirolia.adapter.HistoryAdapter;
import com.prirolia.custom_view.LightRgbTagView;
import com.prirolia.event.LanDeviceControlEvent;
import com.prirolia.event.LanDeviceStatusChangeEvent;
import com.prirolia.global.GlobalData;
import com.prirolia.network.PublicCmdHelper;
import com.prirolia.protocol.cmd.client.CMD5E_QueryDeviceHistory;
import com.prirolia.protocol.cmd.server.CMD09_ServerControlResult;
import com.prirolia.protocol.cmd.server.CMD5F_ServerQueryHisrotyResult;
import com.prirolia.protocol.cmd.server.CMDFC_ServerNotifiOnline;
import com.prirolia.protocol.object.Row;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.SafeDevice;
import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.system.R;
import com.prirolia.util.Tool_TimeZone;
import com.prirolia.util.Util;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class Safe_MainActivity extends ParActivity implements View.OnClickListener {

	/**
	 * Held as a field so the anonymous listeners, handler and timer code can reach resources and
	 * dialogs without qualifying the outer instance.
	 */
	private Context context = this;

	private LightRgbTagView safeChangeTag;
	private Handler handler;
	private ViewPager pager;
	private View statusV, historyV;
	private TextView titleT, deviceDetailT;

	// 告警历史记录
	private TextView dateTV;
	private ListView historyList;
	private RelativeLayout leftR, rightR, deleteR;
	private HistoryAdapter historyAdapter;

	// 安防设备的状态
	private ImageView safeStatusIM, electricityIM;
	private TextView safeStatusTV;
	private Button safeAlertB;

	/**
	 * Read once from the launching Intent; every incoming notification is matched against this id,
	 * and a null value makes initData close the screen.
	 */
	private String device_id;
	private String imei;
	private String sn;
	/**
	 * Reference taken from GlobalData.getInfos() by initData and replaced on every reload; stays
	 * null when no entry has device_id, which makes initView, refreshView and searchHistory return
	 * early.
	 */
	private Device device;
	/**
	 * Pages shown by the pager: the status page only for the types and subtypes accepted in
	 * initView, then the history page, which is always last.
	 */
	private List<View> viewList;

	private PagerAdapter pagerAdapter;

	/**
	 * Timer and task drive the detection timeout: refreshView replaces both on each detection, and
	 * the handler cancels the timer once time reaches 10.
	 */
	private Timer timer;
	private TimerTask task;
	/**
	 * Number of one-second ticks counted by the handler since the last detection; reset to 0 each
	 * time a new timer starts.
	 */
	private int time = 0;

	/**
	 * End of the history window in epoch milliseconds; searchHistory queries from the start of
	 * this instant's local day up to it.
	 */
	private long currentDateInterval;
	/**
	 * True once the user has stepped to another day with the arrows, so selecting the history page
	 * keeps the chosen day instead of resetting to now.
	 */
	private boolean hasPreOrLast;

	/**
	 * Last history result, replaced as a whole on each CMD5F reply and handed to historyAdapter in
	 * reversed order.
	 */
	private List<Row> rows;

	/**
	 * Defaults to 1 and is overwritten only for type-25 devices whose devdata is long enough to
	 * parse.
	 */
	private int childType = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_safe_status_history);
		imei = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		// Registered here and unregistered in onDestroy, so the two @Subscribe methods receive LAN
		// events only while this activity exists.
		EventBus.getDefault().register(this);
		device_id = getIntent().getStringExtra("device_id");
		sn = getIntent().getStringExtra("sn");
		// handler must exist before any refreshView call can start a detection timer, and the
		// views must be found before initView and initEvent touch them.
		initHandler();
		findViews();
		initData();
		initView();
		initEvent();

		// Messages are routed by arg1: 101 re-runs the history query, 95 carries a history reply
		// and 9 carries a control result.
		setCallbackListerner(new OnHandlerCallbackListerner() {

			@Override
			public void viewOperator(Message msg) {
				switch (msg.arg1) {
				case 101:
					searchHistory();
					break;
				case 95:
					// A fresh list per reply, so an empty reply clears the displayed history
					// instead of keeping the previous day's rows.
					rows = new ArrayList<Row>();
					CMD5F_ServerQueryHisrotyResult cmd5f = (CMD5F_ServerQueryHisrotyResult) msg.obj;
					if (cmd5f.getRows().size() == 0) {
						if (rows != null && rows.size() > 0) {
							Collections.reverse(rows);
						}
						if (rows != null && historyAdapter != null) {
							historyAdapter.setList(rows);
						}
					} else {
						for (int i = 0; i < cmd5f.getRows().size(); i++) {
							Row row = cmd5f.getRows().get(i);
							// Rows are kept only when a device was found; otherwise the list
							// handed to the adapter stays empty.
							if (device != null) {
								rows.add(row);
							}
							// The UI update is posted once, after the last row has been copied, so
							// the adapter receives the complete list.
							if (i == cmd5f.getRows().size() - 1) {
								runOnUiThread(new Runnable() {

									@Override
									public void run() {
										if (rows != null && rows.size() > 0) {
											// Reversing puts the server's last row at the top of
											// the list, e.g. rows A, B, C are displayed as C, B,
											// A.
											Collections.reverse(rows);
										}
										historyAdapter.setList(rows);
									}
								});
							}
						}
					}
					break;
				case 9:
					CMD09_ServerControlResult cmd09 = (CMD09_ServerControlResult) msg.obj;
					// Only a result whose status id equals this device's id triggers the reload;
					// results for other devices are ignored.
					if (device_id != null && device_id.equals(cmd09.getStatus().getId())) {
						Util.cancelAllDialog(context);
						initData();
						refreshView();
					}
					break;
				}
			}
		});
	}

	/**
	 * Finds this device in the shared GlobalData list; the lookup holds the list's monitor so size
	 * and get see the same list, and stops at the first id match.
	 */
	public void initData() {
		if (device_id == null) {
			// Without a device id the screen cannot show anything: it re-initialises the
			// connection, shows an error toast and finishes. onCreate still runs its remaining
			// steps, where initView and refreshView return early because device stays null.
			PublicCmdHelper.getInstance().initConnected();
			Util.showToast(context, context.getResources().getString(R.string.er0));
			onBackPressed();
			return;
		}

		synchronized (GlobalData.getInfos()) {
			int size = GlobalData.getInfos().size();
			for (int i = 0; i < size; i++) {
				if (GlobalData.getInfos().get(i).getId().equals(device_id)) {
					device = GlobalData.getInfos().get(i);
					if (device.getType() == 25) {
						TranDevice transDev = (TranDevice) device;
						// For a type-25 device, the first four characters of devdata are read as a
						// hexadecimal number when devdata is over 30 characters long; for example
						// a prefix "001A" gives childType 26.
						if (null != transDev.getDevdata() && transDev.getDevdata().length() > 30) {
							childType = Integer.parseInt(transDev.getDevdata().substring(0, 4), 16);
						}
					}
					break;
				}
			}
		}
	}

	/**
	 * Builds the pager pages from the device type, wires the history adapter and draws the initial
	 * state; it needs device from initData and the views from findViews.
	 */
	void initView() {

		viewList = new ArrayList<View>();

		if (device == null) {
			return;
		} else if (device.getType() == 21) {
			viewList.add(statusV);
		} else if (device.getType() == 22) {
			viewList.add(statusV);
		} else if (device.getType() == 26) {
			// Type 26 gets a status page only for subtypes 1, 2, 3, 4 and 6, the subtypes
			// refreshView draws; for any other subtype the tab switcher is hidden and only history
			// remains.
			if (device.getSubtype() == 1 || device.getSubtype() == 2 || device.getSubtype() == 3 || device.getSubtype() == 4 || device.getSubtype() == 6) {
				viewList.add(statusV);
			} else {
				safeChangeTag.setVisibility(View.GONE);
			}
		}

		viewList.add(historyV);

		// Dereferences device, so the null return above must stay in front of this line.
		titleT.setText(device.getName());

		pagerAdapter = new PagerAdapter() {

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				// The page object returned by instantiateItem is the View itself, so identity
				// comparison is enough to match them.
				return arg0 == arg1;
			}

			@Override
			public int getCount() {
				return viewList.size();
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView(viewList.get(position));
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(viewList.get(position));
				return viewList.get(position);
			}
		};

		pager.setAdapter(pagerAdapter);
		// With at most two pages, a limit of 3 keeps both pages attached, so their views and
		// listeners are never destroyed while switching.
		pager.setOffscreenPageLimit(3);
		// A negative margin pulls adjacent pages 20 dp closer together, converted to pixels for
		// the screen density.
		pager.setPageMargin(Util.Dp2Px(context, -20));

		historyAdapter = new HistoryAdapter(context, rows, device);
		historyList.setAdapter(historyAdapter);

		refreshView();
		// When only the history page exists, it is selected at once, which also sets the date
		// label and sends the first history query.
		if (viewList.size() == 1) {
			selectView(false);
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.img_backIM:
			onBackPressed();
			break;
		}
	}

	// 检测到有人后计时十秒，恢复为无人状态
	private void initHandler() {
		// Created on the main thread, so ticks posted from the Timer's background thread are
		// handled here where the views may be changed.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					time += 1;
					if (time >= 10) {
						// Cancelling stops further ticks; a new detection in refreshView creates a
						// new timer and resets time to 0.
						timer.cancel();
						safeStatusIM.setImageResource(R.drawable.ic_not_detection_people);
						safeStatusTV.setText(context.getResources().getString(R.string.not_detection_people));
						safeStatusTV.setTextColor(Color.parseColor("#39a1e8"));
					}
				}
			}
		};
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("安防");
		MobclickAgent.onResume(context);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("安防");
		MobclickAgent.onPause(context);
	}

	@Override
	protected void onDestroy() {
		// Unregistering before super.onDestroy stops the event bus from delivering LAN events to
		// this finished activity.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * The status and history pages are inflated without a parent and added to the pager later by
	 * instantiateItem, so their child views are looked up on statusV and historyV rather than on
	 * the activity layout.
	 */
	private void findViews() {
		safeChangeTag = (LightRgbTagView) findViewById(R.id.safe_ichange);
		safeChangeTag.setLeftText(context.getResources().getString(R.string.realtime_state));
		safeChangeTag.setRightText(context.getResources().getString(R.string.history_record2));
		pager = (ViewPager) findViewById(R.id.safePager);

		LayoutInflater inflater = getLayoutInflater();
		statusV = inflater.inflate(R.layout.layout_safe_status, null);
		historyV = inflater.inflate(R.layout.layout_history, null);

		titleT = (TextView) findViewById(R.id.titleTV);
		deviceDetailT = (TextView) findViewById(R.id.deviceDetailT);

		// 安防状态
		safeStatusIM = (ImageView) statusV.findViewById(R.id.safe_statusIM);
		safeStatusTV = (TextView) statusV.findViewById(R.id.safe_statusTV);
		electricityIM = (ImageView) statusV.findViewById(R.id.img_electricity);
		safeAlertB = (Button) statusV.findViewById(R.id.safe_alertB);

		// 历史记录
		historyList = (ListView) historyV.findViewById(R.id.historyList);
		leftR = (RelativeLayout) historyV.findViewById(R.id.leftArrow);
		rightR = (RelativeLayout) historyV.findViewById(R.id.rightArrow);
		dateTV = (TextView) historyV.findViewById(R.id.dateTV);
		deleteR = (RelativeLayout) historyV.findViewById(R.id.historyDeleteB);
	}

	@Override
	public void receiveCMDFC(Message msg) {
		super.receiveCMDFC(msg);
		CMDFC_ServerNotifiOnline cmdfc = (CMDFC_ServerNotifiOnline) msg.obj;
		// A reload is triggered once when a device in the notification is this device, or when
		// one has type 29. Every entry of the list is examined.
		for (int i = 0; i < cmdfc.getDeviceList().size(); i++) {
			if (device_id != null && (device_id.equals(cmdfc.getDeviceList().get(i).getId()) || cmdfc.getDeviceList().get(i).getType() == 29)) {
				Util.cancelAllDialog(context);
				initData();
				refreshView();
				break;
			}
		}
	}

	private void initEvent() {

		// The tab switcher and the pager's page-change listener below both call selectView,
		// keeping the tabs and the visible page in step whichever one the user touches.
		safeChangeTag.setOnTagChangeListener(new LightRgbTagView.OnTagChangeListener() {

			@Override
			public void tagChange(View v, boolean isLeft) {
				selectView(isLeft);
			}
		});

		deviceDetailT.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(Safe_MainActivity.this, Device_MsgActivity.class);
				intent.putExtra("device_id", device_id);
				// Started with request code 1; onActivityResult only passes the result on to the
				// superclass.
				startActivityForResult(intent, 1);
			}
		});

		safeAlertB.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(Safe_MainActivity.this, Safe_AlertActivity.class);
				intent.putExtra("device_id", device_id);
				startActivity(intent);
			}
		});

		leftR.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Left arrow steps the history window to the previous day and queries it; the
				// right arrow steps forward but never past the current time.
				preDay();
			}
		});
		rightR.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				lastDay();
			}
		});

		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int index) {
				// Page 0 is the status page only when initView added it; with a single page, index
				// 0 is the history page.
				if (index == 0) {
					safeChangeTag.setSelect(true);
					selectView(true);
				} else {
					safeChangeTag.setSelect(false);
					selectView(false);
				}
			}
		});

	}

	/**
	 * Redraws the status page from the device's devdata string, chosen by type and, for type 26,
	 * by subtype. Empty devdata shows the idle state; other strings are matched by a fixed-length
	 * status suffix or prefix, and unmatched lengths leave the page unchanged.
	 */
	private void refreshView() {
		if (device == null) {
			return;
		}

		switch (device.getType()) {
		case 21:
			SafeDevice dv = (SafeDevice) device;
			// Null or empty devdata shows the closed-door state and hides the battery icon.
			if (null == dv.getDevdata() || dv.getDevdata().equals("")) {
				electricityIM.setVisibility(View.GONE);
				safeStatusIM.setImageResource(R.drawable.door_close_icon);
				safeStatusTV.setText(context.getResources().getString(R.string.off2));
				safeStatusTV.setTextColor(Color.parseColor("#39a1e8"));
			} else {
				electricityIM.setVisibility(View.VISIBLE);
				// Only 16-character devdata is decoded; any other length returns at once, leaving
				// the rest of the page as it was.
				if (dv.getDevdata().length() != 16) {
					return;
				} else {
					// substring(12) takes the last four characters of the 16, i.e. indexes 12 to
					// 15.
					String status = dv.getDevdata().substring(12);
					if (status.equals("8080")) {
						safeStatusIM.setImageResource(R.drawable.door_open_icon);
						safeStatusTV.setText(context.getResources().getString(R.string.on2));
						safeStatusTV.setTextColor(Color.parseColor("#f44d67"));
					} else if (status.equals("4040")) {
						safeStatusIM.setImageResource(R.drawable.ic_violent_disassembly);
						safeStatusTV.setText(context.getResources().getString(R.string.violent_disassembly));
						safeStatusTV.setTextColor(Color.parseColor("#f44d67"));
					} else if (status.equals("2020")) {
						electricityIM.setImageResource(R.drawable.ic_electricity_0);
					} else {
						safeStatusIM.setImageResource(R.drawable.door_close_icon);
						safeStatusTV.setText(context.getResources().getString(R.string.off2));
						safeStatusTV.setTextColor(Color.parseColor("#39a1e8"));
					}
					electricityIM.setVisibility(View.VISIBLE);
				}
			}
			break;
		case 22:
			SafeDevice dv1 = (SafeDevice) device;
			// Same layout as type 21, but with the air-quality icons, and the battery icon is only
			// made visible after a 16-character status has been decoded.
			if (null == dv1.getDevdata() || dv1.getDevdata().equals("")) {
				electricityIM.setVisibility(View.GONE);
				safeStatusIM.setImageResource(R.drawable.good_air);
				safeStatusTV.setText(context.getResources().getString(R.string.normal_gas_environment));
				safeStatusTV.setTextColor(Color.parseColor("#39a1e8"));
			} else {
				if (dv1.getDevdata().length() != 16) {
					return;
				} else {
					String status = dv1.getDevdata().substring(12);
					if (status.equals("8080")) {
						safeStatusIM.setImageResource(R.drawable.bad_air);
						safeStatusTV.setText(context.getResources().getString(R.string.harmful_gas_excess));
						safeStatusTV.setTextColor(Color.parseColor("#f44d67"));
					} else if (status.equals("2020")) {
						electricityIM.setImageResource(R.drawable.ic_electricity_0);
					} else {
						safeStatusIM.setImageResource(R.drawable.good_air);
						safeStatusTV.setText(context.getResources().getString(R.string.normal_gas_environment));
						safeStatusTV.setTextColor(Color.parseColor("#39a1e8"));
					}
					electricityIM.setVisibility(View.VISIBLE);
				}
			}
			break;
		case 26:
			SafeDevice dv2 = (SafeDevice) device;
			if (null == dv2.getDevdata() || dv2.getDevdata().equals("")) {
				switch (dv2.getSubtype()) {
				case 1:
					safeStatusIM.setImageResource(R.drawable.ic_not_detection_people);
					safeStatusTV.setText(context.getResources().getString(R.string.not_detection_people));
					safeStatusTV.setTextColor(Color.parseColor("#39a1e8"));
					break;
				case 2:
					safeStatusIM.setImageResource(R.drawable.ic_water_normal);
					safeStatusTV.setText(context.getResources().getString(R.string.water_normal));
					safeStatusTV.setTextColor(Color.parseColor("#39a1e8"));
					break;
				case 3:
					safeStatusIM.setImageResource(R.drawable.good_air);
					safeStatusTV.setText(context.getResources().getString(R.string.normal_gas_environment));
					safeStatusTV.setTextColor(Color.parseColor("#39a1e8"));
					break;
				case 4:
					safeStatusIM.setImageResource(R.drawable.good_air);
					safeStatusTV.setText(context.getResources().getString(R.string.normal_gas_environment));
					safeStatusTV.setTextColor(Color.parseColor("#39a1e8"));
					break;
				case 6:
					safeStatusIM.setImageResource(R.drawable.door_close_icon);
					safeStatusTV.setText(context.getResources().getString(R.string.off2));
					safeStatusTV.setTextColor(Color.parseColor("#39a1e8"));
					break;
				}
			} else {
				// Type 26 accepts two devdata formats: 16 characters, read by their last four, or
				// 2, 8 or 20 characters, read by their first two; other lengths change nothing.
				if (dv2.getDevdata().length() == 16) {
					String status = dv2.getDevdata().substring(12);
					// The 16-character format is handled only for subtypes 1 to 3; subtypes 4 and
					// 6 draw nothing for it.
					switch (dv2.getSubtype()) {
					case 1:
						if (status.equals("8080")) {
							safeStatusIM.setImageResource(R.drawable.ic_detection_people);
							safeStatusTV.setText(context.getResources().getString(R.string.has_detection_people));
							safeStatusTV.setTextColor(Color.parseColor("#f44d67"));
							// Any earlier task and timer are cancelled before new ones are made,
							// so only one countdown runs and a repeated detection restarts it from
							// zero.
							if (task != null) {
								task.cancel();
							}
							task = new TimerTask() {

								@Override
								public void run() {
									Message msg = new Message();
									msg.what = 1;
									handler.sendMessage(msg);
								}
							};
							if (timer != null) {
								timer.cancel();
							}
							time = 0;
							timer = new Timer(true);
							// Runs on a daemon thread with no initial delay and a 1000 ms period,
							// posting one tick per second to handler.
							timer.schedule(task, 0, 1000);
						} else if (status.equals("2020")) {
							electricityIM.setImageResource(R.drawable.ic_electricity_0);
						} else if (status.equals("4040")) {
							safeStatusIM.setImageResource(R.drawable.ic_violent_disassembly);
							safeStatusTV.setText(context.getResources().getString(R.string.violent_disassembly));
							safeStatusTV.setTextColor(Color.parseColor("#f44d67"));
						} else {
							safeStatusIM.setImageResource(R.drawable.ic_not_detection_people);
							safeStatusTV.setText(context.getResources().getString(R.string.not_detection_people));
							safeStatusTV.setTextColor(Color.parseColor("#39a1e8"));
						}
						break;
					case 2:
						if (status.equals("8080")) {
							safeStatusIM.setImageResource(R.drawable.ic_water_excess);
							safeStatusTV.setText(context.getResources().getString(R.string.water_excess));
							safeStatusTV.setTextColor(Color.parseColor("#f44d67"));
						} else if (status.equals("2020")) {
							electricityIM.setImageResource(R.drawable.ic_electricity_0);
						} else {
							safeStatusIM.setImageResource(R.drawable.ic_water_normal);
							safeStatusTV.setText(context.getResources().getString(R.string.water_normal));
							safeStatusTV.setTextColor(Color.parseColor("#39a1e8"));
						}
						break;
					case 3:
						if (status.equals("8080")) {
							safeStatusIM.setImageResource(R.drawable.bad_air);
							safeStatusTV.setText(context.getResources().getString(R.string.harmful_gas_excess));
							safeStatusTV.setTextColor(Color.parseColor("#f44d67"));
						} else if (status.equals("2020")) {
							electricityIM.setImageResource(R.drawable.ic_electricity_0);
						} else {
							safeStatusIM.setImageResource(R.drawable.good_air);
							safeStatusTV.setText(context.getResources().getString(R.string.normal_gas_environment));
							safeStatusTV.setTextColor(Color.parseColor("#39a1e8"));
						}
						break;
					}
				} else if (dv2.getDevdata().length() == 2 || dv2.getDevdata().length() == 8 || dv2.getDevdata().length() == 20) {
					// Only the first two characters decide the state, whatever the total length;
					// for example an 8-character devdata starting "C8" is read as "C8".
					String status = dv2.getDevdata().substring(0, 2);
					switch (dv2.getSubtype()) {
					case 1:
						if (status.equals("C8")) {
							safeStatusIM.setImageResource(R.drawable.ic_detection_people);
							safeStatusTV.setText(context.getResources().getString(R.string.has_detection_people));
							safeStatusTV.setTextColor(Color.parseColor("#f44d67"));
							if (task != null) {
								task.cancel();
							}
							task = new TimerTask() {

								@Override
								public void run() {
									Message msg = new Message();
									msg.what = 1;
									handler.sendMessage(msg);
								}
							};
							if (timer != null) {
								timer.cancel();
							}
							time = 0;
							timer = new Timer(true);
							timer.schedule(task, 0, 1000);
						} else if (status.equals("98")) {
							electricityIM.setImageResource(R.drawable.ic_electricity_0);
						} else if (status.equals("A8")) {
							safeStatusIM.setImageResource(R.drawable.ic_violent_disassembly);
							safeStatusTV.setText(context.getResources().getString(R.string.violent_disassembly));
							safeStatusTV.setTextColor(Color.parseColor("#f44d67"));
						} else {
							safeStatusIM.setImageResource(R.drawable.ic_not_detection_people);
							safeStatusTV.setText(context.getResources().getString(R.string.not_detection_people));
							safeStatusTV.setTextColor(Color.parseColor("#39a1e8"));
						}
						break;
					case 2:
						if (status.equals("C8")) {
							safeStatusIM.setImageResource(R.drawable.ic_water_excess);
							safeStatusTV.setText(context.getResources().getString(R.string.water_excess));
							safeStatusTV.setTextColor(Color.parseColor("#f44d67"));
						} else if (status.equals("98")) {
							electricityIM.setImageResource(R.drawable.ic_electricity_0);
						} else {
							safeStatusIM.setImageResource(R.drawable.ic_water_normal);
							safeStatusTV.setText(context.getResources().getString(R.string.water_normal));
							safeStatusTV.setTextColor(Color.parseColor("#39a1e8"));
						}
						break;
					case 3:
						if (status.equals("C8")) {
							safeStatusIM.setImageResource(R.drawable.bad_air);
							safeStatusTV.setText(context.getResources().getString(R.string.harmful_gas_excess));
							safeStatusTV.setTextColor(Color.parseColor("#f44d67"));
						} else {
							safeStatusIM.setImageResource(R.drawable.good_air);
							safeStatusTV.setText(context.getResources().getString(R.string.normal_gas_environment));
							safeStatusTV.setTextColor(Color.parseColor("#39a1e8"));
						}
						break;
					case 4:
						if (status.equals("C8")) {
							safeStatusIM.setImageResource(R.drawable.bad_air);
							safeStatusTV.setText(context.getResources().getString(R.string.harmful_gas_excess));
							safeStatusTV.setTextColor(Color.parseColor("#f44d67"));
						} else if (status.equals("98")) {
							electricityIM.setImageResource(R.drawable.ic_electricity_0);
						} else {
							safeStatusIM.setImageResource(R.drawable.good_air);
							safeStatusTV.setText(context.getResources().getString(R.string.normal_gas_environment));
							safeStatusTV.setTextColor(Color.parseColor("#39a1e8"));
						}
						break;
					case 6:
						if (status.equals("C8")) {
							safeStatusIM.setImageResource(R.drawable.door_open_icon);
							safeStatusTV.setText(context.getResources().getString(R.string.on2));
							safeStatusTV.setTextColor(Color.parseColor("#f44d67"));
						} else if (status.equals("A8") || status.equals("E8")) {
							safeStatusIM.setImageResource(R.drawable.ic_violent_disassembly);
							safeStatusTV.setText(context.getResources().getString(R.string.violent_disassembly));
							safeStatusTV.setTextColor(Color.parseColor("#f44d67"));
						} else if (status.equals("F8")) {
							electricityIM.setImageResource(R.drawable.ic_electricity_0);
							safeStatusIM.setImageResource(R.drawable.ic_violent_disassembly);
							safeStatusTV.setText(context.getResources().getString(R.string.violent_disassembly));
							safeStatusTV.setTextColor(Color.parseColor("#f44d67"));
						} else if (status.equals("98")) {
							electricityIM.setImageResource(R.drawable.ic_electricity_0);
						} else {
							safeStatusIM.setImageResource(R.drawable.door_close_icon);
							safeStatusTV.setText(context.getResources().getString(R.string.off2));
							safeStatusTV.setTextColor(Color.parseColor("#39a1e8"));
						}
						break;
					}
				}
			}
			break;
		}
	}

	// 根据tag点击切换的界面
	private void selectView(Boolean select) {
		if (select) {
			pager.setCurrentItem(0);
		} else {
			pager.setCurrentItem(1);
			if (!hasPreOrLast) {
				currentDateInterval = System.currentTimeMillis();
				dateTV.setText(context.getResources().getString(R.string.today));
			}
			searchHistory();
		}
	}

	/**
	 * Asks the server for up to 100 history rows of the current device between the start of
	 * currentDateInterval's local day and currentDateInterval itself.
	 */
	private void searchHistory() {
		if (device == null) {
			return;
		}

		Date date = new Date(currentDateInterval);
		// endTime carries the exact instant with the device's zone offset, while startTime below
		// is a date only, written without zero padding as year-month-day.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
		String endTime = format.format(date);

		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(currentDateInterval);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minite = calendar.get(Calendar.MINUTE);
		int second = calendar.get(Calendar.SECOND);
		// Subtracting the elapsed hours, minutes and seconds moves back to the start of the same
		// local day; for example 14:30:05 goes back 52205 seconds to 00:00:05 less 5 seconds, i.e.
		// midnight.
		calendar.setTimeInMillis(currentDateInterval - (hour * 60 * 60 + minite * 60 + second) * 1000);
		String startTime = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);

		// The raw zone offset is converted from milliseconds to minutes; for example 28800000 ms
		// gives 480.
		int timeZone = Tool_TimeZone.getDefaultTimeZoneRawOffset() / 60 / 1000;
		CMD5E_QueryDeviceHistory cmd5e = new CMD5E_QueryDeviceHistory(device.getId(), startTime, endTime, "none", 1, 100, "none", false, timeZone, "");
		if (cmd5e != null) {
			PublicCmdHelper.getInstance().sendCmd(cmd5e);
		}

	}

	/**
	 * Moves to the last second of the previous local day: from 14:30:00, subtracting
	 * 14*3600+30*60+0+1 = 52201 seconds lands on 23:59:59 of the day before, which is then
	 * labelled and queried.
	 */
	private void preDay() {
		hasPreOrLast = true;
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(currentDateInterval);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minite = calendar.get(Calendar.MINUTE);
		int second = calendar.get(Calendar.SECOND);
		currentDateInterval -= (hour * 60 * 60 + minite * 60 + second + 1) * 1000;
		calendar.setTimeInMillis(currentDateInterval);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		dateTV.setText(month + context.getResources().getString(R.string.month) + day + context.getResources().getString(R.string.sun));
		searchHistory();
	}

	private void lastDay() {
		hasPreOrLast = true;
		// After preDay, currentDateInterval sits at 23:59:59 of some day, so adding 24 hours lands
		// on 23:59:59 of the next day.
		currentDateInterval = currentDateInterval + 24 * 60 * 60 * 1000;
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(currentDateInterval);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		dateTV.setText(month + context.getResources().getString(R.string.month) + day + context.getResources().getString(R.string.sun));

		long currentTimeInterval = System.currentTimeMillis();
		// A step past the current time is clamped to now and the label returns to "today", so the
		// window never ends in the future.
		if (currentDateInterval > currentTimeInterval) {
			hasPreOrLast = false;
			dateTV.setText(context.getResources().getString(R.string.today));
			currentDateInterval = currentTimeInterval;
		}
		searchHistory();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Delivered on the main thread, so it can reload from GlobalData and redraw the views
	 * directly; only events for this device's id are handled.
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void lanDeviceControlEvent(LanDeviceControlEvent lanDeviceControlEvent) {
		if (device_id != null && device_id.equals(lanDeviceControlEvent.getDevice().getId())) {
			Util.cancelAllDialog(context);
			initData();
			refreshView();
		}
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void LanDeviceStatusChangeEvent(LanDeviceStatusChangeEvent lanDeviceStatusChangeEvent) {
		// Unlike lanDeviceControlEvent, a status change of any type-29 device also triggers the
		// reload, whatever its id.
		if (device_id != null && (lanDeviceStatusChangeEvent.getDevice().getType() == 29 || device_id.equals(lanDeviceStatusChangeEvent.getDevice().getId()))) {
			Util.cancelAllDialog(context);
			initData();
			refreshView();
		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}

}
