/*
 * Extends PlaybackItem with hasAudio and hasVideo flags, taken from the last two constructor
 * arguments; the other eleven arguments go unchanged to the superclass.
 */
package unnamed;

public final class ExtendedPlaybackItem extends PlaybackItem {
    public final boolean hasAudio;
    public final boolean hasVideo;

    public ExtendedPlaybackItem(String str, lv0 mediaSource, long j, int i, long j2, Extras extras, String str2, String str3, long j3, long j4, boolean z, boolean z2, boolean z3) {
        super(str, mediaSource, j, i, j2, extras, str2, str3, j3, j4, z);
        this.hasAudio = z2;
        this.hasVideo = z3;
    }
}
