/*
 * Loads the SD card settings for a camera UID and formats the card.
 */
package com.prirolia.activities.camera2.model.m;

public interface ICameraSDCardSettingModel {

	public void init(String uid);

	public void formatSD(String uid) ;
}
