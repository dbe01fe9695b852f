// Stand-in for an event bus's event and a stream relay's queued event: the common base of published events.
package unnamed;

public class Event {
}
