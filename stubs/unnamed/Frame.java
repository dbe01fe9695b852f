// Stand-in for a media player's queued media period: per-index streams, the next period, its info and renderer offset.
package unnamed;

public final class Frame {
    public final DataStream[] streams;
    public final FrameInfo info;
    public final long offset;
    public Frame next;
    public boolean prepared;

    public Frame(DataStream[] streams, FrameInfo info, long offset) {
        this.streams = streams;
        this.info = info;
        this.offset = offset;
    }

    /** The period's start in renderer time. */
    public long startPosition() {
        return info.startPosition + offset;
    }
}
