/*
 * Holds the signed-in user's account data, login options and session token as plain fields. The
 * server's combined name is split across username and suffix, so rebuilding it means joining them
 * as username, then "%", then suffix. Nothing here checks or encodes any value.
 */
package com.prirolia.sdk.bean;

import com.prirolia.protocol.object.AppEnv;

import java.io.Serializable;

/**
 * The signed-in user. username and suffix are the two halves of the server's "name%suffix".
 */
public class UserBean implements Serializable {

	private String username;
	private String suffix;
	/**
	 * password and tenantPassword are kept as given in plain String fields and returned unchanged.
	 */
	private String password;
	private String tenantPassword;
	private String userid;
	private String phone;
	private String email;
	/**
	 * offset and loginModel are ints that stay 0 until set; this class gives them no meaning.
	 */
	private int offset;
	private int loginModel;
	private String token;
	private String locale;
	/**
	 * env is an AppEnv object kept by reference and is null until setEnv is called.
	 */
	private AppEnv env;
	/**
	 * version is 0 until set.
	 */
	private int version;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getSuffix() {
		return suffix;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getTenantPassword() {
		return tenantPassword;
	}

	public void setTenantPassword(String tenantPassword) {
		this.tenantPassword = tenantPassword;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public int getOffset() {
		return offset;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public int getLoginModel() {
		return loginModel;
	}

	public void setLoginModel(int loginModel) {
		this.loginModel = loginModel;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getLocale() {
		return locale;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

	public AppEnv getEnv() {
		return env;
	}

	public void setEnv(AppEnv env) {
		this.env = env;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}
}
