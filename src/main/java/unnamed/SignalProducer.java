/*
 * The producers of SignalCollector by kind: 0 the preferences with the permission "asked" flags, 1 build, 2 the data
 * network type, 3 the installed TOR_PACKAGES, 4 device, 5 locale, 6 the LocationCellInfo, 7 the Android id, 8 the
 * permissions map (as buildLocationSignals builds it). It uses the preferences file "device_signals", the
 * fields of build, device and locale, and the data network type as TelephonyManager's int.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Each instance defers its read: invoke queries the device each time it is called, so the values
 * reflect when the collector asks, not when the producer was built.
 */
public final class SignalProducer implements Producer {
    public final SignalCollector collector;
    public final int kind;

    public SignalProducer(SignalCollector collector, int kind) {
        this.collector = collector;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        Context context = collector.context;
        switch (kind) {
            case 0:
                // Mode 0 is Context.MODE_PRIVATE; the preferences object itself is returned, not
                // any value from it.
                return context.getSharedPreferences("device_signals", 0);
            case 1:
                return MapHelper.of(new ValuePair("manufacturer", Build.MANUFACTURER), new ValuePair("brand", Build.BRAND),
                        new ValuePair("model", Build.MODEL), new ValuePair("device", Build.DEVICE),
                        new ValuePair("product", Build.PRODUCT), new ValuePair("hardware", Build.HARDWARE),
                        new ValuePair("fingerprint", Build.FINGERPRINT), new ValuePair("sdkInt", Build.VERSION.SDK_INT),
                        new ValuePair("release", Build.VERSION.RELEASE));
            case 2:
                // No exception is caught here, so a SecurityException from the phone-state
                // permission check reaches the collector's caller.
                return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDataNetworkType();
            case 3: {
                ArrayList installed = new ArrayList<>();
                // Each package is probed with getPackageInfo and NameNotFoundException means
                // absent, so the list keeps TOR_PACKAGES order, holds only the found ones and is
                // empty when none are found.
                for (String packageName : SignalCollector.TOR_PACKAGES) {
                    try {
                        context.getPackageManager().getPackageInfo(packageName, 0);
                        installed.add(packageName);
                    } catch (PackageManager.NameNotFoundException e) {
                        // not installed
                    }
                }
                return installed;
            }
            case 4: {
                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
                ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memory);
                return MapHelper.of(new ValuePair("widthPx", metrics.widthPixels), new ValuePair("heightPx", metrics.heightPixels),
                        new ValuePair("densityDpi", metrics.densityDpi), new ValuePair("totalMemory", memory.totalMem),
                        new ValuePair("uptimeMs", SystemClock.elapsedRealtime()));
            }
            case 5:
                // Both come from the process defaults at call time, so a locale or zone change
                // shows on the next call.
                return MapHelper.of(new ValuePair("languageTag", Locale.getDefault().toLanguageTag()),
                        new ValuePair("timeZone", TimeZone.getDefault().getID()));
            case 6:
                // A new LocationCellInfo is built for each call.
                return new LocationCellInfo(context);
            case 7:
                // Settings.Secure.getString gives null when the setting is absent, so this kind
                // can produce null.
                return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            default:
                // The default branch serves kind 8 and also any kind above 8, since no kind here
                // throws.
                return MapHelper.of(new ValuePair("phoneState", collector.phoneStatePermission()),
                        new ValuePair("phoneNumbers", collector.phoneNumberPermission()),
                        new ValuePair("location", collector.permissionState("android.permission.ACCESS_COARSE_LOCATION",
                                "location_permissions_asked")));
        }
    }
}
