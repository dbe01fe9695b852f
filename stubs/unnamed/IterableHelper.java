// Stand-in for the Kotlin stdlib's Iterable.take(n): the first n elements as a new list.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class IterableHelper {
    private IterableHelper() {
    }

    public static List take(int count, Iterable iterable) {
        if (count < 0) {
            throw new IllegalArgumentException("Requested element count " + count + " is less than zero.");
        }
        List<Object> list = new ArrayList<>();
        for (Object item : iterable) {
            if (list.size() == count) {
                break;
            }
            list.add(item);
        }
        return list;
    }
}
