/*
 * Checks, under Robolectric, the iBeacon parser, the scanning receiver and the month calendar
 * view. The helpers build a 30-byte advertisement, switch on the shadowed adapter and push an
 * advertisement into every LE scan callback the receiver has registered, so the tests drive
 * scanning by calling the callbacks directly. A receiver that finds its beacon must stop scanning,
 * and the tests check this by watching the adapter's callback list go empty. The calendar test
 * moves across a year end and then checks the cells of the month it shows.
 */
package lorneto.commsoft.com.school_path;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothAdapter;

import lorneto.commsoft.com.school_path.bluetooth.MonitorBluetoothInterface;
import lorneto.commsoft.com.school_path.bluetooth.MonitorBluetoothReceiver;
import lorneto.commsoft.com.school_path.bluetooth.iBeaconClass;
import lorneto.commsoft.com.school_path.view.KCalendar;

@RunWith(RobolectricTestRunner.class)
public class BeaconTest {
    /**
     * Target proximity UUID, written in upper case; the second receiver test sends it in lower
     * case and still expects a match.
     */
    static final String UUID = "FDA50693-A4E2-4FB1-AFCF-C6EB07647825";

    /** A beacon's advertisement: a flags record, then the iBeacon record (Apple 0x004C, type 0x02 0x15). */
    static byte[] ad(String uuid, int major, int minor) {
        // Layout: 9 header bytes, the 16 UUID bytes at 9 to 24, major at 25 and 26, minor at 27
        // and 28, both big-endian, and the tx power at 29.
        byte[] b = new byte[30];
        byte[] head = {2, 1, 6, 0x1a, (byte) 0xff, 0x4c, 0, 2, 0x15};
        System.arraycopy(head, 0, b, 0, 9);
        String hex = uuid.replace("-", "");
        // Each pair of hex digits becomes one byte, so "7F" parses to 127; values above 127 wrap
        // to negative after the byte cast.
        for (int i = 0; i < 16; i++) b[9 + i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        // High byte first: minor 101 gives 0 and 101, and major 999 (3 × 256 + 231) gives 3 and
        // 231, which is stored as -25.
        b[25] = (byte) (major >> 8); b[26] = (byte) major; b[27] = (byte) (minor >> 8); b[28] = (byte) minor;
        // The parser test expects this byte back as txPower, apart from the rssi the callback
        // passes in.
        b[29] = (byte) -59;
        return b;
    }

    /** The shadow of the adapter the app gets from BluetoothManager, switched on as on a phone with Bluetooth on. */
    static ShadowBluetoothAdapter adapter() {
        // The test that sets the adapter off and then asserts that getDefaultAdapter() is on
        // relies on this being the same adapter that the receiver switches on.
        BluetoothAdapter a = ((BluetoothManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(a).setEnabled(true);
        return shadowOf(a);
    }

    static void beacon(ShadowBluetoothAdapter a, String uuid, int major, int minor) {
        // The address only has to be valid for getRemoteDevice; the device is only handed on to
        // the callbacks.
        BluetoothDevice d = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        // The list is copied because a matching callback stops the scan and removes itself while
        // the loop runs. The rssi of -60 is separate from the -59 inside the record.
        for (BluetoothAdapter.LeScanCallback cb : new ArrayList<>(a.getLeScanCallbacks())) cb.onLeScan(d, -60, ad(uuid, major, minor));
    }

    @Test
    public void fromScanDataReadsOnlyIBeaconRecords() {
        // A null device is accepted, and the rssi of -70 comes from the argument, not from the
        // record.
        iBeaconClass.iBeacon b = iBeaconClass.fromScanData(null, -70, ad(UUID, 1, 101));
        assertTrue(UUID.equalsIgnoreCase(b.proximityUuid));
        assertEquals(1, b.major);
        assertEquals(101, b.minor);
        assertEquals(-59, b.txPower);
        assertEquals(-70, b.rssi);
        byte[] other = ad(UUID, 1, 101);
        // Offset 5 is the first byte of the company id in the header, so the record is no longer
        // recognised.
        other[5] = 0x06; // another maker's record
        assertNull(iBeaconClass.fromScanData(null, -70, other));
        // Cutting the array to 20 bytes ends it inside the UUID; the parser returns null instead
        // of throwing.
        assertNull(iBeaconClass.fromScanData(null, -70, Arrays.copyOf(ad(UUID, 1, 101), 20)));
    }

    @Test
    public void receiverMatchesMajorMinorThenUuidAndStops() {
        ShadowBluetoothAdapter a = adapter();
        final List<iBeaconClass.iBeacon> seen = new ArrayList<>();
        final List<Boolean> told = new ArrayList<>();
        MonitorBluetoothInterface listener = new MonitorBluetoothInterface() {
            public void getIBeacon(iBeaconClass.iBeacon b) { seen.add(b); }
            public void isBluetooth(boolean f) { told.add(f); }
        };
        // All settings are made before init, which registers exactly one scan callback.
        MonitorBluetoothReceiver r = new MonitorBluetoothReceiver();
        r.setMajor(1);
        r.setMinor(101);
        r.setProximityUuid(UUID);
        r.setMonitorBluetoothInterface(listener);
        r.init(RuntimeEnvironment.getApplication());
        assertEquals(1, a.getLeScanCallbacks().size());
        // Neither the UUID nor the minor matches, so nothing is reported and the one callback
        // stays registered.
        beacon(a, "11111111-2222-3333-4444-555555555555", 1, 999);
        assertTrue(seen.isEmpty());
        assertEquals(1, a.getLeScanCallbacks().size());
        // The UUID is foreign but major and minor match, so the beacon is accepted. The listener
        // hears isBluetooth(true) once and the scan stops.
        beacon(a, "11111111-2222-3333-4444-555555555555", 1, 101);
        assertEquals(1, seen.size());
        assertEquals(Arrays.asList(true), told);
        assertTrue(a.getLeScanCallbacks().isEmpty());

        // With no major or minor set, only the UUID decides, and it is compared ignoring case. The
        // same listener is reused, so seen grows from one entry to two.
        MonitorBluetoothReceiver u = new MonitorBluetoothReceiver();
        u.setProximityUuid(UUID);
        u.setMonitorBluetoothInterface(listener);
        u.init(RuntimeEnvironment.getApplication());
        beacon(a, "11111111-2222-3333-4444-555555555555", 7, 8);
        assertEquals(1, seen.size());
        beacon(a, UUID.toLowerCase(), 7, 8);
        assertEquals(2, seen.size());
        assertEquals(8, seen.get(1).minor);
        assertTrue(a.getLeScanCallbacks().isEmpty());
    }

    @Test
    public void receiverScansOnceTheAdapterItSwitchesOnIsOn() {
        ShadowBluetoothAdapter a = adapter();
        // The adapter starts off, so init itself has to switch it on, which the next assertion
        // checks.
        a.setEnabled(false);
        MonitorBluetoothReceiver r = new MonitorBluetoothReceiver();
        r.setProximityUuid(UUID);
        r.init(RuntimeEnvironment.getApplication());
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        // The state broadcast reaches the receiver only once the main looper runs; after that,
        // exactly one scan callback exists.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, a.getLeScanCallbacks().size());
        // scanLeDevice(false) takes the callback off the adapter again.
        r.scanLeDevice(false);
        assertTrue(a.getLeScanCallbacks().isEmpty());
    }

    @Test
    public void calendarCrossesYearEndAndColoursTheDate() {
        KCalendar c = new KCalendar(RuntimeEnvironment.getApplication());
        final List<String> changes = new ArrayList<>();
        c.setOnCalendarDateChangedListener((y, m) -> changes.add(y + "/" + m));
        // showCalendar itself does not fire the listener: the list holds only the three changes
        // made by the later moves, with months unpadded.
        c.showCalendar(2026, 12);
        c.nextMonth();
        assertEquals(2027, c.getCalendarYear());
        assertEquals(1, c.getCalendarMonth());
        c.lastMonth();
        c.lastMonth();
        assertEquals(Arrays.asList("2027/1", "2026/12", "2026/11"), changes);
        // December dates are decorated while November shows; moving to December must still paint
        // them.
        c.setCalendarDayBgColor("2026-12-05", R.drawable.calendar_date_focused);
        c.addMarks(Arrays.asList("2026-12-06"), 0);
        c.nextMonth();
        // Cells are tagged with "yyyy-MM-dd". December 5, 2026 is a Saturday and sits at index 6
        // of its row, so rows start on Sunday.
        TextView five = (TextView) c.findViewWithTag("2026-12-05");
        assertEquals("5", five.getText().toString());
        assertEquals(6, ((android.view.ViewGroup) five.getParent()).indexOfChild(five));
        assertEquals(R.drawable.calendar_date_focused, shadowOf(five.getBackground()).getCreatedFromResId());
        TextView six = (TextView) c.findViewWithTag("2026-12-06");
        assertNull(six.getBackground());
        // A mark underlines the day text and adds no background, and unmarked days keep the
        // underline flag clear.
        assertTrue((six.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        assertEquals(0, ((TextView) c.findViewWithTag("2026-12-04")).getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG);
        // November 30 falls in December's first week row, yet no cell carries its tag.
        assertNull(c.findViewWithTag("2026-11-30"));
    }
}
