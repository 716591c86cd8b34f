// Stand-in for Ezviz EZOpenSDK's com.videogo.openapi.bean.EZAccessToken (vendor SDK, not served by any registry).
package com.videogo.openapi.bean;

public class EZAccessToken {

    private final String accessToken;

    public EZAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
