/* Stand-in for a media library's bandwidth meter state. mapType gives the initial bitrate estimate for a network
 * type in the cached country (estimates keyed "COUNTRY/type"), else the country's unknown-type estimate, else
 * 1000000; record reports a sample to the listeners (as long[]{elapsedMs, bytes, bitrateEstimate}) unless it
 * repeats the last estimate with nothing measured.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConnectivityState {
    public final Context context;
    public final boolean forced;
    public int lastType;
    public String countryCode;
    public long mappedType;
    public long totalDuration;
    public int sessionCount;
    public long lastElapsed;
    public long pendingCount;
    public long pendingDuration;
    public final HistoryBuffer history = new HistoryBuffer();
    public final Map<String, Long> estimates = new HashMap<>();
    public final List<Function1> listeners = new CopyOnWriteArrayList<>();
    private long lastReported = Long.MIN_VALUE;

    public ConnectivityState(Context context, boolean resetOnNetworkTypeChange) {
        this.context = context;
        forced = resetOnNetworkTypeChange;
    }

    public long mapType(int type) {
        Long estimate = estimates.get(countryCode + "/" + type);
        if (estimate == null) {
            estimate = estimates.get(countryCode + "/0");
        }
        return estimate == null ? 1000000L : estimate;
    }

    public void record(long bytes, int elapsedMs, long estimate) {
        if (elapsedMs == 0 && bytes == 0 && estimate == lastReported) {
            return;
        }
        lastReported = estimate;
        for (Function1 listener : listeners) {
            listener.invoke(new long[]{elapsedMs, bytes, estimate});
        }
    }
}
