// Stand-in for a session-replay recorder's session state.
package unnamed;

public enum RecordingCommand {
    RECORD, PAUSE
}
