/*
 * Shows a fixed https shop page inside the activity. onCreate builds a WebView in code, sets zoom,
 * viewport, cache, storage and JavaScript options, starts the load and adds the view to the layout
 * container; onDestroy clears and destroys it. onResume and onPause report page start and end to
 * the analytics agent.
 */
package com.prirolia.activities.other;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;
import com.prirolia.system.R;

public class WebShopActivity extends ParActivity implements View.OnClickListener{
	/**
	 * Set at construction, before onCreate, so the WebView built there gets this activity as its
	 * context.
	 */
	Context context = this;
	private WebView webView;
	private LinearLayout layout;
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("在线商城");
		MobclickAgent.onResume(this.context);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("在线商城");
		MobclickAgent.onPause(this.context);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webshop);
		
		
	    // The WebView is created in code and placed in this container, not declared in the layout.
	    layout = (LinearLayout) findViewById(R.id.layout);
	    // WebView加载Web资源  
        webView = new WebView(context);
	        webView.setVerticalScrollBarEnabled(false);  
	        webView.requestFocus();  
	        // 开启JavaScript支持   
	        
	        WebSettings webSettings = webView.getSettings();
	        // With a wide viewport and overview mode, the page is scaled out to fit the screen
	        // width.
	        webSettings.setLoadWithOverviewMode(true);
	        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
	        webSettings.setUseWideViewPort(true);
	        // File access, DOM storage and app cache are all switched on here, so
	        // the loaded page can use each of them; mixed content is blocked.
	        webSettings.setAllowFileAccess(true);
	        // Pinch zoom stays enabled while the on-screen zoom buttons are hidden.
	        webSettings.setDisplayZoomControls(false);
	        webSettings.setAppCacheEnabled(true);
	        webSettings.setDomStorageEnabled(true);
	        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
	        webSettings.setSupportZoom(true);
	        webSettings.setJavaScriptEnabled(true);
	        // Blocks content loaded over http from showing inside the https page.
	        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
	        // 加载需要显示的网页  
	        webView.loadUrl("https://shop.example/index.htm");
	        layout.addView(webView);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Both the return button and the system back key end in finish through onBackPressed.
			case R.id.img_return:
				onBackPressed();
				break;
	
			default:
				break;
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Child views are removed before destroy, and the WebView is then detached from the
		// layout.
		if (webView != null) {
			webView.removeAllViews();
			webView.destroy();
			layout.removeAllViews();
		}
	}
}
