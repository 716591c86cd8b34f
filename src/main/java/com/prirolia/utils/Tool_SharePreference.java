/*
 * Typed getters and setters for app settings and session values, each kept under a fixed key in
 * the default SharedPreferences of the Context passed to init. init must run before any other
 * call, because every accessor hands the static context to PreferenceManager. Writes use commit,
 * so each setter blocks until the value is written. String reads fall back to "no_value" unless a
 * getter supplies its own default, and boolean reads fall back to false.
 */
package com.prirolia.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Tool_SharePreference {

	/**
	 * 上下文
	 */
	public static Context context = null;

	/**
	 * 初始化上下文
	 * 
	 * @param mContext
	 */
	public static void init(Context mContext) {
		// Stores the reference as given. A later init replaces it for all accessors.
		context = mContext;
	}

	/**
	 * 域名
	 */
	private static String HOST = "HOST";

	/**
	 * 获取域名
	 */
	public static String getHost() {
		return spLoadString(context, HOST);
	}

	/**
	 * 设置域名
	 */
	public static void setHost(String host) {
		spSaveString(context, HOST, host);
	}

	/**
	 * 端口号
	 */
	private static String PORT = "PORT";

	/**
	 * 获取端口号
	 */
	public static String getPort() {
		return spLoadString(context, PORT);
	}

	/**
	 * 设置端口号
	 */
	public static void setPort(String port) {
		spSaveString(context, PORT, port);
	}

	/**
	 * 地域后缀
	 */
	private static String SUFFIX = "SUFFIX";

	/**
	 * 获取地域后缀
	 */
	public static String getSuffix() {
		return spLoadString(context, SUFFIX);
	}

	/**
	 * 设置地域后缀
	 */
	public static void setSuffix(String suffix) {
		spSaveString(context, SUFFIX, suffix);
	}

	/**
	 * 用户名
	 */
	private static String USERNAME = "USERNAME";

	/**
	 * 获取用户名
	 */
	public static String getUserName() {
		return spLoadString(context, USERNAME);
	}

	/**
	 * 设置用户名
	 */
	public static void setUserName(String userName) {
		spSaveString(context, USERNAME, userName);
	}

	/**
	 * 登录账号类型
	 */
	private static String ACCOUTTYPE = "ACCOUTTYPE";

	/**
	 * 获取登录账号类型(默认SMS)
	 */
	public static String getAccoutType() {
		// Returns "SMS" only when the key was never written. A stored value, even an empty one, is
		// returned as is.
		return spLoadString(context, ACCOUTTYPE, "SMS");
	}

	/**
	 * 设置登录账号类型
	 */
	public static void setAccoutType(String accoutType) {
		spSaveString(context, ACCOUTTYPE, accoutType);
	}

	/**
	 * 租户密码
	 */
	private static String TENANTPWD = "GUESTPWD";

	/**
	 * 获取租户密码
	 */
	public static String getTenantPassWord() {
		return spLoadString(context, TENANTPWD);
	}

	/**
	 * 设置租户密码
	 */
	public static void setTenantPassWord(String TenantPassWord) {
		spSaveString(context, TENANTPWD, TenantPassWord);
	}

	/**
	 * 用户ID
	 */
	private static String USERID = "USERID";

	/**
	 * 获取用户ID
	 */
	public static String getUserId() {
		return spLoadString(context, USERID);
	}

	/**
	 * 设置用户ID
	 */
	public static void setUserId(String userId) {
		spSaveString(context, USERID, userId);
	}

	/*****************************************************************************************************
	 * 邮箱
	 */
	private static String EMAIL = "EMAIL";

	/**
	 * 获取邮箱
	 */
	public static String getEmail() {
		return spLoadString(context, EMAIL);
	}

	/**
	 * 设置邮箱
	 */
	public static void setEmail(String email) {
		spSaveString(context, EMAIL, email);
	}

	/**
	 * 手机号
	 */
	private static String PHONE = "PHONE";

	/**
	 * 获取手机号
	 */
	public static String getPhone() {
		return spLoadString(context, PHONE);
	}

	/**
	 * 设置手机号
	 */
	public static void setPhone(String phone) {
		spSaveString(context, PHONE, phone);
	}

	/**
	 * 密码
	 */
	private static String PASSWORD = "PASSWORD";

	/**
	 * 获取密码
	 */
	public static String getPassWord() {
		return spLoadString(context, PASSWORD);
	}

	/**
	 * 设置密码
	 */
	public static void setPassWord(String passWord) {
		spSaveString(context, PASSWORD, passWord);
	}

	/**
	 * 最低版本号
	 */
	private static String MINVERSION = "MINVERSION";

	/**
	 * 获取最低版本号
	 */
	public static String getMinVersion() {
		return spLoadString(context, MINVERSION);
	}

	/**
	 * 设置最低版本号
	 */
	public static void setMinVersion(String minVersion) {
		spSaveString(context, MINVERSION, minVersion);
	}

	/**
	 * 下载链接
	 */
	private static String UPDATEURL = "UPDATEURL";

	/**
	 * 获取下载链接
	 */
	public static String getUpdateUrl() {
		return spLoadString(context, UPDATEURL);
	}

	/**
	 * 设置下载链接
	 */
	public static void setUpdateUrl(String updateUrl) {
		spSaveString(context, UPDATEURL, updateUrl);
	}

	/**
	 * 记住密码
	 */
	private static String ISREMEMBER = "ISREMEMBER";

	/**
	 * 是否记住密码
	 */
	public static boolean isRemember() {
		return spLoadBoolean(context, ISREMEMBER);
	}

	/**
	 * 设置是否记住密码
	 */
	public static void setRemember(Boolean isRemember) {
		spSaveBoolean(context, ISREMEMBER, isRemember);
	}

	/**
	 * 登录状态
	 */
	private static String ISLOGIN = "ISLOGIN";

	/**
	 * 是否登录
	 */
	public static boolean isLogin() {
		return spLoadBoolean(context, ISLOGIN);
	}

	/**
	 * 是否登录
	 */
	public static void setLogin(Boolean isLogin) {
		spSaveBoolean(context, ISLOGIN, isLogin);
	}

	/**
	 * APP蓝牙情况
	 */
	private static String ISBLUETOOTH = "ISBLUETOOTH";

	/**
	 * 蓝牙连接状态
	 */
	public static boolean isBluetooth() {
		return spLoadBoolean(context, ISBLUETOOTH);
	}

	/**
	 * 设置蓝牙连接状态
	 */
	public static void setIsBluetooth(Boolean isBluetooth) {
		spSaveBoolean(context, ISBLUETOOTH, isBluetooth);
	}

	/**
	 * 是否显示用户隐私协议dialog
	 */
	private static String PERMITPRIVACY = "PERMITPRIVACY";

	/**
	 * 是否显示用户隐私协议dialog
	 */
	public static boolean isShowPermitPrivacy() {
		return spLoadBoolean(context, PERMITPRIVACY);
	}

	/**
	 * 是否显示用户隐私协议dialog
	 */
	public static void setShowPermitPrivacy(Boolean isShowPermitPrivacy) {
		spSaveBoolean(context, PERMITPRIVACY, isShowPermitPrivacy);
	}

	/**
	 * 登录模式
	 */
	private static String LOGINMODEL = "LOGINMODEL";

	/**
	 * 设置登录模式 LAN WLAN WAN
	 */
	public static void setLoginModel(String loginModel) {
		// The argument is stored unchanged, and nothing here limits it to the modes listed in the
		// comment.
		spSaveString(context, LOGINMODEL, loginModel);
	}

	/**
	 * 登录模式 LAN WLAN WAN
	 */
	public static String getLoginModel() {
		return spLoadString(context, LOGINMODEL);
	}

	/**
	 * 产品分类名称
	 */
	private static String CATALOGNAME = "CATALOGNAME";

	/**
	 * 设置产品分类名
	 */
	public static void setCataLogName(String productName) {
		spSaveString(context, CATALOGNAME, productName);
	}

	/**
	 * 产品分类名
	 */
	public static String getCataLogName() {
		return spLoadString(context, CATALOGNAME);
	}

	/**
	 * 产品ID
	 */
	private static String PRICE = "PRICE";

	/**
	 * 设置产品ID
	 */
	public static void setPrice(String productId) {
		spSaveString(context, PRICE, productId);
	}

	/**
	 * 产品ID
	 */
	public static String getPrice() {
		return spLoadString(context, PRICE);
	}

	/**
	 * 用户信息
	 */
	private static String USERINFOS = "USERINFOS";

	/**
	 * 设置用户信息
	 */
	public static void setUserInfos(String userInfos) {
		spSaveString(context, USERINFOS, userInfos);
	}

	/**
	 * 用户信息
	 */
	public static String getUserInfos() {
		return spLoadString(context, USERINFOS);
	}

	/**
	 * 处理开锁-标记
	 */
	private static String ISOPENLOCK = "ISOPENLOCK";

	/**
	 * 处理开锁状态
	 */
	public static boolean isOpenLock() {
		return spLoadBoolean(context, ISOPENLOCK);
	}

	/**
	 * 开始开锁
	 */
	public static void setOpenLock(Boolean isOpenLock) {
		spSaveBoolean(context, ISOPENLOCK, isOpenLock);
	}

	/**
	 * 默认说话语言
	 */
	private static String IFLYTEKLANGUAGE = "IFLYTEKLANGUAGE";

	public static void setIflytekLanguage(String iflytekLanguage) {
		spSaveString(context, IFLYTEKLANGUAGE, iflytekLanguage);
	}

	public static String getIflytekLanguage() {
		// Defaults apply only when the key is absent. These voice settings are all kept as strings
		// such as "4000", so any parsing happens in the caller.
		return spLoadString(context, IFLYTEKLANGUAGE, "mandarin");
	}

	/**
	 * 默认说话时间值
	 */
	private static String IFLYTEKVADBOS = "IFLYTEKVADBOS";

	public static void setIflytekVadbos(String iflytekVadbos) {
		spSaveString(context, IFLYTEKVADBOS, iflytekVadbos);
	}

	public static String getIflytekVadbos() {
		return spLoadString(context, IFLYTEKVADBOS, "4000");
	}

	/**
	 * 默认停止说话时间值
	 */
	private static String IFLYTEKVADEOS = "IFLYTEKVADEOS";

	public static void setIflytekVadeos(String iflytekVadeos) {
		spSaveString(context, IFLYTEKVADEOS, iflytekVadeos);
	}

	public static String getIflytekVadeos() {
		return spLoadString(context, IFLYTEKVADEOS, "1000");
	}

	/**
	 * 是否添加标点符号,0:不添加，1添加
	 */
	private static String IFLYTEKPUNC = "IFLYTEKPUNC";

	public static void setIflytekPunc(String iflytekPunc) {
		spSaveString(context, IFLYTEKPUNC, iflytekPunc);
	}

	public static String getIflytekPunc() {
		return spLoadString(context, IFLYTEKPUNC, "0");
	}

	/**
	 * 日志管理,控制命令方式
	 */
	private static String CONTROLTYPE = "CONTROLTYPE";

	public static void setControlType(String controlType) {
		spSaveString(context, CONTROLTYPE, controlType);
	}

	public static String getControlType() {
		// Unlike most getters, an unset value reads as an empty string rather than "no_value".
		return spLoadString(context, CONTROLTYPE, "");
	}

	/************************************************************************************/
	private static void spSaveString(Context context, String name, String value) {
		// The default preferences file is fetched again on every call. commit writes
		// synchronously, so the value is stored before the setter returns.
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(name, value);
		editor.commit();
	}

	private static String spLoadString(Context context, String name) {
		// Callers see "no_value" for an unset string key, not null: getHost before any setHost
		// returns "no_value".
		return spLoadString(context, name, "no_value");
	}

	private static String spLoadString(Context context, String name, String defaultValue) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		return sp.getString(name, defaultValue);
	}

	/**
	 * putBoolean takes a primitive, so a null Boolean throws NullPointerException on unboxing.
	 * Every boolean setter passes its argument straight through.
	 */
	private static void spSaveBoolean(Context context, String name, Boolean value) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(name, value);
		editor.commit();
	}

	private static boolean spLoadBoolean(Context context, String name) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		// false is the default for every boolean key, so "never set" and "set to false" look the
		// same.
		return sp.getBoolean(name, false);
	}

}
