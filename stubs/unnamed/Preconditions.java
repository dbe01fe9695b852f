// Stand-in for a library's precondition helpers (message first).
package unnamed;

public final class Preconditions {
    public static void checkState(String message, boolean ok) {
        if (!ok) {
            throw new IllegalStateException(message);
        }
    }

    public static void reject(String prefix, Object value, String suffix) {
        throw new IllegalArgumentException(prefix + value + suffix);
    }

    public static void throwUnreachable() {
        throw new UnsupportedOperationException();
    }
}
