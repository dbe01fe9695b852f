// Stand-in for a media library's DataSource: open for a spec, read, close.
package unnamed;

import java.io.IOException;

public interface DataSource {
    /** Opens the source for the spec and returns its length, or -1 when unknown. */
    long open(DataSpec spec) throws IOException;

    /** Bytes read, or -1 at the end. */
    int read(byte[] buffer, int offset, int length) throws IOException;

    void close() throws IOException;
}
