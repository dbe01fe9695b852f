// Stand-in for Gson's TypeAdapter.
package unnamed;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

public abstract class JsonAdapter {
    public abstract Object read(o41 reader) throws MalformedURLException, UnknownHostException;

    public abstract void write(v41 writer, Object value) throws IOException;
}
