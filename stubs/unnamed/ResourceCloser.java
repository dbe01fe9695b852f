// Stand-in for a library class whose lifted lambda body close closes the resource it holds.
package unnamed;

import java.io.Closeable;
import java.io.IOException;

public class ResourceCloser {
    private final Closeable resource;

    public ResourceCloser(Closeable resource) {
        this.resource = resource;
    }

    public static void close(ResourceCloser closer) throws IOException {
        closer.resource.close();
    }
}
