/*
 * Reads the reply as a status code. A blank reply or a positive integer means success; zero, a
 * negative number or non-numeric text means failure. The outcome is reported through onSucceed or
 * onFail on the main-looper handler.
 */
package com.garrafen.support.jdplay.request;

import android.text.TextUtils;

public class BaseSimpleCallbackRequest extends AbsBaseJdPlayRequest {
   public interface Callback extends AbsBaseJdPlayRequest.ICallBack<String>{
       void onSucceed();
   }

   /**
    * The same object as the base callback, kept with its narrower type so onSucceed can be called;
    * onSuccess is never called by this class.
    */
   private Callback callback2;
    @Override
    protected void onResult(int type, int action, final String result) {
        // A null result throws here; a non-numeric, non-blank result counts as a failure.
        if(TextUtils.isEmpty(result.trim())){
            if(callback2!=null){
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback2.onSucceed();
                    }
                });

            }
            return;
        }

       // For example "3" gives onSucceed, while "0", "-2" or "ok" give onFail.
       int code;
       try {
           code = Integer.parseInt(result.trim());
       } catch (NumberFormatException e) {
           code = 0;
       }
       if(code>0){
           if(callback2!=null){
               handler.post(new Runnable() {
                   @Override
                   public void run() {
                       callback2.onSucceed();
                   }
               });

           }

       }else{
           if(callback2!=null){
               handler.post(new Runnable() {
                   @Override
                   public void run() {
                       callback2.onFail();
                   }
               });

           }

       }
    }

    protected BaseSimpleCallbackRequest(Callback callback) {
        super(callback);
        this.callback2 = callback;
    }
}
