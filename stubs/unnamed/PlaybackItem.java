// Stand-in for a media playlist's segment entry, made from its eleven values; nothing reads them.
package unnamed;

public class PlaybackItem {
    public PlaybackItem(String url, Segment mediaSource, long durationUs, int discontinuitySequence, long relativeStartTimeUs,
            Extras extras, String encryptionKeyUri, String encryptionIV, long byteRangeOffset, long byteRangeLength,
            boolean hasGapTag) {
    }
}
