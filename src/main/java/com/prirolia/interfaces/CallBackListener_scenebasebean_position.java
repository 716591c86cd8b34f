package com.prirolia.interfaces;

import android.view.View;

import com.prirolia.sdk.bean.SceneBaseBean;

/**
 * Item click of a list: the clicked view, its SceneBaseBean and its position.
 */
public interface CallBackListener_scenebasebean_position {
    void callBack(View view, SceneBaseBean sceneBaseBean, int position);
}
