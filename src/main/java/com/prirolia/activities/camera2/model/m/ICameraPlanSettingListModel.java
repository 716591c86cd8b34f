/*
 * Loads a camera's detection and video plan lists by UID, and passes an AlermBean to setSDLing.
 */
package com.prirolia.activities.camera2.model.m;

import com.prirolia.bean.AlermBean;

public interface ICameraPlanSettingListModel {

	public void init_Detection(String uid) ;

	public void init_Video(String uid) ;


	public void setSDLing(String uid,AlermBean alermBean) ;
}
