// Stand-in for the Kotlin stdlib's StringsKt: split on any of several chars (empty parts kept) and take(n).
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class Numbers {
    private Numbers() {
    }

    public static List<String> split(String text, char[] delimiters) {
        List<String> parts = new ArrayList<>();
        int start = 0;
        for (int i = 0; i < text.length(); i++) {
            if (new String(delimiters).indexOf(text.charAt(i)) >= 0) {
                parts.add(text.substring(start, i));
                start = i + 1;
            }
        }
        parts.add(text.substring(start));
        return parts;
    }

    public static String truncate(int count, String text) {
        return text.substring(0, Math.min(count, text.length()));
    }
}
