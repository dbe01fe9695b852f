// Stand-in for the Kotlin stdlib's listOf(element): a one-element list, null allowed.
package unnamed;

import java.util.Collections;
import java.util.List;

public final class SingletonLists {
    private SingletonLists() {
    }

    public static <T> List<T> of(T element) {
        return Collections.singletonList(element);
    }
}
