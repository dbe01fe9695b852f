// Stand-in for a document-database client's mutation batch: its id and the document paths it writes.
package unnamed;

import java.util.Arrays;
import java.util.Collection;

public class Mutation {
    public final int batchId;
    private final String paths;

    public Mutation(int batchId, String paths) {
        this.batchId = batchId;
        this.paths = paths;
    }

    public Collection<String> keys() {
        return Arrays.asList(paths.split(","));
    }
}
