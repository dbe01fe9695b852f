// Stand-in for a session-replay recorder's lifecycle policy: never pause, pause only, or pause and resume.
package unnamed;

public enum RecordingPolicy {
    NONE, PAUSE, PAUSE_RESUME
}
