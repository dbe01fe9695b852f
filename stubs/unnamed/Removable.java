// Stand-in for a library's registration handle.
package unnamed;

public interface Removable {
    void remove();
}
