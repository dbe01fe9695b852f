// Stand-in for a media renderer's format holder: the last read format, forgotten by clear().
package unnamed;

public final class FormatHolder {
    public TrackFormat format;

    public void clear() {
        format = null;
    }
}
