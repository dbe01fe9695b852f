// Stand-in for the Kotlin stdlib's Intrinsics.areEqual: null-safe equals.
package unnamed;

public final class b21 {
    private b21() {
    }

    public static boolean a(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
