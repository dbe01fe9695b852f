// Stand-in for a document-database client's lambda run in the "Backfill Indexes" transaction (kind 0 is the only one made).
package unnamed;

import java.util.function.Supplier;

public class BackfillCall implements Supplier<Integer> {
    private final BackfillStore store;

    public BackfillCall(BackfillStore store, int kind) {
        this.store = store;
    }

    @Override
    public Integer get() {
        return store.writeIndexEntries();
    }
}
