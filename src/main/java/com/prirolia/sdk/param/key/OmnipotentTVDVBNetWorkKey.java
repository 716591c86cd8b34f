package com.prirolia.sdk.param.key;

/**
 * Each key has a press code and the next code up as its release code: press codes are even and
 * release codes odd, two-digit uppercase hex strings running from "00" to "95". The fields are
 * instance fields, so an object must be created to read them.
 */
public class OmnipotentTVDVBNetWorkKey {

	/**
	 * A key press is normally sent as the press code followed by its release code, for example
	 * POWER "00" then POWER_R "01".
	 */
	public final String POWER = "00";		//开关按下
	public final String POWER_R = "01";		//开关松开
	
	public final String UP = "02";		//上下左右：上按下
	public final String UP_R = "03";		//上下左右：上松开
	public final String DOWN = "04";		//上下左右：下按下
	public final String DOWN_R = "05";		//上下左右：下松开
	public final String LEFT = "06";		//上下左右：左按下
	public final String LEFT_R = "07";		//上下左右：左松开
	public final String RIGHT = "08";		//上下左右：右按下
	public final String RIGHT_R = "09";		//上下左右：右松开
	
	public final String VOL_UP = "0A";		//音量：增加按下
	public final String VOL_UP_R = "0B";		//音量：增加松开
	public final String VOL_DOWN = "0C";		//音量：减小按下
	public final String VOL_DOWN_R = "0D";		//音量：减小松开
	
	public final String CH_UP = "0E";		//频道：上加按下
	public final String CH_UP_R = "0F";		//频道：上加松开
	public final String CH_DOWN = "10";		//频道：上减按下
	public final String CH_DOWN_R = "11";		//频道：上减松开
	
	/**
	 * Digit n pressed is 0x12 + 2n and released is one more, for example NUM_5 is 0x12 + 10 =
	 * 0x1C, and its release is "1D".
	 */
	public final String NUM_0 = "12";		//输入0-9按下
	public final String NUM_0_R = "13";		//输入0-9松开
	public final String NUM_1 = "14";		//输入0-9按下
	public final String NUM_1_R = "15";		//输入0-9松开
	public final String NUM_2 = "16";		//输入0-9按下
	public final String NUM_2_R = "17";		//输入0-9松开
	public final String NUM_3 = "18";		//输入0-9按下
	public final String NUM_3_R = "19";		//输入0-9松开
	public final String NUM_4 = "1A";		//输入0-9按下
	public final String NUM_4_R = "1B";		//输入0-9松开
	public final String NUM_5 = "1C";		//输入0-9按下
	public final String NUM_5_R = "1D";		//输入0-9松开
	public final String NUM_6 = "1E";		//输入0-9按下
	public final String NUM_6_R = "1F";		//输入0-9松开
	public final String NUM_7 = "20";		//输入0-9按下
	public final String NUM_7_R = "21";		//输入0-9松开
	public final String NUM_8 = "22";		//输入0-9按下
	public final String NUM_8_R = "23";		//输入0-9松开
	public final String NUM_9 = "24";		//输入0-9按下
	public final String NUM_9_R = "25";		//输入0-9松开
	
	public final String BOOT = "26";		//boot：开机按下
	public final String BOOT_R = "27";		//boot：开机松开
	public final String GUIDE = "28";		//guide：导航按下
	public final String GUIDE_R = "29";		//guide：导航松开
	public final String MENU = "2A";		//menu：菜单按下
	public final String MENU_R = "2B";		//menu：菜单松开
	public final String EPG = "2C";		//EPG：电子节目指编单按下
	public final String EPG_R = "2D";		//EPG：电子节目指编单松开
	public final String SERVICE = "2E";		//SERVICE：服务菜单按下
	public final String SERVICE_R = "2F";		//SERVICE：服务菜单松开
	public final String BACK = "30";		//BACK：返回上一级菜单按下
	public final String BACK_R = "31";		//BACK：返回上一级菜单松开
	public final String EXIT = "32";		//EXIT：退出节目按下
	public final String EXIT_R = "33";		//EXIT：退出节目松开
	public final String MUTE = "34";		//MUTE：静音按下
	public final String MUTE_R = "35";		//MUTE：静音松开
	public final String BRACK = "36";		//BRACK：中括号按下
	public final String BRACK_R = "37";		//BRACK：中括号松开
	
	public final String SIGNAL = "38";		//SIGNAL：信号类型按下
	public final String SIGNAL_R = "39";		//SIGNAL：信号类型松开
	public final String INFO = "3A";		//INFO：信息按下
	public final String INFO_R = "3B";		//INFO：信息松开
	public final String VOD = "3C";		//VOD：点播按下
	public final String VOD_R = "3D";		//VOD：点播松开
	public final String PRE = "3E";		//PRE：上一页按下
	public final String PRE_R = "3F";		//PRE：上一页松开
	public final String NEXT = "40";		//NEXT:下一页按下
	public final String NEXT_R = "41";		//NEXT：下一页松开
	
	public final String FAVOURITE = "42";		//FAVOURITE：喜爱节目按下
	public final String FAVOURITE_R = "43";		//FAVOURITE：喜爱节目松开
	public final String INTERACTIVE = "44";		//INTERACTIVE：交互类按下
	public final String INTERACTIVE_R = "45";		//INTERACTIVE：交互类松开
	public final String INPUT_METHOD = "46";		//INPUT METHOD：尖括号按下
	public final String INPUT_METHOD_R = "47";		//INPUT METHOD：尖括号松开
	public final String LOOPPLAY = "48";		//LOOPPLAY:SETING：轮播设置按下
	public final String LOOPPLAY_R = "49";		//LOOPPLAY:SETING：轮播设置松开
	public final String RECALL = "4A";		//RECALL：重选按下
	public final String RECALL_R = "4B";		//RECALL：重选松开
	public final String LIVE = "4C";		//LIVE：直播按下
	public final String LIVE_R = "4D";		//LIVE：直播松开
	public final String SET = "4E";		//SET：设置按下
	public final String SET_R = "4F";		//SET：设置松开
	public final String LOCATION = "50";		//LOCATION：地址按下
	public final String LOCATION_R = "51";		//LOCATION：地址松开
	
	public final String HELP = "52";		//HELP：帮助按下
	public final String HELP_R = "53";		//HELP：帮助松开
	public final String TV = "54";		//TV：电视按下
	public final String TV_R = "55";		//TV：电视松开
	public final String BROADCAST = "56";		//BROADCAST：广播按下
	public final String BROADCAST_R = "57";		//BROADCAST：广播松开
	public final String ORDER = "58";		//ORDER：预约按下
	public final String ORDER_R = "59";		//ORDER：预约松开
	public final String CHANGESAT = "5A";		//CHANGESAT：星出卫星按下
	public final String CHANGESAT_R = "5B";		//CHANGESAT：星出卫星松开
	public final String SCREENSHOT = "5C";		//SCREENSHOT：截屏按下
	public final String SCREENSHOT_R = "5D";		//SCREENSHOT：截屏松开
	public final String DEL = "5E";		//DEL：删除按下
	public final String DEL_R = "5F";		//DEL：删除松开
	
	public final String AUDIO_MODEL = "60";		//AUDIO MODEL：音频模式按下
	/**
	 * This is the release code for AUDIO_MODEL, whatever the field name spells.
	 */
	public final String DUDIO_MODEL_R = "61";		//AUDIO MODEL：音频模式松开
	public final String SLEEP = "62";		//SLEEP：定时睡眠按下
	public final String SLEEP_R = "63";		//SLEEP：定时睡眠松开
	public final String ZOOM = "64";		//ZOOM：zoom按下
	public final String ZOOM_R = "65";		//ZOOM：zoom松开
	public final String IMAGE_MODEL = "66";		//IMAGE MODEL：图像模式按下
	public final String IMAGE_MODEL_R = "67";		//IMAGE MODEL：图像模式松开
	public final String NICAM = "68";		//NICAM：按钮红色按下
	public final String NICAM_R = "69";		//NICAM：按钮红色松开
	public final String PALY = "6A";		//PALY：按钮绿色按下
	public final String PALY_R = "6B";		//PALY：按钮绿色松开
	public final String PAUSE = "6C";		//PAUSE：按钮蓝色按下
	public final String PAUSE_R = "6D";		//PAUSE：按钮蓝色松开
	public final String STOP = "6E";		//STOP：按钮黄色按下
	public final String STOP_R = "6F";		//STOP：按钮黄色松开

	public final String SPIN = "70";		//SPIN：旋转按下
	public final String SPIN_R = "71";		//SPIN：旋转松开
	public final String REW = "72";		//REW：快退按下
	public final String REW_R = "73";		//REW：快退收起
	public final String FF = "74";		//FF：快进按下
	public final String FF_R = "75";		//FF：快进松开
	public final String CHILD_LOCK = "76";		//CHILD LOCK：儿童锁按下
	public final String CHILD_LOCK_R = "77";		//CHILD LOCK：儿童锁松开
	public final String BROWSE = "78";		//BROWSE：浏览按下
	public final String BROWSE_R = "79";		//BROWSE：浏览松开
	public final String TV_SYS = "7A";		//TV SYS：电视/系统按下
	public final String TV_SYS_R = "7B";		//TV SYS：电视/系统松开
	public final String TV_SWAP = "7C";		//TV/SAM：电视跳转按下
	public final String TV_SWAP_R = "7D";		//TV/SAM：电视跳转松开
	public final String TIMER = "7E";		//TIMER：计时器按下
	public final String TIMER_R = "7F";		//TIMER：计时器松开
	
	public final String SOUND = "80";		//SOUND：声音按下
	public final String SOUND_R = "81";		//SOUND：声音松开
	public final String USB = "82";		//USB：按钮+-按下
	/**
	 * This is the release code for USB ("82" then "83"), whatever the field name spells.
	 */
	public final String SUB_R = "83";		//USB：按钮+-松开
	public final String SOUND_EFFECT = "84";		//TIM+：声音效果按下
	public final String SOUND_EFFECT_R = "85";		//TIM+：声音效果松开
	public final String INPUT_NEXT = "86";		//TIM-：输入下一页按下
	public final String INPUT_NEXT_R = "87";		//TIM-：输入下一页松开
	public final String FREEZE = "88";		//FREEZE：按钮屏保按下
	public final String FREEZE_R = "89";		//FREEZE：按钮屏保松开
	
	public final String SHOP = "8A";		//SHOP：按钮商店按下
	public final String SHOP_R = "8B";		//SHOP：按钮商店松开
	public final String COLORWHEEL = "8C";		//COLORWHEEL：按钮色轮按下
	public final String COLORWHEEL_R = "8D";		//COLORWHEEL：按钮色轮松开
	public final String OK = "8E";		//OK：按钮OK按下
	public final String OK_R = "8F";		//OK：按钮OK松开
	public final String USED = "90";		//USED：已使用按下
	public final String USED_R = "91";		//USED：已使用松开
	public final String VIDEO = "92";		//VIDEO：视频IJ按下
	public final String VIDEO_R = "93";		//VIDEO：视频IJ松开
	/**
	 * From here the pairing stops: TVPOWER and SYMBOL are single codes with no release field, and
	 * SYMBOL is odd.
	 */
	public final String TVPOWER = "94";		//TVPOWER：电视电源按下
	public final String SYMBOL = "95";		//SYMBOL：符号按下
	
	
}
