// Stand-in for a media library's assertion helpers (check, checkState, checkArgument with the
// message first), also holding its progress-report helpers. reportProgress tells the given
// sink alone; reportProgressAll tells the given sink and every other registered listener.
package unnamed;

import java.util.List;

public final class Ensure {
    public static void check(boolean ok) {
        if (!ok) {
            throw new IllegalStateException();
        }
    }

    public static void checkState(boolean ok) {
        if (!ok) {
            throw new IllegalStateException();
        }
    }

    public static void checkArgument(String message, boolean ok) {
        if (!ok) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void reportProgress(long value, ProgressSink sink, List<ProgressSink> listeners) {
        sink.onProgress(value);
    }

    public static void reportProgressAll(long value, ProgressSink sink, List<ProgressSink> listeners) {
        sink.onProgress(value);
        for (ProgressSink listener : listeners) {
            if (listener != sink) {
                listener.onProgress(value);
            }
        }
    }
}
