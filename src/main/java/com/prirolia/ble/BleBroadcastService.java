/*
 * Runs an Android bound service that transmits BLE advertisements carrying manufacturer data, one
 * packet at a time. Clients obtain the instance through BleBinder and call startAdverting with a
 * list of packets. A WeakHandler then replays them as delayed messages: each one starts
 * advertising one packet, replacing the previous one, and a final message stops advertising.
 * onCreate prepares the shared callback and settings, while the Bluetooth manager, adapter and
 * advertiser are fetched on the first start. The advertising methods need API level 21 or later;
 * on older systems they log and return.
 */
package com.prirolia.ble;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.prirolia.ble.entity.Manufacturer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class BleBroadcastService extends Service {

    private final String TAG = getClass().getSimpleName();

    private BleBinder bleBinder = new BleBinder();

    private volatile BluetoothLeAdvertiser bluetoothLeAdvertiser = null;
    private BluetoothAdapter bluetoothAdapter = null;
    private BluetoothManager bluetoothManager = null;
    private AdvertiseCallback advertiseCallback = null;
    private AdvertiseSettings advertiseSettings = null;
    private AdvertiseData.Builder advertiseData = null;

    private WeakHandler weakHandler = null;
    private Context context;



    public class BleBinder extends Binder {

        public BleBroadcastService getService() {
            return BleBroadcastService.this;
        }

    }

    /**
     * Holds the service only through a weak reference so queued messages do not keep it alive. A
     * message with what 0 carries a Manufacturer in obj and starts advertising it; what -1 stops
     * advertising.
     */
    public static class WeakHandler extends Handler {
        private final WeakReference<BleBroadcastService> serviceRef;

        private WeakHandler(BleBroadcastService service) {
            serviceRef = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    Manufacturer manufacturer = (Manufacturer) msg.obj;
                    serviceRef.get().startAdvertising(manufacturer.getManufacturerId(), manufacturer.getManufacturerData());
                    break;
                case -1:
                    serviceRef.get().stopAdvertising();
                    break;
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return bleBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        weakHandler = new WeakHandler(this);
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing and nulling the handler drops any queued packets and makes later startAdverting
        // calls return without scheduling anything.
        if (weakHandler != null) {
            weakHandler.removeCallbacksAndMessages(null);
            weakHandler = null;
        }
        stopAdvertising();
        bluetoothAdapter = null;
        System.gc();
    }

    /**
     * 初始化
     */
    private void init() {

        if (Build.VERSION.SDK_INT < 21) {
            Log.e(TAG, "This feature is not supported in the current version");
            return;
        }

        // 广播回调函数
        advertiseCallback = new AdvertiseCallback() {

            @Override
            public void onStartFailure(int errorCode) {
                super.onStartFailure(errorCode);

                switch (errorCode) {
                    case AdvertiseCallback.ADVERTISE_FAILED_ALREADY_STARTED://3
                        Log.d(TAG, "AdvertiseCallback Failure: Failed to start transmitting as the transmitting is already started.");
                        break;
                    case AdvertiseCallback.ADVERTISE_FAILED_DATA_TOO_LARGE://1
                        Log.d(TAG, "AdvertiseCallback Failure: Failed to start transmitting as the transmitting data to be sent is larger than 14 bytes.");
                        break;
                    case AdvertiseCallback.ADVERTISE_FAILED_FEATURE_UNSUPPORTED://5
                        Log.d(TAG, "AdvertiseCallback Failure: The required feature is not supported on this platform.");
                        break;
                    case AdvertiseCallback.ADVERTISE_FAILED_INTERNAL_ERROR://4
                        Log.d(TAG, "AdvertiseCallback Failure: Operation failed due to an internal error.");
                        break;
                    case AdvertiseCallback.ADVERTISE_FAILED_TOO_MANY_ADVERTISERS://2
                        Log.d(TAG, "AdvertiseCallback Failure: Failed to start transmitting because no transmitter instance is available.");
                        break;
                    default:
                }

            }

            @Override
            public void onStartSuccess(AdvertiseSettings settingsInEffect) {
                super.onStartSuccess(settingsInEffect);

                Log.d(TAG, "AdvertiseCallback Success: StartSuccess");

            }
        };

        // 配置
        advertiseSettings = new AdvertiseSettings.Builder()
            .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY)//广播的间隔
            .setConnectable(true)//是否接受连接
            .setTimeout(0)//时间限制
            .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH)//广播的发射级别
            .build();

    }

    /**
     * Fetches the manager and the adapter once and reuses them, returning false if either is
     * unavailable. A disabled adapter is asked to turn on, and a true result from enable() counts
     * as ready.
     */
    private boolean initBle() {
        if (Build.VERSION.SDK_INT < 21) {
            Log.e(TAG, "This feature is not supported in the current version");
            return false;
        }

        if (bluetoothManager == null) {
            bluetoothManager = (BluetoothManager) context.getSystemService(BLUETOOTH_SERVICE);//蓝牙服务
        }
        if (bluetoothManager == null) {
            return false;
        }

        if (bluetoothAdapter == null) {
            bluetoothAdapter = bluetoothManager.getAdapter();
        }
        if (bluetoothAdapter == null) {
            return false;
        }

        if (bluetoothAdapter.isEnabled()) {
            return true;
        } else {
            if (bluetoothAdapter.enable()) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * 停止广播数据。
     */
    private void stopAdvertising() {
        Log.e(TAG, "stopAdvertising");

        if (Build.VERSION.SDK_INT < 21) {
            Log.e(TAG, "This feature is not supported in the current version");
            return;
        }

        // The advertiser stays null until the first start and the callback is null on older
        // systems, so this does nothing before anything has been advertised.
        if (bluetoothLeAdvertiser != null && advertiseCallback != null) {
            bluetoothLeAdvertiser.stopAdvertising(advertiseCallback);
        }
    }

    /**
     * 开启广播
     * @param manufacturer 标记
     * @param data 数据
     */
    public void startAdvertising(int manufacturer, byte[] data) {
        Log.e(TAG, "check version");

        if (Build.VERSION.SDK_INT < 21) {
            Log.e(TAG, "This feature is not supported in the current version");
            return;
        }

        // Stopping first lets the same callback be reused; starting again while it is still active
        // would be reported as ADVERTISE_FAILED_ALREADY_STARTED.
        stopAdvertising();

        if (!initBle()) {
            Log.e(TAG, "bluetooth no enable");
            return;
        }

        Log.e(TAG, "startAdvertising");

        bluetoothLeAdvertiser = bluetoothAdapter.getBluetoothLeAdvertiser();

        // Each start advertises only this one manufacturer entry, and the builder from the
        // previous start is replaced.
        advertiseData = new AdvertiseData.Builder()
            .addManufacturerData(manufacturer, data);

        if (bluetoothLeAdvertiser == null) {
            Log.e(TAG, "bluetoothLeAdvertiser is null");
            return;
        }

        if (advertiseSettings == null) {
            Log.e(TAG, "advertiseSettings is null");
            return;
        }

        if (advertiseCallback == null) {
            Log.e(TAG, "advertiseCallback is null");
            return;
        }

        // 开始广播
        bluetoothLeAdvertiser.startAdvertising(advertiseSettings, advertiseData.build(), advertiseCallback);
    }

    /**
     * Queues packet i at i*delay milliseconds and a stop at size*delay. With three packets and a
     * delay of 500, they start at 0, 500 and 1000 ms and advertising stops at 1500 ms. Because
     * each start first stops the one before, the packets go on air one after another.
     * manufacturers must be non-null, and an empty list schedules only an immediate stop.
     */
    public void startAdverting(ArrayList<Manufacturer> manufacturers, long delay) {
        if (weakHandler == null) {
            return;
        }

        // Passing null removes every queued message, so a new batch cancels whatever is left of an
        // earlier one.
        weakHandler.removeCallbacksAndMessages(null);

        Message message;
        int size = manufacturers.size();
        for (int i = 0; i < size; i++) {
            message = Message.obtain();
            message.what = 0;
            message.obj = manufacturers.get(i);

            weakHandler.sendMessageDelayed(message, i * delay);
        }

        message = Message.obtain();
        message.what = -1;
        weakHandler.sendMessageDelayed(message, delay * size);
    }
}
