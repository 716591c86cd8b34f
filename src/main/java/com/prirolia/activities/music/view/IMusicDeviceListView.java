/*
 * Callback the presenter uses to hand each non-empty device list to the screen.
 */
package com.prirolia.activities.music.view;

import com.garrafen.support.jdplay.api.data.JdDeviceInfo;

import java.util.List;

public interface IMusicDeviceListView {
    void setRefreshAdapter(List<JdDeviceInfo> list);
}
