/*
 * Presents the dataSource field as an InputStream. It calls dataSource.open with dataSpec once,
 * before the first read, then forwards every read and close to the source.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class DataSourceInputStream extends InputStream {
    public final DataSource dataSource;
    public final DataSpec dataSpec;
    public boolean opened = false;
    public boolean closed = false;
    public final byte[] singleByte = new byte[1];

    public DataSourceInputStream(DataSource dataSource, DataSpec dataSpec) {
        this.dataSource = dataSource;
        this.dataSpec = dataSpec;
    }

    @Override // java.io.InputStream, java.io.Closeable, java.lang.AutoCloseable
    public final void close() throws IOException {
        // The closed flag means repeated close calls skip dataSource.close after the first one.
        if (!this.closed) {
            this.dataSource.close();
            this.closed = true;
        }
    }

    @Override // java.io.InputStream
    public final int read() throws IOException {
        // The single-byte read goes through the array path. The & 255 maps the signed byte to
        // 0..255, so a 0xFF byte returns 255 and -1 stays reserved for end of stream.
        if (read(this.singleByte, 0, 1) == -1) {
            return -1;
        }
        return this.singleByte[0] & 255;
    }

    @Override // java.io.InputStream
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        // Any read after close is rejected by Ensure.checkState before the source is touched.
        Ensure.checkState(!this.closed);
        if (!this.opened) {
            this.dataSource.open(this.dataSpec);
            this.opened = true;
        }
        int read = this.dataSource.read(buffer, offset, length);
        if (read == -1) {
            return -1;
        }
        return read;
    }

    @Override // java.io.InputStream
    public final int read(byte[] buffer) throws IOException {
        return read(buffer, 0, buffer.length);
    }
}
