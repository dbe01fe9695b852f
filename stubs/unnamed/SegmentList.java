// Stand-in for a session-replay recorder's recorded segments.
package unnamed;

import java.util.ArrayList;

public final class SegmentList extends ArrayList<Object> {
    public boolean hasData() {
        return !isEmpty();
    }
}
