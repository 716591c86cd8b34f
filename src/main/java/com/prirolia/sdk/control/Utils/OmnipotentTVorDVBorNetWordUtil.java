/*
 * Converts a textual remote-control key action into a fixed-width hexadecimal code string by
 * testing it against one branch per supported action. A recognised action yields eight hex digits.
 * The first two are the key code and the last six are a suffix: "000000" for plain actions and
 * "010000" for actions ending in "_r". Key codes climb from "00" in chain order. Up to tvpower,
 * each plain action takes an even code and its "_r" partner takes the next odd code. An
 * unrecognised string yields "FFFFFFFF", so every result is eight characters long.
 */
package com.prirolia.sdk.control.Utils;

import com.prirolia.sdk.param.key.OmnipotentTVDVBNetWorkKey;

/**
 * Declares no fields. Each call works only on locals it creates, so a result depends only on the
 * argument and calls can be made in any order.
 */
public class OmnipotentTVorDVBorNetWordUtil {

	/**
	 * key_action must be non-null, because the first equals call dereferences it and null throws
	 * NullPointerException before anything is appended. Matching uses String.equals, so it is
	 * exact and case-sensitive: "Power" or " power" reaches the unknown-key result. Each call
	 * returns a new buffer holding exactly eight characters.
	 */
	public StringBuffer uploadCodeMethod(String key_action) {

		// A new buffer is made per call, so a caller can append to or edit the returned value
		// without affecting later calls.
		StringBuffer code_buffer = new StringBuffer();

		OmnipotentTVDVBNetWorkKey omnipotentTVDVBNetWorkKey = new OmnipotentTVDVBNetWorkKey();

		// Branches are tested top to bottom and at most one body runs, so each call appends
		// exactly one code. A key near the end of the chain costs a comparison against every
		// earlier branch first.
		if (key_action.equals("power")) {

			// For a plain key the two-digit code is twice the key's zero-based position in the
			// chain, written in uppercase hex. For example, menu is at position 21, so 2 × 21 = 42
			// = 0x2A, which is what its branch appends.
			code_buffer.append("00");
			// The suffix for a plain action is six zero digits, so "power" yields "00000000".
			code_buffer.append("000000");

		} else if (key_action.equals("power_r")) {

			// An "_r" action shares its plain key's position and uses the code plus one, so
			// power_r gets 0x00 + 1 = "01".
			code_buffer.append("01");
			// The "_r" suffix differs from the plain one only in its leading pair, "01" instead of
			// "00". That makes power_r "01010000".
			code_buffer.append("010000");

		} else if (key_action.equals("up")) {

			code_buffer.append("02");
			code_buffer.append("000000");

		} else if (key_action.equals("up_r")) {

			code_buffer.append("03");
			code_buffer.append("010000");

		} else if (key_action.equals("down")) {

			code_buffer.append("04");
			code_buffer.append("000000");

		} else if (key_action.equals("down_r")) {

			code_buffer.append("05");
			code_buffer.append("010000");

		} else if (key_action.equals("left")) {

			code_buffer.append("06");
			code_buffer.append("000000");

		} else if (key_action.equals("left_r")) {

			code_buffer.append("07");
			code_buffer.append("010000");

		} else if (key_action.equals("right")) {

			code_buffer.append("08");
			code_buffer.append("000000");

		} else if (key_action.equals("right_r")) {

			code_buffer.append("09");
			code_buffer.append("010000");

		} else if (key_action.equals("vol+")) {

			// From here the codes pass 9 and use letter digits. vol+ appends "0A" and becomes
			// "0A000000", and vol+_r gives "0B010000".
			code_buffer.append("0A");
			code_buffer.append("000000");

		} else if (key_action.equals("vol+_r")) {

			code_buffer.append("0B");
			code_buffer.append("010000");

		} else if (key_action.equals("vol-")) {

			code_buffer.append("0C");
			code_buffer.append("000000");

		} else if (key_action.equals("vol-_r")) {

			code_buffer.append("0D");
			code_buffer.append("010000");

		} else if (key_action.equals("ch+")) {

			code_buffer.append("0E");
			code_buffer.append("000000");

		} else if (key_action.equals("ch+_r")) {

			code_buffer.append("0F");
			code_buffer.append("010000");

		} else if (key_action.equals("ch-")) {

			code_buffer.append("10");
			code_buffer.append("000000");

		} else if (key_action.equals("ch-_r")) {

			code_buffer.append("11");
			code_buffer.append("010000");

		} else if (key_action.equals("0")) {

			// Digit keys are matched as the one-character strings "0" to "9". Digit d maps to 0x12
			// + 2d, so "0" gives "12" and "9" gives 0x12 + 18 = 0x24.
			code_buffer.append("12");
			code_buffer.append("000000");

		} else if (key_action.equals("0_r")) {

			code_buffer.append("13");
			code_buffer.append("010000");

		}
		else if (key_action.equals("1")) {

			// Following that rule, "1" maps to 0x12 + 2 = 0x14, giving "14000000". "1_r" then
			// gives "15010000".
			code_buffer.append("14");
			code_buffer.append("000000");

		} else if (key_action.equals("1_r")) {

			code_buffer.append("15");
			code_buffer.append("010000");

		} else if (key_action.equals("2")) {

			code_buffer.append("16");
			code_buffer.append("000000");

		} else if (key_action.equals("2_r")) {

			code_buffer.append("17");
			code_buffer.append("010000");

		} else if (key_action.equals("3")) {

			code_buffer.append("18");
			code_buffer.append("000000");

		} else if (key_action.equals("3_r")) {

			code_buffer.append("19");
			code_buffer.append("010000");

		} else if (key_action.equals("4")) {

			code_buffer.append("1A");
			code_buffer.append("000000");

		} else if (key_action.equals("4_r")) {

			code_buffer.append("1B");
			code_buffer.append("010000");

		} else if (key_action.equals("5")) {

			code_buffer.append("1C");
			code_buffer.append("000000");

		} else if (key_action.equals("5_r")) {

			code_buffer.append("1D");
			code_buffer.append("010000");

		} else if (key_action.equals("6")) {

			code_buffer.append("1E");
			code_buffer.append("000000");

		} else if (key_action.equals("6_r")) {

			code_buffer.append("1F");
			code_buffer.append("010000");

		} else if (key_action.equals("7")) {

			code_buffer.append("20");
			code_buffer.append("000000");

		} else if (key_action.equals("7_r")) {

			code_buffer.append("21");
			code_buffer.append("010000");

		} else if (key_action.equals("8")) {

			code_buffer.append("22");
			code_buffer.append("000000");

		} else if (key_action.equals("8_r")) {

			code_buffer.append("23");
			code_buffer.append("010000");

		} else if (key_action.equals("9")) {

			code_buffer.append("24");
			code_buffer.append("000000");

		} else if (key_action.equals("9_r")) {

			code_buffer.append("25");
			code_buffer.append("010000");

		} else if (key_action.equals("boot")) {

			// boot follows the ten digit keys at position 19, so its code is 2 × 19 = 38 = 0x26.
			// boot_r takes 0x27.
			code_buffer.append("26");
			code_buffer.append("000000");

		} else if (key_action.equals("boot_r")) {

			code_buffer.append("27");
			code_buffer.append("010000");

		} else if (key_action.equals("guide")) {

			code_buffer.append("28");
			code_buffer.append("000000");

		} else if (key_action.equals("guide_r")) {

			code_buffer.append("29");
			code_buffer.append("010000");

		} else if (key_action.equals("menu")) {

			code_buffer.append("2A");
			code_buffer.append("000000");

		} else if (key_action.equals("menu_r")) {

			code_buffer.append("2B");
			code_buffer.append("010000");

		} else if (key_action.equals("epg")) {

			code_buffer.append("2C");
			code_buffer.append("000000");

		} else if (key_action.equals("epg_r")) {

			code_buffer.append("2D");
			code_buffer.append("010000");

		} else if (key_action.equals("service")) {

			code_buffer.append("2E");
			code_buffer.append("000000");

		} else if (key_action.equals("service_r")) {

			code_buffer.append("2F");
			code_buffer.append("010000");

		} else if (key_action.equals("back")) {

			code_buffer.append("30");
			code_buffer.append("000000");

		} else if (key_action.equals("back_r")) {

			code_buffer.append("31");
			code_buffer.append("010000");

		} else if (key_action.equals("exit")) {

			code_buffer.append("32");
			code_buffer.append("000000");

		} else if (key_action.equals("exit_r")) {

			code_buffer.append("33");
			code_buffer.append("010000");

		} else if (key_action.equals("mute")) {

			code_buffer.append("34");
			code_buffer.append("000000");

		} else if (key_action.equals("mute_r")) {

			code_buffer.append("35");
			code_buffer.append("010000");

		} else if (key_action.equals("track")) {

			code_buffer.append("36");
			code_buffer.append("000000");

		} else if (key_action.equals("track_r")) {

			code_buffer.append("37");
			code_buffer.append("010000");

		} else if (key_action.equals("signal")) {

			code_buffer.append("38");
			code_buffer.append("000000");

		} else if (key_action.equals("signal_r")) {

			code_buffer.append("39");
			code_buffer.append("010000");

		} else if (key_action.equals("info")) {

			code_buffer.append("3A");
			code_buffer.append("000000");

		} else if (key_action.equals("info_r")) {

			code_buffer.append("3B");
			code_buffer.append("010000");

		} else if (key_action.equals("vod")) {

			code_buffer.append("3C");
			code_buffer.append("000000");

		} else if (key_action.equals("vod_r")) {

			code_buffer.append("3D");
			code_buffer.append("010000");

		} else if (key_action.equals("pre")) {

			code_buffer.append("3E");
			code_buffer.append("000000");

		} else if (key_action.equals("pre_r")) {

			code_buffer.append("3F");
			code_buffer.append("010000");

		} else if (key_action.equals("next")) {

			// next sits at position 32, which gives 2 × 32 = 64 = 0x40 and the full string
			// "40000000".
			code_buffer.append("40");
			code_buffer.append("000000");

		} else if (key_action.equals("next_r")) {

			code_buffer.append("41");
			code_buffer.append("010000");

		} else if (key_action.equals("favourite")) {

			code_buffer.append("42");
			code_buffer.append("000000");

		} else if (key_action.equals("favourite_r")) {

			code_buffer.append("43");
			code_buffer.append("010000");

		} else if (key_action.equals("interactive")) {

			code_buffer.append("44");
			code_buffer.append("000000");

		} else if (key_action.equals("interactive_r")) {

			code_buffer.append("45");
			code_buffer.append("010000");

		} else if (key_action.equals("input_method")) {

			code_buffer.append("46");
			code_buffer.append("000000");

		}  else if (key_action.equals("input_method_r")) {

			code_buffer.append("47");
			code_buffer.append("010000");

		} else if (key_action.equals("loopplay")) {

			code_buffer.append("48");
			code_buffer.append("000000");

		} else if (key_action.equals("loopplay_r")) {

			code_buffer.append("49");
			code_buffer.append("010000");

		} else if (key_action.equals("recall")) {

			code_buffer.append("4A");
			code_buffer.append("000000");

		} else if (key_action.equals("recall_r")) {

			code_buffer.append("4B");
			code_buffer.append("010000");

		} else if (key_action.equals("live")) {

			code_buffer.append("4C");
			code_buffer.append("000000");

		} else if (key_action.equals("live_r")) {

			code_buffer.append("4D");
			code_buffer.append("010000");

		} else if (key_action.equals("set")) {

			code_buffer.append("4E");
			code_buffer.append("000000");

		} else if (key_action.equals("set_r")) {

			code_buffer.append("4F");
			code_buffer.append("010000");

		} else if (key_action.equals("location")) {

			// location is at position 40, so it takes 80 = 0x50. Its "_r" form produces
			// "51010000".
			code_buffer.append("50");
			code_buffer.append("000000");

		} else if (key_action.equals("location_r")) {

			code_buffer.append("51");
			code_buffer.append("010000");

		} else if (key_action.equals("help")) {

			code_buffer.append("52");
			code_buffer.append("000000");

		} else if (key_action.equals("help_r")) {

			code_buffer.append("53");
			code_buffer.append("010000");

		} else if (key_action.equals("tv")) {

			code_buffer.append("54");
			code_buffer.append("000000");

		} else if (key_action.equals("tv_r")) {

			code_buffer.append("55");
			code_buffer.append("010000");

		} else if (key_action.equals("broadcast")) {

			code_buffer.append("56");
			code_buffer.append("000000");

		} else if (key_action.equals("broadcast_r")) {

			code_buffer.append("57");
			code_buffer.append("010000");

		} else if (key_action.equals("order")) {

			code_buffer.append("58");
			code_buffer.append("000000");

		} else if (key_action.equals("order_r")) {

			code_buffer.append("59");
			code_buffer.append("010000");

		} else if (key_action.equals("changesat")) {

			code_buffer.append("5A");
			code_buffer.append("000000");

		} else if (key_action.equals("changesat_r")) {

			code_buffer.append("5B");
			code_buffer.append("010000");

		} else if (key_action.equals("screenshot")) {

			code_buffer.append("5C");
			code_buffer.append("000000");

		} else if (key_action.equals("screenshot_r")) {

			code_buffer.append("5D");
			code_buffer.append("010000");

		} else if (key_action.equals("del")) {

			code_buffer.append("5E");
			code_buffer.append("000000");

		} else if (key_action.equals("del_r")) {

			code_buffer.append("5F");
			code_buffer.append("010000");

		} else if (key_action.equals("audio_model")) {

			code_buffer.append("60");
			code_buffer.append("000000");

		} else if (key_action.equals("audio_model_r")) {

			code_buffer.append("61");
			code_buffer.append("010000");

		} else if (key_action.equals("sleep")) {

			code_buffer.append("62");
			code_buffer.append("000000");

		} else if (key_action.equals("sleep_r")) {

			code_buffer.append("63");
			code_buffer.append("010000");

		} else if (key_action.equals("zoom")) {

			code_buffer.append("64");
			code_buffer.append("000000");

		} else if (key_action.equals("zoom_R")) {

			code_buffer.append("65");
			code_buffer.append("010000");

		} else if (key_action.equals("image_model")) {

			code_buffer.append("66");
			code_buffer.append("000000");

		} else if (key_action.equals("image_model_r")) {

			code_buffer.append("67");
			code_buffer.append("010000");

		} else if (key_action.equals("nicam")) {

			code_buffer.append("68");
			code_buffer.append("000000");

		} else if (key_action.equals("nicam_r")) {

			code_buffer.append("69");
			code_buffer.append("010000");

		} else if (key_action.equals("play")) {

			// play is at position 53, so 2 × 53 = 106 = 0x6A. The transport keys that follow
			// (pause, stop, spin, rew, ff) continue in steps of two.
			code_buffer.append("6A");
			code_buffer.append("000000");

		} else if (key_action.equals("play_r")) {

			code_buffer.append("6B");
			code_buffer.append("010000");

		} else if (key_action.equals("pause")) {

			code_buffer.append("6C");
			code_buffer.append("000000");

		} else if (key_action.equals("pause_r")) {

			code_buffer.append("6D");
			code_buffer.append("010000");

		} else if (key_action.equals("stop")) {

			code_buffer.append("6E");
			code_buffer.append("000000");

		} else if (key_action.equals("stop_r")) {

			code_buffer.append("6F");
			code_buffer.append("010000");

		} else if (key_action.equals("spin")) {

			code_buffer.append("70");
			code_buffer.append("000000");

		} else if (key_action.equals("spin_r")) {

			code_buffer.append("71");
			code_buffer.append("010000");

		} else if (key_action.equals("rew")) {

			code_buffer.append("72");
			code_buffer.append("000000");

		} else if (key_action.equals("rew_r")) {

			code_buffer.append("73");
			code_buffer.append("010000");

		} else if (key_action.equals("ff")) {

			code_buffer.append("74");
			code_buffer.append("000000");

		} else if (key_action.equals("ff_r")) {

			code_buffer.append("75");
			code_buffer.append("010000");

		} else if (key_action.equals("child_lock")) {

			code_buffer.append("76");
			code_buffer.append("000000");

		} else if (key_action.equals("child_lock_r")) {

			code_buffer.append("77");
			code_buffer.append("010000");

		} else if (key_action.equals("browse")) {

			code_buffer.append("78");
			code_buffer.append("000000");

		} else if (key_action.equals("browse_r")) {

			code_buffer.append("79");
			code_buffer.append("010000");

		} else if (key_action.equals("tv_sys")) {

			code_buffer.append("7A");
			code_buffer.append("000000");

		} else if (key_action.equals("tv_sys_r")) {

			code_buffer.append("7B");
			code_buffer.append("010000");

		} else if (key_action.equals("tv_swap")) {

			code_buffer.append("7C");
			code_buffer.append("000000");

		}else if (key_action.equals("tv_swap_r")) {

			code_buffer.append("7D");
			code_buffer.append("010000");

		} else if (key_action.equals("timer")) {

			code_buffer.append("7E");
			code_buffer.append("000000");

		} else if (key_action.equals("timer_r")) {

			code_buffer.append("7F");
			code_buffer.append("010000");

		} else if (key_action.equals("sound")) {

			// Codes cross from 0x7F to 0x80 here. They are text rather than numbers, so no sign or
			// width change happens, and "sound" gives "80000000".
			code_buffer.append("80");
			code_buffer.append("000000");

		} else if (key_action.equals("sound_r")) {

			code_buffer.append("81");
			code_buffer.append("010000");

		} else if (key_action.equals("usb")) {

			code_buffer.append("82");
			code_buffer.append("000000");

		} else if (key_action.equals("usb_r")) {

			code_buffer.append("83");
			code_buffer.append("010000");

		} else if (key_action.equals("sound_effect")) {

			code_buffer.append("84");
			code_buffer.append("000000");

		} else if (key_action.equals("sound_effect_r")) {

			code_buffer.append("85");
			code_buffer.append("010000");

		} else if (key_action.equals("input_next")) {

			code_buffer.append("86");
			code_buffer.append("000000");

		} else if (key_action.equals("input_next_r")) {

			code_buffer.append("87");
			code_buffer.append("010000");

		} else if (key_action.equals("freeze")) {

			code_buffer.append("88");
			code_buffer.append("000000");

		} else if (key_action.equals("freeze_r")) {

			code_buffer.append("89");
			code_buffer.append("010000");

		} else if (key_action.equals("shop")) {

			code_buffer.append("8A");
			code_buffer.append("000000");

		} else if (key_action.equals("shop_r")) {

			code_buffer.append("8B");
			code_buffer.append("010000");

		} else if (key_action.equals("colorwheel")) {

			code_buffer.append("8C");
			code_buffer.append("000000");

		} else if (key_action.equals("colorwheel_r")) {

			code_buffer.append("8D");
			code_buffer.append("010000");

		} else if (key_action.equals("ok")) {

			// ok is at position 71, so 2 × 71 = 142 = 0x8E. ok_r gives "8F010000".
			code_buffer.append("8E");
			code_buffer.append("000000");

		} else if (key_action.equals("ok_r")) {

			code_buffer.append("8F");
			code_buffer.append("010000");

		} else if (key_action.equals("app")) {

			code_buffer.append("90");
			code_buffer.append("000000");

		} else if (key_action.equals("app_r")) {

			code_buffer.append("91");
			code_buffer.append("010000");

		} else if (key_action.equals("video")) {

			code_buffer.append("92");
			code_buffer.append("000000");

		} else if (key_action.equals("video_r")) {

			code_buffer.append("93");
			code_buffer.append("010000");

		} else if (key_action.equals("tvpower")) {

			// tvpower has no "_r" branch, so "tvpower_r" falls through to the unknown-key result.
			code_buffer.append("94");
			code_buffer.append("000000");

		} else if (key_action.equals("symbol")) {

			// symbol takes the odd code 0x95 directly after tvpower's 0x94, so it does not follow
			// the even-plain, odd-"_r" pairing. It also has no "_r" branch.
			code_buffer.append("95");
			code_buffer.append("000000");

		} else {

			// This fallback is reached by any string no branch matches, including the empty string
			// and "_r" forms of keys that lack one. It is eight hex digits like every other
			// result, so a caller cannot tell it apart by length and must compare the text itself.
			code_buffer.append("FFFFFFFF");

		}
		// The result is returned as the mutable buffer rather than a String, so a caller that
		// needs plain text calls toString() on it.
		return code_buffer;
	}

}
