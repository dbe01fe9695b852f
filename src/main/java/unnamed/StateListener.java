/*
 * Subclasses receive the Transition both when a state is entered and when it is left.
 */
package unnamed;

public abstract class StateListener {
    public abstract void onEnter(Transition transition);

    public abstract void onExit(Transition transition);
}
