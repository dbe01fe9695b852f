// Stand-in for the Kotlin stdlib's mapOf / mutableMapOf over pairs: insertion order, null values kept.
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MapHelper {
    private MapHelper() {
    }

    public static Map of(ValuePair... pairs) {
        return mutableOf(pairs);
    }

    public static LinkedHashMap mutableOf(ValuePair... pairs) {
        LinkedHashMap<Object, Object> map = new LinkedHashMap<>();
        for (ValuePair pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }
}
