/*
 * Carries out account login, logout and login-info requests for the login View. Each call builds a
 * JdPlayRequest with type 1 and its own command number (17, 18 or 19), sends it, and maps the
 * callback to the View. A negative event code is passed back as a failure with the event data, and
 * any other code counts as success. Local failures use fixed codes: -3 for device disconnected, -2
 * for timeout and -1 for other failures, with messages loaded from resources in the constructor.
 */
package com.garrafen.support.jdplay.sdk;

import android.content.Context;

import com.garrafen.support.jdplay.R;
import com.garrafen.support.jdplay.api.data.JdplayEvent;
import com.garrafen.support.jdplay.request.JdplayCallback;
import com.garrafen.support.jdplay.request.JdPlayRequest;

import org.json.JSONObject;

public class JdSmartLoginPresenter implements JdSmartLoginContract.Presenter {
    private Context context;
    private JdSmartLoginContract.View view;
    private String timeoutMessage;
    private String operationFailMessage;
    private String deviceOffMessage;
    public JdSmartLoginPresenter(Context context, JdSmartLoginContract.View view){
        this.context=context;
        this.view=view;
        // The messages are read once here, so the callbacks can report failures without touching
        // the context again.
        timeoutMessage= this.context.getResources().getString(R.string.ontime_out);
        operationFailMessage= this.context.getResources().getString(R.string.onoperation_fail);
        deviceOffMessage= this.context.getResources().getString(R.string.on_device_off);
    }

    @Override
    public void login(String brand, String userName, String pwd) {
        // Login is the only call in this class that builds JSON; the credentials go out under the
        // keys vendor, usr and pwd.
        try {
            JSONObject params=new JSONObject();
            params.put("vendor", brand);
            params.put("usr", userName);
            params.put("pwd", pwd);
            JdPlayRequest request=new JdPlayRequest(1, 17, params.toString(), new JdplayCallback() {
                @Override
                public void onSuccess(JdplayEvent event) {
                    if(view==null)return;
                    // Code 0 and positive codes both count as success here, whereas register and
                    // share require exactly 0.
                    if(event.getCode()<0){
                        view.onLoginFail(event.getCode(),event.getData());
                    }else{
                        view.onLoginSuccess();
                    }
                }

                @Override
                public void onDeviceDisConnected() {
                    if(view==null)return;
                    view.onLoginFail(-3,deviceOffMessage);
                }

                @Override
                public void onTimeOut() {
                    if(view==null)return;
                    view.onLoginFail(-2,timeoutMessage);
                }

                @Override
                public void onFail() {
                    if(view==null)return;
                    view.onLoginFail(-1,operationFailMessage);
                }
            });
            request.send();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public void logout(String data) {
        // The caller's data string is sent as is, with no JSON wrapping.
        JdPlayRequest request=new JdPlayRequest(1,18,data,new JdplayCallback() {
            @Override
            public void onSuccess(JdplayEvent event) {
                if(view==null)return;
                if(event.getCode()<0){
                    view.onLogoutFail(event.getCode(),event.getData());
                }else{
                    view.onLogoutSuccess();
                }
            }

            @Override
            public void onDeviceDisConnected() {
                if(view==null)return;
                view.onLogoutFail(-3,deviceOffMessage);
            }

            @Override
            public void onTimeOut() {
                if(view==null)return;
                view.onLogoutFail(-2,timeoutMessage);
            }

            @Override
            public void onFail() {
                if(view==null)return;
                view.onLogoutFail(-1,operationFailMessage);
            }
        });
        request.send();
    }

    @Override
    public void getLoginInfo(String data) {
        JdPlayRequest request=new JdPlayRequest(1, 19, data, new JdplayCallback() {
            @Override
            public void onSuccess(JdplayEvent event) {
                if(view==null)return;
                if(event.getCode()<0){
                    view.onGetLoginInfoFail(event.getCode(),event.getData());
                }else{
                    // The event data is handed to the View unchanged as the login information.
                    view.onLoginInfo(event.getData());
                }
            }

            @Override
            public void onDeviceDisConnected() {
                if(view==null)return;
                view.onGetLoginInfoFail(-3,deviceOffMessage);
            }

            @Override
            public void onTimeOut() {
                if(view==null)return;
                view.onGetLoginInfoFail(-2,timeoutMessage);
            }

            @Override
            public void onFail() {
                if(view==null)return;
                view.onGetLoginInfoFail(-1,operationFailMessage);
            }
        });
        request.send();
    }

    @Override
    public void destroy() {
        // Every callback checks view for null, so after this they return without effect.
        if(view!=null){
            view=null;
        }
    }
}
