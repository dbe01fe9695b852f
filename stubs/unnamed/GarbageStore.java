// Stand-in for a document-database client's local store: the persistence its garbage collection runs in.
package unnamed;

public class GarbageStore {
    public final LocalDatabase database;

    public GarbageStore(LocalDatabase database) {
        this.database = database;
    }
}
