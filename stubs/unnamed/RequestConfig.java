// Stand-in for a document-database client's backend connection: the documents it holds and the commit of a write set.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class RequestConfig {
    public final Map<String, Object> documents = new HashMap<>();

    public synchronized void commit(Map<String, Object> writes) {
        documents.putAll(writes);
    }
}
