// Stand-in for Guava's Preconditions.checkArgument with a message.
package unnamed;

public final class Validation {
    private Validation() {
    }

    public static void require(String message, boolean ok) {
        if (!ok) throw new IllegalArgumentException(message);
    }
}
