/*
 * Callback contract for device lookups: two methods report a missing device or a missing device
 * id, obtainData delivers a device together with its settings values, and sendDevice hands over a
 * shared device.
 */
package com.prirolia.activities.air.view;

import com.prirolia.protocol.object.device.TranDevice;

/**
 * Model与Presenter进行交互的接口，把数据交给 Presenter
 */
public interface IAir_CentralView {

    /**
     * 把设备为空的情况，传递给 Presenter
     */
    public void device_null();

    /**
     * 设置device_id空指针错误，传递给Presenter
     */
    public void device_id_null();

    /**
     * 获取所有设备，传递给 Presenter
     */
    public void obtainData(TranDevice device, int IndoorUnit_21Type, int IndoorUnit_23Type, int IndoorUnit_16Type, boolean IndoorUnit_01Type, String IndoorUnit_04Type, String IndoorUnit_05Type, int Numbering);

    /**
     * 共享获取设备，传递给 Presenter
     */
    public void sendDevice(TranDevice mTranDevice);

    public void IndoorUnit_04Type(int IndoorUnit_04Type);

}
