// Stand-in for the Firestore SDK's Assert helper: a failed internal assertion.
package unnamed;

public final class Assert {
    public static void fail(String message) {
        throw new AssertionError("INTERNAL ASSERTION FAILED: " + message);
    }
}
