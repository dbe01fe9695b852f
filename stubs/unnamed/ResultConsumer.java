// Stand-in for a media library's Consumer interface (a lambda target).
package unnamed;

public interface ResultConsumer {
    void accept(Object value);
}
