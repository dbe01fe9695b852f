/* Immutable status of the replay buffer (AudioRingBuffer.snapshot), turned into a map by ReplayAudioPlayer. */
package unnamed;

public final class AudioSnapshot {
    public final long bufferedMs;
    public final long positionMs;
    public final boolean playing;
    public final boolean dirty;
    public final boolean active;
    public final long audioTimeMs;

    public AudioSnapshot(long bufferedMs, long positionMs, boolean playing, boolean dirty, boolean active, long audioTimeMs) {
        this.bufferedMs = bufferedMs;
        this.positionMs = positionMs;
        this.playing = playing;
        this.dirty = dirty;
        this.active = active;
        this.audioTimeMs = audioTimeMs;
    }
}
