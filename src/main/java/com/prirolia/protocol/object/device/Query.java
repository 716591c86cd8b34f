/*
 * Account lookup bean extending the protocol JSONObject by full name; though it sits in the device
 * package it is not a Device.
 */
package com.prirolia.protocol.object.device;

/**
 * An account lookup for registration: locale, user, e-mail, phone, method and provider.
 */
public class Query extends com.prirolia.protocol.object.JSONObject {
    private String locale;
    private String user;
    private String email;
    private String phone;
    /**
     * method and provider are free Strings; no allowed values are checked here.
     */
    private String method;
    private String provider;

    /**
     * The empty constructor leaves every field null for setters to fill.
     */
    public Query() {
    }

    /**
     * All six parameters are Strings, so arguments in the wrong order compile; keep locale, user,
     * email, phone, method, provider.
     */
    public Query(String locale, String user, String email, String phone, String method, String provider) {
        this.locale = locale;
        this.user = user;
        this.email = email;
        this.phone = phone;
        this.method = method;
        this.provider = provider;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    @Override
    public String toString() {
        // Prints all six fields; null values show as "null".
        return "Query{" + "locale:" + locale + ", " + "user:" + user + ", " + "email:" + email + ", " + "phone:" + phone + ", " + "method:" + method + ", " + "provider:" + provider + "}";
    }
}
