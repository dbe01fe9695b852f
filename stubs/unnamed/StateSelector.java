// Stand-in for an event store's query selector: picks the entries in the state with this code.
package unnamed;

public final class StateSelector {
    public final int code;

    public StateSelector(int code) {
        this.code = code;
    }
}
