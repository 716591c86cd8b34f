/*
 * Declares the callbacks an implementer receives for call, room, message, error and
 * network-quality events; the interface holds no state of its own.
 */
package com.oblatix.sdk.videotalk.common;

import com.oblatix.sdk.videotalk.EvcErrorMessage;
import com.oblatix.sdk.videotalk.EvcNotifyMessage;

public interface MsgInterface {
    /** 音视频通话建立 */
    void onCallEstablished(int roomId, int duration,int callObject);

    void onRoomCreated(int roomId);

    /**
     * Three separate callbacks cover the other side refusing, not answering, and hanging up.
     */
    void onOtherRefused();
    
    void onOtherNoneAnswered();

    void onOtherHangedUp();

    void onJoinRoom(int devSerial,int roomId,String chnCode);
    
    void onQuitRoom(int devSerial,int roomId);
    
    void onRcvLucidMsg(String customMsg);

    void onNotify(EvcNotifyMessage nfMsg);
    
	void onError(EvcErrorMessage errorMsg);
	
	void onMessage(int flag,String str);
	
	/**
	 * Poor network is reported twice: as an integer uplink level here, and as a double loss rate
	 * below.
	 */
	void onBadNet(int uplinkLevel);
	
	void onBadNetStatistics(double lossRate);
}
