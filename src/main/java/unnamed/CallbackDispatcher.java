/*
 * Call handlers of SignalCollector by kind; kind 13 answers "prisavik/device_signals": collect and collectLocation
 * build on the io and background executors and answer on the main thread; the permission requests set their asked
 * flag, hold the result in pendingPhoneState / pendingLocation and ask the activity (4211, 4212), whose onRequestPermissionsResult
 * answers them.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Build;

/**
 * Calls are routed by the kind fixed at construction. Only kind 13 is handled, so any other kind
 * throws on its first call, not when the object is built.
 */
public final class CallbackDispatcher implements MethodCallListener {
    public final SignalCollector collector;
    public final int kind;

    public CallbackDispatcher(SignalCollector collector, int kind) {
        this.collector = collector;
        this.kind = kind;
    }

    @Override
    public void onMethodCall(MethodCall call, Result result) {
        switch (kind) {
            case 13: {
                SignalCollector c = collector;
                switch (call.method) {
                    case "collect":
                        // The result travels inside the task. DelayedTask kind 30 builds the
                        // signals away from the main thread, then posts kind 32, which answers
                        // this same result on the main handler.
                        c.ioExecutor.execute(new DelayedTask(c, result, 30));
                        break;
                    case "collectLocation":
                        c.backgroundExecutor.execute(new DelayedTask(c, result, 31));
                        break;
                    case "requestPhonePermissions":
                        c.pendingPhoneState = result;
                        // READ_PHONE_NUMBERS is requested only from API 26 (O), where that
                        // permission exists. Older devices ask for READ_PHONE_STATE alone.
                        request("phone_permissions_asked", 4211, Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                                ? new String[] {"android.permission.READ_PHONE_STATE", "android.permission.READ_PHONE_NUMBERS"}
                                : new String[] {"android.permission.READ_PHONE_STATE"});
                        break;
                    case "requestLocationPermissions":
                        c.pendingLocation = result;
                        request("location_permissions_asked", 4212, new String[] {
                            "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"});
                        break;
                    default:
                        // An unknown method on this channel answers notImplemented; only an
                        // unknown kind throws.
                        result.notImplemented();
                }
                return;
            }
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }

    /**
     * The asked flag is written first, with apply so the write does not block the calling thread,
     * and only then is the activity asked. The flag is set whether or not the user is ever shown a
     * dialog.
     */
    private void request(String askedKey, int requestCode, String[] permissions) {
        ((SharedPreferences) collector.prefs.get()).edit().putBoolean(askedKey, true).apply();
        collector.activity.requestPermissions(permissions, requestCode);
    }
}
