// Stand-in for a media library's sliding-percentile sample history (ActionRunner kind 5 empties it).
package unnamed;

import java.util.ArrayList;

public class HistoryBuffer {
    public final ArrayList<long[]> entries = new ArrayList<>();
    public int lastIndex = -1;
    public int size;
    public int cursor;
}
