// Stand-in for a library worker that runs one round of its work (ActionRunner kind 20).
package unnamed;

public interface Worker {
    void runOnce();
}
