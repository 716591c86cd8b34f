package com.prirolia.interfaces;

import android.view.View;

import com.prirolia.sdk.bean.RoomBean;

/**
 * Item click of a list: the clicked view, its RoomBean and its position.
 */
public interface CallBackListener_roombean_position {
    void callBack(View view, RoomBean roomBean, int position);
}
