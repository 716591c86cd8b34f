/*
 * Singleton facade holding no state besides its instance. It forwards wide-area calls to the
 * PublicConnectServer singleton and LAN calls to the PublicLANManage singleton, so it adds no
 * logic of its own.
 */
package com.prirolia.sdk.interf;

import com.prirolia.sdk.means.PublicConnectServer;
import com.prirolia.sdk.means.PublicLANManage;

public class PublicServer
{
	private static volatile PublicServer instance = null;

	private PublicServer()
	{
	}

	public static PublicServer getInstance()
	{
		if (instance == null)
		{
			synchronized ("PublicServer")
			{
				// The second null check inside the lock, with the volatile field, ensures racing
				// threads create only one instance and see it fully built.
				if (instance == null)
				{
					instance = new PublicServer();
				}
			}
		}
		return instance;
	}

	/**
	 * 初始化广域网
	 */
	public void initWlan()
	{
		PublicConnectServer.getInstance().init();
	}
	
	/**
	 * 初始化广域网
	 * 
	 * @param flag
	 */
	public void initWlan(boolean flag)
	{
		PublicConnectServer.getInstance().init(flag);
	}

	/**
	 * 广域网连接
	 */
	public void connect(String nowCenter, int phoneID,String code)
	{
		PublicConnectServer.getInstance().starConnect(nowCenter,phoneID,code);
	}

	/**
	 * 退出广域网
	 */
	public void exit()
	{
		PublicConnectServer.getInstance().exit();
	}

	/**
	 * 关闭服务连接
	 */
	public void closeConnect()
	{
		PublicConnectServer.getInstance().closeConnect();
	}

	public void  initLan(){
		PublicLANManage.getInstance().init();
	}

	public void connectLan(String centerIP, String phoneid){
		PublicLANManage.getInstance().connectLan(centerIP, phoneid, 220);
	}

	public void startSearchCenter(){
		PublicLANManage.getInstance().start();
	}

	public void stopSearchCenter(){
		// Stops the search first, then clears PublicLANManage's collected state.
		PublicLANManage.getInstance().stop();
		PublicLANManage.getInstance().clear();
	}

	public boolean isConnected(){
		return PublicConnectServer.getInstance().isConnected();
	}
}
