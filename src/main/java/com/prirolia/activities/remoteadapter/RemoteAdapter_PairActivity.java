/*
 * Lets the user choose one key of a panel and a target group, then builds a command for that key
 * and sends it to a TranDevice. onCreate reads the intent extras and builds two single-choice
 * grids: sixteen groups and four sub-groups. It then finds the device by id in GlobalData and
 * inflates a key layout chosen from the key count tatol and the panel type, tagging each key
 * TextView with an index into keyDatas. Key clicks go through onClick to setBtnState, and grid
 * clicks mark one adapter slot; both end in checkOptions, which enables txt_save only when a key
 * and a group are chosen. sendData then encodes the key, group and sub-group into a hex string,
 * stores it on the device and sends it if the device is online.
 */
package com.prirolia.activities.remoteadapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.prirolia.activities.other.ParActivity;
import com.prirolia.adapter.RemotePairAdapter;
import com.prirolia.custom_view.CustomGridView;
import com.prirolia.event.LanDeviceControlEvent;
import com.prirolia.event.LanDeviceStatusChangeEvent;
import com.prirolia.global.GlobalData;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.system.R;
import com.prirolia.util.Tool_TypeTranslated;
import com.prirolia.util.Util;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class RemoteAdapter_PairActivity extends ParActivity implements View.OnClickListener {

	/**
	 * 面板类型前两位
	 */
	private String type;

	/**
	 * 面板类型后两位
	 */
	private String key;

	/**
	 * Alias of the activity itself, used for toasts and resource lookups.
	 */
	Context context = RemoteAdapter_PairActivity.this;

	private Device device;

	/**
	 * Key views of the inflated layout; which ones are non-null depends on the branch taken in
	 * initView. txt_save is the send button that checkOptions enables.
	 */
	private TextView txt_one, txt_two, txt_three, txt_four, txt_fiv, txt_six, txt_seven, txt_eight, txt_nine, txt_save;
	private LinearLayout layout_root;

	/**
	 * Filled from intent extras in onCreate; sn goes into the command in sendData, and paneltype
	 * and tatol pick the layout in initView.
	 */
	private String sn, pwd, paneltype, tatol, str;
	/**
	 * Two-character field written right after the FFFF prefix of the command; finView sets it to
	 * 00 again.
	 */
	private String reversal = "00";
	/**
	 * Id that initData uses to find the matching Device in GlobalData; when it is null, initData
	 * shows an error toast and leaves device null.
	 */
	private String device_id;
	private CustomGridView gv_control;
	private CustomGridView gv_sub_control;
	/**
	 * Main grid adapter with sixteen entries; its selected position becomes the first hex digit of
	 * the group field in sendData.
	 */
	private RemotePairAdapter adapter;

	/**
	 * Sub-grid adapter with four entries; choosing one is optional and adds a second hex digit, or
	 * F when none is chosen.
	 */
	private RemotePairAdapter sub_adapter;
	/**
	 * 存储各按键是否被选中
	 */
	private boolean[] keyDatas = new boolean[] { false, false, false, false, false, false, false, false, false,
			false, false, false, false, false, false, false, false, false, false, false, false, false, false, false,
			false, false, false, false, false, false, false, false };

	/**
	 * 单选
	 */
	private boolean isSingleElection = true;
	/**
	 * 当前点击的控件
	 */
	private TextView currentSelect;

	/**
	 * keyDatas index of the selected key, taken from the view tag; sendData sends this value plus
	 * one as the key number.
	 */
	private int currentSelectIndex;

	private ScrollView scrollview;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_remote_pair);
		device_id = getIntent().getStringExtra("device_id");
		str = getIntent().getStringExtra("str");
		sn = getIntent().getStringExtra("sn");
		pwd = getIntent().getStringExtra("pwd");
		paneltype = getIntent().getStringExtra("paneltype");
		tatol = getIntent().getStringExtra("tatol");
		// Registered here and unregistered in onDestroy, so the subscriber methods below receive
		// events only while the activity exists.
		EventBus.getDefault().register(this);
		// The order matters: finView creates the adapters that initData fills, initView needs
		// layout_root, and initListener needs the grids and the scroll view.
		finView();
		initData();
		initView();
		initListener();
	}

	/**
	 * Makes both grids single-choice: every click clears the whole selection array and marks only
	 * the clicked position with 1.
	 */
	private void initListener() {
		gv_control.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The array is changed in place, so the adapter shows the new state when
				// notifyDataSetChanged redraws it.
				String[] s_select = adapter.getS_select();
				for (int i = 0; i < s_select.length; i++) {
					s_select[i] = "0";
				}
				s_select[position] = "1";
				adapter.notifyDataSetChanged();
				// Rechecks the send button, since a group choice is one of its conditions.
				checkOptions();
			}
		});

		gv_sub_control.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String[] s_select = sub_adapter.getS_select();
				for (int i = 0; i < s_select.length; i++) {
					s_select[i] = "0";
				}
				s_select[position] = "1";
				sub_adapter.notifyDataSetChanged();
				// The sub-grid choice does not affect checkOptions, but the call keeps the button
				// state current.
				checkOptions();
			}
		});
		// Posted so the scroll to the top runs after the first layout pass, once the inflated
		// content has its size.
		scrollview.post(new Runnable() {

			@Override
			public void run() {
				scrollview.fullScroll(ScrollView.FOCUS_UP);
			}
		});
	}

	/**
	 * Looks up the fixed views and attaches empty adapters; it must run before initData, which
	 * fills these adapters.
	 */
	private void finView() {
		layout_root = (LinearLayout) findViewById(R.id.layout_root);
		gv_control = (CustomGridView) findViewById(R.id.gv_control);
		gv_sub_control = (CustomGridView) findViewById(R.id.gv_sub_control);
		txt_save = (TextView) findViewById(R.id.txt_save);
		scrollview = (ScrollView) findViewById(R.id.scrollview);
		reversal = "00";
		adapter = new RemotePairAdapter();

		sub_adapter = new RemotePairAdapter();

		gv_control.setAdapter(adapter);
		gv_sub_control.setAdapter(sub_adapter);
		gv_control.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gv_sub_control.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// The send button starts disabled until checkOptions finds both a key and a group chosen.
		txt_save.setEnabled(false);
	}

	/**
	 * Fills the main grid with sixteen group labels and the sub-grid with four, then scans
	 * GlobalData for the device whose id equals device_id.
	 */
	public void initData() {
		List<String> list = new ArrayList<String>();
		list.add("一");
		list.add("二");
		list.add("三");
		list.add("四");
		list.add("五");
		list.add("六");
		list.add("七");
		list.add("八");
		list.add("九");
		list.add("十");
		list.add("十一");
		list.add("十二");
		list.add("十三");
		list.add("十四");
		list.add("十五");
		list.add("十六");

		List<String> sub_list = new ArrayList<String>();
		sub_list.add("一");
		sub_list.add("二");
		sub_list.add("三");
		sub_list.add("四");
		adapter.setDatas(list);
		sub_adapter.setDatas(sub_list);
		try {
			if (device_id != null) {
				// Locks the shared list for the whole scan, so the size check and the indexed
				// reads happen under one monitor.
				synchronized (GlobalData.getInfos()) {
					for (int i = 0; i < GlobalData.getInfos().size(); i++) {
						if (GlobalData.getInfos().get(i).getId().equals(device_id)) {
							device = GlobalData.getInfos().get(i);
							break;
						}
					}
				}
			} else {
				// Without a device id the toast is shown and device stays null, which later makes
				// sendData return without sending.
				Util.showToast(context, context.getResources().getString(R.string.er113));
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Inflates the key layout for this panel and tags each key TextView with its keyDatas index.
	 * tatol gives the number of keys, 1 to 8, and key picks the layout and the index order within
	 * it. Example: tatol 2 with key 04 inflates the left-right layout and tags txt_one 6 and
	 * txt_two 0, so pressing txt_one sends key number 7.
	 */
	private void initView() {
		View view = null;
		// tatol must be a decimal string; a value outside 1 to 8 inflates nothing, and the
		// activity finishes below.
		int t = Integer.parseInt(tatol);

		// Both substrings need paneltype to have at least four characters; for 0002, type is 00
		// and key is 02.
		type = paneltype.substring(0, 2);

		key = paneltype.substring(2, 4);

		switch (t) {
		case 1:

			if (!TextUtils.isEmpty(paneltype)) {

				switch (key) {
				case "01":
					view = LayoutInflater.from(this).inflate(R.layout.view_timerplug_pair_type_1, layout_root, false);
					txt_one = (TextView) view.findViewById(R.id.txt_one);
					txt_one.setTag(1);
					txt_one.setOnClickListener(this);
					break;

				case "02":

					// For key 02 with type 00 or 02 the up-down layout is used and its second key
					// is disabled, so only txt_one stays active.
					if (type.equals("00") || type.equals("02")) {

						view = LayoutInflater.from(this)
								.inflate(R.layout.view_timerplug_pair_type_2_up_down, layout_root, false);
						txt_two = (TextView) view.findViewById(R.id.txt_two);
						txt_two.setEnabled(false);

					} else {
						view = LayoutInflater.from(this)
								.inflate(R.layout.view_timerplug_pair_type_1, layout_root, false);
					}
					txt_one = (TextView) view.findViewById(R.id.txt_one);
					txt_one.setTag(1);
					txt_one.setOnClickListener(this);

					break;
				case "03":
				case "00":
					view = LayoutInflater.from(this).inflate(R.layout.view_timerplug_pair_type_1, layout_root, false);
					txt_one = (TextView) view.findViewById(R.id.txt_one);
					txt_one.setTag(1);
					txt_one.setOnClickListener(this);

					break;
				case "04":
					view = LayoutInflater.from(this).inflate(R.layout.view_timerplug_pair_type_1, layout_root, false);
					txt_one = (TextView) view.findViewById(R.id.txt_one);
					// With key 04 the single key writes index 4 instead of 1.
					txt_one.setTag(4);
					txt_one.setOnClickListener(this);
					break;

				}

			} else {
				finish();
			}
			break;
		case 2:
			if (!TextUtils.isEmpty(paneltype)) {
				switch (key) {
				case "02":

					if (type.equals("00") || type.equals("02")) {

						view = LayoutInflater.from(this)
								.inflate(R.layout.view_timerplug_pair_type_4, layout_root, false);
						txt_three = (TextView) view.findViewById(R.id.txt_three);
						txt_four = (TextView) view.findViewById(R.id.txt_four);
						txt_three.setEnabled(false);
						txt_four.setEnabled(false);

					} else {
						view = LayoutInflater.from(this).inflate(R.layout.view_timerplug_pair_type_2_left_right,
								layout_root, false);
					}
					break;
				case "00":
				case "01":
					view = LayoutInflater.from(this).inflate(R.layout.view_timerplug_pair_type_2_up_down, layout_root,
							false);
					break;
				case "03":
					view = LayoutInflater.from(this).inflate(R.layout.view_timerplug_pair_type_2_left_right,
							layout_root, false);
					break;
				case "09":
					view = LayoutInflater.from(this).inflate(R.layout.view_timerplug_pair_tatol_2_type_4, layout_root,
							false);
					break;
				case "04":
					view = LayoutInflater.from(this).inflate(R.layout.view_timerplug_pair_type_2_left_right,
							layout_root, false);
					break;

				}
				// If key matches no case, view stays null and the activity finishes without
				// touching the keys.
				if (view == null) {
					finish();
					return;
				}
				if (view != null) {
					txt_one = (TextView) view.findViewById(R.id.txt_one);
					txt_two = (TextView) view.findViewById(R.id.txt_two);
				}

				// Tags map layout positions to keyDatas indices; for key 01 or 03 the order is
				// reversed, so the first view writes index 2.
				switch (key) {
				case "00":
				case "02":
					txt_one.setTag(0);
					txt_two.setTag(2);
					break;
				case "01":
				case "03":
					txt_one.setTag(2);
					txt_two.setTag(0);
					break;
				case "04":
					txt_one.setTag(6);
					txt_two.setTag(0);
					break;
				case "09":
					txt_one.setTag(0);
					txt_two.setTag(1);
					break;
				}
			} else {
				finish();
			}
			txt_one.setOnClickListener(this);
			txt_two.setOnClickListener(this);
			break;

		case 3:

			if (!TextUtils.isEmpty(paneltype)) {
				key = paneltype.substring(2, 4);
				switch (key) {
				case "02":
					if (type.equals("00") || type.equals("02")) {

						view = LayoutInflater.from(this).inflate(R.layout.view_timerplug_pair_type_6_0003, layout_root,
								false);

						txt_four = (TextView) view.findViewById(R.id.txt_four);
						txt_fiv = (TextView) view.findViewById(R.id.txt_fiv);
						txt_six = (TextView) view.findViewById(R.id.txt_six);

						txt_four.setEnabled(false);
						txt_fiv.setEnabled(false);
						txt_six.setEnabled(false);

					} else {
						view = LayoutInflater.from(this).inflate(R.layout.view_timerplug_pair_type_3_left_right,
								layout_root, false);
					}
					break;
				case "00":
				case "01":
					view = LayoutInflater.from(this).inflate(R.layout.view_timerplug_pair_type_3_up_down, layout_root,
							false);
					break;
				case "0A":
					view = LayoutInflater.from(this).inflate(R.layout.view_timerplug_pair_tatol_3_type_4, layout_root,
							false);
					break;
				case "03":
					view = LayoutInflater.from(this).inflate(R.layout.view_timerplug_pair_type_3_left_right,
							layout_root, false);
					break;
				case "04":
					view = LayoutInflater.from(this).inflate(R.layout.view_timerplug_pair_type_3_left_right,
							layout_root, false);
					break;
				}
				if (view == null) {
					finish();
					return;
				}
				if (view != null) {
					txt_one = (TextView) view.findViewById(R.id.txt_one);
					txt_two = (TextView) view.findViewById(R.id.txt_two);
					txt_three = (TextView) view.findViewById(R.id.txt_three);
				}

				switch (key) {
				case "00":
				case "02":

					txt_one.setTag(0);
					txt_two.setTag(1);
					txt_three.setTag(2);

					break;
				case "01":
				case "03":

					txt_one.setTag(2);
					txt_two.setTag(1);
					txt_three.setTag(0);

					break;
				case "04":

					txt_one.setTag(6);
					txt_two.setTag(4);
					txt_three.setTag(0);

					break;
				case "0A":

					txt_one.setTag(2);
					txt_two.setTag(5);
					txt_three.setTag(1);

					break;

				}
			} else {
				finish();
			}
			txt_one.setOnClickListener(this);
			txt_two.setOnClickListener(this);
			txt_three.setOnClickListener(this);
			break;
		// Four-key layouts tag the views 0 to 3 in order, except for key 04, which spreads them
		// over 7, 3, 5 and 1.
		case 4:
			view = LayoutInflater.from(this).inflate(R.layout.view_timerplug_pair_type_4, layout_root, false);
			txt_one = (TextView) view.findViewById(R.id.txt_one);
			txt_two = (TextView) view.findViewById(R.id.txt_two);
			txt_three = (TextView) view.findViewById(R.id.txt_three);
			txt_four = (TextView) view.findViewById(R.id.txt_four);
			txt_one.setOnClickListener(this);
			txt_two.setOnClickListener(this);
			txt_three.setOnClickListener(this);
			txt_four.setOnClickListener(this);

			if (key.equals("04")) {
				txt_one.setTag(7);
				txt_two.setTag(3);
				txt_three.setTag(5);
				txt_four.setTag(1);
			} else {
				txt_one.setTag(0);
				txt_two.setTag(1);
				txt_three.setTag(2);
				txt_four.setTag(3);
			}

			break;
		case 5:
			view = LayoutInflater.from(this).inflate(R.layout.view_timerplug_pair_tatol_5_type_1, layout_root, false);

			txt_one = (TextView) view.findViewById(R.id.txt_one);
			txt_two = (TextView) view.findViewById(R.id.txt_two);
			txt_three = (TextView) view.findViewById(R.id.txt_three);
			txt_four = (TextView) view.findViewById(R.id.txt_four);
			txt_fiv = (TextView) view.findViewById(R.id.txt_fiv);

			txt_one.setOnClickListener(this);
			txt_two.setOnClickListener(this);
			txt_three.setOnClickListener(this);
			txt_four.setOnClickListener(this);
			txt_fiv.setOnClickListener(this);

			if (key.equals("04")) {
				txt_one.setTag(7);
				txt_two.setTag(3);
				txt_three.setTag(4);
				txt_four.setTag(5);
				txt_fiv.setTag(1);
			} else {
				txt_one.setTag(0);
				txt_two.setTag(1);
				txt_three.setTag(2);
				txt_four.setTag(3);
				txt_fiv.setTag(4);
			}
			break;
		case 6:
			// Key 05 or the full type 0001 picks one six-key layout; otherwise key 08, key 04 or
			// the default layout is used, and all of them are read through the same six view ids.
			if (key.equals("05") || paneltype.equals("0001")) {
				view = LayoutInflater.from(this).inflate(R.layout.view_timerplug_pair_type_6_0001, layout_root, false);
			} else {
				if (key.equals("08")) {
					view = LayoutInflater.from(this).inflate(R.layout.view_timerplug_pair_tatol_6_type_2, layout_root,
							false);
				} else if (key.equals("04")) {
					view = LayoutInflater.from(this).inflate(R.layout.view_timerplug_pair_tatol_6_type_3, layout_root,
							false);
				} else {
					view = LayoutInflater.from(this).inflate(R.layout.view_timerplug_pair_type_6_0003, layout_root,
							false);
				}
			}
			txt_one = (TextView) view.findViewById(R.id.txt_one);
			txt_two = (TextView) view.findViewById(R.id.txt_two);
			txt_three = (TextView) view.findViewById(R.id.txt_three);
			txt_four = (TextView) view.findViewById(R.id.txt_four);
			txt_fiv = (TextView) view.findViewById(R.id.txt_fiv);
			txt_six = (TextView) view.findViewById(R.id.txt_six);

			txt_one.setOnClickListener(this);
			txt_two.setOnClickListener(this);
			txt_three.setOnClickListener(this);
			txt_four.setOnClickListener(this);
			txt_fiv.setOnClickListener(this);
			txt_six.setOnClickListener(this);
			if (key.equals("04")) {
				txt_one.setTag(7);
				txt_two.setTag(3);
				txt_three.setTag(6);
				txt_four.setTag(0);
				txt_fiv.setTag(5);
				txt_six.setTag(1);
			} else {
				txt_one.setTag(0);
				txt_two.setTag(1);
				txt_three.setTag(2);
				txt_four.setTag(3);
				txt_fiv.setTag(4);
				txt_six.setTag(5);
			}
			break;
		case 7:
			view = LayoutInflater.from(this).inflate(R.layout.view_timerplug_pair_tatol_7_type_1, layout_root, false);

			txt_one = (TextView) view.findViewById(R.id.txt_one);
			txt_two = (TextView) view.findViewById(R.id.txt_two);
			txt_three = (TextView) view.findViewById(R.id.txt_three);
			txt_four = (TextView) view.findViewById(R.id.txt_four);
			txt_fiv = (TextView) view.findViewById(R.id.txt_fiv);
			txt_six = (TextView) view.findViewById(R.id.txt_six);
			txt_seven = (TextView) view.findViewById(R.id.txt_seven);

			txt_one.setOnClickListener(this);
			txt_two.setOnClickListener(this);
			txt_three.setOnClickListener(this);
			txt_four.setOnClickListener(this);
			txt_fiv.setOnClickListener(this);
			txt_six.setOnClickListener(this);
			txt_seven.setOnClickListener(this);
			if (key.equals("04")) {
				txt_one.setTag(7);
				txt_two.setTag(3);
				txt_three.setTag(6);
				txt_four.setTag(4);
				txt_fiv.setTag(0);
				txt_six.setTag(5);
				txt_seven.setTag(1);
			} else {
				txt_one.setTag(0);
				txt_two.setTag(1);
				txt_three.setTag(2);
				txt_four.setTag(3);
				txt_fiv.setTag(4);
				txt_six.setTag(5);
				txt_seven.setTag(6);
			}
			break;
		case 8:

			// Eight-key panels use three layouts. Key 07 or type 0003 uses txt_two as index 1, key
			// 06 or type 0005 uses txt_nine as index 8 in place of txt_two, and key 04 has its own
			// layout; any other key finishes the activity without adding a view.
			if (key.equals("07") || paneltype.equals("0003")) {
				view = LayoutInflater.from(this).inflate(R.layout.view_timerplug_pair_type_8_0003, layout_root, false);
				txt_two = (TextView) view.findViewById(R.id.txt_two);
				txt_two.setOnClickListener(this);
				txt_two.setTag(1);
			} else if (key.equals("06") || paneltype.equals("0005")) {
				view = LayoutInflater.from(this).inflate(R.layout.view_timerplug_pair_type_8_0005, layout_root, false);
				txt_nine = (TextView) view.findViewById(R.id.txt_nine);
				txt_nine.setOnClickListener(this);
				// Index 8 is sent as key number 9, which lightGroupNumber maps to the second group
				// slot.
				txt_nine.setTag(8);
			} else {
				if (key.equals("04")) {
					view = LayoutInflater.from(this).inflate(R.layout.view_timerplug_pair_tatol_8_type_3, layout_root,
							false);
					txt_two = (TextView) view.findViewById(R.id.txt_two);
					// This txt_two gets its tag 2 in the key 04 branch below.
					txt_two.setOnClickListener(this);
				} else {
					finish();
					return;
				}
			}

			txt_one = (TextView) view.findViewById(R.id.txt_one);
			txt_three = (TextView) view.findViewById(R.id.txt_three);
			txt_four = (TextView) view.findViewById(R.id.txt_four);
			txt_fiv = (TextView) view.findViewById(R.id.txt_fiv);
			txt_six = (TextView) view.findViewById(R.id.txt_six);
			txt_seven = (TextView) view.findViewById(R.id.txt_seven);
			txt_eight = (TextView) view.findViewById(R.id.txt_eight);

			txt_one.setOnClickListener(this);
			txt_three.setOnClickListener(this);
			txt_four.setOnClickListener(this);
			txt_fiv.setOnClickListener(this);
			txt_six.setOnClickListener(this);
			txt_seven.setOnClickListener(this);
			txt_eight.setOnClickListener(this);
			if (key.equals("04")) {
				txt_one.setTag(7);
				txt_two.setTag(2);
				txt_three.setTag(3);
				txt_four.setTag(6);
				txt_fiv.setTag(4);
				txt_six.setTag(0);
				txt_seven.setTag(5);
				txt_eight.setTag(1);
			} else {
				// In this branch txt_two and txt_nine are tagged where their layouts are
				// inflated above.
				txt_one.setTag(0);
				txt_three.setTag(2);
				txt_four.setTag(3);
				txt_fiv.setTag(4);
				txt_six.setTag(5);
				txt_seven.setTag(6);
				txt_eight.setTag(7);
			}
			break;
		}

		// If no branch inflated a layout, view is still null here and the activity finishes.
		if (view == null) {
			finish();
			return;
		}
		// Reached only with a non-null view; the inflate calls pass false, so the view is attached
		// here.
		layout_root.addView(view);
	}

	@Override
	protected void onDestroy() {

		// Matches the register call in onCreate.
		EventBus.getDefault().unregister(this);

		super.onDestroy();
	}

	@Override
	public void receiveCMDFC(Message msg) {
		// Hands the message to ParActivity and adds no handling of its own.
		super.receiveCMDFC(msg);
	}

	@Override
	public void onClick(View v) {
		// Key cases pass the integer tag set in initView, so the same view id can stand for
		// different keyDatas indices on different panels.
		switch (v.getId()) {
		case R.id.img_return:
			this.onBackPressed();
			break;
		case R.id.txt_one:
			setBtnState((int) txt_one.getTag(), txt_one);
			break;
		case R.id.txt_two:
			setBtnState((int) txt_two.getTag(), txt_two);
			break;
		case R.id.txt_three:
			setBtnState((int) txt_three.getTag(), txt_three);
			break;
		case R.id.txt_four:
			setBtnState((int) txt_four.getTag(), txt_four);
			break;
		case R.id.txt_fiv:
			setBtnState((int) txt_fiv.getTag(), txt_fiv);
			break;
		case R.id.txt_six:
			setBtnState((int) txt_six.getTag(), txt_six);
			break;
		case R.id.txt_seven:
			setBtnState((int) txt_seven.getTag(), txt_seven);
			break;
		case R.id.txt_eight:
			setBtnState((int) txt_eight.getTag(), txt_eight);
			break;
		case R.id.txt_nine:
			setBtnState((int) txt_nine.getTag(), txt_nine);
			break;
		case R.id.txt_save:
			sendData();
			break;
		}
	}

	/**
	 * 按键监听
	 * 
	 * @param i
	 * @param textView
	 */
	private void setBtnState(int i, TextView textView) {
		// In single mode the previous key is cleared on screen and in keyDatas before the new one
		// is marked, so at most one entry is true.
		if (isSingleElection) {
			if (currentSelect != null) {
				currentSelect.setSelected(false);
				keyDatas[currentSelectIndex] = false;
			}
			textView.setSelected(true);
			keyDatas[i] = textView.isSelected();
			currentSelect = textView;
			currentSelectIndex = i;
		} else {
			// Multi mode toggles the clicked key without touching the others.
			textView.setSelected(!textView.isSelected());
			keyDatas[i] = textView.isSelected();
		}
		checkOptions();
	}

	/**
	 * 根据选择状态更新保存按钮是否可用
	 */
	private void checkOptions() {
		// Builds a 32-character string of 1s and 0s from keyDatas; all zeros means no key is
		// chosen, and the button stays disabled.
		StringBuffer sb = new StringBuffer();
		for (boolean boo : keyDatas) {
			if (boo) {
				sb.append("1");
			} else {
				sb.append("0");
			}
		}
		if (sb.toString().equals("00000000000000000000000000000000")) {
			txt_save.setEnabled(false);
			return;
		}

		// A key alone is not enough: at least one main grid position must also be 1. The sub-grid
		// is not checked.
		String[] s_select = adapter.getS_select();

		boolean hassShowView = false;

		for (int i = 0; i < s_select.length; i++) {
			if ("1".equals(s_select[i])) {
				hassShowView = true;
				break;
			}
		}

		if (hassShowView == false) {

			txt_save.setEnabled(false);
			return;
		}

		txt_save.setEnabled(true);
	}

	/**
	 * Builds the command as FFFF, reversal, sn, a two-digit key number and a 16-character group
	 * field, stores it on the device, and sends it only when the device is online. Example:
	 * reversal 00, key index 2, group position 10 and sub-group position 1 give key number 03,
	 * group data a2 and the tail 0000a20000000000.
	 */
	public void sendData() {
		// No device was found in initData, so nothing is sent and no toast is shown.
		if (device == null)
			return;
		StringBuffer sb = new StringBuffer("FFFF");

		sb.append(reversal);
		sb.append(sn);

		// A leading 0 before currentSelectIndex + 1 gives two digits for key numbers 1 to 9, for
		// example 09 for txt_nine.
		sb.append("0");
		sb.append(currentSelectIndex + 1);

		StringBuffer sb_data = new StringBuffer();

		String[] ss = adapter.getS_select();
		String[] ss1 = sub_adapter.getS_select();
		boolean hassShowView = false;

		// Only the first selected position is used; Integer.toHexString turns 0 to 15 into a
		// single digit, 0 to f.
		for (int i = 0; i < ss.length; i++) {
			if ("1".equals(ss[i])) {
				sb_data.append(Integer.toHexString(i));
				break;
			}
		}
		// Sub-group positions 0 to 3 are sent as 1 to 4, which leaves F to mean that no sub-group
		// was chosen.
		for (int i = 0; i < ss1.length; i++) {
			if ("1".equals(ss1[i])) {
				sb_data.append(Integer.toHexString(i + 1));
				hassShowView = true;
				break;
			}
		}

		// 未选择子组时补 F
		if (hassShowView == false) {
			sb_data.append("F");
		}

		sb.append(lightGroupNumber((currentSelectIndex + 1), sb_data.toString()));
		// Debug log of the converted group data and the full command.
		Log.e("zl", Tool_TypeTranslated.binaryString2hexString(sb_data.toString()) + "," + sb.toString());
		// The Device found in initData is used as a TranDevice; setDevdata carries the command
		// that send transmits.
		TranDevice device2 = (TranDevice) device;
		device2.setDevdata(sb.toString());
		// An offline device gets the er105 toast and the activity stays open.
		if (device2.isOnline()) {
			send(device2);
			Util.showToast(context, context.getResources().getString(R.string.send_success));
			finish();
		} else {
			Util.showToast(context, context.getResources().getString(R.string.er105));
		}

	}

	/**
	 * 转换群组
	 * 
	 * @param light
	 * @param lightGroupNumber
	 * @return
	 */
	private String lightGroupNumber(int light, String lightGroupNumber) {
		// Places a two-character group value into one of eight two-character slots of a
		// 16-character zero string, where the slot number is light. Key number 9 shares slot 2.
		// Example: light 9 with 5F becomes light 2, so characters 2 to 4 are replaced, giving
		// 005F000000000000.
		if (light == 9) {
			light = 2;
		}
		int light_Position = light * 2;
		StringBuffer sb_all_lightGroup = new StringBuffer("0000000000000000");
		// With the two-character value built by sendData, the result keeps its length of 16.
		sb_all_lightGroup.replace(light_Position - 2, light_Position, lightGroupNumber);
		return sb_all_lightGroup.toString();
	}

	/**
	 * Main-thread subscribers for LAN events; their bodies are empty, so a received event changes
	 * nothing here.
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void lanDeviceControlEvent(LanDeviceControlEvent e) {
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void LanDeviceStatusChangeEvent(LanDeviceStatusChangeEvent e) {
	}

}
