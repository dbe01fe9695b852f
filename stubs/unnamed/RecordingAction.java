// Stand-in for a session-replay recorder's lifecycle action.
package unnamed;

public enum RecordingAction {
    Pause, Resume
}
