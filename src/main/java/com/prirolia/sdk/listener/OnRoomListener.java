/*
 * Empty RoomListener implementation whose two callbacks do nothing until a subclass overrides
 * them.
 */
package com.prirolia.sdk.listener;

import com.prirolia.sdk.bean.RoomBean;

import java.util.ArrayList;

public class OnRoomListener implements RoomListener
{
	@Override
	public void onRoom(RoomBean roomBean)
	{
	}

	@Override
	public void onRoomList(ArrayList<RoomBean> list)
	{

	}
}
