/*
 * API outline helper for BiometricManager: its class for getSystemService, and the cast of the service.
 */
package unnamed;

import android.hardware.biometrics.BiometricManager;

public final class cg0 {
    private cg0() {
    }

    public static Class<BiometricManager> f() {
        return BiometricManager.class;
    }

    public static BiometricManager a(Object service) {
        return (BiometricManager) service;
    }
}
