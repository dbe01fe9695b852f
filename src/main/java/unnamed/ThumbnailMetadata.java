/*
 * Metadata entry carrying one presentation timestamp, equal only to an instance of exactly this
 * class with the same timestamp.
 */
package unnamed;

public final class ThumbnailMetadata implements MetadataEntry {
    /**
     * The presentation time in microseconds.
     */
    public final long presentationTimeUs;

    public ThumbnailMetadata(long presentationTimeUs) {
        this.presentationTimeUs = presentationTimeUs;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o != null && ThumbnailMetadata.class == o.getClass()) {
            ThumbnailMetadata other = (ThumbnailMetadata) o;
            return presentationTimeUs == other.presentationTimeUs;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // 527 plus the DoubleBits hash of the timestamp, so equal timestamps give equal hashes.
        return 31 * 17 + DoubleBits.hashLong(presentationTimeUs);
    }

    @Override
    public String toString() {
        return "ThumbnailMetadata: presentationTimeUs=" + presentationTimeUs;
    }
}
