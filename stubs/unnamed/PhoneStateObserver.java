// Stand-in for a media library's network-type update posted to one listener: the weakly held listener and the observer.
package unnamed;

import java.lang.ref.WeakReference;

public class PhoneStateObserver {
    public final WeakReference<ConnectivityHolder> ref;
    public final NetworkTypeObserver source;

    public PhoneStateObserver(ConnectivityHolder listener, NetworkTypeObserver source) {
        ref = new WeakReference<>(listener);
        this.source = source;
    }
}
