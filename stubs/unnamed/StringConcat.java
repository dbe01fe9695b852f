// Stand-in for a compiler's string-concatenation helper: the prefix, then the value.
package unnamed;

public final class StringConcat {
    public static String of(int value, String prefix) {
        return prefix + value;
    }
}
