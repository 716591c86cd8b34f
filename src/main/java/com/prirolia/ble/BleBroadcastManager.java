/*
 * Keeps one shared sender that turns payload strings into advertising packets and hands them to
 * the broadcast service for timed transmission. init must be called with a live
 * BleBroadcastService before any sendMessage call; until then send logs and drops the packets.
 * Each sendMessage builds packets with the inherited getMessage and passes them on with a spacing
 * delay, which is 500 when none is given.
 */
package com.prirolia.ble;

import android.util.Log;

import com.prirolia.ble.entity.Manufacturer;
import com.prirolia.ble.packet.PacketBuilder;

import java.util.ArrayList;
import java.util.List;

public class BleBroadcastManager extends PacketBuilder {

    private final String TAG = getClass().getSimpleName();

    private BleBroadcastService bleBroadcastService = null;

    /**
     * The nested holder creates the instance on the first getInstance call, and JVM class
     * initialisation makes that creation happen only once.
     */
    private static class Holder {
        private static final BleBroadcastManager INSTANCE = new BleBroadcastManager();
    }

    public static BleBroadcastManager getInstance() {
        return Holder.INSTANCE;
    }

    private BleBroadcastManager() {
    }

    public void init(BleBroadcastService bleBroadcastService) {
        this.bleBroadcastService = bleBroadcastService;
        Log.e(TAG, "BleBroadcastManager init");
    }

    private void send(ArrayList<Manufacturer> manufacturers, long delay) {
        if (bleBroadcastService == null) {
            Log.e(TAG, "bleBroadcastService is null");
            return;
        }

        if (manufacturers == null) {
            Log.e(TAG, "messages is null");
            return;
        }

        bleBroadcastService.startAdverting(manufacturers, delay);
    }

    public void sendMessage(String data, String sn, String type, String mtype, int company_code) {
        send(getMessage(data, sn, type, mtype, company_code), 500);
    }

    public void sendMessage(String data, String sn, String type, String mtype, int company_code, long delay) {
        send(getMessage(data, sn, type, mtype, company_code), delay);
    }

    /**
     * Packets from each string are concatenated in list order and null results are skipped; an
     * empty list still reaches the service and schedules only a stop.
     */
    public void sendMessage(List<String> data, String sn, String type, String mtype, int company_code) {
        ArrayList<Manufacturer> manufacturers = new ArrayList<>();
        for (String d : data) {
            ArrayList<Manufacturer> message = getMessage(d, sn, type, mtype, company_code);
            if (message != null) {
                manufacturers.addAll(message);
            }
        }
        send(manufacturers, 500);
    }

    public void sendMessage(List<String> data, String sn, String type, String mtype, int company_code, long delay) {
        ArrayList<Manufacturer> manufacturers = new ArrayList<>();
        for (String d : data) {
            ArrayList<Manufacturer> message = getMessage(d, sn, type, mtype, company_code);
            if (message != null) {
                manufacturers.addAll(message);
            }
        }
        send(manufacturers, delay);
    }
}
