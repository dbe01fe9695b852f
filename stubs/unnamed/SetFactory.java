// Stand-in for the Kotlin stdlib's setOf(vararg): a read-only set in the given order.
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class SetFactory {
    private SetFactory() {
    }

    public static Set of(String[] elements) {
        return Collections.unmodifiableSet(new LinkedHashSet<>(Arrays.asList(elements)));
    }
}
