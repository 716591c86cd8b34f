/*
 * Listens for connectivity-change broadcasts, reads the active network and the mobile and Wi-Fi
 * states from ConnectivityManager, and posts a NetWorkStateEvent carrying a type code on the
 * default EventBus. onReceive ignores other actions and hands off to testConnectivityManager,
 * which keeps the manager, info, state and event in fields between broadcasts.
 */
package com.prirolia.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;

import com.prirolia.event.NetWorkStateEvent;

import de.greenrobot.event.EventBus;

public class NetWorkReceiver extends BroadcastReceiver
{

	private ConnectivityManager connManager;
	private NetworkInfo networkInfo;
	private boolean available;
	private State state;
	private NetWorkStateEvent netWorkStateEvent;
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Only CONNECTIVITY_ACTION is handled; any other action does nothing and posts no event.
		if(ConnectivityManager.CONNECTIVITY_ACTION.equals(action)){
			System.out.println("----------网络状态已经改变");
			testConnectivityManager(context);
		}
	}
	/**
	 * One event object is reused across calls and its type is set on every path. When networks are
	 * available but neither mobile nor Wi-Fi reports CONNECTED, type 0 is sent.
	 */
	public void testConnectivityManager(Context context) { 
		  
        // 获取系统的网络状态管理器。 
        connManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE); 
  
        // 通过网络状态管理器，获取当前设备的网络连接的信息 
        networkInfo = connManager.getActiveNetworkInfo(); 
  
        // 通过判断是否有网络连接，来显示当前的网络连接类型。 
        if (networkInfo != null && networkInfo.isAvailable())  
        { 
            // 获取当前的网络连接类型 
            String strName = networkInfo.getTypeName(); 
  
            // The type name is only logged; the event type comes from the checks below.
            System.err.println("----------当前网络名称：" + strName); 
        }
        // Created once per receiver instance, so each post hands subscribers the same object with
        // its type overwritten.
        if (netWorkStateEvent == null)
			netWorkStateEvent = new NetWorkStateEvent();
        // 类型：0 无网络，1 移动网络，2 WIFI
        if (networkInfo == null)
        {
        	netWorkStateEvent.setType(0);
        	System.err.println("----------当前的网络连接不可用"); 
        }
        else
        {
        	// Null info and unavailable info both end as type 0; only available info goes on to
        	// the per-network checks.
        	available = networkInfo.isAvailable();
            if (available) 
            { 
                netWorkStateEvent.setType(0);
                try 
                { 
                  // 判断移动网络开启时的状况 
                  state = connManager.getNetworkInfo( 
                          ConnectivityManager.TYPE_MOBILE).getState(); 
                  if (State.CONNECTED == state) 
                  { 
                	  netWorkStateEvent.setType(1);
                      System.err.println("----------GPRS网络已连接"); 
                  } 
                } 
                catch (NullPointerException e) 
                { 
                	System.err.println("----------没有GPRS模块");
                } 
          
                // Wi-Fi is checked after mobile, so when both report CONNECTED the type ends as 2;
                // mobile CONNECTED with Wi-Fi disconnected leaves 1.
                try 
                { 
                  // 判断WIFI网开启时的状况 
                  state = connManager.getNetworkInfo( 
                          ConnectivityManager.TYPE_WIFI).getState(); 
                  if (State.CONNECTED == state) 
                  { 
                	  netWorkStateEvent.setType(2);
                      System.err.println("----------WIFI网络已连接");  
                  } 
                } 
                catch (NullPointerException e) 
                { 
                	System.err.println("----------没有WIFI模块");  
                } 
            } 
            else 
            { 
            	netWorkStateEvent.setType(0);
            	System.err.println("----------当前的网络连接不可用"); 
            } 
        }

        // Posted on every path, including when no network is available.
        EventBus.getDefault().post(netWorkStateEvent); 
	}

}
