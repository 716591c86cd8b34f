/*
 * Saves a camera's detection or video plan list, given as ints, together with a SwitchBean, by
 * UID.
 */
package com.prirolia.activities.camera2.model.m;

import com.prirolia.bean.SwitchBean;

import java.util.ArrayList;

public interface ICameraPlanSettingModel {

	public void saveDetection(String uid,ArrayList<Integer> ints,SwitchBean switchBean) ;

	public void saveVideo(String uid,ArrayList<Integer> ints,SwitchBean switchBean) ;
}
