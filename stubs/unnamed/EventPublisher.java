// Stand-in for a component container's event Publisher.
package unnamed;

public interface EventPublisher {
    void publish(Event event);
}
