/* Stand-in for a media library's network-type observer. Type codes: 0 unknown, 1 offline, 2 Wi-Fi, 6 cellular,
 * 7 Ethernet, 8 other. Its caller tells apart only 0, 1 and 8 from the rest, so the mobile subtypes share one code.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkTypeObserver {
    private final Context context;

    public NetworkTypeObserver(Context context) {
        this.context = context;
    }

    @SuppressWarnings("deprecation")
    public int currentType() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 1;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return 2;
            case ConnectivityManager.TYPE_ETHERNET:
                return 7;
            case ConnectivityManager.TYPE_MOBILE:
                return 6;
            default:
                return 8;
        }
    }
}
