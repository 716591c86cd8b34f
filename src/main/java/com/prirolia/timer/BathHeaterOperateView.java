/*
 * Builds a timer-action panel for a bath heater in which ten paired open/closed buttons edit a
 * string of '0'/'1' flags. Every change is pushed to the UpDataListener together with the
 * repeat-day settings. show() must run first: it inflates the layout, finds the buttons and nests
 * a RepeatTimeOperateView whose callback refreshes day_array and isrepeated. For an existing timer
 * it seeds the flags and button states from one hex byte of the stored device data, and for a new
 * timer it resets all five switches to closed. Each control method overwrites one flag position
 * and resends the whole string.
 */
package com.prirolia.timer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.prirolia.protocol.object.TimerInfo;
import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.system.R;
import com.prirolia.util.Tool_TypeTranslated;

import java.util.List;

public class BathHeaterOperateView implements View.OnClickListener {
	Button btn_warmone_open, btn_warmone_closed, btn_warmtwo_open,
			btn_warmtwo_closed, btn_ventilation_open, btn_ventilation_closed,
			btn_blow_open, btn_blow_closed, btn_light_open, btn_light_closed;

	Context context;
	LinearLayout layout_root;
	View view;
	LinearLayout layout_child;
	boolean isNew = false;
	TimerInfo timerInfo;

	public UpDataListener updatalistenr;
	/**
	 * Holds one '0'/'1' character per switch: index 0 is the first heater, 1 the second heater, 2
	 * blow, 3 ventilation and 4 light. Indexes 5 to 7 are never written by the control methods.
	 * Loading an existing timer replaces the whole builder with the converted device byte.
	 */
	StringBuilder bathHeaterState = new StringBuilder("00000000");
	/**
	 * Stays null until the repeat listener supplies a list, so callbacks sent before that pass
	 * null days.
	 */
	List<Boolean> day_array;
	boolean isrepeated;
	TranDevice tranDevice;

	public BathHeaterOperateView(Context context, LinearLayout layout_root,
			boolean isNew, TimerInfo timerInfo, UpDataListener updatalistenr) {
		super();
		this.context = context;
		this.layout_root = layout_root;
		this.isNew = isNew;
		this.timerInfo = timerInfo;
		this.updatalistenr = updatalistenr;
	}

	public void show() {
		view = LayoutInflater.from(context).inflate(
				R.layout.view_operate_bathheater, null);
		layout_child = (LinearLayout) view.findViewById(R.id.layout_child);
		btn_warmone_open = (Button) view.findViewById(R.id.btn_warmone_open);
		btn_warmone_closed = (Button) view
				.findViewById(R.id.btn_warmone_closed);
		btn_warmtwo_open = (Button) view.findViewById(R.id.btn_warmtwo_open);
		btn_warmtwo_closed = (Button) view
				.findViewById(R.id.btn_warmtwo_closed);
		btn_ventilation_open = (Button) view
				.findViewById(R.id.btn_ventilation_open);
		btn_ventilation_closed = (Button) view
				.findViewById(R.id.btn_ventilation_closed);
		btn_blow_open = (Button) view.findViewById(R.id.btn_blow_open);
		btn_blow_closed = (Button) view.findViewById(R.id.btn_blow_closed);
		btn_light_open = (Button) view.findViewById(R.id.btn_light_open);
		btn_light_closed = (Button) view.findViewById(R.id.btn_light_closed);

		btn_warmone_open.setOnClickListener(this);
		btn_warmone_closed.setOnClickListener(this);
		btn_warmtwo_open.setOnClickListener(this);
		btn_warmtwo_closed.setOnClickListener(this);
		btn_ventilation_open.setOnClickListener(this);
		btn_ventilation_closed.setOnClickListener(this);
		btn_blow_open.setOnClickListener(this);
		btn_blow_closed.setOnClickListener(this);
		btn_light_open.setOnClickListener(this);
		btn_light_closed.setOnClickListener(this);
		layout_root.addView(view);

		// The repeat view is placed inside this panel's layout_child. Its callback stores the new
		// days and repeat flag, then resends the current switch flags unchanged, so a day edit is
		// reported with the same switch state.
		RepeatTimeOperateView repeatTimeOperateView = new RepeatTimeOperateView(
				context, layout_child, isNew, timerInfo,
				new RepeatTimeOperateView.RepeatTimeListener() {
					@Override
					public void CallBack(List<Boolean> day_array,
							boolean isrepeated) {
						BathHeaterOperateView.this.day_array = day_array;
						BathHeaterOperateView.this.isrepeated = isrepeated;
						updatalistenr.CallBack(bathHeaterState.toString(),
								BathHeaterOperateView.this.day_array,
								BathHeaterOperateView.this.isrepeated);
					}
				});
		repeatTimeOperateView.show();
		if (!isNew) {
			// A null ctrlinfo returns here, which also skips the final report at the end of
			// show().
			tranDevice = (TranDevice) timerInfo.getCtrlinfo();
			if (tranDevice == null) {
				return;
			}
			// Data of ten or more characters carries the switch byte at characters 6 and 7. For
			// example, converted text "10100000" selects the first heater and blow as open and
			// leaves the other three closed.
			if (tranDevice.getDevdata().length() >= 10) {
				String dataString = tranDevice.getDevdata().substring(6, 8);
				dataString = Tool_TypeTranslated
						.hexString2binaryString(dataString);
				bathHeaterState = new StringBuilder(dataString);
				if (dataString.substring(0, 1).equals("1")) {
					btn_warmone_open.setSelected(true);
					btn_warmone_closed.setSelected(false);
				} else {
					btn_warmone_open.setSelected(false);
					btn_warmone_closed.setSelected(true);
				}
				if (dataString.substring(1, 2).equals("1")) {
					btn_warmtwo_open.setSelected(true);
					btn_warmtwo_closed.setSelected(false);
				} else {
					btn_warmtwo_open.setSelected(false);
					btn_warmtwo_closed.setSelected(true);
				}
				// Index 3 is read for ventilation and index 2 for blow, matching the positions
				// written by controlVentilation and controlBlow.
				if (dataString.substring(3, 4).equals("1")) {
					btn_ventilation_open.setSelected(true);
					btn_ventilation_closed.setSelected(false);
				} else {
					btn_ventilation_open.setSelected(false);
					btn_ventilation_closed.setSelected(true);
				}
				if (dataString.substring(2, 3).equals("1")) {
					btn_blow_open.setSelected(true);
					btn_blow_closed.setSelected(false);
				} else {
					btn_blow_open.setSelected(false);
					btn_blow_closed.setSelected(true);
				}
				if (dataString.substring(4, 5).equals("1")) {
					btn_light_open.setSelected(true);
					btn_light_closed.setSelected(false);
				} else {
					btn_light_open.setSelected(false);
					btn_light_closed.setSelected(true);
				}
			} else if (tranDevice.getDevdata().length() == 6) {
				String dataString = tranDevice.getDevdata().substring(4, 6);
				dataString = Tool_TypeTranslated
						.hexString2binaryString(dataString);
				bathHeaterState = new StringBuilder(dataString);
				if (dataString.substring(0, 1).equals("1")) {
					btn_warmone_open.setSelected(true);
					btn_warmone_closed.setSelected(false);
				} else {
					btn_warmone_open.setSelected(false);
					btn_warmone_closed.setSelected(true);
				}
				if (dataString.substring(1, 2).equals("1")) {
					btn_warmtwo_open.setSelected(true);
					btn_warmtwo_closed.setSelected(false);
				} else {
					btn_warmtwo_open.setSelected(false);
					btn_warmtwo_closed.setSelected(true);
				}
				if (dataString.substring(3, 4).equals("1")) {
					btn_ventilation_open.setSelected(true);
					btn_ventilation_closed.setSelected(false);
				} else {
					btn_ventilation_open.setSelected(false);
					btn_ventilation_closed.setSelected(true);
				}
				if (dataString.substring(2, 3).equals("1")) {
					btn_blow_open.setSelected(true);
					btn_blow_closed.setSelected(false);
				} else {
					btn_blow_open.setSelected(false);
					btn_blow_closed.setSelected(true);
				}
				if (dataString.substring(4, 5).equals("1")) {
					btn_light_open.setSelected(true);
					btn_light_closed.setSelected(false);
				} else {
					btn_light_open.setSelected(false);
					btn_light_closed.setSelected(true);
				}
			}
		} else {
			// A new timer starts with every switch closed. Each control call below also runs
			// send(), so the listener receives the state five times before the final call.
			btn_warmone_open.setSelected(false);
			btn_warmone_closed.setSelected(true);
			btn_warmtwo_open.setSelected(false);
			btn_warmtwo_closed.setSelected(true);
			btn_ventilation_open.setSelected(false);
			btn_ventilation_closed.setSelected(true);
			btn_blow_open.setSelected(false);
			btn_blow_closed.setSelected(true);
			btn_light_open.setSelected(false);
			btn_light_closed.setSelected(true);
			controlWarmOne(false);
			controlWarmTwo(false);
			controlVentilation(false);
			controlBlow(false);
			controlLight(false);
		}
		// Reports the loaded or reset state once more. It is reached for every new timer and for
		// existing ones whose device data is not null.
		updatalistenr.CallBack(bathHeaterState.toString(), day_array,
				isrepeated);
	}

	@Override
	public void onClick(View v) {
		// Each open/closed pair acts like a radio pair: selecting one clears the other, and the
		// matching control method then updates one flag and reports. Ids with no case do nothing
		// and send no report.
		switch (v.getId()) {
		case R.id.btn_blow_closed:
			btn_blow_open.setSelected(false);
			btn_blow_closed.setSelected(true);
			controlBlow(false);
			break;
		case R.id.btn_blow_open:
			btn_blow_open.setSelected(true);
			btn_blow_closed.setSelected(false);
			controlBlow(true);
			break;
		case R.id.btn_light_closed:
			btn_light_open.setSelected(false);
			btn_light_closed.setSelected(true);
			controlLight(false);
			break;
		case R.id.btn_light_open:
			btn_light_open.setSelected(true);
			btn_light_closed.setSelected(false);
			controlLight(true);
			break;
		case R.id.btn_ventilation_closed:
			btn_ventilation_open.setSelected(false);
			btn_ventilation_closed.setSelected(true);
			controlVentilation(false);
			break;
		case R.id.btn_ventilation_open:
			btn_ventilation_open.setSelected(true);
			btn_ventilation_closed.setSelected(false);
			controlVentilation(true);
			break;
		case R.id.btn_warmone_closed:
			btn_warmone_open.setSelected(false);
			btn_warmone_closed.setSelected(true);
			controlWarmOne(false);
			break;
		case R.id.btn_warmone_open:
			btn_warmone_open.setSelected(true);
			btn_warmone_closed.setSelected(false);
			controlWarmOne(true);
			break;
		case R.id.btn_warmtwo_closed:
			btn_warmtwo_open.setSelected(false);
			btn_warmtwo_closed.setSelected(true);
			controlWarmTwo(false);
			break;
		case R.id.btn_warmtwo_open:
			btn_warmtwo_open.setSelected(true);
			btn_warmtwo_closed.setSelected(false);
			controlWarmTwo(true);
			break;
		default:
			break;
		}
	}

	/**
	 * Writes index 0 and reports at once. For example, opening the first heater on "00000000"
	 * gives "10000000".
	 */
	public void controlWarmOne(boolean isopen) {
		bathHeaterState.replace(0, 1, isopen ? "1" : "0");
		send();
	}

	public void controlWarmTwo(boolean isopen) {
		bathHeaterState.replace(1, 2, isopen ? "1" : "0");
		send();
	}

	public void controlVentilation(boolean isopen) {
		bathHeaterState.replace(3, 4, isopen ? "1" : "0");
		send();
	}

	/**
	 * Blow uses index 2, which sits before ventilation's index 3 even though ventilation is listed
	 * first in the layout fields.
	 */
	public void controlBlow(boolean isopen) {
		bathHeaterState.replace(2, 3, isopen ? "1" : "0");
		send();
	}

	public void controlLight(boolean isopen) {
		bathHeaterState.replace(4, 5, isopen ? "1" : "0");
		send();
	}

	/**
	 * Sends the full flag string, not just the changed bit, with whatever day list and repeat flag
	 * were last received from the repeat view.
	 */
	public void send() {
		updatalistenr.CallBack(bathHeaterState.toString(), day_array,
				isrepeated);
	}

	/**
	 * aSerial receives the current flag string. day_array may be null, as described for the field.
	 */
	public interface UpDataListener {
		public void CallBack(String aSerial, List<Boolean> day_array,
				boolean isrepeated);
	}

}
