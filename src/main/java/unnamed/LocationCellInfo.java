/*
 * The location side of the device signals: permissions, whether location services are on, the current fix and the
 * cell towers. Its executor receives LocationManager.getCurrentLocation's answer; prefs keeps TaskDispatcher kind 2's
 * "wifi_scans" times. It uses the preferences file "location_signals", the SPOOF_PACKAGES names (known mock
 * location apps), the fix map {latitude, longitude, accuracyM, ageS, provider, mock} (null without a fix, 5 s wait),
 * the cell map {type, registered, dbm}, and rejecting the redacted BSSID 02:00:00:00:00:00.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.SystemClock;
import android.telephony.CellInfo;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Each call reads the system services afresh; only the executor and prefs last as long as the
 * instance.
 */
public final class LocationCellInfo {
    public static final List SPOOF_PACKAGES = ListFactory.of("com.lexa.fakegps", "com.incorporateapps.fakegps.fre",
            "com.blogspot.newapphorizons.fakegps", "com.theappninjas.fakegpsjoystick");
    private static final String FINE = "android.permission.ACCESS_FINE_LOCATION";
    public final Context context;
    public final SharedPreferences prefs;
    /**
     * This is a single thread, so location answers arrive one at a time and never on the thread
     * waiting in currentLocation.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public LocationCellInfo(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("location_signals", 0);
    }

    public boolean hasPermission(String permission) {
        // 0 is PERMISSION_GRANTED; a denied permission returns a different value.
        return context.checkSelfPermission(permission) == 0;
    }

    public boolean isLocationEnabled() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return manager.isLocationEnabled();
        }
        // Before API 28 (P) there is no single switch, so location counts as on when either the
        // GPS or the network provider is enabled.
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public String locationPrecision() {
        // Fine permission wins: with both granted the answer is precise, and with neither it is
        // denied.
        if (hasPermission(FINE)) {
            return "precise";
        }
        return hasPermission("android.permission.ACCESS_COARSE_LOCATION") ? "approximate" : "denied";
    }

    public static Object currentLocation(LocationCellInfo info) throws InterruptedException {
        LocationManager manager = (LocationManager) info.context.getSystemService(Context.LOCATION_SERVICE);
        // The provider follows the permission. GPS needs fine location, so a coarse-only grant
        // uses the network provider.
        String provider = info.hasPermission(FINE) ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        Location fix = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            LocationFixCallback callback = new LocationFixCallback();
            CancellationSignal cancel = new CancellationSignal();
            manager.getCurrentLocation(provider, cancel, info.executor, callback);
            // This waits up to 5 s. On timeout the request is cancelled and callback.fix is read
            // as it stands, which is null unless the answer arrived just then.
            if (!callback.latch.await(5, TimeUnit.SECONDS)) {
                cancel.cancel();
            }
            fix = callback.fix;
        }
        // Below API 30 (R), or when the current fix came back null, the cached last fix is used.
        // If there is none either, the whole result is null.
        if (fix == null) {
            fix = manager.getLastKnownLocation(provider);
        }
        if (fix == null) {
            return null;
        }
        // Integer division floors to whole seconds: a fix 2.7 s old gives 2700000000 ns and an age
        // of 2. max keeps the age at 0 if the fix time is ahead of the clock.
        long age = (SystemClock.elapsedRealtimeNanos() - fix.getElapsedRealtimeNanos()) / 1000000000L;
        return MapHelper.of(new ValuePair("latitude", fix.getLatitude()), new ValuePair("longitude", fix.getLongitude()),
                new ValuePair("accuracyM", fix.hasAccuracy() ? fix.getAccuracy() : null),
                new ValuePair("ageS", Math.max(0L, age)), new ValuePair("provider", fix.getProvider()),
                new ValuePair("mock", Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? fix.isMock() : fix.isFromMockProvider()));
    }

    public static List cellInfo(LocationCellInfo info) {
        List<CellInfo> cells = ((TelephonyManager) info.context.getSystemService(Context.TELEPHONY_SERVICE)).getAllCellInfo();
        // A null cell list gives null, while an empty one gives an empty list, so callers can tell
        // the two apart.
        if (cells == null) {
            return null;
        }
        ArrayList result = new ArrayList<>(cells.size());
        for (CellInfo cell : cells) {
            result.add(MapHelper.of(
                    new ValuePair("type", cell.getClass().getSimpleName().replace("CellInfo", "").toLowerCase(Locale.ROOT)),
                    new ValuePair("registered", cell.isRegistered()),
                    new ValuePair("dbm", Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? cell.getCellSignalStrength().getDbm() : null)));
        }
        return result;
    }

    public static boolean isValidMacAddress(String address) {
        // Only lowercase hex in six colon-separated pairs passes. So 0a:1b:2c:3d:4e:5f is valid
        // but 0A:1B:2C:3D:4E:5F is not.
        return address != null && address.matches("[0-9a-f]{2}(:[0-9a-f]{2}){5}") && !address.equals("02:00:00:00:00:00");
    }
}
