/*
 * Node contract for a red-black tree keyed by a Comparator supplied on each call. insert, remove,
 * copy, balance and the rotations each return a node, and isRed exposes the colour that balancing
 * relies on.
 */
package unnamed;

import java.util.Comparator;

public interface ImmutableTreeNode {
    ImmutableTreeNode balance(int mode, Node first, Node second);

    ImmutableTreeNode copy();

    ImmutableTreeNode getLeft();

    Object getKey();

    Object getValue();

    ImmutableTreeNode insert(Object key, Object value, Comparator comparator);

    boolean isEmpty();

    boolean isRed();

    ImmutableTreeNode remove(Object key, Comparator comparator);

    ImmutableTreeNode rotateLeft();

    ImmutableTreeNode rotateRight();

    int size();
}
