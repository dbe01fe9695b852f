// Stand-in for a stream relay's failure event.
package unnamed;

public final class FailureEvent extends Event {
    public final Throwable failure;

    public FailureEvent(Throwable failure) {
        this.failure = failure;
    }
}
