/*
 * Launch screen that chooses the per-package build configuration and welcome image, then either
 * reconnects a remembered login or sends the user to a login screen. onCreate runs initType before
 * init, because init appends the FACTORY_ID that initType sets to the stored phone number. With a
 * remembered login, init reopens the server connection and starts a five-second TimeCount. A CMD05
 * reply cancels the timer and opens MainActivity_v2; if the timer expires first, devices and rooms
 * are loaded from the local database and MainActivity_v2 opens anyway. A CMDFF reply with certain
 * codes sends the user to a login screen instead, and both CMD69 group lists and the offline path
 * fill GlobalData.roomBitMap from images on storage.
 */
package com.prirolia.activities.other;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import com.prirolia.activities.login.LoginActivity;
import com.prirolia.activities.login.JiaChang_LoginActivity;
import com.prirolia.activities.login.YunHai_Apartment_LoginActivity;
import com.prirolia.activities.login.YunHai_LoginActivity;
import com.prirolia.bean.Room;
import com.prirolia.differentprogect.ProjectConf;
import com.prirolia.global.GlobalData;
import com.prirolia.network.CMDReceiveListenerImpl;
import com.prirolia.network.PublicCmdHelper;
import com.prirolia.protocol.cmd.server.CMD69_ServerEditGroup;
import com.prirolia.protocol.cmd.server.CMDFF_ServerException;
import com.prirolia.protocol.log.LogUtil;
import com.prirolia.protocol.object.GroupInfo;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.system.R;
import com.prirolia.util.MyApplication;
import com.prirolia.util.Tool_Bitmap;
import com.prirolia.util.Tool_SpecifyFile;
import com.prirolia.util.Util;
import com.prirolia.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Relies on ParActivity for context, dbHelper, initServerConnect and the receiveCMD* callbacks it
 * overrides.
 */
public class FirstActivity extends ParActivity {

	/**
	 * Fallback timer for the remembered-login path; it is cancelled and nulled by receiveCMD05, by
	 * the handled CMDFF codes, by its own onFinish and by onDestroy.
	 */
	private TimeCount timecount;
	private ImageView image;
	/**
	 * Package name of the running app; it selects the project configuration and which login screen
	 * opens.
	 */
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_first);
		image = (ImageView) findViewById(R.id.image);
		id = getPackageName();
		// initType must run first, because init builds GlobalData.user_phone from
		// GlobalData.FACTORY_ID, which initType sets.
		initType();
		init();

	}

	@Override
	protected void onDestroy() {
		// Cancelling here stops a pending TimeCount from loading data and starting MainActivity_v2
		// after this activity is gone.
		if (timecount != null) {
			timecount.cancel();
			timecount = null;
		}
		super.onDestroy();
	}

	/**
	 * 初始化一些信息
	 */
	public void init() {
		// Registers the shared command listener and preference store on the PublicCmdHelper
		// singleton before any connection is opened below.
		LogUtil.Debug = GlobalData.isShowDebug;
		PublicCmdHelper.getInstance().setCmdlistener(new CMDReceiveListenerImpl());
		PublicCmdHelper.getInstance().setPreferenceUtil(MyApplication.sPreferenceUtil);
		// 拿到数据库保存的手机号
		String phone = MyApplication.sPreferenceUtil.getPhone();
		// 拿到数据库保存的密码
		String pw = MyApplication.sPreferenceUtil.getPw();
		// 是否记住密码
		boolean isRemember = MyApplication.sPreferenceUtil.getIsRemember_pw();
		// 是否登录成功
		boolean login = MyApplication.sPreferenceUtil.getIsLogin();
		// The stored phone is suffixed with the factory id, e.g. phone "12345" with FACTORY_ID
		// "%20000" gives "12345%20000"; TimeCount.onFinish passes this key to dbHelper to load
		// that user's devices and rooms.
		GlobalData.user_phone = phone + GlobalData.FACTORY_ID;
		// Auto-login needs the remember flag, the stored login flag, and a non-empty phone and
		// password; if any one is missing, control falls through to the delayed login screen.
		if (isRemember && login && phone != null && pw != null && !phone.equals("") && phone.length() != 0 && !pw.equals("") && pw.length() != 0) {
			// Clears cached device data and closes any existing socket before initServerConnect
			// opens a new one; receiveCMDFF resets the close tag set to 1 here back to 0.
			GlobalData.clearDeviceInfos();
			PublicCmdHelper.getInstance().setMode(0);
			PublicCmdHelper.getInstance().setCloseSocketTag(1);
			PublicCmdHelper.getInstance().closeSocket();
			initServerConnect();
			// Five-second budget with one-second ticks. onTick does nothing, so only onFinish
			// matters: if no CMD05 arrives in time, MainActivity_v2 opens from locally stored
			// data.
			timecount = new TimeCount(5000, 1000);
			timecount.start();
		} else {
			// Without a remembered login, the welcome image stays for two seconds on this thread's
			// looper before the package-specific login screen opens; finish then removes this
			// screen from the back stack.
			new Handler(Looper.myLooper()).postDelayed(new Runnable() {

				@Override
				public void run() {
					// Four packages share the YunHai login. The matching list in receiveCMDFF
					// holds the same packages.
					if (id.equals("com.prirolia.system") || id.equals("com.prirolia.system.test") || id.equals("com.prirolia.system.hide") || id.equals("com.prirolia.system.en")) {
						startActivity(new Intent(FirstActivity.this, YunHai_LoginActivity.class));
					} else {
						// Of the remaining packages, the apartment and JiaChang builds get their
						// own login screens and every other package uses LoginActivity.
						if (context.getPackageName().equals("com.prirolia.system.apartment")) {
							startActivity(new Intent(FirstActivity.this, YunHai_Apartment_LoginActivity.class));
						} else if (context.getPackageName().equals("com.jiachang.smart")) {
							startActivity(new Intent(FirstActivity.this, JiaChang_LoginActivity.class));
						} else {
							startActivity(new Intent(FirstActivity.this, LoginActivity.class));
						}
					}
					finish();
				}
			}, 2000);
		}
	}

	/**
	 * 初始化工程和图片
	 */
	public void initType() {
		// Maps the package name to a project configuration name, and the first matching branch
		// wins. An unlisted package sets nothing here, so the switch below uses whatever
		// GlobalData.path_name already holds.
		if (id.equals("com.prirolia.system") || id.equals("com.prirolia.system.test") || context.getPackageName().equals("com.prirolia.system.hide")) {
			ProjectConf.getInstance().setProgectConf("YunHai");
		} else if (id.equals("com.prirolia.system.en")) {
			ProjectConf.getInstance().setProgectConf("YunHaiIOT");
		} else if (id.equals("com.prirolia.system.apartment")) {
			ProjectConf.getInstance().setProgectConf("YunHaiApartment");
		} else if (id.equals("com.haorui.smart")) {
			ProjectConf.getInstance().setProgectConf("HaoRui");
		} else if (id.equals("com.jianchang.system")) {
			ProjectConf.getInstance().setProgectConf("JianChang");
		} else if (id.equals("com.jianchang.system.en")) {
			ProjectConf.getInstance().setProgectConf("JianChangIOT");
		} else if (id.equals("com.oem.smart")) {
			ProjectConf.getInstance().setProgectConf("OEM");
		} else if (id.equals("com.jiachang.smart")) {
			ProjectConf.getInstance().setProgectConf("JiaChang");
		} else if (id.equals("com.slink.smart")) {
			ProjectConf.getInstance().setProgectConf("Slink");
		} else if (id.equals("com.sit.smart")) {
			ProjectConf.getInstance().setProgectConf("SIT");
		} else if (id.equals("com.det.smart.en")) {
			ProjectConf.getInstance().setProgectConf("DET");
		} else if (id.equals("com.prirolia.currency.system")) {
			ProjectConf.getInstance().setProgectConf("Currency");
		} else if (id.equals("com.prirolia.currency.system.en")) {
			ProjectConf.getInstance().setProgectConf("CurrencyIOT");
		} else if (id.equals("com.overlord.smart")) {
			ProjectConf.getInstance().setProgectConf("Overlord");
		} else if (id.equals("com.coolock.smart")) {
			ProjectConf.getInstance().setProgectConf("Coolock");
		} else if (id.equals("com.smartfrog.smart")) {
			ProjectConf.getInstance().setProgectConf("Smartfrog");
		} else if (id.equals("com.jinsida.smart")) {
			ProjectConf.getInstance().setProgectConf("JinSiDa");
		} else if (id.equals("com.bijela.smart")) {
			ProjectConf.getInstance().setProgectConf("BIJELA");
		} else if (id.equals("com.doctor.smart")) {
			ProjectConf.getInstance().setProgectConf("DOCTOR");
		} else if (id.equals("com.colorfull.smart")) {
			ProjectConf.getInstance().setProgectConf("COLORFULL");
		} else if (id.equals("com.youtai.smart")) {
			ProjectConf.getInstance().setProgectConf("YOUTAI");
		} else if (id.equals("com.juwuwl.smart")) {
			ProjectConf.getInstance().setProgectConf("JUWUWL");
		} else if (id.equals("com.tcll.smart")) {
			ProjectConf.getInstance().setProgectConf("TCLL");
		} else if (id.equals("com.tcl.smart")) {
			ProjectConf.getInstance().setProgectConf("TCL");
		} else if (id.equals("com.zheyou.smart.en")) {
			ProjectConf.getInstance().setProgectConf("ZheYou");
		} else if (id.equals("com.lyzn.smart")) {
			ProjectConf.getInstance().setProgectConf("LY");
		} else if (id.equals("com.kva.smart")) {
			ProjectConf.getInstance().setProgectConf("KVA");
		} else if (id.equals("com.zk.smart")) {
			ProjectConf.getInstance().setProgectConf("ZK");
		} else if (id.equals("com.liangjia.smart")) {
			ProjectConf.getInstance().setProgectConf("LiangJia");
		} else if (id.equals("com.shangjia.smart")) {
			ProjectConf.getInstance().setProgectConf("ShangJia");
		} else if (id.equals("com.gaohong.smart")) {
			ProjectConf.getInstance().setProgectConf("GaoHong");
		} else if (id.equals("com.bijela1.smart")) {
			ProjectConf.getInstance().setProgectConf("BIJELA1");
		} else if (id.equals("com.kaixin.smart")) {
			ProjectConf.getInstance().setProgectConf("KaiXin");
		} else if (id.equals("com.prido.smart")) {
			ProjectConf.getInstance().setProgectConf("Prido");
		} else if (id.equals("com.yahfei.smart.en")) {
			ProjectConf.getInstance().setProgectConf("YahFei");
		} else if (id.equals("com.kuaitong.smart")) {
			ProjectConf.getInstance().setProgectConf("KuaiTong");
		} else if (id.equals("com.greencapital.smart")) {
			ProjectConf.getInstance().setProgectConf("GreenCapital");
		} else if (id.equals("com.zheyouhome.smart")) {
			ProjectConf.getInstance().setProgectConf("ZheYouHome");
		} else if (id.equals("com.lanhui.smart")) {
			ProjectConf.getInstance().setProgectConf("LanHui");
		} else if (id.equals("com.kordi.smart")) {
			ProjectConf.getInstance().setProgectConf("Kordi");
		} else if (id.equals("com.xingmeican.smart")) {
			ProjectConf.getInstance().setProgectConf("XingMeican");
		} else if (id.equals("com.generalmanager.smart")) {
			ProjectConf.getInstance().setProgectConf("GeneralManager");
		} else if (id.equals("com.bojie.smart")) {
			ProjectConf.getInstance().setProgectConf("BoJie");
		}

		// Each case sets the type code, a FACTORY_ID that is "%" followed by that same code, and
		// the welcome image. Codes are shared: Currency, ZK and TCL all use 10026, while YunHai,
		// YunHaiIOT, HaoRui, YongYuan and CurrencyIOT use 20000. A name with no case leaves the
		// type, FACTORY_ID and the layout's image unchanged.
		switch (GlobalData.path_name) {
		case "YunHai":
		case "YunHaiIOT":
			GlobalData.setType("20000");
			GlobalData.FACTORY_ID = "%20000";
			image.setImageResource(R.drawable.welcome);
			break;
		case "HaoRui":
			GlobalData.setType("20000");
			GlobalData.FACTORY_ID = "%20000";
			image.setImageResource(R.drawable.haorui_welcome);
			break;
		case "JiaChang":
			GlobalData.setType("10020");
			GlobalData.FACTORY_ID = "%10020";
			image.setImageResource(R.drawable.jiachang_welcome);
			break;
		case "JianChang":
		case "JianChangIOT":
			GlobalData.setType("10021");
			GlobalData.FACTORY_ID = "%10021";
			image.setImageResource(R.drawable.jianchang_welcome);
			break;
		case "OEM":
			GlobalData.setType("10022");
			GlobalData.FACTORY_ID = "%10022";
			image.setImageResource(R.drawable.oem_welcome);
			break;
		case "DET":
			GlobalData.setType("10023");
			GlobalData.FACTORY_ID = "%10023";
			image.setImageResource(R.drawable.det_welcome);
			break;
		case "Slink":
			GlobalData.setType("10024");
			GlobalData.FACTORY_ID = "%10024";
			image.setImageResource(R.drawable.slink_welcome);
			break;
		// No branch above selects YongYuan, so this case runs only when path_name already holds
		// that name.
		case "YongYuan":
			GlobalData.setType("20000");
			GlobalData.FACTORY_ID = "%20000";
			image.setImageResource(R.drawable.yongyuan_welcome);
			break;
		case "SIT":

			GlobalData.setType("10025");
			GlobalData.FACTORY_ID = "%10025";
			image.setImageResource(R.drawable.sit_welcome);
			break;
		case "Currency":
			GlobalData.setType("10026");
			GlobalData.FACTORY_ID = "%10026";
			image.setImageResource(R.drawable.currency_welcome);
			break;
		case "CurrencyIOT":
			GlobalData.setType("20000");
			GlobalData.FACTORY_ID = "%20000";
			image.setImageResource(R.drawable.currency_welcome);
			break;
		case "Smartfrog":
			GlobalData.setType("10027");
			GlobalData.FACTORY_ID = "%10027";
			image.setImageResource(R.drawable.smart_welcome);
			break;
		case "KVA":
			GlobalData.setType("10028");
			GlobalData.FACTORY_ID = "%10028";
			image.setImageResource(R.drawable.kva_welcome);
			break;
		case "JinSiDa":
			GlobalData.setType("10029");
			GlobalData.FACTORY_ID = "%10029";
			image.setImageResource(R.drawable.jinsida_welcome);
			break;
		case "Overlord":
		case "Coolock":
			GlobalData.setType("10030");
			GlobalData.FACTORY_ID = "%10030";
			image.setImageResource(R.drawable.overlord_welcome);
			break;
		case "LY":
			GlobalData.setType("10031");
			GlobalData.FACTORY_ID = "%10031";
			image.setImageResource(R.drawable.ly_welcome);
			break;
		case "ZK":
			GlobalData.setType("10026");
			GlobalData.FACTORY_ID = "%10026";
			image.setImageResource(R.drawable.zk_welcome);
			break;
		case "TCL":
			GlobalData.setType("10026");
			GlobalData.FACTORY_ID = "%10026";
			image.setImageResource(R.drawable.tcl_welcome);
			break;
		case "BIJELA":
			GlobalData.setType("10032");
			GlobalData.FACTORY_ID = "%10032";
			image.setImageResource(R.drawable.bijela_welcome);
			break;
		case "BIJELA1":
			GlobalData.setType("10032");
			GlobalData.FACTORY_ID = "%10032";
			image.setImageResource(R.drawable.bijela1_welcome);
			break;
		case "TCLL":
			GlobalData.setType("10033");
			GlobalData.FACTORY_ID = "%10033";
			image.setImageResource(R.drawable.tcl_welcome);
			break;
		case "DOCTOR":
			GlobalData.setType("10034");
			GlobalData.FACTORY_ID = "%10034";
			image.setImageResource(R.drawable.doctor_welcome);
			break;
		case "COLORFULL":
			GlobalData.setType("10035");
			GlobalData.FACTORY_ID = "%10035";
			image.setImageResource(R.drawable.colorfull_welcome);
			break;
		case "YOUTAI":
			GlobalData.setType("10036");
			GlobalData.FACTORY_ID = "%10036";
			image.setImageResource(R.drawable.youtai_welcome);
			break;
		case "JUWUWL":
			GlobalData.setType("10037");
			GlobalData.FACTORY_ID = "%10037";
			image.setImageResource(R.drawable.juwuwl_welcome);
			break;
		case "ZheYou":
			GlobalData.setType("10038");
			GlobalData.FACTORY_ID = "%10038";
			image.setImageResource(R.drawable.zheyou_welcome);
			break;
		case "LiangJia":
			GlobalData.setType("10039");
			GlobalData.FACTORY_ID = "%10039";
			image.setImageResource(R.drawable.liangjia_welcome);
			break;
		case "ShangJia":
			GlobalData.setType("10040");
			GlobalData.FACTORY_ID = "%10040";
			image.setImageResource(R.drawable.shangjia_welcome);
			break;
		case "GaoHong":
			GlobalData.setType("10041");
			GlobalData.FACTORY_ID = "%10041";
			image.setImageResource(R.drawable.gaohong_welcome);
			break;
		case "YahFei":
			GlobalData.setType("10042");
			GlobalData.FACTORY_ID = "%10042";
			image.setImageResource(R.drawable.yahfei_welcome);
			break;
		case "KaiXin":
			GlobalData.setType("10043");
			GlobalData.FACTORY_ID = "%10043";
			image.setImageResource(R.drawable.kaixin_welcome);
			break;
		case "Prido":
			GlobalData.setType("10044");
			GlobalData.FACTORY_ID = "%10044";
			image.setImageResource(R.drawable.prido_welcome);
			break;
		case "YunHaiApartment":
			GlobalData.setType("10045");
			GlobalData.FACTORY_ID = "%10045";
			image.setImageResource(R.drawable.welcome);
			break;
		case "KuaiTong":
			GlobalData.setType("10046");
			GlobalData.FACTORY_ID = "%10046";
			image.setImageResource(R.drawable.kuaitong_welcome);
			break;
		case "GreenCapital":
			GlobalData.setType("10047");
			GlobalData.FACTORY_ID = "%10047";
			image.setImageResource(R.drawable.greencapital_welcome);
			break;
		case "ZheYouHome":
			GlobalData.setType("10048");
			GlobalData.FACTORY_ID = "%10048";
			image.setImageResource(R.drawable.zheyouhome_welcome);
			break;
		case "LanHui":
			GlobalData.setType("10049");
			GlobalData.FACTORY_ID = "%10049";
			image.setImageResource(R.drawable.lanhui_welcome);
			break;
		case "Kordi":
			GlobalData.setType("10050");
			GlobalData.FACTORY_ID = "%10050";
			image.setImageResource(R.drawable.kordi_welcome);
			break;
		case "XingMeican":
			GlobalData.setType("10051");
			GlobalData.FACTORY_ID = "%10051";
			image.setImageResource(R.drawable.xingmeican_welcome);
			break;
		case "GeneralManager":
			GlobalData.setType("10052");
			GlobalData.FACTORY_ID = "%10052";
			image.setImageResource(R.drawable.generalmanager_welcome);
			break;
		case "BoJie":
			GlobalData.setType("10053");
			GlobalData.FACTORY_ID = "%10053";
			image.setImageResource(R.drawable.bojie_welcome);
			break;
		}

	}

	@Override
	public void receiveCMD05(Message msg) {
		super.receiveCMD05(msg);
		// The parent handler runs first. The redirect is skipped if the activity is already
		// finishing, e.g. after TimeCount.onFinish has opened MainActivity_v2, so the main screen
		// does not start twice.
		if (!isFinishing()) {
			if (timecount != null) {
				timecount.cancel();
				timecount = null;
			}
			// FLAG_ACTIVITY_CLEAR_TOP is set only on this path; the timer path in onFinish starts
			// MainActivity_v2 without it.
			startActivity(new Intent(context, MainActivity_v2.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			finish();
		}
	}

	@Override
	public void receiveCMD69(Message msg) {
		// Room images are rebuilt from the group list before the parent handles the message.
		initRoomBitmap_NetWork(msg);
		super.receiveCMD69(msg);
	}

	@Override
	public void receiveCMDFF(Message msg) {

		// Every CMDFF resets the close tag, dismisses dialogs and clears the stored login flag, so
		// the next launch will not auto-login even when the code is not one handled below.
		PublicCmdHelper.getInstance().setCloseSocketTag(0);
		Util.cancelAllDialog(context);
		MyApplication.sPreferenceUtil.setIsLogin(false);
		CMDFF_ServerException exception = (CMDFF_ServerException) msg.obj;
		// The parent handler runs only when the message carries an exception object, after any
		// redirect has been scheduled.
		if (exception != null && exception instanceof CMDFF_ServerException) {
			// Only codes 7, 109 and 623 leave this screen. Other codes leave the fallback timer
			// running, so onFinish still opens MainActivity_v2 from local data.
			if (exception.getCode() == 7 || exception.getCode() == 109 || exception.getCode() == 623) {
				if (!isFinishing()) {
					if (timecount != null) {
						timecount.cancel();
						timecount = null;
					}
					// After a one-second delay, opens the login screen chosen by the same package
					// test as in init.
					new Handler(Looper.myLooper()).postDelayed(new Runnable() {

						@Override
						public void run() {
							if (id.equals("com.prirolia.system") || id.equals("com.prirolia.system.test") || id.equals("com.prirolia.system.hide") || id.equals("com.prirolia.system.en")) {
								startActivity(new Intent(FirstActivity.this, YunHai_LoginActivity.class));
							} else {
								if (context.getPackageName().equals("com.prirolia.system.apartment")) {
									startActivity(new Intent(FirstActivity.this, YunHai_Apartment_LoginActivity.class));
								} else if (id.equals("com.jiachang.smart")) {
									startActivity(new Intent(FirstActivity.this, JiaChang_LoginActivity.class));
								} else {
									startActivity(new Intent(FirstActivity.this, LoginActivity.class));
								}
							}
							finish();
						}
					}, 1000);
				}
			}
			super.receiveCMDFF(msg);
		}

	}

	/**
	 * Acts only on the "list" action of a CMD69 message. The map is cleared first, so a group with
	 * no matching image gets no entry. Images are read from a directory named after the project,
	 * e.g. "/YunHai".
	 */
	public void initRoomBitmap_NetWork(Message msg) {
		GlobalData.roomBitMap.clear();
		String path_name = GlobalData.path_name;
		ArrayList<String> imagePaths = Tool_SpecifyFile.getImagePathFromSD("/" + path_name);
		CMD69_ServerEditGroup serverEditGroup = (CMD69_ServerEditGroup) msg.obj;
		if (serverEditGroup.getAct().equals("list")) {
			List<GroupInfo> groups = serverEditGroup.getGroups();
			for (GroupInfo info : groups) {
				// With no stored images, the default room image is written under the group id in
				// the background, and nothing is put in the map for this group.
				if (imagePaths == null || imagePaths.size() == 0) {
					saveBitmap(info.getGroupid());
					continue;
				}
				// A path matches when it contains the group id anywhere in it; the first match in
				// list order is used.
				for (String path : imagePaths) {
					if (path.contains(info.getGroupid())) {
						GlobalData.roomBitMap.put(info.getGroupid(), getBitmap(path, info.getGroupid()));
						break;
					}
				}

			}
		}
	}
	

	/**
	 * Orders rooms by sortidx from highest to lowest, e.g. values 1, 3, 2 sort to 3, 2, 1.
	 */
	public class SortComparator implements Comparator<Room> {

		@Override
		public int compare(Room lhs, Room rhs) {

			Integer lid = lhs.getSortidx();
			Integer rid = rhs.getSortidx();
			if (lid < rid) {
				return 1;
			} else if (lid > rid) {
				return -1;
			} else {
				return 0;
			}
		}
	}

	/**
	 * Same lookup as initRoomBitmap_NetWork, but keyed by Room id, for the offline path in
	 * TimeCount.onFinish.
	 */
	public void initRoomBitmap_loacl(List<Room> list) {
		GlobalData.roomBitMap.clear();
		String path_name = GlobalData.path_name;
		ArrayList<String> imagePaths = Tool_SpecifyFile.getImagePathFromSD("/" + path_name);
		for (Room room : list) {
			if (imagePaths == null || imagePaths.size() == 0) {
				saveBitmap(room.getId());
				continue;
			}
			for (String path : imagePaths) {
				if (path.contains(room.getId())) {
					GlobalData.roomBitMap.put(room.getId(), getBitmap(path, room.getId()));
					break;
				}
			}

		}
	}

	/**
	 * Loads the image at path_imgae if that file exists; otherwise it falls back to saveBitmap,
	 * which also writes the default image under pic_name. The result is cropped by 6dp on every
	 * side: if 6dp converts to 18px, a 300x300 bitmap becomes 264x264 starting at (18, 18). A null
	 * or zero-width bitmap is returned uncropped.
	 */
	public Bitmap getBitmap(String path_imgae, String pic_name) {
		Bitmap finalBitmap = null;
		File file = new File(path_imgae);
		if (file.exists()) {
			finalBitmap = Tool_SpecifyFile.getLoacalBitmap(path_imgae);
		} else {
			finalBitmap = saveBitmap(pic_name);
		}
		if (finalBitmap != null && finalBitmap.getWidth() != 0) {
			finalBitmap = Bitmap.createBitmap(finalBitmap, Utils.dp2px(context, 6), Utils.dp2px(context, 6), finalBitmap.getWidth() - Utils.dp2px(context, 6) * 2, finalBitmap.getHeight() - Utils.dp2px(context, 6) * 2);
		}
		return finalBitmap;
	}

	public Bitmap saveBitmap(String pic_name) {
		// Returns the bundled default room image at once. Writing it to storage under pic_name
		// runs on a new thread, so the file may not exist yet when the caller uses the returned
		// bitmap.
		BitmapDrawable bd = (BitmapDrawable) context.getResources().getDrawable(R.drawable.img_room_living);
		final Bitmap finalBitmap = bd.getBitmap();
		new Thread(new Runnable() {

			@Override
			public void run() {
				Tool_Bitmap.SaveBitmap(finalBitmap, pic_name);

			}
		}).start();
		return finalBitmap;
	}

	/**
	 * CountDownTimer for the auto-login fallback; init creates and starts it, and it is reached
	 * through the outer timecount field.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Nulling the field marks the timer as finished, so later CMD05 or CMDFF handlers find
			// nothing to cancel.
			timecount.cancel();
			timecount = null;
			// Both room maps are rebuilt from scratch from the local database, using the user key
			// built in init.
			GlobalData.roomInfoMap.clear();
			GlobalData.roomHashMap.clear();
			List<Device> infos = dbHelper.getAllDevice(GlobalData.user_phone);
			GlobalData.normalList = dbHelper.getAllNormalDevice(GlobalData.user_phone);
			GlobalData.infos = infos;
			List<Room> rooms = dbHelper.getRooms(GlobalData.user_phone);
			// Rooms are sorted before indexing, so the index passed to each GroupInfo follows
			// descending sortidx, with the highest sortidx getting 0.
			Collections.sort(rooms, new SortComparator());
			for (int i = 0; i < rooms.size(); i++) {
				Room room = rooms.get(i);
				GroupInfo groupInfo = new GroupInfo(room.getId(), room.getRoomName(), i);
				GlobalData.roomInfoMap.put(groupInfo.getGroupid(), groupInfo);
				GlobalData.roomHashMap.put(groupInfo.getGroupid(), room);
			}
			// Room images are loaded after both maps are filled and before MainActivity_v2 starts.
			initRoomBitmap_loacl(rooms);
			startActivity(new Intent(context, MainActivity_v2.class));
			finish();
		}

		@Override
		public void onTick(long millisUntilFinished) {

		}
	}

}
