package com.prirolia.interfaces;

import android.view.View;

import com.prirolia.sdk.bean.SceneBean;

/**
 * Item click of a list: the clicked view, its SceneBean and its position.
 */
public interface CallBackListener_scenebean_position {
    void callBack(View view, SceneBean sceneBean, int position);
}
