// Stand-in for a configuration library's node.
package unnamed;

public interface ConfigNode {
}
