package com.prirolia.view.camerays;

import com.videogo.openapi.EZOpenSDK;

/**
 * The player kit's settings: the token that EZUIPlayer plays with is the SDK's.
 */
public class EZUIKit {

    public static void setAccessToken(String accessToken) {
        EZOpenSDK.getInstance().setAccessToken(accessToken);
    }
}
