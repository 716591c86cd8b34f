package com.prirolia.protocol.history.object;

/**
 * What a lock or security device reports about the last action: its kind and the user who did it.
 */
public class SafeKindInfo extends com.prirolia.protocol.object.JSONObject {
    private String kind;
    private String user;

    public SafeKindInfo() {
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    @Override
    public String toString() {
        return "SafeKindInfo{" + "kind:" + kind + ", " + "user:" + user + "}";
    }
}
