// Stand-in for the Kotlin compiler's string-template concatenation of four parts (null prints as "null").
package unnamed;

public final class TextConcat {
    private TextConcat() {
    }

    public static String join(String a, Object b, String c, String d) {
        return a + b + c + d;
    }
}
