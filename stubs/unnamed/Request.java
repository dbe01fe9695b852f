// Stand-in for a backend request: a pending removal request, and a transaction bound to a backend's RequestConfig.
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public class Request {
    public final RequestConfig config;
    // The transaction's writes, applied to the backend together by commit.
    public final Map<String, Object> writes = new LinkedHashMap<>();

    public Request(RequestConfig config) {
        this.config = config;
    }

    public void commit() {
        config.commit(writes);
    }
}
