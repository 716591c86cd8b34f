/*
 * Translates one remote-control button name, read from an OmnipotentKeyDean, into a code string
 * for TV and DVB remotes and appends it to a StringBuffer the caller supplies. The translation is
 * a single chain of exact string comparisons. A matched name appends the key of its paired
 * Omnipotent_TV_DVB_Enum constant followed by a six-character suffix, and an unmatched name
 * appends a fixed eight-character filler. Nothing is kept between calls, so the only shared state
 * is the buffer the caller passes in, and the order of the caller's calls fixes the order of the
 * codes in that buffer.
 */
package com.prirolia.activities.omnipotent.util;

import com.prirolia.bean.OmnipotentKeyDean;
import com.prirolia.ykan.enums.Omnipotent_TV_DVB_Enum;

/**
 * Has one static method and no fields, so a call keeps nothing of its own between uses; everything
 * it changes is in the buffer argument.
 */
public class OmnipotentTVorDVBUtil {

	/**
	 * TV&DVB 上传码方法
	 */
	public static StringBuffer uploadCodeMethod(OmnipotentKeyDean dean,
			StringBuffer buffer) {
		// The name is fetched again with dean.getKey() at every test, and each test is
		// whole-string, case-sensitive equality. A null dean or a null name therefore throws
		// NullPointerException before anything is appended. "Power" or "ok " match nothing, and an
		// empty name falls through to the final else. Each name appears in exactly one test, so
		// the order of the branches changes only how many comparisons run, not which code is
		// chosen. An unknown name pays for every comparison before it reaches the filler.
		if (dean.getKey().equals("power")) {
			// Throughout the chain, a name without "_r" pairs with a constant whose name has no _R
			// and takes the suffix "000000". A name ending in "_r" pairs with a constant ending in
			// _R and takes "010000", so the two suffixes differ only in their second character.
			buffer.append(Omnipotent_TV_DVB_Enum.POWER.getKey()
					+ "000000");
		} else if (dean.getKey().equals("power_r")) {
			// For example, "power_r" makes the buffer grow by POWER_R's key and then "010000",
			// while "power" would have added POWER's key and then "000000".
			buffer.append(Omnipotent_TV_DVB_Enum.POWER_R.getKey() + "010000");
		} else if (dean.getKey().equals("up")) {
			// The key and its suffix are joined into one String before append, so they always land
			// in the buffer side by side with no separator between them or before the previous
			// code.
			buffer.append(Omnipotent_TV_DVB_Enum.UP.getKey()
					+ "000000");
		} else if (dean.getKey().equals("up_r")) {
			buffer.append(Omnipotent_TV_DVB_Enum.UP_R.getKey()
					+ "010000");
		} else if (dean.getKey().equals("down")) {
			buffer.append(Omnipotent_TV_DVB_Enum.DOWN.getKey()
					+ "000000");
		} else if (dean.getKey().equals("down_r")) {
			buffer.append(Omnipotent_TV_DVB_Enum.DOWN_R.getKey()
					+ "010000");
		} else if (dean.getKey().equals("left")) {
			buffer.append(Omnipotent_TV_DVB_Enum.LEFT.getKey()
					+ "000000");
		} else if (dean.getKey().equals("left_r")) {
			buffer.append(Omnipotent_TV_DVB_Enum.LEFT_R.getKey()
					+ "010000");
		} else if (dean.getKey().equals("right")) {
			buffer.append(Omnipotent_TV_DVB_Enum.RIGHT.getKey()
					+ "000000");
		} else if (dean.getKey().equals("right_r")) {
			buffer.append(Omnipotent_TV_DVB_Enum.RIGHT_R.getKey()
					+ "010000");
		} else if (dean.getKey().equals("vol+")) {
			// "vol+" is paired with VOL_UP, not with a constant spelled like the name. Searching
			// the enum for the button text will not find its pair. The same holds for "vol-" with
			// VOL_DOWN and for the channel names with CH_UP and CH_DOWN.
			buffer.append(Omnipotent_TV_DVB_Enum.VOL_UP.getKey()
					+ "000000");
		} else if (dean.getKey().equals("vol+_r")) {
			buffer.append(Omnipotent_TV_DVB_Enum.VOL_UP_R.getKey()
					+ "010000");
		} else if (dean.getKey().equals("vol-")) {
			buffer.append(Omnipotent_TV_DVB_Enum.VOL_DOWN.getKey()
					+ "000000");
		} else if (dean.getKey().equals("vol-_r")) {
			buffer.append(Omnipotent_TV_DVB_Enum.VOL_DOWN_R.getKey()
					+ "010000");
		} else if (dean.getKey().equals("ch+")) {
			buffer.append(Omnipotent_TV_DVB_Enum.CH_UP.getKey()
					+ "000000");
		} else if (dean.getKey().equals("ch+_r")) {
			buffer.append(Omnipotent_TV_DVB_Enum.CH_UP_R.getKey()
					+ "010000");
		} else if (dean.getKey().equals("ch-")) {
			buffer.append(Omnipotent_TV_DVB_Enum.CH_DOWN.getKey()
					+ "000000");
		} else if (dean.getKey().equals("ch-_r")) {
			buffer.append(Omnipotent_TV_DVB_Enum.CH_DOWN_R.getKey()
					+ "010000");
		} else if (dean.getKey().equals("0")) {
			buffer.append(Omnipotent_TV_DVB_Enum.NUM_0.getKey()
					+ "000000");
		} else if (dean.getKey().equals("0_r")) {
			buffer.append(Omnipotent_TV_DVB_Enum.NUM_0_R.getKey()
					+ "010000");
		} else if (dean.getKey().equals("1")) {
			buffer.append(Omnipotent_TV_DVB_Enum.NUM_1.getKey()
					+ "000000");
		} else if (dean.getKey().equals("1_r")) {
			buffer.append(Omnipotent_TV_DVB_Enum.NUM_1_R.getKey()
					+ "010000");
		} else if (dean.getKey().equals("2")) {
			buffer.append(Omnipotent_TV_DVB_Enum.NUM_2.getKey()
					+ "000000");
		} else if (dean.getKey().equals("2_r")) {
			buffer.append(Omnipotent_TV_DVB_Enum.NUM_2_R.getKey()
					+ "010000");
		} else if (dean.getKey().equals("3")) {
			buffer.append(Omnipotent_TV_DVB_Enum.NUM_3.getKey()
					+ "000000");
		} else if (dean.getKey().equals("3_r")) {
			buffer.append(Omnipotent_TV_DVB_Enum.NUM_3_R.getKey()
					+ "010000");
		} else if (dean.getKey().equals("4")) {
			buffer.append(Omnipotent_TV_DVB_Enum.NUM_4.getKey()
					+ "000000");
		} else if (dean.getKey().equals("4_r")) {
			buffer.append(Omnipotent_TV_DVB_Enum.NUM_4_R.getKey()
					+ "010000");
		} else if (dean.getKey().equals("5")) {
			buffer.append(Omnipotent_TV_DVB_Enum.NUM_5.getKey()
					+ "000000");
		} else if (dean.getKey().equals("5_r")) {
			buffer.append(Omnipotent_TV_DVB_Enum.NUM_5_R.getKey()
					+ "010000");
		} else if (dean.getKey().equals("6")) {
			buffer.append(Omnipotent_TV_DVB_Enum.NUM_6.getKey()
					+ "000000");
		} else if (dean.getKey().equals("6_r")) {
			buffer.append(Omnipotent_TV_DVB_Enum.NUM_6_R.getKey()
					+ "010000");
		} else if (dean.getKey().equals("7")) {
			buffer.append(Omnipotent_TV_DVB_Enum.NUM_7.getKey()
					+ "000000");
		} else if (dean.getKey().equals("7_r")) {
			buffer.append(Omnipotent_TV_DVB_Enum.NUM_7_R.getKey()
					+ "010000");
		} else if (dean.getKey().equals("8")) {
			buffer.append(Omnipotent_TV_DVB_Enum.NUM_8.getKey()
					+ "000000");
		} else if (dean.getKey().equals("8_r")) {
			buffer.append(Omnipotent_TV_DVB_Enum.NUM_8_R.getKey()
					+ "010000");
		} else if (dean.getKey().equals("9")) {
			buffer.append(Omnipotent_TV_DVB_Enum.NUM_9.getKey()
					+ "000000");
		} else if (dean.getKey().equals("9_r")) {
			buffer.append(Omnipotent_TV_DVB_Enum.NUM_9_R.getKey()
					+ "010000");
		} else if (dean.getKey().equals("boot")) {
			buffer.append(Omnipotent_TV_DVB_Enum.BOOT.getKey()
					+ "000000");
		} else if (dean.getKey().equals("boot_r")) {
			buffer.append(Omnipotent_TV_DVB_Enum.BOOT_R.getKey()
					+ "010000");
		} else if (dean.getKey().equals("guide")) {
			buffer.append(Omnipotent_TV_DVB_Enum.GUIDE.getKey()
					+ "000000");
		} else if (dean.getKey().equals("guide_r")) {
			buffer.append(Omnipotent_TV_DVB_Enum.GUIDE_R.getKey()
					+ "010000");
		} else if (dean.getKey().equals("menu")) {
			buffer.append(Omnipotent_TV_DVB_Enum.MENU.getKey()
					+ "000000");
		} else if (dean.getKey().equals("menu_r")) {
			buffer.append(Omnipotent_TV_DVB_Enum.MENU_R.getKey()
					+ "010000");
		} else if (dean.getKey().equals("epg")) {
			buffer.append(Omnipotent_TV_DVB_Enum.EPG.getKey()
					+ "000000");
		} else if (dean.getKey().equals("epg_r")) {
			buffer.append(Omnipotent_TV_DVB_Enum.EPG_R.getKey()
					+ "010000");
		} else if (dean.getKey().equals("service")) {
			buffer.append(Omnipotent_TV_DVB_Enum.SERVICE.getKey()
					+ "000000");
		} else if (dean.getKey().equals("service_r")) {
			buffer.append(Omnipotent_TV_DVB_Enum.SERVICE_R.getKey()
					+ "010000");
		} else if (dean.getKey().equals("back")) {
			buffer.append(Omnipotent_TV_DVB_Enum.BACK.getKey()
					+ "000000");
		} else if (dean.getKey().equals("back_r")) {
			buffer.append(Omnipotent_TV_DVB_Enum.BACK_R.getKey()
					+ "010000");
		} else if (dean.getKey().equals("exit")) {
			buffer.append(Omnipotent_TV_DVB_Enum.EXIT.getKey()
					+ "000000");
		} else if (dean.getKey().equals("exit_r")) {
			buffer.append(Omnipotent_TV_DVB_Enum.EXIT_R.getKey()
					+ "010000");
		} else if (dean.getKey().equals("mute")) {
			buffer.append(Omnipotent_TV_DVB_Enum.MUTE.getKey()
					+ "000000");
		} else if (dean.getKey().equals("mute_r")) {
			buffer.append(Omnipotent_TV_DVB_Enum.MUTE_R.getKey()
					+ "010000");
		} else if (dean.getKey().equals("track")) {
			buffer.append(Omnipotent_TV_DVB_Enum.BRACK.getKey()
					+ "000000");
		} else if (dean.getKey().equals("track_r")) {
			buffer.append(Omnipotent_TV_DVB_Enum.BRACK_R.getKey()
					+ "010000");
		} else if (dean.getKey().equals("signal")) {
			buffer.append(Omnipotent_TV_DVB_Enum.SIGNAL.getKey()
					+ "000000");
		} else if (dean.getKey().equals("signal_r")) {
			buffer.append(Omnipotent_TV_DVB_Enum.SIGNAL_R.getKey()
					+ "010000");
		} else if (dean.getKey().equals("info")) {
			buffer.append(Omnipotent_TV_DVB_Enum.INFO.getKey()
					+ "000000");
		} else if (dean.getKey().equals("info_r")) {
			buffer.append(Omnipotent_TV_DVB_Enum.INFO_R.getKey()
					+ "010000");
		} else if (dean.getKey().equals("vod")) {
			buffer.append(Omnipotent_TV_DVB_Enum.VOD.getKey()
					+ "000000");
		} else if (dean.getKey().equals("vod_r")) {
			buffer.append(Omnipotent_TV_DVB_Enum.VOD_R.getKey()
					+ "010000");
		} else if (dean.getKey().equals("pre")) {
			buffer.append(Omnipotent_TV_DVB_Enum.PRE.getKey()
					+ "000000");
		} else if (dean.getKey().equals("pre_r")) {
			buffer.append(Omnipotent_TV_DVB_Enum.PRE_R.getKey()
					+ "010000");
		} else if (dean.getKey().equals("next")) {
			buffer.append(Omnipotent_TV_DVB_Enum.NEXT.getKey()
					+ "000000");
		} else if (dean.getKey().equals("next_r")) {
			buffer.append(Omnipotent_TV_DVB_Enum.NEXT_R.getKey()
					+ "010000");
		} else if (dean.getKey().equals("favourite")) {
			buffer.append(Omnipotent_TV_DVB_Enum.FAVOURITE.getKey()
					+ "000000");
		} else if (dean.getKey().equals("favourite_r")) {
			buffer.append(Omnipotent_TV_DVB_Enum.FAVOURITE_R
					.getKey() + "010000");
		} else if (dean.getKey().equals("interactive")) {
			buffer.append(Omnipotent_TV_DVB_Enum.INTERACTIVE
					.getKey() + "000000");
		} else if (dean.getKey().equals("interactive_r")) {
			buffer.append(Omnipotent_TV_DVB_Enum.INTERACTIVE_R
					.getKey() + "010000");
		} else if (dean.getKey().equals("input_method")) {
			buffer.append(Omnipotent_TV_DVB_Enum.INPUT_METHOD
					.getKey() + "000000");
		} else if (dean.getKey().equals("input_method_r")) {
			buffer.append(Omnipotent_TV_DVB_Enum.INPUT_METHOD_R
					.getKey() + "010000");
		} else if (dean.getKey().equals("loopplay")) {
			buffer.append(Omnipotent_TV_DVB_Enum.LOOPPLAY.getKey()
					+ "000000");
		} else if (dean.getKey().equals("loopplay_r")) {
			buffer.append(Omnipotent_TV_DVB_Enum.LOOPPLAY_R
					.getKey() + "010000");
		} else if (dean.getKey().equals("recall")) {
			buffer.append(Omnipotent_TV_DVB_Enum.RECALL.getKey()
					+ "000000");
		} else if (dean.getKey().equals("recall_r")) {
			buffer.append(Omnipotent_TV_DVB_Enum.RECALL_R.getKey()
					+ "010000");
		} else if (dean.getKey().equals("live")) {
			buffer.append(Omnipotent_TV_DVB_Enum.LIVE.getKey()
					+ "000000");
		} else if (dean.getKey().equals("live_r")) {
			buffer.append(Omnipotent_TV_DVB_Enum.LIVE_R.getKey()
					+ "010000");
		} else if (dean.getKey().equals("set")) {
			buffer.append(Omnipotent_TV_DVB_Enum.SET.getKey()
					+ "000000");
		} else if (dean.getKey().equals("set_r")) {
			buffer.append(Omnipotent_TV_DVB_Enum.SET_R.getKey()
					+ "010000");
		} else if (dean.getKey().equals("location")) {
			buffer.append(Omnipotent_TV_DVB_Enum.LOCATION.getKey()
					+ "000000");
		} else if (dean.getKey().equals("location_r")) {
			buffer.append(Omnipotent_TV_DVB_Enum.LOCATION_R
					.getKey() + "010000");
		} else if (dean.getKey().equals("help")) {
			buffer.append(Omnipotent_TV_DVB_Enum.HELP.getKey()
					+ "000000");
		} else if (dean.getKey().equals("help_r")) {
			buffer.append(Omnipotent_TV_DVB_Enum.HELP_R.getKey()
					+ "010000");
		} else if (dean.getKey().equals("tv")) {
			buffer.append(Omnipotent_TV_DVB_Enum.TV.getKey()
					+ "000000");
		} else if (dean.getKey().equals("tv_r")) {
			buffer.append(Omnipotent_TV_DVB_Enum.TV_R.getKey()
					+ "010000");
		} else if (dean.getKey().equals("broadcast")) {
			buffer.append(Omnipotent_TV_DVB_Enum.BROADCAST.getKey()
					+ "000000");
		} else if (dean.getKey().equals("broadcast_r")) {
			buffer.append(Omnipotent_TV_DVB_Enum.BROADCAST_R
					.getKey() + "010000");
		} else if (dean.getKey().equals("order")) {
			buffer.append(Omnipotent_TV_DVB_Enum.ORDER.getKey()
					+ "000000");
		} else if (dean.getKey().equals("order_r")) {
			buffer.append(Omnipotent_TV_DVB_Enum.ORDER_R.getKey()
					+ "010000");
		} else if (dean.getKey().equals("changesat")) {
			buffer.append(Omnipotent_TV_DVB_Enum.CHANGESAT
					.getKey() + "000000");
		} else if (dean.getKey().equals("changesat_r")) {
			buffer.append(Omnipotent_TV_DVB_Enum.CHANGESAT_R
					.getKey() + "010000");
		} else if (dean.getKey().equals("screenshot")) {
			buffer.append(Omnipotent_TV_DVB_Enum.SCREENSHOT
					.getKey() + "000000");
		} else if (dean.getKey().equals("screenshot_r")) {
			buffer.append(Omnipotent_TV_DVB_Enum.SCREENSHOT_R
					.getKey() + "010000");
		} else if (dean.getKey().equals("del")) {
			buffer.append(Omnipotent_TV_DVB_Enum.DEL.getKey()
					+ "000000");
		} else if (dean.getKey().equals("del_r")) {
			buffer.append(Omnipotent_TV_DVB_Enum.DEL_R.getKey()
					+ "010000");
		} else if (dean.getKey().equals("audio_model")) {
			buffer.append(Omnipotent_TV_DVB_Enum.AUDIO_MODEL
					.getKey() + "000000");
		} else if (dean.getKey().equals("audio_model_r")) {
			buffer.append(Omnipotent_TV_DVB_Enum.DUDIO_MODEL_R
					.getKey() + "010000");
		} else if (dean.getKey().equals("sleep")) {
			buffer.append(Omnipotent_TV_DVB_Enum.SLEEP.getKey()
					+ "000000");
		} else if (dean.getKey().equals("sleep_r")) {
			buffer.append(Omnipotent_TV_DVB_Enum.SLEEP_R.getKey()
					+ "010000");
		} else if (dean.getKey().equals("zoom")) {
			buffer.append(Omnipotent_TV_DVB_Enum.ZOOM.getKey()
					+ "000000");
		} else if (dean.getKey().equals("zoom_r")) {
			buffer.append(Omnipotent_TV_DVB_Enum.ZOOM_R.getKey()
					+ "010000");
		} else if (dean.getKey().equals("image_model")) {
			buffer.append(Omnipotent_TV_DVB_Enum.IMAGE_MODEL
					.getKey() + "000000");
		} else if (dean.getKey().equals("image_model_r")) {
			buffer.append(Omnipotent_TV_DVB_Enum.IMAGE_MODEL_R
					.getKey() + "010000");
		} else if (dean.getKey().equals("nicam")) {
			buffer.append(Omnipotent_TV_DVB_Enum.NICAM.getKey()
					+ "000000");
		} else if (dean.getKey().equals("nicam_r")) {
			buffer.append(Omnipotent_TV_DVB_Enum.NICAM_R.getKey()
					+ "010000");
		} else if (dean.getKey().equals("play")) {
			buffer.append(Omnipotent_TV_DVB_Enum.PALY.getKey()
					+ "000000");
		} else if (dean.getKey().equals("play_r")) {
			buffer.append(Omnipotent_TV_DVB_Enum.PALY_R.getKey()
					+ "010000");
		} else if (dean.getKey().equals("pause")) {
			buffer.append(Omnipotent_TV_DVB_Enum.PAUSE.getKey()
					+ "000000");
		} else if (dean.getKey().equals("pause_r")) {
			buffer.append(Omnipotent_TV_DVB_Enum.PAUSE_R.getKey()
					+ "010000");
		} else if (dean.getKey().equals("stop")) {
			buffer.append(Omnipotent_TV_DVB_Enum.STOP.getKey()
					+ "000000");
		} else if (dean.getKey().equals("stop_r")) {
			buffer.append(Omnipotent_TV_DVB_Enum.STOP_R.getKey()
					+ "010000");
		} else if (dean.getKey().equals("spin")) {
			buffer.append(Omnipotent_TV_DVB_Enum.SPIN.getKey()
					+ "000000");
		} else if (dean.getKey().equals("spin_r")) {
			buffer.append(Omnipotent_TV_DVB_Enum.SPIN_R.getKey()
					+ "010000");
		} else if (dean.getKey().equals("rew")) {
			buffer.append(Omnipotent_TV_DVB_Enum.REW.getKey()
					+ "000000");
		} else if (dean.getKey().equals("rew_r")) {
			buffer.append(Omnipotent_TV_DVB_Enum.REW_R.getKey()
					+ "010000");
		} else if (dean.getKey().equals("ff")) {
			buffer.append(Omnipotent_TV_DVB_Enum.FF.getKey()
					+ "000000");
		} else if (dean.getKey().equals("ff_r")) {
			buffer.append(Omnipotent_TV_DVB_Enum.FF_R.getKey()
					+ "010000");
		} else if (dean.getKey().equals("child_lock")) {
			buffer.append(Omnipotent_TV_DVB_Enum.CHILD_LOCK
					.getKey() + "000000");
		} else if (dean.getKey().equals("child_lock_r")) {
			buffer.append(Omnipotent_TV_DVB_Enum.CHILD_LOCK_R
					.getKey() + "010000");
		} else if (dean.getKey().equals("browse")) {
			buffer.append(Omnipotent_TV_DVB_Enum.BROWSE.getKey()
					+ "000000");
		} else if (dean.getKey().equals("browse_r")) {
			buffer.append(Omnipotent_TV_DVB_Enum.BROWSE_R
					.getKey() + "010000");
		} else if (dean.getKey().equals("tv_sys")) {
			buffer.append(Omnipotent_TV_DVB_Enum.TV_SYS.getKey()
					+ "000000");
		} else if (dean.getKey().equals("tv_sys_r")) {
			buffer.append(Omnipotent_TV_DVB_Enum.TV_SYS_R
					.getKey() + "010000");
		} else if (dean.getKey().equals("tv_swap")) {
			buffer.append(Omnipotent_TV_DVB_Enum.TV_SWAP.getKey()
					+ "000000");
		} else if (dean.getKey().equals("tv_swap_r")) {
			buffer.append(Omnipotent_TV_DVB_Enum.TV_SWAP_R
					.getKey() + "010000");
		} else if (dean.getKey().equals("timer")) {
			buffer.append(Omnipotent_TV_DVB_Enum.TIMER.getKey()
					+ "000000");
		} else if (dean.getKey().equals("timer_r")) {
			buffer.append(Omnipotent_TV_DVB_Enum.TIMER_R.getKey()
					+ "010000");
		} else if (dean.getKey().equals("sound")) {
			buffer.append(Omnipotent_TV_DVB_Enum.SOUND.getKey()
					+ "000000");
		} else if (dean.getKey().equals("sound_r")) {
			buffer.append(Omnipotent_TV_DVB_Enum.SOUND_R.getKey()
					+ "010000");
		} else if (dean.getKey().equals("usb")) {
			buffer.append(Omnipotent_TV_DVB_Enum.USB.getKey()
					+ "000000");
		} else if (dean.getKey().equals("usb_r")) {
			buffer.append(Omnipotent_TV_DVB_Enum.SUB_R.getKey()
					+ "010000");
		} else if (dean.getKey().equals("sound_effect")) {
			buffer.append(Omnipotent_TV_DVB_Enum.SOUND_EFFECT
					.getKey() + "000000");
		} else if (dean.getKey().equals("sound_effect_r")) {
			buffer.append(Omnipotent_TV_DVB_Enum.SOUND_EFFECT_R
					.getKey() + "010000");
		} else if (dean.getKey().equals("input_next")) {
			buffer.append(Omnipotent_TV_DVB_Enum.INPUT_NEXT
					.getKey() + "000000");
		} else if (dean.getKey().equals("input_next_r")) {
			buffer.append(Omnipotent_TV_DVB_Enum.INPUT_NEXT_R
					.getKey() + "010000");
		} else if (dean.getKey().equals("freeze")) {
			buffer.append(Omnipotent_TV_DVB_Enum.FREEZE.getKey()
					+ "000000");
		} else if (dean.getKey().equals("freeze_r")) {
			buffer.append(Omnipotent_TV_DVB_Enum.FREEZE_R
					.getKey() + "010000");
		} else if (dean.getKey().equals("shop")) {
			buffer.append(Omnipotent_TV_DVB_Enum.SHOP.getKey()
					+ "000000");
		} else if (dean.getKey().equals("shop_r")) {
			buffer.append(Omnipotent_TV_DVB_Enum.SHOP_R.getKey()
					+ "010000");
		} else if (dean.getKey().equals("colorwheel")) {
			buffer.append(Omnipotent_TV_DVB_Enum.COLORWHEEL
					.getKey() + "000000");
		} else if (dean.getKey().equals("colorwheel_r")) {
			buffer.append(Omnipotent_TV_DVB_Enum.COLORWHEEL_R
					.getKey() + "010000");
		} else if (dean.getKey().equals("ok")) {
			buffer.append(Omnipotent_TV_DVB_Enum.OK.getKey()
					+ "000000");
		} else if (dean.getKey().equals("ok_r")) {
			buffer.append(Omnipotent_TV_DVB_Enum.OK_R.getKey()
					+ "010000");
		} else if (dean.getKey().equals("app")) {
			// "app" is paired with the constant USED and "app_r" with USED_R. The enum name gives
			// no hint of the button it serves, and only this branch links them. Keep the pairing
			// if either side is renamed.
			buffer.append(Omnipotent_TV_DVB_Enum.USED.getKey()
					+ "000000");
		} else if (dean.getKey().equals("app_r")) {
			buffer.append(Omnipotent_TV_DVB_Enum.USED_R.getKey()
					+ "010000");
		} else if (dean.getKey().equals("video")) {
			buffer.append(Omnipotent_TV_DVB_Enum.VIDEO.getKey()
					+ "000000");
		} else if (dean.getKey().equals("video_r")) {
			// This is the last matched pair. A name not tested above, such as a new button, gets
			// the filler below until a branch for it is added to the chain.
			buffer.append(Omnipotent_TV_DVB_Enum.VIDEO_R.getKey()
					+ "010000");
		} else {
			// The filler is eight characters long, while a matched branch adds its constant's key
			// plus six characters. Code that splits the buffer into fixed-width pieces lines up
			// with the filler only when those keys are two characters long.
			buffer.append("FFFFFFFF");
		}
		// Returns the same buffer object it was given, now one code longer, so calls can be
		// nested. For example, uploadCodeMethod(b, uploadCodeMethod(a, buf)) appends a's code and
		// then b's. StringBuffer makes each single append atomic, but callers sharing one buffer
		// can still interleave whole codes between their calls.
		return buffer;
	}
}
