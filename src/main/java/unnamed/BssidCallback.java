/*
 * Network callback for TaskDispatcher kind 2: stores the BSSID of the Wi-Fi network it is told about and releases
 * the waiting latch. FLAG_INCLUDE_LOCATION_INFO (API 31) keeps the BSSID unredacted.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.TransportInfo;
import android.net.wifi.WifiInfo;

import java.util.concurrent.CountDownLatch;

public final class BssidCallback extends ConnectivityManager.NetworkCallback {
    public final ValueHolder holder;
    public final CountDownLatch latch;

    public BssidCallback(ValueHolder holder, CountDownLatch latch) {
        super(ConnectivityManager.NetworkCallback.FLAG_INCLUDE_LOCATION_INFO);
        this.holder = holder;
        this.latch = latch;
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
        TransportInfo info = capabilities.getTransportInfo();
        if (info instanceof WifiInfo) {
            holder.value = ((WifiInfo) info).getBSSID();
            latch.countDown();
        }
    }
}
