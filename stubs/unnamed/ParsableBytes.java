// Stand-in for a media library's parsable byte array: data read from position up to limit.
package unnamed;

public final class ParsableBytes {
    public byte[] data = new byte[0];
    public int position;
    public int limit;

    public void skip(int count) {
        position += count;
    }

    public int bytesLeft() {
        return limit - position;
    }

    public int readUnsignedByte() {
        return data[position++] & 0xFF;
    }
}
