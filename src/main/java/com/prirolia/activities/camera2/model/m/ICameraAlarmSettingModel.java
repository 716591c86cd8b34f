/*
 * Loads a camera's alarm settings by UID and saves an AlermBean back.
 */
package com.prirolia.activities.camera2.model.m;

import com.prirolia.bean.AlermBean;

public interface ICameraAlarmSettingModel {

	public void init(String uid);

	public void save(String uid,AlermBean alermBean) ;
}
