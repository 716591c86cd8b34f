/*
 * Sends sharing requests for the share View. notifyShareResult issues command 91 with the user
 * string, and quitShareHome issues command 93 with the home id, both as JdPlayRequest type 1. A
 * reply code of exactly 0 is success; any other code is passed on with the event data. Local
 * failures use -3 for device disconnected, -2 for timeout and -1 otherwise.
 */
package com.garrafen.support.jdplay.sdk;

import android.content.Context;

import com.garrafen.support.jdplay.R;
import com.garrafen.support.jdplay.api.data.JdplayEvent;
import com.garrafen.support.jdplay.request.JdplayCallback;
import com.garrafen.support.jdplay.request.JdPlayRequest;

public class JdSmartSharePresenter implements JdSmartShareContract.Presenter {
    private Context context;
    private JdSmartShareContract.View view;
    private String timeoutMessage;
    private String operationFailMessage;
    private String deviceOffMessage;
    public JdSmartSharePresenter(Context context, JdSmartShareContract.View view){
        this.context=context;
        this.view=view;
        timeoutMessage= this.context.getResources().getString(R.string.ontime_out);
        operationFailMessage= this.context.getResources().getString(R.string.onoperation_fail);
        deviceOffMessage= this.context.getResources().getString(R.string.on_device_off);
    }

    @Override
    public void notifyShareResult(String vendor, String usr) {
        JdPlayRequest request=new JdPlayRequest(1, 91, usr, new JdplayCallback() {
            @Override
            public void onSuccess(JdplayEvent event) {
                if(view==null)return;
                // Unlike login, a positive code here is treated as a failure.
                if(event.getCode()==0)view.onNotifyShareSuccess();
                else view.onNotifyShareFail(event.getCode(),event.getData());
            }

            @Override
            public void onDeviceDisConnected() {
                if(view==null)return;
                view.onNotifyShareFail(-3,deviceOffMessage);
            }

            @Override
            public void onTimeOut() {
                if(view==null)return;
                view.onNotifyShareFail(-2,timeoutMessage);
            }

            @Override
            public void onFail() {
                if(view==null)return;
                view.onNotifyShareFail(-1,operationFailMessage);
            }
        });
        request.send();
    }

    @Override
    public void quitShareHome(String homeId) {
        // The home id string is the whole request body.
        JdPlayRequest request=new JdPlayRequest(1, 93, homeId, new JdplayCallback() {
            @Override
            public void onSuccess(JdplayEvent event) {
                if(view==null)return;
                if(event.getCode()==0)view.onQuitShareSuccess();
                else view.onQuitShareFail(event.getCode(),event.getData());
            }

            @Override
            public void onDeviceDisConnected() {
                if(view==null)return;
                view.onQuitShareFail(-3,deviceOffMessage);
            }

            @Override
            public void onTimeOut() {
                if(view==null)return;
                view.onQuitShareFail(-2,timeoutMessage);
            }

            @Override
            public void onFail() {
                if(view==null)return;
                view.onQuitShareFail(-1,operationFailMessage);
            }
        });
        request.send();
    }

    @Override
    public void destroy() {
        // After this, each callback's null check returns early, so later replies are dropped.
        if(view!=null){
            view=null;
        }
    }
}
