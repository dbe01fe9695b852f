// Stand-in for a streaming manifest's segment base: a time offset `start` in units of 1/`end`
// seconds (the timescale) and the metadata it gives each track. createMetadata returns the
// metadata it was made with.
package unnamed;

public class Timing {
    public final Metadata metadata;
    public final long start;
    public final long end;

    public Timing(Metadata metadata, long start, long end) {
        this.metadata = metadata;
        this.start = start;
        this.end = end;
    }

    public Metadata createMetadata(TrackBase track) {
        return metadata;
    }
}
