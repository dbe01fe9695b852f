// Stand-in for a library's snapshot of a StateSource, made by TaskDispatcher kind 5.
package unnamed;

public final class StateSnapshot {
    public final StateSource source;

    public StateSnapshot(StateSource source) {
        this.source = source;
    }
}
