/*
 * Builds the floor-heating part of a timer editor. show inflates a three-image mode picker, nests
 * a RepeatTimeOperateView for weekday repetition in its child layout, and reports the chosen mode
 * code with the repeat days and flag through UpDataListeners. The mode code lives in
 * floorHeatState, and the days and flag are cached from the nested view, so every report carries
 * all three values, whether it comes from a mode tap or a repeat change. show must run before any
 * tap, since it creates the images that onClick uses.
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

/**
 * 地暖
 */
public class FloorHeatOperateView implements View.OnClickListener {

	// 视图view
	private View view;
	private ImageView img_indoor_model;
	private ImageView img_floor_model;
	private ImageView img_time_model;
	private LinearLayout layout_child;

	// 排期是否新增
	private boolean isNew = false;
	// 是否重复
	private boolean isrepeated;
	// 显示数据
	private String floorHeatState = "0000";
	// 重复周天天状态
	private List<Boolean> day_array = new ArrayList<Boolean>();
	// 设备
	private TranDevice tranDevice;
	// 上下文
	private Context context;
	// 视图
	private LinearLayout layout_root;
	// 定时器
	private TimerInfo timerInfo;
	// 监听timer数据改变
	public UpDataListeners updatalistenr;

	public FloorHeatOperateView(Context context, LinearLayout layout_root, boolean isNew, TimerInfo timerInfo, UpDataListeners updatalistenr) {
		super();
		this.context = context;
		this.layout_root = layout_root;
		this.isNew = isNew;
		this.timerInfo = timerInfo;
		this.updatalistenr = updatalistenr;
	}

	/**
	 * 显示地暖模式选择，并在子布局中加入重复时间视图
	 */
	public void show() {
		view = LayoutInflater.from(context).inflate(R.layout.view_operate_floorheat, null);
		layout_child = (LinearLayout) view.findViewById(R.id.layout_child);
		img_indoor_model = (ImageView) view.findViewById(R.id.img_indoor_model);
		img_floor_model = (ImageView) view.findViewById(R.id.img_floor_model);
		img_time_model = (ImageView) view.findViewById(R.id.img_time_model);
		img_indoor_model.setOnClickListener(this);
		img_floor_model.setOnClickListener(this);
		img_time_model.setOnClickListener(this);

		// 闹钟重复
		new RepeatTimeOperateView(context, layout_child, isNew, timerInfo, new RepeatTimeOperateView.RepeatTimeListener() {

			// The nested view calls this during its own show, before the mode is set below, so the
			// first report still carries the initial "0000". Later calls come from repeat edits
			// and reuse the current mode.
			public void CallBack(List<Boolean> day, boolean isrepeated) {
				FloorHeatOperateView.this.day_array = day;
				FloorHeatOperateView.this.isrepeated = isrepeated;
				updatalistenr.CallBack(floorHeatState, day_array, FloorHeatOperateView.this.isrepeated);
			}
		}).show();

		layout_root.addView(view);
		// 初始化
		if (!isNew) {
			// When editing, the stored device data picks the image. Any value other than the first
			// two codes, not only "8303", falls to the third image and is rewritten as "8303".
			tranDevice = (TranDevice) timerInfo.getCtrlinfo();
			String state = tranDevice.getDevdata();
			if (state.equals("8301")) {
				img_indoor_model.setSelected(true);
				floorHeatState = "8301";
			} else if (state.equals("8302")) {
				img_floor_model.setSelected(true);
				floorHeatState = "8302";
			} else {
				img_time_model.setSelected(true);
				floorHeatState = "8303";
			}

		} else {
			// 新排期默认室内模式
			img_indoor_model.setSelected(true);
			floorHeatState = "8301";
		}
		// Reports once more so the listener ends with the resolved mode, because the report from
		// the repeat view came earlier.
		updatalistenr.CallBack(floorHeatState, day_array, isrepeated);
	}

	public void onClick(View v) {
		// All three are cleared first so that only the tapped image stays selected.
		img_indoor_model.setSelected(false);
		img_time_model.setSelected(false);
		img_floor_model.setSelected(false);

		switch (v.getId()) {
		case R.id.img_indoor_model:
			floorHeatState = "8301";
			img_indoor_model.setSelected(true);
			break;
		case R.id.img_floor_model:
			floorHeatState = "8302";
			img_floor_model.setSelected(true);
			break;
		case R.id.img_time_model:
			floorHeatState = "8303";
			img_time_model.setSelected(true);
			break;
		default:
			break;
		}
		updatalistenr.CallBack(floorHeatState, day_array, isrepeated);
	}

	public interface UpDataListeners {
		/**
		 * 
		 * @param state
		 *            模式
		 * @param day
		 *            周几
		 * @param isrepeated
		 *            是否重复
		 */
		public void CallBack(String state, List<Boolean> day, boolean isrepeated);
	}
}
