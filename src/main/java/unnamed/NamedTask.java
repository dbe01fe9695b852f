/*
 * Passes the parent owner and name straight to BaseTask's constructor and adds nothing else.
 */
package unnamed;

public final class NamedTask extends BaseTask {
  public NamedTask(TaskOwner parent, String name) {
    super(parent, name);
  }
}
