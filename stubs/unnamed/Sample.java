// Stand-in for a media library's sample: a pooled buffer (data, offset) or a timed encoded payload (timeUs, data).
package unnamed;

public final class Sample {
    public final byte[] data;
    public final int offset;
    public final long timeUs;

    public Sample(byte[] data, int offset) {
        this.data = data;
        this.offset = offset;
        this.timeUs = 0;
    }

    public Sample(long timeUs, byte[] data) {
        this.data = data;
        this.offset = 0;
        this.timeUs = timeUs;
    }
}
