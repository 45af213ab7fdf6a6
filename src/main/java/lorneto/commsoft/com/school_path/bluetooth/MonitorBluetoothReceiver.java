/*
 * Scans for Bluetooth LE advertisements, parses each into an iBeacon through
 * iBeaconClass.fromScanData, and reports the first one matching the configured major and minor, or
 * else the configured proximity UUID. init must run first because it looks up the adapter that
 * scanLeDevice uses; if the adapter is off, init switches it on and leaves starting the scan to
 * stateReceiver once the adapter reports STATE_ON. On a match the listener gets getIBeacon and
 * then isBluetooth(true), and scanning stops. The waitingForOn flag, shared by init, scanLeDevice
 * and stateReceiver, ensures the state receiver is unregistered only while it is registered.
 */
package lorneto.commsoft.com.school_path.bluetooth;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

/**
 * 蓝牙监听类
 */
public class MonitorBluetoothReceiver {

    private Context context;
    private BluetoothManager bluetoothManager;
    private BluetoothAdapter mBluetoothAdapter;

    private MonitorBluetoothInterface monitorBluetoothInterface;
    /**
     * True only between registering stateReceiver in init and either STATE_ON arriving or
     * scanLeDevice(false); it keeps unregisterReceiver from being called a second time.
     */
    private boolean waitingForOn;

    private String proximityUuid;
    /**
     * major and minor are matched only when both are greater than zero; the default 0 disables
     * that branch, leaving only the UUID check.
     */
    public int major;
    public int minor;

    public int getMajor() {
        return major;
    }

    public void setMajor(int major) {
        this.major = major;
    }

    public int getMinor() {
        return minor;
    }

    public void setMinor(int minor) {
        this.minor = minor;
    }

    public MonitorBluetoothInterface getMonitorBluetoothInterface() {
        return monitorBluetoothInterface;
    }

    public void setMonitorBluetoothInterface(MonitorBluetoothInterface monitorBluetoothInterface) {
        this.monitorBluetoothInterface = monitorBluetoothInterface;
    }

    public String getProximityUuid() {
        return proximityUuid;
    }

    public void setProximityUuid(String proximityUuid) {
        this.proximityUuid = proximityUuid;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void init(Context context) {
        this.context = context;
        // BluetoothManager服务在API 级别18之后才可用
        // 检查蓝牙是否开启、不支持时返回
        bluetoothManager = (BluetoothManager) this.context.getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        // With no adapter the user only sees a toast; no receiver is registered and no scan
        // starts.
        if (mBluetoothAdapter == null) {
            Toast.makeText(this.context, "不支持蓝牙", Toast.LENGTH_SHORT).show();
        } else if (!mBluetoothAdapter.isEnabled()) {
            // enable() returns before the adapter is on, so the scan starts when it reports on.
            waitingForOn = true;
            this.context.registerReceiver(stateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
            mBluetoothAdapter.enable();
        } else {
            scanLeDevice(true);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void scanLeDevice(final boolean enable) {
        if (enable) {
            Log.i("scanlog","scanleDevice...");
            mBluetoothAdapter.startLeScan(mLeScanCallback);
        } else if (mBluetoothAdapter != null) {
            // Stopping before the adapter came on also drops the wait for it.
            if (waitingForOn) {
                waitingForOn = false;
                context.unregisterReceiver(stateReceiver);
            }
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
        }
    }

    private BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as ERROR, and intermediate states such as STATE_TURNING_ON
            // fall through, so the receiver stays registered until the adapter is fully on.
            if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR) == BluetoothAdapter.STATE_ON) {
                waitingForOn = false;
                MonitorBluetoothReceiver.this.context.unregisterReceiver(this);
                scanLeDevice(true);
            }
        }
    };

    // 搜索设备的回调
    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            iBeaconClass.iBeacon iBeacon = iBeaconClass.fromScanData(device, rssi, scanRecord);
            if (iBeacon != null) {
                Log.i("scanlog","scanlog monitor:"+iBeacon+","+proximityUuid+","+major+","+minor);
                Log.i("scanlog","scanlog monitor:"+iBeacon.proximityUuid+","+proximityUuid);
                // Example: with major 3 and minor 5 set, a beacon advertising 3/5 matches here;
                // one advertising 3/6 falls to the UUID check below and still matches if its UUID
                // equals proximityUuid.
                if (major > 0 && minor > 0
                        && iBeacon.major == major && minor == iBeacon.minor) {
                    if (monitorBluetoothInterface != null) {
                        monitorBluetoothInterface.getIBeacon(iBeacon);
                        monitorBluetoothInterface.isBluetooth(true);
                    }
                    Log.i("scanlog","scanlog monitor 1:"+major+","+minor);
                    // Stopping the scan here means another scanLeDevice(true) call is needed to
                    // look for a further beacon.
                    scanLeDevice(false);
                } else if (proximityUuid != null && proximityUuid.trim().length() > 0
                        && iBeacon.proximityUuid.equalsIgnoreCase(proximityUuid)) {
                    if (monitorBluetoothInterface != null) {
                        monitorBluetoothInterface.getIBeacon(iBeacon);
                        monitorBluetoothInterface.isBluetooth(true);
                    }
                    Log.i("scanlog","scanlog monitor 2:"+proximityUuid+","+iBeacon.proximityUuid);
                    scanLeDevice(false);
                }
            }
        }
    };
}
