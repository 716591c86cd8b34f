/*
 * Checks a HistoryLowBean and sends a CMD64_AddHistoryInfo with action "delete" for it. The bean
 * must be non-null, with a non-empty id and a key that is an exact "yyyy-MM-dd HH:mm:ss"
 * timestamp. The command carries the bean's logid and a HistoryJson built from an empty string,
 * the id, the key and null.
 */
package com.prirolia.sdk.cmd.device;

import com.prirolia.protocol.cmd.client.CMD64_AddHistoryInfo;
import com.prirolia.protocol.object.HistoryJson;
import com.prirolia.sdk.bean.HistoryLowBean;
import com.prirolia.sdk.means.PublicConnectServer;
import com.prirolia.sdk.tool.Tool_Log4Trace;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ReceiveDeviceHisrotyDelete {

	/**
	 * 从已创建的记录表中删除一个条历史记录
	 * 
	 * @param hisrotyLowBean
	 */
	public void send(HistoryLowBean hisrotyLowBean) {
		if (hisrotyLowBean == null) {
			Tool_Log4Trace.showError("hisrotyLowBean");
			return;
		}
		String id = hisrotyLowBean.getId();
		if (id == null || "".equals(id)) {
			Tool_Log4Trace.showError("id null");
			return;
		}

		String key = hisrotyLowBean.getKey();
		if (key == null || "".equals(key)) {
			Tool_Log4Trace.showError("key null");
			return;
		}

		if (!isValidDate("yyyy-MM-dd HH:mm:ss", key)) {
			Tool_Log4Trace.showError("end_time format errer");
			Tool_Log4Trace.showError("correct start_time format is yyyy-MM-dd HH:mm:ss");
			return;
		}

		PublicConnectServer.getInstance().send(
		        new CMD64_AddHistoryInfo(hisrotyLowBean.getLogid(), "delete", new HistoryJson("",id, key, null), null));

	}

	/**
	 * Parses, formats back and compares. Input that parses but reformats differently fails, such
	 * as a month without its leading zero, a month of 13 that lenient parsing rolls into the next
	 * year, or extra text after the seconds, which parse ignores.
	 */
	private boolean isValidDate(String formatStr, String dateRegion) {
		DateFormat dateFormat = new SimpleDateFormat(formatStr);
		try {
			final Date parseTime = dateFormat.parse(dateRegion);
			final String formatTime = dateFormat.format(parseTime);
			return dateRegion.equals(formatTime);
		} catch (Exception e) {
			// unparseable input counts as invalid
		}

		// Reached when parse throws on text that does not fit the pattern.
		return false;
	}
}
