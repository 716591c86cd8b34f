package com.prirolia.event;

/**
 * Network state after a connectivity change. Type: 0 none, 1 mobile, 2 Wi-Fi.
 */
public class NetWorkStateEvent {

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
