/*
 * Builds the socket part of a timer editor: one row of open and close buttons for each of size
 * ways, plus a nested RepeatTimeOperateView for weekday repetition. powerList holds the ways that
 * have been set, each as a Power with its way number and on state, and screenData keeps it sorted
 * by way. Every change, whether a row tap or a repeat edit, goes to PlugModeListener with the
 * current power list, days and repeat flag. show must run first, since it creates layout_child and
 * loads the stored device that addRoadView reads.
 */
package com.prirolia.timer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirolia.protocol.object.Power;
import com.prirolia.protocol.object.TimerInfo;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.system.R;
import com.prirolia.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 插座模式
 */
public class PlugModeOperateView {

	// 视图view
	View view;
	LinearLayout layout_child;
	// 设备
	Device device;
	// 控件集合
	List<TextView> titleArrayList = new ArrayList<TextView>();
	List<Button> openArrayList = new ArrayList<Button>();
	List<Button> closeArrayList = new ArrayList<Button>();
	List<Power> powerList = new ArrayList<Power>();
	// 重复周天状态
	List<Boolean> dayList = new ArrayList<Boolean>();
	Boolean is_repeated;
	// 上下文
	Context context;
	// 视图
	LinearLayout layout_root;
	// 排期是否新增
	Boolean isNew;
	int size;
	// timerInfo
	TimerInfo timerInfo;
	// 监听timer数据改变
	public PlugModeListener plugModeListener;

	public PlugModeOperateView(Context context, LinearLayout layout_root, Boolean isNew, int size, TimerInfo timerInfo, PlugModeListener plugModeListener) {
		super();
		this.context = context;
		this.layout_root = layout_root;
		this.isNew = isNew;
		this.size = size;
		this.timerInfo = timerInfo;
		this.plugModeListener = plugModeListener;
	}

	/**
	 * show
	 */
	public void show() {
		view = LayoutInflater.from(context).inflate(R.layout.view_operate_plug_mode, null);
		layout_child = (LinearLayout) view.findViewById(R.id.layout_child);
		layout_root.addView(view);

		// 闹钟重复
		new RepeatTimeOperateView(context, layout_child, isNew, timerInfo, new RepeatTimeOperateView.RepeatTimeListener() {

			// Runs during the nested view's show, before the stored powers are loaded below, so
			// the first report has an empty power list. It also sets is_repeated, which is why the
			// final report in show can unbox it.
			public void CallBack(List<Boolean> day, boolean isrepeated) {
				dayList = day;
				is_repeated = isrepeated;
				plugModeListener.CallBack(powerList, dayList, is_repeated);
			}
		}).show();

		if (!isNew) {
			device = timerInfo.getCtrlinfo();
			if (device != null && device.getPower() != null) {
				powerList = device.getPower();
			}
		}
		// 绘制line
		addRoadView();
		plugModeListener.CallBack(powerList, dayList, is_repeated);
	}

	public void setPlugModeListener(PlugModeListener plugModeListener) {
		this.plugModeListener = plugModeListener;
	}

	public void addRoadView() {
		titleArrayList.clear();
		openArrayList.clear();
		closeArrayList.clear();
		// Each row's buttons are tagged with their way index, which the click handlers read back
		// to know which way to update.
		for (int i = 0; i < size; i++) {
			View view = LayoutInflater.from(context).inflate(R.layout.item_plug_mode, null);
			TextView titleView = (TextView) view.findViewById(R.id.txt_title);
			final Button btn_open = (Button) view.findViewById(R.id.btn_open);
			final Button btn_close = (Button) view.findViewById(R.id.btn_close);
			titleView.setText(Util.TextWay(context, i));
			btn_open.setTag(i);
			btn_close.setTag(i);

			btn_open.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Tapping an already selected button clears both buttons and removes the way
					// from powerList. Tapping an unselected one selects it, clears its partner,
					// and records the way as on (open) or off (close).
					if (btn_open.isSelected()) {
						btn_open.setSelected(false);
						btn_close.setSelected(false);
						screenData((Integer) v.getTag(), false, false);
					} else {
						btn_open.setSelected(true);
						btn_close.setSelected(false);
						screenData((Integer) v.getTag(), true, false);
					}

				}
			});

			btn_close.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (btn_close.isSelected()) {
						btn_open.setSelected(false);
						btn_close.setSelected(false);
						screenData((Integer) v.getTag(), false, false);
					} else {
						btn_open.setSelected(false);
						btn_close.setSelected(true);
						screenData((Integer) v.getTag(), false, true);
					}

				}
			});
			titleArrayList.add(titleView);
			openArrayList.add(btn_open);
			closeArrayList.add(btn_close);
			layout_child.addView(view);
		}

		// 初始化图标状态
		for (int i = 0; i < size; i++) {
			// Powers whose way is outside 0 to size-1 get no row, and ways without a power entry
			// keep both buttons cleared.
			if (device != null && device.getPower() != null) {
				for (int k = 0; k < device.getPower().size(); k++) {
					Power power = device.getPower().get(k);
					if (power.getWay() == i) {
						if (power.isOn()) {
							openArrayList.get(i).setSelected(true);
							closeArrayList.get(i).setSelected(false);
						} else {
							openArrayList.get(i).setSelected(false);
							closeArrayList.get(i).setSelected(true);
						}
					}
				}
			}
		}
	}

	/**
	 * 更新某一路的开关状态并通知
	 * 
	 * @param way
	 * @param isOpen
	 * @param isClose
	 */
	public void screenData(int way, boolean isOpen, boolean isClose) {

		// powerListTemp is the same list object as powerList, so the sort below reorders powerList
		// itself.
		List<Power> powerListTemp = powerList;
		// Only the first entry for this way is removed, then at most one new entry is added; with
		// isOpen and isClose both false, the way is simply left out. Example: [way 0 on, way 2
		// off] with way 1 opened becomes [0 on, 2 off, 1 on] and sorts to [0 on, 1 on, 2 off].
		for (int k = 0; k < powerList.size(); k++) {
			if (powerList.get(k).getWay() == way) {
				powerList.remove(k);
				break;
			}
		}

		if (isOpen && !isClose) {
			Power power = new Power();
			power.setWay(way);
			power.setOn(true);
			powerList.add(power);
		} else if (!isOpen && isClose) {
			Power power = new Power();
			power.setWay(way);
			power.setOn(false);
			powerList.add(power);
		}

		// 排序
		Collections.sort(powerListTemp, new SortComparator());
		powerList = powerListTemp;
		plugModeListener.CallBack(powerList, dayList, is_repeated);

	}

	/**
	 * 自定义路数排序
	 */
	public class SortComparator implements Comparator<Power> {

		/**
		 * Orders powers by way number, ascending.
		 */
		public int compare(Power arg0, Power arg1) {
			Integer way0 = new Integer(arg0.getWay());
			Integer way1 = new Integer(arg1.getWay());
			return way0.compareTo(way1);
		}

	}

	public interface PlugModeListener {
		/**
		 * 
		 * @param powerList
		 *            开关状态
		 * @param dayList
		 *            每周天状态
		 */
		public void CallBack(List<Power> powerList, List<Boolean> dayList, boolean is_repeated);
	}

}
