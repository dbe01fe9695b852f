// Stand-in for a library's state holder that TaskDispatcher kind 5 snapshots.
package unnamed;

public interface StateSource {
}
