// Stand-in for an event store's entry access object. deleteEntry removes the entry while it is still in the given state, or in any state when forced.
package unnamed;

public class Dao {
    public final StorageHelper helper;

    public Dao(StorageHelper helper) {
        this.helper = helper;
    }

    public void deleteEntry(Entry entry, int state, boolean force) {
        String id = String.valueOf(entry.id);
        if (force) {
            helper.openDatabase().delete("entries", "_id = ?", new String[]{id});
        } else {
            helper.openDatabase().delete("entries", "_id = ? AND state = ?", new String[]{id, String.valueOf(state)});
        }
    }
}
