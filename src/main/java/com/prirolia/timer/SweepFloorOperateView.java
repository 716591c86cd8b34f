/*
 * Offers three mutually exclusive image buttons for a timer action, each mapped to a two-character
 * code: "82", "84" or "85". show() inflates the panel, adds the repeat-day section, and selects
 * the button that matches the stored device data, or "82" for a new timer. Every selection or
 * repeat change reports the code, day list and repeat flag to the UpDataListeners callback.
 */
package com.prirolia.timer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.prirolia.protocol.object.TimerInfo;
import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.system.R;

import java.util.ArrayList;
import java.util.List;

public class SweepFloorOperateView implements View.OnClickListener {

	private View view;
	private LinearLayout layout_child;
	private boolean isNew = false;

	private TranDevice tranDevice;
	private ImageView img_auto_clean;
	private ImageView img_edge_clean;
	private ImageView img_auto_recharge;

	/**
	 * The placeholder "00" is replaced by show() before the first report.
	 */
	private String sweepFloorState="00";
	private List<Boolean> day_array = new ArrayList<>();
	private boolean isrepeated;
	private Context context;
	private LinearLayout layout_root;
	private TimerInfo timerInfo;

	public UpDataListeners updatalistenr;

	public SweepFloorOperateView(Context context, LinearLayout layout_root, boolean isNew, TimerInfo timerInfo, UpDataListeners updatalistenr) {
		this.context = context;
		this.layout_root = layout_root;
		this.isNew = isNew;
		this.timerInfo = timerInfo;
		this.updatalistenr = updatalistenr;
	}

	public void show() {
		view = LayoutInflater.from(context).inflate(R.layout.view_operate_sweepfloor, null);

		layout_child = (LinearLayout) view.findViewById(R.id.layout_child);
		img_auto_clean = (ImageView) view.findViewById(R.id.img_auto_clean);
		img_edge_clean = (ImageView) view.findViewById(R.id.img_edge_clean);
		img_auto_recharge = (ImageView) view.findViewById(R.id.img_auto_recharge);

		img_auto_clean.setOnClickListener(this);
		img_edge_clean.setOnClickListener(this);
		img_auto_recharge.setOnClickListener(this);
		
		// Repeat-day changes store the days and flag and then report the current code.
		new RepeatTimeOperateView(context, layout_child, isNew, timerInfo, new RepeatTimeOperateView.RepeatTimeListener() {
			@Override
			public void CallBack(List<Boolean> dayArray, boolean isRepeated) {
				day_array = dayArray;
				isrepeated = isRepeated;
				updatalistenr.CallBack(sweepFloorState, day_array, isrepeated);
			}
		}).show();

		layout_root.addView(view);

		if (!isNew) {
			tranDevice = (TranDevice) timerInfo.getCtrlinfo();
			String devdata = tranDevice.getDevdata();// 回传数据

			// Any stored value other than "82" or "84" is treated as "85".
			if (devdata.equals("82")) {
				img_auto_clean.setSelected(true);
				sweepFloorState="82";
			} else if (devdata.equals("84")) {
				img_edge_clean.setSelected(true);
				sweepFloorState="84";
			} else {
				img_auto_recharge.setSelected(true);
				sweepFloorState="85";
			}

		} else {
			img_auto_clean.setSelected(true);
			sweepFloorState="82";
		}

		// Reports the initial selection once the panel is built.
		updatalistenr.CallBack(sweepFloorState, day_array, isrepeated);
	}

	public interface UpDataListeners {
		void CallBack(String stateArr, List<Boolean> day_array, boolean isRepeated);
	}

	@Override
	public void onClick(View v) {
		// All three buttons are cleared first, so exactly one ends up selected after a matching
		// click. For any other view id, none stays selected, yet the unchanged code is still
		// reported.
		img_auto_clean.setSelected(false);
		img_auto_recharge.setSelected(false);
		img_edge_clean.setSelected(false);
		switch (v.getId()) {
		// 自动清理
		case R.id.img_auto_clean:
			sweepFloorState="82";
			img_auto_clean.setSelected(true);
			break;

		// 靠边清理
		case R.id.img_edge_clean:
			sweepFloorState="84";
			img_edge_clean.setSelected(true);
			break;

		// 自动回充
		case R.id.img_auto_recharge:
			sweepFloorState="85";
			img_auto_recharge.setSelected(true);
			break;

		default:
			break;
		}

		updatalistenr.CallBack(sweepFloorState, day_array, isrepeated);
	}

}
