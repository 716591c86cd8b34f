// Stand-in for okhttputils' com.zhy.http.okhttp.callback.Callback (not served by any registry).
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    /** Runs on OkHttp's thread. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    /** Hands on to the older form without the request id, onError(call, e), unless overridden. */
    public void onError(Call call, Exception e, int id) {
        onError(call, e);
    }

    /** Hands on to the older form without the request id, onResponse(response), unless overridden. */
    public void onResponse(T response, int id) {
        onResponse(response);
    }

    public void onError(Call call, Exception e) {
    }

    public void onResponse(T response) {
    }

    public void inProgress(float progress, long total, int id) {
    }
}
