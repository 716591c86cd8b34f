package com.prirolia.protocol.history.object;

import com.prirolia.protocol.object.JSONObject;

/**
 * 历史数据对象
 */
public class RowData extends JSONObject {
	
}
