/*
 * Public ssid, password, bsid and Id fields, read and written directly.
 */
package com.prirolia.bean;

public class Router
{
	public String ssid;
	public String password;
	public String bsid;
	public int Id;
}
