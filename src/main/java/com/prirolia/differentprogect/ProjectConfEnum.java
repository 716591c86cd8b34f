/*
 * Declares, as interface constants, the string keys that ProjectConf.setProgectConf accepts, one
 * per build variant. Each value is the text the matching case copies into GlobalData.path_name.
 */
package com.prirolia.differentprogect;

/**
 * 所有配置的枚举值存放
 *
 */
public interface ProjectConfEnum {

	/**
	 * Here the constant's name and its value differ. Matching uses the value, so renaming a
	 * constant changes no behavior, but editing its string changes which input selects the case.
	 * Values must stay distinct, because duplicate case labels in setProgectConf would not
	 * compile.
	 */
	String VANHI = "YunHai";
	String VANHIOT = "YunHaiIOT";
	String HOARUI = "HaoRui";
	String SLINK = "Slink";
	String JIACHANG = "JiaChang";
	String JIANCHANG = "JianChang";
	String JIANCHANGIOT = "JianChangIOT";
	String DET = "DET";
	String OEM = "OEM";
	String YONGYUAN = "YongYuan";
	String SIT = "SIT";
	String CURRRENCY = "Currency";
	String CURRRENCYIOT = "CurrencyIOT";
	String SMARTFROG = "Smartfrog";
	String OVERLORD = "Overlord";
	String Coolock = "Coolock";
	String JINSIDA = "JinSiDa";
	String KVA = "KVA";
	String LY = "LY";
	String ZK = "ZK";
	String TCL = "TCL";
	String BIJELA = "BIJELA";
	String TCLL = "TCLL";
	String DOCTOR = "DOCTOR";
	String COLORFULL = "COLORFULL";
	String YOUTAI = "YOUTAI";
	String JUWUWL = "JUWUWL";
	String ZheYou = "ZheYou";
	String LiangJia = "LiangJia";
	String ShangJia = "ShangJia";
	String GaoHong = "GaoHong";
	String BIJELA1 = "BIJELA1";
	String YunHaiApartment = "YunHaiApartment";
	String KaiXin = "KaiXin";
	String Prido = "Prido";
	String YahFei = "YahFei";
	String KuaiTong = "KuaiTong";
	String GreenCapital = "GreenCapital";
	String ZheYouHome = "ZheYouHome";
	String LanHui = "LanHui";
	String Kordi = "Kordi";
	String XingMeican = "XingMeican";
	String GeneralManager = "GeneralManager";
	String BoJie = "BoJie";
}
