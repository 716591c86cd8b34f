/*
 * Stores and reads app settings in one private SharedPreferences file: login state, host, price,
 * phone, name, passwords, version and voice options. Each setter puts one value through the shared
 * editor and commits it at once, and each getter reads it back with a fixed default. Keys are
 * private constants, while putBoolean and getBoolean accept any key in the same file.
 */
package com.prirolia.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferenceUtil {

    /**
     * Default file name used by the one-argument constructor; the two-argument constructor points
     * the same getters and setters at another file.
     */
    public static final String USER_SHAREPRE_FILE = "userinfo";

    private SharedPreferences sp;

    /**
     * Created once in the constructor and reused by every setter, which commits right after its
     * put so nothing is left pending between calls.
     */
    private SharedPreferences.Editor editor;

    private static final String HOST = "host";
    private static final String IS_REMIND_AGAIN_OF_TIMER_VOICE = "is_remind_again_of_timer_voice";
    private static final String IS_REMIND_AGAIN_OF_SELECTIONMENU_VOICE = "is_remind_again_of_selectionmenu_voice";
    private static final String DEVICE_ID = "deviceid";
    private static final String PRICE = "prices";
    private static final String ISLOGIN = "islogin";
    private static final String USER_PHONE = "user_phone";
    private static final String USER_PW = "user_pw";
    private static final String IS_REMEBER_PW = "is_remember";
    private static final String IS_TENANT = "is_tenant";
    private static final String TENANT_PW = "tenant_pw";
    private static final String USERNAME = "user_name";
    private static final String CONFIG_COUNT = "config_count";
    private static final String IS_UPDATE_WORD = "is_update_word";

    private static final String VERSION = "version";

    /**
     * MODE_PRIVATE limits the file to this app, and instances built with the same name read and
     * write the same stored values.
     */
    public SharePreferenceUtil(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        editor = sp.edit();
    }

    public SharePreferenceUtil(Context context) {
        sp = context.getSharedPreferences(USER_SHAREPRE_FILE,
                Context.MODE_PRIVATE);
        editor = sp.edit();
    }

    /**
     * Takes a boxed Boolean, so null throws NullPointerException when unboxed for putBoolean;
     * setIsRemember_pw and setIsTenant behave the same way.
     */
    public void setIsLogin(Boolean islogin) {
        editor.putBoolean(ISLOGIN, islogin);
        // commit writes synchronously and returns whether it succeeded, and every setter here
        // ignores that result.
        editor.commit();
    }

    public boolean getIsLogin() {
        return sp.getBoolean(ISLOGIN, false);
    }

    public void setHost(String host) {
        editor.putString(HOST, host);
        editor.commit();
    }


    /**
     * This class has no setter for this key, so the empty string comes back unless something else
     * has stored "deviceid" in the file.
     */
    public String getDeviceId() {
        return sp.getString(DEVICE_ID, "");
    }


    public void setPrice(String prices) {
        editor.putString(PRICE, prices);
        editor.commit();
    }

    public String getPrice() {
        // Price is kept as a string and defaults to "0" rather than empty, so a caller that parses
        // it gets zero before any price is saved.
        return sp.getString(PRICE, "0");
    }


    public String getHost() {
        return sp.getString(HOST, "");
    }


    public void setPhone(String username) {
        editor.putString(USER_PHONE, username);
        editor.commit();
    }

  public String getPhone() {
    return sp.getString(USER_PHONE, "");
  }


    public void setPw(String password) {
        editor.putString(USER_PW, password);
        editor.commit();
    }



    public String getPw() {
        return sp.getString(USER_PW, "");
    }

    public void setIsRemember_pw(Boolean res) {
        editor.putBoolean(IS_REMEBER_PW, res);
        editor.commit();
    }

    public boolean getIsRemember_pw() {
        return sp.getBoolean(IS_REMEBER_PW, false);
    }


    public void setIsTenant(Boolean istenant) {
        editor.putBoolean(IS_TENANT, istenant);
        editor.commit();
    }

    public boolean getIsTenant() {
        return sp.getBoolean(IS_TENANT, false);
    }


    public void setTenantPw(String tenantPW) {
        editor.putString(TENANT_PW, tenantPW);
        editor.commit();
    }

    public String getTenantPw() {
        return sp.getString(TENANT_PW, "");
    }


    public void setName(String username) {
        editor.putString(USERNAME, username);
        editor.commit();
    }


    public String getName() {
        return sp.getString(USERNAME, "");
    }


    /**
     * getVersion returns 0 until this has been called once.
     */
    public void setVersion(int version) {
        editor.putInt(VERSION, version);
        editor.commit();
    }

    public int getVersion() {
        return sp.getInt(VERSION, 0);
    }



    private static final String VOICE_LANGUAGE = "voice_language";
    private static final String VOICE_VADBOS = "voice_vadbos";
    private static final String VOICE_VADEOS = "voice_vadeos";
    private static final String VOICE_PUNC = "voice_punc";

    public void setVoiceLanguage(String language) {
        editor.putString(VOICE_LANGUAGE, language);
        editor.commit();
    }

    public String getVoiceLanguage(){
        // The voice getters all fall back to non-empty strings, "mandarin", "4000", "1000" and "1"
        // in turn, until the matching setter runs.
        return sp.getString(VOICE_LANGUAGE, "mandarin");
    }


    public void setVoiceVadbose(String  vadbose) {
        editor.putString(VOICE_VADBOS, vadbose);
        editor.commit();
    }

    public String getVoiceVadbos(){
        return sp.getString(VOICE_VADBOS, "4000");
    }


    public void setgetVoiceVadeos(String vadeos) {
        editor.putString(VOICE_VADEOS, vadeos);
        editor.commit();
    }

    public String getVoiceVadeos(){
        return sp.getString(VOICE_VADEOS, "1000");
    }


    public void setVoicePunc(String punc) {
        editor.putString(VOICE_PUNC, punc);
        editor.commit();
    }

    public String getVoicePunc(){
        return sp.getString(VOICE_PUNC, "1");
    }

    /**
     * The second argument of getBoolean is the default returned when the key is absent.
     */
    public void putBoolean(String key, boolean value){
        editor.putBoolean(key, value);
        editor.commit();
    }
    public boolean getBoolean(String key, boolean value){
        return sp.getBoolean(key, value);
    }
}
