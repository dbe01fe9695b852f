// Stand-in for a library resource whose work can be stopped (ActionRunner kind 9 stops it).
package unnamed;

public interface ResourceStopper {
    void stop();
}
