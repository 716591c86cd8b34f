/*
 * Queries the device's list of binders and asks it to unbind, relaying results to a
 * JdGetQQBindersContract.View. Each public operation builds one JdPlayRequest with an anonymous
 * callback and sends it. Failures are reported with -1, timeouts with -2 and a disconnected device
 * with -3. destroy clears the view, and the callbacks check it, so late replies are ignored.
 */
package com.garrafen.support.jdplay.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.garrafen.support.jdplay.R;
import com.garrafen.support.jdplay.api.data.JdplayEvent;
import com.garrafen.support.jdplay.entity.BinderInfo;
import com.garrafen.support.jdplay.internal.JsonUtils;
import com.garrafen.support.jdplay.request.JdPlayRequest;
import com.garrafen.support.jdplay.request.JdplayCallback;
import com.garrafen.support.jdplay.request.JdplayStringCallback;

import java.util.List;

public class JdGetQQBindersPresenter implements JdGetQQBindersContract.Presenter{

    private JdGetQQBindersContract.View view;
    private Context context;
    private String failMessage;
    private String timeOutMessage;
    private String deviceOffMessage;

    public JdGetQQBindersPresenter(Context context, JdGetQQBindersContract.View view){
        this.context = context;
        this.view = view;
        // These three messages are read once here, while the no_load text is looked up only when a
        // reply arrives.
        timeOutMessage = context.getResources().getString(R.string.ontime_out);
        failMessage = this.context.getResources().getString(R.string.onoperation_fail);
        deviceOffMessage = context.getResources().getString(R.string.on_device_off);
    }

    @Override
    public void queryQQBinders() {

        // Request 1, 9 with payload "1" returns a string, which is parsed into BinderInfo objects
        // by JsonUtils.
        JdPlayRequest request = new JdPlayRequest(1, 9, "1", new JdplayStringCallback() {
            @Override
            public void onSuccess(String result) {

                if(view == null){
                    return;
                }

                if(TextUtils.isEmpty(result)){
                    view.onOperationFail(-1,failMessage);
                }else{

                    // A reply that yields null or no entries is reported as a -1 failure carrying
                    // the no_load string, read from the context at reply time.
                    List<BinderInfo> list = JsonUtils.jsonToArrayList(result, BinderInfo.class);
                    if(list == null || list.size() == 0){
                        view.onOperationFail(-1, context.getString(R.string.no_load));
                    }else{
                        view.onQuerySuccess(list);
                    }

                }

            }

            @Override
            public void onTimeOut() {

                if(view == null){
                    return;
                }

                view.onOperationFail(-2,timeOutMessage);

            }

            @Override
            public void onFail() {
                if(view == null){
                    return;
                }

                view.onOperationFail(-1,failMessage);
            }

            @Override
            public void onDeviceDisConnected() {
                if(view == null){
                    return;
                }
                view.onOperationFail(-3, deviceOffMessage);
            }
        });

        request.send();

    }

    @Override
    public void destroy() {
        // Teardown only drops the view; destroy does not touch requests already sent.
        if(view != null){
            view = null;
        }
    }

    @Override
    public void unQQBinders() {

        // Request 1, 41 has no payload. Success is judged by an event code of exactly 0 rather
        // than by isSuccess. Any other code, say 5, is passed to onUindFail together with a fixed
        // literal message.
        JdPlayRequest request = new JdPlayRequest(1, 41, null, new JdplayCallback() {
            @Override
            public void onSuccess(JdplayEvent event) {

                if(view==null){
                    return;
                }

                if(event.getCode()==0){
                    view.onUindSuccess();
                }else{
                    view.onUindFail(event.getCode(),"解绑失败");
                }

            }

            @Override
            public void onTimeOut() {

                if(view == null){
                    return;
                }
                view.onOperationFail(-2, timeOutMessage);

            }

            @Override
            public void onFail() {
                if(view == null){
                    return;
                }
                view.onOperationFail(-1, failMessage);
            }

            @Override
            public void onDeviceDisConnected() {
                if(view == null){
                    return;
                }
                view.onOperationFail(-3, deviceOffMessage);
            }
        });

        request.send();

    }

}
