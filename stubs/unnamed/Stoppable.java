// Stand-in for a library object that can be stopped (ActionRunner kind 1 stops it).
package unnamed;

public interface Stoppable {
    void stop();
}
