// Stand-in for a media player's renderer base. state: 0 disabled, 1 enabled, 2 started.
// readPosition END_OF_SOURCE means the stream has been read to its end.
package unnamed;

public abstract class PipelineNode {
    public static final long END_OF_SOURCE = Long.MIN_VALUE;
    public int state;
    public boolean streamFinal;
    public final FormatHolder holder = new FormatHolder();
    public DataStream stream;
    public TrackFormat[] streamFormats;
    public Object listener;
    public long readPosition = END_OF_SOURCE;
    public long streamOffset;
    public Object mediaId;

    public boolean hasReadToEnd() {
        return readPosition == END_OF_SOURCE;
    }

    public abstract boolean isEnded();

    /** Takes the new stream, formats, start position, offset and media id; the old stream must not be final. */
    public void replaceStream(TrackFormat[] formats, DataStream stream, long startPosition, long offset, Object mediaId) {
        Ensure.check(!streamFinal);
        this.stream = stream;
        if (readPosition == END_OF_SOURCE) {
            readPosition = startPosition;
        }
        this.streamFormats = formats;
        this.streamOffset = offset;
        this.mediaId = mediaId;
    }

    public void onStart() {}

    public void onStop() {}

    public void onDisabled() {}

    public void onReset() {}
}
