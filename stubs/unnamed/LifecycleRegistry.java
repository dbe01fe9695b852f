// Stand-in for androidx.lifecycle's LifecycleRegistry: handleEvent moves it to the state the event leads to,
// kept here as the last event handled.
package unnamed;

public class LifecycleRegistry {
    public LifecycleEvent state;

    public void handleEvent(LifecycleEvent event) {
        state = event;
    }
}
