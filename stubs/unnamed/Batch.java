// Stand-in for an event store's work initializer: the store and the access object its cleanup task uses.
package unnamed;

public class Batch {
    public final StorageHelper helper;
    public final Dao dao;

    public Batch(StorageHelper helper, Dao dao) {
        this.helper = helper;
        this.dao = dao;
    }
}
