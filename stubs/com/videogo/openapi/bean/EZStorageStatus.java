// Stand-in for Ezviz EZOpenSDK's com.videogo.openapi.bean.EZStorageStatus (vendor SDK, not served by any registry).
package com.videogo.openapi.bean;

public class EZStorageStatus {

    private final int index;
    private final int status;

    public EZStorageStatus(int index, int status) {
        this.index = index;
        this.status = status;
    }

    public int getIndex() {
        return index;
    }

    /** 0 normal, 1 not formatted, 2 formatting. */
    public int getStatus() {
        return status;
    }
}
