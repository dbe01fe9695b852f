// Stand-in for a library's no-argument action that TaskDispatcher kind 0 runs.
package unnamed;

public interface PendingAction {
    void invoke();
}
