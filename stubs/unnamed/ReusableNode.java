// Stand-in for a media player's marker of a renderer that may keep its stream across a seamless change.
package unnamed;

public interface ReusableNode {
}
