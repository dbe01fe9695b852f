// Stand-in for the Kotlin stdlib's CollectionsKt: joinToString (a null part is its default) and sortedWith.
package unnamed;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class CollectionHelpers {
    private CollectionHelpers() {
    }

    /**
     * Unlike Kotlin, the mask is ignored, so a null separator appends "null" rather than the
     * default ", ".
     */
    public static String joinToString(Iterable items, String separator, String prefix, String postfix,
            Function1 transform, int mask) {
        StringBuilder builder = new StringBuilder(prefix != null ? prefix : "");
        int count = 0;
        for (Object item : items) {
            if (count++ > 0) {
                builder.append(separator);
            }
            builder.append(transform != null ? transform.invoke(item) : item);
        }
        return builder.append(postfix != null ? postfix : "").toString();
    }

    public static List sortedWith(Iterable items, Comparator comparator) {
        List<Object> list = new ArrayList<>();
        for (Object item : items) {
            list.add(item);
        }
        list.sort(comparator);
        return list;
    }
}
