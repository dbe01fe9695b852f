// Stand-in for a session-replay recording session: its config, state and recorded segments.
package unnamed;

public final class RecordingSession {
    public final RecordingConfig config;
    public RecordingCommand state = RecordingCommand.RECORD;
    public final SegmentList segments = new SegmentList();

    public RecordingSession(RecordingConfig config) {
        this.config = config;
    }
}
