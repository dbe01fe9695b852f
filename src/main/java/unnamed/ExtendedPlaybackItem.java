/*
 * Extends PlaybackItem with hasAudio and hasVideo flags, taken from the last two constructor
 * arguments; the other eleven arguments go unchanged to the superclass.
 */
package unnamed;

public final class ExtendedPlaybackItem extends PlaybackItem {
    public final boolean hasAudio;
    public final boolean hasVideo;

    public ExtendedPlaybackItem(String url, Segment mediaSource, long durationUs, int discontinuitySequence, long relativeStartTimeUs,
            Extras extras, String encryptionKeyUri, String encryptionIV, long byteRangeOffset, long byteRangeLength,
            boolean hasGapTag, boolean hasAudio, boolean hasVideo) {
        super(url, mediaSource, durationUs, discontinuitySequence, relativeStartTimeUs, extras, encryptionKeyUri, encryptionIV,
                byteRangeOffset, byteRangeLength, hasGapTag);
        this.hasAudio = hasAudio;
        this.hasVideo = hasVideo;
    }
}
