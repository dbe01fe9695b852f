/*
 * Maps microsecond timestamps to indexes and back, and gives the entries for a timestamp.
 */
package unnamed;

import java.util.List;

public interface BufferIndex {
    int indexAtTime(long timestampUs);

    long timeAt(int index);

    List entriesAt(long timestampUs);

    int size();
}
