// Stand-in for two library sinks under one name: a stream relay's byte sink and a media library's timed-frame consumer.
package unnamed;

public interface Sink {
    void write(byte[] data) throws Exception;

    void consume(TimedFrame frame);
}
