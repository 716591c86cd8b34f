/*
 * Declares the view callbacks and presenter operations for querying BinderInfo entries, for an
 * unbind request and for teardown through destroy.
 */
package com.garrafen.support.jdplay.sdk;

import com.garrafen.support.jdplay.entity.BinderInfo;

import java.util.List;

public interface JdGetQQBindersContract {

    public interface View{
        void onQuerySuccess(List<BinderInfo> binderInfoList);
        void onUindSuccess();
        void onUindFail(int code,String message);
        void onOperationFail(int code,String message);
    }

    public interface Presenter{

        void queryQQBinders();
        void unQQBinders();
        void destroy();

    }

}
