// Stand-in for a library's consumer of Function0 values.
package unnamed;

public interface ProducerSink {
    void accept(Producer producer);
}
