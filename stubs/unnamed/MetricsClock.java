// Stand-in for an event store's clock: the time, in ms, recorded as the last metrics upload.
package unnamed;

public interface MetricsClock {
    long uploadTimestamp();
}
