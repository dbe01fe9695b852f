// Stand-in for the Kotlin stdlib's String.padStart(length, '0') and CharSequence.isBlank().
package unnamed;

public final class TextHelper {
    private TextHelper() {
    }

    /**
     * A negative length returns text unchanged here, while Kotlin's padStart throws.
     */
    public static String padStart(int length, String text) {
        StringBuilder padded = new StringBuilder();
        for (int i = text.length(); i < length; i++) {
            padded.append('0');
        }
        return padded.append(text).toString();
    }

    public static boolean isBlank(String text) {
        return text.chars().allMatch(Character::isWhitespace);
    }
}
