package com.prirolia.interfaces;

import android.view.View;

import com.prirolia.sdk.bean.BaseBean;

/**
 * Item click of a list: the clicked view, its BaseBean and its position.
 */
public interface CallBackListener_basebean_position {
    void callBack(View view, BaseBean baseBean, int position);
}
