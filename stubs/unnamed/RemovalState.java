// Stand-in for a registration's state: whether it has been removed.
package unnamed;

public final class RemovalState {
    public volatile boolean removed;
}
