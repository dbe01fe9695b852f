// Stand-in for a plugin's worker: a started HandlerThread.
package unnamed;

import android.os.HandlerThread;

public final class WorkerLoop {
    public final HandlerThread thread;

    public WorkerLoop(String name) {
        thread = new HandlerThread(name);
        thread.start();
    }
}
