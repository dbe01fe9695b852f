// Stand-in for the Kotlin stdlib's listOf(vararg): a fixed-size list of the given elements, nulls allowed.
package unnamed;

import java.util.Arrays;
import java.util.List;

public final class ListFactory {
    private ListFactory() {
    }

    @SafeVarargs
    public static <T> List<T> of(T... elements) {
        return Arrays.asList(elements);
    }
}
