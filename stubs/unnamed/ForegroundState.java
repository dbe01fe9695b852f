// Stand-in for a session-replay recorder's "app in foreground" state.
package unnamed;

public final class ForegroundState implements AppState {
    public static final ForegroundState INSTANCE = new ForegroundState();
}
