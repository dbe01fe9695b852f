// Stand-in for a library's startable component.
package unnamed;

public interface Startable {
    void start();
}
