// Stand-in for the Kotlin stdlib's String.toLongOrNull().
package unnamed;

public final class StringConversions {
    private StringConversions() {
    }

    public static Long toLongOrNull(String text) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
