// Stand-in for a state machine's transition.
package unnamed;

public interface Transition {
}
