/*
 * Callback contract through which callers hand three device operations to an implementer: add from
 * an sn string, rename a BaseBean, and delete one.
 */
package com.prirolia.interfaces;

import com.prirolia.sdk.bean.BaseBean;

public interface OnOperationListener {
    /**
     * 添加普通设备
     */
    void addCommon(String sn);

    /**
     * 修改设备名称
     */
    void modityDeviceName(BaseBean mac, String name);

    /**
     * 删除设备
     */
    void deleteDevice(BaseBean bean);
}
