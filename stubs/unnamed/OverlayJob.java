/* Stand-in for two library classes under one name: a document-database client's local documents view (run saves,
 * for each given document, the latest queued batch of the user that writes it as its overlay) and an event store's
 * work initializer (a Batch whose cleanup its executor runs).
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class OverlayJob extends Batch {
    private final Query queue;
    private final OverlayCache cache;
    public final Dispatcher executor;

    public OverlayJob(Serializer documents, Query queue, OverlayCache cache, Query batches, int kind) {
        super(null, null);
        this.queue = queue;
        this.cache = cache;
        executor = null;
    }

    public OverlayJob(StorageHelper helper, Dao dao, Dispatcher executor) {
        super(helper, dao);
        this.executor = executor;
        queue = null;
        cache = null;
    }

    public void run(Map<String, String> documents) {
        Map<String, Integer> latest = new HashMap<>();
        for (Mutation batch : ((ListSource) queue).fetch()) {
            for (String path : batch.keys()) {
                if (documents.containsKey(path)) {
                    latest.put(path, batch.batchId);
                }
            }
        }
        for (Map.Entry<String, Integer> e : latest.entrySet()) {
            cache.save(e.getKey(), e.getValue());
        }
    }
}
