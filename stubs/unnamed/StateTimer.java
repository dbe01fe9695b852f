/* Stand-in for a document-database client's online-state tracker. States: 1 unknown, 2 online, 3 offline.
 * A timeout while unknown warns once about the unreachable backend, later ones log at debug level.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;

public class StateTimer {
    public ScheduledFuture<?> timer;
    public int state = 1;
    private boolean shouldWarn = true;
    private final Function1 listener;

    public StateTimer(Function1 listener) {
        this.listener = listener;
    }

    public void fail(String reason) {
        Logger.log(shouldWarn ? 2 : 1, "OnlineStateTracker", "Could not reach the backend. %s", reason);
        shouldWarn = false;
    }

    public void transitionTo(int newState) {
        if (newState != state) {
            state = newState;
            listener.invoke(newState);
        }
    }
}
