package com.prirolia.interfaces;

import com.prirolia.sdk.bean.BaseBean;

/**
 * Hands back a device with its new state.
 */
public interface CallBackListener_basebean {
    void callBack(BaseBean baseBean);
}
