// Stand-in for okhttputils' com.zhy.http.okhttp.builder.PostFormBuilder (not served by any registry):
// a form-encoded POST of the added parameters.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {

    @Override
    public RequestCall build() {
        // As in GetBuilder and unlike okhttputils, the URL first goes through OkHttpUtils.address.
        final String url = OkHttpUtils.address(this.url);
        final FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        return new RequestCall(id, new RequestCall.RequestFactory() {
            @Override
            public Request create() {
                return new Request.Builder().url(url).post(form.build()).build();
            }
        });
    }
}
