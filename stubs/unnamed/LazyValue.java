// Stand-in for the Kotlin stdlib's synchronized lazy: the producer runs on the first get(), once.
package unnamed;

public final class LazyValue {
    private Producer producer;
    private Object value;

    public LazyValue(Producer producer) {
        this.producer = producer;
    }

    public synchronized Object get() {
        if (producer != null) {
            value = producer.invoke();
            producer = null;
        }
        return value;
    }
}
