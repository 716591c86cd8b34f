package com.prirolia.sdk.param.key;

import com.prirolia.sdk.bean.CodeBean;

import java.util.ArrayList;

/**
 * Brand code list for matching the first-generation IR air conditioners (types 0x05, 0x0A). The
 * tree holds no separate V1 table, so the brand table of AirCodeV2Utils is used.
 */
public class AirCodeV1Utils {

	public ArrayList<CodeBean> init() {
		return new AirCodeV2Utils().init();
	}
}
