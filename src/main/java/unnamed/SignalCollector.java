/*
 * SignalCollector answers calls on the "prisavik/device_signals" platform channel with maps of
 * device, telephony, network, location and permission signals. buildSignals and
 * buildLocationSignals each fill a LinkedHashMap in a fixed order, starting with signalsVersion 1,
 * and wrap every section so a failure adds an error entry ({field, reason}, at most 20 per call)
 * instead of stopping the build. Most telephony reads are gated on runtime permission checks and
 * the SDK level, and absent values are omitted or null. Preferences and the location provider sit
 * behind LazyValue, and dispose detaches the channel handler and shuts down every executor.
 */
package unnamed;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import com.prisavik.prisavik.MainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SignalCollector {
    public static final List<String> TOR_PACKAGES = ListFactory.of(new String[] {"org.torproject.android","org.torproject.torbrowser"});
    /**
     * Caps on list sizes and on error entries for one build.
     */
    private static final int MAX_SUBSCRIPTIONS = 8;
    private static final int MAX_PHONE_NUMBERS = 8;
    private static final int MAX_NETWORK_TRANSPORTS = 5;
    private static final int MAX_ERRORS = 20;
    public final Activity activity;
    public final Context context;
    public final CallChannel channel;
    public final ExecutorService ioExecutor;
    public final ExecutorService backgroundExecutor;
    public final Handler mainHandler;
    public final LazyValue prefs;
    public final LazyValue locationProvider;
    public Result pendingPhoneState;
    public Result pendingLocation;

    public SignalCollector(MainActivity activity, ChannelMessenger messenger) {
        this.activity = activity;
        Context applicationContext = activity.getApplicationContext();
        this.context = applicationContext;
        // Calls on this channel are routed to CallbackDispatcher, which holds a reference back to
        // this collector.
        this.channel = new CallChannel(messenger, "prisavik/device_signals");
        // Two single-thread executors, so tasks on each run one at a time in submission order.
        this.ioExecutor = Executors.newSingleThreadExecutor();
        this.backgroundExecutor = Executors.newSingleThreadExecutor();
        this.mainHandler = new Handler(Looper.getMainLooper());
        // Producers are numbered by kind; kind 0 supplies preferences and kind 6 the location
        // provider.
        SignalProducer prefsProducer = new SignalProducer(this, 0);
        this.prefs = new LazyValue(prefsProducer);
        SignalProducer locationProducer = new SignalProducer(this, 6);
        this.locationProvider = new LazyValue(locationProducer);
        this.channel.setMethodCallHandler(new CallbackDispatcher(this, 13));
    }

    public static Integer simSpecificCarrierId(TelephonyManager manager) {
        return manager.getSimSpecificCarrierId();
    }

    public static Integer simCarrierId(TelephonyManager manager) {
        return manager.getSimCarrierId();
    }

    public static Object collectSubscriptions(SignalCollector collector) {
        int permission = collector.context.checkSelfPermission("android.permission.READ_PHONE_STATE");
        List empty = EmptyListHolder.INSTANCE;
        // 0 is PackageManager.PERMISSION_GRANTED; without READ_PHONE_STATE the shared empty list
        // is returned.
        if (permission != 0) {
            return empty;
        }
        List<SubscriptionInfo> activeSubscriptionInfoList = collector.subscriptionManager().getActiveSubscriptionInfoList();
        // A null subscription list is treated as empty, and at most 8 entries are reported.
        Iterable subscriptions = IterableHelper.take(MAX_SUBSCRIPTIONS, activeSubscriptionInfoList != null ? activeSubscriptionInfoList : empty);
        ArrayList result = new ArrayList<>(CollectionSizes.sizeOrDefault(subscriptions));
        for (SubscriptionInfo info : (Iterable<SubscriptionInfo>) subscriptions) {
            int sdk = Build.VERSION.SDK_INT;
            // API 29 added string MCC/MNC, card ID and carrier ID; earlier releases fall back to
            // the integer getters or null.
            boolean atLeastQ = sdk >= Build.VERSION_CODES.Q;
            CharSequence carrierName = info.getCarrierName();
            CharSequence displayName = info.getDisplayName();
            String mcc;
            if (atLeastQ) {
                mcc = info.getMccString();
            } else {
                int value = info.getMcc();
                // A non-positive integer MCC counts as unknown and becomes null; otherwise it goes
                // through TextHelper.padStart with width 3.
                mcc = value > 0 ? TextHelper.padStart(3, String.valueOf(value)) : null;
            }
            String mnc;
            if (atLeastQ) {
                mnc = info.getMncString();
            } else {
                int value = info.getMnc();
                // Negative values and Integer.MAX_VALUE are treated as unknown and become null;
                // otherwise TextHelper.padStart with width 2 is applied.
                mnc = value < 0 || value == Integer.MAX_VALUE ? null : TextHelper.padStart(2, String.valueOf(value));
            }
            result.add(MapHelper.of(new ValuePair[] {
                new ValuePair("subscriptionId", info.getSubscriptionId()),
                new ValuePair("simSlotIndex", info.getSimSlotIndex()),
                new ValuePair("carrierName", carrierName != null ? carrierName.toString() : null),
                new ValuePair("displayName", displayName != null ? displayName.toString() : null),
                new ValuePair("countryIso", info.getCountryIso()),
                new ValuePair("mcc", mcc),
                new ValuePair("mnc", mnc),
                new ValuePair("isEmbedded", sdk >= Build.VERSION_CODES.P ? Boolean.valueOf(info.isEmbedded()) : null),
                new ValuePair("cardId", atLeastQ ? Integer.valueOf(info.getCardId()) : null),
                new ValuePair("carrierId", atLeastQ ? Integer.valueOf(info.getCarrierId()) : null),
                new ValuePair("dataRoaming", info.getDataRoaming() == 1)
            }));
        }
        return result;
    }

    public static Object collectNetwork(SignalCollector collector) {
        ConnectivityManager manager = (ConnectivityManager) collector.context.getSystemService("connectivity");
        Network activeNetwork = manager.getActiveNetwork();
        // With no active network the result is empty transports and no VPN, not null.
        if (activeNetwork == null) {
            return MapHelper.of(new ValuePair[] {
                new ValuePair("transports", EmptyListHolder.INSTANCE),
                new ValuePair("vpnActive", Boolean.FALSE)
            });
        }
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(activeNetwork);
        if (capabilities == null) {
            // Null here makes buildSignals leave out the network key entirely.
            return null;
        }
        List transports = ListFactory.of(new ValuePair[] {
            new ValuePair(NetworkCapabilities.TRANSPORT_WIFI, "wifi"),
            new ValuePair(NetworkCapabilities.TRANSPORT_CELLULAR, "cellular"),
            new ValuePair(NetworkCapabilities.TRANSPORT_ETHERNET, "ethernet"),
            new ValuePair(NetworkCapabilities.TRANSPORT_VPN, "vpn"),
            new ValuePair(NetworkCapabilities.TRANSPORT_BLUETOOTH, "bluetooth")
        });
        ArrayList present = new ArrayList<>();
        // Transports keep this table's order, e.g. a VPN over Wi-Fi gives ["wifi", "vpn"].
        for (Object transport : transports) {
            if (capabilities.hasTransport(((Number) ((ValuePair) transport).first).intValue())) {
                present.add(transport);
            }
        }
        ArrayList names = new ArrayList<>(CollectionSizes.sizeOrDefault(present));
        for (Object transport : present) {
            names.add((String) ((ValuePair) transport).second);
        }
        // The table has five entries, so the cap of five never drops one.
        List limited = IterableHelper.take(MAX_NETWORK_TRANSPORTS, names);
        // A network counts as VPN either by its transport or by lacking the NOT_VPN capability.
        boolean vpnActive = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                || !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN);
        // Mutable because privateDnsActive may be added below.
        Map network = MapHelper.mutableOf(new ValuePair[] {
            new ValuePair("transports", limited),
            new ValuePair("vpnActive", vpnActive),
            new ValuePair("metered", !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED))
        });
        // Private DNS status exists only from API 28, and the key is left out when link properties
        // are null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            LinkProperties linkProperties = manager.getLinkProperties(activeNetwork);
            if (linkProperties != null) {
                network.put("privateDnsActive", linkProperties.isPrivateDnsActive());
            }
        }
        return network;
    }

    public static Object collectPhoneNumbers(SignalCollector collector) {
        Context context = collector.context;
        // Both checks must pass: from API 26 the second one is READ_PHONE_NUMBERS, and before that
        // READ_PHONE_STATE is checked twice.
        if (context.checkSelfPermission("android.permission.READ_PHONE_STATE") == 0
                && context.checkSelfPermission(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? "android.permission.READ_PHONE_NUMBERS"
                : "android.permission.READ_PHONE_STATE") == 0) {
            List<SubscriptionInfo> activeSubscriptionInfoList = collector.subscriptionManager().getActiveSubscriptionInfoList();
            if (activeSubscriptionInfoList != null) {
                Iterable subscriptions = IterableHelper.take(MAX_PHONE_NUMBERS, activeSubscriptionInfoList);
                ArrayList numbers = new ArrayList<>();
                for (SubscriptionInfo info : (Iterable<SubscriptionInfo>) subscriptions) {
                    String phoneNumber;
                    // API 33 reads the number through SubscriptionManager; older releases use a
                    // TelephonyManager bound to each subscription ID.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        phoneNumber = collector.subscriptionManager().getPhoneNumber(info.getSubscriptionId());
                    } else {
                        phoneNumber = ((TelephonyManager) collector.context.getSystemService("phone"))
                                .createForSubscriptionId(info.getSubscriptionId()).getLine1Number();
                    }
                    // Null and blank numbers are skipped, so the list can be shorter than the
                    // subscription list.
                    if (phoneNumber != null && !TextHelper.isBlank(phoneNumber)) {
                        numbers.add(MapHelper.of(new ValuePair[] {
                            new ValuePair("subscriptionId", info.getSubscriptionId()),
                            new ValuePair("number", phoneNumber)
                        }));
                    }
                }
                return numbers;
            }
        }
        // Missing permissions and a null subscription list both give the shared empty list.
        return EmptyListHolder.INSTANCE;
    }

    // Stores a non-null value under the key; failures are recorded as errors.
    public static final void collect(SignalCollector collector, Producer producer, String key, ArrayList errors, LinkedHashMap signals) {
        try {
            Object value = producer.invoke();
            if (value != null) {
                signals.put(key, value);
            }
        } catch (Throwable e) {
            // Once 20 errors are recorded, further failures are dropped silently.
            if (errors.size() < MAX_ERRORS) {
                errors.add(errorEntry(key, e));
            }
        }
    }

    public static Map errorEntry(String field, Throwable throwable) {
        ValuePair fieldPair = new ValuePair("field", field);
        // Only the exception's simple class name is kept, e.g. {"field": "network", "reason":
        // "SecurityException"}; the message is not.
        String className = throwable.getClass().getSimpleName();
        ValuePair reasonPair = new ValuePair("reason", className);
        return MapHelper.of(new ValuePair[]{fieldPair, reasonPair});
    }

    // Stores the value even when null; failures are recorded under "telephony.<key>".
    public static final void collectAlways(SignalCollector collector, Producer producer, String key, ArrayList errors, LinkedHashMap signals) {
        try {
            signals.put(key, producer.invoke());
        } catch (Throwable e) {
            if (errors.size() < MAX_ERRORS) {
                errors.add(errorEntry("telephony.".concat(key), e));
            }
        }
    }

    /**
     * Sections run in a fixed order, which is also their order in the map; each is guarded, so one
     * failure only adds an error entry.
     */
    public final LinkedHashMap buildSignals() {
        ArrayList errors = new ArrayList<>();
        LinkedHashMap signals = MapHelper.mutableOf(new ValuePair[] {new ValuePair("signalsVersion", 1)});
        collect(this, new SignalProducer(this, 7), "androidId", errors, signals);
        collect(this, new SignalProducer(this, 1), "build", errors, signals);
        collect(this, new ErrorTrackingProducer(0, this, errors), "telephony", errors, signals);
        // Subscriptions are requested only with READ_PHONE_STATE, and collectSubscriptions checks
        // it again itself.
        if (hasPermission("android.permission.READ_PHONE_STATE")) {
            try {
                signals.put("subscriptions", collectSubscriptions(this));
            } catch (Throwable e) {
                if (errors.size() < MAX_ERRORS) {
                    errors.add(errorEntry("subscriptions", e));
                }
            }
        }
        // Depends on the "granted" state from permissionState, which looks at READ_PHONE_NUMBERS
        // from API 26 and READ_PHONE_STATE before it.
        if (phoneNumberPermission().equals("granted")) {
            try {
                signals.put("phoneNumbers", collectPhoneNumbers(this));
            } catch (Throwable e) {
                if (errors.size() < MAX_ERRORS) {
                    errors.add(errorEntry("phoneNumbers", e));
                }
            }
        }
        // From API 33, READ_BASIC_PHONE_STATE alone is also enough for the data network type.
        if (hasPermission("android.permission.READ_PHONE_STATE")
                || Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && hasPermission("android.permission.READ_BASIC_PHONE_STATE")) {
            collect(this, new SignalProducer(this, 2), "dataNetworkType", errors, signals);
        }
        try {
            Object network = collectNetwork(this);
            // A null network result, meaning no capabilities, is left out instead of being stored.
            if (network != null) {
                signals.put("network", network);
            }
        } catch (Throwable e) {
            if (errors.size() < MAX_ERRORS) {
                errors.add(errorEntry("network", e));
            }
        }
        collect(this, new SignalProducer(this, 3), "torAppsInstalled", errors, signals);
        collect(this, new SignalProducer(this, 4), "device", errors, signals);
        collect(this, new SignalProducer(this, 5), "locale", errors, signals);
        collect(this, new SignalProducer(this, 8), "permissions", errors, signals);
        try {
            signals.put("gate", gateSignals());
        } catch (Throwable e) {
            if (errors.size() < MAX_ERRORS) {
                errors.add(errorEntry("gate", e));
            }
        }
        // The errors key appears only when something failed.
        if (!errors.isEmpty()) {
            signals.put("errors", errors);
        }
        return signals;
    }

    public final LinkedHashMap buildLocationSignals() {
        ArrayList errors = new ArrayList<>();
        LinkedHashMap signals = MapHelper.mutableOf(new ValuePair[] {new ValuePair("signalsVersion", 1)});
        // The location provider is shared through the LazyValue and used again by gateSignals,
        // locationPermissions and dispose.
        LocationCellInfo provider = (LocationCellInfo) locationProvider.get();
        ErrorRecorder recorder = new ErrorRecorder(errors, this);
        // Precision is read first because it decides below whether location, cells and wifi are
        // read at all.
        Map location = MapHelper.mutableOf(new ValuePair[] {new ValuePair("locationPrecision", provider.locationPrecision())});
        try {
            ArrayList spoofApps = new ArrayList<>();
            for (Object candidate : LocationCellInfo.SPOOF_PACKAGES) {
                String packageName = (String) candidate;
                try {
                    // getPackageInfo throws NameNotFoundException for a package that is not
                    // installed, so only installed packages are added.
                    provider.context.getPackageManager().getPackageInfo(packageName, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    continue;
                }
                spoofApps.add(candidate);
            }
            location.put("spoofApps", spoofApps);
        } catch (Throwable e) {
            recorder.invoke("spoofApps", e);
        }
        // With precision "denied", none of location, cells or wifi is added.
        if (!provider.locationPrecision().equals("denied")) {
            try {
                location.put("location", LocationCellInfo.currentLocation(provider));
            } catch (Throwable e) {
                recorder.invoke("location", e);
            }
            // Cells and wifi also need ACCESS_FINE_LOCATION; without it wifi only reports reason
            // no_permission and cells is left out.
            if (provider.hasPermission("android.permission.ACCESS_FINE_LOCATION")) {
                try {
                    List cells = LocationCellInfo.cellInfo(provider);
                    if (cells != null) {
                        location.put("cells", cells);
                    }
                } catch (Throwable e) {
                    recorder.invoke("cells", e);
                }
                TaskDispatcher wifiProducer = new TaskDispatcher(provider, 2);
                try {
                    location.put("wifi", wifiProducer.invoke());
                } catch (Throwable e) {
                    recorder.invoke("wifi", e);
                }
            } else {
                location.put("wifi", Collections.singletonMap("reason", "no_permission"));
            }
        }
        // The location entries are merged into the top level of the result rather than nested
        // under one key.
        signals.putAll(location);
        signals.put("permissions", MapHelper.of(new ValuePair[] {
            new ValuePair("phoneState", phoneStatePermission()),
            new ValuePair("phoneNumbers", phoneNumberPermission()),
            new ValuePair("location", permissionState("android.permission.ACCESS_COARSE_LOCATION", "location_permissions_asked"))
        }));
        if (!errors.isEmpty()) {
            signals.put("errors", errors);
        }
        return signals;
    }

    public final void dispose() {
        // Removing the handler first stops new channel calls from reaching a collector whose
        // executors are shutting down.
        this.channel.setMethodCallHandler(null);
        this.pendingPhoneState = null;
        this.pendingLocation = null;
        this.ioExecutor.shutdown();
        this.backgroundExecutor.shutdown();
        // The location provider's own executor must be shut down as well.
        LocationCellInfo provider = (LocationCellInfo) this.locationProvider.get();
        provider.executor.shutdown();
    }

    public final Map gateSignals() {
        Boolean locationPrecise = ((LocationCellInfo) locationProvider.get()).hasPermission("android.permission.ACCESS_FINE_LOCATION");
        Boolean locationOn = ((LocationCellInfo) locationProvider.get()).isLocationEnabled();
        Boolean phoneState = hasPermission("android.permission.READ_PHONE_STATE");
        boolean notifications;
        // Before API 33 notifications need no runtime permission, so NotificationManager is asked
        // directly; on 33 and later without POST_NOTIFICATIONS the result is false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || hasPermission("android.permission.POST_NOTIFICATIONS")) {
            notifications = ((NotificationManager) context.getSystemService("notification")).areNotificationsEnabled();
        } else {
            notifications = false;
        }
        return MapHelper.of(new ValuePair[] {
            new ValuePair("locationPrecise", locationPrecise),
            new ValuePair("locationOn", locationOn),
            new ValuePair("phoneState", phoneState),
            new ValuePair("notifications", notifications)
        });
    }

    public final boolean hasPermission(String perm) {
        return context.checkSelfPermission(perm) == 0;
    }

    public final Map locationPermissions() {
        return MapHelper.of(new ValuePair[] {
            new ValuePair("state", permissionState("android.permission.ACCESS_COARSE_LOCATION", "location_permissions_asked")),
            new ValuePair("precision", ((LocationCellInfo) locationProvider.get()).locationPrecision()),
            new ValuePair("fine", permissionState("android.permission.ACCESS_FINE_LOCATION", "location_permissions_asked"))
        });
    }

    public final String phoneNumberPermission() {
        // READ_PHONE_NUMBERS exists only from API 26, so older releases report the phone-state
        // permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return permissionState("android.permission.READ_PHONE_NUMBERS", "phone_permissions_asked");
        }
        return phoneStatePermission();
    }

    public final String phoneStatePermission() {
        return permissionState("android.permission.READ_PHONE_STATE", "phone_permissions_asked");
    }

    /**
     * Reduces a permission to one of four states, e.g. not granted, asked flag set and rationale
     * shown gives "denied", while no rationale gives "permanently_denied"; an unset flag in
     * preferences gives "never_asked".
     */
    public final String permissionState(String perm, String askedKey) {
        if (hasPermission(perm)) {
            return "granted";
        }
        if (!((SharedPreferences) prefs.get()).getBoolean(askedKey, false)) {
            return "never_asked";
        }
        if (activity.shouldShowRequestPermissionRationale(perm)) {
            return "denied";
        }
        return "permanently_denied";
    }

    public final SubscriptionManager subscriptionManager() {
        return (SubscriptionManager) context.getSystemService("telephony_subscription_service");
    }
}
