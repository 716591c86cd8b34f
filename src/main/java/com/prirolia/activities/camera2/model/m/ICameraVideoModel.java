/*
 * Declares the operations behind a camera video screen, most of them keyed by camera UID: starting
 * and stopping the live stream, picture settings such as resolution, flip, IR, brightness and
 * contrast, local recording, two-way talk and audio, device control tasks, and updating or saving
 * placeholder positions. getCameraDevice and getDiD look up a device and its DID. Note that
 * startRecordLocal takes a DID while stopRecordLocal takes a UID.
 */
package com.prirolia.activities.camera2.model.m;

import android.content.Context;

import com.prirolia.bean.PlaceholderBean;
import com.prirolia.protocol.object.device.CameraDevice;

import java.util.ArrayList;

public interface ICameraVideoModel {

	void startPPPPLivestream(String uid) ;

	void stopPPPPLivestream(String uid) ;

	void setResolution(String uid,int status) ;

	void closeSocket() ;

	void onDestroy(String uid) ;


	void setFlip(String uid,int status) ;

	void setIR(String uid,int status) ;

	CameraDevice getCameraDevice(String uid) ;

	String getDiD(CameraDevice device) ;

	void startRecordLocal(String did,String thumbPath,String filepath,int width) ;

	void stopRecordLocal(String uid,int width) ;


	void setControlDeviceTask(String uid, int task) ;
	void setElectricalMode(String uid) ;
	void setBrightness(String uid,int level) ;
	void setContrast(String uid,int level) ;

	void updateCameraPlaces(Context context,ArrayList<PlaceholderBean> placeholderBeans,int selectPlace);

	void saveCameraPlaces(Context context,ArrayList<PlaceholderBean> placeholderBeans);

	void startTalk(String uid);
	void stopTalk(String uid);
	void startAudio(String uid);
	void stopAudio(String uid);
	void startTalkAudioData(String uid, byte[] bytes,int len);
}
