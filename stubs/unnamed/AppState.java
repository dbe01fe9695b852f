// Stand-in for a session-replay recorder's app lifecycle state (foreground or background).
package unnamed;

public interface AppState {
}
