// Stand-in for a stream relay's pause event.
package unnamed;

public final class StartEvent extends Event {
    public static final StartEvent INSTANCE = new StartEvent();
}
