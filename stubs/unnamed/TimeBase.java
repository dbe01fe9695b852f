// Stand-in for a media library's cue duration: how long, in microseconds, a timed frame lasts.
package unnamed;

public final class TimeBase {
    public final long durationUs;

    public TimeBase(long durationUs) {
        this.durationUs = durationUs;
    }
}
