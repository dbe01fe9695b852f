// Stand-in for an event store whose metrics reset runs on its SQLite helper.
package unnamed;

public class DbHolder {
    public final StorageHelper helper;

    public DbHolder(StorageHelper helper) {
        this.helper = helper;
    }
}
