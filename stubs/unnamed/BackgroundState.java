// Stand-in for a session-replay recorder's "app in background" state.
package unnamed;

public final class BackgroundState implements AppState {
    public static final BackgroundState INSTANCE = new BackgroundState();
}
