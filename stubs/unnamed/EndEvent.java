// Stand-in for a stream relay's resume event.
package unnamed;

public final class EndEvent extends Event {
    public static final EndEvent INSTANCE = new EndEvent();
}
