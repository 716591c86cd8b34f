/*
 * Binds a device's history rows to a vertical timeline list, turning each row's History record
 * into a status icon, a coloured status text and an hour:minute time. getView picks the decoding
 * from device.getType(): two types compare a numeric status, one reads fixed character ranges of a
 * 16-character devdata string, and one turns devdata into bytes and tests single byte positions,
 * also looking up a user name in the shared GlobalData.SNID table. The list does not enable its
 * rows; instead a long press on a row's inner layout asks for confirmation and sends a delete
 * command through the PublicCmdHelper singleton. The rows change only through the constructor or
 * setList.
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

import com.prirolia.bean.DeviceSNID;
import com.prirolia.dialog.DialogWithOkAndCancel;
import com.prirolia.global.GlobalData;
import com.prirolia.network.PublicCmdHelper;
import com.prirolia.protocol.cmd.client.CMD64_AddHistoryInfo;
import com.prirolia.protocol.history.object.History;
import com.prirolia.protocol.object.HistoryJson;
import com.prirolia.protocol.object.Row;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.system.R;
import com.prirolia.util.Util;
import com.prirolia.util.Utils;

import java.util.List;

public class HistoryAdapter extends BaseAdapter {
	/**
	 * Rows in display order; each Row supplies a time key, a log id and a data object that getView
	 * casts to History. May be null, which getCount treats as empty.
	 */
	private List<Row> list;
	private Context context;
	/**
	 * Fixed for the adapter's life; its type selects the decoding branch in getView and its id is
	 * used both for the name lookup and in delete requests.
	 */
	private Device device;
	
	/**
	 * Stores references only; no copy of the list is made here, so later changes to the same list
	 * object show up on the next refresh.
	 */
	public HistoryAdapter(Context context,List<Row> list,Device device) {
		this.context = context;
		this.list = list;
		this.device = device;
	}
	
	/**
	 * Swaps in a new row list and asks attached views to redraw; the adapter never removes rows by
	 * itself, even after a delete is sent, so this is the way to show changes.
	 */
	public void setList(List<Row> list) {
		this.list = list;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// Null-safe count, so an adapter built with a null list shows an empty timeline instead of
		// failing.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the position as the id, so ids are not stable across setList calls that reorder
		// rows.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Standard holder pattern: a fresh row view is inflated only when no recycled view is
		// offered, and its child views are looked up once and cached in the tag.
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_history, null);
			viewHolder = new ViewHolder();
			viewHolder.statusTV = (TextView)convertView.findViewById(R.id.history_statusTV);
			viewHolder.timeTV = (TextView)convertView.findViewById(R.id.history_timeTV);
			viewHolder.statusIM = (ImageView)convertView.findViewById(R.id.history_statusIM);
			
			viewHolder.upLine = (ImageView)convertView.findViewById(R.id.upLine);
			viewHolder.downLine = (ImageView)convertView.findViewById(R.id.downLine);
			
			viewHolder.linearLayout = (LinearLayout)convertView.findViewById(R.id.historyItemL);
			
			// The holder is stored on the view so that a recycled convertView skips the
			// findViewById calls in the else branch below.
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder)convertView.getTag();
		}
		final Row row = list.get(position);
		// The connector lines draw a vertical timeline. The first row hides the upper line and the
		// last row hides the lower one. With a single row, the position-0 branch hides both lines.
		if(position == 0){
			viewHolder.upLine.setVisibility(View.INVISIBLE);
			viewHolder.downLine.setVisibility(list.size() == 1 ? View.INVISIBLE : View.VISIBLE);
		}else if(position == list.size() - 1){
			viewHolder.upLine.setVisibility(View.VISIBLE);
			viewHolder.downLine.setVisibility(View.INVISIBLE);
		}else{
			viewHolder.upLine.setVisibility(View.VISIBLE);
			viewHolder.downLine.setVisibility(View.VISIBLE);
		}
		// A recycled view still carries the previous row's icon and text; clearing them first
		// means any code path below that sets nothing leaves the row blank instead of showing
		// stale data.
		viewHolder.statusIM.setImageDrawable(null);
		viewHolder.statusTV.setText("");
		
		// The status is compared against two fixed codes; any other value, including ones never
		// seen before, falls into the blue normal case. Red circle with the pink colour marks
		// alerts and blue circle with the blue colour marks normal states throughout this method.
		if (device.getType() == 22) {// gas sensor
			History rec = (History) row.getData();
			if (rec.getStatus() == 32896) {
				viewHolder.statusIM.setImageResource(R.drawable.red_circle);
				viewHolder.statusTV.setText(context.getResources().getString(R.string.harmful_gas_excess));
				viewHolder.statusTV.setTextColor(Color.parseColor("#fe4d67"));
			}else if(rec.getStatus() == 8224){
				viewHolder.statusIM.setImageResource(R.drawable.red_circle);
				viewHolder.statusTV.setText(context.getResources().getString(R.string.lack_of_electricity));
				viewHolder.statusTV.setTextColor(Color.parseColor("#fe4d67"));
			}else {
				viewHolder.statusIM.setImageResource(R.drawable.blue_circle);
				viewHolder.statusTV.setText(context.getResources().getString(R.string.normal_gas_environment));
				viewHolder.statusTV.setTextColor(Color.parseColor("#39A1E8"));
			}
		}else if(device.getType() == 26){// multi-type alarm sensor
			// Unlike the numeric-status types, this type reads the devdata string, so a record
			// without devdata shows no status at all.
			History rec = (History) row.getData();
			if (rec.getDevdata() != null) {
				// Only 16-character data is decoded. The first four characters choose the sensor
				// kind and the last four the event. Other lengths, null data or unknown kinds set
				// no status, so the row shows none.
				if (rec.getDevdata().length() == 16) {
					// For "0002xxxxxxxx8080" the kind is "0002" and the event is "8080", which
					// selects the water_excess text; "0002xxxxxxxx1234" falls through to
					// water_normal.
					String status = rec.getDevdata().substring(0, 4);
					String sta = rec.getDevdata().substring(12);
					// Within each known kind, "8080" is the kind's own alarm, "2020" is low power,
					// and any other event shows the kind's blue normal text; only kind "0001" also
					// checks "4040".
					if (status.equals("0001")) {
						if (sta.equals("8080")) {
							viewHolder.statusIM.setImageResource(R.drawable.red_circle);
							viewHolder.statusTV.setTextColor(Color.parseColor("#fe4d67"));
							viewHolder.statusTV.setText(context.getResources().getString(R.string.has_detection_people));
						}else if (sta.equals("4040")) {
							viewHolder.statusIM.setImageResource(R.drawable.red_circle);
							viewHolder.statusTV.setTextColor(Color.parseColor("#fe4d67"));
							viewHolder.statusTV.setText(context.getResources().getString(R.string.violent_disassembly));
						}else if (sta.equals("2020")) {
							viewHolder.statusIM.setImageResource(R.drawable.red_circle);
							viewHolder.statusTV.setText(context.getResources().getString(R.string.lack_of_electricity));
							viewHolder.statusTV.setTextColor(Color.parseColor("#fe4d67"));
						}else {
							viewHolder.statusIM.setImageResource(R.drawable.blue_circle);
							viewHolder.statusTV.setText(context.getResources().getString(R.string.not_detection_people));
							viewHolder.statusTV.setTextColor(Color.parseColor("#39A1E8"));
						}
					}else if(status.equals("0002")){
						if (sta.equals("8080")) {
							viewHolder.statusIM.setImageResource(R.drawable.red_circle);
							viewHolder.statusTV.setTextColor(Color.parseColor("#fe4d67"));
							viewHolder.statusTV.setText(context.getResources().getString(R.string.water_excess));
						}else if (sta.equals("2020")) {
							viewHolder.statusIM.setImageResource(R.drawable.red_circle);
							viewHolder.statusTV.setText(context.getResources().getString(R.string.lack_of_electricity));
							viewHolder.statusTV.setTextColor(Color.parseColor("#fe4d67"));
						}else {
							viewHolder.statusIM.setImageResource(R.drawable.blue_circle);
							viewHolder.statusTV.setText(context.getResources().getString(R.string.water_normal));
							viewHolder.statusTV.setTextColor(Color.parseColor("#39A1E8"));
						}
					}else if(status.equals("0003")){
						if (sta.equals("8080")) {
							viewHolder.statusIM.setImageResource(R.drawable.red_circle);
							viewHolder.statusTV.setTextColor(Color.parseColor("#fe4d67"));
							viewHolder.statusTV.setText(context.getResources().getString(R.string.harmful_gas_excess));
						}else if (sta.equals("2020")) {
							viewHolder.statusIM.setImageResource(R.drawable.red_circle);
							viewHolder.statusTV.setText(context.getResources().getString(R.string.lack_of_electricity));
							viewHolder.statusTV.setTextColor(Color.parseColor("#fe4d67"));
						}else {
							viewHolder.statusIM.setImageResource(R.drawable.blue_circle);
							viewHolder.statusTV.setText(context.getResources().getString(R.string.normal_gas_environment));
							viewHolder.statusTV.setTextColor(Color.parseColor("#39A1E8"));
						}
					}else if(status.equals("0005")){
						if (sta.equals("8080")) {
							viewHolder.statusIM.setImageResource(R.drawable.red_circle);
							viewHolder.statusTV.setTextColor(Color.parseColor("#fe4d67"));
							viewHolder.statusTV.setText(context.getResources().getString(R.string.emergency_call_alarm));
						}else if (sta.equals("2020")) {
							viewHolder.statusIM.setImageResource(R.drawable.red_circle);
							viewHolder.statusTV.setText(context.getResources().getString(R.string.lack_of_electricity));
							viewHolder.statusTV.setTextColor(Color.parseColor("#fe4d67"));
						}else {
							viewHolder.statusIM.setImageResource(R.drawable.blue_circle);
							viewHolder.statusTV.setText(context.getResources().getString(R.string.floorheat_normal));
							viewHolder.statusTV.setTextColor(Color.parseColor("#39A1E8"));
						}
					}
				}
			}
		}else if (device.getType() == 21) {// door sensor
			// Same numeric-status scheme as the type 22 branch, with one extra alert code;
			// anything unmatched is shown as the blue closed-door state.
			History rec = (History) row.getData();
			
			if (rec.getStatus() == 32896) {
				viewHolder.statusIM.setImageResource(R.drawable.red_circle);
				viewHolder.statusTV.setText(context.getResources().getString(R.string.open_the_door));
				viewHolder.statusTV.setTextColor(Color.parseColor("#fe4d67"));
			}else if (rec.getStatus() == 16448) {
				viewHolder.statusIM.setImageResource(R.drawable.red_circle);
				viewHolder.statusTV.setText(context.getResources().getString(R.string.violent_disassembly));
				viewHolder.statusTV.setTextColor(Color.parseColor("#fe4d67"));
			}else if (rec.getStatus() == 8224) {
				viewHolder.statusIM.setImageResource(R.drawable.red_circle);
				viewHolder.statusTV.setText(context.getResources().getString(R.string.lack_of_electricity));
				viewHolder.statusTV.setTextColor(Color.parseColor("#fe4d67"));
			}else {
				viewHolder.statusTV.setText(context.getResources().getString(R.string.close_the_door));
				viewHolder.statusIM.setImageResource(R.drawable.blue_circle);
				viewHolder.statusTV.setTextColor(Color.parseColor("#39A1E8"));
			}
		}else if (device.getType() == 25) {// door lock
			History rec = (History) row.getData();
			if (rec.getDevdata() != null) {
				// Bytes are read by fixed position below, so the layout of this array decides
				// every message of this branch.
				byte sb[] = Util.hexStringToBytes(rec.getDevdata());
				// Shared table from GlobalData, keyed by device id; it may hold no entry for this
				// device, which the null check below covers by leaving the name unset.
				List<DeviceSNID> SNLIST = GlobalData.SNID.get(device.getId());
				// Positions up to 14 are read unconditionally in the tests below, so shorter data
				// takes the else branch at the end instead.
				if(sb.length >= 16){
					// Bytes 6 and 7 give the madein hex used to confirm a match and as a fallback
					// label; bytes 2 to 5 give the serial hex searched for in the stored ids.
					byte[] madeIn = { sb[6], sb[7] };
					byte[] SN = { sb[2], sb[3], sb[4], sb[5]};
					String madein = Util.bytesToHexString(madeIn);
					String sn = Util.bytesToHexString(SN);
					String name = "";
					if (SNLIST!=null) {
						for (int i = 0; i < SNLIST.size(); i++) {
							// An entry matches only if its snId contains the serial hex and
							// element 3 of Utils.stringAnalytical(snId, "_") equals madein; the
							// first such entry supplies the name and the loop stops.
							if (SNLIST.get(i).getSnId().contains(sn)) {
								String model = Utils.stringAnalytical(SNLIST.get(i).getSnId(), "_")[3];
								if (model.equals(madein)) {
									name = SNLIST.get(i).getName();
									break;
								}
							}
						}
					}
					// Byte 8 names the unlock method; each value below is tested for equality, so
					// a byte with several bits set matches none of these and falls to the later
					// checks, which all need byte 8 to be zero.
					if((sb[8] & 0xff) == 0xa0){
						// When no table entry matched, the madein hex stands in for a user name;
						// either way a space separates the label from the method text.
						if ("".equals(name)) {
							name = madein + " ";
						}else {
							name +=" ";
						}
						viewHolder.statusTV.setText(name + context.getResources().getString(R.string.face_recognition));
						// A zero byte 9 replaces the method text with the failure text, keeping
						// the same name prefix and the red style.
						if ((sb[9] & 0xff) == 0) {
							viewHolder.statusTV.setText(name + context.getResources().getString(R.string.open_the_door_to_fail));
						}
						viewHolder.statusIM.setImageResource(R.drawable.red_circle);
						viewHolder.statusTV.setTextColor(Color.parseColor("#fe4d67"));
					}else if((sb[8] & 0xff) == 0x80){
						if ("".equals(name)) {
							name = madein + " ";
						}else {
							name +=" ";
						}
						viewHolder.statusTV.setText(name + context.getResources().getString(R.string.fingerprint_unlock));
						if ((sb[9] & 0xff) == 0) {
							viewHolder.statusTV.setText(name + context.getResources().getString(R.string.open_the_door_to_fail));
						}
						viewHolder.statusIM.setImageResource(R.drawable.red_circle);
						viewHolder.statusTV.setTextColor(Color.parseColor("#fe4d67"));
					}else if((sb[8] & 0xff) == 0x40){
						if ("".equals(name)) {
							name = madein + " ";
						}else {
							name +=" ";
						}
						viewHolder.statusTV.setText(name + context.getResources().getString(R.string.password_unlocked));
						if ((sb[9] & 0xff) == 0) {
							viewHolder.statusTV.setText(name + context.getResources().getString(R.string.open_the_door_to_fail));
						}
						viewHolder.statusIM.setImageResource(R.drawable.red_circle);
						viewHolder.statusTV.setTextColor(Color.parseColor("#fe4d67"));
					}else if((sb[8] & 0xff) == 0x20){
						if ("".equals(name)) {
							name = madein + " ";
						}else {
							name +=" ";
						}
						viewHolder.statusTV.setText(name + context.getResources().getString(R.string.ic_unlock));
						if ((sb[9] & 0xff) == 0) {
							viewHolder.statusTV.setText(name + context.getResources().getString(R.string.open_the_door_to_fail));
						}
						viewHolder.statusIM.setImageResource(R.drawable.red_circle);
						viewHolder.statusTV.setTextColor(Color.parseColor("#fe4d67"));
					}else if((sb[8] & 0xff) == 0x10){
						if ("".equals(name)) {
							name = madein + " ";
						}else {
							name +=" ";
						}
						viewHolder.statusTV.setText(name + context.getResources().getString(R.string.key_unlock));
						if ((sb[9] & 0xff) == 0) {
							viewHolder.statusTV.setText(name + context.getResources().getString(R.string.open_the_door_to_fail));
						}
						viewHolder.statusIM.setImageResource(R.drawable.red_circle);
						viewHolder.statusTV.setTextColor(Color.parseColor("#fe4d67"));
					}else if((sb[8] & 0xff) == 0x08){
						if ("".equals(name)) {
							name = madein + " ";
						}else {
							name +=" ";
						}
						viewHolder.statusTV.setText(name + context.getResources().getString(R.string.long_range_unlock));
						if ((sb[9] & 0xff) == 0) {
							viewHolder.statusTV.setText(name + context.getResources().getString(R.string.open_the_door_to_fail));
						}
						viewHolder.statusIM.setImageResource(R.drawable.red_circle);
						viewHolder.statusTV.setTextColor(Color.parseColor("#fe4d67"));
					}else if((sb[8] & 0xff) == 0x04){
						if ("".equals(name)) {
							name = madein + " ";
						}else {
							name +=" ";
						}
						// This method has no byte 9 check, so its text is shown whatever byte 9
						// holds.
						viewHolder.statusTV.setText(name + context.getResources().getString(R.string.remote_control));
						viewHolder.statusIM.setImageResource(R.drawable.red_circle);
						viewHolder.statusTV.setTextColor(Color.parseColor("#fe4d67"));
					}else if((sb[8] & 0xff) == 0x02){
						if ("".equals(name)) {
							name = madein + " ";
						}else {
							name +=" ";
						}
						viewHolder.statusTV.setText(name + context.getResources().getString(R.string.dynamic_password_unlock));
						if ((sb[9] & 0xff) == 0) {
							viewHolder.statusTV.setText(context.getResources().getString(R.string.open_the_door_to_fail));
						}
						viewHolder.statusIM.setImageResource(R.drawable.red_circle);
						viewHolder.statusTV.setTextColor(Color.parseColor("#fe4d67"));
					}else if((sb[8] & 0xff) == 0x01){
						// Both outcomes of the byte 9 test set the same text, and the style is
						// blue rather than red.
						viewHolder.statusTV.setText(context.getResources().getString(R.string.set_dynamic_password));
						if ((sb[9] & 0xff) == 0) {
							viewHolder.statusTV.setText(context.getResources().getString(R.string.set_dynamic_password));
						}
						viewHolder.statusIM.setImageResource(R.drawable.blue_circle);
						viewHolder.statusTV.setTextColor(Color.parseColor("#39A1E8"));
					}else if(sb[8] == 0x00 && (sb[9] & 0xff) == 0x00 && sb[14] != 0x00){
						if ((sb[14] & 0xff) == 0x80){//胁迫报警
							viewHolder.statusTV.setText(context.getResources().getString(R.string.hijack_alarm));
							viewHolder.statusIM.setImageResource(R.drawable.red_circle);
							viewHolder.statusTV.setTextColor(Color.parseColor("#fe4d67"));
						}else if ((sb[14] & 0xff) == 0x40){//电量不足提醒
							viewHolder.statusTV.setText(context.getResources().getString(R.string.ele_dre));
							viewHolder.statusIM.setImageResource(R.drawable.red_circle);
							viewHolder.statusTV.setTextColor(Color.parseColor("#fe4d67"));
						}else if ((sb[14] & 0xff) == 0x20){//上锁报警提醒
							viewHolder.statusTV.setText(context.getResources().getString(R.string.lock_alarm));
							viewHolder.statusIM.setImageResource(R.drawable.red_circle);
							viewHolder.statusTV.setTextColor(Color.parseColor("#fe4d67"));
						}else if ((sb[14] & 0xff) == 0x10){//非法钥匙报警
							viewHolder.statusTV.setText(context.getResources().getString(R.string.illegal_key_alarm));
							viewHolder.statusIM.setImageResource(R.drawable.red_circle);
							viewHolder.statusTV.setTextColor(Color.parseColor("#fe4d67"));
						}else if ((sb[14] & 0xff) == 0x08){//非法上锁报警提醒
							viewHolder.statusTV.setText(context.getResources().getString(R.string.illegal_lock_alarm));
							viewHolder.statusIM.setImageResource(R.drawable.red_circle);
							viewHolder.statusTV.setTextColor(Color.parseColor("#fe4d67"));
						}else if ((sb[14] & 0xff) == 0x04){//门没关报警提醒
							viewHolder.statusTV.setText(context.getResources().getString(R.string.door_did_not_close_alarm));
							viewHolder.statusIM.setImageResource(R.drawable.red_circle);
							viewHolder.statusTV.setTextColor(Color.parseColor("#fe4d67"));
						}else if ((sb[14] & 0xff) == 0x02){//门外门铃
							viewHolder.statusTV.setText(context.getResources().getString(R.string.doorbell));
							viewHolder.statusIM.setImageResource(R.drawable.red_circle);
							viewHolder.statusTV.setTextColor(Color.parseColor("#fe4d67"));
						}else if ((sb[14] & 0xff) == 0x01){//上锁提醒
							// The first four characters of the devdata string choose between the
							// lock wording and the door wording for the same byte 14 value.
							if(rec.getDevdata().substring(0, 4).equals("0002")){//锁
								viewHolder.statusTV.setText(context.getResources().getString(R.string.already_locked));
							}else{
								viewHolder.statusTV.setText(context.getResources().getString(R.string.closedoor));
							}
							viewHolder.statusIM.setImageResource(R.drawable.blue_circle);
							viewHolder.statusTV.setTextColor(Color.parseColor("#39A1E8"));
						}else if ((sb[14] & 0xff) == 0xa0){//非上锁
							if(rec.getDevdata().substring(0, 4).equals("0002")){//锁
								viewHolder.statusTV.setText(context.getResources().getString(R.string.non_lock));
							}else{
								viewHolder.statusTV.setText(context.getResources().getString(R.string.current_state_is_closed));
							}
							viewHolder.statusIM.setImageResource(R.drawable.blue_circle);
							viewHolder.statusTV.setTextColor(Color.parseColor("#39A1E8"));
						}
					}else if((sb[8] & 0xff) == 0x00 && (sb[9] & 0xff) == 0x00 && (sb[12] & 0xff) == 0x00 && (sb[10] & 0xff) != 0x00){
						if ((sb[10] & 0xff) == 0xa0){//人脸注册
							if ((sb[11] & 0xff) != 0) {
								viewHolder.statusTV.setText(context.getResources().getString(R.string.o_lockdoor_registration_face_success));
							}else {
								viewHolder.statusTV.setText(context.getResources().getString(R.string.o_lockdoor_registration_face_fail));
							}
						}else if ((sb[10] & 0xff) == 0x80){//指纹注册
							if ((sb[11] & 0xff) != 0) {
								viewHolder.statusTV.setText(context.getResources().getString(R.string.o_lockdoor_registration_fingerprint_success));
							}else {
								viewHolder.statusTV.setText(context.getResources().getString(R.string.o_lockdoor_registration_fingerprint_fail));
							}
						}else if ((sb[10] & 0xff) == 0x40){//密码注册
							if ((sb[11] & 0xff) != 0) {
								viewHolder.statusTV.setText(context.getResources().getString(R.string.o_lockdoor_registration_password_success));
							}else {
								viewHolder.statusTV.setText(context.getResources().getString(R.string.o_lockdoor_registration_password_fail));
							}
						}else if ((sb[10] & 0xff) == 0x20){
							if ((sb[11] & 0xff) != 0) {
								viewHolder.statusTV.setText(context.getResources().getString(R.string.o_lockdoor_registration_ic_success));
							}else {
								viewHolder.statusTV.setText(context.getResources().getString(R.string.o_lockdoor_registration_ic_fail));
							}
						}else if ((sb[10] & 0xff) == 0x10){
							if ((sb[11] & 0xff) != 0) {
								viewHolder.statusTV.setText(context.getResources().getString(R.string.o_lockdoor_registration_remote_success));
							}else {
								viewHolder.statusTV.setText(context.getResources().getString(R.string.o_lockdoor_registration_remote_fail));
							}
						}else if ((sb[10] & 0xff) == 0x08){
							if ((sb[11] & 0xff) != 0) {
								viewHolder.statusTV.setText(context.getResources().getString(R.string.o_lockdoor_registration_centerfollow_success));
							}else {
								viewHolder.statusTV.setText(context.getResources().getString(R.string.o_lockdoor_registration_centerfollow_fail));
							}
						}
						viewHolder.statusIM.setImageResource(R.drawable.blue_circle);
						viewHolder.statusTV.setTextColor(Color.parseColor("#39A1E8"));
					}else if((sb[8] & 0xff) == 0x00 && (sb[9] & 0xff) == 0x00 && (sb[10] & 0xff) == 0x00 && (sb[12] & 0xff) != 0x00){
						if ((sb[12] & 0xff) == 0xa0){//人脸注销
							if ((sb[13] & 0xff) != 0) {
								viewHolder.statusTV.setText(context.getResources().getString(R.string.o_lockdoor_cancellation_face_success));
							}else {
								viewHolder.statusTV.setText(context.getResources().getString(R.string.o_lockdoor_cancellation_face_fail));
							}
						}else if ((sb[12] & 0xff) == 0x80){//指纹注销
							if ((sb[13] & 0xff) != 0) {
								viewHolder.statusTV.setText(context.getResources().getString(R.string.o_lockdoor_cancellation_fingerprint_success));
							}else {
								viewHolder.statusTV.setText(context.getResources().getString(R.string.o_lockdoor_cancellation_fingerprint_fail));
							}
						}else if ((sb[12] & 0xff) == 0x40){//密码注销
							if ((sb[13] & 0xff) != 0) {
								viewHolder.statusTV.setText(context.getResources().getString(R.string.o_lockdoor_cancellation_password_success));
							}else {
								viewHolder.statusTV.setText(context.getResources().getString(R.string.o_lockdoor_cancellation_password_fail));
							}
						}else if ((sb[12] & 0xff) == 0x20){
							if ((sb[13] & 0xff) != 0) {
								viewHolder.statusTV.setText(context.getResources().getString(R.string.o_lockdoor_cancellation_ic_success));
							}else {
								viewHolder.statusTV.setText(context.getResources().getString(R.string.o_lockdoor_cancellation_ic_fail));
							}
						}else if ((sb[12] & 0xff) == 0x10){
							if ((sb[13] & 0xff) != 0) {
								viewHolder.statusTV.setText(context.getResources().getString(R.string.o_lockdoor_cancellation_remote_success));
							}else {
								viewHolder.statusTV.setText(context.getResources().getString(R.string.o_lockdoor_cancellation_remote_fail));
							}
						}else if ((sb[12] & 0xff) == 0x08){
							if ((sb[13] & 0xff) != 0) {
								viewHolder.statusTV.setText(context.getResources().getString(R.string.o_lockdoor_cancellation_centerfollow_success));
							}else {
								viewHolder.statusTV.setText(context.getResources().getString(R.string.o_lockdoor_cancellation_centerfollow_fail));
							}
						}else if ((sb[12] & 0xff) == 0x04){
							if ((sb[13] & 0xff) != 0) {
								viewHolder.statusTV.setText(context.getResources().getString(R.string.o_lockdoor_recovery_factory_success));
							}else {
								viewHolder.statusTV.setText(context.getResources().getString(R.string.o_lockdoor_recovery_factory_fail));
							}
						}
						// Cancellation and reset results are styled red whether they succeeded or
						// failed, unlike registration, which is always blue.
						viewHolder.statusIM.setImageResource(R.drawable.red_circle);
						viewHolder.statusTV.setTextColor(Color.parseColor("#fe4d67"));
					}else if((sb[8] & 0xff) == 0x00 && (sb[9] & 0xff) == 0x00 && (sb[10] & 0xff) == 0x00 && sb[12] == 0x00 && sb[14] == 0x00){
						// Exactly 16 bytes with no event set is shown as a generic operation.
						if (sb.length == 16) {
							viewHolder.statusTV.setText(context.getResources().getString(R.string.function_operation));
							viewHolder.statusIM.setImageResource(R.drawable.blue_circle);
							viewHolder.statusTV.setTextColor(Color.parseColor("#39A1E8"));
						}else if(sb.length == 22 && (sb[20] & 0xff) == 0x20){//副锁
							if((sb[21] & 0xff) == 0x20){
								viewHolder.statusTV.setText(context.getResources().getString(R.string.vice_lock_open_success));
								viewHolder.statusIM.setImageResource(R.drawable.blue_circle);
								viewHolder.statusTV.setTextColor(Color.parseColor("#39A1E8"));
							}else{
								viewHolder.statusTV.setText(context.getResources().getString(R.string.vice_lock_open_fail));
								viewHolder.statusIM.setImageResource(R.drawable.red_circle);
								viewHolder.statusTV.setTextColor(Color.parseColor("#fe4d67"));
							}
						}
					}
				}else{
					// Fewer than 16 bytes skips all positional decoding and always shows this one
					// text.
					viewHolder.statusTV.setText(context.getResources().getString(R.string.pwd_open_door));
					viewHolder.statusIM.setImageResource(R.drawable.blue_circle);
					viewHolder.statusTV.setTextColor(Color.parseColor("#39A1E8"));
				}
			}
		}
		// The key is expected as two space-separated parts whose second part is a time; "x
		// 08:30:15" shows "08:30". A key without exactly one space leaves timeTV as it was, which
		// on a recycled view may be another row's time.
		String[] tim = row.getKey().split(" ");
		if (tim.length == 2) {
			String[] time = tim[1].split(":");
			viewHolder.timeTV.setText(time[0]+":"+time[1]);
		}
		
		// The listener is replaced on every bind so that a recycled view acts on the row it now
		// shows; the captured row is final for this reason.
		viewHolder.linearLayout.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				// Nothing is sent until the user confirms; cancelling the dialog does nothing.
				new DialogWithOkAndCancel(context, context.getResources().getString(R.string.tip), context.getResources().getString(R.string.is_delet_record), context.getResources().getString(R.string.str_cancel), context.getResources().getString(R.string.str_ok), new DialogWithOkAndCancel.UpDataListener() {
					@Override
					public void Callback() {
						if (PublicCmdHelper.getInstance().isConnected()) {
							// The request names the row by device id and time key, while the
							// command below also carries the row's log id and the "delete" action.
							HistoryJson json = new HistoryJson("", device.getId(), row.getKey(), null);
							CMD64_AddHistoryInfo	 cmd = new CMD64_AddHistoryInfo(row.getLogid(), "delete", json, null);
							PublicCmdHelper.getInstance().sendCmd(cmd);
						}else {
							// Without a connection no command is queued; the helper is asked to
							// start connecting and the user gets a toast, so the press must be
							// repeated once connected.
							PublicCmdHelper.getInstance().initConnected();
							Util.showToast(context, context.getResources().getString(R.string.er0));
						}
					}
				}).show();
				// Returning true consumes the long press so no other click handling follows it.
				return true;
			}
		});
		return convertView;
	}
	
	@Override
	public boolean areAllItemsEnabled() {
		// Declares that some rows are disabled; needed together with isEnabled for the list to
		// respect per-row disabling.
		return false;
	}
	
	@Override
	public boolean isEnabled(int position) {
		// Every row is disabled, so the list draws no selection or click feedback; the only
		// interaction is the long press on the inner layout.
		return false;
	}
	/**
	 * Caches one row's child views so binding a recycled row needs no lookups: the status icon and
	 * text, the time text, the two timeline connector images and the layout that receives the long
	 * press.
	 */
	private static class ViewHolder{
		public TextView statusTV;
		public TextView timeTV;
		public ImageView statusIM;
		public ImageView upLine;
		public ImageView downLine;
		public LinearLayout linearLayout;
	}
}
