// Stand-in for a track selection of one renderer index: its selected formats.
package unnamed;

public final class FormatGroup {
    public final TrackFormat[] formats;

    public FormatGroup(TrackFormat... formats) {
        this.formats = formats;
    }

    public int length() {
        return formats.length;
    }

    public TrackFormat formatAt(int index) {
        return formats[index];
    }
}
