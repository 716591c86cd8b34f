/*
 * Connects a device-list view to the JdPlay device manager. The constructor registers this
 * presenter as a JdPlay device listener, so list changes arrive through onDevicesStateChange and
 * are passed on to the view. The query methods read JdDeviceManager on each call.
 */
package com.garrafen.support.jdplay.sdk;

import android.content.Context;
import android.util.Log;

import com.garrafen.support.jdplay.api.IJdPlayDeviceListener;
import com.garrafen.support.jdplay.api.JdDeviceManager;
import com.garrafen.support.jdplay.api.JdPlay;
import com.garrafen.support.jdplay.api.data.JdDeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class JdDeviceListPresenter implements IJdPlayDeviceListener, JdDeviceListContract.Presenter {

    private Context context;
    private JdDeviceListContract.View view;
    private JdDeviceManager deviceManager;

    private List<JdDeviceInfo> devices = new ArrayList<>();

    public JdDeviceListPresenter(Context context, JdDeviceListContract.View view) {
        this.context = context;
        this.view = view;
        deviceManager = JdDeviceManager.getInstance(context);

        JdPlay.getInstance().addDeviceListener(this);

        // The view gets the current list at once when it is non-empty, so it need not wait for the
        // first change event.
        if(deviceManager.getDevices().size() > 0){
            this.view.onJdDeviceInfoChange(deviceManager.getDevices());
        }
    }

    @Override
    public void selectDevice(String uuid) {
        // Selection goes through JdPlay, while the getters below read selection state from the
        // manager.
        JdPlay.getInstance().selectDevice(uuid);
    }

    @Override
    public JdDeviceInfo getSelectedDevice() {
        return deviceManager.getSelectedDevice();
    }

    @Override
    public List<JdDeviceInfo> getDeviceList() {
        return deviceManager.getDevices();
    }

    @Override
    public String getSelectedDeviceUuid() {
        return deviceManager.getCurrentDeviceID();
    }

    @Override
    public void onDevicesStateChange(List<JdDeviceInfo> deviceList) {
        if (view == null)
            return;

        Log.v("JdDeviceListPresenter","onDevicesStateChange size=" + deviceList.size());
        view.onJdDeviceInfoChange(deviceList);
    }

    /**
     * Group events are not handled here: onJoinGroup returns null, and the other two do nothing.
     */
    @Override
    public String onJoinGroup(int code, int subCode, String message, String data) {
        return null;
    }

    @Override
    public void onLeaveGroup(int code, int subCode, String message, String data) {

    }

    @Override
    public void onCreateGroup(int code, String message, String data) {

    }

    @Override
    public void destroy() {
        // After this, onDevicesStateChange stops at its null check.
        if (view != null)
            view = null;
    }
}
