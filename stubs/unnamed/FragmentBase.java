/* Stand-in for a messaging library's wake-lock holder: releases the wake lock held for an intent's work.
 * The locks are kept by intent in `held`.
 */
package unnamed;

import android.content.Intent;
import android.os.PowerManager;
import java.util.IdentityHashMap;
import java.util.Map;

public final class FragmentBase {
    public static final Map<Intent, PowerManager.WakeLock> held = new IdentityHashMap<>();

    public static void handleIntent(Intent intent) {
        PowerManager.WakeLock lock;
        synchronized (held) {
            lock = held.remove(intent);
        }
        if (lock != null && lock.isHeld()) {
            lock.release();
        }
    }
}
