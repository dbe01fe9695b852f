// Stand-in for a library's throw helpers: illegal state and a missing required value.
package unnamed;

public final class Exceptions {
    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void requireNonNull(String message) {
        throw new IllegalStateException(message);
    }
}
