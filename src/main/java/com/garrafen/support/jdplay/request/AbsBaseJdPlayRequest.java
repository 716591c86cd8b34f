/*
 * Drives one request from send to a single callback. send hands the request to
 * JdPlayRequestManager when the selected device is online; the manager then starts the timeout
 * thread, publishes, records the reply id and later routes matching replies to handleResponse.
 * Whichever of the reply or the timeout wins the compareAndSet on finished is delivered through a
 * Handler on the main looper. Subclasses turn the raw reply into callback calls in onResult.
 */
package com.garrafen.support.jdplay.request;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.garrafen.support.jdplay.api.JdPlay;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base for one request sent to the selected device. finished is shared by the timeout thread and
 * the response path so that at most one of onResult or onTimeOut runs.
 */
public abstract class AbsBaseJdPlayRequest {
    private int action;
    private int type;
    private String param;
    protected Handler handler;
    protected AtomicBoolean finished = new AtomicBoolean(false);
    private final String tag = "AbsBaseJdPlayRequest";
    /**
     * Milliseconds the timer thread sleeps. The value is read only when that thread runs, so
     * setTimeout should be called before send.
     */
    private int timeout = 10 * 1000;
    private int msgId;
    private ICallBack callback;

    public AbsBaseJdPlayRequest(ICallBack callback) {
        this.callback = callback;
    }

    public boolean isFinished() {
        return finished.get();
    }

    /**
     * When the device is offline, onDeviceDisConnected runs synchronously on the calling thread,
     * and no timer or publish happens.
     */
    public void send() {
        if (JdPlay.getInstance().isOnlineSelectDevice()) {
            JdPlayRequestManager.getInstance().sendRequest(this);
        } else {
            callback.onDeviceDisConnected();
        }
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /**
     * Each request gets its own sleeping thread. If callback is null the timeout is never
     * delivered, and finished stays false until a reply arrives.
     */
    protected void startTimeoutTimer() {
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    AbsBaseJdPlayRequest.this.getClass().getSimpleName();
                    Thread.sleep(timeout);
                    if(callback!=null){
                        if (finished.compareAndSet(false, true)) {
                            finished.set(true);
                            ensureHandler();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onTimeOut();
                                }
                            });
                        }
                    }

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Both branches bind the handler to the main looper, so onTimeOut and onResult always run on
     * the main thread. The handler is created lazily and reused by subclasses that post further
     * work.
     */
    private void ensureHandler() {
        if (handler != null) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler = new Handler(Looper.getMainLooper());
        } else {
            handler = new Handler();
        }
    }

    protected boolean handleResponse(final int type, final int action, final String result, final int msgId) {
        // Returns false on an id mismatch so the manager keeps waiting. A matching reply returns
        // true even when the timeout already won, which lets the manager drop the request.
        if (this.msgId != msgId) {
            return false;
        }
        ensureHandler();
        // Posts onResult only if no timeout or earlier reply has claimed the request. handler was
        // set just above, so subclasses can post from onResult.
        if (finished.compareAndSet(false, true)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Log.v(tag, "proResponse2 action= " + action + " msgId=" + msgId);
                    onResult(type, action, result);
                }
            });
        }
        finished.set(true);

        return true;
    }

    protected abstract void onResult(int type, int action, String result);

    public interface ICallBack<T> {

        /**
         * 成功
         */
        void onSuccess(T result);

        /**
         * 失败
         */
        void onFail();

        /**
         * 超时
         */
        void onTimeOut();

        /**
         * 当前连接设备不可用
         */
        void onDeviceDisConnected();
    }

}
