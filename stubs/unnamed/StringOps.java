// Stand-in for the Kotlin stdlib's removePrefix and trim. trimToken strips whitespace and '/' at both ends.
package unnamed;

public final class StringOps {
    private StringOps() {
    }

    public static String removePrefix(String text, String prefix) {
        return text.startsWith(prefix) ? text.substring(prefix.length()) : text;
    }

    public static String trimToken(String text) {
        int start = 0;
        int end = text.length();
        while (start < end && (Character.isWhitespace(text.charAt(start)) || text.charAt(start) == '/')) {
            start++;
        }
        while (end > start && (Character.isWhitespace(text.charAt(end - 1)) || text.charAt(end - 1) == '/')) {
            end--;
        }
        return text.substring(start, end);
    }
}
