// Stand-in for androidx.lifecycle's LifecycleRegistry: handleEvent tells each observer of the event.
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LifecycleRegistry {
    private final List<Function1> observers = new CopyOnWriteArrayList<>();

    public void addObserver(Function1 observer) {
        observers.add(observer);
    }

    public void handleEvent(LifecycleEvent event) {
        for (Function1 observer : observers) {
            observer.invoke(event);
        }
    }
}
