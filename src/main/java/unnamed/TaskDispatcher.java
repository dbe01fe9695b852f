/*
 * Runs one of eight branches on the target object, chosen by kind, and casts target to the type
 * that branch expects; most branches return Unit.INSTANCE. Kind 2 checks Wi-Fi support,
 * permissions and location, then reads Wi-Fi scan results and may start a rate-limited new scan.
 * It returns a map of scan points plus the connected BSSID, or a map with only a reason key on
 * failure. Kind 3 returns a SharedPreferences file and kind 5 a new StateSnapshot. Any Throwable,
 * checked or not, leaves invoke unchanged through rethrowUnchecked.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemClock;

import com.prisavik.prisavik.MainActivity;
import com.pravera.flutter_foreground_task.service.ForegroundService;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class TaskDispatcher implements Producer {
  /**
   * Selects the branch in invoke; any value other than 0 to 6 takes the default branch.
   */
  public final int kind;
  /**
   * Cast to a different type in each branch, so a target that does not fit its kind fails with
   * ClassCastException.
   */
  public final Object target;

  public TaskDispatcher(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final Object invoke() {
    try {
      Unit unit = Unit.INSTANCE;
      Object subject = target;

      switch (kind) {
        case 0: {
          PendingAction action = (PendingAction) subject;
          action.invoke();
          return unit;
        }
        case 1: {
          ForegroundService foregroundService = (ForegroundService) subject;
          foregroundService.stopForegroundService();
          return unit;
        }
        case 2: {
          LocationCellInfo locationCellInfo = (LocationCellInfo) subject;
          Map errorMap;

          // Device support check
          Context device = locationCellInfo.context;
          PackageManager pm = device.getPackageManager();
          if (!pm.hasSystemFeature(PackageManager.FEATURE_WIFI)) {
            // Failures are returned as a one-entry map with key reason rather than thrown.
            errorMap = Collections.singletonMap("reason", "unsupported");
            errorMap.getClass();
            return errorMap;
          }

          // Permission and location checks
          if (device.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == 0) {
            if (device.checkSelfPermission(Manifest.permission.ACCESS_WIFI_STATE) == 0) {
              if (!locationCellInfo.isLocationEnabled()) {
                errorMap = Collections.singletonMap("reason", "location_off");
                errorMap.getClass();
                return errorMap;
              }
            } else {
              errorMap = Collections.singletonMap("reason", "no_permission");
              errorMap.getClass();
              return errorMap;
            }
          } else {
            errorMap = Collections.singletonMap("reason", "no_permission");
            errorMap.getClass();
            return errorMap;
          }

          // Read the scan results and request a new scan when they are missing or older than five minutes
          Object systemService = device.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
          systemService.getClass();
          WifiManager wifiManager = (WifiManager) systemService;
          Iterable results = wifiManager.getScanResults();
          if (results == null) {
            // A null list is treated as empty, so the loops below run zero times.
            results = EmptyListHolder.INSTANCE;
          }
          // ScanResult.timestamp counts microseconds since boot, so now is taken in the same unit
          // from the same clock.
          long nowMicros = SystemClock.elapsedRealtimeNanos() / 1000L;
          Iterator iterator = results.iterator();
          Long newestTimestamp = null;
          if (iterator.hasNext()) {
            // Finds the newest scan timestamp; it stays null when there are no results.
            Long maxTimestamp = ((ScanResult) iterator.next()).timestamp;
            while (iterator.hasNext()) {
              Long result = ((ScanResult) iterator.next()).timestamp;
              if (maxTimestamp.compareTo(result) < 0) {
                maxTimestamp = result;
              }
            }
            newestTimestamp = maxTimestamp;
          }
          // Example: a newest result 400 seconds old differs by 400,000,000 microseconds, which is
          // 400,000 ms after dividing by 1000, above 300,000, so a new scan is considered.
          if (newestTimestamp == null || (nowMicros - newestTimestamp) / 1000L > 300000L) {
            long nowMs = System.currentTimeMillis();

            SharedPreferences sp = locationCellInfo.prefs;
            String scansKey = "wifi_scans";
            // Holds a comma-separated list of wall-clock milliseconds at which earlier scans were
            // started.
            String optString = sp.getString(scansKey, "");
            if (optString == null) {
              optString = "";
            }
            String string = optString;

            char[] chars = ",".toCharArray();
            Iterable commaSeparated = Numbers.split(string, chars);
            ArrayList<Long> arrayList = new ArrayList<>();

            for (Object line : commaSeparated) {
              // Entries that do not parse as longs are dropped.
              Long value = StringConversions.toLongOrNull((String) line);
              if (value != null) {
                arrayList.add(value);
              }
            }

            // Scans started within the last two minutes
            ArrayList<Long> elements = new ArrayList<>();
            for (Long element : arrayList) {
              long longValue = element.longValue();
              if (nowMs - longValue < 120000L) {
                elements.add(element);
              }
            }

            // At most four scans are recorded in any two-minute window; startScan is not called
            // once the limit is reached. Only a successful start is stored, and older entries are
            // dropped when the list is rewritten.
            if (elements.size() < 4 && wifiManager.startScan()) {
              SharedPreferences.Editor editor = sp.edit();
              int size = elements.size();
              List<Long> transaction = new ArrayList<>(1 + size);
              transaction.addAll(elements);
              transaction.add(nowMs);
              String finalString = CollectionHelpers.joinToString(transaction, ",", null, null, null, 62);
              editor.putString(scansKey, finalString).apply();
            }
          }

          // Collect scan results with a valid BSSID
          ArrayList validResults = new ArrayList<>();
          // Iterates the full result list, so results without a valid lowercase BSSID are left out
          // before sorting.
          for (Object element : results) {
            String bssidRaw = ((ScanResult) element).BSSID;
            String bssidStr = (bssidRaw != null) ? bssidRaw.toLowerCase(Locale.ROOT) : null;
            if (LocationCellInfo.isValidMacAddress(bssidStr)) {
              validResults.add(element);
            }
          }

          // Keeps the first twenty results in the order given by SortKeyComparator(4).
          Iterable iterable = IterableHelper.take(20,
              CollectionHelpers.sortedWith(validResults, new SortKeyComparator(4)));

          ArrayList arrayList1 = new ArrayList(CollectionSizes.sizeOrDefault(iterable));

          for (ScanResult scanResult : (Iterable<ScanResult>) iterable) {
            String bssid = scanResult.BSSID;
            String bssidLowerCase = bssid != null ? bssid.toLowerCase(Locale.ROOT) : null;

            ValuePair pair1 = new ValuePair("bssid", bssidLowerCase);

            Integer rssiVal = scanResult.level;
            ValuePair pair2 = new ValuePair("rssi", rssiVal);

            // Age in whole seconds from microseconds; a timestamp later than nowMicros gives a
            // negative age, which is clamped to zero.
            long age = (nowMicros - scanResult.timestamp) / 1000000L;
            Integer ageSeconds = (int) ((age < 0L) ? 0L : age);
            ValuePair pair3 = new ValuePair("ageS", ageSeconds);

            Map map0 = MapHelper.of(pair1, pair2, pair3);

            // Copies only non-null values in the order map0 iterates, so a null BSSID leaves the
            // bssid key out of the point.
            AbstractMap filtered = new LinkedHashMap();

            for (Object item : map0.entrySet()) {
              Object itemValue = ((Map.Entry) item).getValue();
              if (itemValue != null) {
                Object itemKey = ((Map.Entry) item).getKey();
                filtered.put(itemKey, itemValue);
              }
            }

            arrayList1.add(filtered);
          }

          List combined = arrayList1;

          // rssiScale is always sent as an empty string.
          ValuePair scaleInfo = new ValuePair("rssiScale", "");
          ValuePair pointInfo = new ValuePair("points", combined);

          // BSSID of the connected Wi-Fi network, if any
          String rawBssid = null;
          // From API level 31 the BSSID comes from a temporary network callback; older versions
          // read it from WifiManager.getConnectionInfo.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Object connectivityService = device.getSystemService(Context.CONNECTIVITY_SERVICE);
            connectivityService.getClass();
            ConnectivityManager connectivityManager = (ConnectivityManager) connectivityService;
            Network activeNetwork = connectivityManager.getActiveNetwork();
            NetworkCapabilities capabilities =
                activeNetwork != null ? connectivityManager.getNetworkCapabilities(activeNetwork) : null;
            // Only queried when the active network uses the Wi-Fi transport.
            if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
              ValueHolder holder = new ValueHolder();
              CountDownLatch latch = new CountDownLatch(1);
              BssidCallback callback = new BssidCallback(holder, latch);
              NetworkRequest request = new NetworkRequest.Builder()
                  .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                  .build();
              try {
                connectivityManager.registerNetworkCallback(request, callback);
                // Waits at most 1.5 seconds; the result of await is ignored, so on timeout
                // holder.value is whatever the callback stored, possibly null.
                latch.await(1500L, TimeUnit.MILLISECONDS);
              } finally {
                try {
                  // The finally block unregisters the callback even when the wait is interrupted.
                  connectivityManager.unregisterNetworkCallback(callback);
                } catch (IllegalArgumentException e) {
                  // the callback was not registered
                }
              }
              rawBssid = (String) holder.value;
            }
          } else {
            WifiInfo connectionInfo = wifiManager.getConnectionInfo();
            if (connectionInfo != null) {
              rawBssid = connectionInfo.getBSSID();
            }
          }
          String connectedBssid = null;
          if (rawBssid != null) {
            connectedBssid = rawBssid.toLowerCase(Locale.ROOT);
            // An invalid BSSID becomes null, so the connectedBssid key is dropped below.
            if (!LocationCellInfo.isValidMacAddress(connectedBssid)) {
              connectedBssid = null;
            }
          }

          Map result = MapHelper.of(scaleInfo, pointInfo, new ValuePair("connectedBssid", connectedBssid));

          // Drop entries with null values
          AbstractMap filteredMap = new LinkedHashMap();
          for (Object entry : result.entrySet()) {
            Object entryValue = ((Map.Entry) entry).getValue();
            if (entryValue != null) {
              Object entryKey = ((Map.Entry) entry).getKey();
              filteredMap.put(entryKey, entryValue);
            }
          }

          return filteredMap;
        }
        case 3: {
          Context context = (MainActivity) subject;
          int flags = MainActivity.DEFAULT_FLAGS;
          // Mode 0 is Context.MODE_PRIVATE; the preferences object itself is returned.
          SharedPreferences pref = context.getSharedPreferences("biometric_access", 0);
          return pref;
        }
        case 4: {
          CallContext call = (CallContext) subject;
          // Reports the call as not implemented and returns Unit.
          call.result.notImplemented();
          return unit;
        }
        case 5: {
          StateSource source = (StateSource) subject;
          // The only branch besides kinds 2 and 3 that returns something other than Unit.
          return new StateSnapshot(source);
        }
        case 6: {
          DeferredWork work = (DeferredWork) subject;
          work.perform();
          return unit;
        }
        default: {
          StartGate gate = (StartGate) subject;
          // The starter runs only when the gate is enabled and a starter is set; otherwise nothing
          // happens.
          if (gate.enabled) {
            Startable starter = gate.starter;
            if (starter != null) {
              starter.start();
            }
          }
          return unit;
        }
      }
    } catch (Throwable throwable) {
      // Rethrows the original Throwable unchanged, without wrapping; writing throw here only
      // satisfies the compiler, since the helper never returns.
      throw rethrowUnchecked(throwable);
    }
  }

  /**
   * The cast to T is erased at runtime, so checked exceptions pass through without being declared.
   */
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
    throw (T) throwable;
  }
}
