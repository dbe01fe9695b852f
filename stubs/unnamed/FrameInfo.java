// Stand-in for a media player's media period info: id, start position and whether the change to it is seamless.
package unnamed;

public final class FrameInfo {
    public final Object mediaId;
    public final long startPosition;
    public final boolean seamless;

    public FrameInfo(Object mediaId, long startPosition, boolean seamless) {
        this.mediaId = mediaId;
        this.startPosition = startPosition;
        this.seamless = seamless;
    }
}
