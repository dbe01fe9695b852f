// Stand-in for a library's named node of a task hierarchy: its parent and name.
package unnamed;

public class BaseTask {
    public final TaskOwner parent;
    public final String name;

    public BaseTask(TaskOwner parent, String name) {
        this.parent = parent;
        this.name = name;
    }
}
