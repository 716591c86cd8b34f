/*
 * Sits between a view and a RoadGreenCapitalModel. It forwards the view's id and command calls to
 * the model and passes each model callback unchanged to the view. It implements the view interface
 * itself, so it can register as the model's listener.
 */
package com.prirolia.activities.road.presenter;

import com.prirolia.activities.road.model.RoadGreenCapitalModel;
import com.prirolia.activities.road.model.m.IRoadGreenCapitalModel;
import com.prirolia.activities.road.view.IRoadGreenCapitalView;
import com.prirolia.protocol.object.device.TranDevice;

public class RoadGreenCapitalPresenter implements IRoadGreenCapitalView {
    private final IRoadGreenCapitalView view;
    private final IRoadGreenCapitalModel model;

    public RoadGreenCapitalPresenter(IRoadGreenCapitalView view) {
        this.view = view;
        // Each presenter owns its own model instance.
        this.model = new RoadGreenCapitalModel();
    }

    /**
     * Passes this rather than view, so every model callback goes through the forwarding methods
     * below.
     */
    public void setDiviceId(String id) {
        model.setDiviceId(id, this);
    }

    public void setSwitch(boolean isOpen, int status) {
        model.setSwitch(isOpen, status);
    }

    public void setTimeOff(int status_code) {
        model.setTimeOff(status_code);
    }

    @Override
    public void obtainData(TranDevice tranDevice) {
        view.obtainData(tranDevice);
    }

    @Override
    public void switch_status(boolean isOpen, int status_code) {
        view.switch_status(isOpen, status_code);
    }

    @Override
    public void timeOff_status(boolean isOpen, int status_code) {
        view.timeOff_status(isOpen, status_code);

    }

    @Override
    public void sendDevice(TranDevice d) {
        view.sendDevice(d);
    }

}
