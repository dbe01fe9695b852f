// Stand-in for a session-replay recorder's configuration.
package unnamed;

public final class RecordingConfig {
    public final RecordingPolicy policy;

    public RecordingConfig(RecordingPolicy policy) {
        this.policy = policy;
    }
}
