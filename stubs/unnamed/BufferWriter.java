// Stand-in for an okio Sink over an OutputStream: write moves bytes out of a DataBuffer.
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;

public final class BufferWriter {
    private final OutputStream out;

    public BufferWriter(OutputStream out) {
        this.out = out;
    }

    public void write(DataBuffer source, long count) {
        try {
            out.write(source.take(count));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void flush() {
        try {
            out.flush();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
