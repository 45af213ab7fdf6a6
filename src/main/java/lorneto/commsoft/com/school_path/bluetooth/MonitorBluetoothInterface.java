/*
 * Callbacks a listener implements to receive a matched beacon and a Bluetooth status flag.
 */
package lorneto.commsoft.com.school_path.bluetooth;

public interface MonitorBluetoothInterface {

    void getIBeacon(iBeaconClass.iBeacon iBeacon);

    void isBluetooth(boolean isBluetooth);
}
