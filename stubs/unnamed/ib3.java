// Stand-in for the Firestore SDK's Assert helper: a failed internal assertion.
package unnamed;

public final class ib3 {
    public static void L(String message) {
        throw new AssertionError("INTERNAL ASSERTION FAILED: " + message);
    }
}
