// Stand-in for an event store's stored entry: its row id and state code.
package unnamed;

public class Entry {
    public final long id;
    public final int state;

    public Entry(long id, int state) {
        this.id = id;
        this.state = state;
    }
}
