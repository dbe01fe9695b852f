/*
 * Forwards an event to the delegate only when its exact runtime class is in the declared set; any
 * other event goes to Preconditions.reject instead.
 */
package unnamed;

import java.util.Set;

/** Permits only events that the receiver may post. */
public final class DeclaredEventGuard implements EventPublisher {
  public final Set<Class<?>> declaredEvents;
  public final EventPublisher delegate;

  public DeclaredEventGuard(Set<Class<?>> declaredEvents, EventPublisher delegate) {
    this.declaredEvents = declaredEvents;
    this.delegate = delegate;
  }

  @Override
  public final void publish(Event event) {
    // Matches the exact class, so a subclass of a declared event is not accepted.
    if (declaredEvents.contains(event.getClass()))
      delegate.publish(event);
    else
      Preconditions.reject("Attempting to publish an undeclared event ", event, ".");
  }
}
