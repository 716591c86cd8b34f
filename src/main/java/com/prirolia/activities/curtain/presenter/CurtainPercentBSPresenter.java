/*
 * Sits between a curtain view and its model: it builds its own CurtainPercentBSModel, registers
 * itself as that model's listener, forwards every model callback to the view unchanged, and passes
 * the view's curtain commands down to the model. Results arrive only through these callbacks,
 * after the lookup posted by setDiviceId runs.
 */
package com.prirolia.activities.curtain.presenter;

import android.content.Context;

import com.prirolia.activities.curtain.model.CurtainPercentBSModel;
import com.prirolia.activities.curtain.model.m.ICurtainPercentBSModel;
import com.prirolia.activities.curtain.view.ICurtainPercentBSView;
import com.prirolia.protocol.object.device.TranDevice;

public class CurtainPercentBSPresenter implements CurtainPercentBSModel.ICurtainPercentBSListener {
    private final ICurtainPercentBSView iCurtainPercentBSView ;
    private final ICurtainPercentBSModel iCurtainPercentBSModel ;
    private final Context context;

    public CurtainPercentBSPresenter(Context context,ICurtainPercentBSView iCurtainPercentBSView){
        this.context = context ;
        this.iCurtainPercentBSView = iCurtainPercentBSView ;
        iCurtainPercentBSModel = new CurtainPercentBSModel();
    }

    /**
     * Passes this presenter as the listener, so the lookup's results come back through the
     * callbacks below.
     */
    public void setDiviceId(String device_id){
        iCurtainPercentBSModel.setDiviceId(context , device_id , this );
    }

    @Override
    public void device_null() {
        iCurtainPercentBSView.device_null();
    }

    @Override
    public void device_id_null() {
        iCurtainPercentBSView.device_id_null();
    }

    @Override
    public void curtainState(int state) {
        iCurtainPercentBSView.curtainState(state);
    }

    @Override
    public void curtainPercent(int percent) {
        iCurtainPercentBSView.curtainPercent(percent);
    }

    @Override
    public void motorState(int state) {
        iCurtainPercentBSView.motorState(state);
    }

    @Override
    public void init_factory(int state) {
        iCurtainPercentBSView.init_factory(state);
    }

    @Override
    public void device(TranDevice tranDevice) {
        iCurtainPercentBSView.device(tranDevice);
    }

    /**
     * The model's send callback maps to the view's sendDevice; the view receives the device
     * already holding the command string.
     */
    @Override
    public void send(TranDevice tranDevice) {
        iCurtainPercentBSView.sendDevice(tranDevice);
    }

    public void setCurtain_open() {
        iCurtainPercentBSModel.setCurtain_open();
    }

    public void setCurtain_close() {
        iCurtainPercentBSModel.setCurtain_close();
    }

    public void setCurtain_stop() {
        iCurtainPercentBSModel.setCurtain_stop();
    }

    /**
     * The model clamps the value to 0–100 before sending.
     */
    public void setCurtain_percent(int sclae) {
        iCurtainPercentBSModel.setCurtain_percent(sclae);
    }

    public void setCurtain_motor() {
        iCurtainPercentBSModel.setCurtain_motor();
    }

    /**
     * Like the other commands, this does nothing until the model has found the device.
     */
    public void setCurtain_init_factory() {
        iCurtainPercentBSModel.setCurtain_init_factory();
    }
}
