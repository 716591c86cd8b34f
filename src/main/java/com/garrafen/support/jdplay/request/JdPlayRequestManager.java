/*
 * Tracks in-flight requests and matches incoming device messages to them by reply id. The lazily
 * created singleton registers itself as message listener and publishes each request on one
 * background thread in submission order. Pending requests sit in a list guarded by its own
 * monitor, and each reply from onMessageArrived is offered to them in turn.
 */
package com.garrafen.support.jdplay.request;

import android.util.Log;

import com.garrafen.support.jdplay.api.IJdPlayMessageListener;
import com.garrafen.support.jdplay.api.JdPlay;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class JdPlayRequestManager implements IJdPlayMessageListener {
    private final String tag="JDPlayRequestManager";
    private static JdPlayRequestManager instance = null;
    private ExecutorService executor = null;
    public List<AbsBaseJdPlayRequest> requests = new ArrayList<AbsBaseJdPlayRequest>();

    private JdPlayRequestManager() {
        // A single thread keeps publishes in submission order and off the caller's thread.
        executor = Executors.newSingleThreadExecutor();
        JdPlay.getInstance().addMessageListener(this);
    }

    public static JdPlayRequestManager getInstance() {
        if (instance == null) {
            instance = new JdPlayRequestManager();
        }
        return instance;
    }

    public void sendRequest(final AbsBaseJdPlayRequest request) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                // The timer starts before publishing, so the timeout also covers the publish call.
                request.startTimeoutTimer();
                int msgId = JdPlay.publishString("default", "/DC/", request.getType(), request.getAction(), request.getParam() == null ? "" : request.getParam(), 0);
                Log.d(tag, "send request  type=" + request.getType() + " action=" + request.getAction() + " msgId=" + msgId);
                // the reply id is carried in the upper 16 bits of the publish result
                request.setMsgId(msgId >> 16 & 0xffff);
                synchronized (requests) {
                    requests.add(request);
                }
            }
        });
    }

    @Override
    public void onMessageArrived(int serviceVersion, long deviceId, short msgId, final int type, final int action, final String result) {
        Log.d(tag, "onMessageArrived start>>> from=" + deviceId + " type=" + type + " action=" + action + " result=" + result + " msgId=" + msgId);

        synchronized (requests){
            // Removes timed-out or answered requests in place, decrementing i so the index lands
            // on the next element. The loop continues after a match, so every pending request with
            // the same id sees the reply.
            for(int i=0;i<requests.size();i++){
                AbsBaseJdPlayRequest request=requests.get(i);
                if(request.isFinished()){
                    requests.remove(i);
                    i--;
                    continue;
                }
                if(request.handleResponse(type,action,result,msgId)){
                    requests.remove(i);
                    i--;
                    continue;
                }
            }
        }
    }

    /**
     * Publish status and play events are not used for request tracking.
     */
    @Override
    public void onPublished(String s, int i) {

    }

    @Override
    public void onPublishFailed(String s, int i) {

    }

    @Override
    public void onMMPlayEvent(int i, int i1) {

    }


}
