/*
 * Sends POST requests to a remote-control code service and relays each reply to a caller-supplied
 * Handler. Every request URL is the fixed prefix plus a command selector such as "c=t", and any
 * arguments go to HttpUtil as "key=value" strings. When a reply arrives, the callback wraps it in
 * a Message whose what code names the request, from 0 for registration to 5 for fast matching. The
 * constructor takes its Context from the YkanSDKManager singleton, so that manager must be
 * initialized first.
 */
package com.prirolia.ykan;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class YkanIRInterfaceImpl {
	private String TAG = YkanIRInterfaceImpl.class.getSimpleName();
    private String domain = "api.yaokongyun.cn";
    private String url_prefix = "https://"+domain+"/open/m2.php?";
    private Context ctx;
    private YkanSDKManager sdkManager;
    private HttpUtil httpUtil;
    /**
     * Messages are delivered by calling handleMessage directly, so they run on the thread that
     * invokes the HTTP callback rather than being queued on the handler's looper.
     */
    Handler handler;

	public YkanIRInterfaceImpl(Handler handler){
    	this.handler = handler;
    	sdkManager = YkanSDKManager.getInstance();
    	// A null manager means init was not called, and the constructor then returns before
    	// httpUtil and ctx are set.
    	if(sdkManager == null){
    		Toast.makeText(ctx, "没有调用  YkanSDKManager.init(Context  ctx,String appID)方法，请先执行init()", Toast.LENGTH_SHORT).show();
    		return;
    	}
		ctx = sdkManager.getContext();
    	httpUtil = new HttpUtil(ctx);
    }
    
	private String getPostUrl(String param){
    	return url_prefix+param;
    }
	
    /**
     * 注册设备
     */
    public  void registerDevice(){
        String registerUrl = getPostUrl("c=r");
        httpUtil.postMethod(registerUrl, null, new HttpUtil.CallBackListener() {
			@Override
			public void CallBack(String respon) {
				String remsg  = "";
				// An empty response sends no message at all, whereas the other requests forward
				// whatever string they receive.
				if(!Utility.isEmpty(respon)){
					JSONObject jb = null;
					try {
						jb = new JSONObject(respon);
						remsg = jb.getString("ret_msg");
					} catch (JSONException e) {
						// fall back to the "error" field when "ret_msg" is absent
						if (jb != null) {
							try {
								remsg  =  jb.getString("error");
							} catch (JSONException e1) {
								  Log.d(TAG, "error:"+e1.getMessage());
								remsg = "";
							}
						}
					}
					// If the body is not valid JSON, jb stays null and the message carries an
					// empty string; it also carries an empty string when neither field exists.
					Message msg = new Message();
		    		msg.what = 0;
		    		msg.obj = remsg;
		    		handler.handleMessage(msg);
				}
			}


		});
    }

    public void getDeviceType(){
        String deviceTypeUrl = getPostUrl("c=t");
        httpUtil.postMethod(deviceTypeUrl, null, new HttpUtil.CallBackListener() {

			@Override
			public void CallBack(String respon) {
				Message msg = new Message();
				msg.what = 1;
				msg.obj = respon;
				handler.handleMessage(msg);
			}
		});
    }

    public void getBrandsByType(int type){
        String getBrandsByTypeUrl = getPostUrl("c=f");
        List<String> params = new ArrayList<String>();
        // For example, type 7 becomes the parameter "t=7".
        params.add("t="+type);
        httpUtil.postMethod(getBrandsByTypeUrl, params, new HttpUtil.CallBackListener() {
			
			@Override
			public void CallBack(String respon) {
				Message msg = new Message();
				msg.what = 2;
				msg.obj = respon;
				handler.handleMessage(msg);
			}
		});
    }

    /**
     * Parameters are sent as bid, t, v (from timWestOffset) and zip (from isAri), in that order.
     */
    public  void getRemoteMatched(int brandId,int deviceType,int timWestOffset,int isAri){
        String getRemoteMatchedUrl = getPostUrl("c=l");
        List<String> params = new ArrayList<String>();
        params.add("bid="+brandId);
        params.add("t="+deviceType);
        params.add("v="+timWestOffset);
        params.add("zip="+isAri);
        httpUtil.postMethod(getRemoteMatchedUrl, params, new HttpUtil.CallBackListener() {
			
			@Override
			public void CallBack(String respon) {
				Message msg = new Message();
				msg.what = 3;
				msg.obj = respon;
				handler.handleMessage(msg);
			}
		});
    }

    public  void getRemoteDetails(String remoteId,int isAri){
        String getRemoteDetailsUrl = getPostUrl("c=d");
        List<String> params = new ArrayList<String>();
        // String concatenation turns a null remoteId into "r=null" rather than failing.
        params.add("r="+remoteId);
        params.add("zip="+isAri);
        httpUtil.postMethod(getRemoteDetailsUrl, params, new HttpUtil.CallBackListener() {
			
			@Override
			public void CallBack(String respon) {
				Message msg = new Message();
				msg.what = 4;
				msg.obj = respon;
				handler.handleMessage(msg);
			}
		});
    }

    public void getFastMatched(int brandId,int deviceType,String remoteId,int isAri){
        String getFastMatchedUrl = getPostUrl("c=m");
        List<String> params = new ArrayList<String>();
        params.add("bid="+brandId);
        params.add("t="+deviceType);
        params.add("r="+remoteId);
        params.add("zip="+isAri);
        httpUtil.postMethod(getFastMatchedUrl, params, new HttpUtil.CallBackListener() {
			
			@Override
			public void CallBack(String respon) {
				Message msg = new Message();
				msg.what = 5;
				msg.obj = respon;
				handler.handleMessage(msg);
			}
		});
    }
}
