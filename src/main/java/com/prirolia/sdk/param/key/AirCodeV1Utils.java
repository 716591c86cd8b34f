package com.prirolia.sdk.param.key;

import com.prirolia.sdk.bean.CodeBean;

import java.util.ArrayList;

/**
 * Brand code list for matching the first-generation IR air conditioners (types 0x05, 0x0A). The
 * tree holds no separate V1 table; the code groups are numbered as in AirCodeV2Utils (the older
 * util.AirEnhanceMatchCode lists nearly all brands with the same group numbers, as low/high hex
 * bytes), so its brand table is used.
 */
public class AirCodeV1Utils {

	public ArrayList<CodeBean> init() {
		return new AirCodeV2Utils().init();
	}
}
