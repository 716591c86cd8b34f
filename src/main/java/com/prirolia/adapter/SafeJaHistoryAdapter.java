/*
 * Binds the history records of one device into a vertical timeline list, one entry per Row.
 * getView reuses inflated rows through a ViewHolder tag and hides the connector lines at the ends.
 * It picks an icon, label and colour from the device id's first seven characters and a
 * four-character status code inside the record's device data, and shows hour and minute from the
 * row key. Rows are not selectable as list items; a long press on a row's inner layout asks for
 * confirmation and then sends a delete command for that record over the shared command connection.
 * The displayed rows only change when a caller passes a new list to setList.
 */
package com.prirolia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirolia.dialog.DialogWithOkAndCancel;
import com.prirolia.network.PublicCmdHelper;
import com.prirolia.protocol.cmd.client.CMD64_AddHistoryInfo;
import com.prirolia.protocol.history.object.History;
import com.prirolia.protocol.object.HistoryJson;
import com.prirolia.protocol.object.Row;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.system.R;
import com.prirolia.util.Util;

import java.util.List;

public class SafeJaHistoryAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Backing rows; may be null, in which case getCount reports zero and the list shows nothing.
	 * It is replaced wholesale by setList and never edited inside this adapter.
	 */
	private List<Row> list;
	/**
	 * The single device all rows belong to: its id's first seven characters choose how status
	 * codes are labelled, and its full id is placed in every delete request.
	 */
	private Device device;

	public SafeJaHistoryAdapter(Context context, List<Row> list, Device device) {
		this.context = context;
		this.list = list;
		this.device = device;
	}

	/**
	 * Accepts null and tells the attached view to rebind; this is the only path by which rows
	 * appear or disappear, including after a delete confirmed in the long-press dialog.
	 */
	public void setList(List<Row> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// No bounds or null check, so callers must pass a position below getCount.
		return list.get(position);
	}

	/**
	 * Returning false here for every position, together with areAllItemsEnabled, keeps the list
	 * from treating rows as clickable or selectable; the only interaction is the long-press
	 * listener attached to the inner layout in getView.
	 */
	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean areAllItemsEnabled() {
		// Must agree with isEnabled: false tells the list that not every row is enabled, so it
		// consults isEnabled.
		return false;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		ViewHolder viewHolder = null;

		if (convertView == null) {
			// Inflating with a null parent means the item layout's root layout attributes are not
			// applied; the list supplies default layout params instead.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_history, null);
			viewHolder = new ViewHolder();

			viewHolder.statusTV = (TextView) convertView.findViewById(R.id.history_statusTV);
			viewHolder.timeTV = (TextView) convertView.findViewById(R.id.history_timeTV);
			viewHolder.statusIM = (ImageView) convertView.findViewById(R.id.history_statusIM);
			viewHolder.upLine = (ImageView) convertView.findViewById(R.id.upLine);
			viewHolder.downLine = (ImageView) convertView.findViewById(R.id.downLine);
			viewHolder.linearLayout = (LinearLayout) convertView.findViewById(R.id.historyItemL);
			// Storing the holder as the tag lets a recycled convertView skip the findViewById
			// lookups in the else branch.
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Captured as final so the long-press callback deletes the record bound here, even if the
		// dialog is confirmed later.
		final Row row = list.get(position);

		// Connector lines form a vertical timeline: the first row hides the line above it and the
		// last row hides the line below it. With a single row, both lines are hidden.
		if (position == 0) {
			viewHolder.upLine.setVisibility(View.INVISIBLE);
			viewHolder.downLine.setVisibility(list.size() == 1 ? View.INVISIBLE : View.VISIBLE);
		} else if (position == (list.size() - 1)) {
			viewHolder.upLine.setVisibility(View.VISIBLE);
			viewHolder.downLine.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.upLine.setVisibility(View.VISIBLE);
			viewHolder.downLine.setVisibility(View.VISIBLE);
		}

		// Preconditions: the device id has at least seven characters, the row's data is a History,
		// and its devdata has at least sixteen characters, otherwise the cast or substring throws.
		// statusStr is the four characters at indexes 12 through 15.
		String childDeviceID = device.getId().substring(0, 7);
		String statusStr = ((History) row.getData()).getDevdata().substring(12, 16);
		// Cleared first because the view may be recycled: when the prefix or code matches no
		// branch below, the row shows no icon and no text instead of the previous row's status.
		// Text colour is not reset, but with empty text it has no visible effect.
		viewHolder.statusIM.setImageDrawable(null);
		viewHolder.statusTV.setText("");

		// Every prefix branch follows one pattern: a code whose last two characters repeat its
		// first two (8080, 4040, 2020) gets the red circle and #fe4d67, and the same code ending
		// in 00 (8000, 4000, 2000) gets the blue circle and #39A1E8. Codes a branch does not list
		// leave the cleared icon and text.
		if (childDeviceID.equals("2C52530")) {

			if (statusStr.equals("8080")) {
				viewHolder.statusIM.setImageResource(R.drawable.red_circle);
				viewHolder.statusTV.setText(context.getResources().getString(R.string.open_the_door));
				viewHolder.statusTV.setTextColor(Color.parseColor("#fe4d67"));

			} else if (statusStr.equals("8000")) {
				viewHolder.statusIM.setImageResource(R.drawable.blue_circle);
				viewHolder.statusTV.setText(context.getResources().getString(R.string.close_the_door));
				viewHolder.statusTV.setTextColor(Color.parseColor("#39A1E8"));
			} else if (statusStr.equals("4040")) {
				viewHolder.statusIM.setImageResource(R.drawable.red_circle);
				viewHolder.statusTV.setText(context.getResources().getString(R.string.open_violent_disassembly));
				viewHolder.statusTV.setTextColor(Color.parseColor("#fe4d67"));
			} else if (statusStr.equals("4000")) {
				viewHolder.statusIM.setImageResource(R.drawable.blue_circle);
				viewHolder.statusTV.setText(context.getResources().getString(R.string.violent_disruption));
				viewHolder.statusTV.setTextColor(Color.parseColor("#39A1E8"));
			} else if (statusStr.equals("2020")) {
				viewHolder.statusIM.setImageResource(R.drawable.red_circle);
				viewHolder.statusTV.setText(context.getResources().getString(R.string.lack_of_electricity));
				viewHolder.statusTV.setTextColor(Color.parseColor("#fe4d67"));
			} else if (statusStr.equals("2000")) {
				viewHolder.statusIM.setImageResource(R.drawable.blue_circle);
				viewHolder.statusTV.setText(context.getResources().getString(R.string.sufficient_power));
				viewHolder.statusTV.setTextColor(Color.parseColor("#39A1E8"));
			}

		} else if (childDeviceID.equals("2C52531")) {

			// This prefix lists no 4040 or 4000, so those codes leave the row blank.
			if (statusStr.equals("8080")) {
				viewHolder.statusIM.setImageResource(R.drawable.red_circle);
				viewHolder.statusTV.setText(context.getResources().getString(R.string.harmful_gas_excess));
				viewHolder.statusTV.setTextColor(Color.parseColor("#fe4d67"));
			} else if (statusStr.equals("8000")) {
				viewHolder.statusIM.setImageResource(R.drawable.blue_circle);
				viewHolder.statusTV.setText(context.getResources().getString(R.string.normal_gas_environment));
				viewHolder.statusTV.setTextColor(Color.parseColor("#39A1E8"));
			} else if (statusStr.equals("2020")) {
				viewHolder.statusIM.setImageResource(R.drawable.red_circle);
				viewHolder.statusTV.setText(context.getResources().getString(R.string.lack_of_electricity));
				viewHolder.statusTV.setTextColor(Color.parseColor("#fe4d67"));
			} else if (statusStr.equals("2000")) {
				viewHolder.statusIM.setImageResource(R.drawable.blue_circle);
				viewHolder.statusTV.setText(context.getResources().getString(R.string.sufficient_power));
				viewHolder.statusTV.setTextColor(Color.parseColor("#39A1E8"));
			}

		} else if (childDeviceID.equals("2C52532")) {

			// This prefix handles all six codes, the same set as the first prefix.
			if (statusStr.equals("8080")) {
				viewHolder.statusIM.setImageResource(R.drawable.red_circle);
				viewHolder.statusTV.setText(context.getResources().getString(R.string.has_detection_people));
				viewHolder.statusTV.setTextColor(Color.parseColor("#fe4d67"));
			} else if (statusStr.equals("8000")) {
				viewHolder.statusIM.setImageResource(R.drawable.blue_circle);
				viewHolder.statusTV.setText(context.getResources().getString(R.string.not_detection_people));
				viewHolder.statusTV.setTextColor(Color.parseColor("#39A1E8"));
			} else if (statusStr.equals("4040")) {
				viewHolder.statusIM.setImageResource(R.drawable.red_circle);
				viewHolder.statusTV.setText(context.getResources().getString(R.string.open_violent_disassembly));
				viewHolder.statusTV.setTextColor(Color.parseColor("#fe4d67"));
			} else if (statusStr.equals("4000")) {
				viewHolder.statusIM.setImageResource(R.drawable.blue_circle);
				viewHolder.statusTV.setText(context.getResources().getString(R.string.violent_disruption));
				viewHolder.statusTV.setTextColor(Color.parseColor("#39A1E8"));
			} else if (statusStr.equals("2020")) {
				viewHolder.statusIM.setImageResource(R.drawable.red_circle);
				viewHolder.statusTV.setText(context.getResources().getString(R.string.lack_of_electricity));
				viewHolder.statusTV.setTextColor(Color.parseColor("#fe4d67"));
			} else if (statusStr.equals("2000")) {
				viewHolder.statusIM.setImageResource(R.drawable.blue_circle);
				viewHolder.statusTV.setText(context.getResources().getString(R.string.sufficient_power));
				viewHolder.statusTV.setTextColor(Color.parseColor("#39A1E8"));
			}

		} else if (childDeviceID.equals("2C52533")) {

			// This prefix handles 8080, 8000, 2020 and 2000; 4040 and 4000 leave the row blank.
			if (statusStr.equals("8080")) {
				viewHolder.statusIM.setImageResource(R.drawable.red_circle);
				viewHolder.statusTV.setText(context.getResources().getString(R.string.water_excess));
				viewHolder.statusTV.setTextColor(Color.parseColor("#fe4d67"));
			} else if (statusStr.equals("8000")) {
				viewHolder.statusIM.setImageResource(R.drawable.blue_circle);
				viewHolder.statusTV.setText(context.getResources().getString(R.string.water_normal));
				viewHolder.statusTV.setTextColor(Color.parseColor("#39A1E8"));
			} else if (statusStr.equals("2020")) {
				viewHolder.statusIM.setImageResource(R.drawable.red_circle);
				viewHolder.statusTV.setText(context.getResources().getString(R.string.lack_of_electricity));
				viewHolder.statusTV.setTextColor(Color.parseColor("#fe4d67"));
			} else if (statusStr.equals("2000")) {
				viewHolder.statusIM.setImageResource(R.drawable.blue_circle);
				viewHolder.statusTV.setText(context.getResources().getString(R.string.sufficient_power));
				viewHolder.statusTV.setTextColor(Color.parseColor("#39A1E8"));
			}

		} else if (childDeviceID.equals("2C52534")) {

			// Only 8080 and 8000 are handled for this prefix; 2020 and 2000 show nothing here.
			if (statusStr.equals("8080")) {
				viewHolder.statusIM.setImageResource(R.drawable.red_circle);
				viewHolder.statusTV.setText(context.getResources().getString(R.string.harmful_gas_excess));
				viewHolder.statusTV.setTextColor(Color.parseColor("#fe4d67"));
			} else if (statusStr.equals("8000")) {
				viewHolder.statusIM.setImageResource(R.drawable.blue_circle);
				viewHolder.statusTV.setText(context.getResources().getString(R.string.normal_gas_environment));
				viewHolder.statusTV.setTextColor(Color.parseColor("#39A1E8"));
			}

		} else if (childDeviceID.equals("2C52535")) {

			if (statusStr.equals("8080")) {
				viewHolder.statusIM.setImageResource(R.drawable.red_circle);
				viewHolder.statusTV.setText(context.getResources().getString(R.string.emergency_call_alarm));
				viewHolder.statusTV.setTextColor(Color.parseColor("#fe4d67"));
			} else if (statusStr.equals("8000")) {
				viewHolder.statusIM.setImageResource(R.drawable.blue_circle);
				viewHolder.statusTV.setText(context.getResources().getString(R.string.floorheat_normal));
				viewHolder.statusTV.setTextColor(Color.parseColor("#39A1E8"));
			} else if (statusStr.equals("2020")) {
				viewHolder.statusIM.setImageResource(R.drawable.red_circle);
				viewHolder.statusTV.setText(context.getResources().getString(R.string.lack_of_electricity));
				viewHolder.statusTV.setTextColor(Color.parseColor("#fe4d67"));
			} else if (statusStr.equals("2000")) {
				viewHolder.statusIM.setImageResource(R.drawable.blue_circle);
				viewHolder.statusTV.setText(context.getResources().getString(R.string.sufficient_power));
				viewHolder.statusTV.setTextColor(Color.parseColor("#39A1E8"));
			}

		} else if (childDeviceID.equals("2C52536")) {

			// Same table and string resources as the previous prefix.
			if (statusStr.equals("8080")) {
				viewHolder.statusIM.setImageResource(R.drawable.red_circle);
				viewHolder.statusTV.setText(context.getResources().getString(R.string.emergency_call_alarm));
				viewHolder.statusTV.setTextColor(Color.parseColor("#fe4d67"));
			} else if (statusStr.equals("8000")) {
				viewHolder.statusIM.setImageResource(R.drawable.blue_circle);
				viewHolder.statusTV.setText(context.getResources().getString(R.string.floorheat_normal));
				viewHolder.statusTV.setTextColor(Color.parseColor("#39A1E8"));
			} else if (statusStr.equals("2020")) {
				viewHolder.statusIM.setImageResource(R.drawable.red_circle);
				viewHolder.statusTV.setText(context.getResources().getString(R.string.lack_of_electricity));
				viewHolder.statusTV.setTextColor(Color.parseColor("#fe4d67"));
			} else if (statusStr.equals("2000")) {
				viewHolder.statusIM.setImageResource(R.drawable.blue_circle);
				viewHolder.statusTV.setText(context.getResources().getString(R.string.sufficient_power));
				viewHolder.statusTV.setTextColor(Color.parseColor("#39A1E8"));
			}

		}

		// The key must be two space-separated parts whose second part contains a colon, e.g. "X
		// 08:15:30" splits into "X" and "08:15:30" and shows "08:15". If the split yields any
		// other count, timeTV is left untouched, so a recycled view keeps the previous row's time.
		String[] timeArray = row.getKey().split(" ");
		if (timeArray.length == 2) {
			String[] time = timeArray[1].split(":");
			viewHolder.timeTV.setText(time[0] + ":" + time[1]);
		}

		// Set on every bind so the listener refers to this position's row; it replaces the
		// listener left by an earlier binding of a recycled view.
		viewHolder.linearLayout.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {

				DialogWithOkAndCancel dialogMode = new DialogWithOkAndCancel(context, context.getResources().getString(R.string.tip), context
						.getResources().getString(R.string.is_delet_record), context.getResources().getString(R.string.str_cancel),
						context.getResources().getString(R.string.str_ok), new DialogWithOkAndCancel.UpDataListener() {

							@Override
							public void Callback() {
								// The delete is only sent on a live connection; otherwise a
								// reconnect is started and the user sees the er0 message, and this
								// callback does not resend the request.
								if (PublicCmdHelper.getInstance().isConnected()) {
									// The record is identified by device id and row key in the
									// payload and by the row's logid in the command, sent with the
									// action string "delete"; the row stays on screen until the
									// caller supplies a new list.
									HistoryJson historyJson = new HistoryJson("", device.getId(), row.getKey(), null);
									CMD64_AddHistoryInfo cmd = new CMD64_AddHistoryInfo(row.getLogid(), "delete", historyJson,
											null);
									PublicCmdHelper.getInstance().sendCmd(cmd);
								} else {
									PublicCmdHelper.getInstance().initConnected();
									Util.showToast(context, context.getResources().getString(R.string.er0));
								}
							}

						});
				dialogMode.show();

				// Returning true consumes the long press, so no click is delivered for the same
				// gesture.
				return true;
			}
		});

		return convertView;
	}

	/**
	 * Caches the six child views of one inflated row; being static it holds no reference to the
	 * adapter.
	 */
	private static class ViewHolder {
		TextView timeTV;
		TextView statusTV;
		ImageView statusIM;
		ImageView upLine;
		ImageView downLine;
		LinearLayout linearLayout;

	}

}
