// Stand-in for a library's precondition helpers (state check, failure); also the ejection config's check object type.
package unnamed;

public class Checks {
    public static void checkState(boolean ok) {
        if (!ok) {
            throw new IllegalStateException();
        }
    }

    public static void fail(String message) {
        throw new UnsupportedOperationException(message);
    }
}
