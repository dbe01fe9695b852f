// Stand-in for a media playlist's segment entry: its eleven values.
package unnamed;

public class PlaybackItem {
    public final String url;
    public final lv0 mediaSource;
    public final long durationUs;
    public final int discontinuitySequence;
    public final long relativeStartTimeUs;
    public final Extras extras;
    public final String encryptionKeyUri;
    public final String encryptionIV;
    public final long byteRangeOffset;
    public final long byteRangeLength;
    public final boolean hasGapTag;

    public PlaybackItem(String url, lv0 mediaSource, long durationUs, int discontinuitySequence, long relativeStartTimeUs,
            Extras extras, String encryptionKeyUri, String encryptionIV, long byteRangeOffset, long byteRangeLength,
            boolean hasGapTag) {
        this.url = url;
        this.mediaSource = mediaSource;
        this.durationUs = durationUs;
        this.discontinuitySequence = discontinuitySequence;
        this.relativeStartTimeUs = relativeStartTimeUs;
        this.extras = extras;
        this.encryptionKeyUri = encryptionKeyUri;
        this.encryptionIV = encryptionIV;
        this.byteRangeOffset = byteRangeOffset;
        this.byteRangeLength = byteRangeLength;
        this.hasGapTag = hasGapTag;
    }
}
