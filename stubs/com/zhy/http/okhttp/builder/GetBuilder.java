// Stand-in for okhttputils' com.zhy.http.okhttp.builder.GetBuilder (not served by any registry):
// a GET with the added parameters in the query.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    @Override
    public RequestCall build() {
        // Unlike okhttputils, this stub passes the URL through OkHttpUtils.address, which may
        // redirect it.
        final String url = OkHttpUtils.address(this.url);
        return new RequestCall(id, new RequestCall.RequestFactory() {
            @Override
            public Request create() {
                HttpUrl parsed = HttpUrl.get(url);
                HttpUrl.Builder builder = parsed.newBuilder();
                for (Map.Entry<String, String> e : params.entrySet()) {
                    builder.addQueryParameter(e.getKey(), e.getValue());
                }
                return new Request.Builder().url(builder.build()).get().build();
            }
        });
    }
}
