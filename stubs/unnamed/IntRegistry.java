// Stand-in for a library's registry of int values. It keeps each registered value once.
package unnamed;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class IntRegistry {
    public static final Set<Integer> registered = ConcurrentHashMap.newKeySet();

    private IntRegistry() {
    }

    public static boolean register(int value) {
        return registered.add(value);
    }
}
