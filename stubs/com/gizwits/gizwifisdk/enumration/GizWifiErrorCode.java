// Stand-in for the Gizwits SDK's result codes (vendor SDK, served by no registry): only the values
// the app names, numbered here in the order written.
package com.gizwits.gizwifisdk.enumration;

public enum GizWifiErrorCode {
    GIZ_SDK_SUCCESS, GIZ_SDK_DEVICE_CONFIG_IS_RUNNING, GIZ_SDK_DEVICE_CONFIG_TIMEOUT, GIZ_OPENAPI_USER_NOT_EXIST,
    GIZ_OPENAPI_USERNAME_PASSWORD_ERROR, GIZ_OPENAPI_USERNAME_UNAVALIABLE, GIZ_OPENAPI_CODE_INVALID,
    GIZ_OPENAPI_EMAIL_UNAVALIABLE, GIZ_OPENAPI_PHONE_UNAVALIABLE, GIZ_OPENAPI_TOKEN_EXPIRED,
    GIZ_OPENAPI_TOKEN_INVALID, GIZ_OPENAPI_DEVICE_NOT_FOUND;

    public int getResult() {
        return ordinal();
    }
}
