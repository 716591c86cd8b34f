// Stand-in for okhttputils' com.zhy.http.okhttp.builder.PostStringBuilder (not served by any registry): a POST whose
// body is the given text, of the given media type.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {

    private String content;
    private MediaType mediaType;

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    public RequestCall build() {
        final String url = OkHttpUtils.address(this.url);
        final RequestBody body = RequestBody.create(mediaType, content == null ? "" : content);
        return new RequestCall(id, new RequestCall.RequestFactory() {
            @Override
            public Request create() {
                return new Request.Builder().url(url).post(body).build();
            }
        });
    }
}
