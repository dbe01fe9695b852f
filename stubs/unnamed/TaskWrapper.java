// Stand-in for a compiled Kotlin lambda wrapping a Function0 as a Runnable (kind 2, the only one used).
package unnamed;

public final class TaskWrapper implements Runnable {
    private final Producer producer;

    public TaskWrapper(Producer producer, int kind) {
        this.producer = producer;
    }

    @Override
    public void run() {
        producer.invoke();
    }
}
