package com.prirolia.interfaces;

/**
 * Callback with empty bodies: a caller overrides only the form it hands back.
 */
public abstract class SimpleOnCallBackListener {
    public void callBack() {
    }

    public void callBack(int type) {
    }

    public void callBack(String content) {
    }

    public void callBack(String content, int position) {
    }

    public void callBack(int type, int position) {
    }
}
