// Stand-in for an event store's critical-section interface: one unit of work run by a dispatcher.
package unnamed;

public interface TaskRunner {
    Object runTask();
}
