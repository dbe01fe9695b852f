// Stand-in for kotlinx.coroutines' ChildHandle.
package unnamed;

public interface ChildHandle extends DisposableHandle {
    boolean onChildCancelled(Throwable cause);

    Job getParent();
}
