/*
 * Keeps one GATT connection at a time through the lazily made singleton. connect closes any other
 * link and starts a new one; the callback then discovers services and takes the first writable
 * characteristic for sendData. It then writes the notification descriptors one by one and tells
 * the listeners the device is connected only when that queue is empty. Scan results, notifications
 * and disconnects also go out to every listener. close, or a disconnect of the current link, drops
 * both the link and its write characteristic, so sendData drops frames until the next connection
 * is ready.
 */
package com.prirolia.ui.activity.set.helper.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * BLE-GATT link to the pairing helper and the Bluetooth plugs: scan, connect to one device,
 * write command frames to it and hand its notifications to the registered listeners.
 */
public class Bluetooth {

	/** Client Characteristic Configuration descriptor, which switches notifications on. */
	private static final UUID CCC_DESCRIPTOR = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

	private static Bluetooth instance;

	/**
	 * Copy-on-write, so GATT callbacks can walk the list on their own thread while listeners are
	 * added or removed.
	 */
	public final List<RemoteNotifyListener> listeners = new CopyOnWriteArrayList<>();

	private BluetoothGatt gatt;
	private BluetoothGattCharacteristic writeCharacteristic;
	/**
	 * GATT handles one request at a time, so descriptors wait here and each onDescriptorWrite
	 * starts the next.
	 */
	private final List<BluetoothGattDescriptor> pendingDescriptors = new ArrayList<>();

	public static synchronized Bluetooth getInstance() {
		if (instance == null) {
			instance = new Bluetooth();
		}
		return instance;
	}

	/** Writes the next queued descriptor, one at a time; when none is left the link is ready. */
	private void writeNextDescriptor(BluetoothGatt g) {
		while (!pendingDescriptors.isEmpty()) {
			// A descriptor whose write cannot start is dropped and the next one is tried. With two
			// notifying characteristics, the first is written, its callback writes the second, and
			// that callback finds the queue empty and reports the connection.
			if (g.writeDescriptor(pendingDescriptors.remove(0))) {
				return;
			}
		}
		for (RemoteNotifyListener listener : listeners) {
			listener.connectedWithDevice(g.getDevice());
		}
	}

	private BluetoothAdapter getAdapter(Context context) {
		BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
		// null when the Bluetooth service is unavailable; each caller checks for it.
		return manager == null ? null : manager.getAdapter();
	}

	public boolean isSupportBle(Context context) {
		return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE) && getAdapter(context) != null;
	}

	public boolean isBleEnable(Context context) {
		BluetoothAdapter adapter = getAdapter(context);
		return adapter != null && adapter.isEnabled();
	}

	/**
	 * Asks the user to switch Bluetooth on; the answer comes to onActivityResult with requestCode.
	 */
	public void enableBle(Activity activity, int requestCode) {
		activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), requestCode);
	}

	/**
	 * Starts an LE scan; each device found goes to scanDeviceResult. Stop it with stopScanner.
	 */
	public BluetoothAdapter.LeScanCallback scanner(Context context) {
		BluetoothAdapter adapter = getAdapter(context);
		BluetoothAdapter.LeScanCallback callback = new BluetoothAdapter.LeScanCallback() {
			@Override
			public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
				for (RemoteNotifyListener listener : listeners) {
					listener.scanDeviceResult(device);
				}
			}
		};
		// The callback is returned even when no scan started, so the caller still has something to
		// hand to stopScanner.
		if (adapter != null) {
			adapter.startLeScan(callback);
		}
		return callback;
	}

	public void stopScanner(BluetoothAdapter.LeScanCallback callback) {
		// Uses the default adapter rather than a Context, so stopping needs only the callback.
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter != null && callback != null) {
			adapter.stopLeScan(callback);
		}
	}

	/**
	 * Connects to the device at address, unless it is the one already connected.
	 */
	public synchronized void connect(Context context, String address) {
		BluetoothAdapter adapter = getAdapter(context);
		if (adapter == null || address == null) {
			return;
		}
		// A second connect to the same address keeps the current link; any other address tears
		// that link down first.
		if (gatt != null && address.equals(gatt.getDevice().getAddress())) {
			return;
		}
		close();
		// autoConnect false makes a direct attempt rather than waiting in the background for the
		// device to appear.
		gatt = adapter.getRemoteDevice(address).connectGatt(context, false, gattCallback);
	}

	/**
	 * Writes one frame to the connected device; without a connection it is dropped.
	 */
	public synchronized void sendData(byte[] data) {
		if (gatt == null || writeCharacteristic == null || data == null) {
			return;
		}
		// The value and the write share one characteristic, which is why the method is
		// synchronized.
		writeCharacteristic.setValue(data);
		gatt.writeCharacteristic(writeCharacteristic);
	}

	public synchronized void close() {
		if (gatt != null) {
			gatt.disconnect();
			gatt.close();
			gatt = null;
		}
		writeCharacteristic = null;
	}

	public void registerRemoteNotifyListener(RemoteNotifyListener listener) {
		// A listener registered twice is kept only once, so it is not called twice per event.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void unregisterRemoteNotifyListener(RemoteNotifyListener listener) {
		listeners.remove(listener);
	}

	public void clearListener() {
		listeners.clear();
	}

	private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
		@Override
		public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
			if (newState == BluetoothProfile.STATE_CONNECTED) {
				// Characteristics are known only after discovery; onServicesDiscovered continues
				// the setup.
				g.discoverServices();
			} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
				synchronized (Bluetooth.this) {
					// Only the current link is cleared; a callback from a link that close already
					// replaced leaves the new one alone, though listeners still hear of it.
					if (gatt == g) {
						g.close();
						gatt = null;
						writeCharacteristic = null;
					}
				}
				for (RemoteNotifyListener listener : listeners) {
					listener.disConnectWithDevice(g.getDevice());
				}
			}
		}

		/** The device's frames go out on its first writable characteristic and come back on its notifying ones. */
		@Override
		public void onServicesDiscovered(BluetoothGatt g, int status) {
			// Entries left over from an earlier discovery are discarded.
			pendingDescriptors.clear();
			for (BluetoothGattService service : g.getServices()) {
				for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
					int properties = characteristic.getProperties();
					// The first writable characteristic in service order wins; later ones are
					// skipped while writeCharacteristic is set.
					if (writeCharacteristic == null && (properties & (BluetoothGattCharacteristic.PROPERTY_WRITE
							| BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
						writeCharacteristic = characteristic;
					}
					if ((properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
						// This enables delivery on the phone's side only; the device starts
						// notifying after its CCC descriptor is written.
						g.setCharacteristicNotification(characteristic, true);
						BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CCC_DESCRIPTOR);
						if (descriptor != null) {
							descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
							pendingDescriptors.add(descriptor);
						}
					}
				}
			}
			writeNextDescriptor(g);
		}

		@Override
		public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
			writeNextDescriptor(g);
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
			for (RemoteNotifyListener listener : listeners) {
				listener.readCMD(characteristic.getValue(), g.getDevice());
			}
		}
	};

	public interface RemoteNotifyListener {

		void scanDeviceResult(BluetoothDevice device);

		void connectedWithDevice(BluetoothDevice device);

		void disConnectWithDevice(BluetoothDevice device);

		void readCMD(byte[] value, BluetoothDevice device);
	}
}
