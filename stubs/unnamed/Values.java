// Stand-in for a library's value-equality helpers for generated data classes.
package unnamed;

public final class Values {
    public static boolean equal(long a, long b) {
        return a == b;
    }

    public static int hash(long value) {
        return Long.hashCode(value);
    }
}
