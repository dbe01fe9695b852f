// Stand-in for an immutable sorted map's child node type: a node of the same tree.
package unnamed;

public interface Node extends ImmutableTreeNode {
}
