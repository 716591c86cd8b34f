package com.prirolia.util;

import com.prirolia.bean.CodeBean;

import java.util.List;

/**
 * The air-conditioner code groups to try, one row per brand in the order of
 * AirEnhanceMatchCode.init() (and of R.array.air_brand). Each four-hex-digit code is the group
 * number low byte first, e.g. "0100" is group 1 and "0101" group 257.
 */
public class MatchCode {

	public static final int[][] air_type = build();

	private static int[][] build() {
		List<CodeBean> brands = new AirEnhanceMatchCode().init();
		int[][] table = new int[brands.size()][];
		for (int i = 0; i < table.length; i++) {
			String[] codes = brands.get(i).getCodes();
			table[i] = new int[codes.length];
			for (int j = 0; j < codes.length; j++) {
				table[i][j] = Integer.parseInt(codes[j].substring(2, 4) + codes[j].substring(0, 2), 16);
			}
		}
		return table;
	}
}
