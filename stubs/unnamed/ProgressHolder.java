// Stand-in for a media library's progress source: the listeners registered to hear its progress.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ProgressHolder {
    public final List<ProgressSink> reporter = new ArrayList<>();
}
