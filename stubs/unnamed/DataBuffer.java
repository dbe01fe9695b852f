// Stand-in for an okio Buffer: bytes in 8192-byte segments; copyFrom and take move bytes out of the source.
package unnamed;

import java.util.Arrays;

public final class DataBuffer {
    static final int SEGMENT = 8192;
    private byte[] data = new byte[0];
    public long size;

    public void write(byte[] bytes) {
        data = Arrays.copyOf(data, (int) size + bytes.length);
        System.arraycopy(bytes, 0, data, (int) size, bytes.length);
        size = data.length;
    }

    public void copyFrom(DataBuffer source, long count) {
        write(source.take(count));
    }

    byte[] take(long count) {
        byte[] head = Arrays.copyOf(data, (int) count);
        data = Arrays.copyOfRange(data, (int) count, (int) size);
        size = data.length;
        return head;
    }

    // The bytes in full segments; the partly filled last segment stays for a later write.
    public long completeSize() {
        return size - size % SEGMENT;
    }
}
