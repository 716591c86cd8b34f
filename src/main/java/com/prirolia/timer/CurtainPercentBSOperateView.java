/*
 * Builds a timer-action panel for a curtain that is either driven fully open or closed, or set to
 * a percentage. The chosen command string is reported with the repeat-day settings through
 * UpDataListeners. Two tabs switch between an open/close button pair and a seek bar: open stores
 * "8080", close stores "4040", and a percentage stores "0101" followed by two hex digits. show()
 * inflates the layout, wires the listeners and nests a RepeatTimeOperateView. It then restores the
 * command from an existing timer's device data, or defaults to percent 0. Every click and every
 * seek-bar release resends the whole command.
 */
package com.prirolia.timer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirolia.custom_view.CustomSeekBar;
import com.prirolia.protocol.object.TimerInfo;
import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.system.R;

import java.util.ArrayList;
import java.util.List;

public class CurtainPercentBSOperateView implements View.OnClickListener {
	private TextView tv_percent, tv_open_close;
	private LinearLayout layout_child, llt_percent_layout, llt_open_close_layout;
	private Button btn_curtain_open, btn_curtain_close;
	private CustomSeekBar csb_percent;
	private View view;
	private boolean isNew = false;
	private Context context;
	private LinearLayout layout_root;
	private TimerInfo timerInfo;
	private boolean isrepeated;
	private TranDevice tranDevice;
	/**
	 * Every path through show() replaces this value before its final callback, so "0000" is never
	 * reported from there.
	 */
	private String curtainPercentBSState = "0000";
	/**
	 * Starts as an empty list, not null, and is replaced by whatever list the repeat view
	 * delivers.
	 */
	private List<Boolean> day_array = new ArrayList<Boolean>();
	public UpDataListeners updatalistenr;

	public CurtainPercentBSOperateView(Context context,
			LinearLayout layout_root, boolean isNew, TimerInfo timerInfo,
			UpDataListeners updatalistenr) {
		super();
		this.context = context;
		this.layout_root = layout_root;
		this.isNew = isNew;
		this.timerInfo = timerInfo;
		this.updatalistenr = updatalistenr;
	}

	public void show() {
		view = LayoutInflater.from(context).inflate(
				R.layout.view_operate_curtainpercentbs, null);
		tv_percent = (TextView) view.findViewById(R.id.tv_percent);
		tv_open_close = (TextView) view.findViewById(R.id.tv_open_close);
		layout_child = (LinearLayout) view.findViewById(R.id.layout_child);
		llt_percent_layout = (LinearLayout) view
				.findViewById(R.id.llt_percent_layout);
		llt_open_close_layout = (LinearLayout) view
				.findViewById(R.id.llt_open_close_layout);
		btn_curtain_open = (Button) view.findViewById(R.id.btn_curtain_open);
		btn_curtain_close = (Button) view.findViewById(R.id.btn_curtain_close);
		csb_percent = (CustomSeekBar) view.findViewById(R.id.csb_percent);
		btn_curtain_open.setOnClickListener(this);
		btn_curtain_close.setOnClickListener(this);

		tv_percent.setOnClickListener(this);
		tv_open_close.setOnClickListener(this);
		csb_percent
				.setOnCustomSeekBarChangeListener(new CustomSeekBar.OnCustomSeekBarChangeListener() {
					@Override
					public void onUp(float value, int progress, CustomSeekBar seekBar) {
						// Fires when the bar is released. Progress becomes two lowercase hex
						// digits: 37 gives "25" and the command "010125", while 5 gives "5", then
						// "05", then "010105".
						String argu = Integer.toHexString(progress);
						argu = get16Stringto2(argu);
						curtainPercentBSState = "0101" + argu;
						updatalistenr.CallBack(curtainPercentBSState,
								day_array, isrepeated);
					}
				});
		// The repeat view goes into this panel's layout_child and loses its top margin once shown.
		// Its callback updates the days and repeat flag, then resends the current command
		// unchanged.
		RepeatTimeOperateView repeatTimeOperateView = new RepeatTimeOperateView(
				context, layout_child, isNew, timerInfo,
				new RepeatTimeOperateView.RepeatTimeListener() {
					@Override
					public void CallBack(List<Boolean> day_array_, boolean _isrepeated) {
						day_array = day_array_;
						isrepeated = _isrepeated;
						updatalistenr.CallBack(curtainPercentBSState,
								day_array, isrepeated);
					}
				});
		repeatTimeOperateView.show();
		repeatTimeOperateView.removeMarginTop();
		layout_root.addView(view);
		if (!isNew) {
			// Any failure inside the try falls to the catch, which applies the same percent-0
			// default as a new timer. This includes a null or non-TranDevice ctrlinfo, data
			// shorter than 12 characters, or a bad hex pair.
			try {
				tranDevice = (TranDevice) timerInfo.getCtrlinfo();
				String serial = tranDevice.getDevdata();
				// Characters 8 to 11 select the mode, which decides both the stored command and
				// which tab is shown.
				String status = serial.substring(8, 12);
				if (status.equals("8080")) {
					btn_curtain_open.setSelected(true);
					curtainPercentBSState = "8080";
					tv_open_close.setSelected(true);
					tv_percent.setSelected(false);
					llt_percent_layout.setVisibility(View.GONE);
					llt_open_close_layout.setVisibility(View.VISIBLE);
				} else if (status.equals("4040")) {
					btn_curtain_close.setSelected(true);
					curtainPercentBSState = "4040";
					tv_open_close.setSelected(true);
					tv_percent.setSelected(false);
					llt_percent_layout.setVisibility(View.GONE);
					llt_open_close_layout.setVisibility(View.VISIBLE);
				} else if (status.equals("0101")) {
					// For example, percent16 "32" parses to 50, moves the seek bar to 50 and keeps
					// the original two digits in the command.
					String percent16 = serial.substring(12, 14);
					int percent = Integer.parseInt(percent16, 16);
					csb_percent.setProgressValue(percent);
					curtainPercentBSState = "0101" + percent16;
					tv_open_close.setSelected(false);
					tv_percent.setSelected(true);
					llt_percent_layout.setVisibility(View.VISIBLE);
					llt_open_close_layout.setVisibility(View.GONE);
				}else{
					curtainPercentBSState = "010100";
					tv_open_close.setSelected(false);
					tv_percent.setSelected(true);
					llt_percent_layout.setVisibility(View.VISIBLE);
					llt_open_close_layout.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				curtainPercentBSState = "010100";
				tv_open_close.setSelected(false);
				tv_percent.setSelected(true);
				llt_percent_layout.setVisibility(View.VISIBLE);
				llt_open_close_layout.setVisibility(View.GONE);
			}

		} else {
			curtainPercentBSState = "010100";
			tv_open_close.setSelected(false);
			tv_percent.setSelected(true);
			llt_percent_layout.setVisibility(View.VISIBLE);
			llt_open_close_layout.setVisibility(View.GONE);
		}
		// Always reached, including after the catch, so the listener gets the restored or default
		// command once.
		updatalistenr.CallBack(curtainPercentBSState, day_array, isrepeated);
	}

	/**
	 * Left-pads a hex string to two characters, so "a" becomes "0a". An empty string becomes "00",
	 * as does one of three or more characters, such as progress above 255 or a negative value
	 * rendered as eight hex digits.
	 */
	public String get16Stringto2(String str) {
		if (str.length() == 2) {
			return str;
		} else if (str.length() == 1) {
			return new StringBuffer().append("0").append(str).toString();
		}
		return "00";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_curtain_close:
			btn_curtain_open.setSelected(false);
			btn_curtain_close.setSelected(true);
			curtainPercentBSState = "4040";
			break;
		case R.id.btn_curtain_open:
			btn_curtain_open.setSelected(true);
			btn_curtain_close.setSelected(false);
			curtainPercentBSState = "8080";
			break;
		case R.id.tv_open_close:
			// Restores the last open/close choice from the button states. If neither or both
			// buttons are selected, it defaults to open and selects that button.
			if(btn_curtain_open.isSelected() && !btn_curtain_close.isSelected()){
				curtainPercentBSState = "8080";
			}else if(!btn_curtain_open.isSelected() && btn_curtain_close.isSelected()){
				curtainPercentBSState = "4040";
			}else{
				btn_curtain_open.setSelected(true);
				btn_curtain_close.setSelected(false);
				curtainPercentBSState = "8080";
			}
			tv_open_close.setSelected(true);
			tv_percent.setSelected(false);
			llt_percent_layout.setVisibility(View.GONE);
			llt_open_close_layout.setVisibility(View.VISIBLE);
			break;
		case R.id.tv_percent:
			// Rebuilds the percent command from the seek bar's current value, so switching back to
			// this tab keeps the last percentage.
			String percent = Integer.toHexString(csb_percent.getProgressValue());
			percent = get16Stringto2(percent);
			curtainPercentBSState = "0101"+percent;
			tv_open_close.setSelected(false);
			tv_percent.setSelected(true);
			llt_percent_layout.setVisibility(View.VISIBLE);
			llt_open_close_layout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		// Runs for every click, including ids with no case, so the listener always receives the
		// current command.
		updatalistenr.CallBack(curtainPercentBSState, day_array, isrepeated);
	}

	public interface UpDataListeners {
		public void CallBack(String curtainPercentBSState, List<Boolean> day_array,
				boolean isrepeated);
	}
}
