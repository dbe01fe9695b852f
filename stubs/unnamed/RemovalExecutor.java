// Stand-in for a library's request executor: its registered requests and the Handler its tasks run on.
package unnamed;

import android.os.Handler;
import android.os.Looper;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class RemovalExecutor {
    public final Handler queue;
    public final Set<Request> requests = new CopyOnWriteArraySet<>();

    public RemovalExecutor(Looper looper) {
        queue = new Handler(looper);
    }
}
