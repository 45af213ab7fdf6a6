/*
 * Walks the AD structures of a BLE scan record, each one a length byte followed by that many bytes
 * of type and data. It stops at the first manufacturer-specific structure that carries the iBeacon
 * prefix. From it, it builds an iBeacon with the UUID as dashed hex, big-endian major and minor, a
 * signed tx power, and the given RSSI, name and address.
 */
package lorneto.commsoft.com.school_path.bluetooth;

import android.bluetooth.BluetoothDevice;

/**
 * Reads an Apple iBeacon advertisement from a BLE scan record.
 */
public class iBeaconClass {

    public static class iBeacon {
        public String name;
        public String bluetoothAddress;
        public String proximityUuid;
        public int major;
        public int minor;
        public int txPower;
        public int rssi;
    }

    /**
     * Returns the beacon when the record holds a manufacturer-specific AD structure starting
     * 0x4C 0x00 0x02 0x15 followed by UUID(16), major(2), minor(2), tx power(1); else null.
     */
    public static iBeacon fromScanData(BluetoothDevice device, int rssi, byte[] scanRecord) {
        int i = 0;
        // i + 1 < length makes sure the type byte after the length byte can be read.
        while (i + 1 < scanRecord.length) {
            int len = scanRecord[i] & 0xff;
            // A zero length, as in trailing padding, or a structure that runs past the array ends
            // the scan with null. This check also keeps every index up to i + len in range.
            if (len == 0 || i + len >= scanRecord.length) {
                return null;
            }
            int p = i + 2;
            // 26 is type 1 + company id 2 + 0x02 0x15 2 + UUID 16 + major 2 + minor 2 + tx 1, so
            // the last read, at p + 20 = i + 26, stays inside the structure.
            if ((scanRecord[i + 1] & 0xff) == 0xff && len >= 26
                    && (scanRecord[p] & 0xff) == 0x4c && scanRecord[p + 1] == 0x00
                    && scanRecord[p + 2] == 0x02 && scanRecord[p + 3] == 0x15) {
                p += 4;
                StringBuilder hex = new StringBuilder();
                for (int k = 0; k < 16; k++) {
                    // Dashes before bytes 4, 6, 8 and 10 give the 8-4-4-4-12 layout.
                    if (k == 4 || k == 6 || k == 8 || k == 10) {
                        hex.append('-');
                    }
                    hex.append(String.format("%02x", scanRecord[p + k] & 0xff));
                }
                iBeacon beacon = new iBeacon();
                beacon.proximityUuid = hex.toString();
                // Big-endian, so bytes 0x01 0x02 give 258; masking keeps bytes above 0x7f
                // positive.
                beacon.major = ((scanRecord[p + 16] & 0xff) << 8) | (scanRecord[p + 17] & 0xff);
                beacon.minor = ((scanRecord[p + 18] & 0xff) << 8) | (scanRecord[p + 19] & 0xff);
                // Not masked, so the value stays signed: 0xC5 gives -59.
                beacon.txPower = scanRecord[p + 20];
                beacon.rssi = rssi;
                if (device != null) {
                    beacon.name = device.getName();
                    beacon.bluetoothAddress = device.getAddress();
                }
                return beacon;
            }
            // Skips the length byte plus len bytes to reach the next structure.
            i += len + 1;
        }
        return null;
    }
}
