/*
 * Holds the current device's BaseBean for a device model and subscribes the model to the default
 * EventBus, so that ResultEvent replies reach initListener on the main thread. Subclasses override
 * initListener, and nothing is delivered until register runs.
 */
package com.prirolia;

import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.event.ResultEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设备 model 基类: 持有当前设备 (子类直接读写 baseBean, 界面读 baseData), register 之后在主线程收到服务器/网关的回复 (initListener)
 */
public class BaseDeviceModel {

    protected BaseBean baseBean;

    protected BaseBean getBaseBean() {
        return baseBean;
    }

    public void setBaseBean(BaseBean baseBean) {
        this.baseBean = baseBean;
    }

    public BaseBean getBaseData() {
        return baseBean;
    }

    public void register() {
        // The isRegistered check lets register be called more than once, since EventBus throws
        // when a subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void initListener(ResultEvent event) {
    }
}
