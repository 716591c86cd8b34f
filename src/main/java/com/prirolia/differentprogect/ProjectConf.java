/*
 * Selects one build variant by a string key and copies that variant's three settings into static
 * fields of GlobalData, so the rest of the program reads the chosen values from there rather than
 * from this class. ProjectConf is a lazily created single instance: code obtains it through
 * getInstance and then calls setProgectConf with one of the String constants from ProjectConfEnum.
 * That call remembers the key, which getProjectConfEnum returns later, and overwrites
 * GlobalData.path_name, upload_path and check_upgrade_path. Code that reads those GlobalData
 * fields sees the chosen variant only after setProgectConf has run; before that they hold whatever
 * values they had.
 */
package com.prirolia.differentprogect;

import com.prirolia.global.GlobalData;

/**
 * Holds only the chosen key; the settings derived from it live in GlobalData, where every reader
 * shares them.
 */
public class ProjectConf {

	/**
	 * The single object, created on the first getInstance call and kept from then on.
	 */
	private static ProjectConf instance;

	/**
	 * The key last passed to setProgectConf, stored as given even when it matches no case; null
	 * until the first call.
	 */
	private String projectConfEnum;

	/**
	 * Private, so getInstance is the only way to obtain an object.
	 */
	private ProjectConf() {

	}

	/**
	 * The first call creates the object, with projectConfEnum still null; every later call returns
	 * that same object.
	 */
	public static ProjectConf getInstance() {
		if (instance == null) {
			instance = new ProjectConf();
		}
		return instance;
	}

	/**
	 * Stores the key, then matches it against the ProjectConfEnum constants and writes the three
	 * GlobalData fields for the matching case. A String switch compares contents, so any string
	 * equal to a constant's value matches, not only the constant reference itself. A null argument
	 * throws NullPointerException at the switch, after projectConfEnum has already been set to
	 * null. Calling again with another listed key overwrites all three fields with that case's
	 * values.
	 */
	public void setProgectConf(String projectConf) {
		// This is stored before the switch, so getProjectConfEnum reports the argument even when
		// no case below matches.
		this.projectConfEnum = projectConf;
		// There is no default branch: a key outside the listed constants leaves path_name,
		// upload_path and check_upgrade_path as they were. Each case assigns all three fields, so
		// a matched key never leaves a value from an earlier variant behind.
		switch (projectConf) {
		// In every case below, path_name is set to the exact string value of the matched constant.
		// So for any listed key, GlobalData.path_name equals getProjectConfEnum() afterwards.
		case ProjectConfEnum.VANHI:
			GlobalData.path_name = "YunHai";
			GlobalData.upload_path = "http://a.app.qq.com/o/simple.jsp?pkgname=com.prirolia.system";
			// This upgrade URL uses a different directory from the per-variant agency directories
			// used by the later cases.
			GlobalData.check_upgrade_path = "http://203.0.113.1:223/rsq/vanhisystem/version.json";
			break;
		// Both URL fields get empty strings here, as in several other cases, so only path_name
		// carries a variant-specific value.
		case ProjectConfEnum.VANHIOT:
			GlobalData.path_name = "YunHaiIOT";
			GlobalData.upload_path = "";
			GlobalData.check_upgrade_path = "";
			break;
		case ProjectConfEnum.HOARUI:
			GlobalData.path_name = "HaoRui";
			GlobalData.upload_path = "http://a.app.qq.com/o/simple.jsp?pkgname=com.haorui.smart";
			GlobalData.check_upgrade_path = "";
			break;
		case ProjectConfEnum.SLINK:
			GlobalData.path_name = "Slink";
			GlobalData.upload_path = "http://a.app.qq.com/o/simple.jsp?pkgname=com.slink.smart";
			// The upgrade URLs share one pattern: the same host, then an agency directory named
			// after the variant, then version.json. The directory name does not always match
			// path_name in letter case.
			GlobalData.check_upgrade_path = "http://203.0.113.1:223/rsq/agency/Slink/version.json";
			break;
		case ProjectConfEnum.JIACHANG:
			GlobalData.path_name = "JiaChang";
			GlobalData.upload_path = "";
			GlobalData.check_upgrade_path = "http://203.0.113.1:223/rsq/agency/JiaChang/version.json";
			break;
		case ProjectConfEnum.JIANCHANG:
			GlobalData.path_name = "JianChang";
			GlobalData.upload_path = "http://a.app.qq.com/o/simple.jsp?pkgname=com.jianchang.system";
			GlobalData.check_upgrade_path = "http://203.0.113.1:223/rsq/agency/JianChang/version.json";
			break;
		case ProjectConfEnum.JIANCHANGIOT:
			GlobalData.path_name = "JianChangIOT";
			GlobalData.upload_path = "";
			GlobalData.check_upgrade_path = "";
			break;
		// Another variant whose case sets only path_name to a distinct value and empties both URL
		// fields.
		case ProjectConfEnum.DET:
			GlobalData.path_name = "DET";
			GlobalData.upload_path = "";
			GlobalData.check_upgrade_path = "";
			break;
		case ProjectConfEnum.OEM:
			GlobalData.path_name = "OEM";
			GlobalData.upload_path = "http://a.app.qq.com/o/simple.jsp?pkgname=com.oem.smart";
			GlobalData.check_upgrade_path = "http://203.0.113.1:223/rsq/agency/OEM/version.json";
			break;
		case ProjectConfEnum.YONGYUAN:
			GlobalData.path_name = "YongYuan";
			GlobalData.upload_path = "http://a.app.qq.com/o/simple.jsp?pkgname=com.yongyuan.smart";
			GlobalData.check_upgrade_path = "";
			break;
		case ProjectConfEnum.SIT:
			GlobalData.path_name = "SIT";
			GlobalData.upload_path = "http://a.app.qq.com/o/simple.jsp?pkgname=com.sit.smart";
			GlobalData.check_upgrade_path = "http://203.0.113.1:223/rsq/agency/SIT/version.json";
			break;
		case ProjectConfEnum.CURRRENCY:
			GlobalData.path_name = "Currency";
			GlobalData.upload_path = "http://a.app.qq.com/o/simple.jsp?pkgname=com.prirolia.currency.system";
			GlobalData.check_upgrade_path = "http://203.0.113.1:223/rsq/agency/Currency/version.json";
			break;
		case ProjectConfEnum.CURRRENCYIOT:
			GlobalData.path_name = "CurrencyIOT";
			GlobalData.upload_path = "";
			GlobalData.check_upgrade_path = "";
			break;
		case ProjectConfEnum.SMARTFROG:
			GlobalData.path_name = "Smartfrog";
			GlobalData.upload_path = "http://zhushou.360.cn/detail/index/soft_id/3897857";
			GlobalData.check_upgrade_path = "http://203.0.113.1:223/rsq/agency/Smartfrog/version.json";
			break;
		case ProjectConfEnum.OVERLORD:
			GlobalData.path_name = "Overlord";
			GlobalData.upload_path = "http://a.app.qq.com/o/simple.jsp?pkgname=com.overlord.smart";
			GlobalData.check_upgrade_path = "http://203.0.113.1:223/rsq/agency/Overlord/version.json";
			break;
		case ProjectConfEnum.Coolock:
			GlobalData.path_name = "Coolock";
			GlobalData.upload_path = "http://zhushou.360.cn/detail/index/soft_id/3938985";
			GlobalData.check_upgrade_path = "http://203.0.113.1:223/rsq/agency/Coolock/version.json";
			break;
		case ProjectConfEnum.JINSIDA:
			GlobalData.path_name = "JinSiDa";
			GlobalData.upload_path = "http://a.app.qq.com/o/simple.jsp?pkgname=com.jinsida.smart";
			GlobalData.check_upgrade_path = "http://203.0.113.1:223/rsq/agency/JinSiDa/version.json";
			break;
		case ProjectConfEnum.KVA:
			GlobalData.path_name = "KVA";
			GlobalData.upload_path = "";
			GlobalData.check_upgrade_path = "";
			break;
		case ProjectConfEnum.LY:
			GlobalData.path_name = "LY";
			GlobalData.upload_path = "http://a.app.qq.com/o/simple.jsp?pkgname=com.lyzn.smart";
			GlobalData.check_upgrade_path = "http://203.0.113.1:223/rsq/agency/LY/version.json";
			break;
		case ProjectConfEnum.ZK:
			GlobalData.path_name = "ZK";
			GlobalData.upload_path = "http://a.app.qq.com/o/simple.jsp?pkgname=com.zk.smart";
			GlobalData.check_upgrade_path = "";
			break;
		case ProjectConfEnum.TCL:
			GlobalData.path_name = "TCL";
			GlobalData.upload_path = "";
			GlobalData.check_upgrade_path = "";
			break;
		case ProjectConfEnum.BIJELA:
			GlobalData.path_name = "BIJELA";
			GlobalData.upload_path = "http://a.app.qq.com/o/simple.jsp?pkgname=com.bijela.smart";
			GlobalData.check_upgrade_path = "http://203.0.113.1:223/rsq/agency/Bijela/version.json";
			break;
		case ProjectConfEnum.TCLL:
			GlobalData.path_name = "TCLL";
			GlobalData.upload_path = "";
			GlobalData.check_upgrade_path = "";
			break;
		case ProjectConfEnum.DOCTOR:
			GlobalData.path_name = "DOCTOR";
			GlobalData.upload_path = "http://a.app.qq.com/o/simple.jsp?pkgname=com.doctor.smart";
			GlobalData.check_upgrade_path = "http://203.0.113.1:223/rsq/agency/Doctor/version.json";
			break;
		case ProjectConfEnum.COLORFULL:
			GlobalData.path_name = "COLORFULL";
			GlobalData.upload_path = "http://a.app.qq.com/o/simple.jsp?pkgname=com.colorfull.smart";
			GlobalData.check_upgrade_path = "http://203.0.113.1:223/rsq/agency/Colorfull/version.json";
			break;
		case ProjectConfEnum.YOUTAI:
			GlobalData.path_name = "YOUTAI";
			GlobalData.upload_path = "http://zhushou.360.cn/detail/index/soft_id/3897840";
			GlobalData.check_upgrade_path = "http://203.0.113.1:223/rsq/agency/YouTai/version.json";
			break;
		case ProjectConfEnum.JUWUWL:
			GlobalData.path_name = "JUWUWL";
			GlobalData.upload_path = "http://a.app.qq.com/o/simple.jsp?pkgname=com.juwuwl.smart";
			GlobalData.check_upgrade_path = "http://203.0.113.1:223/rsq/agency/JuWuWL/version.json";
			break;
		case ProjectConfEnum.ZheYou:
			GlobalData.path_name = "ZheYou";
			GlobalData.upload_path = "";
			GlobalData.check_upgrade_path = "";
			break;
		case ProjectConfEnum.LiangJia:
			GlobalData.path_name = "LiangJia";
			GlobalData.upload_path = "http://zhushou.360.cn/detail/index/soft_id/3895525";
			GlobalData.check_upgrade_path = "http://203.0.113.1:223/rsq/agency/LiangJia/version.json";
			break;
		case ProjectConfEnum.ShangJia:
			GlobalData.path_name = "ShangJia";
			GlobalData.upload_path = "http://zhushou.360.cn/detail/index/soft_id/3895971";
			GlobalData.check_upgrade_path = "http://203.0.113.1:223/rsq/agency/ShangJia/version.json";
			break;
		case ProjectConfEnum.GaoHong:
			GlobalData.path_name = "GaoHong";
			GlobalData.upload_path = "http://zhushou.360.cn/detail/index/soft_id/3895939";
			GlobalData.check_upgrade_path = "http://203.0.113.1:223/rsq/agency/GaoHong/version.json";
			break;
		// The key here is the earlier constant's value with a trailing digit. Because switch
		// matching is exact, the two keys select separate cases and never collide.
		case ProjectConfEnum.BIJELA1:
			GlobalData.path_name = "BIJELA1";
			GlobalData.upload_path = "http://zhushou.360.cn/detail/index/soft_id/3895959";
			GlobalData.check_upgrade_path = "http://203.0.113.1:223/rsq/agency/BIJELA1/version.json";
			break;
		// The directory in this upgrade URL is a shortened form of path_name, so neither value can
		// be derived from the other. Each must be edited by hand.
		case ProjectConfEnum.YunHaiApartment:
			GlobalData.path_name = "YunHaiApartment";
			GlobalData.upload_path = "http://zhushou.360.cn/detail/index/soft_id/3952030";
			GlobalData.check_upgrade_path = "http://203.0.113.1:223/rsq/agency/YHApartment/version.json";
			break;
		case ProjectConfEnum.KaiXin:
			GlobalData.path_name = "KaiXin";
			GlobalData.upload_path = "http://zhushou.360.cn/detail/index/soft_id/3901460";
			GlobalData.check_upgrade_path = "http://203.0.113.1:223/rsq/agency/KaiXin/version.json";
			break;
		case ProjectConfEnum.Prido:
			GlobalData.path_name = "Prido";
			GlobalData.upload_path = "http://zhushou.360.cn/detail/index/soft_id/3901459";
			GlobalData.check_upgrade_path = "http://203.0.113.1:223/rsq/agency/Prido/version.json";
			break;
		case ProjectConfEnum.YahFei:
			GlobalData.path_name = "YahFei";
			GlobalData.upload_path = "";
			GlobalData.check_upgrade_path = "";
			break;
		case ProjectConfEnum.KuaiTong:
			GlobalData.path_name = "KuaiTong";
			GlobalData.upload_path = "http://zhushou.360.cn/detail/index/soft_id/3913247";
			GlobalData.check_upgrade_path = "http://203.0.113.1:223/rsq/agency/KuaiTong/version.json";
			break;
		case ProjectConfEnum.GreenCapital:
			GlobalData.path_name = "GreenCapital";
			GlobalData.upload_path = "http://zhushou.360.cn/detail/index/soft_id/3931034";
			GlobalData.check_upgrade_path = "http://203.0.113.1:223/rsq/agency/GreenCapital/version.json";
			break;
		case ProjectConfEnum.ZheYouHome:
			GlobalData.path_name = "ZheYouHome";
			GlobalData.upload_path = "http://zhushou.360.cn/detail/index/soft_id/3958067";
			GlobalData.check_upgrade_path = "http://203.0.113.1:223/rsq/agency/ZheYouHome/version.json";
			break;
		case ProjectConfEnum.LanHui:
			GlobalData.path_name = "LanHui";
			GlobalData.upload_path = "http://zhushou.360.cn/detail/index/soft_id/3962801";
			GlobalData.check_upgrade_path = "http://203.0.113.1:223/rsq/agency/LanHui/version.json";
			break;
		// From here on, cases set an upgrade URL but leave upload_path empty. This is the reverse
		// of some earlier cases, which fill upload_path and leave the upgrade URL empty.
		case ProjectConfEnum.Kordi:
			GlobalData.path_name = "Kordi";
			GlobalData.upload_path = "";
			GlobalData.check_upgrade_path = "http://203.0.113.1:223/rsq/agency/Kordi/version.json";
			break;
		case ProjectConfEnum.XingMeican:
			GlobalData.path_name = "XingMeican";
			GlobalData.upload_path = "";
			GlobalData.check_upgrade_path = "http://203.0.113.1:223/rsq/agency/XingMeican/version.json";
			break;
		case ProjectConfEnum.GeneralManager:
			GlobalData.path_name = "GeneralManager";
			GlobalData.upload_path = "";
			GlobalData.check_upgrade_path = "http://203.0.113.1:223/rsq/agency/GeneralManager/version.json";
			break;
		case ProjectConfEnum.BoJie:
			GlobalData.path_name = "BoJie";
			GlobalData.upload_path = "";
			GlobalData.check_upgrade_path = "http://203.0.113.1:223/rsq/agency/BoJie/version.json";
			// Adding a variant takes both a constant in ProjectConfEnum and a matching case here.
			// Without the case, the new key falls through the switch and GlobalData is left
			// unchanged.
			break;
		}
	}

	/**
	 * Returns the raw key from the last setProgectConf call, or null if there has been none; the
	 * value is not checked against the known constants.
	 */
	public String getProjectConfEnum() {
		return projectConfEnum;
	}
}
