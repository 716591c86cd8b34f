// Stand-in for com.zhy.http.okhttp.OkHttpUtils of the okhttputils library (not served by any registry): the request
// builders the app calls, handed on to the served OkHttp client; callbacks run on the main thread. The Ezviz platform's
// address is a setting (address()).
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {

    private static final String YS7 = "https://open.ys7.com";
    private static volatile OkHttpUtils instance;

    private final OkHttpClient okHttpClient = new OkHttpClient();
    private final Handler delivery = new Handler(Looper.getMainLooper());

    public static OkHttpUtils getInstance() {
        if (instance == null) {
            synchronized (OkHttpUtils.class) {
                if (instance == null) instance = new OkHttpUtils();
            }
        }
        return instance;
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    /**
     * The Ezviz open platform's address, https://open.ys7.com, is a setting: with the system property prirolia.ys7
     * (e.g. http://127.0.0.1:22001) its requests go there instead.
     */
    public static String address(String url) {
        String ys7 = System.getProperty("prirolia.ys7");
        if (ys7 != null && url != null && url.startsWith(YS7)) return ys7 + url.substring(YS7.length());
        return url;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public void deliver(Runnable runnable) {
        delivery.post(runnable);
    }
}
