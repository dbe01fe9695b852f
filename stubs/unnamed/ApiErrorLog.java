// Stand-in for the web-view plugin's registrar error logging.
package unnamed;

import android.util.Log;

public final class ApiErrorLog {
    public void report(Throwable error) {
        Log.e("PigeonProxyApiRegistrar", error.getClass().getSimpleName() + ", Message: " + error.getMessage(), error);
    }
}
