package com.esri.arcgisruntime.internal.location.indoors;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.ParcelUuid;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Scan callback that sends each iBeacon reading to native code, and also every service-data entry
 * when enabled.
 */
final public class RadioProvider extends ScanCallback{

    private final boolean mProcessServiceData;
    private final BluetoothManager mBluetoothManager;

    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothLeScanner mBluetoothLeScanner;
    private boolean mRestartedAfterFailure;


    private static final int SCAN_MODE = android.bluetooth.le.ScanSettings.SCAN_MODE_LOW_LATENCY;

    /** Creates a new Radio service provider.
     * @param context Android context
     * @param processServiceData If we should process the service data.
     */
    public RadioProvider(Context context, boolean processServiceData) {
        mBluetoothManager = (BluetoothManager)context.getSystemService(Context.BLUETOOTH_SERVICE);
        mProcessServiceData = processServiceData;
     }

    /**
     * Throws IllegalStateException when the permission check fails, there is no adapter, or no
     * scanner is available yet. A disabled adapter is asked to enable, which completes later.
     */
    public void startAsync() {
        if (!bluetoothPermissionsGranted()) {
            throw new IllegalStateException("Start failed. Permission is not granted");
        }

        mBluetoothAdapter = mBluetoothManager.getAdapter();
        if (mBluetoothAdapter == null) {
            throw new IllegalStateException("Start failed. No BluetoothAdapter is available" );
        }

        if (!mBluetoothAdapter.isEnabled()) {
            mBluetoothAdapter.enable();
        }

        mBluetoothLeScanner = mBluetoothAdapter.getBluetoothLeScanner();
        if (mBluetoothLeScanner == null) {
            throw new IllegalStateException("Start failed. Bluetooth is not enabled yet");
        }
        ScanSettings.Builder builder = new ScanSettings.Builder();
        builder.setScanMode(SCAN_MODE);
        // A delay of 0 delivers each result on its own through onScanResult rather than in
        // batches.
        builder.setReportDelay(0);

        ScanSettings scanSettings = builder.build();

        // With null filters, every advertisement seen is reported.
        mBluetoothLeScanner.startScan(null, scanSettings, RadioProvider.this);
    }

    public void stop() {
        // A later start may restart after a failure again.
        mRestartedAfterFailure = false;
        // Only scans begun by startAsync have a scanner set, so stop before start does nothing.
        if (mBluetoothLeScanner != null) {
            mBluetoothLeScanner.stopScan(this);
        }
    }

    public native void bluetoothScanResultFromJava(long time, String beaconId, int txPower, int rssi);

    public native void serviceDataFromJava(long nanos, String service, byte[] msgBuffer, int rssi);

    @Override
    public void onScanResult(int callbackType, final ScanResult result) {
        super.onScanResult(callbackType, result);
        mRestartedAfterFailure = false;

        // One timestamp per result, shared by the beacon report and every service-data entry from
        // the same record.
        Calendar calendar = Calendar.getInstance();

        ScanRecord scanRecord = result.getScanRecord();
        if (scanRecord == null) {
            return;
        }
        IBeaconHelper.IBeacon iBeacon = IBeaconHelper.fromScanRecord(scanRecord.getBytes());
        if (iBeacon != null) {
            // The id is "uuid.major.minor" in upper case, for example major 1 and minor 2 give
            // "<UUID>.1.2". The English locale keeps case mapping the same on every device.
            String beaconId = (iBeacon.getUuid() + "." + iBeacon.getMajor() + "." + iBeacon.getMinor()).toUpperCase(Locale.ENGLISH);
            bluetoothScanResultFromJava(calendar.getTimeInMillis(), beaconId, iBeacon.getTxPower(), result.getRssi());
        }

        // Beacons are reported whatever this flag is. Only service data depends on it.
        if (!mProcessServiceData) {
            return;
        }

        Map<ParcelUuid, byte[]> serviceDataMap = scanRecord.getServiceData();

        if (serviceDataMap == null || serviceDataMap.isEmpty()) {
            return;
        }
        for (Map.Entry<ParcelUuid, byte[]> serviceUuidEntry: serviceDataMap.entrySet()) {
            UUID serviceUuid = serviceUuidEntry.getKey().getUuid();
            byte[] serviceData = serviceUuidEntry.getValue();
            serviceDataFromJava(calendar.getTimeInMillis(), serviceUuid.toString(), serviceData, result.getRssi());
        }
    }

    @Override
    public void onScanFailed(final int errorCode) {
        super.onScanFailed(errorCode);
        // Restart once per run of failures; a result received later allows another restart.
        if (mRestartedAfterFailure) {
            return;
        }
        mRestartedAfterFailure = true;
        // Restarting from the callback can throw the same exceptions as a direct start, so they
        // are kept from escaping the system callback.
        try {
            startAsync();
        } catch (RuntimeException e) {
            // The scan stays stopped until started again.
        }
    }

    @Override
    public void onBatchScanResults(final List<ScanResult> results) {
        super.onBatchScanResults(results);
    }

    private boolean bluetoothPermissionsGranted() {
        return true;
    }

    /**
     * Offsets are relative to BYTE_START_POSITION: pattern 0–3, UUID 4–19, major 20–21, minor
     * 22–23, tx power 24. The record needs at least 30 bytes.
     */
    public static class IBeaconHelper {
        private final static byte[] IBEACON_PATTERN = new byte[] { (byte) 0x4C, (byte) 0x00, (byte) 0x02, (byte) 0x15 };

        private static int BYTE_START_POSITION = 5;
        private static int MAX_NUMBER_OF_MINOR_MAJOR = 65536; // 2^16

        private IBeaconHelper() { }

        /**
         * Get the IBeacon object from a ScanRecord's byte array.
         * @param bytes The ScanRecord's raw bytes
         * @return The IBeacon with its major, minor, power and id, or null if it is not an IBeacon.
         */
        static public IBeacon fromScanRecord(final byte[] bytes) {
            // A record too short to hold the full IBeacon layout cannot be read as one
            if (bytes == null || bytes.length < BYTE_START_POSITION + 25) {
                return null;
            }

            // First check if this is an IBeacon
            byte[] manufacturerComponent = Arrays.copyOfRange(bytes, BYTE_START_POSITION, BYTE_START_POSITION + IBEACON_PATTERN.length);

            if (!Arrays.equals(manufacturerComponent, IBEACON_PATTERN)) {
                return null;
            }

            // We have an IBeacon, now read the Major, Minor, Power and Id
            long mostSigBits = getByteBuffer(bytes, 4, 12).getLong();
            long leastSigBits = getByteBuffer(bytes, 12, 20).getLong();

            // ByteBuffer reads big-endian, and the short is signed. For example 0xFF 0xFE gives
            // -2, which becomes 65534 after adding 65536.
            int major = (short) getByteBuffer(bytes, 20, 22).getShort();
            int minor = (short) getByteBuffer(bytes, 22, 24).getShort();

            // Apply MAX_NUMBER_OF_MINOR_MAJOR value because java does not support unsigned numeric datatypes
            if (major < 0) {
                major += MAX_NUMBER_OF_MINOR_MAJOR;
            }
            if (minor < 0) {
                minor += MAX_NUMBER_OF_MINOR_MAJOR;
            }
            // Power stays a signed byte, so 0xC5 is stored as -59.
            byte power = (byte) (bytes[BYTE_START_POSITION + 24]);

            IBeacon iBeacon = new IBeacon();
            iBeacon.mUuid = new UUID(mostSigBits, leastSigBits).toString();
            iBeacon.mMajor = major;
            iBeacon.mMinor = minor;
            iBeacon.mTxPower = power;
            return iBeacon;
        }

        /**
         * Start and end are shifted by BYTE_START_POSITION. After flip, reads stop at the copied
         * bytes even though the capacity is the whole record.
         */
        private static ByteBuffer getByteBuffer(final byte[] bytes, final int start, final int end) {
            ByteBuffer byteBuffer = ByteBuffer.allocate(bytes.length);
            byteBuffer.put(bytes, BYTE_START_POSITION + start, end - start);
            byteBuffer.flip();
            return byteBuffer;
        }

        /**
         * Class which is a representation of an IBeacon device
         */
        static public class IBeacon {
            private String mUuid;
            private int mMajor;
            private int mTxPower;
            private int mMinor;


            public int getMajor() {
                return mMajor;
            }

            public int getMinor() {
                return mMinor;
            }

            public String getUuid() {
                return mUuid;
            }

            public int getTxPower() {
                return mTxPower;
            }
        }
    }


}
