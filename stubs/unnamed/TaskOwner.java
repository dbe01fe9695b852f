// Stand-in for a library's parent of named tasks.
package unnamed;

public interface TaskOwner {
}
