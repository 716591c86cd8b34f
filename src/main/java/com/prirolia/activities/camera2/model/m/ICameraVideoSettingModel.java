/*
 * Loads a camera's video settings by UID and applies an SdcardBean.
 */
package com.prirolia.activities.camera2.model.m;

import com.prirolia.bean.SdcardBean;

public interface ICameraVideoSettingModel {

	public void init(String uid);

	public void setSdcard(String uid,SdcardBean sdcardBean) ;
}
