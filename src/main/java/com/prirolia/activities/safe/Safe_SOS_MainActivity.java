/*
 * Shows one device's alarm history for a single day and lets the user step back or forward a day
 * at a time. onCreate reads the device id from the intent, initData resolves it against the shared
 * GlobalData device list, and findView binds the views, builds the adapter and sends the first
 * query through searchHistory. searchHistory asks for records from midnight up to the chosen end
 * time, and the handler callback receives the reply as code 95, refills the rows list, reverses it
 * and hands it to the adapter while switching between the list and the empty-history tip. preDay
 * and lastDay move currentDateInterval and query again, and isToday decides whether the end time
 * follows the current clock.
 */
package com.prirolia.activities.safe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.prirolia.activities.other.Device_MsgActivity;
import com.prirolia.activities.other.ParActivity;
import com.prirolia.adapter.HistoryAdapter;
import com.prirolia.global.GlobalData;
import com.prirolia.network.PublicCmdHelper;
import com.prirolia.protocol.cmd.client.CMD5E_QueryDeviceHistory;
import com.prirolia.protocol.cmd.server.CMD5F_ServerQueryHisrotyResult;
import com.prirolia.protocol.object.Row;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.system.R;
import com.prirolia.util.Tool_TimeZone;
import com.prirolia.util.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * SOS事件报警记录
 */
public class Safe_SOS_MainActivity extends ParActivity implements View.OnClickListener {
	
	private Context context = this;
	private String device_id;// 设备id
	private Device device;
	
	// 顶部标题
	private TextView titleTV,dateTV;
	// 历史记录信息列表
	private ListView historyList;
	private HistoryAdapter historyAdapter;
	/**
	 * Still null when findView builds the adapter; the first result creates it and later results
	 * clear and refill this same list.
	 */
	private List<Row> rows;
	// 当前日期时间
	private long currentDateInterval;
	
	/**
	 * Cleared by preDay and set again only when lastDay would pass the current time.
	 */
	private boolean isToday=true;
	
	
	
	private TextView txt_tip_no_history;
	/** 提示没有历史记录 */
	private ImageView img_tip_no_history;
	
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_safe_sos_main);
		device_id = getIntent().getStringExtra("device_id");
		initData();// 从全局变量里面获取设备信息对象
		findView();// 查找页面控件对象

		// Dispatches on msg.arg1: 95 carries a history result, and 101 and 250 both re-send the
		// query for the day being viewed.
		setCallbackListerner(new OnHandlerCallbackListerner() {
			@Override
			public void viewOperator(Message msg) {
				switch (msg.arg1) {
				case 95:
					//查询事件报警历史记录的返回结果
					CMD5F_ServerQueryHisrotyResult data = (CMD5F_ServerQueryHisrotyResult) msg.obj;
					if (rows == null) {
						rows = new ArrayList<Row>();
					} else {
						rows.clear();
					}
					
					// An empty reply leaves rows empty after the clear above, so the adapter gets
					// an empty list and the tip replaces the list.
					if(data.getRows().size()==0){
						if (rows != null && rows.size()>0) {
							Collections.reverse(rows);
						}
						
						if (rows != null&&historyAdapter!=null) {
							historyAdapter.setList(rows);
							historyList.setVisibility(View.GONE);
							img_tip_no_history.setVisibility(View.VISIBLE);
							txt_tip_no_history.setVisibility(View.VISIBLE);
						}
					}
					
					// Rows are kept only when the device was resolved, and the UI update is posted
					// once, on the last index, so it sees the complete list; three rows A, B, C
					// arrive and are shown as C, B, A.
					for (int i = 0; i < data.getRows().size(); i++) {
						Row item = data.getRows().get(i);
						if (device != null) {
							rows.add(item);
						}
						if (i == data.getRows().size() - 1) {
							// runOnUiThread runs the block at once when already on the UI thread
							// and otherwise queues it there.
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									if (rows != null && rows.size()>0) {
										Collections.reverse(rows);
									}

									historyAdapter.setList(rows);
									historyList.setVisibility(View.VISIBLE);
									img_tip_no_history.setVisibility(View.GONE);
									txt_tip_no_history.setVisibility(View.GONE);
								}

							});
						}
					}
					break;
				case 101:
					searchHistory();
					break;
				case 250:
					searchHistory();
					break;


				default:
					break;
				}
			}
		});
	}
	
	/**
	 * 从全局变量里面获取设备信息对象
	 */
	private void initData() {
		// Linear search under the list's own lock; the first matching id wins, and device stays
		// null when none matches.
		if (device_id != null) {
			synchronized (GlobalData.getInfos()) {
				for (int i = 0; i < GlobalData.getInfos().size(); i++) {// 遍历匹配设备显示名称
					if (GlobalData.getInfos().get(i).getId()
							.equals(device_id)) {
						device = GlobalData.getInfos().get(i);
						break;
					}
				}
			}
		} else {
			// Without an id the page reconnects, shows an error toast and closes; onCreate still
			// goes on to findView, where searchHistory returns because device is null.
			PublicCmdHelper.getInstance().initConnected();
			Util.showToast(
					context,
					context.getResources().getString(
							R.string.er0));
			onBackPressed();
		}
	}
	
	/**
	 * 查找页面控件对象
	 */
	private void findView() {
		titleTV = (TextView) findViewById(R.id.titleTV);
		dateTV = (TextView) findViewById(R.id.dateTV);
		historyList = (ListView) findViewById(R.id.historyList);
		img_tip_no_history= (ImageView) findViewById(R.id.img_tip_no_history);
		txt_tip_no_history= (TextView) findViewById(R.id.txt_tip_no_history);

		// device may be null when initData found no match; the title is then left unset.
		if (device != null) {
			titleTV.setText(device.getName());
		}
		
		img_tip_no_history.setVisibility(View.GONE);
		txt_tip_no_history.setVisibility(View.GONE);
		historyAdapter = new HistoryAdapter(context, rows, device);
		historyList.setAdapter(historyAdapter);
		
		// First query, for today, since isToday starts true.
		searchHistory();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_backIM:
			onBackPressed();// 调用返回事件
			break;
		case R.id.deviceDetailT:
			startActivity(new Intent(context, Device_MsgActivity.class).putExtra("device_id",
					device_id));
			break;
			
			
		case R.id.leftArrow:
			preDay();
			break;

		case R.id.rightArrow:
			lastDay();
			break;
			
		case R.id.btn_safe_alarm:
			startActivity(new Intent(context, Safe_AlertActivity.class).putExtra("device_id",
					device_id));
			
			break;

		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	
	/**
	 * 查询当天的历史记录
	 */
	private void searchHistory() {
		// No query is sent while the device is unknown.
		if (device == null) {
			return;
		}
		// 结束时间
		if (isToday) {
			currentDateInterval = System.currentTimeMillis();
		}

		Date ddd = new Date(currentDateInterval);
		// Formats the end time as year-month-day, a literal T, hours:minutes:seconds and a numeric
		// zone offset such as +0800.
		String eDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(ddd);
		// 通过时间间隔获取当前时间
		Calendar ca = Calendar.getInstance();
		ca.setTimeInMillis(currentDateInterval);
		
		int h = ca.get(Calendar.HOUR_OF_DAY);// 小时
		int m = ca.get(Calendar.MINUTE);// 分钟
		int s = ca.get(Calendar.SECOND);// 秒
		// Subtracts the seconds elapsed today to reach midnight: at 14:30:15 that is 52,215 s, or
		// 52,215,000 ms; leftover milliseconds stay, but only the date fields are read next.
		ca.setTimeInMillis(currentDateInterval - (h * 60 * 60 + m * 60 + s)
				* 1000);

		// Month and day are not zero-padded, so single-digit values stay one digit.
		String currentDate = ca.get(Calendar.YEAR) + "-"
				+ (ca.get(Calendar.MONTH) + 1) + "-" + ca.get(Calendar.DATE);

		// 时区
		int time_zone = Tool_TimeZone.getDefaultTimeZoneRawOffset() / 60 / 1000;

		CMD5E_QueryDeviceHistory cmd = new CMD5E_QueryDeviceHistory(
				device.getId(), currentDate, eDate, "none", 1, 100, "none",
				false, time_zone, "");

		if (cmd != null) {
			PublicCmdHelper.getInstance().sendCmd(cmd);
		}
	}

	/**
	 * 到上一天
	 */
	private void preDay() {
		Calendar ca = Calendar.getInstance();
		ca.setTimeInMillis(currentDateInterval);

		int h = ca.get(Calendar.HOUR_OF_DAY);// 小时
		int m = ca.get(Calendar.MINUTE);// 分钟
		int s = ca.get(Calendar.SECOND);// 秒
		// The extra second lands on 23:59:59 of the previous day: at 14:30:15 it subtracts 52,216
		// s, and that end time lets the next query cover the whole earlier day.
		currentDateInterval -= (h * 60 * 60 + m * 60 + s + 1) * 1000;
		ca.setTimeInMillis(currentDateInterval);
		int month = ca.get(Calendar.MONTH) + 1;
		int day = ca.get(Calendar.DATE);
		dateTV.setText(month
				+ context.getResources().getString(R.string.month) + day+context.getResources().getString(R.string.sun));
		isToday = false;

		searchHistory();
	}

	/**
	 * 到下一天
	 */
	private void lastDay() {
		// Exactly 24 hours, so 23:59:59 of one day moves to 23:59:59 of the next.
		currentDateInterval += 24 * 60 * 60 * 1000;
		Calendar ca = Calendar.getInstance();
		ca.setTimeInMillis(currentDateInterval);

		int month = ca.get(Calendar.MONTH) + 1;
		int day = ca.get(Calendar.DATE);
		dateTV.setText(month
				+ context.getResources().getString(R.string.month) + day+context.getResources().getString(R.string.sun));

		long date_now = System.currentTimeMillis();
		// Stepping past the current time clamps back to now and today mode; tapping forward while
		// already on today therefore keeps today.
		if (currentDateInterval > date_now) {
			dateTV.setText(context.getResources().getString(R.string.today));
			currentDateInterval = date_now;
			isToday = true;
		}

		searchHistory();
	}
	
	
	

}
