/*
 * Shows a help page from the app's bundled assets in a WebView. The page is chosen first by
 * package name and then by system language. Page views are reported to Umeng analytics under one
 * page name, opened in onResume and closed in onPause, and the back icon closes the screen.
 */
package com.prirolia.activities.other;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;
import com.prirolia.system.R;
import com.prirolia.util.Tool_SysytemLanguage;

@SuppressLint("InlinedApi")
public class HelpActivity extends ParActivity implements View.OnClickListener{

	private ImageView backB;
	/**
	 * The activity itself, kept as a Context for the analytics calls.
	 */
	Context context=this;
	private WebView webView;
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("帮助");
		MobclickAgent.onResume(context);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("帮助");
		MobclickAgent.onPause(context);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		backB = (ImageView) findViewById(R.id.img_return);
		
		webView = (WebView) findViewById(R.id.helpWeb);
		webView.setVerticalScrollBarEnabled(false);
       	webView.requestFocus();
       	WebSettings ws = webView.getSettings();
       	// Fits wide help pages to the screen width on load; JavaScript is enabled so scripts
       	// inside the asset pages can run.
       	ws.setLoadWithOverviewMode(true);
       	ws.setDisplayZoomControls(false);
       	ws.setJavaScriptEnabled(true);
       	// One package name always gets its own English page, whatever the device language.
       	if(context.getPackageName().equals("com.kva.smart")){
       		   webView.loadUrl("file:///android_asset/help_en_kva.html");
         }else{		
		// Only the language code zh selects the Chinese page; every other code gets the English
		// page.
		if(Tool_SysytemLanguage.getCurrentLanguage().equals("zh")){
		   webView.loadUrl("file:///android_asset/help.html");
		}else{
		   webView.loadUrl("file:///android_asset/help_en.html");			   
		}
         }
		backB.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.img_return) {
			this.onBackPressed();
		}
	}

	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}
}
