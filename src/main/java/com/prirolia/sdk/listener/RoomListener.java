/*
 * Callback interface delivering RoomBean results singly or as a list.
 */
package com.prirolia.sdk.listener;

import com.prirolia.sdk.bean.RoomBean;

import java.util.ArrayList;

public interface RoomListener
{
	public void onRoomList(ArrayList<RoomBean> list);
	
	public void onRoom(RoomBean roomBean);
}
