/*
 * Comparator lambdas by kind. Kind 4 orders Wi-Fi scan results strongest first (level descending), so that
 * TaskDispatcher kind 2 keeps the 20 strongest access points.
 */
package unnamed;

import android.net.wifi.ScanResult;

import java.util.Comparator;

public final class SortKeyComparator implements Comparator {
    public final int kind;

    public SortKeyComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        switch (kind) {
            case 4:
                return Integer.compare(((ScanResult) b).level, ((ScanResult) a).level);
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
