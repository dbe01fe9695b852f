/*
 * Tests the device-signals collector behind MainActivity's device_signals channel, with
 * Robolectric shadows standing in for settings, connectivity, packages, telephony, location and
 * Wi-Fi. Collection runs on the collector's I/O or background executor and answers only after the
 * main looper runs. Signal maps are built section by section. A failing section becomes an entry
 * in a capped errors list, and a null result is dropped or kept depending on the helper used.
 * Permission requests stay unanswered until the activity delivers the system result; the answer
 * then reports granted, denied or permanently_denied from the result and the rationale flag.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import com.prisavik.prisavik.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;
import org.robolectric.shadows.WifiScanResultBuilder;

@RunWith(RobolectricTestRunner.class)
public class SignalCollectorTest {
    private static final String FINE = "android.permission.ACCESS_FINE_LOCATION";
    private static final String COARSE = "android.permission.ACCESS_COARSE_LOCATION";
    private static final String PHONE = "android.permission.READ_PHONE_STATE";
    private static final String NUMBERS = "android.permission.READ_PHONE_NUMBERS";
    private Application app;
    private MainActivity activity;
    private SignalCollector collector;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        collector = activity.signalCollector;
    }

    /** Calls a device_signals method, checks it is answered only by the main thread after the executor ran. */
    private Map call(String method, ExecutorService executor) throws Exception {
        ChannelMessenger.Answer answer = activity.messenger.call("prisavik/device_signals", method, null);
        executor.submit(() -> { }).get();
        assertFalse(answer.answered);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(answer.answered);
        return (Map) answer.value;
    }

    /** The system's answer to a permission request, delivered the way the framework does. */
    private void permissionResult(int code, String[] permissions, int... results) {
        // Delivers the result through the activity-result path, using the requestPermissions key
        // and the names and results extras that dispatch reads.
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", code, Activity.RESULT_OK,
                new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permissions)
                        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }

    private void grant(String... permissions) {
        shadowOf(app).grantPermissions(permissions);
    }

    @Test
    public void collectAnswersDeviceSignals() throws Exception {
        // Sets up an ANDROID_ID, an active network with Wi-Fi and VPN transports, and one
        // installed package that later appears in torAppsInstalled.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        PackageInfo tor = new PackageInfo();
        tor.packageName = "org.torproject.android";
        shadowOf(app.getPackageManager()).installPackage(tor);

        Map signals = call("collect", collector.ioExecutor);
        // Key order is asserted exactly, so the collector's map keeps insertion order and sections
        // must be added in this sequence.
        assertEquals(Arrays.asList("signalsVersion", "androidId", "build", "telephony", "network", "torAppsInstalled",
                "device", "locale", "permissions", "gate"), new ArrayList<>(signals.keySet()));
        assertEquals(1, signals.get("signalsVersion"));
        assertEquals("a1b2", signals.get("androidId"));
        Map network = (Map) signals.get("network");
        // Transports are listed in the order they were added, and with the VPN transport present
        // vpnActive is true.
        assertEquals(Arrays.asList("wifi", "vpn"), network.get("transports"));
        assertEquals(true, network.get("vpnActive"));
        assertEquals(Arrays.asList("org.torproject.android"), signals.get("torAppsInstalled"));
        assertEquals(android.os.Build.VERSION.SDK_INT, ((Map) signals.get("build")).get("sdkInt"));
        assertTrue(((Map) signals.get("telephony")).containsKey("simCarrierId"));
        // With the phone permission never requested, it reads never_asked and its gate is false.
        assertEquals("never_asked", ((Map) signals.get("permissions")).get("phoneState"));
        assertEquals(false, ((Map) signals.get("gate")).get("phoneState"));
    }

    @Test
    public void phoneSectionsNeedTheirPermissionsAndFailuresBecomeErrors() throws Exception {
        // Both phone permissions are granted, so the subscription, number and network-type
        // sections run.
        grant(PHONE, NUMBERS);
        SubscriptionManager sm = (SubscriptionManager) app.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
        shadowOf(sm).setActiveSubscriptionInfoList(Arrays.asList(
                SubscriptionInfoBuilder.newBuilder().setId(3).setMcc("262").setMnc("01").buildSubscriptionInfo()));
        shadowOf(sm).setPhoneNumber(3, "+49123");
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setDataNetworkType(TelephonyManager.NETWORK_TYPE_LTE);

        Map signals = collector.buildSignals();
        assertEquals("262", ((Map) ((List) signals.get("subscriptions")).get(0)).get("mcc"));
        assertEquals("+49123", ((Map) ((List) signals.get("phoneNumbers")).get(0)).get("number"));
        assertEquals(TelephonyManager.NETWORK_TYPE_LTE, signals.get("dataNetworkType"));
        // When every section succeeds, no errors key is added at all.
        assertFalse(signals.containsKey("errors"));

        // Revoking the permission in the TelephonyManager shadow makes the network-type read throw
        // SecurityException. The field is then dropped, and the error records the field name and
        // the exception's simple name.
        shadowOf(tm).setReadPhoneStatePermission(false);
        signals = collector.buildSignals();
        assertFalse(signals.containsKey("dataNetworkType"));
        assertEquals(Arrays.asList(MapHelper.of(new ValuePair("field", "dataNetworkType"),
                new ValuePair("reason", "SecurityException"))), signals.get("errors"));
    }

    @Test
    public void nullsAreDroppedOrKeptAndErrorsAreCappedAt20() {
        ArrayList errors = new ArrayList();
        LinkedHashMap signals = new LinkedHashMap();
        // collect drops a null result, while collectAlways stores the key with null.
        SignalCollector.collect(collector, () -> null, "dropped", errors, signals);
        SignalCollector.collectAlways(collector, () -> null, "kept", errors, signals);
        assertEquals(Arrays.asList("kept"), new ArrayList<>(signals.keySet()));
        // 25 rounds of two failing calls give 50 errors, of which only 20 are kept. Field names
        // are prefixed with telephony.
        for (int i = 0; i < 25; i++) {
            SignalCollector.collect(collector, () -> { throw new IllegalStateException(); }, "a", errors, signals);
            SignalCollector.collectAlways(collector, () -> { throw new IllegalStateException(); }, "b", errors, signals);
        }
        assertEquals(20, errors.size());
        assertEquals("telephony.b", ((Map) errors.get(1)).get("field"));
    }

    @Test
    public void collectLocationReportsLocationAndValidWifiPoints() throws Exception {
        // Grants location and Wi-Fi state, enables the Wi-Fi feature and location, and feeds in a
        // GPS fix at 52.5, 13.4.
        grant(FINE, COARSE, "android.permission.ACCESS_WIFI_STATE");
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_WIFI, true);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(52.5);
        fix.setLongitude(13.4);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).simulateLocation(fix);
        WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        ScanResult seen = new WifiScanResultBuilder().setBssid("AA:BB:CC:00:11:22").setRssi(-60).build();
        // ScanResult.timestamp is in microseconds since boot, so subtracting 3,000,000 dates the
        // point 3 s ago, reported as ageS 3.
        seen.timestamp = SystemClock.elapsedRealtimeNanos() / 1000 - 3_000_000;
        // Only the first of these two points is reported; its BSSID comes back lower-cased with
        // its RSSI.
        shadowOf(wm).setScanResults(Arrays.asList(seen,
                new WifiScanResultBuilder().setBssid("02:00:00:00:00:00").setRssi(-40).build()));

        Map signals = call("collectLocation", collector.backgroundExecutor);
        // With fine and coarse location granted, the precision is precise and a cells key is
        // present.
        assertEquals("precise", signals.get("locationPrecision"));
        assertEquals(52.5, ((Map) signals.get("location")).get("latitude"));
        assertTrue(signals.containsKey("cells"));
        List points = (List) ((Map) signals.get("wifi")).get("points");
        assertEquals(1, points.size());
        Map point = (Map) points.get(0);
        assertEquals("aa:bb:cc:00:11:22", point.get("bssid"));
        assertEquals(-60, point.get("rssi"));
        assertEquals(3, point.get("ageS"));

        shadowOf(lm).setLocationEnabled(false);
        // With location switched off, the wifi section is replaced by a location_off reason.
        assertEquals(Map.of("reason", "location_off"), collector.buildLocationSignals().get("wifi"));
    }

    @Test
    public void locationWithoutPermissionIsDenied() {
        // Without permissions the precision is denied, no location, cells or wifi section appears,
        // and the location permission reads never_asked.
        Map signals = collector.buildLocationSignals();
        assertEquals("denied", signals.get("locationPrecision"));
        assertFalse(signals.containsKey("location") || signals.containsKey("cells") || signals.containsKey("wifi"));
        assertEquals("never_asked", ((Map) signals.get("permissions")).get("location"));
    }

    @Test
    public void permissionRequestsAreAnsweredAfterTheResult() {
        String[] phone = {PHONE, NUMBERS};
        assertEquals("never_asked", collector.phoneStatePermission());
        ChannelMessenger.Answer answer = activity.messenger.call("prisavik/device_signals", "requestPhonePermissions", null);
        // The phone request uses code 4211 for both phone permissions and answers nothing until
        // the result arrives.
        assertEquals(4211, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(Arrays.asList(phone), Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        assertFalse(answer.answered);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(PHONE, true);
        // -1 is PackageManager.PERMISSION_DENIED; with the rationale flag true, the answer is
        // denied.
        permissionResult(4211, phone, -1, -1);
        assertEquals("denied", answer.value);

        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(PHONE, false);
        // Once the permission has been asked for and the rationale flag is cleared, a missing
        // permission reads permanently_denied.
        assertEquals("permanently_denied", collector.phoneStatePermission());
        answer = activity.messenger.call("prisavik/device_signals", "requestPhonePermissions", null);
        grant(phone);
        // A granted result (0 is PERMISSION_GRANTED) with the permissions held answers granted.
        permissionResult(4211, phone, 0, 0);
        assertEquals("granted", answer.value);

        answer = activity.messenger.call("prisavik/device_signals", "requestLocationPermissions", null);
        assertEquals(4212, shadowOf(activity).getLastRequestedPermission().requestCode);
        grant(COARSE);
        // Under code 4212, coarse granted and fine denied answers granted with approximate
        // precision and fine permanently_denied, and the pending location request is cleared.
        permissionResult(4212, new String[] {COARSE, FINE}, 0, -1);
        assertEquals(MapHelper.of(new ValuePair("state", "granted"), new ValuePair("precision", "approximate"),
                new ValuePair("fine", "permanently_denied")), answer.value);
        assertNull(collector.pendingLocation);
    }
}
