/*
 * User record bean extending JSONObject; it can be built empty and filled by setters, or built
 * whole through the eight-argument constructor.
 */
package com.prirolia.protocol.object;

/**
 * The user record sent at login and registration and returned by the server; name is "user%suffix".
 */
public class UserInfo extends JSONObject {
    private String name;
    private String pass;
    private String guestpwd;
    private String userid;
    private String phone;
    private String email;
    /**
     * env is a nested AppEnv object and stays null unless supplied.
     */
    private AppEnv env;
    /**
     * offset is a plain int that defaults to 0 when the empty constructor is used.
     */
    private int offset;

    public UserInfo() {
    }

    /**
     * Six of the eight parameters are adjacent Strings, so a swapped argument compiles without
     * error; keep the name, pass, guestpwd, userid, phone, email order.
     */
    public UserInfo(String name, String pass, String guestpwd, String userid, String phone, String email, AppEnv env, int offset) {
        this.name = name;
        this.pass = pass;
        this.guestpwd = guestpwd;
        this.userid = userid;
        this.phone = phone;
        this.email = email;
        this.env = env;
        this.offset = offset;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPass() {
        return pass;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public String getGuestpwd() {
        return guestpwd;
    }

    public void setGuestpwd(String guestpwd) {
        this.guestpwd = guestpwd;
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

    public AppEnv getEnv() {
        return env;
    }

    public void setEnv(AppEnv env) {
        this.env = env;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    @Override
    public String toString() {
        // Prints all eight fields, nesting env through its own toString.
        return "UserInfo{" + "name:" + name + ", " + "pass:" + pass + ", " + "guestpwd:" + guestpwd + ", " + "userid:" + userid + ", " + "phone:" + phone + ", " + "email:" + email + ", " + "env:" + env + ", " + "offset:" + offset + "}";
    }
}
